/*
 * Keeps scan results in sdkProjects and reuses them across the window's methods: startSdkScan
 * replaces the list, fillData shows the rows of the selected family, and getProjectSelected
 * searches it after the dialog closes. The static fields are shared by every instance, so the
 * latest scan's values win. open must run before fillData and getLoaderStr, because it creates the
 * table and the label. selectedFamily and selectedDevice should be set before fillData and before
 * a row is opened.
 */
package com.dialog.SdkInspector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * The SDK Inspector: scans the SDK for Eclipse, Keil uVision and IAR projects (startSdkScan, run
 * off the UI thread), and shows them in a window (open, then fillData once the scan is done). A
 * row opens the project's details dialog, where the user can pick a build configuration to open
 * in its IDE; that project is then returned by getProjectSelected.
 */
public class SdkInspector {

	// Read by the projects while they are built by the scan, so startSdkScan sets them first.
	public static String sdkRootPath = "";
	// Imported workspace project name -> rows {configuration, toolchain name, special name, path, location}.
	public static HashMap<String, ArrayList<String[]>> iproject_toolchain = null;
	/**
	 * Static like sdkRootPath, and set by startSdkScan.
	 */
	public static String default_toolchain_name = "";
	public static String default_toolchain_path = "";

	/**
	 * When true, startSdkScan also writes the scan's report file.
	 */
	private boolean sdkInspector_enable_test = false;
	private String sdkInspector_ref_dir = "";
	/**
	 * Passed to isSupportedProductFamily for every row in fillData and to the details dialog.
	 */
	private String selectedFamily = "";
	// A device id, as the welcome page sends it.
	private String selectedDevice = "";

	/**
	 * Replaced as a whole by startSdkScan on the worker thread, then read on the UI thread by
	 * fillData and getProjectSelected.
	 */
	private ArrayList<SdkProject> sdkProjects = new ArrayList<SdkProject>();

	private Shell shell;
	private Label loaderStr;
	private Table table;

	public void setSdkInspector_enable_test(boolean sdkInspector_enable_test) {
		this.sdkInspector_enable_test = sdkInspector_enable_test;
	}

	public void setSdkInspector_ref_dir(String sdkInspector_ref_dir) {
		this.sdkInspector_ref_dir = sdkInspector_ref_dir;
	}

	public void setSelectedFamily(String selectedFamily) {
		this.selectedFamily = selectedFamily;
	}

	public void setSelectedDevice(String selectedDevice) {
		this.selectedDevice = selectedDevice;
	}

	/**
	 * Scans sdkRoot and writes projects.xml. No widget work: it runs in a Job.
	 */
	public void startSdkScan(HashMap<String, LinkedHashMap<String, String>> dksMap,
			HashMap<String, HashMap<String, HashMap<String, ArrayList<String>>>> buildConfigurationSearchPatterns,
			String sdkRoot, HashMap<String, ArrayList<String[]>> iproject_toolchain, String default_toolchain_name,
			String default_toolchain_path, HashMap<String, ArrayList<String>> filtering_patterns,
			String xmlConfigFilePath) {
		SdkInspector.sdkRootPath = sdkRoot;
		SdkInspector.iproject_toolchain = iproject_toolchain;
		SdkInspector.default_toolchain_name = default_toolchain_name;
		SdkInspector.default_toolchain_path = default_toolchain_path;

		SdkScan scan = new SdkScan(dksMap, buildConfigurationSearchPatterns, sdkRoot, iproject_toolchain,
				filtering_patterns, xmlConfigFilePath);
		// The previous list is dropped rather than merged, so a second scan fully replaces the
		// rows.
		sdkProjects = scan.getSdkProjects();

		// SdkScan holds the output pathname. It must have a parent directory, because
		// getParentFile is used without a null check.
		File projectsXmlFile = new File(SdkScan.projectsXmlFilePathname);
		projectsXmlFile.getParentFile().mkdirs();
		new SdkProjectsXml().create(sdkProjects, projectsXmlFile);
		System.out.println("===> projects.xml written to " + projectsXmlFile.getAbsolutePath());

		if (sdkInspector_enable_test) {
			// The reference directory is only printed here; the scan's report is written without
			// it.
			File report = scan.writeProjectsToFile();
			System.out.println("===> SdkInspector test report: " + report + ", reference dir: " + sdkInspector_ref_dir);
		}
	}

