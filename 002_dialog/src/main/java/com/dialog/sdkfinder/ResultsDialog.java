/*
 * Shows the SDK paths found by a directory search in a single-selection table inside the parent
 * shell, and records which path the user picks. The constructor sets up the shell. open() then
 * builds the label, the table and the button row, in that order, before packing and centering.
 * Double-clicking a row and pressing "Use this SDK" both go through associateSdk, which stores the
 * path and closes the shell. After that, getSelectedSdkPathToUse returns the chosen path, or null
 * if the shell was closed without a choice.
 */
package com.dialog.sdkfinder;

import com.dialog.swt.SWTResourceManager;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ResultsDialog {
	Shell shell;
	private Table table;
	private String searchPath = null;
	
	//list that will contain all detected SDKs
	private ArrayList<SdkItem> sdkList = null;
	
	//currently selected SDK item
	private String selectedSdkPathToUse = null;
		
	/**
	 * 	Constructor 
	 * @param parent	parent Shell
	 * @param sdkList	the list of found SDKs
	 * @param searchPath	the directory that was searched
	 */
	public ResultsDialog(Shell parent, ArrayList<SdkItem> sdkList, String searchPath) {		
		this.searchPath = searchPath;
		this.sdkList = sdkList;
		
		// The dialog fills the caller's shell instead of creating its own, so closing it through
		// either button closes and disposes that shell.
		this.shell = parent;
		this.shell.setLayout(new GridLayout());
		this.shell.setText("Select SDK to use");		
		
		Image image = SWTResourceManager.getImage(ResultsDialog.class, "/icons/brand_16.png");
		this.shell.setImage(image);		
		
		this.shell.setMinimumSize(600, 250);
	}	
	/**
	 * 	Builds the dialog contents and opens it centered on the primary monitor
	 * @return the shell
	 */
	public Shell open(){
		createLabel();
		createTable();
		createControlButtons();
		
		// Packing must come before reading the bounds, so the centering below uses the shell's
		// final size.
		this.shell.pack();
		
		Monitor primary = this.shell.getDisplay().getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = this.shell.getBounds();		
		// Example: a primary monitor at x 0 and 1920 wide with a 600-wide shell gives x = 0 +
		// (1920 - 600) / 2 = 660; a shell wider than the monitor gives a negative offset.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;
		
		this.shell.setLocation(x, y);
		this.shell.open();		
		
		return this.shell;
	}
	/**
	 * 	Creates a composite with label
	 */
	private void createLabel(){
		Composite topComposite = new Composite(this.shell, SWT.NONE);
		topComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		topComposite.setLayout(new GridLayout());
		
		Label text = new Label(topComposite, SWT.NONE);
		StringBuilder sb = new StringBuilder();
		sb.append("The following SDKs have been found under ");
		sb.append(this.searchPath);
		sb.append(".\n");
		sb.append(" Select SDK to use:\n");		
		
		text.setText(sb.toString());
	}
	/**
	 * 	Creates a composite with table
	 */
	private void createTable(){
		Composite tableComposite = new Composite(this.shell, SWT.NONE);
		tableComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		tableComposite.setLayout(new GridLayout());
		
		// SWT.SINGLE allows at most one selected row, which is why associateSdk reads only index 0
		// of the selection.
		this.table = new Table(tableComposite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		this.table.setHeaderVisible(true);
		this.table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));		
		
		TableColumn tableColumn0 = new TableColumn(this.table, SWT.NULL);
	    tableColumn0.setText("SDK Path");
	    tableColumn0.setWidth(550);
	    
	    TableItem tableItem;	    	    
	    
	    for (SdkItem sdk : sdkList) {
			
	    	tableItem = new TableItem(this.table, SWT.NULL);
	    	// Column 0 holds the raw path, and associateSdk reads it back from the same column, so
	    	// this text is exactly the value the dialog returns.
	    	tableItem.setText(0, sdk.getPath());
		}
	    
	    this.table.addSelectionListener(
	    		new SelectionAdapter() {
	    			// Default selection fires on a double-click or Enter on a row, giving a
	    			// shortcut to the same path as the first button.
	    			public void widgetDefaultSelected(SelectionEvent event) {
	    				associateSdk();
	    			}});	    
	}
	/**
	 * 	Stores the selected SDK path and closes the dialog
	 */
	private void associateSdk(){
		// With nothing selected, an error box appears and the shell stays open, so the user can
		// pick again without reopening the dialog.
		if (this.table.getSelectionCount() <= 0) {
			MessageBox dialog = new MessageBox(this.shell, SWT.ICON_ERROR | SWT.OK);
			dialog.setText("Error");
			dialog.setMessage("Select SDK");
			dialog.open();
		}
		else {
			TableItem item = this.table.getSelection()[0];			
			this.selectedSdkPathToUse = item.getText(0);
			this.shell.close();
		}
	}
	/**
	 * 	Creates the "Use this SDK" and "Cancel" buttons
	 */
	private void createControlButtons(){
		Composite composite = new Composite(this.shell, SWT.NULL);
		GridLayout gridLayout = new GridLayout(3, false);
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		
		Button buttonOK = new Button(composite, 1);
		buttonOK.setText("Use this SDK");
		buttonOK.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		
		buttonOK.addSelectionListener(				
				  new SelectionAdapter() {				    
				  public void widgetSelected(SelectionEvent event) {					 
					  associateSdk();
				  }});
				
		Button buttonCancel = new Button(composite, 1);		
		buttonCancel.setText("Cancel");
		buttonCancel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false));
		
		buttonCancel.addSelectionListener(
				  new SelectionAdapter() {				    
				  public void widgetSelected(SelectionEvent event) {					 
					  // Closing here leaves selectedSdkPathToUse unset, which callers see as null.
					  shell.close();
				  }});
		
		/** Cancel is the default button */
		this.shell.setDefaultButton(buttonCancel);
	}
	/**
	 * 	Returns the selected SDK to use
	 * @return the selected SDK
	 */
	public String getSelectedSdkPathToUse(){		
		// Only a plain field is read, so this stays valid after the shell has been disposed.
		return this.selectedSdkPathToUse;
	}
}
