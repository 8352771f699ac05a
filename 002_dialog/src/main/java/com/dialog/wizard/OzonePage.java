/*
 * Wizard page that lets the user either point at an existing installation of a debugger tool or
 * have the page download and install it, then records the chosen folder for later debug launches.
 * createControl builds a label, two radio buttons and a scrolled area holding three panels
 * (download, vendor-page link, folder selection) that start hidden. initComponents then fills the
 * label from the tools configuration and wires the listeners that show the panels for the chosen
 * option. Browsing and downloading end the same way: the folder is checked for the executable
 * named for the current OS, and only a folder that passes marks the page complete and is saved to
 * the preference file, the plugin preference store and two string variables. Downloads run on a
 * worker thread that hands widget changes back to the display thread; on Windows the installer
 * runs silently, on Linux an archive is unpacked, and otherwise a package installer is used.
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
 * <p>
 * A wizard page in order to locate, or download and install, the Segger Ozone tool.
 * </p>
 * <p>
 * The required tool version is obtained from the tools configuration and displayed to the user.
 * The user either selects an existing installation folder, which is verified to contain the
 * executable, or downloads and installs the tool. If the download fails, the official download
 * page is shown and the user is asked to specify the installation folder.
 * </p>
 */
public class OzonePage extends CustomPage
{
	/**
	 * Written only by doInstall after a Windows install; the download worker declares a local
	 * variable of the same name that hides this field inside its run method.
	 */
	String path;

  /**
   * Tool id used as the key into the tools configuration, the executable-name map and the
   * preference file; if it doesn't match the id used there, those lookups find nothing.
   */
  private static final String pageName = "segger_ozone";
  private static final String toolName = "Segger Ozone";
  private static final String title = "Segger Ozone installation";

  private static final ImageDescriptor titleImage = Activator.getImageDescriptor("/icons/brand32.png");

  /**
   * Starts with a period and a space because the failure handler appends it right after the
   * version number; before any failure the label shows it on its own.
   */
  private final String downloadFailedMsg = ". Please visit the following url in order to download and install this tool. Latest version is preferred. Then specify the installation folder.";

  private Text installationPath;
  private Button browseButton;
  private Button downloadButton;


  private Label toolNameVersionLabel;
  private Label browseStatusLabel;
  private Label browseVerificationLabel;

  /**
   * Cursor last set on the wizard shell by a download, kept so it can be disposed before the next
   * download creates a new wait cursor.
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
   * The panels' GridData objects are kept as fields so the handlers can flip their exclude flags;
   * an excluded panel takes no space in the GridLayout, whereas setVisible alone would leave a
   * blank gap.
   */
  private GridData gd_downloadComposite;
  /**
   * Folder depth passed to the executable check; doInstall searches one level deeper. Public,
   * static and mutable, so a change affects every instance of the page.
   */
  public static int maxSearchDepth = 1;
  

  private Link officialDownloadPage;

  private Label visitOfficialLabel;
  
  private Composite officialPageComposite;
  
  private Composite fileSelectComposite;
  
  private GridData gd_officialPageComposite;
  private GridData gd_fileSelectComposite;

 


  /**
   * Creates the page with this class's fixed id, title and icon; canSkipTool is passed to the
   * parent page unchanged.
   */
  public OzonePage(boolean canSkipTool)
  {
    this(pageName, title, titleImage, canSkipTool);
  }

  /**
   * Lets a subclass supply its own id, title and icon; lookups in this class still use the static
   * pageName field, not the pageName argument.
   */
  protected OzonePage(String pageName, String title, ImageDescriptor titleImage, boolean canSkipTool)
  {
    super(pageName, title, titleImage, canSkipTool);
  }



