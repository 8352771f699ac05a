/*
 * Holds one linked resource; only its location has a getter.
 */
package com.dialog.SdkInspector;

/**
 * A linked resource of an Eclipse .project file: its name, type (1 file, 2 folder) and location.
 */
public class Link {

	private String name;
	/**
	 * Kept as the text read from the file, such as "1" or "2", not as a number.
	 */
	private String type;
	private String locationURI;

	public Link(String name, String type, String locationURI) {
		this.name = name;
		this.type = type;
		this.locationURI = locationURI;
	}

	public String getLocationURI() {
		return locationURI;
	}

	@Override
	public String toString() {
		return "Link [name=" + name + ", type=" + type + ", locationURI=" + locationURI + "]";
	}
}
