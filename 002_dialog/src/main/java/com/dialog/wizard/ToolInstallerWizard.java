/*
 * Builds a setup wizard that compares the tools an SDK configuration requires with the tools found
 * on the machine, then shows one page for each required tool that is missing. The constructor
 * first fills a table model from the configuration parser and the installed-tools searcher,
 * recording which required tools were found and where. It then writes the found paths into each
 * tool page's preferences. addPages reads the same table to decide which install pages to show,
 * between an intro page and a last page. On finish, the wizard updates the welcome view's tool
 * buttons from the stored preferences.
 */
package com.dialog.wizard;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.eclipse.product_plugin.LifeCycleManager;
import com.dialog.perspectives.WelcomeView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Button;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

public class ToolInstallerWizard extends Wizard implements IWorkbenchWizard {

	private ToolInstallerWizardDialog toolInstallerWizardDialog;

	private IntroPage introPage;
	private KeilPage keilPage;
	private ToolboxPage toolboxPage;
	private IarPage iarPage;
	private JLinkPage jlinkPage;
	private SystemViewPage systemViewPage;
	private OzonePage ozonePage;
	private GccArmToolchainPage armToolchainPage;

	private ArrayList<WizardPage> wizardPages = new ArrayList<>();
	/**
	 * One row per configured tool ID, with titles.length + 1 columns; the extra last column
	 * (TOOL_ID_INDEX) holds the tool ID and has no title. Rows for IDs that are not in the
	 * supported list stay all null.
	 */
	private String[][] tableModel;
	protected static final String[] titles = { "Tool Name", "Required version for this SDK",
			"Installed version(s)", "Found installed in path(s)", "Required version found" };

	/**
	 * Column holding "YES" or "NO"; addPages builds an install page only for "NO" rows.
	 */
	static final int IS_REQUIRED_VERSION_INSTALLED_INDEX = 4;
	static final int TOOL_ID_INDEX = 5;

	private static int currentPageIndex = 0;

	private boolean canFinish = false;
	
    /**
     * Starts true and is cleared by createTableModel for any required tool that is missing and
     * that the installer may not skip.
     */
    private boolean allRequiredInstalled = true;
    // stores 'required' tool IDs with their found paths 
    private HashMap<String, String> requiredInstalled = new HashMap<>();

    private Button skipOrNextButton;

	/**
	 * The order matters: createTableModel fills requiredInstalled, which the next call then reads.
	 * Calling them the other way round would write no preferences.
	 */
	public ToolInstallerWizard() {
		setWindowTitle("SDK Tools Installer");
		createTableModel();
		updatePreferenceStoreOfRequiredFound();
	}

	public void setSkipOrNextButton(Button _skipNext) {
		skipOrNextButton = _skipNext;
	}

	public Button getSkipOrNextButton() {
		return skipOrNextButton;
	}

	public IntroPage getIntroPage() {
		return introPage;
	}

	/**
	 * Returns true only when ASK_FOR_SKIPPABLE_TOOLS is false, the tool's configuration marks it
	 * skippable and the preference "skip_<toolId>" is true. For example, if the last config entry
	 * is Boolean.TRUE and skip_toolbox is true, the toolbox page is not shown and its absence does
	 * not clear allRequiredInstalled.
	 */
	private boolean installerShouldSkipTool(String toolId) {

		final IPreferenceStore store = Activator.getDefault().getPreferenceStore();

		final boolean askForSkippable = store.getBoolean("ASK_FOR_SKIPPABLE_TOOLS");
		
		if (askForSkippable) { //skip check is irrelevant when asking for optional tools
			return false;
		}
    	// check if this required tool can be skipped by installer
    	HashMap<String, ArrayList<Object>> xmlRequiredTools_config = LifeCycleManager.getXmlParser().getTools_config();		
        
        ArrayList<Object> toolData = xmlRequiredTools_config.get(toolId);
        // The last element of a tool's configuration list is its skippable flag. Any value that is
        // not a Boolean counts as not skippable.
        Object obj = toolData.get(toolData.size()-1);
        if (obj != null && obj instanceof String && ((String)obj).equals("\\s*")) {
        	obj = null;
        }
        boolean canSkip = obj != null && obj instanceof Boolean ? (boolean) obj : false;
        
        if (!canSkip) {
        	return false;
        }
        
        final String preference_key = "skip_" + toolId;
    	
		boolean hasBeenSkipped = store.getBoolean(preference_key);

		if (store.getString(preference_key) != null && store.getString(preference_key).equalsIgnoreCase("true")) {
        }
        return hasBeenSkipped;
	}

