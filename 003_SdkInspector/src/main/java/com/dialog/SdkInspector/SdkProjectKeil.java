/*
 * Reads a uVision project file (.uvprojx), turning each Target's TargetName into a
 * BuildConfiguration and recording every FileName listed under that target's Groups. It then
 * matches those names against the "file" patterns each configured ProductFamily holds for the
 * "uVision" IDE. The file-based constructor parses before the two family passes because the
 * file-pattern pass reads only sdkBootFileNamesMap. The other overrides place the project at its
 * .uvprojx file and label it embedded.
 */
package com.dialog.SdkInspector;

import java.io.File;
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

public class SdkProjectKeil extends SdkProject {
	private File dotUvprojx;
	private String dotUvprojxAbsoluteFile;
	/**
	 * Target name to all FileName texts under that target's Groups; filled by the parse and read
	 * by the file-pattern pass.
	 */
	private HashMap<String, ArrayList<String>> sdkBootFileNamesMap = new HashMap<>();

	/**
	 * Runs no parse, so the file-pattern pass sees an empty map and adds no family.
	 */
	public SdkProjectKeil(String name, File dotUvprojx, String dotUvprojxAbsoluteFile) {
		this.name = name;
		this.dotUvprojx = dotUvprojx;
		this.dotUvprojxAbsoluteFile = dotUvprojxAbsoluteFile;
		findProductFamiliesByBuildConfigurationPattern();
		findProductFamiliesByFilePattern();
	}
	
	public SdkProjectKeil(File dotUvprojx) {
		super();
		this.dotUvprojx = dotUvprojx;
		this.dotUvprojxAbsoluteFile = new String(dotUvprojx.getAbsolutePath());
		// Name up to the first '.', so "ble.v1.uvprojx" gives "ble".
		this.name = new String(dotUvprojx.getName().substring(0, dotUvprojx.getName().indexOf(".")));
		parseKeilProjectConfigurationFile();
		findProductFamiliesByBuildConfigurationPattern();
		findProductFamiliesByFilePattern();
	}

	private void findProductFamiliesByFilePattern() {
		ArrayList<ProductFamily> pfList = SdkScan.sdkConfig.getProductFamilyList();
		for (Iterator<ProductFamily> iterator = pfList.iterator(); iterator.hasNext();) {
			ProductFamily productFamily = iterator.next();
			HashMap<String, ArrayList<String>> patterns = productFamily.getSearchPatternsByTypeAndIde(getProjectIde(), "file"); 
			for (String res : patterns.keySet()) {
				ArrayList<String> arList = patterns.get(res);
				for (String regEx : arList) {
					// Patterns must be written as file="..."; the inner text is the regex, tested
					// against the whole file name with String.matches.
					if (regEx.startsWith("file=\"") && regEx.endsWith("\"")) {
						String regExName = regEx.substring(6,regEx.length()-1);
						for (String targetName : sdkBootFileNamesMap.keySet()) {
							ArrayList<String> filenames = sdkBootFileNamesMap.get(targetName);
							for (String fname : filenames) {
								// A failure on one name, such as a bad regex, is printed and the
								// scan moves on to the next name.
								try {
									if (!(fname.length()>0)) {
										continue;
									}
									if (fname.matches(regExName)) {
										if (!supportedProductFamilies.contains(productFamily)) {
											supportedProductFamilies.add(productFamily);
										}
										// A family is added once, but each matching name is
										// reported once for every target that lists it.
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

	public File getDotUvprojx() {
		return dotUvprojx;
	}


	public void setDotUvprojx(File dotUvprojx) {
		this.dotUvprojx = dotUvprojx;
	}


	public String getDotUvprojxAbsoluteFile() {
		return dotUvprojxAbsoluteFile;
	}


	public void setDotUvprojxAbsoluteFile(String dotUvprojxAbsoluteFile) {
		this.dotUvprojxAbsoluteFile = dotUvprojxAbsoluteFile;
	}



	void parseKeilProjectConfigurationFile() {
		if (this.dotUvprojx == null) {
			return;
		}
		// Any failure is printed and stops the parse, keeping the targets already read.
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// keep external entities and DTDs out of the parse
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(dotUvprojx);
			doc.getDocumentElement().normalize();
			// Target elements are found at any depth in the document.
			NodeList targetNodeList = doc.getElementsByTagName("Target");
			for (int i = 0; i < targetNodeList.getLength(); i++) {
				Node targetNode = targetNodeList.item(i);
				if (targetNode.getNodeType() == Node.ELEMENT_NODE) {
					NodeList targetChildNodeList = targetNode.getChildNodes();
					String targetNameText = null;
					ArrayList<String> sdkBootFileNames = new ArrayList<String>();
					for (int j = 0; j < targetChildNodeList.getLength(); j++) {
						Node targetChildNode = targetChildNodeList.item(j);
						// The last TargetName seen in a Target becomes the key for its file list,
						// while each TargetName seen adds a configuration.
						if (targetChildNode.getNodeType() == Node.ELEMENT_NODE && targetChildNode.getNodeName().equalsIgnoreCase("TargetName")) {
							targetNameText = targetChildNode.getTextContent();
							String buildConfigurationName = new String(targetNameText);
							BuildConfiguration buildConfiguration = new BuildConfiguration(
									buildConfigurationName, 
									"", 
									new ArrayList<String>());
							buildConfigurations.add(buildConfiguration);
						} else if (targetChildNode.getNodeType() == Node.ELEMENT_NODE && targetChildNode.getNodeName().equalsIgnoreCase("Groups")) {
							Element groupElem = (Element) targetChildNode;
							// getElementsByTagName searches all descendants, so file names from
							// every group at any depth are gathered, and the text is kept whole
							// with no directory stripping.
							NodeList fileNameElemList = groupElem.getElementsByTagName("FileName");
							for (int k = 0; k < fileNameElemList.getLength(); k++) {
								Element fileNameElem = (Element) fileNameElemList.item(k);
								sdkBootFileNames.add(new String(fileNameElem.getTextContent()));
							}
						}
					}
					// A Target with no TargetName leaves no map entry; a repeated target name
					// replaces the earlier list.
					if (targetNameText != null) {
						sdkBootFileNamesMap.put(targetNameText, sdkBootFileNames);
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
		String spStr = "";
		for (int i = 0; i < supportedProductFamilies.size(); i++) {
			ProductFamily pf = supportedProductFamilies.get(i);
			spStr += pf.getName() + ", "; 
		}
		return "\nSdkProject [\n" + "ide=" + getProjectIde() + "\n" + "Supported Product Families=" + spStr + "\n" + "name=" + name + "\n"
				+ "absolutePath=" + dotUvprojxAbsoluteFile + "\n" + buildConfigurations + "\n"
				+ "]";
	}

	@Override
	public String getProjectAbsolutePath() {
		return dotUvprojx.getAbsolutePath();
	}

	@Override
	public String getProjectParentDir() {
		return dotUvprojx.getParentFile().getAbsolutePath();
	}

	@Override
	public String getProjectType() {
		return "Embedded";
	}

	@Override
	public String getProjectIde() {
		return "uVision";
	}
}
