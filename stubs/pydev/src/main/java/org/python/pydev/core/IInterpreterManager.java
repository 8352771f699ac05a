/*
 * Stand-in for PyDev's Python interpreter configuration (no registry serves PyDev): an interpreter
 * is a name, an executable and the module path the executable reports; the configured interpreters
 * persist in the workspace's preferences (instance scope, node org.python.pydev).
 */
package org.python.pydev.core;

import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IInterpreterManager {

	/** Asks the executable for its module path; fails (unchecked) when it cannot be run. */
	IInterpreterInfo createInterpreterInfo(String executable, IProgressMonitor monitor, boolean askUser);

	/** Makes these the configured interpreters and stores them. */
	void setInfos(IInterpreterInfo[] infos, Set<String> interpreterNamesToRestore, IProgressMonitor monitor);
}
