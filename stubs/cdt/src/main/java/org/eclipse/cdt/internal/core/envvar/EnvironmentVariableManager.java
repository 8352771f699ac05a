/*
 * Stand-in for CDT's build environment (no registry serves CDT): the workspace environment is kept
 * in the workspace's preferences (instance scope, org.eclipse.cdt.core/environment/workspace, one
 * child node per variable); override variables hold for the session only.
 */
package org.eclipse.cdt.internal.core.envvar;

import java.io.File;

public class EnvironmentVariableManager {

	public static final UserDefinedEnvironmentSupplier fUserSupplier = new UserDefinedEnvironmentSupplier();

	private static final EnvironmentVariableManager instance = new EnvironmentVariableManager();

	public static EnvironmentVariableManager getDefault() {
		return instance;
	}

	/** The separator of list values such as PATH on this OS. */
	public String getDefaultDelimiter() {
		return File.pathSeparator;
	}
}
