package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.BitAnd;

/**
 * An implementation of the model object '<em><b>BitAnd</b></em>'.
 */
public class BitAndImpl extends DebugSeqEObjectImpl implements BitAnd
{
}
