package com.dialog.perspectives;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.ConfigXmlParser.BOARD_FAMILY;
import com.dialog.eclipse.product_plugin.HidePerspectivesPropertyTester;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.eclipse.product_plugin.StartupActions;
import com.dialog.swt.SWTResourceManager;
import com.dialog.util.PropertiesManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.ui.css.core.engine.CSSEngine;
import org.eclipse.e4.ui.css.swt.dom.WidgetElement;
import org.eclipse.embedcdt.debug.gdbjtag.jlink.core.preferences.DefaultPreferences;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.browser.WebBrowserView;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.services.ISourceProviderService;

/**
 * 
 * WelcomeView class.
 * 
 * Implements the WelcomeView.
 *
 *
 */
public class WelcomeView extends ViewPart {
	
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
	


	private static String LATEST_680_SDK = "1.0.10";
	private static String LATEST_580_SDK = "5.0.4";
	private static String LATEST_585_SDK = "6.0.8";
	private static String LATEST_680_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14680";
	private static String LATEST_580_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14580";
	private static String LATEST_585_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14585";
	public static String MISSING_URL_REPLACEMENT = "https://support.vendor.example";
	
	private static String selectedProductId = null;
	private static BOARD_FAMILY selectedFamily;
	
	private HashMap<String,ArrayList<String>> detectedChips;
	
	
	private ArrayList<String> detectedJtag = new ArrayList<String>();
	private static final String SmartSnippetsExecutable_jar_linux = "SmartSnippetsToolbox.jar";
	private static final String SmartSnippetsExecutable_windows = "SmartSnippetsToolbox.exe";
	private static HashMap<String,String> customButtons = new HashMap<String,String>();
	private static final String ARMCC5_CCOPT_KEY 		= "ARMCC5_CCOPT";
	private static String ARMCC5_CCOPT_VALUE 			= null;	
	Job sdkFinderJob = null;
	
	private Thread uiThread;
	private Display display;
	private Shell shell;

	private String sdkPath = "";
	private WebBrowserView browserView;
	private boolean isInternalBrowser = false;
	private static Browser browser;
	
	private static final String batteryProfeilerPathx86 = "C:/Program Files/Example Vendor/Battery Profiler for DA1468x/BatteryProfiler.exe";
	private static final String batteryProfeilerPathx64 = "C:/Program Files (x86)/Example Vendor/Battery Profiler for DA1468x/BatteryProfiler.exe";

	private String[] recentWorkspaces;

	private static StartupActions startUpActions;
	private static ConfigXmlParser xmlParser;
	private static InstalledToolsSearcher toolSearcher;
	private static DefaultPreferences defaultPreferences;


	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#init(org.eclipse.ui.IViewSite)
	 */
	public void init(IViewSite site) throws PartInitException {
		super.init(site);
	}

	public static boolean isShowWelcomeView()
	{
		return welcomeViewHasErrors;
	}

	/**
	 * Dynamically styling the views, based on the DPI of the current screen.
	 */
	private void applyCSSStyling() {

		String cssFile;
		int dpi = Display.getCurrent().getDPI().x;

	    // Only these exact DPI values pick a scaled sheet. 144 / 96 = 1.5 gives scale150.css, and
	    // any other value, such as 110, falls back to default.css.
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
		case 388:
			cssFile ="scale300.css";
	        break;
		default:
			cssFile = "default.css";
	        break;
	    }

	    Shell sh = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
	            .getShell();
	    CSSEngine cssEngine = WidgetElement.getEngine(Display.getCurrent());

	    try {
	    	InputStream stream = WelcomeView.class.getResourceAsStream("/app_css/"+cssFile);
	        cssEngine.parseStyleSheet(stream);
	    }
	    catch (IOException e) {
	        e.printStackTrace();
	    }

	    // true also applies the styles to all child widgets of the shell.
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
		SWTResourceManager.dispose();
		
		if(!shell.isDisposed())
		{
			shell.dispose();
		}

