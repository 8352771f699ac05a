package com.belbelio.cmsis.pack.debugseq.debugSeq;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>DebugVars</b></em>'.
 * Its features are reached through {@link DebugSeqPackage} with eGet and eSet.
 */
public interface DebugVars extends EObject
{
}
