package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxTextView;

/**
 * Base of the app keyboards: rows of keys, each key a label and a key code of tdxKeyBoardView.
 * A tap sends the code to the keyboard view (1342177316, code), which types it into the bound
 * edit field. Function keys (done, delete, switch ...) are drawn darker than character keys.
 */
class tdxBaseKeyBoard
{
	static final int MSG_KEYINPUT = 1342177316;

	private static final int KEY_COLOR		= Color.rgb(255, 255, 255);
	private static final int FUNCKEY_COLOR	= Color.rgb(206, 210, 217);
	private static final int DONEKEY_COLOR	= Color.rgb(64, 118, 184);

	/** The done key (text may be changed, see tdxKeyBoardView.SetEnter). */
	public tdxTextView btnDone = null;

	protected Context mContext = null;
	protected App myApp = null;
	protected tdxKeyBoardView mKeyBoardView = null;
	private LinearLayout mLayout = null;

	tdxBaseKeyBoard(Context context, tdxKeyBoardView keyBoardView, String[][] labels, int[][] codes)
	{
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mKeyBoardView = keyBoardView;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		int nKeyHeight = myApp.GetValueByVRate(45);
		int nGap = Math.max(1, (int) (tdxKeyBoardView.KEYBOARD_MARGIN * myApp.GetHRate()));
		for (int i = 0; i < labels.length; i++)
		{
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < labels[i].length; j++)
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, nKeyHeight, 1f);
				lp.setMargins(nGap, nGap, nGap, nGap);
				row.addView(CreateKey(labels[i][j], codes[i][j]), lp);
			}
			// The keyboard view keeps a margin of nGap on each side of the screen width.
			mLayout.addView(row, new LinearLayout.LayoutParams(myApp.GetWidth() - 2 * nGap, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private View CreateKey(String szLabel, final int nCode)
	{
		tdxTextView key = new tdxTextView(mContext, 0);
		key.SetCommboxFlag(true);
		key.setText(szLabel);
		key.setGravity(Gravity.CENTER);
		key.setSingleLine(true);
		key.setTextSize(myApp.GetNormalSize() * 0.8f);
		boolean bCharKey = nCode < 65536;
		if (nCode == tdxKeyBoardView.KEYVALUE_DONE)
		{
			key.setBackgroundColor(DONEKEY_COLOR);
			key.setTextColor(Color.WHITE);
			btnDone = key;
		}
		else
		{
			key.setBackgroundColor(bCharKey ? KEY_COLOR : FUNCKEY_COLOR);
			key.setTextColor(Color.BLACK);
		}
		key.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mKeyBoardView.SendNotify(MSG_KEYINPUT, nCode, 0, 0);
			}
		});
		return key;
	}

	public View GetView()
	{
		return mLayout;
	}
}
