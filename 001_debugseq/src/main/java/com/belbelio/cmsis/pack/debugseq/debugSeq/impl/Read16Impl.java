package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Read16;

/**
 * An implementation of the model object '<em><b>Read16</b></em>'.
 */
public class Read16Impl extends DebugSeqEObjectImpl implements Read16
{
}
