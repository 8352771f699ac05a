/*
 * Stand-in for the CDT project description (no registry serves CDT): a description is a copy of
 * the project's .cproject; its cconfiguration elements are the configuration descriptions, and
 * setting the description back writes the copy to the file.
 */
package org.eclipse.cdt.core.settings.model;

/**
 * Only an id and a name, unlike CDT's much fuller interface.
 */
public interface ICConfigurationDescription {

	String getId();

	String getName();
}
