/*
 * Stand-in for CDT managed build (no registry serves CDT): the build information is what the
 * project's .cproject holds, read from and saved back to that file.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Configuration implements IConfiguration {

	private final Element cconfiguration;
	private final Element configuration;

	public Configuration(Element cconfiguration, Element configuration) {
		this.cconfiguration = cconfiguration;
		this.configuration = configuration;
	}

	Element getCConfiguration() {
		return cconfiguration;
	}

	@Override
	public String getId() {
		String id = cconfiguration.getAttribute("id");
		return id.isEmpty() ? configuration.getAttribute("id") : id;
	}

	@Override
	public String getName() {
		return configuration.getAttribute("name");
	}

	@Override
	public String getDescription() {
		return configuration.getAttribute("description");
	}

	/** The configuration's toolChain element (inside its folderInfo), or null. */
	@Override
	public IToolChain getToolChain() {
		NodeList toolChains = configuration.getElementsByTagName("toolChain");
		return toolChains.getLength() == 0 ? null : new ToolChain((Element) toolChains.item(0));
	}
}
