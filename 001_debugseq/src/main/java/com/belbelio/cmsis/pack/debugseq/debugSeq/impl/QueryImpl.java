package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Query;

/**
 * An implementation of the model object '<em><b>Query</b></em>'.
 */
public class QueryImpl extends DebugSeqEObjectImpl implements Query
{
}
