/*
 * Builds a wizard page for one required tool package. The user either points at an existing
 * install or installs from a bundled installer, and the chosen folder is written to Eclipse
 * preferences and string variables. The tool's name, version, installer file name and fallback URL
 * are read by position from the tools configuration entry keyed by pageName. Two radio buttons
 * decide which of three panels is laid out and shown; the third panel, with a download link and a
 * manual browse, replaces the install panel when the bundled file is missing. Every candidate
 * folder goes through CommonUtil.verifySelectedPath, whose boolean result sets pathIsValid and
 * page completion. Installing runs on a worker thread that posts its widget updates back to the
 * display thread.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.perspectives.WelcomeView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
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
import org.eclipse.ui.PlatformUI;

public class JLinkPage extends CustomPage {

	/**
	 * Per-OS folders handed to the install helpers: the Windows and macOS lists come from
	 * SeggerSearchPaths, the Linux list is this page's own.
	 */
	public static HashMap<String, ArrayList<String>> searchPaths = new SeggerSearchPaths() {{
		// Linux search paths
		this.put("linux", new  ArrayList<String>() {
			{
				// These two Linux entries are the parent folders of the two destinations doExtract
				// can choose, the one under /opt and the one under the user's home.
				add("/opt/SEGGER");
				add(System.getProperty("user.home") + "/SEGGER");
			}
		});
		// windows search paths
		this.put("win", new ArrayList<String>() {
			{

			}
		});
		// mac search paths
		this.put("mac", new ArrayList<String>() {
			{

			}
		});
	}};
	/**
	 * Key shared by every lookup on this page: the tools configuration entry, the executable-name
	 * table per OS, and the preference file update.
	 */
	public static final String pageName = "segger_jlink";
	
	private static final String title = "Segger J-Link software package components installation";
	private static final ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png");
	
	private Text installationPath;
	private Button browseButton;
	private Button installButton;
	private Label toolNameVersionLabel;
	private Label browseStatusLabel;
	private Label browseVerificationLabel;
	private  Cursor cursor;
	private  Composite bundledInstallComposite;
	private Label downloadVerificationLabel;
	private Label downloadStatusLabel;
	private Button isInstalledRadio;
	private Button downloadRadio;
	private Composite browseComposite;
	private Composite composite;
	private GridData gd_browseComposite;
	private GridData gd_bundledInstallComposite;
	private GridData gd_manuallyInstallComposite;
	
	/**
	 * The same depth is passed to every verification and to both install helpers, so changing it
	 * changes all of them at once.
	 */
	public static int maxSearchDepth = 1;
	private Composite manuallyInstallComposite;
	private Link failoverLink;
	private Label lblPlinstallationFolder;
	private Text manuallyInstallPath;
	private Label manuallyInstallStatus;
	/**
	 * The <bundled_installer> placeholder is replaced by the installer path in parentheses, or
	 * removed when no installer name is configured. The Linux text speaks of an archive because
	 * Linux installs by extraction.
	 */
	private static final String failOverMessageWinMac = "Bundled installer <bundled_installer> could not be found. Please download it from the following url, run it and then specify the installation folder.";
	private static final String failOverMessageLinux = "Bundled archive <bundled_installer> could not be found. Please download it from the following url, unzip it and then specify the installation folder.";
	private Label lblBundledInstallerNotFound;
	private Label manuallyInstallVerificationLabel;
	private Button manuallyInstallBrowse;
	private ScrolledComposite scroller;
	private Label lblNewLabel;
	/**
	 * Uses the fixed page name, title and image; canSkipTool is handed on to CustomPage unchanged.
	 */
	public JLinkPage(boolean canSkipTool) {
		this(pageName, title, titleImage, canSkipTool);
	}
	
	/**
	 * Lets a subclass give its own name, title and image while reusing this page's controls and
	 * handlers.
	 */
	protected JLinkPage(String pageName, String title, ImageDescriptor titleImage, boolean canSkipTool) {
		super(pageName, title, titleImage, canSkipTool);
	}

	@Override
	public void createControl(Composite parent) {
		
		// The page is one column: the version label, the radio group, and a vertically scrolling
		// area that fills the rest.
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);		
		container.setLayout(new GridLayout(1, true));		
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);		
		container.setLayoutData(gd);
		
		toolNameVersionLabel = new Label(container, SWT.WRAP);
		toolNameVersionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		toolNameVersionLabel.setText("<toolName> version <version> could not be found.");
		
		Group group1 = new Group(container, SWT.NONE);		
		group1.setLayout(new FormLayout());
		
		isInstalledRadio = new Button(group1, SWT.RADIO);
		FormData fd_isInstalledRadio = new FormData();
		fd_isInstalledRadio.left = new FormAttachment(0);
		fd_isInstalledRadio.top = new FormAttachment(0);
		
		isInstalledRadio.setLayoutData(fd_isInstalledRadio);
		isInstalledRadio.setText("Required version is already installed");
		
		downloadRadio = new Button(group1, SWT.RADIO);
		FormData fd_downloadRadio = new FormData();
		fd_downloadRadio.top = new FormAttachment(isInstalledRadio, 6);
		fd_downloadRadio.left = new FormAttachment(isInstalledRadio, 0, SWT.LEFT);
		downloadRadio.setLayoutData(fd_downloadRadio);
		downloadRadio.setText("Install the required version");
		
		// The scroller's content composite holds the browse, install and manual panels stacked in
		// one column.
		scroller = new ScrolledComposite(container, SWT.V_SCROLL);
		scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		scroller.setExpandHorizontal(true);
		scroller.setExpandVertical(true);
		
		composite = new Composite(scroller, SWT.NONE);
		scroller.setContent(composite);		
		
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1);
		composite.setLayoutData(gd_composite);

		composite.setLayout(new GridLayout(1, false));
		 
		browseComposite = new Composite(composite, SWT.NONE);
		browseComposite.setLayout(new GridLayout(3, false));
		gd_browseComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		// Each panel starts excluded from the grid so hidden panels take no space. The radio
		// handlers flip these exclude flags and re-apply the layout data.
		gd_browseComposite.exclude = true;
		browseComposite.setLayoutData(gd_browseComposite);
		
		Label lblPleaseSpecifyThe = new Label(browseComposite, SWT.NONE);
		
		lblPleaseSpecifyThe.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lblPleaseSpecifyThe.setText("Please specify the installation folder:");
		installationPath = new Text(browseComposite, SWT.BORDER);
		installationPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		browseButton = new Button(browseComposite, SWT.NONE);
		browseButton.setText("Browse");
		GridData gd_browseButton = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_browseButton.widthHint = 100;
		browseButton.setLayoutData(gd_browseButton);
		browseVerificationLabel = new Label(browseComposite, SWT.NONE);
		GridData gd_browseVerificationLabel = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_browseVerificationLabel.widthHint = 50;
		browseVerificationLabel.setLayoutData(gd_browseVerificationLabel);
		browseStatusLabel = new Label(browseComposite, SWT.WRAP);
		browseStatusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		
		bundledInstallComposite = new Composite(composite, SWT.NONE);
		bundledInstallComposite.setLayout(new GridLayout(3, false));
		gd_bundledInstallComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_bundledInstallComposite.exclude = true;
		bundledInstallComposite.setLayoutData(gd_bundledInstallComposite);
		installButton = new Button(bundledInstallComposite, SWT.NONE);
		GridData gd_installButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_installButton.widthHint = 100;
		installButton.setLayoutData(gd_installButton);
		installButton.setText("Install");
		downloadVerificationLabel = new Label(bundledInstallComposite, SWT.NONE);
		GridData gd_downloadVerificationLabel = new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1);
		gd_downloadVerificationLabel.widthHint = 62;
		downloadVerificationLabel.setLayoutData(gd_downloadVerificationLabel);
		// Empty filler fills the third cell of the button row, so the wrapping status label starts
		// on its own row spanning all three columns.
		new Label(bundledInstallComposite, SWT.NONE);

		downloadStatusLabel = new Label(bundledInstallComposite, SWT.WRAP);
		GridData gd_downloadStatusLabel = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
		downloadStatusLabel.setLayoutData(gd_downloadStatusLabel);
		
		manuallyInstallComposite = new Composite(composite, SWT.NONE);
		manuallyInstallComposite.setLayout(new GridLayout(3, false));
		gd_manuallyInstallComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_manuallyInstallComposite.exclude = true;
		manuallyInstallComposite.setLayoutData(gd_manuallyInstallComposite);

		lblBundledInstallerNotFound = new Label(manuallyInstallComposite, SWT.WRAP);
		lblBundledInstallerNotFound.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
		lblBundledInstallerNotFound.setText("");
		failoverLink = new Link(manuallyInstallComposite, SWT.NONE);
		failoverLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lblPlinstallationFolder = new Label(manuallyInstallComposite, SWT.NONE);
		lblPlinstallationFolder.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lblPlinstallationFolder.setText("Please specify the installation folder:");
		manuallyInstallPath = new Text(manuallyInstallComposite, SWT.BORDER);
		manuallyInstallPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		manuallyInstallBrowse = new Button(manuallyInstallComposite, SWT.NONE);
		GridData gd_manuallyInstallBrowse = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_manuallyInstallBrowse.widthHint = 100;
		manuallyInstallBrowse.setLayoutData(gd_manuallyInstallBrowse);
		manuallyInstallBrowse.setText("Browse");
		manuallyInstallVerificationLabel = new Label(manuallyInstallComposite, SWT.NONE);
		GridData gd_manuallyInstallVerificationLabel = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_manuallyInstallVerificationLabel.widthHint = 50;
		manuallyInstallVerificationLabel.setLayoutData(gd_manuallyInstallVerificationLabel);
		manuallyInstallStatus = new Label(manuallyInstallComposite, SWT.WRAP);
		manuallyInstallStatus.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		
		// A 10-pixel-high spacer plus two empty labels make one full three-cell row of padding
		// under the manual status text.
		lblNewLabel = new Label(manuallyInstallComposite, SWT.NONE);
		GridData gd_lblNewLabel = new GridData(SWT.LEFT, SWT.BOTTOM, false, false, 1, 1);
		gd_lblNewLabel.heightHint = 10;
		lblNewLabel.setLayoutData(gd_lblNewLabel);
		new Label(manuallyInstallComposite, SWT.NONE);
		new Label(manuallyInstallComposite, SWT.NONE);
		
		// Recomputes the content's minimum height for the current width. Wrapped labels then get
		// their full height, and the vertical bar appears only when the content is taller than the
		// view.
		scroller.addListener(SWT.Resize, event -> {
			int width = scroller.getClientArea().width;
			scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));
		});
		
		// The page stays incomplete until some folder has been verified.
		setPageComplete(false);
		
		// Must run after every widget above exists, because it sets texts and attaches listeners
		// to them.
		initComponents();
	}

	private void initComponents() {
		
		// Both values must be non-null, as replaceAll throws on a null replacement, so the tools
		// configuration needs an entry keyed by pageName. The replacements are regex replacement
		// strings, so a "$" or "\" in them would be read specially.
		final String toolName = getToolName();
		final String toolVersion = getToolVersion();
		
		String txt = toolNameVersionLabel.getText();
		txt = txt.replaceAll("<toolName>", toolName);
		txt = txt.replaceAll("<version>", toolVersion);
		toolNameVersionLabel.setText(txt);
		
		browseComposite.setVisible(false);
		bundledInstallComposite.setVisible(false);
		manuallyInstallComposite.setVisible(false);
		
		// Read once here and captured by every listener below.
		IWizard wiz = getWizard();
		isInstalledRadio.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				
				// Switching modes wipes the paths, status texts and icons of all three panels, so
				// a message from the other mode never lingers.
				clearStatus();
				
				// Only one panel is included at a time. Setting exclude, calling setLayoutData and
				// calling setVisible together keep the hidden panels from drawing and from
				// reserving space.
				gd_browseComposite.exclude = false;
				gd_bundledInstallComposite.exclude = true;
				gd_manuallyInstallComposite.exclude = true;
				
				browseComposite.setLayoutData(gd_browseComposite);
				bundledInstallComposite.setLayoutData(gd_bundledInstallComposite);
				manuallyInstallComposite.setLayoutData(gd_manuallyInstallComposite);
				
				browseComposite.setVisible(true);
				bundledInstallComposite.setVisible(false);
				manuallyInstallComposite.setVisible(false);
				
				int width = scroller.getClientArea().width;
				// Sizes the scroll area to the shown panel at the current width; the resize
				// listener later recomputes it from the whole content.
				scroller.setMinSize(browseComposite.computeSize(width, SWT.DEFAULT));
				// layout(true) drops cached sizes so the new exclude flags take effect
				// immediately.
				browseComposite.getParent().layout(true);
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});
		
		downloadRadio.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {

				clearStatus();
				
				// The install panel is used only when an installer name is configured and that
				// file exists on disk. A null path or a missing file leads to the manual panel.
				String executable = getInstallerPath();
				if(executable != null && new File(executable).exists()) {
					
					gd_bundledInstallComposite.exclude = false;
					gd_browseComposite.exclude = true;
					gd_manuallyInstallComposite.exclude = true;
					
					browseComposite.setLayoutData(gd_browseComposite);
					bundledInstallComposite.setLayoutData(gd_bundledInstallComposite);
					manuallyInstallComposite.setLayoutData(gd_manuallyInstallComposite);
					
					bundledInstallComposite.setVisible(true);
					browseComposite.setVisible(false);
					manuallyInstallComposite.setVisible(false);
					
					int width = scroller.getClientArea().width;
					scroller.setMinSize(bundledInstallComposite.computeSize(width, SWT.DEFAULT));
					bundledInstallComposite.getParent().layout(true);
				}
				else {
					
					// With a configured but missing file at path P, the text reads "... Bundled
					// installer (P) could not be found ..."; with no configured name the
					// placeholder is simply removed.
					String bundledInstNotFoundTxt = Util.isLinux() ? failOverMessageLinux : failOverMessageWinMac;
					if (executable != null) {
						bundledInstNotFoundTxt = bundledInstNotFoundTxt.replace("<bundled_installer>", "(" + executable + ")" );
					}
					else {
						bundledInstNotFoundTxt = bundledInstNotFoundTxt.replace("<bundled_installer>","");
					}
					lblBundledInstallerNotFound.setText(bundledInstNotFoundTxt);
					
					final String urlStr = getFailOverUrl();
					// e.text in the handler is this href value, so the link opens the URL from the
					// tools configuration. The handler is added on the first choice only.
					failoverLink.setText("<a href=\"" + urlStr + "\">" + urlStr + "</a>");
					if (failoverLink.getListeners(SWT.Selection).length == 0) {
						failoverLink.addSelectionListener(new SelectionListener() {

							@Override
							public void widgetSelected(SelectionEvent e) {
								String urlStr = e.text;
								// The link text may lack a scheme; the browser is opened only when
								// CommonUtil can turn it into a URL.
								URL url = CommonUtil.getUrlWithProtocol(urlStr);
								if (url != null) {
									CommonUtil.openUrlInExternalBrowser(url);
								}
							}

							@Override
							public void widgetDefaultSelected(SelectionEvent e) {
							}
						});
					}
					
					gd_manuallyInstallComposite.exclude = false;
					gd_bundledInstallComposite.exclude = true;
					gd_browseComposite.exclude = true;
					
					browseComposite.setLayoutData(gd_browseComposite);
					bundledInstallComposite.setLayoutData(gd_bundledInstallComposite);
					manuallyInstallComposite.setLayoutData(gd_manuallyInstallComposite);
					
					manuallyInstallComposite.setVisible(true);
					bundledInstallComposite.setVisible(false);
					browseComposite.setVisible(false);
					
					int width = scroller.getClientArea().width;
					scroller.setMinSize(manuallyInstallComposite.computeSize(width, SWT.DEFAULT));
					manuallyInstallComposite.getParent().layout(true);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {				
			}
		});
		
		this.browseButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e1) {
				
				// The handler already runs on the display thread, so this runs at once.
				// Next/Finish are disabled while the dialog is open, and stay disabled if the user
				// cancels.
				wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
					public void run() {
						setPageComplete(false);					
						wiz.getContainer().updateButtons();
					}
				});
				
				PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			    DirectoryDialog directoryDialog = new DirectoryDialog(wiz.getContainer().getShell());
			    
				// The dialog opens at the folder CommonUtil suggests.
				String browsePath = CommonUtil.getSeggerBrowsePath();
			    directoryDialog.setFilterPath(browsePath);
			    
			    // null means the dialog was cancelled; nothing else changes then.
			    String dir = directoryDialog.open();
			    
			    if (dir != null) {
			    	
			    	String osKey = CommonUtil.get_OS_String();
			    	// Looks up the expected executable names by OS key, then by pageName. A
			    	// missing entry at either level throws here.
			    	String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
			    	// Element 0 is the validity flag and element 1 the executable name found,
			    	// which is saved together with the folder.
			    	Object result[] = CommonUtil.verifySelectedPath(dir, execNames, maxSearchDepth);
			    	// pathIsValid is inherited page state shared by all three handlers; the last
			    	// verification wins.
			    	pathIsValid = (boolean) result[0];
			    	final String execName = (String) result[1];
			    	final Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;
			    	
			    	wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
						public void run() {
							if (!pathIsValid) {
				    			
				    			browseStatusLabel.setText("Segger J-Link software package components could not be found in folder " + dir);
				    		}
				    		else {
				    			browseStatusLabel.setText("");
				    			// Save the path for the selected install dir
				    			InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), dir);
				    			updatePreferenceStore(dir, execName);
				    		}
				    		
				    		// The chosen folder is shown whether or not it passed, next to the
				    		// matching valid or invalid icon.
				    		installationPath.setText(dir);
				    		browseVerificationLabel.setImage(img);
				    		// Relayout lets the wrapping status label take the height its new text
				    		// needs.
				    		browseComposite.layout();
				    		
				    		setPageComplete(pathIsValid);
							wiz.getContainer().updateButtons();
						}
			    	});
			    }
			}		
		});
		
		this.installButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e1) {
				
				// A worker thread keeps the UI responsive while an external installer or
				// extraction runs. Every widget access below goes through the display's syncExec
				// or asyncExec.
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {

						String installMessage;
						
						if(Util.isWindows() || Util.isMac()) {
							installMessage = "Running the installer...";
						} else {
							installMessage = "Exctracting archive...";
						}
						
						// Disposes the cursor left from the previous run before a new wait cursor
						// replaces it.
						if(cursor != null) {
							cursor.dispose();
						}
						
						// syncExec blocks until the wait cursor, the message and the disabled
						// button are in place, before the install starts.
						wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
							public void run() {
								cursor = new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_WAIT);
				    			wiz.getContainer().getShell().setCursor(cursor);
				    			downloadStatusLabel.setText(installMessage);
				    			installButton.setEnabled(false);
				    			setPageComplete(false);
								wiz.getContainer().updateButtons();
							}
						});
						
						
						// Resolved again here because the file may have changed since the radio
						// choice.
						String executable = getInstallerPath();
						
						if(executable != null && new File(executable).exists()) {
							
							String path;
							
							// Windows runs the installer through doInstall, Linux extracts the
							// archive, and any other OS, macOS included, goes through installPkg.
							// Each returns the install folder or null.
							if(Util.isWindows()) {
								path = CommonUtil.doInstall(pageName, searchPaths, maxSearchDepth, executable);
							} else if(Util.isLinux()) {
								path = doExtract(executable);
							} else {
								path = CommonUtil.installPkg(executable, searchPaths, pageName, maxSearchDepth, getToolVersion());
							}
							
							// A null folder leaves the verification icon unchanged and the status
							// empty; completion falls back to whatever pathIsValid already held.
							if(path != null) {
								Object result[] = null;
								
								String osKey = CommonUtil.get_OS_String();
								String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
								result = CommonUtil.verifySelectedPath(path, execNames, maxSearchDepth);
								pathIsValid = (boolean) result[0];
								final String execName = (String) result[1];
								final Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;
								
								// The verified path is checked on this thread; only the label,
								// preference and button updates run on the display thread.
								wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
									public void run() {
										downloadVerificationLabel.setImage(img);
						    			
						    			if (!pathIsValid) {				    				
						    				downloadStatusLabel.setText("Segger J-Link executable could not be found in folder " + path);
						    			}
						    			else {
						    				downloadStatusLabel.setText("Segger J-Link successfully installed in folder " + path);
						    				// Save the path for the selected install dir
							    			InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), path);
							    			updatePreferenceStore(path, execName);
						    			}
						    			
						    			setPageComplete(pathIsValid);
										wiz.getContainer().updateButtons();
									}	
								});
							} else {
								wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
									public void run() {
										downloadStatusLabel.setText("");
										setPageComplete(pathIsValid);
										wiz.getContainer().updateButtons();
									}	
								});
							}						
							
						} else {

							wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
								public void run() {
									
									downloadVerificationLabel.setImage(CommonUtil.invalid);
					    			// Points the user to the "already installed" option, since
					    			// there is nothing to run.
					    			downloadStatusLabel.setText("Bundled installer could not be found: " + executable + ". Please install the required version and then select option \"Required version is already installed\".");
					    			setPageComplete(false);
									wiz.getContainer().updateButtons();
								}	
							});						
						}						
						
						// Runs on every outcome: it restores the normal cursor and re-enables the
						// Install button so the user can retry.
						wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
							public void run() {
								cursor = new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_ARROW);
				    			wiz.getContainer().getShell().setCursor(cursor);
				    			installButton.setEnabled(true);
								wiz.getContainer().updateButtons();
							}
						});
					}
					
				});
				
				t.start();
				
			}
		});
		
		this.manuallyInstallBrowse.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e1) {
				
				// Same flow as the first Browse button, but it writes to the manual panel's
				// widgets.
				wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
					public void run() {
						setPageComplete(false);					
						wiz.getContainer().updateButtons();
					}
				});
				
				PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			    DirectoryDialog directoryDialog = new DirectoryDialog(wiz.getContainer().getShell());
			    
				String browsePath = CommonUtil.getSeggerBrowsePath();
			    directoryDialog.setFilterPath(browsePath);
			    
			    String dir = directoryDialog.open();
			    
			    if (dir != null) {
			    	
			    	String osKey = CommonUtil.get_OS_String();
			    	String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
			    	Object result[] = CommonUtil.verifySelectedPath(dir, execNames, maxSearchDepth);
			    	pathIsValid = (boolean) result[0];
			    	final String execName = (String) result[1];
			    	final Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;
			    	
			    	wiz.getContainer().getShell().getDisplay().syncExec(new Runnable() {
						public void run() {
							if (!pathIsValid) {
				    			
				    			manuallyInstallStatus.setText("Segger J-Link software package components could not be found in folder " + dir);
				    			// On failure the minimum size is recomputed from the manual panel,
				    			// plus 10 pixels, so the longer wrapped error fits and can be
				    			// scrolled into view.
				    			int width = scroller.getClientArea().width;
								scroller.setMinSize(manuallyInstallComposite.computeSize(width, SWT.DEFAULT));
								scroller.setMinHeight(scroller.getMinHeight() + 10);
				    		}
				    		else {
				    			manuallyInstallStatus.setText("");
				    			// Save the path for the selected install dir
				    			InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), dir);
				    			updatePreferenceStore(dir, execName);
				    		}
				    		
				    		manuallyInstallPath.setText(dir);
				    		manuallyInstallVerificationLabel.setImage(img);
				    		manuallyInstallComposite.layout();
				    		
				    		setPageComplete(pathIsValid);
							wiz.getContainer().updateButtons();
						}
			    	});
			    }
			}
		});
	}

	/**
	 * Resets texts and icons in all three panels; page completion is left as it is.
	 */
	private void clearStatus() {
		downloadStatusLabel.setText("");
		browseStatusLabel.setText("");
		browseVerificationLabel.setImage(null);
		downloadVerificationLabel.setImage(null);
		installationPath.setText("");
		manuallyInstallPath.setText("");
		manuallyInstallStatus.setText("");
		manuallyInstallVerificationLabel.setImage(null);
	}
	
	/**
	 * Picks the destination for the extracted archive. With version V the first choice is a
	 * JLink_V folder under /opt. If that folder is absent and mkdirs fails, for example when /opt
	 * is not writable, the JLink_V folder under the user's home is used instead.
	 */
	private String doExtract(String archive) {
		
		String optPath = "/opt/SEGGER/JLink_" + getToolVersion();
		String userPath = System.getProperty("user.home") + "/SEGGER/JLink_" + getToolVersion();
		String destinationPath = null;
		
		File f = new File(optPath);
		boolean created = false;
		// An existing /opt folder is reused as is, without creating anything.
		if(!f.exists()) {
			created = f.mkdirs();

			if(created) {
				destinationPath = optPath;
			} else {
				destinationPath = userPath;
			}
		} else {
			destinationPath = optPath;
		}
		
		// Only names ending in "tgz" are extracted. For any other file the chosen folder is still
		// returned, and the caller's verification decides whether it holds the tool.
		if(archive.endsWith("tgz")) {
			CommonUtil.extractTargz(archive, destinationPath);
		}
		
		return destinationPath;
	}
	
	/**
	 * Element 2 of the configuration entry is the installer file name. It is resolved under a
	 * Bundled folder of the studio installation, using the platform file separator.
	 */
	private String getInstallerPath() {
		    
		String installerName = null;
		
		// Called only for its effect; the returned instance is not used.
		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
		
        // Scans the keys for pageName and stops at the first match, which gives the same result as
        // a direct get by that key.
        Object keys[] = requiredTools.keySet().toArray();
        for(int i = 0; i < keys.length; i++) {
            final String toolId = (String) keys[i];
            if(toolId.equals(pageName)) {
				ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
            	installerName = (String) requiredToolInfo.get(2);
            	break;
            }
        }
		
		// "\\s*" matches an empty or whitespace-only name, so a blank configured name also gives
		// null.
		if(installerName != null && !installerName.matches("\\s*")) {
			
			String path = Activator.STUDIO_INSTALLATION_PATH +
					System.getProperty("file.separator") + "Bundled" + 
					System.getProperty("file.separator") + 
					installerName;
			return path;
		}
		
		return null;
	}
	
	/**
	 * Returns element 0 of the configuration entry keyed by pageName, or null when there is no
	 * such entry.
	 */
	private String getToolName() {
		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
		
        Object keys[] = requiredTools.keySet().toArray();
        for(int i = 0; i < keys.length; i++) {
            final String toolId = (String) keys[i];
            if(toolId.equals(pageName)) {
				ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
            	String toolName = (String) requiredToolInfo.get(0);
            	return toolName;
            }
        }
		return null;
	}
	
	/**
	 * Returns element 1 of the matching entry, or null when there is no such entry. It is used in
	 * the label, the Linux destination folder and the preference file update.
	 */
	private String getToolVersion() {
		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
		
        Object keys[] = requiredTools.keySet().toArray();
        for(int i = 0; i < keys.length; i++) {
            final String toolId = (String) keys[i];
            if(toolId.equals(pageName)) {
				ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
            	String toolVersion = (String) requiredToolInfo.get(1);
            	return toolVersion;
            }
        }
		return null;
	}
	
	/**
	 * Returns element 4 of the matching entry only when the entry has more than four elements; a
	 * shorter entry or no entry gives null.
	 */
	private String getFailOverUrl() {
		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
		
        Object keys[] = requiredTools.keySet().toArray();
        for(int i = 0; i < keys.length; i++) {
            final String toolId = (String) keys[i];
            if(toolId.equals(pageName)) {
				ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
            	if (requiredToolInfo.size() > 4) {
            		String jlinkFailoverUrl = (String) requiredToolInfo.get(4);
                	return jlinkFailoverUrl;            		
            	}
            }
        }
		return null;
	}
	
	/**
	 * Public and static so other code can record an install the same way. It writes the folder and
	 * executable name to both the instance and the configuration scope of the same preference
	 * node.
	 */
	public static void updatePreferenceStore(String path, String exec) {
		IEclipsePreferences instance_preferences = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.debug.gdbjtag.jlink.core");
		instance_preferences.put("install.folder", path);
		instance_preferences.put("executable.name", exec);
		IEclipsePreferences config_preferences = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.debug.gdbjtag.jlink.core");
		config_preferences.put("install.folder", path);
		config_preferences.put("executable.name", exec);
		
		// Only variables already defined with these two names are updated; if they don't exist,
		// none are created.
		IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
		IValueVariable variables[] = variableManager.getValueVariables();
		for(int i = 0; i < variables.length; i++) {
			final IValueVariable variable = variables[i];
			if(variable.getName().equals("jlink_path")) {
				// strip a trailing path separator
				path = path.replaceAll("\\\\$|/$", "");
				variable.setValue(path);
			}
			// The debug server variable receives the executable name found by verification, not a
			// full path.
			if(variable.getName().equals("jlink_gdbserver")) {
				variable.setValue(exec);
			}
		}
	}

}
