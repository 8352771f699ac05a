/*
 * Calls more welcome page functions through WelcomePageTest.call and checks their effects: chip
 * detection text in the page, the SDK finder's results dialog or message box, and the debugger
 * launch driven by preferences. Dialogs are observed by display timers queued through later, which
 * still fire while a modal dialog runs its own loop. messageBox records a box's title and message
 * before escaping it, and waitFor polls for results produced by background jobs.
 */
package com.dialog.tests;

import static com.dialog.tests.WelcomePageTest.call;
import static com.dialog.tests.WelcomePageTest.display;
import static com.dialog.tests.WelcomePageTest.escapeSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.perspectives.WelcomeView;

/** 002: the welcome page's SDK finder, chip detection and tool buttons, called as the page calls them. */
public class WelcomeToolsTest {

	/** Runs r on the UI thread in a while (also while a dialog's own loop runs). */
	static void later(Runnable r) {
		display().asyncExec(() -> display().timerExec(300, r));
	}

	/** Keeps the title and message of the next message box once it is open, then answers it with Escape. */
	static String[] messageBox() {
		String[] box = new String[2];
		later(new Runnable() {
			public void run() {
				try {
					// getModalDialog is private and is reached through reflection; while no
					// MessageBox is modal, the runnable reschedules itself every 300 ms.
					Method modal = Display.class.getDeclaredMethod("getModalDialog");
					modal.setAccessible(true);
					Object dialog = modal.invoke(display());
					if (dialog instanceof MessageBox) {
						box[0] = ((MessageBox) dialog).getText();
						box[1] = ((MessageBox) dialog).getMessage();
						escapeSoon();
						return;
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				display().timerExec(300, this);
			}
		});
		// The array is returned at once and filled later; callers either poll box[1] or check it
		// after a call that returns only once the box is dismissed.
		return box;
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// Waits up to 30 s (300 × 100 ms) and returns quietly on timeout, leaving it to the
		// caller's assertion to report the failure.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
	}

	static String chipDetection() {
		try {
			// Any failure, such as no element with that id, yields "" so that polling can go on.
			return ProductStartTest.page().getElementById("chipDetection").text();
		} catch (Exception e) {
			return "";
		}
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	@Test
	public void detectsTheProbesChipOrReportsAMissingPropertiesFile() throws Exception {
		call("DetectChips()");
		// Detection runs in the background, so the text is polled before its exact ending is
		// asserted.
		waitFor(() -> chipDetection().contains("DA14691 on JTAG dongle 483012345"));
		assertTrue(chipDetection(), chipDetection().endsWith("Detected device: DA14691 on JTAG dongle 483012345"));

		String installation = Activator.STUDIO_INSTALLATION_PATH;
		// An empty folder as installation path makes properties.txt missing; the original path is
		// put back in finally.
		Activator.STUDIO_INSTALLATION_PATH = Files.createTempDirectory("no-installation").toString();
		try {
			call("DetectChips()");
			String expected = "Cannot find file " + Activator.STUDIO_INSTALLATION_PATH + "/Configuration/properties.txt";
			waitFor(() -> chipDetection().contains(expected));
			assertTrue(chipDetection(), chipDetection().endsWith("Error on detection: " + expected));
		} finally {
			Activator.STUDIO_INSTALLATION_PATH = installation;
		}
	}

	@Test
	public void sdkFinderListsTheSdksUnderTheChosenFolderOrSaysNoneFound() throws Exception {
		File root = Files.createTempDirectory("sdks").toFile();
		// Each SDK has its config file with sdk/ and projects/ beside it; folder c has only the
		// config, so it must not count.
		for (String sdk : new String[] { "a/sdk1", "b/sdk2" }) {
			write(new File(root, sdk + "/config/DA1469x_SDK_config.xml"), "<sdk_config/>");
			new File(root, sdk + "/sdk").mkdir();
			new File(root, sdk + "/projects").mkdir();
		}
		File none = new File(root, "c");
		write(new File(none, "config/DA1469x_SDK_config.xml"), "<sdk_config/>");

		// The page's LoadSdkFinder, on its own name; the folder choice is cancelled, so nothing is searched.
		BrowserFunction[] finder = new BrowserFunction[1];
		display().syncExec(() -> {
			try {
				java.lang.reflect.Constructor<?> c = Class.forName("com.dialog.perspectives.WelcomeView$LoadSdkFinder")
						.getDeclaredConstructor(WelcomeView.class, Browser.class, String.class);
				c.setAccessible(true);
				// A second LoadSdkFinder is created under a different JavaScript name so the test
				// can call it and later invoke its private startFinderJob; it is disposed at the
				// end.
				finder[0] = (BrowserFunction) c.newInstance(WelcomeView.getWelcomeViewInstance(), WelcomePageTest.member("browser"), "LoadSdkFinderTest");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		escapeSoon();
		call("LoadSdkFinderTest()");
		// The cancelled folder choice must start no job, so sdkFinderJob stays null.
		assertNull(WelcomePageTest.member("sdkFinderJob"));

		// The folder chosen: ResultsDialog lists the SDKs found (closed without a choice).
		Method search = finder[0].getClass().getDeclaredMethod("startFinderJob", String.class);
		search.setAccessible(true);
		List<String> listed = new ArrayList<>();
		boolean[] closed = new boolean[1];
		SdkInspectorTest.steps(new String[] { "Select SDK to use" }, shell -> {
			// Closed on a later tick: the dialog may show before its open() returns.
			if (!listed.isEmpty()) {
				shell.close();
				return closed[0] = true;
			}
			for (TableItem item : WelcomePageTest.table(shell).getItems()) {
				listed.add(item.getText());
			}
			return false;
		});
		display().syncExec(() -> {
			try {
				search.invoke(finder[0], root.getPath());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		waitFor(() -> closed[0]);
		// The search order is not fixed, so the list is sorted before it is compared.
		listed.sort(null);
		assertEquals(Arrays.asList(root + "/a/sdk1", root + "/b/sdk2"), listed);

		// A folder without an SDK (its config has no sdk/ and projects/ beside it).
		String[] box = messageBox();
		display().syncExec(() -> {
			try {
				search.invoke(finder[0], none.getPath());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		waitFor(() -> box[1] != null);
		assertEquals(Arrays.asList("No SDK found", "No SDK found in " + none), Arrays.asList(box));
		display().syncExec(finder[0]::dispose);
	}

	@Test
	public void ozoneStartsThePreferredProgramOrAsksForIt() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		File tool = Files.createTempDirectory("ozone").resolve("Ozone").toFile();
		// The script creates <name>.started beside itself, which shows that the launch actually
		// ran it.
		write(tool, "#!/bin/sh\ntouch \"$0.started\"\n");
		tool.setExecutable(true);
		try {
			store.setValue("DEBUGGER_PATH", "");
			String[] box = messageBox();
			call("LoadOzoneDebugger()");
			// Asserted right after the call with no wait, so the box must have been shown and read
			// during the call.
			assertEquals("Failed launching Ozone (JLink Debugger)", box[0]);

			store.setValue("DEBUGGER_PATH", tool.getParent());
			store.setValue("DEBUGGER_EXECUTABLE", tool.getName());
			call("LoadOzoneDebugger()");
			waitFor(() -> new File(tool + ".started").exists());
			assertTrue(new File(tool + ".started").exists());
		} finally {
			// Restored to defaults so that later tests do not inherit the temporary path.
			store.setToDefault("DEBUGGER_PATH");
			store.setToDefault("DEBUGGER_EXECUTABLE");
		}

		// Tools the product no longer has.
		String[] box = messageBox();
		call("Logger()");
		assertEquals("Application Logger tool is not supported", box[1]);
	}
}
