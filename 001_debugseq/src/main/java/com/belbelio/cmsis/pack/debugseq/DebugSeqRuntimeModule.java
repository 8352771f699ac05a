/*
 * Binds the DebugSeq services for Guice through Xtext's module convention, where configure methods
 * receive the binder and bind methods return the implementation class. The language name bound
 * here is the string DebugSeqGrammarProvider's constructor receives, and that provider supplies
 * the grammar that the grammar access, serializer and value converters work from.
 */
package com.belbelio.cmsis.pack.debugseq;

import com.belbelio.cmsis.pack.debugseq.serializer.DebugSeqSyntacticSequencer;
import com.belbelio.cmsis.pack.debugseq.services.DebugSeqGrammarAccess;
import com.google.inject.Binder;
import com.google.inject.name.Names;

import org.eclipse.xtext.Constants;
import org.eclipse.xtext.IGrammarAccess;
import org.eclipse.xtext.conversion.IValueConverterService;
import org.eclipse.xtext.serializer.ISerializer;
import org.eclipse.xtext.serializer.impl.Serializer;
import org.eclipse.xtext.serializer.sequencer.ISyntacticSequencer;
import org.eclipse.xtext.service.DefaultRuntimeModule;
import org.eclipse.xtext.service.GrammarProvider;

/**
 * The runtime services of the DebugSeq language. The serializer's other parts are Xtext's
 * generic ones; no parser is bound.
 */
public class DebugSeqRuntimeModule extends DefaultRuntimeModule {

	public void configureLanguageName(Binder binder) {
		binder.bind(String.class).annotatedWith(Names.named(Constants.LANGUAGE_NAME))
				.toInstance("com.belbelio.cmsis.pack.debugseq.DebugSeq");
	}

	public void configureFileExtensions(Binder binder) {
		// Files ending in .debugseq belong to this language; the extension is given without its
		// dot.
		binder.bind(String.class).annotatedWith(Names.named(Constants.FILE_EXTENSIONS)).toInstance("debugseq");
	}

	public Class<? extends GrammarProvider> bindGrammarProvider() {
		return DebugSeqGrammarProvider.class;
	}

	public Class<? extends IGrammarAccess> bindIGrammarAccess() {
		return DebugSeqGrammarAccess.class;
	}

	/**
	 * The sequencer-based serializer, in place of the default one that needs a parse tree
	 * constructor.
	 */
	@Override
	public Class<? extends ISerializer> bindISerializer() {
		return Serializer.class;
	}

	public Class<? extends ISyntacticSequencer> bindISyntacticSequencer() {
		return DebugSeqSyntacticSequencer.class;
	}

	@Override
	public Class<? extends IValueConverterService> bindIValueConverterService() {
		// Swaps in the converters whose LONG rule reads decimal and 0x hex numbers into Long
		// values.
		return DebugSeqValueConverters.class;
	}
}
