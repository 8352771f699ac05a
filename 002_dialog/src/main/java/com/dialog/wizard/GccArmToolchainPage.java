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
import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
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

/*******************************************************************************
 * This class represents the Gcc-embedded toolchain custom wizard page
 */
public class GccArmToolchainPage extends CustomPage {

	/**
	 * Name of the page
	 */
	public static final String pageName = "toolchain";
	
	/**
	 * The title of the page
	 */
	private static final String title = "GNU Tools for ARM Embedded Processors installation"; //$NON-NLS-1$

	/**
	 * The image associated with the page
	 */
	private static final ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png"); //$NON-NLS-1$
	
	/**
	 * Name of the installed toolchain
	 */
	private static final String toolchainName = "GNU Tools for ARM Embedded Processors";//$NON-NLS-1$
	/**
	 * Message displayed in case downloading toolchain fails
	 */
	private final String downloadFailedMsg = ". Please visit the following url in order to download and install this tool. Latest version is preferred. Then specify the installation bin folder.";//$NON-NLS-1$

	/**
	 * The version of the toolchain used by this page
	 */
	private String toolVersion;
	/**
	 * Path text box
	 */
	private Text installationPath;
	/**
	 * Button which opens a dialog to select toolchain path
	 */
	private Button browseButton;
	/**
	 * Button which triggers the downloading of GNU toolchain
	 */
	private Button downloadButton;

	/**
	 * Label containing the name and version of the toolchain
	 */
	private Label toolNameVersionLabel;

	/**
	 * Label containing the status of pressing the browse button
	 */
	private Label browseStatusLabel;
	/**
	 * Symbol shown after verifying the selected folder
	 */
	private Label browseVerificationLabel;
	/**
	 * Cursor used for hourglass
	 */
	private Cursor cursor;
	/**
	 * Composite which contains the download button and a verification label
	 */
	private Composite downloadComposite;
	/**
	 * Symbol shown if archive was successfully downloaded and installed
	 */
	private Label downloadVerificationLabel;
	/**
	 * Label containing the status of downloading the toolchain (warnings,
	 * errors) or after extracting the archive
	 */
	private Label downloadStatusLabel;

	/**
	 * Radio buttons
	 */
	private Button isInstalledRadio;
	/**
	 * Second radio button; it selects the download tab.
	 */
	private Button downloadRadio;
	
	/**
	 * Reference used for changing the page size when switching the tabs
	 */
	private Composite composite;
	
	/**
	 * Reference to layout data for download component
	 * Used for excluding the component
	 */
	private GridData gd_downloadComposite;

	/**
	 * Depth of searching in folder subtree.
	 */
	public static int maxSearchDepth = 2;
	
	/**
	 * Hyperlink for the official download page
	 */
	private Link officialDownloadPage;
	/**
	 * Reference to get the text
	 */
	private Label visitOfficialLabel;
	/**
	 * Composite which includes the component for manual download and installation
	 */
	private Composite officialPageComposite;
	
	/**
	 * Composite which includes the component for selecting already installed sdk (browse button)
	 */
	private Composite fileSelectComposite;
	/**
	 * Layout for the component with server download page
	 * Used for excluding
	 */
	private GridData gd_officialPageComposite;
	/**
	 * Layout for the file select composite
	 */
	private GridData gd_fileSelectComposite;
	
	/**
	 * Scroller which includes the lower part with tabs jFace 
	 */
	private ScrolledComposite scroller;
	

	
	/**
	 * Constructor with the default page name, title and image
	 */
	public GccArmToolchainPage(boolean canSkipTool) {
		// Uses the fixed page name, title and image; canSkipTool is passed on to CustomPage.
		super(pageName, title, titleImage, canSkipTool);		
	}

	/**
	 * Constructor which needs a page name, a page title and an image
	 * 
	 * @param pageName
	 *            name of the page
	 * @param title
	 *            title of the page
	 * @param titleImage
	 *            image of the page (will be displayed in the right-upper corner
	 *            of the wizard dialog
	 */
	protected GccArmToolchainPage(String pageName, String title,
			ImageDescriptor titleImage, boolean canSkipTool) {
		super(pageName, title, titleImage, canSkipTool);		
	}

