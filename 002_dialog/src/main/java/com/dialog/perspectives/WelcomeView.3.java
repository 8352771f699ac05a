package com.dialog.perspectives;
import com.dialog.eclipse.product_plugin.ConfigXmlParser;
import com.dialog.eclipse.product_plugin.ConfigXmlParser.BOARD_FAMILY;
import com.dialog.eclipse.product_plugin.StartupActions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.eclipse.cdt.managedbuilder.core.IConfiguration;
import org.eclipse.cdt.managedbuilder.core.IManagedBuildInfo;
import org.eclipse.cdt.managedbuilder.core.ManagedBuildManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.dynamichelpers.IExtensionChangeHandler;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.util.Util;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.Bundle;

public class WelcomeView extends ViewPart {
	private static WelcomeView WelcomeView_instance = null;
   private Thread uiThread;
   private Display display;
   private Shell shell;
   private static Browser browser;
   private static ConfigXmlParser xmlParser;
   private static String selectedProductId = null;
   private static BOARD_FAMILY selectedFamily;

	/**
	 * Builds the device IDs the current selection stands for. With no family and a product of null
	 * or "ALL", it returns every device of every family. With a family and null or "ALL", it
	 * returns only that family's devices. Otherwise it returns just the selected product ID.
	 * xmlParser must already be set.
	 */
	public static ArrayList<String> getSelectedDeviceIds() {
		ArrayList<String> selectedPIDs = new ArrayList<String>();
		BOARD_FAMILY[] sdkFamilies = xmlParser.getDksMap().keySet().toArray(new BOARD_FAMILY[xmlParser.getDksMap().size()]);
		if (selectedFamily == null) {
			if (selectedProductId == null || selectedProductId.equals("ALL")) {
				for (final BOARD_FAMILY fam : sdkFamilies) {
					// The cast relies on the family maps being LinkedHashMaps, so device IDs come
					// out in the parser's insertion order.
					LinkedHashMap<String, String> familyDevices = (LinkedHashMap<String, String>) xmlParser.getDksMap().get(fam);
					String[] devIds = familyDevices.keySet().toArray(new String[familyDevices.size()]);
					for (final String devId : devIds ) {
						selectedPIDs.add(devId);
					}
				}
				return selectedPIDs;
			} else {
				selectedPIDs.add(selectedProductId);
			}
		} else { //a family is selected
			if (selectedProductId == null || selectedProductId.equals("ALL")) {
				final BOARD_FAMILY fam = selectedFamily;
				LinkedHashMap<String, String> familyDevices = (LinkedHashMap<String, String>) xmlParser.getDksMap().get(fam);
				String[] devIds = familyDevices.keySet().toArray(new String[familyDevices.size()]);
				for (final String devId : devIds ) {
					selectedPIDs.add(devId);
				}
				return selectedPIDs;
			} else {
				selectedPIDs.add(selectedProductId);
			}
			
		}
		return selectedPIDs;
	}
	/**
	 * Returns null until WelcomeView_instance has been assigned.
	 */
	public static WelcomeView getWelcomeViewInstance() {
		return WelcomeView_instance;
	}

