/*
 * Stand-in for CDT managed build (no registry serves CDT): the build information is what the
 * project's .cproject holds, read from and saved back to that file.
 */
package org.eclipse.cdt.managedbuilder.core;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.cdt.internal.core.CProjectFile;
import org.eclipse.cdt.managedbuilder.internal.core.ManagedBuildInfo;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;

public class ManagedBuildManager {

	private static final Map<IProject, ManagedBuildInfo> infos = new HashMap<IProject, ManagedBuildInfo>();

	/**
	 * The build information of a project whose .cproject has a build system module, else null.
	 * The same object is returned, with its unsaved changes, until the file changes.
	 */
	public static synchronized IManagedBuildInfo getBuildInfo(IProject project) {
		if (project == null) {
			return null;
		}
		String stamp = CProjectFile.stamp(project);
		ManagedBuildInfo info = infos.get(project);
		if (info != null && info.getStamp().equals(stamp)) {
			return info;
		}
		infos.remove(project);
		Document doc = CProjectFile.read(project);
		if (doc == null || !ManagedBuildInfo.isManaged(doc)) {
			return null;
		}
		info = new ManagedBuildInfo(project, doc, stamp);
		infos.put(project, info);
		return info;
	}

	/** Writes the project's build information back to its .cproject. */
	public static synchronized boolean saveBuildInfo(IProject project, boolean force) {
		ManagedBuildInfo info = infos.get(project);
		if (info == null) {
			return false;
		}
		try {
			CProjectFile.write(project, info.getDocument());
		} catch (CoreException e) {
			return false;
		}
		info.setStamp(CProjectFile.stamp(project));
		return true;
	}
}
