package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.VariableDeclaration;

/**
 * An implementation of the model object '<em><b>VariableDeclaration</b></em>'.
 */
public class VariableDeclarationImpl extends DebugSeqEObjectImpl implements VariableDeclaration
{
}
