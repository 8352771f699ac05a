package com.dialog.wizard;

import java.util.ArrayList;

/**
 * Linux candidate list; it holds one entry, the SEGGER folder under /opt.
 */
@SuppressWarnings("serial")
class SystemViewLinuxPaths extends ArrayList<String>{

	SystemViewLinuxPaths() {
		this.add("/opt/SEGGER");
	}
}
