package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Assignment;

/**
 * An implementation of the model object '<em><b>Assignment</b></em>'.
 */
public class AssignmentImpl extends DebugSeqEObjectImpl implements Assignment
{
}