	/**
	 * Creates the initial/preview view area
	 * Here are the widgets and the layout defined
	 */
	@Override
	public void createControl(Composite parent) {
		
		Composite container = new Composite(parent, SWT.NULL);		
		setControl(container);
		container.setLayout(new GridLayout(1, true));
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		container.setLayoutData(gd);
			
		// create label
		toolNameVersionLabel = new Label(container, SWT.WRAP);
		toolNameVersionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		toolNameVersionLabel
				.setText("<toolName> version <version> could not be found.");

		// create composite for tabs title
		Group group1 = new Group(container, SWT.NONE);
		group1.setLayout(new FormLayout());
		// tab 1 - toolchain is alread installed
		isInstalledRadio = new Button(group1, SWT.RADIO);
		FormData fd_isInstalledRadio = new FormData();
		fd_isInstalledRadio.left = new FormAttachment(0);
		fd_isInstalledRadio.top = new FormAttachment(0);
		isInstalledRadio.setLayoutData(fd_isInstalledRadio);
		isInstalledRadio.setText("Required version is already installed");
		
		// tab 2 - download toolchain and install
		downloadRadio = new Button(group1, SWT.RADIO);
		FormData fd_downloadRadio = new FormData();
		fd_downloadRadio.top = new FormAttachment(isInstalledRadio, 6);
		fd_downloadRadio.left = new FormAttachment(isInstalledRadio, 0, SWT.LEFT);
		downloadRadio.setLayoutData(fd_downloadRadio);
		downloadRadio.setText("Download and install the required version");
		
		// create scrolled composite for tabs
		scroller = new ScrolledComposite(container, SWT.V_SCROLL);
		scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		scroller.setExpandHorizontal(true);
		scroller.setExpandVertical(true);
		
		// main composite for tabs
		composite = new Composite(scroller, SWT.NONE);
		scroller.setContent(composite);	
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, false, true, 1, 1);		
		composite.setLayoutData(gd_composite);
		composite.setLayout(new GridLayout(1, false));
		
		// tab 2 - download and install toolchain
		downloadComposite = new Composite(composite, SWT.NULL);
		downloadComposite.setLayout(new GridLayout(3, false));		
		gd_downloadComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		// Excluded from layout until a radio button is chosen, so none of the three tab composites
		// takes space on first display; initComponents also hides them.
		gd_downloadComposite.exclude = true;
		downloadComposite.setLayoutData(gd_downloadComposite);
		
