/*
 * Keeps a record of installed external tools read from preferences.xml in an installation config
 * folder. The constructor sets the shared file path and loads the file through java.util.prefs
 * into installedTools, mapping tool id to version to a path and an installed flag. It can also
 * check each stored path by searching it for the tool's executable. updatePreferenceFile and
 * savePreferences write changes back to the same file. All state is static, so a new instance
 * changes the folder and path used by every caller.
 */
package com.dialog.eclipse.product_plugin;

import com.dialog.wizard.CommonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import org.eclipse.jface.util.Util;

public  class InstalledToolsSearcher {

	/**
	 * Scratch list filled by search; search never clears it, so results accumulate across calls
	 * unless the caller clears it first.
	 */
	public static List<String> result = new ArrayList<>();
	private static HashMap<String, HashMap<String,SimpleEntry<String,Boolean>>> installedTools = new HashMap<>();

	/**
	 * Entries may join several names with '+'; verifyInstalledToolPaths passes that string to
	 * CommonUtil.verifySelectedPath and searches for the name in element 1 of its result.
	 */
	public static HashMap<String,HashMap<String,String>> executableName = new ExecutableNames();
	public static  String installation_config_folder;
	private static String preferencesFilePath;
	private static Preferences prefsRoot;


	public InstalledToolsSearcher(String install_config_folder, boolean verifyInstalledTools) {
		installation_config_folder=install_config_folder;
		// The folder string is concatenated directly, so it must end with a separator: "/opt/cfg/"
		// gives "/opt/cfg/preferences.xml".
		preferencesFilePath = installation_config_folder + "preferences.xml";
		readPreferences();
		if (verifyInstalledTools)
			verifyInstalledToolPaths();
	}

	public HashMap<String, HashMap<String,SimpleEntry<String,Boolean>>> getInstalledTools() {
		return installedTools;
	}