  /**
   * Builds the widget tree once: a one-column container holding the status label, the radio group
   * and a vertically scrolling area whose content stacks the download, vendor-link and folder
   * panels. All three panels start excluded, so nothing below the radios shows until a radio is
   * chosen. initComponents must run after the widgets exist, because it rewrites the label text
   * and attaches listeners to them.
   */
  @Override
  public void createControl(Composite parent)
  {
    Composite container = new Composite(parent, SWT.NONE);
    setControl(container);
    container.setLayout(new GridLayout(1, true));
    final GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    container.setLayoutData(gd);

    toolNameVersionLabel = new Label(container, SWT.WRAP);
    toolNameVersionLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    // Placeholder text; initComponents replaces <toolName> and <version> from the tools
    // configuration and leaves them unchanged if no entry matches pageName.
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
    // The second radio sits 6 pixels below the first and is left-aligned with it.
    fd_downloadRadio.top = new FormAttachment(isInstalledRadio, 6);
    fd_downloadRadio.left = new FormAttachment(isInstalledRadio, 0, SWT.LEFT);
    downloadRadio.setLayoutData(fd_downloadRadio);
    downloadRadio.setText("Download and install the required version");



    // Only the lower panels scroll; expanding in both directions lets the content fill the
    // viewport, and the minimum size set later decides when the scrollbar appears.
    scroller = new ScrolledComposite(container, SWT.V_SCROLL);
    scroller.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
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

    // Empty filler takes the third cell of the first row, so the status label starts on its own
    // row and spans all three columns.
    new Label(downloadComposite, SWT.NONE);
    downloadStatusLabel = new Label(downloadComposite, SWT.WRAP);
    downloadStatusLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 3, 1));
    
    officialPageComposite = new Composite(composite, SWT.NONE);
    officialPageComposite.setLayout(new GridLayout(1, false));
    gd_officialPageComposite = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
    gd_officialPageComposite.exclude = true;
    officialPageComposite.setLayoutData(gd_officialPageComposite);

    visitOfficialLabel = new Label(officialPageComposite, SWT.WRAP);
   
    GridData gd_vof = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1);
    visitOfficialLabel.setLayoutData(gd_vof);
    // Initial text until a failed download replaces it with a message naming the version.
    visitOfficialLabel.setText(downloadFailedMsg);
    
    officialDownloadPage = new Link(officialPageComposite, SWT.NONE);
    officialDownloadPage.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    
    fileSelectComposite = new Composite(composite, SWT.NONE);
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

    // On each resize the wrapping label gets a width hint 10 pixels under the viewport width, so
    // it wraps instead of widening the composite. The minimum size is recomputed at that width, so
    // the vertical scrollbar appears when the wrapped content is taller than the viewport.
    scroller.addListener(SWT.Resize, event -> {
      int width = scroller.getClientArea().width;
      gd_vof.widthHint = width - 10;
      visitOfficialLabel.setLayoutData(gd_vof);
      scroller.setMinSize(composite.computeSize(width, SWT.DEFAULT));

    });

    // The page stays incomplete until a browsed or installed folder passes the check.
    setPageComplete(false);

    initComponents();
    // Tags the parent with a CSS class so the theme can style this installer page.
    WidgetElement.setCSSClass(parent, "SDKToolInstaller");
  }
  
  /**
   * Scans the tools configuration for the key equal to pageName and returns element 1 of its list
   * as the version, or null when no key matches. It reads the configuration again on every call.
   */
  private String getToolVersion()
  {
	    WelcomeView.getWelcomeViewInstance();
	    HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
	    Object[] keys = requiredTools.keySet().toArray();

	    for (int i = 0; i < keys.length; i++)
	    {
	      String toolId = (String) keys[i];
	      if (toolId.equals(pageName))
	      {
	        ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
	        String toolVersion = (String) requiredToolInfo.get(1);
	        return toolVersion;
	      }
	    }
	    return null;
  }

  /**
   * Reads the entry for pageName from the tools configuration, where index 0 is the display name,
   * 1 the version and 4 the vendor page address. It fills the label, hides the panels, sets up the
   * vendor link and registers the listeners for both radios and both buttons. With no matching
   * entry the label keeps its placeholders and the link falls back to a fixed address.
   */
  private void initComponents()
  {
	   WelcomeView.getWelcomeViewInstance();
	    HashMap<String, ArrayList<Object>> requiredTools = WelcomeView.getXmlParser().getTools_config();
	    Object[] keys = requiredTools.keySet().toArray();

	    String officialUrl = null;
	    for (int i = 0; i < keys.length; i++)
	    {
	      String toolId = (String) keys[i];
	      if (!toolId.equals(pageName)) { continue; }

	      ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);

	      String toolName = (String) requiredToolInfo.get(0);
	      String toolVersion = (String) requiredToolInfo.get(1);
	      String downloadUrl = (String) requiredToolInfo.get(2);
	      officialUrl = (String) requiredToolInfo.get(4);

	      String txt = toolNameVersionLabel.getText();
	      // replaceAll treats its first argument as a regular expression, and the angle-bracket
	      // placeholders contain no special characters, so they match literally. For example, name
	      // "Tool" and version "3.10" give "Tool version 3.10 could not be found."
	      txt = txt.replaceAll("<toolName>", toolName);
	      txt = txt.replaceAll("<version>", toolVersion);

	      toolNameVersionLabel.setText(txt);

	      // Only the first matching key is used.
	      break;
	    }

    officialPageComposite.setVisible(false);
    downloadComposite.setVisible(false);
    fileSelectComposite.setVisible(false);
    
    IWizard wiz = getWizard();
    // Fallback vendor page used when the configuration has no entry for this tool.
    if (officialUrl == null) { officialUrl = "https://www.segger.com/ozone.html"; };
    // Wrapping the address in an anchor tag makes the Link widget render it as clickable; the href
    // becomes the event text read by the listener below.
    officialDownloadPage.setText(
        new StringBuilder().append("<a href=\"").append(officialUrl).append("\">").append(officialUrl).append("</a>").toString());

    officialDownloadPage.addSelectionListener(new SelectionAdapter()
    {
      @Override
      public void widgetSelected(SelectionEvent e)
      {
        String urlStr = e.text;
        // Opens the browser only when the text could be turned into a URL; otherwise the click
        // does nothing.
        URL url = CommonUtil.getUrlWithProtocol(urlStr);
        if (url != null)
        {
          CommonUtil.openUrlInExternalBrowser(url);
        }
      }
    });

    // Choosing the installed option clears earlier status text, path and icons, then includes and
    // shows only the folder panel. The exclude flag and the visibility are set together, since
    // exclude removes the space and setVisible hides the widgets. setLayoutData is applied again
    // so the layout sees the changed flags before layout(true) recomputes the composite.
    isInstalledRadio.addSelectionListener(new SelectionListener()
    {

      @Override
      public void widgetSelected(SelectionEvent event)
      {
        clearStatus();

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
        // The minimum size comes from the visible panel at the current width, so the scrollbar
        // covers just that panel.
        scroller.setMinSize(fileSelectComposite.computeSize(width, SWT.DEFAULT));

        fileSelectComposite.getParent().layout(true);

      }

      @Override
      public void widgetDefaultSelected(SelectionEvent e)
      {

      }
    });


    // Mirror of the handler above for the download option: only the download panel is included and
    // shown.
    downloadRadio.addSelectionListener(new SelectionListener()
    {

      @Override
      public void widgetSelected(SelectionEvent event)
      {
        clearStatus();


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
      public void widgetDefaultSelected(SelectionEvent e)
      {

      }
    });

    // Runs on the display thread. The page is first marked incomplete, so the wizard buttons stay
    // disabled until the new folder passes the check. Cancelling the dialog returns null and
    // leaves the page incomplete with the earlier status unchanged.
    browseButton.addSelectionListener(new SelectionAdapter()
    {
      @Override
      public void widgetSelected(SelectionEvent e)
      {

        wiz.getContainer().getShell().getDisplay().syncExec(new Runnable()
        {
          @Override
          public void run()
          {
            setPageComplete(false);
            wiz.getContainer().updateButtons();
          }
        });

        DirectoryDialog directoryDialog = new DirectoryDialog(wiz.getContainer().getShell());
        directoryDialog.setFilterPath(CommonUtil.getSeggerBrowsePath());

        final String dir = directoryDialog.open();

        if (dir != null)
        {
          String osKey = CommonUtil.get_OS_String();
          // Executable names are looked up first by OS key, then by tool id.
          String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);

          // The result holds a Boolean validity flag at index 0 and the executable name found at
          // index 1; pathIsValid is the inherited flag shared with the download handler.
          Object r[] = CommonUtil.verifySelectedPath(dir, execNames, maxSearchDepth);
          pathIsValid = (Boolean) r[0];
          final String execName = (String) r[1];

          final Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;

          wiz.getContainer().getShell().getDisplay().syncExec(new Runnable()
          {
            @Override
            public void run()
            {
              if (!pathIsValid)
              {
                browseStatusLabel.setText(new StringBuilder().append("Segger Ozone executable could not be found in folder ").append(dir).toString());
                
                // The minimum height becomes the combined heights of the vendor-link and folder
                // panels plus 10 pixels, so the wrapped error text can be scrolled into view.
                int width = scroller.getClientArea().width;
                Point upperCompSize = officialPageComposite.computeSize(width, SWT.DEFAULT);
                Point lowerCompSize = fileSelectComposite.computeSize(width, SWT.DEFAULT);
 
                scroller.setMinHeight(upperCompSize.y + lowerCompSize.y + 10);
              }
              else
              {
                browseStatusLabel.setText("");

                // Only a folder that passed is saved, first to the preference file under this tool
                // id and version, then to the plugin store and the string variables.
                InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), dir);
                updatePreferenceStore(execName, dir);
              }
              // The chosen folder is shown whether or not it passed, next to the valid or invalid
              // icon.
              installationPath.setText(dir);
              browseVerificationLabel.setImage(img);
              
              fileSelectComposite.layout();

              setPageComplete(pathIsValid);
              wiz.getContainer().updateButtons();



            }
          });
        }
      }
    });

    downloadButton.addSelectionListener(new SelectionAdapter()
    {
      @Override
      public void widgetSelected(SelectionEvent e)
      {
        // A worker thread keeps the download and install from blocking the display thread; widget
        // changes inside go through syncExec or asyncExec because SWT widgets may only be touched
        // on the display thread.
        Thread t = new Thread(new Runnable()
        {
          @Override
          public void run()
          {


            String downloadMessage;
            String installMessage;

            // Windows and macOS fetch an installer to run, other systems an archive to unpack;
            // here only the status text differs.
            if (Util.isWindows() || Util.isMac())
            {
              downloadMessage = "Downloading the installer...";
              installMessage = "Running the installer...";
            }
            else
            {
              downloadMessage = "Downloading archive...";
              installMessage = "Exctracting archive...";
            }

            if (cursor != null) { cursor.dispose(); }

            // syncExec waits until the wait cursor is set, the button disabled and the page marked
            // incomplete before the long download starts.
            wiz.getContainer().getShell().getDisplay().syncExec(new Runnable()
            {
              @Override
              public void run()
              {
                cursor = new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_WAIT);
                wiz.getContainer().getShell().setCursor(cursor);
                downloadStatusLabel.setText(downloadMessage);
                downloadButton.setEnabled(false);
                setPageComplete(false);
                wiz.getContainer().updateButtons();
              }
            });

            // Holds the downloaded file's path, or null when the download failed; only a non-null
            // value leads to the install step.
            String executable = CommonUtil.downloadInstaller(pageName);


            if (executable != null)
            {
              wiz.getContainer().getShell().getDisplay().syncExec(new Runnable()
              {
                @Override
                public void run()
                {
                  downloadStatusLabel.setText(installMessage);
                }
              });

              String path;
              // Windows runs the installer silently, Linux unpacks the archive, and any other
              // system goes through the package installer, which is given searchPaths, the search
              // depth and the version.
              if (Util.isWindows())
              {
                path = doInstall(executable);
              }
              else if (Util.isLinux())
              {
                path = doExtract(executable);
              }
              else
              {
                path = CommonUtil.installPkg(executable, searchPaths, pageName, maxSearchDepth, getToolVersion());
              }

              // Each install branch returns the folder to verify, or null.
              if (path != null)
              {
                String osKey = CommonUtil.get_OS_String();
                String execNames = InstalledToolsSearcher.executableName.get(osKey).get(pageName);

                Object r[] = CommonUtil.verifySelectedPath(path, execNames, maxSearchDepth);
                pathIsValid = (Boolean) r[0];
                final String execName = (String) r[1];

                final Image img = pathIsValid ? CommonUtil.valid : CommonUtil.invalid;


                // Results are queued with asyncExec, so the worker goes on to restore the cursor
                // without waiting for them.
                wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable()
                {
                  @Override
                  public void run()
                  {

                    downloadVerificationLabel.setImage(img);
                    if (!pathIsValid)
                    {
                      downloadStatusLabel.setText(new StringBuilder().append("Segger Ozone executable could not be found in folder ").append(path).toString());
                    }
                    else
                    {
                      downloadStatusLabel.setText(new StringBuilder().append("Segger Ozone successfully installed in folder ").append(path).toString());

                      InstalledToolsSearcher.updatePreferenceFile(pageName, getToolVersion(), path);

                      updatePreferenceStore(execName, path);
                    }

                    setPageComplete(pathIsValid);
                    wiz.getContainer().updateButtons();

                  }
                });

              }
              else
              {
                // No folder came back from the install step: the status is cleared and page
                // completion reuses whatever pathIsValid held before, so a folder verified earlier
                // on this page still counts.
                wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    downloadStatusLabel.setText("");

                    setPageComplete(pathIsValid);
                    wiz.getContainer().updateButtons();

                  }
                });

              }

              // Runs for both outcomes of the install step, restoring the arrow cursor and
              // re-enabling the button.
              wiz.getContainer().getShell().getDisplay().syncExec(new Runnable()
              {
                @Override
                public void run()
                {
                  cursor = new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_ARROW);
                  wiz.getContainer().getShell().setCursor(cursor);
                  downloadButton.setEnabled(true);

                  wiz.getContainer().updateButtons();
                }
              });
            }
            else
            {
              // Download failed: restore the cursor and button, then swap the download panel for
              // the vendor-link and folder panels so the user can install by hand and browse to
              // the folder. With version 3.10 the message ends in "3.10. Please visit the
              // following url...".
              wiz.getContainer().getShell().getDisplay().asyncExec(new Runnable()
              {
                @Override
                public void run()
                {
                  cursor = new Cursor(wiz.getContainer().getShell().getDisplay(), SWT.CURSOR_ARROW);
                  wiz.getContainer().getShell().setCursor(cursor);
                  downloadButton.setEnabled(true);
                  String text = new StringBuilder().append("Failed downloading Segger Ozone ").append(getToolVersion()).append(downloadFailedMsg).toString();
                  visitOfficialLabel.setText(text);

                  gd_downloadComposite.exclude = true;
                  gd_officialPageComposite.exclude = false;
                  gd_fileSelectComposite.exclude = false;

                  officialPageComposite.setLayoutData(gd_officialPageComposite);
                  fileSelectComposite.setLayoutData(gd_fileSelectComposite);
                  downloadComposite.setLayoutData(gd_downloadComposite);

                  officialPageComposite.setVisible(true); 
                  fileSelectComposite.setVisible(true);
                  downloadComposite.setVisible(false);
                  
                  // Relayout the parent so the newly included panels take their space.
                  fileSelectComposite.getParent().layout(true);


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
   * Runs the downloaded installer through cmd /C with the /S switch and waits for it to exit. It
   * then searches searchPaths one level deeper than maxSearchDepth and returns the most recently
   * modified match, also storing it in the path field. It returns null directly only when the
   * process can't be started; otherwise the search result decides.
   */
  private String doInstall(String executable)
  {
    List<String> cmd = new ArrayList<String>();
    cmd.add("cmd");
    cmd.add("/C");
    cmd.add(executable);
    cmd.add("/S");

    ProcessBuilder pb = new ProcessBuilder(cmd);
    // Merging stderr into stdout leaves a single output stream.
    pb.redirectErrorStream(true);
    Process process = null;
    try
    {
      process = pb.start();
    }
    catch (IOException e)
    {
      System.out.println("1. Caught  IOException exception:" + e.getMessage());
      return null;
    }
    finally
    {
      // The finally block also runs after the early return above, but then process is null and
      // nothing is waited for.
      try
      {
        if (process != null)
        {
          // The installer must finish before findInstalledPaths runs, otherwise the new folder may
          // not exist yet.
          process.waitFor();
          process.getInputStream().close();
          process.getOutputStream().close();
          process.getErrorStream().close();
        }
      }
      catch (InterruptedException e)
      {
        System.out.println("Caught  InterruptedException exception:" + e.getMessage());
      }
      catch (IOException e)
      {
        System.out.println("2.Caught  IOException exception:" + e.getMessage());
      }
    }

    List<String> pathsAfter = CommonUtil.findInstalledPaths(pageName, searchPaths, maxSearchDepth + 1);
    path = CommonUtil.getLastModifiedPath(pathsAfter, true);
    
    return path;
 
 
    
  }

  /**
   * Picks a destination named after the required version, preferring the system /opt folder and
   * falling back to the user's home when the /opt folder can't be created, then unpacks the
   * archive there. For version 3.10 the folder name ends in _3.10; if getToolVersion returns null
   * it ends in _null, since string concatenation prints null. Only names ending in tgz are
   * extracted, yet the destination is returned in every case for the caller to verify.
   */
  private String doExtract(String archive)
  {
	 String optPath = "/opt/SEGGER/Ozone_" + getToolVersion();
	 String userPath = System.getProperty("user.home") + "/SEGGER/Ozone_" + getToolVersion();
	 
	 File f =  new File(optPath);
	 
	 boolean created = false;
	 String destinationPath;
	 
	 if(!f.exists())
	 {
		 created = f.mkdirs();
		 
		 if(created)
		 {
			 destinationPath = optPath;
		 }
		 else
		 {
			 destinationPath = userPath;
		 }
	 }
	 else
	 {
		 // An existing /opt folder is used without further checks.
		 destinationPath = optPath;
	 }
	 
	 if(archive.endsWith("tgz"))
	 {
		CommonUtil.extractTargz(archive, destinationPath);
	 }
	 
	 return destinationPath;
  }

  /**
   * Resets both status labels, both check icons and the path field; each radio handler calls it so
   * messages from the other option don't linger.
   */
  private void clearStatus()
  {
    downloadStatusLabel.setText("");
    browseStatusLabel.setText("");

    browseVerificationLabel.setImage(null);
    downloadVerificationLabel.setImage(null);

    installationPath.setText("");


  }

  /**
   * Saves the tool folder and executable name under DEBUGGER_PATH and DEBUGGER_EXECUTABLE, then
   * sets the string variables jlink_debugger_path and jlink_debugger to the same values. putValue
   * stores the values without firing property-change events. Variables that aren't already defined
   * are not created, so without them only the store changes.
   */
  public static void updatePreferenceStore(String execName, String path)
  {

    IPreferenceStore store = Activator.getDefault().getPreferenceStore();

    store.putValue("DEBUGGER_PATH", path);
    store.putValue("DEBUGGER_EXECUTABLE", execName);


    IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();

    IValueVariable[] variables = variableManager.getValueVariables();

    for (int i = 0; i < variables.length; i++)
    {

      IValueVariable variable = variables[i];
      if (variable.getName().equals("jlink_debugger_path"))
      {
        variable.setValue(path);

      }

      if (variable.getName().equals("jlink_debugger"))
      {
        variable.setValue(execName);
      }

    }
  }
  
  /**
   * Root folders to search for an installed copy, keyed by OS name with one folder each, and
   * passed to findInstalledPaths and installPkg. The map is built with anonymous subclasses and
   * instance initialisers; it is public, static and mutable, so a change applies to every page.
   */
  public static HashMap<String, ArrayList<String>> searchPaths = 
		new OzoneSearchPaths()
		{
			private static final long serialVersionUID = -6825711816112954147L;

			{
			put("Windows", new ArrayList<String>()
							{{ add("C:\\Program Files\\IAR Systems\\Embedded Workbench 7.5\\common\\bin");}
				 				});
			put("linux", new ArrayList<String>()
							{
				{add("/opt/SEGGER");}
							});
			put("macOS", new ArrayList<String>(){
				{add("/Applications/SEGGER");}
			});
}};
}
