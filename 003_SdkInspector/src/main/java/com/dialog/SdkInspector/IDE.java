/*
 * Factory base with one subclass per IDE, each building its own SdkProject subtype from a project
 * file.
 */
package com.dialog.SdkInspector;

import java.io.File;

/**
 * An IDE whose project files the scan recognises. createProject builds the project from the file
 * that matched the IDE's pattern in StaticResources.
 */
public abstract class IDE {

	public abstract SdkProject createProject(File projectFile);
}
