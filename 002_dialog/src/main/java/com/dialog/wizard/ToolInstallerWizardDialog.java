/*
 * Provides the dialog that hosts the tool installer wizard, with a title bar that offers no close
 * control, a disabled Cancel button and an added "Abort all" button that closes it. It hands the
 * Next button to the wizard, and before the default Next or Finish handling it notifies the
 * current page when that page is a CustomPage.
 */
package com.dialog.wizard;

import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ToolInstallerWizardDialog extends WizardDialog {

	private IWizard toolInstaller;
	private Button skipButton;
	private Button abortButton;

	private ToolInstallerWizardDialog ToolInstallerWizardDialog_instance;

	public ToolInstallerWizardDialog(Shell parentShell, IWizard newWizard) {

		super(parentShell, newWizard);
		this.toolInstaller = newWizard;
		// SWT.CLOSE is left out, so the window cannot be dismissed from its title bar; Abort all
		// is the way out.
		setShellStyle(SWT.TITLE | SWT.RESIZE);

		ToolInstallerWizardDialog_instance = this;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		super.createButtonsForButtonBar(parent);
		// Uses NO_ID so it does not clash with the standard wizard buttons. The last argument
		// makes it the default button.
		abortButton = createButton(parent, IDialogConstants.NO_ID, "Abort all", true);
		abortButton.setToolTipText("Aborts SDK Tools Installer wizard");

		abortButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e1) {
				ToolInstallerWizardDialog_instance.close();
			}
		});

		// Cancel is disabled, which leaves Abort all as the button for leaving the wizard.
		getButton(IDialogConstants.CANCEL_ID).setEnabled(false);

		if (toolInstaller instanceof ToolInstallerWizard) {

			// The wizard keeps this Next button as its skip-or-next button.
			Button nextButton = getButton(IDialogConstants.NEXT_ID);

			((ToolInstallerWizard) toolInstaller).setSkipOrNextButton(nextButton);
			
		}
		
		WidgetElement.setCSSClass(parent, "SDKToolInstaller");
	}

	@Override
	protected void finishPressed() {
		IWizardPage currentActivePage = getCurrentPage();
		if (currentActivePage instanceof CustomPage) {
			CustomPage cp = (CustomPage) currentActivePage;
			// The page acts before the standard finish handling, so it runs before performFinish.
			cp.finishPressed();
		}
		super.finishPressed();
	}

	@Override
	protected void nextPressed() {
		IWizardPage currentActivePage = getCurrentPage();
		if (currentActivePage instanceof CustomPage) {
			CustomPage cp = (CustomPage) currentActivePage;
			// The page's hook runs before the page change, while it is still the current page.
			cp.nextPressed();
		}
		super.nextPressed();
	}

}
