package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Rem;

/**
 * An implementation of the model object '<em><b>Rem</b></em>'.
 */
public class RemImpl extends DebugSeqEObjectImpl implements Rem
{
}
