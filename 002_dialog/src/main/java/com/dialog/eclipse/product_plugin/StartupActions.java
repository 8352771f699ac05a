/*
 * Runs once when the workbench starts to prepare the IDE. It then keeps the global debug
 * launchers, external tools, build configurations and string substitution variables in step with
 * the project the user selects. earlyStartup does the one-off setup (welcome page, formatter for a
 * new workspace, variables, Python interpreter, OS-based tool hiding, import of SDK launchers) and
 * registers resource, preference, selection, perspective and window listeners last. Those
 * listeners update the shared iproject field and rerun the filtering and the launcher attribute
 * rewriting for that project. Hidden items are deleted from their managers, but their working
 * copies or descriptions stay in the static lists so the restore methods can save them back, as
 * the window-close handler does.
 */
package com.dialog.eclipse.product_plugin;

import com.dialog.actionHandlers.DefaultlCodeFormmaterSetter;
import com.dialog.perspectives.WelcomePerspective;
import com.dialog.perspectives.WelcomeView;
import com.dialog.wizard.ToolInstallerWizard;

import eclox.core.Plugin;
import eclox.core.doxygen.CustomDoxygen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.core.resources.ACBuilder;
import org.eclipse.cdt.core.settings.model.ICConfigurationDescription;
import org.eclipse.cdt.core.settings.model.ICProjectDescription;
import org.eclipse.cdt.core.settings.model.WriteAccessException;
import org.eclipse.cdt.internal.core.envvar.EnvironmentVariableManager;
import org.eclipse.cdt.internal.core.envvar.UserDefinedEnvironmentSupplier;
import org.eclipse.cdt.internal.core.model.CProject;
import org.eclipse.cdt.internal.ui.cview.CView;
import org.eclipse.cdt.internal.ui.indexview.IndexView;
import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.IManagedProject;
import org.eclipse.cdt.managedbuilder.core.IToolChain;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.cdt.utils.envvar.StorableEnvironment;
import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.IValueVariableListener;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.internal.core.LaunchManager;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWindowListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.navigator.resources.ProjectExplorer;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.services.ISourceProviderService;
import org.eclipse.ui.views.navigator.ResourceNavigator;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.python.pydev.ast.interpreter_managers.InterpreterManagersAPI;
import org.python.pydev.ast.interpreter_managers.PythonInterpreterManager;
import org.python.pydev.core.IInterpreterInfo;
import org.python.pydev.core.IInterpreterManager;
import org.python.pydev.navigator.elements.PythonProjectSourceFolder;
import org.python.pydev.plugin.PydevPlugin;

/**
 * Registered as an IStartup, so the workbench calls earlyStartup on a background thread after it
 * starts. The steps here that touch windows, pages or dialogs are therefore passed to the display
 * thread with syncExec or asyncExec.
 */
public class StartupActions implements IStartup {
	
	/**
	 * Set to true by applyActiveBuildConfigAndProjectName for each global launcher it rewrites.
	 * The resource listener checks it when a project is about to close or be deleted, strips the
	 * project attributes once and resets it. It shares its name with the method
	 * clearProjectNameFromLaunchers.
	 */
	private boolean clearProjectNameFromLaunchers = false;
	/**
	 * Set when a workbench window closes; from then on the resource delta visitor no longer
	 * schedules external-tool filtering.
	 */
	private static boolean windowClosing              = false;
	/**
	 * Becomes true once filterExternalToolsOnOS meets an external tool for the other OS, so the
	 * resource listener does not run that filter again on later project events.
	 */
	private static boolean externalToolFilteredOnOS    = false;
	/**
	 * True after filterExternalToolsOnProductIdSelection has hidden at least one tool. An ADDED
	 * project delta resets it so the product filter runs again.
	 */
	private static boolean externalToolFilteredOnPID    = false;
	
	/**
	 * Configuration name and project name last applied by the POST_CHANGE branch of the resource
	 * listener. Both stay null until that branch first runs, which forces the first update.
	 */
	private static String lastActiveBuildConfigName = null;
	private static String lastProjectName           = null;
	/**
	 * View IDs swapped on perspective activation: the debug perspective hides the first and opens
	 * the second, and the C/C++ perspective hides the second.
	 */
	private static String peripheralsViewID         = "org.eclipse.embedcdt.internal.debug.gdbjtag.ui.views.PeripheralsView";
	private static String embSysRegViewID           = "org.eclipse.cdt.embsysregview.views.EmbSysRegView";
	/**
	 * Working copies of global launchers deleted by removeLaunchConfigs. copyLaunchConfigs and
	 * restoreFilteredLaunchConfigs save them back, which makes those launchers reappear.
	 */
	private static ArrayList<ILaunchConfigurationWorkingCopy> launchConfigsToRestore  	= new ArrayList<ILaunchConfigurationWorkingCopy>();
	/**
	 * Working copies of external tools hidden by filterExternalToolsOnProductIdSelection;
	 * restoreFilteredExternalToolsOnNoProdUIdSelection saves them back and empties the list again.
	 */
	private static ArrayList<ILaunchConfigurationWorkingCopy> filteredExternalTools  	= new ArrayList<ILaunchConfigurationWorkingCopy>();
	/**
	 * Parallel lists. filterBuildConfigurations appends a removed configuration to both at once,
	 * and restoreFilteredBuildConfigs2 removes both entries at the same index, so index i names
	 * the same configuration in each. They do not record which project a configuration came from.
	 */
	private static ArrayList<ICConfigurationDescription> buildConfigDescriptionsToRestore  	= new ArrayList<ICConfigurationDescription>();
	private static ArrayList<IConfiguration> buildConfigsToRestore       		= new ArrayList<IConfiguration>();
	/**
	 * Project most recently picked up by the selection listener, from a navigator tree or from the
	 * file in the active editor. The resource listener, the window-close handler and
	 * applyFilteringOnAlreadySelectedProject all act on it.
	 */
	private IProject iproject ; 
	/**
	 * Configurations read for iproject, replaced by the result of filterBuildConfigurations when a
	 * filter applies.
	 */
	private IConfiguration[] buildConfigs = null;
	/**
	 * Project handled by the previous selection event. A repeat selection of a project with the
	 * same name is ignored, and a move to another project first restores the configurations
	 * removed from this one.
	 */
	private IProject prev_iproject;
	/**
	 * Handed to WelcomeView at startup so it can reach this instance.
	 */
	private static StartupActions earlyStartup_instance = null;
	
	/**
	 * The substitution variables must be registered before their values are set, and the listeners
	 * are added last, after the SDK launchers are imported and their project attributes cleared.
	 */
	public void earlyStartup() {
		
		// The instance is stored in the static field before WelcomeView receives it.
		earlyStartup_instance = this;
		WelcomeView.setStartUpActions(earlyStartup_instance);
		WelcomeView.checkSeggerPaths();

		
		// The wizard is created only to ask whether the required tools are installed and is not
		// opened here. The welcome page is shown when WelcomeView asks for it or when not all
		// required tools are installed.
		ToolInstallerWizard wiz = new ToolInstallerWizard();
		boolean showWizard = wiz.isAllRequiredInstalled() ? false : true;
		
		if(WelcomeView.isShowWelcomeView() || showWizard){
			
			showWelcomePage();
		}
		
		// The code formatter is applied only when LifeCycleManager reports a new workspace, so an
		// existing workspace keeps its own formatter settings.
		if (LifeCycleManager.isNewWorkspace) {
			DefaultlCodeFormmaterSetter.applyDialogCodeFormatter();
		}
		setBuildOnResourceChange();

		// setPythonInStringSubstitutionVars only sets variables it finds already registered, so
		// createStringSubstitutionVars has to run first.
		createStringSubstitutionVars();
		setPythonInStringSubstitutionVars();


		// Any failure while registering the interpreter, including the workspace save, is
		// swallowed so the remaining startup steps still run.
		try {
			createPythonInterpreter();
		}
		catch (Exception e) {
		}

	    // Tools for the other OS are hidden and the SDK launchers are imported before the project
	    // attributes are cleared, so newly imported global launchers also start without a project.
	    filterExternalToolsOnOS();
		importSdkLaunchConfigs();
		clearProjectNameFromLaunchers();
		addListeners();
		createEnvironmentVariable();		
	}
	
    /**
     * On Windows, joins the mingw32 bin folder and the msys2 usr bin folder under Tools with ";".
     * It stores the result as the workspace variable STUDIO and also passes it to
     * createOverrideVariable for PATH. On every OS it then points eclox at the doxygen folder
     * under Tools.
     */
    private void createEnvironmentVariable()
    {
    	if (Util.isWindows()) {
    		UserDefinedEnvironmentSupplier fUserSupplier = EnvironmentVariableManager.fUserSupplier;
    		StorableEnvironment vars = fUserSupplier.getWorkspaceEnvironmentCopy();
    		String pathSeparator = ";";
    		String mingw_root_path = "mingw32";
    		// For an installation path of C:\S this first part is C:\S\Tools\mingw32\bin; the
    		// msys2 folder is appended after the ";".
    		String pathVariableValue = Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator") + "Tools" + System.getProperty("file.separator") + mingw_root_path + System.getProperty("file.separator") + "bin"; 
    		pathVariableValue = pathVariableValue + pathSeparator + Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator") + "Tools" + System.getProperty("file.separator") + "msys2" + System.getProperty("file.separator") + System.getProperty("file.separator") + "usr" + System.getProperty("file.separator") + "bin"; 
    		// STUDIO goes into the copied environment, which setWorkspaceEnvironment writes back
    		// below. The PATH override, by contrast, is made directly on the supplier.
    		vars.createVariable("STUDIO", pathVariableValue);
    		fUserSupplier.createOverrideVariable("PATH", pathVariableValue, 3, EnvironmentVariableManager.getDefault().getDefaultDelimiter());
    		fUserSupplier.setWorkspaceEnvironment(vars);
    	}
    	
    	// Backslashes are turned into "/" first, so the doxygen location uses forward slashes on
    	// every OS.
    	String fwSlash = convertToFwdSlashedPath(Activator.STUDIO_INSTALLATION_PATH);
    	String path = "";
    	// On a Mac the doxygen files sit inside the application bundle's Contents/Resources folder
    	// instead of directly under Tools/doxygen.
    	if(Util.isMac()) {
    		path = fwSlash + "/Tools/doxygen/Doxygen.app/Contents/Resources";
    	}else {
    		path = fwSlash + "/Tools/doxygen"; 
    	}
    	CustomDoxygen customDox = new CustomDoxygen(path);
		// Both the custom list and the default entry in the eclox core plugin's instance
		// preferences are set to the same value: the class name, a space, then the location.
		IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode(Plugin.getDefault().getBundle().getSymbolicName());
		preferences.put("doxygen.customs", "eclox.core.doxygen.CustomDoxygen " + customDox.getLocation());
		preferences.put("doxygen.default", "eclox.core.doxygen.CustomDoxygen " + customDox.getLocation());
		

    }
     
    
    /**
     * Adds the Tools doxygen folder to a workspace variable named Path, with operation code 4 and
     * the default delimiter, then writes the copied environment back.
     */
    private void updatePathEnvVariable() throws CoreException {
    	
    	String installation_doxygen_folder  = Activator.STUDIO_INSTALLATION_PATH  +   
    	   		                              System.getProperty("file.separator")+ "Tools"+  System.getProperty("file.separator") + "doxygen";
    	
    	UserDefinedEnvironmentSupplier fUserSupplier = EnvironmentVariableManager.fUserSupplier;
		StorableEnvironment vars = fUserSupplier.getWorkspaceEnvironmentCopy();
		vars.createVariable("Path", installation_doxygen_folder, 4, EnvironmentVariableManager.getDefault().getDefaultDelimiter());
		fUserSupplier.setWorkspaceEnvironment(vars);
    	
    }
    
