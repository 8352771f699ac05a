/*
 * Drives the SDK tools installer wizard end to end through SWT. Tools are put into the welcome
 * view's shared tools map, with download URLs pointing at a one-shot local HTTP server, and
 * preferences mark them all skipped. The wizard is then reopened from its preference page. The
 * helpers find shells by title, read the current wizard page's name and click buttons by text,
 * always on the display thread. The main test walks the pages, installing two archives and
 * skipping the rest, then checks the preferences, string variable and preferences.xml the wizard
 * writes; removeInstalled undoes files and map entries after every test.
 */
package com.dialog.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.perspectives.WelcomeView;
import com.dialog.propertyPages.WizardPreferencePage;
import com.dialog.wizard.CommonUtil;
import com.dialog.wizard.JLinkPage;
import com.dialog.wizard.OzonePage;
import com.dialog.wizard.ToolInstallerWizard;

/** 002: the tool installer wizard, rerun from its preference page, installs, skips and finds SDK tools. */
public class ToolInstallerWizardTest {

	/**
	 * Fetched once when the class loads, so the workbench must already be running by then.
	 */
	static final Display display = PlatformUI.getWorkbench().getDisplay();

	/** Clicks the shown button with this text, "" for a check box without text (a radio or check box gets selected). */
	static void click(Shell shell, String text) {
		display.syncExec(() -> {
			Button button = find(shell, text);
			// Selection is set before the event so that listeners reading getSelection see a
			// chosen radio or check box, as a real click would leave it; if find returned null,
			// this line fails on the display thread.
			button.setSelection(true);
			button.notifyListeners(SWT.Selection, null);
		});
	}

