package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Write16;

/**
 * An implementation of the model object '<em><b>Write16</b></em>'.
 */
public class Write16Impl extends DebugSeqEObjectImpl implements Write16
{
}
