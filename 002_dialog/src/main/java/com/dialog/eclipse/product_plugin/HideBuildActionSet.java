/*
 * Source provider for one boolean workbench variable, PROPERTY_HIDE_BUILDACTIONSET. Its initial
 * state is always false, and it changes only when refresh fires a source change for listeners.
 */
package com.dialog.eclipse.product_plugin;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

public class HideBuildActionSet extends  AbstractSourceProvider {

	public static final String PROPERTY_NAMESPACE = "com.dialog.hideBuildConfigs"; //$NON-NLS-1$
	public static final String PROPERTY_HIDE_BUILDACTIONSET = "com.dialog.eclipse.product_plugin.hideBuildActionSet"; //$NON-NLS-1$
	public static final String ID = "com.dialog.eclipse.product_plugin.hideBuildConfigs"; //$NON-NLS-1$


	@Override
	public void dispose() {

	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getCurrentState() {
		// A new map holding false is built on each call, so a value published by refresh is not
		// reflected here.
		Map<String, Object> currentState = new HashMap<String, Object>(1);
		currentState.put(PROPERTY_HIDE_BUILDACTIONSET,Boolean.valueOf(false));
		return currentState;
	}

	@Override
	public String[] getProvidedSourceNames() {
		return new String[] { PROPERTY_HIDE_BUILDACTIONSET };
	}

	/**
	 * The argument means show; listeners receive only the fired change and nothing is stored in
	 * the instance.
	 */
	public void refresh(boolean showBuildActionSet){

		boolean hideBuildActionSet;
		if (showBuildActionSet)
			hideBuildActionSet = false;
		else
			hideBuildActionSet = true;

		// The argument is inverted before publishing: refresh(true) fires hide=false.
		fireSourceChanged(ISources.WORKBENCH, PROPERTY_HIDE_BUILDACTIONSET, hideBuildActionSet);
	}




}
