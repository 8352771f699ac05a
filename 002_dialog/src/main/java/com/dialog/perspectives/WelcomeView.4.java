package com.dialog.perspectives;

import com.dialog.actionHandlers.IndexerPreferencesSetter;
import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.util.PropertiesManager;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.embedcdt.core.EclipseUtils;
import org.eclipse.embedcdt.core.preferences.Discoverer;
import org.eclipse.embedcdt.debug.gdbjtag.jlink.core.preferences.DefaultPreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.osgi.framework.Bundle;

public class WelcomeView extends ViewPart {
	/**
	 * Set to true whenever a warning is added to the page. Nothing in this class sets it back to
	 * false.
	 */
	private static boolean welcomeViewHasErrors = false;
	
	private Shell shell;
	
	private String sdkPath = "";
	
	/**
	 * Static so the static checkSeggerPaths can refresh the page after rewriting it.
	 */
	private static Browser browser;
	
	/**
	 * While this is null, checkSeggerPaths returns at once.
	 */
	private static ConfigXmlParser xmlParser;
	
	/**
	 * Stores the absolute path of the workspace root.
	 */
	private void setSDKPath() {
		IWorkspace workspace= ResourcesPlugin.getWorkspace();
		IPath location = workspace.getRoot().getLocation();
		File workspaceDirectory = location.toFile();
		this.sdkPath = workspaceDirectory.getAbsolutePath();
	}
	
	private void initUI() {
		// The instance is not kept.
		new IndexerPreferencesSetter();
		checkSeggerPaths();
	}
	
	/**
	 * True only when the tools config lists segger_jlink and the user has not set
	 * skip_segger_jlink. An unset preference reads as false, so it counts as not skipped. The loop
	 * stops at the first matching key.
	 */
	private static boolean isJLinkRequired() {
	    Object[] required_tools = xmlParser.getTools_config().keySet().toArray();
	    for (int i = 0; i < required_tools.length; i++) {	        
	        String key = (String) required_tools[i];
	        if (key.equals("segger_jlink")) {
	            IPreferenceStore store = Activator.getDefault().getPreferenceStore();
	            String preference_key = "skip_" + key;
	            boolean hasBeenSkipped = store.getBoolean(preference_key);
	            if (hasBeenSkipped == false) { // if user has not skipped segger_jlink path notifier
	                return true;
	            } else {
	                return false;
	            }	                
	        }	        
	    }
	    return false;
	}
	
	/**
	 * Same rule as isJLinkRequired, applied to segger_ozone and its skip_ preference.
	 */
	private static boolean isOzoneRequired() {
        Object[] required_tools = xmlParser.getTools_config().keySet().toArray();
        for (int i = 0; i < required_tools.length; i++) {           
            String key = (String) required_tools[i];
            if (key.equals("segger_ozone")) {   
                IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                String preference_key = "skip_" + key;
                boolean hasBeenSkipped = store.getBoolean(preference_key);
                if (hasBeenSkipped == false) { // if user has not skipped segger_ozone path notifier 
                    return true;
                } else {
                    return false;
                }                   
            }           
        }
        return false;
    }
	
	/**
	 * Same rule as isJLinkRequired, applied to segger_systemview and its skip_ preference.
	 */
	private static boolean isSystemViewRequired() {
        Object[] required_tools = xmlParser.getTools_config().keySet().toArray();
        for (int i = 0; i < required_tools.length; i++) {           
            String key = (String) required_tools[i];
            if (key.equals("segger_systemview")) {  
                IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                String preference_key = "skip_" + key;
                boolean hasBeenSkipped = store.getBoolean(preference_key);
                if (hasBeenSkipped == false) { // if user has not skipped segger_systemview path notifier 
                    return true;
                } else {
                    return false;
                }               
            }           
        }
        return false;
    }
	
