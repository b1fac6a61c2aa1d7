/*
 * Dispatches the app's UI messages. onActivityMsgHandle switches on Handler message codes to open,
 * lay out, retitle and rotate views. OnRootViewNotify turns root-view notifications into Handler
 * messages, dialogs, trade actions or direct calls, and onProcessNotify turns JSON messages from
 * views into view openings. The view manager, layout manager, handler and root view are fetched
 * once from the App in the constructor and shared by all three. Many root-view cases post a code
 * that onActivityMsgHandle switches on, so that work runs later from the handler queue in send
 * order.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPadBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UITopBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***************************************************************
 * MsgProcess类用于执行消息处理
 * 
 ***************************************************************
 */
public class tdxMsgProcess implements tdxOnMsgProcessImp.OnTdxMsgHandleListener{
	/**
	 * Application object the context belongs to; it supplies the shared managers and every setting
	 * and query this class reads.
	 */
	private App myApp = null;
	/**
	 * Stays null when the constructor gets a non-Activity context. The cases that set content,
	 * request an orientation or finish call it directly, so they assume an Activity context.
	 */
	private Activity mActivity = null;
	private Context mContext;
	
	//消息处理变量
	protected UIViewManage mUIViewManage = null;
	/**
	 * Layout manager from the App. It owns the main layout that many cases reinstall with
	 * setContentView after changing bars or views.
	 */
	protected UILayoutManage mUILayoutManage = null;
	/**
	 * The App's handler. Follow-up work is posted here with sendMessage, so it runs after the
	 * current message returns, in the order sent.
	 */
	public Handler mHandler = null;
	
	//RootView 定义
	private RootView mRootView = null;
	
