/*
 * Maps each operating system key to that platform's tool-id-to-executable-name table, filled by
 * the instance initializer on construction.
 */
package com.dialog.eclipse.product_plugin;

import java.util.HashMap;

@SuppressWarnings("serial")
class ExecutableNames extends HashMap<String,HashMap<String,String>>{
																																										
	{
		put("windows", new WindowsExecutableNames(this));
		put("linux", new LinuxExecutableNames(this));
		put("osx", new OsxExecutableNames(this));
	}
}
