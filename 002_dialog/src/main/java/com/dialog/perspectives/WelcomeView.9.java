package com.dialog.perspectives;

import com.dialog.SdkInspector.SdkInspector;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.service.prefs.BackingStoreException;

public class WelcomeView extends ViewPart {
	
    private static String selectedProductId = null;
    private static ConfigXmlParser.BOARD_FAMILY selectedFamily = null;
	private Display display;
	private Shell shell;
	private String sdkPath = "";
	
	private static Browser browser;
	
	private String[] recentWorkspaces;
	
	private static ConfigXmlParser xmlParser = null;
	
	class SelectSdk extends BrowserFunction {

		private Browser browser;

		SelectSdk(Browser browser, String name) {
			super(browser, name);
			this.browser = browser;
		}

		/**
		 * Any exception from the dialog is swallowed and the page receives an empty string.
		 */
		public Object function(Object[] arguments) {
			String dir = "";
			try {
				dir = switchWorkspaceAndRestart(browser.getShell());
			} catch (Exception e) {
			}
			return dir;
		}

		private String switchWorkspaceAndRestart(Shell shell) {

			DirectoryDialog directoryDialog = new DirectoryDialog(shell);
			directoryDialog.setFilterPath(sdkPath);
			directoryDialog
					.setMessage("Please select SmartSnippets SDK directory and click OK");

			String dir = directoryDialog.open();

			// A cancelled dialog returns null. Choosing the current directory again does nothing.
			if (dir != null) {
				// New root selected
				if (!dir.equals(sdkPath)) {
					restartAfterChangeWorkspace(dir);
				}
			}
			// Returns the value held before the dialog, not the directory just chosen.
			return sdkPath;
		}

		// Write the current workspace selection to the Eclipse persisted configuration
		public void writePersistedData(String selection) {
			IEclipsePreferences node = ConfigurationScope.INSTANCE.getNode("org.eclipse.ui.ide");
			IPreferenceStore store = new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.ide");
			
			int max = store.getInt("MAX_RECENT_WORKSPACES");
			int protocol = store.getInt("RECENT_WORKSPACES_PROTOCOL");
			String workspacePathPref = store.getString("RECENT_WORKSPACES");

			String[] recentWorkspaces = decodeStoredWorkspacePaths(protocol, max, workspacePathPref);

			// Do not turn off ever
			node.putBoolean("SHOW_WORKSPACE_SELECTION_DIALOG", true);

			// Reorder workspace selections so that the new one comes first

			if (selection != null) {

				File newFolder = new File(selection);

				String oldEntry = recentWorkspaces[0];
				recentWorkspaces[0] = selection;

				// No more recent workspaces, do nothing
				if (recentWorkspaces.length > 1) {
					String tmp;
					// Moves the selection to the front and pushes the earlier entries down one
					// place each, stopping where the selection used to sit, so it is never listed
					// twice. For example, [A,B,C,D] with C selected gives [C,A,B,D], and with a
					// new E gives [E,A,B,C], dropping D. Empty entries are shifted like any other
					// path.
					for (int i = 1; i < recentWorkspaces.length && oldEntry != null; i++, oldEntry = tmp) {
						File oldFolder = new File(oldEntry);

						// Found it - bail out
						if (newFolder.compareTo(oldFolder) == 0) {
							break;
						}
						// No luck yet, shift the previous entry down one place
						tmp = recentWorkspaces[i]; 
						recentWorkspaces[i] = oldEntry;
					}
				}
			}
			String encodedRecentWorkspaces = encodeStoredWorkspacePaths(recentWorkspaces);
			node.put("RECENT_WORKSPACES",encodedRecentWorkspaces);
			store.getString("RECENT_WORKSPACES");

			int PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS = 3;
			// Must stay 3, because the encoder joins with newlines and the decoder maps protocol 3
			// to a newline separator.
			node.putInt("RECENT_WORKSPACES_PROTOCOL", PERS_ENCODING_VERSION_CONFIG_PREFS_NO_COMMAS);
			try {
				node.flush();
			} catch (BackingStoreException e) {
			}
		}