    /**
     * Collapses each doubled backslash to one, then turns every remaining backslash into "/". For
     * example, C:\\a\\b becomes C:\a\b and then C:/a/b. A null path is returned unchanged.
     */
    private String convertToFwdSlashedPath(String path){
    	
    	if(path !=null ){
    		path = path.replace("\\\\", "\\");
    		path = path.replace("\\", "/");
    	}
    	return path;
    }

	/**
	  * @brief Check sdk_paths json element and apply it in CCL plugins.
	  * 
	  * 
	  */
	private void applySdkPathInCCLPlugins(){
		
		// The workspace root serves as the SDK path. SDK_CONFIG_PATH becomes <workspace>/config,
		// and the Creator config.json below that folder is read and rewritten.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		File workspaceDirectory = workspace.getRoot().getLocation().toFile();
		
		String sdkPath = workspaceDirectory.getAbsolutePath();
		

		String projectInitialiserConfigFolder;

		String sdkConfigFolder = ( sdkPath + System.getProperty("file.separator")  + "config"  );

		// set te SDK_CONFIG_PATH variable needed for ccl plugin to get the folder
		// where the different configuration files are residing.
		System.setProperty("SDK_CONFIG_PATH", sdkConfigFolder);

		projectInitialiserConfigFolder = sdkConfigFolder  +  System.getProperty("file.separator")  + "Creator";

		String config_json = projectInitialiserConfigFolder + System.getProperty("file.separator")  + "config.json";

		String old_sdk_path = "";
		JSONParser parser = new JSONParser();

		File configFile = new File(config_json);

		if(configFile.exists()){
			try {


				String configJSONString = new String(Files.readAllBytes(configFile.toPath()) );

				JSONObject configObject = (JSONObject) parser.parse(configJSONString);
				// The running OS maps to the platform keys "win", "mac" or "lin" used in the
				// sdk_paths entries.
				String osName = System.getProperty("os.name");
				String platform = "";
				if(osName.startsWith("Windows")){
					platform = "win";
				}
				else if(osName.startsWith("Mac")){
					platform = "mac";
				}
				else if(osName.startsWith("Linux")){
					platform = "lin";
				}

				// Each sdk_paths entry whose platform equals the current key sets old_sdk_path, so
				// when several entries match, the last one wins. Its path is slash-converted so it
				// compares like for like with the converted lines below.
				JSONArray sdkPaths = (JSONArray) configObject.get("sdk_paths");

				for(int i = 0 ; i < sdkPaths.size();i++){

					JSONObject sdkPathJson = (JSONObject) sdkPaths.get(i);

					if(((String) sdkPathJson.get("platform")).equals(platform)){
						old_sdk_path = (String) sdkPathJson.get("path");
						old_sdk_path = convertToFwdSlashedPath(old_sdk_path);
					}

				}

			} catch (IOException e) {

			} catch (ParseException e) {
			}


			// The rewritten text goes to myTempFile.txt in the user's home folder, and that file
			// is then moved over config.json with REPLACE_EXISTING.
			File tempFile = new File(System.getProperty("user.home") + "/myTempFile.txt");

			BufferedReader reader;
			try {
				reader = new BufferedReader(new FileReader(configFile));
			} catch (FileNotFoundException e) {
				return;
			}
			BufferedWriter writer;
			try {
				writer = new BufferedWriter(new FileWriter(tempFile));
			} catch (IOException e) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
				return;
			}


			String currentLine;

			try {

				// Every line is slash-converted before it is compared and written, so all
				// backslashes in config.json come back as "/", even on lines without the old path.
				// Example: with old path C:/old and workspace C:\ws, a line holding "C:\\old\\x"
				// becomes "C:/old/x" and then "C:/ws/x".
				while((currentLine = reader.readLine()) != null) {
					currentLine = convertToFwdSlashedPath(currentLine);
					if(currentLine.contains(old_sdk_path)) {
						String sdkPathFw = convertToFwdSlashedPath(sdkPath);
						String lineToWriteToFile = currentLine.replace(old_sdk_path, sdkPathFw);
						writer.write(lineToWriteToFile);
					}
					else {
						writer.write(currentLine);
					}
					writer.newLine();
					writer.flush();
				}
			} catch (IOException e) {
				return;
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
				}
				try {
					writer.close();
					Files.move(tempFile.toPath().toAbsolutePath(), configFile.toPath().toAbsolutePath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}
	
	/**
	 * Refreshes the HideBuildActionSet provider with true, even when nothing is waiting. It then
	 * re-creates in the given project each configuration removed by filterBuildConfigurations, and
	 * saves the project description. The stored lists are emptied as it goes, whatever project the
	 * configurations came from.
	 */
	private void restoreFilteredBuildConfigs2( IProject project ) {
		
		if( project == null){
			return;
		}
		
		IWorkbenchWindow activeWorkbenchWindow =  PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		
	    ISourceProviderService service = PlatformUI.getWorkbench().getService(ISourceProviderService.class);
	    HideBuildActionSet provider = (HideBuildActionSet) service
	    					.getSourceProvider(HideBuildActionSet.PROPERTY_HIDE_BUILDACTIONSET);

	    if( provider != null){
	    	provider.refresh(true);
	    }
	    

		if (buildConfigsToRestore.size() == 0) {
			return;
		}
		
		 
		// The writable description (true) is needed because createConfiguration modifies it. The
		// changes take effect only when setProjectDescription saves it below.
		ICProjectDescription projectDescription = CoreModel.getDefault().getProjectDescription( project , true);
		
		int end = (buildConfigDescriptionsToRestore.size() - 1);
		
		ICConfigurationDescription cConfigDescr;
	    // Walks from the end so that removing entry i from both lists does not shift the entries
	    // still to be processed. A configuration whose re-creation throws is still dropped from
	    // the lists.
	    for (int i = end; i >= 0; i--) {

			cConfigDescr = buildConfigDescriptionsToRestore.get(i);

			try {
				projectDescription.createConfiguration(cConfigDescr.getId(), cConfigDescr.getName(), cConfigDescr);
			} catch (WriteAccessException e) {
			} catch (CoreException e) {
			}

			buildConfigsToRestore.remove(i);
			buildConfigDescriptionsToRestore.remove(i);

		}
		
		try {
			CoreModel.getDefault().setProjectDescription(project, projectDescription, true, new NullProgressMonitor());
		} catch (CoreException e) {
		}
		
        
		IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(project);
		IManagedProject managedProj = info.getManagedProject();
		IConfiguration[] allConfigs = managedProj.getConfigurations();
		
	}

	/**
	 * Keeps only the configurations whose description contains a filtering pattern of the selected
	 * products. It removes the rest from iproject's managed project and records them for
	 * restoreFilteredBuildConfigs2. The project comes from the iproject field, not from configs.
	 * The result is the project's configuration list after any removal, or null when there is no
	 * XML parser or no build info.
	 */
	private IConfiguration[] filterBuildConfigurations(IConfiguration[] configs) {
		ConfigXmlParser xmlParser = WelcomeView.getXmlParser();
		if (xmlParser == null) {
			return null;
		}
		// Patterns from every selected product ID are merged. Product IDs with no entry add
		// nothing, and when no selected product has a pattern, no configuration is touched.
		ArrayList<String> productIds =  getSelectedProducts();
		HashMap<String, ArrayList<String>> filteringPatterns = xmlParser.getFilteringPatterns();

		if (filteringPatterns != null) {
			ArrayList<String> patterns = new ArrayList<String>();
			for (int i = 0; i < productIds.size(); i++) {
				String productId = productIds.get(i);

				ArrayList<String> filters = filteringPatterns.get(productId);
				if (filters != null) {
					patterns.addAll(filters);
				}
			}
			if (patterns.size() > 0) {
				ArrayList<IConfiguration> configsToFilter = new ArrayList<IConfiguration>();
				for (int i = 0; i < configs.length; i++) {
					IConfiguration config = configs[i];

					String description = config.getDescription();

					// Configurations with a missing or blank description are always kept. Example:
					// with patterns [A] and descriptions "A-RAM", "B-RAM" and "", the first and
					// third are kept and "B-RAM" is removed.
					if (description == null || description.matches("\\s*")) {
						continue;
					}
					boolean match = false;

					for (int j = 0; j < patterns.size(); j++) {
						String pattern = patterns.get(j);
						if (description.contains(pattern)) {
							match = true;
							break;
						}
					}
					if (!match) {
						configsToFilter.add(config);
					}
				}
				
				IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(iproject);
				if (info != null) {
					IManagedProject managedProj = info.getManagedProject();
					ICProjectDescription projectDescription = CoreModel.getDefault().getProjectDescription(iproject, true);
					// Removal happens only when at least one configuration is kept. If every
					// configuration would be removed, nothing is removed and the provider is
					// refreshed with false instead.
					if (configsToFilter.size() != configs.length) {

						IWorkbenchWindow activeWorkbenchWindow =  PlatformUI.getWorkbench().getActiveWorkbenchWindow();
						
					    ISourceProviderService service = PlatformUI.getWorkbench().getService(ISourceProviderService.class);
					    HideBuildActionSet provider = (HideBuildActionSet) service
					    					.getSourceProvider(HideBuildActionSet.PROPERTY_HIDE_BUILDACTIONSET);

					    if( provider != null){
					    	provider.refresh(true);
					    }

						for (int i = 0; i < configsToFilter.size(); i++) {
							IConfiguration config = configsToFilter.get(i);
							// The configuration and its description are stored together before
							// removeConfiguration. restoreFilteredBuildConfigs2 later re-creates
							// the configuration from that description.
							ICConfigurationDescription cConfigDescr = projectDescription.getConfigurationById(config.getId());
							buildConfigsToRestore.add(config);
							buildConfigDescriptionsToRestore.add(cConfigDescr);
							managedProj.removeConfiguration(config.getId());
						}
						
						try {
							// Saving the build info persists the removals; a failure here is
							// ignored.
							ManagedBuildManager.saveBuildInfo(iproject, true);
							
						} catch (Exception e) {
						}		
						
					}
					else {

						IWorkbenchWindow activeWorkbenchWindow =  PlatformUI.getWorkbench().getActiveWorkbenchWindow();
						
					    ISourceProviderService service = PlatformUI.getWorkbench().getService(ISourceProviderService.class);
					    HideBuildActionSet provider = (HideBuildActionSet) service
					    					.getSourceProvider(HideBuildActionSet.PROPERTY_HIDE_BUILDACTIONSET);

					    if( provider != null){
					    	provider.refresh(false);
					    }

					}
				    
				    info = ManagedBuildManager.getBuildInfo(iproject);
					managedProj = info.getManagedProject();
					IConfiguration[] allConfigs = managedProj.getConfigurations();
				}
				
				
			}

		}
		// The returned array is read again from the build info, so it reflects any removals made
		// above.
		IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(iproject);
		if (info != null) {
			IManagedProject managedProj = info.getManagedProject();
			return managedProj.getConfigurations();
		}
			
		return null;
	}
	
	/**
	 * Registers the interpreter in the installation's Python35 folder: python.exe on Windows,
	 * python3.5 on Linux and Mac. It is passed to setInfos as the only entry, named "Python3.5",
	 * and the workspace is then saved.
	 */
	private void setPythonInterpreter() {
		
		//Get full Python 3.5 executable path name.
		String fullpath = Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator") + "Python35";
		
		String python35ExeName = "";
		
		if(Util.isWindows()) {
			python35ExeName = "python.exe";
		}
		else if(Util.isLinux() || Util.isMac()) {
			python35ExeName = "python3.5";
		}
		
		fullpath+= System.getProperty("file.separator")+ python35ExeName;
		
        IInterpreterManager iMan = InterpreterManagersAPI.getPythonInterpreterManager();
        NullProgressMonitor monitor = new NullProgressMonitor();
        IInterpreterInfo interpreterInfo = iMan.createInterpreterInfo(fullpath, monitor, false);
        String name = "Python3.5"; // can be changed to anything.
        interpreterInfo.setName(name);
        interpreterInfo.getPythonPath();
        Set<String> names = new HashSet<String>(1);
        names.add(name);
        iMan.setInfos(new IInterpreterInfo[] { interpreterInfo },names, monitor);
        
        try {
			PydevPlugin.getWorkspace().save(true, monitor);
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers the bundled interpreter with PyDev under the name "Python3.5". Returns false when
	 * the executable is missing, when an interpreter of that name already points at the same path,
	 * or when creation fails. Returns true once the interpreter is set, the workspace saved and
	 * the manager's caches cleared. Exceptions from the save reach the caller.
	 */
	public static boolean createPythonInterpreter() throws Exception {
		
		String name = "Python3.5"; // can be changed to anything.
        NullProgressMonitor monitor = new NullProgressMonitor();
		
        // Windows looks for Python35\python.exe; Linux and Mac look for Python35/bin/python3.5
        // under the installation path.
        String interpreterExePath = Activator.STUDIO_INSTALLATION_PATH + System.getProperty("file.separator") + "Python35";
        if(Util.isWindows()) {
        	interpreterExePath += System.getProperty("file.separator")+ "python.exe";
		}
		else if(Util.isLinux() || Util.isMac()) {
			interpreterExePath += System.getProperty("file.separator")+ "bin" + System.getProperty("file.separator") + "python3.5";
		}
        
        File interpreterExeFile = new File(interpreterExePath);
        
		if (!interpreterExeFile.exists()) {
			return false;
		}
			
		
		PythonInterpreterManager man = (PythonInterpreterManager) InterpreterManagersAPI.getPythonInterpreterManager();
		
		IInterpreterInfo info = null;
		
		
		// A lookup failure leaves info null, which is treated as not registered yet.
		try {
			info = man.getInterpreterInfo(name, monitor);
		}
		catch (Exception e) {
			
		}
		
		if (info != null) {
			String exec = info.getExecutableOrJar();
			
			// Only an exact string match of the executable path counts as already registered; the
			// same file written another way is registered again.
			if (interpreterExePath.equals(exec)) {
				
				return false;
			}
		}
		
		try {
			info = man.createInterpreterInfo(interpreterExePath, monitor, false);
		}
		catch (Exception e) {
			
			// The error box is queued on the display thread, where Display.getCurrent returns the
			// UI display. It is shown only if a workbench window is active when it runs.
			final IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				workbench.getDisplay().asyncExec(new Runnable() {

					public void run() {
						
						IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
						if (workbenchWindow != null) {
							MessageBox dialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_ERROR);
							dialog.setText("Cannot Register Python Interpreter");
							dialog.setMessage("Cannot Register Python Interpreter. Please check manual troubleshooting section for more details.");

							dialog.open();
						}
						
					}
				});
			}
			
		}
		
        
        if (info == null) {
        	return false;
        }
        
        info.setName(name);
        Set<String> names = new HashSet<String>(1);
        names.add(name);
        // The interpreter goes in as the only entry, with its name in the set handed to setInfos.
        man.setInfos(new IInterpreterInfo[] { info },names, monitor);
        
        PydevPlugin.getWorkspace().save(true, monitor);
        man.clearCaches();
		
        return true;
		
	}
	
	/**
	 * Sets both python35_exe and python_exe to the bundled interpreter path, using the bin
	 * subfolder on Linux and Mac but not on Windows. Variables that are not registered are left
	 * alone.
	 */
	private void setPythonInStringSubstitutionVars() {

		String python35ExeName = "";

		if (Util.isWindows()) {
			python35ExeName = "python.exe";
		} else if (Util.isLinux() || Util.isMac()) {
			python35ExeName = "python3.5";
		}
		
		String python35FullPath = "";
		
		if (Util.isWindows()) {
			python35FullPath = Activator.STUDIO_INSTALLATION_PATH
					+ System.getProperty("file.separator") + "Python35"
					+ System.getProperty("file.separator") + python35ExeName;
		} else if (Util.isLinux() || Util.isMac()) {
			python35FullPath = Activator.STUDIO_INSTALLATION_PATH
					+ System.getProperty("file.separator") + "Python35"
					+ System.getProperty("file.separator") + "bin"
					+ System.getProperty("file.separator") + python35ExeName;
		}
		
		IStringVariableManager variableManager = VariablesPlugin.getDefault()
				.getStringVariableManager();
		IValueVariable[] variables = variableManager.getValueVariables();
		for (int i = 0; i < variables.length; i++) {
			IValueVariable variable = variables[i];
			if (variable.getName().equals("python35_exe")) {
				variable.setValue(python35FullPath);
			}
			if (variable.getName().equals("python_exe")) {
				variable.setValue(python35FullPath);
			}

		}
		
	}
	
	/**
	 * Passes false to the static ACBuilder.setBuildConfigResourceChanges once, at startup.
	 */
	private void setBuildOnResourceChange() {
	
		ACBuilder.setBuildConfigResourceChanges(false);
	}
	
	/**
	 * The perspective, selection and window listeners attach only to the window that is active
	 * while they are registered. The resource and preference listeners do not depend on a window.
	 */
	private void addListeners() {
				
		addResourceChangeListener();
		addJlinkPreferenceChangeListener();
		addProjectSelectionListener();
		addPerspectiveListener();
		addWindowListener();
	}
	
	/**
	 * Runs on the display thread because getActiveWorkbenchWindow returns null from other threads.
	 * If no window is active at that moment, no perspective listener is added.
	 */
	private void addPerspectiveListener() {
		
		
		final IWorkbench workbench = PlatformUI.getWorkbench();
		
		workbench.getDisplay().syncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
				if (workbenchWindow != null) {
					workbench.getActiveWorkbenchWindow().addPerspectiveListener(new MyPerspectiveAdapter());
				}
			}
		});
		
	}
	
	private void addWindowListener() {
		
		IWorkbench workbench = PlatformUI.getWorkbench();
		
		// This workbench listener never blocks shutdown and does nothing after it.
		workbench.addWorkbenchListener(new IWorkbenchListener() {
			
			public boolean preShutdown(IWorkbench workbench, boolean forced) {
				
				
				return true;
			}
			
			public void postShutdown(IWorkbench workbench) {
				
			}
		});
		
		
		
		final IWorkbench workbench2 = PlatformUI.getWorkbench();
		workbench2.getDisplay().syncExec(new Runnable() {
			public void run() {
				IWorkbenchWindow workbenchWindow = workbench2.getActiveWorkbenchWindow();
				if (workbenchWindow != null) {
					workbench2.addWindowListener(new IWindowListener() {
						
						public void windowDeactivated(IWorkbenchWindow window) {
							
						
						}
						
						// Puts back everything hidden for the current project: launchers,
						// iproject's removed build configurations and product-filtered tools. It
						// then strips the project attributes from the global launchers. Clearing
						// runs last so it also reaches the launchers just saved back.
						// windowClosing is set first, so resource events caused by these restores
						// no longer schedule tool filtering.
						public void windowClosed(IWorkbenchWindow window) {
							
							windowClosing = true;
							restoreFilteredLaunchConfigs();
							restoreFilteredBuildConfigs2(iproject);
							restoreFilteredExternalToolsOnNoProdUIdSelection();
							clearProjectNameFromLaunchers();
							
						}
						
						public void windowActivated(IWorkbenchWindow window) {
							
							
						}

						public void windowOpened(IWorkbenchWindow window) {
							
						}
					});
				}
			}
		});
			
	}
	
	/**
	 * Returns the {@link IPerspectiveDescriptor} of given perspective ID if it
	 * is open and visible.
	 *
	 * @param perspectiveId the perspective ID to test
	 * @return   the perspective descriptor or null.
	 */
	public IPerspectiveDescriptor isPerspectiveShown(String perspectiveId) {
	    // Try to be strict with input
	    if (perspectiveId == null || perspectiveId.equals("")) {
	        return null;
	    }
	    // Get all open perspectives
	    IPerspectiveDescriptor[] openPerspectives = null;
	    // Only the active page of each window is searched, and the first perspective with a
	    // matching ID is returned.
	    IWorkbenchWindow[] workbenchWindows = PlatformUI.getWorkbench().getWorkbenchWindows();
	    for (int j = 0; j < workbenchWindows.length; j++) {
	    	openPerspectives = workbenchWindows[j].getActivePage().getOpenPerspectives();
	    	for (int i = 0; i < openPerspectives.length; i++) {
	    		if (perspectiveId.equals(openPerspectives[i].getId())) {
	    			return openPerspectives[i];
	    		}
	    	}
        }
	    return null;
	}
	
	
	/**
	 * Closes the C/C++ perspective only when it is the active one in the active window, saving its
	 * parts and closing the page with it.
	 */
	private void closeCdtPerspective(IWorkbench workbench) {
		
	    String cdtPerspectiveID = "org.eclipse.cdt.ui.CPerspective";
	    IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
	    IPerspectiveDescriptor activePerspective = page.getPerspective();
	    String activePerspectiveId = activePerspective.getId();
	    if (activePerspectiveId.equals(cdtPerspectiveID)) {
	       page.closePerspective(activePerspective, true, true);
	    }
		
	}
	
	/**
	 * Queued with asyncExec because earlyStartup runs off the display thread. Switches the active
	 * window to the welcome perspective, opens WelcomeView and maximises the active part, which is
	 * the view just opened. A PartInitException from showView is a WorkbenchException, so it is
	 * swallowed too.
	 */
	public void showWelcomePage() {
	
		final IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getDisplay().asyncExec(new Runnable() {

			public void run() {
				
				IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
				if (workbenchWindow != null) {
					try {
						workbenchWindow.getWorkbench().showPerspective(WelcomePerspective.ID, workbenchWindow);
						
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						
						page.showView(WelcomeView.ID);
						
						IWorkbenchPartReference ref = page.getActivePartReference();
						page.setPartState(ref, IWorkbenchPage.STATE_MAXIMIZED);

					} catch (WorkbenchException e) {
						
					}
				}
			}
				
			});
	}
	
	/**
	 * Reapplies the selection pipeline to the current iproject without waiting for a new
	 * selection. Previously removed configurations are restored first, so filtering starts from
	 * the full set. Then configurations and launchers are filtered, the launcher attributes
	 * rewritten and the configName, projectName and projectLoc variables refreshed. Unlike the
	 * selection listener, it updates launcher visibility even when no filter applies.
	 */
	public void applyFilteringOnAlreadySelectedProject() {
		
		if( iproject != null ){
			restoreFilteredBuildConfigs2( iproject);
			IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(iproject);
			if(info !=null) {
							    
				buildConfigs = info.getManagedProject().getConfigurations();
			}

			if (buildConfigs != null && shouldFilter()) {
			    buildConfigs = filterBuildConfigurations( buildConfigs);
		     }
			
			info = ManagedBuildManager.getBuildInfo(iproject);
			
			IConfiguration defaultBuildConfig = null;

			if( info != null ){
				 defaultBuildConfig = info.getDefaultConfiguration();
			}
			
			
			handleVisibleLaunchConfigsBasedOnBuildConfigs(buildConfigs);
			filterLaunchConfigsBasedOnActiveBuildConfig(defaultBuildConfig);
			applyActiveBuildConfigAndProjectName(defaultBuildConfig, iproject.getName());
			
			// Without a default configuration, the configName variable is set to an empty string.
			String configName = defaultBuildConfig != null? defaultBuildConfig.getName():"";
			replaceStringSubstitutionValues(configName, iproject.getName(), iproject.getLocation().toFile().getAbsolutePath());
		}
	}
	
	private void addProjectSelectionListener() {
		
		final ISelectionListener selectionListener = new ISelectionListener() {
				public void selectionChanged(IWorkbenchPart sourcepart,	ISelection selection) {
						
					PlatformUI.getWorkbench();
					
					IWorkbenchPage wbp = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					String viewId = wbp.getActivePartReference().getId();
					
					// An editor selection takes the project of the file being edited; other editor
					// inputs leave iproject as it was.
					if( sourcepart instanceof EditorPart ) {
						
						EditorPart editor = (EditorPart) sourcepart;
						IEditorInput input = editor.getEditorInput();
					
						if( input instanceof IFileEditorInput) {
							IFileEditorInput fileEditor = ( IFileEditorInput ) input; 
							IFile file = fileEditor.getFile();
							iproject = file.getProject(); 
						}	
					}
						
			        // Navigator tree selections resolve to the top element of the selected path.
			        // Example: selecting main.c under src in project P gives the path [P, src,
			        // main.c], whose parent [P, src] starts with P. Selecting P itself gives an
			        // empty parent path, so the first selected element, P, is used. With several
			        // paths, the last one wins.
			        if ((sourcepart instanceof ProjectExplorer 
							|| sourcepart instanceof CView 
							|| sourcepart instanceof ResourceNavigator
							|| sourcepart instanceof IndexView)
			        		&& selection instanceof TreeSelection) {
			            
			            TreeSelection treeSel = (TreeSelection) selection;
			            
			            Object projectResource = null; 
			            	
			            	TreePath[] treePaths = treeSel.getPaths();
			            	if( treePaths != null && treePaths.length > 0){
			            		
			            		for( int j = 0 ; j < treePaths.length; j++ ) {
			            			
			            			          		TreePath parent = treePaths[j].getParentPath();

			            			          		if(parent.getFirstSegment() != null ) {
			            			          			projectResource = treePaths[j].getParentPath().getFirstSegment();
			            			          			
			            			          		}
			            			          		else {
			            			          			projectResource = treeSel.getFirstElement();
			            			          		}
			            		}
			            	}

			            if( projectResource != null ) {
			            	
				            // Plain projects, C projects and Python source folders that wrap a
				            // project set iproject; any other top element leaves it unchanged.
				            if( projectResource instanceof Project ) {

				            	Project proj = ((Project) projectResource);		            	
				            	iproject = proj.getProject();
				            	
				            }
				            else if( projectResource instanceof CProject ) {
				            	
				            	CProject proj = ((CProject) projectResource);
				            	iproject = proj.getProject();
				            }
							else if (projectResource instanceof PythonProjectSourceFolder) {
								
								PythonProjectSourceFolder srcFolder = (PythonProjectSourceFolder) projectResource; 
								if (srcFolder.getActualObject() instanceof IProject) {
									iproject = (IProject) srcFolder.getActualObject();
								}
							}
			            	
			            }
			        }
			        
			        
			        // Projects are compared by name, and a repeat selection returns before any
			        // filtering or variable update.
			        if( prev_iproject != null && prev_iproject.getName().equals( iproject.getName() ) ) {

			      		return;
			        }
			        
			        // The configurations hidden in the previous project are put back before the
			        // new project is filtered, so they are not left removed when the selection
			        // moves on.
			        if( prev_iproject != null ) {
			        	restoreFilteredBuildConfigs2(prev_iproject);
			        }
			        
			        

			        if( iproject != null ){

						if(iproject != null ) {
							IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(iproject);
							if(info !=null) {

			        			buildConfigs = info.getManagedProject().getConfigurations();
			        		}
			    			
			        	}

			    		// Build configurations and launcher visibility are filtered only while a
			    		// product or family selection is active.
			    		if( iproject != null &&  buildConfigs != null && shouldFilter() ) {

			    			buildConfigs = filterBuildConfigurations( buildConfigs);

			    			handleVisibleLaunchConfigsBasedOnBuildConfigs(buildConfigs);
			    		}
							
			        }
					
			        // Launcher filtering for the default configuration, the launcher attributes
			        // and the variables are updated for every newly selected project.
			        if( iproject != null ){

			        	
			        	IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(iproject);
			        	
						IConfiguration defaultBuildConfig = null;

						if( info != null ){
							 defaultBuildConfig = info.getDefaultConfiguration();
						}
									
						filterLaunchConfigsBasedOnActiveBuildConfig(defaultBuildConfig);
						applyActiveBuildConfigAndProjectName(defaultBuildConfig, iproject.getName());
						
						String configName = defaultBuildConfig != null? defaultBuildConfig.getName():"";
						replaceStringSubstitutionValues(configName, iproject.getName(), iproject.getLocation().toFile().getAbsolutePath());
			        }
			        
			        prev_iproject = iproject;
				}
		};
		
		// Registered on the display thread, with the selection service of the window active at
		// that moment only.
		final IWorkbench workbench = PlatformUI.getWorkbench();
		workbench.getDisplay().syncExec(new Runnable() {
			
			public void run() {
				IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
				if (workbenchWindow != null) {
					workbenchWindow.getSelectionService().addSelectionListener(selectionListener);
				}
			}
		});
	}
	
	
	/**
	 * Keeps the jlink_path and jlink_gdbserver variables in step with the embedcdt jlink core
	 * plugin's preferences. A change to either variable re-runs the WelcomeView path check, and
	 * preference changes copy the new values into the variables. One preference listener watches
	 * the configuration scope and one watches the instance scope.
	 */
	private void addJlinkPreferenceChangeListener() {
		
		IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
		variableManager.addValueVariableListener(new IValueVariableListener() {
			
			public void variablesRemoved(IValueVariable[] variables) {
				
				
			}
			
			// Only value changes react; variables being added or removed are ignored.
			public void variablesChanged(IValueVariable[] variables) {
				
				boolean updated = false;
				for (int i = 0; i < variables.length; i++) {
					IValueVariable variable = variables[i];
					
					if (variable.getName().equals("jlink_path")) {
						updated = true;
					}
					if (variable.getName().equals("jlink_gdbserver")) {
						updated = true;
					}
				}
			
				if (updated) {
					WelcomeView.checkSeggerPaths();
				}
			}
			
			public void variablesAdded(IValueVariable[] variables) {
				
				
			}
		});
		
		IEclipsePreferences nodeConf = ConfigurationScope.INSTANCE.getNode("org.eclipse.embedcdt.debug.gdbjtag.jlink.core");
		final IEclipsePreferences nodeInst = InstanceScope.INSTANCE.getNode("org.eclipse.embedcdt.debug.gdbjtag.jlink.core");
		// Instance-scope changes: a non-null executable.name goes into jlink_gdbserver, and a
		// non-null install.folder goes into jlink_path. A removal changes no variable, and the
		// path check runs after any key change.
		IEclipsePreferences.IPreferenceChangeListener listenerUpdateStrInstance = new IEclipsePreferences.IPreferenceChangeListener() {
			
			public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
                   
                if (event.getKey().equals("executable.name") && event.getNewValue() != null){
                	
                	String gdbserverExec = (String)event.getNewValue();

                	IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
                    IValueVariable[] variables = variableManager.getValueVariables();
                    for (int i = 0; i < variables.length; i++) {
                    	IValueVariable variable = variables[i];
                    	if (variable.getName().equals("jlink_gdbserver")) {
    						variable.setValue(gdbserverExec);
    					}
                    }
                    
                }
                else if (event.getKey().equals("install.folder") && event.getNewValue() != null) {

                	
                	String jlinkPath = (String)event.getNewValue();

                	IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
                    IValueVariable[] variables = variableManager.getValueVariables();
                    for (int i = 0; i < variables.length; i++) {
                    	IValueVariable variable = variables[i];
                    	if (variable.getName().equals("jlink_path")) {
    						variable.setValue(jlinkPath);
    					}
                    }
                    
                }
                
                WelcomeView.checkSeggerPaths();
			}
		};
		nodeInst.addPreferenceChangeListener(listenerUpdateStrInstance);

		
		// Configuration-scope changes work the same way, except that a removed executable.name
		// falls back to the instance-scope value, or to an empty string. Example: the
		// configuration value is removed while the instance scope holds srv, so jlink_gdbserver
		// becomes srv.
		IEclipsePreferences.IPreferenceChangeListener listenerUpdateStrConf = new IEclipsePreferences.IPreferenceChangeListener() {
			
			public void preferenceChange(IEclipsePreferences.PreferenceChangeEvent event) {
				 
				String gdbserverExec = null;
                if (event.getKey().equals("executable.name")){
                	gdbserverExec = event.getNewValue() == null? nodeInst.get("executable.name", "") : (String)event.getNewValue();
                }
				
                if (event.getKey().equals("executable.name") && gdbserverExec != null){
                	

                	IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
                    IValueVariable[] variables = variableManager.getValueVariables();
                    for (int i = 0; i < variables.length; i++) {
                    	IValueVariable variable = variables[i];
                    	if (variable.getName().equals("jlink_gdbserver")) {
    						variable.setValue(gdbserverExec);
    					}
                    }
                    
                }
                else if (event.getKey().equals("install.folder") && event.getNewValue() != null) {

                	
                	String jlinkPath = (String)event.getNewValue();

                	IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
                    IValueVariable[] variables = variableManager.getValueVariables();
                    for (int i = 0; i < variables.length; i++) {
                    	IValueVariable variable = variables[i];
                    	if (variable.getName().equals("jlink_path")) {
    						variable.setValue(jlinkPath);
    					}
                    }
                    
                }
                
                WelcomeView.checkSeggerPaths();
			}
		};
		nodeConf.addPreferenceChangeListener(listenerUpdateStrConf);

		
	}
	private void addResourceChangeListener(){
	
	     IResourceChangeListener resChange = new IResourceChangeListener() {
	    	 
	            public void resourceChanged(IResourceChangeEvent event) {
	            	
	            	// When a project is about to close or be deleted, and launchers were rewritten
	            	// since the last clear, the project attributes are stripped from the global
	            	// launchers once and the rest of the event is skipped. The flag is reset
	            	// before the call.
	            	if (clearProjectNameFromLaunchers && (event.getType() == IResourceChangeEvent.PRE_CLOSE || event.getType() == IResourceChangeEvent.PRE_DELETE)) {

	            		clearProjectNameFromLaunchers = false;
	   		         	clearProjectNameFromLaunchers();
	   		         	return;
	            		
	            	}
	            	
	            	//Change built config if worksapce is refreshed either programmatically
		         	//or from refresh option of Project Explorer window.
	            	if ( event.getType() == IResourceChangeEvent.POST_CHANGE && iproject != null ) {
	    	         	
	            		// With no build info or no default configuration for iproject, nothing is
	            		// rewritten.
	            		IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(iproject);
		         		
		         		if( info != null ) {
		         			info.getManagedProject().getConfigurations();
		         			IConfiguration activeBuildConfig = info.getDefaultConfiguration();
		         			if( activeBuildConfig != null ) {
		         					         		
		         				// Config names compare case-insensitively and project names
		         				// exactly; an unchanged pair skips rewriting every global
		         				// launcher, and the delta below is still visited.
		         				if ( lastActiveBuildConfigName == null
		         						|| lastProjectName == null
		         						|| !lastActiveBuildConfigName.equalsIgnoreCase(activeBuildConfig.getName())
		         						|| !lastProjectName.equals(iproject.getName()) ) {
	
		         				filterLaunchConfigsBasedOnActiveBuildConfig(activeBuildConfig);	
			         			
			         			applyActiveBuildConfigAndProjectName(activeBuildConfig, iproject.getName());
			         			
			         			replaceStringSubstitutionValues(activeBuildConfig.getName(), iproject.getName(), iproject.getLocation().toFile().getAbsolutePath());
			         			// The stored pair is updated only after the launchers, attributes
			         			// and variables have been rewritten for it.
			         			lastActiveBuildConfigName = activeBuildConfig.getName();
			         			lastProjectName = iproject.getName();
		         				}
		         			}
		         			
		         		}
	    	         	
	    	         	
	            	}
	              
		         	
		         	 // The delta is visited for every event that carries one. PRE_CLOSE and
		         	 // PRE_DELETE events have no delta, hence the null check.
		         	 try {
		         		 if( event.getDelta() != null ) {
						        event.getDelta().accept(new IResourceDeltaVisitor() {
						        	
						              public boolean visit(IResourceDelta delta) throws CoreException {
						                 
						                 IResource resource = delta.getResource();
						                 // Once a window has closed, nothing is scheduled.
						                 // Returning true lets the visitor descend into children,
						                 // but only open project resources trigger work.
						                 if (resource != null && windowClosing==false) {
						                 
						                	 switch (resource.getType()) {
								         		case IResource.PROJECT:
								         			if(resource.getProject() != null && resource.getProject().isOpen() )
										         	{
								         			switch (delta.getKind()) {
														// A newly added project clears the product flag so
														// the product filter runs again; removed and changed
														// projects leave the flags as they are.
														case IResourceDelta.ADDED:
															externalToolFilteredOnPID = false;
															break;
														case IResourceDelta.REMOVED:
															break;
														case IResourceDelta.CHANGED:
															break;
													}
								         			
								         			IWorkbench workbench = PlatformUI.getWorkbench();
								         			// Filtering is queued on the display thread once for
								         			// each open project in the delta. Each run checks
								         			// the flags again, so a later queued run skips a
								         			// filter whose flag is already set.
								         			workbench.getDisplay().asyncExec( new Runnable() {
		
								         				public void run() {
								         					
											         		if(!externalToolFilteredOnOS) {
											         			filterExternalToolsOnOS();
											         		}
											         		
											         		 if( shouldFilter() &&  !externalToolFilteredOnPID ) {
											         			  
															 filterExternalToolsOnProductIdSelection();
											         		 }	
										         		}
									         		});
											         		
										         	}
						     		         	      	
						     		         		break;
						     		         	default:
						     		         		break;
						     		         }
						                                    		       
						                 }
						                 return true;
						              }
						       });
		         		 }
					} catch (CoreException e) {
					
					}
	            	
	            }
	        };
	        ResourcesPlugin.getWorkspace().addResourceChangeListener(resChange);
			
	
	}

	
	/**
	 * Copies the stream to the file in chunks of 1024 bytes and closes both. Returns false on any
	 * IOException, including one raised on close, because a return in finally replaces the true
	 * returned from the try block.
	 */
	private boolean writeToFile(InputStream inputStream, File file)
    {
        OutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(file);

            int read = 0;
            byte[] bytes = new byte[1024];

            while ((read = inputStream.read(bytes)) != -1)
            {
                outputStream.write(bytes, 0, read);
            }
            return true;
        }
        catch (IOException e)
        {
           
            return false;
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                   
                    return false;
                }
            }
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException e)
                {
                  
                    return false;
                }
            }
        }
    }
	
	/**
	 * @brief Filter-out external tools based on OS selection.
	 * 
	 * 
	 */
	
	private void filterExternalToolsOnOS(){
		
         // Hides external tools meant for the other OS. Example: on Windows a tool named
         // flash_linux is hidden; on Linux or Mac any tool whose name contains "win" is hidden.
         ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
         ILaunchConfigurationType type = launchManager.getLaunchConfigurationType("org.eclipse.ui.externaltools.ProgramLaunchConfigurationType");
         ILaunchConfiguration[] configurations = null;        
         
         launchManager = DebugPlugin.getDefault().getLaunchManager();
         type = launchManager.getLaunchConfigurationType("org.eclipse.ui.externaltools.ProgramLaunchConfigurationType");
         try {
 			configurations = launchManager.getLaunchConfigurations(type);
         } catch (CoreException e) {
 			
 		}
         try {
         
        	
	         for (int i = 0; i < configurations.length; i++) {
	        	 ILaunchConfiguration configuration = configurations[i];
	        	 
	        	 String configName = configuration.getName();
	        	 
	        	 if( ( ( configName.contains("linux") && Util.isWindows() ) || ( configName.contains("win") && ( Util.isLinux() || Util.isMac() ) ) )  ) {
	        		 
	        		 ILaunchConfigurationWorkingCopy wc = configuration.getWorkingCopy();
			   		 // The location also holds a local launcher, which has no workspace file.
			         String path = configuration.getLocation().toOSString();
			         File restoredConfig = new File(path);
			    
			     try {		    	
			         // The launcher's file is copied to a temp file before delete() removes it,
			         // then written back to the same path, so the file stays on disk. An empty
			         // copy of zero bytes skips both the delete and the write-back.
			         InputStream stream = new FileInputStream(restoredConfig);
			         File tmpConfig = File.createTempFile( restoredConfig.getName() , null);
			         long written = Files.copy(stream, tmpConfig.toPath(),  StandardCopyOption.REPLACE_EXISTING);
			         stream.close();
			         if( written > 0 ) {
			    		 // Deleted through the launcher itself: a working copy's delete leaves a
			    		 // local launcher listed.
			    		 configuration.delete();
			        	 Files.copy(tmpConfig.toPath(), restoredConfig.toPath(), StandardCopyOption.REPLACE_EXISTING);
					 }
						 
					 // Set once any tool for the other OS is met, even when its file was empty and
					 // nothing was deleted.
					 externalToolFilteredOnOS = true;
					
				} catch (IOException e) {
					
				}
				
        	 }
	      } 
         } catch (CoreException e) {
			
         }
         
         launchManager = DebugPlugin.getDefault().getLaunchManager();
         type = launchManager.getLaunchConfigurationType("org.eclipse.ui.externaltools.ProgramLaunchConfigurationType");
         
         try {
 			configurations = launchManager.getLaunchConfigurations(type);
         } catch (CoreException e) {
 			
 		}

	}
	
	
	
	
	/**
	 * Registers five value variables: configName, projectName, projectLoc, python35_exe and
	 * python_exe. Each is added in its own call because addVariables throws when a variable of
	 * that name already exists, and one such failure must not stop the others from being added.
	 */
	private void createStringSubstitutionVars() {
		IStringVariableManager variableManager = VariablesPlugin
				.getDefault().getStringVariableManager();

		IValueVariable config_name = variableManager.newValueVariable(
				"configName", "Active Built Configuration name");
		
		IValueVariable project_name = variableManager.newValueVariable(
				"projectName", "Selected project name");

		IValueVariable project_loc = variableManager.newValueVariable(
				"projectLoc", "Full path to selected project");

		IValueVariable python35_exe = variableManager.newValueVariable(
				"python35_exe", "Full path to Python 3.5 executable");
		
		IValueVariable python_exe = variableManager.newValueVariable(
				"python_exe", "Full path to default Python executable");
		
		IValueVariable[] configNameVariables = new IValueVariable[1];
		configNameVariables[0] = config_name;
		
		IValueVariable[] projectNameVariables = new IValueVariable[1];
		projectNameVariables[0] = project_name;

		IValueVariable[] projectLocVariables = new IValueVariable[1];
		projectLocVariables[0] = project_loc;
		
		IValueVariable[] python35Variables = new IValueVariable[1];
		python35Variables[0] = python35_exe;
		
		IValueVariable[] pythonVariables = new IValueVariable[1];
		pythonVariables[0] = python_exe;

		try {
			variableManager.addVariables(configNameVariables);
			
		} catch (CoreException e) {
			
		}
		try {
			variableManager.addVariables(projectNameVariables);
		} catch (CoreException e) {
			
		}
		
		try {
			variableManager.addVariables(projectLocVariables);
		} catch (CoreException e) {
			
		}
		
		try {
			variableManager.addVariables(python35Variables);
		} catch (CoreException e) {
			
		}
		
		try {
			variableManager.addVariables(pythonVariables);
		} catch (CoreException e) {
			
		}
		
	
	}
	
	/**
	 * Sets configName, projectName and projectLoc by name; a variable that is not registered is
	 * skipped silently.
	 */
	private void replaceStringSubstitutionValues(String configName,
			String projectName, String projectLoc) {
		
		IStringVariableManager variableManager = VariablesPlugin
				.getDefault().getStringVariableManager();
		IValueVariable[] variables = variableManager.getValueVariables();
		for (int i = 0; i < variables.length; i++) {
			IValueVariable variable = variables[i];
			if (variable.getName().equals("configName")) {
				variable.setValue(configName);
			}
			if (variable.getName().equals("projectName")) {
				variable.setValue(projectName);
			}
			if (variable.getName().equals("projectLoc")) {
				variable.setValue(projectLoc);
			}
			
		}
	
		
	}
	
	/**
	 * For each global launcher, sets the project, the build configuration ID and the program path,
	 * each only when its inputs are non-null, then saves it. Example: configuration Debug and
	 * project blinky give the program path Debug/blinky.elf. A CoreException stops the loop for
	 * the launchers that remain.
	 */
	private void applyActiveBuildConfigAndProjectName(
			IConfiguration activeBuildConfig, String projectName) {
		try {
			ArrayList<ILaunchConfiguration> configurations = getGlobalLaunchConfigurations(); 

			for (int i = 0; i < configurations.size(); i++) {
				// The flag is raised only when at least one global launcher exists, so a later
				// project close strips attributes only after some were written.
				clearProjectNameFromLaunchers = true;
				ILaunchConfiguration configuration = configurations.get(i);
				ILaunchConfigurationWorkingCopy wcopy = configuration.getWorkingCopy();
				if (projectName != null) {
					wcopy.removeAttribute("org.eclipse.cdt.launch.PROJECT_ATTR");
					wcopy.setAttribute("org.eclipse.cdt.launch.PROJECT_ATTR", projectName);
				}
				if (activeBuildConfig != null) {
					String buildConfId = activeBuildConfig.getId();
					wcopy.removeAttribute("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR");
					wcopy.setAttribute("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR", buildConfId);
				}
				if (activeBuildConfig != null && projectName != null) {
					wcopy.removeAttribute("org.eclipse.cdt.launch.PROGRAM_NAME");
					wcopy.setAttribute("org.eclipse.cdt.launch.PROGRAM_NAME",
							activeBuildConfig.getName() + "/" + projectName
									+ ".elf");
				}
				wcopy.doSave();
			}
		} catch (CoreException e) {
		}
	}
	
	/**
	 * Removes the project, the build configuration ID, the program name and the mapped resource
	 * paths from every global launcher, then saves it; a failure stops the rest.
	 */
	private void clearProjectNameFromLaunchers() {
		
		try {
			
			ArrayList<ILaunchConfiguration> configurations = getGlobalLaunchConfigurations(); 

			for (int i = 0; i < configurations.size(); i++) {
				ILaunchConfiguration configuration = configurations.get(i);
				ILaunchConfigurationWorkingCopy wcopy = configuration.getWorkingCopy();
				wcopy.removeAttribute("org.eclipse.cdt.launch.PROJECT_ATTR");
				wcopy.removeAttribute("org.eclipse.cdt.launch.PROJECT_BUILD_CONFIG_ID_ATTR");
				wcopy.removeAttribute("org.eclipse.cdt.launch.PROGRAM_NAME");
				wcopy.removeAttribute("org.eclipse.debug.core.MAPPED_RESOURCE_PATHS");
				wcopy.doSave();
			}
		}
		catch (CoreException e) {
			
		}
	}

	/**
	 * Only perspectiveActivated adds behaviour; the other overrides just call the adapter.
	 */
	public class MyPerspectiveAdapter extends PerspectiveAdapter {
		@Override
		public void perspectiveOpened(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			super.perspectiveOpened(page, perspective);
		}

		@Override
		public void perspectiveClosed(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			super.perspectiveClosed(page, perspective);
		}

		@Override
		public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, IWorkbenchPartReference partRef, String changeId) {
			super.perspectiveChanged(page, perspective, partRef, changeId);
		}

		@Override
		public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			
			super.perspectiveActivated(page, perspective);
			
			// The welcome perspective is reset to its default layout each time it is activated, on
			// the active window's page.
			if (perspective.getId().equals(WelcomePerspective.ID)) {
				IWorkbenchWindow workbenchWindow = page.getWorkbenchWindow();
				if (workbenchWindow != null) {
					
					IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
					activePage.resetPerspective();
				}
			}
			else if (perspective.getId().equals("org.eclipse.debug.ui.DebugPerspective")) {
				
				IViewReference ref =  page.findViewReference(peripheralsViewID);
				if (ref != null) {
					page.hideView(ref);
				}
				
				try {
					page.showView(embSysRegViewID);
				} catch (PartInitException e) {
					e.printStackTrace();
				}
				
			}
			else if (perspective.getId().equals("org.eclipse.cdt.ui.CPerspective")) {
				
				IViewReference ref =  page.findViewReference(embSysRegViewID);
				if (ref != null) {
					page.hideView(ref);
				}
				
				
			}
			 

		}

		@Override
		public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
			super.perspectiveChanged(page, perspective, changeId);
		}

		@Override
		public void perspectiveDeactivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			super.perspectiveDeactivated(page, perspective);
					
		
		}

		@Override
		public void perspectiveSavedAs(IWorkbenchPage page, IPerspectiveDescriptor oldPerspective, IPerspectiveDescriptor newPerspective) {
			super.perspectiveSavedAs(page, oldPerspective, newPerspective);
		}

		@Override
		public void perspectivePreDeactivate(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			super.perspectivePreDeactivate(page, perspective);
		}
	}
	
	/**
	 * Saves each stored working copy back, which makes the deleted launchers reappear. The list is
	 * not emptied here, and a failure stops the rest.
	 */
	private void restoreFilteredLaunchConfigs(){
		
		try {
			
			for( int i = 0 ; i < launchConfigsToRestore.size() ; i++ ) {
			
				launchConfigsToRestore.get(i).doSave();
				
			}
		}
		catch (CoreException e) {
			
		}
	}
	
	/**
	 * Always starts with "RAM", then appends each comma-separated token of the
	 * RAM_BUILD_CONFIGURATION_NAMES system property with all whitespace removed. Example: "
	 * FastRam , Boot RAM" gives [RAM, FastRam, BootRAM].
	 */
	private ArrayList<String> getValidRamBuildConfigsNames()
	{
		String ramStr = System.getProperty("RAM_BUILD_CONFIGURATION_NAMES");
	    ArrayList<String> validRamBuildConfigsNames = new ArrayList<String>();
	    
	    validRamBuildConfigsNames.add("RAM");
	    
	    if ( ramStr != null )
	    {
	    	String[] ramSearchTokens = ramStr.split(",");
	        for ( int i = 0; i < ramSearchTokens.length; i++ )
	        {
	        	ramSearchTokens[i] = ramSearchTokens[i].replaceAll("\\s","");
	        	validRamBuildConfigsNames.add( ramSearchTokens[i] );
	        }
	        
	        return validRamBuildConfigsNames;
	    }
	    else {
	    	return validRamBuildConfigsNames;
	    }
	}
	
	/**
	 * Counterpart for QSPI: "QSPI" plus the tokens of QSPI_BUILD_CONFIGURATION_NAMES, with
	 * whitespace removed the same way.
	 */
	private ArrayList<String> getValidQspiBuildConfigsNames()
	{
		String qspiStr = System.getProperty("QSPI_BUILD_CONFIGURATION_NAMES");
	    ArrayList<String> validQspiBuildConfigsNames = new ArrayList<String>();
	    
	    validQspiBuildConfigsNames.add("QSPI");
	    
	    if ( qspiStr != null )
	    {
	    	String[] qspiSearchTokens = qspiStr.split(",");
	        for ( int i = 0; i < qspiSearchTokens.length; i++ )
	        {
	        	qspiSearchTokens[i] = qspiSearchTokens[i].replaceAll("\\s","");
	        	validQspiBuildConfigsNames.add( qspiSearchTokens[i] );
	        }
	        
	        return validQspiBuildConfigsNames;
	    }
	    else {
	    	return validQspiBuildConfigsNames;
	    }
	}
	
	/**
	 * Matches by case-insensitive substring, and a configuration matching several names is added
	 * once per match. A null array gives an empty list.
	 */
	private ArrayList<IConfiguration> getBuildConfigurationsMatching( ArrayList<String> validNames, IConfiguration[] configs)
	{
		ArrayList<IConfiguration> matchingConfigs = new ArrayList<IConfiguration>();

		if( configs != null ){
	        for (int i = 0; i < configs.length; i++)
	        {
	        	for (int j = 0; j < validNames.size(); j++)
	            {
	        		if ( configs[i].getName().toLowerCase().contains( validNames.get(j).toLowerCase() ) )
	                {
	                	matchingConfigs.add(configs[i]);
	                }
	            }
	        }
	        
	        return matchingConfigs;
		}
		else {
			return matchingConfigs;
		}
	}
	
	/**
	 * Decides which global launchers stay visible for the given configuration. Every launcher
	 * removed earlier is first saved back. Then launchers are deleted and stored for restore in
	 * three cases. All of them go when there is no configuration, or when its toolchain ID does
	 * not start with the expected prefix. Those of the other memory type go when the configuration
	 * is RAM or QSPI. While a product filter is active, those not matching the selected devices
	 * go.
	 */
	private void filterLaunchConfigsBasedOnActiveBuildConfig(IConfiguration active_build_config) {
		
		// Without the XML parser, or with global launcher filtering disabled in it, nothing
		// changes.
		if (WelcomeView.getXmlParser() == null) {
			return;
		}
		
	    boolean disableGlobalLaunchersFiltering = WelcomeView.getXmlParser().isDisableGlobalLaunchersFiltering();
		if (disableGlobalLaunchersFiltering) {
			return;
		}
		
		ArrayList<ILaunchConfiguration> launch_configurations;
		
		if (active_build_config == null) {

			launch_configurations = getGlobalLaunchConfigurations(); 
			removeLaunchConfigs(launch_configurations);
			return;
		}
		
			IToolChain toolchain = active_build_config.getToolChain();
			// A configuration without a toolchain is treated like one whose toolchain matches.
			if ( toolchain != null && !toolchain.getId().startsWith("ilg.gnuarmeclipse.managedbuild.cross.toolchain.elf")  ) {

				launch_configurations = getGlobalLaunchConfigurations(); 
				removeLaunchConfigs(launch_configurations);
				return;
			}

			// Saving back and forgetting every previously removed launcher means each call filters
			// from the full set.
			copyLaunchConfigs(launchConfigsToRestore);
			ArrayList<String> validRamBuildConfigsNames = getValidRamBuildConfigsNames();
			ArrayList<String> validQspiBuildConfigsNames = getValidQspiBuildConfigsNames();
			
			boolean isRamBuildConfig = isBuildConfigOfType(validRamBuildConfigsNames, active_build_config);
			boolean isQspiBuildConfig = isBuildConfigOfType(validQspiBuildConfigsNames, active_build_config);
			
			ArrayList<ILaunchConfiguration> visibleRamLaunchConfigs = getMatchingVisibleLaunchers(validRamBuildConfigsNames);
			ArrayList<ILaunchConfiguration> visibleQspiLaunchConfigs = getMatchingVisibleLaunchers(validQspiBuildConfigsNames);
			
			boolean ramLaunchConfigsFound = visibleRamLaunchConfigs.size() > 0;
			boolean qspiLaunchConfigsFound = visibleQspiLaunchConfigs.size() > 0;
			
			// Example: an active configuration named Debug_QSPI matches QSPI but not RAM, so every
			// visible launcher whose name contains RAM or ram is deleted. A configuration matching
			// neither type deletes nothing here.
			if ( isRamBuildConfig || isQspiBuildConfig ) {
				if ( !isRamBuildConfig ) {
					if( ramLaunchConfigsFound ) {
						removeLaunchConfigs(visibleRamLaunchConfigs);
					}
				}
				if ( !isQspiBuildConfig ) {
					if( qspiLaunchConfigsFound ) {
						removeLaunchConfigs(visibleQspiLaunchConfigs);
					}
				}

			}
			
			ArrayList<String> productIds = getSelectedProducts();
		    String deviceName ;
			String newDeviceName ;

			// Without a family, the literal "-x-x-x-" is compared against the device part of
			// launcher names.
			String familyName = WelcomeView.getFamily() != null ? WelcomeView.getFamily().toString() : "-x-x-x-";
		    
		    if(shouldFilter())
		    {
		    	ArrayList<ILaunchConfiguration> notMatchingLaunchers = new ArrayList<ILaunchConfiguration>();
				launch_configurations = getGlobalLaunchConfigurations(); 
				for (int i = 0; i < launch_configurations.size(); i++) {
					ILaunchConfiguration configuration = launch_configurations.get(i);
					String configName = configuration.getName();
					// A launcher name with exactly one "_" is kept when a selected product ID
					// contains the part after it, or when that part contains the family name; one
					// device token is also tried under a second name. Example: with product ID
					// ABC-01, flash_ABC stays and flash_XYZ is deleted. Names with no "_" or with
					// several are deleted only when some selected product ID contains one fixed
					// digit string.
					String[] tokens = configName.split("_");
					if (tokens.length == 2) {
						deviceName = tokens[1];
						newDeviceName = deviceName;
						
						if (deviceName.equals("D2522")) {
							newDeviceName = "DA14699";
						}
						
						boolean containsDeviceName = false;
						for (int j = 0; j < productIds.size(); j++) {
							String productId = productIds.get(j);
							if ((productId.contains(deviceName) || productId.contains(newDeviceName) || deviceName.contains(familyName) || newDeviceName.contains(familyName))) {
								containsDeviceName = true;
								break;
							}
						}
						if (!containsDeviceName) {
							notMatchingLaunchers.add(configuration);
						}
					}
					else {
						boolean containsDeviceName = false;
						for (int j = 0; j < productIds.size(); j++) {
							String productId = productIds.get(j);
							if ((productId.contains("2522"))) {
								containsDeviceName = true;
								break;
							}
						}
						if (containsDeviceName) {
							notMatchingLaunchers.add(configuration);
						}
					}
				}
				
				removeLaunchConfigs(notMatchingLaunchers);
				
			}
	    
	}
	
	/**
	 * Sets launcher visibility from the configuration types the project has, not from the active
	 * one. Example: a project with Release_RAM but no QSPI configuration loses its visible QSPI
	 * launchers. A null array deletes every global launcher; with neither type present, nothing is
	 * deleted.
	 */
	private void handleVisibleLaunchConfigsBasedOnBuildConfigs(IConfiguration[] build_configs) {

		if (WelcomeView.getXmlParser() == null) {
			return;
		}
		
	    boolean disableGlobalLaunchersFiltering = WelcomeView.getXmlParser().isDisableGlobalLaunchersFiltering();
		if (disableGlobalLaunchersFiltering) {
			return;
		}
		
		ArrayList<ILaunchConfiguration> launch_configurations;
		if (build_configs == null) {

			launch_configurations = getGlobalLaunchConfigurations(); 
			removeLaunchConfigs(launch_configurations);
			return;
		}
		
			copyLaunchConfigs(launchConfigsToRestore);
			ArrayList<String> validRamBuildConfigsNames = getValidRamBuildConfigsNames();
			ArrayList<String> validQspiBuildConfigsNames = getValidQspiBuildConfigsNames();
			
			boolean ramBuildConfigFound = buildConfigExists(validRamBuildConfigsNames, build_configs);
			boolean qspiBuildConfigFound = buildConfigExists(validQspiBuildConfigsNames, build_configs);
			
			ArrayList<ILaunchConfiguration> visibleRamLaunchConfigs = getMatchingVisibleLaunchers(validRamBuildConfigsNames);
			ArrayList<ILaunchConfiguration> visibleQspiLaunchConfigs = getMatchingVisibleLaunchers(validQspiBuildConfigsNames);
			
			boolean ramLaunchConfigsFound = visibleRamLaunchConfigs.size() > 0;
			boolean qspiLaunchConfigsFound = visibleQspiLaunchConfigs.size() > 0;
			
			if ( ramBuildConfigFound || qspiBuildConfigFound ) {
				if ( !ramBuildConfigFound ) {
					if( ramLaunchConfigsFound ) {
						removeLaunchConfigs(visibleRamLaunchConfigs);
					}
				}
				if ( !qspiBuildConfigFound ) {
					if( qspiLaunchConfigsFound ) {
						removeLaunchConfigs(visibleQspiLaunchConfigs);
					}
				}
			}
	}
	
	
	/**
	 * Saves each working copy, ignoring failures, then removes each one from
	 * launchConfigsToRestore, walking from the end. Both callers pass that same list, so it ends
	 * up empty.
	 */
	private void copyLaunchConfigs( ArrayList<ILaunchConfigurationWorkingCopy> confs  ) {
		
		for( int i = 0 ; i < confs.size() ; i++ ) {
			
			try {
				confs.get(i).getName();
				confs.get(i).doSave();
				
			} catch (CoreException e) {
			
			}
		}
		
		for( int i = confs.size() - 1 ; i >= 0 ; i-- ) {
			
			launchConfigsToRestore.remove( confs.get(i) );
		}
		
	}
	
	/**
	 * The working copy is taken before delete(), because it is what the restore methods later save
	 * to bring the launcher back. A CoreException stops the loop, leaving the later launchers
	 * visible.
	 */
	private void removeLaunchConfigs( ArrayList<ILaunchConfiguration> launchConfigsToRemove ) {
		
		try {
    		for( int i = 0 ; i < launchConfigsToRemove.size() ; i++ ) {
    			ILaunchConfiguration configuration = launchConfigsToRemove.get(i);
    			
		         launchConfigsToRestore.add( configuration.getWorkingCopy() );
		         configuration.delete();
    		}
    	} catch (CoreException e) {
			
		}
	}
	
	/**
	 * Adds the debug launch group to the favourites of every launcher, of the type read first by
	 * getGlobalLaunchConfigurations, whose name equals the given one ignoring case. The group is
	 * appended even if it is already present.
	 */
	private void addToLaunchShortcuts( String configNameToAdd ) {
		
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
        ILaunchConfigurationType type680 = launchManager.getLaunchConfigurationType("com.dialog.SmartBond_680_jlink");
        
        try {
			ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(type680);
			for (int i = 0; i < configurations.length; i++) {
				ILaunchConfiguration configuration = configurations[i];
				String configName = configuration.getName();
				if( configName.equalsIgnoreCase(configNameToAdd) ) {
					List<String> defaultGroups = new ArrayList<String>();
					ILaunchConfigurationWorkingCopy wcopy = configuration.getWorkingCopy();
					List<String> favgroups = wcopy.getAttribute("org.eclipse.debug.ui.favoriteGroups", defaultGroups);
					favgroups.add( "org.eclipse.debug.ui.launchGroup.debug" );
					wcopy.setAttribute("org.eclipse.debug.ui.favoriteGroups", favgroups);
					
					wcopy.doSave();
				}
			}
        } catch (CoreException e) {
			
		}
	}
	
	/**
	 * Replaces the favourite groups of the matching launchers with a single "other" launch group,
	 * dropping the debug group and any other entry.
	 */
	private void removeFromLaunchShortcuts( String configNameToRemove ) {
		
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
        ILaunchConfigurationType type680 = launchManager.getLaunchConfigurationType("com.dialog.SmartBond_680_jlink");
        
        try {
			ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(type680);
			for (int i = 0; i < configurations.length; i++) {
				ILaunchConfiguration configuration = configurations[i];
				String configName = configuration.getName();
				if( configName.equalsIgnoreCase(configNameToRemove) ) {
					List<String> attr = new ArrayList<String>(); 
					attr.add("com.dialog.SmartBond_launch_configs_plugin.launchGroup.other");
					ILaunchConfigurationWorkingCopy wcopy = configuration.getWorkingCopy();
					wcopy.setAttribute("org.eclipse.debug.ui.favoriteGroups", attr);
					
					wcopy.doSave();
				}
			}
        } catch (CoreException e) {
			
		}
        
	}
	
	/**
	 * Tests the configuration name against each name as a case-insensitive substring. Example:
	 * Release_Ram matches RAM; a null configuration gives false.
	 */
	private boolean isBuildConfigOfType(ArrayList<String> validNames, IConfiguration build_config) {
		
		if( build_config !=null ) {
	        for (int j = 0; j < validNames.size(); j++)
	        {
	        	if ( build_config.getName().toLowerCase().contains( validNames.get(j).toLowerCase() ) )
	            {
	            	return true;
	            }
	        }
	        
	        return false;
		}
		else {
			return false;
		}
	}
	
	/**
	 * True when any configuration name contains any of the names, ignoring case; a null array
	 * gives false.
	 */
	private boolean buildConfigExists( ArrayList<String> validNames, IConfiguration[] configs)
	{
		if( configs != null ){
	        for (int i = 0; i < configs.length; i++)
	        {
	        	for (int j = 0; j < validNames.size(); j++)
	            {
	        		if ( configs[i].getName().toLowerCase().contains( validNames.get(j).toLowerCase() ) )
	                {
	                	return true;
	                }
	            }
	        }
	        
	        return false;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Searches the removed launchers kept for restore. Matching is by substring against each name
	 * as given or in lower case, so RAM matches x_RAM and x_ram but not x_Ram.
	 */
	private ArrayList<ILaunchConfiguration> getMatchingFilteredLaunchers(ArrayList<String> validlaunchConfigNames)
    {
    	ArrayList<ILaunchConfiguration> matchingLaunchers = new ArrayList<ILaunchConfiguration>();
    	for (int i = 0; i < launchConfigsToRestore.size(); i++)
        {
        	ILaunchConfiguration configuration = launchConfigsToRestore.get(i);
            String configName = configuration.getName();
            boolean contains = false;
            for (int j = 0; j < validlaunchConfigNames.size(); j++)
            {
            	if ( configName.contains( validlaunchConfigNames.get(j) ) || configName.contains( validlaunchConfigNames.get(j).toLowerCase() ) )
                {
            		contains = true;
                }
            }
            if( contains ) {
            	matchingLaunchers.add(configuration);
            }
        }
        
        return matchingLaunchers;
    }
	
	/**
	 * Applies the same substring match to the global launchers now visible.
	 */
	private ArrayList<ILaunchConfiguration> getMatchingVisibleLaunchers(ArrayList<String> validlaunchConfigNames)
    {
    	ArrayList<ILaunchConfiguration> matchingLaunchers = new ArrayList<ILaunchConfiguration>();
    	
    	ArrayList<ILaunchConfiguration> launch_configurations = getGlobalLaunchConfigurations();
    	
    	for (int i = 0; i < launch_configurations.size(); i++)
        {
    		ILaunchConfiguration configuration = launch_configurations.get(i);
            String configName = configuration.getName();
            boolean contains = false;
            for (int j = 0; j < validlaunchConfigNames.size(); j++)
            {
            	if ( configName.contains( validlaunchConfigNames.get(j) ) || configName.contains( validlaunchConfigNames.get(j).toLowerCase() ) )
                {
            		contains = true;
                }
            }
            if( contains ) {
            	matchingLaunchers.add(configuration);
            }
        }
        
        return matchingLaunchers;
    }
	
	/**
	 * Returns the external-tool filter pattern from the XML parser. When a family is set, that
	 * family's entry is used (null if it has none); otherwise the MULTI entry is used. The result
	 * is null when there is no parser or no pattern.
	 */
	private static String getScriptFilteringPattern(){
		
		String filteringPattern = null;
		
		if( WelcomeView.getXmlParser() != null
				&& WelcomeView.getXmlParser().getScriptFilteringPattern().size() > 0 ){
			                                                                            
			HashMap<ConfigXmlParser.BOARD_FAMILY, String> filters = WelcomeView.getXmlParser().getScriptFilteringPattern();
			if( WelcomeView.getFamily() != null ){
				filteringPattern  = filters.get( ConfigXmlParser.BOARD_FAMILY.MULTI );
				filteringPattern  = filters.get( WelcomeView.getFamily() );
				
			}
			else{
				filteringPattern  = filters.get( ConfigXmlParser.BOARD_FAMILY.MULTI );
			}
		}
		
		return filteringPattern;
	}
	
	
	/**
	 * Puts back tools hidden by an earlier product filter first, then hides every external tool
	 * whose name contains the pattern, storing its working copy for restore. As in
	 * filterExternalToolsOnOS, the file is copied aside and written back after delete(), but with
	 * COPY_ATTRIBUTES instead of REPLACE_EXISTING. The write-back therefore throws if a file is
	 * already at the path, and the flag then stays unset.
	 */
	public static void filterExternalToolsOnProductIdSelection(){
        
		restoreFilteredExternalToolsOnNoProdUIdSelection();
		
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
        ILaunchConfigurationType type = launchManager.getLaunchConfigurationType("org.eclipse.ui.externaltools.ProgramLaunchConfigurationType");
        ILaunchConfiguration[] configurations = null;
        
		try {
			configurations = launchManager.getLaunchConfigurations(type);
		} 
		catch (CoreException e) {}

		try {
			String filteringPattern = getScriptFilteringPattern();
			if( filteringPattern != null ){
				
				for (int i = 0; i < configurations.length; i++) {
					ILaunchConfiguration configuration = configurations[i];
					String configName = configuration.getName();
		        	 if( configName.contains(filteringPattern)  ) {
		        		
		        		 filteredExternalTools.add(configuration.getWorkingCopy());
					
		        		 // The location also holds a local launcher, which has no workspace file.
						 String path = configuration.getLocation().toOSString();
						 File restoredConfig = new File(path);
						 
				         try { 
				        	 InputStream stream = new FileInputStream(restoredConfig);
				        	 File tmpConfig = File.createTempFile( restoredConfig.getName() , null);
					   		 long written = Files.copy( stream, tmpConfig.toPath(),  StandardCopyOption.REPLACE_EXISTING);
					   		 stream.close();
					   		 if( written > 0 ) {			   					    					   			 
						    		 configuration.delete();
						    		 Files.copy( tmpConfig.toPath(), restoredConfig.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
						    		 externalToolFilteredOnPID = true;
					    		 }
				         } 
				         catch (IOException e) {}
		        	 }
				}
			}
		} catch (CoreException e) {
			
		}

	}


	/**
	 * Filtering applies whenever a family is selected, or, with no family, when a product ID other
	 * than ALL is selected. Example: no family with product ALL gives false; no family with
	 * product X gives true.
	 */
	private boolean shouldFilter() {
		
		ConfigXmlParser.BOARD_FAMILY selectedFamily = WelcomeView.getSelectedFamily();
		String selectedProductId = WelcomeView.getSelectedProductId();
		
		if( selectedFamily == null ){
			
			if ( selectedProductId != null
					&&  ! selectedProductId.equals("ALL")) { 
			
				return true;
			}
			return false;
		}

		return true; 
	}

	private ArrayList<String> getSelectedProducts() {
		
		return WelcomeView.getSelectedDeviceIds();
	}
	
	/**
	 * Saves back the tools hidden by filterExternalToolsOnProductIdSelection, walking from the end
	 * so that removal by index is safe. For a tool stored in the workspace, any file at its
	 * location is deleted before the working copy is saved. Each entry leaves the list even if
	 * saving failed.
	 */
	public static void restoreFilteredExternalToolsOnNoProdUIdSelection(){
		
		ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
        ILaunchConfigurationType type = launchManager.getLaunchConfigurationType("org.eclipse.ui.externaltools.ProgramLaunchConfigurationType");

		try {
			launchManager.getLaunchConfigurations(type);
		} catch (CoreException e) {}	


		int end = ( filteredExternalTools.size() - 1 );
		    for (int i = end; i >= 0; i--) {
		    	
		    	ILaunchConfigurationWorkingCopy wc = filteredExternalTools.get(i);
        		String configName = wc.getName();
    	        
		       	    // On Windows, an entry whose name contains "linux" is skipped and stays in the
		       	    // list, unsaved.
		       	    if( configName.contains( "linux" ) &&  Util.isWindows() &&
    				   !( configName.contains("win") && ( Util.isLinux() || Util.isMac() ) )
    				  ) {	
		       	    	
		       	    	continue;
		       	    	
				   }
		       	    
		       	    try {
		       	    	
		       	    	// getFile gives null for a launcher stored locally, so only the save
		       	    	// happens for it.
		       	    	IFile ifile = wc.getFile();
						if( wc != null && ifile != null && ifile.getLocation() != null ) {
							String pathStr = ifile.getLocation().toOSString();
							File file = new File( pathStr );
							
							try {
								Files.deleteIfExists(file.toPath());
							} catch (IOException e) {} 
						}
					
						filteredExternalTools.get(i).doSave(); 
						
					} catch (CoreException e) {}
		       	 filteredExternalTools.remove(i);
		    }
	}
	
	/**
	 * Collects launchers of two launch configuration types whose IS_GLOBAL attribute is true;
	 * launchers without the attribute are left out. A CoreException returns what was gathered up
	 * to that point.
	 */
	private ArrayList<ILaunchConfiguration> getGlobalLaunchConfigurations(){
		
		ArrayList<ILaunchConfiguration> globalLaunchers  = new ArrayList<ILaunchConfiguration>();

		try {
			
			ILaunchManager launchManager = DebugPlugin.getDefault().getLaunchManager();
			ILaunchConfigurationType type680 = launchManager.getLaunchConfigurationType("com.dialog.SmartBond_680_jlink");			
			ILaunchConfiguration[] configurations = launchManager.getLaunchConfigurations(type680);
			
			 ILaunchConfigurationType typeGnu = launchManager.getLaunchConfigurationType("org.eclipse.embedcdt.debug.gdbjtag.jlink.launchConfigurationType");
			 ILaunchConfiguration[] gnuConfigurations = launchManager.getLaunchConfigurations(typeGnu);
			 
			 if (configurations != null) {
				 
				 for (int i = 0; i < configurations.length; i++) {
						ILaunchConfiguration conf =  configurations[i] ; 	
						// importSdkLaunchConfigs sets IS_GLOBAL on the launchers it imports from
						// the SDK config folder.
						if(conf.hasAttribute("IS_GLOBAL") ) {
							boolean val = conf.getAttribute("IS_GLOBAL",false);
							if( val ) {
	                    	globalLaunchers.add( conf );
	                    }
	          	 		}
					}
			 }
			 
			 if (gnuConfigurations != null) {
				 
				 for (int i = 0; i < gnuConfigurations.length; i++) {
						ILaunchConfiguration conf =  gnuConfigurations[i] ; 	
						if(conf.hasAttribute("IS_GLOBAL") ) {
							boolean val = conf.getAttribute("IS_GLOBAL",false);
							if( val ) {
	                    	globalLaunchers.add( conf );
	                    }
	          	 		}
					}
			 }

			 return globalLaunchers;

		} catch (CoreException e) {
			
		}
		
		return globalLaunchers;
	}
	
	/**
	 * Creates missing parent folders, then copies without replacing, so an existing destination is
	 * left as it is and the error is ignored.
	 */
	private void copyFile(File source, File dest) {
		if( !dest.getParentFile().exists() ) {
			dest.getParentFile().mkdirs();
		}
	    try {
			Files.copy(source.toPath(), dest.toPath());
		} catch (IOException e) {

		}
	}
	
	/**
	 * Returns the text after the first "=" on the first line containing "launchConfiguration
	 * type", with quotes and ">" removed. Example: <launchConfiguration type="a.b.c"> gives a.b.c.
	 * Returns null when no such line exists or reading fails.
	 */
	private String getLaunchConfigurationType(File config) {
		try {
		     BufferedReader in = new BufferedReader(
		    			new FileReader(config));
		     String line;
		     while ((line = in.readLine()) != null) {
		    	    if( line.contains( "launchConfiguration type" ) ) {
		    	    	 String[] tokens = line.split( "=" );
		    	    	 if(tokens.length >=2 ) {
		    	    		 String type = tokens[1].replace("\"", "");
		    	    		 type = type.replace(">", "");
		    	    		 return type;
		    	    	 }
		    	    }
		     }

		     in.close();
		     
		} catch (FileNotFoundException e) {
			

		} catch (IOException e) {
			
		}
		return null;
	}
	
	/**
	 * Imports each .launch file in <workspace>/config that has no file of the same name in the
	 * workspace's .metadata launches folder. It then marks each launcher whose name occurs in an
	 * imported file name as global and adds the debug group to its favourites. Files imported in
	 * an earlier session are skipped, so their favourites are not extended again.
	 */
	private void importSdkLaunchConfigs(){
		
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		File workspaceDirectory = workspace.getRoot().getLocation().toFile();
		
		String sdkPath = workspaceDirectory.getAbsolutePath();
		String configPath = ( sdkPath + System.getProperty("file.separator")  + "config" );
				
		 ArrayList<File> globalLauncherFiles = new ArrayList<File>();
		 
		
		 File configFolder = new File(configPath);
		 if( configFolder.exists() ){
			  File[] fileList = configFolder.listFiles(new FilenameFilter() {
			        public boolean accept(File dir, String name) {
			            return name.endsWith(".launch");
			        }
			    });
			  
			  if( fileList != null && fileList.length > 0 ) {
				  
				  for( int i = 0 ; i < fileList.length ; i++ ) {
					  File launchFile = fileList[i];
					  
					  // The destination path is built with "/" on every OS.
					  String fileCopy = (  sdkPath +  "/.metadata/.plugins/org.eclipse.debug.core/.launches/" + launchFile.getName()  );
					  File dest = new File(  fileCopy   );
					  
					  if( !dest.exists() ){
						  globalLauncherFiles.add(launchFile);
					  }
				  }
			  }
		 }
		 
		 File[] fileArray = new File[ globalLauncherFiles.size()] ;
		 fileArray = globalLauncherFiles.toArray(fileArray);
		 
		LaunchManager launchManager = (LaunchManager) DebugPlugin.getDefault().getLaunchManager();
        launchManager.getLaunchConfigurations();
		
		try {
			// Only the collected files are passed, with a null progress monitor.
			launchManager.importConfigurations( fileArray, null);
		} catch (CoreException e1) {
			
		} 
		
        launchManager = (LaunchManager) DebugPlugin.getDefault().getLaunchManager();
        launchManager.getLaunchConfigurations();
      
		try {
			ILaunchConfiguration[] allConfs =  launchManager.getLaunchConfigurations();
			for (int i = 0; i < allConfs.length; i++) {
				ILaunchConfiguration configuration = allConfs[i];
				String configName = configuration.getName();
				for( int j = 0 ; j < globalLauncherFiles.size() ; j++ ) {
					
					File file = globalLauncherFiles.get(j);
					// Matching is by substring: a launcher named flash matches both flash.launch
					// and flash_ext.launch and is updated once per match, including an existing
					// launcher whose name occurs in a new file name.
					if( globalLauncherFiles.get(j).getName().contains(configName) ) {
					
					ILaunchConfigurationWorkingCopy wc = configuration.getWorkingCopy();
					wc.setAttribute("IS_GLOBAL", true);
					
					List<String> listAttrs = new ArrayList<String>();
					List<String> favgroups = wc.getAttribute("org.eclipse.debug.ui.favoriteGroups", listAttrs);
					favgroups.add( "org.eclipse.debug.ui.launchGroup.debug" );
					wc.setAttribute("org.eclipse.debug.ui.favoriteGroups", favgroups);
					wc.doSave();
					}
				}
			}
		} catch (CoreException e1) {
		
		} 
		
		  launchManager = (LaunchManager) DebugPlugin.getDefault().getLaunchManager();
	      ILaunchConfiguration[] configures = launchManager.getLaunchConfigurations();
		
	}
	
}
