/*
 * Stand-in for the eclox core plug-in (no registry serves eclox): its activator, whose bundle's
 * symbolic name is the node of eclox's preferences.
 */
package eclox.core;

import org.osgi.framework.BundleContext;

public class Plugin extends org.eclipse.core.runtime.Plugin {

	private static Plugin plugin;

	public static Plugin getDefault() {
		return plugin;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}
}
