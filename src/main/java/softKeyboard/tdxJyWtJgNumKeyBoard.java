/*
 * Lays out four rows of four keys, digits in the left three columns and delete, clear, hide and
 * done down the right column; tdxQuickJyBuyNumKeyBoard reuses the same table.
 */
package softKeyboard;

import android.content.Context;

/**
 * Order price keyboard: digits and the decimal point, delete, clear, hide and done.
 */
public class tdxJyWtJgNumKeyBoard extends tdxBaseKeyBoard
{
	/**
	 * The "00" key sends KEYVALUE_00, one code for both digits, and "隐藏" sends KEYVALUE_CANCEL.
	 */
	private static final String[][] LABELS = {
		{ "1", "2", "3", "删除" },
		{ "4", "5", "6", "清空" },
		{ "7", "8", "9", "隐藏" },
		{ ".", "0", "00", "确定" },
	};
	private static final int[][] CODES = {
		{ tdxKeyBoardView.KEYVALUE_1, tdxKeyBoardView.KEYVALUE_2, tdxKeyBoardView.KEYVALUE_3, tdxKeyBoardView.KEYVALUE_DEL },
		{ tdxKeyBoardView.KEYVALUE_4, tdxKeyBoardView.KEYVALUE_5, tdxKeyBoardView.KEYVALUE_6, tdxKeyBoardView.KEYVALUE_CLEAN },
		{ tdxKeyBoardView.KEYVALUE_7, tdxKeyBoardView.KEYVALUE_8, tdxKeyBoardView.KEYVALUE_9, tdxKeyBoardView.KEYVALUE_CANCEL },
		{ tdxKeyBoardView.KEYVALUE_POINT, tdxKeyBoardView.KEYVALUE_0, tdxKeyBoardView.KEYVALUE_00, tdxKeyBoardView.KEYVALUE_DONE },
	};

	public tdxJyWtJgNumKeyBoard(Context context, tdxKeyBoardView keyBoardView)
	{
		super(context, keyBoardView, LABELS, CODES);
	}
}
