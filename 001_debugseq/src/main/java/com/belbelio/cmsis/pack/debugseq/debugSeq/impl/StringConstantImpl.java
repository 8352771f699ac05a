package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.StringConstant;

/**
 * An implementation of the model object '<em><b>StringConstant</b></em>'.
 */
public class StringConstantImpl extends DebugSeqEObjectImpl implements StringConstant
{
}
