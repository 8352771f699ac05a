/*
 * Prepares the studio when the e4 application starts, in one fixed sequence driven by
 * postContextCreate. It deletes the stored workbench layout once per product version and marks the
 * workspace as new when the SDK_TYPE preference is empty. It copies register description files
 * into the register-view plugin's data folder and keeps the toolchain_path string variable in step
 * with the toolchain path preference. It also applies a JLink path left by the installer, builds
 * the config XML parser, refreshes the welcome page and sets spelling preferences. The parser and
 * tool searcher are kept in static fields and read by other classes through the static getters.
 */
package com.dialog.eclipse.product_plugin;

import com.dialog.perspectives.WelcomeView;
import com.dialog.util.PropertiesManager;
import com.dialog.wizard.JLinkPage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.dynamichelpers.IExtensionChangeHandler;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.Util;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;

/**
 * This class is used to perform all necessary actions on applications startup.
 *
 *
 *
 */
@SuppressWarnings("restriction")
public class LifeCycleManager {
  /**
   * Created in postContextCreate; it is the parent of every MessageDialog here and is passed to
   * ConfigXmlParser, so it must exist before initWelcomePage runs.
   */
  private Shell shell;
  /**
   * True when SDK_TYPE was empty or null at startup; written only by testIsNewWorkspace and public
   * so other classes can read it.
   */
  public static boolean isNewWorkspace = false;
  /**
   * Set only by parseConfigXmls, and only when SDK_TYPE is non-empty; otherwise it keeps its
   * previous value, which is null on a first start.
   */
  private static InstalledToolsSearcher toolSearcher;
  private static ConfigXmlParser xmlParser;
  /**
   * Holds the absolute path of the workspace root, not of a separate SDK folder; setSDKPath fills
   * it and parseConfigXmls passes it to ConfigXmlParser.
   */
  private String sdkPath = "";

  /**
   * Runs before the workbench model is loaded, so deleting workbench.xmi here affects the current
   * launch.
   */
  @PostContextCreate
  void postContextCreate(final IApplicationContext appContext, Display display) {
    shell = new Shell(display);

    // Runs first so a stale layout file is gone before the workbench reads it.
    deleteWorkbenchXmlFile();
    testIsNewWorkspace();
    initWelcomePage();
		setRestSpellingPrefs();

  }


	/**
	 * Each node is flushed right after its values are set so they persist; a BackingStoreException
	 * is swallowed, and a failure on an earlier flush skips every node after it.
	 */
	private void setRestSpellingPrefs() {
		try {

			IEclipsePreferences instance_preferences_hunsSpell = InstanceScope.INSTANCE.getNode("com.lorands.hunspell4eclipse");
			// Builds <install>/CDT/Other/en_us_dictionary/en_US.dic using the platform separator.
			instance_preferences_hunsSpell.put("DictPath", Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator") + "CDT" + System.getProperty("file.separator") + "Other" +  System.getProperty("file.separator") + "en_us_dictionary" 
																			+ System.getProperty("file.separator") + "en_US.dic");
			instance_preferences_hunsSpell.flush();	
			
			IEclipsePreferences instance_preferences_editors = InstanceScope.INSTANCE.getNode("org.eclipse.ui.editors");
			// Selects CDT's spelling engine for the generic text editors.
			instance_preferences_editors.put("spellingEngine", "org.eclipse.cdt.internal.ui.text.spelling.CSpellingEngine");
			instance_preferences_editors.flush();
			
			//In the ReST Editor plugin the id section is called "ReSTEditor"
			IEclipsePreferences instance_preferences_restEditor = InstanceScope.INSTANCE.getNode("ReSTEditor");
			// Turns spelling on in the ReST editor and points it at the Hunspell engine id instead
			// of the one set above.
			instance_preferences_restEditor.putBoolean("spellingEnabled", true);
			instance_preferences_restEditor.put("spellingEngine","com.lorands.hunspell4eclipse.spellingengineimpl");
			instance_preferences_restEditor.flush();
			
		} catch (BackingStoreException e) {}   

	}



