/*
 * Stand-in for CDT's C/C++ project model element (no registry serves CDT): the element a C/C++
 * project shows as in CDT's views, giving back its workspace project.
 */
package org.eclipse.cdt.internal.core.model;

import org.eclipse.core.resources.IProject;

public class CProject {

	private final IProject project;

	public CProject(IProject project) {
		this.project = project;
	}

	public IProject getProject() {
		return project;
	}
}
