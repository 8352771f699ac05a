/*
 * Exercises the welcome view's page functions by evaluating JavaScript in its SWT Browser. It
 * checks their effects in preferences, string variables, the project's .cproject, files under the
 * workspace and the page HTML read through ProductStartTest.page(). Private WelcomeView fields and
 * methods are reached through reflection. Native dialogs are answered by timers queued on the
 * display: whenOpen acts on a shell and closes it, and escapeSoon posts an Escape key. The tests
 * run off the display thread, so every UI access goes through syncExec or asyncExec.
 */
package com.dialog.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.browser.BrowserViewer;
import org.eclipse.ui.internal.browser.WebBrowserPreference;
import org.eclipse.ui.internal.browser.WebBrowserView;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.perspectives.WelcomeView;

/** 002: the welcome page's jobs, called as the page calls them, on the SDK workspace. */
public class WelcomePageTest {

	static Display display() {
		return PlatformUI.getWorkbench().getDisplay();
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Reads a private WelcomeView field from the current instance; a null instance makes get
	 * throw, which is why call waits for the view first.
	 */
	static Object member(String name) throws Exception {
		Field field = WelcomeView.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(WelcomeView.getWelcomeViewInstance());
	}

	/** Runs script in the welcome view's page on the UI thread, once the page has its functions. */
	static Object call(String script) throws Exception {
		// Waits up to 60 s (600 × 100 ms) for the view to exist. It then waits up to 10 s for
		// NotifyAlertDismissed to be defined, which it takes as the sign that the page's functions
		// are registered.
		for (int i = 0; i < 600 && WelcomeView.getWelcomeViewInstance() == null; i++) {
			Thread.sleep(100);
		}
		Browser browser = (Browser) member("browser");
		Object[] result = new Object[1];
		for (int i = 0; i < 100 && !"function".equals(result[0]); i++) {
			Thread.sleep(100);
			display().syncExec(() -> result[0] = browser.evaluate("return typeof NotifyAlertDismissed"));
		}
		// A script error surfaces from evaluate as an SWTException; it is carried out of the
		// display thread and rethrown here so callers can catch it.
		display().syncExec(() -> {
			try {
				result[0] = browser.evaluate(script);
			} catch (SWTException e) {
				result[0] = e;
			}
		});
		if (result[0] instanceof SWTException) {
			throw (SWTException) result[0];
		}
		return result[0];
	}

	static String productId() {
		return VariablesPlugin.getDefault().getStringVariableManager().getValueVariable("productId").getValue();
	}

	/** The build configurations the project's .cproject holds (the CDT stand-in keeps them there). */
	static List<String> configurations(IProject project) throws Exception {
		// Reads the file straight from disk as UTF-8 and collects the name attribute of every
		// configuration element, in document order.
		String cproject = new String(Files.readAllBytes(project.getLocation().append(".cproject").toFile().toPath()), "UTF-8");
		return Jsoup.parse(cproject, "", Parser.xmlParser()).select("configuration").eachAttr("name");
	}

	/** Closes, on the UI thread, the first shell titled title (or whose window is of that class) once open, after acting on it. */
	static void whenOpen(String title, java.util.function.Consumer<Shell> action) {
		// Polls every 300 ms through a timer that reschedules itself until a shell matches.
		// Matching the data's simple class name finds a JFace dialog whose title is not known.
		display().asyncExec(() -> display().timerExec(300, new Runnable() {
			public void run() {
				for (Shell shell : display().getShells()) {
					if ((title.equals(shell.getText()) || shell.getData() != null && title.equals(shell.getData().getClass().getSimpleName())) && shell.isVisible()) {
						// The action runs before close so it can read or change the dialog while
						// it is still open.
						action.accept(shell);
						shell.close();
						return;
					}
				}
				display().timerExec(300, this);
			}
		}));
	}

	static Table table(Composite parent) {
		for (Control child : parent.getChildren()) {
			// Depth-first search that returns the first Table found, or null.
			Table table = child instanceof Table ? (Table) child : child instanceof Composite ? table((Composite) child) : null;
			if (table != null) {
				return table;
			}
		}
		return null;
	}

	/** Presses Escape (through the X server) to cancel the native dialog a job opens next. */
	static void escapeSoon() {
		display().asyncExec(() -> display().timerExec(1500, () -> {
			// Posts both key down and key up as system input, so a native dialog running its own
			// event loop receives them; the 1.5 s delay gives that dialog time to open.
			for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
				Event event = new Event();
				event.type = type;
				event.keyCode = SWT.ESC;
				event.character = SWT.ESC;
				display().post(event);
			}
		}));
	}

