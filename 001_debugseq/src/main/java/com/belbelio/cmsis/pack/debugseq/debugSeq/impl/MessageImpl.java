package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Message;

/**
 * An implementation of the model object '<em><b>Message</b></em>'.
 */
public class MessageImpl extends DebugSeqEObjectImpl implements Message
{
}
