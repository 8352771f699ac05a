package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DapSwjClock;

/**
 * An implementation of the model object '<em><b>DapSwjClock</b></em>'.
 */
public class DapSwjClockImpl extends DebugSeqEObjectImpl implements DapSwjClock
{
}
