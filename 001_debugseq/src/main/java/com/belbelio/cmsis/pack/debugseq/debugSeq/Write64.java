package com.belbelio.cmsis.pack.debugseq.debugSeq;

/**
 * A representation of the model object '<em><b>Write64</b></em>'.
 * Its features are reached through {@link DebugSeqPackage} with eGet and eSet.
 */
public interface Write64 extends Expression
{
}
