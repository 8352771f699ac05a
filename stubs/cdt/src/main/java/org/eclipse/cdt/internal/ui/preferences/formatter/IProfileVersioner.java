/*
 * Stand-in for CDT's code formatter profiles (no registry serves CDT): profiles are read from a
 * profiles XML file (<profiles><profile name version kind><setting id value/>...) and from, and
 * written to, a preference scope (node org.eclipse.cdt.ui); the selected profile's settings are
 * committed as the formatter options (node org.eclipse.cdt.core).
 */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.CustomProfile;

/**
 * Unlike CDT's interface, this one has no first version and no profile kind.
 */
public interface IProfileVersioner {

	int getCurrentVersion();

	/** Brings the profile to the current version. */
	void update(CustomProfile profile);
}
