/*
 * Stand-in for CDT's C/C++ Index view (no registry serves CDT): only the type, which the
 * selection listeners recognise; the stand-in contributes no such view.
 */
package org.eclipse.cdt.internal.ui.indexview;

import org.eclipse.ui.part.ViewPart;

/**
 * Abstract and empty, unlike CDT's concrete view.
 */
public abstract class IndexView extends ViewPart {
}
