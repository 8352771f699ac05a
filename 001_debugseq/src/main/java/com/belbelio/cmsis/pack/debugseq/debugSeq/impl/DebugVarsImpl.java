package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugVars;

/**
 * An implementation of the model object '<em><b>DebugVars</b></em>'.
 */
public class DebugVarsImpl extends DebugSeqEObjectImpl implements DebugVars
{
}
