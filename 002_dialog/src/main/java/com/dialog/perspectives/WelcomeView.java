/*
 * Hosts the welcome page. An SWT Browser shows the bundle file content/output.html, and the
 * BrowserFunction inner classes, registered under fixed names, let the page's script call Java to
 * launch external tools, switch perspectives, import projects, open links, pick a family or device
 * and run chip detection. Most page changes parse output.html with Jsoup (modifyHtml starts from
 * the input.html template instead), edit elements by id, write the file back through
 * writeHtmlToFile and refresh the browser. The parser, startup actions, tool searcher, selected
 * family, product id, custom button map and browser are static and shared, so the static setters
 * must supply xmlParser before any method that reads it runs. Chip detection, SDK scanning and SDK
 * finding run on threads or Jobs and post their results back through display.asyncExec. When the
 * SDK root changes, the recent-workspaces list in the IDE configuration preferences is read,
 * reordered and rewritten, and the workbench then restarts.
 */
package com.dialog.perspectives;

import com.dialog.SdkInspector.SdkInspector;
import com.dialog.actionHandlers.IndexerPreferencesSetter;
import com.dialog.actionHandlers.MyExternalProjectImportWizard;
import com.dialog.actionHandlers.WelcomeHandler;
import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.ConfigXmlParser.BOARD_FAMILY;
import com.dialog.eclipse.product_plugin.HidePerspectivesPropertyTester;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.eclipse.product_plugin.PartNumbersDialog;
import com.dialog.eclipse.product_plugin.StartupActions;
import com.dialog.sdkfinder.ResultsDialog;
import com.dialog.sdkfinder.SDKFinder;
import com.dialog.sdkfinder.SdkItem;
import com.dialog.swt.SWTResourceManager;
import com.dialog.util.PropertiesManager;
import com.dialog.wizard.CommonUtil;
import com.dialog.wizard.ToolInstallerWizard;
import com.dialog.wizard.ToolInstallerWizardDialog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.dynamichelpers.IExtensionChangeHandler;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.e4.ui.css.core.engine.CSSEngine;
import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.embedcdt.core.EclipseUtils;
import org.eclipse.embedcdt.core.preferences.Discoverer;
import org.eclipse.embedcdt.debug.gdbjtag.jlink.core.preferences.DefaultPreferences;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.browser.WebBrowserPreference;
import org.eclipse.ui.internal.browser.WebBrowserView;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.eclipse.ui.services.ISourceProviderService;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osgi.framework.Bundle;
import org.osgi.service.prefs.BackingStoreException;

/**
 * 
 * WelcomeView class.
 * 
 * Implements the WelcomeView.
 *
 *
 * Welcome view that starts Keil, IAR and SystemView, opens links, imports SDK projects and keeps
 * the recent workspaces list.
 *
 * View whose HTML page calls back into Java through the BrowserFunction subclasses below. Product,
 * family, custom buttons and collaborators are static and shared by every instance.
 */
public class WelcomeView extends ViewPart {
	
	/**
	 * Set to true each time this class adds a warning or error alert to the page, for tool paths,
	 * configuration parsing, a missing SDK or unsupported tool versions. No code in the class sets
	 * it back to false, and isShowWelcomeView reports it.
	 */
	private static boolean welcomeViewHasErrors = false;

	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String ID = "com.dialog.views.welcome"; //$NON-NLS-1$

	/**
	 * Detection Error to display.
	 */
	private String detectionError = null;

	
	/**
	 * SDK not detected error message.
	 */
	private static final String noSdkMessage = "This workspace does not contain a valid SDK.<br/>"
			+ "Please do the following:<br/>"
			+ "<b>a)</b> Press the <b>\"SDK Finder\"</b> button, that will display a list of valid SDKs, found under the selected directory.Watch the progress on the lower right corner.<br/>"
			+ "Or <b>b)</b> Press SmartSnippets Toolbox, to use the toolbox without any SDK";
	
	
	/**
	 * Singleton instance of the class.
	 */
	private static WelcomeView WelcomeView_instance = null;
	


	/**
	 * Latest known SDK version per family, with the matching download pages below. modifyHtml
	 * compares ConfigXmlParser.getSdkVersion() with the entry for the current family through
	 * isCurrentSdkLatest and, when the version is older, adds a notice linking to the URL of the
	 * same family.
	 */
	private static String LATEST_680_SDK = "1.0.10";
	private static String LATEST_580_SDK = "5.0.4";
	private static String LATEST_585_SDK = "6.0.8";
	private static String LATEST_680_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14680";
	private static String LATEST_580_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14580";
	private static String LATEST_585_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14585";
	/**
	 * Public fallback page that OpenDocumentation opens when no documentation index.html exists
	 * under the SDK path.
	 */
	public static String MISSING_URL_REPLACEMENT = "https://support.vendor.example";
	
	/**
	 * Device chosen on the page. "ALL" stands for every device of the selected family, or of all
	 * families when none is selected. Null means no id has been read yet; retrieveProductId then
	 * replaces it with "ALL" or with the stored productId variable.
	 */
	private static String selectedProductId = null;
	/**
	 * Family chosen on the page or restored from the FAMILY preference. It is null when none is
	 * chosen, and then getFamily yields a family only if the parser lists exactly one.
	 */
	private static BOARD_FAMILY selectedFamily;
	
	/**
	 * Maps a JTAG serial number to [family, chip, third field], with an optional fourth value.
	 * Each detection run replaces the whole map on its worker thread, and
	 * updateDetectedChipsInHtml later reads it on the UI thread.
	 */
	private HashMap<String,ArrayList<String>> detectedChips;
	
	
	/**
	 * Serial numbers parsed from the emulator listing of the current detection run; the list is
	 * cleared just before each listing is read.
	 */
	private ArrayList<String> detectedJtag = new ArrayList<String>();
	private static final String SmartSnippetsExecutable_jar_linux = "SmartSnippetsToolbox.jar";
	private static final String SmartSnippetsExecutable_windows = "SmartSnippetsToolbox.exe";
	/**
	 * Maps a custom button id to an executable path and is filled whenever the tool buttons are
	 * built; CustomAction looks the clicked id up here. Entries are overwritten by id and never
	 * removed, so an id from an earlier build keeps its path until a rebuild replaces it.
	 */
	private static HashMap<String,String> customButtons = new HashMap<String,String>();
	/**
	 * Name and value of the environment variable that launchKeilIde hands to the started IDE. Chip
	 * detection sets the value for chips of the BOARD_FAMILY.DA14585_586 family; it stays null
	 * otherwise.
	 */
	private static final String ARMCC5_CCOPT_KEY 		= "ARMCC5_CCOPT";
	private static String ARMCC5_CCOPT_VALUE 			= null;	
	/**
	 * Non-null while an SDK finder search Job is scheduled or running. LoadSdkFinder refuses to
	 * start a second search while it is set, and the Job's done listener sets it back to null.
	 */
	Job sdkFinderJob = null;
	
	/**
	 * Thread that created the part controls. getDisplay resolves the Display through it, so it
	 * must be set before getDisplay is first called.
	 */
	private Thread uiThread;
	private Display display;
	/**
	 * Private shell created by initDisplayAndThreads. It is the parent of the message boxes and
	 * dialogs opened by the view and is disposed together with the view.
	 */
	private Shell shell;

	/**
	 * Absolute location of the workspace root, which the view treats as the SDK root. It is set
	 * when the controls are created, by GetSdkPath, and when the user accepts a workspace switch.
	 */
	private String sdkPath = "";
	private WebBrowserView browserView;
	private boolean isInternalBrowser = false;
	/**
	 * Static so that the static page-editing methods can refresh the page; it holds the browser of
	 * the view created last.
	 */
	private static Browser browser;
	
	private static final String batteryProfilerPathx86 = "C:/Program Files/Example Vendor/Battery Profiler for DA1468x/BatteryProfiler.exe";
	private static final String batteryProfilerPathx64 = "C:/Program Files (x86)/Example Vendor/Battery Profiler for DA1468x/BatteryProfiler.exe";

	/**
	 * Recent workspace paths filled by readPersistedData or readPersistedData_file.
	 */
	private String[] recentWorkspaces;

	/**
	 * Collaborators supplied through the static setters before the view is used. getFamily,
	 * modifyHtml and most page builders dereference xmlParser without a null check; only
	 * checkSeggerPaths returns early when it is null.
	 */
	private static StartupActions startUpActions;
	private static ConfigXmlParser xmlParser;
	private static InstalledToolsSearcher toolSearcher;
	/*
	 * Gets the GDB server executable name and install folder and sets the default preferences
	 */
	private static DefaultPreferences defaultPreferences;


	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#init(org.eclipse.ui.IViewSite)
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	/**
	 * Returns welcomeViewHasErrors, which becomes true once any warning or error alert has been
	 * added to the page.
	 */
	public static boolean isShowWelcomeView()
	{
		return welcomeViewHasErrors;
	}

	/**
	 * Dynamically styling the views, based on the DPI of the current screen.
	 */
	private void applyCSSStyling() {

		String cssFile;
		// The horizontal DPI selects the stylesheet. For example, 144 selects scale150.css, 120
		// and 128 both select scale125.css, and any value not listed, such as 110, falls back to
		// default.css.
		int dpi = Display.getCurrent().getDPI().x;

	    switch (dpi) {
		case 96:
			cssFile = "default.css";
	        break;
		case 120:
			cssFile = "scale125.css";
	        break;
		case 128:
			cssFile ="scale125.css";
			break;
		case 144:
			cssFile ="scale150.css";
			break;
		case 168:
			cssFile ="scale175.css";
			break;
		case 192:
			cssFile ="scale200.css";
			break;
		case 288:
			cssFile ="scale300.css";
	        break;
		default:
			cssFile = "default.css";
	        break;
	    }

	    // Styles are applied to the active workbench window's shell, so the whole window takes the
	    // chosen sheet, not only this view.
	    Shell sh = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
	            .getShell();
	    CSSEngine cssEngine = WidgetElement.getEngine(Display.getCurrent());

	    try {
	    	// The sheet is read from /app_css on this class's classpath. A parse failure is only
	    	// printed, and the engine's current styles are applied either way.
	    	InputStream stream = WelcomeView.class.getResourceAsStream("/app_css/"+cssFile);
	        cssEngine.parseStyleSheet(stream);
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	    }

	    cssEngine.applyStyles(sh, true);
	}



	
	/**
	 * Check the visibility of the tool button.
	 * 
	 * @return the visibility of the tool button.
	 */
	private static boolean isToolVisible(String visibilityState)
	{
		//default true
		if(visibilityState.equalsIgnoreCase("invisible")){
			return false;
		}
		// Any status other than "invisible", in any letter case, counts as visible; this includes
		// "disabled" and unknown words.
		return true;
	}

	/**
	 * Check if tool button is enabled.
	 * 
	 * @return Enabled state.
	 */
	private static boolean isToolEnabled(String visibilityState)
	{
		//default true
		if(visibilityState.equalsIgnoreCase("enabled")){
			return true;
		}else if(visibilityState.equalsIgnoreCase("disabled")){
			return false;
		}
		// "invisible" and unknown words also return true here, so callers test visibility first. A
		// "disabled" status is visible but not enabled, which gives it the "disabled" class.
		return true;
	}


	public String getSdkPath()
	{
		return sdkPath;
	}
	
	public Shell getShell()
	{
		return shell;
	}

	
	/**
	 * Dispose override.
	 *
	 */	
	public void dispose () {
		super.dispose();
		// Releases the resources held by SWTResourceManager, which supplied the title image set in
		// createPartControl.
		SWTResourceManager.dispose();
		
		// The private shell is disposed here only if it is still alive.
		if(!shell.isDisposed())
		{
			shell.dispose();
		}

		// With the argument "eclipse_ide", isToolEnabled returns true because the word is neither
		// "enabled" nor "disabled". Closing the view therefore requests the C/C++ perspective,
		// which openPerspective switches to asynchronously.
		if (isToolEnabled("eclipse_ide"))
		{
			openPerspective("org.eclipse.cdt.ui.CPerspective");
		}
	}

	/**
	 * Show hide SmartSnippets perspectives based on enabled-disabled status of SmartSnippets tool buttons(IDE).
	 */

	private void showHidePerspectivesBasedOnToolButtons() {
		boolean eclipseIdeVisible = false;
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> eclipseIdeEntry = xmlParser
				.getTool_buttons_config().get("eclipse_ide");
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> ideEntry = xmlParser
				.getTool_buttons_config().get("ide");

		// The IDE counts as visible when the first config value of either the "eclipse_ide" or the
		// "ide" button is exactly "enabled". Unlike isToolEnabled, this test is case-sensitive,
		// and a missing entry counts as not enabled.
		eclipseIdeVisible = (eclipseIdeEntry != null && eclipseIdeEntry.getValue().get(0).equals("enabled")) || (ideEntry != null && ideEntry.getValue().get(0).equals("enabled"));

		HidePerspectivesPropertyTester provider;
		ISourceProviderService service = PlatformUI.getWorkbench()
				.getService(ISourceProviderService.class);
		// A provider of another type fails with ClassCastException at this point.
		provider = (HidePerspectivesPropertyTester) service
				.getSourceProvider(HidePerspectivesPropertyTester.PROPERTY_HIDE_PERSPECTIVES);

		// The provider is looked up by the PROPERTY_HIDE_PERSPECTIVES source name; when none is
		// registered, nothing is refreshed.
		if (provider != null) {
	        provider.refresh(eclipseIdeVisible);
	    }

	}




	/**
	 * Detects chips on a background thread. It reads JLINKPATH from the installation's
	 * properties.txt, runs the listing script through the executable found there to collect JTAG
	 * serials, and runs the Chip_ID_SEL script once per serial to fill detectedChips. Every
	 * outcome, including each early failure, is posted to updateDetectedChipsInHtml on the UI
	 * thread.
	 */
	private void detectChipStudio() {
		Thread operationThread = new Thread() {
			@Override
			public void run() {

				// A fresh map for every run, so chips from a previous run do not reappear. The UI
				// update posted at the end reads this same object.
				detectedChips = new HashMap<String, ArrayList<String>>();
				// Get JLink.exe or JLinkExe path
				String installation_config_folder = Activator.STUDIO_INSTALLATION_PATH + "/Configuration/";
				String propertiesPath = installation_config_folder + "properties.txt";
				File f = new File(propertiesPath);
				if (!f.exists()) {
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							// The error is stored and shown on the UI thread inside the posted
							// Runnable; the worker thread returns immediately afterwards.
							detectionError = "Cannot find file " + propertiesPath;
							updateDetectedChipsInHtml(detectionError);
						}
					});

					return;
				}

