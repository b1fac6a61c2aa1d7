package softKeyboard;

import android.content.Context;

/**
 * Quick covered-call keyboard: the order quantity keys (digits with the position keys), with a
 * done key whose text the order view sets (tdxKeyBoardView.SetEnter).
 */
public class tdxQuickJySellNumKeyBoard extends tdxJyWtSlNumKeyBoard
{
	public tdxQuickJySellNumKeyBoard(Context context, tdxKeyBoardView keyBoardView)
	{
		super(context, keyBoardView);
	}
}
