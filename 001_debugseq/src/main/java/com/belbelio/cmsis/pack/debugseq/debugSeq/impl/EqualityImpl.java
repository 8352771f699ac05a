package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Equality;

/**
 * An implementation of the model object '<em><b>Equality</b></em>'.
 */
public class EqualityImpl extends DebugSeqEObjectImpl implements Equality
{
}
