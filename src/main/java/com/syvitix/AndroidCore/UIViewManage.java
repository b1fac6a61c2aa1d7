/*
 * Builds view objects by reflection from integer type ids registered in a static map. It also
 * keeps a stack of open views, whose top is normally the current view, and a separate sub-view
 * slot. CreateUIView is the main path: it asks the app's frame cache for a view keyed by the
 * Bundle's "tdxItemInfo" string, builds one through CreateViewBase only when the cache has none,
 * then pushes onto, replaces or clears the stack according to the open type. GetBackUIView pops
 * that stack, and Exit tears down the static web-view map and the frame cache. Top and bottom bars
 * are held here and swapped by CreateBarByViewBase, which instantiates bar classes by name. Types
 * never passed to RegisterClass yield null from every create call, so registration has to come
 * first.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.DialogView.MsgDialog;
import com.syvitix.DialogView.tdxListChoiceDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIAdvancedOptions;
import com.syvitix.View.UIInitView;
import com.syvitix.View.UIIntroView;
import com.syvitix.View.UIResetQsIDView;
import com.syvitix.View.UITdxFixTabEditView;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.View.UITdxZdyGuideView;
import com.syvitix.View.UITdxZdyListView;
import com.syvitix.View.UITdxZdyTabEditView;
import com.syvitix.View.UIUploadLogView;
import com.syvitix.View.UIVersionInfoView;
import com.syvitix.View.UIZdyWebView;
import com.syvitix.View.UIZxingPcLogin;
import com.syvitix.View.UIZxingWarnIng;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxMsgZx.MsgClickContentView;
import com.syvitix.tdxMsgZx.MsgContentWebView;
import com.syvitix.tdxMsgZx.MsgDylmEditView;
import com.syvitix.tdxMsgZx.MsgNoticeView;
import com.syvitix.tdxMsgZx.MsgZxContentScrollView;
import com.syvitix.tdxSubscribe.tdxMakeDeal;
import com.syvitix.tdxSubscribe.tdxNews;
import com.syvitix.tdxSubscribe.tdxRemind;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPadTopBar;
import com.syvitix.toolbar.UIPhoneBottomBarV2;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UITopBar;
import com.syvitix.yht.UICxGgTxView;
import com.syvitix.yht.UIDyTxView;
import com.syvitix.yht.UIGrzlView;
import com.syvitix.yht.UIOneKeyRegisterView;
import com.syvitix.yht.UISetGgTxView;
import com.syvitix.yht.UISetPsswordView;
import com.syvitix.yht.UISetZxDyView;
import com.syvitix.yht.UISfUnbindView;
import com.syvitix.yht.UIYhtGhzcView;
import com.syvitix.yht.UIYhtGrzxViewV2;
import com.syvitix.yht.UIYhtLoginView;
import com.syvitix.yht.UIYhtLoginViewEx;
import com.syvitix.yht.UIYhtWdscView;
import com.syvitix.yht.UIYhtXgmmView;
import com.syvitix.yht.UIYhtXgsjhView;
import com.syvitix.yht.UIYhtZcView;
import com.syvitix.yht.UIYhtZhglView;
import com.syvitix.yht.tdxSystemTxView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * The class map and the web-view map are static and so shared by every instance, while the view
 * stack, the current view, the sub view and both bars belong to one instance.
 */
public class UIViewManage
{
	/**
	 * Static methods such as OemCreateViewBase(int), CreateBarByViewBase and CreateViewBase's
	 * callers read this field, so at least one manager must have been constructed before they are
	 * called.
	 */
	private static App myApp      = null;  
	
	/**
	 * Maps a view type id to the class CreateViewBase instantiates. put overwrites, so registering
	 * an id twice keeps the last class, while one class may sit under several ids, as UIJyWebview
	 * does in RegisterClass().
	 */
	private static Map<Integer ,Class<?>> mClassInfoMap = new HashMap<Integer, Class<?>>();
	
	//WebView类管理容器   
	//因为webviewJavaScriptInterface委托地址在生命周期超过任何对象,所以在退出时必须将其销毁.
	//否则会造成内存泄漏
	protected static HashMap<String, UIJyWebview> mWebViewMap = new HashMap<String, UIJyWebview>();
	
	/**
	 * Index 0 is the root view, which GetBackUIView never pops. The sub view is never pushed here,
	 * so GetViewByType, onTdxLayout and ResetColoSet do not reach it.
	 */
	protected Stack<UIViewBase> mViewStack = new Stack<UIViewBase>();
	 
	public UIViewBase mCurView = null;//当前窗口
	/**
	 * Replaced only by the SUBVIEW open type; InitSubView drops the reference without deactivating
	 * or exiting the view.
	 */
	public UIViewBase mSubView = null;//辅窗口
	
	/**
	 * Starts as the default first view, and the constructor overrides it on pad-style devices.
	 * GetFirstViewId recomputes it on each call unless SetFirstViewId has pinned it.
	 */
	private int mFirstViewId = UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL;//第一次打开窗口id
	/**
	 * Set only by SetFirstViewId; once true, GetFirstViewId returns mFirstViewId without
	 * consulting any frame or bar configuration.
	 */
	private boolean mbSetFirstViewId = false;
	
	private UITopBar mTopBar       = null;//栏目系统bar
	private UIBottomBar mBottomBar = null;//底部bar
	
	public Handler mHandler        = null;//通知处理函数
	
	private AnimationController mAnimationController = null;//动画控制

	public UIViewManage(Context context, Handler handler)
	{
		// Taken from every new manager: the process's App (a test host starts a new one per test).
		myApp = (App)context.getApplicationContext();
		mAnimationController = new AnimationController();
		mHandler = handler;
		
		// On pad-style devices the first view id becomes UIVIEW_VIEW_PADPMMAX. GetFirstViewId can
		// still overwrite it later with a configured or default id.
		if ( myApp.IsPadStyle() )
		{
			mFirstViewId = UIViewDef.UIVIEW_VIEW_PADPMMAX;
		}
	}

	public UIViewBase GetSubView()
	{
		return mSubView;
	}

	public void InitSubView()
	{
		// Only the reference is cleared: the old sub view gets neither tdxUnActivity nor ExitView
		// here.
		mSubView = null;
	}

	public void Exit()
	{
		//将WebView容器中的窗口销毁
		Iterator<Map.Entry<String, UIJyWebview>> iter = mWebViewMap.entrySet().iterator();
		// The map is static, so this loop exits web views recorded by any manager instance, not
		// just this one.
		while (iter.hasNext())
		{
			Map.Entry<String, UIJyWebview> entry = iter.next();
			@SuppressWarnings("unused")
            String curUrl = entry.getKey();
			UIJyWebview aView = entry.getValue();
			if ( aView != null )
			{
				aView.SetUnStatic();//静态页面退出需要置静态页属性为false,否则不能release
				aView.ExitView();
			}
		}
		// Clearing after the loop, rather than removing entries inside it, keeps the iterator
		// valid. Removing through the map while iterating would throw
		// ConcurrentModificationException.
		mWebViewMap.clear();

		//将界面缓存数据清空
		if (myApp.GetTdxFrameV3() != null)
		{
			// The frame object is optional, so every use in this class except GetBackUIView,
			// ResetFrameCacheView, onTdxLayout and OemCreateViewBase(String) checks it for null
			// first.
			myApp.GetTdxFrameV3().ReleaseCacheView();
		}

	}

	public static UIDialogBase CreateUIDialog(Context context , int nViewType, int nDialogId, int nReqViewPtr )
	{
		// Passes a null Bundle; dialogs are built from the same registry as views but are never
		// pushed onto the view stack.
		return CreateUIDialog( context ,nViewType, nDialogId, nReqViewPtr, null );
	}
	public static UIDialogBase CreateUIDialog(Context context , int nViewType, int nDialogId, int nReqViewPtr ,Bundle data)
	{
		// If the type is unregistered, CreateViewBase returns null and the field write below
		// throws NullPointerException. If the registered class is not a UIDialogBase, the cast
		// throws ClassCastException.
		UIDialogBase aDialogBase = (UIDialogBase)CreateViewBase( context,nViewType, data );
		
		// These three fields are set after construction, so a dialog's constructor cannot see
		// them; mReqViewPtr records the requesting view.
		aDialogBase.mReqViewPtr = nReqViewPtr;
		aDialogBase.mViewType   = nViewType;
		aDialogBase.mDialogId   = nDialogId;
		
		return aDialogBase;
	}

