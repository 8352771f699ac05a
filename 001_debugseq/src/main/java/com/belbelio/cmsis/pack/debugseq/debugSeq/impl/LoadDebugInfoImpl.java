package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.LoadDebugInfo;

/**
 * An implementation of the model object '<em><b>LoadDebugInfo</b></em>'.
 */
public class LoadDebugInfoImpl extends DebugSeqEObjectImpl implements LoadDebugInfo
{
}