	/**
	 * Page order is the intro page, then one page per missing, non-skipped tool in table-row
	 * order, then the last page. Tool IDs without a case here get no page.
	 */
	@Override
	public void addPages() {

		introPage = new IntroPage();
		addPage(introPage);

		for (int i = 0; i < tableModel.length; i++) {
			String text = tableModel[i][IS_REQUIRED_VERSION_INSTALLED_INDEX];
			if ("NO".equals(text)) {// a required tool wasn't installed
				String toolId = tableModel[i][TOOL_ID_INDEX];

				// check if this required tool can be skipped by installer
				HashMap<String, ArrayList<Object>> xmlRequiredTools_config = LifeCycleManager.getXmlParser()
						.getTools_config();
				ArrayList<Object> toolData = xmlRequiredTools_config.get(toolId);
				Object obj = toolData.get(toolData.size() - 1);
				// canSkip is passed to the page so it can offer a skip option; it is separate from
				// whether the page is shown at all.
				boolean canSkip = obj != null && obj instanceof Boolean ? (boolean) obj : false;

				switch (toolId) {
				case "toolchain":
					boolean armToolchainPageSkipped = installerShouldSkipTool(toolId);

					if (!armToolchainPageSkipped) {
						armToolchainPage = new GccArmToolchainPage(canSkip);
						addPage(armToolchainPage);
					}
					break;
				case "keil":

					boolean keilPageSkipped = installerShouldSkipTool(toolId);

					if (!keilPageSkipped) {
						keilPage = new KeilPage(canSkip);
						addPage(keilPage);
					}
					break;
				case "iar":
					boolean iarPageSkipped = installerShouldSkipTool(toolId);

					if (!iarPageSkipped) {
						iarPage = new IarPage(canSkip);
						addPage(iarPage);
					}
					break;
				case "segger_jlink":
					boolean jlinkPageSkipped = installerShouldSkipTool(toolId);
					if (!jlinkPageSkipped) {
						jlinkPage = new JLinkPage(canSkip);
						addPage(jlinkPage);
					}

					break;
				case "segger_systemview":
					boolean systemViewPageSkipped = installerShouldSkipTool(toolId);
					if (!systemViewPageSkipped) {
						systemViewPage = new SystemViewPage(canSkip);
						addPage(systemViewPage);
					}
					break;
				case "segger_ozone":
					boolean OzonePageSkipped = installerShouldSkipTool(toolId);
					if (!OzonePageSkipped) {
						ozonePage = new OzonePage(canSkip);
						addPage(ozonePage);
					}
					break;
				case "toolbox":
					boolean toolboxPageSkipped = installerShouldSkipTool(toolId);
					if (!toolboxPageSkipped) {
						toolboxPage = new ToolboxPage(canSkip);
						addPage(toolboxPage);
					}

					break;
				}
			}
		}
		
		LastPage lastPage = new LastPage();
		addPage(lastPage);
	}
	
