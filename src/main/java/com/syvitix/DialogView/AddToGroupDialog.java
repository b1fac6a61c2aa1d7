/*
 * Builds and shows a dialog where the user ticks custom watchlist groups, then on confirm sends
 * add or delete messages for them through the root view's GetJsonInfo. The caller first picks a
 * mode, SetZxgInfo for one stock or SetZxgJsArr for copying an array of stocks, and then calls
 * showDialog, which builds the content with InitView. The group list is fetched anew through
 * GetZdyFz whenever it is needed. Clicks in the list are recorded in mJsObjChoose, and the confirm
 * button reads that map in ProcessAddZxg before closing the dialog.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxItemAreaV2;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToGroupDialog {
	private App myApp = null;
	private Context mContext = null;
	private Dialog mDialog = null;

	// 控件
	private LinearLayout mLayout = null;
	private RelativeLayout mTopLayout = null;
	private RelativeLayout mBottomLayout = null;
	private TextView mCenterTxt = null;

	// 布局
	private LinearLayout.LayoutParams lp_top = null;
	private LinearLayout.LayoutParams lp_center = null;
	private LinearLayout.LayoutParams lp_bottom = null;

	private int mTitleHeight = 0;
	private int mBottomHeight = 0;

	private tdxTextView mTitleTxt = null;

	private int mTitleColor = 0;
	private int mBackColor = 0;
	private int mConfirmTxtColor = 0;
	private int mContentColor = 0;
	private int mDivideColor = 0;
	private int mHintColor = 0;

	private float mTitleSize = 0;
	private float mBottomTxtSize = 0;
	private float mContentSize = 0;

	// 回调
	private OnCreateGroupListener mOnCreateGroupListener = null;

	// 数据
	private JSONObject mJsObjChoose = null;
	/**
	 * True after SetZxgJsArr, false after SetZxgInfo; it decides both the group list shown
	 * (through GetZdyFz) and which message is sent on confirm.
	 */
	private boolean mbAddByCopy = false;
	private String mCurCode = "";
	private int mCurSetcode = 0;
	private JSONArray mJsInitZxgInfo = null;

	public AddToGroupDialog(Context context) {
		// The application context must be the App subclass, or this cast throws
		// ClassCastException.
		myApp = (App) context.getApplicationContext();
		mContext = context;
		mLayout = new LinearLayout(mContext);
		mTopLayout = new RelativeLayout(mContext);
		mBottomLayout = new RelativeLayout(mContext);
		mJsObjChoose = new JSONObject();
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
	}

	// 加载字体和边距
	private void LoadXtFontAndEdgeSet() {
		mTitleSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTitle"));
		mBottomTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontBottonTxt"));
		// Configured edge values are scaled by the vertical rate and truncated to whole pixels.
		mTitleHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight") * (myApp).GetVRate());
		mBottomHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("ButtonHeight") * (myApp).GetVRate());
		mContentSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt"));
	}

	/**
	 * 加载颜色配置
	 */
	private void LoadXtColorSet() {
		mTitleColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtTitleColor");
		mBackColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");
		mConfirmTxtColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtOKColor");    //确定按钮文字颜色
		mContentColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor");
		mDivideColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("DivideColor");
		mHintColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtNoteColor");
	}

	private void initTopView() {
		mTopLayout.removeAllViews();
		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitleTxt = new tdxTextView(mContext, 1);
		mTitleTxt.setTextColor(mTitleColor);
		mTitleTxt.setTextSize(mTitleSize);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setText("选择分组");
		mTopLayout.addView(mTitleTxt, lp_title);

		RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp_close.rightMargin = (int) (20 * myApp.GetHRate());
		lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView img_close = new ImageView(mContext);
		img_close.setImageDrawable(myApp.GetResDrawable("close_dialog"));
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				closeDialog();
			}
		});
		mTopLayout.addView(img_close, lp_close);
	}

	/**
	 * 初始化无自定义分组选项
	 */
	private View initNoZdyFz() {
		View ItemView = null;
		// 如果没有自定义分组
		JSONArray jsArray = GetZdyFz();
		// Returns null when groups exist, which initCenterView reads as the signal to build the
		// group list; a null or empty list produces the hint row instead.
		if (jsArray != null && jsArray.length() > 0) {
			return null;
		} else {
			LinearLayout layout = new LinearLayout(mContext);
			ItemView = layout;
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp_txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					myApp.GetValueByVRate(60));
			tdxTextView txtNull = new tdxTextView(mContext, 1);
			txtNull.setTextColor(mHintColor);
			txtNull.setTextSize(mContentSize);
			txtNull.setGravity(Gravity.CENTER);
			txtNull.setText(myApp.ConvertJT2FT("无自定义分组,请添加自定义分组后再试."));
			layout.addView(txtNull, lp_txt);
			layout.setBackgroundColor(mBackColor);
		}
		return ItemView;
	}

	/**
	 * 初始化有分组时的中间UI
	 */
	private View initCenterView() {
		View ItemView = null;
		ItemView = initNoZdyFz();
		if (ItemView == null) {
			LinearLayout layout = new LinearLayout(mContext);
			ItemView = layout;
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp_name = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp_name.setMargins(myApp.GetValueByVRate(5), 0, myApp.GetValueByVRate(5), 0);
			// 复制添加时不指定具体股票
			String szCode = ".#.#.";
			int nSetCode = 0;
			if (mbAddByCopy == false) {
				szCode = mCurCode;
				nSetCode = mCurSetcode;
			}
			tdxItemAreaV2.StkInfo stkInfo = new tdxItemAreaV2.StkInfo(szCode, nSetCode);
			// GetZdyFz runs again here after initNoZdyFz already called it, so each build queries
			// GetAllGroup twice, and in copy mode both results go through ProcessJsFz.
			tdxItemAreaV2 zdyArea = new tdxItemAreaV2(mContext, stkInfo, GetZdyFz());
			zdyArea.SetOnAreaListener(new tdxItemAreaV2.OnAreaListener() {
				@Override
				public void OnClick(boolean bChoose, String szName, String szGroupID) {
					ProcessClick(bChoose, szName, szGroupID);
				}
			});
			layout.addView(zdyArea.GetShowView(), lp_name);
			layout.setBackgroundColor(mBackColor);
		}

		return ItemView;
	}

	/**
	 * 设置添加股票到自选分组时的初始默认数据
	 */
	public void SetZxgInfo(String szCode, int nSetcode) {
		mbAddByCopy = false;
		// A null code leaves the previous code and set code in place but still switches to
		// single-stock mode.
		if (szCode != null) {
			mCurCode = szCode;
			mCurSetcode = nSetcode;
		}

	}
	/**
	 * 设置要复制到分组里的自选股数组
	 */
	public void SetZxgJsArr(JSONArray jsZxg){
		mbAddByCopy = true;
		// Held by reference and sent later as its toString() in one AddZxgArr message per chosen
		// group.
		mJsInitZxgInfo = jsZxg;
	}

	/**
	 * 将股票添加到选中的分组，或从取消选中的分组中删除
	 */
	private void AddZxgToGroup(int nSetCode, String szCode) {
		// With no code or no groups this returns before sending anything, ZXGSTATCHANGE included.
		if (szCode == null || szCode.length() == 0)
			return;
		JSONArray jsArray = GetZdyFz();
		if (jsArray == null || jsArray.length() == 0) {
			return;
		}
		for (int i = 0; i < jsArray.length(); i++) {
			try {
				String szGroupId = jsArray.getJSONObject(i).optString("GroupName", "");
				// Groups the user never clicked have no entry and get no message, so their
				// membership stays as it was; a group ticked on gets AddZXG and one ticked off
				// gets DelZXG.
				boolean bHas = mJsObjChoose.has(szGroupId);
				if (bHas) {
					if (mJsObjChoose.optBoolean(szGroupId, false)) {
						tdxCallBackMsg theMsg = new tdxCallBackMsg("AddZXG");
						theMsg.SetParam(szGroupId);
						theMsg.SetParam(szCode);
						theMsg.SetParam(nSetCode);
						myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
					} else {
						tdxCallBackMsg theMsg = new tdxCallBackMsg("DelZXG");
						theMsg.SetParam(szGroupId);
						theMsg.SetParam(szCode);
						theMsg.SetParam(nSetCode);
						myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
					}
				}

			} catch (Exception e) {
			}
		}
		// Sent once after the loop, even when no group was chosen.
		tdxCallBackMsg theMsg = new tdxCallBackMsg("ZXGSTATCHANGE");
		myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
	}

	private void CopyZxgJsArrToGroup(){
		if(mJsInitZxgInfo == null || mJsInitZxgInfo.length()==0)
			return;
		JSONArray jsArray = GetZdyFz();
		if (jsArray == null || jsArray.length() == 0) {
			return;
		}
		for (int i = 0; i < jsArray.length(); i++) {
			try {
				String szGroupId = jsArray.getJSONObject(i).optString("GroupName", "");
				boolean bHas = mJsObjChoose.has(szGroupId);
				if (bHas) {
					// Only ticked groups get a message; unticking a group removes nothing in copy
					// mode.
					if (mJsObjChoose.optBoolean(szGroupId, false)) {
						tdxCallBackMsg theMsg = new tdxCallBackMsg("AddZxgArr");
						theMsg.SetParam(szGroupId);
						theMsg.SetParam(mJsInitZxgInfo.toString());
						myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
					}
				}
			} catch (Exception e) {
			}
		}
		tdxCallBackMsg theMsg = new tdxCallBackMsg("ZXGSTATCHANGE");
		myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
	}
	/**
	 * Runs from the confirm button just before the dialog is dismissed.
	 */
	private void ProcessAddZxg(){
		if(mbAddByCopy){
			CopyZxgJsArrToGroup();
		}else{
			AddZxgToGroup(mCurSetcode, mCurCode);
		}

	}

	/**
	 * 点击选择数据处理
	 */
	private void ProcessClick(boolean bChoose, String szName, String szGroupID) {
		try {
			// A repeated click on the same group overwrites its entry, so the last state wins.
			mJsObjChoose.put(szGroupID, bChoose);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取自定义分组数据
	 */
	public JSONArray GetZdyFz() {
		tdxCallBackMsg theMsg = new tdxCallBackMsg("GetAllGroup");
		// If the reply does not parse as a JSON array, the exception is swallowed and arrayFz
		// stays null, which initNoZdyFz and the add paths treat as having no groups.
		String szJs = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
		JSONArray arrayFz = null;
		try {
			arrayFz = new JSONArray(szJs);
		} catch (Exception e) {
		}
		if(mbAddByCopy){
			arrayFz = ProcessJsFz(arrayFz);
		}
		return arrayFz;
	}
	public JSONArray ProcessJsFz(JSONArray srcJs){
		// Result for the group id held in tdxProcessHq.GROUP_INFO; groups matching it are dropped
		// from the list below.
		String desGroupName = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID);
		JSONArray resultJs ;
		// If that id is zxg, or either input is null, the fetched list is returned unchanged.
		if(srcJs == null || desGroupName == null || desGroupName.contentEquals("zxg")){
			return srcJs;
		}
		// The new list starts with a fixed zxg entry named 全部, followed by every source group
		// except desGroupName; for example, source groups A, B and C with desGroupName B give zxg,
		// A, C. An exception partway through leaves whatever was already added.
		resultJs = new JSONArray();
		try {
			JSONObject fixedGroup = new JSONObject();
			fixedGroup.put("Name","全部");
			fixedGroup.put("GroupName","zxg");
			resultJs.put(fixedGroup);
			for (int i = 0; i < srcJs.length(); i++) {
				String szGroupId = srcJs.getJSONObject(i).optString("GroupName", "");
				if(!szGroupId.contentEquals(desGroupName)){
					resultJs.put(srcJs.getJSONObject(i));
				}
			}
		} catch (Exception e) {
		}
		return resultJs;
	}

	/**
	 * 初始化底部按钮
	 */
	private void initBottomView() {
		mBottomLayout.removeAllViews();
		RelativeLayout.LayoutParams lp_centerTxt = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp_centerTxt.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCenterTxt = new TextView(mContext);
		// The confirm text is drawn at 1.2 times the configured bottom font size.
		mCenterTxt.setTextSize(myApp.GetTextSize(mBottomTxtSize * 1.2f));
		mCenterTxt.setTextColor(mConfirmTxtColor);
		mCenterTxt.setGravity(Gravity.CENTER);
		mCenterTxt.setText("确定");
		mCenterTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The messages are sent before the dialog is dismissed, so a closed dialog always
				// means the choices have been dispatched.
				ProcessAddZxg();
				closeDialog();
			}
		});
		mBottomLayout.addView(mCenterTxt, lp_centerTxt);
	}

	/**
	 * Adds a divider about one pixel high, scaled by the horizontal rate; InitView adds one under
	 * the title and one above the button row.
	 */
	public void addBorderView() {
		LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				(int) (1 * myApp.GetHRate()));
		TextView border = new TextView(mContext);
		border.setBackgroundColor(mDivideColor);
		mLayout.addView(border, lp_border);
	}

	public View InitView(Context context) {
		// Detaches the reused root layout from any earlier dialog, because a view that still has a
		// parent cannot be added again.
		if (mLayout.getParent() instanceof ViewGroup) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		// Everything is rebuilt on each call, so the group list reflects the current GetAllGroup
		// reply and the current mode.
		mLayout.removeAllViews();
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		lp_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, mTitleHeight);
		lp_center = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, mBottomHeight);
		lp_bottom.gravity = Gravity.BOTTOM;
		initTopView();
		initBottomView();
		mLayout.addView(mTopLayout, lp_top);
		addBorderView();
		mLayout.addView(initCenterView(), lp_center);
		addBorderView();
		mLayout.addView(mBottomLayout, lp_bottom);
		return mLayout;
	}

	public void showDialog() {
		// A new Dialog is created on each call, and closeDialog dismisses only the latest one.
		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		mDialog.setContentView(InitView(mContext));
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window takes 95% of the App's reported width, e.g. 1026 px when GetWidth returns
		// 1080, and its height fits the content.
		lp.width = (int) (0.95 * myApp.GetWidth());
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f; // 设置本身透明度
		dialogWindow.setAttributes(lp);
		mDialog.show();
	}

	/**
	 * 关闭对话框
	 */
	private void closeDialog() {
		// mDialog stays null until showDialog has run.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Replaces any listener set earlier.
	 */
	public void SetOnCreateGroupListener(OnCreateGroupListener l) {
		mOnCreateGroupListener = l;
	}

	public interface OnCreateGroupListener {
		public void OnCreateGroup();
	}
}
