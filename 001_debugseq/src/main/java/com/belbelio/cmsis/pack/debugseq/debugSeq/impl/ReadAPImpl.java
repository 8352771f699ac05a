package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.ReadAP;

/**
 * An implementation of the model object '<em><b>ReadAP</b></em>'.
 */
public class ReadAPImpl extends DebugSeqEObjectImpl implements ReadAP
{
}
