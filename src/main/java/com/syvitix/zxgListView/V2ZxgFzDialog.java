/*
 * Builds the watchlist group popup. A tab strip on top switches between picking a group and
 * managing groups. The area below lists the fixed system groups and the custom groups, which are
 * fetched from the quote engine as JSON. The constructor builds the top bar and the new-group bar
 * once. InitView puts the top bar over a scroll area and fills it through CreateZbView, which also
 * records the current tab in mLabID. Clicks from either group area go to ProcessClick, which
 * either reports the chosen group to the listener and closes, or asks to delete a custom group and
 * rebuilds the manage view. The same content can be shown as a PopupWindow or as a bottom-aligned
 * Dialog, and CloseDialog dismisses whichever exists.
 */
package com.syvitix.zxgListView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.CreateGroupDialog;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 自选分组弹出框，两个视图显示：第一个是分组选择，第二个是分组管理
 * */
public class V2ZxgFzDialog {
	/**
	 * Called when a group is picked; bXd is false when the click came from area code 3, which also
	 * posts a message to the handler, and true for any other area.
	 */
	public interface OnXzFzClickListener {//分组点击
		public void OnXzFzClick(boolean bXd,String szName,String szGroup);
	}

	private Context mContext;
	private Dialog mDialog;
	private App myApp;

	private ScrollView mScrolLayout;
	private int mTitleHeight;
	/**
	 * Holds the id last passed to CreateZbView; when it is 2, ProcessClick turns every group click
	 * into delete handling.
	 */
	private int mLabID;// 当前标签分类ID

	private Handler mHandler;
	private V2ZxgFzListAdapter mListAdapter;
	private ArrayList<V2ZxgFzArea.IdDes> mLabList;

	private int mTitleBackColor;// 按钮条背景颜色
	private int mBackColor;// 弹出框背景色
	private int mBtnTxtColor_Sel;// 按钮选中字色
	private int mBtnTxtColor;// 按钮字色
	private int mTabBackColor;//左上角tab背景色
	private OnXzFzClickListener mOnXzFzClickListener;
	
	private RelativeLayout mTopLayout;
	private RelativeLayout mBottomLayout;
	private LinearLayout mContenLayout;
	private tdxZdyTextView mAddZbBtn;

