/*
 * Covers several settings that the product keeps in step. The SEGGER preference pages are filled
 * in through their widgets and must set string variables and preferences.
 * JLinkDebuggerInitiallizer must split -DJLINK_DEBUGGER into folder and executable. The SHARED and
 * STARTUP path variables, the two source providers and the CDT formatter profiles are checked as
 * well. Dialogs are opened with asyncExec and their widgets are edited inside syncExec, because
 * the test runs off the UI thread.
 */
package com.dialog.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IPathVariableManager;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISourceProvider;
import org.eclipse.ui.ISourceProviderListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.services.ISourceProviderService;
import org.junit.Test;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.HideBuildActionSet;
import com.dialog.eclipse.product_plugin.HidePerspectivesPropertyTester;
import com.dialog.propertyPages.JLinkDebuggerInitiallizer;

/** 002: the SEGGER preference pages and their variables, the SHARED/STARTUP path variables, the source providers, the formatter. */
public class PreferencesAndVariablesTest {

	/**
	 * Walks the tree depth-first in child order and collects only visible Text widgets, so the
	 * indexes used below depend on this order. An invisible Text is skipped; its children are not
	 * searched, since Text is not a Composite.
	 */
	static List<Text> texts(Composite parent, List<Text> found) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Text && child.isVisible()) {
				found.add((Text) child);
			} else if (child instanceof Composite) {
				texts((Composite) child, found);
			}
		}
		return found;
	}

	@Test
	public void preferencePagesSetTheirVariables() throws Exception {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		IStringVariableManager variables = VariablesPlugin.getDefault().getStringVariableManager();
		// If dialog.root is not set, this path starts with the text null.
		String tools = System.getProperty("dialog.root") + "/stubs/tools";
		// Each row holds the preference page id, the executable typed in, the string variable
		// named after it and the preference key for its folder.
		for (String[] page : new String[][] { { "com.dialog.preferences.ozone", "Ozone", "jlink_debugger", "DEBUGGER_PATH" },
				{ "com.dialog.preferences.systemview", "SystemView", "jlink_systemview", "SYSTEMVIEW_PATH" } }) {
			// asyncExec, because open blocks in its own event loop until the dialog closes;
			// syncExec would hold the test thread until then.
			ToolInstallerWizardTest.display.asyncExec(() -> PreferencesUtil.createPreferenceDialogOn(null, page[0], null, null).open());
			Shell preferences = ToolInstallerWizardTest.shell("Preferences");
			ToolInstallerWizardTest.display.syncExec(() -> {
				List<Text> fields = texts(preferences, new ArrayList<>());
				// The filter, the executable, the folder.
				fields.get(1).setText(page[1]);
				// The editors take their values when they lose the focus; a folder that does not
				// exist makes the folder editor invalid, until the existing one is typed.
				fields.get(1).notifyListeners(SWT.FocusOut, new Event());
				fields.get(2).setText(tools + "/missing");
				fields.get(2).notifyListeners(SWT.FocusOut, new Event());
				fields.get(2).setText(tools);
				fields.get(2).notifyListeners(SWT.FocusOut, new Event());
			});
			ToolInstallerWizardTest.click(preferences, "Apply and Close");
			// For Ozone this gives jlink_debugger = Ozone, jlink_debugger_path = the tools folder,
			// and DEBUGGER_PATH = the same folder.
			assertEquals(page[1], variables.getValueVariable(page[2]).getValue());
			assertEquals(tools, variables.getValueVariable(page[2] + "_path").getValue());
			assertEquals(tools, store.getString(page[3]));
		}
		// Edits of the variables go back to the preferences; the initializer's defaults come from -DJLINK_DEBUGGER.
		variables.getValueVariable("jlink_debugger_path").setValue("/opt/ozone");
		assertEquals("/opt/ozone", store.getString("DEBUGGER_PATH"));
		// The initializer splits at the last separator: /usr/local/ozone/Ozone gives the folder
		// /usr/local/ozone and the executable Ozone.
		System.setProperty("JLINK_DEBUGGER", "/usr/local/ozone/Ozone");
		new JLinkDebuggerInitiallizer().initializeDefaultPreferences();
		assertEquals("/usr/local/ozone", store.getDefaultString("DEBUGGER_PATH"));
		assertEquals("Ozone", store.getDefaultString("DEBUGGER_EXECUTABLE"));
		// Windows separators, and a bare name (no folder).
		System.setProperty("JLINK_DEBUGGER", "C:\\SEGGER\\Ozone\\Ozone.exe");
		new JLinkDebuggerInitiallizer().initializeDefaultPreferences();
		assertEquals("C:\\SEGGER\\Ozone", store.getDefaultString("DEBUGGER_PATH"));
		assertEquals("Ozone.exe", store.getDefaultString("DEBUGGER_EXECUTABLE"));
		// A bare name gives an empty folder; the property is left set to Ozone after this test.
		System.setProperty("JLINK_DEBUGGER", "Ozone");
		new JLinkDebuggerInitiallizer().initializeDefaultPreferences();
		assertEquals("", store.getDefaultString("DEBUGGER_PATH"));
		assertEquals("Ozone", store.getDefaultString("DEBUGGER_EXECUTABLE"));
	}

	@Test
	public void sharedAndStartupResolve() throws Exception {
		IPathVariableManager manager = SmartBondLaunchShortcutTest.project("vars").getPathVariableManager();
		// With a root URI of file:/ws, SHARED must resolve to file:/ws/shared and STARTUP to
		// file:/ws/shared/startup.
		String root = ResourcesPlugin.getWorkspace().getRoot().getLocationURI().toString();
		assertEquals(root + "/shared", manager.getURIValue("SHARED").toString());
		assertEquals(root + "/shared/startup", manager.getURIValue("STARTUP").toString());
	}

	@Test
	public void sourceProvidersReportAndFire() throws Exception {
		ISourceProviderService service = PlatformUI.getWorkbench().getService(ISourceProviderService.class);
		List<Object> fired = new ArrayList<>();
		for (String name : new String[] { "hideBuildActionSet", "hidePerspectives" }) {
			// Both providers publish a variable named by the plug-in id followed by the provider's
			// name, which is also how the service finds them.
			String variable = "com.dialog.eclipse.product_plugin." + name;
			ISourceProvider provider = service.getSourceProvider(variable);
			// The SDK's family, DA1469x, shows the perspectives.
			assertEquals(false, provider.getCurrentState().get(variable));
			provider.addSourceProviderListener(new ISourceProviderListener() {
				public void sourceChanged(int priority, String sourceName, Object sourceValue) {
					fired.add(sourceName + "=" + sourceValue);
				}

				// The map variant records nothing, so only single-value events reach the list.
				@SuppressWarnings("rawtypes")
				public void sourceChanged(int priority, Map sourceValuesByName) {
				}
			});
			// refresh is run on the UI thread; the provider's concrete class decides which cast is
			// used.
			ToolInstallerWizardTest.display.syncExec(() -> {
				if (provider instanceof HideBuildActionSet) {
					((HideBuildActionSet) provider).refresh(false);
				} else {
					((HidePerspectivesPropertyTester) provider).refresh(false);
				}
			});
		}
		// Each refresh must fire exactly one single-value event, both with true, in the order of
		// the loop; the listeners are never removed.
		assertEquals("[com.dialog.eclipse.product_plugin.hideBuildActionSet=true, com.dialog.eclipse.product_plugin.hidePerspectives=true]",
				fired.toString());
	}

	@Test
	public void formatterProfilesAreApplied() throws Exception {
		// StartupActions applies them on a new workspace, before its last step, eclox's Doxygen preference.
		for (int i = 0; i < 600 && InstanceScope.INSTANCE.getNode("eclox.core").get("doxygen.default", null) == null; i++) {
			Thread.sleep(100);
		}
		// The empty default makes a missing key fail the check, with the profiles text as its
		// message.
		String profiles = InstanceScope.INSTANCE.getNode("org.eclipse.cdt.ui").get("org.eclipse.cdt.ui.formatterprofiles", "");
		assertTrue(profiles, profiles.contains("<profile kind=\"CodeFormatterProfile\" name=\"Dialog\""));
	}
}
