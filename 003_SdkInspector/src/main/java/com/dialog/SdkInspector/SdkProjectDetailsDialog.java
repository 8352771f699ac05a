/*
 * Builds and shows a modal SWT window describing one project: its name, path, product families,
 * devices, type, IDE, toolchains and build configurations, with the configurations fetched for the
 * family chosen by the caller. The constructor resolves the chosen device name to a Device object
 * and creates the shell; open() must then be called to fill the shell, pack it and center it on
 * the primary monitor. The "Open in IDE" button goes through openInIDE either to a sortable table
 * of build configurations or straight to a confirmation window. Confirming stores the chosen
 * configuration on the project and closes the confirmation, this dialog and the parent shell given
 * to the constructor. The sort state in lastSortColumn is a single field shared by every table
 * this instance creates.
 */
package com.dialog.SdkInspector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class SdkProjectDetailsDialog {
	
	/**
	 * This dialog's own window, created in the constructor; it is closed by its Close button and
	 * also by OK in any confirmation window opened from it.
	 */
	Shell shell;
	/**
	 * The parent shell given to the constructor; the OK button of a confirmation window closes it
	 * after closing this dialog.
	 */
	Shell SdkInspectorMainShell;
	SdkProject project;
	
	/**
	 * Orders rows of cell texts by one column using String.compareTo, which is case-sensitive, so
	 * "Zeta" sorts before "alpha"; sort relies on it and never on the other columns.
	 */
	private class RowComparator implements Comparator<String[]> {
        private int column;
        public RowComparator(int col) {
            column = col;
        }
        public int compare(String[] row1, String[] row2) {
            return row1[column].compareTo(row2[column]);
        }
    }
	
	/**
	 * The constructor overwrites both; a null device name would throw in the constructor's
	 * equalsIgnoreCase call.
	 */
	String selectedFamily="";
	String selectedDevice="";
	/**
	 * Stays null when the device name is empty, is "ALL" in any case, or matches no supported
	 * device; null makes every build configuration show as a link.
	 */
	Device selectedDeviceObj=null;
	
	public SdkProjectDetailsDialog(Shell parent, SdkProject pr, String selectedFamily, String selectedDevice) {	
		SdkInspectorMainShell=parent;
		project=pr;
		this.selectedFamily=selectedFamily;
		this.selectedDevice=selectedDevice;
		// The sentinel names are compared ignoring case, but device names must match exactly, and
		// the first device with that name wins.
		if(!this.selectedDevice.equalsIgnoreCase("") && !this.selectedDevice.equalsIgnoreCase("ALL")) {
			ArrayList<Device> devList = project.getSupportedDevices();
			for(Device d:devList) {
				if(d.getName().equals(selectedDevice)) {
					selectedDeviceObj=d;
					break;
				}
			}
		}
				
		// Primary modal, so the parent shell takes no input while this window is open.
		shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
		shell.setLayout(new GridLayout());
		shell.setText("Details of project "+pr.getName());		
	}
	

	/**
	 * Adds a centered row holding only a Close button, made the default button so Enter closes the
	 * window; it must run after createTextWidgets so the row lies below the details.
	 */
	private void createControlButtons() {		
		Composite composite = new Composite(shell, SWT.NONE); 
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		composite.setLayoutData(gridData); 
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		Button closeButton = new Button(composite,SWT.PUSH);		
		closeButton.setText("Close");
		closeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		shell.setDefaultButton(closeButton);		
	}
	
	/**
	 * Widgets must exist before pack computes the size, and pack must run before getBounds so
	 * centering uses the real size. Example: a 1920x1080 monitor at 0,0 and an 800x600 shell give
	 * x=560, y=240. Returns as soon as the shell is shown, without waiting for it to close.
	 */
	public Shell open() {
		createTextWidgets();
		createControlButtons();
		shell.pack();
		Monitor primary = shell.getDisplay().getPrimaryMonitor();
	    Rectangle bounds = primary.getBounds();
	    Rectangle rect = shell.getBounds();
	    int x = bounds.x + (bounds.width - rect.width) / 2;
	    int y = bounds.y + (bounds.height - rect.height) / 2;
	    shell.setLocation(x, y);
		shell.open();
		return shell;
	}
	
	
	/**
	 * Lays out label/value pairs in a two-column grid, so every row must add exactly two children;
	 * empty labels fill the left cell wherever a row has no caption. The bcList fetched here is
	 * also captured by the "Open in IDE" handler.
	 */
	private void createTextWidgets() {
		ArrayList<BuildConfiguration> bcList = project.getSupportedBuildConfigurations(selectedFamily);		
				
		Composite composite = new Composite(shell, SWT.NONE);
		GridData compositeData = new GridData();
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
		composite.setLayoutData(compositeData);
		
		Label projectNameStr = new Label(composite, SWT.RIGHT);
		projectNameStr.setText("Name");		
		Label projectNameVal = new Label(composite, SWT.LEFT | SWT.WRAP);
		projectNameVal.setText(project.getName());
		
		GridData pathData = new GridData(SWT.FILL, SWT.TOP, false, false);
		Label projectFullPathStr = new Label(composite, SWT.LEFT);
		projectFullPathStr.setText("Full path:");
		projectFullPathStr.setLayoutData(pathData);
		Label projectFullPathVal = new Label(composite, SWT.LEFT | SWT.WRAP);
		projectFullPathVal.setText(project.getProjectParentDir());		
		GridData labelData = new GridData();
		labelData.widthHint = 700;  //Limit the label width and wrap the text
		projectFullPathVal.setLayoutData(labelData);
		// An empty left cell, so the button row lands in the value column under the path.
		Label openDirStr = new Label(composite, SWT.RIGHT);
		openDirStr.setText("");
		Composite buttonComposite = new Composite(composite, SWT.NONE);
		buttonComposite.setLayout(new RowLayout());
		Button openDirButton = new Button(buttonComposite, SWT.PUSH);
		openDirButton.setText("Open in file explorer");		
		openDirButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				// Hands the directory path to the operating system's associated program.
				Program.launch(project.getProjectParentDir());
			}
		});
		Button openInIdeButton = new Button(buttonComposite, SWT.PUSH);
		openInIdeButton.setText("Open in IDE");		
		// This dialog's shell becomes the parent of the table or confirmation window that
		// openInIDE opens.
		openInIdeButton.addListener(SWT.Selection,
	            event -> openInIDE(shell,bcList));
		
		Label projectFamilyStr = new Label(composite, SWT.RIGHT);
		projectFamilyStr.setText("Product Families:");		
		Composite familyComposite = new Composite(composite, SWT.NONE);
		familyComposite.setLayout(new FillLayout());
		ArrayList<ProductFamily> pfList = project.getSupportedProductFamilies();		
		
		// Each family becomes a Link in a FillLayout row; two trailing spaces separate the names,
		// one family name is shown with a fixed replacement text, and an empty list shows "-".
		if(pfList.size()>0) {
			for(int i=0;i<pfList.size();i++) {
				ProductFamily pf = pfList.get(i);				
				Link link = new Link(familyComposite, SWT.NONE);
				if(pf.getName().equalsIgnoreCase("DA1458x")) {
					link.setText("DA14580/581/583  ");
				}else {
					link.setText(pf.getName()+"  ");
				}
			}
		}else {
			Link link = new Link(familyComposite, SWT.NONE);
			link.setText("-");
		}		
		
		GridData devData = new GridData(SWT.FILL, SWT.TOP, false, false);
		Label projectDevStr = new Label(composite, SWT.LEFT);
		projectDevStr.setText("Devices:");	
		projectDevStr.setLayoutData(devData);
		Label projectDevVal = new Label(composite, SWT.LEFT);
		// The project builds this text from the fetched configurations and the device object,
		// which may be null.
		projectDevVal.setText(project.getSupportedDevicesByBuildConf(bcList,selectedDeviceObj));
		projectDevVal.setLayoutData(devData);
		

		Label projectTypeStr = new Label(composite, SWT.RIGHT);
		projectTypeStr.setText("Type:");		
		Label projectTypeVal = new Label(composite, SWT.LEFT);
		projectTypeVal.setText(project.getProjectType());
		
		Label projectIdeStr = new Label(composite, SWT.RIGHT);
		projectIdeStr.setText("IDE:");		
		Label projectIdeVal = new Label(composite, SWT.LEFT);
		projectIdeVal.setText(project.getProjectIde());
		
		// Toolchains appear only for an SdkProjectEclipse with at least one configuration. A value
		// is the special name when non-empty, else the plain name, plus the path in brackets when
		// non-empty: name "gcc" with path "/opt/tc" gives "gcc[/opt/tc]". Configurations without a
		// toolchain are skipped, and equal values are shown once.
		if (project instanceof SdkProjectEclipse && !bcList.isEmpty()) {
			GridData tcData = new GridData(SWT.FILL, SWT.TOP, false, false);
			Label tcsStr = new Label(composite, SWT.LEFT);
			tcsStr.setText("Toolchains:");
			tcsStr.setLayoutData(tcData);
			
			ArrayList<String> tcValues = new ArrayList<String>();
			for(int i=0;i<bcList.size();i++) {
				BuildConfiguration bc = bcList.get(i);
				if (bc.getToolchain() != null) {
					String tclabelValue = "";
					if(bc.getToolchain().getSpecialName().length()>0) {
						tclabelValue = bc.getToolchain().getSpecialName();
					} else {
						tclabelValue = bc.getToolchain().getName();
					}
					if(bc.getToolchain().getPath().length()>0) {
						tclabelValue+="["+bc.getToolchain().getPath()+"]";
					}
					
					if(!tcValues.contains(tclabelValue)) {
						// Rows after the first need an empty left cell so the value stays in the
						// right column.
						if(i>0) {
							Label blankStr = new Label(composite, SWT.RIGHT);
							blankStr.setText("");
						}
						
						GridData tclabelData = new GridData();
						tclabelData.widthHint = 700;  //Limit the label width and wrap the text
						Label tclabel = new Label(composite, SWT.WRAP);
						tclabel.setLayoutData(tclabelData);
						tclabel.setText(tclabelValue);
						
						tcValues.add(tclabelValue);
					}
				}
			}			
		}
		
		// One row per configuration, each after the first preceded by an empty left cell. With no
		// configurations the caption has no value cell beside it.
		GridData bcData = new GridData(SWT.FILL, SWT.TOP, false, false);
		Label buildConfStr = new Label(composite, SWT.LEFT);
		buildConfStr.setText("Build configurations:");
		buildConfStr.setLayoutData(bcData);
		for(int i=0;i<bcList.size();i++) {
			BuildConfiguration bc =bcList.get(i);
			if(i>0) {
				Label blankStr = new Label(composite, SWT.RIGHT);
				blankStr.setText("");		
			}			
									
			GridData linkData = new GridData();
			linkData.widthHint = 700;  //Limit the label width and wrap the text
			// With a device selected, a configuration becomes a Link only if its name and
			// description contain one of the device's patterns, and the first matching pattern
			// stops the search; otherwise it is a plain Label. Example: pattern "abc" and text
			// "cfg_abc - debug" give a link. For SdkProjectIar the IAR project name is put in
			// front.
			if(selectedDeviceObj!=null) {
				ArrayList<String> devPatAr = selectedDeviceObj.getPatterns();
				boolean found =false;
				for(String devPat:devPatAr) {
					if(bc.getNameAndDescription().contains(devPat)) {
						found=true;
						Link link = new Link(composite, SWT.WRAP);
						link.setLayoutData(linkData);
						if(project instanceof SdkProjectIar) {
							link.setText(bc.getIarProjectName()+" - "+bc.getNameAndDescription());
						}else {
							link.setText(bc.getNameAndDescription());
						}
						link.setToolTipText(bc.getDescription());
						break;
					}
				}				
				if(!found) {
					Label bcLabel = new Label(composite, SWT.WRAP);
					bcLabel.setLayoutData(linkData);
					bcLabel.setText(bc.getNameAndDescription());
					bcLabel.setToolTipText(bc.getDescription());
				}				
			}else {
				Link link = new Link(composite, SWT.WRAP);
				link.setLayoutData(linkData);
				if(project instanceof SdkProjectIar) {
					link.setText(bc.getIarProjectName()+" - "+bc.getNameAndDescription());
				}else {
					link.setText(bc.getNameAndDescription());
				}
				link.setToolTipText(bc.getDescription());
			}
		}		
	}
	
	/**
	 * A null or empty list only shows an error. The IDE name, compared ignoring case, picks the
	 * path: two IDEs get the selection table, while the third goes straight to confirmation for
	 * the first configuration only. Any other IDE name does nothing.
	 */
	private void openInIDE(Shell parent, ArrayList<BuildConfiguration> list) {
		if(list!=null && list.size()>0) {
			if(project.getProjectIde().equalsIgnoreCase("Eclipse")) {
				openBuildConfigurationsTable(parent, list);
			}else if(project.getProjectIde().equalsIgnoreCase("uVision")) {
				openBuildConfigurationsTable(parent, list);
			}else if(project.getProjectIde().equalsIgnoreCase("IAR")) {	
				openBuildConfigurationInIDE(parent,list.get(0));
			}
		}else {
			new ErrorMessageDialog("No build configurtations found!").open(parent);
		}		
	}
	
	
	/**
	 * Opens a resizable window listing the configurations in a Name/Description table. The window
	 * icon is loaded from a resource beside the SdkInspector class. A double click or Enter on a
	 * row, the pop-up menu and the Open in IDE button all lead to the confirmation window.
	 */
	private void openBuildConfigurationsTable(Shell parent, ArrayList<BuildConfiguration> list) {
		final Shell sh = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.RESIZE);
		sh.setLayout(new GridLayout());		
		sh.setText("Select build configuration");
		Image image = new org.eclipse.swt.graphics.Image(sh.getDisplay(), SdkInspector.class.getResourceAsStream("brand_16.png"));
		sh.setImage(image);
		
		GridData gd_table = new GridData(SWT.FILL, SWT.TOP, true, true);
		final Table table = new Table(sh, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLayoutData(gd_table);
		table.setMenu(createPopUpMenu(sh, table, list));
					
		table.addSelectionListener(new SelectionAdapter() {
            // Fires on a double click or Enter on a row; the row's data holds its
            // BuildConfiguration.
            public void widgetDefaultSelected(SelectionEvent e) {
                TableItem[] items = table.getSelection();
                if (items.length > 0) {
                    openBuildConfigurationInIDE(sh,(BuildConfiguration) table.getSelection()[0].getData());
                }
            }
        });
		
		TableColumn column = new TableColumn(table, SWT.NONE);
		column.setText("Name");
		column.setWidth(200);		
		// Clicking a header sorts by that column; see sort for how direction alternates.
		column.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) { 
                sort(0,table);
            }
        });
		column = new TableColumn(table, SWT.NONE);
		column.setText("Description");
		column.setWidth(400);		
		column.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) { 
                sort(1,table);
            }
        });
		
		// Each row holds its configuration, which sorting moves with the row's texts. The selection
		// lookups in the listeners read it from the selected row.
		for (BuildConfiguration config : list) {
			TableItem item = new TableItem(table, SWT.NONE);
            item.setText(0, config.getName());
            item.setText(1, config.getDescription());
            item.setData(config);
        }
		
		// Added after the table so the buttons sit below it; packing and centering then follow the
		// same steps as open().
		createControlButtonsBcTable(sh, table, list);
		sh.pack(); 
		Monitor primary = sh.getDisplay().getPrimaryMonitor();
	    Rectangle bounds = primary.getBounds();
	    Rectangle rect = sh.getBounds();
	    int x = bounds.x + (bounds.width - rect.width) / 2;
	    int y = bounds.y + (bounds.height - rect.height) / 2;
	    sh.setLocation(x, y);
		sh.open();
	}	
	
	/**
	 * Builds a pop-up menu with one item. Its menuShown handler reads items[0], so it depends on
	 * "Open in IDE" being the first item, and enables it only while a row is selected.
	 */
	private Menu createPopUpMenu(Shell parent, Table table, ArrayList<BuildConfiguration> list) {		
		Menu popUpMenu = new Menu(parent, SWT.POP_UP);		
		popUpMenu.addMenuListener(new MenuAdapter() {
			public void menuShown(MenuEvent e) {
				Menu menu = (Menu) e.widget;
				MenuItem[] items = menu.getItems();
				int count = table.getSelectionCount();
				items[0].setEnabled(count != 0);			
			}
		});		
		MenuItem item = new MenuItem(popUpMenu, SWT.PUSH);
		item.setText("Open in IDE");
		item.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TableItem[] items = table.getSelection();
				if (items.length == 0) {
					return;
				} else {
					openBuildConfigurationInIDE(parent,(BuildConfiguration) table.getSelection()[0].getData());
				}				
			}
		});
		return popUpMenu;
	}
	
	/**
	 * Opens a confirmation window for one configuration. A project reporting the first IDE name
	 * must be an SdkProjectEclipse for the cast to succeed. If it is not imported in the
	 * workspace, the window shows instructions and only an OK button. For an unrecognised IDE name
	 * the label stays empty and no buttons are added.
	 */
	private void openBuildConfigurationInIDE(Shell parent, BuildConfiguration bc) {
		final Shell sh = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL);
		sh.setLayout(new GridLayout());		
		sh.setText("Confirm open in IDE");
		Label lab = new Label(sh, SWT.NONE); 
		if(project.getProjectIde().equalsIgnoreCase("Eclipse")) {
			if(((SdkProjectEclipse)project).isImportedInWorkspace()) {
				lab.setText("Open project "+project.getName()+" in Eclipse ?");
				createControlButtonsOpenBuildConf(sh, bc);
			}else {
				lab.setText("Project "+project.getName() + " is not yet imported in workspace\nUse the Browse button under Software resources to import project "+project.getName()+".");
				createControlButtonsError(sh, bc);
			}			
		}else if(project.getProjectIde().equalsIgnoreCase("uVision")) {			
			lab.setText("Open project "+project.getName()+" in uVision Keil IDE ?");
			createControlButtonsOpenBuildConf(sh, bc);			
		}else if(project.getProjectIde().equalsIgnoreCase("IAR")) {			
			lab.setText("Open project "+project.getName()+" in IAR Embedded Workbench ?");	
			createControlButtonsOpenBuildConf(sh, bc);
		}
		
		sh.pack(); 
		Monitor primary = sh.getDisplay().getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
	    Rectangle rect = sh.getBounds();
	    int x = bounds.x + (bounds.width - rect.width) / 2;
	    int y = bounds.y + (bounds.height - rect.height) / 2;
	    sh.setLocation(x, y);
		sh.open();
	}
	
	/**
	 * Opens a table of (pattern, value) rows for one product family, gathered from the project's
	 * matched build configurations and then its matched files. Map keys are matched by family name
	 * ignoring case, so every key with that name contributes. Row order follows HashMap iteration,
	 * and the rows carry no data, so sorting writes null data back.
	 */
	private void showProductFamilyMatches(Shell parent, ProductFamily pf) {	
		System.out.println("showProductFamilyMatches");
		final Shell sh = new Shell(parent, SWT.DIALOG_TRIM | SWT.PRIMARY_MODAL | SWT.RESIZE);
		sh.setLayout(new GridLayout());		
		
		ArrayList<String[]> arList = new ArrayList<String[]>();
		Iterator<ProductFamily> iterator = project.getBuildConfigurationsMatched().keySet().iterator();
		while(iterator.hasNext()) {
			ProductFamily pfm = iterator.next();
			if(pfm.getName().equalsIgnoreCase(pf.getName())) {
				HashMap<String,ArrayList<BuildConfiguration>> map = project.getBuildConfigurationsMatched().get(pfm);
				
				for(String pattern:map.keySet()) {
					ArrayList<BuildConfiguration> bcList=map.get(pattern);
					for(BuildConfiguration bc:bcList) {
						String [] data= new String [2];
						data[0]=pattern;
						// A configuration with a description shows as "name - description",
						// otherwise just the name.
						if(bc.getDescription().length()>0) {
							data[1]=bc.getName()+" - "+bc.getDescription();
						}else {
							data[1]=bc.getName();
						}					
						arList.add(data);
					}
				}
			}
		}
		
		iterator = project.getFilesMatched().keySet().iterator();
		while(iterator.hasNext()) {
			ProductFamily pfm = iterator.next();
			if(pfm.getName().equalsIgnoreCase(pf.getName())) {
				HashMap<String,ArrayList<String>> map = project.getFilesMatched().get(pfm);
				for(String pattern:map.keySet()) {
					ArrayList<String> fileList=map.get(pattern);
					for(String file:fileList) {
						String [] data= new String [2];
						data[0]=pattern;					
						data[1]=file;
						arList.add(data);
					}
				}
			}
		}
		
		GridData gd_table = new GridData(SWT.FILL, SWT.TOP, true, true);
		final Table table = new Table(sh, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLayoutData(gd_table);
					
		TableColumn column = new TableColumn(table, SWT.NONE);
		column.setText("pattern");
		column.setWidth(200);		
		column.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) { 
                sort(0,table);
            }
        });
		column = new TableColumn(table, SWT.NONE);
		column.setText("value");
		column.setWidth(400);		
		column.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) { 
                sort(1,table);
            }
        });
		
		for (String[] row : arList) {
			TableItem item = new TableItem(table, SWT.NONE);
            item.setText(0, row[0]);
            item.setText(1, row[1]);
        }
		
		createControlButtonsProductFamilyMatches(sh);
		sh.pack(); 
		Monitor primary = sh.getDisplay().getPrimaryMonitor();
	    Rectangle bounds = primary.getBounds();
	    Rectangle rect = sh.getBounds();
	    int x = bounds.x + (bounds.width - rect.width) / 2;
	    int y = bounds.y + (bounds.height - rect.height) / 2;
	    sh.setLocation(x, y);
		sh.open();
	}
	
	
	/**
	 * OK stores the chosen configuration on the project before closing anything. It then closes
	 * the confirmation, this dialog and the main shell. Cancel closes only the confirmation
	 * window, leaving the table and this dialog open.
	 */
	public void createControlButtonsOpenBuildConf(Shell parent, BuildConfiguration bc) {		
		Composite composite = new Composite(parent, SWT.NONE); 
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));  
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
				
		Button okButton = new Button(composite, SWT.PUSH);		
		okButton.setText("   OK   ");
		okButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				project.setBuildConfigurationToOpenInIDE(bc);
				parent.close(); 
				shell.close();	
				SdkInspectorMainShell.close();
			}
		});
		
		Button cancelButton = new Button(composite, SWT.PUSH);
		cancelButton.setText("Cancel");
		cancelButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				parent.close();
			}
		});		
		parent.setDefaultButton(okButton);			
	}
	
	/**
	 * A single OK button, also the default button, that only closes the window it belongs to.
	 */
	public void createControlButtonsError(Shell parent, BuildConfiguration bc) {		
		Composite composite = new Composite(parent, SWT.NONE); 
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));  
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
				
		Button okButton = new Button(composite, SWT.PUSH);		
		okButton.setText("OK");
		okButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				parent.close();
			}
		});				
		parent.setDefaultButton(okButton);			
	}
	
	/**
	 * Same single closing OK button for the family-matches window.
	 */
	private void createControlButtonsProductFamilyMatches(Shell parent) {		
		Composite composite = new Composite(parent, SWT.NONE); 
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));  
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
				
		Button okButton = new Button(composite, SWT.PUSH);		
		okButton.setText("OK");
		okButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				parent.close();
			}
		});				
		parent.setDefaultButton(okButton);			
	}
	
	/**
	 * Open in IDE needs a selected row, otherwise it shows an error message. Close is the default
	 * button, so Enter on a focused button closes the table window rather than opening a
	 * configuration.
	 */
	private void createControlButtonsBcTable(Shell parent, Table table, ArrayList<BuildConfiguration> list) {		
		Composite composite = new Composite(parent, SWT.NONE); 
		composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));  
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		composite.setLayout(layout);
				
		Button openInIDEButton = new Button(composite, SWT.PUSH);		
		openInIDEButton.setText("Open in IDE");
		openInIDEButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				if(table.getSelectionCount()>0) {
					openBuildConfigurationInIDE(parent,(BuildConfiguration) table.getSelection()[0].getData());
				}else {
					new ErrorMessageDialog("Select build configurtation").open(parent);
				}
			}
		});	
		
		Button okButton = new Button(composite, SWT.PUSH);		
		okButton.setText("Close");
		okButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {	
				parent.close();
			}
		});				
		parent.setDefaultButton(okButton);			
	}
	
	/**
	 * -1 means the last click sorted nothing or ended with a reversal. It is one field for all
	 * tables this instance opens, so a click on column 0 in one table after a first click on
	 * column 0 in another writes that table in reverse order.
	 */
	private int lastSortColumn = -1;
	/**
	 * Rows are reordered by rewriting each item's cell texts and data; the TableItem objects keep
	 * their positions. A first click on a column sorts ascending and sets SWT.DOWN. A second click on
	 * the same column writes the rows in reverse and resets the state, so a third click sorts
	 * ascending again.
	 */
	private void sort(int column, Table table) {
		// Tables with zero or one row are left as they are, and the sort state does not change.
		if (table.getItemCount() <= 1) return;
		TableItem[] items = table.getItems();		
		String[][] data = new String[items.length][table.getColumnCount()];
		// The data of each row, found again by its row of texts after the sort.
		IdentityHashMap<String[], Object> rowData = new IdentityHashMap<String[], Object>();
		for (int i = 0; i < items.length; i++) {
			for(int j=0; j<table.getColumnCount(); j++) {
				data[i][j]=items[i].getText(j);
			}    
			rowData.put(data[i], items[i].getData());
		}		
		// Arrays.sort on objects is stable, so rows with equal keys keep their current order.
		Arrays.sort(data, new RowComparator(column));		
		// Example: rows c, a, b; the first click on column 0 writes a, b, c with SWT.DOWN and sets
		// lastSortColumn to 0. The next click re-reads a, b, c, sorts it and writes c, b, a with
		// SWT.UP, then resets to -1.
		if (lastSortColumn != column) {
			table.setSortColumn(table.getColumn(column));
			table.setSortDirection(SWT.DOWN);
			for (int i = 0; i < data.length; i++) {
				for(int col=0; col<data[i].length; col++) {
					items[i].setText(col, data[i][col]);
				}				
				items[i].setData(rowData.get(data[i]));
	        }
			lastSortColumn=column;
			return;
		}
		table.setSortDirection(SWT.UP);
		// j walks the sorted rows from the end while i walks the items from the start, so items
		// receive the rows in reverse order.
		int j=data.length-1;
		for (int i = 0; i < data.length; i++) {
			for(int col=0; col<data[i].length; col++) {
				items[i].setText(col, data[j][col]);
			}
			items[i].setData(rowData.get(data[j]));
			j--;
        }	 		
		lastSortColumn = -1;
	}
}
