package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.CodeBlock;

/**
 * An implementation of the model object '<em><b>CodeBlock</b></em>'.
 */
public class CodeBlockImpl extends DebugSeqEObjectImpl implements CodeBlock
{
}
