/*
 * Builds a screen around one mobileBkzs control. The control sits either below a UIBkzsBar or,
 * when the bundle marks the screen as opened from a web menu, alone and preset with six
 * parameters. setBundleData stores the domain, name, target, column type, sort type and sort
 * column. It must run before InitView for the web-menu choice to take effect, because InitView
 * reads those fields once. GetCachePageID folds the same fields into the cache key, and
 * onHqRefresh resets and redraws the control.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileBkzs;
import com.syvitix.javaControl.BkzsAdapter;
import com.syvitix.toolbar.UIBkzsBar;

public class UIHqBkzsView extends UIViewBase {
    private static final int UIHQZXGVIEW_BKZS = 1;

    private mobileBkzs mHqBkzs;
    
    /**
     * Only setBundleData sets this, when the domain exceeds 9999; it decides which layout InitView
     * builds.
     */
    private boolean mBFromWebMenu =  false;
    private String mStrName = "";
    private int mDomain = 0;
    private int mTarget = 0;
    private String mStrColType ="";
    /**
     * Bundle.getString returns null for a missing key, so this can be null after setBundleData;
     * InitView maps null to "-1".
     */
    private String szSortType = "";
    private int mSortColId = 0;
    private static final int UIHQPM_SETWEBMENUTYPE = 3;
    
    public UIHqBkzsView(Context context) {
        super(context);
        mPhoneTobBarTxt = BkzsAdapter.pBkzs[0];
        mNativeClass = "CUIHqBkzsView";
        mPhoneTopbarType = 4;
        if(myApp.GetTdxFrameV3()!=null )
        {
            // Item info stays null when there is no frame, and GetCachePageID then falls back to
            // the base key.
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("HQPM");
        }
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);
        
        mHandler = ahandler;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(layout);

        // The bar height is 52 scaled by the app's height rate; for example, a rate of 1.5 gives
        // 78 pixels.
        android.widget.LinearLayout.LayoutParams LP_bkzs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(52*myApp.GetHRate()));
        UIBkzsBar BkzsBar = new UIBkzsBar(context, ahandler);
        mHqBkzs = new mobileBkzs(context);
        // The control's id is the view type plus 1.
        mHqBkzs.InitControl(mViewType + 1, nNativeViewPtr, ahandler, context, this);
        LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if(!mBFromWebMenu)
        {
            layout.addView(BkzsBar.InitView(ahandler, context), LP_bkzs);        
            layout.addView(mHqBkzs.GetAddView(), LP_FF);
        }
        else
        {
            mPhoneTopbarType =UIHQPM_SETWEBMENUTYPE; //非板块指数样子
            layout.addView(mHqBkzs.GetAddView(), LP_FF);

            // Slots 0 to 5 carry the domain, name, target, column type, sort type and sort column,
            // in that order, all as strings.
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 0, ""+mDomain);
            param.setTdxParam(1, 3, mStrName);
            param.setTdxParam(2, 0, ""+mTarget);
            param.setTdxParam(3, 3, mStrColType);
            if(szSortType==null)
            {
                param.setTdxParam(4, 0, "-1");
            }
            else
            {
                param.setTdxParam(4, 0, szSortType);
            }
            param.setTdxParam(5, 0, ""+mSortColId);
            mHqBkzs.OnCtrlNotify(268488741, param);
        }
        return layout;
    }
    
    @Override
    public String GetCachePageID()
    {
        if(mTdxBaseItemInfo != null)
        {
            // Example: item id HQPM, domain 10001, sort column 5 and sort type "1" give
            // "HQPM_10001_5_1"; a null sort type appears as "null".
            return mTdxBaseItemInfo.mstrID +"_" +mDomain+"_"+ mSortColId + "_" + szSortType;
        }
        else
        {
            return super.GetCachePageID();
        }
    }
    
    @Override
    public void setBundleData(Bundle data)
    {
        super.setBundleData(data);

        if (data != null) {
            mDomain = data.getInt("domain");
            mStrName = data.getString("name");
            mTarget = data.getInt("target");
            mStrColType = data.getString("coltype");
            szSortType = data.getString("sorttype");
            mSortColId = data.getInt("sortcolid");    
            
            // Example: domain 10000 switches to web-menu mode and uses the name as the title,
            // while 9999 keeps the normal bar layout.
            if(mDomain>9999)
            {
                mBFromWebMenu =  true;
                mPhoneTobBarTxt = mStrName;
            }
        }
    }   
    
    
    @Override
    public void onHqRefresh()
    {
        super.onHqRefresh();    
        
        // The position is reset first so that the redraw starts from the reset position.
        mHqBkzs.ResetHqPos();
        mHqBkzs.RefreshCtrl();
        
    }
}
