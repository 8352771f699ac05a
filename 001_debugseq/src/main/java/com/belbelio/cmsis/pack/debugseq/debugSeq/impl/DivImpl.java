package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Div;

/**
 * An implementation of the model object '<em><b>Div</b></em>'.
 */
public class DivImpl extends DebugSeqEObjectImpl implements Div
{
}
