package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Block;

/**
 * An implementation of the model object '<em><b>Block</b></em>'.
 */
public class BlockImpl extends DebugSeqEObjectImpl implements Block
{
}
