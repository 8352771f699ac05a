package com.dialog.perspectives;
import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.ConfigXmlParser.BOARD_FAMILY;
import com.dialog.eclipse.product_plugin.StartupActions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osgi.framework.Bundle;

public class WelcomeView extends ViewPart {

	private static String selectedProductId = null;
	
	private static ConfigXmlParser.BOARD_FAMILY selectedFamily;
	
	private String sdkPath = "";
	
	private static Browser browser;
	
	private static StartupActions startUpActions;
	
	private static ConfigXmlParser xmlParser;


	/**
	 * Rewrites the bundle's content/output.html so each tool's wizard button matches its skipped
	 * state, then reloads the page. A button matches when its id contains the tool id, so one tool
	 * id can match several buttons.
	 */
	public void hideSkippedToolButtonsFromWizard(HashMap<String, Boolean> toolIdsStatus)
	{
		Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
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
		
		// If the file could not be resolved or parsed, input or doc stays null and this throws.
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
					// A tool that is not skipped only clears the first matching button, and only
					// when it carries "skipped". A skipped tool marks every matching button that
					// is not already hidden.
					if(!skipped)
					{
						if(currentClass.contains("skipped"))
						{
							button.attr("class", "button");
						}
						break;
					}
					else
					{
						if(!currentClass.contains("hidden"))
							button.attr("class", "button hidden skipped");
					}
				}	
			}
		}
		
		writeHtmlToFIle(doc);
		
		if(browser != null && !browser.isDisposed()){
			browser.refresh();
		}
	}

	// compares dot separated version strings; true if current is not older than latest
	private static boolean isCurrentSdkLatest(String versionCurrent, String versionLatest)
	{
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

	private static void writeHtmlToFIle(Document html)
	{
		URL resolvedFileURL = null;
		File file = null;
		try {
			Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
			URL fileURL = bundle.getEntry("/content/output.html");
			resolvedFileURL = FileLocator.toFileURL(fileURL);
			file = new File(resolvedFileURL.getPath());
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		
		// The file is written as UTF-8, the same charset it is parsed with, so the next parse
		// reads back the same text.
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

	private int showMessageBox(Shell shell, String title, String message, int type)
	{
		MessageBox dialog = new MessageBox(shell, type);
		dialog.setText(title);
		dialog.setMessage(message);
		return dialog.open();
	}

	/**
	 * A single SDK family in the config always wins over the user's selection. With several
	 * families, null means none has been chosen yet.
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

	class LoadProjects extends BrowserFunction {
		LoadProjects(Browser browser, String name) {
			super(browser, name);
		}

		public Object function(Object[] arguments) {
			
			BOARD_FAMILY family = getFamily();
			// This is true only for DA1458x. A null family, meaning several SDKs and none
			// selected, still goes on to importProjects.
			if(family != null && (family == null || family.equals(BOARD_FAMILY.DA1458x)))
			{
				showMessageBox("Function not supported for selected SDK", 
						"Importing projects is not supported for DA1458x SDKs.");
			}
			else
				importProjects();
			
			return null;
		}

	}

	class DetectChips extends BrowserFunction {
		DetectChips(Browser browser, String name) {
			super(browser, name);
		}

		public Object function(Object[] arguments) {
			detectChipStudioPython();
			return null;
		}
	}

	class SystemView extends BrowserFunction {
		
		SystemView(Browser browser, String name) {
			super(browser, name);

		}

		public Object function(Object[] arguments) {
			preLaunchCkeck();
			launchSystemView();
			return null;
		}

	}

	private boolean preLaunchCkeck() {
		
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
		// grep ignores case, but the check below is case sensitive. Only lines containing
		// "libQtGui.so.4" count as found.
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
			// Any failure running the shell pipeline is reported as not installed.
			return false;
		}
		return false;
	}

	class BatteryProfiler extends BrowserFunction {
		BatteryProfiler(Browser browser, String name) {
			super(browser, name);
		}

		public Object function(Object[] arguments) {
			
			if(Util.isWindows())
			{
				// The 32-bit Program Files folder is tried first, then the 64-bit one. On other
				// platforms this does nothing.
				String executable = "C:/Program Files (x86)/Dialog Semiconductor/Battery Profiler for DA1468x/BatteryProfiler.exe";
				if(!new File(executable).exists())
				{
					executable ="C:/Program Files/Dialog Semiconductor/Battery Profiler for DA1468x/BatteryProfiler.exe";
					if (!new File(executable).exists()) {
						showMessageBox(
								"Failed launching Battery Profiler",
								"Failed launching Battery Profiler. Please make sure that the location of the executable \n "
										+ executable + " is valid.");
						return null;
					}
				}
				
				try {
					new ProcessBuilder(executable).start();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

	}


	class RfMaster extends BrowserFunction {
		RfMaster(Browser browser, String name) {
			super(browser, name);
		}

		public Object function(Object[] arguments) {
			ArrayList<String> cmd = new ArrayList<String>();
				
			IPreferenceStore store = Activator.getDefault().getPreferenceStore();
			String executable = store.getString("TOOLBOX_FULL_PATH");
					
			// A missing or blank path in the preference turns the button into a no-op.
			if (executable == null || executable.matches("\\s*"))
				return null;

			if (Util.isWindows())
				cmd.add(executable);
			else if (Util.isLinux()) {
				// On Linux the path is a jar, run with the JRE bundled under the studio
				// installation.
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
		IStringVariableManager variableManager = VariablesPlugin.getDefault()
				.getStringVariableManager();
		IValueVariable productId = variableManager
				.getValueVariable("productId");

		// The variable is created and registered on first use. Later calls only update its value.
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
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		store.setValue("FAMILY", selectedFamily.getName());
	}
	
	public static void retrieveLastSelectedFamily() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String familyStr = store.getString("FAMILY");
		// A blank stored value leaves the current selection unchanged.
		if(familyStr != null && !familyStr.matches("\\s*"))
			selectedFamily = ConfigXmlParser.mapFamilyStr(familyStr);
	}

	public static void retrieveProductId() {

		// This resolves only once per session. Later calls keep the first value, which defaults to
		// "ALL" when no variable exists.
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

		String script = null;
		BOARD_FAMILY family = getFamily();
		if(family != null)
			script = xmlParser.getProductIdSetupScript().get(family);
		if (script == null)
			return;

		// Paths written with backslashes are converted so the file check below works on Linux and
		// Mac.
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
			// The script runs in its own folder with the product id as its only argument. It is
			// not waited on, and launch failures are ignored.
			Runtime.getRuntime().exec(cmdArray, null, new File(workingDir));
		} catch (IOException e) {
		}

	}

	/**
	 * productId must not be null, because equalsIgnoreCase is called on it after it is saved.
	 * "ALL" is matched without regard to case.
	 */
	public static void setProductId(String productId) {
		selectProductIdInHtml(productId);
		saveProductIdInStringSubstitutionVars(productId);

		// If product id is set to all, restore all tools
		// else run setup script
		if (productId.equalsIgnoreCase("ALL"))
			StartupActions.restoreFilteredExternalToolsOnNoProdUIdSelection();
		else {
			// The setup script is started before the tool filtering is applied.
			runProductIdSetupScripts();
			StartupActions.filterExternalToolsOnProductIdSelection();
		}
		
		if(startUpActions != null){
			startUpActions.applyFilteringOnAlreadySelectedProject();
		}
	}
}
