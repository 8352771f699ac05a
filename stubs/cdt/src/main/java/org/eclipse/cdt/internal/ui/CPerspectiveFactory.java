/*
 * Stand-in for CDT's C/C++ perspective (no registry serves CDT): the project explorer beside the
 * editor area, with the Run and Debug launch actions.
 */
package org.eclipse.cdt.internal.ui;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class CPerspectiveFactory implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		// Unlike CDT's perspective, this one adds no outline, problems or console views.
		layout.addView(IPageLayout.ID_PROJECT_EXPLORER, IPageLayout.LEFT, 0.25f, layout.getEditorArea());
		layout.addActionSet("org.eclipse.debug.ui.launchActionSet");
	}
}
