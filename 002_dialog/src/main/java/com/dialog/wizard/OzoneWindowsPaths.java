/*
 * Windows candidates: the folder under Program Files (x86) first, then the one under Program
 * Files.
 */
package com.dialog.wizard;

import java.util.ArrayList;

@SuppressWarnings("serial")
class OzoneWindowsPaths extends ArrayList<String>{

	OzoneWindowsPaths() {
		this.add("C:/Program Files (x86)/SEGGER");
		this.add("C:/Program Files/SEGGER");
	}
}
