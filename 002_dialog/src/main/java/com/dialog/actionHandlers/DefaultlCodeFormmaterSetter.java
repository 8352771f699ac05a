/*
 * Imports formatter profiles from an XML file under the studio installation path into the CDT
 * formatter profiles of the workspace instance scope. The static method reads the existing
 * profiles and builds a profile manager over them. It then brings each profile from the file up to
 * the current version and adds it to the manager. Finally it writes the sorted list back and
 * commits it. A CoreException at any step ends the import with no further action.
 */
package com.dialog.actionHandlers;

import com.dialog.eclipse.product_plugin.Activator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.internal.ui.preferences.PreferencesAccess;
import org.eclipse.cdt.internal.ui.preferences.formatter.FormatterProfileManager;
import org.eclipse.cdt.internal.ui.preferences.formatter.FormatterProfileStore;
import org.eclipse.cdt.internal.ui.preferences.formatter.IProfileVersioner;
import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.CustomProfile;
import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.Profile;
import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileVersioner;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.jface.util.Util;

/**
 * Class that is responsible to set the default code formmater for all projects used
 *  in Dialog Studio.
 *
 */
public class DefaultlCodeFormmaterSetter {

	/**
	 * Created eagerly, but applyDialogCodeFormatter is static and does not go through this
	 * instance.
	 */
	private static DefaultlCodeFormmaterSetter instance = new DefaultlCodeFormmaterSetter();

	public static DefaultlCodeFormmaterSetter getInstance() {

		return instance;

	}

	/**
	 * Imports default Dialog code formmatter workspace wide.
	 */
	public static void applyDialogCodeFormatter() {

		// Depends on Activator.STUDIO_INSTALLATION_PATH, which Activator sets when the plug-in
		// starts, so this must run after that; on macOS the file is looked up inside the
		// application bundle.
		String xmlFilePath = Activator.STUDIO_INSTALLATION_PATH + "/CDT/Other/Dialog_formatter.xml";
		if (Util.isMac()) {
			xmlFilePath = Activator.STUDIO_INSTALLATION_PATH + "/CDT/SmartSnippets_Studio.app/Contents/Eclipse/Other/Dialog_formatter.xml";
		}

		IProfileVersioner versioner = new ProfileVersioner();
		FormatterProfileStore store = new FormatterProfileStore(versioner);
		IScopeContext scope = PreferencesAccess.getOriginalPreferences().getInstanceScope();

		try {

			// A null result becomes an empty list, so the manager then starts from no existing
			// profiles.
			List<Profile> profiles = new FormatterProfileStore(versioner).readProfiles(scope);
			if (profiles == null)
				profiles = new ArrayList<>();

			final FormatterProfileManager manager = new FormatterProfileManager(profiles, scope, PreferencesAccess.getOriginalPreferences(), versioner);

			// Every profile read from the file is cast to CustomProfile, then versioner.update
			// upgrades its settings before it is added to the manager.
			List<Profile> cprofiles =store.readProfilesFromFile(new File (xmlFilePath));
			for (Iterator iterator = cprofiles.iterator(); iterator.hasNext();) {
				final Profile profile = (Profile) iterator.next();
				CustomProfile customProfile = (CustomProfile) profile;
				Map<String, String> map = customProfile.getSettings();
				Object[] keys = map.keySet().toArray();
				versioner.update(customProfile);
				manager.addProfile(customProfile);
			}

			// The profiles are written to the store first, and commitChanges then applies the
			// manager's state to the same scope.
			store.writeProfiles(manager.getSortedProfiles(), scope);
			manager.commitChanges(scope);

		} catch (CoreException e) {
		}

	}

}
