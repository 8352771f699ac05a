/*
 * Maps the OS keys windows, linux and osx to this tool's candidate install-folder lists, one list
 * per key.
 */
package com.dialog.wizard;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("serial")
class OzoneSearchPaths extends HashMap<String, ArrayList<String>>{

	OzoneSearchPaths() {
		this.put("windows", new OzoneWindowsPaths());
		this.put("linux", new OzoneLinuxPaths());
		this.put("osx", new OzoneOsxPaths());
	}
}
