/*
 * Checks, inside the running workbench, what StartupActions leaves behind after early startup:
 * string variables, an imported favourite launcher and the welcome view. It also checks how
 * external program launchers are filtered, once by operating system and once by the selected
 * device family. Startup work runs concurrently with these tests, so the first test polls for the
 * eclox Doxygen preference, the last step, before asserting. The helpers names, hidden and
 * projectWithLauncher are shared by both tests. Calls that touch widgets go through
 * Display.syncExec, and waits reuse WelcomeToolsTest.waitFor.
 */
package com.dialog.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ISetSelectionTarget;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.StartupActions;

/** 002: StartupActions.earlyStartup prepares the SDK workspace and the welcome view is shown. */
public class EarlyStartupTest {

	/**
	 * Names come back in array order, so an index found in this list is also the index into the
	 * same array; a missing name gives -1, and the array lookup that uses it then throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static List<String> names(ILaunchConfiguration[] configurations) {
		List<String> names = new ArrayList<>();
		for (ILaunchConfiguration configuration : configurations) {
			names.add(configuration.getName());
		}
		return names;
	}

	@Test
	public void preparesTheWorkspaceAndShowsTheWelcomeView() throws Exception {
		// Its last step sets eclox's Doxygen preference: wait for it.
		for (int i = 0; i < 600 && InstanceScope.INSTANCE.getNode("eclox.core").get("doxygen.default", null) == null; i++) {
			Thread.sleep(100);
		}
		IStringVariableManager variables = VariablesPlugin.getDefault().getStringVariableManager();
		// Only presence is checked for these four; python_exe alone is compared by value.
		for (String name : new String[] { "configName", "projectName", "projectLoc", "python35_exe" }) {
			assertNotNull(name, variables.getValueVariable(name));
		}
		// The expected value is the installation path followed by /Python35/bin/python3.5.
		assertEquals(Activator.STUDIO_INSTALLATION_PATH + "/Python35/bin/python3.5", variables.getValueVariable("python_exe").getValue());

		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		// flash_DA14691 must be among the launch configurations, or the -1 index makes this line
		// throw.
		ILaunchConfiguration imported = manager.getLaunchConfigurations()[names(manager.getLaunchConfigurations()).indexOf("flash_DA14691")];
		// The defaults, false and an empty list, make a missing attribute fail the assertion
		// rather than throw.
		assertTrue(imported.getAttribute("IS_GLOBAL", false));
		assertTrue(imported.getAttribute("org.eclipse.debug.ui.favoriteGroups", new ArrayList<String>()).contains("org.eclipse.debug.ui.launchGroup.debug"));

		// showWelcomePage posts its work to the UI thread: wait for the view.
		boolean[] shown = new boolean[1];
		WelcomeToolsTest.waitFor(() -> {
			PlatformUI.getWorkbench().getDisplay().syncExec(() -> shown[0] = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().findView("com.dialog.views.welcome") != null);
			return shown[0];
		});
		// The result of waitFor is not used, so the flag is asserted here.
		assertTrue(shown[0]);

		// Program launchers in a project: the one for Windows leaves the launch manager, its file stays.
		IProject project = SmartBondLaunchShortcutTest.project("tools");
		ILaunchConfigurationType program = manager.getLaunchConfigurationType("org.eclipse.ui.externaltools.ProgramLaunchConfigurationType");
		// A non-null container stores the launcher as erase_win.launch in the project folder,
		// which is checked after filtering.
		program.newInstance(project, "erase_win").doSave();
		program.newInstance(project, "erase_linux").doSave();
		// A local launcher (kept in the workspace metadata, no project file) is filtered the same way.
		ILaunchConfiguration local = program.newInstance(null, "erase_local_win").doSave();
		// Looked up with getDeclaredMethod and made accessible, so it is reached even though it is
		// not public.
		Method filter = StartupActions.class.getDeclaredMethod("filterExternalToolsOnOS");
		filter.setAccessible(true);
		// On the UI thread, where the resource listener runs it too, so the two runs never overlap.
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				filter.invoke(new StartupActions());
			} catch (Exception e) {
				// Wraps the checked reflective exception, which a Runnable cannot throw.
				throw new RuntimeException(e);
			}
		});
		// Exact list equality: erase_win and erase_local_win are gone, and no other program
		// launcher may be visible at this point.
		assertEquals(Arrays.asList("erase_linux"), names(manager.getLaunchConfigurations(program)));
		// Filtering removes the launcher from the launch manager only; the .launch files stay on
		// disk.
		assertTrue(project.getLocation().append("erase_win.launch").toFile().exists());
		assertTrue(local.getLocation().toFile().exists());
	}

	/** Waits until no program launcher is named name. */
	static boolean hidden(ILaunchConfigurationType program, String name) throws Exception {
		// The outcome of waitFor is ignored here.
		WelcomeToolsTest.waitFor(() -> {
			try {
				return !names(DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations(program)).contains(name);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Checks once more after waiting, so this returns true only if the name is gone at this
		// moment.
		return !names(DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations(program)).contains(name);
	}

	/** Creates and opens, in one workspace change, a project holding a program launcher file. */
	static void projectWithLauncher(String name, String launcher) throws Exception {
		// IWorkspace.run batches every change in the body into one resource change notification,
		// so listeners see project creation, opening and the launcher file together.
		ResourcesPlugin.getWorkspace().run(monitor -> {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
			project.create(null);
			project.open(null);
			// Holds only the program launcher type, which is enough for the launch manager to list
			// the file as a program launcher; true forces creation even if the file system is out
			// of sync.
			project.getFile(launcher + ".launch").create(new ByteArrayInputStream(
					"<launchConfiguration type=\"org.eclipse.ui.externaltools.ProgramLaunchConfigurationType\"/>".getBytes()), true, null);
		}, null);
	}

	@Test
	public void productFilteringHidesLaunchersOfLaterProjects() throws Exception {
		// The SDK's family pattern is "_other_family". The family is chosen and a project with a build
		// configuration selected.
		WelcomePageTest.call("SelectFamilyId('DA1469x')");
		IProject selected = SmartBondLaunchShortcutTest.project("selected");
		// The .cproject names one configuration, DA14691-Debug, with the ARM Cross GCC tool chain;
		// refreshLocal at depth one makes the workspace see the file written outside it.
		Files.write(selected.getLocation().append(".cproject").toFile().toPath(), ("<cproject><storageModule moduleId=\"org.eclipse.cdt.core.settings\">"
				+ "<cconfiguration id=\"c1\"><storageModule moduleId=\"cdtBuildSystem\"><configuration id=\"c1\" name=\"DA14691-Debug\"><toolChain name=\"ARM Cross GCC\"/></configuration></storageModule></cconfiguration>"
				+ "</storageModule></cproject>").getBytes());
		selected.refreshLocal(IResource.DEPTH_ONE, null);
		// Selecting the project in the Project Explorer must happen on the UI thread.
		PlatformUI.getWorkbench().getDisplay().syncExec(() -> {
			try {
				((ISetSelectionTarget) WelcomePageTest.page().showView(IPageLayout.ID_PROJECT_EXPLORER)).selectReveal(new StructuredSelection(selected));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		ILaunchConfigurationType program = DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurationType("org.eclipse.ui.externaltools.ProgramLaunchConfigurationType");
		// The first change applies the selected project's configuration; a later one, with the same
		// configuration and project, still filters the launchers that its new project brings.
		projectWithLauncher("later1", "first_other_family");
		// hidden waits until the launcher leaves the launch manager; a launcher brought in by a
		// later project must disappear too.
		assertTrue(hidden(program, "first_other_family"));
		projectWithLauncher("later2", "second_other_family");
		assertTrue(hidden(program, "second_other_family"));

		// A local launcher with the pattern is hidden too; its file stays.
		ILaunchConfiguration local = program.newInstance(null, "local_other_family").doSave();
		// The method reference runs as a Runnable on the UI thread.
		PlatformUI.getWorkbench().getDisplay().syncExec(StartupActions::filterExternalToolsOnProductIdSelection);
		assertTrue(hidden(program, "local_other_family"));
		assertTrue(local.getLocation().toFile().exists());
		// Runs the restore step on the UI thread; its effect is not asserted.
		PlatformUI.getWorkbench().getDisplay().syncExec(StartupActions::restoreFilteredExternalToolsOnNoProdUIdSelection);
	}
}
