/*
 * Stand-in for Embed CDT's J-Link GDB debugging launch (no registry serves Embed CDT): it starts the
 * GDB server executable the configuration names, resolved, as a process of the launch. No GDB client.
 */
package org.eclipse.embedcdt.debug.gdbjtag.jlink.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

public class JLinkLaunchDelegate extends LaunchConfigurationDelegate {

	public static final String GDB_SERVER_EXECUTABLE = "ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerExecutable";
	public static final String GDB_SERVER_DEVICE_NAME = "ilg.gnumcueclipse.debug.gdbjtag.jlink.gdbServerDeviceName";

	/**
	 * mode and monitor are ignored and the server gets only -device, whereas Embed CDT's delegate
	 * builds its server command line from many more attributes and runs a DSF-GDB debug session.
	 */
	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {
		String executable = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(
				configuration.getAttribute(GDB_SERVER_EXECUTABLE, "${jlink_path}/${jlink_gdbserver}"));
		String device = configuration.getAttribute(GDB_SERVER_DEVICE_NAME, "");
		Process process = DebugPlugin.exec(new String[] { executable, "-device", device }, null);
		DebugPlugin.newProcess(launch, process, executable);
	}
}
