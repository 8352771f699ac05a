/*
 * Base wizard page for installing a tool that the user may be allowed to skip. canFlipToNextPage
 * sets the label of the wizard's shared Skip/Next button from canSkip and pathIsValid. nextPressed
 * and finishPressed record the outcome in the plugin preference store under "skip_" plus the page
 * name. Subclasses build the controls and set pathIsValid once a folder has been verified.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class CustomPage  extends WizardPage {
	
	/**
	 * Kept so the preference key "skip_" + pageName can be formed.
	 */
	protected String pageName;
	/**
	 * Stays false until a subclass verifies a folder, so a skippable page shows "Skip" and a
	 * non-skippable page cannot advance.
	 */
	protected boolean pathIsValid = false;
	/**
	 * Only nextPressed updates this; finishPressed writes the preference but leaves this flag as
	 * it is.
	 */
	protected boolean toolSkipped = false;
	protected static final String skipWithNext="You can skip the installation by pressing the \"Skip\" button";
	protected boolean canSkip; // does the wizard page allow to skip the installation of the corresponding tool
	
	public CustomPage(String pageName, String title, ImageDescriptor titleImage,boolean canSkipTool) {
		super(pageName, title, titleImage);
		this.pageName=pageName;
		this.canSkip=canSkipTool;
		// Only skippable pages get the hint about the Skip button as their description.
		if (canSkip)
			setDescription(skipWithNext);
	}

	@Override
	public void createControl(Composite parent) {
		
		

	}
	
	@Override
	public boolean canFlipToNextPage() {
		
		
		String btnTxt;
		// The label reads "Skip" only when skipping is allowed and no valid path is set. For
		// example, canSkip true with pathIsValid false gives "Skip", and every other combination
		// gives "Next".
		if(this.canSkip)
			if(pathIsValid)
				btnTxt="Next";
			else
				btnTxt="Skip";
		else btnTxt="Next";
		
		((ToolInstallerWizard )this.getWizard()).getSkipOrNextButton().setText(btnTxt);
		
		// A skippable page advances whenever a next page exists, whatever the path. A
		// non-skippable page also needs a verified path.
		if (canSkip)
			if(getNextPage()!=null)
				return true;				
			else						
				return false;
		else {
			boolean flip=((pathIsValid) && (getNextPage()!=null));
			return flip; 
		}

	}
	
	protected void nextPressed() { 
		IPreferenceStore store=Activator.getDefault().getPreferenceStore();
		// Stored as the string "true" when the folder was not verified, meaning the tool was
		// skipped.
		String skip = !pathIsValid? "true" : "false";
		store.putValue("skip_"+pageName,skip);
		toolSkipped=!pathIsValid;
	}
	
	protected void finishPressed() { 
		IPreferenceStore store=Activator.getDefault().getPreferenceStore();
		String skip = !pathIsValid? "true" : "false";
		store.putValue("skip_"+pageName,skip);
	}	
	
	protected boolean isLastPage() {
		// The page counts as last when the wizard returns no page after it.
		if (this.getNextPage()==null)
			return true;
		else 
			return false;
	}

	/**
	 * Adds a "don't ask again" checkbox. Form attachments place its bottom 10 px above 80% of the
	 * container height and its left edge 10 px from the container's left edge.
	 */
	protected void addCheckBoxToLastPage(Composite container) {
		Button btnDoNotAsk = new Button(container, SWT.CHECK);
		FormData fd_btnCheckButton = new FormData();
		fd_btnCheckButton.bottom = new FormAttachment(80, -10);
		fd_btnCheckButton.left = new FormAttachment(0, 10);
		btnDoNotAsk.setLayoutData(fd_btnCheckButton);
		btnDoNotAsk.setText("Don't ask me again about skipped tools");
		
	}
	
	public boolean isToolSkipped() {
		return this.toolSkipped;
	}

}
