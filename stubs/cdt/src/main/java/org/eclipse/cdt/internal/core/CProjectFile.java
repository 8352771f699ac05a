/*
 * Stand-in for CDT (no registry serves CDT): reads and writes a project's .cproject file, which
 * holds both the C/C++ project description (the "org.eclipse.cdt.core.settings" storage module
 * with its cconfiguration elements) and the managed build information (the "cdtBuildSystem"
 * storage module of each cconfiguration, with its configuration and toolChain).
 */
package org.eclipse.cdt.internal.core;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class CProjectFile {

	public static final String PLUGIN_ID = "org.eclipse.cdt.core";
	public static final String SETTINGS_MODULE = "org.eclipse.cdt.core.settings";
	public static final String BUILD_SYSTEM_MODULE = "cdtBuildSystem";

	private static long writes;

	private CProjectFile() {
	}

	private static File file(IProject project) {
		IPath location = project == null ? null : project.getLocation();
		return location == null ? null : location.append(".cproject").toFile();
	}

	/** The parsed .cproject of an open project, or null when it has none or it cannot be read. */
	public static Document read(IProject project) {
		File file = file(project);
		if (file == null || !project.isOpen() || !file.isFile()) {
			return null;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return factory.newDocumentBuilder().parse(file);
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes the document to the project's .cproject and refreshes the workspace's view of it. */
	public static void write(IProject project, Document doc) throws CoreException {
		File file = file(project);
		if (file == null) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "Project " + project + " has no location"));
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "no");
			transformer.transform(new DOMSource(doc), new StreamResult(bytes));
			try (OutputStream out = new FileOutputStream(file)) {
				bytes.writeTo(out);
			}
		} catch (IOException | javax.xml.transform.TransformerException e) {
			throw new CoreException(new Status(IStatus.ERROR, PLUGIN_ID, "Cannot write " + file, e));
		}
		synchronized (CProjectFile.class) {
			writes++;
		}
		// While the resource tree is locked (inside a resource change notification) the workspace
		// picks the change up at its next refresh instead.
		if (!project.getWorkspace().isTreeLocked()) {
			IFile cproject = project.getFile(".cproject");
			cproject.refreshLocal(IResource.DEPTH_ZERO, null);
		}
	}

	/** Changes whenever the .cproject file changes, on disk or through write. */
	public static synchronized String stamp(IProject project) {
		File file = file(project);
		return file == null ? "" : file.lastModified() + ":" + file.length() + ":" + writes;
	}

	/** The direct child element of parent with the given tag and, when not null, moduleId. */
	public static Element child(Element parent, String tag, String moduleId) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && ((Element) node).getTagName().equals(tag)
					&& (moduleId == null || moduleId.equals(((Element) node).getAttribute("moduleId")))) {
				return (Element) node;
			}
		}
		return null;
	}

	/** The project-level settings storage module that holds the cconfiguration elements. */
	public static Element settingsModule(Document doc) {
		return child(doc.getDocumentElement(), "storageModule", SETTINGS_MODULE);
	}

	public static List<Element> cconfigurations(Document doc) {
		List<Element> result = new ArrayList<Element>();
		Element settings = settingsModule(doc);
		if (settings != null) {
			for (Node node = settings.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element && ((Element) node).getTagName().equals("cconfiguration")) {
					result.add((Element) node);
				}
			}
		}
		return result;
	}

	/** The build system's configuration element of a cconfiguration, or null. */
	public static Element buildConfiguration(Element cconfiguration) {
		Element module = child(cconfiguration, "storageModule", BUILD_SYSTEM_MODULE);
		return module == null ? null : child(module, "configuration", null);
	}
}
