package com.brilavik.common;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ByteLengthFilterTest {
	private static String hangul(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) sb.append('\uac00'); // 가, 2 bytes in KSC5601
		return sb.toString();
	}

	@Test
	public void capsKoreanTextAt80BytesKeepingWhatFits() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		edit.setFilters(new InputFilter[] { new ByteLengthFilter(80, "KSC5601") });

		edit.setText(hangul(38) + "a"); // 77 bytes
		edit.append("\ub098\ub2e4\ub77c"); // 나다라: only 나 fits (79), 다 would make 81
		assertEquals(hangul(38) + "a\ub098", edit.getText().toString());
		edit.append("b"); // 80
		edit.append("c");
		assertEquals(hangul(38) + "a\ub098b", edit.getText().toString());

		// replacing text frees its bytes: two ASCII letters in place of one syllable
		edit.getText().replace(0, 1, "xy");
		assertEquals("xy" + hangul(37) + "a\ub098b", edit.getText().toString());
	}
}
