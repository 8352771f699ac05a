/*
 * macOS executable names per tool id; names ending in .app match bundle folders by name. Toolbox,
 * keil and iar have no entry, so lookups for them return null.
 */
package com.dialog.eclipse.product_plugin;

import java.util.HashMap;

@SuppressWarnings({ "serial", "javadoc" })
class OsxExecutableNames extends HashMap<String,String> {
																		 
	final ExecutableNames owner;
	{
		put("toolchain","arm-none-eabi-gcc");
		put("segger_jlink","JLinkGDBServer");
		put("segger_ozone", "Ozone.app");
		put("segger_systemview", "SystemViewer.app+SystemView.app");


	}
	
	OsxExecutableNames(ExecutableNames outer) {
		super();
		owner = outer;
	}
}