		// download button
		downloadButton = new Button(downloadComposite, SWT.NONE);
		GridData gd_downloadButton = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_downloadButton.widthHint = 100;
		downloadButton.setLayoutData(gd_downloadButton);
		downloadButton.setText("Download");
		// symbol
		downloadVerificationLabel = new Label(downloadComposite, SWT.NONE);
		GridData gd_downloadVerificationLabel = new GridData(SWT.LEFT, SWT.FILL, false, false, 1, 1);
		gd_downloadVerificationLabel.widthHint = 50;
		downloadVerificationLabel.setLayoutData(gd_downloadVerificationLabel);
		// empty label
		new Label(downloadComposite, SWT.NONE);
		// status label
		downloadStatusLabel = new Label(downloadComposite, SWT.WRAP);
		downloadStatusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true,
				false, 3, 1));
				
		// composite for manual download and installation of toolchain
		officialPageComposite = new Composite(composite, SWT.NONE);
		officialPageComposite.setLayout(new GridLayout(1, false));		
		gd_officialPageComposite = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_officialPageComposite.exclude = true;
		officialPageComposite.setLayoutData(gd_officialPageComposite);
						
		// usual featured sdk page official URL
		visitOfficialLabel = new Label(officialPageComposite, SWT.WRAP);
		GridData gd_vof = new GridData( SWT.FILL, SWT.FILL, true, false, 1, 1);
		visitOfficialLabel.setLayoutData(gd_vof);
		visitOfficialLabel.setText(". Please visit the following url in order to download and install this tool. Latest version is preferred. Then specify the installation folder.");
		
		officialDownloadPage = new Link(officialPageComposite, SWT.NONE);
		officialDownloadPage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		
		// tab 1 - browse toolchain
		fileSelectComposite = new Composite(composite, SWT.NULL);
		fileSelectComposite.setLayout(new GridLayout(3, false));
		gd_fileSelectComposite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		gd_fileSelectComposite.exclude = true;
		fileSelectComposite.setLayoutData(gd_fileSelectComposite);
		
		// label
		Label lblPleaseSpecifyThe = new Label(fileSelectComposite, SWT.NONE);
		lblPleaseSpecifyThe.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lblPleaseSpecifyThe.setText("Please specify the installation folder:");
		// installation path
		installationPath = new Text(fileSelectComposite, SWT.BORDER);		
		installationPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// browse button
		browseButton = new Button(fileSelectComposite, SWT.NONE);
		GridData gd_browseButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_browseButton.widthHint = 100;
		browseButton.setLayoutData(gd_browseButton);
		browseButton.setText("Browse");

		// symbol label
		browseVerificationLabel = new Label(fileSelectComposite, SWT.NONE);
		GridData gd_browseVerificationLabel = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_browseVerificationLabel.widthHint = 50;
		browseVerificationLabel.setLayoutData(gd_browseVerificationLabel);
		
		// status label
		browseStatusLabel = new Label(fileSelectComposite, SWT.WRAP);
		browseStatusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));		

		// Listener for resizing
		
		scroller.addListener(SWT.Resize, event -> {
			// Set the content size as minimum
			int width = scroller.getClientArea().width;			
			
			// Wrapping labels need a width hint to wrap at all; the 10 pixels leave room for the
			// vertical scrollbar so the text is not cut off under it.
			gd_vof.widthHint = width - 10; // leaves room for the scrollbar
			visitOfficialLabel.setLayoutData(gd_vof);
			
			// Computing the size at the current client width keeps scrolling vertical only;
			// wrapped text grows in height instead of widening the content.
			scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));
			
		});

		// The page stays incomplete until a browsed or downloaded toolchain folder passes
		// verification.
		setPageComplete(false);
		
		initComponents();
		// The CSS class lets the theme style the parent of this page.
		WidgetElement.setCSSClass(parent, "SDKToolInstaller");

	}

	/**
	 * Clears all the labels
	 */
	private void clearStatus() {
		// The installation path text is cleared as well, so switching tabs discards a previously
		// typed or browsed folder.
		downloadStatusLabel.setText("");
		browseStatusLabel.setText("");
		browseVerificationLabel.setImage(null);
		downloadVerificationLabel.setImage(null);
		installationPath.setText("");
	}

	/*
	 * Reads the version of the selected GCC toolchain
	 */
	private String getToolVersion() {
		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser()
				.getTools_config();

		// Returns element 1 of the "toolchain" entry, or null when the configuration has no such
		// key.
		Object[] keys = requiredTools.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			String objKey = (String) keys[i];
			if(objKey.equals(pageName))
			{
				ArrayList<Object> value = requiredTools.get(objKey);
				String toolVersion = (String) value.get(1);
				return toolVersion;	
			}			
		}
		
		return null;
	}
	
	/**
	 * Fills in the required tool info and adds the listeners of the widgets
	 */
	private void initComponents() {
		ArrayList<String> toolLabels = new ArrayList<String>();
		String toolName = "";
		String downloadUrl = "";
		String officialUrl = null;
		WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser()
				.getTools_config();

		Object[] keys = requiredTools.keySet().toArray();
		for (int i = 0; i < keys.length; i++) {
			String objKey = (String) keys[i];
			if(objKey.equals(pageName))
			{
				ArrayList<Object> value = requiredTools.get(objKey);
				// Elements 0, 1, 2 and 4 of the "toolchain" entry are read, so the list needs at
				// least five elements.
				toolName = (String) value.get(0);
				toolVersion = (String) value.get(1);
				downloadUrl = (String) value.get(2);
				officialUrl = (String)value.get(4);
				String txt = toolNameVersionLabel.getText();
				// replaceAll treats the replacement as regex replacement text, so a "$" or "\" in
				// the name or version has special meaning.
				txt = txt.replaceAll("<toolName>", toolName);
				txt = txt.replaceAll("<version>", toolVersion);
				toolNameVersionLabel.setText(txt);
				break;
			}			
		}

		// Nothing below the radio buttons is shown until the user picks one.
		officialPageComposite.setVisible(false);
		downloadComposite.setVisible(false);
		fileSelectComposite.setVisible(false);
		
		IWizard wiz = getWizard();
		// Used when there is no "toolchain" entry or its fifth element is null.
		if(officialUrl == null)
			officialUrl = "https://launchpad.net/gcc-arm-embedded";
		
			
		officialDownloadPage.setText("<a href=\"" + officialUrl + "\">"
				+ officialUrl + "</a>");
		
		officialDownloadPage.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// For a Link, the event text is the href of the clicked anchor, here officialUrl.
				String urlStr = e.text;
				URL url = CommonUtil.getUrlWithProtocol(urlStr);
				if (url != null) {
					CommonUtil.openUrlInExternalBrowser(url);
				}
			}
		});
			

		isInstalledRadio.addSelectionListener(new SelectionListener() {			
			@Override
			public void widgetSelected(SelectionEvent event) {
				clearStatus();
				// include file select composite component in the layout
				gd_fileSelectComposite.exclude = false;
				gd_downloadComposite.exclude = true;
				gd_officialPageComposite.exclude = true;
				
				officialPageComposite.setLayoutData(gd_officialPageComposite);
				downloadComposite.setLayoutData(gd_downloadComposite);
				fileSelectComposite.setLayoutData(gd_fileSelectComposite);
				
				officialPageComposite.setVisible(false);
				downloadComposite.setVisible(false);
				fileSelectComposite.setVisible(true);
				
				int width = scroller.getClientArea().width;
				// The scroll range is fitted to the composite just shown, at the current width.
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
				
				// exclude install composite component in the layout
				gd_fileSelectComposite.exclude = true;
				gd_downloadComposite.exclude = false;
				gd_officialPageComposite.exclude = true;
				
				officialPageComposite.setLayoutData(gd_officialPageComposite);
				downloadComposite.setLayoutData(gd_downloadComposite);
				fileSelectComposite.setLayoutData(gd_fileSelectComposite);
				
				officialPageComposite.setVisible(false);
				downloadComposite.setVisible(true);
				fileSelectComposite.setVisible(false);
				
				int width = scroller.getClientArea().width;
				scroller.setMinSize(downloadComposite.computeSize(width, SWT.DEFAULT));
				downloadComposite.getParent().layout(true);			
				
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});

		// Add the listeners for the browse button
		browseButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Called from the UI thread, so syncExec runs at once; Next and Finish are
				// disabled before the dialog opens and stay so until the path is verified.
				wiz.getContainer().getShell().getDisplay()
						.syncExec(new Runnable() {
							@Override
							public void run() {
								setPageComplete(false);
								wiz.getContainer().updateButtons();
							}
						});

				DirectoryDialog directoryDialog = new DirectoryDialog(wiz
						.getContainer().getShell());
				// The dialog starts in <installation>/GCC/, where the download branch also unpacks
				// archives.
				String browsePath = Activator.STUDIO_INSTALLATION_PATH
						+ System.getProperty("file.separator") + "GCC" //$NON-NLS-1$  //$NON-NLS-2$ 
						+ System.getProperty("file.separator"); //$NON-NLS-1$ 

				directoryDialog.setFilterPath(browsePath);
				String dir = directoryDialog.open();
				if (dir != null) {
					installationPath.setText(dir);
					
					String osKey = CommonUtil.get_OS_String();
					// Looks up the executable names for the current OS and then the "toolchain"
					// entry; both entries have to exist.
					HashMap<String,String> toolExecNames = InstalledToolsSearcher.executableName.get(osKey);		
					String execNames = toolExecNames.get(pageName);
					
					// Element 0 of the result is a Boolean telling whether the executable was
					// found within maxSearchDepth folder levels below dir.
					Object[] ret = CommonUtil.verifySelectedPath(dir, execNames,  maxSearchDepth);
					pathIsValid = (Boolean) ret[0];

					// Place symbol
					Image img = (pathIsValid) ? CommonUtil.valid
							: CommonUtil.invalid;

					wiz.getContainer().getShell().getDisplay()
							.asyncExec(new Runnable() {
								@Override
								public void run() {
									browseVerificationLabel.setImage(img);
																		
									if (!pathIsValid) {
										browseStatusLabel.setText(toolchainName + " could not be found in folder " + dir);
										int width = scroller.getClientArea().width;
										Point upperCompSize = officialPageComposite.computeSize(width, SWT.DEFAULT);
										Point lowerCompSize = fileSelectComposite.computeSize(width, SWT.DEFAULT);
										// Same sizing as after a failed download: the scroll range
										// covers the official page composite and the folder
										// selection together.
										scroller.setMinHeight(upperCompSize.y + lowerCompSize.y + 10);
									} else {
										browseStatusLabel.setText("");
										// Relies on verifySelectedPath having put the full path of
										// the found executable first in
										// InstalledToolsSearcher.result. The file name is cut off
										// at the last separator, e.g. "/opt/gcc/bin/x" gives
										// "/opt/gcc/bin", so the stored path is the directory
										// holding the executable.
										String fullPath = InstalledToolsSearcher.result.get(0);
										String path ;
										
										if(Util.isWindows())
											path = fullPath.substring(0, fullPath.lastIndexOf('\\'));
										else
											path = fullPath.substring(0, fullPath.lastIndexOf('/'));
										
										// The same directory goes to the tool preference file and
										// to the Eclipse preference store used by the managed
										// build.
										InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), path);
										updatePreferenceStore(path);
																				
									}
									fileSelectComposite.layout();
									// The page counts as complete only after a successful
									// verification; a failed one keeps Next and Finish disabled.
									setPageComplete(pathIsValid);
									wiz.getContainer().updateButtons();
								}
							});
				}
			}
		});

		// Add the downloadButton listener
		downloadButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The download and extraction run on a worker thread so the wizard stays
				// responsive; every widget access from it goes through the display's syncExec or
				// asyncExec.
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {

						// First do changes on UI
						if (cursor != null) {
							// if toolchain is already downloading, cursor is
							// already existent
							// so dispose previous cursor
							cursor.dispose();
						}

						// syncExec makes the wait cursor, the disabled button and the incomplete
						// page take effect before the download starts.
						wiz.getContainer().getShell().getDisplay()
								.syncExec(new Runnable() {
									@Override
									public void run() {
										cursor = new Cursor(wiz.getContainer()
												.getShell().getDisplay(),
												SWT.CURSOR_WAIT);
										wiz.getContainer().getShell()
												.setCursor(cursor);
										// Set the download button to disabled
										downloadButton.setEnabled(false);
										// Set the status to downloading
										downloadStatusLabel
												.setText("Downloading archive...");
										// Set the page state to not being
										// complete
										setPageComplete(false);
										wiz.getContainer().updateButtons();
									}
								});

						// A null result means the download failed and leads to the fallback that
						// shows the official page and the folder selection.
						String archiveFile = CommonUtil.downloadInstaller(pageName);

						if (archiveFile != null) {

							// Put a verification label to archive extract
							wiz.getContainer().getShell().getDisplay()
									.syncExec(new Runnable() {
										@Override
										public void run() {
											downloadStatusLabel
													.setText("Extracting archive...");
										}
									});

							// The archive is unpacked into <installation>/GCC/<toolVersion>, e.g.
							// "/opt/studio" and version "7" give "/opt/studio/GCC/7". toolVersion
							// is set by initComponents from the "toolchain" entry.
							String destinationPath = Activator.STUDIO_INSTALLATION_PATH
									+ System.getProperty("file.separator") + "GCC"
									+ System.getProperty("file.separator")
									+ toolVersion;

							// Only names ending in "zip" or "tar.bz2" are unpacked; for any other
							// archive nothing is extracted, and verification then searches the
							// destination as it is.
							if (archiveFile.endsWith("zip")) {
								CommonUtil.extractZip(archiveFile, destinationPath);
							} else if (archiveFile.endsWith("tar.bz2")) {
								CommonUtil.extractTarBz2(archiveFile, destinationPath);
							}

							if (destinationPath != null) {
								
								String osKey = CommonUtil.get_OS_String();
								HashMap<String,String> toolExecNames = InstalledToolsSearcher.executableName.get(osKey);		
								String execNames = toolExecNames.get(pageName);
								
								Object[] ret = CommonUtil.verifySelectedPath(destinationPath, execNames, maxSearchDepth);
								pathIsValid = (Boolean) ret[0];

								// Place symbol
								Image img = (pathIsValid) ? CommonUtil.valid
										: CommonUtil.invalid;

								wiz.getContainer().getShell().getDisplay()
										.asyncExec(new Runnable() {
											@Override
											public void run() {
												downloadVerificationLabel
														.setImage(img);

												if (!pathIsValid) {
													downloadStatusLabel.setText(toolchainName + " could not be found in folder " + destinationPath);																																										
												} else {
													downloadStatusLabel.setText(toolchainName + " successfully installed in folder "
															+ destinationPath);
													// As in the browse case, the stored path is the folder
													// where verification found the executable, usually the
													// destination plus "bin".
													String pathPlusBin	 = new File(InstalledToolsSearcher.result.get(0)).getParent();
													
													
													InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), pathPlusBin);
													updatePreferenceStore(pathPlusBin);											
												}

												setPageComplete(pathIsValid);
												wiz.getContainer().updateButtons();
											}
										});
							}

							// Runs only after a download that returned an archive; it restores the
							// arrow cursor and re-enables the Download button.
							wiz.getContainer().getShell().getDisplay()
									.syncExec(new Runnable() {
										@Override
										public void run() {
											// Reset the cursor
											cursor = new Cursor(
													wiz.getContainer()
															.getShell()
															.getDisplay(),
													SWT.CURSOR_ARROW);
											wiz.getContainer().getShell()
													.setCursor(cursor);
											// Set the download button to enabled
											downloadButton.setEnabled(true);
											wiz.getContainer().updateButtons();
										}
									});

						} else { // If downloading failed
							// The failure branch restores the cursor and button in the same way
							// before switching to the manual installation view.
							wiz.getContainer().getShell().getDisplay()
									.asyncExec(new Runnable() {
										@Override
										public void run() {
											// Reset the cursor
											cursor = new Cursor(
													wiz.getContainer()
															.getShell()
															.getDisplay(),
													SWT.CURSOR_ARROW);
											wiz.getContainer().getShell()
													.setCursor(cursor);
											// Set the download button to enabled
											downloadButton.setEnabled(true);
											// Set the status label text
											String text = "Failed downloading " + toolchainName + " " + getToolVersion() + downloadFailedMsg;
											// The failure message goes into the label of the
											// official page composite, replacing the default text
											// set in createControl.
											visitOfficialLabel.setText(text);
											
											// After a failed download the download tab is replaced
											// by the manual route: the official link and the
											// browse controls are both shown.
											gd_downloadComposite.exclude = true;
											gd_officialPageComposite.exclude = false;
											gd_fileSelectComposite.exclude = false;
											
											officialPageComposite.setLayoutData(gd_officialPageComposite);
											fileSelectComposite.setLayoutData(gd_fileSelectComposite);
											downloadComposite.setLayoutData(gd_downloadComposite);
											
											officialPageComposite.setVisible(true);
											fileSelectComposite.setVisible(true);
											downloadComposite.setVisible(false);
											
											fileSelectComposite.getParent().layout(true);
											
											int width = scroller.getClientArea().width;
											Point upperCompSize = officialPageComposite.computeSize(width, SWT.DEFAULT);
											Point lowerCompSize = fileSelectComposite.computeSize(width, SWT.DEFAULT);
											// Both visible composites are measured at the current
											// width so their combined height, plus 10 pixels of
											// margin, can be scrolled to.
											scroller.setMinHeight(upperCompSize.y + lowerCompSize.y + 10);
										}
									});
						}
					}
				});
				t.start();
			}
		});

	}	
	
	
	/**
	 * Updates the toolchain path in Preference Store (used by gnu managed build system) at workspace and configuration level.
	 * @param path Path to add
	 */
	public static void updatePreferenceStore(String path){
		// The same path is written under several keys of the ARM managed build node, first in
		// instance scope for this workspace.
		IEclipsePreferences instance_preferences = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core"); //$NON-NLS-1$
		instance_preferences.put("toolchain.name", toolchainName); //$NON-NLS-1$
		instance_preferences.put("toolchain.path", path); //$NON-NLS-1$
		instance_preferences.put("toolchain.path.1287942917", path); //$NON-NLS-1$
		instance_preferences.put("default.path.1287942917", path); //$NON-NLS-1$
		
		// also modify the configuration store
		IEclipsePreferences default_preferences = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
		// Configuration scope holds the same values for every workspace of this installation.
		default_preferences.put("toolchain.name", toolchainName); //$NON-NLS-1$
		default_preferences.put("toolchain.path.1287942917", path); //$NON-NLS-1$
		default_preferences.put("toolchain.path", path); //$NON-NLS-1$
		default_preferences.put("default.path.1287942917", path);
	}
	
}
