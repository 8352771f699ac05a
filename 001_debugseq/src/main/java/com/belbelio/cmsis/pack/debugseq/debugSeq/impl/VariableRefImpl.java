package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.VariableRef;

/**
 * An implementation of the model object '<em><b>VariableRef</b></em>'.
 */
public class VariableRefImpl extends DebugSeqEObjectImpl implements VariableRef
{
}
