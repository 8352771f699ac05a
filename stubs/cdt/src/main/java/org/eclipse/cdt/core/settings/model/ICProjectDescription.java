/*
 * Stand-in for the CDT project description (no registry serves CDT): a description is a copy of
 * the project's .cproject; its cconfiguration elements are the configuration descriptions, and
 * setting the description back writes the copy to the file.
 */
package org.eclipse.cdt.core.settings.model;

import org.eclipse.core.runtime.CoreException;

public interface ICProjectDescription {

	/** Adds a configuration copied from base under the given id and name. */
	ICConfigurationDescription createConfiguration(String id, String name, ICConfigurationDescription base)
			throws CoreException, WriteAccessException;

	ICConfigurationDescription getConfigurationById(String id);
}
