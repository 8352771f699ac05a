/*
 * Launches an Eclipse run or debug configuration for a project that is chosen either from a
 * selection or from the active editor. Both entry points reduce their input to a project name and
 * hand it to searchAndLaunch. That method looks for a configuration with exactly that name,
 * checking the 580 type first and then the 680 type. It launches the first match in the requested
 * mode.
 */
package com.dialog.SmartBond;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.ILaunchShortcut;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;

/**
 * LaunchShorcut for Run and Debug.
 */
public class LaunchShorcut implements ILaunchShortcut {
	
	/**
	 * Configuration type identifier that is searched second, after the 580 type.
	 */
	private
	String LAUNCH_680_CONFIGURATION_TYPE = "com.dialog.SmartBond_680_jlink";
	
	private 
	String LAUNCH_580_CONFIGURATION_TYPE = "com.dialog.SmartBond_580_jlink";
	
	
	@Override
	public
	void launch(ISelection selection, String mode) {
		
		// The first selected element must be a workspace Project, because the cast relies on it.
		// Only the first element is used, even when several are selected.
		@SuppressWarnings("restriction")
		Project project = (Project) ((IStructuredSelection) selection).getFirstElement();
		String projectName = project.getName();
		
		searchAndLaunch(projectName, mode);
	}
	
	
	@Override
	public	
	void launch(IEditorPart editor, String mode) {
		
		IEditorInput input;
		IFile file;
		
		// Saves the editor without asking the user (confirm is false), so the launch sees the
		// saved contents.
		editor.getEditorSite().getPage().saveEditor(editor, false);
		input = editor.getEditorInput();
		// Adapts the editor input to a workspace file so that its owning project can be reached.
		file = input.getAdapter(IFile.class);

		String projectName = file.getProject().getName();
		
		searchAndLaunch(projectName, mode);
	}
	
	
	/**
	 * Uses the first match, so a 580 configuration hides a 680 configuration with the same name.
	 */
	private	
	void searchAndLaunch(String projectName, String mode) {
		
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
		ILaunchConfiguration[] config;
		ILaunchConfigurationType launchConfigurationType580 = launchManager.getLaunchConfigurationType(LAUNCH_580_CONFIGURATION_TYPE);

		try {
			config = launchManager.getLaunchConfigurations(launchConfigurationType580);

			for (int i = 0; i < config.length; i++) {

				ILaunchConfiguration iConf = config[i];
				String configName = iConf.getName();

				// The match is exact and case-sensitive. For example, project "blinky" launches a
				// configuration named "blinky" but not one named "Blinky".
				if (configName.equals(projectName)) {
					DebugUITools.launch(iConf, mode);
					//TODO Check if there are errors in console.
					return;

				}
			}
		} catch (CoreException e) {			
			// Stop if the configurations can't be read.
			return;
		}	

		// Reached only when no 580 configuration matched the project name.
		ILaunchConfigurationType launchConfigurationType680 = launchManager.getLaunchConfigurationType(LAUNCH_680_CONFIGURATION_TYPE);
	
		try {
			config = launchManager.getLaunchConfigurations(launchConfigurationType680);

			for (int i = 0; i < config.length; i++) {

				ILaunchConfiguration iConf = config[i];
				String configName = iConf.getName();

				if (configName.equals(projectName)) {
					DebugUITools.launch(iConf, mode);
					//TODO Check if there are errors in console.
					return;

				}
			}
		} catch (CoreException e) {
			// Do nothing
		}
	}
}
