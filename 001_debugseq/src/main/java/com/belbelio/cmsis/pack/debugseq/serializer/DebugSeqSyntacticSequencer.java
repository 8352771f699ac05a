/*
 * Serializes DebugSeq models back to text by choosing the keyword tokens that the semantic model
 * does not record: the closing form of block, control and sequence elements and runs of opening
 * parentheses in Primary. Guice calls init after construction, and init builds one alias for each
 * such ambiguous spot from the grammar access. For each transition the serializer walks,
 * emitUnassignedTokens matches the transition's ambiguous syntaxes against those aliases and
 * dispatches to an emit_ method. Each emit_ method replays the matching parse nodes through
 * acceptNodes, so every alias is handled the same way as the fallback branch.
 */
package com.belbelio.cmsis.pack.debugseq.serializer;

import com.belbelio.cmsis.pack.debugseq.services.DebugSeqGrammarAccess;
import com.google.inject.Inject;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.IGrammarAccess;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.AbstractElementAlias;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.AlternativeAlias;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.GroupAlias;
import org.eclipse.xtext.serializer.analysis.GrammarAlias.TokenAlias;
import org.eclipse.xtext.serializer.analysis.ISyntacticSequencerPDAProvider.ISynNavigable;
import org.eclipse.xtext.serializer.analysis.ISyntacticSequencerPDAProvider.ISynTransition;
import org.eclipse.xtext.serializer.sequencer.AbstractSyntacticSequencer;

/**
 * Writes the keywords that the DebugSeq model leaves open (an element's ending, parentheses) as the
 * parsed nodes give them, or else in their shortest form.
 */
@SuppressWarnings("restriction")
public class DebugSeqSyntacticSequencer extends AbstractSyntacticSequencer {

	/**
	 * Kept as the concrete DebugSeq type so that init can reach the per-rule keyword getters.
	 */
	protected DebugSeqGrammarAccess grammarAccess;
	protected AbstractElementAlias match_Block_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_BlockKeyword_3_0_2__;
	protected AbstractElementAlias match_Control_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_ControlKeyword_3_0_2__;
	/**
	 * The _a alias is '(' with many and optional both true, meaning zero or more; the _p alias on
	 * the next line has optional false, meaning one or more.
	 */
	protected AbstractElementAlias match_Primary_LeftParenthesisKeyword_0_0_a;
	protected AbstractElementAlias match_Primary_LeftParenthesisKeyword_0_0_p;
	protected AbstractElementAlias match_Sequence_SolidusGreaterThanSignKeyword_2_1_or___GreaterThanSignKeyword_2_0_0_SequenceKeyword_2_0_2__;
	
	/**
	 * Must run before emitUnassignedTokens: the alias fields stay null until then, and the equals
	 * calls on them would fail.
	 */
	@Inject
	protected void init(IGrammarAccess access) {
		grammarAccess = (DebugSeqGrammarAccess) access;
		// One branch is a group of '>' followed by 'block', and the other is the single '/>'
		// token; the false flags mean each token occurs exactly once within its branch.
		match_Block_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_BlockKeyword_3_0_2__ = new AlternativeAlias(false, false, new GroupAlias(false, false, new TokenAlias(false, false, grammarAccess.getBlockAccess().getGreaterThanSignKeyword_3_0_0()), new TokenAlias(false, false, grammarAccess.getBlockAccess().getBlockKeyword_3_0_2())), new TokenAlias(false, false, grammarAccess.getBlockAccess().getSolidusGreaterThanSignKeyword_3_1()));
		match_Control_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_ControlKeyword_3_0_2__ = new AlternativeAlias(false, false, new GroupAlias(false, false, new TokenAlias(false, false, grammarAccess.getControlAccess().getGreaterThanSignKeyword_3_0_0()), new TokenAlias(false, false, grammarAccess.getControlAccess().getControlKeyword_3_0_2())), new TokenAlias(false, false, grammarAccess.getControlAccess().getSolidusGreaterThanSignKeyword_3_1()));
		match_Primary_LeftParenthesisKeyword_0_0_a = new TokenAlias(true, true, grammarAccess.getPrimaryAccess().getLeftParenthesisKeyword_0_0());
		match_Primary_LeftParenthesisKeyword_0_0_p = new TokenAlias(true, false, grammarAccess.getPrimaryAccess().getLeftParenthesisKeyword_0_0());
		match_Sequence_SolidusGreaterThanSignKeyword_2_1_or___GreaterThanSignKeyword_2_0_0_SequenceKeyword_2_0_2__ = new AlternativeAlias(false, false, new GroupAlias(false, false, new TokenAlias(false, false, grammarAccess.getSequenceAccess().getGreaterThanSignKeyword_2_0_0()), new TokenAlias(false, false, grammarAccess.getSequenceAccess().getSequenceKeyword_2_0_2())), new TokenAlias(false, false, grammarAccess.getSequenceAccess().getSolidusGreaterThanSignKeyword_2_1()));
	}
	
