package com.belbelio.cmsis.pack.debugseq.debugSeq;

/**
 * A representation of the model object '<em><b>Read32</b></em>'.
 * Its features are reached through {@link DebugSeqPackage} with eGet and eSet.
 */
public interface Read32 extends Expression
{
}