	/**
	 * Depth-first search of the widget tree. A button matches when its text, with mnemonic
	 * ampersands removed, equals text and it is visible. An empty text also needs the CHECK style
	 * bit, so "" never picks an unlabeled push button.
	 */
	static Button find(Composite parent, String text) {
		for (Control child : parent.getChildren()) {
			Button found = child instanceof Button && text.equals(((Button) child).getText().replace("&", "")) && child.isVisible()
					&& (!text.isEmpty() || (child.getStyle() & SWT.CHECK) != 0) ? (Button) child
					: child instanceof Composite ? find((Composite) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static Shell shell(String title) throws InterruptedException {
		Shell[] shell = new Shell[1];
		// Polls every 100 ms for up to 300 tries (about 30 s) and returns null when no visible
		// shell with exactly this title appeared; the one-element array carries the result out of
		// the lambda.
		for (int i = 0; i < 300 && shell[0] == null; i++) {
			Thread.sleep(100);
			display.syncExec(() -> Arrays.stream(display.getShells()).filter(s -> s.isVisible() && title.equals(s.getText()))
					.findFirst().ifPresent(s -> shell[0] = s));
		}
		return shell[0];
	}

	static String page(Shell shell) {
		String[] name = new String[1];
		// Assumes the shell's data is the JFace WizardDialog; the page's name, not its title, is
		// what the tests compare.
		display.syncExec(() -> name[0] = ((org.eclipse.jface.wizard.WizardDialog) shell.getData()).getCurrentPage().getName());
		return name[0];
	}

	/** Serves one file over HTTP on 127.0.0.1 and returns the port. */
	static int serve(byte[] body) throws Exception {
		// Port 0 lets the system choose a free port, and the socket is bound to loopback only.
		ServerSocket server = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
				// Reads once to consume the request without parsing it, then answers HTTP/1.0 with
				// a Content-Length so the client knows where the body ends.
				socket.getInputStream().read(new byte[4096]);
				out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
				out.write(body);
				// After the first response the listening socket is closed, so each served URL
				// answers exactly one request.
				server.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		return server.getLocalPort();
	}

	static ArrayList<Object> tool(String name, String version, String url) {
		// Builds a tools-map entry as a mutable list of name, version and URL, followed by three
		// fixed values whose meaning lies with the wizard.
		return new ArrayList<Object>(Arrays.asList(name, version, url, false, "", true));
	}

	static final String installed = "/opt/SEGGER/Ozone_8.0t";
	static final String downloads = System.getProperty("user.home") + "/wizard_downloads";
	/**
	 * Evaluated when the test instance is created, before anything is installed, so cleanup knows
	 * whether the test created these folders.
	 */
	final boolean hadSegger = Files.exists(Paths.get("/opt/SEGGER"));
	final boolean hadDownloads = Files.exists(Paths.get(downloads));
	java.nio.file.Path tmp;

	/** Removes what the test installed and downloaded (the folders too, if it made them), passed or not. */
	@After
	public void removeInstalled() throws Exception {
		// When a folder existed beforehand, only what the test put inside it is removed; otherwise
		// the whole folder goes. An unset tmp becomes the string "null". waitFor blocks until rm
		// has finished.
		new ProcessBuilder("rm", "-rf", hadSegger ? installed : "/opt/SEGGER", hadDownloads ? downloads + "/Ozone_8.tgz" : downloads, downloads + "/gcc.tar.bz2",
				String.valueOf(tmp)).start().waitFor();
		// Drops the four keys the test adds to the shared tools map so they do not leak into later
		// tests.
		WelcomeView.getXmlParser().getTools_config().keySet().removeAll(Arrays.asList("segger_ozone", "segger_systemview", "segger_jlink", "toolchain"));
	}

	@Test
	public void installsSkipsAndFindsTools() throws Exception {
		String root = System.getProperty("dialog.root");
		tmp = Files.createTempDirectory("wizard");
		Files.createDirectories(tmp.resolve("Ozone_V8/"));
		Files.copy(Paths.get(root, "stubs/tools/Ozone"), tmp.resolve("Ozone_V8/Ozone"));
		// The archive holds a single top folder with the executable inside; tar runs in tmp so the
		// entry paths are relative.
		new ProcessBuilder("tar", "czf", "Ozone_8.tgz", "Ozone_V8").directory(tmp.toFile()).start().waitFor();
		int port = serve(Files.readAllBytes(tmp.resolve("Ozone_8.tgz")));
		// Only segger_ozone and toolchain get a download URL; the other two have an empty one and
		// are skipped in the page loop.
		WelcomeView.getXmlParser().getTools_config().put("segger_ozone", tool("SEGGER Ozone", "8.0t", "http://127.0.0.1:" + port + "/Ozone_8.tgz"));
		WelcomeView.getXmlParser().getTools_config().put("segger_systemview", tool("SEGGER SystemView", "3.9t", ""));
		WelcomeView.getXmlParser().getTools_config().put("segger_jlink", tool("SEGGER J-Link", "9.99t", ""));
		// A toolchain archive whose compiler, below its top folder, is not in a bin folder.
		Files.createDirectories(tmp.resolve("gcc/tools"));
		Files.write(tmp.resolve("gcc/tools/arm-none-eabi-gcc"), "#!/bin/sh\n".getBytes());
		new ProcessBuilder("tar", "cjf", "gcc.tar.bz2", "gcc").directory(tmp.toFile()).start().waitFor();
		port = serve(Files.readAllBytes(tmp.resolve("gcc.tar.bz2")));
		WelcomeView.getXmlParser().getTools_config().put("toolchain", tool("GNU Arm toolchain", "t9", "http://127.0.0.1:" + port + "/gcc.tar.bz2"));
		// Removed so the later wait can tell when the wizard has written the toolchain path.
		InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core").remove("toolchain.path");
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// These are the starting values that the assertions after Finish compare against.
		store.setValue("ASK_FOR_SKIPPABLE_TOOLS", false);
		store.setValue("DEBUGGER_PATH", "");
		for (String skipped : new String[] { "segger_systemview", "segger_ozone", "segger_jlink", "toolchain" }) {
			store.setValue("skip_" + skipped, true);
		}
		// A skipped tool, while "ask" is off, does not make the wizard due.
		assertTrue(new ToolInstallerWizard().isAllRequiredInstalled());

		// The preference page reruns the wizard for skipped tools on OK.
		display.asyncExec(() -> PreferencesUtil.createPreferenceDialogOn(null, "com.dialog.preferences.wizard", null, null).open());
		Shell preferences = shell("Preferences");
		// Selects the page's unlabeled check box, then confirms; the wizard shell that opens
		// afterwards is found by its title.
		click(preferences, "");
		click(preferences, "Apply and Close");
		Shell wizard = shell("SDK Tools Installer");
		assertEquals("Intro", page(wizard));
		click(wizard, "Next");
		// Visits pages in whatever order the wizard shows them until the summary page, and each
		// branch ends with Next or Skip so the loop advances.
		for (String name = page(wizard); !name.equals("summary"); name = page(wizard)) {
			if (name.equals("segger_ozone")) {
				click(wizard, "Download and install the required version");
				click(wizard, "Download");
				// The download runs in the background; waits up to 10 s (100 × 100 ms) for
				// DEBUGGER_PATH to be set before moving on.
				for (int i = 0; i < 100 && store.getString("DEBUGGER_PATH").isEmpty(); i++) {
					Thread.sleep(100);
				}
				click(wizard, "Next");
			} else if (name.equals("toolchain")) {
				click(wizard, "Download and install the required version");
				click(wizard, "Download");
				IEclipsePreferences gcc = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
				for (int i = 0; i < 100 && gcc.get("toolchain.path", null) == null; i++) {
					Thread.sleep(100);
				}
				// The compiler lies in tools/ below the archive's top folder, so the expected path
				// is GCC/<version>/tools under the installation path, e.g. .../GCC/t9/tools.
				assertEquals(Activator.STUDIO_INSTALLATION_PATH + "/GCC/t9/tools", gcc.get("toolchain.path", null));
				click(wizard, "Next");
			} else {
				if (name.equals("segger_jlink")) {
					// Chosen twice, with no bundled installer: the download link opens its page once.
					click(wizard, "Install the required version");
					click(wizard, "Install the required version");
					// The private field is read through reflection on the display thread; a second
					// Selection listener would mean each choice added another one.
					Field link = JLinkPage.class.getDeclaredField("failoverLink");
					link.setAccessible(true);
					int[] listeners = new int[1];
					display.syncExec(() -> {
						try {
							Object page = ((org.eclipse.jface.wizard.WizardDialog) wizard.getData()).getCurrentPage();
							listeners[0] = ((Link) link.get(page)).getListeners(SWT.Selection).length;
						} catch (ReflectiveOperationException e) {
							throw new RuntimeException(e);
						}
					});
					assertEquals(1, listeners[0]);
				}
				click(wizard, "Skip");
			}
		}
		click(wizard, "Do not ask again for skipped tools.");
		click(wizard, "Finish");
		display.syncExec(() -> assertTrue(wizard.isDisposed()));

		// The installed folder must appear in three places: the plugin preference, the
		// jlink_debugger_path string variable and preferences.xml. There, the regex expects the
		// segger_ozone node to hold a node for version 8.0t with a path entry.
		assertEquals(installed, store.getString("DEBUGGER_PATH"));
		assertEquals("Ozone", store.getString("DEBUGGER_EXECUTABLE"));
		assertEquals(installed, VariablesPlugin.getDefault().getStringVariableManager().getValueVariable("jlink_debugger_path").getValue());
		assertTrue(new String(Files.readAllBytes(Paths.get(InstalledToolsSearcher.installation_config_folder, "preferences.xml")))
				.matches("(?s).*\"segger_ozone\">\\s*<map/>\\s*<node name=\"8.0t\">\\s*<map>\\s*<entry key=\"path\" value=\"" + installed + "\"/>.*"));
		// Installing clears the skip flag for that tool only; tools that were skipped keep true.
		assertEquals("false", store.getString("skip_segger_ozone"));
		assertEquals("true", store.getString("skip_segger_systemview"));
		assertFalse(store.getBoolean("ASK_FOR_SKIPPABLE_TOOLS"));

		// Read again, the installed Ozone is found and its preferences written anew; SystemView stays skipped.
		store.setValue("DEBUGGER_PATH", "");
		// Rereads the real configuration folder; the next assertions expect DEBUGGER_PATH to be
		// filled again from the installed tool.
		new InstalledToolsSearcher(InstalledToolsSearcher.installation_config_folder, true);
		ToolInstallerWizard again = new ToolInstallerWizard();
		assertTrue(again.isAllRequiredInstalled());
		assertEquals(installed, store.getString("DEBUGGER_PATH"));

		// Browse: a folder without the executable is refused, the stand-ins' folder accepted; the dialog starts
		// in the SEGGER folder, and each page finds its search paths under the OS key.
		assertArrayEquals(new Object[] { false, "" }, CommonUtil.verifySelectedPath(tmp.toString(), "Ozone", OzonePage.maxSearchDepth));
		assertArrayEquals(new Object[] { true, "SystemView" }, CommonUtil.verifySelectedPath(root + "/stubs/tools", "SystemView", 1));
		assertEquals("/opt/SEGGER", CommonUtil.getSeggerBrowsePath());
		assertEquals("[/opt/SEGGER, " + System.getProperty("user.home") + "/SEGGER]", JLinkPage.searchPaths.get(CommonUtil.get_OS_String()).toString());
	}

	@Test
	public void largeArchiveIsExtracted() throws Exception {
		// Thousands of entries: tar's verbose listing is more than a pipe holds.
		tmp = Files.createTempDirectory("archive");
		Files.createDirectories(tmp.resolve("pkg"));
		for (int i = 0; i < 3000; i++) {
			Files.createFile(tmp.resolve("pkg/component_with_a_rather_long_descriptive_file_name_" + i + ".txt"));
		}
		new ProcessBuilder("tar", "czf", "pkg.tgz", "pkg").directory(tmp.toFile()).start().waitFor();
		// Extraction runs on its own thread so a hang can be detected: join waits at most 60 s,
		// and a thread still alive fails the test instead of blocking the run.
		Thread extract = new Thread(() -> CommonUtil.extractTargz(tmp.resolve("pkg.tgz").toString(), tmp.resolve("out").toString()));
		extract.start();
		extract.join(60000);
		assertFalse(extract.isAlive());
		// Counts the names directly inside out; all 3000 must be there.
		assertEquals(3000, tmp.resolve("out").toFile().list().length);
	}

	@Test
	public void unwritablePreferencesFileOrNoWelcomeViewStopNothing() throws Exception {
		// The tools' preferences file can't be written (here: it is a folder).
		String folder = InstalledToolsSearcher.installation_config_folder;
		tmp = Files.createTempDirectory("prefs");
		// A directory named preferences.xml makes any attempt to write that file fail.
		Files.createDirectory(tmp.resolve("preferences.xml"));
		// Points the searcher at tmp; the finally block puts the real configuration folder back
		// even if the update throws.
		new InstalledToolsSearcher(tmp + "/", false);
		try {
			InstalledToolsSearcher.updatePreferenceFile("segger_ozone", "0.1t", "/nowhere");
		} finally {
			new InstalledToolsSearcher(folder, true);
		}

		// The prompt for skipped tools, turned on while the welcome view was never opened.
		Field instance = WelcomeView.class.getDeclaredField("WelcomeView_instance");
		instance.setAccessible(true);
		Object view = instance.get(null);
		Method ask = WizardPreferencePage.class.getDeclaredMethod("doAskForSkippableTools");
		ask.setAccessible(true);
		instance.set(null, null);
		try {
			ask.invoke(new WizardPreferencePage());
		} finally {
			instance.set(null, view);
		}
	}
}