	public UIViewBase CreateUIView(Context context , int nViewType, int nOpenType)
	{
		// With null data the cache key below stays the empty string, so the cache lookup runs with
		// that key.
		return CreateUIView(context , nViewType, nOpenType, null);
	}
	//1.nViewType:  视图窗口 参考（UIViewDef或者自定义）
	//2.nOpenType:  1.替换关闭(退出上一个界面)  2.附加显示(不关闭上一个界面)
	//				3.弹出
	//				4.底部Bar打开
	//				5.辅窗口
	public UIViewBase CreateUIView(Context context , int nViewType, int nOpenType , Bundle data )
	{
		if ( mCurView != null )
		{
			if ( mCurView.mViewType == nViewType )
			{
				// Opening this type again while it is current is forced to replace. The old
				// instance is popped and the new one takes its slot, so repeated opens do not
				// stack copies. Example: stack [A, HQGG] opened again as ADD becomes [A, HQGG'].
				if ( UIViewDef.UIVIEW_VIEW_HQGG == nViewType )
				{
					nOpenType = UIViewDef.UIVIEW_OPENTYPE_REPLACE;//切换股票特殊处理
				}
			}
		}

		String szKey = "";
		if (data != null)
		{
			// Bundle.getString returns null when the key is absent, so a Bundle without
			// "tdxItemInfo" yields a null key for the cache calls below.
			szKey = data.getString("tdxItemInfo");
		}
		
		//优先从缓存池中读取界面
		UIViewBase ViewBase = null;
		if (myApp.GetTdxFrameV3() != null)
		{
			// The cache is read only when the frame says this key may be cached; otherwise a fresh
			// view is always built.
			boolean bIsCache = myApp.GetTdxFrameV3().IsCanCacheView(szKey);
			if (bIsCache == true)
				ViewBase = myApp.GetTdxFrameV3().GetCacheView(szKey);
		}

		//如果缓存数据中找不到界面再重新建立一个界面
		if (ViewBase == null)
			ViewBase = CreateViewBase(context, nViewType, data);

		if ( ViewBase != null )
		{
			//将界面建立信息存储到缓存池中
			if (myApp.GetTdxFrameV3() != null)
			{
				// Runs for every view opened, whether it was just built or reused from the cache;
				// the frame decides what it keeps under the key.
				myApp.GetTdxFrameV3().SetCacheView(szKey, ViewBase);
			}

			// The type is assigned after creation or cache reuse, so a cached view is always
			// relabelled with the type requested now.
			ViewBase.mViewType = nViewType;

			// Bar focus follows the requested type for every open type, including the sub-view
			// case that leaves the stack untouched.
			if (mBottomBar != null)
				mBottomBar.SetFoucsBtn(nViewType);
			
			// The sub-view slot is handled first, so a SUBVIEW open never touches the stack or
			// mCurView, even when the current view is the init view.
			if ( nOpenType == UIViewDef.UIVIEW_OPENTYPE_SUBVIEW )//辅窗口
			{
				// The old sub view is deactivated before it is exited; it is not checked against
				// the frame cache, so a cached sub view is still exited.
				if ( mSubView != null )
				{
					mSubView.tdxUnActivity();
				}
				if ( mSubView != null )
				{
					mSubView.ExitView();
				}
				mSubView = ViewBase;
			}
			else if ( mCurView == null )
			{
				mViewStack.push(ViewBase);
				
				//如果当前活动窗口不为空,那么当前活动窗口激活状态为false
				if ( mCurView != null )
				{
					mCurView.tdxUnActivity();
				}
				
				mCurView = ViewBase;
			}
			else if ( mCurView.mViewType == UIViewDef.UIVIEW_VIEW_INIT )//初始化界面(第一个界面)
			{
				mViewStack.pop();
				mCurView.tdxUnActivity();
				mCurView.ExitView();
				
				mViewStack.push(ViewBase);
				mCurView = ViewBase;
			}
			else if ( nOpenType == UIViewDef.UIVIEW_OPENTYPE_BOTTOMBAR )//底部调用形式
			{
				// Trace with stack [A, B, C] and current C: C is popped and exited, then B, then A
				// is exited after the loop, and the new view ends up alone on the stack. Cached
				// views in that chain only get vitualExitView.
				if (  myApp.IsPhoneStyle() )//手机清除所有的缓存窗口
				{
					// Each view met is deactivated and then exited. Cached views get
					// vitualExitView instead of ExitView so the frame cache can hand them out
					// again. The current view is the top of the stack and comes off first.
					if (!mViewStack.empty() && mViewStack.peek() == mCurView)
						mViewStack.pop();
					while (!mViewStack.empty())
					{
						mCurView.tdxUnActivity();
						if (myApp.GetTdxFrameV3() != null && myApp.GetTdxFrameV3().IsCacheView(mCurView))
						{
							mCurView.vitualExitView();
						}
						else
						{
							mCurView.ExitView();
						}

						mCurView = mViewStack.pop();
					}
					
					// After the loop mCurView holds the bottom-most view popped, or the old
					// current view if only it was on the stack; it still needs deactivating and
					// exiting here.
					if ( mCurView != null )
					{
						mCurView.tdxUnActivity();
						if (myApp.GetTdxFrameV3() != null && myApp.GetTdxFrameV3().IsCacheView(mCurView))
						{
							mCurView.vitualExitView();
						}
						else
						{
							mCurView.ExitView();
						}
					}
					
					mViewStack.push(ViewBase);
					mCurView = ViewBase;
				}
				else
				{
					// Same teardown as the phone branch; the only difference is that the new view
					// is pushed before the last old view is exited. Both branches leave a stack
					// holding just the new view.
					if (!mViewStack.isEmpty() && mViewStack.peek() == mCurView)
						mViewStack.pop();
					while (!mViewStack.isEmpty())
					{
						mCurView.tdxUnActivity();
						if (myApp.GetTdxFrameV3() != null && myApp.GetTdxFrameV3().IsCacheView(mCurView))
						{
							mCurView.vitualExitView();
						}
						else
						{
							mCurView.ExitView();
						}

						mCurView = mViewStack.pop();
					}
					
					mViewStack.push(ViewBase);
					
					if (mCurView != null)
					{
						mCurView.tdxUnActivity();
						if (myApp.GetTdxFrameV3() != null && myApp.GetTdxFrameV3().IsCacheView(mCurView))
						{
							mCurView.vitualExitView();
						}
						else
						{
							mCurView.ExitView();
						}
					}
					
					mCurView = ViewBase;
				}
			}
			else if ( nOpenType == UIViewDef.UIVIEW_OPENTYPE_REPLACE ) //替换类型(会删除原来的)
			{
				mViewStack.pop();
				mCurView.tdxUnActivity();
				
				//缓存界面不退出
				if (myApp.GetTdxFrameV3() == null || !myApp.GetTdxFrameV3().IsCacheView(mCurView))
				{
					mCurView.ExitView();
				}

				mViewStack.push(ViewBase);
				
				mCurView = ViewBase;
			}
			else //添加类型(默认) //弹出类型
			{
				mViewStack.push(ViewBase);
				if ( mCurView != null )
				{
					mCurView.tdxUnActivity();
				}
				
				mCurView = ViewBase;
			}
		}
		
		// Null when the type is unregistered and the cache had nothing; in that case the stack,
		// current view and sub view are left as they were.
		return ViewBase;
	}
	
	/**
	 * A null class is rejected with false; any other class is stored, overwriting an earlier class
	 * for the same id.
	 */
	public static Boolean RegisterClass( int nViewType ,Class<?> ClassType )
	{
		if ( ClassType == null )
			return false;
		
		mClassInfoMap.put( nViewType, ClassType );
		return true;
	}

	//返回上一窗口,栈中只剩根窗口时提示退出
	public int GetBackUIView()
	{
		int nRet = UIViewDef.UIVIEW_RETURN_ASKEXIT;
		if ( mCurView.mViewType != UIViewDef.UIVIEW_VIEW_INIT && !mViewStack.isEmpty() && mViewStack.indexOf(mCurView) != 0 )
		{
			// The stack's top is popped, which is normally mCurView. A cached view is only
			// deactivated, so the cache can hand it out again.
			UIViewBase tmpView = mViewStack.pop();
			if ( tmpView != null )
			{
				tmpView.tdxUnActivity();
				if (!myApp.GetTdxFrameV3().IsCacheView(tmpView))
				{
					tmpView.ExitView();
				}
			}
			// If the pop emptied the stack, mCurView keeps its old reference and ASKEXIT is
			// returned. The view that becomes current is not reactivated by anything in this
			// method.
			if ( !mViewStack.isEmpty() )
			{
				mCurView = mViewStack.lastElement();
				nRet = UIViewDef.UIVIEW_RETURN_BACK;
			}
		}
		return nRet;
	}