	/*
	 * 构造函数
	 */
	public tdxMsgProcess(Context context){
		// The managers come from the App, so every instance works on the same view manager, layout
		// manager, handler and root view as the rest of the app.
		mContext = context;
		myApp = (App)context.getApplicationContext();
		if (context instanceof Activity){
			mActivity = (Activity) context;
		}
		
		mUIViewManage = myApp.GetViewManage();
		mUILayoutManage = myApp.GetUILayoutManage();
		mHandler = myApp.GetHandler();
		
		mRootView = myApp.GetRootView();
		// JSON notifications from the root view go to onProcessNotify. Views opened by the shared
		// tail of onActivityMsgHandle get the same listener, so both sources end in one handler.
		mRootView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
			
			@Override
			public String onOemNotify(JSONObject jsonMsg) {
				return onProcessNotify(jsonMsg);
			}
		});
	}
	
	/*
	 * Activity 消息处理
	 */
	@Override	
	public int onActivityMsgHandle(Message msg)
	{
		// Returns 1 when a code is handled and 0 for unknown codes; 1342177396, 1342177399,
		// 1342177403, 1342177415 and 1342177431 also return 0. Only two codes leave the switch
		// with break: 1342177281 when no dialog takes the view type, and 1342177449. Both fall
		// into the shared view-opening tail after the switch, which reads arg1 as the view type,
		// arg2 as the open type and the bundle as view data.
		switch (msg.what) {
			// OpenDialogView takes the settings view types that show as dialogs. Any other type
			// breaks out to the view-opening tail below.
			case 1342177281:    //打开界面, arg1= viewID, arg2 = 打开类型
				if (OpenDialogView(msg.arg1, msg.getData()))
					return 1;
				break;
			case 1342177283:
			{
				mUIViewManage.OnViewNotify(msg);
				return 1;
			}
			case 1342177285:    //启动后打开首个界面
			{
				// Pad loads the default layout now, then queues the first view (open type 2) and a
				// display-only view through 1342177317 with type 5. Phone lets GetFirstViewId fill
				// the bundle and queues 1342177449, which loads the layout later, opens that view
				// and then tells tdxMainActivity the first view is loaded.
				if (myApp.IsPadStyle()){
					mUILayoutManage.LoadDefaultLayout();
					Message mymsg = new Message();
					mymsg.what = 1342177281;
					mymsg.arg1 = mUIViewManage.GetFirstViewId(null);
					mymsg.arg2 = 2;
					mHandler.sendMessage(mymsg);
					
					Message mymsg2 = new Message();
					mymsg2.what = 1342177317;
					mymsg2.arg1 = 551550976;
					mymsg2.arg2 = 5;
					mHandler.sendMessage(mymsg2);
				}
				else{
					Bundle data = new Bundle();
					int nFirstViewId = mUIViewManage.GetFirstViewId(data);
					Message mymsg = new Message();
					mymsg.what = 1342177449;
					mymsg.arg1 = nFirstViewId;
					mymsg.arg2 = 2;
					mymsg.setData(data);
					mHandler.sendMessage(mymsg);
				}
				
				//风险提示
				if(myApp.GetQsCfgIntFrame("JYCSVER",0) == 1)
				{
					// Shown in a message box only when config JYCSVER is 1. A missing value falls
					// back to 0, so the box stays off.
					String strCont = "重大风险紧急警示提示\r\n"  +
										"尊敬的投资者：\r\n" +
										"    欣泰电气（现名称“*欣泰”，代码“300372”）因欺诈发行及信息披露违法违规受到中国证监会行政处罚，现该股进入退市程序，风险较大。" +
										"根据《创业板上市规则》，欣泰电气欺诈发行暂停上市后不能恢复上市，且创业板没有重新上市的制度安排，" +
										"提醒投资者密切关注该股投资风险。为了防止误操作情况发生，保护投资者合法权益，如投资者需要买入该股票，请及时联系您开户营业部或示例券商客户服务热线400-000-0000进行咨询。\r\n"+
										"    示例券商郑重提示投资者：投资有风险，入市需谨慎！\r\n" +
										"\t\t\t\t\t示例券商集团\r\n" +
										"\t\t\t\t\t2016年7月13日";
					
					mRootView.tdxMessageBox(strCont);
				}
				
				/**
				 * 启动进入信息中心
				 * */
				if(myApp.GetMsgId() != null && myApp.GetMsgId().length() > 0)
				{
					// A non-empty message id held by the App queues view 1670381568 with that id
					// and the item key XXZXContent. It is queued after the first view's message,
					// so it runs after that view is opened.
					Bundle data = new Bundle();
					data.putString("msgzx_msgid", myApp.GetMsgId());
					data.putString("tdxItemInfo", "XXZXContent");
					
					Message mymsg1 = new Message();
					mymsg1.what = 1342177281;
					mymsg1.arg1 = 1670381568;
					mymsg1.arg2 = 2;
					mymsg1.setData(data);
					mHandler.sendMessage(mymsg1);
				}	
				
				//进入时如果有打开指标单独分享页面
				String szUri =  ((tdxMainActivity)(myApp.mMainActivity)).GetZxingShareUrl();
				// A non-empty share id from the main activity queues view 839254016 with a page
				// path ending in that id and a fixed name. For id 42 the webpage value ends in
				// detail.html?id=42.
				if(szUri != null && !szUri.isEmpty())
				{
					Bundle data2 = new Bundle();
					data2.putString("webpage","zbshare/zb/detail.html?id=" + szUri);
					data2.putString("name", "指标详情");
				
					Message mymsg2 = new Message();
					mymsg2.what = 1342177281;
					mymsg2.arg1 = 839254016;
					mymsg2.arg2 = 2;
					mymsg2.setData(data2);
					mHandler.sendMessage(mymsg2);
				}
				
				return 1;
			}
			case 1342177286:
			{
				// Retypes the top bar for arg1 in the current layout style, then reinstalls the
				// main layout. With no top bar nothing happens.
				UITopBar topbar = mUIViewManage.GetTopBar();
				if (topbar != null)
				{
					topbar.SetToolbarType(msg.arg1, mUILayoutManage.GetLayoutStyle());
					mActivity.setContentView(mUILayoutManage.GetMainLayout());
				}
				return 1;
			}
			case 1342177293://切换界面状态
				// arg1 0 sets the one-time hide flag, 1 resets it, and any other value leaves it
				// alone. The main layout is reinstalled in all three cases.
				if (msg.arg1 == 0)
				{ mUILayoutManage.SetHidePmdOneTime(); }
				else if (msg.arg1 == 1)
				{ mUILayoutManage.ResetHidePmdOneTime(); }
				
				mActivity.setContentView(mUILayoutManage.GetMainLayout());
				return 1;
			case 1342177294:
			{
				// Forwards this code to the bottom bar with an empty parameter set. Case
				// 1342177352 below does the same for its own code. With no bottom bar both do
				// nothing.
				tdxParam param = new tdxParam();
				UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
				if (bottomBar != null)
				{
					bottomBar.onNotify(1342177294, param, 0);
				}
				return 1;
			}
			case 1342177295:
			case 1342177296:
			{
				// Both codes expect the target view in obj and the text under "text". getData
				// never returns null, so a missing key only yields null text and the message is
				// dropped.
				UIViewBase aViewBase = (UIViewBase) msg.obj;
				String para1 = msg.getData().getString("text");
				if (aViewBase != null && para1 != null)
				{
					aViewBase.SendNotify(msg.what, msg.arg1, para1, 0);
				}
				return 1;
			}
			case 1342177300:  //物理返回键返回到的界面
			{
				// On a pad, leaving view type 552599552 first changes the main view state and
				// queues 1342177334, which retypes the top bar from the current or sub view.
				if (mUIViewManage.mCurView.mViewType == 552599552){
					if (myApp.IsPadStyle()){
						mUILayoutManage.ChgMainViewStat(false);
						Message msg1 = new Message();
						msg1.what = 1342177334;
						mHandler.sendMessage(msg1);				
					}
				}
				
				// Phones let the current view handle the back key first unless arg1 is 1. If
				// onKeyDown returns true, the view has taken it and navigation stops. GGHPCLOSE
				// and root case 268464155 post arg1 0, so they take this path.
				if (mUIViewManage.mCurView != null && myApp.IsPhoneStyle() && msg.arg1 != 1)  //手机调用KeyDown事件
				{
					if (mUIViewManage.mCurView.onKeyDown(KeyEvent.KEYCODE_BACK, null))
					{
						return 1;
					}
					
				}
				
				// GetBackUIView does the navigation, and only result 3 needs the restored view
				// rebuilt here. Bar type, main layout, main view, bars and bottom focus are set in
				// that order, then tdxActivity and tdxReActivity run on the view.
				int nBackType = mUIViewManage.GetBackUIView();
				if (nBackType == 3)  //返回到子界面,需要重新输出界面
				{
					if ( mUIViewManage.mCurView != null && mUIViewManage.mCurView.GetShowView() != null)
					{
						myApp.GetTdxAndroidCore().SetBarType(mUIViewManage.mCurView.mViewType);
						mActivity.setContentView(mUILayoutManage.GetMainLayout());
						mUILayoutManage.AddMainView(mUIViewManage.mCurView);
						UIViewManage.CreateBarByViewBase(mContext, mUIViewManage.mCurView);
						mUIViewManage.GetBottomBar().SetFoucsBtn(mUIViewManage.mCurView.mViewType);
						
						mUIViewManage.mCurView.tdxActivity();	
						
						mUIViewManage.mCurView.tdxReActivity();
					}
				}
				return 1;
			}
			case 1342177303:
			{
				// Queued by root case 268464136 under "txt". When SetTopbarText returns non-zero,
				// the current view keeps its own title. With no current view the text is applied
				// directly.
				String szTxt = msg.getData().getString("txt");
				if (szTxt != null)
				{
					UITopBar topbar = mUIViewManage.GetTopBar();
					if (topbar != null)
					{
						if (mUIViewManage.mCurView != null)
						{
							if (mUIViewManage.mCurView.SetTopbarText() == 0)
							{ topbar.SetToolBarText(szTxt); }
						}
						else
						{
							topbar.SetToolBarText(szTxt);
						}
						mActivity.setContentView(mUILayoutManage.GetMainLayout());
					}
				}
				return 1;
			}
			case 1342177309:
				// Trade exit runs first. arg1 1 with arg2 0, as the 1342177297 cases 8962 and 8963
				// send it, then queues 1342177345, which clicks bottom bar item SY.
				myApp.GetRootView().ExitJy();
				if (msg.arg1 == 1 && msg.arg2 == 0)
				{
					mHandler.sendEmptyMessage(1342177345);
				}
				return 1;
			case 1342177317: //启动只显示界面, arg1= viewID
			{
				// Builds a view with open type 5 and adds it as the sub view, not the main view;
				// only view type 1342439424 receives the message bundle. Unlike the shared tail,
				// this case always calls InitView and sets no OEM listener.
				UIViewBase aViewBase = mUIViewManage.CreateUIView(mActivity, msg.arg1, 5);
				if(msg.arg1 == 1342439424){
					Bundle tmpbundle = msg.getData();
					aViewBase.setBundleData(tmpbundle);
				}
				View TestView = aViewBase.InitView(mHandler, mActivity);
				mUILayoutManage.AddSubView(TestView);
				UIViewManage.CreateBarByViewBase(mContext, aViewBase);
				aViewBase.tdxActivity();	
				return 1;
			}
			case 1342177318:  //临时改为全屏
				mUILayoutManage.SetTmpFullMainView();
				return 1;
			case 1342177319: //恢复界面
			{
				// Restore, sub-full and main-full each set the layout and move the current view
				// and any sub view between normal, min and max state. They then retype the top bar
				// from the view that is shown largest: the current view here and for main-full,
				// the sub view for sub-full.
				mUILayoutManage.SetRestoreView();
				mUIViewManage.mCurView.OnNormalState();
				if (mUIViewManage.mSubView != null)
				{ mUIViewManage.mSubView.OnNormalState(); }
				
				//设置标题栏
				int nViewType = mUIViewManage.mCurView.GetViewID();
				mUIViewManage.GetTopBar().SetToolbarType(nViewType, mUILayoutManage.GetLayoutStyle());
				return 1;
			}
			case 1342177320://子视图全屏	
			{
				mUILayoutManage.SetFullSubView();
				mUIViewManage.mCurView.OnMinState();
				if (mUIViewManage.mSubView != null)
				{ mUIViewManage.mSubView.OnMaxState(); }
				
				//设置标题栏
				int nViewType = mUIViewManage.GetSubView().GetViewID();
				mUIViewManage.GetTopBar().SetToolbarType(nViewType, mUILayoutManage.GetLayoutStyle());
				return 1;
			}
			case 1342177321: //主视图全屏
			{
				mUILayoutManage.SetFullMainView();
				mUIViewManage.mCurView.OnMaxState();
				if (mUIViewManage.mSubView != null)
				{ mUIViewManage.mSubView.OnMinState(); }
				
				//设置标题栏
				int nViewType = mUIViewManage.mCurView.GetViewID();
				mUIViewManage.GetTopBar().SetToolbarType(nViewType, mUILayoutManage.GetLayoutStyle());
				return 1;
			}
			case 1342177322: //设置指数信息
			{
				// Queued by root case 8196: arg1 is the number and ZSINFO the text it parsed from
				// its two params.
				UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
				if (bottomBar != null)
				{
					String szInfo = msg.getData().getString("ZSINFO");
					bottomBar.SetZsInfo(szInfo, msg.arg1);
				}
				return 1;
			}
			case 1342177325:
				// Forwarded only while the current view has type 552599552, the same type that
				// triggers the pad steps on back.
				if (mUIViewManage.mCurView.mViewType == 552599552)
				{
					mUIViewManage.mCurView.SendNotify(1342177325, msg.arg1, 0, 0);
				}
				return 1;
			case 1342177326:
			{
				// Queued by root case 8197 with action 2 and the text of root view info 4097.
				int nAction = msg.arg1;
				String szText = msg.getData().getString("titlebtn");
				mUIViewManage.GetTopBar().SetTitleBtnInfo(szText, nAction);
				return 1;
			}
			case 1342177327:  //根据传递的参数arg1切换为横屏还是竖屏
			{
				// arg1 10 forces portrait and 11 landscape; any other value toggles from the
				// current configuration. Portrait paths call SetTopBarPortrait, landscape paths
				// retype the top bar from the current view, and SetLayoutOrient records the same
				// 10 or 11. Root case 268464154 sends 10 or 11.
				if (msg.arg1 == 10)  //切换为竖屏
				{ 
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
					mUIViewManage.GetTopBar().SetTopBarPortrait();
					mUILayoutManage.SetLayoutOrient(10);  //设置mUILayoutManage的标志
				}
				else if (msg.arg1 == 11)  //切换为横屏
				{ 
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
					mUILayoutManage.SetLayoutOrient(11);  //设置mUILayoutManage的标志
					
					//设置标题栏
					int nViewType = mUIViewManage.mCurView.GetViewID();
					mUIViewManage.GetTopBar().SetToolbarType(nViewType, mUILayoutManage.GetLayoutStyle());
				}
				else
				{
					if (mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
					{
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
						mUIViewManage.GetTopBar().SetTopBarPortrait();
						mUILayoutManage.SetLayoutOrient(10);  //设置mUILayoutManage的标志
						
					}
					else
					{
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
						mUILayoutManage.SetLayoutOrient(11);  //设置mUILayoutManage的标志
						
						//设置标题栏
						int nViewType = mUIViewManage.mCurView.GetViewID();
						mUIViewManage.GetTopBar().SetToolbarType(nViewType, mUILayoutManage.GetLayoutStyle());
					}
				}
				return 1;
			}
			case 1342177328:
			{
				tdxParam param = new tdxParam();
				// arg1 becomes the text of param slot 0 and goes to the root view as notification
				// 8198; for arg1 7 the slot holds "7".
				param.setTdxParam(0, 0, String.valueOf(msg.arg1));
				myApp.GetRootView().OnViewNotify(8198, param);
				return 1;
			}
			case 1342177329:  //打开选择行情主站对话框
				// Dialog ids 5120 and 5376 match the non-cancelable dialogs built in the 268464133
				// case of OnRootViewNotify.
				myApp.GetRootView().SendNotify(268464133, 5120, 0, 0);
				return 1;
			case 1342177330:  //退出程序
				mActivity.finish();
				return 1;
			case 1342177332:  //打开免责声明对话框
				myApp.GetRootView().SendNotify(268464133, 5376, 0, 0);
				return 1;
			case 1342177333: //设置Pad界面状态
				mUILayoutManage.ChgSubViewStat();
				return 1;
			case 1342177334:
			{
				// Uses the current view's id, or the sub view's when layout style is 3. The pad
				// back steps for view 552599552 queue this case.
				int nViewType = mUIViewManage.mCurView.GetViewID();
				if (mUILayoutManage.GetLayoutStyle() == 3)
				{
					nViewType = mUIViewManage.GetSubView().GetViewID();
				}
				mUIViewManage.GetTopBar().SetToolbarType(nViewType, mUILayoutManage.GetLayoutStyle());
				return 1;
			}
			case 1342177335:
				mUIViewManage.GetBottomBar().UnSetBtnFoucs();
				return 1;
			case 1342177336:
				mUIViewManage.GetBottomBar().SetLastFoucsBtnSel();
				return 1;
			case 1342177344:
			{
				UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
				// Both pad codes act only when the bottom bar is a UIPadBottomBar; 1342177351
				// calls the variant without back.
				if (bottomBar != null && bottomBar instanceof UIPadBottomBar)
				{
					((UIPadBottomBar)bottomBar).HideXtDlg();
				}
				return 1;
			}
			case 1342177345:
			{
				UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
				if (bottomBar != null)
				{
					// Clicks bottom bar item SY. Root case 268484622 and the exit path of
					// 1342177309 queue this code.
					bottomBar.OnClickBtn("SY");
				}
				return 1;
			}
			case 1342177346:
				myApp.GetRootView().OpenDialog(5632, "提示1", "未检查到可用网络，请您先设置好网络！", "确定", null,null);
				return 1;
			case 1342177351:
			{
				UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
				if (bottomBar != null && bottomBar instanceof UIPadBottomBar)
				{
					((UIPadBottomBar)bottomBar).HideXtDlgNoBack();
				}
				return 1;
			}
			case 1342177352:
			{
				tdxParam param = new tdxParam();
				UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
				if (bottomBar != null)
				{
					bottomBar.onNotify(1342177352, param, 0);
				}
				return 1;
			}
			case 1342177360:
			{
				UITopBar aTopBar = mUIViewManage.GetTopBar();
				// Only a phone top bar takes the arg1 type; other top bars ignore it.
				if (aTopBar instanceof UIPhoneTopBar)
				{
					((UIPhoneTopBar) aTopBar).SetTopBarType(msg.arg1);
				}
				return 1;
			}
			case 1342177361:  //改变标题栏内容，title放在data中key为"topbartxt"
			{
				String szTxt = msg.getData().getString("topbartxt");
				UITopBar aTopBar = mUIViewManage.GetTopBar();
				if (szTxt != null)
				{ aTopBar.SetToolBarText(szTxt); }
				return 1;
			}
			case 1342177370:
				myApp.GetRootView().OpenDialog(0, "提示", "尚未添加功能", null, "取消", null);
				return 1;
			case 1342177376:
				if (mUIViewManage.mCurView != null)
				{
					// Redraws the current view's shown view; root case 268464156 queues this code.
					mUIViewManage.mCurView.GetShowView().invalidate();
				}
				return 1;
			case 1342177395:
				if (mUIViewManage.mCurView != null)
				{
					tdxParam param = new tdxParam();
					// arg1 is passed as decimal text in param slot 0.
					param.setTdxParam(0, 0, ""+msg.arg1);
					mUIViewManage.mCurView.onNotify(1342177395, param, 0);
				}
				return 1;
			case 1342177396:
				if (mUIViewManage.mCurView != null)
				{
					mUIViewManage.mCurView.SendNotify(1342177396, 0, 0, 0);
				}
				return 0;
			case 1342177399:
				if (mUIViewManage.mCurView != null)
				{
					mUIViewManage.mCurView.SendNotify(1342177399, 0, 0, 0);
				}
				return 0;
			case 1342177403:
			{
				// With frame V3, any current view takes the bundle, whatever its type. Without it,
				// only a current view of type 1361051648 takes it; when another view is shown, the
				// bundle opens a new 1361051648 view with open type 2. Root cases 268464149 and
				// 268464162 queue this code.
				Bundle  tmpData  = msg.getData();
				Message msg2 = new Message();
				UIViewBase aViewBase = mUIViewManage.mCurView; 
				if (myApp.IsUseFrameV3()){
					if (aViewBase != null){
						aViewBase.SetWtData(tmpData);
					}
				}
				else{
					if (aViewBase != null && aViewBase.mViewType == 1361051648 ){
						aViewBase.SetWtData(tmpData);
					}
					else
					{
						msg2.what = 1342177281;
						msg2.arg1 = 1361051648;
						msg2.arg2 = 2;
						msg2.setData(tmpData);
						mHandler.sendMessage(msg2);
					}
				}
				return 0;
			}
			case 1342177415:
			{
				// Same routing as 1342177403 without the frame V3 branch, handing the bundle over
				// through SetXychData.
				Bundle  tmpxychData  = msg.getData();
				Message msg2 = new Message();
				UIViewBase aViewBase = mUIViewManage.mCurView; 
				if (aViewBase != null && aViewBase.mViewType == 1361051648 ){
					aViewBase.SetXychData(tmpxychData);
				}
				else
				{
					msg2.what = 1342177281;
					msg2.arg1 = 1361051648;
					msg2.arg2 = 2;
					msg2.setData(tmpxychData);
					mHandler.sendMessage(msg2);
				}
				return 0;
			}
			case 1342177431:
			{
				// Unlike 1342177415, this never opens a view: with no current view the bundle is
				// dropped.
				Bundle tmpxychData  = msg.getData();
				UIViewBase aViewBase = mUIViewManage.mCurView; 
				if (aViewBase != null){
					aViewBase.SetXychData(tmpxychData);
				}
				return 0;
			}
			case 1342177442:  //交易登录后的后续动作
			{
				// Dispatches on jyloginedaction, with jyloginedparam as its key. jymenu clicks the
				// configured item with the whole bundle, and openjywebview opens view 839254016
				// with that bundle. oemlogin and weblogin call the web controller found by the key
				// with 1 or 0 and jyLoginAns. Any other action goes to the current view; a null or
				// empty action does nothing.
				Bundle theData = msg.getData();
				if (theData != null)
				{
					String szJyLoginedAction = theData.getString("jyloginedaction");
					String szJyLoginedParam = theData.getString("jyloginedparam");
					if (szJyLoginedAction != null && !szJyLoginedAction.isEmpty())
					{
						if (szJyLoginedAction.equals("jymenu"))
						{
							tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szJyLoginedParam);
							if (theItemInfo != null)
							{
								tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
								theZdyListViewClickProcess.onClickZdyListItem(theItemInfo, theData);
							}
						}
						else if (szJyLoginedAction.equals("openjywebview"))
						{
							Message themsg = new Message();
							themsg.what = 1342177281;
							themsg.arg1 = 839254016;
							themsg.arg2 = 2;
							themsg.setData(theData);
							mHandler.sendMessage(themsg);
						}
						else if (szJyLoginedAction.equals("oemlogin"))
						{
							String szAns = theData.getString("jyLoginAns");
							tdxWebViewCtroller theWebViewCtroller = tdxWebViewCtroller.GetWebViewCtrollerByKey(szJyLoginedParam);
							if (theWebViewCtroller != null)
							{
								theWebViewCtroller.OnWebCallBack(1, szJyLoginedParam, szAns);
							}
						}
						else if (szJyLoginedAction.equals("weblogin"))
						{
							String szAns = theData.getString("jyLoginAns");
							tdxWebViewCtroller theWebViewCtroller = tdxWebViewCtroller.GetWebViewCtrollerByKey(szJyLoginedParam);
							if (theWebViewCtroller != null)
							{
								theWebViewCtroller.OnWebCallBack(0, szJyLoginedParam, szAns);
							}
						}
						else if (mUIViewManage.mCurView != null)
						{
							mUIViewManage.mCurView.SendNotify(1342177442, szJyLoginedAction, szJyLoginedParam, 0);
						}
					}
				}
				return 1;
			}
			case 1342177449:  //加载默认布局后打开首个界面
				// Loads the default layout, then the tail opens arg1. For this code only, the tail
				// calls onFisrtViewLoaded when the activity is a tdxMainActivity.
				mUILayoutManage.LoadDefaultLayout();
				break;
			case 1342181502:
				if (mUIViewManage.mCurView != null)
				{
					// Forwards code, arg1 and arg2 unchanged to the current view.
					mUIViewManage.mCurView.SendNotify(msg.what , msg.arg1, msg.arg2, 0);
				}
				return 1;
			default:
				return 0;
		}
		
		// Shared tail for 1342177281 and 1342177449. A null from CreateUIView returns 0 before any
		// layout change. A creator listener travels in obj; any other obj is ignored.
		Bundle data = msg.getData();
		UIViewBase testView = mUIViewManage.CreateUIView(mContext, msg.arg1,msg.arg2, data);
		if (testView == null)  { return 0; }
		if (data != null) { testView.setBundleData(data); }  //设置BundleData
		if (msg.obj != null && msg.obj instanceof UIViewBase.tdxCreatorListener){
			testView.SetTdxCreatorListener((UIViewBase.tdxCreatorListener) msg.obj);
		}
		
		// Bar type and main layout are set before the view is initialized and added. A view that
		// is already initialized only gets InitState.
		myApp.GetTdxAndroidCore().SetBarType(msg.arg1);
		mActivity.setContentView(mUILayoutManage.GetMainLayout());
		if (!testView.IsInitialized()) { testView.InitView(mHandler, mActivity); }
		else{ testView.InitState(); }
		
		mUILayoutManage.AddMainView(testView);
		
		//创建或设置工具条样式
		UIViewManage.CreateBarByViewBase(mContext, testView);
		
		testView.tdxActivity();		
		
		// Every view opened here sends its JSON notifications to onProcessNotify, as the root view
		// does.
		testView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener(){
			@Override
			public String onOemNotify(JSONObject jsonMsg) {
				return onProcessNotify(jsonMsg);
			}
		});
		
		if (msg.what == 1342177449 && mActivity != null && mActivity instanceof tdxMainActivity){
			((tdxMainActivity)mActivity).onFisrtViewLoaded();

		}
		return 1;
	}

	/**
	 * The view types of the settings that are dialogs open as the code opens these dialogs, not as
	 * screens: 网络状态 and 关于系统 by their dialog ids through the root view's open-dialog message
	 * (268464133, as UISysSetView sends it), the list dialogs (字段颜色, 语音设置, 分析模式) as the
	 * root view's list dialogs, titled by their item. Any other type is not taken.
	 */
	private boolean OpenDialogView(int nViewType, Bundle data)
	{
		int nDialogId = 0;
		switch (nViewType)
		{
			case UIViewManage.UIViewDef.UIVIEW_DIALOG_NETSTAT:
				nDialogId = 4099;
				break;
			case UIViewManage.UIViewDef.UIVIEW_DIALOG_ABOUT:
				nDialogId = 4101;
				break;
			case UIViewManage.UIViewDef.UIVIEW_DIALOG_SETZDYS:
			case UIViewManage.UIViewDef.UIVIEW_DIALOG_SETYYSZ:
			case UIViewManage.UIViewDef.UIVIEW_DIALOG_SETFXMS:
			{
				// The item key is the bundle's tdxItemInfo. With no bundle or no matching item the
				// dialog title is empty; otherwise it is the item title passed through
				// ConvertJT2FT. The dialog opens with id 0 and the view type as its third
				// argument.
				tdxItemInfo theItem = data == null ? null : myApp.GetTdxFrameV3().FindTdxItemInfoByKey(data.getString("tdxItemInfo"));
				mRootView.OpenHqDialog(RootView.ROOTVIEWID, 0, nViewType, theItem == null ? "" : myApp.ConvertJT2FT(theItem.mstrTitle), 0, null, "取消");
				return true;
			}
			default:
				return false;
		}
		// Slot 0 carries the dialog id and slot 1 the text 0. The 268464133 case of
		// OnRootViewNotify checks for two type-0 slots and reads them as dialog id and arg2. For
		// UIVIEW_DIALOG_ABOUT, slot 0 holds "4101".
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, String.valueOf(nDialogId));
		param.setTdxParam(1, 0, "0");
		mRootView.onNotify(268464133, param, 0);
		return true;
	}

	/**
	 * Always returns null, so no view is supplied here for any type.
	 */
	@Override
	public UIViewBase onPreCreateView(Context aContext, int nViewType,
			Bundle data) {
		return null;
	}
	
	/*
	 * RootView 消息处理
	 */
	@Override
	public int OnRootViewNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		// Always returns 0, whatever a case does. Most cases first check the param count and types
		// and break on a mismatch. Type-0 slots are parsed with Integer.parseInt and type-3 slots
		// are read as text. A NumberFormatException propagates to the caller except in 8244 and
		// for the domain of 268464149. Each {break;} guard is followed by a plain block that runs
		// whenever the guard passes.
		switch(nMsgID)
		{
			case 8196:
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 3){break;}
				{
					// For example, slots "3" and some text queue 1342177322 with arg1 3 and ZSINFO
					// set to that text.
					int nNum = Integer.parseInt(param.getParamByNo(0));
					String szZsInfo = param.getParamByNo(1);
					Message msg = new Message();
					msg.what = 1342177322;
					msg.arg1 = nNum;
					Bundle aBundle = new Bundle();
					aBundle.putString("ZSINFO", szZsInfo);
					msg.setData(aBundle);
					mHandler.sendMessage(msg);
				}
				break;
			case 8197:
			{
				Message msg = new Message();
				msg.what = 1342177326;
				msg.arg1 = 2;
				Bundle data = new Bundle();
				// Root view string info 4097 becomes the title button text; a null result is
				// stored as null too.
				String szDomain = myApp.GetRootView().GetViewStringInfo(4097);
				if (szDomain != null)
				{
					data.putString("titlebtn", szDomain);
				}
				else
				{
					data.putString("titlebtn", null);
				}
				msg.setData(data);
				mHandler.sendMessage(msg);
				break;
			}
			case 8201:
			{
				Message mymsg = new Message();
				// Queues 1342177330, which finishes the activity.
				mymsg.what = 1342177330;
				mHandler.sendMessage(mymsg);
				break;
			}
			case 8206:
				this.mRootView.OpenAskExitDlg();
				break;
			case 8231:
			{
				// Slot 1 goes into the page address as the khh query value, and the page opens in
				// web view dialog 7424.
				String szBase64Khh = param.getParamByNo(1);
				myApp.GetRootView().OpenWebViewDialog(7424, "L2权限开通",
						"https://business.broker.example/app/pages/level2/regshow.html?khh=" + szBase64Khh + "&imei=0000000000");
				break;
			}
			case 8244:
			{
				// Only "1" or "2" set that level. Null, empty, "0", other numbers such as "3", and
				// text that fails parsing such as "a" all set 0.
				String szFlag = param.getParamByNo(0);
				if (szFlag != null && !szFlag.isEmpty() && !szFlag.equals("0"))
				{
					try
					{
						int nFlag = Integer.parseInt(szFlag);
						if (nFlag == 1 || nFlag == 2)
						{
							myApp.SetLevel2Flag(nFlag);
						}
						else
						{
							myApp.SetLevel2Flag(0);
						}
					}
					catch (Exception e)
					{
						myApp.SetLevel2Flag(0);
					}
				}
				else
				{
					myApp.SetLevel2Flag(0);
				}
				break;
			}
			case 268464129:
				// Needs two slots with slot 1 of type 3; the text is queued under txt as code
				// 1342177287.
				if (param.getParamNum() != 2 || param.getParamTypeByNo(1) != 3){break;}
				{
					String szTxt = param.getParamByNo(1);
					if (szTxt != null)
					{
						Message msg = new Message();
						msg.what = 1342177287;
						Bundle bundle = new Bundle();
						bundle.putString("txt", szTxt);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				}
				break;
			case 268464130:
			case 268464131:
			case 268464132:
			case 268464134:
				// Phones open the view in the main area with the open type from slot 1. Other
				// styles show it as a display-only sub view with type 5 through 1342177317,
				// ignoring slot 1.
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 0){break;}
				{
					Message msg = new Message();
					if (myApp.IsPhoneStyle())
					{
						msg.what = 1342177281;
						msg.arg1 = Integer.parseInt(param.getParamByNo(0));
						msg.arg2 = Integer.parseInt(param.getParamByNo(1));
					}
					else
					{
						msg.what = 1342177317;
						msg.arg1 = Integer.parseInt(param.getParamByNo(0));
						msg.arg2 = 5;
					}
					mHandler.sendMessage(msg);
				}
				break;
			case 268464133:   //直接打开对话框
			{
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 0){break;}
				
				// Both slots must be type 0. Slot 0 becomes arg1, the dialog id every branch below
				// compares, and an unknown id opens nothing.
				Message msg = new Message();
				msg.what = 1342177282;
				msg.arg1 = Integer.parseInt(param.getParamByNo(0));
				msg.arg2 = Integer.parseInt(param.getParamByNo(1));
				
				int nWidth = myApp.GetWidth() - myApp.GetMainViewWidth();
				int nMainViewWidth = myApp.GetMainViewWidth();
				int nDlgHeight = myApp.GetHeight() - myApp.GetTopBarHeight() -myApp.GetBottomBarHeight();
				float fheightrate = (float) 0.6;
				int nResColor = Color.rgb(240, 240, 240);
				int nMinNum = 8;
				int nDlgPos = 0;
				int ntypeIndex = 0;
				int xPos;
				int yPos;
				int ww;
				int hh;
				
				// Phone dialogs start below the top bar, with side margins of one eleventh of the
				// width, and fill the space between the bars. For a 1100 by 2000 screen with bars
				// of 100 and 150, that gives x 100, y 100, width 900 and height 1750.
				if (myApp.IsPhoneStyle())
				{
					fheightrate = (float)1.0;
					yPos = myApp.GetTopBarHeight();
					xPos = myApp.GetWidth()/11;
					
					ww = myApp.GetWidth() - xPos*2;
					hh = myApp.GetHeight() - myApp.GetTopBarHeight() - myApp.GetBottomBarHeight();
					if (msg.arg1 == 4099)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4099, 810549248, "网络状态", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4100)
					{ 
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4100, 811597824, "流量信息",nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4101)  //关于系统
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4101, 812646400, "关于系统",nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4102)  //周期
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4102, 805437440, "设置周期", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4103)  //指标
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4103, 805437440, "设置指标", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4104)  //历史分时图
					{
						// Uses -1 positions with the full screen size.
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4104, 805634048, "历史分时图", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, myApp.GetWidth(), myApp.GetHeight(), (float)1.0);
					}
					else if (msg.arg1 == 4105)
					{
						// Eight control heights tall and centred vertically. With screen height
						// 2000 and control height 100, hh is 800 and y is 600.
						hh = nMinNum * myApp.GetCtrlHeight();
						yPos = (myApp.GetHeight() - hh) / 2;
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4105, 805699584, "设置跑马灯", nDlgPos, "确认", "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4112) //参数设置
					{
						// Margin is 20 scaled by GetHRate, with nine control rows centred
						// vertically. A rate of 1.5 gives x 30; control height 100 on a 2000
						// screen gives hh 900 and y 550.
						xPos = (int)(20.0F * myApp.GetHRate());
						ww = myApp.GetWidth() - xPos*2;
						hh = myApp.GetCtrlHeight() * 9;
						yPos = (myApp.GetHeight() - hh) / 2;
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4112, 805830656, "参数设置", nDlgPos, "确认", "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4128)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4128, 805437440, "币种设置", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4176)
					{
						// 4176 and 6656 share title and layout: five control rows placed 0.85 of a
						// home list height below the top bar offset. A list height of 400 with a
						// top bar of 100 gives y 440.
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4176, 806027264, "锁定交易", nDlgPos, "确定", "取消", nResColor, ntypeIndex , 
								xPos, (int)(yPos + 0.85 * myApp.GetHomeListHeight()), ww, myApp.GetCtrlHeight() * 5, (float)1.0);
					}
					else if (msg.arg1 == 6656)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 6656, 806027264, "锁定交易", nDlgPos, "确定", "取消", nResColor, ntypeIndex , 
								xPos, (int)(yPos + 0.85 * myApp.GetHomeListHeight()), ww, myApp.GetCtrlHeight() * 5, (float)1.0);
					}
					else if (msg.arg1 == 4352)  //详细分笔
					{
						this.mRootView.OpenHqDialog( RootView.ROOTVIEWID,  4352, 807403520, "详细分笔", nDlgPos, null, "取消"); 
					}
					else if (msg.arg1 == 4608)  //设置指标参数
					{
						// Half the screen width, centred horizontally, at full height from y 0. A
						// width of 1100 gives ww 550 and x 275.
						ww = myApp.GetWidth() / 2;
						hh = myApp.GetHeight();
						xPos = (myApp.GetWidth() - ww) / 2;
						yPos = 0;
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4608, 808452096, "设置指标参数", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4864)
					{
						hh = nMinNum * myApp.GetCtrlHeight();
						yPos = (myApp.GetHeight() - hh) / 2;
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4864, 805437440, "复权设置", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 5120)
					{
						// fheightrate is 1.0 on phones, so this -1 positioned dialog is screen
						// sized. setCancelable(false) keeps back and outside taps from closing it;
						// the null check skips that when no Dialog comes back.
						Dialog mdlg = this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 5120, 805437440, "选择行情主站", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
						if (mdlg != null)
						{
							mdlg.setCancelable(false);
						}
					}
					else if (msg.arg1 == 5376)
					{
						Dialog mdlg = this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 5376, 809500672, "免责声明", nDlgPos, "同意", "不同意", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
						if (mdlg != null)
						{
							mdlg.setCancelable(false);
						}
					}
				}
				else
				{
					// Other styles take position and size for the id from tdxDialogPosMan, passing
					// the rect's right and bottom as width and height. Dialogs opened at -1,-1
					// instead use 0.6 of the screen, so 1000 by 800 gives 600 by 480.
					Rect DialogPosInfo = tdxDialogPosMan.GetHqDialogSize(msg.arg1);
					xPos = DialogPosInfo.left;
					yPos = DialogPosInfo.top;
					ww = DialogPosInfo.right;
					hh = DialogPosInfo.bottom;
					
					if (msg.arg1 == 4099)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4099, 810549248, "网络状态", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4100)
					{ 
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4100, 811597824, "流量信息",nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4101)  //关于系统
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4101, 812646400, "关于系统",nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4102)  //周期
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4102, 805437440, "设置周期", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
					}
					else if (msg.arg1 == 4103)  //指标
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4103, 805437440, "设置指标", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
					}
					else if (msg.arg1 == 4104)  //历史分时图
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4104, 805634048, "历史分时图", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
					}
					else if (msg.arg1 == 4105)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4105, 805699584, "设置跑马灯", nDlgPos, "确认", "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
					}
					else if (msg.arg1 == 4112) //参数设置
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4112, 805830656, "参数设置", nDlgPos, "确认", "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4128)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4128, 805437440, "币种设置", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
					}
					else if (msg.arg1 == 4176)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4176, 806027264, "锁定交易", nDlgPos, "确定", "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 6656)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 6656, 806027264, "锁定交易", nDlgPos, "确定", "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4352)  //详细分笔
					{
						this.mRootView.OpenHqDialog( RootView.ROOTVIEWID,  4352, 807403520, "详细分笔", nDlgPos, null, "取消"); 
					}
					else if (msg.arg1 == 4608)  //设置指标参数
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4608, 808452096, "设置指标参数", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								xPos, yPos, ww, hh, (float)1.0);
					}
					else if (msg.arg1 == 4864)
					{
						this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 4864, 805437440, "复权设置", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
					}
					else if (msg.arg1 == 5120)
					{
						Dialog mdlg = this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 5120, 805437440, "选择行情主站", nDlgPos, null, "取消", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
						if (mdlg != null)
						{
							mdlg.setCancelable(false);
						}
					}
					else if (msg.arg1 == 5376)
					{
						Dialog mdlg = this.mRootView.OpenHqDialogEx( RootView.ROOTVIEWID, 5376, 809500672, "免责声明", nDlgPos, "同意", "不同意", nResColor, ntypeIndex , 
								-1, -1, (int)(myApp.GetWidth() * fheightrate), (int)(myApp.GetHeight() * fheightrate), (float)1.0);
						if (mdlg != null)
						{
							mdlg.setCancelable(false);
						}
					}
				}

				break;
			}
			case 268464136:
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 3){break;}
				{
					// Slot 0, parsed as an int, goes into the bundle under int beside txt. Case
					// 1342177303 reads only txt.
					int bIn = Integer.parseInt(param.getParamByNo(0));
					String szTxt = param.getParamByNo(1);
					if (szTxt != null)
					{
						Message msg = new Message();
						msg.what = 1342177303;
						Bundle bundle = new Bundle();
						bundle.putString("txt", szTxt);
						bundle.putInt("int", bIn);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				}
				break;
			case 268464137:
				// Needs two type-0 slots and a non-null slot 1; CallPhone is then called with
				// null.
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 0
						&& param.getParamByNo(1) != null)
				{
					this.mRootView.CallPhone(null);
				}
				break;
			case 268464139:
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 0){break;}
				// Phones open the view given by the two slots; other styles show dialog 4240 and
				// ignore the slots.
				if (myApp.IsPhoneStyle())
				{
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = Integer.parseInt(param.getParamByNo(0));
					msg.arg2 = Integer.parseInt(param.getParamByNo(1));
					mHandler.sendMessage(msg);
				}
				else
				{
					this.mRootView.OpenHqDialog( RootView.ROOTVIEWID, 4240, 806289408, "信息地雷信息", 0, null, "取消");
				}
				break;
			case 268464140:
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 3){break;}
				{
					// Slot 0 must be text and names the trade action; slot 1 is the code. The code
					// goes in as gpdm only when its length equals GetGpdmLen, so with length 6 a
					// 6-character code is kept and a shorter one is left out. mmflag is always 1
					// here.
					String szJyTm = param.getParamByNo(0);
					String szJyDm = param.getParamByNo(1);
					if (szJyTm != null)
					{
						Bundle bundle = new Bundle();
						bundle.putInt("mmflag", 1);
						if (szJyDm.length() == myApp.GetGpdmLen())
						{
							bundle.putString("gpdm", szJyDm);
						}
						JyFuncManage jyManage = new JyFuncManage(mContext);
						jyManage.ProcessJyAction(szJyTm, null, bundle);
					}
				}
				break;
			case 268464141:
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 0)
				{
					this.mRootView.SetDlgMax(Integer.parseInt(param.getParamByNo(0)));
				}
				break;
			case 268464142:
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 0)
				{
					this.mRootView.SetDlgProgress(Integer.parseInt(param.getParamByNo(0)));
				}
				break;
			case 268464143:
				this.mRootView.CancelDlg();
				break;
			case 268464144:
				this.mRootView.InitProDlg();
				break;
			case 268464147:
			{
				// Opens the view from slots 0 and 1 without checking count or types, so a
				// non-numeric slot throws from parseInt.
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = Integer.parseInt(param.getParamByNo(0));
				msg.arg2 = Integer.parseInt(param.getParamByNo(1));
				mHandler.sendMessage(msg);
				break;
			}
			case 268464148:
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 0){break;}
				{
					// Slot 0 zero gives mmflag 0 and anything else 1. Slot 1 zero gives
					// loginaction 1 and anything else 8; both go to TM_LOGIN.
					int nMmFlag = Integer.parseInt(param.getParamByNo(0));
					int nActiontFlag = Integer.parseInt(param.getParamByNo(1));
					JyFuncManage jyManage = new JyFuncManage(mContext);
					Bundle data = new Bundle();
					if (nMmFlag == 0)
					{
						data.putInt("mmflag", 0);
					}
					else
					{
						data.putInt("mmflag", 1);
					}
					if (nActiontFlag == 0)
					{
						data.putInt("loginaction", 1);
					}
					else
					{
						data.putInt("loginaction", 8);
					}
					jyManage.ProcessJyAction("TM_LOGIN", null, data);
				}
				break;
			case 268464149:
				if (param.getParamNum() != 3 || param.getParamTypeByNo(0) != 0){break;}
				{
					// Three slots, with only slot 0 type-checked. A domain that fails to parse
					// stays -1. The bundle still goes to 1342177403 with hasInfo and fromksmm set.
					int nMmFlag = Integer.parseInt(param.getParamByNo(0));
					String szCode = param.getParamByNo(1);
					int nDomain = -1;
					try
					{
						nDomain = Integer.parseInt(param.getParamByNo(2));
					}
					catch (Exception e)
					{
					}
					JyFuncManage jyManage = new JyFuncManage(mContext);
					Bundle data = new Bundle();
					data.putBoolean("hasInfo", true);
					data.putString("zqdm", szCode);
					data.putInt("domain", nDomain);
					data.putBoolean("fromksmm", true);
					if (nMmFlag == 0)
					{
						data.putInt("mmflag", 0);
					}
					else
					{
						data.putInt("mmflag", 1);
					}
					Message msg2 = new Message();
					msg2.what = 1342177403;
					msg2.setData(data);
					mHandler.sendMessage(msg2);
				}
				break;
			case 268464150:
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0)
				{
					// Slot 0 is any handler code, posted with no args; "1342177345", for example,
					// clicks bottom item SY.
					int nMsgId = Integer.parseInt(param.getParamByNo(0));
					mHandler.sendEmptyMessage(nMsgId);
				}
				break;
			case 268464151:
			case 268464152:
			case 268464153:
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 0){break;}
				{
					// Slot 1 is stored as the int phctrlptr and slot 0 as currow, and the message
					// id picks the scrollview value. View 788987904 opens with open type 2, as
					// GGVIEW in onProcessNotify does with scrollview 738197504.
					int nCurRow = Integer.parseInt(param.getParamByNo(0));
					int nNativePtr = Integer.parseInt(param.getParamByNo(1));
					Bundle aData = new Bundle();
					aData.putInt("phctrlptr", nNativePtr);
					aData.putInt("currow", nCurRow);
					if (nMsgID == 268464151)
					{
						aData.putInt("scrollview", 738197504);
					}
					else if (nMsgID == 268464152)
					{
						aData.putInt("scrollview", 788856832);
					}
					else if (nMsgID == 268464153)
					{
						aData.putInt("scrollview", 537133056);
					}
					myApp.OpenMainView(788987904, 2, aData);
				}
				break;
			case 268464154:
				if (param.getParamNum() != 2 || param.getParamTypeByNo(0) != 0 || param.getParamTypeByNo(1) != 3){break;}
				{
					Message msg = new Message();
					msg.what = 1342177327;
					// Any non-zero slot 0 means portrait (10) and zero means landscape (11). The
					// App flag is set before the change is queued.
					if (Integer.parseInt(param.getParamByNo(0)) != 0)
					{
						msg.arg1 = 10;
						myApp.SetIsPortrait(true);
					}
					else
					{
						msg.arg1 = 11;
						myApp.SetIsPortrait(false);
					}
					mHandler.sendMessage(msg);
				}
				break;
			case 268464155:
				if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 3)
				{
					Message msg = new Message();
					msg.what = 1342177300;
					mHandler.sendMessage(msg);
				}
				break;
			case 268464156:
				mHandler.sendEmptyMessage(1342177376);
				break;
			case 268464162:
			{
				Bundle data = new Bundle();
				data.putBoolean("towtcd", true);
				Message msg2 = new Message();
				msg2.what = 1342177403;
				msg2.setData(data);
				mHandler.sendMessage(msg2);
				break;
			}
			case 268464163:
				mHandler.sendEmptyMessage(1342177399);
				break;
			case 268464169:
				// Refreshes only views of type 754974720 to 793772032 inclusive whose item id,
				// when they have item info, does not contain Trade.
				if (mUIViewManage.mCurView != null && mUIViewManage.mCurView.mViewType >= 754974720
						&& mUIViewManage.mCurView.mViewType <= 793772032
						&& (mUIViewManage.mCurView.GetBaseItemInfo() == null
						|| !mUIViewManage.mCurView.GetBaseItemInfo().mstrID.contains("Trade")))
				{
					mUIViewManage.mCurView.onHqRefresh();
				}
				break;
			case 268464173:
				if (mUIViewManage.mCurView != null)
				{
					mUIViewManage.mCurView.SendNotify(nMsgID, param, 0);
				}
				break;
			case 268464175:  //退出交易session
			{
				String szSessionName = param.getParamByNo(1);
				
				// Quitting the session named by slot 1 runs 1000 ms later on the handler, whether
				// or not the box is answered. Clicking the box button sends the bottom bar to
				// JYKICKOUTPAGEID, default Trade.
				mHandler.postDelayed(new Runnable() {
			            @Override  
			            public void run() {  
			    			myApp.SetModuleActions("QuitTradeSession", szSessionName, null);
			            }  
			        }, 1000);
				
			    myApp.GetRootView().tdxMessageBox("您的账号已在其他地方登陆，请重新登录！",new UIDialogBase.tdxDialogClickListener() {
							@Override
							public void OnClickBtn(int nBtnId) {
								String szPageId = myApp.GetQsCfgStringFrame("JYKICKOUTPAGEID", "Trade");
								mUIViewManage.GetBottomBar().onClickImgBtn(szPageId, true);
							}
				});
				break;
			}
			case 268484622:
				mHandler.sendEmptyMessage(1342177345);
				break;
			case 268484641:
				ProcessLockJy();
				break;
			case 1342177283:
				this.mRootView.OnViewNotify(268464135, param);
				break;
			case 1342177297:
				// Slot 0 picks the action. 8962 exits trading and hides the pad dialog. 8963 does
				// the same and also calls TM_LOGIN, which runs before the queued exit. Cases 8966
				// and 8967 pass 1 to UpdateDlgCallBack, where 1342177302 passes 0.
				switch (Integer.parseInt(param.getParamByNo(0)))
				{
					case 8961:
						this.mRootView.OnViewNotify(8204, param);
						break;
					case 8962:
					{
						Message msg1 = new Message();
						msg1.what = 1342177309;
						msg1.arg1 = 1;
						mHandler.sendMessage(msg1);
						mHandler.sendEmptyMessage(1342177344);
						break;
					}
					case 8963:
					{
						Message msg1 = new Message();
						msg1.what = 1342177309;
						msg1.arg1 = 1;
						mHandler.sendMessage(msg1);
						mHandler.sendEmptyMessage(1342177344);
						JyFuncManage aJyManage = new JyFuncManage(mContext);
						aJyManage.ProcessJyAction("TM_LOGIN", null, null);
						break;
					}
					case 8964:
						this.mRootView.OnViewNotify(8210, param);
						break;
					case 8965:
						this.mRootView.OnViewNotify(8235, param);
						break;
					case 8966:
						this.mRootView.UpdateDlgCallBack(8966, 1);
						break;
					case 8967:
						this.mRootView.UpdateDlgCallBack(8967, 1);
						break;
					case 268488713:
						this.mRootView.OnViewNotify(8200, param);
						break;
					default:
						break;
				}
				break;
			case 1342177302:
				switch (Integer.parseInt(param.getParamByNo(0)))
				{
					case 8961:
						this.mRootView.OnViewNotify(8205, param);
						break;
					case 8966:
						this.mRootView.UpdateDlgCallBack(8966, 0);
						break;
					case 8967:
						this.mRootView.UpdateDlgCallBack(8967, 0);
						break;
					default:
						break;
				}
				break;
			case 1342177314:
				// Phones open view 537788416 and break early; other styles go on to dialog 4208.
				if (myApp.IsPhoneStyle())
				{
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = 537788416;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
					break;
				}
				this.mRootView.OpenHqDialog( RootView.ROOTVIEWID, 4208, 806158336, "跑马灯信息", 0, null, "取消");
				break;
			default:
				break;
		}
		
		return 0;
	}
		

	
	/**
	 * LockJyTimeOnTimer runs first. Locking then needs the auto-lock time below the lock time, no
	 * lock yet, a trade login from IsJyLogin(-1), and a current trade type other than 99. After
	 * the toast and lock, the bottom bar goes to LOCKJYTZ (default SY). The value Trade is
	 * re-clicked only on a UIPhoneBottomBarV3 whose current menu is already Trade.
	 */
	public void ProcessLockJy()
	{
		myApp.GetTdxProcessJy().LockJyTimeOnTimer();
		
		if (myApp.GetTdxProcessJy().GetOutoLockJyTime() < myApp.GetTdxProcessJy().GetLockJyTime())  //需要锁定交易
		{
			if (!myApp.GetTdxProcessJy().IsTradeLock() && myApp.IsJyLogin(-1))
			{
				if (!myApp.QueryModuleInfo("query_curjytype", "").equals("99"))
				{
					myApp.ToastTs("交易已锁定");
					myApp.GetTdxProcessJy().SetTradeLock(true);
					UIBottomBar BottomBar = mUIViewManage.GetBottomBar();
					if (BottomBar != null)
					{ 
						String szTzItem = myApp.GetQsCfgStringFrame("LOCKJYTZ", "SY");
						if (szTzItem.equals("Trade"))
						{
							if (BottomBar instanceof UIPhoneBottomBarV3)
							{
								if (szTzItem.equals(UIPhoneBottomBarV3.getCurMenuId()))
								{
									((UIPhoneBottomBarV3) BottomBar).onClickImgBtn(szTzItem, true);
								}
							}
						}
						else
						{
							BottomBar.OnClickBtn(szTzItem);
						}
					}
				}
			}
		}
	}
	
	/*
	 * 
	 * jywebview notify
	 */ 
    @Override
    public int OnJywebViewNotify( int nMsgID , tdxParam param , int nCtrlPtr , UIJyWebview jyWebView )
    { 
	
		// Web view notifications are not handled; every code returns 0.
		return 0;
    }
    
    /*
     * 扩展层交互
     */
    protected String onProcessNotify(JSONObject jsonMsg){
    	// Dispatches on MSGTYPE, ignoring case, and returns an empty string in every case.
    	// getString, getInt and getJSONArray throw JSONException for a missing or unconvertible
    	// key, which drops the rest of the message with a stack trace, so a partly filled message
    	// opens no view. Only SHPMVIEW and BKPMVIEW use opt calls, which fall back to empty text
    	// or 0.
    	try {
			String szMsgType = jsonMsg.getString("MSGTYPE");
			if (szMsgType.equalsIgnoreCase("GGHPCLOSE")){  //返回
				// Queues the back code with arg1 0, so phones still let the view handle back. The
				// portrait request is made now, before that queued code runs.
				myApp.GetHandler().sendEmptyMessage(1342177300);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (szMsgType.equalsIgnoreCase("FULLTICK")) { // 全屏分笔
				String szInfo = jsonMsg.getString("PARAM0");
				Bundle aData = new Bundle();
				aData.putString("zqinfo", szInfo);
				myApp.OpenMainView(620756992, 2,
						aData);
			} else if (szMsgType.equalsIgnoreCase("GGHPVIEW")) {  // 个股横屏
				myApp.SetTdxHpClickHintFlag(false);
				// PARAM0 is wrapped in a gghpxx callback message, whose string form goes to view
				// 789053440 before landscape is requested.
				tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("gghpxx");
				theCallBackMsg.SetParam(jsonMsg.getString("PARAM0"));
				Bundle aData = new Bundle();
				aData.putString("GGHPXX",theCallBackMsg.GetMsgString());
				myApp.OpenMainView(789053440, 2, aData);
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
			} else if (szMsgType.equalsIgnoreCase("GGVIEW")) { // 个股
				// PARAM0 must be a JSON array and is passed on as its JSON text under scrolldata,
				// with PARAM1 as the row.
				JSONArray szCodeInfo = jsonMsg.getJSONArray("PARAM0");
				int nCurNo = jsonMsg.getInt("PARAM1");

				Bundle aData = new Bundle();
				aData.putInt("scrollview", 738197504);
				aData.putInt("currow", nCurNo);
				aData.putString("scrolldata", szCodeInfo.toString());
				myApp.OpenMainView(788987904, 2,
						aData);
			} else if (szMsgType.equalsIgnoreCase("GGQQVIEW")) { // 期权界面
				// All six params are read as strings, so currow reaches the view as text here,
				// unlike the int currow of root cases 268464151 to 268464153.
				String szSetCode = jsonMsg.getString("PARAM0");
				String szCode = jsonMsg.getString("PARAM1");
				String szName = jsonMsg.getString("PARAM2");
				String szLongMonth = jsonMsg.getString("PARAM3");
				String szMonthInfo = jsonMsg.getString("PARAM4");
				String szCurRow = jsonMsg.getString("PARAM5");

				Bundle aData = new Bundle();
				aData.putString("domain", szSetCode);
				aData.putString("zqdm", szCode);
				aData.putString("name", szName);
				aData.putString("longmonth", szLongMonth);
				aData.putString("qqmonthinfo", szMonthInfo);
				aData.putString("currow", szCurRow);

				myApp.OpenMainView(791150592, 2, aData);
			} else if((szMsgType.equalsIgnoreCase("SHPMVIEW") || szMsgType.equalsIgnoreCase("BKPMVIEW"))){
				Bundle aData = new Bundle();
				// Missing params become empty text or 0. Both types build the same bundle and
				// differ only in the view they open.
				aData.putString("name", jsonMsg.optString("PARAM0"));
				aData.putInt("domain", jsonMsg.optInt("PARAM1"));
				aData.putInt("sortcolid", jsonMsg.optInt("PARAM2"));
				aData.putString("sorttype", jsonMsg.optString("PARAM3"));
				aData.putInt("target", jsonMsg.optInt("PARAM4"));
				aData.putString("coltype", jsonMsg.optString("PARAM5"));
				aData.putString("subcode", jsonMsg.optString("PARAM6"));
				
				if(szMsgType.equalsIgnoreCase("SHPMVIEW"))
					myApp.OpenMainView(537395200, 2,aData);
				else
					myApp.OpenMainView(789184512, 2,aData);
				
			}else if (szMsgType.equalsIgnoreCase("HQZXVIEW")){
				
			}else if (szMsgType.equalsIgnoreCase("BKZSSUB")){
			 // BKZSSUB and OPENBKGG open the same view 543162368 with different keys: name and
			 // domain here; setcode, zqname, ColName and the sort fields in OPENBKGG.
			 String szBkmc = jsonMsg.getString("PARAM0");
			 String szDomain = jsonMsg.getString("PARAM1");
			 
			 Bundle aData = new Bundle();
			 aData.putString("name", szBkmc);
			 aData.putString("domain", szDomain);
				
			 myApp.OpenMainView(543162368, 2, aData);
				
			}else if (szMsgType.equalsIgnoreCase("XGRLVIEW")){ 
				myApp.OpenMainView(790560768, 2, null);
				
			}else if (szMsgType.equalsIgnoreCase("LZBKXXVIEW")){
				String szBlockType = jsonMsg.getString("PARAM0");
				
				Bundle aData = new Bundle();
				aData.putString("blocktype", szBlockType);
				aData.putString("name", jsonMsg.getString("PARAM1"));
				aData.putString("flphcoltype", jsonMsg.getString("PARAM2"));
				aData.putString("BKZhangsu", jsonMsg.getString("PARAM3"));
				
				myApp.OpenMainView(790626304, 2, aData);
				
			}else if (szMsgType.equalsIgnoreCase("HQSCEDIT")){
				
			}else if (szMsgType.equalsIgnoreCase("HQSCMORE")){

			} else if(szMsgType.equalsIgnoreCase("ZXGVIEWADDZXG")) {
				// PARAM0 is passed unchanged as the argument of module action openpyxgdialog.
				String szParam = jsonMsg.getString("PARAM0");
				myApp.SetModuleActions("openpyxgdialog", szParam, null);
			} else if(szMsgType.equalsIgnoreCase("WEBMENUMSG")){

			} else if(szMsgType.equalsIgnoreCase("GGWTJY")){

			} else if(szMsgType.equalsIgnoreCase("OPENBKGG")){
				String szBkSetCode = jsonMsg.getString("PARAM0");
				String szDomain = jsonMsg.getString("PARAM1");
				String szBkName = jsonMsg.getString("PARAM2");
				String szColName = jsonMsg.getString("PARAM3");
				String szSortType = jsonMsg.getString("PARAM4");
				String szTarget = jsonMsg.getString("PARAM5");

				Bundle aData = new Bundle();
				aData.putString("setcode", szBkSetCode);
				aData.putString("domain", szDomain);
				aData.putString("zqname", szBkName);
				aData.putString("ColName", szColName);
				aData.putString("sorttype", szSortType);
				aData.putString("target", szTarget);
				myApp.OpenMainView(543162368, 2, aData);
			} else if(szMsgType.equalsIgnoreCase("CLICKIMGGINFO")) {  //点击消息
				// PARAM0 is itself JSON text, and the constructor throws on bad text instead of
				// returning null. All four keys must exist, or the message is dropped. The click
				// type then picks the action; unknown types do nothing.
				String imGgInfo = jsonMsg.getString("PARAM0");
				JSONObject imGgInfoObj = new JSONObject(imGgInfo);
				if (imGgInfoObj != null && imGgInfoObj.length() > 0)
				{
					String imGgInfoType = imGgInfoObj.getString("IMGGINFOCLICKTYPE");
					String setCode = imGgInfoObj.getString("setcode");
					String szCode = imGgInfoObj.getString("zqdm");
					String zqname = imGgInfoObj.getString("zqname");
					if (imGgInfoType != null && !imGgInfoType.isEmpty())
					{
						if (imGgInfoType.equals("ADDZXG"))
						{
							try 
							{
								// A setcode that is not a number throws NumberFormatException
								// inside the try, so it shows the failure toast like any AddZxg
								// error.
								myApp.AddZxg(szCode, Integer.valueOf(setCode));
								myApp.ToastTs("添加自选成功");
							} catch (Exception e) 
							{
								myApp.ToastTs("股票市场错误，添加自选失败");
							} 
						}
						else if (imGgInfoType.equals("JYWTBUY")) 
						{
							// 0 asks for the buy item and 1 for the sell item.
							ImGgInfoChilkJywt(0, szCode);
						}
						else if (imGgInfoType.equals("JYWTSELL")) 
						{
							ImGgInfoChilkJywt(1, szCode);
						}
						else if (imGgInfoType.equals("GGXQ")) 
						{
							
						}	
					}
				}
			}
			else if (szMsgType.equalsIgnoreCase("OPENUIConfigID"))
			{
				// Clicks the configured item named by PARAM0 with no extra data; an unknown key
				// does nothing.
				String szUIID = jsonMsg.getString("PARAM0");
				tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szUIID);
				if (theItemInfo != null)
				{
					tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
					theZdyListViewClickProcess.onClickZdyListItem(theItemInfo, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return "";
    };
    
    /**
     * Picks the buy item for nJyType 0 and the sell item otherwise, keyed by trade type. "1"
     * selects the DBP.Credit items; "0" or any other value selects the Stock items. The chosen
     * item is clicked with the code under zqdm, and rzrqflag is false in all three branches.
     */
    private void ImGgInfoChilkJywt(int nJyType, String szCode)
    {
    	tdxItemInfo theItemInfo;
		String szHostType = myApp.QueryModuleInfo("query_curjytype", "");
		Bundle theDefultData = new Bundle();
		theDefultData.putString("zqdm", szCode);
		if (szHostType.equals("0")) //股票 
		{
			if (nJyType == 0)
			{
				theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("Stock.buy1");
			}
			else 
			{
				theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("Stock.sell1");
			}
			theDefultData.putBoolean("rzrqflag", false);
		}
		else if (szHostType.equals("1")) //融资融券
		{
			if (nJyType == 0)
			{
				theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("DBP.Credit.buy1");
			}
			else 
			{
				theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("DBP.Credit.sell1");
			}
			theDefultData.putBoolean("rzrqflag", false);
		}
		else  //默认为股票交易路线
		{
			if (nJyType == 0)
			{
				theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("Stock.buy1");
			}
			else 
			{
				theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("Stock.sell1");
			}
			theDefultData.putBoolean("rzrqflag", false);
		}
		
		 tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
		 theZdyListViewClickProcess.onClickZdyListItem(theItemInfo, theDefultData);
    }
	
};
