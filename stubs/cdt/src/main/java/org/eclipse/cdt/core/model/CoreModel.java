/*
 * Stand-in for the CDT project description (no registry serves CDT): a description is a copy of
 * the project's .cproject; its cconfiguration elements are the configuration descriptions, and
 * setting the description back writes the copy to the file.
 */
package org.eclipse.cdt.core.model;

import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.internal.core.CProjectFile;
import org.eclipse.cdt.internal.core.settings.model.CProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;

public class CoreModel {

	private static final CoreModel instance = new CoreModel();

	public static CoreModel getDefault() {
		return instance;
	}

	/** A copy of the project's description, writable or not; null when it has no C/C++ settings. */
	public ICProjectDescription getProjectDescription(IProject project, boolean write) {
		Document doc = CProjectFile.read(project);
		if (doc == null || CProjectFile.settingsModule(doc) == null) {
			return null;
		}
		return new CProjectDescription(doc, write);
	}

	/** Writes the description to the project's .cproject. */
	public void setProjectDescription(IProject project, ICProjectDescription des, boolean force,
			IProgressMonitor monitor) throws CoreException {
		// This stub ignores force and monitor and writes the document straight to .cproject,
		// whereas CDT applies the description to its settings model and notifies listeners.
		CProjectFile.write(project, ((CProjectDescription) des).getDocument());
	}
}
