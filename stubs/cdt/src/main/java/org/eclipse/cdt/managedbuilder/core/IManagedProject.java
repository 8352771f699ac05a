/*
 * Stand-in for CDT managed build (no registry serves CDT): the build information is what the
 * project's .cproject holds, read from and saved back to that file.
 */
package org.eclipse.cdt.managedbuilder.core;

public interface IManagedProject {

	IConfiguration[] getConfigurations();

	void removeConfiguration(String id);
}
