package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Write64;

/**
 * An implementation of the model object '<em><b>Write64</b></em>'.
 */
public class Write64Impl extends DebugSeqEObjectImpl implements Write64
{
}
