/*
 * Runs a chosen set of test classes when the workbench starts and reports the outcome as one
 * summary line, then shuts the workbench down. earlyStartup finds every *Test.class entry in the
 * com.dialog.tests bundle and sorts the entries by path. It keeps those whose simple name fully
 * matches the dialog.tests pattern and loads them through the host plug-in's bundle, since a
 * fragment's classes live in its host. After JUnitCore runs them, it prints each failure and the
 * summary, then writes the summary to a file. Finally it asks the UI thread to close the workbench
 * and starts a daemon thread that ends the JVM after 30 seconds.
 */
package com.dialog.tests;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * Runs the test classes of this fragment whose simple name matches the property dialog.tests (a regular
 * expression) once the workbench is up, in the order of their names, prints the closing line "N passed, N failed", writes it to the
 * file the property dialog.tests.result names, and closes the workbench.
 */
public class HostTestRunner implements IStartup {

	@Override
	public void earlyStartup() {
		// This default stays if anything below throws, so a broken run is reported as a failure
		// rather than as zero tests.
		String line = "0 passed, 1 failed";
		try {
			// String.matches needs the whole simple name to match; the default .*Test selects
			// every class ending in Test.
			String pattern = System.getProperty("dialog.tests", ".*Test");
			Bundle bundle = Platform.getBundle("com.dialog.tests");
			Bundle host = Platform.getBundle("com.dialog.eclipse.product_plugin");
			List<Class<?>> classes = new ArrayList<>();
			// Searches recursively; findEntries gives null when nothing matches, which is turned
			// into an empty list below.
			Enumeration<URL> entries = bundle.findEntries("/com/dialog/tests", "*Test.class", true);
			List<URL> urls = entries == null ? new ArrayList<>() : Collections.list(entries);
			// Sorting by path runs the classes alphabetically, for example EarlyStartupTest before
			// SdkInspectorTest.
			urls.sort((a, b) -> a.getPath().compareTo(b.getPath()));
			for (URL entry : urls) {
				// For example, /com/dialog/tests/SdkInspectorTest.class becomes
				// com.dialog.tests.SdkInspectorTest.
				String name = entry.getPath().substring(1).replace(".class", "").replace('/', '.');
				if (name.substring(name.lastIndexOf('.') + 1).matches(pattern)) {
					classes.add(host.loadClass(name));
				}
			}
			Result result = JUnitCore.runClasses(classes.toArray(new Class<?>[0]));
			for (Failure failure : result.getFailures()) {
				System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
			}
			// The run count includes failures, so 12 run with 2 failed gives "10 passed, 2
			// failed"; ignored tests are counted in neither.
			line = (result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed";
		} catch (Throwable e) {
			e.printStackTrace();
		}
		System.out.println(line);
		try {
			// Without the property, the file is test-result.txt in the working directory.
			Files.write(Paths.get(System.getProperty("dialog.tests.result", "test-result.txt")), (line + "\n").getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// IStartup.earlyStartup runs off the UI thread, so the close is posted to the display.
		PlatformUI.getWorkbench().getDisplay().asyncExec(() -> PlatformUI.getWorkbench().close());
		// The launcher ends the JVM once the workbench closed; should the close not finish (a dialog left open), end it here.
		Thread exit = new Thread(() -> {
			try {
				Thread.sleep(30000);
			} catch (InterruptedException e) {
				// exits all the same
			}
			System.exit(0);
		});
		// As a daemon thread it does not keep the JVM alive when the workbench closes normally.
		exit.setDaemon(true);
		exit.start();
	}
}
