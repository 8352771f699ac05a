/*
 * Holds one macOS candidate folder, under /Applications, for this tool's search.
 */
package com.dialog.wizard;

import java.util.ArrayList;

@SuppressWarnings("serial")
class OzoneOsxPaths extends ArrayList<String>{

	OzoneOsxPaths() {
		this.add("/Applications/SEGGER");
	}
}
