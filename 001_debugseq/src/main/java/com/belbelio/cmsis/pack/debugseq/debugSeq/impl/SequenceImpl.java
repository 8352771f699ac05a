package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Sequence;

/**
 * An implementation of the model object '<em><b>Sequence</b></em>'.
 */
public class SequenceImpl extends DebugSeqEObjectImpl implements Sequence
{
}
