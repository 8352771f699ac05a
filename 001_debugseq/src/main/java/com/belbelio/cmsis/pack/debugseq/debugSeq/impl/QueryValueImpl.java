package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.QueryValue;

/**
 * An implementation of the model object '<em><b>QueryValue</b></em>'.
 */
public class QueryValueImpl extends DebugSeqEObjectImpl implements QueryValue
{
}
