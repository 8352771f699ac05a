/*
 * Lets the user either point to an existing install of a tool or have it downloaded and installed,
 * then records the chosen folder. createControl builds three stacked sections inside a vertical
 * scroller: download controls, an official-page link, and a folder picker. All three start hidden
 * and excluded from layout, and initComponents then fills the header from the tools configuration
 * and wires every listener. The two radio buttons pick which section shows. Downloads run on a
 * worker thread that passes every widget update to the UI thread. A verified folder is saved to
 * the preference file, the preference store and two string variables before the page is marked
 * complete.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.perspectives.WelcomeView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Completion is driven by the inherited pathIsValid flag, which is set after each folder check and
 * then passed to setPageComplete.
 */
public class SystemViewPage extends CustomPage{


	/**
	 * Besides naming the page, this value is the tool id looked up in the tools configuration, in
	 * the per-OS executable-name table and in the download, install and search helpers, so
	 * changing it breaks every one of those lookups.
	 */
	private static final String pageName = "segger_systemview";
	private static final String toolName = "Segger SystemView";
	private static final String title = "Segger SystemView installation";
	/**
	 * Starts with a period because it is shown either on its own or appended right after the
	 * failure text and version in the download failure handler.
	 */
	private final String downloadFailedMsg=". Please visit the following url in order to download and install this tool. Latest version is preferred. Then specify the installation folder.";
	
	private static final ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png");
	
	private Text installationPath;
	private Button browseButton;
	private Button downloadButton;
	private Label toolNameVersionLabel;
	private Label browseStatusLabel;
	private Label browseVerificationLabel;
	/**
	 * Holds the last cursor created for the wizard shell; a download disposes the previous one
	 * before making a wait cursor.
	 */
	private Cursor cursor;
	
	
	private Composite downloadComposite;
	private Label downloadVerificationLabel;
	private Label downloadStatusLabel;
	
	private Button isInstalledRadio;
	private Button downloadRadio;
	private Composite composite;
	private ScrolledComposite scroller;
	/**
	 * The GridData objects of the three sections are kept as fields so the listeners can flip
	 * their exclude flags and apply them again.
	 */
	private GridData gd_downloadComposite;
	
	/**
	 * Static, so it is shared by every instance of this page; getPreviousPage returns null while
	 * it is true, and the download thread sets it back to false after an installer run.
	 */
	private static boolean isDownloading=false;
	private Link officialDownloadPage;
	private Label visitOfficialLabel;
	private Composite officialPageComposite;
	private Composite fileSelectComposite;
	private GridData gd_officialPageComposite;
	private GridData gd_fileSelectComposite;
	
	
	
	/**
	 * Uses the fixed page name, title and image; only canSkipTool varies.
	 */
	public SystemViewPage( boolean canSkipTool) {
		this( pageName, title, titleImage, canSkipTool );
	}
	
	protected SystemViewPage( String pageName, String title,
            ImageDescriptor titleImage,  boolean canSkipTool ) {
		super( pageName, title, titleImage, canSkipTool );
	}
	
	/**
	 * Folders scanned for an install, keyed by OS name and passed to the install and search
	 * helpers. The double-brace form creates anonymous subclasses of HashMap and ArrayList.
	 */
	private static HashMap<String, ArrayList<String>> searchPaths = new HashMap<String,ArrayList<String>>() {{
		put("windows", new ArrayList<String>(){{  
			add(new String("C:\\Program Files\\SEGGER"));
			add(new String("C:\\Program Files\\SEGGER_Tools"));
			add(new String("C:\\Program Files (x86)\\SEGGER"));
			add(new String("C:\\Program Files (x86)\\SEGGER_Tools"));
			add(new String("C:\\Program Files\\SEGGER_*"));
		}});
		put("linux", new ArrayList<String>(){{  
			add(new String("/opt/SEGGER"));
			add(new String("/opt/SEGGER_Tools"));
		}});
		put("osx", new ArrayList<String>(){{  
			add(new String("/opt/SEGGER"));
			add(new String("/opt/SEGGER_Tools"));
		}});
}};
/**
 * Depth passed to every folder verification and to installPkg; doInstall searches one level deeper
 * than this.
 */
public static int maxSearchDepth = 1;

