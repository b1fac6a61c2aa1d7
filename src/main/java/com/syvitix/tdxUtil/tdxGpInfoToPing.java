package com.syvitix.tdxUtil;

import java.nio.charset.Charset;

/**
 * Pinyin initials of a stock name ("平安银行" -> "PAYH"), as the quick search keys use them.
 * The first-level GB2312 characters are ordered by pinyin, so the initial follows from the
 * character's GB2312 code; letters and digits stay, other characters are left out.
 */
public class tdxGpInfoToPing
{
	// first GB2312 code of each initial, A..Z (I, U and V start no syllable)
	private static final int[] GB_START = {
		0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBBF7,
		0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA,
		0xCDDA, 0xCDDA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA };
	private static final char[] INITIALS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	public static String getPinYinHeadChar(String szText)
	{
		StringBuilder sb = new StringBuilder();
		if (szText == null)
			return "";
		Charset gb = Charset.forName("GB2312");
		for (int i = 0; i < szText.length(); i++)
		{
			char c = szText.charAt(i);
			if (c < 0x80)
			{
				if (Character.isLetterOrDigit(c))
					sb.append(Character.toUpperCase(c));
				continue;
			}
			byte[] b = String.valueOf(c).getBytes(gb);
			if (b.length != 2)
				continue;
			int nCode = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
			if (nCode < GB_START[0] || nCode >= GB_START[26])
				continue;
			for (int j = 25; j >= 0; j--)
			{
				if (nCode >= GB_START[j] && GB_START[j] != GB_START[j + 1])
				{
					sb.append(INITIALS[j]);
					break;
				}
			}
		}
		return sb.toString();
	}
}
