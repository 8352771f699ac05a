/*
 * Stand-in for PyDev's plug-in class (no registry serves PyDev): the workspace it works in.
 */
package org.python.pydev.plugin;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

public class PydevPlugin {

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
}
