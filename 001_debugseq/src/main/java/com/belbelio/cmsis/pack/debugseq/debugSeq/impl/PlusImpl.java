package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Plus;

/**
 * An implementation of the model object '<em><b>Plus</b></em>'.
 */
public class PlusImpl extends DebugSeqEObjectImpl implements Plus
{
}
