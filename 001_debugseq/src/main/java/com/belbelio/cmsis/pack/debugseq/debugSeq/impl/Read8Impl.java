package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Read8;

/**
 * An implementation of the model object '<em><b>Read8</b></em>'.
 */
public class Read8Impl extends DebugSeqEObjectImpl implements Read8
{
}
