package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Mul;

/**
 * An implementation of the model object '<em><b>Mul</b></em>'.
 */
public class MulImpl extends DebugSeqEObjectImpl implements Mul
{
}
