/*
 * Writes three CDT indexer settings into the instance-scope preference node when it is
 * constructed, then flushes them; constructing the object is the whole action.
 */
package com.dialog.actionHandlers;

import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Sets the CDT indexer preferences workspace wide, for all projects.
 */
public class IndexerPreferencesSetter {

	/* CDT keeps its indexer preferences in the "indexer" node of the org.eclipse.cdt.core
	 * instance preferences. */
	private static final String CDT_CORE_NODE = "org.eclipse.cdt.core";
	/**
	 * Child of the org.eclipse.cdt.core node; the full path is org.eclipse.cdt.core/indexer.
	 */
	private static final String INDEXER_NODE  = "indexer";

	/**
	 * Applies the indexer preferences workspace wide: the fast indexer, indexing every source
	 * file and also the headers no source file includes.
	 */
	public IndexerPreferencesSetter() {
		// node() returns the child node, creating it when it does not exist yet.
		Preferences indexerPrefs = InstanceScope.INSTANCE.getNode(CDT_CORE_NODE).node(INDEXER_NODE);
		indexerPrefs.put("indexerId", "org.eclipse.cdt.core.fastIndexer");
		indexerPrefs.putBoolean("indexAllFiles", true);
		indexerPrefs.putBoolean("indexUnusedHeadersWithDefaultLang", true);
		try {
			// flush writes the node to its backing store. If that fails, the exception is dropped
			// and the constructor still returns normally.
			indexerPrefs.flush();
		} catch (BackingStoreException e) {
		}
	}

}