		private String[] decodeStoredWorkspacePaths(int protocol, int max, String prefValue) {
			// start with the most recent
			if (max == 0)
				max = 5;
			String[] paths = new String[max];
			for (int i = 0; i < paths.length; i++) {
				paths[i] = "";
			}
		
			// decode
			if (prefValue != null && prefValue.length() > 0) {
				String tokens = null;

				switch (protocol) {
					// items are separated with a comma
					case 2:
						{
							tokens = ",";
						} 
						break;
					// items are separated with a newline
					case 3:
						{
							tokens = "\n";
						} 
						break;
					default:
						break;
				}

					// Not a match
				if(tokens == null)
				{
					// Only protocols 2 (commas) and 3 (newlines) are understood. Any other
					// protocol with a non-empty value yields no entries at all.
					return new String[0];
				}
			
				// StringTokenizer skips empty tokens, and tokens beyond the slot count are
				// dropped.
				StringTokenizer tokenizer = new StringTokenizer(prefValue, tokens);
				for (int i = 0; i < paths.length && tokenizer.hasMoreTokens(); i++) {
					paths[i] = tokenizer.nextToken();
				}
			}
			return paths;
		}

		// Joins the paths with newlines, stopping at the first null entry
		private String encodeStoredWorkspacePaths(String[] recent) {
			StringBuffer buff = new StringBuffer();
			String path = null;
			// Separators are written only after a non-empty path, so empty slots vanish. For
			// example, ["a","","b"] gives "a\nb", and ["a","",""] gives "a\n", whose trailing
			// newline the tokenizer later ignores.
			for (int i = 0; i < recent.length && recent[i] != null; i++) {
				if (path != null && path.length() > 0) {
					buff.append("\n");
				}
				path = recent[i];
				if (path != null && path.length() > 0) {
					buff.append(path);
				}
			}
			return buff.toString();
		}

		}

	class LoadOzoneDebugger extends BrowserFunction {

		LoadOzoneDebugger(Browser browser, String name) {
			super(browser,name);
		}

		public Object function(Object[] arguments) {
			launchJLinkDebugger();
			return null;
		}

	}

	class LoadIde extends BrowserFunction {
		
		private Browser browser;

		LoadIde(Browser browser, String name) {
			super(browser, name);
			this.browser = browser;
		}

		public Object function(Object[] arguments) {
			ConfigXmlParser.BOARD_FAMILY family = getFamily();
			// Both DA1458x families go to the Keil launcher with no project. Every other family,
			// including an unset one, opens the C/C++ perspective.
			if(family != null && (family.equals(ConfigXmlParser.BOARD_FAMILY.DA1458x) || family.equals(ConfigXmlParser.BOARD_FAMILY.DA14585_586))){
				launchKeilIde(null,null);
			} else {
				// Load Eclipse-as-IDE
				openPerspective("org.eclipse.cdt.ui.CPerspective");
			}
			return null;
		}

	}
	
	// Load Eclipse-as-IDE
	class LoadEclipseIde extends BrowserFunction {

		private Browser browser;

		LoadEclipseIde(Browser browser, String name) {
			super(browser, name);
			this.browser = browser;
		}

		public Object function(Object[] arguments) {
			openPerspective("org.eclipse.cdt.ui.CPerspective");
			return null;
		}

	}
	
	Job sdkScanJob = null;
	