	/**
	 * Each class listed here needs a public constructor taking exactly one Context, because
	 * CreateViewBase looks up only that signature. A type missing from this list can still be
	 * added through the single-entry overload.
	 */
	public static void RegisterClass()
	{
		RegisterClass( UIViewDef.UIVIEW_DIALOG_MESSAGE		,MsgDialog.class );//
		RegisterClass( UIViewDef.UIVIEW_DIALOG_LISTVIEW		,tdxListChoiceDialog.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_INIT		,UIInitView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTDL		,UIYhtLoginView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_SERVICEYHTDL		,UIYhtLoginViewEx.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTZC		,UIYhtZcView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_PHONECHECK_GH ,UIYhtGhzcView.class );//改号注册
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTXGMM	,UIYhtXgmmView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTXGSJH	,UIYhtXgsjhView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTZHGL	,UIYhtZhglView.class );//
        RegisterClass( UIViewDef.UIVIEW_VIEW_YHTDYTX	,UIDyTxView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTSZGGTX	,UISetGgTxView.class );//
        RegisterClass( UIViewDef.UIVIEW_VIEW_YHTCXGGTX	,UICxGgTxView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTZXDY	,UISetZxDyView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTGRZL	,UIGrzlView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTSFUNBIND	,UISfUnbindView.class );//
		// UIJyWebview is registered under two ids, so both ids build the same class and differ
		// only in the mViewType that callers assign afterwards.
		RegisterClass( UIViewDef.UIVIEW_VIEW_JYWEBVIEW ,UIJyWebview.class );
		RegisterClass( UIViewDef.UIVIEW_VIEW_FRAMEWEB ,UIZdyWebView.class );
		RegisterClass( UIViewDef.UIVIEW_VIEW_MSGDYLMEDIT	,MsgDylmEditView.class );//订阅栏目编辑
		RegisterClass( UIViewDef.UIVIEW_VIEW_MSGZX	,MsgZxContentScrollView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_MSGCLICKVIEW	,MsgClickContentView.class );//
		RegisterClass( UIViewDef.UIVIEW_WEBVIEW_WO ,UIJyWebview.class );

