/*
 * Reads an IAR workspace (.eww) and the project files (.ewp) it lists, turning each project
 * configuration into a BuildConfiguration and recording, per configuration name, the sdk_boot
 * group file names that configuration does not exclude. The file-based constructor runs the parse
 * first and the two product-family passes after it, because the file-pattern pass reads only
 * sdkBootFileNamesMap, which the parse fills. That pass tests every recorded name against the
 * "file" patterns each configured ProductFamily holds for this IDE. It adds a family to
 * supportedProductFamilies once and reports every match through updateFilesMatched. The remaining
 * overrides describe the project as an embedded IAR project located by its .eww file.
 */
package com.dialog.SdkInspector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SdkProjectIar extends SdkProject {
	private File dotEww;
	private String dotEwwAbsoluteFile;
	/**
	 * Maps each existing .ewp file named in the workspace to its resolved path text; being keyed
	 * by File, a path listed twice is kept once.
	 */
	private HashMap<File, String> dotEwpMap = new HashMap<>();
	/**
	 * Configuration name to the sdk_boot file names built with it; filled only by
	 * parseIarProjectConfigurationFile and read only by findProductFamiliesByFilePattern.
	 */
	private HashMap<String, ArrayList<String>> sdkBootFileNamesMap = new HashMap<>();

	/**
	 * Takes the name and paths as given and runs no parse, so sdkBootFileNamesMap stays empty and
	 * the file-pattern pass adds nothing.
	 */
	public SdkProjectIar(String name, File dotEwwFile, String dotEwwPath) {
		this.name = name;
		this.dotEww = dotEwwFile;
		this.dotEwwAbsoluteFile = dotEwwPath;
		findProductFamiliesByBuildConfigurationPattern();
		findProductFamiliesByFilePattern();
	}
	
	public SdkProjectIar(File dotEww) {
		super();
		this.dotEww = dotEww;
		this.dotEwwAbsoluteFile = new String(dotEww.getAbsolutePath());
		// Workspace name up to the first '.', so "app.v2.eww" gives "app".
		this.name = new String(dotEww.getName().substring(0, dotEww.getName().indexOf(".")));
		parseIarProjectConfigurationFile();
		findProductFamiliesByBuildConfigurationPattern();
		findProductFamiliesByFilePattern();
	}

	private void findProductFamiliesByFilePattern() {
		// Reads the shared static configuration, so SdkScan.sdkConfig must be loaded before any
		// project is constructed.
		ArrayList<ProductFamily> pfList = SdkScan.sdkConfig.getProductFamilyList();
		for (Iterator<ProductFamily> iterator = pfList.iterator(); iterator.hasNext();) {
			ProductFamily productFamily = iterator.next();
			// The key "IAR" from getProjectIde selects which patterns apply; only the pattern
			// lists are used here, not the map keys.
			HashMap<String, ArrayList<String>> patterns = productFamily.getSearchPatternsByTypeAndIde(getProjectIde(), "file"); 
			for (String res : patterns.keySet()) {
				ArrayList<String> arList = patterns.get(res);
				for (String regEx : arList) {
					// Only entries written as file="..." count; the six-character prefix and the
					// closing quote are cut off, so file="boot.*\.c" yields the regex boot.*\.c.
					if (regEx.startsWith("file=\"") && regEx.endsWith("\"")) {
						String regExName = regEx.substring(6,regEx.length()-1);
						for (String targetName : sdkBootFileNamesMap.keySet()) {
							ArrayList<String> filenames = sdkBootFileNamesMap.get(targetName);
							for (String fname : filenames) {
								// Each name is tried on its own, so an error for one name, such as
								// a malformed regex raising PatternSyntaxException, is printed and
								// the loop goes on.
								try {
									if (!(fname.length()>0)) {
										continue;
									}
									// String.matches requires the whole file name to match the
									// regex, not just a part of it.
									if (fname.matches(regExName)) {
										if (!supportedProductFamilies.contains(productFamily)) {
											supportedProductFamilies.add(productFamily);
										}
										// Called for every match, so a file found in several
										// configurations' lists is reported once for each.
										updateFilesMatched(productFamily, regExName, fname);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}



	public File getDotEww() {
		return dotEww;
	}

	public void setDotEww(File dotEww) {
		this.dotEww = dotEww;
	}

	public String getDotEwwAbsoluteFile() {
		return dotEwwAbsoluteFile;
	}

	public void setDotEwwAbsoluteFile(String dotEwwAbsoluteFile) {
		this.dotEwwAbsoluteFile = dotEwwAbsoluteFile;
	}

	/**
	 * Works in two stages: it first collects existing .ewp paths from the workspace's project/path
	 * elements, then reads each .ewp for its configurations and sdk_boot files. With no workspace
	 * file it returns at once.
	 */
	void parseIarProjectConfigurationFile() {
		if (this.dotEww == null) {
			return;
		}
		// Any parse or I/O failure is caught below, printed, and ends the parse, leaving whatever
		// configurations and names were collected before it.
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// keep external entities and DTDs out of the parse
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(dotEww);
			doc.getDocumentElement().normalize();
			NodeList projectNodeList = doc.getElementsByTagName("project");
			for (int i = 0; i < projectNodeList.getLength(); i++) {
				Node projectNode = projectNodeList.item(i);
				if (projectNode.getNodeType() == Node.ELEMENT_NODE) {
					NodeList projectChildNodeList = projectNode.getChildNodes();
					for (int j = 0; j < projectChildNodeList.getLength(); j++) {
						Node projectChildNode = projectChildNodeList.item(j);
						// Only path elements that are direct children of a project element are
						// read.
						if (projectChildNode.getNodeType() == Node.ELEMENT_NODE && projectChildNode.getNodeName().equalsIgnoreCase("path")) { 
								String projectPathText = new String(projectChildNode.getTextContent());
								// $WS_DIR$ stands for the workspace directory, so
								// "$WS_DIR$/app/app.ewp" resolves to a file beside the .eww.
								projectPathText = projectPathText.replace("$WS_DIR$", dotEww.getParentFile().getAbsolutePath());
								// Both kinds of separator are turned into the local one, so the
								// File check below works on paths written for either platform.
								if (File.separatorChar == '\\') {
									projectPathText = projectPathText.replace('/', File.separatorChar);
								} else {
									projectPathText = projectPathText.replace('\\', File.separatorChar);									
								}
								File projectFile = new File(projectPathText);
								// Paths to missing files or to directories are dropped without
								// notice.
								if (projectFile.exists() && projectFile.isFile()) 
									dotEwpMap.put(new File(projectPathText), projectPathText);
						}
					}
				}
			}
			// HashMap order is unspecified, so configurations from several .ewp files may be added
			// in any order.
			for (File dotEwp : dotEwpMap.keySet()) {
				// This project file's configurations are the ones it adds from here on.
				int firstConfiguration = buildConfigurations.size();
				// A fresh factory with the same entity settings as the workspace parse.
				dbFactory = DocumentBuilderFactory.newInstance();
				dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				dbFactory.setExpandEntityReferences(false);
				dBuilder = dbFactory.newDocumentBuilder();
				doc = dBuilder.parse(dotEwp);
				doc.getDocumentElement().normalize();
				projectNodeList = doc.getElementsByTagName("project");
				for (int i = 0; i < projectNodeList.getLength(); i++) {
					Node projectNode = projectNodeList.item(i);
					if (projectNode.getNodeType() == Node.ELEMENT_NODE) {
						NodeList projectChildNodeList = projectNode.getChildNodes();
						for (int j = 0; j < projectChildNodeList.getLength(); j++) {
							Node projectChildNode = projectChildNodeList.item(j);
							// Each configuration element's name child becomes one
							// BuildConfiguration with an empty description and an empty list.
							if (projectChildNode.getNodeType() == Node.ELEMENT_NODE && projectChildNode.getNodeName().equalsIgnoreCase("configuration")) {
								NodeList configurationChildNodeList = projectChildNode.getChildNodes();
								for (int k = 0; k < configurationChildNodeList.getLength(); k++) {
									Node configurationChildNode = configurationChildNodeList.item(k);
									if (configurationChildNode.getNodeType() == Node.ELEMENT_NODE && configurationChildNode.getNodeName().equalsIgnoreCase("name")) {
										String buildConfigurationName = configurationChildNode.getTextContent();
										BuildConfiguration buildConfiguration = new BuildConfiguration(
												buildConfigurationName, 
												"", 
												new ArrayList<String>());
										// Tagged with the .ewp name up to its last '.', so
										// "app.v2.ewp" gives "app.v2", unlike the first-dot rule
										// used for the workspace name.
										buildConfiguration.setIarProjectName(dotEwp.getName().substring(0, dotEwp.getName().lastIndexOf(".")));
										buildConfigurations.add(buildConfiguration);
									}															
								}			
							}															
						}			
					}
				}				
				// One single-entry map per sdk_boot file, from the file name to the configurations
				// that exclude it.
				ArrayList<HashMap<String, ArrayList<String>>> list = new ArrayList<HashMap<String, ArrayList<String>>>();
				for (int i = 0; i < projectNodeList.getLength(); i++) {
					Node projectNode = projectNodeList.item(i);
					if (projectNode.getNodeType() == Node.ELEMENT_NODE) {
						NodeList projectChildNodeList = projectNode.getChildNodes();
						for (int j = 0; j < projectChildNodeList.getLength(); j++) {
							Node projectChildNode = projectChildNodeList.item(j);
							if (projectChildNode.getNodeType() == Node.ELEMENT_NODE && projectChildNode.getNodeName().equalsIgnoreCase("group")) {
								NodeList groupChildNodeList = projectChildNode.getChildNodes();
								for (int k = 0; k < groupChildNodeList.getLength(); k++) {
									Node groupChildNode = groupChildNodeList.item(k);
									if (groupChildNode.getNodeType() == Node.ELEMENT_NODE && groupChildNode.getNodeName().equalsIgnoreCase("name")) {
										String groupName = groupChildNode.getTextContent();
										// The group name must be exactly "sdk_boot", case
										// included; files in other groups contribute nothing.
										if (groupName.equals("sdk_boot")) {
											// Scans the same group's children again from the
											// start, now taking only file elements; the name
											// element seen above is passed over because hmap stays
											// null for it.
											for (int l = 0; l < groupChildNodeList.getLength(); l++) {
												Node groupChildNode2 = groupChildNodeList.item(l);
												HashMap<String, ArrayList<String>> hmap = null;
												if (groupChildNode2.getNodeType() == Node.ELEMENT_NODE && groupChildNode2.getNodeName().equalsIgnoreCase("file")) {
													NodeList fileNodeList = groupChildNode2.getChildNodes();
													String sdkBootFile = null;
													ArrayList<String> excludedConfigurations = new ArrayList<String>();
													hmap = new HashMap<String, ArrayList<String>>();
													for (int m = 0; m < fileNodeList.getLength(); m++) {
														Node fileNode = fileNodeList.item(m);
														if (fileNode.getNodeType() == Node.ELEMENT_NODE && fileNode.getNodeName().equalsIgnoreCase("name")) {
															String fileName = fileNode.getTextContent();
															// Keeps the text after the last '/' or '\', so
															// "$PROJ_DIR$/../sdk/boot.c" gives "boot.c". A name
															// with neither is kept whole.
															fileName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'))+1);
															sdkBootFile = fileName;
														} else if (fileNode.getNodeType() == Node.ELEMENT_NODE && fileNode.getNodeName().equalsIgnoreCase("excluded")){
															NodeList confNodeList = fileNode.getChildNodes();
															for (int n = 0; n < confNodeList.getLength(); n++) {
																Node confNode = confNodeList.item(n);
																if (confNode.getNodeType() == Node.ELEMENT_NODE && confNode.getNodeName().equalsIgnoreCase("configuration")) {
																	String confName = confNode.getTextContent();
																	excludedConfigurations.add(new String(confName));
																}
															}
														}
													}
													hmap.put(sdkBootFile, excludedConfigurations);
												}
												if (hmap!=null) {
													list.add(hmap);
												}
											}
										} 
									} 															
								}			
							}															
						}			
					}
				}
				// Each of this project file's configurations gets a list first, so the lookup below
				// never returns null; a name another project file already has keeps its list. A
				// configuration that excludes every file stays present with no names.
				List<BuildConfiguration> ewpConfigurations = buildConfigurations.subList(firstConfiguration, buildConfigurations.size());
				for (BuildConfiguration bc : ewpConfigurations) {
					sdkBootFileNamesMap.putIfAbsent(bc.getName(), new ArrayList<String>());
				}
				// For example, boot.c excluded in Release, with configurations Debug and Release,
				// is added only to Debug's list.
				for (HashMap<String, ArrayList<String>> hmap : list) {
					for (String fileName : hmap.keySet()) {
						ArrayList<String> excludedConfigurations = hmap.get(fileName);
						for (BuildConfiguration bc :  ewpConfigurations) {
							if (!excludedConfigurations.contains(bc.getName())) {
								 ArrayList<String> flist = sdkBootFileNamesMap.get(bc.getName());
								 flist.add(fileName);
							}
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		// Every family name is followed by ", ", the last one included, e.g. "A, B, ".
		String spStr = "";
		for (int i = 0; i < supportedProductFamilies.size(); i++) {
			ProductFamily pf = supportedProductFamilies.get(i);
			spStr += pf.getName() + ", "; 
		}
		return "\nSdkProject [\n" + "ide=" + getProjectIde() + "\n" + "Supported Product Families=" + spStr + "\n" + "name=" + name + "\n"
				+ "absolutePath=" + dotEwwAbsoluteFile + "\n" + buildConfigurations + "\n"
				+ "]";
	}

	@Override
	public String getProjectAbsolutePath() {
		return dotEww.getAbsolutePath();
	}

	@Override
	public String getProjectParentDir() {
		// The directory holding the .eww, the same one that $WS_DIR$ was replaced with.
		return dotEww.getParentFile().getAbsolutePath();
	}

	@Override
	public String getProjectType() {
		return "Embedded";
	}

	@Override
	public String getProjectIde() {
		// Also the IDE key used for pattern lookup in findProductFamiliesByFilePattern.
		return "IAR";
	}
}
