/*
 * Supplies every model implementation class with its EClass, found by name in DebugSeqPackage, and
 * a static feature count of zero.
 */
package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The base of the model's implementation classes. It declares no static features, so every
 * feature of its EClass is kept in dynamic storage and is reached through eGet and eSet.
 */
public abstract class DebugSeqEObjectImpl extends MinimalEObjectImpl.Container
{
	/**
	 * Returns the EClass named like the model interface that the implementation class implements.
	 */
	@Override
	protected EClass eStaticClass()
	{
		// Only the first interface in the implements clause counts: AndImpl implements And, so it
		// looks up "And", and a name the package lacks yields null.
		return (EClass)DebugSeqPackage.eINSTANCE.getEClassifier(getClass().getInterfaces()[0].getSimpleName());
	}

	@Override
	protected int eStaticFeatureCount()
	{
		return 0;
	}
}
