/*
 * Finds the launch shortcut through the Eclipse extension registry and saves a launch
 * configuration named after one project. It then runs the shortcut on a project that has no
 * configuration and on the configured one. It polls the launch manager for the newest launch until
 * that launch has a process, waits for the process to end, and checks that exactly one launch was
 * added and that it exited with 0.
 */
package com.dialog.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

/** 004: the registered Debug As shortcut launches the J-Link configuration named like the project. */
public class SmartBondLaunchShortcutTest {

	/**
	 * Returns the workspace project of that name, creating it when absent; open is called every
	 * time, so a project left closed is usable as well.
	 */
	static IProject project(String name) throws Exception {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		return project;
	}

	/**
	 * Scans every launchShortcuts contribution for the one with this id whose modes attribute
	 * contains debug, and instantiates its class attribute; when none matches, the test fails.
	 */
	static ILaunchShortcut shortcut() throws Exception {
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.debug.ui.launchShortcuts")) {
			if ("com.dialog.SmartBond.launchShortcut".equals(e.getAttribute("id")) && e.getAttribute("modes").contains("debug")) {
				return (ILaunchShortcut) e.createExecutableExtension("class");
			}
		}
		throw new AssertionError("shortcut not registered");
	}

	@Test
	public void launchesTheConfigurationNamedLikeTheSelectedProject() throws Exception {
		ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfigurationWorkingCopy copy = manager.getLaunchConfigurationType("com.dialog.SmartBond_680_jlink").newInstance(null, "blinky");
		copy.setAttribute("ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerExecutable", System.getProperty("dialog.root") + "/stubs/tools/JLinkGDBServerCLExe");
		copy.doSave();
		// Launches already known are counted so that only launches started by this test are
		// examined later.
		int before = manager.getLaunches().length;

		shortcut().launch(new StructuredSelection(project("unconfigured")), "debug");
		shortcut().launch(new StructuredSelection(project("blinky")), "debug");

		ILaunch launch = null;
		// Polls up to 300 times at 100 ms (about 30 s); reduce((a, b) -> b) keeps the last launch
		// after the first before ones.
		for (int i = 0; i < 300 && (launch == null || launch.getProcesses().length == 0); i++) {
			Thread.sleep(100);
			launch = Arrays.stream(manager.getLaunches()).skip(before).reduce((a, b) -> b).orElse(null);
		}
		// Time for a launch for the other project to show; the GDB server stand-in ends by itself: wait for it.
		Thread.sleep(1000);
		for (int i = 0; i < 300 && launch != null && !launch.isTerminated(); i++) {
			Thread.sleep(100);
		}
		assertEquals(before + 1, manager.getLaunches().length);
		assertEquals("blinky", launch.getLaunchConfiguration().getName());
		assertTrue(launch.getProcesses()[0].getLabel().endsWith("JLinkGDBServerCLExe"));
		assertEquals(0, launch.getProcesses()[0].getExitValue());
	}
}
