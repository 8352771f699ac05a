/*
 * A mutable holder for one toolchain: the constructor sets only the name, and each of the three
 * fields can be replaced through its setter.
 */
package com.dialog.SdkInspector;

/**
 * The toolchain of an Eclipse build configuration. The special name and path stay empty unless
 * they are set from the workspace or the default toolchain.
 */
public class Toolchain {

	private String name;
	private String specialName = "";
	private String path = "";

	public Toolchain(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpecialName() {
		return specialName;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		// Example: new Toolchain("gcc") with nothing else set gives Toolchain [name=gcc,
		// specialName=, path=].
		return "Toolchain [name=" + name + ", specialName=" + specialName + ", path=" + path + "]";
	}
}
