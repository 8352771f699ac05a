package com.dialog.perspectives;
import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.browser.Browser;
import org.eclipse.ui.part.ViewPart;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osgi.framework.Bundle;

public class WelcomeView extends ViewPart {
	private static boolean welcomeViewHasErrors = false;
	/**
	 * These are the latest SDK version and download page for each family, used by the notice in
	 * modifyHtml.
	 */
	private static String LATEST_680_SDK = "1.0.10";
	private static String LATEST_580_SDK = "5.0.4";
	private static String LATEST_585_SDK = "6.0.8";
	private static String LATEST_680_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14680";
	private static String LATEST_580_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14580";
	private static String LATEST_585_DOWNLOAD_URL = "https://support.vendor.example/connectivity/product/da14585";
	private static HashMap<String, String> customButtons = new HashMap<>();
	private static Browser browser;
	private static ConfigXmlParser xmlParser;
	private static InstalledToolsSearcher toolSearcher;

	public static ConfigXmlParser getXmlParser() {
		return xmlParser;
	}

	public InstalledToolsSearcher getToolSearcher() {
		return toolSearcher;
	}

	/**
	 * Rebuilds the welcome page from content/input.html on every call, so appended links, buttons
	 * and options never pile up across calls. Content is filtered by the current family, and a
	 * null family shows the content of every family.
	 */
	public static void modifyHtml() {

		Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
		URL fileURL = bundle.getEntry("content/input.html");
		File input = null;
		try {
			URL resolved = FileLocator.toFileURL(fileURL);
			String path = resolved.getPath();
			input = new File(path);
		} catch (IOException e1) {

		}
		Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {

		}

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
				// ref_designs ignores each link's own family. For DA1468x the list's parent
				// element is removed, and for any other or no family every link is added.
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
					// Other keys show a link when no family is set, or when its family is the
					// current one or MULTI.
					String linkHTML = "";
					// API documentation links call openDocumentation in the page instead of using
					// openLink. Adding any one of them removes the fixed doxygenApi entry below.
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
		if(isMultiDocumentationUsed) {
			doc.getElementById("collapseThree").getElementById("doxygenApi").remove();
		}

		// Tool Buttons section
		Elements buttons = doc.getElementsByClass("toolbutton");
		Object[] tool_buttons = xmlParser.getTool_buttons_config().keySet().toArray();
		int customBtnCnt = 1;
		// Custom tools are numbered from 1 in key order, and haptic_waveform keeps its own id but
		// still uses up a number. Example: keys a, haptic_waveform and b, all with executables,
		// give ids custom_tool_1, haptic_waveform and custom_tool_3.
		for (int i = 0; i < tool_buttons.length; i++) { 
			String key  = (String) tool_buttons[i];
			AbstractMap.SimpleEntry<ConfigXmlParser.BOARD_FAMILY, ArrayList<String>> button_config = xmlParser.getTool_buttons_config().get(key);
			if ( button_config != null ) {
				ConfigXmlParser.BOARD_FAMILY buttonFamily = button_config.getKey();
				if(currentFamily == null || (currentFamily != null && (buttonFamily.equals(currentFamily) || (buttonFamily.equals(ConfigXmlParser.BOARD_FAMILY.MULTI))
						))) {

					// The value list holds status, label and tooltip in that order, plus an
					// optional executable. It needs at least three entries, or get() throws.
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
						// Only the enabled and disabled states become invisible here, and any
						// other status is kept as it is.
						if(statusStr.equalsIgnoreCase("enabled") || statusStr.equalsIgnoreCase("disabled") ) {
							statusStr = "invisible";
						}
					}

					//Check if SmartSnippets Toolbox tool is set as invisible due to empty installed location.
					if(key.equalsIgnoreCase("smartsnippets_toolbox") || key.equalsIgnoreCase("rf_master") ) {
						IPreferenceStore store = Activator.getDefault().getPreferenceStore();
						String testExecutable = store.getString("TOOLBOX_FULL_PATH");
						// A path that is empty or only whitespace hides the tool.
						if(testExecutable == null || testExecutable.matches("\\s*")) {
							statusStr = "invisible";
						}
					}

					boolean visible = isToolVisible(statusStr);
					boolean enabled = isToolEnabled(statusStr);

					// The resulting class suffix is "" for a shown and enabled button, or
					// "hidden", "disabled" or "hidden skipped". Skipping in preferences overrides
					// "disabled" but leaves "hidden" as it is.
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
						// Buttons with their own executable always get the "button custom" class,
						// so the status worked out above does not apply to them. customButtons
						// maps the page id to the executable.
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
		
		// The family selector is shown only when more than one SDK family is configured. A hidden
		// blank option is selected when the current family is missing or not among them.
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
		// "ALL" always comes first. Without a current family every family's devkits are listed,
		// and otherwise only the current family's devkits are listed.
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
			LinkedHashMap<String,String> familyDevices = xmlParser.getDksMap().get(currentFamily);
			partNumbers = filterPartNumbersByFamily(partNumbers, familyDevices);

		}

		// The help link appears only if at least one part number is left after filtering.
		if(partNumbers.size() > 0) {
			String partNumberElementHTML = "<p id=\"showPartNumbers\">Don&rsquo;t know your device number? Click  <a name=\"openLink\" href=\"partNumber\">here</a> for more information.</p>";
			partNumber.append(partNumberElementHTML);
		}

		//check if latest Version of SDK is used
		//if multi- SDK don't do check
		if(sdkFamilies.length == 1) {
			// The latest-SDK notice applies only with a single SDK family. It is skipped for
			// reference designs, for "noSdk", and for families without a latest version below.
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
		// Blank means empty or whitespace only, since matches() must match the whole string. The
		// error is handled before the warning and both skip an element that already holds an <a>,
		// so when both are set the error's close link blocks the warning.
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
			// With nothing to report, the element is replaced by an empty div with the same id.
			// This drops its alert classes, and the new div is added as the parent's last child.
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
						+ "<strong>Warning: </strong>This workspace does not contain a valid SDK.<br/>"
						+ "Please do the following:<br/>"
						+ "<b>a)</b> Press the <b>\"SDK Finder\"</b> button, "
						+ "that will display a list of valid SDKs, found under the selected directory."
						+ "Watch the progress on the lower right corner.<br/>"
						+ "Or "
						+ "<b>b)</b> Press SmartSnippets Toolbox, to use the toolbox without any SDK";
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
			// The detect-device button is hidden on macOS.
			Element detectDeviceButton = doc.getElementById("button_detect");
			detectDeviceButton.addClass("hidden");
		}

		//rewrite the welcome html
		writeHtmlToFIle(doc);
	}
	/**
	 * The key is "skip_" plus the id with every "_ide" removed. For example, "keil_ide" reads
	 * "skip_keil". An unset key reads as false.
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
	 * Edits the generated output.html rather than the input.html template, so other changes
	 * already written stay in place. Only the first button with a matching id is changed, and the
	 * view is then reloaded if a live browser exists.
	 */
	public void showHideToolButtonFromPreferences(String buttonId, boolean show) {
		//get actual html
		Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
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
				// Showing resets the class to plain "button", which also drops any "disabled"
				// state. The toolbox and rf_master buttons are always reset, because modifyHtml
				// can hide them for an empty path without marking them skipped.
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
					// A button that is already hidden keeps its class, so it is not marked as
					// skipped.
					if(!currentClass.contains("hidden")) {
						button.attr("class", "button hidden skipped");
					}
				}
				break;
			}
		}

		//write the current html
		writeHtmlToFIle(doc);
		//refresh the page
		if(browser != null) {
			if(!browser.isDisposed()) {
				browser.refresh();
			}
		}
	}

}
