/*
 * Stand-in for Embed CDT's Eclipse helpers (no registry serves Embed CDT): string substitution
 * variables and the OS.
 */
package org.eclipse.embedcdt.core;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;

public class EclipseUtils {

	/** The value of the value variable of that name, or null when there is no such variable. */
	public static String getVariableValue(String name) {
		IValueVariable variable = VariablesPlugin.getDefault().getStringVariableManager().getValueVariable(name);
		return variable == null ? null : variable.getValue();
	}

	public static boolean isWindows() {
		return Platform.OS_WIN32.equals(Platform.getOS());
	}
}
