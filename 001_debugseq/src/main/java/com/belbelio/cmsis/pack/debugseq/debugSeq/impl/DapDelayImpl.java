package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DapDelay;

/**
 * An implementation of the model object '<em><b>DapDelay</b></em>'.
 */
public class DapDelayImpl extends DebugSeqEObjectImpl implements DapDelay
{
}
