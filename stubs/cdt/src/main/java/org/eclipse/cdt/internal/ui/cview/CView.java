/*
 * Stand-in for CDT's C/C++ Projects view (no registry serves CDT): only the type, which the
 * selection listeners recognise; the stand-in contributes no such view.
 */
package org.eclipse.cdt.internal.ui.cview;

import org.eclipse.ui.part.ViewPart;

/**
 * Abstract and empty, unlike CDT's concrete view.
 */
public abstract class CView extends ViewPart {
}
