package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.ReadDP;

/**
 * An implementation of the model object '<em><b>ReadDP</b></em>'.
 */
public class ReadDPImpl extends DebugSeqEObjectImpl implements ReadDP
{
}
