/*
 * Drives the SDK Inspector as the welcome page's LoadSdkInspector opens it, over projects that
 * tree writes once into the workspace root. Its dialogs run modally once call starts, so each test
 * first queues steps, which poll on the UI thread for each expected shell by title and act on it.
 * The assertions after call rely on those steps having run. The tests cover the scanned table and
 * projects.xml, a confirmed configuration reaching the C/C++ perspective as the project's default,
 * openPerspective with a project that no longer exists, and a scan whose inspector field is
 * cleared while its window is open.
 */
package com.dialog.tests;

import static com.dialog.tests.WelcomePageTest.call;
import static com.dialog.tests.WelcomePageTest.display;
import static com.dialog.tests.WelcomePageTest.table;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.junit.Test;

import com.dialog.perspectives.WelcomeView;

/**
 * 003 as 002's LoadSdkInspector runs it on the workspace (the SDK root): the scan of one Eclipse, one Keil and one
 * IAR project, the table and projects.xml, and the build configuration confirmed in the details dialog.
 */
public class SdkInspectorTest {

	/**
	 * Set only at the end of tree, which keeps the projects from being written twice across tests.
	 */
	static IProject eclipseProject;

	/** The projects, in the workspace root; the Eclipse one is imported, as the inspector wants. */
	static synchronized IProject tree() throws Exception {
		// synchronized together with this check, so concurrent callers build the tree once.
		if (eclipseProject == null) {
			File root = ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile();
			IProject project = SmartBondLaunchShortcutTest.project("insp_e");
			String configurations = "";
			for (String name : new String[] { "Debug", "Release" }) {
				// Two configurations, DA1469x-00-Debug and DA1469x-00-Release, whose ids end in
				// the same suffix.
				configurations += "<cconfiguration id=\"ilg.gnuarmeclipse.managedbuild.cross.config.elf." + name + "\"><storageModule moduleId=\"cdtBuildSystem\">"
						+ "<configuration name=\"DA1469x-00-" + name + "\"><toolChain name=\"ARM Cross GCC\"/></configuration></storageModule></cconfiguration>";
			}
			// project creates insp_e in the workspace; its .cproject is written from outside and
			// made visible by refreshLocal.
			WelcomeToolsTest.write(new File(root, "insp_e/.cproject"), "<cproject><storageModule moduleId=\"org.eclipse.cdt.core.settings\">" + configurations + "</storageModule></cproject>");
			project.refreshLocal(IResource.DEPTH_ONE, null);
			// The Keil and IAR projects exist only as files on disk, not as workspace projects.
			WelcomeToolsTest.write(new File(root, "insp_k/insp_k.uvprojx"), "<Project><Targets><Target><TargetName>DA1469x_Keil</TargetName><Groups/></Target></Targets></Project>");
			// The .eww names its project as $WS_DIR$/p.ewp, next to the .eww file.
			WelcomeToolsTest.write(new File(root, "insp_i/insp_i.eww"), "<workspace><project><path>$WS_DIR$/p.ewp</path></project></workspace>");
			WelcomeToolsTest.write(new File(root, "insp_i/p.ewp"), "<project><configuration><name>DA1469x_Debug</name></configuration><configuration><name>Rel</name></configuration></project>");
			// Two project files, one with the family's boot file (a Windows path), read after the other.
			File one = new File(root, "insp_i2/one.ewp"), two = new File(root, "insp_i2/two.ewp");
			HashMap<File, String> order = new HashMap<>();
			order.put(one, "");
			order.put(two, "");
			// first is whichever of the two files the HashMap iterates first; it gets the boot
			// file, and last gets the other.
			File first = order.keySet().iterator().next(), last = first.equals(one) ? two : one;
			WelcomeToolsTest.write(new File(root, "insp_i2/insp_i2.eww"), "<workspace><project><path>$WS_DIR$/one.ewp</path></project><project><path>$WS_DIR$/two.ewp</path></project></workspace>");
			// The boot file is named with a Windows relative path,
			// $PROJ_DIR$\..\startup_da1469x.S; the other file's sdk_boot group holds only main.c.
			WelcomeToolsTest.write(first, "<project><configuration><name>Debug</name></configuration>"
					+ "<group><name>sdk_boot</name><file><name>$PROJ_DIR$\\..\\startup_da1469x.S</name></file></group></project>");
			WelcomeToolsTest.write(last, "<project><configuration><name>Release</name></configuration><group><name>sdk_boot</name><file><name>main.c</name></file></group></project>");
			eclipseProject = project;
		}
		return eclipseProject;
	}

