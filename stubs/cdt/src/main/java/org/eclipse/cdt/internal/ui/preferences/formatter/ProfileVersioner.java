/*
 * Stand-in for CDT's code formatter profiles (no registry serves CDT): profiles are read from a
 * profiles XML file (<profiles><profile name version kind><setting id value/>...) and from, and
 * written to, a preference scope (node org.eclipse.cdt.ui); the selected profile's settings are
 * committed as the formatter options (node org.eclipse.cdt.core).
 */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.CustomProfile;

public class ProfileVersioner implements IProfileVersioner {

	/** The stand-in knows one profile format; older profiles keep their settings as they are. */
	private static final int CURRENT_VERSION = 1;

	@Override
	public int getCurrentVersion() {
		return CURRENT_VERSION;
	}

	/**
	 * Only raises the version number; CDT's versioner also converts the settings and fills in
	 * missing defaults.
	 */
	@Override
	public void update(CustomProfile profile) {
		if (profile.getVersion() < CURRENT_VERSION) {
			profile.setVersion(CURRENT_VERSION);
		}
	}
}
