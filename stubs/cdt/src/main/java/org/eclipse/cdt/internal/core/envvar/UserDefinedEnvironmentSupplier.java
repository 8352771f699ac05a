/*
 * Stand-in for CDT's build environment (no registry serves CDT): the workspace environment is kept
 * in the workspace's preferences (instance scope, org.eclipse.cdt.core/environment/workspace, one
 * child node per variable); override variables hold for the session only.
 */
package org.eclipse.cdt.internal.core.envvar;

import org.eclipse.cdt.utils.envvar.StorableEnvironment;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class UserDefinedEnvironmentSupplier {

	private final StorableEnvironment sessionEnvironment = new StorableEnvironment();

	private static Preferences workspaceNode() {
		return InstanceScope.INSTANCE.getNode("org.eclipse.cdt.core").node("environment").node("workspace");
	}

	/** A copy of the stored workspace environment; changes to it count once it is set back. */
	public StorableEnvironment getWorkspaceEnvironmentCopy() {
		try {
			return new StorableEnvironment(workspaceNode());
		} catch (BackingStoreException e) {
			return new StorableEnvironment();
		}
	}

	public void setWorkspaceEnvironment(StorableEnvironment env) {
		Preferences node = workspaceNode();
		try {
			env.serialize(node);
			node.flush();
		} catch (BackingStoreException e) {
		}
	}

	/** Sets a variable for this session only. */
	public void createOverrideVariable(String name, String value, int op, String delimiter) {
		sessionEnvironment.createVariable(name, value, op, delimiter);
	}
}
