/*
 * Stand-in for the CDT project description (no registry serves CDT): a description is a copy of
 * the project's .cproject; its cconfiguration elements are the configuration descriptions, and
 * setting the description back writes the copy to the file.
 */
package org.eclipse.cdt.internal.core.settings.model;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.internal.core.CProjectFile;
import org.w3c.dom.Element;

public class CConfigurationDescription implements ICConfigurationDescription {

	private final Element cconfiguration;

	public CConfigurationDescription(Element cconfiguration) {
		this.cconfiguration = cconfiguration;
	}

	Element getElement() {
		return cconfiguration;
	}

	@Override
	public String getId() {
		return cconfiguration.getAttribute("id");
	}

	/** The name in the configuration's settings module, else the build configuration's name. */
	@Override
	public String getName() {
		Element settings = CProjectFile.child(cconfiguration, "storageModule", CProjectFile.SETTINGS_MODULE);
		if (settings != null && !settings.getAttribute("name").isEmpty()) {
			return settings.getAttribute("name");
		}
		Element configuration = CProjectFile.buildConfiguration(cconfiguration);
		return configuration == null ? "" : configuration.getAttribute("name");
	}
}