	/**
	 * Recursively searches, down to maxDepth levels, for files with the given name
	 * (case-insensitive) and adds their paths to result.
	 * It does NOT search inside .app folders on MAC OS.
	 *
	 * @param dir
	 *            Search location
	 * @param fileName
	 *            File name to look for
	 * @param maxDepth 
	 *            Number of folder levels to search
	 */
	public static void search(File dir, String fileName, int maxDepth) {
		
		// Depth counts folder levels: with maxDepth 1 only dir's direct entries are matched,
		// because subfolders are searched with 0 and return at once; with 3 the matching reaches
		// grandchildren.
		if(maxDepth == 0) 
			return;
		
		// A .app folder is never entered, but the loop below compares its name like a file, so a
		// bundle such as Ozone.app can itself be a match.
		if (!dir.isDirectory() || dir.getAbsolutePath().endsWith(".app") || !dir.canRead())
			return;

		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
	
		for (int i = 0; i < files.length; i++) {
			File temp = files[i];
			if (temp.isDirectory() && !temp.getAbsolutePath().endsWith(".app")) {
				search(temp, fileName, maxDepth - 1);
			} else {
				if (fileName.equalsIgnoreCase(temp.getName())) {
					result.add(temp.getAbsolutePath());
				} 
			}
		}
	}
	/**
	 * Marks the stored tool versions whose path contains the tool executable as installed.
	 */
	private static void verifyInstalledToolPaths(){

		Object[] toolIds = installedTools.keySet().toArray();
		for (int i = 0; i < toolIds.length ; i++) {
			String toolId = (String)toolIds[i];
			HashMap<String, SimpleEntry<String, Boolean>> installedVersions = installedTools.get(toolId); 
			if (installedVersions !=null){
				Object[] versions = installedVersions.keySet().toArray();
				for (int j = 0; j < versions.length; j++) {
					String version = (String)versions[j];
					SimpleEntry<String, Boolean> pathIsInstalled = installedVersions.get(version);
					String path= pathIsInstalled.getKey();
					File dir = new File(path);
					if(dir.exists()){
						String osKey = CommonUtil.get_OS_String();
						String execNames= executableName.get(osKey).get(toolId);
						// Toolchain is searched 3 levels deep, keil 2 and every other tool 1.
						int maxDepth = 1;

						if (toolId.equals("toolchain"))
							maxDepth = 3;
						if (toolId.equals("keil"))
							maxDepth = 2;
						
						Object[] r = CommonUtil.verifySelectedPath(dir.getAbsolutePath(), execNames, maxDepth);
						String execName = (String)r[1];

						// Cleared so that only this search decides the installed flag of this
						// version.
						result.clear();
						search(dir, execName, maxDepth);

						if(result.size() > 0){

							// pathIsInstalled is the same entry object already held in the maps,
							// so setting its value is what marks the version; the puts store the
							// same objects again.
							pathIsInstalled.setValue(true);
							installedVersions.put(version, pathIsInstalled);
							installedTools.put(toolId,installedVersions );

						}
					}
				}
			}
		}
	}
	/**
	 * Reads the preferences file and fills installedTools with key=version and
	 * value = (path, installed) for each tool of the current platform.
	 * @return false if the preferences could not be read
	 */
	public static boolean readPreferences(){

		FileInputStream fis = null;
		//If preferences file does not exist, create it.
		File f = new File(preferencesFilePath);
		// The file is created if missing, so a first run proceeds to the import with an empty
		// file.
		if (!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {

			}
		}

		try {
			fis = new FileInputStream(preferencesFilePath);

		} catch (FileNotFoundException e) {
			return false;
		}

		try {
			if (fis.available()<0){
				try {
					fis.close();
				} catch (IOException e) {
				}
				return false;
			}
		} catch (IOException e) {
		}

		//First - reset preferences
		try {
			// The installed_tools node lives in the per-user preferences backing store, so it is
			// removed first so that entries from earlier imports don't mix with the file's
			// content.
			Preferences.userRoot().node("installed_tools").removeNode();
		} catch (BackingStoreException e) {
		}

		//Now import Preferences from file
		try {
			// An import failure is ignored; because the old node was removed, prefsRoot then holds
			// no stored tools.
			Preferences.importPreferences(fis);
		} catch (IOException | InvalidPreferencesFormatException e1) {

		}		
		prefsRoot = Preferences.userRoot().node("installed_tools");

		try {
			fis.close();
		} catch (IOException e3) {
		}

		// A node exists only for Windows, Linux and macOS, under the keys win32, linux64 and osx.
		Preferences platformPrefs = null;
		if (Util.isWindows()){
			platformPrefs = prefsRoot.node("win32");
		}else if (Util.isLinux()){
			platformPrefs = prefsRoot.node("linux64");
		}else if (Util.isMac()){
			platformPrefs = prefsRoot.node("osx");
		}
		try {
			String[] toolIds = platformPrefs.childrenNames();
			if (toolIds != null) {
				for (int i =0; i< toolIds.length; i++) {
					String toolId =toolIds[i];

					HashMap<String,SimpleEntry<String,Boolean>> toolMap = new HashMap<>();

					Preferences toolPrefs = platformPrefs.node(toolId);
					String[] toolVersions = toolPrefs.childrenNames();

					if (toolVersions != null) {
						for (int j=0; j < toolVersions.length; j++) {
							String version =toolVersions[j];
							Preferences versionPrefs = toolPrefs.node(version);
							// A version with no path gets "--", and verification runs only for
							// paths that exist on disk.
							String path = versionPrefs.get("path", "--");
							SimpleEntry<String, Boolean> e = new SimpleEntry<String, Boolean>(path, false);
							toolMap.put(version, e);
							// A tool with no versions gets no entry; installedTools is never
							// cleared, so entries from an earlier read stay unless replaced.
							installedTools.put(toolId,toolMap );
						}
					}
				}

			}

		} catch (BackingStoreException e1) {
			return false;
		}




		Map<String,Object> map=new HashMap<>();
		String[] keys;
		try {
			keys = prefsRoot.keys();
			for (int index=0; index<keys.length; index++) {
				map.put(keys[index], prefsRoot.get(keys[index], null));
			}
		} catch (BackingStoreException e) {
			return false;
		}
		return true;
	}

	/**
	 * Does nothing until readPreferences has set prefsRoot. It stores the path under
	 * platform/tool/version and saves the whole subtree, but installedTools is not updated.
	 */
	public static void updatePreferenceFile(String toolId, String toolVersion, String path){




		if(prefsRoot==null)
			return;

		try {
			prefsRoot.flush();
		} catch (BackingStoreException e1) {
		}

		Preferences platformPrefs = null;
		Preferences toolPrefs = null;
		Preferences versionPrefs = null;

		if (Util.isWindows()){
			platformPrefs = prefsRoot.node("win32");
		}else if (Util.isLinux()){
			platformPrefs = prefsRoot.node("linux64");
		}else if (Util.isMac()){
			platformPrefs = prefsRoot.node("osx");
		}

		toolPrefs = platformPrefs.node(toolId);
		versionPrefs = toolPrefs.node(toolVersion);
		versionPrefs.put("path", path);			
		savePreferences();
	}
	/**
	 * Overwrites preferences.xml with an export of the installed_tools subtree; failures while
	 * exporting or closing are ignored.
	 */
	static void savePreferences(){

		//If preferences file does not exist, create it.
		File f = new File(preferencesFilePath);
		if (!f.exists()){
			try {
				f.createNewFile();
			} catch (IOException e) {
			}
		}

		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(preferencesFilePath);
		} catch (FileNotFoundException e2) {
			// The file can't be written; the preferences stay in memory only.
			return;
		}

		try {
			prefsRoot.exportSubtree(fos);
		} catch (IOException | BackingStoreException e1) {
		}

		try {
			fos.close();
		} catch (IOException e) {
		}
	}
}