  //at this point stage is initialized and we can initialize our things
  private void initWelcomePage() {
    // setSDKPath must precede parseConfigXmls, which reads sdkPath. parseConfigXmls hands the
    // parser to WelcomeView before initHomePageUI calls into WelcomeView.
    setSDKPath();
    copyEmbSysRegFiles();
    initPreferencesXml();
    addToolchainPathChangeListener();
    applyJlinkInstalledByInstaller();
    parseConfigXmls();
    initHomePageUI();
  }



	private void initPreferencesXml() {
		String installation_config_folder = (Activator.STUDIO_INSTALLATION_PATH + "/Configuration/");
		
		// The instance is discarded, so whatever this step does happens inside the constructor;
		// the false flag is the only difference from the call in parseConfigXmls.
		new InstalledToolsSearcher(installation_config_folder, false);
		
	}

	private static void testIsNewWorkspace() {
	  /**
	   * The workspace is treated as new as long as the preference SDK_TYPE is empty.
	   * */
	  IPreferenceStore store = Activator.getDefault().getPreferenceStore();
	  String sdkType = store.getString("SDK_TYPE");
	  // A null or empty value counts as unused; for example, "" gives isUsedWorkspace false and
	  // isNewWorkspace true.
	  boolean isUsedWorkspace = (sdkType != null ? (sdkType.length() > 0) : false);
	  isNewWorkspace = !isUsedWorkspace;
	}

  /**
   * Registers the same logic on the instance and configuration scopes of the ARM toolchain node,
   * so a change in either scope updates the variable.
   */
  private void addToolchainPathChangeListener() {
    IEclipsePreferences instance_preferences = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
		// Reacts to any key containing "toolchain.path" and copies the value into the
		// toolchain_path variable, ending it in "bin". For example, "/opt/gcc/" becomes
		// "/opt/gcc/bin", "/opt/gcc" becomes "/opt/gcc" + separator + "bin", and "/opt/gcc/bin" is
		// kept as is.
		instance_preferences.addPreferenceChangeListener(new IEclipsePreferences.IPreferenceChangeListener() {
			@Override
			public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
				//com.dialog.props.ARM_TOOLCHAIN_PATH.1ea6ca7c-3596-4bd9-9198-d96bf365e5f9
				if (event.getKey().contains("toolchain.path")) {
					Object o = event.getNewValue();
					// A null new value means the key was removed; the variable is then left
					// unchanged.
					if (o != null) {
						String newPath = (String)o;
						IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
						IValueVariable variables[] = variableManager.getValueVariables(); //System Variables
						
						for (int i = 0; i < variables.length; i++) {
							IValueVariable variable = variables[i];
							//Update value of toolchain_path variable on toolchain installation page.
							if (variable.getName().equals("toolchain_path")) {
								// The test only checks the trailing text, so any path ending in
								// the letters "bin" is stored unchanged.
								if ((!newPath.endsWith("bin"))) {
									if (newPath.endsWith("\\") || newPath.endsWith("/")) {
										newPath = newPath + "bin";
									} else {
										newPath = newPath + System.getProperty("file.separator") + "bin";
									}
									variable.setValue(newPath);
								} else {
									variable.setValue(newPath);
								}
	            }
	          }
	        }
	      }
	    }
	    });

