/*
 * Stand-in for CDT's code formatter profiles (no registry serves CDT): profiles are read from a
 * profiles XML file (<profiles><profile name version kind><setting id value/>...) and from, and
 * written to, a preference scope (node org.eclipse.cdt.ui); the selected profile's settings are
 * committed as the formatter options (node org.eclipse.cdt.core).
 */
package org.eclipse.cdt.internal.ui.preferences;

import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;

public class PreferencesAccess {

	private static final PreferencesAccess original = new PreferencesAccess();

	/** Access to the preferences themselves, not to a working copy. */
	public static PreferencesAccess getOriginalPreferences() {
		return original;
	}

	public IScopeContext getInstanceScope() {
		return InstanceScope.INSTANCE;
	}
}
