package com.dialog.perspectives;

import com.dialog.actionHandlers.MyExternalProjectImportWizard;
import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.wizard.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.XMLMemento;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.internal.browser.WebBrowserPreference;
import org.eclipse.ui.internal.browser.WebBrowserView;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Welcome view that starts Keil, IAR and SystemView, opens links, imports SDK projects and keeps
 * the recent workspaces list.
 */
public class WelcomeView extends ViewPart {

	/**
	 * Shared by all instances. When it is null, the Keil environment is left untouched.
	 */
	private static String ARMCC5_CCOPT_VALUE = null;
	private Thread uiThread;
	
	private Shell shell;
	private String sdkPath= "";
	private WebBrowserView browserView;
	private boolean isInternalBrowser = false;
	private String[] recentWorkspaces;

	private void launchKeilIde(String projectPath, String buildConfigurationPath) {
		
    	List<String> cmds = new ArrayList<String>();
    	String executable = ((IPreferenceStore)Activator.getDefault().getPreferenceStore()).getString("KEIL_FULL_PATH");
    	
    	// An empty or whitespace-only preference counts as not configured.
    	if ((executable == null) || executable.matches("\\s*")) {
    		showMessageBox("Failed launching Keil IDE", "Failed launching Keil IDE. Please make sure that uVision Keil IDE is properly setup.");
    	} else {
    		cmds.add(executable);
    		// The project and its "-t" target are passed only together.
    		if (projectPath != null && buildConfigurationPath != null) {
    			cmds.add(projectPath);
    			cmds.add("-t");
    			cmds.add(buildConfigurationPath);
    		}
    		ProcessBuilder builder;
			try {
				builder = new ProcessBuilder(cmds);

				/* Check if ARMCC needs to customize chip defines */
				if (ARMCC5_CCOPT_VALUE != null) {
					
					// This environment is the child's copy, so these changes never reach this
					// process.
					Map<String, String> envMap = builder.environment();
					String[] keys = (String[]) envMap.keySet().toArray(new String[envMap.size()]);
					boolean found = false;
					for (int i = 0; i < keys.length; i++) {
						if (keys[i].equals("ARMCC5_CCOPT")) {
							found = true;
							break;
						}
					}
					// When the variable is not inherited it is set to the value as is. When it is
					// inherited, the value is appended as a define; for example, "-O2" with X
					// becomes -O2 -DCHIP_REVISION="X".
					if (!found) {
						envMap.put("ARMCC5_CCOPT", ARMCC5_CCOPT_VALUE);
					}
					else {
						String tmpVal = envMap.get("ARMCC5_CCOPT");
						tmpVal = tmpVal + " -DCHIP_REVISION=\"" + ARMCC5_CCOPT_VALUE + "\"";
						envMap.put("ARMCC5_CCOPT", tmpVal);
					}
				}
				// The IDE is started without waiting for it to exit.
				builder.start();
				
			} catch (IOException e) {
				if (executable != null && executable.length() > 0) {
					showMessageBox("Failed launching Keil IDE", "Failed launching Keil IDE. Please make sure that the location of the executable \n" + executable + "\n is valid.");
				} else {
					showMessageBox("Failed launching Keil IDE", "Failed launching Keil IDE. Please make sure that uVision Keil IDE is properly setup.");
				} 
			}
    	}
	}
	
	private void launchIarIde(String workspacePath) {
		
    	List<String> cmds = new ArrayList<String>();
    	String executable = ((IPreferenceStore)Activator.getDefault().getPreferenceStore()).getString("IAR_FULL_PATH");
    	
    	if ((executable == null) || executable.matches("\\s*")) {
    		showMessageBox("Failed launching IAR IDE", "Failed launching IAR IDE. Please make sure that IAR Embedded Workbench is properly setup.");
    	} else {
    		cmds.add(executable);
    		// The workspace argument is optional, and IAR starts without it when it is null.
    		if (workspacePath != null) {
    			cmds.add(workspacePath);
    		}
    		ProcessBuilder builder;
			try {
				builder = new ProcessBuilder(cmds);
				builder.start();
			} catch (IOException e) {
				if (executable != null && executable.length() > 0) {
					showMessageBox("Failed launching IAR IDE", "Failed launching IAR IDE. Please make sure that the location of the executable \n" + executable + "\n is valid.");
				} else {
					showMessageBox("Failed launching IAR IDE", "Failed launching IAR IDE. Please make sure that IAR Embedded Workbench is properly setup.");
				} 
			}
    	}
	}
	