    // Same handling as the instance-scope listener above.
    IEclipsePreferences default_preferences = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.managedbuild.cross.arm.core");
    default_preferences.addPreferenceChangeListener(new IEclipsePreferences.IPreferenceChangeListener() {
      @Override
      public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
        //com.dialog.props.ARM_TOOLCHAIN_PATH.1ea6ca7c-3596-4bd9-9198-d96bf365e5f9
        if (event.getKey().contains("toolchain.path")) {
          Object o = event.getNewValue();
          if (o != null) {
            String newPath = (String)o;
            IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
            IValueVariable variables[] = variableManager.getValueVariables(); //System Variables

            for (int i = 0; i < variables.length; i++) {
              IValueVariable variable = variables[i];
              //Update value of toolchain_path variable on toolchain installation page.
              if (variable.getName().equals("toolchain_path")) {
                if ((!newPath.endsWith("bin"))) {
                  if (newPath.endsWith("\\") || newPath.endsWith("/")) {
                    newPath = newPath + "bin";
                  } else {
                    newPath = newPath + System.getProperty("file.separator") + "bin";
                  }
                  variable.setValue(newPath);
                } else {
                  variable.setValue(newPath);
                }
              }
            }
          }
        }
      }
    });
  }


	/**
	 * The target data folder depends on the OS: on Mac it is inside the .app bundle, and on
	 * Windows and Linux it is under CDT/plugins. Any other OS returns at once.
	 */
	public void copyEmbSysRegFiles() {
		// The folder name includes the plugin's version, so it must match the installed plugin
		// exactly.
		String dataFolderPath ="org.eclipse.cdt.embsysregview.data_0.2.6.r191";
		String pluginInstFolder = "";
		if (!Util.isWindows() && !Util.isLinux()) {
			if (!Util.isMac()) {
				return;
			} else {
				pluginInstFolder = Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator") + "CDT" + System.getProperty("file.separator")
						+ "SmartSnippets_Studio.app" + System.getProperty("file.separator") + "Contents" + System.getProperty("file.separator") + "Eclipse" + System.getProperty("file.separator")
						+ "plugins" + System.getProperty("file.separator") 	+ dataFolderPath + System.getProperty("file.separator")+ "data"+ System.getProperty("file.separator")+"SVD(CMSIS)";
			}
		} else {
			pluginInstFolder = Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator") + "CDT" + System.getProperty("file.separator")
					+ "plugins" + System.getProperty("file.separator") + dataFolderPath + System.getProperty("file.separator")+ "data"+ System.getProperty("file.separator")+"SVD(CMSIS)";
		}
		
		File fp = new File(pluginInstFolder);
		if (fp.exists() && fp.isDirectory()) {
			Path path = FileSystems.getDefault().getPath(pluginInstFolder);
			// If the folder exists but cannot be written, the user is asked to copy the files by
			// hand and nothing is copied.
			if (!Files.isWritable(path)) {
				MessageDialog.openConfirm(shell, "Confirm", "Please copy EmbSys register files from your SDK directory (config/embsys/Dialog_Semiconductor)\nor Studio installation directory (SmartSnippetsStudio/Configuration/embsys/Dialog_Semiconductor) under " + pluginInstFolder + System.getProperty("file.separator") + "Dialog_Semiconductor");
				return;
			}
		} else {
			return;
		}
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		File workspaceDirectory = workspace.getRoot().getLocation().toFile();
		// This local shadows the field and holds the same workspace-root path.
		String sdkPath = workspaceDirectory.getAbsolutePath();
		String regFilesFolderSdk = sdkPath + System.getProperty("file.separator")+ "config" + System.getProperty("file.separator") + "embsys" + System.getProperty("file.separator") + "Dialog_Semiconductor";
		File f = new File(regFilesFolderSdk);
		// The workspace copy is preferred only when it has at least one entry; an empty or missing
		// folder falls back to the installation's Configuration folder.
		if (f.exists() && f.isDirectory() && f.list().length > 0) {

				// Old files are removed first so that files no longer present in the source do not
				// remain in the target.
				deletePrevEmbSysRegFiles(pluginInstFolder);
				String[] files = f.list();
				for (String file : files) {
					File srcFile = new File(regFilesFolderSdk, file);

					String destFolderPath = pluginInstFolder + System.getProperty("file.separator")+ "Dialog_Semiconductor";
					File destFolder = new File(destFolderPath);
					File destFile = new File(destFolderPath, file);
					if (!destFolder.exists()) {
						// mkdir creates only the last level, which is enough because the parent
						// folder was checked to exist above.
						destFolder.mkdir();
					}
					try {
						Files.copy(srcFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					} catch (IOException e) {
						MessageDialog.openConfirm(shell, "Confirm", "Please copy " + regFilesFolderSdk + System.getProperty("file.separator") + file + " into " + pluginInstFolder + System.getProperty("file.separator")
								+ "Dialog_Semiconductor");
					}
				}

		} else {

			String regFilesFolderInst = "";
			regFilesFolderInst = Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator")+ "Configuration" + System.getProperty("file.separator") + "embsys" + System.getProperty("file.separator") + "Dialog_Semiconductor";
			File fi = new File(regFilesFolderInst);
			if (fi.exists() && fi.isDirectory()) {

				// An empty installation folder leaves the previously copied files in place.
				if (fi.list().length > 0) {
					deletePrevEmbSysRegFiles(pluginInstFolder);
					String[] files = fi.list();
					for (String file : files) {
						File srcFile = new File(regFilesFolderInst, file);
						String destFolderPath = pluginInstFolder + System.getProperty("file.separator") + "Dialog_Semiconductor";
						File destFolder = new File(destFolderPath);
						File destFile = new File(destFolderPath, file);
						if (!destFolder.exists()) {
							destFolder.mkdir();
						}
						try {
							Files.copy(srcFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
						} catch (IOException e) {
							MessageDialog.openConfirm(shell, "Confirm", "Please copy " + regFilesFolderInst + System.getProperty("file.separator") + file + " into " + pluginInstFolder
									+ System.getProperty("file.separator") + "Dialog_Semiconductor");
						}
					}
				}
			}
		}
	}

	/**
	 * Deletes only the entries directly inside Dialog_Semiconductor; File.delete returns false for
	 * non-empty directories, and the result is ignored.
	 */
	private void deletePrevEmbSysRegFiles(String pluginInstFolder) {
		String pluginInstFolderDial = pluginInstFolder + System.getProperty("file.separator") + "Dialog_Semiconductor"; 

		File folder = new File(pluginInstFolderDial);
		if (folder.exists() && folder.isDirectory()) {

			if (folder.list().length > 0) {
				String[] f = folder.list();
				for (int i = 0; i < f.length; i++) {
					File ff = new File(pluginInstFolderDial + System.getProperty("file.separator") + f[i]);
					ff.delete();
				}
			}
		}
	}
  
  private void initHomePageUI() {
    // Calls WelcomeView in order: it restores the last family and product id, rewrites the HTML,
    // then applies the selected product id.
    WelcomeView.retrieveLastSelectedFamily();
    WelcomeView.retrieveProductId();
    WelcomeView.modifyHtml();
    WelcomeView.setProductId(WelcomeView.getSelectedProductId());
  }
  
  /**
   * Deletes all perspectives except Welcome perspective
   */
  private void deletePerspectives() {
    ArrayList<IPerspectiveDescriptor> perspectivesToRemove = new ArrayList<IPerspectiveDescriptor>(); 
    IPerspectiveRegistry reg = PlatformUI.getWorkbench().getPerspectiveRegistry();
    IPerspectiveDescriptor[] desc = reg.getPerspectives();
    for (int i = 0; i < desc.length; i++) {
      if(!desc[i].getLabel().equalsIgnoreCase("Welcome")) {
        perspectivesToRemove.add(desc[i]);
        reg.deletePerspective(desc[i]);
      }
    }
    if (reg instanceof IExtensionChangeHandler) {
      if (!perspectivesToRemove.isEmpty()) {
        IExtensionChangeHandler extChgHandler = (IExtensionChangeHandler) reg;
        extChgHandler.removeExtension(null, perspectivesToRemove.toArray());
      }
    }
  }

  private void setSDKPath() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		File workspaceDirectory = workspace.getRoot().getLocation().toFile();
		sdkPath = workspaceDirectory.getAbsolutePath();
	}
  
  /**
   * Deletes workbench.xmi of the workspace once for each product version, so that the layout
   * of the current version is loaded.
   */
  private void deleteWorkbenchXmlFile() {
    // The version key is derived from the product name, so renaming the product changes the key.
    IProduct product = Platform.getProduct();    
    String prodString = product.getName();
    
    /**
     * The version is taken from the product name: the text after the first 'v' up to the last '.'.
     * */
    if ((prodString != null) && (prodString.length() > 0)) {
      // Example: "Tool v1.2.3" gives "1.2.3" here and "1.2" below, so the key becomes
      // CLEARED_WORKBENCH_1.2. If the name has no 'v', indexOf gives -1 and the whole name is
      // used.
      String versionWithRevision = prodString.substring(prodString.indexOf('v') + 1);
      if ((versionWithRevision != null) && (versionWithRevision.length() > 0)) {
        String version = versionWithRevision.substring(0, versionWithRevision.lastIndexOf('.'));
        if ((version != null) && (version.length() > 0)) {
          IPreferenceStore store = Activator.getDefault().getPreferenceStore();
          boolean clearedWorkbench = false;
          // One key per version means each new version deletes the layout once more.
          String key = "CLEARED_WORKBENCH_" + version;
          if (store.contains(key)) {
            //Delete of workbench.xmi was executed at first time the studio was executed after new install/update.
            clearedWorkbench = store.getBoolean(key);
          }
          
          if (!clearedWorkbench) {
            IWorkspace workspace = ResourcesPlugin.getWorkspace();
            File workspaceDirectory = workspace.getRoot().getLocation().toFile();
            String workspacePath = workspaceDirectory.getAbsolutePath();
            // Forward slashes are accepted by java.io.File on Windows too.
            String filePath = workspacePath + "/.metadata/.plugins/org.eclipse.e4.workbench/workbench.xmi";
            File file = new File(filePath);
            if (file.exists()) {
              file.delete();
            }
            //Set flag to true, to avoid execution of delete at next executions of studio.
            store.setValue(key, true);
          }
        }
      }
    }
  }
  
  
  /**
   * If the installer set a JLink path in properties.txt, that JLink is set as the one
   * used by default by the IDE.
   */
  private void applyJlinkInstalledByInstaller() {
  	String installation_config_folder = (Activator.STUDIO_INSTALLATION_PATH + "/Configuration/");
    String propertiesPath = installation_config_folder + "properties.txt";
    // No properties file means the installer set no JLink and nothing is changed.
    if (!new File(propertiesPath).exists()) {
      return;
    }
    PropertiesManager propertiesManager = new PropertiesManager(propertiesPath);
    Object o = propertiesManager.getPropertyValue("JLINKPATH");
    if (o != null) {
      String path = (String)o;
      if (path != null) {
        String jlinkExePath;
        String exec;
        // On Windows the server name is fixed. Elsewhere the first of JLinkGDBServer or
        // JLinkGDBServerCLExe found in the folder is used, and the default is JLinkGDBServer.
        if (Util.isWindows()) { 
          if (!path.endsWith("\\")) {
            path = path + "\\";
          }
          jlinkExePath = path + "JLink.exe";
          exec = "JLinkGDBServerCL.exe";
        } else {
          //Linux Mac
          if (!path.endsWith("/")) {
            path = path + "/";
          }
          jlinkExePath = path + "JLinkExe";
          if (new File(path + "JLinkGDBServer").exists()) {
            exec = "JLinkGDBServer";
          } else if (new File(path + "JLinkGDBServerCLExe").exists()) {
            exec = "JLinkGDBServerCLExe";
          } else {
            exec = "JLinkGDBServer";
          }
        }
        
        File f = new File(jlinkExePath);
        // Without the JLink executable no version can be read, so no preference is written.
        if (!f.exists()) {
          return;
        }
        
        String version = null;
        ArrayList<String> cmd = new ArrayList<String>();
        // On Windows the command runs through cmd.exe /C with the path quoted, so spaces in the
        // path survive; other systems run the executable directly.
        if (Util.isWindows()) {
          cmd.add("cmd.exe");
          cmd.add("/C");
          cmd.add("\"" + jlinkExePath + "\"");
          cmd.add("test");
        } else {
          cmd.add(jlinkExePath);
          cmd.add("test");
        }
        
        ProcessBuilder pb = new ProcessBuilder(cmd);
        // Merging stderr into stdout lets one reader see all output, and a full error pipe cannot
        // block the process.
        pb.redirectErrorStream(true);
        Process process = null;
        try {
          process = pb.start();
          BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
          String line = null;
          while ((line = reader.readLine()) != null) {
            // The version is the first whitespace-separated token starting with "V", minus that
            // letter; for example, the line "Tool V1.23 ready" gives "1.23".
            String[] tokens = line.split("\\s+");
            
            for (int i = 0; i < tokens.length; i++) {
              if (tokens[i].startsWith("V")) {
                version = tokens[i].substring(1, tokens[i].length());
                break;
              }
            }
            
            // Reading stops at the first line with a version; the rest of the output is not read.
            if (version != null) {
              break;
            }
          }
          
        } catch (IOException e) {
        } finally {
          if (process != null) {
            try {
              // Waits for the process to exit, then closes its streams. Interruption and I/O
              // errors are ignored, so version keeps whatever was read before.
              process.waitFor();
              process.getInputStream().close();
              process.getOutputStream().close();
              process.getErrorStream().close();
            } catch (InterruptedException | IOException e) {
            }
          }
        }
        
        
        // Nothing is written unless a version was found.
        if ((version != null) && (path != null) && (exec != null)) {
          String toolId = "segger_jlink";
          // Records the JLink version and folder under the tool id used by InstalledToolsSearcher.
          InstalledToolsSearcher.updatePreferenceFile(toolId, version, path);
          
          //Used in order to set the JLink Gdb Server as default as a debugger
          JLinkPage.updatePreferenceStore(path, exec);
        }
      }
    }
  }

  /**
   * Creates the parser of the config XMLs and, if an SDK type is set, the searcher of installed tools.
   */
  private void parseConfigXmls() {
    IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    // A new parser is built on every start from the workspace path in sdkPath and shared with
    // WelcomeView.
    xmlParser = new ConfigXmlParser(sdkPath, shell);
    WelcomeView.setXmlParser(xmlParser); 

    String sdkType = store.getString("SDK_TYPE");
    // Repeats the SDK_TYPE test of testIsNewWorkspace, reading the store again instead of using
    // isNewWorkspace.
    boolean isTreatAsSdk = (sdkType != null ? (sdkType.length() > 0) : false);
    if (isTreatAsSdk) {
  		String installation_config_folder = (Activator.STUDIO_INSTALLATION_PATH + "/Configuration/");
      // The true flag distinguishes this searcher from the one built in initPreferencesXml; it is
      // kept in the static field and handed to WelcomeView.
      toolSearcher = new InstalledToolsSearcher(installation_config_folder, true);
      WelcomeView.setToolSearcher(toolSearcher);      
    }
  }

  /**
   * Returns the parser of the config XMLs.
   */
  public static ConfigXmlParser getXmlParser() {
    // Null until parseConfigXmls has run during startup.
    return xmlParser;
  }
  
  /**
   * Null unless SDK_TYPE was non-empty when parseConfigXmls ran.
   */
  public static InstalledToolsSearcher getToolSearcher() {
    return toolSearcher;
  }
}
