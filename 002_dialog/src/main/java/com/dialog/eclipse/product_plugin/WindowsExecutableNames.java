/*
 * Windows executable names per tool id, filled by the instance initializer. This is the only table
 * with keil and iar entries, and '+' joins alternative names as in the other platform tables.
 */
package com.dialog.eclipse.product_plugin;

import java.util.HashMap;

@SuppressWarnings({ "serial", "javadoc" })
class WindowsExecutableNames extends HashMap<String,String> {
																		 
	final ExecutableNames owner;
	{
		put("toolchain","arm-none-eabi-gcc.exe");
		put("segger_jlink","JLinkGDBServerCL.exe");
		put("segger_ozone","Ozone.exe");		
		put("segger_systemview", "SystemViewer.exe+SystemView.exe");
		put("keil","UV4.exe");
		put("iar", "IarIdePm.exe");
		put("toolbox", "SmartSnippetsToolbox.exe");
	}
	
	WindowsExecutableNames(ExecutableNames outer) {
		super();
		owner = outer;
	}
}
