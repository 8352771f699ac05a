/*
 * Builds an SdkConfig of product families and devices from the maps the studio passes in, gives
 * each family build-configuration search patterns (hard-coded defaults, the user's own, or both
 * merged), then walks the SDK root directory and creates a project object for each file whose name
 * matches a pattern registered per IDE in StaticResources. The constructor runs these steps in a
 * fixed order, because the pattern steps look families up in the config built by the first step.
 * sdkConfig is static, so each scanning instance replaces the config returned by getSdkConfig for
 * all callers. writeProjectsToFile dumps the config and the found projects into a timestamped
 * folder next to the SDK root.
 */
package com.dialog.SdkInspector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class SdkScan {
	/**
	 * Shared by all instances; rebuilt by every constructor call that gets past its early returns,
	 * and left as it was otherwise.
	 */
	static SdkConfig sdkConfig;
	String sdkRoot = "";
	String xmlConfigFilePath = "";
	/**
	 * Projects found under sdkRoot; stays empty when the constructor returns early or the root is
	 * not an existing directory.
	 */
	ArrayList<SdkProject> sdkProjects = new ArrayList<>();
	/**
	 * Composed as <tmpdir>/SmartSnippets_Studio/sdk_inspector/projects.xml using the platform's
	 * file separator.
	 */
	static String projectsXmlFilePathname = System.getProperty("java.io.tmpdir") + System.getProperty("file.separator")
			+ "SmartSnippets_Studio" + System.getProperty("file.separator") + "sdk_inspector"
			+ System.getProperty("file.separator") + "projects.xml";

	public SdkScan(HashMap<String, LinkedHashMap<String, String>> dksMapFromStudio,
			HashMap<String, HashMap<String, HashMap<String, ArrayList<String>>>> buildConfigurationSearchPatterns,
			String sdkRootDir, HashMap<String, ArrayList<String[]>> iproject_toolchain,
			HashMap<String, ArrayList<String>> filtering_patterns, String xmlConfigFilePath) {

		// Returning here leaves sdkRoot and xmlConfigFilePath empty, sdkProjects empty and the
		// static sdkConfig unchanged from any earlier scan.
		if (dksMapFromStudio == null || dksMapFromStudio.isEmpty())
			return;

		// first check if sdk root is set-up
		if (sdkRootDir == null || sdkRootDir.length() == 0)
			return;

		// then start scanning
		this.sdkRoot = sdkRootDir;
		this.xmlConfigFilePath = xmlConfigFilePath;

		sdkConfig = new SdkConfig();
		// Families and devices must exist before the next two calls, since both find their
		// ProductFamily by name in sdkConfig.
		updateSdkConfigProductFamily(dksMapFromStudio, filtering_patterns);
		updateBuildConfigurationSearchPatterns(buildConfigurationSearchPatterns, dksMapFromStudio);
		scanSdkRootDir(sdkRootDir);

	}

	/**
	 * Leaves every field at its initial value and does not touch the static sdkConfig, so
	 * getSdkConfig still returns whatever an earlier scan built.
	 */
	public SdkScan() {

	}

	// Sets the search patterns of each family in sdkConfig: the defaults when the user gave none,
	// only the user's patterns when they carry the "exclude_hard_code_rules" marker,
	// otherwise the defaults merged with the user's patterns.
	private void updateBuildConfigurationSearchPatterns(
			HashMap<String, HashMap<String, HashMap<String, ArrayList<String>>>> buildConfigurationSearchPatterns,
			HashMap<String, LinkedHashMap<String, String>> dksMapFromStudio) {

		// iterate all families imported from STUDIO.
		for (String family : dksMapFromStudio.keySet()) {
			// Per family the map is IDE name -> project file name -> list of pattern strings, the
			// same shape the defaults use.
			HashMap<String, HashMap<String, ArrayList<String>>> hmap = buildConfigurationSearchPatterns.get(family);

			if (hmap == null) {
				// There is no rule, thus set the defaults.
				setDefaultBuildConfigurationSearchPattern(family);
				continue;
			} else if (familyHasExcludeHardCodeRules(hmap)) {
				// The marker is detected ignoring case, but removeSearchPattern drops only exact
				// matches, one per list; the count of what remains decides the branch, e.g. a list
				// holding only the marker gives 0 and falls back to the defaults.
				if (removeSearchPattern(hmap, "exclude_hard_code_rules") > 0) {
					ProductFamily pf = findProductFamilyByName(sdkConfig.getProductFamilyList(), family);
					// The user's map object itself becomes the family's pattern map, so later
					// changes to it are seen by the family.
					pf.setSearchPatterns(hmap);
				} else
					setDefaultBuildConfigurationSearchPattern(family);
				continue;
			} else { // There are user defined rules which shall be added to the default search patterns
				// Defaults must be set first, since the merge below appends into the family's
				// current map.
				setDefaultBuildConfigurationSearchPattern(family);
				updateBuildConfigurationSearchPattern(family, hmap);
			}

		}
	}

	/**
	 * Merges newMap into the family's pattern map in place: missing IDE or file keys are inserted
	 * with the user's inner map or list, and for keys present in both, each user pattern is
	 * appended unless an equal pattern, ignoring case, is already there. Example: adding
	 * FILE="startup_da1468x.S" to the DA1468x Eclipse/.cproject list is skipped, while a new
	 * name=... pattern is appended.
	 */
	private void updateBuildConfigurationSearchPattern(String family,
			HashMap<String, HashMap<String, ArrayList<String>>> newMap) {
		ProductFamily pf = findProductFamilyByName(sdkConfig.getProductFamilyList(), family);
		HashMap<String, HashMap<String, ArrayList<String>>> pfMap = pf.getSearchPatterns();
		boolean newPatternFoundInPfList;
		for (String s1new : newMap.keySet()) {
			// containsKey is exact, so the case-insensitive loops below run only when the exact
			// key exists; a key differing only in case is inserted as a separate entry.
			if (pfMap.containsKey(s1new)) {
				for (String s1pf : pfMap.keySet()) {
					if (s1new.equalsIgnoreCase(s1pf)) {
						HashMap<String, ArrayList<String>> map1new = newMap.get(s1new);
						HashMap<String, ArrayList<String>> map1pf = pfMap.get(s1pf);
						for (String s2new : map1new.keySet()) {
							if (map1pf.containsKey(s2new)) {
								for (String s2pf : map1pf.keySet()) {
									if (s2new.equalsIgnoreCase(s2pf)) {
										ArrayList<String> newList = map1new.get(s2new);
										ArrayList<String> pfList = map1pf.get(s2pf);
										for (String newPattern : newList) {
											// Reset for each user pattern; a single
											// case-insensitive hit is enough to suppress the add.
											newPatternFoundInPfList = false;
											for (String pfPattern : pfList) {
												if (pfPattern.equalsIgnoreCase(newPattern)) {
													newPatternFoundInPfList = true;
												}
											}
											if (newPatternFoundInPfList == false)
												pfList.add(new String(newPattern));
										}
									}
								}
							} else {
								// The user's list is stored by reference, not copied.
								map1pf.put(new String(s2new), map1new.get(s2new));
							}
						}
					}
				}
			} else {

				pfMap.put(new String(s1new), newMap.get(s1new));
			}
		}
	}

	/**
	 * Removes the first exact occurrence of patternName from every list and returns how many
	 * patterns remain in total across all IDEs and files.
	 */
	private int removeSearchPattern(HashMap<String, HashMap<String, ArrayList<String>>> hmap, String patternName) {
		int searchPatternsNum = 0;

		for (String s1 : hmap.keySet()) {
			HashMap<String, ArrayList<String>> map1 = hmap.get(s1);
			for (String s2 : map1.keySet()) {
				ArrayList<String> ars = map1.get(s2);
				if (ars.contains(patternName)) {
					ars.remove(patternName);
				}
				searchPatternsNum += ars.size();
			}
		}

		return searchPatternsNum;
	}

	/**
	 * Scans every list of every IDE and file and stops at the first entry equal to the marker
	 * ignoring case.
	 */
	private boolean familyHasExcludeHardCodeRules(HashMap<String, HashMap<String, ArrayList<String>>> hmap) {
		for (String s1 : hmap.keySet()) {
			HashMap<String, ArrayList<String>> map1 = hmap.get(s1);
			for (String s2 : map1.keySet()) {
				ArrayList<String> ars = map1.get(s2);
				for (String s3 : ars) {
					if (s3.equalsIgnoreCase("exclude_hard_code_rules"))
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds a fresh pattern map on each call, so merges never change the hard-coded lists; a
	 * family name not listed in the switch leaves its patterns as they were. Each string is a
	 * name="..." or file="..." form whose (.*) parts act as wildcards.
	 */
	private void setDefaultBuildConfigurationSearchPattern(String family) {
		ProductFamily pf = findProductFamilyByName(sdkConfig.getProductFamilyList(), family);
		HashMap<String, HashMap<String, ArrayList<String>>> searchPatterns = new HashMap<>();

		// String switch: the family name must match a case label exactly, including case.
		switch (family) {
		case "DA1468x":
			ArrayList<String> arList2 = new ArrayList<String>() {
				{
					add("name=\"(.*)DA1468[0123]-0[01](.*)\"");
					add("name=\"(.*)DA14680/1-01(.*)\"");
					add("name=\"(.*)DA14682/3-00(.*)\"");
					add("name=\"(.*)DA1510[01]-00(.*)\"");
					add("name=\"(.*)DA1500[01]-00(.*)\"");

					add("name=\"(.*)DA1468[13]-0[01](.*)\"");
					add("name=\"(.*)DA1510[01]-00(.*)\"");
					add("name=\"(.*)DA1500[01]-00(.*)\"");
					add("name=\"(.*)DA15XXX-00(.*)\"");

					add("file=\"startup_da1468x.S\"");
				}
			};
			HashMap<String, ArrayList<String>> hmap2 = new HashMap<String, ArrayList<String>>();
			hmap2.put(".cproject", arList2);
			searchPatterns.put("Eclipse", hmap2);
			pf.setSearchPatterns(searchPatterns);
			break;
		case "DA14585-586":
			ArrayList<String> arList3_1 = new ArrayList<String>() {
				{
					add("name=\"(.*)_58[56]\"");
					add("file=\"system_DA14585_586.s\"");
					add("file=\"startup_DA14585_586.s\"");
				}
			};
			ArrayList<String> arList3_2 = new ArrayList<String>() {
				{
					add("name=\"(.*)DA1458[56]\"");
					add("file=\"startup_DA14585_586.s\"");
				}
			};
			ArrayList<String> arList3_3 = new ArrayList<String>() {
				{
					add("name=\"(.*)DA1458[56]\"");
					add("file=\"startup_DA14585_586.s\"");
				}
			};
			HashMap<String, ArrayList<String>> hmap3_1 = new HashMap<String, ArrayList<String>>();
			hmap3_1.put(".uvprojx", arList3_1);
			HashMap<String, ArrayList<String>> hmap3_2 = new HashMap<String, ArrayList<String>>();
			hmap3_2.put(".cproject", arList3_2);
			HashMap<String, ArrayList<String>> hmap3_3 = new HashMap<String, ArrayList<String>>();
			hmap3_3.put(".eww", arList3_3);
			searchPatterns.put("uVision", hmap3_1);
			searchPatterns.put("Eclipse", hmap3_2);
			searchPatterns.put("IAR", hmap3_3);
			pf.setSearchPatterns(searchPatterns);
			break;
		case "DA1453x":
			ArrayList<String> arList5_1 = new ArrayList<String>() {
				{
					add("name=\"(.*)_Barium\"");
					add("file=\"system_DA14531.s\"");
					add("file=\"startup_DA14531.s\"");
					add("file=\"system_Barium.s\"");
					add("file=\"startup_Barium.s\"");
				}
			};
			ArrayList<String> arList5_2 = new ArrayList<String>() {
				{
					add("name=\"(.*)DA14531(.*)\"");
					add("file=\"startup_DA14531.s\"");
				}
			};
			ArrayList<String> arList5_3 = new ArrayList<String>() {
				{
					add("name=\"(.*)DA14531(.*)\"");
					add("name=\"(.*)_Barium\"");
					add("file=\"startup_DA14531.s\"");
					add("file=\"system_DA14531.s\"");
					add("file=\"system_Barium.s\"");
					add("file=\"startup_Barium.s\"");
				}
			};
			HashMap<String, ArrayList<String>> hmap5_1 = new HashMap<String, ArrayList<String>>();
			hmap5_1.put(".uvprojx", arList5_1);
			HashMap<String, ArrayList<String>> hmap5_2 = new HashMap<String, ArrayList<String>>();
			hmap5_2.put(".cproject", arList5_2);
			HashMap<String, ArrayList<String>> hmap5_3 = new HashMap<String, ArrayList<String>>();
			hmap5_3.put(".eww", arList5_3);
			searchPatterns.put("uVision", hmap5_1);
			searchPatterns.put("Eclipse", hmap5_2);
			searchPatterns.put("IAR", hmap5_3);
			pf.setSearchPatterns(searchPatterns);
			break;
		case "DA1469x":
			ArrayList<String> arList4_1 = new ArrayList<String>() {
				{
					add("name=\"(.*)D2522-00(.*)\"");
					add("name=\"(.*)DA1469x(.*)\"");
					add("file=\"startup_da1469x.S\"");
				}
			};
			ArrayList<String> arList4_2 = new ArrayList<String>() {
				{
					add("name=\"(.*)D2522-00(.*)\"");
					add("name=\"(.*)DA1469x(.*)\"");
					add("file=\"startup_da1469x.S\"");
				}
			};
			HashMap<String, ArrayList<String>> hmap4_1 = new HashMap<String, ArrayList<String>>();
			hmap4_1.put(".cproject", arList4_1);
			HashMap<String, ArrayList<String>> hmap4_2 = new HashMap<String, ArrayList<String>>();
			hmap4_2.put(".eww", arList4_2);
			searchPatterns.put("Eclipse", hmap4_1);
			searchPatterns.put("IAR", hmap4_2);
			pf.setSearchPatterns(searchPatterns);
			break;
		case "DA1470x":
			ArrayList<String> arList4_11 = new ArrayList<String>() {
				{
					add("name=\"(.*)D2798-00(.*)\"");
					add("name=\"(.*)DA1470x(.*)\"");
					add("file=\"startup_da1470x.S\"");
				}
			};
			ArrayList<String> arList4_21 = new ArrayList<String>() {
				{
					add("name=\"(.*)D2798-00(.*)\"");
					add("name=\"(.*)DA1470x(.*)\"");
					add("file=\"startup_da1470x.S\"");
				}
			};
			HashMap<String, ArrayList<String>> hmap4_11 = new HashMap<String, ArrayList<String>>();
			hmap4_11.put(".cproject", arList4_11);
			HashMap<String, ArrayList<String>> hmap4_21 = new HashMap<String, ArrayList<String>>();
			hmap4_21.put(".eww", arList4_21);
			searchPatterns.put("Eclipse", hmap4_11);
			searchPatterns.put("IAR", hmap4_21);
			pf.setSearchPatterns(searchPatterns);
			break;

		// Only uVision patterns exist for this family, so it has no Eclipse or IAR entry.
		case "DA1458x":
			ArrayList<String> arList1 = new ArrayList<String>() {
				{
					add("name=\"(.*)_58[013]\"");
					add("file=\"startup_DA1458x.s\"");
					add("file=\"system_DA1458x.s\"");
				}
			};
			HashMap<String, ArrayList<String>> hmap1 = new HashMap<String, ArrayList<String>>();
			hmap1.put(".uvprojx", arList1);
			searchPatterns.put("uVision", hmap1);
			pf.setSearchPatterns(searchPatterns);
			break;
		}
	}

	/**
	 * Creates one ProductFamily per studio family key and, per device id in insertion order, a
	 * Device holding its id, the studio's value for it and its match patterns.
	 */
	private void updateSdkConfigProductFamily(HashMap<String, LinkedHashMap<String, String>> sdkConfigStudio,
			HashMap<String, ArrayList<String>> filtering_patterns) {
		ArrayList<ProductFamily> pfList = new ArrayList<>();

		for (String bf : sdkConfigStudio.keySet()) {
			ProductFamily pf = new ProductFamily(new String(bf));
			pfList.add(pf);

			LinkedHashMap<String, String> lmap = sdkConfigStudio.get(bf);
			for (String devId : lmap.keySet()) {
				ArrayList<String> devPatterns = null;

				// User filtering patterns for a device id fully replace the generated ones below.
				if (filtering_patterns != null && filtering_patterns.containsKey(devId))
					devPatterns = filtering_patterns.get(devId);
				else {
					devPatterns = new ArrayList<String>();
					devPatterns.add(devId);

					// create patterns in accordance to the device id in order to match files and projects properly.
					if (devId.contains("-") && (devId.startsWith("DA") || devId.startsWith("Da") || devId.startsWith("da"))
							&& devId.length() >= 6) {
						// Example: "DA14585-00" splits to "DA14585", and characters 4 to 6 give
						// "585", so the patterns become ["DA14585-00", "585"].
						String[] pc = devId.split("-");
						devPatterns.add(pc[0].substring(4, 7));
					}

				}
				Device dev = new Device(devId, lmap.get(devId), devPatterns);

				pf.getDeviceList().add(dev);
			}
		}
		// Replaces the whole family list, so families from an earlier scan do not carry over.
		sdkConfig.setProductFamilyList(pfList);
	}

	/**
	 * When the path does not exist or is not a directory, sdkProjects keeps its previous contents.
	 */
	private void scanSdkRootDir(String sdkRootDir) {
		if (sdkRootDir == null || sdkRootDir.length() == 0)
			return;

		File sdkRootFile = new File(sdkRootDir);
		if (sdkRootFile.exists() && sdkRootFile.isDirectory()) {
			sdkProjects = recursive(sdkRootFile, null);
		}
	}

	/**
	 * Writes data to fileName in the user's home directory, overwriting any existing file;
	 * failures are only printed. The console message always says projects.txt whatever fileName
	 * is.
	 */
	private void exportToFile(String data, String fileName) {

		try {
			FileWriter fw = new FileWriter(
					System.getProperty("user.home") + System.getProperty("file.separator") + fileName);
			fw.write(data);
			fw.close();

			System.out.println("File projects.txt created fw = " + System.getProperty("user.home")
					+ System.getProperty("file.separator") + fileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With exactly one family it is returned whatever the name; otherwise the first exact,
	 * case-sensitive name match is returned, or null when none matches.
	 */
	private ProductFamily findProductFamilyByName(ArrayList<ProductFamily> productFamilyList, String name) {

		if (productFamilyList.size() == 1)
			return productFamilyList.get(0);

		for (int i = 0; i < productFamilyList.size(); i++) {
			ProductFamily p = productFamilyList.get(i);
			if (p.getName().equals(name))
				return p;
		}
		return null;
	}

	/**
	 * Filters the scanned projects down to those whose belongsToProductFamily accepts pf; returns
	 * an empty list when none do.
	 */
	private ArrayList<SdkProject> findProjectsByProductFamily(ProductFamily pf) {
		ArrayList<SdkProject> sdkProjectsByFamily = new ArrayList<>();
		for (SdkProject project : sdkProjects) {
			if (project.belongsToProductFamily(pf)) {
				sdkProjectsByFamily.add(project);
			}
		}

		return sdkProjectsByFamily;
	}

	/**
	 * Depth-first walk that accumulates into projectsFound, starting a new list when it is null,
	 * and returns that same list.
	 */
	public ArrayList<SdkProject> recursive(File sdkRootFile, ArrayList<SdkProject> projectsFound) {
		ArrayList<SdkProject> projects;
		if (projectsFound == null) {
			projects = new ArrayList<>();
		} else
			projects = projectsFound;

		// listFiles returns null for an unreadable directory or one that is not a directory.
		File[] listFiles = sdkRootFile.listFiles();
		// the directory could not be read
		if (listFiles == null)
			return projects;

		for (int i = 0; i < listFiles.length; i++) {
			File f = listFiles[i];
			if (f.isFile()) {
				// Every IDE's patterns are tried against each file; String.matches needs the whole
				// file name to match. A file matching several patterns, or patterns of several
				// IDEs, adds one project per match.
				Iterator<IDE> iterator = StaticResources.sdkProjectResources.keySet().iterator();
				while (iterator.hasNext()) {
					IDE ide = iterator.next();
					ArrayList<String> ar = StaticResources.sdkProjectResources.get(ide);

					for (String pattern : ar) {
						if (f.getName().matches(pattern)) {
							// The IDE's concrete type picks which createProject is called; an IDE
							// of another type adds nothing even when a pattern matches.
							if (ide instanceof EclipseIDE) {
								SdkProjectEclipse ep = ((EclipseIDE) ide).createProject(f);
								projects.add(ep);
							} else if (ide instanceof KeilIDE) {
								SdkProjectKeil kp = ((KeilIDE) ide).createProject(f);
								projects.add(kp);
							} else if (ide instanceof IarIDE) {
								SdkProjectIar ip = ((IarIDE) ide).createProject(f);
								projects.add(ip);
							}

						}
					}
				}

			} else if ((f.isDirectory()) && !f.getName().equals(".metadata")) {
				projects = recursive(f, projects);
			}
		}

		return projects;
	}

	/**
	 * Returns true when any already-found project's project file has the same absolute path as f,
	 * compared ignoring case; a project of another type never matches.
	 */
	private boolean sdkProjectExists(ArrayList<SdkProject> projects, File f) {
		for (SdkProject project : projects) {
			if (project instanceof SdkProjectEclipse) {
				if (f.getAbsolutePath().equalsIgnoreCase(((SdkProjectEclipse) project).getDotProjectAbsolutePath())) {
					System.out.println("Found same project");
					return true;
				}
			} else if (project instanceof SdkProjectKeil) {
				if (f.getAbsolutePath().equalsIgnoreCase(((SdkProjectKeil) project).getDotUvprojxAbsoluteFile())) {
					System.out.println("Found same project");
					return true;
				}
			}

			else if (project instanceof SdkProjectIar) {
				if (f.getAbsolutePath().equalsIgnoreCase(((SdkProjectIar) project).getDotEwwAbsoluteFile())) {
					System.out.println("Found same project");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Dumps the studio families and devices, the search-pattern tree, the SDK root and the
	 * imported projects' toolchains to standard output; toolsConfig is not printed.
	 */
	private void printArguments(HashMap<String, LinkedHashMap<String, String>> dksMapFromStudio,
			HashMap<String, ArrayList<Object>> toolsConfig,
			HashMap<String, HashMap<String, HashMap<String, ArrayList<String>>>> buildConfigurationSearchPatterns,
			String sdkRootDir, HashMap<String, String[]> iproject_toolchain) {
		System.out.println("==> printing dksMap data (family, devices)");
		for (String family : dksMapFromStudio.keySet()) {
			System.out.println("    family = " + family);
			LinkedHashMap<String, String> lmap = dksMapFromStudio.get(family);
			for (String lmapKey : lmap.keySet()) {
				System.out.println("      Device: id=" + lmapKey + ", name=" + lmap.get(lmapKey));
			}
		}

		System.out.println("==> printing search patterns");
		for (String family : buildConfigurationSearchPatterns.keySet()) {
			System.out.println("Family = " + family);
			HashMap<String, HashMap<String, ArrayList<String>>> hmap1 = buildConfigurationSearchPatterns.get(family);
			for (String hmap1Key : hmap1.keySet()) {
				System.out.println("    " + hmap1Key);
				HashMap<String, ArrayList<String>> hmap2 = hmap1.get(hmap1Key);
				for (String hmap2Key : hmap2.keySet()) {
					System.out.println("        " + hmap2Key);
					ArrayList<String> arList = hmap2.get(hmap2Key);
					for (String s : arList) {
						System.out.println("          " + s);
					}
				}
			}
		}

		System.out.println("==> Sdk root dir");
		System.out.println("SdkRootDir = " + sdkRootDir);

		System.out.println("==> imported projects toolchain");
		// iproject_toolchain: project name -> (toolchain name[0], toolchain path[1], project path[2])

		for (String projectName : iproject_toolchain.keySet()) {
			String[] val = iproject_toolchain.get(projectName);
			System.out.println("  imported project: " + projectName);
			// Each value needs at least three elements, or the indexing here throws.
			System.out.println("  toolchain name: " + val[0]);
			System.out.println("  toolchain path: " + val[1]);
			System.out.println("  project   path: " + val[2]);
		}
	}

	public ArrayList<SdkProject> getSdkProjects() {
		return sdkProjects;
	}

	public void setSdkProjects(ArrayList<SdkProject> sdkProjects) {
		this.sdkProjects = sdkProjects;
	}

	public static SdkConfig getSdkConfig() {
		return sdkConfig;
	}

	/**
	 * Creates test_<yyyyMMddHHmmss> in the parent of sdkRoot, copies the XML config there and
	 * writes projects_<same stamp>.txt with the config and project list. Returns that file, or
	 * null when writing fails.
	 */
	public File writeProjectsToFile() {

		// One Date feeds folder name, copy target and file name so all three carry the same stamp;
		// two runs within the same second share a folder.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// get current date time with Date()
		Date date = new Date();

		File testFolder = new File(new File(sdkRoot).getParent() + System.getProperty("file.separator") + "test_"
				+ dateFormat.format(date));
		// The return value is ignored, so an existing folder with the same name is reused.
		testFolder.mkdir();

		String xmlConfigFileStr = new File(xmlConfigFilePath).getName();

		try {
			// Without copy options Files.copy throws if the target exists; the error is printed
			// and the method still goes on to write the projects file.
			Files.copy(new File(xmlConfigFilePath).toPath(),
					new File(new File(sdkRoot).getParent() + System.getProperty("file.separator") + "test_"
							+ dateFormat.format(date) + System.getProperty("file.separator") + xmlConfigFileStr)
									.toPath());
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		File projectsFile = new File(new File(sdkRoot).getParent() + System.getProperty("file.separator") + "test_"
				+ dateFormat.format(date) + System.getProperty("file.separator") + "projects_"
				+ dateFormat.format(date) + ".txt");

		try {
			projectsFile.createNewFile();
			OutputStreamWriter char_output = new OutputStreamWriter(new FileOutputStream(projectsFile),
					Charset.forName("UTF-8").newEncoder());

			char_output.write(
					"Date run: " + dateFormat.format(date) + "\n");

			// Written with no trailing newline, so the config's text follows directly on the same
			// line.
			char_output.write(
					xmlConfigFilePath);

			char_output.write(sdkConfig.toString());
			char_output.write(sdkProjects.toString());

			char_output.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return projectsFile;
	}

}
