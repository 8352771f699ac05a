/*
 * Stand-in for Embed CDT's J-Link plug-in activator (no registry serves Embed CDT): the running
 * instance and the plug-in's default preferences.
 */
package org.eclipse.embedcdt.internal.debug.gdbjtag.jlink.core;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.embedcdt.debug.gdbjtag.jlink.core.preferences.DefaultPreferences;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	public static final String PLUGIN_ID = "org.eclipse.embedcdt.debug.gdbjtag.jlink.core";

	private static Activator instance;

	private DefaultPreferences defaultPreferences;

	public static Activator getInstance() {
		return instance;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

	public DefaultPreferences getDefaultPreferences() {
		if (defaultPreferences == null) {
			defaultPreferences = new DefaultPreferences(PLUGIN_ID);
		}
		return defaultPreferences;
	}
}
