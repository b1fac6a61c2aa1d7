package com.syvitix.tdxUtil;

/**
 * Makes a nickname safe for the account server, which stores no 4-byte characters: emoji and
 * other characters outside the basic plane are dropped.
 */
public class tdxConvertEmojiWithStr
{
	public static String getEmojiStr(String szText)
	{
		if (szText == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < szText.length(); )
		{
			int nCode = szText.codePointAt(i);
			if (!Character.isSupplementaryCodePoint(nCode) && nCode != 0xFE0F && nCode != 0x200D)
				sb.appendCodePoint(nCode);
			i += Character.charCount(nCode);
		}
		return sb.toString();
	}
}
