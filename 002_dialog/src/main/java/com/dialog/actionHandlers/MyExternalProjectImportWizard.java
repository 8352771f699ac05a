package com.dialog.actionHandlers;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.wizards.datatransfer.ExternalProjectImportWizard;

/**
 * An import wizard which opens the C/C++ perspective after the projects
 * have been imported successfully.
 *
 */

public class MyExternalProjectImportWizard extends ExternalProjectImportWizard {

	private Thread uiThread;
	private Display display;
	public MyExternalProjectImportWizard(String location) {
		super(location);
		// The constructor must run on the UI thread. The display is looked up from this thread,
		// and openPerspective posts to that display.
		uiThread = Thread.currentThread();
		display = getDisplay();
	}



	/*
	 * Perform the finish operation.  This occurs when the "Finish" button is selected.
	 *
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {

		boolean ret =  super.performFinish();
		// The perspective switches only when the import finished successfully.
		if (ret)
			openPerspective("org.eclipse.cdt.ui.CPerspective");
		return ret;
	}

	public Display getDisplay() {
        return Display.findDisplay(uiThread);
    }


	private void openPerspective(final String perspectiveID) {

		// asyncExec queues the switch on the UI thread, so performFinish returns before the
		// perspective changes. A WorkbenchException leaves the current perspective as it is.
		display.asyncExec(new Runnable() {
		    public void run() {
				IWorkbenchWindow workbenchWindow= PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		    	try {
					workbenchWindow.getWorkbench().showPerspective(perspectiveID, workbenchWindow);
				} catch (WorkbenchException e) {
					return;
				}
		    }
		});

	}

}
