/*
 * Preference page that edits the debugger executable name and folder in the plug-in's preference
 * store. Each edit is written to the store as it is made. OK or Apply then copies the stored
 * values into the jlink_debugger and jlink_debugger_path value variables, where variable listeners
 * see them. It also shows the welcome view's segger_ozone tool button only if the folder joined
 * with the name is an existing path.
 */
package com.dialog.propertyPages;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.perspectives.WelcomeView;

import java.io.File;

import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.IValueVariable;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class JLinkDebuggerPage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public JLinkDebuggerPage() {
		super(FieldEditorPreferencePage.GRID);
	}

	@Override
	protected void createFieldEditors() {
		
		// These keys must match the ones read by isPathValid, replaceInValueVariables and the
		// debugger initializer.
		addField(new StringFieldEditor("DEBUGGER_EXECUTABLE", "Executable:", getFieldEditorParent()));
		addField(new DirectoryFieldEditor("DEBUGGER_PATH", "Folder:", getFieldEditorParent()));

	}



	@Override
	public void init(IWorkbench workbench) {
		// Binding the editors to the plug-in store makes them read and write the same keys the
		// rest of the plug-in uses.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
	    setPreferenceStore(store);
	}
	
	@Override
	public boolean performOk(){
		// The variables are updated first, so listeners and the path check below see the same
		// values.
		replaceInValueVariables();
		WelcomeView welcomeView = WelcomeView.getWelcomeViewInstance();
		if (welcomeView != null){
			WelcomeView.checkSeggerPaths();
			// isPathValid reads the store, which propertyChange has already updated with the
			// current edits.
			if (isPathValid()){
				welcomeView.showHideToolButtonFromPreferences("segger_ozone", true);
			} else {
				welcomeView.showHideToolButtonFromPreferences("segger_ozone", false);
			}
			
		}
		return true;
	}
	
	@Override
	protected void performApply(){
		// Apply runs the same steps as OK, and its return value is not used.
		performOk();
	}

	private boolean isPathValid() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String debuggerExec = store.getString("DEBUGGER_EXECUTABLE");
		String debuggerPath = store.getString("DEBUGGER_PATH");

		// matches needs the whole string to be whitespace, so an empty or blank folder or name
		// counts as invalid.
		if (debuggerPath == null || debuggerPath.matches("\\s*") || debuggerExec == null || debuggerExec.matches("\\s*")){
			return false;
		}

		// Example: folder "C:\tools" and name "gdb" on Windows gives "C:\tools\gdb". The folder
		// "/opt/tools/" already ends in a separator and is kept as it is.
		if (!debuggerPath.endsWith("\\") && !debuggerPath.endsWith("/")){
			debuggerPath = debuggerPath+System.getProperty("file.separator");
		}
		File f = new File(debuggerPath + debuggerExec);
		// exists only tests that the path is there; a directory of that name also passes.
		if (f.exists()){
			return true;
		} else {
			return false;
		}
	}


	private void replaceInValueVariables() {
		IStringVariableManager variableManager = VariablesPlugin.getDefault().getStringVariableManager();
		IValueVariable [] variables = variableManager.getValueVariables();

		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		String debuggerExec = store.getString("DEBUGGER_EXECUTABLE");
		String debuggerPath = store.getString("DEBUGGER_PATH");


		// Only variables with these exact names change. If neither exists, nothing is written.
		for (int i = 0; i < variables.length; i++) {
			IValueVariable variable = variables[i];
			if (variable.getName().equals("jlink_debugger_path")){
				variable.setValue(debuggerPath);
			}
			if (variable.getName().equals("jlink_debugger")){
				variable.setValue(debuggerExec);
			}
		}

	}
	
	@Override
	public void  propertyChange (PropertyChangeEvent event){
		// The superclass call keeps the page's own validity handling.
		super.propertyChange(event);
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		// The page listens only to its own field editors, so each event source is one of them.
		FieldEditor editor = (FieldEditor) event.getSource();
		// Writes each edit to the store right away, because performOk never stores the editors
		// itself; putValue does not fire store change events. Validity changes carry Booleans.
		if (FieldEditor.VALUE.equals(event.getProperty()))
			store.putValue(editor.getPreferenceName(), (String) event.getNewValue());	   
		// The welcome view check runs on every change event, valid or not.
		WelcomeView welcomeView = WelcomeView.getWelcomeViewInstance();
		if (welcomeView != null){
			WelcomeView.checkSeggerPaths();
		}

	}
}