	/**
	 * Rechecks the Ozone, J-Link and SystemView settings and rewrites the bundled
	 * content/output.html in place so the welcome page shows or clears one warning per tool. It
	 * does nothing until xmlParser has been set.
	 */
	public static void checkSeggerPaths(){
	    if (xmlParser == null) {
            return;
        }
        boolean pageModified = false;
        
        Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
        URL fileURL = bundle.getEntry("content/output.html");
        File input = null;
        try {
            input = new File(FileLocator.toFileURL(fileURL).getPath());
        } catch (IOException e1) {
        }
        Document doc = null;
        try {
            doc = Jsoup.parse(input, "UTF-8", input.getParent());
        } catch (IOException e1) {
        }
        
        if (doc != null) {
            if (doc.getElementById("ozone") != null ) {
                boolean showOzoneNotification = false;
                if (isOzoneRequired()) {
                    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                    String debuggerExec = store.getString("DEBUGGER_EXECUTABLE");
                    String debuggerPath = store.getString("DEBUGGER_PATH");
                                       
                    // A path or executable that is empty or only whitespace counts as unset and
                    // triggers the warning.
                    if (debuggerPath == null || debuggerPath.matches("\\s*") || debuggerExec == null || debuggerExec.matches("\\s*")) {
                        showOzoneNotification = true;
                    } else { 
                        // A separator is added only when the folder does not already end in either
                        // slash. For example, "/opt/ozone" and "ozone" give "/opt/ozone/ozone".
                        if (!debuggerPath.endsWith("\\") && !debuggerPath.endsWith("/")) {
                            debuggerPath = debuggerPath + System.getProperty("file.separator");
                        }
                        File f = new File(debuggerPath + debuggerExec);
                        if (!f.exists()) {
                            showOzoneNotification = true;
                        } else {
                            showOzoneNotification = false;
                        }
                         
                    }
                }
                    Element debuggerNotification = doc.getElementById("ozone");
                    
                    if (showOzoneNotification) {
                        Elements aTags = debuggerNotification.getElementsByTag("a"); 
                        // A warning carries a close link, so an element that already holds an a
                        // tag is already showing it. This keeps repeated checks from appending the
                        // same warning twice.
                        if (aTags.size() == 0 ) {
                            welcomeViewHasErrors = true;
                            debuggerNotification.attr("class", "alert alert-warning fade in");
                            debuggerNotification.append("<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a><strong>Warning!</strong> Invalid SEGGER Ozone (J-Link Debugger) configuration. Please select Window -> Preferences -> Run/Debug -> SEGGER Ozone and specify a valid folder and executable.");
                            pageModified = true;
                        }
                    } else {
                        if (debuggerNotification != null) {
                            String replacement = "<div id=\"ozone\"></div>";
                            // The element's outer HTML is compared with the empty placeholder.
                            // When it already matches, nothing changes and the file is not
                            // rewritten.
                            boolean equals = debuggerNotification.toString().equalsIgnoreCase(replacement);
                            if (!equals) {
                                Element parent = debuggerNotification.parent();
                                // Removing the element and appending a fresh one makes the empty
                                // placeholder the last child of the parent. It keeps the same id
                                // so a later check can find it and fill it again.
                                debuggerNotification.remove();
                                parent.append("<div id=\"ozone\"></div>");
                                pageModified = true;
                            } 
                        }
                    }
          
            
            
                boolean showJlinkNotification = false;
                if (isJLinkRequired()) {
                    // Called for its side effect of storing the discovered executable name, search
                    // path and install folder. The returned list is not used here.
                    get_set_JLinkDefaults();
                    // get value variables
                    String jlinkPath = null;
                    String jlinkExe = null;
                    IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
                    IValueVariable[] variables = variableManager.getValueVariables();
                    for (int i = 0; i < variables.length; i++) {
                        IValueVariable variable = variables[i];
                        if (variable.getName().equals("jlink_path")) {
                            jlinkPath = variable.getValue();
                        }
                        if (variable.getName().equals("jlink_gdbserver")) {
                            jlinkExe = variable.getValue();
                        }
                    }
                    
                    if (jlinkPath == null || jlinkPath.matches("\\s*") || jlinkExe == null || jlinkExe.matches("\\s*")) {
                        showJlinkNotification = true;
                    } else {
                        if (!jlinkPath.endsWith("\\") && !jlinkPath.endsWith("/")) {
                            // The separator depends on the OS. For example, "/opt/jlink" and
                            // "gdbserver" give "/opt/jlink/gdbserver".
                            if (Util.isWindows()) {
                                jlinkPath = jlinkPath +"\\";
                            } else {
                                jlinkPath = jlinkPath +"/";
                            }
                        }
                        File f = new File(jlinkPath + jlinkExe);
                        if (!f.exists()) {
                            showJlinkNotification = true;
                        } else {
                            showJlinkNotification = false;
                            // The path file is updated only on Windows and Linux, and only once
                            // the executable has been found.
                            if (Util.isWindows() || Util.isLinux()) {
                                writeJLinkPathToFile(jlinkPath + jlinkExe);
                            }                           
                        }
                    } 
                }
                    Element jlinkNotification = doc.getElementById("jlink");
                    
                    if (showJlinkNotification) {
                        Elements aTags = jlinkNotification.getElementsByTag("a"); 
                        if (aTags.size() == 0 ) {
                            welcomeViewHasErrors = true;
                            jlinkNotification.attr("class", "alert alert-warning fade in");
                            jlinkNotification.append("<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a><strong>Warning!</strong> Invalid SEGGER J-Link configuration. Please select Window -> Preferences -> MCU-> Workspace SEGGER J-Link path and specify a valid folder and executable.");
                            pageModified = true;
                        }
                    } else {
                        if (jlinkNotification != null) {
                            String replacement = "<div id=\"jlink\"></div>";
                            boolean equals = jlinkNotification.toString().equalsIgnoreCase(replacement);
                            if (!equals) {
                                Element parent = jlinkNotification.parent();
                                jlinkNotification.remove();
                                parent.append("<div id=\"jlink\"></div>");
                                pageModified = true;
                            } 
                        }
                    }
            
            
                boolean showSystemviewNotification = false;
                if (isSystemViewRequired()) {
                    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
                    String systemviewExec = store.getString("SYSTEMVIEW_EXECUTABLE");
                    String systemviewPath = store.getString("SYSTEMVIEW_PATH");
                                       
                    if (systemviewPath == null || systemviewPath.matches("\\s*") || systemviewExec == null || systemviewExec.matches("\\s*")) {
                        showSystemviewNotification = true;
                    } else { 
                        if (!systemviewPath.endsWith("\\") && !systemviewPath.endsWith("/")) {
                            systemviewPath = systemviewPath + System.getProperty("file.separator");
                        }
                        File f = new File(systemviewPath + systemviewExec);
                        if (!f.exists()) {
                            showSystemviewNotification = true;
                        } else {
                            showSystemviewNotification = false;
                        }
                         
                    }
                }
                    Element sysViewNotification = doc.getElementById("systemview");
                    
                    if (showSystemviewNotification) {
                        Elements aTags = sysViewNotification.getElementsByTag("a"); 
                        if (aTags.size() == 0 ) {
                            welcomeViewHasErrors = true;
                            sysViewNotification.attr("class", "alert alert-warning fade in");
                            sysViewNotification.append("<a href=\"#\" class=\"close\" data-dismiss=\"alert\" onclick=\"notifyAlertDismissed(this.parentNode.id)\">&times;</a><strong>Warning!</strong> Invalid SEGGER SystemView configuration. Please select Window -> Preferences -> Run/Debug -> SEGGER SystemView and specify a valid folder and executable.");
                            pageModified = true;
                        }
                    } else {
                        if (sysViewNotification != null) {
                            String replacement = "<div id=\"systemview\"></div>";
                            boolean equals = sysViewNotification.toString().equalsIgnoreCase(replacement);
                            if (!equals) {
                                Element parent = sysViewNotification.parent();
                                sysViewNotification.remove();
                                parent.append("<div id=\"systemview\"></div>");
                                pageModified = true;
                            } 
                        }
                    }
               
                             
                // The file is written and the page reloaded only when a warning was added or
                // cleared, so an unchanged check costs no disk write or refresh.
                if (pageModified) {
                    // write html
                    writeHtmlToFIle(doc);
                    // refresh web page
                    if (browser != null && !browser.isDisposed()) {
                        // SWT widgets must be touched on the UI thread, so the refresh is queued
                        // there instead of running on the caller's thread.
                        Display.getDefault().asyncExec(new Runnable() {
                            public void run() {
                                browser.refresh();
                            };
                        });
                    }
                }
            }
        }
    }
	/**
	 * Resets the alert with this id to an empty placeholder and saves the page. The id is kept so
	 * checkSeggerPaths can fill it again. An unknown id leaves the file untouched.
	 */
	private static void removeAlertFromHtml(String alertId){		
		Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
		URL fileURL = bundle.getEntry("content/output.html");
		File input = null;
		try {
			input = new File(FileLocator.toFileURL(fileURL).getPath());
		} catch (IOException e) {
		}
		Document doc = null;
		try {
			doc = Jsoup.parse(input, "UTF-8", input.getParent());
		} catch (IOException e) {
		}      
        
		Element allert = doc.getElementById(alertId);
		if(allert != null){
			Element parent = allert.parent();
			allert.remove();
			parent.append("<div id=\""+alertId+"\"></div>");
			writeHtmlToFIle(doc);
		}
	}
	
