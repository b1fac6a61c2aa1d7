/*
 * Supplies only the key table; tdxBaseKeyBoard builds one row per LABELS row, and each tap sends
 * the CODES entry at the same position to tdxKeyBoardView.
 */
package softKeyboard;

import android.content.Context;

/**
 * Letter keyboard (QWERTY rows) with delete, back to digits (123), clear, space, hide and done.
 */
public class tdxAbcKeyBoard extends tdxBaseKeyBoard
{
	/**
	 * Keys in a row split its width equally, so a top-row key gets about a tenth and a bottom-row
	 * key about a fifth.
	 */
	private static final String[][] LABELS = {
		{ "Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P" },
		{ "A", "S", "D", "F", "G", "H", "J", "K", "L" },
		{ "Z", "X", "C", "V", "B", "N", "M", "删除" },
		{ "123", "清空", "空格", "隐藏", "确定" },
	};
	/**
	 * Must match LABELS key by key; a shorter row here throws when the base indexes it.
	 */
	private static final int[][] CODES = {
		{ tdxKeyBoardView.KEYVALUE_Q, tdxKeyBoardView.KEYVALUE_W, tdxKeyBoardView.KEYVALUE_E, tdxKeyBoardView.KEYVALUE_R, tdxKeyBoardView.KEYVALUE_T, tdxKeyBoardView.KEYVALUE_Y, tdxKeyBoardView.KEYVALUE_U, tdxKeyBoardView.KEYVALUE_I, tdxKeyBoardView.KEYVALUE_O, tdxKeyBoardView.KEYVALUE_P },
		{ tdxKeyBoardView.KEYVALUE_A, tdxKeyBoardView.KEYVALUE_S, tdxKeyBoardView.KEYVALUE_D, tdxKeyBoardView.KEYVALUE_F, tdxKeyBoardView.KEYVALUE_G, tdxKeyBoardView.KEYVALUE_H, tdxKeyBoardView.KEYVALUE_J, tdxKeyBoardView.KEYVALUE_K, tdxKeyBoardView.KEYVALUE_L },
		{ tdxKeyBoardView.KEYVALUE_Z, tdxKeyBoardView.KEYVALUE_X, tdxKeyBoardView.KEYVALUE_C, tdxKeyBoardView.KEYVALUE_V, tdxKeyBoardView.KEYVALUE_B, tdxKeyBoardView.KEYVALUE_N, tdxKeyBoardView.KEYVALUE_M, tdxKeyBoardView.KEYVALUE_DEL },
		{ tdxKeyBoardView.KEYVALUE_CHG123, tdxKeyBoardView.KEYVALUE_CLEAN, tdxKeyBoardView.KEYVALUE_SPACE, tdxKeyBoardView.KEYVALUE_CANCEL, tdxKeyBoardView.KEYVALUE_DONE },
	};

	public tdxAbcKeyBoard(Context context, tdxKeyBoardView keyBoardView)
	{
		// The base keeps the key built from KEYVALUE_DONE in btnDone and draws it blue.
		super(context, keyBoardView, LABELS, CODES);
	}
}
