/*
 * IAR subclass of IDE; it returns SdkProjectIar, so no cast is needed.
 */
package com.dialog.SdkInspector;

import java.io.File;

public class IarIDE extends IDE {

	/**
	 * @param projectFile the .eww file
	 */
	@Override
	public SdkProjectIar createProject(File projectFile) {
		return new SdkProjectIar(projectFile);
	}
}
