package softKeyboard;

import android.content.Context;

/**
 * Quick covered-call keyboard: digits with the position keys (all, 1/2, 1/3, 1/4 of what can be
 * traded, filled in by the order view), delete, clear, hide and a done key whose text the order
 * view sets (tdxKeyBoardView.SetEnter).
 */
public class tdxQuickJySellNumKeyBoard extends tdxBaseKeyBoard
{
	private static final String[][] LABELS = {
		{ "全仓", "1", "2", "3", "删除" },
		{ "1/2", "4", "5", "6", "清空" },
		{ "1/3", "7", "8", "9", "隐藏" },
		{ "1/4", "00", "0", "确定" },
	};
	private static final int[][] CODES = {
		{ tdxKeyBoardView.KEYVALUE_ALL_WAREHOUSE, tdxKeyBoardView.KEYVALUE_1, tdxKeyBoardView.KEYVALUE_2, tdxKeyBoardView.KEYVALUE_3, tdxKeyBoardView.KEYVALUE_DEL },
		{ tdxKeyBoardView.KEYVALUE_A_WAREHOUSE, tdxKeyBoardView.KEYVALUE_4, tdxKeyBoardView.KEYVALUE_5, tdxKeyBoardView.KEYVALUE_6, tdxKeyBoardView.KEYVALUE_CLEAN },
		{ tdxKeyBoardView.KEYVALUE_A_THIRD_WAREHOUSE, tdxKeyBoardView.KEYVALUE_7, tdxKeyBoardView.KEYVALUE_8, tdxKeyBoardView.KEYVALUE_9, tdxKeyBoardView.KEYVALUE_CANCEL },
		{ tdxKeyBoardView.KEYVALUE_A_FOUR_WAREHOUSE, tdxKeyBoardView.KEYVALUE_00, tdxKeyBoardView.KEYVALUE_0, tdxKeyBoardView.KEYVALUE_DONE },
	};

	public tdxQuickJySellNumKeyBoard(Context context, tdxKeyBoardView keyBoardView)
	{
		super(context, keyBoardView, LABELS, CODES);
	}
}
