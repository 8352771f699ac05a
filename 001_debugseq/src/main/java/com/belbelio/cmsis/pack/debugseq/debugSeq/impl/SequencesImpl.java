package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Sequences;

/**
 * An implementation of the model object '<em><b>Sequences</b></em>'.
 */
public class SequencesImpl extends DebugSeqEObjectImpl implements Sequences
{
}
