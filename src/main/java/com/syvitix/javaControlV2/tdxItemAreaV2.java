/*
 * Builds a vertical grid of check boxes, three per row, with one box per JSON entry, for one
 * stock. Each box shows the entry's Name, carries its GroupName, and starts checked when the root
 * view's "ExistZXG" query for that group, code and setcode returns text containing "1". Toggling
 * any box reports its state, name and group to the area listener. Callers place GetShowView() in
 * their hierarchy.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxCallBackMsg;

import org.json.JSONArray;

public class tdxItemAreaV2 extends View
{
	private Context mContext;
	private App myApp;
	private LinearLayout mLayout;
	private int mBackColor;
	private int mTextColor;
	private int mTitleBackColor;
	private int mNoteTextColor;
	private int mTitleHeight;

	private OnAreaListener mOnAreaListener;
	public tdxItemAreaV2(Context context, StkInfo stkInfo, JSONArray jsArray)
	{
		super(context);
		mContext = context;
		myApp = (App) context.getApplicationContext();
		LoadParam();
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		SetView(stkInfo, jsArray);
	}

	private void LoadParam()
	{
		// The title height is 85% of the bar height after scaling by VRate.
		mTitleHeight = (int) (0.85 * myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetGgBarEdge("Height")));
		mBackColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");
		mTextColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor");
		mTitleBackColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");
		mNoteTextColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtNoteColor");
	}


	private void SetView(StkInfo stkInfo, JSONArray jsArray)
	{
		// A null or empty array leaves mLayout empty, but GetShowView still returns it.
		if (jsArray == null || jsArray.length() < 1)
		{
			return;
		}
		
		LinearLayout.LayoutParams lyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each cell is one third of 92% of the screen width; for example, a width of 1080 gives
		// (int)993.6 = 993, then 331.
		LinearLayout.LayoutParams rowLyParams = new LinearLayout.LayoutParams((int) (0.92 * myApp.GetWidth()) / 3, myApp.GetValueByVRate(62.0f));
		
		// three check boxes per row
		int nRow = (jsArray.length() / 3) + 1;
		// nRow is length/3 + 1, so 7 entries give 3 rows (3, 3, 1), and 6 entries also give 3
		// rows, the last holding no boxes but still added.
		for (int i = 0; i < nRow; i++)
		{
			LinearLayout rowLayout = new LinearLayout(mContext);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setBackgroundColor(mBackColor);
			for (int j = 0; j < 3; j++)
			{
				int nConut = 0;
				nConut = i * 3 + j;
				// Ends the row once the entries run out.
				if(jsArray.length() <= nConut) {
					break;
				}
				
				tdxCheckBoxEx fzCtrl = new tdxCheckBoxEx(mContext, null);
				fzCtrl.SetTextColor(mTextColor);
				fzCtrl.setBackgroundColor(mBackColor);
				// Any JSON or query exception is swallowed; the box is still added, unchecked, and
				// without text if reading the entry failed.
				try
				{
					String szName = jsArray.getJSONObject(nConut).optString("Name", "");
					String szGroupId = jsArray.getJSONObject(nConut).optString("GroupName", "");
					fzCtrl.SetText(szName, "", szGroupId);

					tdxCallBackMsg theMsg = new tdxCallBackMsg("ExistZXG");
					theMsg.SetParam(szGroupId);
					theMsg.SetParam(stkInfo.mszCode);
					theMsg.SetParam(stkInfo.mSetcode);
					String inZxg = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());

					// Any "1" anywhere in the reply counts as being in the group.
					if (inZxg != null && inZxg.contains("1"))
					{
						fzCtrl.SetChecked(true);
					}
				}
				catch (Exception e)
				{

				}
				fzCtrl.SetOnTdxCheckedChangedListener(new tdxCheckBoxEx.OnTdxCheckedChangedListener()
				{
					@Override
					public void OnCheckedChanged(boolean bChoose, String szName, String szGroupID)
					{
						
						// The listener is read when the event fires, so one set after construction
						// still receives it.
						if (mOnAreaListener != null)
						{
							mOnAreaListener.OnClick(bChoose, szName, szGroupID);
						}
					}
				});
				rowLayout.addView(fzCtrl.GetShowView(), rowLyParams);
			}
			mLayout.addView(rowLayout, lyParams);

		}
	}


	public View GetShowView()
	{
		return mLayout;
	}
	
	public void SetOnAreaListener(OnAreaListener l)
	{
		mOnAreaListener = l;
	}

	public interface OnAreaListener 
	{
		public void OnClick(boolean bChoose, String szName, String szGroupId);
	}
	
	static public class StkInfo
	{
		public String mszCode = "";
		public int mSetcode;
		public StkInfo(String szCode, int nSetcode)
		{
			mszCode = szCode;
			mSetcode = nSetcode;
		}
		
	}
}
