/*
 * Asks the user for the install folder of the tool keyed "keil" when that tool was not found
 * automatically. createControl builds a message, a download link, a path field, a Browse button
 * and a check-mark cell inside a vertical scroller. It then calls initComponents, which fills the
 * message and link from the matching tools-configuration entry and wires the listeners. Choosing a
 * folder searches it for the OS-specific executable. On success, the folder is written to the
 * preference file and to the plugin preference store. The page stays incomplete until a chosen
 * folder passes that check.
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

public class KeilPage extends CustomPage {
    /**
     * The literal "keil" is used in three ways: as the page name, as the key into the tools
     * configuration and the executable-name table, and as the tool id written to the preference
     * file.
     */
    public static final String pageName = "keil";
    private static final String title = "Keil uVision installation";
    private static final ImageDescriptor titleImage = Activator
	    .getImageDescriptor("/icons/brand32.png");
    
    private Text installationPath;
    private Label verificationLabel;
    private Button browseButton;
    private Label toolNameVersionLabel;
    private Link downloadLink;
    private Label statusLabel;
    
    /**
     * Passed as the depth limit to verifySelectedPath when the chosen folder is searched. It is
     * public, static and mutable, so a change affects every page that reads it afterwards.
     */
    public static int maxSearchDepth = 2;

    private Label installPathLabel;

    private ScrolledComposite scroller;

    private Composite composite;

    private Label spaceLabel;

    /**
     * canSkipTool is handed unchanged to CustomPage.
     */
    public KeilPage( boolean canSkipTool ){
	    this( pageName, title, titleImage, canSkipTool );
    }
    
    /**
     * Lets a subclass supply its own name, title and image. The instance methods below still use
     * the static pageName for their lookups, not the name passed here.
     */
    protected KeilPage(String pageName, String title,
            ImageDescriptor titleImage, boolean canSkipTool ) {
        super(pageName, title, titleImage, canSkipTool);
    }
    
    /**
     * Create contents of the wizard.
     * 
     * @param parent
     */
    @Override
    public void createControl(Composite parent) {
    	// Only vertical scrolling is enabled. With both expand flags set, the content fills the
    	// viewport, and the resize listener sets the minimum size that triggers the scroll bar.
    	scroller = new ScrolledComposite(parent, SWT.V_SCROLL);
        setControl(scroller);
        scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
    	scroller.setExpandHorizontal(true);
    	scroller.setExpandVertical(true);
            
        composite = new Composite(scroller, SWT.NONE);
        // Three columns match the path row: text field, Browse button and verification icon. Every
        // full-width widget spans all 3.
        composite.setLayout(new GridLayout(3, false));
        GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
        composite.setLayoutData(gd_composite);
        scroller.setContent(composite);
        
        toolNameVersionLabel = new Label(composite, SWT.WRAP);
        GridData gd_toolNameVer = new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1);
        toolNameVersionLabel.setLayoutData(gd_toolNameVer);
        // The <toolName> and <version> placeholders must keep this exact spelling, because
        // initComponents replaces them literally.
        toolNameVersionLabel.setText("<toolName> version <version> could not be found. " +
        							 "If this version is already installed, please specify " +
        							 "the installation folder below. " +
        		 					 "Otherwise download it from the following url, run the installer " +
        							 "and then specify the  installation folder.");
        
        downloadLink = new Link(composite, SWT.NONE);
        downloadLink.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        // Stays "New Link" unless initComponents finds a configuration entry for this page.
        downloadLink.setText("<a>New Link</a>");
        
        // This label and the two unnamed ones fill the three cells of one row, leaving a blank
        // line between the link and the path prompt.
        spaceLabel = new Label(composite, SWT.NONE);
        
        new Label(composite, SWT.NONE);
        new Label(composite, SWT.NONE);
        
        installPathLabel = new Label(composite, SWT.NONE);
        installPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 3, 1));
        installPathLabel.setText("Please specify the installation folder:");
        
        installationPath = new Text(composite, SWT.BORDER);
        installationPath.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
        
        browseButton = new Button(composite, SWT.NONE);
        GridData gd_browseButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		gd_browseButton.widthHint = 100;
		browseButton.setLayoutData(gd_browseButton);
        browseButton.setText("Browse");
        
        verificationLabel = new Label(composite, SWT.NONE);
        GridData gd_verificationLabel = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
        // Reserves 50 pixels so the row does not shift when the valid/invalid image appears after
        // browsing.
        gd_verificationLabel.widthHint = 50;
		verificationLabel.setLayoutData(gd_verificationLabel);
        verificationLabel.setText(" ");
        
        statusLabel = new Label(composite, SWT.WRAP);
        // Wraps, spans all columns and grabs spare height, so a long error message grows downward.
        statusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));

        // A wrapping label needs a width hint, or it computes its size as one long line. For
        // example, a client width of 500 gives a hint of 490. The minimum size is then computed at
        // that width, so the vertical bar appears only when the wrapped content is taller than the
        // viewport.
        scroller.addListener(SWT.Resize, event -> {
            int width = scroller.getClientArea().width;
            gd_toolNameVer.widthHint = width - 10; // for layout spacing
            toolNameVersionLabel.setLayoutData(gd_toolNameVer);
            scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));
        });
        
        // Completion is set false before initComponents runs. initComponents needs every widget
        // above to exist, so it must come last.
        setPageComplete(false);
        initComponents();
        
        /* needed in order to apply the css */
        WidgetElement.setCSSClass(parent, "SDKToolInstaller");
        
    }
    
    /**
     * Walks the configuration keys until one equals pageName and returns element 1 of its list,
     * the version. Returns null when no entry has that key.
     */
    private String getToolVersion() {
    	WelcomeView.getWelcomeViewInstance();
		// Each tool id maps to a list read by position: 0 is the display name, 1 the version and 2
		// the download URL.
		HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
		Object[] keys = requiredTools.keySet().toArray();
		for(int i = 0; i < keys.length; i++) {
			String toolId = (String)keys[i];
			if(! toolId.equals(pageName))
				continue;
	    	ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
	    	String toolVersion = (String)requiredToolInfo.get(1);
	    	return toolVersion;
		}
		return null;
    }
    
    /**
     * Fills the message and link from the configuration entry for pageName, then registers the
     * Browse and link listeners. If no entry matches, both texts keep their placeholders.
     */
    private void initComponents() {
    	WelcomeView.getWelcomeViewInstance();
    	HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
		Object[] keys = requiredTools.keySet().toArray();
		for(int i = 0; i < keys.length; i++) {
			String toolId = (String)keys[i];
			if(! toolId.equals(pageName))
				continue;
	    	ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
	    	String toolName = (String)requiredToolInfo.get(0);
	    	String toolVersion = (String)requiredToolInfo.get(1);
	    	String downloadUrl = (String)requiredToolInfo.get(2);
	    	String txt = toolNameVersionLabel.getText();
	    	// replaceAll treats its second argument as a replacement pattern, so a name or version
	    	// containing $ or \ is not inserted literally.
	    	txt = txt.replaceAll("<toolName>", toolName);
	    	txt = txt.replaceAll("<version>", toolVersion);
	    	toolNameVersionLabel.setText(txt);
	    	
	    	// The URL serves as both href and visible text. The link listener receives the href
	    	// through e.text.
	    	downloadLink.setText("<a href=\"" + downloadUrl + "\">" + downloadUrl + "</a>");
	    	break;
  	 	}
		
		// Captured for the anonymous listener, which needs the wizard container's shell to parent
		// the dialog.
		IWizard wiz = getWizard();
		browseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                DirectoryDialog directoryDialog = new DirectoryDialog(wiz.getContainer().getShell(), SWT.MULTI );
                directoryDialog.setFilterPath("C:/");
                // open returns null on Cancel, and in that case nothing on the page changes.
                String dir = directoryDialog.open();
                
                if(dir != null) {
                    installationPath.setText(dir);
                    /* verify if selected path is valid */
                    String osKey = CommonUtil.get_OS_String();
                    // The OS string picks the per-OS table, and pageName picks this tool's
                    // executable name within it.
                    String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
                    Object[] r = CommonUtil.verifySelectedPath(dir, execNames, maxSearchDepth);
                    // Only element 0 of the result array, the Boolean verdict, is read here.
                    pathIsValid = (Boolean) r[0];
                    Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;
                                 
                    // The icon, status, preference updates and completion flag are queued to run
                    // later on the display thread, after this selection event finishes.
                    wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable() { 
                		@Override
                		 public void run() { 
                			verificationLabel.setImage(img);

                			/* if the selected path does not have the executable -> show error message*/
		                    if (pathIsValid == false) {
		                    	// On failure, the status names the rejected folder and no
		                    	// preference is written.
		                    	statusLabel.setText("Keil uVision could not be found in folder " + dir);
		                    } else {
		                    	statusLabel.setText("");
		                    	/* the installed tool found in the folder provided is assumed to be of the required version */

		                    	/* update info about the currently found tool in the preference file */
		                    	InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), dir);
		                    	
		                    	/* update the preference store */
		                		updatePreferenceStore(InstalledToolsSearcher.result.get(0));
		                    }

		                    // The status text may have changed height, so the minimum size is
		                    // recomputed at the current width before relaying out.
		                    int width = scroller.getClientArea().width;
		                    scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));
		                    composite.layout();

		                    // Completion follows the latest check, so choosing a bad folder after
		                    // a good one makes the page incomplete again.
		                    setPageComplete(pathIsValid);
                		 }
                	});
                }   
            }
        });
        
		downloadLink.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // For a Link, this is the href of the clicked anchor, here the configured download
                // URL.
                String urlStr = e.text;
                /* the url might not have protocol specified */
                URL url = CommonUtil.getUrlWithProtocol(urlStr);
                // A URL that cannot be built returns null, and the click then does nothing.
                if (url != null) {
            		CommonUtil.openUrlInExternalBrowser(url);
                }
            }
        });
    }
    
    /**
     * Static, so it can be called without a page instance. putValue stores KEIL_FULL_PATH without
     * firing a property change event.
     */
    public static void updatePreferenceStore(String path) {
    	IPreferenceStore store = Activator.getDefault().getPreferenceStore(); 
    	store.putValue("KEIL_FULL_PATH", path);
    }
}