	/**
	 * Builds and opens the main window, with a "loading" label until fillData runs. The caller
	 * runs the event loop.
	 */
	public Shell open(Display display) {
		shell = new Shell(display, SWT.SHELL_TRIM);
		shell.setText("SDK Inspector");
		shell.setLayout(new GridLayout());

		loaderStr = new Label(shell, SWT.NONE);
		loaderStr.setText("Loading projects, please wait...");

		// SINGLE selection, so openProjectDetails only ever looks at items[0].
		table = new Table(shell, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		String[] titles = { "Name", "IDE", "Type", "Product Families", "Devices", "Path" };
		int[] widths = { 200, 70, 80, 150, 200, 400 };
		// Titles and widths are paired by index. Their order must match the text array built in
		// fillData.
		for (int i = 0; i < titles.length; i++) {
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(titles[i]);
			column.setWidth(widths[i]);
		}
		// Double-click or Enter on a row shows the project's details.
		table.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				openProjectDetails();
			}
		});

		Button detailsButton = new Button(shell, SWT.PUSH);
		detailsButton.setText("Details...");
		detailsButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		detailsButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				openProjectDetails();
			}
		});

		shell.setSize(1000, 500);
		Monitor primary = display.getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = shell.getBounds();
		// Centres the window on the primary monitor. A 1920x1080 monitor at (0, 0) with the
		// 1000x500 shell gives (460, 290).
		shell.setLocation(bounds.x + (bounds.width - rect.width) / 2, bounds.y + (bounds.height - rect.height) / 2);
		shell.open();
		return shell;
	}

	public Shell getShell() {
		return shell;
	}

	/**
	 * The "loading" label; the caller disposes it when the scan ends.
	 */
	public Label getLoaderStr() {
		return loaderStr;
	}

	/**
	 * Fills the table with the scanned projects of the selected family. Runs on the UI thread.
	 */
	public void fillData() {
		// Clearing first makes repeated calls replace the rows instead of duplicating them.
		table.removeAll();
		for (SdkProject p : sdkProjects) {
			if (!p.isSupportedProductFamily(selectedFamily))
				continue;
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(new String[] { p.getName(), p.getProjectIde(), p.getProjectType(),
					p.getSupportedProductFamiliesStr(", "), p.getSupportedDevicesStr(", ", null),
					p.getProjectParentDir() });
			// The project is stored on its row, which is how openProjectDetails gets back from a
			// selection to the project.
			item.setData(p);
		}
		// Lays the shell out again so the table takes over the space the label leaves once the
		// caller disposes it.
		shell.layout(true);
	}

	private void openProjectDetails() {
		TableItem[] items = table.getSelection();
		// With no row selected, both the button and the default-selection path do nothing.
		if (items.length == 0)
			return;
		new SdkProjectDetailsDialog(shell, (SdkProject) items[0].getData(), selectedFamily, getSelectedDeviceName())
				.open();
	}

	/**
	 * The details dialog compares the selected device with Device.getName(), while the page
	 * sends an id: the id is looked up in the scanned families. Unknown ids are passed as they
	 * are.
	 */
	private String getSelectedDeviceName() {
		// Static scan state; it may be null before any scan, and then the id is returned
		// unchanged.
		SdkConfig config = SdkScan.getSdkConfig();
		if (config != null) {
			for (ProductFamily pf : config.getProductFamilyList()) {
				for (Device d : pf.getDeviceList()) {
					// Exact, case-sensitive match on the id. The first matching device across all
					// families wins.
					if (d.getId().equals(selectedDevice))
						return d.getName();
				}
			}
		}
		return selectedDevice;
	}

	/**
	 * The project whose build configuration was confirmed in the details dialog, or null.
	 */
	public SdkProject getProjectSelected() {
		// Scans in scan order and returns the first project that has a configuration to open.
		for (SdkProject p : sdkProjects) {
			if (p.getBuildConfigurationToOpenInIDE() != null)
				return p;
		}
		return null;
	}
}
