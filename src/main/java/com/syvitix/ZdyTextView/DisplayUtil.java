package com.syvitix.ZdyTextView;

/**
 * Unit conversion for drawn text.
 */
public class DisplayUtil
{
	/** sp to pixels at the given font scale, rounded. */
	public static int sp2px(float spValue, float fontScale)
	{
		return (int) (spValue * fontScale + 0.5f);
	}
}
