/*
 * Models an Eclipse C/C++ project in an SDK tree by reading its .project and sibling .cproject XML
 * files. It then works out which product families the project supports and which toolchain each
 * build configuration uses. The file-based constructor sets the order of work: parse .project for
 * the name and linked resources, parse .cproject for build configurations and the native/embedded
 * kind, match product-family file patterns, then check the workspace map to mark the project
 * imported and update toolchains. Results land in the name, buildConfigurations and
 * supportedProductFamilies fields inherited from SdkProject. Settings come from static state in
 * SdkScan and SdkInspector.
 */
package com.dialog.SdkInspector;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SdkProjectEclipse extends SdkProject {
	
	private File dotCproject;
	
	private String dotCprojectAbsolutePath;
		
	private File dotProject;
	
	private String dotProjectAbsolutePath;
	
	/**
	 * Starts as true and is overwritten by each cconfiguration id recognised in .cproject;
	 * isEmbedded and getProjectType are derived from it.
	 */
	private boolean isNative = true;
	
	/**
	 * Set only by setImportedInWorkspace; it decides which branch updateProjectToolchain takes.
	 */
	private boolean isImportedInWorkspace = false;
	
    /**
     * Filled from the link elements of .project, with any SDKROOT prefix already replaced by
     * SdkInspector.sdkRootPath, and scanned by findProductFamiliesByFilePattern.
     */
    private ArrayList<Link> linkedResources = new ArrayList<Link>();
	
	/**
	 * Takes already known values and parses no XML, so no linked resources are gathered and only
	 * the build-configuration pattern check from the base class runs.
	 */
	public SdkProjectEclipse(String name, boolean isNative, File dproj, String dprojPath, File cproj, String cprojPath) {
		this.name = name;
		this.isNative = isNative;
		this.dotProject = dproj;
		this.dotProjectAbsolutePath = dprojPath;
		this.dotCproject = cproj;
		this.dotCprojectAbsolutePath = cprojPath;
		findProductFamiliesByBuildConfigurationPattern();
	}
	
	/**
	 * The call order matters: name and linkedResources must come from .project before the
	 * workspace and file-pattern checks, buildConfigurations must come from .cproject before
	 * exclusions and toolchains are examined, and setImportedInWorkspace must run before
	 * updateProjectToolchain reads its flag.
	 */
	public SdkProjectEclipse(File dotProject) {
		this.dotProject = dotProject;
		this.dotProjectAbsolutePath = new String(dotProject.getAbsolutePath());
		parseEclipseProjectConfigurationFile();
	
		File parentDir = dotProject.getParentFile();
		
		// Looks only in the directory holding .project, and the name match ignores case.
		File[] matchingFiles = parentDir.listFiles(new FilenameFilter() {
		    public boolean accept(File dir, String name) {
		        return name.equalsIgnoreCase(".cproject");
		    }
		});
		
		// The .cproject is used only when exactly one match exists; otherwise dotCproject stays
		// null, no build configurations are read here and isNative keeps its default of true.
		if ((matchingFiles.length > 0) && (matchingFiles.length == 1)) {
			File file = matchingFiles[0];
			this.dotCproject = file;
			this.dotCprojectAbsolutePath = file.getAbsolutePath();
			parseEclipseCProjectConfigurationFile();
		}
		
		findProductFamiliesByBuildConfigurationPattern();
		findProductFamiliesByFilePattern();
		setImportedInWorkspace();
		updateProjectToolchain();
	}
	
	/**
	 * For every product family, takes the Eclipse "file" search patterns and tests each against
	 * every linked resource. A linked directory is walked with recursive; a linked file must match
	 * by name and must not be excluded by any build configuration. Each hit adds the family once
	 * to supportedProductFamilies and records the matched path through updateFilesMatched.
	 */
	private void findProductFamiliesByFilePattern() {
		
		ArrayList<ProductFamily> pfList = SdkScan.sdkConfig.getProductFamilyList();

		for (Iterator<ProductFamily> iterator = pfList.iterator(); iterator.hasNext();) {
			
			ProductFamily productFamily = iterator.next();
			
			HashMap<String, ArrayList<String>> patterns = productFamily.getSearchPatternsByTypeAndIde(this.getProjectIde(), "file");
			
			for (String res : patterns.keySet()) {
				
				ArrayList<String> arList = patterns.get(res);
				
				
				for (String regEx : arList) {
					
					// Only patterns written as file="..." are used; for file="main\.c" the
					// substring from index 6 to length-1 drops the six-character prefix and the
					// closing quote, leaving the regex main\.c.
					if (regEx.startsWith("file=\"") && regEx.endsWith("\"")) {
						
						String regExName = regEx.substring(6, regEx.length()-1);
						
						for (Link linkedResource : linkedResources) {

							String linkedResourceURI = linkedResource.getLocationURI();
							
							// Paths that do not exist fail both branches below and are skipped
							// silently.
							File linkedResourceFile = new File(linkedResourceURI);
							
							if (linkedResourceFile.exists() && linkedResourceFile.isDirectory()) {
								
								recursive(linkedResourceFile, productFamily, regExName);
								
							}

							else if (linkedResourceFile.exists() && linkedResourceFile.isFile()) {
								
								String fileName = linkedResourceFile.getName();
								
								
								// String.matches needs the whole file name to match the regex, not
								// just a part of it.
								if (fileName.matches(regExName)) {
									
									boolean isUsed = buildConfigurationUsesFile(linkedResourceFile);
									
									if (isUsed) {
										
										if (!supportedProductFamilies.contains(productFamily)) {
											supportedProductFamilies.add(productFamily);
										}
										
										
										updateFilesMatched(productFamily, regExName, linkedResourceFile.getAbsolutePath());
										
									}
									
								}
							}
							
						}
					}
				}
				
			}
		}
	}

	/**
	 * Walks the given directory recursively and records every file whose name
	 * matches regExName for the given product family.
	 * @param rootFile
	 * @param productFamily 
	 * @param regExName
	 */
	private void recursive(File rootFile, ProductFamily productFamily, String regExName) {
		File[] listFiles = rootFile.listFiles();
		for (int i = 0; i < listFiles.length; i++) {
			File f = listFiles[i];
			if (f.isFile()) {
				try {
					// Files found by the walk are recorded without the buildConfigurationUsesFile
					// exclusion check that the single-file branch applies.
					if (f.getName().matches(regExName)) {
						boolean isUsed = true;
						if (isUsed) {
							if (!supportedProductFamilies.contains(productFamily)) {
								supportedProductFamilies.add(productFamily);
							}
							updateFilesMatched(productFamily, regExName, f.getAbsolutePath());
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (f.isDirectory()) {
				recursive(f, productFamily, regExName);
			}
		}
	}
	
	
	/**
	 * Checks f against the excluding entries of each build configuration, each resolved relative
	 * to SdkInspector.sdkRootPath. An existing directory entry excludes f if f lies anywhere in
	 * its tree. An existing file entry excludes f on an equal absolute path. An entry that does
	 * not exist on disk excludes f when the platform form of the entry occurs as a substring of
	 * f's absolute path.
	 */
	private boolean buildConfigurationUsesFile(File f) {
		
		// With no build configurations or no excluding entries, the file counts as used.
		boolean isUsed = true;

		for (BuildConfiguration bc : buildConfigurations) {

			ArrayList<String> excludingList = bc.getExcluding();
			
			for (String excluding : excludingList) {
				
				File exclFile = new File(SdkInspector.sdkRootPath + System.getProperty("file.separator") + excluding);
				
				if (exclFile.exists()) {
					
					if (exclFile.isDirectory()) {
						
						// recursiveExcluding returns false when f is found inside the excluded
						// directory, which ends this configuration's entry loop.
						isUsed = recursiveExcluding(exclFile, f);
						if (!isUsed) 
							break;
						continue;
						
					} else if (exclFile.isFile()) {
						
						if (f.getAbsolutePath().equals(exclFile.getAbsolutePath())) {
							isUsed = false;
							break;
						}
							
					}
				}
				else {
					
					// For example, an entry "sdk/bsp/old" that does not resolve on disk still
					// excludes any file whose absolute path contains "sdk/bsp/old" with the
					// platform separator.
					if (f.getAbsolutePath().contains(Paths.get(excluding).toString())) {
						
						isUsed = false;
						break;
						
					}
				}
				
			}
			
		}

		return isUsed;
		
	}
	
	/**
	 * Walks the tree depth-first and returns false on the first file whose absolute path equals
	 * that of file; true means file is not inside rootFile.
	 */
	private boolean recursiveExcluding(File rootFile, File file) {
		File[] listFiles = rootFile.listFiles();
		for (int i = 0; i < listFiles.length; i++) {
			File f = listFiles[i];
			if (f.isFile()) {
				try {
					if (file.getAbsolutePath().equals(f.getAbsolutePath())) {
						return false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (f.isDirectory()) {
				boolean res = recursiveExcluding(f, file);
				if (!res)
					return false;
			}
		}
		return true;
	}
	
    /**
     * SdkInspector.iproject_toolchain maps project names to rows of strings. The project counts as
     * imported when an entry with the same name has, in its first row at index 4, this project's
     * parent directory, so same-named projects in different folders are told apart.
     */
    private void setImportedInWorkspace() {
    	
    	if (SdkInspector.iproject_toolchain != null) {
			for (Iterator<String> iterator = SdkInspector.iproject_toolchain.keySet().iterator(); iterator.hasNext();) {
				
				String projectName = iterator.next();		
				
				ArrayList<String[]> details = SdkInspector.iproject_toolchain.get(projectName);
				
				if (projectName.equals(name)) {
					if (details.get(0)[4].equals(getProjectParentDir())) {
						isImportedInWorkspace = true;
					}
				}
				
				
			}
    	}
    }
	
	/**
	 * For an imported project, each workspace row is matched to a build configuration by name at
	 * index 0, ignoring case. Indexes 1, 2 and 3 then set the toolchain's name, special name and
	 * path. A project that is not imported gets the default toolchain name and path only when it
	 * is embedded; native ones keep the names parsed from .cproject. Configurations whose
	 * toolchain is null are skipped in both branches.
	 */
	private void updateProjectToolchain() {
		if (isImportedInWorkspace) {
			if (SdkInspector.iproject_toolchain != null) {
				for (Iterator<String> iterator = SdkInspector.iproject_toolchain.keySet().iterator(); iterator.hasNext();) {
					String projectName = iterator.next();		
					ArrayList<String[]> details = SdkInspector.iproject_toolchain.get(projectName);
					if (projectName.equals(name)) {
						if (details.get(0)[4].equals(getProjectParentDir())) {
							for (String[] det : details) {
								for (BuildConfiguration bc : buildConfigurations) {
									if (det[0].equalsIgnoreCase(bc.getName())) {
										if (bc.getToolchain() != null) {
											bc.getToolchain().setName(det[1]);
											bc.getToolchain().setSpecialName(det[2]);
											bc.getToolchain().setPath(det[3]);
										}
									}
								}
							}
						}
					}
				}
			}	
		}
		else {
			if (isEmbedded()) {
				for (BuildConfiguration bc : buildConfigurations) {
					if (bc.getToolchain() != null) {
						bc.getToolchain().setName(SdkInspector.default_toolchain_name);
						bc.getToolchain().setSpecialName(SdkInspector.default_toolchain_name);
						bc.getToolchain().setPath(SdkInspector.default_toolchain_path);
					}
				}
			}
		}
	}
	
	/**
	 * Reads the projectDescription name into the inherited name field and turns each link under
	 * linkedResources into a Link. Every exception is printed and swallowed, so a bad file leaves
	 * whatever was read before the failure.
	 */
	private void parseEclipseProjectConfigurationFile() {
		if (dotProject == null) {
			return;
		}
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(dotProject);
			
			doc.getDocumentElement().normalize();
			
			NodeList projectDescriptionNodeList = doc.getElementsByTagName("projectDescription");
			for (int i = 0; i < projectDescriptionNodeList.getLength(); i++) { // should be one!
				Node projectDescriptionNode = projectDescriptionNodeList.item(i);
				if (projectDescriptionNode.getNodeType() == Node.ELEMENT_NODE) {
					NodeList projectDescriptionChildNodeList = projectDescriptionNode.getChildNodes();
					for (int j = 0; j < projectDescriptionChildNodeList.getLength(); j++) {
						Node projectDescriptionChildNode = projectDescriptionChildNodeList.item(j);
						// Only direct children are visited, so the name elements inside link
						// entries never overwrite the project name.
						if (projectDescriptionChildNode.getNodeType() == Node.ELEMENT_NODE && projectDescriptionChildNode.getNodeName().equals("name")) {
							name = new String(projectDescriptionChildNode.getTextContent());
						} else if (projectDescriptionChildNode.getNodeType() == Node.ELEMENT_NODE && projectDescriptionChildNode.getNodeName().equals("linkedResources")) {
							NodeList linkNodeList = projectDescriptionChildNode.getChildNodes();
							for (int k = 0; k < linkNodeList.getLength(); k++) {
								Node linkNode = linkNodeList.item(k);
								if (linkNode.getNodeType() == Node.ELEMENT_NODE && linkNode.getNodeName().equals("link")) {
									NodeList linkDataNodeList = linkNode.getChildNodes();
									// The defaults are empty strings, so a link missing any of
									// these children is still added with that field empty.
									String locationURI = ""; 
									String type = "";
									String linkName = "";
									for (int l = 0; l < linkDataNodeList.getLength(); l++) {
										Node linkDataNode = linkDataNodeList.item(l);
										if (linkDataNode.getNodeType() == Node.ELEMENT_NODE && linkDataNode.getNodeName().equals("name")) {
											linkName = new String(linkDataNode.getTextContent());
										} else if (linkDataNode.getNodeType() == Node.ELEMENT_NODE && linkDataNode.getNodeName().equals("type")) {
											type = new String(linkDataNode.getTextContent());
										} else if (linkDataNode.getNodeType() == Node.ELEMENT_NODE && linkDataNode.getNodeName().equals("locationURI")) {
											locationURI = new String(linkDataNode.getTextContent());
											
											// With sdkRootPath "/opt/sdk", "SDKROOT/sdk/bsp"
											// becomes "/opt/sdk/sdk/bsp", and Paths.get turns it
											// into a path string for the local platform.
											if (locationURI.startsWith("SDKROOT")) {
												locationURI = SdkInspector.sdkRootPath + locationURI.substring("SDKROOT".length());	
												locationURI = Paths.get(locationURI).toString();
											}
											
											
										}
									}
									Link link = new Link(linkName, type, locationURI);
									linkedResources.add(link);
								}
							}
						}

					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finds the storageModule for org.eclipse.cdt.core.settings and handles each cconfiguration
	 * child. The id prefix sets isNative, so the last recognised configuration decides the project
	 * kind. Each configuration element under the cdtBuildSystem module becomes a
	 * BuildConfiguration holding its name, description, exclusion patterns and toolchain.
	 * Exceptions are printed and swallowed, so configurations added before a failure remain.
	 */
	private void parseEclipseCProjectConfigurationFile() {
		
		if (dotCproject == null) {
			return;
		}
		
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(dotCproject);
			
			doc.getDocumentElement().normalize();
			
			// getElementsByTagName returns every descendant with this tag, nested ones included,
			// so the moduleId check picks out the settings module.
			NodeList storageModuleNodeList = doc.getElementsByTagName("storageModule");
			
			for (int i = 0; i < storageModuleNodeList.getLength(); i++) {
				
				Node storageModuleNode = storageModuleNodeList.item(i);
				
				if (storageModuleNode.getNodeType() == Node.ELEMENT_NODE) {
					
					Element storageModuleElem = (Element) storageModuleNode;
					
					if (storageModuleElem.getAttribute("moduleId").equals("org.eclipse.cdt.core.settings")) {
						
					    // process configurations	
						NodeList configurationNodeList = storageModuleElem.getChildNodes();
						
						for (int j = 0; j < configurationNodeList.getLength(); j++) {
							
							Node configurationNode = configurationNodeList.item(j);
							
							if (configurationNode.getNodeType() == Node.ELEMENT_NODE && configurationNode.getNodeName().equalsIgnoreCase("cconfiguration")) {
						    
								Element configurationElem = (Element) configurationNode;
								// An id matching neither prefix leaves isNative as it was.
								if (configurationElem.getAttribute("id").startsWith("cdt.managedbuild.config.gnu")) {
									isNative = true;
								}
								else if (configurationElem.getAttribute("id").startsWith("ilg.gnuarmeclipse.managedbuild.cross.config.elf")) {
									isNative = false;
								}
								
								NodeList storageModuleList = configurationNode.getChildNodes();
								
								for (int k = 0; k < storageModuleList.getLength(); k++) {
								
									Node childStorageNode = storageModuleList.item(k);
									
									if (childStorageNode.getNodeType() == Node.ELEMENT_NODE) {
										
										Element childStorageElem = (Element) childStorageNode;

										if (childStorageElem.getAttribute("moduleId").equals("cdtBuildSystem")) {
													
											// This search covers all descendants of the module,
											// not only its direct children.
											NodeList configNodeList = childStorageElem.getElementsByTagName("configuration");

											for (int l = 0; l < configNodeList.getLength(); l++) {
												
												Node configNode = configNodeList.item(l);
												
												if (configNode.getNodeType() == Node.ELEMENT_NODE) {
													
													Element configElem = (Element) configNode;
													
													String buildConfigurationName = new String(configElem.getAttribute("name"));
													String buildConfigurationDesc = new String(configElem.getAttribute("description"));
													// Collects exclusions from every sourceEntries entry
													// of this configuration into one list.
													ArrayList<String> excluding_patterns = new ArrayList<String>(); 
													
													NodeList sourceEntriesNodeList = configElem.getElementsByTagName("sourceEntries");
													
													for (int m = 0; m < sourceEntriesNodeList.getLength(); m++) {
														
														Node sourceEntriesNode = sourceEntriesNodeList.item(m);
														
														if (sourceEntriesNode.getNodeType() == Node.ELEMENT_NODE) {
															
															Element sourceEntriesElem = (Element) sourceEntriesNode;
															
														
															NodeList sourceEntryNodeList = sourceEntriesElem.getElementsByTagName("entry");
															
															for (int n = 0; n < sourceEntryNodeList.getLength(); n++) {
																
																Node sourceEntryNode = sourceEntryNodeList.item(n);
																
																if (sourceEntryNode.getNodeType() == Node.ELEMENT_NODE) {
																	
																	Element sourceEntryElem = (Element) sourceEntryNode;
																	
																	if (sourceEntryElem.hasAttribute("excluding")) {
																		String exPatterns = sourceEntryElem.getAttribute("excluding");
																		// The character class makes the bar a literal
																		// separator rather than regex alternation; "a|b/c"
																		// gives "a" and "b/c", kept as raw paths and
																		// resolved later in buildConfigurationUsesFile.
																		String tokens[] = exPatterns.split("[|]");
																		for (String token : tokens) {
																			excluding_patterns.add(token);
																		}
																	}														
																}																
															}		
														}
													}

													Toolchain t = null;
													NodeList toolchainNodeList = configElem.getElementsByTagName("toolChain");
													// Only the first toolChain descendant is used; t
													// stays null unless that node is an element.
													if (toolchainNodeList.item(0).getNodeType() == Node.ELEMENT_NODE) {
														Element toolchainNode = (Element) toolchainNodeList.item(0);
														t = new Toolchain(toolchainNode.getAttribute("name"));
													}
													
													BuildConfiguration buildConfig = new BuildConfiguration(buildConfigurationName, buildConfigurationDesc, excluding_patterns);
													// A null toolchain is allowed here; the toolchain
													// update code checks for it before use.
													buildConfig.setToolchain(t);
													buildConfigurations.add(buildConfig);
												}
											}
										}
										
									}
									
									
								
								}

							}
						}
						
						
					}
				}
				
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public File getDotCproject() {
		return dotCproject;
	}

	public void setDotCproject(File dotCproject) {
		this.dotCproject = dotCproject;
	}

	public boolean isNative() {
		return isNative;
	}

	public void setNative(boolean isNative) {
		this.isNative = isNative;
	}

	public boolean isEmbedded() {
		return !isNative;
	}

	public String getDotCprojectAbsolutePath() {
		return dotCprojectAbsolutePath;
	}

	public void setDotCprojectAbsolutePath(String dotCprojectAbsolutePath) {
		this.dotCprojectAbsolutePath = dotCprojectAbsolutePath;
	}

	/**
	 * Gives the flag as the text "true" or "false".
	 */
	public String getIsNativeToString() {
		return isNative ? "true" : "false";
	}

	

	public String getDotProjectAbsolutePath() {
		return dotProjectAbsolutePath;
	}

	public void setDotProjectAbsolutePath(String dotProjectAbsolutePath) {
		this.dotProjectAbsolutePath = dotProjectAbsolutePath;
	}

	public File getDotProject() {
		return dotProject;
	}

	public void setDotProject(File dotProject) {
		this.dotProject = dotProject;
	}
	
	/**
	 * Each family name is followed by ", ", so the list text ends with that separator when any
	 * family is present; buildConfigurations is printed through the list's own toString.
	 */
	@Override
	public String toString() {
		
		String spStr = "";
		for (int i = 0; i < supportedProductFamilies.size(); i++) {	
			ProductFamily pf = supportedProductFamilies.get(i);
			spStr = spStr + pf.getName() + ", ";
		}
		
		String str = "\n"+
		"SdkProject [" + "\n"
				+ "ide=Eclipse" + "\n"
				+ "Supported Product Families=" + spStr + "\n"
				+ "name=" + name + "\n"
				+ "absolutePath=" + dotProjectAbsolutePath + "\n"
				+ "isNative=" + isNative() + "\n"
			    + "isEmbedded=" + isEmbedded() + "\n"
				+ "buildConfigurations=" + buildConfigurations + "\n"
				+ "]";
		return str ;
	}


	/**
	 * Needs dotProject to be set, which the value-taking constructor does not check.
	 */
	@Override
	public String getProjectAbsolutePath() {
		return dotProject.getAbsolutePath();
	}
	
	/**
	 * This directory string is what setImportedInWorkspace compares with index 4 of the workspace
	 * map row.
	 */
	@Override
	public String getProjectParentDir() {
		return dotProject.getParentFile().getAbsolutePath();
	}

	@Override
	public String getProjectType() {
		return isNative ? "Native" : "Embedded";
	}

	/**
	 * "Eclipse" is the IDE key passed to getSearchPatternsByTypeAndIde when the file patterns are
	 * fetched.
	 */
	@Override
	public String getProjectIde() {
		return "Eclipse";
	}

	public boolean isImportedInWorkspace() {
		return isImportedInWorkspace;
	}

	

	
	
}
