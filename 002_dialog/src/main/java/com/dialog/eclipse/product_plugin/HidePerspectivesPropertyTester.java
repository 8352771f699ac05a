/*
 * Source provider for one boolean workbench variable, PROPERTY_HIDE_PERSPECTIVES. Its initial
 * value comes from the SDK_FAMILY preference of the plug-in's preference store. refresh later
 * publishes the negation of its argument through fireSourceChanged.
 */
package com.dialog.eclipse.product_plugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

public class HidePerspectivesPropertyTester extends AbstractSourceProvider{

	public static final String PROPERTY_NAMESPACE = "com.dialog.propertyTester"; //$NON-NLS-1$
	public static final String PROPERTY_HIDE_PERSPECTIVES = "com.dialog.eclipse.product_plugin.hidePerspectives"; //$NON-NLS-1$
	public static final String ID = "com.dialog.eclipse.product_plugin.propertyTester"; //$NON-NLS-1$
	

	/**
	 * Disposes this instance.
	 */
	public void dispose() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.ISourceProvider#getCurrentState()
	 */
	@SuppressWarnings("rawtypes")
	public Map getCurrentState() {
		Map<String, Object> currentState = new HashMap<String, Object>(1);
		// Requires the plug-in to have started, because Activator.getDefault returns the instance
		// set in start.
		IPreferenceStore  store =Activator.getDefault().getPreferenceStore();
		if(store !=null){
			String sdkfamily = store.getString("SDK_FAMILY");
			if(sdkfamily !=null){
				// Example: a family equal to the string form of DA1458x or DA14585_586 gives hide
				// true, and any other string gives false; a null store instead gives true.
				if (sdkfamily.equals(ConfigXmlParser.BOARD_FAMILY.DA1458x.toString())||
						sdkfamily.equals(ConfigXmlParser.BOARD_FAMILY.DA14585_586.toString())){
					currentState.put(PROPERTY_HIDE_PERSPECTIVES,Boolean.valueOf(true));
				}else {
					currentState.put(PROPERTY_HIDE_PERSPECTIVES,Boolean.valueOf(false));
				}
			}else{
				currentState.put(PROPERTY_HIDE_PERSPECTIVES,Boolean.valueOf(false));

			}
		}else{
			currentState.put(PROPERTY_HIDE_PERSPECTIVES,Boolean.valueOf(true));
		}


		return currentState;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.ISourceProvider#getProvidedSourceNames()
	 */
	public String[] getProvidedSourceNames() {
		return new String[] { PROPERTY_HIDE_PERSPECTIVES };
	}

	/**
	 * Example: refresh(false) fires hide=true, and refresh(true) fires hide=false; getCurrentState
	 * is not changed by it.
	 */
	public void refresh(boolean showCDTPerspective){
		boolean hideCDTPerspective;
		if (showCDTPerspective)
			hideCDTPerspective = false;
		else
			hideCDTPerspective = true;

		fireSourceChanged(ISources.WORKBENCH, PROPERTY_HIDE_PERSPECTIVES, hideCDTPerspective);			
	}



}
