/*
 * Stand-in for PyDev's Python interpreter configuration (no registry serves PyDev): an interpreter
 * is a name, an executable and the module path the executable reports; the configured interpreters
 * persist in the workspace's preferences (instance scope, node org.python.pydev).
 */
package org.python.pydev.ast.interpreter_managers;

import java.util.ArrayList;
import java.util.List;

import org.python.pydev.core.IInterpreterInfo;

public class InterpreterInfo implements IInterpreterInfo {

	private String name;
	private final String executable;
	private final List<String> pythonPath;

	public InterpreterInfo(String name, String executable, List<String> pythonPath) {
		this.name = name;
		this.executable = executable;
		this.pythonPath = new ArrayList<String>(pythonPath);
	}

	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public List<String> getPythonPath() {
		return pythonPath;
	}

	@Override
	public String getExecutableOrJar() {
		return executable;
	}
}
