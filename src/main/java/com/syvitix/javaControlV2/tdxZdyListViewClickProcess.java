/*
 * Routes a tapped list or menu item (tdxItemInfo) to the action it configures. Edit and note items
 * are ignored. Other items pass, in order, a precondition check (trade lock, trade or one-account
 * login), an asynchronous suitability check and a forced password-change gate. The click then
 * builds a Bundle, picks a view id by item kind and posts a Message to the app's message observer.
 * Redirecting items (Trade, toolbar) look up another item and recurse, and command items go to
 * ProcessCommand. When an OEM create-view listener is set, it builds the view instead, and
 * onOemClickZdyListItem returns that view through the shared mOemViewBase field.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxing.android.CaptureActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxZdyListViewClickProcess
{
	/**
	 * Result codes. The pre-check helpers return RESULT_OK when they have taken over the click,
	 * and onClickZdyListItem stops whenever a helper returns more than zero.
	 */
	public final static int RESULT_FAILED=-1;
	public final static int RESULT_NOPROECESS=0; 
	public final static int RESULT_OK=1;
	
	protected Context mContext;
	protected App myApp;
	/**
	 * Maps a native item's run tag to its view id. It is static, so every instance shares whatever
	 * reference the last constructor copied from tdxFrameCfg.
	 */
	protected static HashMap<String,Integer> mMapMainBarFuncId;
	/**
	 * Markers compared against tdxItemInfo.mstrPreIf in processPreIf. The trade-login markers map
	 * to IsJyLogin types -1, 0, 1, 2 and 4.
	 */
	public final static String PREIF_LOGIN="#IFJyLogin#";//交易信息登录
	public final static String PREIF_PTJYLOGIN="#IFPtJyLogin#";//信息登录平台交易登录
    public final static String PREIF_XYJYLOGIN="#IFXyJyLogin#";//信息登录信用交易登录
    public final static String PREIF_QHJYLOGIN="#IFQhJyLogin#";//信息登录期货交易登录
    public final static String PREIF_QQJYLOGIN="#IFQqJyLogin#";//信息登录期权交易登录
    public final static String PREIF_YHTLOGIN="#IFYhtLogin#"; //一户通信息登录
    public final static String PREIF_CANUSEZNKF="#IFCanUseZnkf#";//能够使用智能客服
    public final static String PREIF_CANUSEWDTG="#IFCanUseWdtg#";//能够使用委托交易
    
	public tdxZdyListViewClickProcess(Context context)
	{
		mContext=context;
		// The application context must be an App, otherwise this cast throws ClassCastException.
		myApp=(App)context.getApplicationContext();
		mMapMainBarFuncId=tdxFrameCfg.mMapMainBarFuncId;
	}
	
	//处理自定义列表点击功能
	public int onClickZdyListItem(tdxItemInfo theItemInfo)
	{
		return onClickZdyListItem(theItemInfo,null,null);
	}
	/**
	 * Set only on the OEM path of onClickZdyListItem, including recursive calls on this same
	 * instance.
	 */
	protected UIViewBase mOemViewBase ;
	public UIViewBase onOemClickZdyListItem(tdxItemInfo theItemInfo, Bundle theDefultData)
	{
		// Cleared first, so the method returns null if a check intercepts, a command runs or no
		// OEM listener is set.
		mOemViewBase=null;
		onClickZdyListItem(theItemInfo,theDefultData,null);
		return mOemViewBase;
	}
	public int onClickZdyListItem(tdxItemInfo theItemInfo,Bundle theDefultData)
	{
		return onClickZdyListItem(theItemInfo,theDefultData,null);
	}
	
	/**
	 * Returns 0 for a null item, 1 when the item is opened or deliberately ignored, -1 when a
	 * check or the password gate intercepts, and ProcessCommand's result for command items.
	 */
	public int onClickZdyListItem(final tdxItemInfo theItemInfo,Bundle theDefultData,UIViewBase.tdxCreatorListener theListener)
	{
		if (theItemInfo==null) //无效参数
			return 0;
		
		if (theItemInfo.IsEditType())  //1.FrameItem编辑类型,什么都不处理
		{
			return 1;
		}
		
		if (theItemInfo.IsNoteType()) //2.说明类型,什么都不处理
		{
			return 1;
		}
		
		// A return of RESULT_OK means a login or unlock flow has started; the unlock path
		// re-enters this method itself once unlocking succeeds.
		if (processPreIf(theItemInfo,theDefultData)>0) //3.处理前置条件
			return RESULT_FAILED;
		
		// Returns 1 while the asynchronous check is pending. On success the callback re-enters
		// with SDXCheckSUC true, so the second pass gets 0 and continues.
		if (processSDXCheck(theItemInfo,theDefultData,theListener)>0) //4.适当性检测
			return RESULT_FAILED;
				
		// 需要强制修改密码时先提示修改密码
		if(!theItemInfo.mstrID.equals("Trade") && theItemInfo.IsJyType() && !theItemInfo.mstrID.equals("GG.xgmm")
				&&myApp.QueryModuleInfo("query_curjyqzxgmmflag", "").equals("1"))
		{
			// The gate applies to trade items other than the Trade redirect and GG.xgmm itself, so
			// the password screen stays reachable. The button handler opens GG.xgmm or GG.ggxgmm
			// depending on frame config GGQZXGMMVIEW, with FromQzxgmm set to 1.
			myApp.GetViewManage().mCurView.tdxMessageBox(0, "提示", "请先修改密码", "确定", null, new UIDialogBase.tdxDialogClickListener()
			{
				@Override
				public void OnClickBtn(int nBtnId)
				{
					Message msg = new Message();
					Bundle bundlex = new Bundle();
					bundlex.putInt("FromQzxgmm", 1);
					msg.what = 1342177281;

					if(myApp.GetQsCfgIntFrame("GGQZXGMMVIEW", 0)==1)
					{
						bundlex.putString("tdxItemInfo", "GG.xgmm");
						msg.arg1 = 1343815680;
					}
					else
					{
						bundlex.putString("tdxItemInfo", "GG.ggxgmm");
						msg.arg1 = 1356857344;
					}

					msg.arg2 = 2;
					msg.setData(bundlex);
					myApp.GetHandler().sendMessage(msg);
				}
			});
			return -1;
		}
		
		// The caller's Bundle is reused, not copied, so the keys added below also appear in the
		// caller's object.
		Bundle theData=theDefultData;
		if (theData==null)
			theData=new Bundle();

		// A registered listener replaces AddDefaultParam entirely rather than adding to it.
		if (mGetPreParamListener!=null)
		{
			mGetPreParamListener.onGetPreParam(theItemInfo,theData);
		}else  //参数加默认的数据
		{
			AddDefaultParam(theItemInfo,theData);
		}
		theData.putString("webpage", theItemInfo.mstrRunTag);
		
		Message theMsg=new Message();
		theMsg.what=1342177281;
		
		int nViewID=0;
		if (theItemInfo.IsZdyViewLayoutView()) //5.1自定义页面View
		{
			nViewID=791412736;
			theData.putString("tdxItemInfo", theItemInfo.mstrID);
		}else if (theItemInfo.IsMutextTabView()) //5.2交易标签页, 需要重新定位交易Item
		{
			//交易跳转登录判定
			if(theItemInfo.mstrID.equals("Trade"))
			{
				String szCurType= myApp.QueryModuleInfo("query_curjytype", "");
				String szHz="Stock";
				// The trade items by type, as UIViewBase.tdxActivity names them; unknown ones keep "Stock".
				if (szCurType==null || szCurType.isEmpty() || szCurType.equals("0"))
					szHz="Stock";
				else if (szCurType.equals("1"))
					szHz="Credit";
				else if (szCurType.equals("2"))
					szHz="QH";
				else if (szCurType.equals("4"))
					szHz="QQ";
				
				//重新定位
				String szJyID="Trade."+szHz; //当前会话交易类型
				// For example, query_curjytype "1" gives "Trade.Credit". If no item has that id,
				// nothing opens and 1 is returned. Other mutex-tab items keep view id 0 and are
				// dispatched with it.
				tdxItemInfo theJyItemInfo=myApp.GetTdxFrameV3().FindTradeItemInfoByID(szJyID);
				if (theJyItemInfo==null)
					return 1;
				
				// Recursion passes the data built so far but not theListener.
				return onClickZdyListItem(theJyItemInfo,theData);
			}
		}else //6.FrameItem项目
		{
			if (theItemInfo.IsZdyTool()) //交易工具栏重新定位
			{
				// A toolbar item resolves to the item keyed by its run tag. The trade flag and the
				// parent link are set on the looked-up object so the tab branch below can read
				// FirstItem and Funid from the toolbar.
				tdxItemInfo theToolItemInfo=myApp.GetTdxFrameV3().FindTdxItemInfoByKey(theItemInfo.mstrRunTag);
				if (theToolItemInfo==null)
					return 1;
				
				if (theItemInfo.IsJyType())
					theToolItemInfo.SetJyFlag(true);
				theToolItemInfo.mParantItemInfo=theItemInfo;
				return onClickZdyListItem(theToolItemInfo,theData);
			}else if (theItemInfo.IsZdyTabView())
			{
				if (theItemInfo.IsJyTab() || theItemInfo.IsJyType()) //是交易
				{
					nViewID=791937024;
				}
				else
					nViewID=791478272;
				
				//参数提前指定备用
				//对于标签使用工具栏进入，工具栏处理，进行第一标签指定
                tdxItemInfo theParantItemInfo = theItemInfo.mParantItemInfo;
                // TabFirstNo comes from the toolbar's FirstItem parameter when set. Otherwise it
                // is the toolbar's index in its own parent's child list: the third child gives
                // "2", and a toolbar not in that list gives "0".
                if (theParantItemInfo != null)
                {
                	if (theParantItemInfo.IsZdyTool()) //工具栏
                	{
                		String szNo=theParantItemInfo.getRunParamValue("FirstItem");
                		if (szNo==null || szNo.isEmpty())
                		{
                			if (theParantItemInfo.mParantItemInfo!=null && theParantItemInfo.mParantItemInfo.mChildList!=null)
                			{
                				int nNo=theParantItemInfo.mParantItemInfo.mChildList.indexOf(theParantItemInfo);
                				if (nNo<0)
                					nNo=0;
                				theData.putString("TabFirstNo", ""+nNo);
                			}
                		}
                		else
                		{
                			theData.putString("TabFirstNo", szNo);
                		}
	    			    
	    			    //参数透传
	    			    String szFunid=theParantItemInfo.getRunParamValue("Funid");
	    			    // Funid is copied even when absent, in which case the bundle holds a null
	    			    // string.
	    			    theData.putString("Funid", szFunid);
					}
                }
				theData.putString("tdxItemInfo", theItemInfo.mstrID);
			}else if (theItemInfo.IsZdyHqZonesView() && !myApp.IsOemMode())
			{
				nViewID=791543808;
				theData.putString("tdxItemInfo", theItemInfo.mstrID);
			}else if (theItemInfo.IsFrameSecView())
			{
				nViewID=791609344;
				theData.putString("tdxItemInfo", theItemInfo.mstrID);
			}else if (theItemInfo.IsJyUrl())
			{
				nViewID=839254016;
				theData.putString("tdxItemInfo", theItemInfo.mstrID);
			}
			else if (theItemInfo.IsSegmentType()) //Segment交易栏
				return 1;
			else if (theItemInfo.IsCommand()) //命令
			{
				// Command items return here, so no view message is posted for them.
				return ProcessCommand(theItemInfo);
			}
			else if (theItemInfo.IsNativeFunc()) //本地功能模块
			{
				// An unregistered run tag shows a toast naming the item's title and id and fails
				// the click.
				Integer theViewId=mMapMainBarFuncId.get(theItemInfo.mstrRunTag);
				if (theViewId==null)
				{
					Toast.makeText(mContext, "功能:"+theItemInfo.mstrTitle+"("+theItemInfo.mstrID+")未注册.",  Toast.LENGTH_SHORT).show();
					return RESULT_FAILED;
				}
				nViewID=theViewId.intValue();
				theData.putString("tdxItemInfo", theItemInfo.mstrID);
				// The password screen opens in the mode the account needs, as its other openers pass it
				if (nViewID==UIViewManage.UIViewDef.UIVIEW_VIEW_YHTXGMM && myApp.GetMsgServiceManager()!=null && myApp.GetMsgServiceManager().GetYhtZhInfo()!=null)
					theData.putInt(tdxKEY.KEY_YHT_XGMMFLAG, myApp.GetMsgServiceManager().GetYhtZhInfo().mszHavePwd);
			}
			else
			{
				// Any item kind not matched above opens with this fixed view id.
				nViewID=838926336;
				theData.putString("tdxItemInfo", theItemInfo.mstrID);
			}
		}

		if (mOemCreateViewListener==null)
		{
			// arg2 is 4 for frame items. Other items get 1 when ViewOpenType parses to 1 and 2
			// otherwise, so "1" gives 1 while "" or "0" gives 2.
			theMsg.arg1=nViewID;
			if (theItemInfo.IsFrameItem())
			{
				theMsg.arg2=4;
			}else
			{
				if (theData!=null)
				{
					String szViewOpenType=theData.getString("ViewOpenType");
					if (szViewOpenType!=null && !szViewOpenType.isEmpty() && (tdxTransfersDataTypeUtil.GetParseInt(szViewOpenType)==1))
						theMsg.arg2=1;
					else
						theMsg.arg2=2;
				}
				else
					theMsg.arg2=2;
			}
			
			theMsg.setData(theData);
			// The creator listener travels with the message as its obj.
			theMsg.obj=theListener;
			myApp.GetTdxMsgHandleObserver().NotifyActivityMsgHandle(theMsg);
		}else
		{
			// On the OEM path nothing is posted. The listener's view is kept for
			// onOemClickZdyListItem, and 1 is still returned.
			mOemViewBase=mOemCreateViewListener.onCreateView(nViewID, theData);
		}
		
		return 1;
	}
	
	
	/**
	 * Only the #UrlYhtLoginStat# pre-parameter is handled. It writes URLPARAM as LoginStat=1 when
	 * the message service and its send-data manager exist and login is OK, and as LoginStat=0
	 * otherwise, replacing any earlier value.
	 */
	protected void AddDefaultParam(tdxItemInfo theItemInfo,Bundle theData)
	{
		if (theItemInfo==null || theItemInfo.mstrPreParam==null)
			return;
		if (theData==null)
			return;
		
		if (theItemInfo.mstrPreParam.equals("#UrlYhtLoginStat#")) //一户通登录状态
		{
			if (myApp.GetMsgServiceManager()!=null && myApp.GetMsgServiceManager().GetSendDataManager()!=null && myApp.GetMsgServiceManager().IsLoginOk())
				theData.putString("URLPARAM","LoginStat=1");
			else
				theData.putString("URLPARAM","LoginStat=0");
		}
	}
	
	/**
	 * Returns RESULT_NOPROECESS to let the click continue, RESULT_OK after starting an unlock or
	 * login flow, and RESULT_FAILED for a null item. The caller treats RESULT_FAILED as continue
	 * because it is not above zero.
	 */
	protected int processPreIf(final tdxItemInfo theItemInfo,final Bundle theDefultData)
	{
		if (theItemInfo==null)
			return RESULT_FAILED;

		if (theItemInfo.mstrPreIf==null || theItemInfo.mstrPreIf.isEmpty())
			return RESULT_NOPROECESS;
		
		
		if (theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_PTJYLOGIN)||
			theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_XYJYLOGIN)||
			theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_QQJYLOGIN)||
			theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_QHJYLOGIN)||
			theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_LOGIN))
		{
			 //点击交易，如果被交易锁锁上了，那么直接解锁并返回交易
			if (myApp.GetTdxProcessJy().IsTradeLock())
			{
				// The trade lock is checked before the login state, for any trade-login marker.
				// Unlocking runs TM_LOCKJY, and only the "UnLockJySuc" notification replays the
				// click, with the original data and no listener.
				JyFuncManage jyManage=new JyFuncManage(mContext);
				jyManage.ProcessJyActionEx("TM_LOCKJY", null, new UIViewBase.tdxCreatorListener()
				{
					@Override
					public void OnNotifyCreator(String szMsgId, String strMsg)
					{
						if (szMsgId.equals("UnLockJySuc"))
							onClickZdyListItem(theItemInfo,theDefultData);
					}

				});
				return RESULT_OK;
			}
			else if ((theItemInfo.mstrPreIf.equals(PREIF_LOGIN)&&((myApp.IsJyLogin(-1))!=true)) ||
				(theItemInfo.mstrPreIf.equals(PREIF_PTJYLOGIN)&&((myApp.IsJyLogin(0))!=true)) ||
				(theItemInfo.mstrPreIf.equals(PREIF_XYJYLOGIN)&&((myApp.IsJyLogin(1))!=true)) ||
				(theItemInfo.mstrPreIf.equals(PREIF_QHJYLOGIN)&&((myApp.IsJyLogin(2))!=true)) ||
				(theItemInfo.mstrPreIf.equals(PREIF_QQJYLOGIN)&&((myApp.IsJyLogin(4))!=true))
			 )
			{
				// This branch runs only when the session type required by the marker is not logged
				// in. For example, PREIF_XYJYLOGIN tests IsJyLogin(1). The caller's data is copied
				// so it is not changed.
				Bundle thebundData=new Bundle();
				if (theDefultData!=null)
					thebundData.putAll(theDefultData);
				
				Message msg=new Message();
				msg.what=1342177281;
				msg.arg1=1342242816;
				// Frame items get arg2 4 and no item id; items from other places, such as a tab
				// switch, get arg2 2 plus tdxItemInfo.
				if (theItemInfo.IsFrameItem()) //FrameItem的登录
				{
					msg.arg2=4;
				}else //其他地方的登陆比如 标签切换
				{
					msg.arg2=2;
					thebundData.putString("tdxItemInfo", theItemInfo.mstrID);
				}

				// yhxxdlfs carries the required login type. PREIF_LOGIN sets none.
				if (theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_XYJYLOGIN))
					thebundData.putInt("yhxxdlfs", 1);
				else if (theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_QQJYLOGIN))
					thebundData.putInt("yhxxdlfs", 4);
				else if (theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_QHJYLOGIN))
					thebundData.putInt("yhxxdlfs", 2);
				else if (theItemInfo.mstrPreIf.equals(tdxZdyListViewClickProcess.PREIF_PTJYLOGIN))
					thebundData.putInt("yhxxdlfs", 0);
				
				// The action "jymenu" and the item id go into the bundle handed to TM_LOGINJY
				// below.
				thebundData.putString("jyloginedaction", "jymenu");
	            thebundData.putString("jyloginedparam", theItemInfo.mstrID);
	            
	            //透传证券代码
	            if (theDefultData != null)
	            {
	            	String szZqdm=theDefultData.getString("zqdm");
	            	if (szZqdm!=null && !szZqdm.isEmpty())
	            		thebundData.putString("zqdm", szZqdm);
	            }
				
				msg.setData(thebundData);
				
				JyFuncManage jyManage=new JyFuncManage(mContext);
				jyManage.ProcessJyActionEx("TM_LOGINJY", thebundData, null);
				
				//延迟关闭左侧栏
				myApp.GetHandler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						if (myApp.GetSlidingMenu()!=null && myApp.GetSlidingMenu().isMenuShowing())
						{
							myApp.GetSlidingMenu().toggle();
						}
					}
				}, 15);
				return RESULT_OK;
			}
		}
		else if (theItemInfo.mstrPreIf.equals(PREIF_YHTLOGIN))
		{
			// The one-account login counts as missing when the message service or its send-data
			// manager is absent or IsLoginOk is false. The login view opens as item GRZLYHTDL, and
			// FUNID is passed only for the Funid TM_SINGLEYHTDL.
			if (myApp.GetMsgServiceManager()==null || myApp.GetMsgServiceManager().GetSendDataManager()==null || myApp.GetMsgServiceManager().IsLoginOk()!=true)
			{
				myApp.ToastTs("一户通未登录.");
				Message msg=new Message();
				Bundle thebundData=new Bundle();
				thebundData.putString("tdxItemInfo", "GRZLYHTDL");
				msg.what=1342177281;
				msg.arg1=1661140992;
				msg.arg2=2;
				thebundData.putBoolean("SlidingMenuToggle", true);
				
				//单绑
				String szFunid=theItemInfo.getRunParamValue("Funid");
				if (szFunid!=null && !szFunid.isEmpty())
				{
					if (szFunid.equals("TM_SINGLEYHTDL"))
					{
						thebundData.putString("FUNID", "TM_SINGLEYHTDL");
					}
				}
				
				msg.setData(thebundData);
				myApp.GetHandler().sendMessage(msg);
				//关闭首页左侧栏
				if (myApp.GetSlidingMenu()!=null && myApp.GetSlidingMenu().isMenuShowing())
				{
					// Unlike the trade-login path, this closes the menu immediately.
					myApp.GetSlidingMenu().toggle();
				}
				 return RESULT_OK;
			}
			
		}
		else if (theItemInfo.mstrPreIf.equals(PREIF_CANUSEWDTG))//能够使用委托交易, 需要一户通登录
		{
			// Same login gate and target view as PREIF_YHTLOGIN, without passing Funid through.
			if (myApp.GetMsgServiceManager()==null || myApp.GetMsgServiceManager().GetSendDataManager()==null || myApp.GetMsgServiceManager().IsLoginOk()!=true)
			{
				myApp.ToastTs("一户通未登录.");
				Message msg=new Message();
				Bundle thebundData=new Bundle();
				thebundData.putString("tdxItemInfo", "GRZLYHTDL");
				msg.what=1342177281;
				msg.arg1=1661140992;
				msg.arg2=2;
				thebundData.putBoolean("SlidingMenuToggle", true);
				msg.setData(thebundData);
				myApp.GetHandler().sendMessage(msg);
				if (myApp.GetSlidingMenu()!=null && myApp.GetSlidingMenu().isMenuShowing())
				{
					myApp.GetSlidingMenu().toggle();
				}
				return RESULT_OK;
			}
		}
		
		// Reached when the required login exists or the marker is not one handled above.
		return RESULT_NOPROECESS;
	}
	
	/**
	 * Records the operation through SetClientOperInfo for every command, then branches on
	 * mstrRunTag, which must be non-null. QCHC returns RESULT_FAILED; LockTrade, OEMZXKF and ZSKH
	 * return RESULT_OK, except OEMZXKF's empty-class-name case; OEMCOMMAND, ZXING and unknown tags
	 * return 0.
	 */
	public int ProcessCommand(tdxItemInfo theItemInfo)
	{
		if (theItemInfo==null)
			return RESULT_FAILED;
		
		myApp.GetRootView().SetClientOperInfo(theItemInfo.mstrID, theItemInfo.mstrRunTag, "", tdxKEY.KEY_XWTJ_CMD, theItemInfo.mstrRunParam, "");
		
		if (theItemInfo.mstrRunTag.equals("QCHC"))
        {
			// Returns right after showing the dialog; the confirm handler only acts when nBtnId is
			// 1.
			myApp.GetRootView().tdxMessageBox(0, "提示", "确定清除缓存数据?", "确定", "取消", new UIDialogBase.tdxDialogClickListener() {
				@Override
				public void OnClickBtn(int nBtnId) {
					if (nBtnId==1)
						Toast.makeText(mContext, "缓存内容已经清空！", Toast.LENGTH_LONG).show();
				}
			});
            return RESULT_FAILED;
        }
        else if (theItemInfo.mstrRunTag.equals("LockTrade")) //锁屏
        {
        	// Only shows a toast that depends on whether any trade session is logged in.
        	if (!myApp.IsJyLogin(-1)) //未登录
            {
                Toast.makeText(mContext, "交易未登陆！", Toast.LENGTH_LONG).show();
            }
        	else
        	{
        		Toast.makeText(mContext, "交易已经锁定!", Toast.LENGTH_LONG).show();
        	}
        	
        	return RESULT_OK;
        }
        else if (theItemInfo.mstrRunTag.equals("OEMZXKF")) //在线客服
        {
        	// OEMZXKFTYPE 0 shows a toast and 1 starts an activity; other values do nothing. The
        	// OEMZXKFPARAM value "x.y.Chat|k=1" splits at the first pipe into class x.y.Chat and
        	// URLPARAM "k=1".
        	int nType=myApp.GetQsCfgIntFrame("OEMZXKFTYPE", 0);
        	if (nType==0)
        	{
        		myApp.ToastTs("在线客服参数未配置");
        	}else if (nType==1)
        	{
        		//className|param
        		String szParamStr= myApp.GetQsCfgStringFrame("OEMZXKFPARAM", "");
        		if (szParamStr==null || szParamStr.isEmpty())
        		{
        			myApp.ToastTs("在线客服参数错误");
        			return RESULT_OK;
        		}
        		String[] szParam=szParamStr.split("\\|", 2);
        		Intent intent = new Intent();
            	if (szParam.length>1 && szParam[1]!=null)
            		intent.putExtra("URLPARAM",szParam[1]);
            	
            	try
            	{
	            	String className=szParam[0];
	            	   if (className==null || className.length()<1)
	      			     return RESULT_NOPROECESS;
	            	   Class c=Class.forName(className);
	            	   intent.setClass(mContext, c);
					   mContext.startActivity(intent);
            	} catch (ClassNotFoundException e)
				{
            		myApp.ToastTs("打开在线客服功能错误");
					e.printStackTrace();
				}
        	}
        	
        	return RESULT_OK;
        }
        else if (theItemInfo.mstrRunTag.equals("ZSKH")) //手机开户
        {
        	// With ZSKHFLAG 1, the in-app class named by KHCLASSNAME starts with fixed type and
        	// channel extras plus each run parameter split at its first colon: "src:menu" becomes
        	// extra src=menu, and entries without a colon are skipped.
        	if (myApp.GetQsCfgIntFrame("ZSKHFLAG", 0)==1)
            {
            	Intent intent = new Intent();
            	intent.putExtra("type", 1);
            	intent.putExtra("channel", "thskrT");
            	if (!theItemInfo.mstrRunParam.isEmpty())
            	{
            		String[] paramStr=theItemInfo.mRunParams;
        			for (int i=0;i<paramStr.length;i++)
        			{
        				String[] strKeyValParam = paramStr[i].split(":", 2);       			
            			if (strKeyValParam!=null && strKeyValParam.length==2)
            			{
            				intent.putExtra(strKeyValParam[0], strKeyValParam[1]);
            			}
        			}
            	}

        		String className=myApp.GetQsCfgStringFrame("KHCLASSNAME", "");
        		try
            	{
        			if (className==null || className.length()<1)
        			{
        				Toast.makeText(mContext,"开户无法跳转(类名未知)", Toast.LENGTH_SHORT).show();
        				return RESULT_OK;
        			}
       			    Class c=Class.forName(className);
       			    intent.setClass(mContext, c);
   					mContext.startActivity(intent);
            	} catch (ClassNotFoundException e)
            	{
            		// Here a missing class is only printed, without a toast, and RESULT_OK is
            		// still returned.
            		e.printStackTrace();
            	}
            }
        	else
        	{
        		// Otherwise the external app from PACKAGENAME is launched in a new task if
        		// installed; if not, a toast is shown and URLNAME opens through ACTION_VIEW.
        		if(myApp.isPkgInstalled(mContext, myApp.GetQsCfgStringFrame("PACKAGENAME", "")))  //是否安装指定开户应用
        		{
        			 Intent intent = new Intent();
        	         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);        
        	         intent.setClassName(myApp.GetQsCfgStringFrame("PACKAGENAME", ""),
        	         myApp.GetQsCfgStringFrame("KHCLASSNAME", ""));
        	         mContext.startActivity(intent);
        		}
        		else //未安装时
        		{
        			Toast.makeText(mContext, "未安装开户应用",Toast.LENGTH_SHORT).show();
        			Uri uri = Uri.parse(myApp.GetQsCfgStringFrame("URLNAME", ""));
        	        Intent intent = new  Intent(Intent.ACTION_VIEW, uri);
        	        mContext.startActivity(intent);
        		}
        	}
	        return RESULT_OK; 
        }
        else if (theItemInfo.mstrRunTag.equals("OEMCOMMAND"))
        {
        	// Hands the tag, its parameters and this object to the app, then falls through to
        	// return 0.
        	myApp.SetModuleActions(theItemInfo.mstrRunTag, theItemInfo.mstrRunParam, this);
        }
        else if (theItemInfo.mstrRunTag.equals("ZXING"))
        {
			String shouldShowToast = "相机"; 
			String szPermission = "android.permission.CAMERA";
            tdxPerMissionFunction mtdxPerMissionFunction = new tdxPerMissionFunction(mContext);
            // The camera permission is requested first. On grant, the main activity starts
            // CaptureActivity with request code 17, so the scan result arrives in that activity's
            // onActivityResult.
            mtdxPerMissionFunction.checkTdxPerMission(szPermission, new tdxPermissionListener()
            {
				@Override
				public void OnPermissionListener(boolean szApplyResult, int requestCode, String[] permissions, int[] grantResults) 
				{
					if (szApplyResult==true)
                    {
					    Intent intent=new Intent(myApp.getMainActivity(),CaptureActivity.class);
					    myApp.getMainActivity().startActivityForResult(intent,17);
                    }
				}
            },shouldShowToast);
        }
        return 0;
	}
	
	/**
	 * Runs only when the SDXCheck run parameter is set and not "0" and the data lacks SDXCheckSUC
	 * true. Otherwise it returns 0 and the click goes on.
	 */
	protected int processSDXCheck(final tdxItemInfo theItemInfo,final Bundle theDefultData,final UIViewBase.tdxCreatorListener theListener)
	{
		if (theItemInfo==null)
			return 1;
		
		String szSDXCheck=theItemInfo.getRunParamValue("SDXCheck");
		if (szSDXCheck==null || szSDXCheck.isEmpty() || szSDXCheck.equals("0"))
			return 0;
		if (theDefultData!=null)
		{
			boolean bSDXCheckSuc=theDefultData.getBoolean("SDXCheckSUC");
			if (bSDXCheckSuc)
				return 0;
		}
		
		JSONObject theJsonParam=new JSONObject();
		try
		{
			theJsonParam.put("362", theItemInfo.GetSDXPageID());
			theJsonParam.put("1217", "SDX.CHECK_RISK_ACCOUNT,"); 
			
			// The call is asynchronous and 1 is returned at once. Error code 0 replays the click
			// with a copy of the data, SDXCheckSUC true and the original listener; a null result
			// or any other code shows a toast, the latter only if it has error text.
			App.tdxFuncCall(theItemInfo.GetSDXPageID(), "tdxSdxCheckUp", theJsonParam.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
				
				@Override
				public void onCallBackListener(String tdxMark, String tdxFuncName, int nErrFlag, String tdxResult) {
					tdxT2EEReuslt theResult=tdxJsonJx.ProecessT2EEResult(tdxResult);
					if (theResult==null)
					{
						myApp.ToastTs("适当性检测错误");
					}else if (theResult.mErrorCode==0) //成功
					{
						Bundle theData=new Bundle();
						if (theDefultData!=null)
							theData.putAll(theDefultData);
						theData.putBoolean("SDXCheckSUC", true);
						onClickZdyListItem(theItemInfo,theData,theListener);
					}else
					{
						if (theResult.mErrorInfo!=null && !theResult.mErrorInfo.isEmpty())
						{
							myApp.ToastTs(theResult.mErrorInfo);
						}	
					}
				}
			});

		} catch (JSONException e)
		{
			// If building the parameters throws, the call is skipped but 1 is still returned, so
			// the click stops.
			e.printStackTrace();
		}
		
		return 1;
	}
	
	protected OnGetPreParamListener mGetPreParamListener=null;
	/**
	 * Lets a caller fill the Bundle before dispatch in place of AddDefaultParam.
	 */
	public interface OnGetPreParamListener
	{
		/**
		 * 获取页面需要的第三方参数
		 * @param theItemInfo
		 * @param theData
		 */
		void onGetPreParam(tdxItemInfo theItemInfo,Bundle theData);
	}
	
	public void SetOnGetPreParamListener(OnGetPreParamListener l)
	{
		// Passing null restores AddDefaultParam.
		mGetPreParamListener=l;
	}
	
	protected OnOemCreateViewListener mOemCreateViewListener=null;
	/**
	 * When set, onClickZdyListItem hands the view id and Bundle to this listener instead of
	 * posting a message.
	 */
	public interface OnOemCreateViewListener
	{
		UIViewBase onCreateView(int nViewId,Bundle theData);
	}
	public void SetOnOemCreateViewListener(OnOemCreateViewListener l)
	{
		// Passing null restores message dispatch.
		mOemCreateViewListener=l;
	}
	
	
}
