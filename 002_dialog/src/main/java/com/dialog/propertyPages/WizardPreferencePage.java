/*
 * Preference page with a single checkbox, ASK_FOR_SKIPPABLE_TOOLS. A listener on the plug-in's
 * instance preferences reloads the checkbox whenever that key changes, and notes a switch from
 * unset or false to true. On OK, if the stored flag is true and such a switch was noted, every
 * skip_ flag for the configured tools is cleared. A new tool searcher is then installed and the
 * welcome wizard is reloaded.
 */
package com.dialog.propertyPages;

import com.dialog.eclipse.product_plugin.Activator;
import com.dialog.eclipse.product_plugin.InstalledToolsSearcher;
import com.dialog.perspectives.WelcomeView;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class WizardPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {
	
	/**
	 * Kept as a field so the preference listener can reload it.
	 */
	private BooleanFieldEditor bfe;
	/**
	 * Set by the listener and reset by performOk, so one switch to true runs the wizard at most
	 * once.
	 */
	private boolean runDoAskForSkippableOnOk = false;

	public WizardPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
	}

	@Override
	protected void createFieldEditors() {
		bfe = new BooleanFieldEditor("ASK_FOR_SKIPPABLE_TOOLS", "Prompt for the installation of skipped tools: ", BooleanFieldEditor.SEPARATE_LABEL, getFieldEditorParent());
		addField(bfe);
	}

	@Override
	public void init(IWorkbench workbench) {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
	    setPreferenceStore(store);
	    // Each init adds another listener to this node.
	    IEclipsePreferences preferences = InstanceScope.INSTANCE.getNode("com.dialog.eclipse.product_plugin");
	    preferences.addPreferenceChangeListener( new IEclipsePreferences.IPreferenceChangeListener (){

			@Override
            public void preferenceChange( IEclipsePreferences.PreferenceChangeEvent event )
            {
               if (event.getKey().equals("ASK_FOR_SKIPPABLE_TOOLS")){
            	   // Reloading shows changes made to the key outside this page.
            	   bfe.load();
            	   // Example: unset to "true" or "false" to "true" sets the flag. "true" to
            	   // "false", or "true" to "true", leaves it as it was.
            	   if ((event.getOldValue() == null || event.getOldValue() != null && event.getOldValue().equals("false")) && event.getNewValue() != null && event.getNewValue().equals("true")) {
            		   runDoAskForSkippableOnOk = true;
            	   }
               }
            }
	    });
	}

	private void doAskForSkippableTools(){
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		WelcomeView welcome = WelcomeView.getWelcomeViewInstance();
		HashMap<String, ArrayList<Object>>  requiredTools = WelcomeView.getXmlParser().getTools_config();		
		// Only tools listed in the welcome view's configuration are checked; other skip_ keys stay
		// as they are.
		String[] toolIds = requiredTools.keySet().toArray(new String[requiredTools.size()]);

		for (int i = 0; i < toolIds.length; i++) {
			String toolId = toolIds[i];
			String prefKey = "skip_"+toolId;
			// getBoolean gives false for unset keys, so only tools explicitly marked as skipped
			// are rewritten.
			boolean skippedByUser = store.getBoolean(prefKey);
			if (skippedByUser) {
				// putValue writes without firing store change events.
				store.putValue(prefKey, "false");
			}				
		}
		String installation_config_folder = Activator.STUDIO_INSTALLATION_PATH + "/Configuration/";
		// The searcher is set statically on WelcomeView, even when no welcome view is open.
		InstalledToolsSearcher toolSearcher = new InstalledToolsSearcher(installation_config_folder, true);
		WelcomeView.setToolSearcher(toolSearcher);
		// Without a welcome view the wizard shows when the view first opens, as the skip flags
		// are cleared.
		if (welcome != null) {
			welcome.loadWizard();
		}

	}
	
	@Override
	protected void performApply(){
		// Apply stores the checkbox but never runs the wizard; a pending flag waits for OK.
		super.performApply();
	}
	
	@Override
    public boolean performOk(){
		// The superclass stores the checkbox first, so the getBoolean below reads the new state.
		boolean returnVal = super.performOk();
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
        boolean askForSkippable =  store.getBoolean("ASK_FOR_SKIPPABLE_TOOLS");
        // If the box is cleared again before OK, nothing runs and the pending flag stays set.
        if (askForSkippable && runDoAskForSkippableOnOk) {
        	runDoAskForSkippableOnOk = false;
           doAskForSkippableTools();
        }
		return returnVal;
	}

	@Override
	public void  propertyChange (PropertyChangeEvent event){
		// Only delegates, so the superclass handles editor value and validity events.
		super.propertyChange(event);
	   
	}
}
