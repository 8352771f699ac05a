package com.dialog.eclipse.product_plugin;

import java.io.File;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.Util;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	public static final String SDK_NAME = "SmartSnippets SDK"; //$NON-NLS-1$

	// The plug-in ID
	public static final String PLUGIN_ID = "com.dialog.eclipse.product_plugin"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	/**
	 * Null until start runs. It also stays null when STUDIO_INSTALLATION is unset and the OS is
	 * not macOS, Linux or Windows.
	 */
	public static String STUDIO_INSTALLATION_PATH;

	private void showWorkspaceSelectionDialog() {

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext
	 * )
	 */
	@SuppressWarnings("deprecation")
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Computed at start so other classes can build file paths from it.
		setupInstallationPath();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
	 * )
	 */
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative
	 * path
	 *
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Publishes the workspace's config folder as the system property SDK_CONFIG_PATH, for example
	 * /home/u/ws gives /home/u/ws/config.
	 */
	private void setAppCreatorConfigPath() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		File workspaceDirectory = workspace.getRoot().getLocation().toFile();
		String sdkPath =  workspaceDirectory.getAbsolutePath();
		String sdkConfigFolder=sdkPath + System.getProperty("file.separator")+ "config";
		System.setProperty("SDK_CONFIG_PATH", sdkConfigFolder);
	}

	private static void setupInstallationPath(){

		// STUDIO_INSTALLATION environment variable overrides the detected installation path
		String develStudioInstallPath = System.getenv("STUDIO_INSTALLATION");

		if(develStudioInstallPath != null) {
			STUDIO_INSTALLATION_PATH = develStudioInstallPath;
		}else if(Util.isMac()){
			String eclipseLauncherPath = System.getProperty("eclipse.launcher");
			// The launcher path must contain ".app". It is cut there, and then two levels are
			// dropped: /opt/s/CDT/SmartSnippets_Studio.app/Contents/MacOS/x gives /opt/s.
			STUDIO_INSTALLATION_PATH = new File(eclipseLauncherPath.substring(0, eclipseLauncherPath.indexOf(".app"))).getParentFile().getParent();
		}
		else if(Util.isLinux()){
			String eclipseLauncherPath = System.getProperty("eclipse.launcher");
			// The launcher's grandparent folder is used, for example /opt/s/CDT/eclipse gives
			// /opt/s.
			STUDIO_INSTALLATION_PATH = new File(eclipseLauncherPath).getParentFile().getParent();
		}
		else if(Util.isWindows()){
			String eclipseHomePath = System.getProperty("eclipse.home.location");
			// eclipse.home.location is a URL, so its parent keeps the "file:" prefix. The 6
			// characters "file:\" are dropped, so file:\C:\s becomes C:\s.
			STUDIO_INSTALLATION_PATH = new File(eclipseHomePath).getParent();
			if(STUDIO_INSTALLATION_PATH.startsWith("file:/") || STUDIO_INSTALLATION_PATH.startsWith("file:\\")){  //$NON-NLS-1$ //$NON-NLS-2$
				STUDIO_INSTALLATION_PATH = STUDIO_INSTALLATION_PATH.substring(6);
			}

		}

	}

}
