/*
 * Shows a menu page whose tdxMenuPage is created in the constructor, so items can be added before
 * InitView runs. InitView sends JAMSG_SETSYMENUINFO through OnViewNotify and then adds the page
 * view to fill its layout. onNotify sends message 1342177298 back out as JAMSG_CLICKMENUITEM. For
 * JAMSG_SETMENUACTION it looks up the action name's menu id and opens that main view. All messages
 * are then passed to the base class.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxMenuPage;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class UISyMenuView extends UIViewBase
{

	public UISyMenuView(Context context) {
		super(context);
		mNativeClass = "CUISyMenuView";
		// Created here rather than in InitView, so addMenuItem has a target from construction
		// onward.
		mMenuPage = new tdxMenuPage(context, this);
	}
	private tdxMenuPage mMenuPage = null;
	

	@Override
	public View InitView(Handler handler,Context context) 
	{
		super.InitView(handler, context);
		LinearLayout Layout = new LinearLayout(context);
		SetShowView(Layout);
		
		// The request is sent with no parameters, before the page view is placed in the layout.
		OnViewNotify(JAMSG_SETSYMENUINFO, null);
		
		LinearLayout.LayoutParams Lp = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Layout.addView(mMenuPage.GetPageView(), Lp);
		
		return Layout;
	}
	@Override
	public void addMenuItem(String szResFile,int nClickId,String menuName,
			int IsCatalog,int IsFullSceen,int nUpdateFlag,int TabNo,int nExpandFlag,int nGroupId){
		// TabNo, nExpandFlag and nGroupId are dropped; only the first six arguments reach the menu
		// page.
		mMenuPage.addMenuItem(szResFile, nClickId, menuName, IsCatalog, IsFullSceen, nUpdateFlag);
	}
	
	private static final int JAMSG_SETSYMENUINFO = 0x00000001;
	private static final int JAMSG_CLICKMENUITEM = 0x00000002;
	private static final int JAMSG_SETMENUACTION = 0x00000003;

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		
		switch ( nMsgID )
		{
		case 1342177298:
			OnViewNotify(JAMSG_CLICKMENUITEM, param);
			break;
		case JAMSG_SETMENUACTION:
			// The action is acted on only with exactly two parameters whose second has type 3;
			// that second value is the action name.
			if ( param.getParamNum() == 2 && param.getParamTypeByNo(1) == 3)
			{//设置 Action
				String szAction = param.getParamByNo(1);
				Integer nId = tdxStaticFuns.GetMenuIdByName(szAction);
				// A null id means the name has no menu id, and nothing is opened.
				if ( nId != null )
					myApp.OpenMainView(nId.intValue(), 4, null);
			}
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	
	
}