		if (isToolEnabled("eclipse_ide"))
		{
			openPerspective("org.eclipse.cdt.ui.CPerspective");
		}
	}

	/**
	 * Show hide SmartSnippets perspectives based on enabled-disabled status of SmartSnippets tool buttons(IDE).
	 */

	private void showHidePerspectivesBasedOnToolButtos() {
		boolean eclipseIdeVisible = false;
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> ide1 = xmlParser
				.getTool_buttons_config().get("eclipse_ide");
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> ide = xmlParser
				.getTool_buttons_config().get("ide");

		// Either the "eclipse_ide" or the "ide" entry counts, but only when its first value is
		// exactly "enabled" (case-sensitive). A missing entry counts as not enabled.
		eclipseIdeVisible = (ide1 != null && ide1.getValue().get(0).equals("enabled")) || (ide != null && ide.getValue().get(0).equals("enabled"));

		HidePerspectivesPropertyTester provider;
		ISourceProviderService service = (ISourceProviderService) PlatformUI.getWorkbench()
				.getService(ISourceProviderService.class);
		// Casting through Object compiles whatever the declared type is. A provider of another
		// type fails with ClassCastException at this point.
		provider = (HidePerspectivesPropertyTester) (Object) service
				.getSourceProvider("com.dialog.eclipse.product_plugin.hidePerspectives");

		if (provider != null) {
	        provider.refresh(eclipseIdeVisible);
	    }

	}




	private void detectChipStudio() {
		Thread operationThread = new Thread() {
			@Override
			public void run() {

				// A fresh map is created on each run, so results from earlier runs are not merged
				// in.
				detectedChips = new HashMap<String, ArrayList<String>>();
				// Get JLink.exe or JLinkExe path
				String installation_config_folder = Activator.STUDIO_INSTALLATION_PATH + "/Configuration/";
				String propertiesPath = installation_config_folder + "properties.txt";
				File f = new File(propertiesPath);
				if (!f.exists()) {
					// This runs on a background thread, so detectionError and the page are updated
					// only through display.asyncExec on the UI thread.
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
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
				String path = (String) pathValue;
				String jlinkExePath;
				// A separator is added only when missing, so both "C:\JLink" and "C:\JLink\" give
				// the same executable path.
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

				// firmware_upload is appended directly to the code source path, so that path must
				// end in a separator, as a directory location does.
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
				if (Util.isWindows()) {
					cmd.add("cmd.exe");
					cmd.add("/C");
					// On Windows the command runs through cmd /C with an extra outer pair of
					// quotes, so cmd strips that pair and keeps the quotes around each path
					// containing spaces.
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
				// Merging stderr into stdout lets one reader drain all output, so the process
				// cannot stall on a full error pipe.
				pb.redirectErrorStream(true);
				Process process = null;
				try {
					process = pb.start();
					BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line = null;

					// Cleared on every run so probes from an earlier detection are not reported
					// again.
					detectedJtag.clear();
					while ((line = reader.readLine()) != null) {
						if (line.contains("Serial number:")) {
							String[] tokens = line.split("\\s+");
							if (tokens[5] != null) {
								// The sixth whitespace-separated token loses its last character,
								// and only all-digit results are kept as probe serials. For
								// example, "123456," becomes "123456", while a token such as "n/a"
								// is dropped.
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
						// Waits for the process to exit before its streams are closed.
						process.waitFor();
						process.getInputStream().close();
						process.getOutputStream().close();
						process.getErrorStream().close();
					} catch (InterruptedException | IOException e) {
					}
				}

				// With no probe found, the current detectionError is shown and the per-probe chip
				// ID script is never run.
				if (detectedJtag.isEmpty()) {
					display.asyncExec(new Runnable() {

						@Override
						public void run() {
							updateDetectedChipsInHtml(detectionError);
						}
					});
					return;
				}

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
					// The value is quoted so the script can use an executable path that contains
					// spaces.
					env.put("JTAG_EXE_PATH", "\"" + jlinkExePath + "\"");
					pb.redirectErrorStream(true);
					process = null;
					try {
						process = pb.start();
						BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
						String line = null;
						while ((line = reader.readLine()) != null) {
							if (line.startsWith("Device ID:")) {
								// Expects lines like "Device ID: A-B-C", where the third
								// space-separated token is split on dashes. An entry is stored
								// only when there are at least three parts, and the first part is
								// compared to the board family name.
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
							process.waitFor();
							process.getInputStream().close();
							process.getOutputStream().close();
							process.getErrorStream().close();
						} catch (InterruptedException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						updateDetectedChipsInHtml(detectionError);
					}
				});

				// Only DA14585_586 chips change ARMCC5_CCOPT_VALUE: a fourth list element sets it,
				// otherwise it is cleared. With several such chips, the one iterated last wins,
				// and HashMap order is unspecified.
				String[] keys1 = detectedChips.keySet().toArray(new String[detectedChips.size()]);
				for (int i = 0; i < keys1.length; i++) {
					String jtag = keys1[i];
					String family = detectedChips.get(keys1[i]).get(0);
					if (family.equals(BOARD_FAMILY.DA14585_586.getName())) {
						if (detectedChips.get(jtag).size() > 3) {
							String ARMCC5_CCOPT = detectedChips.get(jtag).get(3);
							WelcomeView.ARMCC5_CCOPT_VALUE = ARMCC5_CCOPT;
						} else {
							WelcomeView.ARMCC5_CCOPT_VALUE = null;
						}
					}
				}

			}
		};
		operationThread.start();

	}


	

}
