package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Write8;

/**
 * An implementation of the model object '<em><b>Write8</b></em>'.
 */
public class Write8Impl extends DebugSeqEObjectImpl implements Write8
{
}
