/*
 * Holds the name, description and IDE-specific extras of one build configuration, and matches a
 * device id against the name and description joined together.
 */
package com.dialog.SdkInspector;

import java.util.ArrayList;

/**
 * One build configuration of a project (an Eclipse configuration, a Keil target or an IAR
 * configuration).
 */
public class BuildConfiguration {

	private String name;
	private String description;
	// Source paths excluded from the build, relative to the SDK root (Eclipse only).
	private ArrayList<String> excluding;
	// Eclipse only; null for Keil and IAR.
	private Toolchain toolchain = null;
	// IAR only: the .ewp file name without its extension.
	private String iarProjectName = "";

	public BuildConfiguration(String name, String description, ArrayList<String> excluding) {
		this.name = name;
		this.description = description;
		// The excluded-path list is kept by reference, and getExcluding returns that same list, so
		// changes made through either side are shared.
		this.excluding = excluding;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public ArrayList<String> getExcluding() {
		return excluding;
	}

	public Toolchain getToolchain() {
		return toolchain;
	}

	public void setToolchain(Toolchain toolchain) {
		this.toolchain = toolchain;
	}

	public String getIarProjectName() {
		return iarProjectName;
	}

	public void setIarProjectName(String iarProjectName) {
		this.iarProjectName = iarProjectName;
	}

	/**
	 * "name - description", or the name alone when the description is empty.
	 */
	public String getNameAndDescription() {
		// The description must not be null. For example, name "Debug" with description "DA14695"
		// gives "Debug - DA14695".
		if (description.length() > 0)
			return name + " - " + description;
		return name;
	}

	/**
	 * True when the name or description contains the device id, ignoring case.
	 */
	public boolean containsDeviceIdIgnoreCase(String devId) {
		// Matches anywhere in the joined text, so devId "da14695" is found in "Debug -
		// DA14695-00". devId must not be null.
		return getNameAndDescription().toLowerCase().contains(devId.toLowerCase());
	}

	@Override
	public String toString() {
		// The IAR name appears only when it is non-empty. The leading newline puts each
		// configuration on its own line when a list of them is printed.
		return "\nBuildConfiguration [name=" + name + ", description=" + description + ", excluding=" + excluding
				+ ", toolchain=" + toolchain + (iarProjectName.length() > 0 ? ", iarProjectName=" + iarProjectName : "")
				+ "]";
	}
}
