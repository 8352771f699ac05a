/*
 * Maps each OS key ("windows", "linux" and "osx") to its list of default folders searched for the
 * tool.
 */
package com.dialog.wizard;

import java.util.ArrayList;
import java.util.HashMap;

class SeggerSearchPaths extends HashMap<String,ArrayList<String>> {
	SeggerSearchPaths() {
		put("windows",new WindowsSeggerPaths(this));
		put("linux",new LinuxSeggerPaths(this));
		put("osx",new OsxSeggerPaths(this));
	}
}
