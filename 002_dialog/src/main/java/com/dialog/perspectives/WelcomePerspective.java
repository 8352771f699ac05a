package com.dialog.perspectives;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Perspective that shows only the welcome view, in a layout users cannot rearrange.
 */
public class WelcomePerspective implements IPerspectiveFactory{
	public static final String ID = "com.dialog.perspectives.welcome";
	
	@Override
	public void createInitialLayout(IPageLayout layout) {
		// A ratio of 1.0 gives the welcome view all the space above the editor area.
		layout.addView(WelcomeView.ID, IPageLayout.TOP, 1.0f, IPageLayout.ID_EDITOR_AREA);
		layout.setFixed(true);
		IViewLayout vLayout=layout.getViewLayout(WelcomeView.ID);
		vLayout.setCloseable(true);
		vLayout.setMoveable(false);
		
		
		// Maximizing is best effort: it is skipped when there is no active window or page, or the
		// view has no reference on the active page, and any failure is ignored.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window == null ? null : window.getActivePage();
        IViewReference ref = page == null ? null : page.findViewReference(WelcomeView.ID);
           if (ref != null) {
        	   try {
            page.setPartState(ref, IWorkbenchPage.STATE_MAXIMIZED);
            } catch (Exception e) {
            }
        }
		
	}

}
