/*
 * Command handler that switches the active workbench window to the welcome perspective and resets
 * its layout. It records in a static flag, readable through isShowWelcomePressed, that the command
 * ran.
 */
package com.dialog.actionHandlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class WelcomeHandler extends AbstractHandler {
	
	private static boolean showWelcomePressed = false;
	
	public Object execute(ExecutionEvent event) throws ExecutionException {	
		
		final IWorkbench workbench = PlatformUI.getWorkbench();
	
		// syncExec runs on the UI thread and blocks, so the flag is already set when execute
		// returns; it is set even when there is no active window or the perspective fails to open.
		workbench.getDisplay().syncExec(new Runnable() {
			public void run() {
				
				showWelcomePressed = true;
				
				IWorkbenchWindow workbenchWindow= workbench.getActiveWorkbenchWindow();

	        	if (workbenchWindow != null) {
	        		try {
	        			workbenchWindow.getWorkbench().showPerspective("com.dialog.perspectives.welcome", workbenchWindow);
						// The reset follows the switch so the welcome perspective opens in its
						// default layout; a WorkbenchException just ends the runnable.
						workbenchWindow.getActivePage().resetPerspective();		
	        		} catch (WorkbenchException e) {
	        			return;
	        		}
	        	}
			}
		});
		
		return null;
			
		
	}
	
	public static boolean isShowWelcomePressed() {
		return showWelcomePressed;
	}

}
