/*
 * Builds five rows from its table: the first four have five keys each, with the code prefixes down
 * the left column, and the last has four, so its keys come out wider.
 */
package softKeyboard;

import android.content.Context;

/**
 * Stock code keyboard: digits, the common code prefixes (600, 601, 000 ...), the two index keys
 * that open the Shanghai and Shenzhen indexes, delete, clear, letters, hide and done.
 */
public class tdxNumKeyBoard extends tdxBaseKeyBoard
{
	/**
	 * A label may differ from its code name: "上证" sends KEYVALUE_999999, "深成" sends
	 * KEYVALUE_399001, "ABC" sends KEYVALUE_CHGABC and "隐藏" sends KEYVALUE_CANCEL.
	 */
	private static final String[][] LABELS = {
		{ "600", "1", "2", "3", "删除" },
		{ "601", "4", "5", "6", "清空" },
		{ "000", "7", "8", "9", "ABC" },
		{ "002", "300", "0", "00", "隐藏" },
		{ "上证", "深成", "603", "确定" },
	};
	/**
	 * CODES must keep the shape of LABELS, since the base reads codes[i][j] for each label.
	 */
	private static final int[][] CODES = {
		{ tdxKeyBoardView.KEYVALUE_600, tdxKeyBoardView.KEYVALUE_1, tdxKeyBoardView.KEYVALUE_2, tdxKeyBoardView.KEYVALUE_3, tdxKeyBoardView.KEYVALUE_DEL },
		{ tdxKeyBoardView.KEYVALUE_601, tdxKeyBoardView.KEYVALUE_4, tdxKeyBoardView.KEYVALUE_5, tdxKeyBoardView.KEYVALUE_6, tdxKeyBoardView.KEYVALUE_CLEAN },
		{ tdxKeyBoardView.KEYVALUE_000, tdxKeyBoardView.KEYVALUE_7, tdxKeyBoardView.KEYVALUE_8, tdxKeyBoardView.KEYVALUE_9, tdxKeyBoardView.KEYVALUE_CHGABC },
		{ tdxKeyBoardView.KEYVALUE_002, tdxKeyBoardView.KEYVALUE_300, tdxKeyBoardView.KEYVALUE_0, tdxKeyBoardView.KEYVALUE_00, tdxKeyBoardView.KEYVALUE_CANCEL },
		{ tdxKeyBoardView.KEYVALUE_999999, tdxKeyBoardView.KEYVALUE_399001, tdxKeyBoardView.KEYVALUE_603, tdxKeyBoardView.KEYVALUE_DONE },
	};

	public tdxNumKeyBoard(Context context, tdxKeyBoardView keyBoardView)
	{
		super(context, keyBoardView, LABELS, CODES);
	}
}
