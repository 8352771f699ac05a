/*
 * Registers the model package globally, then builds a Guice injector from DebugSeqRuntimeModule;
 * call it before loading or serializing DebugSeq models.
 */
package com.belbelio.cmsis.pack.debugseq;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqPackage;
import com.google.inject.Guice;
import com.google.inject.Injector;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.ISetup;

/**
 * Sets the DebugSeq language up outside Eclipse: registers its package and gives the injector
 * whose ISerializer writes a model as text.
 */
public class DebugSeqStandaloneSetup implements ISetup {

	@Override
	public Injector createInjectorAndDoEMFRegistration() {
		// Reading eINSTANCE initialises the package, so the namespace URI resolves afterward.
		EPackage.Registry.INSTANCE.put(DebugSeqPackage.eNS_URI, DebugSeqPackage.eINSTANCE);
		return Guice.createInjector(new DebugSeqRuntimeModule());
	}
}
