package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Or;

/**
 * An implementation of the model object '<em><b>Or</b></em>'.
 */
public class OrImpl extends DebugSeqEObjectImpl implements Or
{
}
