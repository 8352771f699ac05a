/*
 * Extends the default terminal converters with LONG, which reads numbers with Long.decode and
 * writes them back in decimal.
 */
package com.belbelio.cmsis.pack.debugseq;

import org.eclipse.xtext.common.services.DefaultTerminalConverters;
import org.eclipse.xtext.conversion.IValueConverter;
import org.eclipse.xtext.conversion.ValueConverter;
import org.eclipse.xtext.conversion.impl.AbstractNullSafeConverter;
import org.eclipse.xtext.nodemodel.INode;

/**
 * The terminal converters, with LONG for the 64-bit numbers (decimal or 0x hex).
 */
public class DebugSeqValueConverters extends DefaultTerminalConverters {

	@ValueConverter(rule = "LONG")
	public IValueConverter<Long> LONG() {
		return new AbstractNullSafeConverter<Long>() {
			@Override
			protected String internalToString(Long value) {
				return value.toString();
			}

			@Override
			protected Long internalToValue(String string, INode node) {
				// Long.decode also takes a sign, # hex and leading-0 octal: "0x1F" gives 31 and
				// "010" gives 8, while out-of-range text throws NumberFormatException.
				return Long.decode(string);
			}
		};
	}
}
