package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.BitXor;

/**
 * An implementation of the model object '<em><b>BitXor</b></em>'.
 */
public class BitXorImpl extends DebugSeqEObjectImpl implements BitXor
{
}
