/*
 * Stand-in for Embed CDT's tool discovery (no registry serves Embed CDT): looks for an executable
 * in the folders of a search path and in their subfolders (versioned installs).
 */
package org.eclipse.embedcdt.core.preferences;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.VariablesPlugin;

public class Discoverer {

	/**
	 * The folder that holds executableName (inside binFolder when that is not null), searched in
	 * each entry of searchPath (separated by the OS path separator, variables resolved), then in
	 * each entry's subfolders, the highest name first. Null when none holds it.
	 */
	public static String searchInstallFolder(String executableName, String searchPath, String binFolder) {
		String resolved = searchPath;
		try {
			resolved = VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(searchPath,
					false);
		} catch (CoreException e) {
		}
		for (String entry : resolved.split(File.pathSeparator)) {
			if (entry.trim().isEmpty()) {
				continue;
			}
			File folder = new File(entry.trim());
			String found = holder(folder, executableName, binFolder);
			if (found != null) {
				return found;
			}
			File[] subfolders = folder.listFiles(File::isDirectory);
			if (subfolders != null) {
				Arrays.sort(subfolders, Collections.reverseOrder());
				for (File subfolder : subfolders) {
					found = holder(subfolder, executableName, binFolder);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	private static String holder(File folder, String executableName, String binFolder) {
		File dir = binFolder == null ? folder : new File(folder, binFolder);
		return new File(dir, executableName).isFile() ? dir.getAbsolutePath() : null;
	}
}
