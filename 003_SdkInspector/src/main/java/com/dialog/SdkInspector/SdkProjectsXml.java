/*
 * Writes the scanned projects to an XML file. Under sdkInspector/projectsTable, each project gets
 * its name, an ide element whose id attribute names the IDE, and its build configurations with
 * name and description. Eclipse projects also carry their .cproject path, native flag and .project
 * path inside the ide element. The document is built in memory with DOM and then serialised by a
 * Transformer.
 */
package com.dialog.SdkInspector;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SdkProjectsXml { 

	/**
	 * Any failure while building or writing is printed rather than thrown, so the caller cannot
	 * tell whether outFile was written.
	 */
	public void create(ArrayList<SdkProject> projects, File outFile) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.newDocument();

			Element rootElement = doc.createElement("sdkInspector");
			doc.appendChild(rootElement);
			Element projectsTableElement = doc.createElement("projectsTable");
			rootElement.appendChild(projectsTableElement);

			for (SdkProject project : projects) {
				Element projectElement = doc.createElement("project");
				projectsTableElement.appendChild(projectElement);

				Element nameElement = doc.createElement("name");
				nameElement.appendChild(doc.createTextNode(project.getName()));
				projectElement.appendChild(nameElement);

				Element ideElement = doc.createElement("ide");
				Attr attrId = doc.createAttribute("id");
				// The subclass decides the id; a project of any other subclass gets an id
				// attribute with no value set.
				if (project instanceof SdkProjectEclipse) {
					attrId.setValue("Eclipse");
					Element cprojectAbsolutePathElement = doc.createElement("CprojectAbsolutePath");
					cprojectAbsolutePathElement.appendChild(doc.createTextNode(((SdkProjectEclipse)project).getDotCprojectAbsolutePath()));
					ideElement.appendChild(cprojectAbsolutePathElement);
					Element isNativeElement = doc.createElement("isNative");
					isNativeElement.appendChild(doc.createTextNode(((SdkProjectEclipse)project).getIsNativeToString()));
					ideElement.appendChild(isNativeElement);
					Element projectAbsolutePathElement = doc.createElement("projectAbsolutePath");
					projectAbsolutePathElement.appendChild(doc.createTextNode(((SdkProjectEclipse)project).getDotProjectAbsolutePath()));
					ideElement.appendChild(projectAbsolutePathElement);
				} else if (project instanceof SdkProjectKeil) {
					attrId.setValue("uVision");
				} else if (project instanceof SdkProjectIar) {
					attrId.setValue("IAR");
				}
				ideElement.setAttributeNode(attrId);
				projectElement.appendChild(ideElement);

				Element buildConfigurationsElement = doc.createElement("buildConfigurations");

				// The buildConfigurations element is appended even when the project has no
				// configurations.
				for (BuildConfiguration projectBc : project.getBuildConfigurations()) {
					Element buildConfigurationElement = doc.createElement("buildConfiguration");

					Element bnameElement = doc.createElement("name");
					bnameElement.appendChild(doc.createTextNode(projectBc.getName()));
					buildConfigurationElement.appendChild(bnameElement);

					Element descriptionElement = doc.createElement("description");
					descriptionElement.appendChild(doc.createTextNode(projectBc.getDescription()));
					buildConfigurationElement.appendChild(descriptionElement);

					buildConfigurationsElement.appendChild(buildConfigurationElement);
				}
				projectElement.appendChild(buildConfigurationsElement);
			}

			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Sets two spaces per nesting level; INDENT alone leaves the width to the transformer.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			DOMSource source = new DOMSource(doc);
			// StreamResult writes straight to outFile; its parent folder is not created here.
			StreamResult result = new StreamResult(outFile);
			transformer.transform(source, result);
		} catch (Exception e) { 
			e.printStackTrace();
		} 
	}

	public static void main(String[] args) {
		// Builds the output folder path from java.io.tmpdir and the platform separator, ending in
		// a separator so "projects.xml" can be appended directly.
		String sdkInspectorFolderName = "" + System.getProperty("java.io.tmpdir") + System.getProperty("file.separator")+
				"SmartSnippets_Studio" + System.getProperty("file.separator")+"sdk_inspector"+ System.getProperty("file.separator");
		File projectsXmlFile = new File(sdkInspectorFolderName+ "projects.xml");
		ArrayList<SdkProject> projectList = null;
		SdkProjectsXml projectsXml = new SdkProjectsXml();
		projectsXml.create(projectList, projectsXmlFile);
	}
}
