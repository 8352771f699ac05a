/*
 * Checks the product after it has started on an SDK workspace: the SDK preferences and the device
 * list on the generated welcome page. It also checks how ConfigXmlParser handles small config
 * files written by the test, and that WelcomePerspective builds its layout with no active window.
 * page() reads the written HTML with jsoup and is shared with NoSdkWelcomePageTest; parse() writes
 * one config file into a fresh temporary SDK folder and parses it.
 */
package com.dialog.tests;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewLayout;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.ConfigXmlParser.BOARD_FAMILY;
import com.dialog.perspectives.WelcomePerspective;

/** 002: the product started on an SDK workspace reads config/DA1469x_10.0.4_SDK_config.xml (format 3.0), and other config files. */
public class ProductStartTest {

	/** The welcome page as LifeCycleManager wrote it into the bundle folder. */
	static Document page() throws Exception {
		// FileLocator.toFileURL turns the bundle entry into a file URL that java.io.File can read;
		// if the entry is missing, getEntry gives null and the lookup fails.
		File file = new File(FileLocator.toFileURL(Platform.getBundle("com.dialog.eclipse.product_plugin").getEntry("content/output.html")).getPath());
		return Jsoup.parse(file, "UTF-8");
	}

	@Test
	public void setsTheSdkPreferencesAndListsTheFamilysDevices() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		assertEquals("DA1469x", store.getString("SDK_FAMILY"));
		assertEquals("10.0.4", store.getString("SDK_TYPE"));
		// The values of the options in document order: ALL first, then the family's devices.
		assertEquals(Arrays.asList("ALL", "DA14691", "DA14695"), page().select("#dksList option").eachAttr("value"));
	}

	/** The parser on an SDK folder holding one config file with this text. */
	static ConfigXmlParser parse(String config) throws Exception {
		// A new temporary folder per call, which is not removed afterwards.
		File sdk = Files.createTempDirectory("sdk-config").toFile();
		// The argument supplies the rest of the opening tag and the body:
		// parse("format_ver=\"3.0\">...") writes <sdk_config format_ver="3.0">...</sdk_config>
		// under config/DA1469x_10.0.4_SDK_config.xml.
		WelcomeToolsTest.write(new File(sdk, "config/DA1469x_10.0.4_SDK_config.xml"), "<sdk_config " + config + "</sdk_config>");
		return new ConfigXmlParser(sdk.getPath(), null);
	}

	@Test
	public void configsWithoutThisPlatformOrWithAnUnknownFamilyAreRead() throws Exception {
		String sdk = "<sdk><family>DA1469x</family><version>10.0.4</version></sdk>";
		// Format 3.0 with a platform for Windows only: the devices are read.
		ConfigXmlParser parser = parse("format_ver=\"3.0\">" + sdk + "<devices><device id=\"DA14691\"><name>DA14691 Pro Kit</name></device></devices>"
				+ "<platform name=\"windows\"><tool_buttons><tool_button id=\"eclipse_ide\"><name>IDE</name></tool_button></tool_buttons></platform>");
		// The device map prints as id=name, so the one device gives {DA14691=DA14691 Pro Kit}.
		assertEquals("{DA14691=DA14691 Pro Kit}", parser.getDksMap().get(BOARD_FAMILY.DA1469x).toString());

		// Format 4.0 naming a family this version does not know: the known family's devices and search patterns are kept.
		parser = parse("format_ver=\"4.0\">" + sdk + "<devices><family id=\"DA1469x\"><device id=\"DA14691\"><name>DA14691 Pro Kit</name></device></family>"
				+ "<family id=\"DA9999x\"><device id=\"DA99991\"><name>Future Kit</name></device></family></devices>"
				+ "<platform default=\"yes\"><tool_buttons/></platform><resources/>"
				+ "<sdk_search><Eclipse id=\"e\"><family id=\"DA1469x\">p</family><family id=\"DA9999x\">q</family></Eclipse></sdk_search>");
		// The unknown family DA9999x leaves no trace: its device and its search pattern q are
		// absent.
		assertEquals("{DA14691=DA14691 Pro Kit}", parser.getDksMap().get(BOARD_FAMILY.DA1469x).toString());
		// Patterns are grouped by IDE, then by id, then listed: Eclipse, e, [p].
		assertEquals("{Eclipse={e=[p]}}", parser.getSdkSearchPatterns().get(BOARD_FAMILY.DA1469x).toString());
	}

	@Test
	public void welcomePerspectiveIsMadeWithoutAnActiveWindow() throws Exception {
		// Off the UI thread the workbench has no active window, as while it starts.
		Object viewLayout = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IViewLayout.class }, (proxy, method, args) -> null);
		IPageLayout layout = (IPageLayout) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IPageLayout.class },
				(proxy, method, args) -> method.getName().equals("getViewLayout") ? viewLayout : null);
		new WelcomePerspective().createInitialLayout(layout);
	}
}