	/**
	 * setControl is called first so the wizard owns the container. All widgets must exist before
	 * initComponents runs, because it reads the header label text and attaches listeners to the
	 * buttons.
	 */
	@Override
	public void createControl(Composite parent) {
	
		Composite container = new Composite( parent, SWT.NONE );
		setControl( container );

	    container.setLayout(new GridLayout(1, true));
	    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
	    container.setLayoutData(gd);
	  
	    toolNameVersionLabel = new Label(container, SWT.WRAP);
	    toolNameVersionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
	    // The two angle-bracket tokens are placeholders that initComponents replaces, so they must
	    // match the patterns used there exactly.
	    toolNameVersionLabel.setText("<toolName> version <version> could not be found.");
	    
	    Group group1 = new Group(container, SWT.NONE);
	    group1.setLayout(new FormLayout());

	    isInstalledRadio = new Button(group1, SWT.RADIO);
	    FormData fd_isInstalledRadio = new FormData();
	    fd_isInstalledRadio.left = new FormAttachment(0);
	    fd_isInstalledRadio.top = new FormAttachment(0);
	    isInstalledRadio.setLayoutData(fd_isInstalledRadio);
	    isInstalledRadio.setText("Required version is already installed"); //$NON-NLS-1$

	    downloadRadio = new Button(group1, SWT.RADIO);
	    FormData fd_downloadRadio = new FormData();
	    fd_downloadRadio.top = new FormAttachment(isInstalledRadio, 6);
	    fd_downloadRadio.left = new FormAttachment(isInstalledRadio, 0, SWT.LEFT);
	    downloadRadio.setLayoutData(fd_downloadRadio);
	    downloadRadio.setText("Download and install the required version"); //$NON-NLS-1$

	    // Only vertical scrolling is allowed; expandHorizontal makes the content follow the
	    // scroller's width, so wrapped labels rewrap instead of scrolling sideways.
	    scroller = new ScrolledComposite(container, SWT.V_SCROLL);
	    scroller.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	    scroller.setExpandHorizontal(true);
	    scroller.setExpandVertical(true);
	    composite = new Composite(scroller, SWT.NONE);
	    scroller.setContent(composite);
	    GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1);
	    composite.setLayoutData(gd_composite);
	    composite.setLayout(new GridLayout(1, false));
	  
	    downloadComposite = new Composite(composite, SWT.NONE);
	    downloadComposite.setLayout(new GridLayout(3, false));
	    gd_downloadComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
	    // The exclude flag removes the section's space from the grid, while the setVisible(false)
	    // call in initComponents hides it. Both are needed, or an empty gap or a stray widget
	    // remains.
	    gd_downloadComposite.exclude = true;
	    downloadComposite.setLayoutData(gd_downloadComposite);
	   
	    downloadButton = new Button(downloadComposite, SWT.NONE);
	    GridData gd_downloadButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
	    gd_downloadButton.widthHint = 100;
	    downloadButton.setLayoutData(gd_downloadButton);
	    downloadButton.setText("Download");
	    
