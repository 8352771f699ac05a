package com.dialog.wizard;

import java.util.ArrayList;

/**
 * macOS candidate list with a single folder under /Applications.
 */
class OsxSeggerPaths extends ArrayList<String> {
	final SeggerSearchPaths outer;
	OsxSeggerPaths(SeggerSearchPaths so) {
		super();
		outer=so;
		add("/Applications/SEGGER");
	}
}
