package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Shift;

/**
 * An implementation of the model object '<em><b>Shift</b></em>'.
 */
public class ShiftImpl extends DebugSeqEObjectImpl implements Shift
{
}
