/*
 * Loads the DebugSeq grammar once by parsing the .xtext source with Xtext's own language, then
 * hands that same Grammar object to every caller. getGrammar goes straight to the synchronized
 * static loader, so the requestor has no effect on the result.
 */
package com.belbelio.cmsis.pack.debugseq;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.Constants;
import org.eclipse.xtext.Grammar;
import org.eclipse.xtext.XtextStandaloneSetup;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.service.GrammarProvider;

/**
 * Gives the DebugSeq grammar, parsed from DebugSeq.xtext on the class path on first use, in
 * place of the compiled grammar that GrammarProvider looks for.
 */
@Singleton
public class DebugSeqGrammarProvider extends GrammarProvider {

	/**
	 * Shared by all instances and stays null until a load succeeds, so a load that throws is tried
	 * again on the next call.
	 */
	private static Grammar grammar;

	@Inject
	public DebugSeqGrammarProvider(@Named(Constants.LANGUAGE_NAME) String languageName,
			Provider<XtextResourceSet> resourceSetProvider) {
		super(languageName, resourceSetProvider);
	}

	@Override
	public Grammar getGrammar(Object requestor) {
		return loadGrammar();
	}

	private static synchronized Grammar loadGrammar() {
		if (grammar == null) {
			// The Xtext language itself reads the .xtext file.
			XtextResourceSet resourceSet = new XtextStandaloneSetup().createInjectorAndDoEMFRegistration()
					.getInstance(XtextResourceSet.class);
			// Lets the classpath: URI below resolve through this class's class loader.
			resourceSet.setClasspathURIContext(DebugSeqGrammarProvider.class);
			Resource resource = resourceSet.getResource(
					URI.createURI("classpath:/com/belbelio/cmsis/pack/debugseq/DebugSeq.xtext"), true);
			// Resolving every reference before the error check makes linking problems show up in
			// getErrors too.
			EcoreUtil.resolveAll(resource);
			if (!resource.getErrors().isEmpty())
				throw new IllegalStateException("DebugSeq.xtext: " + resource.getErrors());
			grammar = (Grammar) resource.getContents().get(0);
		}
		return grammar;
	}
}
