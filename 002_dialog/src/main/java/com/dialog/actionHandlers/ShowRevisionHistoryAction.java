package com.dialog.actionHandlers;

import java.util.Properties;

import org.eclipse.ui.intro.IIntroSite;
import org.eclipse.ui.intro.config.IIntroAction;

/**
 * Intro action for the ShowRevisionHistory action; it currently does nothing.
 */

public class ShowRevisionHistoryAction implements IIntroAction {

	public ShowRevisionHistoryAction() {
	}

	/**
	 * Takes no action; both site and params are ignored.
	 */
	public void run(IIntroSite site, Properties params) {
	}

}
