/*
 * Linux executable names per tool id, filled by the instance initializer; '+' joins alternative
 * names, and keil and iar have no entry, so lookups for them return null.
 */
package com.dialog.eclipse.product_plugin;

import java.util.HashMap;

@SuppressWarnings({ "serial", "javadoc" })
class LinuxExecutableNames extends HashMap<String,String> {
																		 
	final ExecutableNames owner;
	{
		put("toolchain","arm-none-eabi-gcc");
		put("segger_jlink","JLinkGDBServer+JLinkGDBServerCLExe");
		put("segger_ozone", "Ozone");
		put("segger_systemview", "SystemView+SystemViewer");
		put("toolbox", "SmartSnippetsToolbox.jar");


	}
	
	LinuxExecutableNames(ExecutableNames outer) {
		super();
		owner = outer;
	}
}
