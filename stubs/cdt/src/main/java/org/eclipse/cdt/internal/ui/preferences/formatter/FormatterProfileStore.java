/*
 * Stand-in for CDT's code formatter profiles (no registry serves CDT): profiles are read from a
 * profiles XML file (<profiles><profile name version kind><setting id value/>...) and from, and
 * written to, a preference scope (node org.eclipse.cdt.ui); the selected profile's settings are
 * committed as the formatter options (node org.eclipse.cdt.core).
 */
package org.eclipse.cdt.internal.ui.preferences.formatter;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.CustomProfile;
import org.eclipse.cdt.internal.ui.preferences.formatter.ProfileManager.Profile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FormatterProfileStore {

	private static final String NODE = "org.eclipse.cdt.ui";
	private static final String PROFILES_KEY = "org.eclipse.cdt.ui.formatterprofiles";
	private static final String KIND = "CodeFormatterProfile";

	private final IProfileVersioner versioner;

	public FormatterProfileStore(IProfileVersioner versioner) {
		this.versioner = versioner;
	}

	/** The profiles stored in the scope, or null when none are stored. */
	public List<Profile> readProfiles(IScopeContext scope) throws CoreException {
		String xml = scope.getNode(NODE).get(PROFILES_KEY, null);
		if (xml == null) {
			return null;
		}
		return readProfiles(new InputSource(new StringReader(xml)));
	}

	public List<Profile> readProfilesFromFile(File file) throws CoreException {
		return readProfiles(new InputSource(file.toURI().toString()));
	}

	public void writeProfiles(List<Profile> profiles, IScopeContext scope) throws CoreException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("profiles");
			root.setAttribute("version", "" + versioner.getCurrentVersion());
			doc.appendChild(root);
			// Writes every profile in the list, giving a profile that is not a CustomProfile the
			// current version; CDT's store writes only custom profiles and leaves built-in ones
			// out.
			for (Profile profile : profiles) {
				Element element = doc.createElement("profile");
				element.setAttribute("kind", KIND);
				element.setAttribute("name", profile.getName());
				element.setAttribute("version", "" + (profile instanceof CustomProfile
						? ((CustomProfile) profile).getVersion() : versioner.getCurrentVersion()));
				for (Map.Entry<String, String> setting : profile.getSettings().entrySet()) {
					Element child = doc.createElement("setting");
					child.setAttribute("id", setting.getKey());
					child.setAttribute("value", setting.getValue());
					element.appendChild(child);
				}
				root.appendChild(element);
			}
			StringWriter xml = new StringWriter();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(doc), new StreamResult(xml));
			IEclipsePreferences node = scope.getNode(NODE);
			node.put(PROFILES_KEY, xml.toString());
			node.flush();
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, NODE, "Cannot store the formatter profiles", e));
		}
	}

	/** Formatter profiles of a profiles document; a profile without a kind counts as one. */
	private List<Profile> readProfiles(InputSource source) throws CoreException {
		Document doc;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source);
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, NODE, "Cannot read the formatter profiles", e));
		}
		List<Profile> profiles = new ArrayList<Profile>();
		NodeList elements = doc.getElementsByTagName("profile");
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			String kind = element.getAttribute("kind");
			if (!kind.isEmpty() && !kind.equals(KIND)) {
				continue;
			}
			Map<String, String> settings = new LinkedHashMap<String, String>();
			NodeList children = element.getElementsByTagName("setting");
			for (int j = 0; j < children.getLength(); j++) {
				Element setting = (Element) children.item(j);
				settings.put(setting.getAttribute("id"), setting.getAttribute("value"));
			}
			int version;
			try {
				// The version is read from each profile element, and the current version is used
				// when it is missing or not a number; CDT's store instead takes one version from
				// the root profiles element for all profiles and rejects a version that is not a
				// number.
				version = Integer.parseInt(element.getAttribute("version"));
			} catch (NumberFormatException e) {
				version = versioner.getCurrentVersion();
			}
			profiles.add(new CustomProfile(element.getAttribute("name"), settings, version));
		}
		return profiles;
	}
}
