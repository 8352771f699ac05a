package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Ternary;

/**
 * An implementation of the model object '<em><b>Ternary</b></em>'.
 */
public class TernaryImpl extends DebugSeqEObjectImpl implements Ternary
{
}