	 public void sdkScanJob(HashMap<String,LinkedHashMap<String,String>> dksCopy, HashMap<String,HashMap<String,HashMap<String, ArrayList<String> >>> bcCopy, HashMap<String,ArrayList<String[]>> iproject_toolchain, String default_toolchain_name,  String default_toolchain_path, HashMap<String, ArrayList<String> > filtering_patterns) {
		sdkScanJob = Job.create("Sdk Scan" , monitor -> {
			// The scan root is the workspace root location, read when the job runs.
			System.out.println("===> Start scanning on directory "+ResourcesPlugin.getWorkspace().getRoot().getLocation().toString());
			inspector.startSdkScan(dksCopy,bcCopy, ResourcesPlugin.getWorkspace().getRoot().getLocation().toString(),iproject_toolchain, default_toolchain_name,  default_toolchain_path,filtering_patterns, new String(xmlParser.getSdkXmlFile()));
			});
		// LONG priority lets shorter jobs run ahead of the scan.
		sdkScanJob.setPriority(Job.LONG);
		
		sdkScanJob.addJobChangeListener(
			    new JobChangeAdapter() {
			        public void done(IJobChangeEvent event) {
			            if (event.getResult().isOK()){
			                System.out.println("===> Search completed");
			            	// done() is not called on the UI thread, so widget work is posted to
			            	// the display. The shell check covers the inspector having been closed
			            	// before the scan finished.
			            	display.asyncExec(() -> {
			            		 if (inspector.getShell() != null && !inspector.getShell().isDisposed()) {
			            			 inspector.getLoaderStr().dispose();
			            			 inspector.fillData();
			            	     }
			            	});
			            	
			            	
			            }
			            else{
			                System.out.println("===> Search completed with error");
			            }
			            // Cleared on success and on error alike, because a null field is what lets
			            // the next inspector call schedule a new scan.
			            sdkScanJob = null;
			        }
			});
			sdkScanJob.schedule();
		}
	 
	 SdkInspector inspector = null;
	 
	class LoadSdkInspector extends BrowserFunction {
		
		private Browser browser;

		LoadSdkInspector(Browser browser, String name) {
			super(browser, name);
			this.browser = browser;
		}

