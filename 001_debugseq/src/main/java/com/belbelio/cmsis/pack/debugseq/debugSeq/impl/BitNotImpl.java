package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.BitNot;

/**
 * An implementation of the model object '<em><b>BitNot</b></em>'.
 */
public class BitNotImpl extends DebugSeqEObjectImpl implements BitNot
{
}