		RegisterClass( UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW,UITdxZdyListView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_ZDYTABVIEW,UITdxZdyGuideView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_ZDYFRAMESECVIEW,UITdxFrameSecView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_ZDYTABEDITVIEW,UITdxZdyTabEditView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_FIXEDITVIEW,UITdxFixTabEditView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_RESETQSIDVIEW,UIResetQsIDView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_NOTICE,MsgNoticeView.class );//

		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTGRZX	,UIYhtGrzxViewV2.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTWDSC	,UIYhtWdscView.class );//
		
		RegisterClass( UIViewDef.UIVIEW_VIEW_DYNEWS	,tdxNews.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_DYREMIND	,tdxRemind.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_DYMAKEDEAL	,tdxMakeDeal.class );//

		RegisterClass( UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW	,MsgContentWebView.class );//
		//统一注册界面		
		RegisterClass( UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER	,UIOneKeyRegisterView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_SETPWD	,UISetPsswordView.class );//
		RegisterClass( UIViewDef.UIVIEW_VIEW_YHTXTTX	,tdxSystemTxView.class );//

		RegisterClass( UIViewDef.UIVIEW_VIEW_INTROVIEW,UIIntroView.class );//介绍页面

        //扫码登录
        RegisterClass( UIViewDef.UIVIEW_VIEW_ZXINGWARNING,UIZxingWarnIng.class );//
        RegisterClass( UIViewDef.UIVIEW_VIEW_ZXINGPCLOGIN,UIZxingPcLogin.class );//

		//查看版本
		RegisterClass( UIViewDef.UIVIEW_VIEW_VERSIONINFO,UIVersionInfoView.class);//

		//高级选项
		RegisterClass(UIViewDef.UIVIEW_VIEW_GJXX,UIAdvancedOptions.class);//

		//日志上传
		RegisterClass( UIViewDef.UIVIEW_VIEW_FKWS,UIUploadLogView.class);//
	}
	
	/**
	 * Returns null for an unregistered type. Any checked reflection failure, including a
	 * constructor that throws (wrapped in InvocationTargetException), is printed and also gives
	 * null. A registered class that is not a UIViewBase throws an uncaught ClassCastException.
	 */
	public static UIViewBase CreateViewBase(Context context, int nViewType , Bundle data )
	{
		UIViewBase ViewBase = null;
		
		try 
		{
			if (ViewBase == null)
			{
				Class<?> c = mClassInfoMap.get(nViewType);
				if (c == null)
				{
					ViewBase = null;
				}
				else
				{
					Class[] parameterTypes = new Class[] { Context.class };
					// getConstructor finds public constructors only, and only the exact (Context)
					// signature, so a subclass-typed or non-public constructor fails with
					// NoSuchMethodException.
					Constructor<?> constructor = c.getConstructor(parameterTypes);
					Object[] parameters = new Object[] { context };
					ViewBase = (UIViewBase) constructor.newInstance(parameters);
				}
			}
			
		} catch (SecurityException e) 
		{
			e.printStackTrace();
		} catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		
		return ViewBase;
	}

	//创建oem窗口 bundle参数可在此传递
	public static UIViewBase OemCreateViewBase(Context context, int nViewType, Bundle data)
	{
		// Unlike CreateUIView, this neither consults the frame cache nor touches the stack. It
		// returns an initialised view that the caller must place itself.
		UIViewBase aViewBase = CreateViewBase(context, nViewType, data);
		if (aViewBase != null)
		{
			aViewBase.mViewType = nViewType;
			aViewBase.setBundleData(data);
			// The Bundle is handed over before InitView, so the view can read it while
			// initialising; InitView gets the app's handler, not this manager's mHandler.
			aViewBase.InitView(myApp.GetHandler(), context);
		}

		return aViewBase;
	}

	/**
	 * The string is first looked up as a frame item key. Only when no item matches is it parsed as
	 * a numeric type id, e.g. "790757376" becomes an int and goes to the int overload. A
	 * non-numeric string with no item, or a null string, yields null.
	 */
	public static UIViewBase OemCreateViewBase(Context context, String szItemID, Bundle data)
	{
		UIViewBase base = null;
		if (szItemID != null)
		{
			// The app is taken from the given context rather than the static field, so this
			// overload works before a manager exists only if the frame call below succeeds.
			App myApp = (App) context.getApplicationContext();
			tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szItemID);
			if (theItemInfo == null)
			{
				try
				{
					int nId = Integer.parseInt(szItemID);
					base = OemCreateViewBase(context, nId, data);
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				tdxZdyListViewClickProcess theProcess = new tdxZdyListViewClickProcess(context);
				// The listener routes every view the click process wants to build back to the int
				// overload, so views built for a configured item get the same type, Bundle and
				// InitView setup.
				theProcess.SetOnOemCreateViewListener(new tdxZdyListViewClickProcess.OnOemCreateViewListener() {
					@Override
					public UIViewBase onCreateView(int nViewId, Bundle theData) {
						return UIViewManage.OemCreateViewBase(context, nViewId, theData);
					}
				});

				base = theProcess.onOemClickZdyListItem(theItemInfo, data);
			}
		}

		return base;
	}

	//创建事件触发的bar条
	//主要用于界面显示的统一事件处理
	public static void CreateBarByViewBase(Context context, UIViewBase aViewBase)
	{
		if (aViewBase != null)
		{
			//创建TopBar
			String szTopBarClassName = aViewBase.GetTopBarClassName();
			UITopBar aCurTopBar = myApp.GetViewManage().GetTopBar();
			//(创建topbar条件:1 topbar名称写的有 2.新建topbar与当前topbar不一样)
			boolean bResult = false;
			// A null name keeps the current bar. An empty name with no bar creates nothing. A name
			// equal to the current bar's class name also keeps it.
			if (szTopBarClassName != null)
			{
				if (szTopBarClassName.length() > 0 && aCurTopBar == null)
					bResult = true;
				else if( aCurTopBar != null )
				{
					if ( szTopBarClassName.equals(aCurTopBar.GetBarClassName()) == false )
					{
						bResult = true;
					}
				}
			}

			if ( bResult == true )
			{
				try
				{
					// Any exception from loading, constructing or initialising the bar is
					// swallowed. InitView runs before SetTopBar, so a failure there never exits
					// the old bar.
					Class<?> c = Class.forName(szTopBarClassName);
					Class[] parameterTypes = new Class[] { Context.class,Handler.class };
					Constructor<?> constructor = c.getConstructor(parameterTypes);
					Object[] parameters = new Object[] { context,myApp.GetHandler() };
					UITopBar aTopBar = (UITopBar)constructor.newInstance(parameters);

					View TopBarView = aTopBar.InitView(myApp.GetHandler(), context);
					// SetTopBar exits the old bar before storing the new one; the layout then
					// receives the new bar's view.
					myApp.GetViewManage().SetTopBar(aTopBar);
					myApp.GetUILayoutManage().SetTopBar(TopBarView);

				}
				catch (Exception ex)
				{

				}
			}

			//创建底部Bar
			String szBottomBarClassName = aViewBase.getBottomBarClassName();
			// A null bottom-bar name skips this block entirely, unlike the top bar, whose null
			// check sits inside the decision.
			if (szBottomBarClassName != null)
			{
				UIBottomBar aCurBottomBar = myApp.GetViewManage().GetBottomBar();

				bResult = false;
				if (szBottomBarClassName.length() > 0 && aCurBottomBar == null)
					bResult = true;
				else if( aCurBottomBar != null )
				{
					if ( szBottomBarClassName.equals(aCurBottomBar.GetBarClassName()) == false )
					{
						bResult = true;
					}
				}

				if ( bResult == true )
				{
					try
					{
						Class<?> c = Class.forName(szBottomBarClassName);
						// Bottom bars are built with a (Context) constructor, while top bars above
						// need (Context, Handler), so a class written for one slot will not load
						// in the other.
						Class[] parameterTypes = new Class[] { Context.class };
						Constructor<?> constructor = c.getConstructor(parameterTypes);
						Object[] parameters = new Object[] { context };
						UIBottomBar aBottomBar = (UIBottomBar) constructor.newInstance(parameters);

						View BottomBarView = aBottomBar.InitView(myApp.GetHandler(), context);
						// Focus is set on the new bar before it is installed, using the type of
						// the view that asked for it.
						aBottomBar.SetFoucsBtn(aViewBase.mViewType);

						myApp.GetViewManage().SetBottomBar(aBottomBar);
						myApp.GetUILayoutManage().SetBottomBar(BottomBarView);

					}
					catch (Exception ex)
					{

					}
				}
			}
		}
	}

	public View CreateTopBar(Context context, Handler handler)
	{
		//TopBar
		if ( myApp.IsPadStyle() )
		{
			mTopBar = new UIPadTopBar( context, handler );
			mTopBar.mViewType = UIViewDef.UIVIEW_VIEW_PADTOBBAR;
		}
		else
		{
			mTopBar = new UIPhoneTopBar( context, handler );
			mTopBar.mViewType = UIViewDef.UIVIEW_TOPBAR;
		}
		View TopBarView = mTopBar.InitView( handler, context );
		return TopBarView;
	}

	public void SetTopBar(UITopBar aTopBar)
	{
		if ( mTopBar != null )
		{
			// Passing the bar already held is a no-op. Passing null exits the old bar and leaves
			// no top bar.
			if ( mTopBar != aTopBar )
			{
				mTopBar.ExitView();
			}
		}
		mTopBar = aTopBar;
	}
	
	public UITopBar GetTopBar()
	{
		return mTopBar;
	}
	
	public void SetBottomBar( UIBottomBar aBottomBar )
	{
		if ( mBottomBar != null )
		{
			// Same rule as SetTopBar: only a different instance causes the old bottom bar to be
			// exited.
			if ( mBottomBar != aBottomBar )
			{
				mBottomBar.ExitView();
			}
		}
		mBottomBar = aBottomBar;
	}
	
	public UIBottomBar GetBottomBar()
	{
		return mBottomBar;
	}
	
	public View CreateBottomBar( Context context, Handler handler)
	{
		//底部Bar
		mBottomBar = new UIPhoneBottomBarV2( context );
		mBottomBar.mViewType = UIViewDef.UIVIEW_BOTTOMBAR;		
		View BottomBarView = mBottomBar.InitView( handler, context );
		return BottomBarView;
	}

	public int OnViewNotify( Message msg )
	{
		if ( msg == null )
			return 0;
		
		UIViewBase aUIViewBase = null;
		
		switch( msg.what )
		{
		case 1342177283:
			{
				//arg1高16位为所属窗口id,低16位为对话框id
				int nDialogId = msg.arg1;
				// Integer division then multiplication keeps the high 16 bits. Example: arg1 =
				// 3*65536 + 7 = 196615 gives nViewId 196608 and dialog id 7, which is what
				// SendNotify receives.
				int nViewId = (nDialogId / 65536) * 65536;
				// The owner must be a stacked view whose type equals nViewId exactly; the sub view
				// is not searched, and when no match exists the notification is dropped.
				aUIViewBase = GetViewByType( nViewId );
				if ( aUIViewBase != null )
				{
					aUIViewBase.SendNotify( 1342177283, nDialogId - nViewId, msg.arg2 , 0 );
				}
			}
			break;
		default:
			break;
		}
		
		// Always returns 0; any msg.what other than the one case is ignored.
		return 0;
	}

	public UIViewBase GetViewByType( int ViewId )
	{
		//返回View
		UIViewBase aUIViewBase = null;
		int nViewNum = mViewStack.size();
		// The scan runs from the root upward, so with two views of the same type the one nearest
		// the root is returned; no match yields null.
		for ( int i = 0 ;i < nViewNum ; i++ )
		{
			aUIViewBase = mViewStack.elementAt(i);
			
			if ( aUIViewBase.mViewType == ViewId )
			{
				break;
			}
			aUIViewBase = null;
		}
		return aUIViewBase;
	}

	public int GetFirstViewId(Bundle data)
	{
		// Precedence: a pinned id wins, then the frame's start item, then the bar configuration.
		// Without a start item, the default below overwrites the pad default set in the
		// constructor.
		if (mbSetFirstViewId)
		{
			return mFirstViewId;
		}

		tdxItemInfo theFirstItemInfo = null;
		if (myApp.GetTdxFrameV3() != null)
			theFirstItemInfo = myApp.GetTdxFrameV3().GetFisrtItem();//获取启动项
		if (theFirstItemInfo != null)
		{
			// The start item decides the id and receives the caller's Bundle, which it may fill.
			mFirstViewId = theFirstItemInfo.GetCreateViewID(data);
			return mFirstViewId;
		}

		mFirstViewId = UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL;
		
		if ( tdxFrameCfg.mTdxMainBarInfo != null )
		{
			//找到并适配旧底部Bar
			tdxFrameCfg.tdxMainBarButton btnInfo = tdxFrameCfg.mTdxMainBarInfo.FindBtnById( tdxFrameCfg.mTdxMainBarInfo.mFirstId );
			// When data is given, the configured button's page URL is written into it under
			// "webpage" for the first view to read.
			if (data != null)
			{
				data.putString("webpage", btnInfo.mstrUrl);
			}
			// The button's function URI is looked up in the id map; when it is absent the default
			// set just above stays.
			Integer thefirstId = tdxFrameCfg.mMapMainBarFuncId.get(btnInfo.mstrFuncURI);
			if (thefirstId != null)
			{
				mFirstViewId = thefirstId;
			}
		}
		
		return mFirstViewId;
	}
	
	public void SetFirstViewId( int id )
	{
		// Once pinned, every later GetFirstViewId call returns this id until the manager is
		// replaced.
		mbSetFirstViewId = true;
		mFirstViewId = id;
	}

	public void ResetFrameCacheView()
	{
		// The stack is handed to the frame so it can release cached views with regard to those
		// still open.
		myApp.GetTdxFrameV3().ReleaseCacheView(mViewStack);
	}

	public void ResetColoSet()
	{
		//缓存界面恢复初始状态
		ResetFrameCacheView();

		for ( int i = 0 ; i < mViewStack.size() ; i++ )
		{
			UIViewBase theOldViewBase = mViewStack.elementAt(i);
			if (theOldViewBase !=null)
			{
				theOldViewBase.ResetColorSet();
			}
		}

		// Config defaults: USECJMODE 1, so the block below runs unless configured otherwise;
		// NAVIGATIONBAR 0 and STATUSTIONBAR 0, so both bars take the top bar's BackColor by
		// default.
		int nUseCJMode = myApp.GetQsCfgIntFrame("USECJMODE", 1);
		int naType     = myApp.GetQsCfgIntFrame("NAVIGATIONBAR",0);
		int StateTionType   = myApp.GetQsCfgIntFrame("STATUSTIONBAR",0);
		if (nUseCJMode > 0)
		{
			//导航栏颜色
			if (Build.VERSION.SDK_INT >=  21)
			{
				Window window = myApp.getWindow();
				if (window != null)
				{
					// 0 uses BackColor, 2 uses the dedicated colour, and any other value, e.g. 1,
					// leaves the navigation bar colour unchanged.
					if (naType ==  0)
					{
						window.setNavigationBarColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
					}
					else if (naType ==  2)
					{
						window.setNavigationBarColor(myApp.GetTdxColorSetV2().GetTopBarColor("NavigationBarColor"));
					}

					// Same rule for the status bar: 0 uses BackColor, 2 uses StatusBarColor, and
					// other values keep the current colour.
					if (StateTionType ==  0)
					{
						window.setStatusBarColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
					}
					else if (StateTionType ==  2)
					{
						window.setStatusBarColor(myApp.GetTdxColorSetV2().GetTopBarColor("StatusBarColor"));
					}
				}
			}

			// Runs on every API level whenever USECJMODE is positive, colouring the sliding-menu
			// drawer with the top bar's BackColor.
			StatusBarUtil.setColorForDrawerLayout(myApp.getMainActivity(), myApp.GetSlidingMenu(), myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"), 0);
		}
	}

	public void onTdxLayout( boolean changed, int h, int v, int oldh, int oldv)
	{
		if (mViewStack != null)
		{
			// Every stacked view gets the layout change first; the frame is then told, with the
			// stack, so it can lay out its cached views.
			for ( int i = 0 ; i < mViewStack.size() ; i++ )
			{
				UIViewBase theOldViewBase = mViewStack.elementAt(i);
				if (theOldViewBase !=null)
				{
					theOldViewBase.onTdxLayout(changed, h, v, oldh, oldv);
				}
			}
			myApp.GetTdxFrameV3().onTdxLayout(changed, h, v, oldh, oldv,mViewStack);
		}
	}

	/**
	 * Keys for configured items. Two entries are decimal strings equal to UIViewDef ids
	 * (UIVIEW_VIEW_HISTORYZST and UIVIEW_VIEW_ZDYTABEDITVIEW), which OemCreateViewBase(String)
	 * parses as view ids when no frame item has that key.
	 */
	public static class UIConfigID
	{
		public static final String UID_BKZS           = "Sec.BKZS";//板块指数
		public static final String UID_BKZSSUB           = "Sec.BKZSSUB";//板块指数子表
		public static final String UID_FULLTICK           = "Sec.FULLTICK";
		public static final String UID_GGHORIZONTAL    = "Sec.GGHORIZONTAL";
		public static final String UID_GGQQ    			 = "Sec.GGQQ";
		public static final String UID_HISTORYZST          = "794230784";//历史走势
		public static final String UID_HQPM              = "Sec.HQPM";//行情排名
		public static final String UID_HQSC         = "Sec.HQSC";
		public static final String UID_HQXGRL            = "Sec.HQXGRL";//行情新股日历
		public static final String UID_HQZXGEDIT   = "Sec.HQZXGEDIT";//自选股编辑
		public static final String UID_LOACLFILELISTS    = "Sec.LOACLFILELISTS";
		public static final String UID_LZBKXX     = "Sec.LZBKXX";
		public static final String UID_QDLEVEL2         = "Sec.QDLevel2";
		public static final String UID_RGKF       = "Sec.RGKF";
		public static final String UID_SC = "SC";
		public static final String UID_SCWEBMENU   = "Sec.SCWEBMENU";
		public static final String UID_SEARCHGG    = "Sec.SEARCHGG";
		public static final String UID_WDTG       = "Sec.WDTG";
		public static final String UID_ZDYTabEdit        = "791674880";
		public static final String UID_ZNKF       = "Sec.ZNKF";
		public static final String UID_ZXG        = "ZXG_ZXG";
	}

	/**
	 * Several names share one value, e.g. UIVIEW_FIRSTJYVIEW and UIVIEW_JYVIEW_JYSCROLL, or
	 * UIVIEW_WEBVIEW_WO and UIView_IM_CONTACTMEMBER. A class registered under one of them is
	 * therefore built for the other, and GetViewByType cannot tell them apart.
	 */
	public static class UIViewDef
	{
		public static final int FLAG_LOAD = 2;
		public static final int FLAG_NORMAL = 0;
		public static final int FLAG_UPDATE = 1;
		public static final int UIVIEW_BOTTOMBAR = 1073872896;
		public static final int UIVIEW_DIALOG_ABOUT = 812646400;
		public static final int UIVIEW_DIALOG_BINDPHONE = 805896192;
		public static final int UIVIEW_DIALOG_EDITMESSAGE = 826277888;
		public static final int UIVIEW_DIALOG_F10CONT = 806223872;
		public static final int UIVIEW_DIALOG_FLOWINFO = 811597824;
		public static final int UIVIEW_DIALOG_GGJYMMSR = 806354944;
		public static final int UIVIEW_DIALOG_HISFST = 805634048;
		public static final int UIVIEW_DIALOG_JMSZ = 805699584;
		public static final int UIVIEW_DIALOG_JYWTQR = 816840704;
		public static final int UIVIEW_DIALOG_LISTVIEW = 817889280;
		public static final int UIVIEW_DIALOG_LOCKJY = 806027264;
		public static final int UIVIEW_DIALOG_MENU = 805502976;
		public static final int UIVIEW_DIALOG_MESSAGE = 805371904;
		public static final int UIVIEW_DIALOG_MINECONT = 806289408;
		public static final int UIVIEW_DIALOG_NETSTAT = 810549248;
		public static final int UIVIEW_DIALOG_PADSYSINFO = 813694976;
		public static final int UIVIEW_DIALOG_PMDCONT = 806158336;
		public static final int UIVIEW_DIALOG_SEARCH = 805568512;
		public static final int UIVIEW_DIALOG_SEARCHJJ = 806092800;
		public static final int UIVIEW_DIALOG_SETFXMS = 827326464;
		public static final int UIVIEW_DIALOG_SETNET = 805961728;
		public static final int UIVIEW_DIALOG_SETSKIN = 822083584;
		public static final int UIVIEW_DIALOG_SETSYS = 805830656;
		public static final int UIVIEW_DIALOG_SETTIME = 805765120;
		public static final int UIVIEW_DIALOG_SETYYSZ = 824180736;
		public static final int UIVIEW_DIALOG_SETZDYS = 823132160;
		public static final int UIVIEW_DIALOG_SINGLE = 805437440;
		public static final int UIVIEW_DIALOG_SJWTKT = 828375040;
		public static final int UIVIEW_DIALOG_TEXT_SIZE = 829423616;
		public static final int UIVIEW_DIALOG_TICK = 807403520;
		public static final int UIVIEW_DIALOG_WEBVIEW = 815792128;
		public static final int UIVIEW_DIALOG_YHFK = 825229312;
		public static final int UIVIEW_DIALOG_ZBCS = 808452096;
		public static final int UIVIEW_DIALOG_ZSFXTS = 809500672;
		public static final int UIVIEW_DIALOG_ZSXGFXTS = 814743552;
		public static final int UIVIEW_FIRSTJYVIEW = 1361051648;
		public static final int UIVIEW_JYVIEW_CNJJFC = 1343553536;
		public static final int UIVIEW_JYVIEW_CNJJHB = 1343488000;
		public static final int UIVIEW_JYVIEW_CNJJRG = 1343619072;
		public static final int UIVIEW_JYVIEW_CNJJSG = 1343684608;
		public static final int UIVIEW_JYVIEW_CNJJSH = 1343750144;
		public static final int UIVIEW_JYVIEW_CYLC = 1345323008;
		public static final int UIVIEW_JYVIEW_DBPMCCX = 1374683136;
		public static final int UIVIEW_JYVIEW_DBZQTJ = 1343291392;
		public static final int UIVIEW_JYVIEW_DTLPSY = 1349517312;
		public static final int UIVIEW_JYVIEW_DTLPTB = 1350565888;
		public static final int UIVIEW_JYVIEW_ETFSGSH = 1352663040;
		public static final int UIVIEW_JYVIEW_FXTSXX = 1358954496;
		public static final int UIVIEW_JYVIEW_GGDZJS = 1355808768;
		public static final int UIVIEW_JYVIEW_GGGD = 1344208896;
		public static final int UIVIEW_JYVIEW_GGIPOSQ = 1344274432;
		public static final int UIVIEW_JYVIEW_GGQQBUY = 1377894400;
		public static final int UIVIEW_JYVIEW_GGXGMM = 1356857344;
		public static final int UIVIEW_JYVIEW_JJFH = 1343356928;
		public static final int UIVIEW_JYVIEW_JJFXPC = 1344012288;
		public static final int UIVIEW_JYVIEW_JJKH = 1344077824;
		public static final int UIVIEW_JYVIEW_JJWT = 1342832640;
		public static final int UIVIEW_JYVIEW_JJZH = 1343422464;
		public static final int UIVIEW_JYVIEW_JYCX = 1342570496;
		public static final int UIVIEW_JYVIEW_JYSCROLL = 1361051648;
		public static final int UIVIEW_JYVIEW_JYWEBCX = 1364197376;
		public static final int UIVIEW_JYVIEW_LCCD = 1347420160;
		public static final int UIVIEW_JYVIEW_LCJY = 1348468736;
		public static final int UIVIEW_JYVIEW_LOGIN = 1342242816;
		public static final int UIVIEW_JYVIEW_MAX = 1593835520;
		public static final int UIVIEW_JYVIEW_MCCX = 1373634560;
		public static final int UIVIEW_JYVIEW_MENU = 1342373888;
		public static final int UIVIEW_JYVIEW_MQHK = 1343094784;
		public static final int UIVIEW_JYVIEW_MQHQ = 1343029248;
		public static final int UIVIEW_JYVIEW_PHONEBIND = 1369440256;
		public static final int UIVIEW_JYVIEW_PTGDCX = 1344143360;
		public static final int UIVIEW_JYVIEW_RQMC = 1342963712;
		public static final int UIVIEW_JYVIEW_RZMR = 1342898176;
		public static final int UIVIEW_JYVIEW_SUBMENU = 1342439424;
		public static final int UIVIEW_JYVIEW_TCLC = 1346371584;
		public static final int UIVIEW_JYVIEW_TP = 1354760192;
		public static final int UIVIEW_JYVIEW_TREEMENU = 1351614464;
		public static final int UIVIEW_JYVIEW_WTJY = 1342308352;
		public static final int UIVIEW_JYVIEW_WTJYSELL = 1342504960;
		public static final int UIVIEW_JYVIEW_XGMM = 1343815680;
		public static final int UIVIEW_JYVIEW_XGSGSCROLL = 1371537408;
		public static final int UIVIEW_JYVIEW_XGZJMM = 1362100224;
		public static final int UIVIEW_JYVIEW_XJHK = 1343160320;
		public static final int UIVIEW_JYVIEW_XQHQ = 1343225856;
		public static final int UIVIEW_JYVIEW_XYCH = 1370488832;
		public static final int UIVIEW_JYVIEW_XYRQMCCX = 1372585984;
		public static final int UIVIEW_JYVIEW_XZQSINFO = 1367343104;
		public static final int UIVIEW_JYVIEW_XZYYB = 1368391680;
		public static final int UIVIEW_JYVIEW_YHYE = 1342767104;
		public static final int UIVIEW_JYVIEW_YZM = 1353711616;
		public static final int UIVIEW_JYVIEW_YZZZSCROLL = 1363148800;
		public static final int UIVIEW_JYVIEW_ZJGJ = 1343946752;
		public static final int UIVIEW_JYVIEW_ZJZZ = 1343881216;
		public static final int UIVIEW_JYVIEW_ZSTSXX = 1357905920;
		public static final int UIVIEW_JYVIEW_ZZY2Z = 1342636032;
		public static final int UIVIEW_JYVIEW_ZZZ2Y = 1342701568;
		public static final int UIVIEW_NOFOCUS_BOTTOM = 1654652928;
		public static final int UIVIEW_OEMSTART = -2147483648;
		//打开方式
		public static final int UIVIEW_OPENTYPE_ADD				= 2;//附加显示
		/**
		 * CreateUIView branches only on SUBVIEW, BOTTOMBAR and REPLACE; ADD and POP both take its
		 * default push path.
		 */
		public static final int UIVIEW_OPENTYPE_BOTTOMBAR		= 4;//底部Bar类型
		public static final int UIVIEW_OPENTYPE_POP				= 3;//弹出显示
		public static final int UIVIEW_OPENTYPE_REPLACE			= 1;//替换关闭
		public static final int UIVIEW_OPENTYPE_SUBVIEW			= 5;//辅窗口
		/**
		 * GetBackUIView yields only ASKEXIT or BACK.
		 */
		public static final int UIVIEW_RETURN_ASKEXIT 			= 2;//提示是否退出程序
		public static final int UIVIEW_RETURN_BACK 				= 3;//显示上一窗口
		public static final int UIVIEW_RETURN_EXIT 				= 1;//退出程序
		public static final int UIVIEW_ROOTVIEW	 				= 0;//主框架界面
		public static final int UIVIEW_SECMENUBAR = 1073938432;
		public static final int UIVIEW_TOPBAR = 1073807360;
		public static final int UIVIEW_V2JY_BGANDHGTWTBUY = 1377239040;
		public static final int UIVIEW_V2JY_BGANDHGTWTSELL = 1377304576;
		public static final int UIVIEW_V2JY_GGJYWT = 1376059392;
		public static final int UIVIEW_V2JY_GGTMC = 1377042432;
		public static final int UIVIEW_V2JY_GGTMR = 1376976896;
		public static final int UIVIEW_V2JY_GGTWT = 1375928320;
		public static final int UIVIEW_V2JY_GGWTMC = 1377173504;
		public static final int UIVIEW_V2JY_GGWTMR = 1377107968;
		public static final int UIVIEW_V2JY_GHGTMC = 1378091008;
		public static final int UIVIEW_V2JY_GHGTMR = 1378025472;
		public static final int UIVIEW_V2JY_HQGGJYWT = 1376256000;
		public static final int UIVIEW_V2JY_JYBUY = 1375797248;
		public static final int UIVIEW_V2JY_JYMOBILEFST = 1376911360;
		public static final int UIVIEW_V2JY_JYSELL = 1375993856;
		public static final int UIVIEW_V2JY_JYWT = 1375731712;
		public static final int UIVIEW_V2JY_JYWTBUY = 1376780288;
		public static final int UIVIEW_V2JY_JYWTSELL = 1376845824;
		public static final int UIVIEW_V2JY_LOGINSILENCE = 1376452608;
		public static final int UIVIEW_V2JY_MCCX = 1375862784;
		public static final int UIVIEW_V2JY_MGWTBUY = 1377370112;
		public static final int UIVIEW_V2JY_MGWTSELL = 1377828864;
		public static final int UIVIEW_V2JY_QHHYCX = 1376190464;
		public static final int UIVIEW_V2JY_QHJYWT = 1376124928;
		public static final int UIVIEW_V2JY_START = 1392508928;
		public static final int UIVIEW_V2JY_WEBCX = 1376321536;
		public static final int UIVIEW_V2JY_YZZZSCROLL = 1376387072;
		public static final int UIVIEW_V2_JYVIEW_SEARCHGG = 1377959936;
		public static final int UIVIEW_VIEW_ADDCREDIT = 1641021440;
		public static final int UIVIEW_VIEW_AH = 541065216;
		public static final int UIVIEW_VIEW_AHBLOCKVIEW = 792723456;
		public static final int UIVIEW_VIEW_BKZS = 538968064;
		public static final int UIVIEW_VIEW_BKZSSUB = 543162368;
		public static final int UIVIEW_VIEW_BKZSWEB = 789184512;
		public static final int UIVIEW_VIEW_BZ = 65536;
		public static final int UIVIEW_VIEW_CHOOSEQS = 1914699776;
		public static final int UIVIEW_VIEW_CW = 570425344;
		public static final int UIVIEW_VIEW_CXWEBPAGE = 1647312896;
		public static final int UIVIEW_VIEW_DATA = 1650458624;
		public static final int UIVIEW_VIEW_DLJYZHGL = 790036480;
		public static final int UIVIEW_VIEW_DOFANGREGE = 789512192;
		public static final int UIVIEW_VIEW_DOFANGVIEW = 789446656;
		public static final int UIVIEW_VIEW_DOFANGYZM = 754974720;
		public static final int UIVIEW_VIEW_DOMMRSET = 771751936;
		public static final int UIVIEW_VIEW_DPZS = 544210944;
		public static final int UIVIEW_VIEW_DYMAKEDEAL = 1904214016;
		public static final int UIVIEW_VIEW_DYNEWS = 1902116864;
		public static final int UIVIEW_VIEW_DYREMIND = 1903165440;
		public static final int UIVIEW_VIEW_ENTER = 1635778560;
		public static final int UIVIEW_VIEW_F10 = 549453824;
		public static final int UIVIEW_VIEW_FIND = 790822912;
		public static final int UIVIEW_VIEW_FIXEDITVIEW = 792199168;
		public static final int UIVIEW_VIEW_FKWS = 829554688;
		public static final int UIVIEW_VIEW_FRAMEWEB = 838926336;
		public static final int UIVIEW_VIEW_FULLTICK = 620756992;
		public static final int UIVIEW_VIEW_GESTURE = 1634729984;
		public static final int UIVIEW_VIEW_GGBKSCROLLVIEW = 790888448;
		public static final int UIVIEW_VIEW_GGFXGUIDE = 537853952;
		public static final int UIVIEW_VIEW_GGHORIZONTAL = 789053440;
		public static final int UIVIEW_VIEW_GGQQVIEW = 791150592;
		public static final int UIVIEW_VIEW_GJXX = 829489152;
		public static final int UIVIEW_VIEW_HISTORYZST = 794230784;
		public static final int UIVIEW_VIEW_HK = 545259520;
		public static final int UIVIEW_VIEW_HOMEPAGE = 537526272;
		public static final int UIVIEW_VIEW_HOMEZX = 704643072;
		public static final int UIVIEW_VIEW_HOMEZXCONT = 537919488;
		public static final int UIVIEW_VIEW_HQ = 788725760;
		public static final int UIVIEW_VIEW_HQFIXBLOCK = 789381120;
		public static final int UIVIEW_VIEW_HQFST = 537591808;
		public static final int UIVIEW_VIEW_HQFXT = 537657344;
		/**
		 * CreateUIView turns any reopen of this type, while it is current, into a replace.
		 */
		public static final int UIVIEW_VIEW_HQGG = 738197504;
		public static final int UIVIEW_VIEW_HQGGCHGVIEW = 791019520;
		public static final int UIVIEW_VIEW_HQGGZXCONT = 788856832;
		public static final int UIVIEW_VIEW_HQMINE = 550502400;
		public static final int UIVIEW_VIEW_HQPMD = 537264128;
		public static final int UIVIEW_VIEW_HQSCEDIT = 789708800;
		public static final int UIVIEW_VIEW_HQSCROLL = 788987904;
		public static final int UIVIEW_VIEW_HQSCROLLGG = 771751936;
		public static final int UIVIEW_VIEW_HQSCSCROLL = 789839872;
		public static final int UIVIEW_VIEW_HQSCSY = 789774336;
		public static final int UIVIEW_VIEW_HQSCZONEVIEW = 791543808;
		public static final int UIVIEW_VIEW_HQWEB = 788922368;
		public static final int UIVIEW_VIEW_HQZLJK = 792788992;
		public static final int UIVIEW_VIEW_HQZX = 537460736;
		public static final int UIVIEW_VIEW_HQZXCONTGUIDE = 788594688;
		public static final int UIVIEW_VIEW_HQZXG = 537329664;
		public static final int UIVIEW_VIEW_HXYK = 1652555776;
		public static final int UIVIEW_VIEW_INFOMODIFY = 1638924288;
		public static final int UIVIEW_VIEW_INFOZCWEBPAGE = 1656750080;
		/**
		 * CreateUIView discards a current view of this type on any non-sub-view open, and
		 * GetBackUIView never pops it.
		 */
		public static final int UIVIEW_VIEW_INIT = 268500992;//初始化界面
		public static final int UIVIEW_VIEW_INMODIFYCOMVIEW = 1653604352;
		public static final int UIVIEW_VIEW_INTROVIEW = 268632064;//首次启动的介绍页面
		public static final int UIVIEW_VIEW_JFWEBPAGE = 1648361472;
		public static final int UIVIEW_VIEW_JJ = 788660224;
		public static final int UIVIEW_VIEW_JYWEBVIEW = 839254016;
		public static final int UIVIEW_VIEW_JYZHGL = 789970944;
		public static final int UIVIEW_VIEW_KEYGUI = 553648128;
		public static final int UIVIEW_VIEW_LABTEXT = 754974720;
		public static final int UIVIEW_VIEW_LOGIN = 1896873984;
		public static final int UIVIEW_VIEW_LZBKXX = 790626304;
		public static final int UIVIEW_VIEW_MBINDACT = 1639972864;
		public static final int UIVIEW_VIEW_MCREDIT = 1637875712;
		public static final int UIVIEW_VIEW_MG = 788791296;
		public static final int UIVIEW_VIEW_MSET = 1636827136;
		public static final int UIVIEW_VIEW_MSG = 548405248;
		public static final int UIVIEW_VIEW_MSGCLICKVIEW = 1660944384;
		public static final int UIVIEW_VIEW_MSGCONTENTWEBVIEW = 1670381568;
		public static final int UIVIEW_VIEW_MSGDYLMEDIT = 791085056;
		public static final int UIVIEW_VIEW_MSGZX = 1657798656;
		public static final int UIVIEW_VIEW_MSGZXLOGIN = 1661009920;
		public static final int UIVIEW_VIEW_NETZXWEB = 838860800;
		public static final int UIVIEW_VIEW_NETZXWEBV2 = 838991872;
		public static final int UIVIEW_VIEW_NONEWEBPAGE = 1651507200;
		public static final int UIVIEW_VIEW_NOTICE = 1901068288;
		public static final int UIVIEW_VIEW_ONEKEYREGISTER = 1897922560;
		/**
		 * Default first view id on pad-style devices, set by the constructor.
		 */
		public static final int UIVIEW_VIEW_PADPMMAX = 587202560;
		public static final int UIVIEW_VIEW_PADRCIHHQ = 551550976;
		public static final int UIVIEW_VIEW_PADSC = 603979776;
		public static final int UIVIEW_VIEW_PADTOBBAR = 637534208;
		public static final int UIVIEW_VIEW_PHMSGCONT = 790364160;
		public static final int UIVIEW_VIEW_PHMSGLIST = 790233088;
		public static final int UIVIEW_VIEW_PHMSGSCROLL = 790298624;
		public static final int UIVIEW_VIEW_PHONECHECK_GH = 1915748352;
		public static final int UIVIEW_VIEW_PHONEYZ = 1629487104;
		public static final int UIVIEW_VIEW_PMDCONT = 537788416;
		public static final int UIVIEW_VIEW_QDLEVEL2 = 792133632;
		public static final int UIVIEW_VIEW_QH = 546308096;
		public static final int UIVIEW_VIEW_RESETQSIDVIEW = 792264704;
		public static final int UIVIEW_VIEW_RISK = 1628438528;
		public static final int UIVIEW_VIEW_RISKWEBPAGE = 1655701504;
		public static final int UIVIEW_VIEW_SCWEBMENU = 788529152;
		public static final int UIVIEW_VIEW_SEARCHGG = 789905408;
		public static final int UIVIEW_VIEW_SELECTCREDIT = 1642070016;
		public static final int UIVIEW_VIEW_SERVICEYHTDL = 1661140992;
		public static final int UIVIEW_VIEW_SETFXTZQ = 792854528;
		public static final int UIVIEW_VIEW_SETPWD = 1898971136;
		public static final int UIVIEW_VIEW_SETSYS = 542113792;
		public static final int UIVIEW_VIEW_SHPM = 537395200;
		public static final int UIVIEW_VIEW_SKINS = 1649410048;
		public static final int UIVIEW_VIEW_SSHKLOGIN = 1661075456;
		public static final int UIVIEW_VIEW_SY = 790953984;
		public static final int UIVIEW_VIEW_SYMENU = 721420288;
		public static final int UIVIEW_VIEW_SYSSET = 789315584;//系统设置
		public static final int UIVIEW_VIEW_SYWEBPAGE = 1644167168;
		public static final int UIVIEW_VIEW_TEST4 = 537133056;
		public static final int UIVIEW_VIEW_V2FST = 791740416;
		public static final int UIVIEW_VIEW_V2GGXX = 791805952;
		public static final int UIVIEW_VIEW_VERSIONINFO = 268697600;//查看版本
		public static final int UIVIEW_VIEW_WEBZXEDIT = 791216128;
		public static final int UIVIEW_VIEW_WO = 790691840;
		public static final int UIVIEW_VIEW_XGHQ = 790167552;
		public static final int UIVIEW_VIEW_XGRL = 790560768;//新股日历
		public static final int UIVIEW_VIEW_XXPK = 537722880;
		public static final int UIVIEW_VIEW_YHTCXGGTX = 1664090112;
		public static final int UIVIEW_VIEW_YHTDL = 268566528;
		public static final int UIVIEW_VIEW_YHTDYTX = 1661534208;
		public static final int UIVIEW_VIEW_YHTGRZL = 1666187264;
		public static final int UIVIEW_VIEW_YHTGRZX = 1661272064;
		public static final int UIVIEW_VIEW_YHTJYZHGL = 1663041536;
		public static final int UIVIEW_VIEW_YHTJYZHGLGJGL = 1668284416;
		public static final int UIVIEW_VIEW_YHTSFUNBIND = 1667235840;
		public static final int UIVIEW_VIEW_YHTSZGGTX = 1661992960;
		public static final int UIVIEW_VIEW_YHTWDSC = 1669332992;
		public static final int UIVIEW_VIEW_YHTXGMM = 1661337600;
		public static final int UIVIEW_VIEW_YHTXGSJH = 1661403136;
		public static final int UIVIEW_VIEW_YHTXTTX = 1900019712;
		public static final int UIVIEW_VIEW_YHTZC = 1661206528;
		public static final int UIVIEW_VIEW_YHTZHGL = 1661468672;
		public static final int UIVIEW_VIEW_YHTZXDY = 1665138688;
		public static final int UIVIEW_VIEW_ZCWEBPAGE = 1645215744;
		public static final int UIVIEW_VIEW_ZCXZH = 1630535680;
		public static final int UIVIEW_VIEW_ZDY1 = 793772032;
		public static final int UIVIEW_VIEW_ZDY2 = 793837568;
		public static final int UIVIEW_VIEW_ZDY3 = 793903104;
		public static final int UIVIEW_VIEW_ZDY4 = 793968640;
		public static final int UIVIEW_VIEW_ZDY5 = 794034176;
		public static final int UIVIEW_VIEW_ZDY6 = 794099712;
		public static final int UIVIEW_VIEW_ZDY7 = 794165248;
		public static final int UIVIEW_VIEW_ZDYFRAMESECVIEW = 791609344;
		public static final int UIVIEW_VIEW_ZDYLISTVIEW = 791412736;
		public static final int UIVIEW_VIEW_ZDYLISTVIEW_JY = 792002560;
		public static final int UIVIEW_VIEW_ZDYTABEDITVIEW = 791674880;
		public static final int UIVIEW_VIEW_ZDYTABVIEW = 791478272;
		public static final int UIVIEW_VIEW_ZDYTABVIEW_JY = 791937024;
		public static final int UIVIEW_VIEW_ZHIF = 1633681408;
		public static final int UIVIEW_VIEW_ZHPM = 540016640;//综合排名
		public static final int UIVIEW_VIEW_ZHPMSCROLL = 789118976;
		public static final int UIVIEW_VIEW_ZHYZ = 1632632832;
		public static final int UIVIEW_VIEW_ZJLL = 547356672;
		public static final int UIVIEW_VIEW_ZJLX = 1631584256;
		public static final int UIVIEW_VIEW_ZSCFJHWEB = 839188480;
		public static final int UIVIEW_VIEW_ZSHQZXG = 790429696;
		public static final int UIVIEW_VIEW_ZSHQZXGEDIT = 790495232;
		public static final int UIVIEW_VIEW_ZSSERWEB = 839122944;
		public static final int UIVIEW_VIEW_ZXGEDIT = 654311424;
		/**
		 * Default first view id, used whenever GetFirstViewId finds neither a pinned id nor a
		 * start item.
		 */
		public static final int UIVIEW_VIEW_ZXGSCSCROLL = 790757376;
		public static final int UIVIEW_VIEW_ZXINGPCLOGIN = 1913651200;//二维码登录对话框
		public static final int UIVIEW_VIEW_ZXINGWARNING = 1905262592;
		public static final int UIVIEW_VIEW_ZXJHVIEW = 792068096;
		public static final int UIVIEW_VIEW_ZXSTATICWEBMENU = 790102016;
		public static final int UIVIEW_VIEW_ZXSY = 552599552;
		public static final int UIVIEW_VIEW_ZXWEB = 789643264;
		public static final int UIVIEW_VIEW_ZXWEBMENU = 839057408;
		public static final int UIVIEW_VIEW_ZZLJSZ = 1658847232;
		public static final int UIVIEW_VIEW_ZZWEBPAGE = 1646264320;
		/**
		 * Registered to UIJyWebview in RegisterClass(); it has the same value as
		 * UIView_IM_CONTACTMEMBER below.
		 */
		public static final int UIVIEW_WEBVIEW_WO = 1879113728;
		public static final int UIVIEW_ZXGSYNBAR = 1074003968;
		public static final int UIView_IM_CHAGEPASWD	  = 1879965696;//修改密码
		public static final int UIView_IM_CHATROOM		  = 1879244800;//即时通讯聊天
		public static final int UIView_IM_CONTACTMEMBER	  = 1879113728;//即时通讯联系人
		public static final int UIView_IM_CREATEQUN	      = 1886388224;//创建群
		public static final int UIView_IM_GROUP			  = 1879179264;//即时通讯群组
		public static final int UIView_IM_GROUPINFO		  = 1879441408;//即时通讯群信息
		public static final int UIView_IM_LOACLFILELISTS  = 1879769088;//分享文件显示
		public static final int UIView_IM_LOADFILE      = 1888485376;//下载文件
		public static final int UIView_IM_LOGIN			  = 1879048192;//即时通讯登录
		public static final int UIView_IM_LOGINSET		  = 1879834624;//即时通讯设置
		public static final int UIView_IM_MANGERQUN	      = 1883242496;//群管理
		public static final int UIView_IM_MESSAGE		  = 1879310336;//即时通讯消息
		public static final int UIView_IM_QUNGG	      = 1884291072;//群公告
		public static final int UIView_IM_QUNLISTS	      = 1879703552;//群列表显示
		public static final int UIView_IM_QUNMEMBER		  = 1879506944;//即时通讯群成员
		public static final int UIView_IM_QUNSHAREFILES	  = 1879638016;//群分享文件
		public static final int UIView_IM_RQUNSHOW	      = 1882193920;//群信息
		public static final int UIView_IM_SAFEPRIVATE	  = 1879900160;//安全私密
		public static final int UIView_IM_SEARCHBYWORD  = 1887436800;//关键字搜索
		public static final int UIView_IM_SEARCHPEOPLE	  = 1881145344;//搜索人显示
		public static final int UIView_IM_SEARCHQUN	      = 1880096768;//搜索群显示
		public static final int UIView_IM_SET			  = 1879375872;//即时设置
		public static final int UIView_IM_SYSTEM	    	= 1885339648;//系统消息
		public static final int UIView_IM_TGCHATROOM	= 1929379840;
		public static final int UIView_IM_USERINFO		  = 1879572480;//即时通讯用户信息
		public static final int UIView_IM_ZNKFCHATROOM    = 1895825408;
		public static final int UIView_IM_ZXCHATROOM	= 1912602624;
	}
}
