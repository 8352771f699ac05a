package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjPins;

/**
 * An implementation of the model object '<em><b>DapSwjPins</b></em>'.
 */
public class DapSwjPinsImpl extends DebugSeqEObjectImpl implements DapSwjPins
{
}
