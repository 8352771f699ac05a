/*
 * Calls the package's init and checks that it registers the package under its namespace URI and
 * builds the expected classes, supertypes and features.
 */
package com.belbelio.cmsis.pack.debugseq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.belbelio.cmsis.pack.debugseq.debugSeq.Control;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqPackage;
import com.belbelio.cmsis.pack.debugseq.debugSeq.impl.DebugSeqPackageImpl;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.junit.Test;

public class DebugSeqPackageTest {

	@Test
	public void initRegistersTheMetamodelUnderItsNamespaceUri() {
		DebugSeqPackage pkg = DebugSeqPackageImpl.init();
		assertSame(pkg, EPackage.Registry.INSTANCE.getEPackage("http://www.belbelio.com/cmsis/pack/debugseq/DebugSeq"));
		// The count covers every classifier of the package, so adding or removing any class or
		// data type changes it.
		assertEquals(54, pkg.getEClassifiers().size());
		EClass expression = (EClass) pkg.getEClassifier("Expression");
		// List equality, so the order of the supertypes counts: Statement comes first, then
		// Parameter.
		assertEquals(List.of(pkg.getEClassifier("Statement"), pkg.getEClassifier("Parameter")),
				expression.getESuperTypes());
		EClass control = (EClass) pkg.getEClassifier("Control");
		assertSame(Control.class, control.getInstanceClass());
		// The feature names must appear in exactly this order.
		assertEquals(List.of("info", "if", "while", "timeout", "codeblocks"), control.getEAllStructuralFeatures()
				.stream().map(ENamedElement::getName).collect(Collectors.toList()));
		EReference variable = (EReference) ((EClass) pkg.getEClassifier("VariableRef")).getEStructuralFeature("variable");
		// The reference points at a declaration held elsewhere in the model, so it is not
		// containment and serializing it does not copy the declaration.
		assertFalse(variable.isContainment());
		assertSame(pkg.getEClassifier("VariableDeclaration"), variable.getEType());
	}
}
