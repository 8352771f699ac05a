package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DapJtagSequence;

/**
 * An implementation of the model object '<em><b>DapJtagSequence</b></em>'.
 */
public class DapJtagSequenceImpl extends DebugSeqEObjectImpl implements DapJtagSequence
{
}
