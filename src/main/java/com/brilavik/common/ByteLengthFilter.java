package com.brilavik.common;

import java.nio.charset.Charset;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps a text field at maxByte bytes in the given charset (e.g. 80 in KSC5601, where a Hangul
 * syllable takes 2 bytes). Input that would go past the cap is cut to what still fits.
 */
public class ByteLengthFilter implements InputFilter {
	private int mMaxByte;
	private Charset mCharset;
	
	public ByteLengthFilter(int maxByte, String charset) {
		mMaxByte = maxByte;
		mCharset = Charset.forName(charset);
	}
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// bytes left once the replaced part of dest is gone
		int keep = mMaxByte - getByteLength(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()));
		if (keep <= 0)
			return "";
		if (getByteLength(source.subSequence(start, end).toString()) <= keep)
			return null; // 전체 입력 허용
		
		// keeps whole characters (never half a surrogate pair) while they fit
		int fit = start;
		while (fit < end) {
			int next = fit + Character.charCount(Character.codePointAt(source, fit));
			keep -= getByteLength(source.subSequence(fit, next).toString());
			if (keep < 0)
				break;
			fit = next;
		}
		return source.subSequence(start, fit);
	}
	
	private int getByteLength(String str) {
		return str.getBytes(mCharset).length;
	}
}
