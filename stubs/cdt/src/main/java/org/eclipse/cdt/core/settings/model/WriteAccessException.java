/*
 * Stand-in for the CDT project description (no registry serves CDT): a description is a copy of
 * the project's .cproject; its cconfiguration elements are the configuration descriptions, and
 * setting the description back writes the copy to the file.
 */
package org.eclipse.cdt.core.settings.model;

/** Thrown when a read-only project description is changed. */
public class WriteAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WriteAccessException() {
		super("The project description is read-only");
	}
}
