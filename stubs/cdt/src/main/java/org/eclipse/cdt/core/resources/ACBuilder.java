/*
 * Stand-in for CDT's builder base (no registry serves CDT): only the workspace setting of whether
 * resource changes in one build configuration trigger builds, kept in the workspace's preferences.
 */
package org.eclipse.cdt.core.resources;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Unlike CDT's ACBuilder, which is a project builder, this stub extends nothing.
 */
public abstract class ACBuilder {

	public static void setBuildConfigResourceChanges(boolean enable) {
		IEclipsePreferences node = InstanceScope.INSTANCE.getNode("org.eclipse.cdt.core");
		node.putBoolean("build.configResourceChanges", enable);
		try {
			node.flush();
		} catch (BackingStoreException e) {
		}
	}
}
