package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqModel;

/**
 * An implementation of the model object '<em><b>DebugSeqModel</b></em>'.
 */
public class DebugSeqModelImpl extends DebugSeqEObjectImpl implements DebugSeqModel
{
}
