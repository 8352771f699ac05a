/*
 * Checks the fallback when the workspace holds no SDK: the parser reports noSdk, SDK_TYPE stays
 * empty, and the generated welcome page shows the warning and a device list of only ALL and No SDK
 * selected.
 */
package com.dialog.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;

/** 002: on a workspace without an SDK the product falls back to the installation's no_SDK_config.xml. */
public class NoSdkWelcomePageTest {

	@Test
	public void showsTheNoSdkPage() throws Exception {
		assertEquals("noSdk", ConfigXmlParser.getSdkVersion());
		assertEquals("", Activator.getDefault().getPreferenceStore().getString("SDK_TYPE"));
		Document page = ProductStartTest.page();
		Element warning = page.getElementById("noSdkError");
		assertEquals("alert alert-warning fade in", warning.attr("class"));
		assertTrue(warning.text().contains("This workspace does not contain a valid SDK"));
		// eachText gives the visible option texts in document order.
		assertEquals(Arrays.asList("ALL", "No SDK selected"), page.select("#dksList option").eachText());
	}
}