    private void launchSystemView() {
    	
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    	String systemviewExec = store.getString("SYSTEMVIEW_EXECUTABLE");
    	String systemviewPath = store.getString("SYSTEMVIEW_PATH");

    	if ((systemviewPath == null) || systemviewPath.matches("\\s*") || (systemviewExec == null) || systemviewExec.matches("\\s*")) {
    		
    		showMessageBox("Failed launching Segger SystemView", "Failed launching Segger SystemView. Please specify Segger SystemView location by selecting " +
    				"Window -> Preferences -> Run/Debug -> SEGGER SystemView.");
    	} else {

    		// Adds a separator only when none is present, so path plus executable name forms one
    		// file path; both "\\" and "/" are accepted.
    		if (!systemviewPath.endsWith("\\") && !systemviewPath.endsWith("/")) {
    			systemviewPath += System.getProperty("file.separator");
    		}
    		
    		if (!new File(systemviewPath + systemviewExec).exists()) {
    			
        		showMessageBox("Failed launching Segger SystemView", "Failed launching Segger SystemView. Please make sure that the location of the executable \n " + systemviewPath + systemviewExec +  
        				" is valid. \nYou can specify Segger SystemView location by selecting Window -> Preferences -> Run/Debug -> SEGGER SystemView.");
        		return;
        		
    		} else {

    			ProcessBuilder pb = null;
    			
				try {
					// On macOS the file is handed to "open" instead of being executed directly.
					if (Util.isMac()) {
						String[] parts = {"open", systemviewPath + systemviewExec};
						pb = new ProcessBuilder(parts);
						pb.start();
					} else if (Util.isWindows()) {
						// Start the executable through a temporary batch file that prints its exit code,
						// which is read back from the batch file's output.
						String start_sysview_f = "SmartSnippets_Studio_start_" + System.currentTimeMillis() + ".bat";
						File start_sysview_fp = new File(System.getProperty("java.io.tmpdir") +
								System.getProperty("file.separator") +
								start_sysview_f);
						FileWriter fw = new FileWriter(start_sysview_fp);
						fw.write("@echo off\n");
						// Clears any user variable named errorlevel, which would otherwise hide
						// the real exit code that %errorlevel% reports.
						fw.write("set errorlevel=\n");
						fw.write("\"" + systemviewPath + systemviewExec + "\"\n");
						fw.write("echo %errorlevel%\n");
						fw.close();

						ProcessBuilder pb2 = new ProcessBuilder(Arrays.asList("cmd.exe", "/C", start_sysview_fp.getAbsolutePath() ));
						Process shell = pb2.start();
						BufferedReader input = new BufferedReader(new InputStreamReader(shell.getInputStream()));
						String line;
						boolean error = false;
						// Each output line is read as the exit code, and any non-zero value is
						// treated as a launch failure.
						while ((line = input.readLine()) != null) {

							long errcode = Long.parseLong(line);
							if (errcode != 0) {
								error = true;
								break;
							}
						}
						input.close();

						if (error) {
							throw new IOException("Error executing " + start_sysview_fp.getAbsolutePath());
						}
					} else {

						pb = new ProcessBuilder(systemviewPath + systemviewExec);
						pb.start();
					}
				} catch (IOException e) {
					e.printStackTrace();
					showMessageBox("Failed launching Segger SystemView", "Failed launching Segger SystemView. Please make sure that the location of the executable \n " + systemviewPath + systemviewExec + 
							" is valid or try to run executable from command line. \nYou can specify Segger SystemView location by selecting Window -> Preferences -> Run/Debug -> SEGGER SystemView.");
				}
    		}
    	}
	}

	/**
	 * Returns the id of the button that closed this modal error box.
	 */
	private int showMessageBox(String title, String message) {
		MessageBox dialog = new MessageBox(shell, SWT.ICON_ERROR);
		dialog.setText(title);
		dialog.setMessage(message);
		return dialog.open();
	}
	
