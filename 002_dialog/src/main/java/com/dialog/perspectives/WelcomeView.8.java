package com.dialog.perspectives;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.ConfigXmlParser.BOARD_FAMILY;
import com.dialog.eclipse.product_plugin.PartNumbersDialog;
import com.dialog.eclipse.product_plugin.StartupActions;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osgi.framework.Bundle;

public class WelcomeView extends ViewPart {

	private String detectionError = null;
	public static String MISSING_URL_REPLACEMENT = "https://support.example";

	/**
	 * Static, so every instance of the view shares the selection.
	 */
	private static String selectedProductId = null;
	private static ConfigXmlParser.BOARD_FAMILY selectedFamily;
	private HashMap<String, ArrayList<String>> detectedChips;

	private static HashMap<String, String> customButtons = new HashMap<>();

	private String sdkPath = "";
	private static Browser browser;

	private static StartupActions startUpActions;
	private static ConfigXmlParser xmlParser;

	/**
	 * Rebuilds the family selector, device list, tool buttons, link columns, part-number hint and
	 * SDK link in the bundled output.html for selectedFamily. It then writes the file back and
	 * reloads the browser. selectedFamily must be set and must have an entry in the DKs map.
	 */
	public static void setSelectedFamilyInHtml() {
		Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");

		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e) {
		}
		org.jsoup.nodes.Document doc = null;
		try {
			// The file's folder is the base URI, so relative links in the page resolve next to the
			// file.
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {
		}

		Element familySelector = doc.getElementById("familySelect");
		Elements families = familySelector.getAllElements();

		// getAllElements includes the select itself. The value match ignores case, and only the
		// matching option keeps "selected".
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

		// ALL is always the first and preselected option, followed by the family's devices in map
		// order.
		devices.append("<option value=\"ALL\" selected>ALL</option>");
		Object[] dkKeys = familyDevices.keySet().toArray();

		for (int i = 0; i < dkKeys.length; i++) {
			String id = (String) dkKeys[i];
			String name = familyDevices.get(id);
			devices.append("<option value=\"" + id + "\">" + name + "</option>");
		}

		// tool bar buttons
		Elements buttons = doc.getElementsByClass("toolbutton");
		buttons.empty();
		Object[] buttonIds = xmlParser.getTool_buttons_config().keySet().toArray();
		// Buttons with an executable are renumbered custom_tool_1, custom_tool_2 and so on in
		// config order, and customButtons maps each id to its executable. haptic_waveform keeps
		// its own id but still uses up a number, so A, haptic_waveform, B become custom_tool_1,
		// haptic_waveform, custom_tool_3.
		int customBtnCnt = 1;
		for (int i = 0; i < buttonIds.length; i++) {
			String buttonId = (String) buttonIds[i];

			AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> button_config = xmlParser.getTool_buttons_config()
					.get(buttonId);
			BOARD_FAMILY buttonFamily = button_config.getKey();

			if (buttonFamily.equals(selectedFamily) || buttonFamily.equals(BOARD_FAMILY.MULTI)) {
				if (button_config != null) {
					// Each button's value list holds status, label and tooltip at indexes 0 to 2,
					// plus an optional executable at index 3. A list with fewer than three entries
					// throws.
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
					// The status string becomes CSS classes on the anchor. It is "hidden" when
					// invisible and "disabled" when visible but not enabled. It becomes "hidden
					// skipped" when the preference store skips a button that would otherwise show.
					String status = "";
					if (!visible)
						status = "hidden";
					if (visible && !enabled)
						status = "disabled";

					boolean skipped = isToolButtonSkippedInPrefStore(buttonId);
					if (!status.equals("hidden") && skipped)
						status = "hidden skipped";

					String str;
					if (executable != null) {
						if (!buttonId.equals("haptic_waveform")) {
							buttonId = "custom_tool_" + customBtnCnt;
						}

						str = "<a class=\"button custom\" id=\"" + buttonId + "\"" + " data-toggle=\"tooltip\""
								+ " title=\"" + tooltip + "\"" + ">" + name + "</a>";
						customButtons.put(buttonId, executable);
						customBtnCnt++;
					} else {
						str = "<a class=\"button " + status + "\" id=\"" + buttonId + "\"" + " data-toggle=\"tooltip\""
								+ " title=\"" + tooltip + "\"" + ">" + name + "</a>";
					}
					buttons.append(str);
				}
			}
		}

		Element section3 = doc.getElementById("collapseThree");

		Object[] columnKeys = xmlParser.getUrlsMap().keySet().toArray();
		for (int i = 0; i < columnKeys.length; i++) {
			String key = (String) columnKeys[i];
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

				// Only links of the selected family or of MULTI are shown. For DA1468x the whole
				// reference designs column is removed. For other families the column is created
				// under the first child of the first child of collapseThree when the page lacks
				// it.
				if (urlFamily == selectedFamily || urlFamily == BOARD_FAMILY.MULTI) {// show only urls selected
																						// family
					if (list != null) {
						String str = "<li><a name=\"openLink\" href=\"" + link_url + "\">" + link_name + "</a></li>";
						list.append(str);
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

		if (partNumbersFiltered.size() > 0) {
			// The hint is added only when the element is empty, so repeated rebuilds don't
			// duplicate it.
			if (partNumber.childNodeSize() == 0) {
				partNumber.append(
						"<p id=\"showPartNumbers\">Don&rsquo;t know your device number? Click  <a name=\"openLink\" href=\"partNumber\">here</a> for more information.</p>");
			}
		} else {
			partNumber.empty();
		}

		// SDK link
		Element latestSDK = doc.getElementById("download");
		latestSDK.empty(); // No SDK link information in HTML

		// The page is written before the refresh so the browser reloads the rewritten content.
		writeHtmlToFIle(doc);

		if ((browser != null) && !browser.isDisposed()) {
			browser.refresh();
		}

	}

	/**
	 * Keeps, in the original order, the part numbers whose device id is a key of the family's
	 * devices. For example {P1→D1, P2→D2} with devices {D1} gives {P1→D1}. A null map on either
	 * side yields an empty map.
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
	 * Marks as the only selected option the dksList entry whose value matches productId, ignoring
	 * case. It then writes the page and reloads the browser.
	 */
	private static void selectProductIdInHtml(String productId) {
		Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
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

		writeHtmlToFIle(doc);

		if ((browser != null) && !browser.isDisposed()) {
			browser.refresh();
		}
	}

	/**
	 * Rebuilds the chipDetection alert from detectedChips or detectionError. detectedChips must be
	 * non-null.
	 */
	private void updateDetectedChipsInHtml(String validationError) {

		Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");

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
		// An anchor inside chipDetection is the close link of an earlier message, so the div is
		// replaced by an empty one at the end of its parent. Without this the new message would
		// follow the old one. The lookup below fetches the replacement by id.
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
			// Detected chips take priority over detectionError, which takes priority over the JTAG
			// hint.
			if (detectedChips.size() > 0) {

				String device = (detectedChips.size() > 1) ? "devices" : "device";

				detectedChipsMsg = "<html>" + "<strong>Detected " + device + ":</strong><br>";
				String[] keys = detectedChips.keySet().toArray(new String[detectedChips.size()]);
				for (int i = 0; i < keys.length; i++) {
					String key = keys[i];

					String family = detectedChips.get(keys[i]).get(0);
					String chip = detectedChips.get(keys[i]).get(1);
					String extra = detectedChips.get(keys[i]).get(2);

					// DA1458x chips are reported by family name, and so is any chip left
					// undetected whose family is known: family "X" with chip "UNDETECTED" reads "X
					// family". Otherwise the chip name shows, or "Undetected chip".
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

		writeHtmlToFIle(doc);

		if (!browser.isDisposed()) {
			browser.refresh();
		}
	}

	public void showPartNumInfo() {
		// Runs on the display thread. Because the dialog blocks on open, this returns only after
		// the dialog closes. Without a selected family, all part numbers are listed.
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
				// A null selection leaves the product id unchanged.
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
				if ((fam == null) || !ConfigXmlParser.getDoxygenDocPath().keySet().contains(fam)) {
					fam = BOARD_FAMILY.MULTI;
				}
				docRoot = ConfigXmlParser.getDoxygenDocPath().get(fam);
			} else {
				docRoot = arguments[0].toString();
			}

			// SDK Documentation handling
			boolean failFlage = false;
			if (docRoot != null) {
				docRoot = docRoot.trim();

				if (docRoot.startsWith("http://") || docRoot.startsWith("https://") || docRoot.startsWith("www.")) {
					openLink(docRoot);
				} else {

					// Relative roots get a leading and trailing slash and are resolved under
					// sdkPath, so "doc/html" becomes sdkPath + "/doc/html/index.html". A missing
					// index.html opens MISSING_URL_REPLACEMENT instead.
					if (!docRoot.startsWith("/"))
						docRoot = "/" + docRoot;
					if (!docRoot.endsWith("/"))
						docRoot += "/";

					String indexHtmlPath = sdkPath + docRoot + "index.html";
					File f = new File(indexHtmlPath);
					if (f.exists()) {
						openLink("file:///" + indexHtmlPath);
					} else {
						failFlage = true;
					}
				}
			} else {
				// fall back to the default documentation location in the SDK
				String indexHtmlPath = sdkPath + "/doc/html/" + "index.html";
				File f = new File(indexHtmlPath);
				if (f.exists()) {
					openLink("file:///" + indexHtmlPath);
				} else {
					failFlage = true;
				}
			}

			if (failFlage) {
				openLink(MISSING_URL_REPLACEMENT);
			}

			return null;
		}
	}

	class SelectProductId extends BrowserFunction {
		SelectProductId(Browser browser, String name) {
			super(browser, name);
		}

		public Object function(Object[] arguments) {
			selectedProductId = arguments[0].toString();
			setProductId(selectedProductId);
			return null;
		}
	}

	class NotifyAlertDismissed extends BrowserFunction {
		NotifyAlertDismissed(Browser browser, String alertId) {
			super(browser, alertId);
		}

		public Object function(Object[] arguments) {
			String alertId = arguments[0].toString();
			WelcomeView.removeAlertFromHtml(alertId);
			return null;
		}
	}

	class SelectFamilyId extends BrowserFunction {
		SelectFamilyId(Browser browser, String name) {
			super(browser, name);
		}

		/**
		 * The page is rebuilt first with the device list reset to ALL. The stored product id is
		 * then reset to ALL to match, before tools are restored and filtering is reapplied.
		 */
		public Object function(Object[] arguments) {
			String selectedFamilyName = arguments[0].toString();
			selectedFamily = ConfigXmlParser.mapFamilyStr(selectedFamilyName);

			setSelectedFamilyInHtml();

			saveSelectedFamilyInWorkspace();
			selectedProductId = "ALL";
			saveProductIdInStringSubstitutionVars(selectedProductId);
			StartupActions.restoreFilteredExternalToolsOnNoProdUIdSelection();
			if (startUpActions != null) {
				startUpActions.applyFilteringOnAlreadySelectedProject();
			}
			return null;
		}
	}
}