	    downloadVerificationLabel = new Label(downloadComposite, SWT.NONE);
	    GridData gd_downloadVerificationLabel = new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1);
	    gd_downloadVerificationLabel.widthHint = 50;
	    downloadVerificationLabel.setLayoutData(gd_downloadVerificationLabel);
	    
	    // Blank filler for the third column, so the status label below starts on a new row and
	    // spans all three columns.
	    new Label(downloadComposite, SWT.NONE);
	    
	    downloadStatusLabel = new Label(downloadComposite, SWT.WRAP);
	    downloadStatusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
	    
	    officialPageComposite = new Composite(composite, SWT.NONE);
	    officialPageComposite.setLayout(new GridLayout(1, false));
	    gd_officialPageComposite = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
	    gd_officialPageComposite .exclude = true;
	    officialPageComposite.setLayoutData(gd_officialPageComposite );
	    
	    visitOfficialLabel = new Label(officialPageComposite, SWT.WRAP);
	    GridData gd_vof= new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
	    visitOfficialLabel.setLayoutData(gd_vof);
	    visitOfficialLabel.setText(downloadFailedMsg);
	    
	    officialDownloadPage = new Link(officialPageComposite, SWT.NONE);
	    officialDownloadPage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
	    
	    fileSelectComposite= new Composite(composite, SWT.NONE);
	    fileSelectComposite.setLayout(new GridLayout(3, false));
	    gd_fileSelectComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
	    gd_fileSelectComposite.exclude = true;
	    fileSelectComposite.setLayoutData(gd_fileSelectComposite);
	
	    Label lblPleaseSpecifyThe = new Label(fileSelectComposite, SWT.NONE);
	    lblPleaseSpecifyThe.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
	    lblPleaseSpecifyThe.setText("Please specify the installation folder:");
	
	    installationPath = new Text(fileSelectComposite, SWT.BORDER);
	    installationPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
	            
	    browseButton = new Button(fileSelectComposite, SWT.NONE);
	    GridData gd_browseButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
	    gd_browseButton.widthHint = 100;
	    browseButton.setLayoutData(gd_browseButton);
	    browseButton.setText("Browse");
	
	    browseVerificationLabel = new Label(fileSelectComposite, SWT.NONE);
	    GridData gd_browseVerificationLabel = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
	    gd_browseVerificationLabel.widthHint = 50;
	    browseVerificationLabel.setLayoutData(gd_browseVerificationLabel);
	
	    
	    
	    browseStatusLabel = new Label(fileSelectComposite, SWT.WRAP);
	    browseStatusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
	    
	    
	    // On every resize, the wrap width of the link label is set 10 pixels below the client
	    // width and the minimum content height is recomputed. For example, a client width of 500
	    // gives a widthHint of 490, and the scrollbar appears once the content at that width is
	    // taller than the view.
	    scroller.addListener(SWT.Resize, event -> {
		    int width = scroller.getClientArea().width;
		    gd_vof.widthHint=width -10;
		    visitOfficialLabel.setLayoutData(gd_vof);
		    scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));
		});
	   
	    // The page stays incomplete until a browsed or downloaded folder passes verification.
	    setPageComplete( false );
	     
	    initComponents();
	    WidgetElement.setCSSClass(parent, "SDKToolInstaller");
	}
	
	/**
	 * Scans the tools configuration for the entry whose key equals pageName and returns element 1
	 * of its list as the version. Returns null when no entry matches, and callers that concatenate
	 * it would then insert the text null.
	 */
	private String getToolVersion() {

		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>>  requiredTools = WelcomeView.getXmlParser().getTools_config();
		Object[] keys = requiredTools.keySet().toArray();
		
		for ( int i=0; i< keys.length; i++ ) { 

			String toolId = (String)keys[i]; 
			
			if ( toolId.equals( pageName ) ) {

				ArrayList<Object> requiredToolInfo = requiredTools.get( toolId ); 
				String toolVersion = (String)requiredToolInfo.get(1);
		
				return toolVersion;
			}
		} //for loop
		
		return null;
	}
	
	
	/**
	 * Reads the matching configuration entry (index 0 is the name, 1 the version, 4 the official
	 * page) to fill the header, hides all sections, sets up the link and registers the radio,
	 * browse and download listeners.
	 */
	private void initComponents() {
		
		String officialUrl=null;
		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>>  requiredTools = WelcomeView.getXmlParser().getTools_config();
		Object[] keys = requiredTools.keySet().toArray();
		
		for ( int i=0; i< keys.length; i++ ) { 

			String toolId = (String)keys[i]; 
	
			
			if ( ! toolId.equals( pageName ) ) {
				continue;
			}
			
			
			ArrayList<Object> requiredToolInfo = requiredTools.get( toolId ); 

			String toolName = (String)requiredToolInfo.get(0);
			String toolVersion = (String)requiredToolInfo.get(1);
			String downloadUrl = (String)requiredToolInfo.get(2);

			officialUrl=(String)requiredToolInfo.get(4);
			
			
			
			String txt = toolNameVersionLabel.getText();
			// replaceAll treats the replacement as a pattern replacement, so a name or version
			// containing a dollar sign or backslash is read as a group reference or an escape, not
			// as literal text.
			txt = txt.replaceAll("<toolName>", toolName);
			txt = txt.replaceAll("<version>", toolVersion);
	 		
			toolNameVersionLabel.setText( txt );
			
			// Stops at the first match; map keys are unique, so there is at most one match anyway.
			break;
		} //for loop
		
		
		// Together with the exclude flags set in createControl, this leaves nothing below the
		// radios until the user picks an option.
		officialPageComposite.setVisible(false);
		downloadComposite.setVisible(false);
		fileSelectComposite.setVisible(false);
		
		
		// Captured by all the listeners below, so the page must already belong to a wizard when
		// this runs.
		IWizard wiz = getWizard();
		
		if(officialUrl==null) {
			//Fallback when no URL is configured
			officialUrl="https://www.segger.com/systemview.html";
		}
		// The URL is both the href and the visible text; in the selection event, e.text carries
		// the href.
		officialDownloadPage.setText("<a href=\""+officialUrl+"\">"+officialUrl+"</a>");
		
		officialDownloadPage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				String urlStr = e.text;
	            // Nothing opens when the helper returns null for the clicked text.
	            final URL url = CommonUtil.getUrlWithProtocol(urlStr);
	            if (url != null) {
	            	CommonUtil.openUrlInExternalBrowser(url);
	            }
			}
		});
		
		// Shows only the folder picker: clearStatus wipes the previous result, the exclude flags
		// are reapplied through setLayoutData, visibility is set, and the parent is laid out
		// again.
		isInstalledRadio.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				
			    clearStatus();
			    
				gd_fileSelectComposite.exclude = false;
				gd_downloadComposite.exclude = true;
				gd_officialPageComposite.exclude = true;
				
				officialPageComposite.setLayoutData(gd_officialPageComposite);
				downloadComposite.setLayoutData(gd_downloadComposite);
				fileSelectComposite.setLayoutData(gd_fileSelectComposite);
				
				officialPageComposite.setVisible(false);
				downloadComposite.setVisible(false);	
				fileSelectComposite.setVisible( true );
				
				
				int width = scroller.getClientArea().width;
				// The minimum scroll size is computed from the one visible section at the current
				// client width.
				scroller.setMinSize(fileSelectComposite.computeSize(width, SWT.DEFAULT));
				
				fileSelectComposite.getParent().layout(true);	
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	
		downloadRadio.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
			
			    clearStatus();
			    
				gd_fileSelectComposite.exclude = true;
				gd_downloadComposite.exclude = false;
				gd_officialPageComposite.exclude = true;
				
				officialPageComposite.setLayoutData(gd_officialPageComposite);
				downloadComposite.setLayoutData(gd_downloadComposite);
				fileSelectComposite.setLayoutData(gd_fileSelectComposite);
				
			
				officialPageComposite.setVisible(false);
				downloadComposite.setVisible(true);
				fileSelectComposite.setVisible( false );
				
				int width = scroller.getClientArea().width;
				scroller.setMinSize(downloadComposite.computeSize(width, SWT.DEFAULT));

				downloadComposite.getParent().layout(true);

			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});


		browseButton.addSelectionListener(new SelectionAdapter() {
		    
		    @SuppressWarnings("static-access")
			public void widgetSelected( SelectionEvent e1 ) {

		    	
		    	// Runs on the UI thread because this is a listener, so syncExec runs the block at
		    	// once; Next and Finish are disabled before the dialog opens.
		    	wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
				    @Override
					public void run() { 
				    	setPageComplete(false);
				    	wiz.getContainer().updateButtons();
				    }
				});
		    	
				DirectoryDialog directoryDialog = new DirectoryDialog(wiz.getContainer().getShell(), SWT.MULTI);
				directoryDialog.setFilterPath(CommonUtil.getSeggerBrowsePath());
				
				// open returns null on Cancel; nothing else changes, and the page stays incomplete
				// because of the step above.
				String dir = directoryDialog.open();
				if(dir!=null) {
					
					String osKey = CommonUtil.get_OS_String();
					// Needs an entry for the current OS key and this page; a missing OS entry
					// makes the chained get throw.
					String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
					// Index 0 of the result is read as the Boolean validity and index 1 as the
					// executable name that was found.
					Object[] r = CommonUtil.verifySelectedPath(dir, execNames,maxSearchDepth);
					pathIsValid=(Boolean) r[0];
					String execName=(String)r[1];
					Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;
					
					// Queued with asyncExec, so the widget update runs after this listener
					// returns.
					wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
					    @Override
						public void run() { 
					    	installationPath.setText(dir);
							browseVerificationLabel.setImage(img);

							if(!pathIsValid) {									
								browseStatusLabel.setText("Segger SystemView executable could not be found in folder "+dir);
																	
								//Force resize of scrolled composite
							    int width = scroller.getClientArea().width;
							    // Minimum height is the height of the link section plus the folder
							    // section plus 10. For example, 120 and 200 give 330, so the
							    // failure text stays reachable by scrolling.
							    Point upperCompSize = officialPageComposite.computeSize(width, SWT.DEFAULT);
							    Point lowerCompSize = fileSelectComposite.computeSize(width, SWT.DEFAULT);
						      	scroller.setMinHeight(upperCompSize.y+lowerCompSize.y + 10);

							}else {
								browseStatusLabel.setText("");
								// The folder is saved to the preference file and the store before
								// the page is marked complete.
								InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), dir);
								updatePreferenceStore(execName,dir);
							}
							
							fileSelectComposite.layout();
							
							// updateButtons is needed after setPageComplete so the container
							// refreshes the state of Next and Finish.
							setPageComplete(pathIsValid);
					    	wiz.getContainer().updateButtons();

					    }
					});
				} // Cancel pressed		
		    }

		});

		// The download, install and verification run on a new thread so the dialog stays
		// responsive. Each widget access is passed to the UI thread through syncExec or asyncExec.
		downloadButton.addSelectionListener(new SelectionAdapter() {
		    
		    public void widgetSelected( SelectionEvent e1 ) {
		    			
		    	Thread t = new Thread(new Runnable() {
				      public void run() {
				    	String downloadMessage;
						String installMessage;
				    	// Windows and macOS run an installer; every other OS extracts an archive,
				    	// and the status texts say so.
				    	if(Util.isWindows() || Util.isMac()) {
				    		downloadMessage="Downloading the installer...";
				    		installMessage="Running the installer...";
				    	}else {
				    		downloadMessage="Downloading archive...";
				    		installMessage="Exctracting archive...";
				    	}
				    	
				    	if(cursor!=null) cursor.dispose();
				    	
				    	// syncExec blocks the worker until the wait cursor shows and the button is
				    	// disabled, which stops a second download from starting during this one.
				    	wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
						    @Override
							public void run() { 
						    	cursor = new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_WAIT);
						    	wiz.getContainer().getShell().setCursor(cursor);
								downloadStatusLabel.setText(downloadMessage);
								downloadButton.setEnabled(false);
								setPageComplete(false);
						    	wiz.getContainer().updateButtons();
						    }
						});
				    
				    	// null means the download failed, which leads to the branch that shows the
				    	// official page and the folder picker.
				    	String executable = CommonUtil.downloadInstaller(pageName);
				    	if(executable!=null) {
				    		wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
							    @Override
								public void run() { 								    
								    	downloadStatusLabel.setText(installMessage);
								}
						    });
				    		
				    		final String path;
				    		// Windows runs a silent install, Linux extracts into a folder, and any
				    		// other OS goes to installPkg with the search folders.
				    		if(Util.isWindows()) {
				    				path = doInstall(executable);
				    		}else if(Util.isLinux()) {
				    				path = doExtract(executable);
				    		}else {
				    				path = CommonUtil.installPkg(executable,searchPaths, pageName, 
										maxSearchDepth, getToolVersion());
				    		}
				    		// When no folder was produced, the status is cleared and the page
				    		// completion repeats the current pathIsValid value.
				    		if(path!=null) {
				    			String osKey = CommonUtil.get_OS_String();
			        			String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
				    			// Uses the same verification as a browsed folder, so both paths
				    			// save preferences the same way.
				    			Object[] r = CommonUtil.verifySelectedPath(path, execNames,maxSearchDepth);
								pathIsValid=(Boolean) r[0];
								String execName=(String)r[1];
								final Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;
			    				
			    				wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
			    				    @Override
			    					public void run() { 
			    				
			    						downloadVerificationLabel.setImage(img);
			    						if(!pathIsValid){
			    							downloadStatusLabel.setText("Segger SystemView executable could not be found in folder "+path);
			    						}else {
			    							downloadStatusLabel.setText("Segger SystemView successfully installed in folder "+path);
			    							InstalledToolsSearcher.updatePreferenceFile(pageName,getToolVersion(),path);
			    							updatePreferenceStore(execName,path);
			    						}							
			    						setPageComplete(pathIsValid);
		    					    	wiz.getContainer().updateButtons();

		    					    } 
			    				});
				    		}else {
				    			wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
				    				@Override
									public void run() { 
				    					downloadStatusLabel.setText("");
				    					setPageComplete(pathIsValid);
				    					wiz.getContainer().updateButtons();
				    				}
				    			});
				    		}
				    		// Runs after either outcome of the install step: it clears the flag
				    		// and restores the arrow cursor and the download button.
				    		isDownloading=false;	
				    		wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
							    @Override
								public void run() { 
							    	cursor =  new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_ARROW);
							    	wiz.getContainer().getShell().setCursor(cursor);
									downloadButton.setEnabled(true);
							    	wiz.getContainer().updateButtons();
							    }
							});

				    	}else {
				    		// Download failure: the message becomes the failure prefix, the
				    		// version and downloadFailedMsg. With a version of V1, the text reads
				    		// "...V1. Please visit the following url...". The download section is
				    		// then swapped for the link and folder sections, so the user can
				    		// install by hand and browse.
				    		wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
				    			@Override
								public void run() { 
				    				cursor =  new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_ARROW);
				    				wiz.getContainer().getShell().setCursor(cursor);
				    				downloadButton.setEnabled(true);
				    				String text = "Failed downloading Segger SystemView "+getToolVersion()+
				    						downloadFailedMsg;
							    	visitOfficialLabel.setText(text);
							    	gd_downloadComposite.exclude = true;
									gd_officialPageComposite.exclude = false;
									gd_fileSelectComposite.exclude = false;
									
									officialPageComposite.setLayoutData(gd_officialPageComposite);
									fileSelectComposite.setLayoutData(gd_fileSelectComposite);
									downloadComposite.setLayoutData(gd_downloadComposite);

									officialPageComposite.setVisible(true);
									fileSelectComposite.setVisible( true );
									downloadComposite.setVisible(false);
									fileSelectComposite.getParent().layout(true);
				    			}
				    		});
				    	}
				    	
				      }
				 });
				 // The thread is started and not kept, so no later code waits for it.
				 t.start();	
				 
		    }
		});
	}

	/**
	 * Runs the installer through cmd /C with the /S argument and waits for it in the finally
	 * block. If the process cannot start, it returns null; otherwise it searches the OS folders
	 * for what was installed.
	 */
	private String doInstall(String executable) {
		String path;
		List<String> cmd = new ArrayList<>();
		cmd.add("cmd");
		cmd.add("/C");
		cmd.add(executable);
		cmd.add("/S");
		
		ProcessBuilder pb = new ProcessBuilder(cmd);
		// stderr is merged into stdout, so only the input stream needs to be closed after the
		// process ends.
		pb.redirectErrorStream(true);
		Process process = null;
		try {
			process = pb.start();
		} catch (IOException e) {			
			System.out.println("1. Caught  IOException exception:"+e.getMessage());
			return null;
		}finally {
			 try { 
				 if(process!=null) {
					 // An interruption is only printed, and the folder search below still runs.
					 process.waitFor();

					 process.getInputStream().close();
					 process.getOutputStream().close();
					 process.getErrorStream().close();
				 }

			 }catch(InterruptedException e2) {
				 System.out.println("Caught  InterruptedException exception:"+e2.getMessage());
			 }catch(IOException e2) {
				 System.out.println("2.Caught  IOException exception:"+e2.getMessage());
			 }
		}
		// The search goes one level deeper than maxSearchDepth; with the default of 1, it searches
		// two levels.
		List<String> pathsAfter = CommonUtil.findInstalledPaths(pageName, searchPaths, maxSearchDepth + 1);
		// Returns whatever getLastModifiedPath selects from the found folders, which may be null,
		// and the caller treats null as no install.
		path = CommonUtil.getLastModifiedPath(pathsAfter, true);

		return path;
	}
	
	/**
	 * Extracts into a versioned folder under /opt, or under the user's home when the /opt folder
	 * is missing and cannot be created. For example, with version V1 and no rights on /opt, mkdirs
	 * fails and the result is the home SEGGER/SystemView_V1 path.
	 */
	private String doExtract(String archive) {  
		
		String optPath = "/opt/SEGGER/SystemView_" + getToolVersion();
		String userPath = System.getProperty("user.home") + "/SEGGER/SystemView_" + getToolVersion();
		String destinationPath;
		File f = new File(optPath);
		boolean created = false;
		// An existing /opt folder is used as is; the home folder is never created here.
		if (!f.exists()) {
			created = f.mkdirs();
			destinationPath = created ? optPath : userPath ;
		} else destinationPath = optPath;

		// Only names ending in tgz are extracted; the folder is returned either way, and the
		// caller's verification decides whether it is valid.
		if(archive.endsWith("tgz")) CommonUtil.extractTargz(archive,destinationPath);
		return destinationPath;
	}
	
	
	/**
	 * Returning null while the flag is set keeps the user from going back to the previous page.
	 */
	@Override
	public IWizardPage getPreviousPage() {
	    	if(isDownloading) {
	    		return null;
	    	}else
	    		return super.getPreviousPage();
	}
	  

	/**
	 * Resets both status labels, both check images and the typed path, so nothing from the other
	 * option remains visible.
	 */
	private void clearStatus() {
		downloadStatusLabel.setText("");
		browseStatusLabel.setText("");
		browseVerificationLabel.setImage(null);
		downloadVerificationLabel.setImage(null);
		installationPath.setText("");
	}
	
	
	/**
	 * putValue stores both values in the plugin preference store without firing property change
	 * events. The loop then updates the two value variables that match by name. Variables that are
	 * not already defined are never created, so they stay absent.
	 */
	public static void updatePreferenceStore(String execName, String path) {
		IPreferenceStore  store = Activator.getDefault().getPreferenceStore();

		store.putValue("SYSTEMVIEW_PATH", path);
		store.putValue("SYSTEMVIEW_EXECUTABLE", execName);
		
		
		
		
		IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
		IValueVariable[] variables = variableManager.getValueVariables();
	    for (int i=0; i<variables.length; i++) {
	    	IValueVariable variable = variables[i];
	    
	    	if (variable.getName().equals("jlink_systemview_path")){
		    	variable.setValue(path);
		    }	    	
	    	if (variable.getName().equals("jlink_systemview")){
	    			variable.setValue(execName);
	    	}
	    }
	}
	
	
}