    /**
     * For each required tool found at the required version, this checks the stored path against
     * the tool's executable name for the current OS, up to the page's search depth, and saves the
     * result through that page's static preference updater.
     */
    private void updatePreferenceStoreOfRequiredFound() {
    	
    	Object[] keys = this.requiredInstalled.keySet().toArray();
    	for (int i = 0; i < keys.length; i++) {
    		String tool_id = (String) keys[i];
    		String installationPath = this.requiredInstalled.get(tool_id);
    		String osKey = CommonUtil.get_OS_String();
    		String executable = InstalledToolsSearcher.executableName.get(osKey).get(tool_id);
    		switch(tool_id) {
    		case "keil":
    			String execNames = InstalledToolsSearcher.executableName.get(osKey).get("keil");
    			// r[0] says whether the path is valid. The full executable path is then taken from
    			// the searcher's shared result list, and nothing is stored if verification fails.
    			Object[] r = CommonUtil.verifySelectedPath(installationPath, execNames, KeilPage.maxSearchDepth); // r = { pathIsValid, execPath, ... }
    			boolean verified = (boolean) r[0];
    			if (verified) {
    				String fullPathToExe = InstalledToolsSearcher.result.get(0);
                    KeilPage.updatePreferenceStore(fullPathToExe);
    			}
    			break;
    		case "iar":
    			execNames = InstalledToolsSearcher.executableName.get(osKey).get("iar");
    			r = CommonUtil.verifySelectedPath(installationPath, execNames, IarPage.maxSearchDepth); // r = { pathIsValid, execPath, ... }
    			verified = (boolean) r[0];
    			if (verified) {
    				String fullPathToExe = InstalledToolsSearcher.result.get(0);
                    IarPage.updatePreferenceStore(fullPathToExe);
    			}
    			break;
    		case "segger_jlink":
        		// Here r[0] is not checked; the executable name in r[1] is stored together with
        		// the installation path.
        		r = CommonUtil.verifySelectedPath(installationPath, executable, JLinkPage.maxSearchDepth); // r = { pathIsValid, execPath, ... }
        		String execName = (String) r[1];
                JLinkPage.updatePreferenceStore(installationPath, execName);
    			break;
    		case "segger_systemview":
        		r = CommonUtil.verifySelectedPath(installationPath, executable, SystemViewPage.maxSearchDepth); // r = { pathIsValid, execPath, ... }
        		execName = (String) r[1];
                SystemViewPage.updatePreferenceStore(execName, installationPath);
    			break;
    		case "segger_ozone":
        		r = CommonUtil.verifySelectedPath(installationPath, executable, OzonePage.maxSearchDepth); // r = { pathIsValid, execPath, ... }
        		execName = (String) r[1];
                OzonePage.updatePreferenceStore(execName, installationPath);
    			break;
    		case "toolchain":
        		// The toolchain path is stored as it is, with no executable check.
        		GccArmToolchainPage.updatePreferenceStore(installationPath);
    			break;
    		case "toolbox":
        		r = CommonUtil.verifySelectedPath(installationPath, executable, ToolboxPage.maxSearchDepth); // r = { pathIsValid, execPath, ... }
        		execName = (String) r[1];
        		// The full path is the install directory, the platform separator and the
        		// executable name from r[1], such as dir + "/" + name on Unix.
        		String fullPath = installationPath + System.getProperty("file.separator") + execName;
        		ToolboxPage.updatePreferenceStore(fullPath);
    			break;
    		}
    	}	
    }    
	