	private void readValueVariables() {
        IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
        IValueVariable[] variables = variableManager.getValueVariables();
        for (int i = 0; i < variables.length; i++) {
            IValueVariable variable = variables[i];
            if (variable.getName().equals("jlink_path")) {
                
            }
            if (variable.getName().equals("jlink_gdbserver")) {
                
            }
        }
    }
	
	/**
	 * Only updates an existing SeggerJLinkPath.txt under the installation's Toolbox folder. It
	 * never creates the file.
	 */
	private static void writeJLinkPathToFile(String jlinkPath) {
	    String path = Activator.STUDIO_INSTALLATION_PATH 
	            + System.getProperty("file.separator") + "Toolbox" 
                + System.getProperty("file.separator") + "SeggerJLinkPath.txt";
	    File file = new File(path);
	    if (!file.exists()) {
	        return;
	    }
	    PropertiesManager propertiesManager = new PropertiesManager(path);
	    propertiesManager.setProperty("JLINKPATH", jlinkPath);
	    return;
	}
	
	/*
	 * Gets the GDB server executable name and install folder and sets the default preferences
	 */
	private static DefaultPreferences defaultPreferences;
	/**
	 * Returns two entries: the executable name first, then the install folder. It uses the J-Link
	 * plugin's defaults, or defaults keyed to this plugin's id when those are absent.
	 */
	private static ArrayList<String> get_set_JLinkDefaults(){
	    defaultPreferences = org.eclipse.embedcdt.internal.debug.gdbjtag.jlink.core.Activator.getInstance().getDefaultPreferences();
	    if (defaultPreferences == null) {
	        defaultPreferences = new DefaultPreferences("com.dialog.eclipse.product_plugin");
	    }
	    ArrayList<String> result = new ArrayList<String>();
	    
	    String name = "";    
        name = defaultPreferences.getExecutableName() != null ? defaultPreferences.getExecutableName() : "";	            
        // A name from the stored defaults wins. The OS or environment value is used and saved back
        // only when none is stored.
        if (name.isEmpty()) {
            // Not found in file, try environment variables.
            name = defaultPreferences.getExecutableNameOs() != null ? defaultPreferences.getExecutableNameOs() : "";
            if (!name.isEmpty()) {
                defaultPreferences.putExecutableName(name);
            }
        }
        
        // The jlink_gdbserver variable, when set, overrides the name from the defaults.
        String executableName = EclipseUtils.getVariableValue("jlink_gdbserver");
        if (executableName == null || executableName.isEmpty()) {
            executableName =  defaultPreferences.getExecutableName() != null ? defaultPreferences.getExecutableName() : "";
        }
        
        // For example, "gdbserver" becomes "gdbserver.exe" on Windows. A name that already ends in
        // .exe is left as is.
        if (EclipseUtils.isWindows() && !executableName.endsWith(".exe")) {
            executableName = executableName + ".exe";
        }
        
        result.add(executableName);    
        
        String folder = defaultPreferences.getInstallFolder() != null ? defaultPreferences.getInstallFolder() : "";
        if (!folder.isEmpty()) {
            // If the folder is present, actually check again for the executable in the folder.
            IPath path = (new Path(folder)).append(executableName);
            // A stored folder counts only if it really contains the executable file. Otherwise it
            // is dropped and the search path is tried.
            if (!path.toFile().isFile()) {
                // If not found, drop the folder.
                folder = "";
            }
        }
        
        if (folder.isEmpty()) {
            // Existing folder not found, try to search for the executable in the search path.
            String searchPath = defaultPreferences.getSearchPath() != null ? defaultPreferences.getSearchPath() : "";
            if (searchPath.isEmpty()) {
                // if search path not found in file, try environment variables.
                searchPath = defaultPreferences.getSearchPathOs() != null ? defaultPreferences.getSearchPathOs() : "";
                if (!searchPath.isEmpty()) {
                    defaultPreferences.putSearchPath(searchPath);
                }
            }
            
            if (!searchPath.isEmpty()) {
                // Whatever the search returns becomes the folder, but only a non-empty result is
                // saved to the defaults.
                folder = Discoverer.searchInstallFolder(executableName, searchPath, null);
                if (folder != null && !folder.isEmpty()) {
                    defaultPreferences.putInstallFolder(folder);
                }
            }
        }
        result.add(folder);
        
        return result;
	}
	
	
	private void launchSmartSnippets() {
		ArrayList<String> commandTokens = new ArrayList<String>();
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String executable = store.getString("TOOLBOX_FULL_PATH");		
		// A blank path launches nothing and shows no message.
		if (executable != null && !executable.matches("\\s*")) {           
		    if (Util.isWindows()) {		
                commandTokens.add(executable); 
            } else if (Util.isLinux()) {
                // On Linux the Toolbox is run as a jar with the Java runtime under the
                // installation folder.
                String javaExec = Activator.STUDIO_INSTALLATION_PATH + "/jre/bin/java";
                String javaOpt = "-jar";
                commandTokens.add(javaExec); 
                commandTokens.add(javaOpt); 
                commandTokens.add(executable); 
            }
			try {
				ProcessBuilder pb = new ProcessBuilder(commandTokens); 
				pb.start();										
			} catch (IOException e) {				
				showMessageBox("Failed launching SmartSnippets Toolbox", "Failed launching SmartSnippets Toolbox. Please make sure that the location of the executable \n" +  executable + "\n is valid.");
			}			
		}
	}
	
