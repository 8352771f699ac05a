package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjSequence;

/**
 * An implementation of the model object '<em><b>DapSwjSequence</b></em>'.
 */
public class DapSwjSequenceImpl extends DebugSeqEObjectImpl implements DapSwjSequence
{
}