	/**
	 * Order matters here: mCloseWide must be set before CreateTopView sizes the tab strip, and
	 * InitLabList and LoadXtColorSet must run first because the top view reads mLabList and
	 * mTabBackColor. The layouts created here are reused on every show.
	 */
	public V2ZxgFzDialog(Context context, Handler handler) {
		mHandler = handler;
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mTitleHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetGgBarEdge("Height"));
		mCloseWide = myApp.GetValueByVRate(65); 
		mScrolLayout = new ScrollView(context);
		mTopLayout = new RelativeLayout(mContext);
		mContenLayout = new LinearLayout(mContext);
		mBottomLayout = new RelativeLayout(mContext);
		InitLabList();// 分组信息
		LoadXtColorSet();// 加载字色
		CreateTopView();// 创建标题Layout
		CreateBottomView();// 分组管理view
	}

	/**
	 * Tab ids 1 and 2 are the values passed on to CreateZbView; id 2 is the one the code treats as
	 * group management.
	 */
	private void InitLabList() {
		mLabList=new ArrayList<V2ZxgFzArea.IdDes>(0);
		mLabList.add(new V2ZxgFzArea.IdDes(1, "选择分组"));
		mLabList.add(new V2ZxgFzArea.IdDes(2, "管理分组"));
	}

	private void LoadXtColorSet() {
		mBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
		mTabBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("TabBackColor");
		mBtnTxtColor = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor");
		mBtnTxtColor_Sel = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor_Sel");
		mTitleBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("TitleBackColor");
	}

	// 创建顶部和关闭button
	private int mCloseWide;
	private View CreateTopView() {
		mTopLayout.removeAllViews();
		mTopLayout.setBackgroundColor(mTabBackColor);
		// 选择或管理按钮条
		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(
				myApp.GetWidth() - mCloseWide,//留出右侧关闭button空间
				mTitleHeight);
		lp_title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// A new adapter is made on each call, and InitView later resets it to position 0 to match
		// the content it builds.
		mListAdapter=new V2ZxgFzListAdapter(mContext, mLabList);
		mListAdapter.SetCurPos(0);//默认选中
		tdxHorizontalListViewV2 listview=new tdxHorizontalListViewV2(mContext, mHandler);
		listview.setAdapter(mListAdapter);
		listview.setBackgroundColor(mTabBackColor);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Highlight the tapped tab, then rebuild mContenLayout for its id; the scroll view
				// already holds mContenLayout, so the new content shows without re-adding it.
				mListAdapter.SetCurPos(position);
				CreateZbView(mLabList.get(position).mId);
			}
		});
		mTopLayout.addView(listview, lp_title);
		// 关闭button
		RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, mTitleHeight);
		lp_close.setMargins(myApp.GetValueByVRate(0),
				myApp.GetValueByVRate(8),
				myApp.GetValueByVRate(20), myApp.GetValueByVRate(8));
		lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView closeBtn = new ImageView(mContext);
		closeBtn.setImageDrawable(myApp.GetResDrawable("zb_close"));
		RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(
				mTitleHeight, mTitleHeight);
		lpView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The whole square cell, one title height on each side, takes the close tap, not just the
		// icon.
		RelativeLayout layoutClose=new RelativeLayout(mContext);
		layoutClose.addView(closeBtn, lp_close);
		layoutClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDialog();
			}
		});
		mTopLayout.addView(layoutClose, lpView);//关闭button
		return mTopLayout;
	}

	// 创建新建分组文本视图
	private View CreateBottomView() {
		RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, mTitleHeight);
		lp_btn.setMargins(0, myApp.GetValueByVRate(2), 0, 0);
		lp_btn.addRule(RelativeLayout.CENTER_IN_PARENT);//居中
		mAddZbBtn = new tdxZdyTextView(mContext);
		mAddZbBtn.setTextAlign(4352);
		mAddZbBtn.SetCommboxFlag(true);
		mAddZbBtn.setText("新建分组");
		mAddZbBtn.setTextSize(myApp.GetFontSize1080_ASCII(40f));
		mAddZbBtn.setTextColor(myApp.GetTdxColorSetV2().GetZbUIColor("TextColor"));
		mAddZbBtn.setBackgroundColor(mTitleBackColor);
		mAddZbBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//检查自定义分组个数是否超过20个
				JSONArray jsFz = GetZdyFz();
				// A null list, meaning the engine reply did not parse as JSON, does not block
				// creation; with 20 or more custom groups a toast is shown instead of the create
				// dialog.
				if (jsFz != null && 20 <= jsFz.length())
					myApp.ToastTs("自定义分组不能多于20个.");
				else {
					CreateGroupDialog createGroup = new CreateGroupDialog(mContext);
					createGroup.showDialog();
					// Once a group is created, the content is rebuilt on the management tab so the
					// new group appears.
					createGroup.SetOnCreateGroupListener(new CreateGroupDialog.OnCreateGroupListener() {
						@Override
						public void OnCreateGroup() {
							//刷新自定义分组
							CreateZbView(2);
						}
					});
				}
			}
		});
		mBottomLayout.setBackgroundColor(mTitleBackColor);
		mBottomLayout.removeAllViews();
		mBottomLayout.addView(mAddZbBtn, lp_btn);
		return mBottomLayout;
	}

	/**
	 * Rebuilds the content for a tab id. Any id other than 2 shows the system groups above the
	 * custom ones, while id 2 shows only the custom groups plus the new-group bar. Both areas send
	 * clicks to ProcessClick, which reads the mLabID stored here.
	 */
	public View CreateZbView(int nLabID) {
		mLabID=nLabID;
		mContenLayout.removeAllViews();
		mContenLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (nLabID != 2) {
			// 系统分类
			V2ZxgFzArea.AreaTitle aTitle = new V2ZxgFzArea.AreaTitle("系统分类", "");
			V2ZxgFzArea fixedArea = new V2ZxgFzArea(mContext, nLabID, aTitle, GetFixedFz());
			fixedArea.SetOnAreaListener(new V2ZxgFzArea.OnAreaListener()
			{
				@Override
				public void OnClick(int nClickArea, String szName, String szGroupID) {
					ProcessClick(nClickArea, szName, szGroupID);
				}
			});
			mContenLayout.addView(fixedArea.GetShowView(), lpView);
		}
		// 自定义分类
		V2ZxgFzArea.AreaTitle zdyTitle = new V2ZxgFzArea.AreaTitle("自定义分组", "");
		V2ZxgFzArea zdyArea = new V2ZxgFzArea(
				mContext, nLabID, zdyTitle, GetZdyFz());
		zdyArea.SetOnAreaListener(new V2ZxgFzArea.OnAreaListener() {
			@Override
			public void OnClick(int nClickArea, String szName, String szGroupID) {
				ProcessClick(nClickArea,szName,szGroupID);
			}
		});
		mContenLayout.addView(zdyArea.GetShowView(), lpView);
		//管理分组增加自定义管理编辑框
		if(nLabID==2){
			LinearLayout.LayoutParams lp_Bottom = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			lp_Bottom.setMargins(0,myApp.GetValueByVRate(55), 0, 0);
			// removeAllViews at the top of this method detaches the reused mBottomLayout first,
			// since a view that still has a parent cannot be added again.
			mContenLayout.addView(mBottomLayout,lp_Bottom);
		}
		return mContenLayout;
	}
	///处理删除自定义分组
	private void ProcessDelFz(String szName,String szGroupID){
		// The group named in tdxProcessHq.GroupInfo as currently in use cannot be deleted; any
		// other group needs confirmation first.
		if(tdxProcessHq.GroupInfo.mszGroupID.contentEquals(szGroupID))
			myApp.ToastTs("不能删除正在使用中的分组.");
		else {
			// 提示确认删除
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(" 提示");
			builder.setMessage("确定删除分组 " + szName + " ?");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DelFzByGroupID(szGroupID);
							dialog.dismiss();
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}
	///调用行情删除自定义分组
	private void DelFzByGroupID(String szGroupID){
		// 行情处理删除
		tdxCallBackMsg theMsg = new tdxCallBackMsg("DelGroup");
		theMsg.SetParam(szGroupID);
		// The delete goes as a DelGroup request through the root view's JSON channel, and the view
		// is then rebuilt on tab 2 so the list reflects it.
		myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
		//刷新自定义分组
		CreateZbView(2);
	}
	//处理分组单击
	private void ProcessClick(int nClickArea,String szName,String szGroupID)
	{
		// On the management tab every click goes to delete handling; that tab shows only custom
		// groups.
		if(mLabID==2)//管理分组
			ProcessDelFz(szName,szGroupID);
		else{//选择分组
			// Area code 3 reports bXd false and posts a fixed message to the owner's handler
			// before closing; any other area reports true and just closes.
			if (nClickArea == 3){
				if (mOnXzFzClickListener != null)
					mOnXzFzClickListener.OnXzFzClick(false,szName,szGroupID);
				Message msg=new Message();
				msg.what=1342177281;
				msg.arg1=790495232;
				msg.arg2=2;
				mHandler.sendMessage(msg);
				CloseDialog();
			}else{
				if (mOnXzFzClickListener != null)
					mOnXzFzClickListener.OnXzFzClick(true,szName,szGroupID);
				CloseDialog();
			}
		}
	}

	// 创建弹出框视图
	public View InitView() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mBackColor);

		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpScrol = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The shared top bar and scroll view may still sit in the previous window's layout, so
		// they are detached before being re-added.
		if (mTopLayout.getParent() instanceof ViewGroup)
			((ViewGroup) mTopLayout.getParent()).removeView(mTopLayout);
		if (mScrolLayout.getParent() instanceof ViewGroup)
			((ViewGroup) mScrolLayout.getParent()).removeView(mScrolLayout);
		layout.addView(mTopLayout, lpView);
		layout.addView(mScrolLayout, lpScrol);
		mScrolLayout.setBackgroundColor(mBackColor);
		mScrolLayout.removeAllViews();
		// The popup always opens on the first tab, so the highlight is reset to match the content
		// built for id 1.
		mListAdapter.SetCurPos(0);
		mScrolLayout.addView(CreateZbView(1), lpView);
		return layout;
	}

	public int onNotify(int m_nMsgID, tdxParam pTdxParam, int nCtrlPtr) {
		return 0;
	}

	// 获取系统分组
	public JSONArray GetFixedFz() {
		JSONArray arrayFz = new JSONArray();
		// Pairs NAMEARR[i] with GROUPID[i] under the keys Name and GroupName; an entry that
		// throws, such as a missing GROUPID index, is skipped without notice.
		for (int i = 0; i < tdxProcessHq.NAMEARR.length; i++) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("Name", tdxProcessHq.NAMEARR[i]);
				obj.put("GroupName", tdxProcessHq.GROUPID[i]);
				arrayFz.put(obj);
			} catch (Exception e) {
			}
		}
		return arrayFz;
	}

	// 获取自定义分组
	public JSONArray GetZdyFz() {
		// Asks the quote engine for all custom groups as a JSON array string; returns null if the
		// reply does not parse, which the callers here treat as zero groups.
		tdxCallBackMsg theMsg = new tdxCallBackMsg("GetAllGroup");
		String szJs = myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
		JSONArray arrayFz = null;
		try {
			arrayFz = new JSONArray(szJs);
		} catch (Exception e) {

		}
		return arrayFz;
	}

	public void setBundleData(Bundle data) {

	}

	// 根据Layout数目得到窗口大小
	public int GetDialogHeight() {
		// Counts three groups per row plus one row per area. For example, 7 system and 4 custom
		// groups give (7/3+1)+(4/3+1) = 3+2 = 5 rows, so the height is 5 scaled 62-unit rows plus
		// three title heights.
		int nRow = 0;
		nRow += GetFixedFz().length() / 3 + 1;
		JSONArray zdyFz = GetZdyFz();
		nRow += (zdyFz == null ? 0 : zdyFz.length()) / 3 + 1;
		int nHeight = myApp.GetValueByVRate(62) * nRow + mTitleHeight * 3;
		return nHeight;
	}

	// 显示指定布局弹出框
	private PopupWindow mPopupWindow;

	public void ShowPopView(View parent) {
		if (parent != null) {
			int nBarHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetGgBarEdge("Height"));
			int nRcTopHeight = (int) ((myApp.GetHeight() - myApp.GetTopBarHeight() - nBarHeight) * 0.27);
			int i = myApp.GetHeight() - myApp.GetTopBarHeight() - nBarHeight
					- nRcTopHeight - myApp.GetValueByVRate(3);
			// The PopupWindow is created once and reused; each show replaces its content with a
			// fresh InitView result.
			if (mPopupWindow == null) {
				mPopupWindow = new PopupWindow(myApp.GetWidth(),LayoutParams.WRAP_CONTENT);
				mPopupWindow.setFocusable(true);
				mPopupWindow.setTouchable(true);
				mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
			}
			ColorDrawable dw = new ColorDrawable(mBackColor);
			mPopupWindow.setBackgroundDrawable(dw);// 设置背景色
			mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT); //设置窗口高度
			mPopupWindow.setContentView(InitView());
			mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Either display may be active, so both are dismissed if present; the references stay set
	 * after dismissal.
	 */
	public void CloseDialog() {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	// 显示指定布局窗口
	public void ShowDialog(int nHeight) {
		// Each call builds a new Dialog that sits at the bottom of the screen at full width, using
		// the caller's height, such as the value from GetDialogHeight.
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		Window dialogWindow = mDialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(
				mBackColor));
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = myApp.GetWidth() - myApp.GetValueByVRate(0);
		lp.height = nHeight;
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		mDialog.show();
	}

	public void SetOnXzZbClickListener(OnXzFzClickListener l) {
		mOnXzFzClickListener = l;
	}
}
