/*
 * Builds a DebugSeq model reflectively: create looks up an EClass by name, instantiates it through
 * the factory and sets features from name/value pairs. It then gets a serializer from an injector
 * made by the standalone setup and prints the text of the model.
 */
package com.belbelio.cmsis.pack.debugseq;

import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqFactory;
import com.belbelio.cmsis.pack.debugseq.debugSeq.DebugSeqPackage;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.serializer.ISerializer;

/**
 * Builds a small debug sequence in code and prints it as text.
 */
public class DebugSeqExample {

	/**
	 * Creates an object of the named class with the given features (name, value, name, value...);
	 * a list is the value of a many-valued feature.
	 */
	public static EObject create(String className, Object... features) {
		// The class name must be one of the package's classifiers, spelled exactly as registered.
		EClass eClass = (EClass) DebugSeqPackage.eINSTANCE.getEClassifier(className);
		EObject object = DebugSeqFactory.eINSTANCE.create(eClass);
		// Features come in pairs, so an odd count reads past the array end at features[i + 1].
		// Each value must match its feature's type, which is why numbers are written as long
		// literals such as 1L.
		for (int i = 0; i < features.length; i += 2)
			object.eSet(eClass.getEStructuralFeature((String) features[i]), features[i + 1]);
		return object;
	}

	public static void main(String[] args) {
		// Write32(0xE000EDFC, 1); then wait while (Read32(0xE000EDF0) & 2) == 0, for at most 1000.
		EObject write = create("Write32", "addr", create("IntConstant", "value", 0xE000EDFCL), "val",
				create("IntConstant", "value", 1L));
		EObject status = create("BitAnd", "left", create("Read32", "addr", create("IntConstant", "value", 0xE000EDF0L)),
				"right", create("IntConstant", "value", 2L));
		EObject notReady = create("Equality", "left", status, "op", "==", "right", create("IntConstant", "value", 0L));
		// The Block carries the write. The Control carries the while condition, the timeout and an
		// empty Block as its body.
		EObject sequence = create("Sequence", "name", "ResetCatchSet", "codeblocks", List.of(
				create("Block", "statements", List.of(write)),
				create("Control", "while", notReady, "timeout", 1000L, "codeblocks", List.of(create("Block")))));
		EObject model = create("DebugSeqModel", "sequences", create("Sequences", "sequences", List.of(sequence)));

		// The standalone setup registers the EMF package and builds the injector; only after that
		// can the serializer be fetched.
		ISerializer serializer = new DebugSeqStandaloneSetup().createInjectorAndDoEMFRegistration()
				.getInstance(ISerializer.class);
		System.out.println(serializer.serialize(model));
	}
}
