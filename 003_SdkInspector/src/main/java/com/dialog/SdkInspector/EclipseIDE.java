/*
 * Eclipse subclass of IDE. It narrows the return type to SdkProjectEclipse, so callers get the
 * subtype without a cast.
 */
package com.dialog.SdkInspector;

import java.io.File;

public class EclipseIDE extends IDE {

	/**
	 * @param projectFile the .project file
	 */
	@Override
	public SdkProjectEclipse createProject(File projectFile) {
		return new SdkProjectEclipse(projectFile);
	}
}
