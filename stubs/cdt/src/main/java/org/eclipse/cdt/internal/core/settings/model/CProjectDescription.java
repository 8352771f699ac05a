/*
 * Stand-in for the CDT project description (no registry serves CDT): a description is a copy of
 * the project's .cproject; its cconfiguration elements are the configuration descriptions, and
 * setting the description back writes the copy to the file.
 */
package org.eclipse.cdt.internal.core.settings.model;

import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.WriteAccessException;
import org.eclipse.cdt.internal.core.CProjectFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CProjectDescription implements ICProjectDescription {

	private final Document document;
	private final boolean writable;

	public CProjectDescription(Document document, boolean writable) {
		this.document = document;
		this.writable = writable;
	}

	public Document getDocument() {
		return document;
	}

	@Override
	public ICConfigurationDescription createConfiguration(String id, String name, ICConfigurationDescription base)
			throws CoreException, WriteAccessException {
		if (!writable) {
			throw new WriteAccessException();
		}
		if (getConfigurationById(id) != null) {
			throw new CoreException(new Status(IStatus.ERROR, CProjectFile.PLUGIN_ID,
					"A configuration with id " + id + " already exists"));
		}
		Element copy = (Element) document.importNode(((CConfigurationDescription) base).getElement(), true);
		copy.setAttribute("id", id);
		Element settings = CProjectFile.child(copy, "storageModule", CProjectFile.SETTINGS_MODULE);
		if (settings != null) {
			settings.setAttribute("id", id);
			settings.setAttribute("name", name);
		}
		Element configuration = CProjectFile.buildConfiguration(copy);
		if (configuration != null) {
			configuration.setAttribute("id", id);
			configuration.setAttribute("name", name);
		}
		CProjectFile.settingsModule(document).appendChild(copy);
		return new CConfigurationDescription(copy);
	}

	@Override
	public ICConfigurationDescription getConfigurationById(String id) {
		for (Element cconfiguration : CProjectFile.cconfigurations(document)) {
			if (cconfiguration.getAttribute("id").equals(id)) {
				return new CConfigurationDescription(cconfiguration);
			}
		}
		return null;
	}
}
