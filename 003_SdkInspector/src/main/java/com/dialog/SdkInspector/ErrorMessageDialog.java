/*
 * Shows a modal SWT error box with one OK button and a fixed "Error" title.
 */
package com.dialog.SdkInspector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * A modal error message over a parent shell.
 */
public class ErrorMessageDialog {

	private String message;

	public ErrorMessageDialog(String message) {
		this.message = message;
	}

	public void open(Shell parent) {
		MessageBox box = new MessageBox(parent, SWT.ICON_ERROR | SWT.OK);
		box.setText("Error");
		box.setMessage(message);
		// Blocks until the user closes the box.
		box.open();
	}
}
