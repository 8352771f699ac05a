/*
 * Helpers for the tool-setup wizard: finding installed tool executables, downloading and running
 * installers, unpacking archives and resolving URLs. Searches all go through the static
 * InstalledToolsSearcher.result collection, which each search entry point clears before calling
 * InstalledToolsSearcher.search and reads afterwards, so searches must not overlap. Installation
 * is a sequence of steps: downloadInstaller saves a file under saveDir, doInstall (Windows) or
 * installPkg (Mac) runs it, and both then call findInstalledPaths and getLastModifiedPath to
 * choose the new install directory. External work is done through child processes, and each call
 * waits for its process to finish before it returns.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.perspectives.WelcomeView;
import com.dialog.swt.SWTResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.util.Util;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;

public class CommonUtil {

	/**
	 * Icons are loaded once, when the class is first used, and are shared by every caller.
	 */
	public static final Image valid   	   = SWTResourceManager.getImage(WelcomeView.class, "/icons/valid.png");
	public static final Image validSmall   = SWTResourceManager.getImage(WelcomeView.class, "/icons/valid_20x20.png");
	public static final Image invalid 	   = SWTResourceManager.getImage(WelcomeView.class, "/icons/invalid.png");
	public static final Image invalidSmall = SWTResourceManager.getImage(WelcomeView.class, "/icons/invalid_20x20.png");

	/**
	 * Downloaded installers are saved here, and downloadInstaller builds the full installer path
	 * from this directory and the returned file name.
	 */
	private static final String saveDir = System.getProperty("user.home") + "/wizard_downloads";

	/*
	 * Verify that the given path contains one of the tool executables.
	 */
	public static Object[] verifySelectedPath(String path, String execNames, int maxDepth) {
		// The shared result collection is cleared first, so any hit below comes from this call
		// alone.
		InstalledToolsSearcher.result.clear();

		// The returned pair is {Boolean found, String matched executable name}, starting as
		// {false, ""} when nothing matches.
		Object[] ret = {false, ""};
		
		// execNames may list alternatives joined by '+'; for "a+b", a is searched first and b only
		// if a gives no hit, so the first matching alternative is the one returned.
		String []tokens = execNames.split("\\+");
		String tmpExecName = "";
		
		for (int i=0; i<tokens.length;i++) {
			tmpExecName = tokens[i];			
			InstalledToolsSearcher.search(new File(path), tmpExecName, maxDepth);		
			// Because result stays empty until something is found, a non-empty result here can
			// only belong to the current token.
			if (InstalledToolsSearcher.result.size() > 0){
				ret[0] = true;
				ret[1] = new String(tmpExecName);
				System.out.println("Found " + path + System.getProperty("file.separator") + tmpExecName );
				break;
			}
		}
		return ret;
	}
	
	/*
	 * Open given URL in external browser.
	 */
	public static boolean openUrlInExternalBrowser(URL url) {
		String urlText = url.toExternalForm();
	    // Program.launch hands the URL text to the platform's default handler and returns false
	    // when it cannot.
	    if (!Program.launch(urlText)) {
	        System.out.println("Program.launch failed.");
	        return false;
	    }
	    System.out.println("Program.launch succeeded.");
		return true;
	}		

	/*
	 * Return default path to Segger installation
	 *  based on OS platform.
	 */
	public static String getSeggerBrowsePath() {
		if (Util.isWindows()) {
			// Check architecture
			String arch = System.getenv("PROCESSOR_ARCHITECTURE");
			String wow64Arch = System.getenv("PROCESSOR_ARCHITEW6432");

			// A 32-bit process on 64-bit Windows reports a non-64 PROCESSOR_ARCHITECTURE, so
			// PROCESSOR_ARCHITEW6432 is also checked to find the real OS bitness.
			String os_bitness = arch.endsWith("64") ||
					(wow64Arch != null && wow64Arch.endsWith("64"))
					? "64" : "32";	
			ArrayList<String> paths = OzonePage.searchPaths.get("windows");					
			
			String path86 = null;
			String path64 = null;

			// Each Windows search path is sorted by whether it contains "86", and a later match
			// overwrites an earlier one in the same group.
			for (int i=0; i<paths.size(); i++) {
				if (paths.get(i).contains("86")) path86 = paths.get(i);
				else 							 path64 = paths.get(i);
			}

			// On a 64-bit OS the entry containing "86" is returned; otherwise the other entry is
			// returned.
			if (os_bitness.equals("64")) return path86;
			else 						 return path64;
		} else if (Util.isLinux()) {
			return OzonePage.searchPaths.get("linux").get(0);
		} else if (Util.isMac()) {
			return OzonePage.searchPaths.get("osx").get(0);
		}
		else return "";
	}

	/*
	 * Return current OS platform name.
	 */
	public static String get_OS_String() {
		// When no platform check matches, the key stays "windows".
		String osKey = "windows";
		if (Util.isWindows()) 		{osKey = "windows"; } 
		else if (Util.isLinux()) 	{osKey = "linux";  	}
		else if (Util.isMac()) 		{osKey = "osx"; 	}  
		return osKey;
	}

	/*
	 * Search for installed paths of given tool.
	 */
	static List<String> findInstalledPaths(String pageName, HashMap<String, ArrayList<String>> searchPaths, int maxDepth) {

		ArrayList<String> search_paths 	    = null;
		
		// The OS list in searchPaths is used directly, so the preference paths added below stay in
		// the caller's map for later calls.
		if (Util.isWindows()) 		search_paths = searchPaths.get("windows");
		else if (Util.isLinux()) 	search_paths = searchPaths.get("linux");
		else if (Util.isMac())      search_paths = searchPaths.get("osx");

		// Paths already recorded for this tool in the installed-tools data are searched as well,
		// so earlier installs in non-default places are found again.
		ArrayList<String> extra_paths = searchPathsOfPreferencesConfig(pageName); 
		// extra paths
		for (int i=0; i<extra_paths.size(); i++) search_paths.add(extra_paths.get(i));

		InstalledToolsSearcher.result.clear();


		String osKey    = get_OS_String();
		
		// The executable name is looked up by OS key and then by page name; a '+' in it means
		// several alternative names.
		String execName = InstalledToolsSearcher.executableName.get(osKey).get(pageName);
		if (execName.contains("+")) {
			String[] tokens = execName.split("\\+");

			// Unlike verifySelectedPath, every alternative is searched under every path and all
			// hits are collected.
			for (int i=0; i<tokens.length;i++) {
				String tmpExecName = tokens[i];
				for (int j=0; j<search_paths.size(); j++) {	
					InstalledToolsSearcher.search(new File(search_paths.get(j)), tmpExecName, maxDepth);
				}
			}
		} else {
			for (int i=0; i<search_paths.size(); i++) 	
				InstalledToolsSearcher.search(new File(search_paths.get(i)), execName, maxDepth);
		}

		// remove duplicates
		Set<String> hs = new HashSet<>();
		List<String> result = new ArrayList<>();

		// Copying through a HashSet removes duplicate hits found under overlapping search roots,
		// but the returned order is not fixed.
		result.addAll(InstalledToolsSearcher.result);
		hs.addAll(result);
		result.clear();
		result.addAll(hs);

		return result;

	}
	
	/*
	 * Copy file from sourceFile to destFile
	 */
	public static void copyFile(File sourceFile, File destFile)  throws IOException{

		// The file is created first if it is missing, and FileOutputStream then truncates an
		// existing file, so the copy replaces the old content.
		if(!destFile.exists()) {
			destFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();

			long count = 0;
			// transferFrom may move fewer bytes than asked, so the loop resumes at the running
			// offset; for size 10, a first transfer of 6 leaves count 6 and the next call asks for
			// 4. An empty source ends at once because 0 < 0 is false.
			long size = source.size();              
			while((count += destination.transferFrom(source, count, size-count))<size); 
		}
		finally {
			if(source != null) {
				source.close();
			}
			if(destination != null) {
				destination.close();
			}
		}
	}
	
	/*
	 * Among the given paths find the last modified path.
	 */
	static String getLastModifiedPath(List<String> paths, boolean checkUninstallerExec) {
		
		File lastModified = null;
		// max starts at -1 so that any existing file, even one with timestamp 0, beats the start
		// value.
		long max = -1;
		
		Date last = null;

		String dateFormat = "yyyy.MM.dd HH:mm:ss";

		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		
		for (int i=0; i<paths.size(); i++) {
			File f = new File(paths.get(i));
			
			// In uninstaller mode each path is replaced by the Uninstall.exe next to it, so the
			// comparison uses the uninstaller's timestamp rather than the executable's.
			if (checkUninstallerExec) {
				String uninstallerPath = f.getParent() + "/Uninstall.exe";
				f = new File(uninstallerPath);
			} else {
				// option for searching for files for last modification
				
				// if a path is specified, check if this is just a file  
				// or a folder (e.g. a .app folder on MacOSX)
				if (!f.isDirectory() ||
					 (f.isDirectory() && f.getAbsolutePath().endsWith(".app"))) {
					String parent = f.getParent();
					f = new File(parent);
				}
			}

			// Paths that do not exist are skipped, so an empty list or a list of missing paths
			// returns null.
			if (f.exists()) {	    		

				long date 	 = f.lastModified();		
				Date current = new Date(date);		    
				format.format(current);
			
				if(last != null) {	    			
					format.format(last);
				}

				// A strict comparison keeps the first of equally dated entries.
				if (date > max) {
					max = date;
					lastModified = f;
				}
			}
		}
		if (lastModified != null) {
			// A directory is returned as is, except a .app bundle; files and bundles return their
			// parent, so /x/a/Uninstall.exe gives /x/a.
			if (lastModified.isDirectory() && !lastModified.getAbsolutePath().endsWith(".app")) {
				return lastModified.getAbsolutePath();
			} else {
				return lastModified.getParentFile().getAbsolutePath();
			}
		} else {
			return null;
		}
	}
	
	
	
	/*
	 *  getNonRedirectedUrl
	 * 	Resolve the final URL, handling redirects manually instead of
	 *  letting the connection follow them automatically.
	 */
	public static URL getNonRedirectedUrl(String urlStr) {
		
		System.setProperty("jsse.enableSNIExtension", "false");		
		
		try {
			if (!urlStr.startsWith("http"))
				urlStr = "http://" + urlStr;		
			
			System.out.println("Input URL:" + urlStr);
			
			URL url = new URL(urlStr);
			
			HttpURLConnection httpConn = null;
			httpConn =  (HttpURLConnection)url.openConnection();
			// Automatic redirects are turned off so that HttpDownloadUtility.redirectURLIfRequired
			// can handle them itself; the URL of the connection it returns is the result.
			httpConn.setInstanceFollowRedirects(false);
			httpConn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11");			
			
			httpConn.connect();
			httpConn = HttpDownloadUtility.redirectURLIfRequired(httpConn);
			
			url = httpConn.getURL();
			
			System.out.println("Output URL:" + url.toString());
			
			return url;
			
		} catch (MalformedURLException e1) {			
			// Both malformed input and network failure are logged, and the method then returns
			// null.
			System.out.println("getNonRedirectedUrl e1:" + e1.getMessage());
		} catch (IOException e2) {
			System.out.println("IOException e2:" + e2.getMessage());
		}

		return null;
	}
	
	/*
	 * Return URL with valid protocol.
	 */
	public static URL getUrlWithProtocol(String urlStr) {
		
		System.setProperty("jsse.enableSNIExtension", "false");		
		
		// The same prefix rule as getNonRedirectedUrl is used, but no connection is opened; only
		// URL parsing can fail, which gives null.
		if (!urlStr.startsWith("http"))
			urlStr = "http://" + urlStr;
		System.out.println("Input URL:" + urlStr);
		
		URL url;
		try {
			url = new URL(urlStr);
		} catch (MalformedURLException e) {
			return null;
		}
		
		return url;
	}
	
	/*
	 * Download tool installer.
	 */
	static String downloadInstaller(String pageName) {   

		String downloadUrl = null;
		// Look up the installer download URL in the xml config
		WelcomeView.getWelcomeViewInstance();
		// Tool configuration maps a tool id to a list of values in which index 2 holds the
		// installer download URL.
		HashMap<String, ArrayList<Object>> requiredTools 	= WelcomeView.getXmlParser().getTools_config();
		Object[] keys 	  = requiredTools.keySet().toArray();
			
		// When no id equals pageName, downloadUrl stays null and is still passed to downloadFile.
		for (int i=0; i<keys.length; i++) {
			String toolId = (String)keys[i];
			
			if (toolId.equals(pageName) ) {
				ArrayList<Object> requiredToolInfo 	= requiredTools.get(toolId);
				downloadUrl = (String)requiredToolInfo.get(2);
				
				break;
			}
			
		}
		
		String installerName = null;
		
		try {
			// A download failure is only printed, leaving installerName null so that the method
			// returns null.
			installerName = HttpDownloadUtility.downloadFile(downloadUrl, saveDir);
		} catch (IOException e) {			
			e.printStackTrace();
		}
	
		System.out.println("InstallerName:" + installerName);
		
		if (installerName == null) return null;

		// The returned path joins saveDir and the name given back by downloadFile with the
		// platform separator.
		String fullPath = saveDir + System.getProperty("file.separator") + installerName;
		return fullPath;
	}
	
	/*
	 * Search for installed paths of given tool from Preferences.
	 */
	static ArrayList<String> searchPathsOfPreferencesConfig(String pageName) {

		ArrayList<String> paths = new ArrayList<String>();
		
    	WelcomeView welcome = WelcomeView.getWelcomeViewInstance();
    	
    	/* Installed tools info. */
		HashMap<String, HashMap<String, AbstractMap.SimpleEntry<String, Boolean>>> installedTools = welcome.getToolSearcher().getInstalledTools();
		
		/* Get the installed versions of the given tool. */
		HashMap<String, AbstractMap.SimpleEntry<String, Boolean>>  installedToolInfo = installedTools.get(pageName);
		
		// A tool with no installed-version entry gives an empty list, so findInstalledPaths then
		// searches only the OS defaults.
		if (installedToolInfo != null) {
			Object[] installedVersions  = installedToolInfo.keySet().toArray();
			
			for (int j=0; j<installedVersions.length; j++) {
				String curVersion = (String)installedVersions[j];
				AbstractMap.SimpleEntry<String, Boolean> installedVersionInfo = installedToolInfo.get(curVersion);
				// Each version entry pairs a path with a flag, and only the path is collected; the
				// order follows HashMap iteration.
				String curPath = installedVersionInfo.getKey();
				paths.add(curPath);
			}
		}
		return paths;
    }

	/*
	 * Run the tool installer silently and return the installed path.
	 */
	static String doInstall(String pageName, HashMap<String, ArrayList<String>> searchPaths, int maxSearchDepth, String executable) {

		// The installer is started through "cmd /C" with silent, all-users and no-update switches,
		// and stdout and stderr are merged below.
		List<String> cmd = new ArrayList<>();
		cmd.add("cmd");
		cmd.add("/C");
		cmd.add(executable);
		cmd.add("/S");
		cmd.add("-InstAllUsers=1");
		cmd.add("-UpdateExisting=0");

		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(true);

		Process process = null;
					
		try {
			process = pb.start();
		} catch (IOException e) {
			System.out.println("1. Caught  IOException exception:" + e.getMessage());
			return null;
		} finally {
			try {
				if (process != null) {
					// The finally block waits for the installer to exit before closing its
					// streams, so exitValue below reads a finished process.
					process.waitFor();
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();			
					process.destroy();
				}
			} catch (InterruptedException e) {
				System.out.println("2. Caught  InterruptedException exception:" + e.getMessage());
				return null;
			} catch (IOException e) {
				System.out.println("3. Caught  IOException exception:" + e.getMessage());
				return null;
			}
			
		}

		int ret = process.exitValue();
		
		// A non-zero exit code is treated as a failed install and gives null.
		if (ret != 0) return null;

		// Check for installed paths. return the latest one
		
		List<String> pathsAfter   = findInstalledPaths(pageName, searchPaths, maxSearchDepth + 1);
		
		// The search goes one level deeper than usual, and uninstaller mode picks the folder whose
		// Uninstall.exe is newest, which is expected to be the folder just installed.
		String path = getLastModifiedPath(pathsAfter, true);

		return path;		
	}
	
	/*
	 * Use 7-zip to extract archives on Windows.
	 */
	public static void extractZip(String archivePath, String destinationPath) {
		
		ArrayList<String> cmd = new ArrayList<String>();
		
		// The extractor executable is taken from a fixed place under the studio installation path.
		String exec = Activator.STUDIO_INSTALLATION_PATH + "/Tools/7z1900-extra/7za.exe";
		
		cmd.add(exec);
		cmd.add("x");
		cmd.add("-r");
		cmd.add("-y");
		cmd.add(archivePath);
		// The output flag and the destination are joined with no space because the extractor
		// expects them as one argument.
		cmd.add("-o"+destinationPath);			

		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(true);

		Process process = null;

		try {
			process = pb.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			// Omit output streams
			String line;
			
			// Output is read to the end so that the child never blocks on a full pipe, and
			// readLine returning null means the child closed its output.
			while(true) {
				line = reader.readLine();
				
				if (line == null)
					break;
			}
		} catch (IOException e) {
		} finally {
			try {
				if (process != null) {
					process.waitFor();
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();			
					// DO NOT destroy here!
				}
			} catch (InterruptedException e) {

			} catch (IOException e) {

			}
			
		}		
	}
	
	/*
	 * Use tar to extract .tar.bz2 archives.
	 */
	public static void extractTarBz2(String archivePath, String destinationPath) {
		
		ArrayList<String> cmd = new ArrayList<String>();	
		// created is true only when this call made the directory, so an existing destination also
		// goes to the elevated branch.
		boolean created = false;
		
		File destDir = new File(destinationPath);		
		if (!destDir.exists()) {
			created = destDir.mkdirs();
			System.out.println("Created " + destDir.getAbsolutePath() + "=" + created);
		}
		
		if (created) {
			System.out.println("destinationPath = "+ destinationPath + " is writtable");
			
			System.out.println("Unzipping " +  archivePath + " to " + destinationPath);
			// x, f and j extract a bzip2 tar from the given file, and --strip-components=1 drops
			// the archive's top-level folder so its contents land directly in destinationPath.
			cmd.add("tar");
			cmd.add("xfj");
			cmd.add(archivePath);
			cmd.add("-C");
			cmd.add(destinationPath);
			cmd.add("--strip-components=1");
		} else {
			System.out.println("destinationPath = "+ destinationPath + " is NOT writtable");
			if (Util.isLinux()) {
				// On Linux, pkexec runs the bundled extraction script with raised rights, passing
				// the archive and the destination as arguments.
				cmd.add("/usr/bin/pkexec");
				cmd.add(Activator.STUDIO_INSTALLATION_PATH + "/CDT/scripts/toolchain/extract_toolchain.sh");
				cmd.add(archivePath);
				cmd.add(destinationPath);
			} else if (Util.isMac()) {
				File executor = null;
				File elevator = null;

				try {
					// On Mac, an executor script holds the sudo commands, and every path in it
					// goes through shellQuote so spaces or quotes stay a single argument.
					executor = File.createTempFile("Executor", "sh");
					PrintWriter writer = new PrintWriter(executor, "UTF-8");
					writer.println("#!/bin/bash");
					writer.println();
					System.out.println("create directory:" + "sudo -S mkdir " + shellQuote(destinationPath));
					writer.println("sudo -S mkdir " + shellQuote(destinationPath));
					System.out.println("Extract : " + "sudo -S tar xfj " + shellQuote(archivePath) + " -C " + shellQuote(destinationPath) + " --strip-components=1" );
					writer.println("sudo -S tar xfj " + shellQuote(archivePath) + " -C " + shellQuote(destinationPath) + " --strip-components=1" );
					writer.close();
					executor.setExecutable(true);

					// Wrapper script that runs the executor with administrator privileges
					elevator = File.createTempFile("Elevator", "sh");
					writer = new PrintWriter(elevator, "UTF-8");
					writer.println("#!/bin/bash");
					writer.println();
					// The elevator script asks osascript to run the executor with administrator
					// privileges, passing on any arguments through $*.
					writer.println(String.format("osascript -e \"do shell script \\\"%s $*\\\" with administrator privileges\"", executor.getPath()));
					writer.close();
					elevator.setExecutable(true);

				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				cmd.add(elevator.getPath());
			}
		}
			
		for (int i=0; i<cmd.size(); i++) {
			System.out.print(cmd.get(i)+ " ");
		}
		System.out.println();
		System.out.println("cmd = " + cmd.toString() );

		// Whichever branch built the command, it runs here and the call waits for it to exit.
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(true);

		Process process = null;

		BufferedReader reader = null;
		try {
			process = pb.start();
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			
		} catch (IOException e) {
			System.out.println("IOException " + e.getMessage());
			
		} finally {
			try {
				if (process != null) {
					process.waitFor();
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();			
					// DO NOT destroy here!
				}
			} catch (InterruptedException e) {
				System.out.println("InterruptedException " + e.getMessage());

			} catch (IOException e) {
				System.out.println("IOException 2 " + e.getMessage());

			}
			
		}	
	
		System.out.println("Installation finished");
					
	}
	
	/*
	 * Unzip .tar.gz file
	 */
	public static void extractTargz(String archivePath, String destinationPath) {
		
		File destDir = new File(destinationPath);		
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		
		ArrayList<String> cmd = new ArrayList<String>();
		// The v flag makes tar list every entry, which is why the listing below is read to the
		// end.
		cmd.add("tar");
		cmd.add("xvfz");
		cmd.add(archivePath);
		cmd.add("-C");
		cmd.add(destinationPath);
		cmd.add("--strip-components=1");
		
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(true);

		Process process = null;

		try {
			process = pb.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// The verbose listing is read to its end, so tar never waits on a full pipe.
			while (reader.readLine() != null) {
			}
		} catch (IOException e) {
			
		} finally {
			try {
				if (process != null) {
					process.waitFor();
					process.getInputStream().close();
					process.getOutputStream().close();
					process.getErrorStream().close();			
					// DO NOT destroy here!
				}
			} catch (InterruptedException e) {

			} catch (IOException e) {

			}
			
		}		
	}
	
	/*
	 * Quote a value as a single shell word.
	 */
	private static String shellQuote(String value) {
		// Each embedded single quote is closed, escaped and reopened, so it's becomes 'it'\''s'.
		return "'" + value.replace("'", "'\\''") + "'";
	}

	/*
	 * Installation on Mac
	 */
	public static String installPkg(String installerPath, HashMap<String, ArrayList<String>> searchPaths, String pageName, int maxSearchDepth, String toolVersion) {
		
		// A folder name is appended for each matching substring of pageName, giving the default
		// install folder that the executor later renames.
		String installationPath = "/Applications/SEGGER/";
		if (pageName.contains("ozone")) 		installationPath += "Ozone";
		if (pageName.contains("jlink"))  		installationPath += "JLink";
		if (pageName.contains("systemview"))    installationPath += "SystemView";

		File executor = null;
		File elevator = null;

		try {
			executor = File.createTempFile("Executor", "sh");
			PrintWriter writer = new PrintWriter(executor, "UTF-8");
			writer.println("#!/bin/bash");
			writer.println();
			// The package is installed onto the root volume, after which the fixed install folder
			// is renamed with a version suffix, so for toolVersion V1 the folder becomes
			// <folder>_V1 and a later install does not overwrite it.
			writer.println("sudo -S installer -verboseR -pkg " + shellQuote(installerPath) + " -target /");
			writer.println("sudo mv "+ shellQuote(installationPath) + " " + shellQuote(installationPath + "_" + toolVersion));
			writer.close();
			executor.setExecutable(true);

			// Wrapper script that runs the executor with administrator privileges
			elevator = File.createTempFile("Elevator", "sh");
			writer = new PrintWriter(elevator, "UTF-8");
			writer.println("#!/bin/bash");
			writer.println();
			writer.println(String.format("osascript -e \"do shell script \\\"%s $*\\\" with administrator privileges\"", executor.getPath()));
			writer.close();
			elevator.setExecutable(true);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		System.out.println("Executable is:" + installerPath);

		// Only the elevator script is started; it runs the executor with administrator rights.
		String []  cmdArray = new String[] {elevator.getPath() };

		ProcessBuilder pb = new ProcessBuilder(cmdArray);
		pb.redirectErrorStream(true);

		Process process = null;
		
		try {
			process = pb.start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			// Omit output streams
			String line;
			
			// Draining the merged output lets the installer run to the end before waitFor in the
			// finally block.
			while(true) {
				line = reader.readLine();
				
				if (line == null)
					break;
			}
			
		} catch (IOException e) {			
			return null;
		} finally {
			try {
				if (process != null) {
					process.waitFor();
					process.getInputStream().close();
					process.getOutputStream().close();	
					process.getErrorStream().close();			
				}
			} catch (InterruptedException e) {
			} catch (IOException e) {
			}
			
		}
		System.out.println("Installer finished");

		// Check for installed paths. Return the latest one.
		
		List<String> pathsAfter   = findInstalledPaths(pageName, searchPaths, maxSearchDepth + 1);		
		// In file mode, each found executable or .app bundle counts by its folder, and the newest
		// folder is returned.
		String path = getLastModifiedPath(pathsAfter, false);
		return path;
		
	}

}
