/*
 * Grid-layout preference page that creates no field editors and does nothing on init, so it shows
 * as an empty page.
 */
package com.dialog.propertyPages;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DialogCategory extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public DialogCategory() {
		super(FieldEditorPreferencePage.GRID);
	}
	
	@Override
	public void init(IWorkbench workbench) {

	}

	@Override
	protected void createFieldEditors() {

	}

}
