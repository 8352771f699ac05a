package com.dialog.tests;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;

/** 002: the product started on an SDK workspace reads config/DA1469x_10.0.4_SDK_config.xml (format 3.0). */
public class ProductStartTest {

	/** The welcome page as LifeCycleManager wrote it into the bundle folder. */
	static Document page() throws Exception {
		File file = new File(FileLocator.toFileURL(Platform.getBundle("com.dialog.eclipse.product_plugin").getEntry("content/output.html")).getPath());
		return Jsoup.parse(file, "UTF-8");
	}

	@Test
	public void setsTheSdkPreferencesAndListsTheFamilysDevices() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		assertEquals("DA1469x", store.getString("SDK_FAMILY"));
		assertEquals("10.0.4", store.getString("SDK_TYPE"));
		assertEquals(Arrays.asList("ALL", "DA14691", "DA14695"), page().select("#dksList option").eachAttr("value"));
	}
}
