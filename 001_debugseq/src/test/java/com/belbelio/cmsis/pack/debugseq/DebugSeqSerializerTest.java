/*
 * Serializes models built with DebugSeqExample.create and compares the exact text, tokens
 * separated by single spaces. The second test swaps in a sequencer subclass through Guice to
 * record which ambiguous element endings are emitted.
 */
package com.belbelio.cmsis.pack.debugseq;

import static com.belbelio.cmsis.pack.debugseq.DebugSeqExample.create;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbelio.cmsis.pack.debugseq.serializer.DebugSeqSyntacticSequencer;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.util.Modules;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.serializer.ISerializer;
import org.eclipse.xtext.serializer.analysis.ISyntacticSequencerPDAProvider.ISynNavigable;
import org.eclipse.xtext.serializer.sequencer.ISyntacticSequencer;
import org.junit.Test;

public class DebugSeqSerializerTest {

	/**
	 * Wraps the given sequences in the Sequences and DebugSeqModel containers that the serializer
	 * starts from.
	 */
	private static EObject model(EObject... sequences) {
		return create("DebugSeqModel", "sequences", create("Sequences", "sequences", List.of(sequences)));
	}

	private static EObject number(long value) {
		return create("IntConstant", "value", value);
	}

	@Test
	public void serializesAModelBuiltInCode() {
		Injector injector = new DebugSeqStandaloneSetup().createInjectorAndDoEMFRegistration();
		// The expected text below relies on this custom sequencer being bound, both for the
		// parentheses and for the element endings.
		assertTrue(injector.getInstance(ISyntacticSequencer.class) instanceof DebugSeqSyntacticSequencer);
		// (2 + 3) * 4: the model holds no parentheses, the sequencer writes them.
		EObject product = create("Mul", "left", create("Plus", "left", number(2), "right", number(3)), "right", number(4));
		// The empty Block is written in the short form "<block />". The Block with statements uses
		// '>' ... 'block'. The Control holding only a condition ends in "/>". The declared value
		// 0x10 appears as 16.
		EObject sequence = create("Sequence", "name", "Setup", "codeblocks", List.of(create("Block"),
				create("Block", "atomic", 1L, "statements", List.of(create("Write8", "addr", number(1), "val", product),
						create("VariableDeclaration", "name", "x", "value", number(0x10)))),
				create("Control", "if", create("Equality", "left", number(1), "op", "!=", "right", number(0)))));
		assertEquals("<sequences > <sequence name = Setup > <block /> <block atomic = 1 > Write8 ( 1 , ( 2 + 3 ) * 4 ) ;"
				+ " __var x = 16 ; block <control if ( 1 != 0 ) /> sequence sequences",
				injector.getInstance(ISerializer.class).serialize(model(sequence)));
	}

	/**
	 * Notes the ambiguous endings that the sequencer recognises.
	 */
	public static class RecordingSequencer extends DebugSeqSyntacticSequencer {
		/**
		 * Static, because Guice creates the sequencer instance and the test reads the list through
		 * the class. Entries pile up over every serialization that uses this class in the JVM.
		 */
		static final List<String> endings = new ArrayList<>();

		@Override
		protected void emit_Block_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_BlockKeyword_3_0_2__(
				EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
			// The ending is recorded before delegating, so the super call still writes the text
			// and the output stays the same as with the plain sequencer.
			endings.add("block");
			super.emit_Block_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_BlockKeyword_3_0_2__(
					semanticObject, transition, nodes);
		}

		@Override
		protected void emit_Control_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_ControlKeyword_3_0_2__(
				EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
			endings.add("control");
			super.emit_Control_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_ControlKeyword_3_0_2__(
					semanticObject, transition, nodes);
		}

		@Override
		protected void emit_Sequence_SolidusGreaterThanSignKeyword_2_1_or___GreaterThanSignKeyword_2_0_0_SequenceKeyword_2_0_2__(
				EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
			endings.add("sequence");
			super.emit_Sequence_SolidusGreaterThanSignKeyword_2_1_or___GreaterThanSignKeyword_2_0_0_SequenceKeyword_2_0_2__(
					semanticObject, transition, nodes);
		}
	}

	@Test
	public void emptyElementsEndWithTheShorterOfTheTwoEndings() {
		EObject model = model(create("Sequence", "name", "A", "codeblocks", List.of(create("Block"), create("Control"))),
				create("Sequence", "name", "B"));
		// Modules.override keeps every binding of the runtime module and replaces only the
		// sequencer with the recording subclass.
		Injector injector = Guice.createInjector(Modules.override(new DebugSeqRuntimeModule())
				.with(binder -> binder.bind(ISyntacticSequencer.class).to(RecordingSequencer.class)));
		// Sequence A has code blocks, so it closes with "sequence". B has none and closes with
		// "/>", as do the empty Block and Control.
		assertEquals("<sequences > <sequence name = A > <block /> <control /> sequence <sequence name = B /> sequences",
				injector.getInstance(ISerializer.class).serialize(model));
		// The hooks are expected in document order: block, then control, then sequence.
		assertEquals(List.of("block", "control", "sequence"), RecordingSequencer.endings);
	}
}