	private void makeHomePageUI(Composite parent) {
		File file = null;
		URL resolvedFileURL = null;
		try {
			browser = new Browser(parent, SWT.NONE);
			Bundle bundle = Platform.getBundle("com.dialog.eclipse.product_plugin");
			URL fileURL = bundle.getEntry("/content/output.html");
			// toFileURL gives a file: URL even when the bundle is packed, so the browser can load
			// the page from disk.
			resolvedFileURL = FileLocator.toFileURL(fileURL);
			String path = resolvedFileURL.getPath();
			file = new File(path);
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		browser.setUrl(file.toURI().toString());
			
		// register the functions callable from the home page
		new SelectSdk(browser, "SelectSdk");
		// Each BrowserFunction exposes a JavaScript function under the given name. The names must
		// match the calls made by output.html.
		new LoadIde(browser, "LoadIde");
		new LoadEclipseIde(browser, "LoadEclipseIde");
		new LoadSdkInspector(browser, "LoadSdkInspector");
		new LoadSdkFinder(browser, "LoadSdkFinder");
		new LoadKeilIde(browser, "LoadKeilIde");
		new LoadIarIde(browser, "LoadIarIde");
		new ProjectInitialiser(browser, "ProjectInitialiser");
		new LoadOzoneDebugger(browser, "LoadOzoneDebugger");
		new Logger(browser, "Logger");
		new LoadSmartSnippets(browser, "LoadSmartSnippets");
		new OpenLinkAction(browser, "OpenLinkAction");
		new GetSdkPath(browser, "GetSdkPath");
		new LoadProjects(browser, "LoadProjects");
		new OpenDocumentation(browser, "OpenDocumentation");
		new SelectProductId(browser, "SelectProductId");
		new SelectFamilyId(browser, "SelectFamilyId");
		new SystemView(browser, "SystemView");
		new BatteryProfiler(browser, "BatteryProfiler");
		new RfMaster(browser, "RfMaster");
		new DetectChips(browser, "DetectChips");
		new CustomAction(browser, "CustomAction");
		new NotifyAlertDismissed(browser, "NotifyAlertDismissed");
	}

	class LoadProjects extends BrowserFunction {
		LoadProjects(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			BOARD_FAMILY family = getFamily();
			// Only the DA1458x family is refused. DA14585_586 and a null family go on to the
			// import.
			if (family != null && family.equals(BOARD_FAMILY.DA1458x)) {
				showMessageBox("Function not supported for selected SDK",
						"Importing projects is not supported for DA1458x SDKs.");
			} else {
				importProjects();
			}
			return null;
		}
	}

	class SystemView extends BrowserFunction {
		SystemView(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			preLaunchCkeck();
			launchSystemView();
			return null;
		}
	}

	class BatteryProfiler extends BrowserFunction {
        BatteryProfiler(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
    		if (Util.isWindows()) {
    			String location = "C:/Program Files (x86)/Dialog Semiconductor/Battery Profiler for DA1468x/BatteryProfiler.exe";
    			String secondLoc = "C:/Program Files/Dialog Semiconductor/Battery Profiler for DA1468x/BatteryProfiler.exe";
	            // The x86 Program Files path is tried first, then the plain Program Files path.
	            // The error message names only the second path. Outside Windows this function does
	            // nothing.
	            if (! new File(location).exists()) {
	            	if (! new File(secondLoc).exists()) {
	            		showMessageBox("Failed launching Battery Profiler", "Failed launching Battery Profiler. Please make sure that the location of the executable \n " + secondLoc + " is valid.");
	            		return null;
	            	} else {
	            		location = secondLoc;
	            	}
	            }
	            try {
					new ProcessBuilder(location).start();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
            return null;
		}
	}

	class SelectProductId extends BrowserFunction {
		SelectProductId(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			// The first JavaScript argument is stored before setProductId runs, so code that reads
			// selectedProductId sees the new value.
			selectedProductId = arguments[0].toString();

			setProductId(selectedProductId);
			return null;
		}
	}

	class NotifyAlertDismissed extends BrowserFunction {
		NotifyAlertDismissed(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			String alertId = arguments[0].toString();
			removeAlertFromHtml(alertId);
			return null;
		}
	}

	class DetectChips extends BrowserFunction {
        DetectChips(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			detectChipStudioPython();
			return null;
		}
	}

	class SelectFamilyId extends BrowserFunction {
		SelectFamilyId(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			String familyId = arguments[0].toString();
			selectedFamily = ConfigXmlParser.mapFamilyStr(familyId);
			setSelectedFamilyInHtml();
			saveSelectedFamilyInWorkspace();
			// Choosing a family resets the product to "ALL". getSelectedDeviceIds then returns
			// every device of that family until a single product is picked.
			selectedProductId = "ALL";
			 saveProductIdInStringSubstitutionVars(selectedProductId);
			StartupActions.restoreFilteredExternalToolsOnNoProdUIdSelection();
			 if (startUpActions != null ) {
				 startUpActions.applyFilteringOnAlreadySelectedProject();
			 }
			return null;
		}
	}

	class LoadOzoneDebugger extends BrowserFunction {
		LoadOzoneDebugger(final Browser browser, final String name) {
			super(browser, name);
		}

		@Override
		public Object function(final Object[] arguments) {
			launchJLinkDebugger();
			return null;
		}
	}

	class LoadIde extends BrowserFunction {

		private Browser browser;

		LoadIde(final Browser browser, final String name) {
			super(browser, name);
			this.browser = browser;
		}

		@Override
		public Object function(final Object[] arguments) {
			BOARD_FAMILY family = getFamily();
			
			// Both DA1458x and DA14585_586 open Keil. A null family or any other family switches
			// to the C/C++ perspective.
			if (family != null && (family.equals(BOARD_FAMILY.DA1458x) || family.equals(BOARD_FAMILY.DA14585_586) )) {
				launchKeilIde(null, null);
			} else {
				openPerspective("org.eclipse.cdt.ui.CPerspective");
			}
			return null;
		}
	}

	private void initDisplayAndThreads() {
		// The thread that calls this is recorded as the UI thread.
		uiThread = Thread.currentThread();
		display = getDisplay();
		shell = new Shell(display);
		shell.setLayout(new FillLayout());

	}

	/**
	 * Runs later on the UI thread through asyncExec, so the switch happens after the browser
	 * callback has returned. The browser view reference is taken before the switch and reopened
	 * afterwards because the new perspective may not show it. Failures of showPerspective are
	 * swallowed so that the view is still restored.
	 */
	private void openPerspective(final String perspectiveID) {
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				IWorkbenchWindow w = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (w != null && w.getActivePage() != null) {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						IViewReference ref = page.findViewReference("org.eclipse.ui.browser.view");
						try {
							w.getWorkbench().showPerspective(perspectiveID, w);
						} catch (Exception e) {
						}
						// show the browser view again if it was open
						if (ref != null) {
							page.showView("org.eclipse.ui.browser.view");
						}
					} catch (WorkbenchException e) {
					}
				}
			}
		});
	}

	private void openPerspective(final String perspectiveID, final String sdkInspectorSelectedProjectName,
			final String sdkInspectorSelectedBuildConfigurationName) {
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				IWorkbenchWindow w = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				if (w != null && w.getActivePage() != null) {
					try {
						IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
						IViewReference ref = page.findViewReference("org.eclipse.ui.browser.view");
						try {
							w.getWorkbench().showPerspective(perspectiveID, w);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// show the browser view again if it was open
						if (ref != null) {
							page.showView("org.eclipse.ui.browser.view");
						}
						IProject project = null;
						IProject[] projects = ResourcesPlugin.getWorkspace().getRoot().getProjects();
						// The project name match ignores case. If no name matches, project holds
						// the last project in the workspace, or null when there are none.
						for (int i = 0; i < projects.length; i++) {
							project = projects[i];
							if (project.getName().equalsIgnoreCase(sdkInspectorSelectedProjectName)) {
								break;
							}
						}

						IViewPart viewPart = page.findView("org.eclipse.ui.navigator.ProjectExplorer");
						if (viewPart != null) {
							ISelectionProvider selProvider = viewPart.getSite().getSelectionProvider();
							selProvider.setSelection(new StructuredSelection(project));
						}

						IManagedBuildInfo info = ManagedBuildManager.getBuildInfo(project);
						if (info == null) {
							return;
						}

						info.getDefaultConfiguration();
						IConfiguration[] buildConfig = info.getManagedProject().getConfigurations();

						IConfiguration newDefaultConf = null;
						for (int i = 0; i < buildConfig.length; i++) {
							IConfiguration iConfiguration = buildConfig[i];
							// The configuration name match also ignores case. newDefaultConf stays
							// null when nothing matches.
							if (iConfiguration.getName().equalsIgnoreCase(sdkInspectorSelectedBuildConfigurationName)) {
								newDefaultConf = iConfiguration;
								break;
							}
						}
						info.setDefaultConfiguration(newDefaultConf);
					} catch (WorkbenchException e) {
					}
				}
			}
		});
	}

	private void customizeMenuEntries() {

		boolean eclipseIdeVisible = false;
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> eclipseIdeEntry;
		eclipseIdeEntry = (AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>) xmlParser.getTool_buttons_config()
				.get("eclipse_ide");
		AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>> ideEntry;
		ideEntry = (AbstractMap.SimpleEntry<BOARD_FAMILY, ArrayList<String>>) xmlParser.getTool_buttons_config()
				.get("ide");
		// The Eclipse menus stay visible if either the "eclipse_ide" or the "ide" tool button has
		// "enabled" as its first value.
		eclipseIdeVisible = ((eclipseIdeEntry != null) && (eclipseIdeEntry.getValue().get(0).equals("enabled")))
				|| ((ideEntry != null) && (ideEntry.getValue().get(0).equals("enabled")));

		if (eclipseIdeVisible) {
			addMenuItems();
		} else {
			removeMenuItems();
		}
	}

	private void removeMenuItems() {

		IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (ww instanceof WorkbenchWindow) {
			MenuManager mm = ((WorkbenchWindow) ww).getMenuManager();
			Menu menu = mm.getMenu();
			MenuItem[] menuItems = menu.getItems();

			String[] itemIdToHide = { "Navigate", "Project", "Edit" };
			for (final String itemId : itemIdToHide) {
				IContributionItem item = mm.find(itemId);
				if (item != null) {
					item.setVisible(false);
				}
			}
			for (int i = 0; i < menuItems.length; ++i) {
				MenuItem item = menuItems[i];
				if (item != null) {
					if (!item.isDisposed()) {
						String itemId = item.getText();
						// The Window menu is found by its label text, not by an ID.
						if (itemId.contains("Window")) {
							Menu subMenu = item.getMenu();
							MenuItem[] submenuItems = subMenu.getItems();
							for (int j = 0; j < submenuItems.length; ++j) {
								MenuItem subitem = submenuItems[j];
								if (subitem != null) {
									if (!subitem.isDisposed()) {
										String subitemId = subitem.getText();
										// Strips mnemonic markers, so "&Preferences" matches and
										// the text can be looked up as a contribution ID on Linux.
										subitemId = subitemId.contains("&") ? subitemId.replace("&", "") : subitemId;
										// Every Window entry except Preferences is disabled. On
										// Linux its contribution is also removed from the "window"
										// menu manager.
										if (!subitemId.contains("Preferences")) {
											subitem.setEnabled(false);
											IMenuManager submenuManager = mm.findMenuUsingPath("window");
											if(Util.isLinux()) {
												if(submenuManager != null) {
													IContributionItem subitemContrib = submenuManager.find(subitemId);
													if(subitemContrib != null) {
														submenuManager.remove(subitemContrib);
														submenuManager.update(true);
													}
												}
											}
										}
									}
								}
							}
							// On Linux the perspective and showView entries are also removed from
							// the Window menu.
							IMenuManager submenuManager = mm.findMenuUsingPath("window");
							if(Util.isLinux()) {
								if(submenuManager != null) {
									IContributionItem perspectiveContrib = submenuManager.find("perspective");
									if(perspectiveContrib != null) {
										submenuManager.remove(perspectiveContrib);
										submenuManager.update(true);
									}
									IContributionItem showViewContrib = submenuManager.find("showView");
									if(showViewContrib != null) {
										submenuManager.remove(showViewContrib);
										submenuManager.update(true);
									}
								}
							}
						}
					}
				}
			}
			// Refreshes the menu bar and action sets so the hidden and removed entries take effect
			// at once.
			mm.updateAll(true);
			((WorkbenchWindow) ww).updateActionBars();
			((WorkbenchWindow) ww).updateActionSets();
		}

	}

	/**
	 * Only makes the Navigate, Project and Edit menus visible again. Window entries disabled or
	 * removed by removeMenuItems are left as they are.
	 */
	private void addMenuItems() {

		IWorkbenchWindow ww = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (ww instanceof WorkbenchWindow) {
			MenuManager mm = ((WorkbenchWindow) ww).getMenuManager();
			mm.getMenu();

			String[] itemIds = { "Navigate", "Project", "Edit" };
			for (final String itemId : itemIds) {
				IContributionItem item = mm.find(itemId);
				if (item != null) {
					item.setVisible(true);
					mm.updateAll(true);
				}
			}
		}

	}

	private void removePerspectives() {
		IPerspectiveRegistry registry = PlatformUI.getWorkbench().getPerspectiveRegistry();
		IPerspectiveDescriptor[] perspectiveDescriptors = registry.getPerspectives();
		for (IPerspectiveDescriptor perspectiveDescriptor : perspectiveDescriptors) {
			// The welcome perspective is removed only when the registry implements
			// IExtensionChangeHandler. Otherwise it stays registered.
			if (perspectiveDescriptor.getId().equals("com.dialog.perspectives.welcome")) {
				if (registry instanceof IExtensionChangeHandler) {
					IExtensionChangeHandler extChgHandler = (IExtensionChangeHandler) registry;
					extChgHandler.removeExtension(null, new Object[] { perspectiveDescriptor });
				}
			}
		}
	}

	// checks whether a webkitgtk 3.0 or 1.0 library is known to the dynamic linker
	private boolean isGTK3_0_installed() {

		// The pipe needs a shell, so the command runs through /bin/sh -c.
		String[] cmd = new String[] { "/bin/sh", "-c", "ldconfig -p | grep libwebkitgtk" };
		try {
			Process p = Runtime.getRuntime().exec(cmd);
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = null;
			// Returns true on the first line naming the 3.0 or 1.0 library. No match, or any
			// exception, gives false.
			while ((line = input.readLine()) != null) {
				if (!line.trim().equals("")) {
					if (line.contains("libwebkitgtk-3.0") || line.contains("libwebkitgtk-1.0")) {
						return true;
					}
				}
			}
			input.close();
		} catch (Exception ex) {
			return false;
		}
		return false;
	}
}