	private String importProjects() {
		DirectoryDialog directoryDialog = new DirectoryDialog(shell, 2);
		directoryDialog.setFilterPath(sdkPath);
		directoryDialog.setMessage("Browse SmartSnippets SDK examples");
		// Null means the dialog was cancelled, and then no wizard is opened.
		String dir = directoryDialog.open();
		if(dir != null) {
			openImportProjectWizard2(dir);			
		}
		
		return dir;
	}
	
	public void openLink(String text) {

		IWorkbenchBrowserSupport browserSupport;
		try {
			browserSupport = PlatformUI.getWorkbench().getBrowserSupport();
			
			// The external browser is used when the user prefers it or when no internal browser is
			// available.
			if ((WebBrowserPreference.getBrowserChoice() == WebBrowserPreference.EXTERNAL) || 
					!browserSupport.isInternalWebBrowserAvailable()) {
				try {
					CommonUtil.openUrlInExternallBrowser(new URL(text));
			
				} catch (MalformedURLException e1) {
					e1.printStackTrace();				
				}
				isInternalBrowser = false;
			} else {
				
				isInternalBrowser = true;
				// VIEW_ACTIVATE opens the browser view and gives it focus.
				IViewPart browserPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
						showView("org.eclipse.ui.browser.view", null, IWorkbenchPage.VIEW_ACTIVATE);
				
				browserView = (WebBrowserView)browserPart;
				browserView.setURL(text);							
				browserPart.setFocus();
				
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().activate(browserPart);
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().bringToTop(browserPart);
		
				IViewReference introRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
				findViewReference("org.eclipse.ui.internal.introview");				
				// The intro view is brought back to normal size so it does not cover the browser.
				if (introRef != null) {
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(introRef, IWorkbenchPage.STATE_RESTORED);
				}
				
				IViewReference browserRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().
				findViewReference("org.eclipse.ui.browser.view");				
				if (browserRef != null) {
					// The browser view is restored first and then maximized.
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_RESTORED);
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().setPartState(browserRef, IWorkbenchPage.STATE_MAXIMIZED);
				}
			}
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}
	/* ******************************************************************
	 * This function puts the selected workspace path at the front of the
	 * recent workspaces list stored in the IDE configuration preferences
	 * ******************************************************************
	 */
	@SuppressWarnings("restriction")
	public void writePersistedData(String selection) {

		IEclipsePreferences node = ConfigurationScope.INSTANCE.getNode("org.eclipse.ui.ide");
		IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");
	    int max;
	    int protocol;
	    String workspacePathPref;
	    String[] recentWorkspaces;
	    String encodedRecentWorkspaces;
	    
	    max = store.getInt("MAX_RECENT_WORKSPACES");
	    protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");
	    workspacePathPref = store.getString("RECENT_WORKSPACES");
	    recentWorkspaces = decodeStoredWorkspacePaths(protocol, max, workspacePathPref);
	    
	    /* Setup preference for "Show on startup" */
	    node.putBoolean("SHOW_WORKSPACE_SELECTION_DIALOG", true);
	    
	    /* Add selection to recent workspaces array */
	    if (selection != null) {
		    File newFolder = new File(selection);
		    // Assumes the decoded list has at least one slot.
		    String oldEntry = recentWorkspaces[0];
		    recentWorkspaces[0] = selection;
		    if (recentWorkspaces.length > 1) {
		    	String tmp;
		    	// Shifts the older entries down one slot until it reaches the old copy of the
		    	// selection, so a path is never listed twice. For example, [A,B,C,D] with C
		    	// selected becomes [C,A,B,D]; when the selection is new, the last entry drops off.
		    	for (int i=1; i<recentWorkspaces.length; i++) {
		    		if (oldEntry == null) {
		    			break;
		    		}
		    		File oldFolder = new File(oldEntry);
		    		if (newFolder.compareTo(oldFolder) == 0) {
		    			break;
		    		}
		    		tmp = recentWorkspaces[i];
		    		recentWorkspaces[i] = oldEntry;
		    		oldEntry = tmp;
		    	}
		    }
	    }

	    /* Save recent workspaces */
	    encodedRecentWorkspaces = encodeStoredWorkspacePaths(recentWorkspaces);
	    node.put("RECENT_WORKSPACES", encodedRecentWorkspaces);
		store.getString("RECENT_WORKSPACES");
		
		// Protocol 3 must stay in step with the "\n" joining in encodeStoredWorkspacePaths and
		// with case 3 in decodeStoredWorkspacePaths.
		int PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS = 3;
		node.putInt("RECENT_WORKSPACES_PROTOCOL", PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS);
		
		try {
			// Changes to the node are persisted only by this flush.
			node.flush();
		} catch (BackingStoreException e) {
		}
	}
	
