package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Not;

/**
 * An implementation of the model object '<em><b>Not</b></em>'.
 */
public class NotImpl extends DebugSeqEObjectImpl implements Not
{
}
