/*
 * Stand-in for CDT managed build (no registry serves CDT): the build information is what the
 * project's .cproject holds, read from and saved back to that file.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.internal.core.CProjectFile;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ManagedProject implements IManagedProject {

	private final Document document;

	public ManagedProject(Document document) {
		this.document = document;
	}

	/** One configuration for each cconfiguration that has a build system configuration, in file order. */
	@Override
	public IConfiguration[] getConfigurations() {
		List<IConfiguration> result = new ArrayList<IConfiguration>();
		for (Element cconfiguration : CProjectFile.cconfigurations(document)) {
			Element configuration = CProjectFile.buildConfiguration(cconfiguration);
			if (configuration != null) {
				result.add(new Configuration(cconfiguration, configuration));
			}
		}
		return result.toArray(new IConfiguration[result.size()]);
	}

	/** Removes the configuration's cconfiguration element; it is gone from the file at the next save. */
	@Override
	public void removeConfiguration(String id) {
		for (IConfiguration configuration : getConfigurations()) {
			if (configuration.getId().equals(id)) {
				Element cconfiguration = ((Configuration) configuration).getCConfiguration();
				cconfiguration.getParentNode().removeChild(cconfiguration);
			}
		}
	}
}
