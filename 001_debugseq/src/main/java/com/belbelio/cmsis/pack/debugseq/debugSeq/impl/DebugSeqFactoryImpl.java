/*
 * Creates model objects reflectively by turning an EClass name into the matching implementation
 * class in the same package.
 */
package com.belbelio.cmsis.pack.debugseq.debugSeq.impl;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqFactory;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class DebugSeqFactoryImpl extends EFactoryImpl implements DebugSeqFactory
{
	/**
	 * Creates an instance of the class, which for the class named X is XImpl in this package.
	 */
	@Override
	public EObject create(EClass eClass)
	{
		if (eClass.getEPackage() != getEPackage())
		{
			return super.create(eClass); // throws IllegalArgumentException
		}
		try
		{
			// For EClass "Plus" this loads com.belbelio.cmsis.pack.debugseq.debugSeq.impl.PlusImpl
			// and calls its no-argument constructor; a missing or non-instantiable class ends in
			// IllegalStateException.
			return (EObject)Class.forName(DebugSeqFactoryImpl.class.getPackageName() + "." + eClass.getName() + "Impl")
				.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
