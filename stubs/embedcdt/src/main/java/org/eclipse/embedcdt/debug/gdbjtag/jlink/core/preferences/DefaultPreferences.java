/*
 * Stand-in for Embed CDT's J-Link default preferences (no registry serves Embed CDT): the
 * installation-wide values of a plug-in's node (configuration scope, where the project writes
 * install.folder and executable.name), then its defaults (default scope, where the puts go).
 */
package org.eclipse.embedcdt.debug.gdbjtag.jlink.core.preferences;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.osgi.service.prefs.Preferences;

public class DefaultPreferences {

	public static final String EXECUTABLE_NAME = "executable.name";
	public static final String INSTALL_FOLDER = "install.folder";
	public static final String SEARCH_PATH = "search.path";

	private final String pluginId;

	public DefaultPreferences(String pluginId) {
		this.pluginId = pluginId;
	}

	private String get(String key) {
		return Platform.getPreferencesService().get(key, null, new Preferences[] {
				ConfigurationScope.INSTANCE.getNode(pluginId), DefaultScope.INSTANCE.getNode(pluginId) });
	}

	private void put(String key, String value) {
		DefaultScope.INSTANCE.getNode(pluginId).put(key, value);
	}

	public String getExecutableName() {
		return get(EXECUTABLE_NAME);
	}

	/** The GDB server's executable name on this OS. */
	public String getExecutableNameOs() {
		return Platform.OS_WIN32.equals(Platform.getOS()) ? "JLinkGDBServerCL.exe" : "JLinkGDBServerCLExe";
	}

	public void putExecutableName(String value) {
		put(EXECUTABLE_NAME, value);
	}

	public String getInstallFolder() {
		return get(INSTALL_FOLDER);
	}

	public void putInstallFolder(String value) {
		put(INSTALL_FOLDER, value);
	}

	public String getSearchPath() {
		return get(SEARCH_PATH);
	}

	/** Where SEGGER installs J-Link on this OS (its versioned subfolders are searched too). */
	public String getSearchPathOs() {
		String os = Platform.getOS();
		if (Platform.OS_WIN32.equals(os)) {
			String programFiles = System.getenv("ProgramFiles");
			return programFiles == null ? "" : programFiles + "\\SEGGER";
		}
		if (Platform.OS_MACOSX.equals(os)) {
			return "/Applications/SEGGER";
		}
		return "/opt/SEGGER" + File.pathSeparator + "/usr/bin";
	}

	public void putSearchPath(String value) {
		put(SEARCH_PATH, value);
	}
}