	/**
	 * Returns the names of the Creator config files that are not present. An empty string means
	 * all five exist.
	 */
	private String appCreationFilesMissing() {	    
	    String path = System.getProperty("SDK_CONFIG_PATH") + System.getProperty("file.separator") + "Creator";
	    String[] configFiles = { "config.json", "config.schema", "messages.json", "profileconfiguration.json", "project.schema" };	    
	    String missing = "";
	    for (int i = 0; i < configFiles.length; i++) {
	        String fileStr = path + "/" + configFiles[i];
	        File f = new File(fileStr);
	        if (!f.exists()) {
	            if (i < configFiles.length - 1) {
	                missing = missing + f.getName() + ", ";
	            } else {
	                missing = missing + f.getName();
	            }
	        } 
	    }
	    return missing;
	}
	
	/**
	 * Always shows a not-supported notice and starts nothing.
	 */
	private void launchApplicationCreation( String viewID) {
	    MessageBox dialog =
                new MessageBox(shell, SWT.ICON_INFORMATION);
            dialog.setText("Application Creator");
            dialog.setMessage("Application Creator tool is not supported");
            dialog.open();	     
		return;			
	}
	/**
	 * Always shows a not-supported notice and starts nothing.
	 */
	private void launchApplicationLogger(String viewID) {
	    
	    MessageBox dialog =
                new MessageBox(shell, SWT.ICON_INFORMATION);
            dialog.setText("Application Logger");
            dialog.setMessage("Application Logger tool is not supported");            
            dialog.open();
	}
	
	
	
