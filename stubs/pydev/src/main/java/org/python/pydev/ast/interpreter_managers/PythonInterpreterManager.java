/*
 * Stand-in for PyDev's Python interpreter configuration (no registry serves PyDev): an interpreter
 * is a name, an executable and the module path the executable reports; the configured interpreters
 * persist in the workspace's preferences (instance scope, node org.python.pydev).
 */
package org.python.pydev.ast.interpreter_managers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;
import org.python.pydev.core.IInterpreterInfo;
import org.python.pydev.core.IInterpreterManager;

public class PythonInterpreterManager implements IInterpreterManager {

	private static final String NODE = "org.python.pydev";
	private static final String INTERPRETERS = "python_interpreters";

	/** The configured interpreters, read from the preferences when null. */
	private List<InterpreterInfo> infos;

	private static Preferences interpretersNode() {
		return InstanceScope.INSTANCE.getNode(NODE).node(INTERPRETERS);
	}

	private synchronized List<InterpreterInfo> getInfos() {
		if (infos == null) {
			infos = new ArrayList<InterpreterInfo>();
			try {
				Preferences node = interpretersNode();
				for (String index : node.childrenNames()) {
					Preferences info = node.node(index);
					String path = info.get("pythonPath", "");
					infos.add(new InterpreterInfo(info.get("name", ""), info.get("executable", ""),
							path.isEmpty() ? new ArrayList<String>() : Arrays.asList(path.split(File.pathSeparator))));
				}
			} catch (BackingStoreException e) {
			}
		}
		return infos;
	}

	/** The configured interpreter with that name or executable, or null. */
	public IInterpreterInfo getInterpreterInfo(String nameOrExecutable, IProgressMonitor monitor) {
		for (InterpreterInfo info : getInfos()) {
			if (info.getName().equals(nameOrExecutable) || info.getExecutableOrJar().equals(nameOrExecutable)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * askUser and monitor are ignored: every non-empty sys.path line is kept and the name is the
	 * executable path, whereas PyDev can ask the user which folders to keep.
	 */
	@Override
	public IInterpreterInfo createInterpreterInfo(String executable, IProgressMonitor monitor, boolean askUser) {
		if (!new File(executable).isFile()) {
			throw new IllegalArgumentException("Python interpreter not found: " + executable);
		}
		List<String> pythonPath = new ArrayList<String>();
		try {
			ProcessBuilder builder = new ProcessBuilder(executable, "-c", "import sys\nfor p in sys.path: print(p)");
			builder.redirectErrorStream(true);
			Process process = builder.start();
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					if (!line.isEmpty()) {
						pythonPath.add(line);
					}
				}
			}
			if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
				process.destroy();
				throw new IllegalStateException("Python interpreter " + executable + " failed: " + pythonPath);
			}
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException("Python interpreter " + executable + " cannot be run", e);
		}
		return new InterpreterInfo(executable, executable, pythonPath);
	}

	/**
	 * interpreterNamesToRestore and monitor are ignored, whereas PyDev also rebuilds the module
	 * information of the named interpreters.
	 */
	@Override
	public synchronized void setInfos(IInterpreterInfo[] infos, Set<String> interpreterNamesToRestore,
			IProgressMonitor monitor) {
		this.infos = new ArrayList<InterpreterInfo>();
		Preferences node = interpretersNode();
		try {
			for (String index : node.childrenNames()) {
				node.node(index).removeNode();
			}
			for (int i = 0; i < infos.length; i++) {
				InterpreterInfo info = (InterpreterInfo) infos[i];
				this.infos.add(info);
				Preferences stored = node.node("" + i);
				stored.put("name", info.getName());
				stored.put("executable", info.getExecutableOrJar());
				stored.put("pythonPath", String.join(File.pathSeparator, info.getPythonPath()));
			}
			InstanceScope.INSTANCE.getNode(NODE).flush();
		} catch (BackingStoreException e) {
		}
	}

	/** Drops what is held in memory; the interpreters are read again from the preferences. */
	public synchronized void clearCaches() {
		infos = null;
	}
}
