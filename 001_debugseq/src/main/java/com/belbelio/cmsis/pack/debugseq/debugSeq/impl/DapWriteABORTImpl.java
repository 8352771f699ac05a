package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DapWriteABORT;

/**
 * An implementation of the model object '<em><b>DapWriteABORT</b></em>'.
 */
public class DapWriteABORTImpl extends DebugSeqEObjectImpl implements DapWriteABORT
{
}
