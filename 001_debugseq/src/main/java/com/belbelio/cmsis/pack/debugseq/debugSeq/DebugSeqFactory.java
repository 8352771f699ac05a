package com.belbelio.cmsis.pack.debugseq.debugSeq;

import com.belbelio.cmsis.pack.debugseq.debugSeq.impl.DebugSeqFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the debug-sequence model: create(EClass) gives an instance of any of
 * the package's classes.
 * @see DebugSeqPackage
 */
public interface DebugSeqFactory extends EFactory
{
	/**
	 * The singleton instance of the factory.
	 */
	DebugSeqFactory eINSTANCE = new DebugSeqFactoryImpl();
}