	@Test
	public void familyAndProductSelectionFilterTheSelectedProject() throws Exception {
		IProject project = SmartBondLaunchShortcutTest.project("wp");
		Files.write(project.getLocation().append(".cproject").toFile().toPath(), ("<cproject><storageModule moduleId=\"org.eclipse.cdt.core.settings\">"
				+ "<cconfiguration id=\"c1\"><storageModule moduleId=\"cdtBuildSystem\"><configuration id=\"c1\" name=\"DA14691-Debug\" description=\"691 QSPI\"/></storageModule></cconfiguration>"
				+ "<cconfiguration id=\"c5\"><storageModule moduleId=\"cdtBuildSystem\"><configuration id=\"c5\" name=\"DA14695-Debug\" description=\"695 QSPI\"/></storageModule></cconfiguration>"
				+ "</storageModule></cproject>").getBytes());
		// Refreshes so that the workspace sees the .cproject written directly to disk.
		project.refreshLocal(IResource.DEPTH_ONE, null);
		display().syncExec(() -> {
			try {
				((ISetSelectionTarget) page().showView(IPageLayout.ID_PROJECT_EXPLORER)).selectReveal(new StructuredSelection(project));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		call("SelectFamilyId('DA1469x')");
		assertEquals("DA1469x", Activator.getDefault().getPreferenceStore().getString("FAMILY"));
		assertEquals("ALL", productId());
		// Choosing the family resets the product to ALL, and the device list offers ALL plus both
		// devices of the family.
		assertEquals(Arrays.asList("ALL", "DA14691", "DA14695"), ProductStartTest.page().select("#dksList option").eachAttr("value"));

		call("SelectProductId('DA14691')");
		assertEquals("DA14691", productId());
		assertEquals(Arrays.asList("DA14691"), ProductStartTest.page().select("#dksList option[selected]").eachAttr("value"));
		// Choosing one device leaves only its build configuration in .cproject; choosing ALL
		// further down brings both back in their original order.
		assertEquals(Arrays.asList("DA14691-Debug"), configurations(project));
		Path recorded = Paths.get(ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString(), "utilities", "product_id.txt");
		// product_id.txt is written asynchronously, so the test waits up to 5 s for it before
		// reading.
		for (int i = 0; i < 50 && !Files.exists(recorded); i++) {
			Thread.sleep(100);
		}
		assertEquals("DA14691", new String(Files.readAllBytes(recorded)).trim());

		call("SelectProductId('ALL')");
		assertEquals(Arrays.asList("DA14691-Debug", "DA14695-Debug"), configurations(project));

		// An unknown family: the page function fails and the page keeps the family's devices.
		try {
			call("SelectFamilyId('DA9999x')");
			// fail() throws AssertionError, which is not an SWTException, so the empty catch does
			// not swallow it.
			fail();
		} catch (SWTException e) {
		}
		assertEquals(Arrays.asList("ALL", "DA14691", "DA14695"), ProductStartTest.page().select("#dksList option").eachAttr("value"));
		// Restores the family so that later tests start from DA1469x.
		call("SelectFamilyId('DA1469x')");
	}

	@Test
	public void partNumberLinkAndDocumentation() throws Exception {
		// Registered before the call, since the part-number dialog opens during the call;
		// selecting the first row is expected to set productId to DA14691.
		whenOpen("Part number info", shell -> {
			Table table = table(shell);
			table.select(0);
			table.notifyListeners(SWT.Selection, new Event());
		});
		call("OpenLinkAction('partNumber')");
		assertEquals("DA14691", productId());
		// Sets the product back to ALL for the tests that follow.
		call("SelectProductId('ALL')");

		// The host's default is the external browser, which this machine lacks.
		WebBrowserPreference.setBrowserChoice(WebBrowserPreference.INTERNAL);
		call("OpenLinkAction('#')");
		String[] url = new String[1];
		// Reads the internal browser view's URL through its private viewer field; the result is
		// null when the view is not open.
		Runnable shown = () -> {
			WebBrowserView view = (WebBrowserView) page().findView("org.eclipse.ui.browser.view");
			try {
				Field viewer = WebBrowserView.class.getDeclaredField("viewer");
				viewer.setAccessible(true);
				url[0] = view == null ? null : ((BrowserViewer) viewer.get(view)).getURL();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		};
		display().syncExec(shown);
		// OpenLinkAction('#') must leave no URL in a browser view.
		assertNull(url[0]);

		// The browser view loads the page asynchronously: wait for its URL.
		File index = ResourcesPlugin.getWorkspace().getRoot().getLocation().append("doc/html/index.html").toFile();
		index.getParentFile().mkdirs();
		Files.write(index.toPath(), "<html>docs</html>".getBytes());
		call("openDocumentation()");
		// waitFor gives up silently after 30 s, so the assertion afterwards reports the last URL
		// seen.
		WelcomeToolsTest.waitFor(() -> {
			display().syncExec(shown);
			return url[0] != null && url[0].endsWith(index.getPath());
		});
		assertTrue(url[0], url[0].endsWith(index.getPath()));

		// Without index.html, the replacement page: here a local one, as this machine has no network and
		// a failed load leaves the browser on the page before.
		Files.delete(index.toPath());
		String replacement = WelcomeView.MISSING_URL_REPLACEMENT;
		File missing = new File(index.getParentFile(), "missing.html");
		Files.write(missing.toPath(), "<html>support</html>".getBytes());
		// The replacement URL is a public static field; it is pointed at a local file and restored
		// in finally.
		WelcomeView.MISSING_URL_REPLACEMENT = "file://" + missing.getPath();
		try {
			call("openDocumentation()");
			WelcomeToolsTest.waitFor(() -> {
				display().syncExec(shown);
				return url[0] != null && url[0].endsWith(missing.getPath());
			});
		} finally {
			WelcomeView.MISSING_URL_REPLACEMENT = replacement;
		}
		assertTrue(url[0], url[0].endsWith(missing.getPath()));
	}

	@Test
	public void ideAndProjectImportSwitchToTheCPerspective() throws Exception {
		String[] perspective = new String[1];
		Runnable active = () -> perspective[0] = page().getPerspective().getId();
		call("LoadIde()");
		// The perspective switch can finish after the call returns, so this polls for up to 5 s.
		for (int i = 0; i < 50 && !"org.eclipse.cdt.ui.CPerspective".equals(perspective[0]); i++) {
			Thread.sleep(100);
			display().syncExec(active);
		}
		assertEquals("org.eclipse.cdt.ui.CPerspective", perspective[0]);
		// Returns to the welcome perspective so the next steps start from it.
		display().syncExec(() -> {
			try {
				PlatformUI.getWorkbench().showPerspective("com.dialog.perspectives.welcome", PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});

		// Cancelling the folder choice opens no wizard.
		escapeSoon();
		// escapeSoon cancels the folder dialog this call opens, so the perspective afterwards must
		// still be the welcome one.
		call("LoadProjects()");
		display().syncExec(active);
		assertEquals("com.dialog.perspectives.welcome", perspective[0]);

		// The wizard the chosen folder leads to imports the project and switches perspective.
		File folder = new File(System.getProperty("java.io.tmpdir"), "welcome-import-" + System.nanoTime());
		new File(folder, "imported").mkdirs();
		Files.write(new File(folder, "imported/.project").toPath(),
				"<projectDescription><name>imported</name><natures></natures></projectDescription>".getBytes());
		// Finishes the import wizard that the private method opens by calling performFinish
		// directly, then closes the dialog.
		whenOpen("WizardDialog", shell -> ((org.eclipse.jface.wizard.WizardDialog) shell.getData()).getCurrentPage().getWizard().performFinish());
		Method wizard = WelcomeView.class.getDeclaredMethod("openImportProjectWizard2", String.class);
		wizard.setAccessible(true);
		display().syncExec(() -> {
			try {
				// Invoked inside syncExec because the method opens a dialog on the display thread;
				// the timer from whenOpen fires within that dialog's loop.
				wizard.invoke(WelcomeView.getWelcomeViewInstance(), folder.getPath());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertTrue(ResourcesPlugin.getWorkspace().getRoot().getProject("imported").isOpen());
		for (int i = 0; i < 50 && !"org.eclipse.cdt.ui.CPerspective".equals(perspective[0]); i++) {
			Thread.sleep(100);
			display().syncExec(active);
		}
		assertEquals("org.eclipse.cdt.ui.CPerspective", perspective[0]);
	}

	@Test
	public void sdkPathIsTheWorkspaceAndAnotherAsksToRestart() throws Exception {
		String workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile().getAbsolutePath();
		// The call is written with return so that evaluate hands back the function's string.
		assertEquals(workspace, call("return GetSdkPath()"));
		// Cancelled folder choice: the page gets the SDK path unchanged.
		escapeSoon();
		assertEquals(workspace, call("return SelectSdk()"));

		// Another folder: the restart question, answered Cancel, keeps the SDK path.
		Method restart = WelcomeView.class.getDeclaredMethod("restartAfterChangeWorkspace", String.class);
		restart.setAccessible(true);
		// Escape answers the restart question; the private sdkPath field must then still hold the
		// workspace path.
		escapeSoon();
		display().syncExec(() -> {
			try {
				restart.invoke(WelcomeView.getWelcomeViewInstance(), "/tmp/other-sdk");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals(workspace, member("sdkPath"));
	}

	@Test
	public void dismissedAlertLeavesThePage() throws Exception {
		File file = new File(org.eclipse.core.runtime.FileLocator.toFileURL(org.eclipse.core.runtime.Platform
				.getBundle("com.dialog.eclipse.product_plugin").getEntry("content/output.html")).getPath());
		Document page = ProductStartTest.page();
		// Turns chipDetection into a shown alert with content and writes it into the bundle's
		// output.html, which notifyAlertDismissed then rewrites.
		page.getElementById("chipDetection").attr("class", "alert alert-info fade in").append("<a class=\"close\">x</a>Detected");
		Files.write(file.toPath(), page.outerHtml().getBytes("UTF-8"));

		call("notifyAlertDismissed('chipDetection')");
		Document after = Jsoup.parse(file, "UTF-8");
		// Dismissing must empty both the class attribute and the inner HTML of the element in the
		// file.
		assertEquals("", after.getElementById("chipDetection").attr("class"));
		assertEquals("", after.getElementById("chipDetection").html());
	}

	@Test
	public void toolNoLongerSkippedShowsEachOfItsButtons() throws Exception {
		File file = new File(org.eclipse.core.runtime.FileLocator.toFileURL(org.eclipse.core.runtime.Platform
				.getBundle("com.dialog.eclipse.product_plugin").getEntry("content/output.html")).getPath());
		// output.html is shared with other tests, so its bytes are kept and written back in
		// finally.
		byte[] before = Files.readAllBytes(file.toPath());
		Document page = ProductStartTest.page();
		page.selectFirst("div.toolbutton").append("<a class=\"button hidden skipped\" id=\"segger_ozone\">Ozone</a>"
				+ "<a class=\"button hidden skipped\" id=\"segger_ozone_debug\">Ozone debug</a>");
		Files.write(file.toPath(), page.outerHtml().getBytes("UTF-8"));
		try {
			// Passes segger_ozone mapped to false; both buttons whose id starts with segger_ozone
			// must lose hidden and skipped and keep only button.
			display().syncExec(() -> WelcomeView.getWelcomeViewInstance().hideSkippedToolButtonsFromWizard(
					new java.util.HashMap<>(java.util.Collections.singletonMap("segger_ozone", false))));
			assertEquals(Arrays.asList("button", "button"), Jsoup.parse(file, "UTF-8").select("a[id^=segger_ozone]").eachAttr("class"));
		} finally {
			Files.write(file.toPath(), before);
		}
	}
}