				PropertiesManager propertiesManager = new PropertiesManager(propertiesPath);
				Object pathValue = propertiesManager.getPropertyValue("JLINKPATH");
				if (pathValue == null) {
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							detectionError = "Cannot find property JLINKPATH in file "
									+ propertiesPath;
							updateDetectedChipsInHtml(detectionError);
						}
					});
					return;
				}
				// A trailing separator is added when missing. On Windows "C:\tools" becomes
				// "C:\tools\" and then "C:\tools\JLink.exe"; elsewhere "/opt/x" becomes
				// "/opt/x/JLinkExe".
				String path = (String) pathValue;
				String jlinkExePath;
				if (Util.isWindows()) {
					if (!path.endsWith("\\")) {
						path += "\\";
					}
					jlinkExePath = path + "JLink.exe";
				} else {
					if (!path.endsWith("/")) {
						path += "/";
					}
					jlinkExePath = path + "JLinkExe";
				}
				f = new File(jlinkExePath);
				if (!f.exists()) {
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							detectionError = "Cannot find file " + jlinkExePath;
							updateDetectedChipsInHtml(detectionError);
						}
					});
					return;
				}

				// The firmware_upload folder is resolved next to the location this class was
				// loaded from, its code source, with the platform separator appended.
				String firmware_upload_path = WelcomeView.class.getProtectionDomain().getCodeSource().getLocation()
						.getPath() + "firmware_upload" + System.getProperty("file.separator");
				String showEmuListPath = firmware_upload_path + "showEmuList.jlink";
				f = new File(showEmuListPath);

				if (!f.exists()) {
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							detectionError = "Cannot find file " + showEmuListPath;
							updateDetectedChipsInHtml(detectionError);
						}
					});
					return;
				}
				ArrayList<String> cmd = new ArrayList<String>();
				// On Windows the call goes through cmd.exe /C. The executable and the script path
				// are quoted, and the whole command is wrapped in separate quote tokens so that
				// paths with spaces reach the shell intact. Other systems start the executable
				// directly.
				if (Util.isWindows()) {
					cmd.add("cmd.exe");
					cmd.add("/C");
					cmd.add("\"");
					cmd.add("\"" + jlinkExePath + "\"");
					cmd.add("-CommanderScript");
					cmd.add("\"" + f.getAbsolutePath() + "\"");
					cmd.add("\"");
				} else {
					cmd.add(jlinkExePath);
					cmd.add("-CommanderScript");
					cmd.add(f.getAbsolutePath());
				}

				ProcessBuilder pb = new ProcessBuilder(cmd);
				// Standard error is merged into standard output so that one reader drains both
				// streams.
				pb.redirectErrorStream(true);
				Process process = null;
				try {
					process = pb.start();
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line = null;

					detectedJtag.clear();
					while ((line = reader.readLine()) != null) {
						// A serial is the sixth whitespace-separated token with its last character
						// dropped, and it is kept only if it is all digits. For "A: B: C, Serial
						// number: 12345, X", tokens[5] is "12345," and "12345" is stored.
						if (line.contains("Serial number:")) {
							String[] tokens = line.split("\\s+");
							if (tokens[5] != null) {
								String newJtag = new String(tokens[5].substring(0, tokens[5].length() - 1));
								if (newJtag.matches("[0-9]+")) {
									detectedJtag.add(newJtag);
								}
							}
						}
					}

				} catch (IOException e) {

				} finally {
					try {
						// Waits for the process to exit before its streams are closed; a process
						// that failed to start has none.
						if (process != null) {
							process.waitFor();
							process.getInputStream().close();
							process.getOutputStream().close();
							process.getErrorStream().close();
						}
					} catch (InterruptedException | IOException e) {
					}
				}

				// When no serial was found, the page is updated with detectionError; if that is
				// null, the page shows the generic no-devices note.
				if (detectedJtag.isEmpty()) {
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							updateDetectedChipsInHtml(detectionError);
						}
					});
					return;
				}

				// Each serial gets its own Chip_ID_SEL run. The script receives the UART_ID file
				// path and the serial as arguments, and the quoted path of the listing executable
				// is passed as JTAG_EXE_PATH in the child's environment.
				for (String jtagSerial : detectedJtag) {
					String executable = firmware_upload_path
							+ (Util.isWindows() ? "Chip_ID_SEL.bat" : "Chip_ID_SEL.sh");
					String uartIdFilePath = firmware_upload_path + "UART_ID";
					cmd = new ArrayList<String>();
					cmd.add(new File(executable).getAbsolutePath());
					cmd.add(new File(uartIdFilePath).getAbsolutePath());
					cmd.add(jtagSerial);
					pb = new ProcessBuilder(cmd);

					Map<String, String> env = pb.environment();
					env.put("JTAG_EXE_PATH", "\"" + jlinkExePath + "\"");
					pb.redirectErrorStream(true);
					process = null;
					try {
						process = pb.start();
						BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
						String line = null;
						while ((line = reader.readLine()) != null) {
							// The line "Device ID: F1-C2-M3" splits on spaces into three parts,
							// and the third part splits on dashes into F1, C2 and M3, which are
							// stored in that order for the serial. A third part with fewer than
							// three dash-separated fields is ignored.
							if (line.startsWith("Device ID:")) {
								String[] deviceId = line.split(" ");
								String[] coreId = deviceId[2].split("-");
								ArrayList<String> jtagInfo = new ArrayList<String>();
								if (coreId.length >= 3) {
									jtagInfo.add(new String(coreId[0]));
									jtagInfo.add(new String(coreId[1]));
									jtagInfo.add(new String(coreId[2]));
									detectedChips.put(jtagSerial, jtagInfo);
								}
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						try {
							if (process != null) {
								process.waitFor();
								process.getInputStream().close();
								process.getOutputStream().close();
								process.getErrorStream().close();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// The page update is posted before the loop below runs. That loop only reads
				// detectedChips, the same map the UI thread reads.
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						updateDetectedChipsInHtml(detectionError);
					}
				});

				// For chips of the BOARD_FAMILY.DA14585_586 family, the fourth list entry, if
				// present, becomes ARMCC5_CCOPT_VALUE. Lists built by this method hold three
				// entries, so a matching chip sets the value to null. With several matching chips,
				// the one iterated last decides.
				String[] jtagSerials = detectedChips.keySet().toArray(new String[detectedChips.size()]);
				for (int i = 0; i < jtagSerials.length; i++) {
					String jtag = jtagSerials[i];
					String family = detectedChips.get(jtagSerials[i]).get(0);
					if (family.equals(BOARD_FAMILY.DA14585_586.getName())) {
						if (detectedChips.get(jtag).size() > 3) {
							WelcomeView.ARMCC5_CCOPT_VALUE = detectedChips.get(jtag).get(3);
						} else {
							WelcomeView.ARMCC5_CCOPT_VALUE = null;
						}
					}
				}

			}
		};
		// The thread is started and the method returns at once; results arrive only through the
		// posted UI updates.
		operationThread.start();

	}

    /**
     * Same flow as detectChipStudio, but it uses the files under firmware_upload/python. Each
     * serial is queried with smartbond_devices.py, run by the interpreter in the installation's
     * Python35 folder, and the folder holding the listing executable is passed as JLINK_PATH.
     * Every missing file is reported through fileExists, which posts the error and makes the
     * caller return.
     */
    private void detectChipStudioPython()
    {
    	Thread operationThread = new Thread()
    	{
    		@Override
    		public void run()
    		{
    			// First we will detect if there is an emulation board connected to the PC
    			detectedChips = new HashMap<String, ArrayList<String>>();
    			
    			String installation_config_folder = Activator.STUDIO_INSTALLATION_PATH + "/Configuration/";
    			final String propertiesPath = installation_config_folder +
    					"properties.txt";
    			File propertiesFile = new File(propertiesPath);
    			if(!propertiesFile.exists())
    			{
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            detectionError = "Cannot find file " + propertiesPath;
                            updateDetectedChipsInHtml(detectionError);
                        }
                    });
    				return;
    			}
    			
    			PropertiesManager propertiesManager = new PropertiesManager(propertiesPath);
    			Object jlinkObject = propertiesManager.getPropertyValue("JLINKPATH");
    			if(jlinkObject == null)
    			{
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						detectionError = "Cannot find property JLINKPATH in file " + propertiesPath;
                            updateDetectedChipsInHtml(detectionError);
    					}
    				});
    				return;
    			}
    			
    			String jlink_path = (String)jlinkObject;
    			String jlinkExePath;
    			if(Util.isWindows())
    			{
    				if(!jlink_path.endsWith("\\"))
    				{
    					jlink_path += "\\";
    				}
    				
    				jlinkExePath = jlink_path + "JLink.exe";
    			}
    			else
    			{
    				if(!jlink_path.endsWith("/"))
    				{
    					jlink_path += "/";
    				}
    				
    				jlinkExePath = jlink_path + "JLinkExe";
    			}
    			
    			final File f = new File(jlinkExePath);
    			if (!f.exists())
    			{
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						detectionError = "Cannot find file " + jlinkExePath;
                            updateDetectedChipsInHtml(detectionError);
    					}
    				});
    				return;
    			}    			
    			
    			final String firmware_upload_path = WelcomeView.class.getProtectionDomain().getCodeSource()
    					.getLocation().getPath() + "firmware_upload" + System.getProperty("file.separator")
    					+ "python" + System.getProperty("file.separator");
    			
        		String showEmuListPath = firmware_upload_path + "showEmuList.jlink";
        		// fileExists has already posted "Cannot find file" to the page, so this early
        		// return needs no further report.
        		if(!fileExists(showEmuListPath))
        		{
        			return;
        		}
    			
    			ArrayList<String> cmd = new ArrayList<String>();
                if(Util.isWindows())
                {
                    cmd.add("cmd.exe");
                    cmd.add("/C");
                    cmd.add("\"");
                    cmd.add("\"" + jlinkExePath + "\"");
                    cmd.add("-CommanderScript");
                    cmd.add("\"" + new File(showEmuListPath).getAbsolutePath() + "\"");
                    cmd.add("\"");
                }
                else
                {
                    cmd.add(jlinkExePath);
                    cmd.add("-CommanderScript");
                    cmd.add(new File(showEmuListPath).getAbsolutePath());
                }

                ProcessBuilder pb = new ProcessBuilder(cmd);
                
                pb.redirectErrorStream(true);
                Process process = null;
                
                try
                {
                    process = pb.start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = null;
                    detectedJtag.clear();

                    // Reading stops at the end of the stream, which arrives when the process
                    // closes its output.
                    while (true)
                    {
                        if ((line = reader.readLine()) == null)
                        {
                            break;
                        }
                        
                        if(line.contains("Serial number:"))
                        {
                        	String[] tokens = line.split("\\s+");
                        	if(tokens[5] != null)
                            {
                            	String newJtag = new String(tokens[5].substring(0, tokens[5].length()-1));
                            	if(newJtag.matches("[0-9]+"))
                            	{
                            		detectedJtag.add(newJtag);
                            	}
                            }
                       }
                    }
                }
                catch (IOException e)
                {
                }
                finally
                {
                    try
                    {
                    	if(process != null)
                    	{
	                        process.waitFor();
	                        process.getInputStream().close();
	                        process.getOutputStream().close();
	                        process.getErrorStream().close();
                    	}
                    }
                    catch (InterruptedException | IOException e1)
                    {
                    }
                }
                
                // As in detectChipStudio, finding no serial updates the page with whatever
                // detectionError currently holds.
                if(detectedJtag.isEmpty())
        		{
        			display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						updateDetectedChipsInHtml(detectionError);
    					}
    				});
        			return;
        		}
     			
    			// The interpreter is python.exe inside Python35 on Windows and bin/python3 under
    			// that folder elsewhere.
    			String installation_python_folder = Activator.STUDIO_INSTALLATION_PATH + "/Python35/";
    			
        		String pythonExecutable = installation_python_folder +
                        (Util.isWindows() ? "python.exe" : "/bin/python3");
        		if(!fileExists(pythonExecutable))
            	{
            		return;
            	}
        		
        		Iterator<String> iterator = detectedJtag.iterator();
        		
        		// The UART_ID.bin and script checks run inside the loop. A missing file therefore
        		// stops detection before the first serial is queried, and the only page update is
        		// the error that fileExists posts.
        		while(iterator.hasNext())
        		{
        			String jtagSerial = iterator.next();
        			String uartIdFilePath = firmware_upload_path + "UART_ID.bin";
            		String pythonFilePath = firmware_upload_path + "smartbond_devices.py";
            		if(!fileExists(uartIdFilePath) || !fileExists(pythonFilePath))
                	{
                		return;
                	}
            		
                	cmd = new ArrayList<String>();
                	cmd.add(new File(pythonExecutable).getAbsolutePath());
            		cmd.add(new File(pythonFilePath).getAbsolutePath());
            		cmd.add(new File(uartIdFilePath).getAbsolutePath());
            		cmd.add(jtagSerial);
            		pb = new ProcessBuilder(cmd);
                	
            		Map<String, String> env = pb.environment();
            		// Unlike detectChipStudio, which passes the quoted executable, JLINK_PATH
            		// carries the folder, unquoted and with the trailing separator added above.
            		env.put("JLINK_PATH", jlink_path);
            		pb.redirectErrorStream(true);
                	
                	process = null;
                    
                    try
                    {
                        process = pb.start();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line = null;
                        
                        while (true)
                        {
                            if ((line = reader.readLine()) == null)
                            {
                                break;
                            }
                            if (line.startsWith("Device ID:"))
                            {
                            	String[] deviceId = line.split(" ");
                            	// The Device ID line is split the same way as in detectChipStudio;
                            	// a value such as F1-C2-M3 stores F1, C2 and M3 for the serial.
                            	String[] coreId = deviceId[2].split("-");
                            	
                            	ArrayList<String> jtagInfo = new ArrayList<String>();
                            	
                            	if(coreId.length >= 3)
                            	{
	                            	jtagInfo.add(new String(coreId[0]));
	                            	jtagInfo.add(new String(coreId[1]));
	                            	jtagInfo.add(new String(coreId[2]));
	                            	detectedChips.put(jtagSerial, jtagInfo);
                            	}
                            }
                        }
                    }
                    catch (IOException e)
                    {
            			e.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                        	if(process != null)
                        	{
	                            process.waitFor();
	                            
	                            process.getInputStream().close();
	                            process.getOutputStream().close();
	                            process.getErrorStream().close();
                        	}
                        }
                        catch (InterruptedException e)
                        {
    						e.printStackTrace();
                        }
                        catch (IOException e)
                        {
    						e.printStackTrace();
    					}
                    }
        		}
        		
            	
                // Posted after every serial has been queried. The CCOPT loop below follows the
                // same rule as in detectChipStudio, and lists built here also hold three entries.
                display.asyncExec(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateDetectedChipsInHtml(detectionError);
                    }
                });
                
                String[] jtagSerials = detectedChips.keySet().toArray(new String[detectedChips.size()]);
                for (int i = 0; i < jtagSerials.length; i++)
                {
                    String jtag = jtagSerials[i];
                    String family = detectedChips.get(jtagSerials[i]).get(0);
                    if (family.equals(ConfigXmlParser.BOARD_FAMILY.DA14585_586.getName()))
                    {
                    	if(detectedChips.get(jtag).size() > 3)
                    	{
	                        ARMCC5_CCOPT_VALUE = detectedChips.get(jtag).get(3);
                    	}
                        else
                        {
                            ARMCC5_CCOPT_VALUE = null;
                        }
                    }
                }
  			}
    	
    		// Returns whether the file exists. When it does not, it posts "Cannot find file" with
    		// the path to the page. It runs on the worker thread, and only the posted part touches
    		// the UI.
    		private boolean fileExists(final String filepath)
    		{
    			File f = new File(filepath);
    			if(!f.exists())
    			{
    				display.asyncExec(new Runnable()
                    {
                        @Override
                        public void run()
                        {
    						detectionError = "Cannot find file " + filepath;
                            updateDetectedChipsInHtml(detectionError);
    					}
    				});
    				return false;
    			}
    			
    			return true;
    		}
    	};
    	operationThread.start();
    }

    /**
     * Performs SmartChip detection
     */
    private void detectChip()
    {
        // Runs the toolbox executable with -detectChip on a background thread and reads its
        // report. On Windows the .exe is started directly; on Linux the jar runs with the
        // installation's bundled java.
        Thread operationThread = new Thread()
        {
            @Override
            public void run()
            {
                detectedChips = new HashMap<String, ArrayList<String>>();
                
                ArrayList<String> commandTokens = new ArrayList<String>();
                String executable = null;

                if (Util.isWindows())
                {
                    executable = Activator.STUDIO_INSTALLATION_PATH + 
					"/Toolbox/" + 
                    SmartSnippetsExecutable_windows;
                    commandTokens.add(executable);
                }
                else if (Util.isLinux())
                {
                    String javaExec = Activator.STUDIO_INSTALLATION_PATH
                        + "/jre/bin/java";
                    String javaOpt = "-jar";
                    executable = Activator.STUDIO_INSTALLATION_PATH +
                    		"/Toolbox/" + 
                            SmartSnippetsExecutable_jar_linux;

                    commandTokens.add(javaExec);
                    commandTokens.add(javaOpt);
                    commandTokens.add(executable);
                }

                // The -detectChip flag is appended after the platform-specific command prefix, so
                // it is always the last argument.
                commandTokens.add("-detectChip");

                ProcessBuilder pb = new ProcessBuilder(commandTokens);
                pb.redirectErrorStream(true);
                Process process = null;
                
                try
                {
                    process = pb.start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line = null;
                    // Data lines are taken only between DETECTED_START and DETECTED_END. The data
                    // check runs before the marker checks, so DETECTED_START itself is never
                    // parsed, and DETECTED_END, which splits into a single token, is skipped by
                    // the length test.
                    boolean collectData = false;
                    
                    while (true)
                    {
                        if ((line = reader.readLine()) == null)
                        {
                            break;
                        }
                        
                        if(collectData)
                        {
                        	// The data line "123 FAM CHIP MB REV" stores key "123" with [FAM,
                        	// CHIP, MB, REV]. The fifth token is optional, and lines with fewer
                        	// than four tokens are ignored. A repeated serial overwrites the
                        	// earlier entry.
                        	String[] tokens = line.split(" ");
                        	if(tokens.length >= 4)
                            {
                            	String jtag = tokens[0];
                            	String family = tokens[1];
                            	String chip = tokens[2];
                            	String motherboard = tokens[3];
                            	
                            	ArrayList<String> jtagInfo = new ArrayList<String>();
                            	jtagInfo.add(family);
                            	jtagInfo.add(chip);
                            	jtagInfo.add(motherboard);
                            	
                            	if(tokens.length >= 5)
                            	{
                            		jtagInfo.add(tokens[4]);
                            	}
                            	detectedChips.put(jtag, jtagInfo);
                            }
                        }
                        
                        // NO_CHIP ends reading with the map empty. A line starting with
                        // VALIDATION_ERROR: stores the text after the prefix as detectionError,
                        // which the page shows when no chip was collected.
                        if(line.equalsIgnoreCase("NO_CHIP"))
                        {
                        	// result empty
                        	break;
                        }
                        else if(line.startsWith("VALIDATION_ERROR:"))
                        {
                        	detectionError = line.replace("VALIDATION_ERROR:", "");
                        	break;
                        }
                        else if(line.equalsIgnoreCase("DETECTED_START"))
                        {
                        	collectData = true;
                        }
                        else if(line.equalsIgnoreCase("DETECTED_END"))
                        {
                        	collectData = false;
                        	break;
                        }
                    }
                }
                catch (IOException e)
                {

                }
                finally
                {
                    try
                    {
                    	if(process != null)
                    	{
	                        process.waitFor();
	                        
	                        process.getInputStream().close();
	                        process.getOutputStream().close();
	                        process.getErrorStream().close();
                    	}
                    }
                    catch (InterruptedException | IOException e1)
                    {

                    }
                }

                // The page is updated whatever the outcome, including when the process failed to
                // start and the IOException was swallowed.
                display.asyncExec(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateDetectedChipsInHtml(detectionError);
                    }
                });
                
                // Here a list can hold a fourth entry taken from the report's fifth token. For a
                // BOARD_FAMILY.DA14585_586 chip, that token becomes the value launchKeilIde adds
                // to the IDE's environment.
                String[] jtagSerials = detectedChips.keySet().toArray(new String[detectedChips.size()]);
                for (int i = 0; i < jtagSerials.length; i++)
                {
                    String jtag = jtagSerials[i];
                    String family = detectedChips.get(jtagSerials[i]).get(0);
                    if (family.equals(ConfigXmlParser.BOARD_FAMILY.DA14585_586.getName()))
                    {
                    	if(detectedChips.get(jtag).size() > 3)
                    	{
	                        ARMCC5_CCOPT_VALUE = detectedChips.get(jtag).get(3);
                    	}
                        else
                        {
                            ARMCC5_CCOPT_VALUE = null;
                        }
                    }
                }
            }
        };
        operationThread.start();
    }

    /**
     * Turns SHOW_WORKSPACE_SELECTION_DIALOG on when no recent workspace entry holds text. A
     * protocol other than 2 or 3, combined with a stored value, decodes to a zero-length array and
     * therefore also counts as empty.
     */
    public static void setShowWorkspaceDialog()
    {
        IEclipsePreferences node = ConfigurationScope.INSTANCE.getNode("org.eclipse.ui.ide");
        IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");

        int max = store.getInt("MAX_RECENT_WORKSPACES");
        int protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");

        String workspacePathPref = store.getString("RECENT_WORKSPACES");

        String[] recentWorkspaces;
        
        // A maximum of 0 decodes to five slots, each starting as an empty string, so a list with
        // no paths stays all empty.
        recentWorkspaces = decodeStoredWorkspacePaths(protocol, max,
                workspacePathPref);
        
        boolean emptyRecWork = true;
        
        if (recentWorkspaces != null)
        {
            for (int i = 0; i < recentWorkspaces.length; i++)
            {
                if (recentWorkspaces[i] != null && recentWorkspaces[i].length() > 0)
                {
                    emptyRecWork = false;
                }
            }
        }

        if (emptyRecWork)
        {
            /**
             * No recent workspaces are stored; so show the workspace selection
             * dialog. This is done by setting the store property.
             */
            node.putBoolean("SHOW_WORKSPACE_SELECTION_DIALOG", true);
        }
        
        try
        {
            // Flushing persists the node. A storage failure is ignored, and the change is then
            // lost.
            node.flush();
        }
        catch (BackingStoreException e)
        {
        }
    }

	/**
	 * Shows the tool installer wizard only when the SDK_TYPE preference is non-empty. The check of
	 * which tools are installed, and the blocking dialog, run later on the UI thread through
	 * asyncExec.
	 */
	public void loadWizard() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String sdkType = store.getString("SDK_TYPE");

		boolean isTreatAsSdk = (sdkType != null && sdkType.length() > 0);

		if (isTreatAsSdk) {
			display.asyncExec(new Runnable() {
				@Override
				public void run() {
					ToolInstallerWizard wiz = new ToolInstallerWizard();
					String[][] tm = wiz.getTableModel();
					// A null or empty table model counts as an error and suppresses the wizard,
					// and so does every required tool already being installed.
					boolean error = tm == null ? true
							: (tm != null && tm.length == 0 ? true : false);
					
					if (!error && !wiz.isAllRequiredInstalled())
					{
						Shell sh = PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell();
						ToolInstallerWizardDialog wizardDialog = new ToolInstallerWizardDialog(
								sh, wiz);
						
						wizardDialog.setHelpAvailable(false);
						wizardDialog.setBlockOnOpen(true);
						// The dialog blocks until closed and uses a fixed page size of 930 by 300.
						wizardDialog.setPageSize(930, 300);
						wizardDialog.open();
					}
				}
			});
		}
	}

	/**
     * This is a callback that will allow us to create the viewer and
     * initialize it.
     */
    @Override
	public void createPartControl(Composite parent) {
		// Must run first: it records the UI thread, display and private shell that loadWizard, the
		// message boxes and the page callbacks rely on.
		initDisplayAndThreads();

		/*
		 * Set CSS style
		 */
		applyCSSStyling();

		// Populate the icon for this window
		Image brand_image = SWTResourceManager.getImage(WelcomeView.class, "/icons/brand_16.png");
		this.setTitleImage(brand_image);

		// sdkPath is set before the page and its callbacks exist, since several callbacks use it
		// as their starting folder or as the SDK root.
		setSDKPath();

		/*
		 * Show the tool installer wizard unless opened from the welcome action
		 */
		boolean calledFromHelp = WelcomeHandler.isShowWelcomePressed();

		// When the view was opened through the welcome action, the installer wizard is skipped.
		if (!calledFromHelp) {
			loadWizard();
		}

		/*
		 * Make home page UI
		 */
		makeHomePageUI(parent);

		/*
		 * Customize some entries in the menubar
		 */
		customizeMenuEntries();

		// hide perspective switcher according to tool buttons
		this.showHidePerspectivesBasedOnToolButtons();
		// initUI
		this.initUI();

		// The static instance is published last, so getWelcomeViewInstance returns null until a
		// view has finished building its controls.
		WelcomeView_instance = this;
	}

	/**
	 * Converts a path to use forward slashes
	 * 
	 */
	public static String convertToFwdSlashedPath(String path)
	{
		// Null passes through unchanged. Doubled backslashes collapse first, so C:\\sdk\\x becomes
		// C:\sdk\x and then C:/sdk/x.
		if (path == null)
		{
			return path;
		}
		/*
		 * Collapse doubled backslashes
		 */
		path = path.replace("\\\\", "\\");

		/*
		 * Convert to forward slashes
		 */
		path = path.replace("\\", "/");

		return path;
	}

	/**
	 * Resolves the page's selection into device ids. When the product is "ALL" or unset, the
	 * result lists every device of the selected family, or of all families when none is selected.
	 * A specific product returns that single id. For example, family F with devices d1 and d2 and
	 * product "ALL" yields [d1, d2], while product "d2" yields [d2].
	 */
	public static ArrayList<String> getSelectedDeviceIds() {
		ArrayList<String> selectedPIDs = new ArrayList<String>();
		BOARD_FAMILY[] sdkFamilies = xmlParser.getDksMap().keySet().toArray(new BOARD_FAMILY[xmlParser.getDksMap().size()]);
		if (selectedFamily == null) {
			if (selectedProductId == null || selectedProductId.equals("ALL")) {
				for (final BOARD_FAMILY fam : sdkFamilies) {
					// The family maps are LinkedHashMaps, so device IDs come
					// out in the parser's insertion order.
					LinkedHashMap<String, String> familyDevices = xmlParser.getDksMap().get(fam);
					String[] devIds = familyDevices.keySet().toArray(new String[familyDevices.size()]);
					for (final String devId : devIds ) {
						selectedPIDs.add(devId);
					}
				}
				return selectedPIDs;
			} else {
				selectedPIDs.add(selectedProductId);
			}
		} else { //a family is selected
			if (selectedProductId == null || selectedProductId.equals("ALL")) {
				final BOARD_FAMILY fam = selectedFamily;
				LinkedHashMap<String, String> familyDevices = xmlParser.getDksMap().get(fam);
				String[] devIds = familyDevices.keySet().toArray(new String[familyDevices.size()]);
				for (final String devId : devIds ) {
					selectedPIDs.add(devId);
				}
				return selectedPIDs;
			} else {
				selectedPIDs.add(selectedProductId);
			}
			
		}
		return selectedPIDs;
	}

	public static WelcomeView getWelcomeViewInstance() {
		return WelcomeView_instance;
	}

	private void makeHomePageUI(Composite parent) {
		File file = null;
		URL resolvedFileURL = null;
		try {
			browser = new Browser(parent, SWT.NONE);
			Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
			URL fileURL = bundle.getEntry("/content/output.html");
			// FileLocator.toFileURL yields a file URL on disk for the bundle entry. The browser
			// loads that file, and writeHtmlToFile rewrites the same path.
			resolvedFileURL = FileLocator.toFileURL(fileURL);
			String path = resolvedFileURL.getPath();
			file = new File(path);
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		browser.setUrl(file.toURI().toString());
			
		// register the functions callable from the home page
		new SelectSdk(browser, "SelectSdk");
		new LoadIde(browser, "LoadIde");
		new LoadEclipseIde(browser, "LoadEclipseIde");
		new LoadSdkInspector(browser, "LoadSdkInspector");
		new LoadSdkFinder(browser, "LoadSdkFinder");
		new LoadKeilIde(browser, "LoadKeilIde");
		new LoadIarIde(browser, "LoadIarIde");
		new ProjectInitialiser(browser, "ProjectInitialiser");
		new LoadOzoneDebugger(browser, "LoadOzoneDebugger");
		new Logger(browser, "Logger");
		new LoadSmartSnippets(browser, "LoadSmartSnippets");
		new OpenLinkAction(browser, "OpenLinkAction");
		new GetSdkPath(browser, "GetSdkPath");
		new LoadProjects(browser, "LoadProjects");
		new OpenDocumentation(browser, "OpenDocumentation");
		new SelectProductId(browser, "SelectProductId");
		new SelectFamilyId(browser, "SelectFamilyId");
		new SystemView(browser, "SystemView");
		new BatteryProfiler(browser, "BatteryProfiler");
		new RfMaster(browser, "RfMaster");
		new DetectChips(browser, "DetectChips");
		new CustomAction(browser, "CustomAction");
		new NotifyAlertDismissed(browser, "NotifyAlertDismissed");
	}

	class LoadProjects extends BrowserFunction {
		LoadProjects(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			// Imports are refused only for the BOARD_FAMILY.DA1458x family. A null family, which
			// occurs when several families exist and none is selected, still opens the import
			// dialog.
			BOARD_FAMILY family = getFamily();
			if (family != null && family.equals(BOARD_FAMILY.DA1458x)) {
				showMessageBox("Function not supported for selected SDK",
						"Importing projects is not supported for DA1458x SDKs.");
			} else {
				importProjects();
			}
			return null;
		}
	}

	class SystemView extends BrowserFunction {
		SystemView(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			// On Linux, preLaunchCheck only shows a notice when the GUI library is missing;
			// launchSystemView runs in either case.
			preLaunchCheck();
			launchSystemView();
			return null;
		}
	}

	class BatteryProfiler extends BrowserFunction {
        BatteryProfiler(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
    		// Windows only. The first fixed install path is tried, then the second; if neither
    		// exists, a message naming the second path is shown. Other systems return without any
    		// message.
    		if (Util.isWindows()) {
    			String location = "C:/Program Files (x86)/Dialog Semiconductor/Battery Profiler for DA1468x/BatteryProfiler.exe";
    			String secondLoc = "C:/Program Files/Dialog Semiconductor/Battery Profiler for DA1468x/BatteryProfiler.exe";
	            if (! new File(location).exists()) {
	            	if (! new File(secondLoc).exists()) {
	            		showMessageBox("Failed launching Battery Profiler", "Failed launching Battery Profiler. Please make sure that the location of the executable \n " + secondLoc + " is valid.");
	            		return null;
	            	} else {
	            		location = secondLoc;
	            	}
	            }
	            try {
					new ProcessBuilder(location).start();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
            return null;
		}
	}

	class SelectProductId extends BrowserFunction {
		SelectProductId(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			// The page passes the chosen option value as the first argument. It becomes the shared
			// product id before setProductId updates the page, the productId variable and the tool
			// filtering.
			selectedProductId = arguments[0].toString();

			setProductId(selectedProductId);
			return null;
		}
	}

	class NotifyAlertDismissed extends BrowserFunction {
		NotifyAlertDismissed(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			// The argument is the id of the alert's parent element. removeAlertFromHtml replaces
			// that element in output.html with an empty div of the same id, so the alert is gone
			// the next time the file is loaded.
			String alertId = arguments[0].toString();
			removeAlertFromHtml(alertId);
			return null;
		}
	}

	class DetectChips extends BrowserFunction {
        DetectChips(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			// The page's detect button uses the Python-based detection. This returns at once while
			// detection continues on its own thread.
			detectChipStudioPython();
			return null;
		}
	}

	class SelectFamilyId extends BrowserFunction {
		SelectFamilyId(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			String familyId = arguments[0].toString();
			// selectedFamily must be set before setSelectedFamilyInHtml and
			// saveSelectedFamilyInWorkspace, since both read it. Choosing a family then resets the
			// product to "ALL", stores that in the productId variable and restores the unfiltered
			// external tools.
			selectedFamily = ConfigXmlParser.mapFamilyStr(familyId);
			setSelectedFamilyInHtml();
			saveSelectedFamilyInWorkspace();
			selectedProductId = "ALL";
			 saveProductIdInStringSubstitutionVars(selectedProductId);
			StartupActions.restoreFilteredExternalToolsOnNoProdUIdSelection();
			 if (startUpActions != null ) {
				 startUpActions.applyFilteringOnAlreadySelectedProject();
			 }
			return null;
		}
	}

	class LoadOzoneDebugger extends BrowserFunction {
		LoadOzoneDebugger(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			// The debugger is found through the DEBUGGER_PATH and DEBUGGER_EXECUTABLE preferences.
			launchJLinkDebugger();
			return null;
		}
	}

	class LoadIde extends BrowserFunction {

		private Browser browser;

		LoadIde(final Browser browser, final String name) {
			super(browser, name);
			this.browser = browser;
		}

		@Override
		public Object function(final Object[] arguments) {
			BOARD_FAMILY family = getFamily();
			
			// The BOARD_FAMILY.DA1458x and DA14585_586 families open the IDE stored under
			// KEIL_FULL_PATH with no project. Any other family, or none, switches to the C/C++
			// perspective.
			if (family != null && (family.equals(BOARD_FAMILY.DA1458x) || family.equals(BOARD_FAMILY.DA14585_586) )) {
				launchKeilIde(null, null);
			} else {
				openPerspective("org.eclipse.cdt.ui.CPerspective");
			}
			return null;
		}
	}

	private void initDisplayAndThreads() {
		// uiThread is recorded before getDisplay is called, because getDisplay looks the display
		// up by that thread.
		uiThread = Thread.currentThread();
		display = getDisplay();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());

	}

	private void openPerspective(final String perspectiveID) {
		// Posted with asyncExec, so the switch happens after the current callback returns. A
		// browser view that was open before the switch is located first and shown again in the new
		// perspective. A failing showPerspective is ignored.
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				IWorkbenchWindow w = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (w != null && w.getActivePage() != null) {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						IViewReference ref = page.findViewReference(WebBrowserView.WEB_BROWSER_VIEW_ID);
						try {
							w.getWorkbench().showPerspective(perspectiveID, w);
						} catch (Exception e) {
						}
						// show the browser view again if it was open
						if (ref != null) {
							page.showView(WebBrowserView.WEB_BROWSER_VIEW_ID);
						}
					} catch (WorkbenchException e) {
					}
				}
			}
		});
	}

	/**
	 * Switches perspective like the single-argument overload, then selects the named project in
	 * the Project Explorer and makes the named build configuration its default. Both names match
	 * case-insensitively.
	 */
	private void openPerspective(final String perspectiveID, final String sdkInspectorSelectedProjectName,
			final String sdkInspectorSelectedBuildConfigurationName) {
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				IWorkbenchWindow w = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (w != null && w.getActivePage() != null) {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						IViewReference ref = page.findViewReference(WebBrowserView.WEB_BROWSER_VIEW_ID);
						try {
							w.getWorkbench().showPerspective(perspectiveID, w);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// show the browser view again if it was open
						if (ref != null) {
							page.showView(WebBrowserView.WEB_BROWSER_VIEW_ID);
						}
						IProject project = null;
						IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
						// The project name match ignores case. If no name matches (the project left
						// the workspace meanwhile), no project is selected or changed.
						for (int i = 0; i < projects.length; i++) {
							// The first project whose name matches ignoring case is used, so
							// "Demo" also matches a project named "demo".
							if (projects[i].getName().equalsIgnoreCase(sdkInspectorSelectedProjectName)) {
								project = projects[i];
								break;
							}
						}
						if (project == null) {
							return;
						}

						IViewPart viewPart = page.findView(IPageLayout.ID_PROJECT_EXPLORER);
						if (viewPart != null) {
							ISelectionProvider selProvider = viewPart.getSite().getSelectionProvider();
							selProvider.setSelection(new StructuredSelection(project));
						}

						// A project without managed build information stops here, after the
						// perspective switch and the selection.
						IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(project);
						if (info == null) {
							return;
						}

						info.getDefaultConfiguration();
						IConfiguration[] buildConfig = info.getManagedProject().getConfigurations();

						IConfiguration newDefaultConf = null;
						for (int i = 0; i < buildConfig.length; i++) {
							IConfiguration iConfiguration = buildConfig[i];
							// The first configuration whose name matches ignoring case becomes the
							// new default.
							if (iConfiguration.getName().equalsIgnoreCase(sdkInspectorSelectedBuildConfigurationName)) {
								newDefaultConf = iConfiguration;
								break;
							}
						}
						info.setDefaultConfiguration(newDefaultConf);
					} catch (WorkbenchException e) {
					}
				}
			}
		});
	}

	/**
	 * Uses the same rule as showHidePerspectivesBasedOnToolButtons to decide between showing the
	 * Navigate, Project and Edit menus and trimming the IDE menus.
	 */
	private void customizeMenuEntries() {

		boolean eclipseIdeVisible = false;
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> eclipseIdeEntry;
		eclipseIdeEntry = xmlParser.getTool_buttons_config()
				.get("eclipse_ide");
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> ideEntry;
		ideEntry = xmlParser.getTool_buttons_config()
				.get("ide");
		eclipseIdeVisible = ((eclipseIdeEntry != null) && (eclipseIdeEntry.getValue().get(0).equals("enabled")))
				|| ((ideEntry != null) && (ideEntry.getValue().get(0).equals("enabled")));

		if (eclipseIdeVisible) {
			addMenuItems();
		} else {
			removeMenuItems();
		}
	}

	private void removeMenuItems() {

		IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Only the internal WorkbenchWindow exposes the menu manager; other window types are left
		// untouched.
		if (ww instanceof WorkbenchWindow) {
			MenuManager mm = ((WorkbenchWindow) ww).getMenuManager();
			Menu menu = mm.getMenu();
			MenuItem[] menuItems = menu.getItems();

			// These top-level menus are hidden by contribution id rather than removed, so
			// addMenuItems can show them again later.
			String[] itemIdToHide = { "Navigate", "Project", "Edit" };
			for (final String itemId : itemIdToHide) {
				IContributionItem item = mm.find(itemId);
				if (item != null) {
					item.setVisible(false);
				}
			}
			// The Window menu is found by its label text. In it, every item except Preferences is
			// disabled; labels are compared without mnemonic ampersands, so "&Preferences..."
			// becomes "Preferences...".
			for (int i = 0; i < menuItems.length; ++i) {
				MenuItem item = menuItems[i];
				if (item != null) {
					if (!item.isDisposed()) {
						String itemId = item.getText();
						if (itemId.contains("Window")) {
							Menu subMenu = item.getMenu();
							MenuItem[] submenuItems = subMenu.getItems();
							for (int j = 0; j < submenuItems.length; ++j) {
								MenuItem subitem = submenuItems[j];
								if (subitem != null) {
									if (!subitem.isDisposed()) {
										String subitemId = subitem.getText();
										subitemId = subitemId.contains("&") ? subitemId.replace("&", "") : subitemId;
										if (!subitemId.contains("Preferences")) {
											subitem.setEnabled(false);
											IMenuManager submenuManager = mm.findMenuUsingPath("window");
											// On Linux the disabled items are also removed from
											// the window menu manager, looked up by an id equal to
											// the cleaned label. Only contributions whose id
											// matches their label are therefore removed.
											if(Util.isLinux()) {
												if(submenuManager != null) {
													IContributionItem subitemContrib = submenuManager.find(subitemId);
													if(subitemContrib != null) {
														submenuManager.remove(subitemContrib);
														submenuManager.update(true);
													}
												}
											}
										}
									}
								}
							}
							// On Linux the perspective and showView contributions are also removed
							// from the Window menu.
							IMenuManager submenuManager = mm.findMenuUsingPath("window");
							if(Util.isLinux()) {
								if(submenuManager != null) {
									IContributionItem perspectiveContrib = submenuManager.find("perspective");
									if(perspectiveContrib != null) {
										submenuManager.remove(perspectiveContrib);
										submenuManager.update(true);
									}
									IContributionItem showViewContrib = submenuManager.find("showView");
									if(showViewContrib != null) {
										submenuManager.remove(showViewContrib);
										submenuManager.update(true);
									}
								}
							}
						}
					}
				}
			}
			// Menus, action bars and action sets are refreshed so that hidden and removed entries
			// disappear at once.
			mm.updateAll(true);
			((WorkbenchWindow) ww).updateActionBars();
			((WorkbenchWindow) ww).updateActionSets();
		}

	}

	private void addMenuItems() {

		IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (ww instanceof WorkbenchWindow) {
			MenuManager mm = ((WorkbenchWindow) ww).getMenuManager();
			mm.getMenu();

			String[] itemIds = { "Navigate", "Project", "Edit" };
			for (final String itemId : itemIds) {
				IContributionItem item = mm.find(itemId);
				if (item != null) {
					// Shows each of the three menus again; an id that is not found is skipped.
					item.setVisible(true);
					mm.updateAll(true);
				}
			}
		}

	}

	/**
	 * Removes the WelcomePerspective descriptor from the registry when the registry implements
	 * IExtensionChangeHandler; otherwise nothing changes.
	 */
	private void removePerspectives() {
		IPerspectiveRegistry registry = PlatformUI.getWorkbench().getPerspectiveRegistry();
		IPerspectiveDescriptor[] perspectiveDescriptors = registry.getPerspectives();
		for (IPerspectiveDescriptor perspectiveDescriptor : perspectiveDescriptors) {
			if (perspectiveDescriptor.getId().equals(WelcomePerspective.ID)) {
				if (registry instanceof IExtensionChangeHandler) {
					IExtensionChangeHandler extChgHandler = (IExtensionChangeHandler) registry;
					extChgHandler.removeExtension(null, new Object[] { perspectiveDescriptor });
				}
			}
		}
	}

	// checks whether a webkitgtk 3.0 or 1.0 library is known to the dynamic linker
	private boolean isGTK3_0_installed() {

		// The pipe needs a shell, since Runtime.exec does not interpret one. The first listed line
		// that names either library returns true, and any failure returns false.
		String[] cmd = new String[] { "/bin/sh", "-c", "ldconfig -p | grep libwebkitgtk" };
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;
			while ((line = input.readLine()) != null) {
				if (!line.trim().equals("")) {
					if (line.contains("libwebkitgtk-3.0") || line.contains("libwebkitgtk-1.0")) {
						return true;
					}
				}
			}
			input.close();
		} catch (Exception ex) {
			return false;
		}
		return false;
	}

	private void setSDKPath() {
		IWorkspace workspace= ResourcesPlugin.getWorkspace();
		IPath location = workspace.getRoot().getLocation();
		File workspaceDirectory = location.toFile();
		// The workspace root's absolute location becomes the SDK root used by the dialogs and the
		// documentation lookup.
		this.sdkPath = workspaceDirectory.getAbsolutePath();
	}

	private void initUI() {
		new IndexerPreferencesSetter();
		// checkSeggerPaths runs after the page exists, so it can refresh the browser when it
		// changes an alert.
		checkSeggerPaths();
	}

	/**
	 * True only when the tools configuration has the key "segger_jlink" and the skip_segger_jlink
	 * preference is false; a missing key gives false.
	 */
	private static boolean isJLinkRequired() {
	    Object[] required_tools = xmlParser.getTools_config().keySet().toArray();
	    for (int i = 0; i < required_tools.length; i++) {	        
	        String key = (String) required_tools[i];
	        if (key.equals("segger_jlink")) {
	            IPreferenceStore store = Activator.getDefault().getPreferenceStore();
	            String preference_key = "skip_" + key;
	            boolean hasBeenSkipped = store.getBoolean(preference_key);
	            if (hasBeenSkipped == false) { // if user has not skipped segger_jlink path notifier
	                return true;
	            } else {
	                return false;
	            }	                
	        }	        
	    }
	    return false;
	}

	/**
	 * Same rule as isJLinkRequired for the "segger_ozone" key and its skip preference.
	 */
	private static boolean isOzoneRequired() {
        Object[] required_tools = xmlParser.getTools_config().keySet().toArray();
        for (int i = 0; i < required_tools.length; i++) {           
            String key = (String) required_tools[i];
            if (key.equals("segger_ozone")) {   
                IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                String preference_key = "skip_" + key;
                boolean hasBeenSkipped = store.getBoolean(preference_key);
                if (hasBeenSkipped == false) { // if user has not skipped segger_ozone path notifier 
                    return true;
                } else {
                    return false;
                }                   
            }           
        }
        return false;
    }

	/**
	 * Same rule as isJLinkRequired for the "segger_systemview" key and its skip preference.
	 */
	private static boolean isSystemViewRequired() {
        Object[] required_tools = xmlParser.getTools_config().keySet().toArray();
        for (int i = 0; i < required_tools.length; i++) {           
            String key = (String) required_tools[i];
            if (key.equals("segger_systemview")) {  
                IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                String preference_key = "skip_" + key;
                boolean hasBeenSkipped = store.getBoolean(preference_key);
                if (hasBeenSkipped == false) { // if user has not skipped segger_systemview path notifier 
                    return true;
                } else {
                    return false;
                }               
            }           
        }
        return false;
    }

	/**
	 * Rechecks the three tool path configurations and keeps one alert slot per tool in
	 * output.html. A slot holds a warning with a close link when the configured executable is
	 * missing, or an empty placeholder div otherwise. The file is written, and the browser
	 * refreshed, only when some element changed.
	 */
	public static void checkSeggerPaths(){
	    if (xmlParser == null) {
            return;
        }
        boolean pageModified = false;
        
        Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
        URL fileURL = bundle.getEntry("content/output.html");
        File input = null;
        try {
            input = new File(FileLocator.toFileURL(fileURL).getPath());
        } catch (IOException e1) {
        }
        Document doc = null;
        try {
            doc = Jsoup.parse(input, "UTF-8", input.getParent());
        } catch (IOException e1) {
        }
        
        // All three checks run only when the page has an element with id "ozone".
        if (doc != null) {
            if (doc.getElementById("ozone") != null ) {
                boolean showOzoneNotification = false;
                if (isOzoneRequired()) {
                    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                    String debuggerExec = store.getString("DEBUGGER_EXECUTABLE");
                    String debuggerPath = store.getString("DEBUGGER_PATH");
                                       
                    // A path or name that is empty or only whitespace counts as unset; for
                    // example, "  " matches \s*.
                    if (debuggerPath == null || debuggerPath.matches("\\s*") || debuggerExec == null || debuggerExec.matches("\\s*")) {
                        showOzoneNotification = true;
                    } else { 
                        // A separator is appended only when the folder lacks one; on Windows
                        // "C:/tools" and "x.exe" join to "C:/tools\x.exe".
                        if (!debuggerPath.endsWith("\\") && !debuggerPath.endsWith("/")) {
                            debuggerPath = debuggerPath + System.getProperty("file.separator");
                        }
                        File f = new File(debuggerPath + debuggerExec);
                        if (!f.exists()) {
                            showOzoneNotification = true;
                        } else {
                            showOzoneNotification = false;
                        }
                         
                    }
                }
                    Element debuggerNotification = doc.getElementById("ozone");
                    
                    // The alert is added only while the element has no link yet, so repeated
                    // checks do not stack a second close link and warning text.
                    if (showOzoneNotification) {
                        Elements aTags = debuggerNotification.getElementsByTag("a"); 
                        if (aTags.size() == 0 ) {
                            welcomeViewHasErrors = true;
                            debuggerNotification.attr("class", "alert alert-warning fade in");
                            debuggerNotification.append("<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a><strong>Warning!</strong> Invalid SEGGER Ozone (J-Link Debugger) configuration. Please select Window -> Preferences -> Run/Debug -> SEGGER Ozone and specify a valid folder and executable.");
                            pageModified = true;
                        }
                    } else {
                        // The placeholder is compared with the element's full markup, ignoring
                        // case. An element with a class or content is replaced by a fresh empty
                        // div, which is appended at the end of the former parent.
                        if (debuggerNotification != null) {
                            String replacement = "<div id=\"ozone\"></div>";
                            boolean equals = debuggerNotification.toString().equalsIgnoreCase(replacement);
                            if (!equals) {
                                Element parent = debuggerNotification.parent();
                                debuggerNotification.remove();
                                parent.append("<div id=\"ozone\"></div>");
                                pageModified = true;
                            } 
                        }
                    }
          
            
            
                boolean showJlinkNotification = false;
                if (isJLinkRequired()) {
                    // Called for its effect on the GDB server default preferences (executable
                    // name, search path and install folder); its returned list is not used here.
                    get_set_JLinkDefaults();
                    // get value variables
                    String jlinkPath = null;
                    String jlinkExe = null;
                    IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
                    IValueVariable[] variables = variableManager.getValueVariables();
                    // The folder and executable come from the jlink_path and jlink_gdbserver
                    // string substitution variables. If a name occurs twice, the later variable
                    // wins.
                    for (int i = 0; i < variables.length; i++) {
                        IValueVariable variable = variables[i];
                        if (variable.getName().equals("jlink_path")) {
                            jlinkPath = variable.getValue();
                        }
                        if (variable.getName().equals("jlink_gdbserver")) {
                            jlinkExe = variable.getValue();
                        }
                    }
                    
                    if (jlinkPath == null || jlinkPath.matches("\\s*") || jlinkExe == null || jlinkExe.matches("\\s*")) {
                        showJlinkNotification = true;
                    } else {
                        if (!jlinkPath.endsWith("\\") && !jlinkPath.endsWith("/")) {
                            // On Windows a backslash is appended to a folder lacking a separator,
                            // elsewhere a slash, before the executable name is joined on.
                            if (Util.isWindows()) {
                                jlinkPath = jlinkPath +"\\";
                            } else {
                                jlinkPath = jlinkPath +"/";
                            }
                        }
                        File f = new File(jlinkPath + jlinkExe);
                        if (!f.exists()) {
                            showJlinkNotification = true;
                        } else {
                            showJlinkNotification = false;
                            if (Util.isWindows() || Util.isLinux()) {
                                // A valid path is also recorded through writeJLinkPathToFile on
                                // Windows and Linux.
                                writeJLinkPathToFile(jlinkPath + jlinkExe);
                            }                           
                        }
                    } 
                }
                    Element jlinkNotification = doc.getElementById("jlink");
                    
                    if (showJlinkNotification) {
                        Elements aTags = jlinkNotification.getElementsByTag("a"); 
                        if (aTags.size() == 0 ) {
                            welcomeViewHasErrors = true;
                            jlinkNotification.attr("class", "alert alert-warning fade in");
                            jlinkNotification.append("<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a><strong>Warning!</strong> Invalid SEGGER J-Link configuration. Please select Window -> Preferences -> MCU-> Workspace SEGGER J-Link path and specify a valid folder and executable.");
                            pageModified = true;
                        }
                    } else {
                        if (jlinkNotification != null) {
                            String replacement = "<div id=\"jlink\"></div>";
                            boolean equals = jlinkNotification.toString().equalsIgnoreCase(replacement);
                            if (!equals) {
                                Element parent = jlinkNotification.parent();
                                jlinkNotification.remove();
                                parent.append("<div id=\"jlink\"></div>");
                                pageModified = true;
                            } 
                        }
                    }
            
            
                boolean showSystemviewNotification = false;
                if (isSystemViewRequired()) {
                    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                    String systemviewExec = store.getString("SYSTEMVIEW_EXECUTABLE");
                    String systemviewPath = store.getString("SYSTEMVIEW_PATH");
                                       
                    // SystemView preferences use the same rules as the Ozone check above: blank
                    // means unset, and otherwise the joined file must exist.
                    if (systemviewPath == null || systemviewPath.matches("\\s*") || systemviewExec == null || systemviewExec.matches("\\s*")) {
                        showSystemviewNotification = true;
                    } else { 
                        if (!systemviewPath.endsWith("\\") && !systemviewPath.endsWith("/")) {
                            systemviewPath = systemviewPath + System.getProperty("file.separator");
                        }
                        File f = new File(systemviewPath + systemviewExec);
                        if (!f.exists()) {
                            showSystemviewNotification = true;
                        } else {
                            showSystemviewNotification = false;
                        }
                         
                    }
                }
                    Element sysViewNotification = doc.getElementById("systemview");
                    
                    if (showSystemviewNotification) {
                        Elements aTags = sysViewNotification.getElementsByTag("a"); 
                        if (aTags.size() == 0 ) {
                            welcomeViewHasErrors = true;
                            sysViewNotification.attr("class", "alert alert-warning fade in");
                            sysViewNotification.append("<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a><strong>Warning!</strong> Invalid SEGGER SystemView configuration. Please select Window -> Preferences -> Run/Debug -> SEGGER SystemView and specify a valid folder and executable.");
                            pageModified = true;
                        }
                    } else {
                        if (sysViewNotification != null) {
                            String replacement = "<div id=\"systemview\"></div>";
                            boolean equals = sysViewNotification.toString().equalsIgnoreCase(replacement);
                            if (!equals) {
                                Element parent = sysViewNotification.parent();
                                sysViewNotification.remove();
                                parent.append("<div id=\"systemview\"></div>");
                                pageModified = true;
                            } 
                        }
                    }
               
                             
                if (pageModified) {
                    // write html
                    writeHtmlToFile(doc);
                    // refresh web page
                    if (browser != null && !browser.isDisposed()) {
                        // The refresh is posted to the default display's UI thread rather than run
                        // directly.
                        Display.getDefault().asyncExec(new Runnable() {
                            public void run() {
                                browser.refresh();
                            };
                        });
                    }
                }
            }
        }
    }

	/**
	 * Replaces the element with the given id by an empty div of the same id in output.html. An
	 * unknown id leaves the file unwritten, and the browser is not refreshed here.
	 */
	private static void removeAlertFromHtml(String alertId){		
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e) {
		}
		Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {
		}      
        
		Element alert = doc.getElementById(alertId);
		if(alert != null){
			Element parent = alert.parent();
			alert.remove();
			parent.append("<div id=\""+alertId+"\"></div>");
			writeHtmlToFile(doc);
		}
	}

	private void readValueVariables() {
        IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
        IValueVariable[] variables = variableManager.getValueVariables();
        for (int i = 0; i < variables.length; i++) {
            IValueVariable variable = variables[i];
            if (variable.getName().equals("jlink_path")) {
                
            }
            if (variable.getName().equals("jlink_gdbserver")) {
                
            }
        }
    }

	/**
	 * Updates JLINKPATH only when SeggerJLinkPath.txt already exists in the installation's Toolbox
	 * folder; this method never creates the file.
	 */
	private static void writeJLinkPathToFile(String jlinkPath) {
	    String path = Activator.STUDIO_INSTALLATION_PATH 
	            + System.getProperty("file.separator") + "Toolbox" 
                + System.getProperty("file.separator") + "SeggerJLinkPath.txt";
	    File file = new File(path);
	    if (!file.exists()) {
	        return;
	    }
	    PropertiesManager propertiesManager = new PropertiesManager(path);
	    propertiesManager.setProperty("JLINKPATH", jlinkPath);
	    return;
	}

	/**
	 * Fills the GDB server defaults and returns [executable name, install folder], either of which
	 * may be empty. The name comes from the stored value, or else from the OS value, which is then
	 * stored; the jlink_gdbserver variable overrides it when set. On Windows ".exe" is appended
	 * when missing, so "server" becomes "server.exe".
	 */
	private static ArrayList<String> get_set_JLinkDefaults(){
	    defaultPreferences = org.eclipse.embedcdt.internal.debug.gdbjtag.jlink.core.Activator.getInstance().getDefaultPreferences();
	    if (defaultPreferences == null) {
	        defaultPreferences = new DefaultPreferences(Activator.PLUGIN_ID);
	    }
	    ArrayList<String> result = new ArrayList<String>();
	    
	    String name = "";    
        name = defaultPreferences.getExecutableName() != null ? defaultPreferences.getExecutableName() : "";	            
        if (name.isEmpty()) {
            // Not found in file, try environment variables.
            name = defaultPreferences.getExecutableNameOs() != null ? defaultPreferences.getExecutableNameOs() : "";
            if (!name.isEmpty()) {
                defaultPreferences.putExecutableName(name);
            }
        }
        
        String executableName = EclipseUtils.getVariableValue("jlink_gdbserver");
        if (executableName == null || executableName.isEmpty()) {
            executableName =  defaultPreferences.getExecutableName() != null ? defaultPreferences.getExecutableName() : "";
        }
        
        if (EclipseUtils.isWindows() && !executableName.endsWith(".exe")) {
            executableName = executableName + ".exe";
        }
        
        result.add(executableName);    
        
        String folder = defaultPreferences.getInstallFolder() != null ? defaultPreferences.getInstallFolder() : "";
        // A stored folder is kept only if the executable is a file inside it. Otherwise the search
        // path is searched (the stored path, or else the OS value, which is then stored), and a
        // folder found there is stored as the install folder.
        if (!folder.isEmpty()) {
            // If the folder is present, actually check again for the executable in the folder.
            IPath path = (new Path(folder)).append(executableName);
            if (!path.toFile().isFile()) {
                // If not found, drop the folder.
                folder = "";
            }
        }
        
        if (folder.isEmpty()) {
            // Existing folder not found, try to search for the executable in the search path.
            String searchPath = defaultPreferences.getSearchPath() != null ? defaultPreferences.getSearchPath() : "";
            if (searchPath.isEmpty()) {
                // if search path not found in file, try environment variables.
                searchPath = defaultPreferences.getSearchPathOs() != null ? defaultPreferences.getSearchPathOs() : "";
                if (!searchPath.isEmpty()) {
                    defaultPreferences.putSearchPath(searchPath);
                }
            }
            
            if (!searchPath.isEmpty()) {
                folder = Discoverer.searchInstallFolder(executableName, searchPath, null);
                if (folder != null && !folder.isEmpty()) {
                    defaultPreferences.putInstallFolder(folder);
                }
            }
        }
        result.add(folder);
        
        return result;
	}

	/**
	 * Starts the toolbox named by TOOLBOX_FULL_PATH, directly on Windows and through the
	 * installation's bundled java -jar on Linux. A blank preference does nothing, and a start
	 * failure shows an error naming the path.
	 */
	private void launchSmartSnippets() {
		ArrayList<String> commandTokens = new ArrayList<String>();
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String executable = store.getString("TOOLBOX_FULL_PATH");		
		if (executable != null && !executable.matches("\\s*")) {           
		    if (Util.isWindows()) {		
                commandTokens.add(executable); 
            } else if (Util.isLinux()) {
                String javaExec = Activator.STUDIO_INSTALLATION_PATH + "/jre/bin/java";
                String javaOpt = "-jar";
                commandTokens.add(javaExec); 
                commandTokens.add(javaOpt); 
                commandTokens.add(executable); 
            }
			try {
				ProcessBuilder pb = new ProcessBuilder(commandTokens); 
				pb.start();										
			} catch (IOException e) {				
				showMessageBox("Failed launching SmartSnippets Toolbox", "Failed launching SmartSnippets Toolbox. Please make sure that the location of the executable \n" +  executable + "\n is valid.");
			}			
		}
	}

	/**
	 * Returns the names of the Creator config files missing under the SDK_CONFIG_PATH system
	 * property, joined with ", ". With config.json and project.schema missing, the result is
	 * "config.json, project.schema"; with none missing, it is empty.
	 */
	private String appCreationFilesMissing() {	    
	    String path = System.getProperty("SDK_CONFIG_PATH") + System.getProperty("file.separator") + "Creator";
	    String[] configFiles = { "config.json", "config.schema", "messages.json", "profileconfiguration.json", "project.schema" };	    
	    String missing = "";
	    for (int i = 0; i < configFiles.length; i++) {
	        String fileStr = path + "/" + configFiles[i];
	        File f = new File(fileStr);
	        if (!f.exists()) {
	            if (i < configFiles.length - 1) {
	                missing = missing + f.getName() + ", ";
	            } else {
	                missing = missing + f.getName();
	            }
	        } 
	    }
	    return missing;
	}

	/**
	 * Only reports that the tool is not supported; nothing is launched.
	 */
	private void launchApplicationCreation( String viewID) {
	    MessageBox dialog =
                new MessageBox(shell, SWT.ICON_INFORMATION);
            dialog.setText("Application Creator");
            dialog.setMessage("Application Creator tool is not supported");
            dialog.open();	     
		return;			
	}

	/**
	 * Only reports that the tool is not supported; nothing is launched.
	 */
	private void launchApplicationLogger(String viewID) {
	    
	    MessageBox dialog =
                new MessageBox(shell, SWT.ICON_INFORMATION);
            dialog.setText("Application Logger");
            dialog.setMessage("Application Logger tool is not supported");            
            dialog.open();
	}

	/**
	 * Starts the debugger from DEBUGGER_PATH and DEBUGGER_EXECUTABLE, through "open" on macOS and
	 * directly elsewhere. A blank preference, a missing file or a start failure each shows an
	 * error message instead.
	 */
	private void launchJLinkDebugger() {		
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        String debuggerExec = store.getString("DEBUGGER_EXECUTABLE");
        String debuggerPath = store.getString("DEBUGGER_PATH");
        
        if (debuggerPath == null || debuggerPath.matches("\\s*") || debuggerExec == null || debuggerExec.matches("\\s*")) {
            showMessageBox("Failed launching Ozone (JLink Debugger)", "Failed launching Ozone (JLink Debugger). Please specify Ozone location by selecting Window -> Preferences -> Run/Debug -> SEGGER Ozone.");
            return;
        } else if (!debuggerPath.endsWith("\\") && !debuggerPath.endsWith("/")) {
            debuggerPath = debuggerPath + System.getProperty("file.separator");
        } 
           
        File f = new File(debuggerPath + debuggerExec);
        if (!f.exists()) {
            showMessageBox("Failed launching Ozone (JLink Debugger)", "Failed launching Ozone (JLink Debugger). Please make sure that the location of the executable \n " + debuggerPath + debuggerExec + " is valid. \nYou can specify Ozone location by selecting Window -> Preferences -> Run/Debug -> SEGGER Ozone.");            
            return;
        } else {
            try {
                if  (Util.isMac()) {
                    String[] parts = {"open", debuggerPath + debuggerExec};
                    ProcessBuilder pb = new ProcessBuilder(parts);  
                    pb.start();
                } else {
                    ProcessBuilder pb = new ProcessBuilder(debuggerPath + debuggerExec);                    
                    pb.start();
                }

            } catch(IOException e) {
                showMessageBox("Failed launching Ozone (JLink Debugger)", "Failed launching Ozone (JLink Debugger). Please make sure that the location of the executable \n " + debuggerPath + debuggerExec + " is valid. \nYou can specify Ozone location by selecting Window -> Preferences -> Run/Debug -> SEGGER Ozone.");
            }
            return;
        }  
	}

	/**
	 * Starts the IDE at KEIL_FULL_PATH, appending "project -t buildConfiguration" only when both
	 * are given. The child's environment is a copy of this process's, so changes to ARMCC5_CCOPT
	 * reach only the started IDE.
	 */
	private void launchKeilIde(String projectPath, String buildConfigurationPath) {
		
    	List<String> cmds = new ArrayList<String>();
    	String executable = Activator.getDefault().getPreferenceStore().getString("KEIL_FULL_PATH");
    	
    	if ((executable == null) || executable.matches("\\s*")) {
    		showMessageBox("Failed launching Keil IDE", "Failed launching Keil IDE. Please make sure that uVision Keil IDE is properly setup.");
    	} else {
    		cmds.add(executable);
    		if (projectPath != null && buildConfigurationPath != null) {
    			cmds.add(projectPath);
    			cmds.add("-t");
    			cmds.add(buildConfigurationPath);
    		}
    		ProcessBuilder builder;
			try {
				builder = new ProcessBuilder(cmds);

				/* Check if ARMCC needs to customize chip defines */
				if (ARMCC5_CCOPT_VALUE != null) {
					
					Map<String, String> envMap = builder.environment();
					String[] keys = envMap.keySet().toArray(new String[envMap.size()]);
					// If ARMCC5_CCOPT is unset in the environment, the detected value is put as it
					// is. If it is set, a define is appended, so "-O2" with the value "AB" becomes
					// -O2 -DCHIP_REVISION="AB".
					boolean found = false;
					for (int i = 0; i < keys.length; i++) {
						if (keys[i].equals(ARMCC5_CCOPT_KEY)) {
							found = true;
							break;
						}
					}
					if (!found) {
						envMap.put(ARMCC5_CCOPT_KEY, ARMCC5_CCOPT_VALUE);
					}
					else {
						String tmpVal = envMap.get(ARMCC5_CCOPT_KEY);
						tmpVal = tmpVal + " -DCHIP_REVISION=\"" + ARMCC5_CCOPT_VALUE + "\"";
						envMap.put(ARMCC5_CCOPT_KEY, tmpVal);
					}
				}
				builder.start();
				
			} catch (IOException e) {
				if (executable != null && executable.length() > 0) {
					showMessageBox("Failed launching Keil IDE", "Failed launching Keil IDE. Please make sure that the location of the executable \n" + executable + "\n is valid.");
				} else {
					showMessageBox("Failed launching Keil IDE", "Failed launching Keil IDE. Please make sure that uVision Keil IDE is properly setup.");
				} 
			}
    	}
	}

	/**
	 * Starts the IDE at IAR_FULL_PATH, with the workspace path as its single argument when one is
	 * given. A blank preference or a start failure shows an error.
	 */
	private void launchIarIde(String workspacePath) {
		
    	List<String> cmds = new ArrayList<String>();
    	String executable = Activator.getDefault().getPreferenceStore().getString("IAR_FULL_PATH");
    	
    	if ((executable == null) || executable.matches("\\s*")) {
    		showMessageBox("Failed launching IAR IDE", "Failed launching IAR IDE. Please make sure that IAR Embedded Workbench is properly setup.");
    	} else {
    		cmds.add(executable);
    		if (workspacePath != null) {
    			cmds.add(workspacePath);
    		}
    		ProcessBuilder builder;
			try {
				builder = new ProcessBuilder(cmds);
				builder.start();
			} catch (IOException e) {
				if (executable != null && executable.length() > 0) {
					showMessageBox("Failed launching IAR IDE", "Failed launching IAR IDE. Please make sure that the location of the executable \n" + executable + "\n is valid.");
				} else {
					showMessageBox("Failed launching IAR IDE", "Failed launching IAR IDE. Please make sure that IAR Embedded Workbench is properly setup.");
				} 
			}
    	}
	}

    /**
     * Checks SYSTEMVIEW_PATH and SYSTEMVIEW_EXECUTABLE, then starts the executable: through "open"
     * on macOS, through a temporary batch file on Windows, and directly elsewhere.
     */
    private void launchSystemView() {
    	
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    	String systemviewExec = store.getString("SYSTEMVIEW_EXECUTABLE");
    	String systemviewPath = store.getString("SYSTEMVIEW_PATH");

    	if ((systemviewPath == null) || systemviewPath.matches("\\s*") || (systemviewExec == null) || systemviewExec.matches("\\s*")) {
    		
    		showMessageBox("Failed launching Segger SystemView", "Failed launching Segger SystemView. Please specify Segger SystemView location by selecting " +
    				"Window -> Preferences -> Run/Debug -> SEGGER SystemView.");
    	} else {

    		if (!systemviewPath.endsWith("\\") && !systemviewPath.endsWith("/")) {
    			systemviewPath += System.getProperty("file.separator");
    		}
    		
    		if (!new File(systemviewPath + systemviewExec).exists()) {
    			
        		showMessageBox("Failed launching Segger SystemView", "Failed launching Segger SystemView. Please make sure that the location of the executable \n " + systemviewPath + systemviewExec +  
        				" is valid. \nYou can specify Segger SystemView location by selecting Window -> Preferences -> Run/Debug -> SEGGER SystemView.");
        		return;
        		
    		} else {

    			ProcessBuilder pb = null;
    			
				try {
					if (Util.isMac()) {
						String[] parts = {"open", systemviewPath + systemviewExec};
						pb = new ProcessBuilder(parts);
						pb.start();
					} else if (Util.isWindows()) {
						// Start the executable, without waiting for it, through a temporary batch file that
						// prints start's exit code, which is read back from the batch file's output.
						String start_sysview_f = "SmartSnippets_Studio_start_" + System.currentTimeMillis() + ".bat";
						// The batch file is named with the current time in milliseconds and
						// written to the system temp folder.
						File start_sysview_fp = new File(System.getProperty("java.io.tmpdir") +
								System.getProperty("file.separator") +
								start_sysview_f);
						FileWriter fw = new FileWriter(start_sysview_fp);
						fw.write("@echo off\n");
						fw.write("set errorlevel=\n");
						fw.write("start \"\" \"" + systemviewPath + systemviewExec + "\"\n");
						fw.write("echo %errorlevel%\n");
						fw.close();

						ProcessBuilder pb2 = new ProcessBuilder(Arrays.asList("cmd.exe", "/C", start_sysview_fp.getAbsolutePath() ));
						Process shell = pb2.start();
						BufferedReader input = new BufferedReader(new InputStreamReader(shell.getInputStream()));
						String line;
						boolean error = false;
						while ((line = input.readLine()) != null) {

							// Each output line must be a number, and any non-zero code makes the
							// launch count as failed, which shows the error message below. For
							// example, output "0" passes and "9009" fails.
							long errcode = Long.parseLong(line);
							if (errcode != 0) {
								error = true;
								break;
							}
						}
						input.close();

						if (error) {
							throw new IOException("Error executing " + start_sysview_fp.getAbsolutePath());
						}
					} else {

						pb = new ProcessBuilder(systemviewPath + systemviewExec);
						pb.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
					showMessageBox("Failed launching Segger SystemView", "Failed launching Segger SystemView. Please make sure that the location of the executable \n " + systemviewPath + systemviewExec + 
							" is valid or try to run executable from command line. \nYou can specify Segger SystemView location by selecting Window -> Preferences -> Run/Debug -> SEGGER SystemView.");
				}
    		}
    	}
	}

	/**
	 * Blocks until the user closes the error box, then returns the button pressed.
	 */
	private int showMessageBox(String title, String message) {
		MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
		dialog.setText(title);
		dialog.setMessage(message);
		return dialog.open();
	}

	private String importProjects() {
		// The chooser starts at sdkPath. Cancelling returns null and opens no wizard.
		DirectoryDialog directoryDialog = new DirectoryDialog(shell, SWT.MULTI);
		directoryDialog.setFilterPath(sdkPath);
		directoryDialog.setMessage("Browse SmartSnippets SDK examples");
		String dir = directoryDialog.open();
		if(dir != null) {
			openImportProjectWizard2(dir);			
		}
		
		return dir;
	}

	/**
	 * Opens the URL in an external browser when that is the preferred choice or no internal
	 * browser exists. Otherwise it shows the workbench web browser view, loads the URL, brings the
	 * view to the front, restores the intro view if open and then maximizes the browser view.
	 */
	public void openLink(String text) {

		IWorkbenchBrowserSupport browserSupport;
		try {
			browserSupport = PlatformUI.getWorkbench().getBrowserSupport();
			
			if ((WebBrowserPreference.getBrowserChoice() == WebBrowserPreference.EXTERNAL) || 
					!browserSupport.isInternalWebBrowserAvailable()) {
				try {
					CommonUtil.openUrlInExternalBrowser(new URL(text));
			
				} catch (MalformedURLException e1) {
					e1.printStackTrace();				
				}
				isInternalBrowser = false;
			} else {
				
				isInternalBrowser = true;
				IViewPart browserPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
						showView(WebBrowserView.WEB_BROWSER_VIEW_ID, null, IWorkbenchPage.VIEW_ACTIVATE);
				
				browserView = (WebBrowserView)browserPart;
				browserView.setURL(text);							
				browserPart.setFocus();
				
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().activate(browserPart);
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().bringToTop(browserPart);
		
				IViewReference introRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
				findViewReference("org.eclipse.ui.internal.introview");				
				if (introRef != null) {
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(introRef, IWorkbenchPage.STATE_RESTORED);
				}
				
				IViewReference browserRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
				findViewReference(WebBrowserView.WEB_BROWSER_VIEW_ID);				
				if (browserRef != null) {
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_RESTORED);
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_MAXIMIZED);
				}
			}
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/* ******************************************************************
	 * This function puts the selected workspace path at the front of the
	 * recent workspaces list stored in the IDE configuration preferences
	 * ******************************************************************
	 */
	@SuppressWarnings("restriction")
	public void writePersistedData(String selection) {

		IEclipsePreferences node = ConfigurationScope.INSTANCE.getNode("org.eclipse.ui.ide");
		IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");
	    int max;
	    int protocol;
	    String workspacePathPref;
	    String[] recentWorkspaces;
	    String encodedRecentWorkspaces;
	    
	    max = store.getInt("MAX_RECENT_WORKSPACES");
	    protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");
	    workspacePathPref = store.getString("RECENT_WORKSPACES");
	    // A maximum of 0 becomes 5, and each slot starts as an empty string.
	    recentWorkspaces = decodeStoredWorkspacePaths(protocol, max, workspacePathPref);
	    
	    /* Setup preference for "Show on startup" */
	    node.putBoolean("SHOW_WORKSPACE_SELECTION_DIALOG", true);
	    
	    /* Add selection to recent workspaces array */
	    if (selection != null) {
		    // Moves the selection to the front and shifts older entries down until the slot that
		    // held it. With [A, B, C, D, E] and selection C, the loop writes A to slot 1 and B to
		    // slot 2, then meets C and stops, giving [C, A, B, D, E]. A new path F gives [F, A, B,
		    // C, D], and E drops off.
		    File newFolder = new File(selection);
		    String oldEntry = recentWorkspaces[0];
		    recentWorkspaces[0] = selection;
		    if (recentWorkspaces.length > 1) {
		    	String tmp;
		    	for (int i=1; i<recentWorkspaces.length; i++) {
		    		if (oldEntry == null) {
		    			break;
		    		}
		    		File oldFolder = new File(oldEntry);
		    		if (newFolder.compareTo(oldFolder) == 0) {
		    			break;
		    		}
		    		tmp = recentWorkspaces[i];
		    		recentWorkspaces[i] = oldEntry;
		    		oldEntry = tmp;
		    	}
		    }
	    }

	    /* Save recent workspaces */
	    encodedRecentWorkspaces = encodeStoredWorkspacePaths(recentWorkspaces);
	    node.put("RECENT_WORKSPACES", encodedRecentWorkspaces);
		store.getString("RECENT_WORKSPACES");
		
		int PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS = 3;
		// Protocol 3 marks the list as newline-separated, so the next decode splits on newlines.
		node.putInt("RECENT_WORKSPACES_PROTOCOL", PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS);
		
		try {
			node.flush();
		} catch (BackingStoreException e) {
		}
	}

	/* ******************************************************************
	 * Reads the recent workspaces list. When no protocol is stored, the
	 * persistence file is tried first; otherwise (or if that fails) the
	 * configuration preferences are decoded. Always returns true.
	 * ******************************************************************
	 */
	@SuppressWarnings("restriction")
	public boolean readPersistedData() {
		
		IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");
		String workspacePathPref;
		int max;
		int protocol;
		
		protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");
		
		// Only a missing protocol, which reads as 0, tries the XML file first.
		if ((protocol == 0) && readPersistedData_file()) {
			return true;
		}

		max = store.getInt("MAX_RECENT_WORKSPACES");
		// At least five entries are kept; a stored maximum of 3 becomes 5.
		max = Math.max(max, 5);

		workspacePathPref = store.getString("RECENT_WORKSPACES");
		recentWorkspaces = decodeStoredWorkspacePaths(protocol, max, workspacePathPref);
		return true;
	}	

	/**
	 * Splits the stored list into exactly max entries, where 0 means 5 and unused slots stay empty
	 * strings. Protocol 2 splits on commas and protocol 3 on newlines; any other protocol with a
	 * non-empty value gives a zero-length array. StringTokenizer skips empty tokens, so "a\n\nb"
	 * with max 5 gives [a, b, "", "", ""], and tokens beyond max are dropped.
	 */
	static String[] decodeStoredWorkspacePaths(int protocol, int max, String prefValue) {

		if (max == 0) {
			max = 5;
		}
		String[] paths = new String[max];
		for(int i=0;i<paths.length;i++) {
			paths[i] = "";
		}
		if (prefValue == null || prefValue.length() <= 0)
			return paths;
		String tokens = null;
		
		switch(protocol)
		{
		case 2: 
			tokens = ",";
			break;
			
		case 3: 
			tokens = "\n";
			break;
			
		default:
			;
		}

		if (tokens == null) {
			return new String[0];
		}
		StringTokenizer tokenizer = new StringTokenizer(prefValue, tokens);
		for (int i = 0; i < paths.length; i++) {
			if (tokenizer.hasMoreTokens()) {
				paths[i] = tokenizer.nextToken();
			} else
				break;
		}
		return paths;
	}

	/**
	 * Joins entries with newlines up to the first null. A separator is written before an entry
	 * only if the previous entry was non-empty, so [A, "", B] gives "A\nB" and [A, B, ""] gives
	 * "A\nB\n", whose trailing newline the decoder ignores.
	 */
	private String encodeStoredWorkspacePaths(String[] recent) {
		StringBuffer buff = new StringBuffer();
		String path = null;
		for (int i = 0; i < recent.length && recent[i] != null; i++) {
			if (path != null) {
				if (path.length() > 0)
					buff.append("\n");
			}
			path = recent[i];
			if (path != null)
				if (path.length() > 0)
					buff.append(path);
		}
		return buff.toString();
	}

	/**
	 * Builds <base>/org.eclipse.ui.ide/recentWorkspaces.xml. Without create, a missing folder or
	 * file yields null. With create, both are made, and a failure to make either also yields null.
	 */
	private static URL getPersistenceUrl(URL baseUrl, boolean create) {
		String PERS_FOLDER = "org.eclipse.ui.ide";
		if (baseUrl == null)
			return null;
		try {
			URL url = new URL(baseUrl, PERS_FOLDER);
			File dir = new File(url.getFile());
			if (!dir.exists()) {
				if (!create || dir.mkdir() == false)
					return null;
			}
			url = new URL(dir.toURI().toURL(), "recentWorkspaces.xml");
			File persFile = new File(url.getFile());
			if (!persFile.exists()) {
				if (!create || persFile.createNewFile() == false)
					return null;
			}
			return persFile.toURI().toURL();
		} catch (IOException e) {
			return null;
		}
	}

	/* ******************************************************************
	 * Reading recent workspaces from the XML persistence file in the
	 * configuration location.
	 * ******************************************************************
	 */
	@SuppressWarnings("restriction")
	private boolean readPersistedData_file() {

		URL persUrl = null;
		// A missing configuration location leaves the URL null, and the method then returns false.
		Location configLoc = Platform.getConfigurationLocation();
		if (configLoc != null)
			persUrl = getPersistenceUrl(configLoc.getURL(), false);
		try {
			if (persUrl != null) {
				Reader reader = new FileReader(persUrl.getFile());
				XMLMemento memento = XMLMemento.createReadRoot(reader);
				// Only protocol version 1 files are read. maxLength defaults to 5, and the array
				// grows to the number of workspace children, so maxLength 3 with 4 children gives
				// 4 slots. Reading stops at the first child without a path, leaving the later
				// slots null.
				if (memento != null && compatibleFileProtocol(memento)) {
					IMemento recent = memento.getChild("recentWorkspaces");
					if (recent != null) {
						Integer maxLength;
						int max = 5;
						maxLength = recent.getInteger("maxLength");
						if (maxLength != null)
							max = maxLength.intValue();
						IMemento[] indices = recent.getChildren("workspace");
						if (indices != null && indices.length > 0) {
							max = Math.max(max, indices.length);
							recentWorkspaces = new String[max];
							for (int i = 0; i < indices.length; i++) {
								String path = indices[i].getString("path");
								if (path == null)
									break;
								recentWorkspaces[i] = path;
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (IOException e) {
			return false;
		} catch (WorkbenchException e) {
			return false;
		} finally {
			// When nothing was read, the finally block leaves a five-slot array, so
			// recentWorkspaces is non-null after this call.
			if (recentWorkspaces == null)
				recentWorkspaces = new String[5];
		}
	}

	/**
	 * True only when a protocol child exists and its version is 1.
	 */
	private static boolean compatibleFileProtocol(IMemento memento) {
		IMemento protocolMemento = memento.getChild("protocol");
		if( protocolMemento == null )
			return false;

		Integer version = protocolMemento.getInteger("version"); //$NON-NLS-1$
		if (version != null && version.intValue() == 1) 
			return true;
		return false;
	}	

	private void noGTK3FoundMessage() {
		
		MessageBox dialog = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
		dialog.setText("GTK+ missing");
		dialog.setMessage("Web content engine library for GTK+ (libwebkitgtk-1.0 or libwebkitgtk-3.0) could not be found in your system. " +
			"Use of internal browser is not supported without it. You are advised to install libwebkitgtk-3.0 if you want to use the internal browser.");
		dialog.open();
	}

	private void noLibqtguiFoundMessage() {
		
		MessageBox dialog = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
		dialog.setText("LibQtGui4 missing");
		dialog.setMessage("LibQtGui4 library could not be found in your system. " +
			"Use of Segger Systemview is not supported without it. You are advised to install LibQtGui4 if you want to use SystemView. For example on Ubuntu install with: sudo apt-get install libqtgui4");
		dialog.open();
	}

	/**
	 * Modeless question that returns SWT.OK or SWT.CANCEL, depending on the button pressed.
	 */
	private int restartQuestion() {
		
		MessageBox dialog = new MessageBox(shell, SWT.MODELESS | SWT.OK | SWT.CANCEL | SWT.ICON_QUESTION);
		dialog.setText("Switch Workspace");
		dialog.setMessage("Workspace switch is required because a different SmartSnippets SDK root has been selected.\nDo you want to restart your IDE in order to switch workspace?\n" +
				"Pressing cancel will not change SmartSnippets SDK root path.");
		return dialog.open();
	}

	/*********************************************************************
	 * Opens the project import wizard for the given directory.
	 * 
	 * @param path
	 *********************************************************************/
	private void openImportProjectWizard2(String path) {
		
	    // The wizard receives the chosen folder and is parented to the display's active shell.
	    MyExternalProjectImportWizard wizard = new MyExternalProjectImportWizard(path);
	    WizardDialog dialog = new WizardDialog(getDisplay().getActiveShell(), wizard);
	    dialog.open();
	}

	/**
	 * Returns null when no display belongs to uiThread.
	 */
	public Display getDisplay() {
		return Display.findDisplay(uiThread);
	}

	public static ConfigXmlParser getXmlParser() {
		return xmlParser;
	}

	public InstalledToolsSearcher getToolSearcher() {
		return toolSearcher;
	}

	/**
	 * Regenerates output.html from the content/input.html template, so each run starts from the
	 * clean template. It adds the resource links, tool buttons, family and device selectors,
	 * part-number hint, latest-SDK notice and configuration alerts, then writes the result.
	 */
	public static void modifyHtml() {

		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		URL fileURL = bundle.getEntry("content/input.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e1) {

		}
		Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {

		}

		// currentFamily is null when several families exist and none is chosen, and a null family
		// shows the links and buttons of every family.
		ConfigXmlParser.BOARD_FAMILY currentFamily = getFamily();
		// setting all the fixed links
		Element list = null;
		boolean isMultiDocumentationUsed = false;
		String link_url, link_name;
		Element section3 = doc.getElementById("collapseThree");
		for (Object key : xmlParser.getUrlsMap().keySet().toArray()) {
			list = section3.getElementById((String) key);
			ArrayList<AbstractMap.SimpleEntry<ConfigXmlParser.BOARD_FAMILY, AbstractMap.SimpleEntry<String,String>>> urls = xmlParser.getUrlsMap().get((String) key);
			for (int i = 0; i < urls.size(); i++) { 
				AbstractMap.SimpleEntry<ConfigXmlParser.BOARD_FAMILY, AbstractMap.SimpleEntry<String,String>> entry = urls.get(i);
				ConfigXmlParser.BOARD_FAMILY urlFamily = entry.getKey();
				link_name = entry.getValue().getKey();
				link_url = entry.getValue().getValue();
				// The reference designs column is removed for BOARD_FAMILY.DA1468x. Otherwise it
				// gets every link in the group, whatever the link's own family.
				if(((String) key).equals("ref_designs")) {
					if(currentFamily != null && currentFamily.equals(ConfigXmlParser.BOARD_FAMILY.DA1468x)) {
						list.parent().remove();
					}
					else {
						String linkHTML = "<li><a name=\"openLink\" href=\"" + link_url + "\">" + link_name + "</a></li>";
						list.append(linkHTML);
					}
				} else if(currentFamily == null || (currentFamily != null && (urlFamily.equals(currentFamily) || (urlFamily.equals(ConfigXmlParser.BOARD_FAMILY.MULTI))
						))) {
					String linkHTML = "";
					if(((String) key).equals("api_documentation")) {
						isMultiDocumentationUsed = true;
						linkHTML = "<li><a onclick=\"openDocumentation('" + link_url + "')\">" + link_name + "</a></li>"; 
					}
					else {
						linkHTML = "<li><a name=\"openLink\" href=\"" + link_url + "\">" + link_name + "</a></li>"; 
					}
					
					list.append(linkHTML);
				}
			}
		}
		// Once such a link exists, the fixed doxygenApi entry is removed, so the documentation
		// link appears only once.
		if(isMultiDocumentationUsed) {
			doc.getElementById("collapseThree").getElementById("doxygenApi").remove();
		}

		// Tool Buttons section
		Elements buttons = doc.getElementsByClass("toolbutton");
		Object[] tool_buttons = xmlParser.getTool_buttons_config().keySet().toArray();
		int customBtnCnt = 1;
		for (int i = 0; i < tool_buttons.length; i++) { 
			String key  = (String) tool_buttons[i];
			AbstractMap.SimpleEntry<ConfigXmlParser.BOARD_FAMILY, ArrayList<String>> button_config = xmlParser.getTool_buttons_config().get(key);
			if ( button_config != null ) {
				ConfigXmlParser.BOARD_FAMILY buttonFamily = button_config.getKey();
				if(currentFamily == null || (currentFamily != null && (buttonFamily.equals(currentFamily) || (buttonFamily.equals(ConfigXmlParser.BOARD_FAMILY.MULTI))
						))) {

					// A button's config list holds the status, label and tooltip, optionally
					// followed by an executable, in that order.
					String statusStr = button_config.getValue().get(0);
					String name = button_config.getValue().get(1);
					name = new StringBuilder("<html>").append(name).append("</html>").toString();

					String tooltip = button_config.getValue().get(2);
					String executable = null;
					if(button_config.getValue().size() > 3) {
						executable = button_config.getValue().get(3);
					}

					//application logger and project initializer are never shown as buttons
					if(key.equalsIgnoreCase("application_logger") || key.equalsIgnoreCase("project_initializer") ) {
						// These two buttons are forced invisible unless their status is already
						// something other than enabled or disabled.
						if(statusStr.equalsIgnoreCase("enabled") || statusStr.equalsIgnoreCase("disabled") ) {
							statusStr = "invisible";
						}
					}

					//Check if SmartSnippets Toolbox tool is set as invisible due to empty installed location.
					if(key.equalsIgnoreCase("smartsnippets_toolbox") || key.equalsIgnoreCase("rf_master") ) {
						// The toolbox and rf_master buttons are hidden when TOOLBOX_FULL_PATH is
						// blank, since both launch that executable.
						IPreferenceStore store = Activator.getDefault().getPreferenceStore();
						String testExecutable = store.getString("TOOLBOX_FULL_PATH");
						if(testExecutable == null || testExecutable.matches("\\s*")) {
							statusStr = "invisible";
						}
					}

					boolean visible = isToolVisible(statusStr);
					boolean enabled = isToolEnabled(statusStr);

					// Status maps to a CSS class: invisible gives "hidden", a visible but disabled
					// tool gives "disabled", and a tool skipped in preferences gives "hidden
					// skipped" unless it is already hidden. For example, "disabled" with the skip
					// preference set ends as "hidden skipped".
					String status = "";
					if(!visible) {
						status = "hidden";
					}
					if(visible && !enabled) {
						status = "disabled";
					}

					//Check if skipped in preferences
					boolean skipped = isToolButtonSkippedInPrefStore(key);
					if(!status.equals("hidden") && skipped) {
						status = "hidden skipped";
					}

					String buttonHTML;
					//check if it's a custom tool with its own executable
					if(executable != null) {
						//check for haptic_waveform exception
						if(!key.equals("haptic_waveform")) {
							key = "custom_tool_" + customBtnCnt;
						}
						buttonHTML = "<a class=\"button custom\" id=\"" + key + "\" data-toggle=\"tooltip\" title=\"" + tooltip + "\">" + name + "</a>";
						customButtons.put(key, executable);
						customBtnCnt++;
					} else {
						buttonHTML = "<a class=\"button " + status + "\" id=\"" + key + "\" data-toggle=\"tooltip\" title=\"" + tooltip + "\">" + name + "</a>";
					}

					buttons.append(buttonHTML);
				}
			}
		}

		//apply multi SDK selection if needed
		ConfigXmlParser.BOARD_FAMILY[] sdkFamilies = xmlParser.getDksMap().keySet().toArray(new ConfigXmlParser.BOARD_FAMILY[xmlParser.getDksMap().size()]);
		
		// With more than one family, the selector is shown. If the current family is missing or
		// not among them, an empty hidden option is selected first so that nothing appears chosen.
		if(sdkFamilies.length>1) {
			Element familyLabel = doc.getElementById("familyLabel");
			Element familySelect = doc.getElementById("familySelect");

			familyLabel.removeAttr("style");
			familySelect.attr("style", "font-size: 10pt; height: 30px;  width:54%;");

			if(currentFamily == null || (currentFamily != null && !Arrays.asList(sdkFamilies).contains(currentFamily))) { 
				familySelect.append("<option value=\"\" disabled selected style=\"display:none;\"></option>");
			}

			for(ConfigXmlParser.BOARD_FAMILY fam : sdkFamilies) {
				if(currentFamily != null && currentFamily.equals(fam)) {
					familySelect.append("<option value=\""+fam.getName()+"\" selected>"+fam.getName()+"</option>");
				} else {
					familySelect.append("<option value=\""+fam.getName()+"\">"+fam.getName()+"</option>");
				}
			}
		}

		//fill the devkits list
		Element dks = doc.getElementById("dksList");
		// The device list starts with ALL, followed by the devices of every family when none is
		// chosen, or only those of the current family otherwise.
		dks.append("<option value=\"ALL\">ALL</option>");
		for(ConfigXmlParser.BOARD_FAMILY fam : sdkFamilies) {
			LinkedHashMap<String,String> deviceInfo = xmlParser.getDksMap().get(fam);
			Object[] dkKeys = deviceInfo.keySet().toArray();
			//if we have no family selection then iterate all
			if(currentFamily == null) {
				for (int i = 0; i < dkKeys.length; i++) { 
					String id = (String) dkKeys[i];
					String name = deviceInfo.get(id);

					dks.append("<option value=\""+id+"\">"+name+"</option>");

				}
			} else if (currentFamily.equals(fam)) {
				for (int i = 0; i < dkKeys.length; i++) { 
					String id = (String) dkKeys[i];
					String name = deviceInfo.get(id);

					dks.append("<option value=\""+id+"\">"+name+"</option>");

				}
			}
		}


		//check if PartNumbers is present
		Element partNumber = doc.getElementById("partNumber");

		//get part numbers
		LinkedHashMap<String,String> partNumbers = xmlParser.getPartNumbersMap();
		//filter them if needed
		if(currentFamily != null) {
			// Part numbers are narrowed to devices of the current family, and the hint is added
			// only if any remain.
			LinkedHashMap<String,String> familyDevices = xmlParser.getDksMap().get(currentFamily);
			partNumbers = filterPartNumbersByFamily(partNumbers, familyDevices);

		}

		if(partNumbers.size() > 0) {
			String partNumberElementHTML = "<p id=\"showPartNumbers\">Don&rsquo;t know your device number? Click  <a name=\"openLink\" href=\"partNumber\">here</a> for more information.</p>";
			partNumber.append(partNumberElementHTML);
		}

		//check if latest Version of SDK is used
		//if multi- SDK don't do check
		if(sdkFamilies.length == 1) {
			Element latestSDK = doc.getElementById("download");

			// Reference Designs don't show latest SDK version check
			if(!xmlParser.isReferenceDesign()) {
				String latestVersion = null;
				String latestDownloadUrl = null;
				if(currentFamily != null) {

					if(currentFamily.equals(ConfigXmlParser.BOARD_FAMILY.DA1458x)) {
						latestVersion = LATEST_580_SDK;
						latestDownloadUrl = LATEST_580_DOWNLOAD_URL;
					} else if(currentFamily.equals(ConfigXmlParser.BOARD_FAMILY.DA1468x)) {
						latestVersion = LATEST_680_SDK;
						latestDownloadUrl = LATEST_680_DOWNLOAD_URL;
					} else if(currentFamily.equals(ConfigXmlParser.BOARD_FAMILY.DA14585_586)) {
						latestVersion = LATEST_585_SDK;
						latestDownloadUrl = LATEST_585_DOWNLOAD_URL;
					}
				}
				
				if(latestVersion != null) {
					if(!ConfigXmlParser.getSdkVersion().equalsIgnoreCase("noSdk")) {
						if(!isCurrentSdkLatest(ConfigXmlParser.getSdkVersion(), latestVersion)) {
							latestSDK.append("<p  id=\"latestSDK\">You are not using the latest SDK. <a name=\"openLink\" href=\"" + latestDownloadUrl + "\">Download</a> here the latest.</p>");
						}
					}
				}
			}
		}

		//get proper DevKit Label
		Element devKitLabel = doc.getElementById("DevKit");
		String devKitStr = "SELECT THE DEVICE ON YOUR DEVELOPMENT BOARD";
		devKitLabel.text(devKitStr);

		//Check for Errors or Warnings in xml
		Element xmlParsingErrors = doc.getElementById("xmlParsingErrors");
		// A parsing error takes precedence. The warning is appended only while the element still
		// has no close link, so when both an error and a warning exist, only the error is shown.
		if(!xmlParser.getXmlParsingError().matches("\\s*") || !xmlParser.getXmlParsingWarning().matches("\\s*")) {
			if(!xmlParser.getXmlParsingError().matches("\\s*")) {
				Elements aTags = xmlParsingErrors.getElementsByTag("a");
				if(aTags.size()==0) {
					welcomeViewHasErrors = true;
					xmlParsingErrors.attr("class", "alert alert-danger fade in");
					String errorStr = "<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed"
							+ "(this.parentNode.id)\">&times;</a>"
							+ "<strong>Error: </strong>" + xmlParser.getXmlParsingError();
					xmlParsingErrors.append(errorStr);
				}
			}
			if (!xmlParser.getXmlParsingWarning().matches("\\s*")) {
				Elements aTags = xmlParsingErrors.getElementsByTag("a");
				if(aTags.size()==0) {
					welcomeViewHasErrors = true;
					xmlParsingErrors.attr("class", "alert alert-warning fade in");
					String warningStr = "<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed"
							+ "(this.parentNode.id)\">&times;</a>"
							+ "<strong>Warning: </strong>" + xmlParser.getXmlParsingWarning();
					xmlParsingErrors.append(warningStr);
				}
			}
		}
		else {
			if(xmlParsingErrors != null) {
				Element parent = xmlParsingErrors.parent();
				xmlParsingErrors.remove();
				parent.append("<div id=\"xmlParsingErrors\"></div>");
			}
		}

		//Check for selected sdk path
		//Set warning about not having selected sdk
		Element noSdkError = doc.getElementById("noSdkError");
		//Check if we should set a No_SDK warning
		if(ConfigXmlParser.getSdkVersion().equalsIgnoreCase("noSdk") && ConfigXmlParser.isShowSdkFinderMessage()) {
			Elements aTags = noSdkError.getElementsByTag("a");
			if(aTags.size()==0) {
				welcomeViewHasErrors = true;
				noSdkError.attr("class", "alert alert-warning fade in");
				String warningStr = "<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a>"
						+ "<strong>Warning: </strong>" + noSdkMessage;
				noSdkError.append(warningStr);
			}
		}
		else {
			if(noSdkError != null) {
				Element parent = noSdkError.parent();
				noSdkError.remove();
				parent.append("<div id=\"noSdkError\"></div>");
			}
		}

		//Unsupported Tool Versions
		Element unsupportedToolVersionErrors = doc.getElementById("unsupportedToolVersionErrors");
		// Unsupported tool versions use the same add-once rule, while an empty message resets the
		// slot to a placeholder.
		if(!xmlParser.getUnsupportedToolVersionError().matches("\\s*")) {
			Elements aTags = unsupportedToolVersionErrors.getElementsByTag("a");
			if(aTags.size()==0) {
				welcomeViewHasErrors = true;
				unsupportedToolVersionErrors.attr("class", "alert alert-warning fade in");
				String errorStr = "<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed"
						+ "(this.parentNode.id)\">&times;</a>"
						+ "<strong>Warning: </strong>" + xmlParser.getUnsupportedToolVersionError();
				unsupportedToolVersionErrors.append(errorStr);
			}
		}
		else {
			if(unsupportedToolVersionErrors != null) {
				Element parent = unsupportedToolVersionErrors.parent();
				unsupportedToolVersionErrors.remove();
				parent.append("<div id=\"unsupportedToolVersionErrors\"></div>");
			}
		}

		// Hide detect button on Mac
		if (Util.isMac()) {
			// On macOS the detect button gets the hidden class.
			Element detectDeviceButton = doc.getElementById("button_detect");
			detectDeviceButton.addClass("hidden");
		}

		//rewrite the welcome html
		writeHtmlToFile(doc);
	}

	/**
	 * Reads "skip_" plus the button id with every "_ide" removed, so "tool_ide" reads skip_tool.
	 * An unset preference reads as false.
	 */
	private static boolean isToolButtonSkippedInPrefStore(String buttonId) {
		String preference_key;
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();		
		String toolId = buttonId;

		if(toolId.contains("_ide")) {
			toolId = toolId.replace("_ide", "");
		}
		preference_key = "skip_" + toolId;
		boolean hasBeenSkipped = store.getBoolean(preference_key);

		if(hasBeenSkipped) {
			return true;
		}

		return false;
	}

	/**
	 * Changes the first button in output.html whose id equals buttonId, then writes the file and
	 * refreshes. Showing turns a "skipped" class back into plain "button", and the toolbox and
	 * rf_master buttons are reset to "button" on every show. Hiding sets "button hidden skipped"
	 * unless the button is already hidden.
	 */
	public void showHideToolButtonFromPreferences(String buttonId, boolean show) {
		//get actual html
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e1) {

		}
		Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {

		}

		//set disable or enable the current button
		Elements buttons = doc.getElementsByClass("button");
		for(int i=0;i<buttons.size();i++) {
			Element button = buttons.get(i);
			String currentButtonId = button.attr("id");
			if(currentButtonId.equals(buttonId)) {
				String currentClass = button.attr("class");
				if(show) {
					if(currentClass.contains("skipped")) {
						//remove skipped class
						button.attr("class", "button");
					}
					if(buttonId.equalsIgnoreCase("smartsnippets_toolbox") || buttonId.equalsIgnoreCase("rf_master")) {
						button.attr("class", "button");
					}
				}
				else {
					if(!currentClass.contains("hidden")) {
						button.attr("class", "button hidden skipped");
					}
				}
				break;
			}
		}

		//write the current html
		writeHtmlToFile(doc);
		//refresh the page
		if(browser != null) {
			if(!browser.isDisposed()) {
				browser.refresh();
			}
		}
	}

	/**
	 * Applies a map from tool id to skipped flag to every button whose id contains the tool id, so
	 * "x" also matches "x_ide". The page is written once, and refreshed, after all changes.
	 */
	public void hideSkippedToolButtonsFromWizard(HashMap<String, Boolean> toolIdsStatus)
	{
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL)
					.getPath());
		} catch (IOException e) {
		}
		
		Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {
		}
		
		Elements buttons = doc.getElementsByClass("button"); 
		
		String[] toolIdsToHideKeys = toolIdsStatus.keySet().toArray(new String[toolIdsStatus.size()]);
		for(int i = 0; i < toolIdsToHideKeys.length; i++)
		{
			String toolIdToHide = toolIdsToHideKeys[i];
			boolean skipped = toolIdsStatus.get(toolIdToHide);
			for(int j = 0; j < buttons.size(); j++)
			{
				Element button = buttons.get(j);
				String buttonId = button.attr("id");
				if(buttonId.contains(toolIdToHide))
				{
					String currentClass = button.attr("class");
					// A tool that is not skipped clears every matching button that carries
					// "skipped". A skipped tool marks every matching button that is not already
					// hidden.
					if(!skipped)
					{
						if(currentClass.contains("skipped"))
						{
							button.attr("class", "button");
						}
					}
					else
					{
						if(!currentClass.contains("hidden"))
							button.attr("class", "button hidden skipped");
					}
				}	
			}
		}
		
		writeHtmlToFile(doc);
		
		if(browser != null && !browser.isDisposed()){
			browser.refresh();
		}
	}

	// compares dot separated version strings; true if current is not older than latest
	private static boolean isCurrentSdkLatest(String versionCurrent, String versionLatest)
	{
		// Compares the versions numerically field by field, with missing fields counting as 0.
		// "5.0.3" against "5.0.4" is false, "6.0.10" against "6.0.8" is true, and "1.0" against
		// "1.0.0" is true. A field that is not a number also counts as 0, so "5.0.x" reads as
		// 5.0.0.
		String[] tokensCurrent = versionCurrent.split("\\.");
		String[] tokensLatest = versionLatest.split("\\.");
		if(tokensCurrent != null && tokensCurrent.length != 0 && tokensLatest != null && tokensLatest.length != 0)
		{
			int max = Math.max(tokensCurrent.length, tokensLatest.length);
			for(int i = 0; i < max; i++)
			{
				int numCur = 0;
				int numLat = 0;
				if(i >= tokensCurrent.length)
					numCur = 0;
				else
				{
					try {
						numCur = Integer.parseInt(tokensCurrent[i]);
					} catch (NumberFormatException e) {
					}
				}
				if(i >= tokensLatest.length)
					numLat = 0;
				else
				{
					try {
						numLat = Integer.parseInt(tokensLatest[i]);
					} catch (NumberFormatException e) {
					}
				}
				if(numCur < numLat)
					return false;
				if(numCur > numLat)
					return true;
			}
			return true;
		}
		return true;
	}

	private static void writeHtmlToFile(Document html)
	{
		// Overwrites the bundle's output.html with the document's markup in UTF-8. Failures are
		// only printed, and the file then keeps its old content.
		URL resolvedFileURL = null;
		File file = null;
		try {
			Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
			URL fileURL = bundle.getEntry("/content/output.html");
			resolvedFileURL = FileLocator.toFileURL(fileURL);
			file = new File(resolvedFileURL.getPath());
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		
		try {
			FileOutputStream fout = new FileOutputStream(file);
			OutputStreamWriter out = new OutputStreamWriter(fout, "UTF-8");
			BufferedWriter htmlWriter = new BufferedWriter(out);
			htmlWriter.write(html.outerHtml());
			htmlWriter.flush();
			fout.close();
			out.close();
			htmlWriter.close();
		} catch (UnsupportedEncodingException e) {
			System.out.println("UnsupportedEncodingException:" + e.getMessage());
		} catch (FileNotFoundException e) {
			System.out.println("FileNotFoundException:" + e.getMessage());
		} catch (IOException e) {
			System.out.println("IOException 2:" + e.getMessage());
		}
	}

	public void setFocus() {
	}

	/**
	 * Same as the two-argument form, but with a caller-chosen parent and style bits such as
	 * SWT.ICON_WARNING.
	 */
	private int showMessageBox(Shell shell, String title, String message, int type)
	{
		MessageBox dialog = new MessageBox(shell, type);
		dialog.setText(title);
		dialog.setMessage(message);
		return dialog.open();
	}

	/**
	 * With exactly one family in the devkit map, the parser's board family is returned even if
	 * another family was selected. Otherwise the selection is returned, or null.
	 */
	public static BOARD_FAMILY getFamily()
	{
		BOARD_FAMILY[] sdkFamilies = xmlParser.getDksMap().keySet()
				.toArray(new BOARD_FAMILY[xmlParser.getDksMap().size()]);
		if(sdkFamilies.length == 1)
			return xmlParser.getBoard_family();
		if(selectedFamily != null)
			return selectedFamily;
		return null;
	}

	/**
	 * On Linux, shows a notice and returns false when the GUI library is missing; other systems
	 * return true.
	 */
	private boolean preLaunchCheck() {
		
		boolean libqtguiFound = true;
		if(Util.isLinux())
		{
			libqtguiFound = isLibQtGuiInstalled();
			if(!libqtguiFound)
				noLibqtguiFoundMessage();
		}
		return libqtguiFound;
	}

	private boolean isLibQtGuiInstalled()
	{
		// grep matches case-insensitively, but a line counts only if it contains "libQtGui.so.4"
		// in exactly this case. Each line is also printed.
		String[] cmd = { "/bin/sh", "-c", "ldconfig -p | grep -i libqtgui.so.4" };
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			BufferedReader input = new BufferedReader(new InputStreamReader( p.getInputStream()));
			String line = null;
			while ((line = input.readLine()) != null){
				System.out.println("line = " + line);
				if(line.trim().equals(""))
					continue;
				if(line.contains("libQtGui.so.4"))
				{
					return true;
				}
			}
			input.close();
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	class RfMaster extends BrowserFunction {
		RfMaster(Browser browser, String name) {
			super(browser, name);
		}

		/**
		 * Starts the toolbox executable the way launchSmartSnippets does, adding -studio_sdk with
		 * sdkPath and -rfMaster. A blank TOOLBOX_FULL_PATH returns without any message.
		 */
		public Object function(Object[] arguments) {
			ArrayList<String> cmd = new ArrayList<String>();
				
			IPreferenceStore store = Activator.getDefault().getPreferenceStore();
			String executable = store.getString("TOOLBOX_FULL_PATH");
					
			if (executable == null || executable.matches("\\s*"))
				return null;

			if (Util.isWindows())
				cmd.add(executable);
			else if (Util.isLinux()) {
				cmd.add(Activator.STUDIO_INSTALLATION_PATH + "/jre/bin/java");
				cmd.add("-jar");
				cmd.add(executable);
			}

			cmd.add("-studio_sdk");
			cmd.add(sdkPath);
			cmd.add("-rfMaster");

			try {
				new ProcessBuilder(cmd).start();

			} catch (IOException e) {
				showMessageBox(
						"Failed launching RF Master",
						"Failed launching RF Master. Please make sure that the location of the executable \n"
								+ executable + "\n is valid.");
			}

			return null;
		}
	}

	// store product id as a string substitution variable
	private static void saveProductIdInStringSubstitutionVars(String prodId) {
		// The productId variable is created and registered on first use. A registration failure is
		// ignored, and the value is still set on the newly created variable.
		IStringVariableManager variableManager = VariablesPlugin.getDefault()
				.getStringVariableManager();
		IValueVariable productId = variableManager
				.getValueVariable("productId");

		if (productId == null) {
			productId = variableManager.newValueVariable(
					"productId",
					"Selected product ID");
			try {
				variableManager.addVariables(new IValueVariable[] { productId });
			} catch (CoreException e) {
			}
		}
		productId.setValue(prodId);
	}

	// save selected family in studio's workspace
	private static void saveSelectedFamilyInWorkspace() {
		// selectedFamily must be non-null here; its name is stored under FAMILY.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setValue("FAMILY", selectedFamily.getName());
	}

	public static void retrieveLastSelectedFamily() {
		// A blank FAMILY preference leaves selectedFamily unchanged.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String familyStr = store.getString("FAMILY");
		if(familyStr != null && !familyStr.matches("\\s*"))
			selectedFamily = ConfigXmlParser.mapFamilyStr(familyStr);
	}

	public static void retrieveProductId() {

		// Runs only while no product id is known. It defaults to "ALL" and then takes the
		// productId variable's value when that variable exists.
		if (selectedProductId != null)
			return;

		selectedProductId = "ALL";

		// try to retrieve the product Id from a string substitution variable
		IStringVariableManager variableManager = VariablesPlugin.getDefault()
				.getStringVariableManager();
		IValueVariable productId = variableManager
				.getValueVariable("productId");

		if (productId != null)
			selectedProductId = productId.getValue();

	}

	// Runs product ID selection setup scripts
	private static void runProductIdSetupScripts() {

		// Runs the setup script configured for the current family, from the script's own folder,
		// passing the product id as the argument. Backslashes are converted on Linux and macOS. A
		// null family, no script or a missing file does nothing, and the started process is not
		// waited for.
		String script = null;
		BOARD_FAMILY family = getFamily();
		if(family != null)
			script = xmlParser.getProductIdSetupScript().get(family);
		if (script == null)
			return;

		if (Util.isLinux() || Util.isMac()) {
			if (script.contains("\\")) {
				script = convertToFwdSlashedPath(script);
			}
		}

		File f = new File(script);
		if (!f.exists())
			return;

		String workingDir = f.getParent();
		String fileName = f.getName();
		String[] cmdArray = null;
		if(Util.isWindows()){
			cmdArray = new String[4];
			cmdArray[0] = "cmd.exe";
			cmdArray[1] = "/C";
			cmdArray[2] = fileName;
			cmdArray[3] = selectedProductId;
		}
		else
		{
			cmdArray = new String[3];
			cmdArray[0] = "bash";
			cmdArray[1] = fileName;
			cmdArray[2] = selectedProductId;
		}
		try {
			Runtime.getRuntime().exec(cmdArray, null, new File(workingDir));
		} catch (IOException e) {
		}

	}

	public static void setProductId(String productId) {
		// The page selection and the productId variable are updated first. Then "ALL" restores
		// every external tool, while any other id runs the family setup script and filters the
		// tools. Finally the filter is reapplied to the selected project when startup actions are
		// set.
		selectProductIdInHtml(productId);
		saveProductIdInStringSubstitutionVars(productId);

		// If product id is set to all, restore all tools
		// else run setup script
		if (productId.equalsIgnoreCase("ALL"))
			StartupActions.restoreFilteredExternalToolsOnNoProdUIdSelection();
		else {
			runProductIdSetupScripts();
			StartupActions.filterExternalToolsOnProductIdSelection();
		}
		
		if(startUpActions != null){
			startUpActions.applyFilteringOnAlreadySelectedProject();
		}
	}

	public static void setSelectedFamilyInHtml() {
		// Rebuilds the family-dependent parts of the current output.html for selectedFamily
		// (device list, tool buttons, links, part-number hint and SDK notice), then writes the
		// file and refreshes. selectedFamily must be non-null and present in the devkit map.
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);

		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e) {
		}
		org.jsoup.nodes.Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {
		}

		Element familySelector = doc.getElementById("familySelect");
		// getAllElements includes the select itself as well as its options. Every element whose
		// value equals the family name is selected, and the rest lose the attribute.
		Elements families = familySelector.getAllElements();

		for (int i = 0; i < families.size(); i++) {
			String familyName = families.get(i).val();
			if (familyName.equalsIgnoreCase(selectedFamily.getName())) {
				families.get(i).attr("selected", "selected");
			} else {
				if (families.get(i).hasAttr("selected"))
					families.get(i).removeAttr("selected");
			}
		}

		Element devices = doc.getElementById("dksList");
		devices.empty();

		LinkedHashMap<String, String> familyDevices = xmlParser.getDksMap().get(selectedFamily);

		// The device list restarts with ALL selected, matching the product reset done by
		// SelectFamilyId.
		devices.append("<option value=\"ALL\" selected>ALL</option>");
		Object[] dkKeys = familyDevices.keySet().toArray();

		for (int i = 0; i < dkKeys.length; i++) {
			String id = (String) dkKeys[i];
			String name = familyDevices.get(id);
			devices.append("<option value=\"" + id + "\">" + name + "</option>");
		}

		// tool bar buttons
		Elements buttons = doc.getElementsByClass("toolbutton");
		// Unlike modifyHtml, this rebuild does not hide the toolbox and rf_master buttons when
		// TOOLBOX_FULL_PATH is blank.
		buttons.empty();
		Object[] buttonIds = xmlParser.getTool_buttons_config().keySet().toArray();
		int customBtnCnt = 1;
		for (int i = 0; i < buttonIds.length; i++) {
			String buttonId = (String) buttonIds[i];

			AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> button_config = xmlParser.getTool_buttons_config()
					.get(buttonId);
			BOARD_FAMILY buttonFamily = button_config.getKey();

			if (buttonFamily.equals(selectedFamily) || buttonFamily.equals(BOARD_FAMILY.MULTI)) {
				if (button_config != null) {
					String statusStr = button_config.getValue().get(0);
					String name = "<html>" + button_config.getValue().get(1) + "</html>";
					String tooltip = button_config.getValue().get(2);
					String executable = null;
					if (button_config.getValue().size() > 3) {
						executable = button_config.getValue().get(3);
					}

					// Hiding the application_logger and project_initializer buttons from configuration settings
					if (buttonId.equalsIgnoreCase("application_logger")
							|| buttonId.equalsIgnoreCase("project_initializer")) {
						if (statusStr.equalsIgnoreCase("enabled") || statusStr.equalsIgnoreCase("disabled")) {
							statusStr = "invisible";
						}
					}

					boolean visible = isToolVisible(statusStr);
					boolean enabled = isToolEnabled(statusStr);
					String status = "";
					if (!visible)
						status = "hidden";
					if (visible && !enabled)
						status = "disabled";

					boolean skipped = isToolButtonSkippedInPrefStore(buttonId);
					if (!status.equals("hidden") && skipped)
						status = "hidden skipped";

					String buttonHTML;
					if (executable != null) {
						if (!buttonId.equals("haptic_waveform")) {
							buttonId = "custom_tool_" + customBtnCnt;
						}

						buttonHTML = "<a class=\"button custom\" id=\"" + buttonId + "\"" + " data-toggle=\"tooltip\""
								+ " title=\"" + tooltip + "\"" + ">" + name + "</a>";
						customButtons.put(buttonId, executable);
						customBtnCnt++;
					} else {
						buttonHTML = "<a class=\"button " + status + "\" id=\"" + buttonId + "\"" + " data-toggle=\"tooltip\""
								+ " title=\"" + tooltip + "\"" + ">" + name + "</a>";
					}
					buttons.append(buttonHTML);
				}
			}
		}

		Element section3 = doc.getElementById("collapseThree");

		Object[] columnKeys = xmlParser.getUrlsMap().keySet().toArray();
		for (int i = 0; i < columnKeys.length; i++) {
			String key = (String) columnKeys[i];
			// Each link list is emptied first, and a link is added when its family is the selected
			// one or MULTI. For BOARD_FAMILY.DA1468x the whole reference designs column is
			// removed; for other families, when the page has no such list, a column holding the
			// link is added.
			Element list = section3.getElementById(key);
			if (list != null) {
				list.empty();
			}
			ArrayList<SimpleEntry<BOARD_FAMILY, SimpleEntry<String, String>>> urls = xmlParser.getUrlsMap().get(key);

			for (int j = 0; j < urls.size(); j++) {
				SimpleEntry<BOARD_FAMILY, SimpleEntry<String, String>> entry = urls.get(j);
				BOARD_FAMILY urlFamily = entry.getKey();

				String link_name = entry.getValue().getKey();
				String link_url = entry.getValue().getValue();

				if (urlFamily == selectedFamily || urlFamily == BOARD_FAMILY.MULTI) {// show only urls selected
																						// family
					if (list != null) {
						String linkHTML = "<li><a name=\"openLink\" href=\"" + link_url + "\">" + link_name + "</a></li>";
						list.append(linkHTML);
						if (key.equals("ref_designs") && selectedFamily.equals(BOARD_FAMILY.DA1468x)) {
							list.parent().remove();
						}
					} else if (key.equals("ref_designs") && !selectedFamily.equals(BOARD_FAMILY.DA1468x)) {
						// No ref_designs list in the page yet: add the whole column

						String refDesHtml = "<div class=\"col-xs-6 col-sm-4 col-md-3 col-lg-2\" style=\"min-width: 150px; min-height: 130px;\"><h1>REFERENCE DESIGNS</h1><ul id=\"ref_designs\" style=\"list-style-type: none\"><li><a name=\"openLink\" href=\""
								+ link_url + "\">" + link_name + "</a></li>" + "</ul>" + "</div>";

						section3.child(0).child(0).append(refDesHtml);
					}
				}
			}
		}

		Element partNumber = doc.getElementById("partNumber");
		familyDevices = xmlParser.getDksMap().get(selectedFamily);
		LinkedHashMap<String, String> partNumbers = xmlParser.getPartNumbersMap();
		LinkedHashMap<String, String> partNumbersFiltered = filterPartNumbersByFamily(partNumbers, familyDevices);

		// The part-number hint is added only if it is not already present, and it is removed when
		// the family has no part numbers.
		if (partNumbersFiltered.size() > 0) {
			if (partNumber.childNodeSize() == 0) {
				partNumber.append(
						"<p id=\"showPartNumbers\">Don&rsquo;t know your device number? Click  <a name=\"openLink\" href=\"partNumber\">here</a> for more information.</p>");
			}
		} else {
			partNumber.empty();
		}

		// SDK link
		Element latestSDK = doc.getElementById("download");
		// The latest-SDK notice is cleared here, since only modifyHtml computes it.
		latestSDK.empty(); // No SDK link information in HTML

		writeHtmlToFile(doc);

		if ((browser != null) && !browser.isDisposed()) {
			browser.refresh();
		}

	}

	/**
	 * Keeps the part numbers whose device id is a key of the family's devices, preserving order.
	 * {P1→d1, P2→d9} with family devices {d1} gives {P1→d1}. If either map is null, the result is
	 * an empty map.
	 */
	private static LinkedHashMap<String, String> filterPartNumbersByFamily(LinkedHashMap<String, String> partNumbersMap,
			LinkedHashMap<String, String> familyDevicesMap) {
		if ((partNumbersMap == null) || (familyDevicesMap == null)) {
			return new LinkedHashMap<String, String>();
		}
		Set<String> familyDeviceIds = familyDevicesMap.keySet();

		LinkedHashMap<String, String> filteredPartNumbersMap = new LinkedHashMap<>();

		String[] partNumberKeys = partNumbersMap.keySet().toArray(new String[partNumbersMap.size()]);

		for (String partNum : partNumberKeys) {
			String deviceId = partNumbersMap.get(partNum);
			if (familyDeviceIds.contains(deviceId)) {
				filteredPartNumbersMap.put(partNum, partNumbersMap.get(partNum));
			}
		}

		return filteredPartNumbersMap;
	}

	/**
	 * Marks as selected the device option whose value equals the id, ignoring case, clears the
	 * selection of the rest, then writes the file and refreshes.
	 */
	private static void selectProductIdInHtml(String productId) {
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;

		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e) {
		}
		org.jsoup.nodes.Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {
			e.printStackTrace();
		}

		Element dks = doc.getElementById("dksList");
		Elements options = dks.getAllElements();

		for (int i = 0; i < options.size(); i++) {
			String id = options.get(i).val();
			if (id.equalsIgnoreCase(productId)) {
				options.get(i).attr("selected", "selected");
			} else {
				if (options.get(i).hasAttr("selected"))
					options.get(i).removeAttr("selected");
			}
		}

		writeHtmlToFile(doc);

		if ((browser != null) && !browser.isDisposed()) {
			browser.refresh();
		}
	}

	/**
	 * Rewrites the chipDetection alert from detectedChips and the detectionError field. An
	 * existing alert, recognised by its link, is first replaced by an empty div; then an info
	 * alert with a close link and the message is added.
	 */
	private void updateDetectedChipsInHtml(String validationError) {

		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);

		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e) {
		}
		org.jsoup.nodes.Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {
			e.printStackTrace();
		}

		Element chipDetectionNotification = doc.getElementById("chipDetection");
		Elements aTags = chipDetectionNotification.getElementsByTag("a");
		if (aTags.size() > 0) {
			Element parent = chipDetectionNotification.parent();
			chipDetectionNotification.remove();
			parent.append("<div id=\"chipDetection\"" + " style=\"width: 400px;\"></div>");
		}
		chipDetectionNotification = doc.getElementById("chipDetection");
		aTags = chipDetectionNotification.getElementsByTag("a");

		if (aTags.size() == 0) {
			chipDetectionNotification.attr("class", "alert alert-info fade in");

			String detectedChipsMsg;
			// Each chip shows its family name when the family is BOARD_FAMILY.DA1458x, or when the
			// chip is UNDETECTED but the family is known; otherwise it shows the chip name, or
			// else "Undetected chip". For example, [F, UNDETECTED, M] on serial 123 reads "F
			// family on JTAG dongle 123". With no chips, an error message takes precedence over
			// the generic note.
			if (detectedChips.size() > 0) {

				String device = (detectedChips.size() > 1) ? "devices" : "device";

				detectedChipsMsg = "<html>" + "<strong>Detected " + device + ":</strong><br>";
				String[] keys = detectedChips.keySet().toArray(new String[detectedChips.size()]);
				for (int i = 0; i < keys.length; i++) {
					String key = keys[i];

					String family = detectedChips.get(keys[i]).get(0);
					String chip = detectedChips.get(keys[i]).get(1);
					String extra = detectedChips.get(keys[i]).get(2);

					if ((family != null) && (family.equals(BOARD_FAMILY.DA1458x.getName())
							|| ((chip != null) && chip.equalsIgnoreCase("UNDETECTED")
									&& !family.equals("UNDETECTED")))) {
						detectedChipsMsg += family + " family";
					} else if ((chip != null) && !chip.equals("UNDETECTED")) {
						detectedChipsMsg += chip;
					} else {
						detectedChipsMsg += "Undetected chip";
					}
					detectedChipsMsg += " on JTAG dongle " + keys[i];
					detectedChipsMsg += "<br>";
				}
				detectedChipsMsg += "</html>";
			} else if (detectionError != null) {

				detectedChipsMsg = "<html><strong>Error on detection:</strong><br></html>";

				detectedChipsMsg += detectionError;
			} else {
				// Note that devices are detected via JTAG
				detectedChipsMsg = "<html>No devices have been detected.<br>" + "Note that devices are detected via JTAG.<br>" + "Please make sure that your device has either<br>"
		+ "an integrated JTAG or a JTAG cable attached.</html>";
			}
			chipDetectionNotification.append(
					"<a href=\"#\" class=\"close\" data-dismiss=\"alert\" " + "onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a>"
							+ detectedChipsMsg);
		}

		writeHtmlToFile(doc);

		if (!browser.isDisposed()) {
			browser.refresh();
		}
	}

	public void showPartNumInfo() {
		// Runs synchronously on the workbench UI thread. It opens the part numbers dialog,
		// filtered by the selected family if there is one, and makes the chosen device the product
		// id through setProductId.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell().getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {

				LinkedHashMap<String, String> partNumbers = xmlParser.getPartNumbersMap();
				if (selectedFamily != null) {
					LinkedHashMap<String, String> familyDevices = xmlParser.getDksMap().get(selectedFamily);
					partNumbers = filterPartNumbersByFamily(partNumbers, familyDevices);
				}

				PartNumbersDialog dialog = new PartNumbersDialog(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), partNumbers);
				dialog.setBlockOnOpen(true);
				dialog.open();

				String selectedDev = dialog.getSelectedDevice();
				if (selectedDev != null) {
					selectedProductId = selectedDev;
					setProductId(selectedProductId);
				}
			}
		});
	}

	/**
	 * Opens the SDK documentation. argument0 may be a documentation root
	 * relative to the SDK path or a complete URL; otherwise set it to null and
	 * the Doxygen path of the current family is used.
	 */
	class OpenDocumentation extends BrowserFunction {
		OpenDocumentation(Browser browser, String name) {
			super(browser, name);
		}

		public Object function(Object[] arguments) {
			String docRoot = null;
			if (arguments.length == 0 || arguments[0] == null) {
				// Provide default documentation root if not provided by the presentation layer.
				BOARD_FAMILY fam = getFamily();
				// With no argument, the family's Doxygen path is used, falling back to the MULTI
				// entry when the family is unknown or has no entry.
				if ((fam == null) || !ConfigXmlParser.getDoxygenDocPath().keySet().contains(fam)) {
					fam = BOARD_FAMILY.MULTI;
				}
				docRoot = ConfigXmlParser.getDoxygenDocPath().get(fam);
			} else {
				docRoot = arguments[0].toString();
			}

			// SDK Documentation handling
			boolean failFlag = false;
			if (docRoot != null) {
				docRoot = docRoot.trim();

				// Web addresses open as given. A relative root gets a leading and a trailing
				// slash, so "doc/html" becomes "/doc/html/" and the page opened is sdkPath +
				// "/doc/html/index.html". A missing index opens MISSING_URL_REPLACEMENT instead.
				if (docRoot.startsWith("http://") || docRoot.startsWith("https://") || docRoot.startsWith("www.")) {
					openLink(docRoot);
				} else {

					if (!docRoot.startsWith("/"))
						docRoot = "/" + docRoot;
					if (!docRoot.endsWith("/"))
						docRoot += "/";

					String indexHtmlPath = sdkPath + docRoot + "index.html";
					File f = new File(indexHtmlPath);
					if (f.exists()) {
						openLink("file:///" + indexHtmlPath);
					} else {
						failFlag = true;
					}
				}
			} else {
				// fall back to the default documentation location in the SDK
				String indexHtmlPath = sdkPath + "/doc/html/" + "index.html";
				File f = new File(indexHtmlPath);
				if (f.exists()) {
					openLink("file:///" + indexHtmlPath);
				} else {
					failFlag = true;
				}
			}

			if (failFlag) {
				openLink(MISSING_URL_REPLACEMENT);
			}

			return null;
		}
	}

	class SelectSdk extends BrowserFunction {

		private Browser browser;

		SelectSdk(Browser browser, String name) {
			super(browser, name);
			this.browser = browser;
		}

		/**
		 * Returns sdkPath to the page; it changes only when the user picks another folder and
		 * accepts the restart. Any exception returns an empty string.
		 */
		public Object function(Object[] arguments) {
			String dir = "";
			try {
				dir = switchWorkspaceAndRestart(browser.getShell());
			} catch (Exception e) {
			}
			return dir;
		}

		private String switchWorkspaceAndRestart(Shell shell) {

			DirectoryDialog directoryDialog = new DirectoryDialog(shell);
			directoryDialog.setFilterPath(sdkPath);
			directoryDialog
					.setMessage("Please select SmartSnippets SDK directory and click OK");

			String dir = directoryDialog.open();

			// Choosing the current root, or cancelling, leaves everything unchanged.
			if (dir != null) {
				// New root selected
				if (!dir.equals(sdkPath)) {
					restartAfterChangeWorkspace(dir);
				}
			}
			return sdkPath;
		}

		// Write the current workspace selection to the Eclipse persisted configuration
		public void writePersistedData(String selection) {
			// Same reordering as the outer writePersistedData: the new selection goes first, and
			// older entries shift down until the slot where it used to be.
			IEclipsePreferences node = ConfigurationScope.INSTANCE.getNode("org.eclipse.ui.ide");
			IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");
			
			int max = store.getInt("MAX_RECENT_WORKSPACES");
			int protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");
			String workspacePathPref = store.getString("RECENT_WORKSPACES");

			String[] recentWorkspaces = decodeStoredWorkspacePaths(protocol, max, workspacePathPref);

			// Do not turn off ever
			node.putBoolean("SHOW_WORKSPACE_SELECTION_DIALOG", true);

			// Reorder workspace selections so that the new one comes first

			if (selection != null) {

				File newFolder = new File(selection);

				String oldEntry = recentWorkspaces[0];
				recentWorkspaces[0] = selection;

				// No more recent workspaces, do nothing
				if (recentWorkspaces.length > 1) {
					String tmp;
					for (int i = 1; i < recentWorkspaces.length && oldEntry != null; i++, oldEntry = tmp) {
						File oldFolder = new File(oldEntry);

						// Found it - bail out
						if (newFolder.compareTo(oldFolder) == 0) {
							break;
						}
						// No luck yet, shift the previous entry down one place
						tmp = recentWorkspaces[i]; 
						recentWorkspaces[i] = oldEntry;
					}
				}
			}
			String encodedRecentWorkspaces = encodeStoredWorkspacePaths(recentWorkspaces);
			node.put("RECENT_WORKSPACES",encodedRecentWorkspaces);
			store.getString("RECENT_WORKSPACES");

			int PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS = 3;
			node.putInt("RECENT_WORKSPACES_PROTOCOL", PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS);
			try {
				node.flush();
			} catch (BackingStoreException e) {
			}
		}

		/**
		 * Same rules as the static decodeStoredWorkspacePaths: a maximum of 0 means 5, protocol 2
		 * splits on commas, protocol 3 splits on newlines, and any other protocol gives an empty
		 * array.
		 */
		private String[] decodeStoredWorkspacePaths(int protocol, int max, String prefValue) {
			// start with the most recent
			if (max == 0)
				max = 5;
			String[] paths = new String[max];
			for (int i = 0; i < paths.length; i++) {
				paths[i] = "";
			}
		
			// decode
			if (prefValue != null && prefValue.length() > 0) {
				String tokens = null;

				switch (protocol) {
					// items are separated with a comma
					case 2:
						{
							tokens = ",";
						} 
						break;
					// items are separated with a newline
					case 3:
						{
							tokens = "\n";
						} 
						break;
					default:
						break;
				}

					// Not a match
				if(tokens == null)
				{
					return new String[0];
				}
			
				StringTokenizer tokenizer = new StringTokenizer(prefValue, tokens);
				for (int i = 0; i < paths.length && tokenizer.hasMoreTokens(); i++) {
					paths[i] = tokenizer.nextToken();
				}
			}
			return paths;
		}

		// Joins the paths with newlines, stopping at the first null entry
		private String encodeStoredWorkspacePaths(String[] recent) {
			StringBuffer buff = new StringBuffer();
			String path = null;
			for (int i = 0; i < recent.length && recent[i] != null; i++) {
				if (path != null && path.length() > 0) {
					buff.append("\n");
				}
				path = recent[i];
				if (path != null && path.length() > 0) {
					buff.append(path);
				}
			}
			return buff.toString();
		}

		}

	// Load Eclipse-as-IDE
	class LoadEclipseIde extends BrowserFunction {

		private Browser browser;

		LoadEclipseIde(Browser browser, String name) {
			super(browser, name);
			this.browser = browser;
		}

		public Object function(Object[] arguments) {
			// Switches to the C/C++ perspective, posted asynchronously like every openPerspective
			// call.
			openPerspective("org.eclipse.cdt.ui.CPerspective");
			return null;
		}

	}

	Job sdkScanJob = null;

	 public void sdkScanJob(HashMap<String,LinkedHashMap<String,String>> dksCopy, HashMap<String,HashMap<String,HashMap<String, ArrayList<String> >>> bcCopy, HashMap<String,ArrayList<String[]>> iproject_toolchain, String default_toolchain_name,  String default_toolchain_path, HashMap<String, ArrayList<String> > filtering_patterns) {
		// The inspector the scan is for: another call can clear the field while the scan runs.
		SdkInspector scanned = inspector;
		// Runs the SDK scan as a Job over the workspace root, passing the copied maps and the
		// parser's SDK XML file name. On success, the inspector's loader is disposed and its data
		// filled on the UI thread if its window is still open. In every case the field is reset so
		// that another scan can start.
		sdkScanJob = Job.create("Sdk Scan" , monitor -> {
			System.out.println("===> Start scanning on directory "+ResourcesPlugin.getWorkspace().getRoot().getLocation().toString());
			scanned.startSdkScan(dksCopy,bcCopy, ResourcesPlugin.getWorkspace().getRoot().getLocation().toString(),iproject_toolchain, default_toolchain_name,  default_toolchain_path,filtering_patterns, new String(xmlParser.getSdkXmlFile()));
			});
		sdkScanJob.setPriority(Job.LONG);
		
		sdkScanJob.addJobChangeListener(
			    new JobChangeAdapter() {
			        public void done(IJobChangeEvent event) {
			            if (event.getResult().isOK()){
			                System.out.println("===> Search completed");
			            	display.asyncExec(() -> {
			            		 if (scanned.getShell() != null && !scanned.getShell().isDisposed()) {
			            			 scanned.getLoaderStr().dispose();
			            			 scanned.fillData();
			            	     }
			            	});
			            	
			            	
			            }
			            else{
			                System.out.println("===> Search completed with error");
			            }
			            sdkScanJob = null;
			        }
			});
			sdkScanJob.schedule();
		}

	 /**
	  * Kept between calls, so a scan's results survive when the window closes without a project
	  * being opened.
	  */
	 SdkInspector inspector = null;

	class LoadSdkInspector extends BrowserFunction {
		
		private Browser browser;

		LoadSdkInspector(Browser browser, String name) {
			super(browser, name);
			this.browser = browser;
		}

		public Object function(Object[] arguments) {
			
			// Copies the devkit and search-pattern maps with family names as keys; the inner maps
			// are the parser's own objects, not copies.
			HashMap<String,LinkedHashMap<String,String>> dksCopy = new HashMap<String,LinkedHashMap<String,String>>();
			// copy DKS hashMap
			for (ConfigXmlParser.BOARD_FAMILY fam : xmlParser.getDksMap().keySet()) {
				String newKey = new String(fam.getName());
				LinkedHashMap<String, String> lmap = xmlParser.getDksMap().get(fam);
				dksCopy.put(newKey, lmap);
			}
			HashMap<String,HashMap<String,HashMap<String, ArrayList<String> >>> bcCopy = new HashMap<String,HashMap<String,HashMap<String, ArrayList<String> >>>();
			// copy sdkSearchPatterns hashMap
			for (ConfigXmlParser.BOARD_FAMILY fam : xmlParser.getSdkSearchPatterns().keySet()) {
				String newKey = new String(fam.getName());
				HashMap<String, HashMap<String, ArrayList<String> >> val =  xmlParser.getSdkSearchPatterns().get(fam);
				bcCopy.put(newKey, val);
			}
			
		
			
		    // The inspector gets the only family when there is exactly one; otherwise it gets the
		    // selected family, unless that family's name is empty or "ALL". The device is the
		    // product id unless the id is "ALL".
		    String selectedFamilyStr = "";
		    Set<String> dksCopyFamily = dksCopy.keySet(); 
		    if(dksCopyFamily.size() == 1){
		    	selectedFamilyStr = (String)dksCopyFamily.toArray()[0];
		    } else if(selectedFamily != null && selectedFamily.getName().length() > 0 && !selectedFamily.getName().equalsIgnoreCase("ALL") ){
		    	selectedFamilyStr = selectedFamily.getName();
		    }
		    
		    String selectedDeviceStr = "";
		    if(selectedProductId != null && selectedProductId.length() > 0 && !selectedProductId.equalsIgnoreCase("ALL") ){
		    	selectedDeviceStr = selectedProductId;
		    }
		    // 1. collect information about current existing workspace
    		HashMap<String, ArrayList<String[]>> iproject_toolchain = new HashMap<String, ArrayList<String[]>>();
    		// 1.1 take default toolchain
	        IEclipsePreferences instance_preferences = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
			// The default toolchain comes from instance preferences, or else from configuration
			// preferences, where an empty specific path falls back to toolchain.path.
			String default_toolchain_path = instance_preferences.get("toolchain.path.1287942917", "");
			String default_toolchain_name = instance_preferences.get("toolchain.name", "");
			if(default_toolchain_path.length() == 0){
				IEclipsePreferences default_preferences = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
				default_toolchain_path = default_preferences.get("toolchain.path.1287942917", "");
				default_toolchain_name = default_preferences.get("toolchain.name", "");
				if(default_toolchain_path.length() == 0){
					default_toolchain_path = default_preferences.get("toolchain.path", "");
				}
			}
	        
			IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			// Each managed-build project gets one row per build configuration: [configuration,
			// toolchain name, toolchain preference name, toolchain path, project location]. For
			// the two ARM GCC toolchain names, the path is read from the project's .settings prefs
			// file, and empty fields take the defaults.
			for(int i = 0; i < projects.length; i++) {
				IProject ip = projects[i];
				// Check if project corresponds to CDT-managed application - it has Managed Build Information attached.
				IManagedBuildInfo projectInfo = ManagedBuildManager.getBuildInfo(ip);
				if(projectInfo != null){
					IManagedProject managedProj = projectInfo.getManagedProject();
					IConfiguration[] configsNow = managedProj.getConfigurations();
					
					ArrayList<String[]> confToolchainData = new ArrayList<String[]>();
					for ( int j=0 ; j < configsNow.length ; j++ ) {
						String build_conf_name ="";
						String toolchain_name = "";
						String toolchain_special_name = "";
						String toolchain_path = "";

						IConfiguration iconf = configsNow[j];
						IToolChain tc = iconf.getToolChain();
						build_conf_name = new String(iconf.getName());
						toolchain_name = new String(tc.getName());
						
						
						if(toolchain_name.equalsIgnoreCase("ARM Cross GCC")  || toolchain_name.equalsIgnoreCase("Cross ARM GCC")){
							String toolchainPropFilePath = ip.getLocation().toOSString()+System.getProperty("file.separator")+".settings"+System.getProperty("file.separator")+"org.eclipse.embedcdt.managedbuild.cross.arm.core.prefs";
		                    File toolchainPropFile = new File(toolchainPropFilePath);
		                    if(toolchainPropFile.exists() && toolchainPropFile.isFile()){
		                    	Properties prop = new Properties();
		            			InputStream input = null;
		            			try {
		            				input = new FileInputStream(toolchainPropFilePath);
		            				// load a properties file
		            				prop.load(input);
		            				toolchain_path = prop.getProperty("toolchain.path.1287942917", "");
		            				IEclipsePreferences instance_pref = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
		            				toolchain_special_name = instance_pref.get("toolchain.name", "");
		            				if(toolchain_special_name.length() == 0){
		            					IEclipsePreferences default_preferences = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
		            					toolchain_special_name = default_preferences.get("toolchain.name", "");
		            				}
		            			} catch (IOException ex) {
		            				ex.printStackTrace();
		            			} finally {
		            				if (input != null) {
		            					try {
		            						input.close();
		            					} catch (IOException e) {
		            						e.printStackTrace();
		            					}
		            				}
		            			}
		                    }
		                    if(toolchain_name.equals("")){
		                    	toolchain_name = default_toolchain_name;
		                    }
		                    if(toolchain_special_name.equals("")){
		                    	toolchain_special_name = default_toolchain_name;
		                    }
		                    if(toolchain_path.equals("")){
		                    	toolchain_path = default_toolchain_path;
		                    }
						}
						String [] row = new String[5];
	                    row[0]=build_conf_name;
	                    row[1]=toolchain_name;
	                    row[2]=toolchain_special_name;
	                    row[3]=toolchain_path;
	                    row[4]=ip.getLocation().toOSString();
	                    
	                    
	                    confToolchainData.add(row);
					}
					iproject_toolchain.put(ip.getName(), confToolchainData);
				}
				
			}
			
			
			// Created once. The SdkInspector_enable_test and SdkInspector_ref_dir system
			// properties turn on test mode, and the directory is accepted only if it exists and
			// its path ends with test_ref.
			if(inspector == null){
				inspector = new SdkInspector();
				
				String testEnable = System.getProperty("SdkInspector_enable_test");
				if(testEnable != null && testEnable.length() > 0  && testEnable.equalsIgnoreCase("true")){
					inspector.setSdkInspector_enable_test(true);
				}
				String refDir = System.getProperty("SdkInspector_ref_dir");
				
				if(refDir != null && refDir.length() > 0 ){
					File refDirFile = new File(refDir);
					if(refDirFile.exists() && refDirFile.isDirectory() && refDirFile.getAbsolutePath().endsWith("test_ref") ){
						inspector.setSdkInspector_ref_dir(new String(refDir));
					} else {
						System.out.println("Wrong argument SdkInspector_ref_dir. Should be directory ended with test_ref");
					}
				} 
				
			}
			
			inspector.setSelectedFamily(new String(selectedFamilyStr));
			inspector.setSelectedDevice(new String(selectedDeviceStr));
			
			// A scan that is already running is not restarted; the window opens in either case.
			if(sdkScanJob == null){
				sdkScanJob(dksCopy, bcCopy, iproject_toolchain, default_toolchain_name,  default_toolchain_path, xmlParser.getFilteringPatterns() );
			}else{
				System.out.println("job already running...");
			}
		    
		    Shell sdkInspectorShell = inspector.open(display);
		    // The event loop runs here until the inspector's window closes, so this call, and the
		    // page call that made it, return only then.
		    while (!sdkInspectorShell.isDisposed()) {
		    	if (!display.readAndDispatch()) {
		          display.sleep();
		       }
		     }
		     
		    // The inspector is dropped only after a project with a recognised IDE was chosen, here
		    // or in a call from the page made while this one's window was open. Otherwise the same
		    // instance, with its scanned data, is reused on the next call.
		    if(inspector != null && inspector.getProjectSelected() != null){
		    	// Eclipse projects open in the C/C++ perspective with the project and build
		    	// configuration selected. uVision projects open in the IDE at KEIL_FULL_PATH with
		    	// that configuration, and IAR projects open with their path.
		    	if(inspector.getProjectSelected().getProjectIde().equalsIgnoreCase("Eclipse")){
		    		openPerspective("org.eclipse.cdt.ui.CPerspective",inspector.getProjectSelected().getName(),inspector.getProjectSelected().getBuildConfigurationToOpenInIDE().getName());
		    		inspector = null;
		    	} else if(inspector.getProjectSelected().getProjectIde().equalsIgnoreCase("uVision")){
		    		String bcName = inspector.getProjectSelected().getBuildConfigurationToOpenInIDE().getName();
		    		launchKeilIde(inspector.getProjectSelected().getProjectAbsolutePath(), bcName);
		    		inspector = null;
		    	} else if(inspector.getProjectSelected().getProjectIde().equalsIgnoreCase("IAR")){
		    		launchIarIde(inspector.getProjectSelected().getProjectAbsolutePath());
		    		inspector = null;
		    	}
		    }
		    
			return null;
		}
		
		/**
		 * Prints the project's name, paths, path variable names and property names to standard
		 * output.
		 */
		private void printIProjectDetails(IProject ip) {
			System.out.println("--- project ---");
			System.out.println("name = "+ip.getName());
			System.out.println("full path = "+ip.getFullPath());
			System.out.println("location = "+ip.getLocation());
			System.out.println("location uri = "+ip.getLocationURI());
			for (String s : ip.getPathVariableManager().getPathVariableNames()) {
				System.out.println("path variable names = "+s);
			}
			try {
				for (QualifiedName qn : ip.getPersistentProperties().keySet()) {
					System.out.println("persistent property name = "+qn.toString());
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
			try {
				for (QualifiedName qn : ip.getSessionProperties().keySet()) {
					System.out.println("session property name = "+qn.toString());
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
			System.out.println("raw location = "+ip.getRawLocation());
			System.out.println("raw location uri = "+ip.getRawLocationURI());
		}
		
	}

	public static String getSelectedProductId() {
		return selectedProductId;
	}

	    class LoadSdkFinder extends BrowserFunction {
	    	/**
	    	 * One finder per registered function, reused for every search.
	    	 */
	    	SDKFinder finder = new SDKFinder();

	    	private Browser browser;
	    	private ArrayList<SdkItem> sdkList;
	        LoadSdkFinder(Browser browser, String name) {
	            super(browser, name);
	            this.browser = browser;
	        }

	        public Object function(Object[] arguments) {
	            // A click while a search is running only shows a notice. Otherwise the directory
	            // dialog opens, and a chosen folder starts the search.
	            if (sdkFinderJob == null) {
		            finder.openDirDialog(display);
	            	if (finder.getSelectedDirToSearch() != null) {
		                startFinderJob(finder.getSelectedDirToSearch());
					}
	            } else {
	                System.out.println("finder job already running...");
	                MessageDialog.openInformation(shell, "Info", "Process already running");
	            }
	            return null;
	        }
	        
			/**
			 * First counts the files in a Job and waits up to 2000 ms for it, then schedules the
			 * search Job whether or not counting has finished. Results are shown on the UI thread:
			 * choosing a different SDK asks to restart, choosing the current one reports it is in
			 * use, and an empty result or a failure shows an error.
			 */
			private void startFinderJob(final String selectedDir) {
				if (selectedDir == null || selectedDir.length() == 0) {
					return;
				}
				
				File selectedDirFile = new File(selectedDir);
				if (!selectedDirFile.exists() || !selectedDirFile.isDirectory()) {
					return;
				}
				
				// Count files
				final Job sdkFinderCountFilesJob = new Job("Count files in " + selectedDir) {
			        @Override
					protected IStatus run(IProgressMonitor monitor) {
			            System.out.println("Count files in " + selectedDir);
						finder.sdkFinderFilesCount(selectedDir, monitor);
						return Status.OK_STATUS;
					}
				};
				sdkFinderCountFilesJob.setPriority(Job.DECORATE);
				sdkFinderCountFilesJob.schedule();
				
				try {
					// waiting up to 2 seconds for the job to finish
					sdkFinderCountFilesJob.join(2000, null);
				} catch (OperationCanceledException | InterruptedException e) {
					e.printStackTrace();					
				}
				
				 // search in file system			
		        sdkFinderJob = new Job("Search for SDKs in " + selectedDir) {
		            @Override
		            protected IStatus run(IProgressMonitor monitor) {
		                System.out.println("===> Search for SDKs in " + selectedDir);
		                sdkList = finder.findWithStream(selectedDir, monitor);
		                return Status.OK_STATUS;
		            }
		        };

		        sdkFinderJob.setPriority(Job.DECORATE);
		        sdkFinderJob.addJobChangeListener(new JobChangeAdapter() {
		            @Override
		            public void done(IJobChangeEvent event) {
		                if (event.getResult().isOK()) {
		                	System.out.println("===> SDK finder completed");
		                	display.asyncExec(new Runnable() {
		                        @Override
		                        public void run() {
		                        	// sdk finder results section
		                			if (sdkList != null  && sdkList.size() > 0) {	

		                				// show results		         					
		         					    ResultsDialog resultsDialog = finder.showResults(sdkList);       					    
		         					    String selectedSdkPathToUse = resultsDialog.getSelectedSdkPathToUse();
		                				if (selectedSdkPathToUse != null) {
		         							if (selectedSdkPathToUse.equals(sdkPath)) {
		         								// SDK already selected
		         								MessageBox dialog = new MessageBox(shell);
		         								dialog.setText("SDK already in use");
		         								dialog.setMessage("SDK already in use: " + selectedDir);
		         								dialog.open();
		         							} else {
		         	                    		restartAfterChangeWorkspace(selectedSdkPathToUse);
		         							}
		         						}
		         					} else {
		         						MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
		         						dialog.setText("No SDK found");
										dialog.setMessage("No SDK found in " + selectedDir);
		         						dialog.open();
		         					}
		                        }
		                    }); 
		                } else {
		                	display.asyncExec(new Runnable() {
		                        @Override
		                        public void run() {
        						    // sdk finder error, show info to the user
		         						MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
		         						dialog.setText("Error");
		         						dialog.setMessage("SDK finder finished with error");
		         						dialog.open();
		                        }
		                    }); 		                	
		                }
		                sdkFinderJob = null; // set finder job to null to be able to run it again 
		            }
		        });
		        sdkFinderJob.schedule(); 
			}  
	    }

	    class LoadKeilIde extends BrowserFunction {
	        private Browser browser;

	        LoadKeilIde(Browser browser, String name) {
	            super(browser, name);
	            this.browser = browser;
	        }

	        public Object function(Object[] arguments) {
	    		// No project is passed, so the IDE starts without arguments.
	    		launchKeilIde(null, null);
	            return null;
	        }
	    }

	    class LoadIarIde extends BrowserFunction {
	        private Browser browser;
	        LoadIarIde(Browser browser, String name) {
	            super(browser, name);
	            this.browser = browser;
	        }
	        public Object function(Object[] arguments) {
	    		// No workspace is passed, so the IDE starts without arguments.
	    		launchIarIde(null);
	            return null;
	        }
	    }

	    class ProjectInitialiser extends BrowserFunction {

	        ProjectInitialiser(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	        	// Only shows the not-supported message.
	        	launchApplicationCreation("com.cc.vocoder.projectinitialiser.viewer.views.ProjectInitialiserView");
	            return null;
	        }
	    }

	    class Logger extends BrowserFunction {

	        Logger(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	        	// Only shows the not-supported message.
	        	launchApplicationLogger("com.cc.vocoder.strlog.viewer.views.StrLogView");
	            return null;
	        }
	    }

	    class LoadSmartSnippets extends BrowserFunction {
	        LoadSmartSnippets(Browser browser, String name) {
	            super(browser, name);

	        }

	        public Object function(Object[] arguments) {
	        	launchSmartSnippets();
	            return null;
	        }
	    }

	    class GetSdkPath extends BrowserFunction {

	        GetSdkPath(Browser browser, String name) {
	            super(browser, name);
	        }

	        /**
	         * Refreshes sdkPath from the workspace root and returns it to the page.
	         */
	        public Object function(Object[] arguments) {
	            final IWorkspace workspace = ResourcesPlugin.getWorkspace();
	            File workspaceDirectory = workspace.getRoot().getLocation().toFile();
	            String path = workspaceDirectory.getAbsolutePath();
	            sdkPath = path;
	            return path;
	        }
	    }

	    class CustomAction extends BrowserFunction {

	        CustomAction(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	           // The page passes the clicked button id. The executable recorded for it when the
	           // buttons were built runs with no arguments, and a missing file or a failed start
	           // shows an error.
	           String buttonId = arguments[0].toString();
	           String executable = customButtons.get(buttonId);
	           File f = new File(executable);

	           if (f.exists()) {
	               try {
	                   ProcessBuilder pb = new ProcessBuilder(executable);
	                   pb.start();
	               } catch (IOException e) {
	                   showMessageBox("Failed launching executable", "Failed launching executable. Please make sure that the location of the executable \n"+executable+"\n is valid.");
	               }
	           }
	           else {
	               showMessageBox("Invalid path", "Please make sure that the location of the executable \n"+executable+"\n is valid.");
	           }
	            return null;
	        }
	    }	    

	    class OpenLinkAction extends BrowserFunction {

	        OpenLinkAction(Browser browser, String name) {
	            super(browser, name);
	        }

	        public Object function(Object[] arguments) {
	            // "partNumber" opens the part numbers dialog, and "#" is ignored. Other addresses
	            // open as in openLink, except that the external branch adds a protocol through
	            // getUrlWithProtocol and skips a null URL.
	            String href = arguments[0].toString();

	            if (href.equals("partNumber")) {
	            	showPartNumInfo();
	            } else {
	            	if (href.equals("#")) {
	            		return null;
	            	}
		           
		            try {
		                IWorkbenchBrowserSupport browserSupport = PlatformUI.getWorkbench().getBrowserSupport();
		                if (WebBrowserPreference.getBrowserChoice() != WebBrowserPreference.EXTERNAL
		                        && browserSupport.isInternalWebBrowserAvailable()) {

		                    isInternalBrowser = true;
		                    IViewPart browserPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().showView(WebBrowserView.WEB_BROWSER_VIEW_ID, null, IWorkbenchPage.VIEW_ACTIVATE);
		                    WebBrowserView browserView = (WebBrowserView) browserPart;
		                    browserView.setURL(href);
		                    browserPart.setFocus();
		                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().activate(browserPart);
		                    PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().bringToTop(browserPart);

		                    // Check if the intro view was opened and restore it
		                    IViewReference introRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findViewReference("org.eclipse.ui.internal.introview");
		                    if (introRef != null) {
		                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(introRef, IWorkbenchPage.STATE_RESTORED);
		                    }

		                    // Check if the browser view was open, restore it and then maximize it
		                    IViewReference browserRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().findViewReference(WebBrowserView.WEB_BROWSER_VIEW_ID);
		                    if (browserRef != null) {
		                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_RESTORED);
		                        PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_MAXIMIZED);
		                    }

		                } else {
		                    URL url = CommonUtil.getUrlWithProtocol(href);
		                    if (url != null) {
		                        CommonUtil.openUrlInExternalBrowser(url);
		                    }
		                    isInternalBrowser = false;
		                }
		            } catch (PartInitException e) {
		            }
	            }
	            return null;
	        }
	    }

	    /**
	     * Must be called before the view, or any static page method, reads the parser.
	     */
	    public static void setXmlParser(ConfigXmlParser xmlParser) {
	    	WelcomeView.xmlParser = xmlParser;
	    }

	    public static void setStartUpActions(StartupActions startUpActions) {
	    	WelcomeView.startUpActions = startUpActions;
	    }

	public static void setToolSearcher(InstalledToolsSearcher toolSearcher) {
		WelcomeView.toolSearcher = toolSearcher;
	}

	public static ConfigXmlParser.BOARD_FAMILY getSelectedFamily() {
		return selectedFamily;
	}

	/**
	 * On OK, the new root becomes sdkPath and is put first in the recent workspaces. A posted task
	 * then saves all editors, asking for confirmation where needed, and restarts the workbench.
	 * Cancel changes nothing.
	 */
	private void restartAfterChangeWorkspace(final String dir) {
		MessageBox dialog =  new MessageBox(shell, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL);
		dialog.setText("Switch Workspace");
		dialog.setMessage("Workspace switch is required because a different SmartSnippets SDK root has been selected.\nDo you want to restart your IDE in order to switch workspace?\nPressing cancel will not change SmartSnippets SDK root path.");
		int reply = dialog.open();
		if (reply == SWT.OK) {
			sdkPath = dir;
			writePersistedData(sdkPath);
			shell.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					// save everything and restart the workbench
					PlatformUI.getWorkbench().saveAll(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), PlatformUI.getWorkbench().getActiveWorkbenchWindow(), null, true);
	                PlatformUI.getWorkbench().restart(false);
				}
			});;
		}
	}

    /**
     * Element and attribute names of the recent workspaces XML file; readPersistedData_file uses
     * the same names as string literals.
     */
    private interface XML
    {
        String PROTOCOL = "protocol";
        String VERSION = "version";
        String WORKSPACE = "workspace";
        String RECENT_WORKSPACES = "recentWorkspaces";
        String MAX_LENGTH = "maxLength";
        String PATH = "path";
    }
}
