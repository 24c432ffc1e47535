package com.quavilin.text;

import android.widget.TextView;

public class TextReshaper {

	/**
	 * While false, every overload returns its input as a plain string, unshaped.
	 */
	static boolean reshapeEnabled = false;

	/**
	 * @param str
	 *            the text to reshape
	 * @return the text passed through TextShaper when reshaping is enabled,
	 *         otherwise the text unchanged
	 */
	public static String reshape(String str) {
		return reshapeEnabled ? TextShaper.shape(str) : str;
	}

	/**
	 * Same as {@link #reshape(String)} for the current text of the given view.
	 */
	public static String reshape(TextView txt) {
		String str = txt.getText().toString();
		return reshapeEnabled ? TextShaper.shape(str) : str;
	}

	/**
	 * @see #reshape(String)
	 */
	public static CharSequence reshape(CharSequence chrSq) {
		// toString drops any styling spans even when reshaping is off, so the result is always a
		// plain String.
		String str = chrSq.toString();
		return reshapeEnabled ? TextShaper.shape(str) : str;
	}

}
