package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Statement;

/**
 * An implementation of the model object '<em><b>Statement</b></em>'.
 */
public class StatementImpl extends DebugSeqEObjectImpl implements Statement
{
}
