package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Write32;

/**
 * An implementation of the model object '<em><b>Write32</b></em>'.
 */
public class Write32Impl extends DebugSeqEObjectImpl implements Write32
{
}
