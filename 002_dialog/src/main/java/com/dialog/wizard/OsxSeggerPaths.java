/*
 * Holds the single macOS folder searched for the tool, stored under "osx" by SeggerSearchPaths.
 */
package com.dialog.wizard;

import java.util.ArrayList;

class OsxSeggerPaths extends ArrayList<String> {
	final SeggerSearchPaths outer;
	OsxSeggerPaths(SeggerSearchPaths searchPaths) {
		super();
		outer=searchPaths;
		add("/Applications/SEGGER");
	}
}
