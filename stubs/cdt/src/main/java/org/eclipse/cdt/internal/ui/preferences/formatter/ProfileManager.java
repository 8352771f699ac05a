/*
 * Stand-in for CDT's code formatter profiles (no registry serves CDT): profiles are read from a
 * profiles XML file (<profiles><profile name version kind><setting id value/>...) and from, and
 * written to, a preference scope (node org.eclipse.cdt.ui); the selected profile's settings are
 * committed as the formatter options (node org.eclipse.cdt.core).
 */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.osgi.service.prefs.BackingStoreException;

public abstract class ProfileManager {

	public static abstract class Profile implements Comparable<Profile> {

		public abstract String getName();

		public abstract Map<String, String> getSettings();

		@Override
		public int compareTo(Profile other) {
			return getName().compareToIgnoreCase(other.getName());
		}
	}

	public static class CustomProfile extends Profile {

		private final String name;
		private final Map<String, String> settings;
		private int version;

		public CustomProfile(String name, Map<String, String> settings, int version) {
			this.name = name;
			this.settings = new LinkedHashMap<String, String>(settings);
			this.version = version;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Map<String, String> getSettings() {
			return settings;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}
	}

	private final List<Profile> profiles;
	private final String selectionNode;
	private final String selectionKey;
	private final String settingsNode;
	private Profile selected;

	protected ProfileManager(List<Profile> profiles, IScopeContext context, String selectionNode,
			String selectionKey, String settingsNode) {
		this.profiles = new ArrayList<Profile>(profiles);
		this.selectionNode = selectionNode;
		this.selectionKey = selectionKey;
		this.settingsNode = settingsNode;
		// When no stored name matches, selected stays null here, while CDT's manager falls back to
		// its default profile.
		String name = context.getNode(selectionNode).get(selectionKey, null);
		for (Profile profile : this.profiles) {
			if (profile.getName().equals(name)) {
				selected = profile;
			}
		}
	}

	/** Adds the profile, replacing one of the same name, and selects it. */
	public void addProfile(CustomProfile profile) {
		for (int i = profiles.size() - 1; i >= 0; i--) {
			if (profiles.get(i).getName().equals(profile.getName())) {
				profiles.remove(i);
			}
		}
		profiles.add(profile);
		// Unlike CDT's manager, which notifies its observers when a profile is created, this stub
		// tells no one.
		selected = profile;
	}

	/** The profiles sorted by name, ignoring case. */
	public List<Profile> getSortedProfiles() {
		List<Profile> sorted = new ArrayList<Profile>(profiles);
		sorted.sort(null);
		return sorted;
	}

	/** Makes the selected profile's settings the ones in force in the scope. */
	public void commitChanges(IScopeContext context) throws CoreException {
		if (selected == null) {
			return;
		}
		IEclipsePreferences settings = context.getNode(settingsNode);
		for (Map.Entry<String, String> setting : selected.getSettings().entrySet()) {
			settings.put(setting.getKey(), setting.getValue());
		}
		IEclipsePreferences selection = context.getNode(selectionNode);
		selection.put(selectionKey, selected.getName());
		try {
			settings.flush();
			selection.flush();
		} catch (BackingStoreException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.cdt.ui", "Cannot save the formatter settings", e));
		}
	}
}
