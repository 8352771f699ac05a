package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Read32;

/**
 * An implementation of the model object '<em><b>Read32</b></em>'.
 */
public class Read32Impl extends DebugSeqEObjectImpl implements Read32
{
}
