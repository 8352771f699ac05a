/*
 * Stand-in for CDT's build environment (no registry serves CDT): the workspace environment is kept
 * in the workspace's preferences (instance scope, org.eclipse.cdt.core/environment/workspace, one
 * child node per variable); override variables hold for the session only.
 */
package org.eclipse.cdt.utils.envvar;

import java.util.LinkedHashMap;
import java.util.Map;

import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

public class StorableEnvironment {

	/** Operation of a variable that replaces any value it had (the two-argument createVariable). */
	private static final int REPLACE = 1;

	/** name -> { value, operation, delimiter } */
	private final Map<String, String[]> variables = new LinkedHashMap<String, String[]>();

	public StorableEnvironment() {
	}

	/** The variables stored under the node. */
	public StorableEnvironment(Preferences node) throws BackingStoreException {
		for (String name : node.childrenNames()) {
			Preferences variable = node.node(name);
			variables.put(name, new String[] { variable.get("value", ""), variable.get("operation", "" + REPLACE),
					variable.get("delimiter", null) });
		}
	}

	public void createVariable(String name, String value) {
		createVariable(name, value, REPLACE, null);
	}

	/** Adds or replaces the variable; operation is the caller's number (3 prepends, 4 appends). */
	public void createVariable(String name, String value, int op, String delimiter) {
		variables.put(name, new String[] { value, "" + op, delimiter });
	}

	/** Replaces what the node holds with these variables. */
	public void serialize(Preferences node) throws BackingStoreException {
		for (String name : node.childrenNames()) {
			node.node(name).removeNode();
		}
		for (Map.Entry<String, String[]> entry : variables.entrySet()) {
			Preferences variable = node.node(entry.getKey());
			variable.put("value", entry.getValue()[0]);
			variable.put("operation", entry.getValue()[1]);
			if (entry.getValue()[2] != null) {
				variable.put("delimiter", entry.getValue()[2]);
			}
		}
	}
}
