package com.belbelio.cmsis.pack.debugseq.debugSeq;

/**
 * A representation of the model object '<em><b>StringConstant</b></em>'.
 * Its features are reached through {@link DebugSeqPackage} with eGet and eSet.
 */
public interface StringConstant extends Expression
{
}
