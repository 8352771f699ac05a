/*
 * Builds a wizard page that asks for the folder where the Toolbox tool is installed and checks it.
 * createControl lays out a scrollable three-column form and then calls initComponents.
 * initComponents fills the message and download link from the "toolbox" entry of the WelcomeView
 * tools configuration and attaches the listeners. Choosing a folder with Browse runs
 * CommonUtil.verifySelectedPath with the executable name for the current OS. Only a folder that
 * passes writes its path to the preference file and store and marks the page complete.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.perspectives.WelcomeView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class ToolboxPage extends CustomPage {

	/**
	 * Doubles as the key looked up in the tools configuration and in
	 * InstalledToolsSearcher.executableName, so changing it changes what this page finds.
	 */
	public final static String pageName = "toolbox";
	private final static String title = "SmartSnippets Toolbox installation";
	private final static ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png");

	private Text installationPath;
	private Label verificationLabel;
	private Button browseButton;
	private Label toolNameVersionLabel;
	private Link downloadLink;
	private Label statusLabel;
	
	/**
	 * Passed as the depth limit to CommonUtil.verifySelectedPath; it is public and static, so a
	 * change affects every instance.
	 */
	public static int maxSearchDepth = 1;
	private Label lblNewLabel;
	
	private ScrolledComposite scroller;
	private Composite composite;
	
	public ToolboxPage(boolean canSkipTool) {
		this(pageName, title, titleImage,canSkipTool);
	}
	
	protected ToolboxPage(String pageName, String title, ImageDescriptor titleImage, boolean canSkipTool) {
		super(pageName, title, titleImage, canSkipTool);
	}

	@Override
	public void createControl(Composite parent) {

		scroller = new ScrolledComposite(parent,SWT.V_SCROLL);
		setControl(scroller);
		scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Expanding in both directions makes the content fill the viewport; the Resize listener
		// below sets the minimum size that brings in the scroll bar.
		scroller.setExpandHorizontal(true);
		scroller.setExpandVertical(true);
		composite = new Composite(scroller, SWT.NONE);
		composite.setLayout(new GridLayout(3, false));
		
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		composite.setLayoutData(gd_composite);
		scroller.setContent(composite);
		
		toolNameVersionLabel= new Label(composite, SWT.WRAP);
		final GridData gd_toolNameVer=  new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
		toolNameVersionLabel.setLayoutData(gd_toolNameVer);
		// initComponents reads this text back and replaces the <toolName> and <version>
		// placeholders, so it must be set before that call.
		toolNameVersionLabel.setText("<toolName> version <version> could not be found. If this version is already installed, please specify the installation folder below. Otherwise download it from the following url, run the installer and then specify the  installation folder.");
		
		
		downloadLink = new Link(composite, SWT.NONE);
		downloadLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		downloadLink.setText("<a>New Link</a>");
		// The link spans all three columns, so these two empty labels start a new row; the next
		// label also spans three columns and cannot fit in the one cell left, which leaves a blank
		// spacer row.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
		lblNewLabel = new Label(composite, SWT.NONE);
		lblNewLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
		lblNewLabel.setText("Please specify the installation folder:");
		
		installationPath = new Text(composite, SWT.BORDER);
		installationPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		browseButton = new Button(composite, SWT.NONE);
		final GridData gd_browseButton=  new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_browseButton.widthHint=100;
		browseButton.setLayoutData(gd_browseButton);
		browseButton.setText("Browse");
		
		verificationLabel = new Label(composite, SWT.NONE);
		final GridData gd_verificationLabel=  new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_verificationLabel.widthHint=50;
		verificationLabel.setLayoutData(gd_verificationLabel);
		
		verificationLabel.setText(" ");
		
		statusLabel = new Label(composite, SWT.WRAP);
		statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
		
		// On each resize the wrapping label gets a width hint 10 pixels under the client width, so
		// a 500-pixel area gives 490. The label then wraps instead of widening the form, and the
		// minimum size is recomputed at that width.
		scroller.addListener(SWT.Resize,new Listener(){
			@Override
			public void handleEvent(Event event) {
				int width = scroller.getClientArea().width;
				gd_toolNameVer.widthHint= width-10;
				toolNameVersionLabel.setLayoutData(gd_toolNameVer);
				scroller.setMinSize(composite.computeSize(width,SWT.DEFAULT));
			}
		});
		// Keeps Next/Finish disabled until a folder passes verification in the Browse handler.
		setPageComplete(false);
		
		// Must follow widget creation, since it rewrites the label text and attaches listeners to
		// these widgets.
		initComponents();
		WidgetElement.setCSSClass(parent, "SDKToolInstaller");

	}

	/**
	 * Scans the tools configuration for the "toolbox" key and returns the second element of its
	 * list, the version, or null when no such entry exists.
	 */
	private String getToolVersion(){
		WelcomeView welcomeViewInstance = WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = welcomeViewInstance.getXmlParser().getTools_config();
		Object[] keys = requiredTools.keySet().toArray();
		String toolVersion="";
		for (int i=0;i<keys.length;i++){
			String toolId = (String) keys[i];
			if (toolId.equals(ToolboxPage.pageName)){
				ArrayList<Object> requiredToolInfo = requiredTools.get(toolId); 
			 	toolVersion = (String) requiredToolInfo.get(1);
				return toolVersion;
			}
		}
		return null;
	}
	private void initComponents() {
		WelcomeView welcomeViewInstance = WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>> requiredTools = welcomeViewInstance.getXmlParser().getTools_config();
		Object[] keys = requiredTools.keySet().toArray();
		// If no key equals "toolbox", the label keeps its placeholders and the link keeps its
		// default text.
		for (int i=0;i<keys.length;i++){
			String toolId = (String) keys[i];
			if (toolId.equals(ToolboxPage.pageName)){
				ArrayList<Object> requiredToolInfo = requiredTools.get(toolId); //toolName, toolVersion, downloadUrl
				String toolName= (String) requiredToolInfo.get(0);
				String toolVersion = (String) requiredToolInfo.get(1);
				String downloadUrl = (String) requiredToolInfo.get(2);
				String txt=toolNameVersionLabel.getText();
				txt=txt.replaceAll("<toolName>",toolName);
				txt=txt.replaceAll("<version>",toolVersion);
				toolNameVersionLabel.setText(txt);
				downloadLink.setText("<a href=\""+downloadUrl+"\">"+toolName+" "+toolVersion+"</a>");
				break;
			}
		}

		
		// Captured once so the listeners can reach the wizard's shell; getWizard must already
		// return the wizard when createControl runs.
		final IWizard wiz = getWizard();
		
		browseButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog directoryDialog =
						new DirectoryDialog(wiz.getContainer().getShell(), SWT.MULTI);
				directoryDialog.setFilterPath("C:/");
				final String dir = directoryDialog.open();
				if(dir != null) {
					installationPath.setText(dir);
					
					// The executable name is looked up first by OS string and then by this page's
					// name; element 0 of the result is the Boolean verdict.
					String osKey = CommonUtil.get_OS_String();
					String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
					Object[] r = CommonUtil.verifySelectedPath(dir,execNames,maxSearchDepth);
					pathIsValid = (Boolean) r[0];
					final Image img = (pathIsValid) ? CommonUtil.valid : CommonUtil.invalid;
					// UI updates are queued on the display thread. A valid folder clears the
					// status and records the path and version in the preference file. It also
					// stores the first entry of InstalledToolsSearcher.result in the preference
					// store. An invalid folder is named in the status text. Either way the page
					// completion follows the verdict.
					wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							verificationLabel.setImage(img);
							if (pathIsValid == false){
								statusLabel.setText("SmartSnippets Toolbox could not be found in folder "+dir);
							}else{
								statusLabel.setText("");
								InstalledToolsSearcher.updatePreferenceFile(ToolboxPage.pageName,getToolVersion(),dir);
								updatePreferenceStore(InstalledToolsSearcher.result.get(0));
							}
							int width = scroller.getClientArea().width;
							scroller.setMinSize(composite.computeSize(width,SWT.DEFAULT));
							composite.layout();
							setPageComplete(pathIsValid);
						}
					});
				}
			}
		});
		
		downloadLink.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// For a Link, the event text is the href of the clicked anchor, here the
				// configured download URL; nothing opens if it cannot be turned into a URL.
				String urlStr = e.text;
				URL url = CommonUtil.getUrlWithProtocol(urlStr);
				if(url != null){
					CommonUtil.openUrlInExternalBrowser(url);
				}
			}
		});
	}
	/**
	 * putValue sets the value under TOOLBOX_FULL_PATH without notifying property change listeners.
	 */
	public static void updatePreferenceStore(String path){
		final IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.putValue("TOOLBOX_FULL_PATH", path);
 	}
}
