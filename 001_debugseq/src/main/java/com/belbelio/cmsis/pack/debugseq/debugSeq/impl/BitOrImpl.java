package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.BitOr;

/**
 * An implementation of the model object '<em><b>BitOr</b></em>'.
 */
public class BitOrImpl extends DebugSeqEObjectImpl implements BitOr
{
}
