package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Minus;

/**
 * An implementation of the model object '<em><b>Minus</b></em>'.
 */
public class MinusImpl extends DebugSeqEObjectImpl implements Minus
{
}
