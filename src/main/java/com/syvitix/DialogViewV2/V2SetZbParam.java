/*
 * Builds and drives a panel for editing the numeric parameters of one indicator, identified by the
 * code passed in. The constructor reads colors and heights and builds the title bar and the
 * description area. InitControl requests the indicator definition, and onNotify stores it in
 * mZbInfo. InitView reads mZbInfo, so the definition has to be in place before it runs. InitView
 * then lays out the name, one row per parameter filled from the stored profile or from defaults,
 * the description and a reset button. Saving checks each value against its range and writes a
 * comma-joined string to an ini file chosen by the view type.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3AdjustEdit;
import com.syvitix.javaControlV3.V3Label;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2SetZbParam extends baseContrlView
{
	/**
	 * Callback through which the panel asks its owner to close; the back button fires it, and so
	 * does a save that succeeds.
	 */
	public interface OnListener
	{
		public void OnClose();
	}

	/**
	 * View ids given to the content layout and to the indicator name row.
	 */
	private static final int DIALOG_VIEW = 0x1001;
	private static final int DIALOG_ZBNAME = 0x1002;

	private OnListener mOnListener;

	/**
	 * Values shown when the content was last built, one string per parameter; SaveParam compares
	 * the new values with them to skip unchanged writes.
	 */
	private JSONArray mJsInitParam;

	private int mNoteTitleHeight;
	private int mCtrlHeight;
	private tdxButton mImageDef = null;

	private tdxTextView mTextZbSm;
	private tdxZdyTextView mZbName = null;

	private RelativeLayout mTopLayout;
	private RelativeLayout mContenLayout;
	private LinearLayout mBottomLayout;
	private LinearLayout mLayout;

	private Context mContext;
	private float mTextSize;
	/**
	 * Indicator code; used in the definition request and as the ini section name for stored
	 * values.
	 */
	private String mSzAcCode;
	private String mSzViewType = "";//视图类型
	private V2ZbInfo mZbInfo;

	private int mTitleTxtColor;
	private int mTitleHeight;
	private int mZbTxtColor;
	private int mTextColor;

	private int mTitleBackColor;
	private int mNameTxtColor;
	private int mBackColor;
	/**
	 * Sixteen prebuilt rows, index-aligned: entry i of each list belongs to parameter i.
	 */
	private ArrayList<V3Label> mLabelList;
	private ArrayList<V3AdjustEdit> mAdjustEditList;

	public V2SetZbParam(Context context, String szAcCode, String szVType)
	{
		super(context);

		mszNativeCtrlClass = "UMobileSetZbV2";
		// Truncated to a whole number before being stored as a float, e.g. a normal size of 40
		// gives 34.
		mTextSize = (int) (myApp.GetNormalSize() * 0.85);
		mHandler = myApp.GetHandler();
		mContext = context;
		mSzAcCode = szAcCode;
		mZbInfo = new V2ZbInfo();

		mTopLayout = new RelativeLayout(context);
		mContenLayout = new RelativeLayout(context);
		mBottomLayout = new LinearLayout(context);
		mLayout = new LinearLayout(context);

		mSzViewType = szVType;

		mLabelList = new ArrayList<V3Label>(0);
		mAdjustEditList = new ArrayList<V3AdjustEdit>(0);

		// Colors and heights must load first because the top and bottom views read them; the
		// content view waits for InitView because it depends on the indicator definition.
		LoadParam();
		CreateTopView();
		CreateBottomView();

	}

	@Override
	public int InitControl(int nCtrlID, int aNativeParentViewPtr, Handler ahandler, Context context, UIViewBase aViewBase)
	{
		super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);

		// Sent during InitControl so the definition is requested before InitView builds the
		// parameter rows from mZbInfo.
		GetZbInfo(mSzAcCode);
		return 0;
	}

	public void GetZbInfo(String szAcCode)
	{
		tdxParam param = new tdxParam();

		param.setTdxParam(0, 3, szAcCode);
		OnCtrlNotify(3, param);
	}

	public void SetZbInfo(tdxParam param)
	{
		param.getParamByNo(0);
		String szJsonParam = param.getParamByNo(1);

		// Slot 1 holds the JSON definition; mZbInfo keeps the result for InitView, GetParamValue,
		// SaveParam and the default handling.
		mZbInfo.ProcessInfo(szJsonParam);
	}

	private void LoadParam()
	{
		mTitleHeight = myApp.GetTopBarHeight();
		// Both heights scale from the top bar, e.g. a 100-pixel bar gives 70 for title rows and 76
		// for parameter rows.
		mNoteTitleHeight = (int) (myApp.GetTopBarHeight() * 0.7);
		mCtrlHeight = (int) (myApp.GetTopBarHeight() * 0.76);

		mBackColor = myApp.GetTdxColorSetV2().GetSetZbParamColor("BackColor");
		mTitleBackColor = myApp.GetTdxColorSetV2().GetSetZbParamColor("TitleBackColor");

		mTitleTxtColor = myApp.GetTdxColorSetV2().GetSetZbParamColor("TitleTxtColor");
		mZbTxtColor = myApp.GetTdxColorSetV2().GetSetZbParamColor("ZbTxtColor");
		mTextColor = myApp.GetTdxColorSetV2().GetSetZbParamColor("MainTxtColor");
		mNameTxtColor = myApp.GetTdxColorSetV2().GetSetZbParamColor("NameTxtColor");
	}

	private View CreateTopView()
	{
		mTopLayout.removeAllViews();
		mTopLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);

		V2TopCtrl topCtrl = new V2TopCtrl(mContext);
		topCtrl.SetText("参数设置");
		topCtrl.SetRightText("保存");
		// Back closes without saving; the right-hand save button closes only if SaveParam accepts
		// the values.
		topCtrl.SetOnTopCtrlListener(new V2TopCtrl.OnTopCtrlListener()
		{
			@Override
			public void OnClick()
			{
			}

			@Override
			public void OnLeftClick()
			{
				CloseDialog();
			}

			@Override
			public void OnRightClick()
			{
				CloseDialogAndSaveParam();
			}

			@Override
			public void OnTextClick()
			{
			}
		});
		mTopLayout.addView(topCtrl.GetShowView(), lp_title);
		return mTopLayout;
	}

	private View CreateContenView()
	{
		mContenLayout.removeAllViews();
		mContenLayout.setBackgroundColor(mBackColor);
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mContenLayout.setId(DIALOG_VIEW);
		mContenLayout.setLayoutParams(LP_View);

		LinearLayout layoutContainer = new LinearLayout(mContext);
		layoutContainer.setOrientation(LinearLayout.VERTICAL);

		mZbName = new tdxZdyTextView(mContext);
		mZbName.setId(DIALOG_ZBNAME);
		mZbName.setTextAlign(257);
		mZbName.SetCommboxFlag(true);
		mZbName.setText(mZbInfo.acName + ":" + mZbInfo.acCode);
		mZbName.setTextColor(mTitleTxtColor);
		mZbName.setTextSize(myApp.GetFontSize1080_ASCII(38));
		mZbName.setBackgroundColor(mTitleBackColor);

		// Cleared so that rebuilding the content does not append a second set of rows.
		mLabelList.clear();
		mAdjustEditList.clear();
		int i;

		// 预先创建16组参数标签及编辑框
		for(i = 0; i < 16; i++)
		{
			// Labels take ids 0-15 and edits 16-31, so no two rows share an id; each label hosts
			// its edit's view.
			V3Label label = new V3Label(mContext);
			label.SetId(i);
			label.setTextColor(mNameTxtColor);
			V3AdjustEdit adjustEdit = new V3AdjustEdit(mContext);
			adjustEdit.setId(i + 16);
			adjustEdit.setTextSize(mTextSize);
			adjustEdit.SetIntStep(1);
			adjustEdit.SetTextColor(mTextColor);
			label.SetLabelView(adjustEdit.GetLayoutView());
			mLabelList.add(label);
			mAdjustEditList.add(adjustEdit);
		}
		LinearLayout.LayoutParams LP_acCode = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mNoteTitleHeight);
		LP_acCode.setMargins(0, myApp.GetValueByVRate(2), 0, myApp.GetValueByVRate(6));
		layoutContainer.addView(mZbName, LP_acCode);

		LinearLayout.LayoutParams LP_Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCtrlHeight);
		LP_Param.setMargins(0, myApp.GetValueByVRate(3), 0, myApp.GetValueByVRate(3));
		{
			// Stored values are reread each time the content is built, so mJsInitParam matches
			// what the edits start with.
			mJsInitParam = ReadParamArr();
		}
		// Only the first nParaNum rows are added to the layout; the remaining prebuilt rows are
		// not shown.
		for(i = 0; i < mZbInfo.nParaNum; i++)
		{

			if(mLabelList.get(i) != null && mAdjustEditList.get(i)!=null)
			{
				mLabelList.get(i).SetLabelText(mZbInfo.aPara.get(i).acParaName + " 范围[" + mZbInfo.aPara.get(i).nMin + "-" + mZbInfo.aPara.get(i).nMax + "]");
				// If the stored list is shorter than the parameter list, getString throws and that
				// edit gets no stored value.
				try
				{
					mAdjustEditList.get(i).setText(mJsInitParam.getString(i));
				}
				catch(Exception e)
				{

				}
				layoutContainer.addView(mLabelList.get(i).GetShowView(), LP_Param);
			}
			else
			{
				break;
			}
		}
		mContenLayout.addView(layoutContainer);
		return mContenLayout;
	}

	private View CreateBtnView()
	{
		LinearLayout layoutBtn = new LinearLayout(mContext);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);

		mImageDef = new tdxButton(mContext);
		mImageDef.SetTextColor(Color.WHITE);
		mImageDef.setText(myApp.ConvertJT2FT("恢复默认值"));

		mImageDef.SetResName("yht_button", "yht_button_press");
		// Resets the edits to the definition defaults without saving; the user still has to press
		// save.
		mImageDef.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SetDefaultValue();
			}
		});
		// Width is 180 scaled by the horizontal rate; height is the row height plus 10 vertically
		// scaled units.
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams((int) (180 * myApp.GetHRate()), mCtrlHeight + myApp.GetValueByVRate(10));
		layoutBtn.addView(mImageDef, LP_Btn);

		return layoutBtn;
	}

	private View CreateBottomView()
	{
		mBottomLayout.removeAllViews();
		mBottomLayout.setOrientation(LinearLayout.VERTICAL);
		tdxZdyTextView textView = new tdxZdyTextView(mContext);
		textView.setTextAlign(257);
		textView.SetCommboxFlag(true);
		textView.setText("  指标说明");
		textView.setTextColor(mTitleTxtColor);
		textView.setTextSize(myApp.GetFontSize1080_ASCII(38));
		textView.setBackgroundColor(mTitleBackColor);
		LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mNoteTitleHeight);
		mBottomLayout.addView(textView, lpTitle);

		mTextZbSm = new tdxTextView(mContext, 0);
		mTextZbSm.setText("");
		mTextZbSm.setTextColor(mZbTxtColor);
		mTextZbSm.setTextSize(myApp.GetFontSize1080_ASCII(30));
		mTextZbSm.setBackgroundColor(mBackColor);
		LinearLayout.LayoutParams lpZbSm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mBottomLayout.addView(mTextZbSm, lpZbSm);

		return mBottomLayout;
	}

	public View InitView(Handler ahandler, Context context)
	{
		LinearLayout.LayoutParams LP_Conten = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LP_Conten.setMargins(0, myApp.GetValueByVRate(0), 0, myApp.GetValueByVRate(6));

		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		mLayout.removeAllViews();
		mLayout.addView(mTopLayout);

		mLayout.addView(CreateContenView(), LP_Conten);
		mLayout.addView(mBottomLayout);
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCtrlHeight);
		LP_Btn.setMargins(0, myApp.GetValueByVRate(20), 0, 0);
		mLayout.addView(CreateBtnView(), LP_Btn);
		// Set here rather than in CreateBottomView, because the help text comes from mZbInfo,
		// which is read when the view is built, not when the constructor runs.
		mTextZbSm.setText(mZbInfo.lpszHelp);
		return mLayout;
	}

	@Override
	public int onNotify(int nMessageID, tdxParam param, int nCtrlPtr)
	{
		switch(nMessageID)
		{
		// Message 4 carries the indicator definition; all other messages are ignored.
		case 4:
			SetZbInfo(param);
			break;
		default:
			break;
		}

		return 0;
	}

	private void SetDefaultValue()
	{
		for(int i = 0; i < mZbInfo.nParaNum; i++)
		{
			if(mAdjustEditList.get(i)!=null)
			{
				mAdjustEditList.get(i).setText(mZbInfo.aPara.get(i).nDefault + "");
			}
			else
			{
				break;
			}
		}
	}

	public void CloseDialog()
	{
		if(mOnListener != null)
			mOnListener.OnClose();
	}

	public void CloseDialogAndSaveParam()
	{
		String szValue = GetParamValue();
		if(SaveParam(szValue))
		{
			if(mOnListener != null)
				mOnListener.OnClose();
		}

	}

	/**
	 * Builds a comma-terminated list such as "12,26,". An empty result means a value failed to
	 * parse or was out of range, and a toast names the problem.
	 */
	public String GetParamValue()
	{
		String szValue = "";

		for(int i = 0; i < mZbInfo.nParaNum; i++)
		{
			if(mAdjustEditList.get(i) != null)
			{
				int nText;
				String szText = mAdjustEditList.get(i).GetEditText();

				try
				{
					// Fractional input is truncated, e.g. "12.7" becomes 12 before the range
					// check.
					nText = (int) Float.parseFloat(szText);
				}
				catch(Exception e)
				{
					myApp.ToastTs("设置参数有误.");
					// Clearing the partial result makes SaveParam refuse the save, so the panel
					// stays open.
					szValue = "";
					break;
				}

				if(nText < mZbInfo.aPara.get(i).nMin)
				{
					myApp.ToastTs(mZbInfo.aPara.get(i).acParaName + "参数不能小于" + mZbInfo.aPara.get(i).nMin);
					szValue = "";
					break;
				}
				else if(mZbInfo.aPara.get(i).nMax < nText)
				{
					myApp.ToastTs(mZbInfo.aPara.get(i).acParaName + "参数不能大于" + mZbInfo.aPara.get(i).nMax);
					szValue = "";
					break;
				}
				else
				{
					szValue = szValue + nText + ",";
				}
			}
			else
			{
				break;
			}
		}
		return szValue;
	}

	public boolean SaveParam(String szValue)
	{
		// An indicator with no parameters has nothing to store, so the close goes ahead.
		if(mZbInfo.nParaNum == 0)
		{
			return true;
		}
		if(szValue != null && szValue.length() >= 1)
		{
			String szOldValue = "";
			try
			{
				// Rebuilds the old values in the same comma-terminated form that GetParamValue
				// produces, so unchanged values compare equal and nothing is written.
				for(int i = 0; i < mJsInitParam.length(); i++)
				{
					szOldValue = szOldValue + mJsInitParam.getString(i) + ",";
				}
			}
			catch(Exception e)
			{
				// If the old values cannot be read, the comparison fails and the new values are
				// written.
				szOldValue = "";
			}

			if(szOldValue.contentEquals(szValue) == false)
			{
				String szParamFile = GetParamFileByViewType(mSzViewType);
				// The section is the indicator code and the key is TOALL; ReadParamArr and
				// ReadZbParamStr read the same pair.
				String szKey = "TOALL";
				String szFileName = myApp.GetUserDataPath() + szParamFile;
				myApp.WritePrivateProfileString(mSzAcCode, szKey, szValue, szFileName);
			}
		}
		else
		{
			return false;
		}

		return true;
	}

	/**
	 * Static reader of the same section and key for callers that have no panel instance; returns
	 * an empty string when nothing is stored.
	 */
	public static String ReadZbParamStr(App app, String acCode, String szFile)
	{
		String szDefault = "";
		String szKey = "TOALL";
		String szFileName = app.GetUserDataPath() + szFile;
		String szValue = app.GetPrivateProfileString(acCode, szKey, szDefault, szFileName);

		return szValue;
	}

	/**
	 * DRZST and FST views share one file; null and every other view type use the other file.
	 */
	public static String GetParamFileByViewType(String szViewType)
	{
		if(szViewType == null)
		{
			return "syscfg/fxtZbParam.ini";
		}
		else if(szViewType.contentEquals("DRZST") || szViewType.contentEquals("FST"))
		{
			return "syscfg/zstZbParam.ini";
		}
		else
		{
			return "syscfg/fxtZbParam.ini";
		}
	}

	public JSONArray ReadParamArr()
	{
		String szParamFile = GetParamFileByViewType(mSzViewType);

		String szDefault = "";
		String szKey = "TOALL";
		String szFileName = myApp.GetUserDataPath() + szParamFile;
		String szValue = myApp.GetPrivateProfileString(mSzAcCode, szKey, szDefault, szFileName);

		JSONArray arrayParam;

		// Nothing stored yet: each parameter falls back to its default.
		if(szValue.length() == 0)//默认情况下构造数据
		{
			arrayParam = GetDefaultArr();
		}
		else
		{
			// String.split drops trailing empty strings, so "12,26," yields two items, not three.
			String[] Items = szValue.split("\\,");
			arrayParam = new JSONArray();

			for(int i = 0; i < Items.length; i++)
			{
				arrayParam.put(Items[i]);
			}
		}

		return arrayParam;
	}

	private JSONArray GetDefaultArr()
	{
		JSONArray arrayDef = new JSONArray();

		// Defaults are stored as strings, in the same form as values parsed from the ini file.
		for(int i = 0; i < mZbInfo.nParaNum; i++)
		{
			arrayDef.put(mZbInfo.aPara.get(i).nDefault + "");
		}

		return arrayDef;
	}

	public void SetOnListener(OnListener l)
	{
		mOnListener = l;
	}

}