	/**
	 * Fills one row per configured tool: columns 0 and 1 come from the configuration, and columns
	 * 2 and 3 list installed versions and paths, one per line. Column 4 is YES or NO, and column 5
	 * is the tool ID. If no tool searcher exists, every supported tool is reported as not
	 * installed.
	 */
	private void createTableModel() {
		HashMap<String, HashMap<String, AbstractMap.SimpleEntry<String, Boolean>>> installedTools = null;

		if (LifeCycleManager.getToolSearcher() != null) {
			installedTools = LifeCycleManager.getToolSearcher().getInstalledTools();
		}

		HashMap<String, ArrayList<Object>> requiredTools = LifeCycleManager.getXmlParser().getTools_config();

		Object[] keys = requiredTools.keySet().toArray();

		tableModel = new String[keys.length][titles.length+1];

		for (int i = 0; i < keys.length; i++) {
			String toolId = (String) keys[i];

			// Unsupported IDs leave their row null, so addPages skips them, because
			// "NO".equals(null) is false.
			if (ConfigXmlParser.getSupported_tool_IDs().contains(toolId)) {

				// get tool name & version (from configXmlParser)
				ArrayList<Object> requiredToolInfo = requiredTools.get(toolId);
				String name = (String) requiredToolInfo.get(0);
				String version = (String) requiredToolInfo.get(1);
				tableModel[i][0] = name;
				tableModel[i][1] = version;

				// get installed versions (from toolSearcher)
				HashMap<String, AbstractMap.SimpleEntry<String, Boolean>> installedToolInfo = installedTools != null
						? installedTools.get(toolId)
						: null;

				String installedVersionsStr = "";
				String installedPathsStr = "";

				boolean requiredVersionFound = false;

				if (installedToolInfo != null) {
					Object[] installedVersions = installedToolInfo.keySet().toArray();

					for (int j = 0; j < installedVersions.length; j++) {
						String curVersion = (String) installedVersions[j];

						AbstractMap.SimpleEntry<String, Boolean> installedVersionInfo = installedToolInfo
								.get(curVersion);
						String curPath = installedVersionInfo.getKey();
						boolean isInstalled = installedVersionInfo.getValue().booleanValue();
						// For this tool ID, every found entry is treated as installed and as the
						// required version. Any install found for it therefore yields YES.
						if(toolId.equals("iar")) {
							isInstalled = true;
							curVersion = version;
						}
						// Example: required version "2.0" and found entries 1.0→(p1, true) and
						// 2.0→(p2, true) give YES, record p2 in requiredInstalled, and list both
						// versions and paths. Entries whose flag is false are left out of the
						// listing.
						if (isInstalled) {
							if (curVersion.equals(version)) {
								requiredVersionFound = true;
								
								// save this tool path in a HashMap
	    					    this.requiredInstalled.put(toolId, curPath);
							}

							if (j < installedVersions.length - 1) {
								installedVersionsStr += curVersion + "\n";
								installedPathsStr += curPath + "\n";
							} else {
								installedVersionsStr += curVersion;
								installedPathsStr += curPath;
							}
						}
					}

					// If no entry was marked installed, the columns show "-" instead of staying
					// empty.
					if (installedVersionsStr.length() > 0) {
						tableModel[i][2] = installedVersionsStr;
						tableModel[i][3] = installedPathsStr;
					} else {
						tableModel[i][2] = "-";
						tableModel[i][3] = "-";
					}

					if (requiredVersionFound) {
						tableModel[i][4] = "YES";
					} else {
						tableModel[i][4] = "NO";
						
						boolean installerShouldSkipTool = installerShouldSkipTool(toolId);
						

						if (!installerShouldSkipTool) {
							allRequiredInstalled = false;
						}
					}

				} else {
					tableModel[i][2] = "-";
					tableModel[i][3] = "-";
					tableModel[i][4] = "NO";
					boolean installerShouldSkipTool = installerShouldSkipTool(toolId);
					if (!installerShouldSkipTool) {
						allRequiredInstalled = false;
					}
				}
				
				tableModel[i][5] = toolId;
			}

		}

	}

	/**
	 * Previous and Next are needed only when at least one required tool is still missing and not
	 * skippable.
	 */
	public boolean needsPreviousAndNextButtons() {
		if (allRequiredInstalled) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Ticking the last page's checkbox stores ASK_FOR_SKIPPABLE_TOOLS as false. On later runs,
	 * installerShouldSkipTool then honours the per-tool skip preferences. The welcome view is
	 * refreshed afterwards whatever page finish was pressed on.
	 */
	public boolean performFinish() {
		IWizardPage current = getContainer().getCurrentPage();
		
		if (current instanceof LastPage) {	
			LastPage lp = (LastPage) current;
			if(lp.getDoNotAskCheck().getSelection()) {
				
				final IPreferenceStore store = Activator.getDefault().getPreferenceStore();
				store.putValue("ASK_FOR_SKIPPABLE_TOOLS", "false");
			}
		}
		
 		WelcomeView welcome = WelcomeView.getWelcomeViewInstance();
 		
 		// check Segger path string variable
 		WelcomeView.checkSeggerPaths();
 		
        IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        String executable = store.getString("TOOLBOX_FULL_PATH"); 
        // A null or whitespace-only toolbox path counts as not installed, and both dependent
        // welcome buttons are hidden.
        boolean isToolboxInstalled = ((executable != null) && !executable.matches("\\s*"));
        welcome.showHideToolButtonFromPreferences("smartsnippets_toolbox",isToolboxInstalled);
        welcome.showHideToolButtonFromPreferences("rf_master",isToolboxInstalled);

		return true;
	}

	/**
	 * Finish is enabled only on a completed page that has no next page, which is in practice the
	 * end of the page sequence.
	 */
	public boolean canFinish() {
		boolean canFinish = false;

		IWizardPage current = getContainer().getCurrentPage();
		if(current.getNextPage() == null && current.isPageComplete()) {
			canFinish = true;
		}else {
			canFinish = false;
		}
		
		return canFinish;
	}

	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		
		IWizardPage next = super.getNextPage(page);
		
		return next;		
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {

	}

	public String[][] getTableModel() {
		return tableModel;
	}

	public boolean isAllRequiredInstalled() {
		return allRequiredInstalled;
	}


}
