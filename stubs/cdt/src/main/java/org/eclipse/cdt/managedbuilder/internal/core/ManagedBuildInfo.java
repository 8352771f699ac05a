/*
 * Stand-in for CDT managed build (no registry serves CDT): the build information is what the
 * project's .cproject holds, read from and saved back to that file.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.internal.core.CProjectFile;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManagedBuildInfo implements IManagedBuildInfo {

	/** The default (active) configuration's id, kept with the project in the workspace metadata. */
	private static final QualifiedName DEFAULT_CONFIGURATION = new QualifiedName("org.eclipse.cdt.managedbuilder.core",
			"defaultConfiguration");

	private final IProject project;
	private final Document document;
	private final ManagedProject managedProject;
	private String stamp;

	public ManagedBuildInfo(IProject project, Document document, String stamp) {
		this.project = project;
		this.document = document;
		this.stamp = stamp;
		this.managedProject = new ManagedProject(document);
	}

	public static boolean isManaged(Document doc) {
		NodeList modules = doc.getElementsByTagName("storageModule");
		for (int i = 0; i < modules.getLength(); i++) {
			if (CProjectFile.BUILD_SYSTEM_MODULE.equals(((Element) modules.item(i)).getAttribute("moduleId"))) {
				return true;
			}
		}
		return false;
	}

	public Document getDocument() {
		return document;
	}

	public String getStamp() {
		return stamp;
	}

	public void setStamp(String stamp) {
		this.stamp = stamp;
	}

	@Override
	public IManagedProject getManagedProject() {
		return managedProject;
	}

	/** The configuration last set as default, else the first one; null when there is none. */
	@Override
	public IConfiguration getDefaultConfiguration() {
		IConfiguration[] configurations = managedProject.getConfigurations();
		String id = null;
		try {
			id = project.getPersistentProperty(DEFAULT_CONFIGURATION);
		} catch (CoreException e) {
		}
		for (IConfiguration configuration : configurations) {
			if (configuration.getId().equals(id)) {
				return configuration;
			}
		}
		return configurations.length > 0 ? configurations[0] : null;
	}

	@Override
	public boolean setDefaultConfiguration(IConfiguration configuration) {
		if (configuration == null) {
			return false;
		}
		try {
			project.setPersistentProperty(DEFAULT_CONFIGURATION, configuration.getId());
		} catch (CoreException e) {
			return false;
		}
		return true;
	}
}
