/*
 * Stand-in for PyDev's navigator element of a Python project source folder (no registry serves
 * PyDev): it wraps the workspace resource it shows.
 */
package org.python.pydev.navigator.elements;

public class PythonProjectSourceFolder {

	private final Object actualObject;

	public PythonProjectSourceFolder(Object actualObject) {
		this.actualObject = actualObject;
	}

	public Object getActualObject() {
		return actualObject;
	}
}