	/* ******************************************************************
	 * Reads the recent workspaces list. When no protocol is stored, the
	 * persistence file is tried first; otherwise (or if that fails) the
	 * configuration preferences are decoded. Always returns true.
	 * ******************************************************************
	 */
	@SuppressWarnings("restriction")
	public boolean readPersistedData() {
		
		IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");
		String workspacePathPref;
		int max;
		int protocol;
		
		protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");
		
		// The XML file is consulted only when no protocol has been stored yet (getInt returns 0).
		if ((protocol == 0) && readPersistedData_file()) {
			return true;
		}

		max = store.getInt("MAX_RECENT_WORKSPACES");
		// Guarantees at least 5 slots, even if a smaller maximum is stored.
		max = Math.max(max, 5);

		workspacePathPref = store.getString("RECENT_WORKSPACES");
		recentWorkspaces = decodeStoredWorkspacePaths(protocol, max, workspacePathPref);
		return true;
	}	

	/**
	 * Always returns max slots padded with "" (5 when max is 0), except for an unknown protocol,
	 * which yields an empty array. For example, protocol 3, max 5 and "a\nb" give
	 * ["a","b","","",""].
	 */
	static String[] decodeStoredWorkspacePaths(int protocol, int max, String prefValue) {

		if (max == 0) {
			max = 5;
		}
		String[] paths = new String[max];
		for(int i=0;i<paths.length;i++) {
			paths[i] = "";
		}
		if (prefValue == null || prefValue.length() <= 0)
			return paths;
		String tokens = null;
		
		switch(protocol)
		{
		case 2: 
			tokens = ",";
			break;
			
		case 3: 
			tokens = "\n";
			break;
			
		default:
			;
		}

		if (tokens == null) {
			return new String[0];
		}
		// StringTokenizer collapses consecutive delimiters, so empty entries are never produced,
		// and tokens beyond max are dropped.
		StringTokenizer tokenizer = new StringTokenizer(prefValue, tokens);
		for (int i = 0; i < paths.length; i++) {
			if (tokenizer.hasMoreTokens()) {
				paths[i] = tokenizer.nextToken();
			} else
				break;
		}
		return paths;
	}
	
	/**
	 * Joins the non-empty entries with "\n" and stops at the first null. For example, ["a","","b"]
	 * gives "a\nb", and ["a","b",""] gives "a\nb\n", whose trailing newline the tokenizer skips
	 * when decoding.
	 */
	private String encodeStoredWorkspacePaths(String[] recent) {
		StringBuffer buff = new StringBuffer();
		String path = null;
		for (int i = 0; i < recent.length && recent[i] != null; i++) {
			if (path != null) {
				if (path.length() > 0)
					buff.append("\n");
			}
			path = recent[i];
			if (path != null)
				if (path.length() > 0)
					buff.append(path);
		}
		return buff.toString();
	}

	private static URL getPersistenceUrl(URL baseUrl, boolean create) {
		String PERS_FOLDER = "org.eclipse.ui.ide";
		if (baseUrl == null)
			return null;
		try {
			// Resolved relative to baseUrl, so the folder lands inside it only if baseUrl ends
			// with "/".
			URL url = new URL(baseUrl, PERS_FOLDER);
			File dir = new File(url.getFile());
			if (!dir.exists()) {
				// mkdir creates only the last folder level, so a missing parent makes this return
				// null.
				if (!create || dir.mkdir() == false)
					return null;
			}
			url = new URL(dir.toURI().toURL(), "recentWorkspaces.xml");
			File persFile = new File(url.getFile());
			if (!persFile.exists()) {
				if (!create || persFile.createNewFile() == false)
					return null;
			}
			return persFile.toURI().toURL();
		} catch (IOException e) {
			return null;
		}
	}
	
