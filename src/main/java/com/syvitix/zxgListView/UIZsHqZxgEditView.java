/*
 * Provides an editing screen for the entries of the current group. LoadZxgInfo asks through
 * OnViewNotify for the list. The list comes back in onNotify as a JSON array, passes through
 * tdxProcessHq.ProcessZxgInfo, and goes into the mobileZsZxgEdit widget. RecordZxg sends the
 * widget's result back. It runs on exit, on save messages, on a widget reset and before the search
 * dialog opens, each time only if the widget reports edits or mbReload is set.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.SearchGgDialogV2;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsHqZxgEditView extends UIViewBase {
	/**
	 * Ids 1 and 3 are sent through OnViewNotify. Ids 2 and 4 are answers handled in onNotify.
	 */
	private final static int JAMSG_LOADZXGINFO = 1;
	private final static int JAMSG_SETZXGINFO = 2;
	private final static int JAMSG_RECORDZXG = 3;
	private final static int JAMSG_ANSZXGDATA = 4;

	private mobileZsZxgEdit mZxgEdit = null;
	/**
	 * Holds the last full list parsed from JAMSG_SETZXGINFO. It stays null until one arrives and
	 * after a parse failure, and RecordZxg and ProcessEditZxg depend on it for fixed sub-groups.
	 */
	private JSONArray mZxgJsonArray;
	private LinearLayout mLayout = null;
	/**
	 * Set by the reload message and not cleared in this class, so every later save check passes
	 * even without widget edits.
	 */
	private boolean mbReload = false;
	/**
	 * Holds the entry count of the real file group, taken before the search dialog opens and
	 * compared when it closes.
	 */
	private int mZxgNum = 0;
	
	public UIZsHqZxgEditView(Context context) {
		super(context);

		mNativeClass = "CUIZsHqZxgEditView";
		mPhoneTobBarTxt = "编辑 "+tdxProcessHq.GROUP_INFO.mszName;
		mbUseZdyTitle = true;
		mTopBarClass ="com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 16;
		if (myApp.GetTdxFrameV3() != null) {
			mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("HQZXGEDIT");
		}
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;

		mLayout = new LinearLayout(context);
		SetShowView(mLayout);
		LinearLayout.LayoutParams LP_Child = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mZxgEdit = new mobileZsZxgEdit(context);
		// A reset in the widget is saved at once, not deferred to exit.
		mZxgEdit.SetOnResetListener(new mobileZsZxgEdit.OnResetListener() {
			@Override
			public void OnResetZxg() {
				RecordZxg();
			}
		});
		mLayout.addView(mZxgEdit.GetShowView(), LP_Child);

		// The list reaches the widget only when JAMSG_SETZXGINFO comes back through onNotify.
		LoadZxgInfo();
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
		
		return mLayout;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case 268488776:
				mbReload = true;
				LoadZxgInfo();
				break;
			case 268488777:
				if(mZxgEdit.IsZxgEdited() || mbReload){
					RecordZxg();
				}
				break;
			case JAMSG_SETZXGINFO:
				int nItem = Integer.parseInt(param.getParamByNo(0));
				String szJsonStr = param.getParamByNo(1);
				// The field is cleared first, so a parse failure leaves it null rather than stale;
				// returning 0 then skips super.onNotify.
				mZxgJsonArray = null;
				try {
					mZxgJsonArray = new JSONArray(szJsonStr);
				} catch (Exception e) {
					return 0;
				}
				JSONArray szJsonResult = tdxProcessHq.ProcessZxgInfo(mZxgJsonArray);
				mZxgEdit.SetZxgInfo(szJsonResult);
				break;
			case JAMSG_ANSZXGDATA:
				nItem = Integer.parseInt(param.getParamByNo(0));
				szJsonStr = param.getParamByNo(1);
				mZxgEdit.SetZxgData(szJsonStr);
				break;
			case 1342181502:
				// Only two-parameter notices whose first parameter has type 0 are read as a click
				// id. Id 11 opens the stock search and id 12 posts a message to the app handler.
				if (param.getParamNum() != 2) {
					break;
				}
				if (param.getParamTypeByNo(0) != 0) {
					break;
				}
				int nClickId = Integer.parseInt(param.getParamByNo(0));
				switch (nClickId) {
					case 11:
						FindZxgFzStk();
						break;
					case 12:
						myApp.GetHandler().sendEmptyMessage(1342177300);
						break;
				}
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	private void FindZxgFzStk(){
		if(mZxgEdit.IsZxgEdited() || mbReload){
			RecordZxg();
		}
		
		// The count is taken after any pending save. When the dialog closes, a different count
		// triggers a reload and an equal count skips it.
		mZxgNum = myApp.GetZxgGroupItemNum(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID));

		SearchGgDialogV2 theSearchGgDialogV2 = new SearchGgDialogV2(mContext, "FindFzStk");
		theSearchGgDialogV2.showDialog();
		theSearchGgDialogV2.setOnSearchDialogDismissListener(new SearchGgDialogV2.OnSearchDialogDismissListener() {
			@Override
			public void onDismiss() {
				int zxgNum = myApp.GetZxgGroupItemNum(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID));
				if(zxgNum != mZxgNum) {
					LoadZxgInfo();
				}
			}
		});
	}
	
	@Override
	protected int onCallBackMsgNotify(JSONObject jsonMsg) {
		String szMsgType = jsonMsg.optString("MSGTYPE");
		if (szMsgType.equalsIgnoreCase("SAVEEDITZXG")) {
			if (mZxgEdit.IsZxgEdited() || mbReload) {
				RecordZxg();
			}
		} else if (szMsgType.equalsIgnoreCase("LOADEDITZXG")) {
			LoadZxgInfo();
		}
		return super.onCallBackMsgNotify(jsonMsg);
	}
	
	@Override
	public void ExitView(){
		if (mZxgEdit.IsZxgEdited() || mbReload) {
			RecordZxg();
		}
		super.ExitView();
	}

	private void LoadZxgInfo() {
		OnViewNotify(JAMSG_LOADZXGINFO, null);
	}

	private void RecordZxg() {
		// A fixed sub-group cannot be merged without the full list, so nothing is sent until one
		// has loaded.
		if (mZxgJsonArray == null && tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID)) {
			return;
		}
		String szJson = ProcessEditZxg(mZxgEdit.GetResult());
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szJson);
		OnViewNotify(JAMSG_RECORDZXG, param);
	}

	/**
	 * For ordinary groups the widget's JSON is returned unchanged. For fixed sub-groups the widget
	 * shows only entries that pass IsShowInFixedSubZxgGroup, so the loop walks the full list in
	 * order. It copies each hidden entry and replaces each shown one with the next edited entry.
	 * Example: full [A shown, B hidden, C shown] with edits [C', A'] gives [C', B, A']. With edits
	 * [A'] only, C is dropped: [A', B].
	 */
	private String ProcessEditZxg(String szJson){
		JSONArray jsEdit = null;
		String szResult = szJson;
		JSONArray jsResult = new JSONArray();
		if(tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID)){
			int nEditCount = 0;
			JSONArray tempJs = null;
			JSONArray jsEditSub = null;
			int nSetCode = 0;
			try{
				jsEdit = new JSONArray(szJson);
			}catch (Exception e){
				// If the widget result is not a JSON array, the last loaded list is saved back
				// unchanged.
				szResult = mZxgJsonArray.toString();
				return szResult;
			}
			for (int i = 0; i < mZxgJsonArray.length(); i++) {
				try{
					tempJs = mZxgJsonArray.getJSONArray(i);
					nSetCode = tempJs.getInt(0);
				}catch (Exception e){
					// An entry without an integer set code at index 0 is left out of the result.
					continue;
				}
				if(tempJs == null){
					continue;
				}else if(tdxProcessHq.IsShowInFixedSubZxgGroup(nSetCode, tdxProcessHq.GROUP_INFO.mszGroupID)){
					if(jsEdit.length() > nEditCount){
						try{
							jsEditSub = jsEdit.getJSONArray(nEditCount);
							nEditCount++;
						}catch (Exception e){
							continue;
						}
						if(jsEditSub == null){
							continue;
						}else {
							jsResult.put(jsEditSub);
						}
					}
				}else{
					jsResult.put(tempJs);
				}
			}
			szResult = jsResult.toString();
		}
		return szResult;
	}
}
