package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Read64;

/**
 * An implementation of the model object '<em><b>Read64</b></em>'.
 */
public class Read64Impl extends DebugSeqEObjectImpl implements Read64
{
}
