package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.IntConstant;

/**
 * An implementation of the model object '<em><b>IntConstant</b></em>'.
 */
public class IntConstantImpl extends DebugSeqEObjectImpl implements IntConstant
{
}