	private void launchJLinkDebugger() {		
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        String debuggerExec = store.getString("DEBUGGER_EXECUTABLE");
        String debuggerPath = store.getString("DEBUGGER_PATH");
        
        // Stops with a message when either the folder or the executable name is blank, before any
        // file check.
        if (debuggerPath == null || debuggerPath.matches("\\s*") || debuggerExec == null || debuggerExec.matches("\\s*")) {
            showMessageBox("Failed launching Ozone (JLink Debugger)", "Failed launching Ozone (JLink Debugger). Please specify Ozone location by selecting Window -> Preferences -> Run/Debug -> SEGGER Ozone.");
            return;
        } else if (!debuggerPath.endsWith("\\") && !debuggerPath.endsWith("/")) {
            debuggerPath = debuggerPath + System.getProperty("file.separator");
        } 
           
        File f = new File(debuggerPath + debuggerExec);
        if (!f.exists()) {
            showMessageBox("Failed launching Ozone (JLink Debugger)", "Failed launching Ozone (JLink Debugger). Please make sure that the location of the executable \n " + debuggerPath + debuggerExec + " is valid. \nYou can specify Ozone location by selecting Window -> Preferences -> Run/Debug -> SEGGER Ozone.");            
            return;
        } else {
            try {
                // On macOS the path is handed to open, which can start an application bundle as
                // well as a plain executable.
                if  (Util.isMac()) {
                    String[] parts = {"open", debuggerPath + debuggerExec};
                    ProcessBuilder pb = new ProcessBuilder(parts);  
                    pb.start();
                } else {
                    ProcessBuilder pb = new ProcessBuilder(debuggerPath + debuggerExec);                    
                    pb.start();
                }

            } catch(IOException e) {
                // A start failure is reported with the full path so the user can correct the
                // preference.
                showMessageBox("Failed launching Ozone (JLink Debugger)", "Failed launching Ozone (JLink Debugger). Please make sure that the location of the executable \n " + debuggerPath + debuggerExec + " is valid. \nYou can specify Ozone location by selecting Window -> Preferences -> Run/Debug -> SEGGER Ozone.");
            }
            return;
        }  
	}
}
