package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.WriteAP;

/**
 * An implementation of the model object '<em><b>WriteAP</b></em>'.
 */
public class WriteAPImpl extends DebugSeqEObjectImpl implements WriteAP
{
}
