/*
 * Resolves the keywords of a few DebugSeq grammar rules by their text. Each elements class looks
 * its rule up by name when it is built, and each getter scans that rule's keywords on every call.
 * The grammar comes from the GrammarProvider once, at injection. Every getXAccess call builds a
 * fresh elements object, so nothing found here is cached between calls.
 */
package com.belbelio.cmsis.pack.debugseq.services;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.eclipse.xtext.AbstractRule;
import org.eclipse.xtext.Grammar;
import org.eclipse.xtext.GrammarUtil;
import org.eclipse.xtext.Keyword;
import org.eclipse.xtext.service.AbstractElementFinder.AbstractGrammarElementFinder;
import org.eclipse.xtext.service.GrammarProvider;

/**
 * Access to the elements of the DebugSeq grammar that the serializer names. Each getter is named
 * like the one Xtext would generate (keyword and position in the rule), and finds the rule's
 * first keyword with that value.
 */
@Singleton
public class DebugSeqGrammarAccess extends AbstractGrammarElementFinder {

	/**
	 * The keywords of one parser rule.
	 */
	public static class RuleElements {
		private final AbstractRule rule;

		RuleElements(Grammar grammar, String ruleName) {
			// The name must match a rule of the grammar exactly. The rule is resolved once per
			// elements object and every keyword lookup reuses it.
			rule = GrammarUtil.findRuleForName(grammar, ruleName);
		}

		/**
		 * Returns the rule's first keyword with the value.
		 */
		protected Keyword keyword(String value) {
			// The comparison is on the whole string and is case-sensitive, so looking up "block"
			// never matches the opening '<block' keyword.
			for (Keyword keyword : GrammarUtil.containedKeywords(rule)) {
				if (keyword.getValue().equals(value))
					return keyword;
			}
			// A getter asking for a keyword the rule lacks fails here, when it is called, not when
			// the elements object is built.
			throw new IllegalStateException("No keyword '" + value + "' in rule " + rule.getName());
		}
	}

	/**
	 * Block: '<block' {Block} (...) ('>' statements+=Statement* 'block' | '/>').
	 */
	public static class BlockElements extends RuleElements {
		BlockElements(Grammar grammar) {
			super(grammar, "Block");
		}

		public Keyword getGreaterThanSignKeyword_3_0_0() {
			return keyword(">");
		}

		public Keyword getBlockKeyword_3_0_2() {
			return keyword("block");
		}

		public Keyword getSolidusGreaterThanSignKeyword_3_1() {
			return keyword("/>");
		}
	}

	/**
	 * Control: '<control' {Control} (...) ('>' codeblocks+=CodeBlock* 'control' | '/>').
	 */
	public static class ControlElements extends RuleElements {
		ControlElements(Grammar grammar) {
			super(grammar, "Control");
		}

		public Keyword getGreaterThanSignKeyword_3_0_0() {
			return keyword(">");
		}

		public Keyword getControlKeyword_3_0_2() {
			return keyword("control");
		}

		public Keyword getSolidusGreaterThanSignKeyword_3_1() {
			return keyword("/>");
		}
	}

	/**
	 * Primary: '(' Expression ')' | ... .
	 */
	public static class PrimaryElements extends RuleElements {
		PrimaryElements(Grammar grammar) {
			super(grammar, "Primary");
		}

		public Keyword getLeftParenthesisKeyword_0_0() {
			return keyword("(");
		}
	}

	/**
	 * Sequence: '<sequence' (...) ('>' codeblocks+=CodeBlock* 'sequence' | '/>').
	 */
	public static class SequenceElements extends RuleElements {
		SequenceElements(Grammar grammar) {
			super(grammar, "Sequence");
		}

		public Keyword getGreaterThanSignKeyword_2_0_0() {
			return keyword(">");
		}

		public Keyword getSequenceKeyword_2_0_2() {
			return keyword("sequence");
		}

		public Keyword getSolidusGreaterThanSignKeyword_2_1() {
			return keyword("/>");
		}
	}

	private final Grammar grammar;

	@Inject
	public DebugSeqGrammarAccess(GrammarProvider grammarProvider) {
		// Every rule lookup below starts from this grammar, and getGrammar returns the same
		// instance.
		grammar = grammarProvider.getGrammar(this);
	}

	@Override
	public Grammar getGrammar() {
		return grammar;
	}

	/**
	 * Each call repeats the rule lookup by name, because a new elements object is built every
	 * time.
	 */
	public BlockElements getBlockAccess() {
		return new BlockElements(grammar);
	}

	public ControlElements getControlAccess() {
		return new ControlElements(grammar);
	}

	public PrimaryElements getPrimaryAccess() {
		return new PrimaryElements(grammar);
	}

	public SequenceElements getSequenceAccess() {
		return new SequenceElements(grammar);
	}
}
