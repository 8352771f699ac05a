/*
 * Holds a family's devices and a two-level pattern map: IDE name, then project file, then a list
 * of pattern strings. getSearchPatternsByTypeAndIde flattens the entries of every IDE key that
 * matches, ignoring case, and filters them by the pattern's type prefix.
 */
package com.dialog.SdkInspector;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A product family (e.g. DA1469x) with its devices and its search patterns. The patterns are
 * keyed by IDE name ("Eclipse", "uVision", "IAR"), then by project file (e.g. ".cproject"), and
 * hold strings such as name="regex" or file="regex".
 */
public class ProductFamily {

	private String name;
	/**
	 * Mutable; callers add devices through getDeviceList, since there is no setter.
	 */
	private ArrayList<Device> deviceList = new ArrayList<Device>();
	// Empty, not null, for families that get no patterns (e.g. MULTI, Unknown).
	private HashMap<String, HashMap<String, ArrayList<String>>> searchPatterns = new HashMap<String, HashMap<String, ArrayList<String>>>();

	public ProductFamily(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Device> getDeviceList() {
		return deviceList;
	}

	public HashMap<String, HashMap<String, ArrayList<String>>> getSearchPatterns() {
		return searchPatterns;
	}

	/**
	 * Replaces the whole map. Passing null would make getSearchPatternsByTypeAndIde throw on
	 * keySet.
	 */
	public void setSearchPatterns(HashMap<String, HashMap<String, ArrayList<String>>> searchPatterns) {
		this.searchPatterns = searchPatterns;
	}

	/**
	 * Returns, per project file, the patterns of the given type (e.g. "file" for file="...") under
	 * the given IDE. IDE keys are compared ignoring case, so entries under "Eclipse" and "eclipse"
	 * are both returned. Never null: an IDE the family has no entry for gives an empty map.
	 */
	public HashMap<String, ArrayList<String>> getSearchPatternsByTypeAndIde(String ide, String type) {
		HashMap<String, ArrayList<String>> ret = new HashMap<String, ArrayList<String>>();
		// The prefix includes =", so for type "file" the pattern file="a.*" matches, while
		// name="a" and files="a" do not.
		String prefix = type + "=\"";
		for (String ideKey : searchPatterns.keySet()) {
			if (!ideKey.equalsIgnoreCase(ide))
				continue;
			HashMap<String, ArrayList<String>> inner = searchPatterns.get(ideKey);
			for (String res : inner.keySet()) {
				// When two IDE keys differ only in case, their patterns for the same project file
				// are merged into one list.
				ArrayList<String> list = ret.get(res);
				if (list == null) {
					list = new ArrayList<String>();
					// A project file gets an entry even if none of its patterns match, so the
					// result can hold empty lists.
					ret.put(res, list);
				}
				for (String pattern : inner.get(res)) {
					if (pattern.startsWith(prefix))
						list.add(pattern);
				}
			}
		}
		return ret;
	}

	@Override
	public String toString() {
		return "\nProductFamily [name=" + name + "\n" + "devices=" + deviceList + "\n" + "searchPatterns="
				+ searchPatterns + "\n]";
	}
}
