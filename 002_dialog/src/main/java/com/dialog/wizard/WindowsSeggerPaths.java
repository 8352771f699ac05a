/*
 * Holds the two Windows program folders searched for the tool, with the "(x86)" folder first,
 * stored under "windows".
 */
package com.dialog.wizard;

import java.util.ArrayList;

class WindowsSeggerPaths extends ArrayList<String> {
	final SeggerSearchPaths outer;
	WindowsSeggerPaths(SeggerSearchPaths searchPaths) {
		super();
		outer=searchPaths;
		add("C:/Program Files (x86)/SEGGER");
		add("C:/Program Files/SEGGER");
	}
}
