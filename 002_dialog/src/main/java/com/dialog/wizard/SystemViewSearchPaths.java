/*
 * Maps the OS keys windows, linux and osx to this tool's candidate install-folder lists, one list
 * per key, each built fresh.
 */
package com.dialog.wizard;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("serial")
class SystemViewSearchPaths extends HashMap<String, ArrayList<String>>{

	SystemViewSearchPaths() {
		this.put("windows", new SystemViewWindowsPaths());
		this.put("linux", new SystemViewLinuxPaths());
		this.put("osx", new SystemViewOsxPaths());
	}
}
