/*
 * Holds one macOS candidate folder, under /Applications, for this tool's search.
 */
package com.dialog.wizard;

import java.util.ArrayList;

@SuppressWarnings("serial")
class SystemViewOsxPaths extends ArrayList<String>{

	SystemViewOsxPaths() {
		this.add("/Applications/SEGGER");
	}
}
