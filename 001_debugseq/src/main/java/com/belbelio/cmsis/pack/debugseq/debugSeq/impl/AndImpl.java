package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.And;

/**
 * An implementation of the model object '<em><b>And</b></em>'.
 */
public class AndImpl extends DebugSeqEObjectImpl implements And
{
}
