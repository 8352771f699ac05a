/*
 * Keil subclass of IDE. It narrows the return type to SdkProjectKeil.
 */
package com.dialog.SdkInspector;

import java.io.File;

public class KeilIDE extends IDE {

	/**
	 * @param projectFile the .uvprojx file
	 */
	@Override
	public SdkProjectKeil createProject(File projectFile) {
		return new SdkProjectKeil(projectFile);
	}
}