	@Override
	protected String getUnassignedRuleCallToken(EObject semanticObject, RuleCall ruleCall, INode node) {
		return "";
	}
	
	
	@Override
	protected void emitUnassignedTokens(EObject semanticObject, ISynTransition transition, INode fromNode, INode toNode) {
		// With no ambiguity the grammar fixes the tokens, so the method returns before collecting
		// any nodes.
		if (transition.getAmbiguousSyntaxes().isEmpty()) 
			return;
		// Collected once per transition and then filtered per syntax, which keeps the tree walk
		// out of the loop.
		List<INode> transitionNodes = collectNodes(fromNode, toNode);
		for (AbstractElementAlias syntax : transition.getAmbiguousSyntaxes()) {
			// Keeps only the nodes that belong to this syntax, so text parsed with '/>' is written
			// back with '/>' rather than '>' and 'block'.
			List<INode> syntaxNodes = getNodesFor(transitionNodes, syntax);
			// The first equal alias wins; a syntax matching none of them is still passed to
			// acceptNodes, so no ambiguous syntax is dropped.
			if (match_Block_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_BlockKeyword_3_0_2__.equals(syntax))
				emit_Block_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_BlockKeyword_3_0_2__(semanticObject, getLastNavigableState(), syntaxNodes);
			else if (match_Control_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_ControlKeyword_3_0_2__.equals(syntax))
				emit_Control_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_ControlKeyword_3_0_2__(semanticObject, getLastNavigableState(), syntaxNodes);
			else if (match_Primary_LeftParenthesisKeyword_0_0_a.equals(syntax))
				emit_Primary_LeftParenthesisKeyword_0_0_a(semanticObject, getLastNavigableState(), syntaxNodes);
			else if (match_Primary_LeftParenthesisKeyword_0_0_p.equals(syntax))
				emit_Primary_LeftParenthesisKeyword_0_0_p(semanticObject, getLastNavigableState(), syntaxNodes);
			else if (match_Sequence_SolidusGreaterThanSignKeyword_2_1_or___GreaterThanSignKeyword_2_0_0_SequenceKeyword_2_0_2__.equals(syntax))
				emit_Sequence_SolidusGreaterThanSignKeyword_2_1_or___GreaterThanSignKeyword_2_0_0_SequenceKeyword_2_0_2__(semanticObject, getLastNavigableState(), syntaxNodes);
			else acceptNodes(getLastNavigableState(), syntaxNodes);
		}
	}

	/**
	 * Syntax:
	 *     ('>'
	 *     'block') | '/>'
	 */
	protected void emit_Block_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_BlockKeyword_3_0_2__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// If nodes hold the parsed '/>', that token is replayed; if the element has no parsed
		// nodes, the shortest form is written, and '/>' is one token against two.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     ('>'
	 *     'control') | '/>'
	 */
	protected void emit_Control_SolidusGreaterThanSignKeyword_3_1_or___GreaterThanSignKeyword_3_0_0_ControlKeyword_3_0_2__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     '('*
	 */
	protected void emit_Primary_LeftParenthesisKeyword_0_0_a(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// For '(' repeated zero or more times, parsed text "((x" replays both parentheses, while
		// an element with no nodes gets the shortest form, which is no parenthesis at all.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     '('+
	 */
	protected void emit_Primary_LeftParenthesisKeyword_0_0_p(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Unlike the zero-or-more case, the shortest form here still writes one '(' because the
		// alias is not optional.
		acceptNodes(transition, nodes);
	}
	
	/**
	 * Syntax:
	 *     ('>'
	 *     'sequence') | '/>'
	 */
	protected void emit_Sequence_SolidusGreaterThanSignKeyword_2_1_or___GreaterThanSignKeyword_2_0_0_SequenceKeyword_2_0_2__(EObject semanticObject, ISynNavigable transition, List<INode> nodes) {
		// Same choice as for block and control, here between '>' followed by 'sequence' and '/>'.
		acceptNodes(transition, nodes);
	}
}
