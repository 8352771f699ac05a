/*
 * Stand-in for PyDev's Python interpreter configuration (no registry serves PyDev): an interpreter
 * is a name, an executable and the module path the executable reports; the configured interpreters
 * persist in the workspace's preferences (instance scope, node org.python.pydev).
 */
package org.python.pydev.ast.interpreter_managers;

import org.python.pydev.core.IInterpreterManager;

public class InterpreterManagersAPI {

	private static final PythonInterpreterManager pythonInterpreterManager = new PythonInterpreterManager();

	public static IInterpreterManager getPythonInterpreterManager() {
		return pythonInterpreterManager;
	}
}
