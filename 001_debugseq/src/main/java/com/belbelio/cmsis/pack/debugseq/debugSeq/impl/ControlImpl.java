package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Control;

/**
 * An implementation of the model object '<em><b>Control</b></em>'.
 */
public class ControlImpl extends DebugSeqEObjectImpl implements Control
{
}