	/** Acts, on the UI thread, on each shell titled titles[i] in turn, once open and once its action says it is done. */
	@SafeVarargs
	static void steps(String[] titles, Predicate<Shell>... actions) {
		WelcomeToolsTest.later(new Runnable() {
			int next = 0;

			public void run() {
				for (Shell shell : display().getShells()) {
					if (titles[next].equals(shell.getText()) && shell.isVisible() && actions[next].test(shell)) {
						next++;
						// At most one step per poll, so the next title is looked for only after
						// the dialog it depends on has had time to open.
						break;
					}
				}
				if (next < titles.length) {
					display().timerExec(300, this);
				}
			}
		});
	}

	/**
	 * Depth-first search for the first Button whose text is exactly this text, including any
	 * spaces, as in "   OK   "; it fires an empty Selection event. Returning false lets the step
	 * try again.
	 */
	static boolean press(Composite parent, String text) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Button && text.equals(((Button) child).getText())) {
				child.notifyListeners(SWT.Selection, new Event());
				return true;
			}
			if (child instanceof Composite && press((Composite) child, text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches only the first column of the first matching row; Table.select sends no Selection
	 * event, it only marks the row.
	 */
	static boolean select(Table table, String text) {
		for (int i = 0; i < table.getItemCount(); i++) {
			if (table.getItem(i).getText(0).equals(text)) {
				table.select(i);
				return true;
			}
		}
		return false;
	}

	/** The result of calling the public no-argument methods in turn. */
	static Object get(Object target, String... methods) throws Exception {
		for (String name : methods) {
			Method method = target.getClass().getMethod(name);
			method.setAccessible(true);
			target = method.invoke(target);
		}
		return target;
	}

	@Test
	public void scanListsEachProjectWithItsFamilyAndBuildConfigurations() throws Exception {
		tree();
		List<String> rows = new ArrayList<>();
		steps(new String[] { "SDK Inspector" }, shell -> {
			// The action returns false until the scan has put insp_e into the table, then records
			// name, IDE and family, which are columns 0, 1 and 3.
			if (!select(table(shell), "insp_e")) {
				return false;
			}
			for (TableItem item : table(shell).getItems()) {
				if (item.getText(0).startsWith("insp_")) {
					rows.add(item.getText(0) + " " + item.getText(1) + " " + item.getText(3));
				}
			}
			shell.close();
			return true;
		});
		call("LoadSdkInspector()");
		// Sorted, because the order of the table rows is not asserted.
		rows.sort(null);
		assertEquals(Arrays.asList("insp_e Eclipse DA1469x", "insp_i IAR DA1469x", "insp_i2 IAR DA1469x", "insp_k uVision DA1469x"), rows);

		File xml = new File(System.getProperty("java.io.tmpdir"), "SmartSnippets_Studio/sdk_inspector/projects.xml");
		rows.clear();
		// Each project element's first child holds its name; the ide element's id attribute and
		// the names under buildConfiguration give the rest of the row.
		for (Element project : Jsoup.parse(new String(Files.readAllBytes(xml.toPath()), "UTF-8"), "", Parser.xmlParser()).select("project")) {
			if (project.child(0).text().startsWith("insp_")) {
				rows.add(project.child(0).text() + " " + project.selectFirst("ide").id() + " " + project.select("buildConfiguration > name").eachText());
			}
		}
		rows.sort(null);
		assertEquals(Arrays.asList("insp_e Eclipse [DA1469x-00-Debug, DA1469x-00-Release]", "insp_i IAR [DA1469x_Debug, Rel]",
				"insp_i2 IAR [Debug, Release]", "insp_k uVision [DA1469x_Keil]"), rows);
	}

	@Test
	public void confirmedBuildConfigurationOpensInTheCPerspectiveAsDefault() throws Exception {
		IProject project = tree();
		Object[] inspector = new Object[1];
		steps(new String[] { "SDK Inspector", "Details of project insp_e", "Select build configuration", "Confirm open in IDE" }, shell -> {
			try {
				// Taken while the inspector window is open, so the member holds this call's
				// inspector.
				inspector[0] = WelcomePageTest.member("inspector");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return select(table(shell), "insp_e") && press(shell, "Details...");
		}, shell -> press(shell, "Open in IDE"), shell -> {
					// Sorted by name twice: descending, so the rows no longer follow the list.
					for (int i = 0; i < 2; i++) {
						// Two selections on column 0 sort it twice; the row is then chosen by its
						// text, so the right configuration must be picked even after re-sorting.
						table(shell).getColumn(0).notifyListeners(SWT.Selection, new Event());
					}
					return select(table(shell), "DA1469x-00-Release") && press(shell, "Open in IDE");
				},
				shell -> press(shell, "   OK   "));
		call("LoadSdkInspector()");
		// The chosen project and its configuration are read back through public getters on the
		// captured inspector.
		assertEquals("insp_e", get(inspector[0], "getProjectSelected", "getName"));
		assertEquals("DA1469x-00-Release", get(inspector[0], "getProjectSelected", "getBuildConfigurationToOpenInIDE", "getName"));

		// Handed to the C/C++ perspective, the configuration made the project's default (in the CDT stand-in).
		assertEquals("DA1469x-00-Release", defaultConfigurationInTheCPerspective(project));
	}

	/**
	 * Waits for the C/C++ perspective, which the posted hand-off shows, and returns the project's default
	 * configuration once that work has run; then shows the welcome perspective again.
	 */
	static Object defaultConfigurationInTheCPerspective(IProject project) throws Exception {
		// A one-element array, so the UI-thread lambda can hand the perspective id back.
		String[] perspective = new String[1];
		WelcomeToolsTest.waitFor(() -> {
			display().syncExec(() -> perspective[0] = WelcomePageTest.page().getPerspective().getId());
			return "org.eclipse.cdt.ui.CPerspective".equals(perspective[0]);
		});
		assertEquals("org.eclipse.cdt.ui.CPerspective", perspective[0]);
		// ManagedBuildManager is looked up by name and its static getBuildInfo is invoked with a
		// null receiver.
		Object info = Class.forName("org.eclipse.cdt.managedbuilder.core.ManagedBuildManager").getMethod("getBuildInfo", IProject.class).invoke(null, project);
		Object name = get(info, "getDefaultConfiguration", "getName");
		// Shows the welcome perspective again so that later tests start from it.
		display().syncExec(() -> {
			try {
				PlatformUI.getWorkbench().showPerspective("com.dialog.perspectives.welcome", PlatformUI.getWorkbench().getActiveWorkbenchWindow());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return name;
	}

	@Test
	public void projectNotInTheWorkspaceChangesNoOther() throws Exception {
		IProject last = SmartBondLaunchShortcutTest.project("zz_last");
		String configurations = "";
		for (String name : new String[] { "zA", "zB" }) {
			// Two configurations whose ids and names are both zA and zB; zA comes first.
			configurations += "<cconfiguration id=\"" + name + "\"><storageModule moduleId=\"cdtBuildSystem\"><configuration id=\"" + name + "\" name=\"" + name
					+ "\"><toolChain name=\"ARM Cross GCC\"/></configuration></storageModule></cconfiguration>";
		}
		WelcomeToolsTest.write(last.getLocation().append(".cproject").toFile(), "<cproject><storageModule moduleId=\"org.eclipse.cdt.core.settings\">" + configurations + "</storageModule></cproject>");
		last.refreshLocal(IResource.DEPTH_ONE, null);
		// The arguments are the perspective id, a project name and a configuration name; the
		// private method is reached through reflection.
		Method open = WelcomeView.class.getDeclaredMethod("openPerspective", String.class, String.class, String.class);
		open.setAccessible(true);
		display().syncExec(() -> {
			try {
				// removed_meanwhile names no project, so the configuration zB must not be applied
				// anywhere.
				open.invoke(WelcomeView.getWelcomeViewInstance(), "org.eclipse.cdt.ui.CPerspective", "removed_meanwhile", "zB");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// zz_last keeps zA as its default.
		assertEquals("zA", defaultConfigurationInTheCPerspective(last));
	}

	@Test
	public void anotherCallsChoiceLeavesThisCallAndItsScan() throws Exception {
		tree();
		List<Throwable> errors = new ArrayList<>();
		// Records the exception of every logged status; it may be null. Only NullPointerExceptions
		// are kept further down.
		ILogListener log = (status, plugin) -> errors.add(status.getException());
		Platform.addLogListener(log);
		Field inspector = WelcomeView.class.getDeclaredField("inspector");
		inspector.setAccessible(true);
		try {
			// Another call, from the page's button pressed again, chose a project while this one's window is open.
			steps(new String[] { "SDK Inspector" }, shell -> {
				try {
					// Clearing WelcomeView's inspector field while the window is open imitates
					// another call having taken over.
					inspector.set(WelcomeView.getWelcomeViewInstance(), null);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				shell.close();
				return true;
			});
			call("LoadSdkInspector()");
			// The scan job is over once the sdkScanJob member reads null.
			WelcomeToolsTest.waitFor(() -> {
				try {
					return WelcomePageTest.member("sdkScanJob") == null;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			// The end of the scan, posted to the UI thread, has run once this runs.
			display().syncExec(() -> {
			});
		} finally {
			// Removed in finally, so the listener does not outlive this test even when it fails.
			Platform.removeLogListener(log);
		}
		errors.removeIf(e -> !(e instanceof NullPointerException));
		// Comparing with an empty list prints any NullPointerException that was logged if the
		// assertion fails.
		assertEquals(new ArrayList<>(), errors);
	}
}
