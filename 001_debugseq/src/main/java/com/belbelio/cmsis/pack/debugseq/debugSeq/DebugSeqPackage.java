package com.belbelio.cmsis.pack.debugseq.debugSeq;

import com.belbelio.cmsis.pack.debugseq.debugSeq.impl.DebugSeqPackageImpl;

import org.eclipse.emf.ecore.EPackage;

/**
 * The <b>Package</b> for the debug-sequence model: its classes and their features, found by
 * name with getEClassifier and getEStructuralFeature.
 * @see DebugSeqFactory
 */
public interface DebugSeqPackage extends EPackage
{
	/**
	 * The package namespace URI.
	 */
	String eNS_URI = "http://www.belbelio.com/cmsis/pack/debugseq/DebugSeq";

	/**
	 * The singleton instance of the package, registered under {@link #eNS_URI}.
	 */
	DebugSeqPackage eINSTANCE = DebugSeqPackageImpl.init();
}