		public Object function(Object[] arguments) {
			
			HashMap<String,LinkedHashMap<String,String>> dksCopy = new HashMap<String,LinkedHashMap<String,String>>();
			// copy DKS hashMap
			for (ConfigXmlParser.BOARD_FAMILY fam : xmlParser.getDksMap().keySet()) {
				String newKey = new String(fam.getName());
				LinkedHashMap<String, String> lmap = xmlParser.getDksMap().get(fam);
				dksCopy.put(newKey, lmap);
			}
			HashMap<String,HashMap<String,HashMap<String, ArrayList<String> >>> bcCopy = new HashMap<String,HashMap<String,HashMap<String, ArrayList<String> >>>();
			// copy sdkSearhPatterns hashMap
			for (ConfigXmlParser.BOARD_FAMILY fam : xmlParser.getSdkSearhPatterns().keySet()) {
				String newKey = new String(fam.getName());
				HashMap<String, HashMap<String, ArrayList<String> >> val =  xmlParser.getSdkSearhPatterns().get(fam);
				bcCopy.put(newKey, val);
			}
			
		
			
		    String selectedFamilyStr = "";
		    Set<String> dksCopyFamily = dksCopy.keySet(); 
		    // A single known family is always used. Otherwise the stored family is used unless it
		    // is null, empty or "ALL", in which case the string stays empty.
		    if(dksCopyFamily.size() == 1){
		    	selectedFamilyStr = (String)dksCopyFamily.toArray()[0];
		    } else if(selectedFamily != null && selectedFamily.getName().length() > 0 && !selectedFamily.getName().equalsIgnoreCase("ALL") ){
		    	selectedFamilyStr = selectedFamily.getName();
		    }
		    
		    String selectedDeviceStr = "";
		    if(selectedProductId != null && selectedProductId.length() > 0 && !selectedProductId.equalsIgnoreCase("ALL") ){
		    	selectedDeviceStr = selectedProductId;
		    }
		    // 1. collect information about current existing workspace
    		HashMap<String, ArrayList<String[]>> iproject_toolchain = new HashMap<String, ArrayList<String[]>>();
    		// 1.1 take default toolchain
	        IEclipsePreferences instance_preferences = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
			String default_toolchain_path = instance_preferences.get("toolchain.path.1287942917", "");
			String default_toolchain_name = instance_preferences.get("toolchain.name", "");
			// The lookup goes instance scope first, then configuration scope, then the older
			// "toolchain.path" key. When the instance path is empty, the name is also replaced by
			// the configuration-scope name, even if the instance scope had one.
			if(default_toolchain_path.length() == 0){
				IEclipsePreferences default_preferences = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
				default_toolchain_path = default_preferences.get("toolchain.path.1287942917", "");
				default_toolchain_name = default_preferences.get("toolchain.name", "");
				if(default_toolchain_path.length() == 0){
					default_toolchain_path = default_preferences.get("toolchain.path", "");
				}
			}
	        
			IProject[] projar = ResourcesPlugin.getWorkspace().getRoot().getProjects();
			for(int i = 0; i < projar.length; i++) {
				IProject ip = projar[i];
				// Check if project corresponds to CDT-managed application - it has Managed Build Information attached.
				IManagedBuildInfo projectInfo = ManagedBuildManager.getBuildInfo(ip);
				// Only projects with managed build information are collected. Others are left out
				// of the map entirely.
				if(projectInfo != null){
					IManagedProject managedProj = projectInfo.getManagedProject();
					IConfiguration[] configsNow = managedProj.getConfigurations();
					
					ArrayList<String[]> confToolchainData = new ArrayList<String[]>();
					for ( int j=0 ; j < configsNow.length ; j++ ) {
						String build_conf_name ="";
						String toolchain_name = "";
						String toolchain_special_name = "";
						String toolchain_path = "";

						IConfiguration iconf = configsNow[j];
						IToolChain tc = iconf.getToolChain();
						build_conf_name = new String(iconf.getName());
						toolchain_name = new String(tc.getName());
						
						
						// Only these two toolchain spellings get a path and special name. Other
						// toolchains are recorded with both left empty.
						if(toolchain_name.equalsIgnoreCase("ARM Cross GCC")  || toolchain_name.equalsIgnoreCase("Cross ARM GCC")){
							String toolchainPropFilePath = ip.getLocation().toOSString()+System.getProperty("file.separator")+".settings"+System.getProperty("file.separator")+"org.eclipse.embedcdt.managedbuild.cross.arm.core.prefs";
		                    File toolchainPropFile = new File(toolchainPropFilePath);
		                    if(toolchainPropFile.exists() && toolchainPropFile.isFile()){
		                    	Properties prop = new Properties();
		            			InputStream input = null;
		            			try {
		            				input = new FileInputStream(toolchainPropFilePath);
		            				// load a properties file
		            				prop.load(input);
		            				toolchain_path = prop.getProperty("toolchain.path.1287942917", "");
		            				IEclipsePreferences instance_pref = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
		            				// The special name comes from the workspace preferences, not
		            				// from the project's own settings file. Only the path is read
		            				// from that file.
		            				toolchain_special_name = instance_pref.get("toolchain.name", "");
		            				if(toolchain_special_name.length() == 0){
		            					IEclipsePreferences default_preferences = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
		            					toolchain_special_name = default_preferences.get("toolchain.name", "");
		            				}
		            			} catch (IOException ex) {
		            				ex.printStackTrace();
		            			} finally {
		            				if (input != null) {
		            					try {
		            						input.close();
		            					} catch (IOException e) {
		            						e.printStackTrace();
		            					}
		            				}
		            			}
		                    }
		                    if(toolchain_name.equals("")){
		                    	toolchain_name = default_toolchain_name;
		                    }
		                    if(toolchain_special_name.equals("")){
		                    	toolchain_special_name = default_toolchain_name;
		                    }
		                    if(toolchain_path.equals("")){
		                    	toolchain_path = default_toolchain_path;
		                    }
						}
						// Row layout: build configuration name, toolchain name, special name,
						// toolchain path, project location.
						String [] star = new String[5];
	                    star[0]=build_conf_name;
	                    star[1]=toolchain_name;
	                    star[2]=toolchain_special_name;
	                    star[3]=toolchain_path;
	                    star[4]=ip.getLocation().toOSString();
	                    
	                    
	                    confToolchainData.add(star);
					}
					iproject_toolchain.put(ip.getName(), confToolchainData);
				}
				
			}
			
			
			// Test settings are read only when the inspector is created. The reference directory
			// must exist, be a directory, and have an absolute path ending in "test_ref".
			if(inspector == null){
				inspector = new SdkInspector();
				
				String testEnable = System.getProperty("SdkInspector_enable_test");
				if(testEnable != null && testEnable.length() > 0  && testEnable.equalsIgnoreCase("true")){
					inspector.setSdkInspector_enable_test(true);
				}
				String refDir = System.getProperty("SdkInspector_ref_dir");
				
				if(refDir != null && refDir.length() > 0 ){
					File refDirFile = new File(refDir);
					if(refDirFile.exists() && refDirFile.isDirectory() && refDirFile.getAbsolutePath().endsWith("test_ref") ){
						inspector.setSdkInspector_ref_dir(new String(refDir));
					} else {
						System.out.println("Wrong argument SdkInspector_ref_dir. Should be directory ended with test_ref");
					}
				} 
				
			}
			
			inspector.setSelectedFamily(new String(selectedFamilyStr));
			inspector.setSelectedDevice(new String(selectedDeviceStr));
			
			// At most one scan runs at a time. A call made while a scan is running reuses the
			// results that scan will deliver.
			if(sdkScanJob == null){
				sdkScanJob(dksCopy, bcCopy, iproject_toolchain, default_toolchain_name,  default_toolchain_path, xmlParser.getFilteringPatterns() );
			}else{
				System.out.println("job already running...");
			}
		    
		    Shell sdkInspectorShell = inspector.open(display);
		    // Nested event loop: this browser callback returns only after the inspector shell is
		    // disposed, while the UI keeps processing events meanwhile.
		    while (!sdkInspectorShell.isDisposed()) {
		    	if (!display.readAndDispatch()) {
		          display.sleep();
		       }
		     }
		     
		    // The inspector is dropped only after a project with a recognised IDE was chosen.
		    // Otherwise the same instance, with its scanned data, is reused on the next call.
		    if(inspector.getProjectSelected() != null){
		    	if(inspector.getProjectSelected().getProjectIde().equalsIgnoreCase("Eclipse")){
		    		openPerspective("org.eclipse.cdt.ui.CPerspective",inspector.getProjectSelected().getName(),inspector.getProjectSelected().getBuildConfigurationToOpenInIDE().getName());
		    		inspector = null;
		    	} else if(inspector.getProjectSelected().getProjectIde().equalsIgnoreCase("uVision")){
		    		String bcName = inspector.getProjectSelected().getBuildConfigurationToOpenInIDE().getName();
		    		launchKeilIde(inspector.getProjectSelected().getProjectAbsolutePath(), bcName);
		    		inspector = null;
		    	} else if(inspector.getProjectSelected().getProjectIde().equalsIgnoreCase("IAR")){
		    		launchIarIde(inspector.getProjectSelected().getProjectAbsolutePath());
		    		inspector = null;
		    	}
		    }
		    
			return null;
		}
		
		/**
		 * Debug dump to standard output. A CoreException while listing properties is printed so
		 * that the remaining lines still appear.
		 */
		private void printIProjectDetails(IProject ip) {
			System.out.println("--- project ---");
			System.out.println("name = "+ip.getName());
			System.out.println("full path = "+ip.getFullPath());
			System.out.println("location = "+ip.getLocation());
			System.out.println("location uri = "+ip.getLocationURI());
			for (String s : ip.getPathVariableManager().getPathVariableNames()) {
				System.out.println("path variable names = "+s);
			}
			try {
				for (QualifiedName qn : ip.getPersistentProperties().keySet()) {
					System.out.println("persistent property name = "+qn.toString());
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
			try {
				for (QualifiedName qn : ip.getSessionProperties().keySet()) {
					System.out.println("session property name = "+qn.toString());
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
			System.out.println("raw location = "+ip.getRawLocation());
			System.out.println("raw location uri = "+ip.getRawLocationURI());
		}
		
	}
}
