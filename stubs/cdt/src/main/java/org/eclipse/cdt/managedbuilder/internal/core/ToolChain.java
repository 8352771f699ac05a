/*
 * Stand-in for CDT managed build (no registry serves CDT): the build information is what the
 * project's .cproject holds, read from and saved back to that file.
 */
package org.eclipse.cdt.managedbuilder.internal.core;

import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.w3c.dom.Element;

public class ToolChain implements IToolChain {

	private final Element toolChain;

	public ToolChain(Element toolChain) {
		this.toolChain = toolChain;
	}

	@Override
	public String getId() {
		return toolChain.getAttribute("id");
	}

	@Override
	public String getName() {
		return toolChain.getAttribute("name");
	}
}
