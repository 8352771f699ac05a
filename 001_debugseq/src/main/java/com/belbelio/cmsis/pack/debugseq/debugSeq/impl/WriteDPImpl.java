package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.WriteDP;

/**
 * An implementation of the model object '<em><b>WriteDP</b></em>'.
 */
public class WriteDPImpl extends DebugSeqEObjectImpl implements WriteDP
{
}
