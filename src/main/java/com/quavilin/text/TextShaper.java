/*
 * Wraps ICU's ArabicShaping in one static call with letter shaping only.
 */
package com.quavilin.text;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

public class TextShaper {

	/**
	 * @param str
	 *            the text to shape
	 * @return the text with its Arabic and Persian letters in their joined
	 *         presentation forms (initial, medial, final, isolated, lam-alef),
	 *         other characters unchanged
	 */
	public static String shape(String str) {
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(str);
		} catch (ArabicShapingException e) {
			// On a shaping error, the caller gets its input back unshaped rather than an
			// exception.
			return str;
		}
	}

}
