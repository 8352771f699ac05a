package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.SequenceCall;

/**
 * An implementation of the model object '<em><b>SequenceCall</b></em>'.
 */
public class SequenceCallImpl extends DebugSeqEObjectImpl implements SequenceCall
{
}