	/* ******************************************************************
	 * Reading recent workspaces from the XML persistence file in the
	 * configuration location.
	 * ******************************************************************
	 */
	@SuppressWarnings("restriction")
	private boolean readPersistedData_file() {

		URL persUrl = null;
		Location configLoc = Platform.getConfigurationLocation();
		if (configLoc != null)
			persUrl = getPersistenceUrl(configLoc.getURL(), false);
		try {
			if (persUrl != null) {
				Reader reader = new FileReader(persUrl.getFile());
				XMLMemento memento = XMLMemento.createReadRoot(reader);
				if (memento != null && compatibleFileProtocol(memento)) {
					IMemento recent = memento.getChild("recentWorkspaces");
					if (recent != null) {
						Integer maxLength;
						int max = 5;
						maxLength = recent.getInteger("maxLength");
						if (maxLength != null)
							max = maxLength.intValue();
						IMemento[] indices = recent.getChildren("workspace");
						if (indices != null && indices.length > 0) {
							// The array grows to hold every stored entry, even if maxLength is
							// smaller.
							max = Math.max(max, indices.length);
							recentWorkspaces = new String[max];
							for (int i = 0; i < indices.length; i++) {
								String path = indices[i].getString("path");
								// A missing path ends the list, leaving the remaining slots null,
								// which encodeStoredWorkspacePaths treats as the end.
								if (path == null)
									break;
								recentWorkspaces[i] = path;
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (IOException e) {
			return false;
		} catch (WorkbenchException e) {
			return false;
		} finally {
			// Whatever the outcome, recentWorkspaces is left non-null with at least 5 slots.
			if (recentWorkspaces == null)
				recentWorkspaces = new String[5];
		}
	}
	
	private static boolean compatibleFileProtocol(IMemento memento) {
		IMemento protocolMemento = memento.getChild("protocol");
		if( protocolMemento == null )
			return false;

		Integer version = protocolMemento.getInteger("version"); //$NON-NLS-1$
		// Only version 1 of the file format is accepted, and a missing protocol child rejects the
		// file.
		if (version != null && version.intValue() == 1) 
			return true;
		return false;
	}	

	private void noGTK3FoundMessage() {
		
		MessageBox dialog = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
		dialog.setText("GTK+ missing");
		dialog.setMessage("Web content engine library for GTK+ (libwebkitgtk-1.0 or libwebkitgtk-3.0) could not be found in your system. " +
			"Use of internal browser is not supported without it. You are advised to install libwebkitgtk-3.0 if you want to use the internal browser.");
		dialog.open();
	}
	
	private void noLibqtguiFoundMessage() {
		
		MessageBox dialog = new MessageBox(shell, SWT.OK | SWT.ICON_INFORMATION);
		dialog.setText("LibQtGui4 missing");
		dialog.setMessage("LibQtGui4 library could not be found in your system. " +
			"Use of Segger Systemview is not supported without it. You are advised to install LibQtGui4 if you want to use SystemView. For example on Ubuntu install with: sudo apt-get install libqtgui4");
		dialog.open();
	}
	
	private int restartQuestion() {
		
		MessageBox dialog = new MessageBox(shell, SWT.MODELESS | SWT.OK | SWT.CANCEL | SWT.ICON_QUESTION);
		dialog.setText("Switch Workspace");
		dialog.setMessage("Workspace switch is required because a different SmartSnippets SDK root has been selected.\nDo you want to restart your IDE in order to switch workspace?\n" +
				"Pressing cancel will not change SmartSnippets SDK root path.");
		// Returns SWT.OK or SWT.CANCEL.
		int returnCode = dialog.open();
		return returnCode;
	}
	
	/*********************************************************************
	 * Opens the project import wizard for the given directory.
	 * 
	 * @param path
	 *********************************************************************/
	private void openImportProjectWizard2(String path) {
		
	    MyExternalProjectImportWizard wizard = new MyExternalProjectImportWizard(path);
	    // The wizard is parented to the active shell of this view's display.
	    WizardDialog dialog = new WizardDialog(getDisplay().getActiveShell(), wizard);
	    dialog.open();
	}

	/**
	 * Returns null when no display is bound to uiThread.
	 */
	public Display getDisplay() {
		return Display.findDisplay(uiThread);
	}
}
