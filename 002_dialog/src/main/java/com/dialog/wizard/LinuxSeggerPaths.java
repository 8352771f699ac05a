/*
 * Holds the single Linux folder searched for the tool, stored under "linux".
 */
package com.dialog.wizard;

import java.util.ArrayList;

class LinuxSeggerPaths extends ArrayList<String> {
	final SeggerSearchPaths outer;
	LinuxSeggerPaths(SeggerSearchPaths searchPaths) {
		super();
		outer=searchPaths;
		add("/opt/SEGGER");
	}
}
