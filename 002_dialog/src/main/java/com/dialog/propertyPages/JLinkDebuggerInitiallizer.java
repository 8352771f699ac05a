/*
 * Keeps the DEBUGGER_PATH and DEBUGGER_EXECUTABLE preferences in step with the value variables
 * jlink_debugger_path and jlink_debugger. Defaults come from the JLINK_DEBUGGER system property,
 * split into a folder and a file name. Initializing either variable seeds it from the store. Any
 * later change to them is written back to the store and triggers the welcome view's path check.
 */
package com.dialog.propertyPages;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.perspectives.WelcomeView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.IValueVariableInitializer;
import org.eclipse.core.variables.IValueVariableListener;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;

public class JLinkDebuggerInitiallizer extends AbstractPreferenceInitializer implements IValueVariableInitializer, IValueVariableListener{

	private static List<String> result = new ArrayList<String>();
	/**
	 * The constructor registers this object as a listener here, so variablesChanged sees every
	 * value variable change, not only the two variables this class seeds.
	 */
	private final IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();

	public JLinkDebuggerInitiallizer(){
		variableManager.addValueVariableListener(this);
	}

	@Override
	public void initializeDefaultPreferences() {

		// When the property is unset, no defaults are set, and getString on these keys yields the
		// store's empty default.
		String debugger_full_path = System.getProperty("JLINK_DEBUGGER");
		if (debugger_full_path != null){
			// '/' and '\' both count as separators: "/opt/tools/gdb" gives path "/opt/tools" and
			// exec "gdb", and a bare name gives an empty path.
			int separator = Math.max(debugger_full_path.lastIndexOf('/'), debugger_full_path.lastIndexOf('\\'));
			String path = debugger_full_path.substring(0, Math.max(separator, 0));
			// With no separator, separator+1 is 0, so exec is the whole string. A trailing
			// separator leaves exec empty.
			String exec = debugger_full_path.substring(separator+1, debugger_full_path.length());
			IPreferenceStore store = Activator.getDefault().getPreferenceStore();
			// setDefault only changes defaults, so a value the user has already stored still wins.
			store.setDefault("DEBUGGER_EXECUTABLE", exec);
			store.setDefault("DEBUGGER_PATH", path);

		}
	
	}


	@Override
	public void initialize(IValueVariable variable) {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// Names must match exactly; any other variable passed in is left untouched.
		if (variable.getName().equals("jlink_debugger_path")){
			String debuggerPath = store.getString("DEBUGGER_PATH");
			variable.setValue(debuggerPath);

		}
		if (variable.getName().equals("jlink_debugger")){
			String debuggerExec = store.getString("DEBUGGER_EXECUTABLE");
			variable.setValue(debuggerExec);
		}
		
		
	}


	@Override
	public void variablesAdded(IValueVariable[] variables) {
	}


	@Override
	public void variablesRemoved(IValueVariable[] variables) {
	}


	@Override
	public void variablesChanged(IValueVariable[] variables) {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		boolean updated = false;
		// One batch may hold both variables. updated makes the welcome view check run at most once
		// per batch.
		for (int i = 0; i < variables.length; i++) {
			IValueVariable variable = variables[i];
			if (variable.getName().equals("jlink_debugger_path")){
				// Unlike putValue, the store's setValue notifies store listeners when the value
				// changes.
				store.setValue("DEBUGGER_PATH", variable.getValue());
				updated = true;
			}
			if (variable.getName().equals("jlink_debugger")){
				store.setValue("DEBUGGER_EXECUTABLE", variable.getValue());
				updated = true;
				
			}
		
		}
		if (updated){
			// checkSeggerPaths is static; the instance is fetched only to skip the check when no
			// welcome view exists.
			WelcomeView welcomeView = WelcomeView.getWelcomeViewInstance();
			if (welcomeView != null){
				WelcomeView.checkSeggerPaths();
			}
			
		}
	}

}
