package softKeyboard;

import android.content.Context;

/**
 * Quick trade keyboard (price and quantity of a quick order): the order price keys, with a done
 * key whose text the order view sets (tdxKeyBoardView.SetEnter).
 */
public class tdxQuickJyBuyNumKeyBoard extends tdxJyWtJgNumKeyBoard
{
	public tdxQuickJyBuyNumKeyBoard(Context context, tdxKeyBoardView keyBoardView)
	{
		super(context, keyBoardView);
	}
}
