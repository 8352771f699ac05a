/*
 * Holds a device's id, display name and search patterns, with no logic beyond the getters.
 */
package com.dialog.SdkInspector;

import java.util.ArrayList;

/**
 * A device of a product family: its id (e.g. DA14695-00), its display name and the patterns
 * that find it in build configuration names and descriptions.
 */
public class Device {

	private String id;
	private String name;
	private ArrayList<String> patterns;

	public Device(String id, String name, ArrayList<String> patterns) {
		this.id = id;
		this.name = name;
		// The pattern list is kept by reference, not copied.
		this.patterns = patterns;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<String> getPatterns() {
		return patterns;
	}

	@Override
	public String toString() {
		return "Device [id=" + id + ", name=" + name + ", patterns=" + patterns + "]";
	}
}
