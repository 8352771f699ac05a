package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Comparison;

/**
 * An implementation of the model object '<em><b>Comparison</b></em>'.
 */
public class ComparisonImpl extends DebugSeqEObjectImpl implements Comparison
{
}
