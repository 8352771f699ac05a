/*
 * Stand-in for CDT's code formatter profiles (no registry serves CDT): profiles are read from a
 * profiles XML file (<profiles><profile name version kind><setting id value/>...) and from, and
 * written to, a preference scope (node org.eclipse.cdt.ui); the selected profile's settings are
 * committed as the formatter options (node org.eclipse.cdt.core).
 */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import java.util.List;

import org.eclipse.cdt.internal.ui.preferences.PreferencesAccess;
import org.eclipse.core.runtime.preferences.IScopeContext;

public class FormatterProfileManager extends ProfileManager {

	public FormatterProfileManager(List<Profile> profiles, IScopeContext context, PreferencesAccess preferencesAccess,
			IProfileVersioner profileVersioner) {
		// This stub ignores preferencesAccess and profileVersioner, and unlike CDT it adds no
		// built-in profiles.
		super(profiles, context, "org.eclipse.cdt.ui", "formatter_profile", "org.eclipse.cdt.core");
	}
}
