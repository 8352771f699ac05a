/*
 * Stand-in for PyDev's Python interpreter configuration (no registry serves PyDev): an interpreter
 * is a name, an executable and the module path the executable reports; the configured interpreters
 * persist in the workspace's preferences (instance scope, node org.python.pydev).
 */
package org.python.pydev.core;

import java.util.List;

public interface IInterpreterInfo {

	void setName(String name);

	List<String> getPythonPath();

	String getExecutableOrJar();
}
