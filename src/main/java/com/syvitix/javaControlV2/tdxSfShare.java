/*
 * Builds a top-bar "more" button and its pop-up menus for the page being viewed, and carries out
 * the chosen action: sharing to QQ, Qzone, WeChat, WeChat Moments, Weibo or the DD type, adding or
 * removing a collection entry, or toggling the news font size. Share content (URL, title, summary,
 * image) is first loaded into fields, from the "SHARE_CONTENT" preferences or from a JSON string,
 * and every later step reads those fields. A menu click goes through clickItem to
 * tdxSfshareCtroller.SendShareInsert, and the share itself is sent only when the controller calls
 * back into the listener registered in the constructor, which may first replace the URL.
 * Collection state also arrives through that listener, which updates the menu label and an
 * optional listener. initPopView must run before SetOpenId, ShowGnMore or GetShowView, because
 * they use the views it creates.
 */
package com.syvitix.javaControlV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidNew.wxapi.WBShareActivity;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxGridPopWindow;
import com.syvitix.tdxUtil.TdxScreenShot;
import com.syvitix.tdxUtil.tdxKEY;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one page; its share fields are overwritten by each load call, so a share
 * always uses the most recently loaded content.
 */
public class tdxSfShare{
    
    private static final int REQUEST_LOGIN_DIALOG = 1;

    /**
     * Share type codes passed to SendShareInsert and handed back unchanged in the controller
     * callback, where a switch picks the target; QQListener also reports results with
     * SHARETYPE_QQ.
     */
    public static final int SHARETYPE_QQ       =	1;
    public static final int SHARETYPE_QQKJ     =    2;
    public static final int SHARETYPE_WX       =	3;
    public static final int SHARETYPE_WXPYQ    =	4;
    public static final int SHARETYPE_WB       =	5;
    public static final int SHARETYPE_DD       = 	6;
    
    public static final int POPMODE_UNDERTOPBAR  =   0;
    public static final int POPMODE_FROMBOTTOMBAR=   1;
    
	private App              myApp = null;            //系统和运行环境
	private Context          mContext = null;         //窗口句柄
	private RelativeLayout   mLayout = null;          //显示图层
	private PopupWindow      mPopupView = null;       //更多
	private tdxTextView      mGnMore = null;          //主显示界面    
	/**
	 * Static, so every construction replaces the Tencent instance shared by all instances and by
	 * onQQActivityResult.
	 */
	private static Tencent   mTencent = null;
	/**
	 * Only a value starting with "http" is treated as a remote image, both for the bitmap download
	 * and for the QQ imageUrl key.
	 */
	protected String         mImageUrl = "";
	
	private tdxLeftImageText mscIndicate;
	private tdxSfshareCtroller mtdxSfshareCtroller;
	private tdxItemInfo mItemInfo;      //功能的ID的信息

	private String  mUrl; //访问的网址
	private String  mTitle;
	private String  mSummary;
	/**
	 * When true, the date, extra summary and message ID are also read from preferences, and the
	 * share callback swaps mUrl for the URL the controller returns.
	 */
	private boolean mShareType = false; //分享的类型
	/**
	 * Thumbnail for WeChat Moments; it is the app icon unless a remote image was downloaded in the
	 * background by getBitmap.
	 */
	private Bitmap bitmap;
	private String mShareDate = ""; 
	/**
	 * Screenshot taken only for image-style shares; it is recycled when the bottom pop-up closes
	 * or after a WeChat send.
	 */
	private Bitmap mScreenShotBitmap;

	private String mSummaryadd = "";
	
    	private int mPopBackColor = 0;     //背景颜色
    	private int mPopTxtColor = 0;      //字体颜色
    	private int mPopDividerColor = 0;  //分隔线颜色
    	private int mPopBackColor_Sel = 0; //选中背景
    	
    	private float mEdge_LR = 0;          //左右边界
    	private float mFont = 0;             //字体
    	private float mIconWidth = 0;        //图标宽
    	private float mIconHeight = 0;       //图标高
    	private float mSpace_Icon = 0;       //图标文字间隔
    	
    	private int mTopbarIconWidth  = 0;   //TopBar按钮宽
    	private int mTopbarIconHeight = 0;   //TopBar按钮高
    
    	/**
    	 * Set only by the controller's collection callbacks, and it decides whether a click on the
    	 * collect row adds or deletes.
    	 */
    	private boolean mbIsCollected = false;
    	/**
    	 * True once SetOpenId finds a single font-toggle child, so OnClickZh swaps the top-bar
    	 * icon as well.
    	 */
    	private boolean mbOnlyFontLabel;
    	private OnQueryCollectedListener mQueryCollectedListener; //查询是否收藏
    	
    	private String mMsgId = ""; //消息中心的消息ID
    	/**
    	 * Kept from the last "collected" callback and needed to delete the entry; an empty value
    	 * makes a delete click do nothing.
    	 */
    	private String mStrCollectID = ""; //收藏的ID
    	private String mOpenId = "";       //打开的功能的ID
    	
    	private int mGridColumNum = 4;
	private String mPicPath = "";  //分享的图片的路径
	/**
	 * Copied from ggType on each bottom pop-up; true switches QQ, Qzone, WeChat and Weibo to
	 * sending the screenshot at mPicPath instead of a link.
	 */
	private boolean mbGGShareType = false;
	private IWXAPI wxApi;
	/**
	 * Static, so the listener set through any instance receives QQ results for all of them, and
	 * the last one set wins.
	 */
	public static OnShareResultListener mResultLister;
	private SharedPreferences sp;
    
    public tdxSfShare(Context context)
    {
    	// The cast requires the context's application to be App; myApp is assigned first because
    	// PrepareQQShareImage reads it.
    	myApp = (App) context.getApplicationContext();
    	mContext = context;
    	PrepareQQShareImage();
    	// The controller must exist before SetCallBackListener, which skips registration when it
    	// is null and would leave every share and collection query without a response.
    	mtdxSfshareCtroller = new tdxSfshareCtroller(context);
    	//设置回调监听器
    	SetCallBackListener();
	// Top-bar button size is the configured edge value scaled by the vertical and horizontal
	// screen rates.
	mTopbarIconHeight =  (int)(myApp.GetTdxSizeSetV2().GetTopBarEdge("IconY") *  myApp.GetVRate());
	mTopbarIconWidth  =  (int)(myApp.GetTdxSizeSetV2().GetTopBarEdge("IconX") *  myApp.GetHRate());

	//创建一个QQ对象
	mTencent = Tencent.createInstance(myApp.GetQsCfgStringFrame("APPIDQQ", "YOUR_QQ_APP_ID"), mContext);
	//创建一个微信的对象
	wxApi = WXAPIFactory.createWXAPI(mContext, myApp.GetQsCfgStringFrame("APPIDWX", "YOUR_WX_APP_ID"), false);
	// Private preferences file that getShareInfoFromPref reads; the page that writes it is outside
	// this class.
	sp = myApp.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);
    }
    
    /**
     * 初始化PopView
     */
    public void initPopView()
    {
    	// Creates the container and the "more" button shown in the top bar; the layout's tag stays
    	// empty until SetOpenId finds a single child item.
    	mLayout = new RelativeLayout(mContext);
    	RelativeLayout.LayoutParams LP_layout = new RelativeLayout.LayoutParams( mTopbarIconWidth,mTopbarIconHeight);
    	LP_layout.setMargins(0, 0, 0, 0);
    	LP_layout.addRule(RelativeLayout.CENTER_VERTICAL);

		mGnMore = new tdxTextView(mContext,1);
		mGnMore.setTextColor(-1);
		mGnMore.SetCommboxFlag(true);
		mGnMore.SetCommBoxBkg("img_toolbar_more","img_toolbar_more");
		mGnMore.setTextSize( myApp.GetFontSize1080(40));
		mGnMore.setGravity(19);
		mLayout.addView(mGnMore,LP_layout);
		// The click handler is on the container, so its tag decides the path: a single child item
		// runs directly, otherwise styles and share data are reloaded before the full menu opens.
		mLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				if(view.getTag() != null && view.getTag() instanceof tdxItemInfo)
				{
					tdxItemInfo theItemInfo = (tdxItemInfo)view.getTag();
					
					clickItem(theItemInfo);
				}
				else
				{
					// Colours, sizes and preference data are reloaded on every open so the menu
					// reflects the latest theme and shared page.
					LoadXtColorSet();
				        LoadXtFontAndEdgeSet();
				        getShareInfoFromPref();
					ShowGnMore(mOpenId);
				}
			}
		});
		
		mLayout.setBackgroundColor(myApp.GetXtColorSet("TopBarColor"));
    }

	public void getShareInfoFromPref()
	{
		// Missing keys fall back to "" or false, and modifyUrl then turns local file paths into
		// public web addresses.
		mUrl = sp.getString("share_url","");
		mShareType = sp.getBoolean("share_type", false);
		modifyUrl();
        if(mShareType)
        {
            mShareDate = sp.getString("share_date", "");
            mSummaryadd = sp.getString("summaryadd", "");
            mMsgId = sp.getString("msgzx_msgid", "");
        }
        
		mTitle = sp.getString("title", "");
        // The literal "0" counts as no title, so the share card shows the default prompt text
        // instead.
        if(TextUtils.isEmpty(mTitle) || mTitle.equals("0"))
        {
        	mTitle = "点击查看";
        }
        
        mSummary = sp.getString("summary", "");
        // A "0" summary becomes two spaces rather than empty, keeping a non-empty description.
        if(mSummary.equals("0"))
        {
        	mSummary = "  ";
        }
        
        mImageUrl = sp.getString("imageurl", "");
        // Remote images download on a background thread, so bitmap keeps its previous value until
        // the decode finishes, or for good if the request fails.
        if(mImageUrl.startsWith("http"))
        {
        	getBitmap(mImageUrl);//获取bitmap
        }
        else
    		{    
    		// Cast to BitmapDrawable assumes the "icon" resource is a bitmap drawable.
    		BitmapDrawable bd = (BitmapDrawable) (myApp.GetResDrawable("icon"));
    		bitmap = bd.getBitmap();
    		}
	}
	
    public void queryCollected()
    {
    	// Queries only when the message service is logged in; the answer comes back through
    	// CollectCallBack, which updates mbIsCollected and the menu label.
    	if(myApp.GetMsgServiceManager() != null && myApp.GetMsgServiceManager().IsLoginOk())
    	{
    		// For the site's home page URL the message ID is sent with type "2", so the article is
    		// keyed by mMsgId; any other page sends type "1" keyed by its URL.
    		if(mUrl.equals("http://www.site.example/") )
    		{      //网站首页URL作为文章直接传ID
    			mtdxSfshareCtroller.queryIsCollected(myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId,"2", mMsgId);
    		}
    		else
    		{
    			mtdxSfshareCtroller.queryIsCollected(myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId,"1", mUrl);
    		}
    	}
    }

	/**
	 * Rewrites two local URL forms into addresses under the configured ZXHTTPSSITE host; any other
	 * URL, and null or empty, is left unchanged.
	 */
	private void modifyUrl()
	{
		if(mUrl != null && !mUrl.isEmpty())
		{
			if(mUrl.startsWith("file:"))
			{	
				String strWebDir = "/webApp/app/";
				int nIndex = mUrl.indexOf(strWebDir);
				if(nIndex >= 0)
				{
					String szLocalUrl = mUrl.substring(nIndex);
					if(szLocalUrl != null && !szLocalUrl.isEmpty())
					{
						String szDomainAndPort =myApp.GetQsCfgStringFrame("ZXHTTPSSITE","https://news.site.example:7625");
						mUrl = szDomainAndPort + "/site" + szLocalUrl;
					}
				}
			}
			else if(mUrl.startsWith("site/web"))
			{
				String szDomainAndPort =myApp.GetQsCfgStringFrame("ZXHTTPSSITE","https://news.site.example:7625");
				mUrl = szDomainAndPort + "/"+mUrl;
			}
		}
	}
	
    /**
     * 解析分享信息
     */
    public void getShareInfo(String szShareInfo)
    {
    		// Reads Title, Shareurl and Substract, each defaulting to empty; optString does not
    		// throw, so malformed JSON is the only failure and it leaves all three fields
    		// untouched.
    		try {
    			JSONObject jsobj = new JSONObject(szShareInfo);
    			mTitle = jsobj.optString("Title","");
    			mUrl =  jsobj.optString("Shareurl","");
    			mSummary =  jsobj.optString("Substract","");
			modifyUrl();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    	// The thumbnail is always reset to the app icon here, even when the JSON fails.
    	BitmapDrawable bd = (BitmapDrawable) (myApp.GetResDrawable("icon"));
    	  bitmap = bd.getBitmap();
    	
    }

    /**
     * 准备图片用于分享，分享之前判断是否存在这张图片。
     */
    private void PrepareQQShareImage()
    {
    	   	// Writes the app icon once to shareicon.jpg in the image folder; later constructions
    	   	// see the file and skip the write.
    	   	String strDataPath = myApp.GetNewImFile() + "shareicon.jpg";
    	   	if(!myApp.isExist(strDataPath))
    	   	{
	    		Drawable able = myApp.GetResDrawable("icon");
	    		BitmapDrawable bd = (BitmapDrawable) able;
	    		Bitmap bitmap = bd.getBitmap();
	    	
			    // A write failure is only logged and the constructor carries on.
			    try {  	  
			    	   SaveBitmap(bitmap,"shareicon.jpg");
			    } catch (IOException e) {  
			    	   e.printStackTrace();
			    }
    	   	}
    }
    
    /**
     * 设置并加载功能的具体信息
     * @param strId
     */
    public void SetOpenId(String strId)
    {
    	// Looks up the configured item; only when it has exactly one child does the top-bar button
    	// turn into that child's action.
    	mOpenId = strId;
    	tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(mOpenId);
    	if(theItemInfo != null)
    	{
    		if(theItemInfo.mChildList != null)
    		{
    			if(theItemInfo.mChildList.size() == 1)
    			{
    				tdxItemInfo childItemInfo = theItemInfo.mChildList.get(0);
    				// A font-toggle child sets the button height from its width at a 21.5:42 ratio
    				// (width 84 gives 43) and shows the icon for the current font state.
    				if(childItemInfo.mstrID.contains("MORE_ZTDX"))
    				{
    					mbOnlyFontLabel = true;
    					mGnMore.getLayoutParams().height = (int)(mGnMore.getLayoutParams().width * 21.5/42);
    					//资讯字体状态
    					int nZxFontType = myApp.GetRootView().GetXtState(9);
					if(nZxFontType == 1)
					{	
						mGnMore.setBackgroundDrawable(myApp.GetResDrawable("img_toolbar_font_small"));
					}
					else{	
						mGnMore.setBackgroundDrawable(myApp.GetResDrawable("img_toolbar_font_big"));
					}
    				}
    				else
    				{
				    mGnMore.SetCommBoxBkg(childItemInfo.mstrImage,childItemInfo.mstrImage);
    				}
    				// Storing the child as the layout's tag makes the click handler in initPopView
    				// run it at once instead of opening the menu.
    				mLayout.setTag(childItemInfo);
    			}
    		}
    	}
    }
    
    //加载系统颜色参数
    protected void LoadXtColorSet()
    {
        // Menu colours come from the theme; they must be loaded before ShowGnMore builds rows and
        // dividers, or those use 0.
        mPopBackColor     = myApp.GetTdxColorSetV2().GetPop_NewsColor("BackColor");
        mPopBackColor_Sel = myApp.GetTdxColorSetV2().GetPop_NewsColor("BackColor_Sel");
        mPopTxtColor      = myApp.GetTdxColorSetV2().GetPop_NewsColor("TxtColor");
        mPopDividerColor  = myApp.GetTdxColorSetV2().GetPop_NewsColor("DivideColor");
    }
	
	//加载系统尺寸字体参数
    protected void LoadXtFontAndEdgeSet()
    {
        // Horizontal sizes scale by the horizontal rate, icon height by the vertical rate, and the
        // font size goes through the 1080-based converter.
        mEdge_LR         = myApp.GetTdxSizeSetV2().GetPop_NewsEdge("Edge") * myApp.GetHRate();
        mFont            = myApp.GetFontSize1080( myApp.GetTdxSizeSetV2().GetPop_NewsFontInfo("Font"));
        mIconWidth       = myApp.GetTdxSizeSetV2().GetPop_NewsEdge("IconX") * myApp.GetHRate();
        mIconHeight      = myApp.GetTdxSizeSetV2().GetPop_NewsEdge("IconY") * myApp.GetVRate();
        mSpace_Icon      = myApp.GetTdxSizeSetV2().GetPop_NewsEdge("Space") * myApp.GetHRate();
    }

    /**
     * 设置窗口分列数
     * @param num
     */
    public void setGridColumNum(int num)
    {
    	// Used only by ShowPopViewFromBottom, which applies it after the grid is shown.
    	mGridColumNum = num;
    }

    public void ShowPopViewFromBottom(String strID) {
        // Plain link share with no screenshot and no anchor view.
        ShowPopViewFromBottom(strID,false,null);
    }
    /**
     * 从底部弹出
     */
    public void ShowPopViewFromBottom(String strID,boolean ggType,View anchor) {
        mOpenId = strID;

        // The screenshot is saved under a timestamped name so earlier files are not overwritten.
        // mbGGShareType follows ggType on every call.
        mbGGShareType = ggType;
        if(ggType){
            // The screenshot is taken and saved before the pop-up appears, so the menu itself is
            // not in the captured image.
            mPicPath = myApp.GetSdcardTmpPath() + System.currentTimeMillis() + "tdx.png";
            mScreenShotBitmap = TdxScreenShot.takeScreenShot((Activity) mContext);
            TdxScreenShot.savePic(mScreenShotBitmap,mPicPath);
        }
        tdxGridPopWindow gridPopWindow = new tdxGridPopWindow(mContext);
        gridPopWindow.showView(strID,anchor);
        gridPopWindow.setGridColNum(mGridColumNum);
        gridPopWindow.setPopWindowListener(new tdxGridPopWindow.PopWindowListener() {
            @Override
            public void onItemClick(tdxItemInfo theItemInfo) {
                clickItem(theItemInfo);
            }
            @Override
            public void onDismiss() {
                // Recycling on dismiss frees the screenshot; the check avoids a second recycle
                // after shareToWX has already done it.
                if(mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()){
                    mScreenShotBitmap.recycle();
                }
            }
        });
    }

    /**
     * 显示更多功能
     * @param strID
     */
    public void ShowGnMore(String strID)
    {
		    // The menu is built fresh on each call from the tool item's children; nothing is shown
		    // when the item is missing or has no children.
		    tdxItemInfo theMoreItemInfo = null;
		    if(myApp.GetTdxFrameV3() != null)
		    {
		    	theMoreItemInfo = myApp.GetTdxFrameV3().FindToolItemInfoByID(strID);
		    }
		    
		    if(theMoreItemInfo != null && theMoreItemInfo.mChildList != null)
		    {
		            int nChildNum = theMoreItemInfo.mChildList.size();
		            if(nChildNum != 0 ){
		                // Row height is the configured "Height" scaled vertically, and each
		                // divider is 1 unit scaled the same way.
		                int nCtrlHeight = (int)(myApp.GetTdxSizeSetV2().GetPop_NewsEdge("Height") * myApp.GetVRate());

		                LinearLayout gnLayout = new LinearLayout(mContext);
		                gnLayout.setBackgroundColor(0);
		                gnLayout.setOrientation(LinearLayout.VERTICAL);

		                LinearLayout.LayoutParams Lp_ctrl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nCtrlHeight);
		                LinearLayout.LayoutParams lp_divider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(1 *  myApp.GetVRate()));
						for(int i = 0;i < nChildNum;i ++){
							final tdxItemInfo theChildItemInfo = theMoreItemInfo.mChildList.get(i);
	
							// The collect row is stored in mscIndicate so the asynchronous query
							// started just before it can change its label to "收藏" or "取消收藏".
							if(theChildItemInfo.mstrID.contains("MORE_SHOUCANG")){
								queryCollected();                      //查询当前是否收藏
								
								mscIndicate = new tdxLeftImageText(mContext);
								mscIndicate.SetText(myApp.ConvertJT2FT(theChildItemInfo.mstrTitle));
								mscIndicate.SetTextColor(mPopTxtColor);
								mscIndicate.SetTextSize(mFont);
								mscIndicate.SetLeftImage(theChildItemInfo.mstrImage);
								mscIndicate.SetBackgroundColor(mPopBackColor);
								mscIndicate.GetShowView().setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(mPopBackColor),new ColorDrawable(mPopBackColor_Sel)));
								mscIndicate.GetLeftImageLayoutParams().height = (int)mIconHeight;
								mscIndicate.GetLeftImageLayoutParams().width = (int)mIconWidth;
								mscIndicate.GetLeftImageLayoutParams().leftMargin = (int)mEdge_LR;
								mscIndicate.GetLeftImageLayoutParams().rightMargin = (int)mSpace_Icon;
								
						        mscIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
						        	@Override
				           			 public void onClick(View v) {
				              		            // Add or delete follows the state last reported by
				              		            // the controller, and the menu closes right after.
				              		            processClickCollect();
				
				        				if(mPopupView != null)
				        					mPopupView.dismiss();
				           			 }

				     			});
							     	gnLayout.addView(mscIndicate.GetShowView(),Lp_ctrl);
							}
							else {	
    							tdxLeftImageText zhIndicate = new tdxLeftImageText(mContext);
									zhIndicate.SetText(myApp.ConvertJT2FT(theChildItemInfo.mstrTitle));
									zhIndicate.SetTextColor(mPopTxtColor);
									zhIndicate.SetTextSize(mFont);
									zhIndicate.SetLeftImage(theChildItemInfo.mstrImage);
									zhIndicate.GetShowView().setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(mPopBackColor),new ColorDrawable(mPopBackColor_Sel)));
									zhIndicate.GetLeftImageLayoutParams().height = (int)mIconHeight;
									zhIndicate.GetLeftImageLayoutParams().width = (int)mIconWidth;
									zhIndicate.GetLeftImageLayoutParams().leftMargin = (int)mEdge_LR;
									zhIndicate.GetLeftImageLayoutParams().rightMargin = (int)mSpace_Icon;
	
									zhIndicate.GetShowView().setOnClickListener(new View.OnClickListener() {
									@Override
				           					public void onClick(View arg0) {
		           			        						// Each row captures its own child item, so a click
		           			        						// runs that item even after the loop has moved on.
		           			        						clickItem(theChildItemInfo);
				
		           			        						if(mPopupView != null)
		           			        						mPopupView.dismiss();
				           			            }
				     			});
									gnLayout.addView(zhIndicate.GetShowView(),Lp_ctrl);
									// A divider follows each non-collect row when there is more
									// than one child, including the last row; collect rows never
									// get one.
									if(nChildNum!=1)
											gnLayout.addView(divider(),lp_divider);
								}
						 }

		                        // The window is created once and reused, so its size is fixed on
		                        // the first call; for example 3 rows of 120 px at rate 1.0 give
		                        // 360 + 2 = 362 px.
		                        if(mPopupView == null)
		                        {
		                            mPopupView = new PopupWindow(mContext);
		                            mPopupView.setHeight(nCtrlHeight * nChildNum + (int)(1 *  myApp.GetVRate() * (nChildNum - 1)));
		                            mPopupView.setWidth((int)(230 * myApp.GetHRate()));
		                            mPopupView.setBackgroundDrawable( myApp.GetResDrawable("editbox_focus"));
		                            mPopupView.setOutsideTouchable(true);
		                            mPopupView.setFocusable(true);
		                        }
		                        // Content is replaced on each call, so a reused window shows the
		                        // rows just built.
		                        mPopupView.setContentView(gnLayout);

		                        Rect frame = new Rect();
		                        myApp.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
          				        // The menu drops down below the top-bar layout made by
          				        // initPopView.
          				        mPopupView.showAsDropDown(mLayout);               
		            }
		    }
    }

	public void processClickCollect()
	{
		// A delete is sent only when a collection ID is known; with none, a click on "取消收藏" does
		// nothing.
		if(mbIsCollected)
		{
			if( mStrCollectID.length() > 0)
			{
			    mtdxSfshareCtroller.deleteFromMyCollection( mStrCollectID);
			}
		}
		else
		{
			//收藏
			if(myApp.GetMsgServiceManager() == null || !myApp.GetMsgServiceManager().IsLoginOk())
			{
				// A logged-out user gets a confirm dialog; button 1 posts a message to the app
				// handler carrying the item key "GRZLYHTDL" in its bundle.
				myApp.GetViewManage().mCurView.tdxMessageBox( 1 ,"提示", "您还没登录，请先登录", "确定", "取消", new UIDialogBase.tdxDialogClickListener() {   
					@Override
					public void OnClickBtn(int nBtnId) {
						if (nBtnId == 1) {
							Bundle data = new Bundle();
							data.putString("tdxItemInfo", "GRZLYHTDL");
							Message msg = new Message();
							msg.what = 1342177281;
							msg.arg1 = 1661140992;
							msg.arg2 = 2;
							msg.setData(data);
							myApp.GetHandler().sendMessage(msg);
						}
					}
				});
			}
			else
			{
				// The current time in "yyyy-MM-dd HH:mm" form is passed twice to the add call, and
				// the home page is keyed by message ID just as in queryCollected.
				Date currentTime = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String dateString = formatter.format(currentTime);	
				
				String tdxID     = myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
				if(mUrl.equals("http://www.site.example/"))
				{      //网站首页URL作为文章直接传ID
					mtdxSfshareCtroller.addToMyCollection(tdxID,"2",mMsgId,dateString,mTitle,mSummary,dateString);
				}
				else
				{		
					mtdxSfshareCtroller.addToMyCollection(tdxID,"1",mUrl,dateString,mTitle,mSummary,dateString);
				}
			}
		}
				
	}

     /**
      * Dispatches on substrings of the item ID, and the first match wins; unmatched IDs and null
      * do nothing. Share items only ask the controller to record the share, and the real send
      * happens in its callback.
      */
     private void clickItem(tdxItemInfo theChildItemInfo){
         if(theChildItemInfo != null){

             if(theChildItemInfo.mstrID.contains("MORE_ZTDX"))
             OnClickZh();

             else if(theChildItemInfo.mstrID.contains("MORE_FXDQQ"))     //QQ分享
                 mtdxSfshareCtroller.SendShareInsert(mSummaryadd,tdxSfShare.SHARETYPE_QQ,mShareDate,mShareType);

             else if(theChildItemInfo.mstrID.contains("MORE_FXDQKJ"))     //QQ空间分享
                 mtdxSfshareCtroller.SendShareInsert(mSummaryadd,tdxSfShare.SHARETYPE_QQKJ,mShareDate,mShareType);

             else if(theChildItemInfo.mstrID.contains("MORE_FXDPYQ"))    //朋友圈分享
                 mtdxSfshareCtroller.SendShareInsert(mSummaryadd,tdxSfShare.SHARETYPE_WXPYQ,mShareDate,mShareType);

             else if(theChildItemInfo.mstrID.contains("MORE_FXDWX"))   //微信分享
                 mtdxSfshareCtroller.SendShareInsert(mSummaryadd,tdxSfShare.SHARETYPE_WX,mShareDate,mShareType);

             else if(theChildItemInfo.mstrID.contains("MORE_FXDWB"))   //微博分享
                 mtdxSfshareCtroller.SendShareInsert(mSummaryadd,tdxSfShare.SHARETYPE_WB,mShareDate,mShareType);

             else if(theChildItemInfo.mstrID.contains("MORE_FXDDD"))     //钉钉分享
                 mtdxSfshareCtroller.SendShareInsert(mSummaryadd,tdxSfShare.SHARETYPE_DD,mShareDate,mShareType);
         }
     }

    /**
     * Image shares wrap the screenshot bitmap, link shares send URL, title and summary; the
     * transaction is the current time in milliseconds.
     */
    protected void shareToWX(int type, boolean ggShareType) {
        WXMediaMessage msg = new WXMediaMessage();
        if(ggShareType){
            WXImageObject imgObj = new WXImageObject(mScreenShotBitmap);
            msg.mediaObject = imgObj;
        }else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = mUrl;
            msg.mediaObject = webpageObject;
            msg.title = mTitle;
            msg.description = mSummary;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction =String.valueOf(System.currentTimeMillis());

        // Type 4 sets scene 1 and adds the thumbnail, type 3 sets scene 0; these are the SDK's
        // timeline and session scene values, and any other type leaves the default.
        if (type == 4){
            req.scene = 1;
            if (bitmap != null){
                msg.setThumbImage(bitmap);
            }
        }else if (type == 3){
            req.scene = 0;
        }
        req.message = msg;

        // Sends only when WeChat is installed and supports the API; after the send the screenshot
        // bitmap and its file are released, otherwise a toast is shown and both are kept.
        if(wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI())
        {
            wxApi.sendReq(req);
            if(mScreenShotBitmap != null && !mScreenShotBitmap.isRecycled()){
                mScreenShotBitmap.recycle();
            }
            delScreenShot();
        }
        else
        {
            myApp.ToastTs("您还没安装微信或者版本太低不支持分享");
        }
    }

    /**
     * Weibo sharing runs in WBShareActivity, which gets the link fields plus the screenshot path
     * and the image-share flag as extras.
     */
    protected void shareToWB() {
        Intent intent = new Intent();
        intent.setClass(mContext, WBShareActivity.class);
        intent.putExtra("Url", mUrl);
        intent.putExtra("Title", mTitle);
        intent.putExtra("Summary", mSummary);
        intent.putExtra("ImageUrl", mImageUrl);
        intent.putExtra("PicPath",mPicPath);
        intent.putExtra("GGType",mbGGShareType);
        mContext.startActivity(intent);
    }

    /**
     * Downloads and decodes the image on a new thread and writes bitmap from that thread; only
     * HTTP 200 replaces it, and errors are only logged.
     */
    public void getBitmap(final String urlString){
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpConnection = null;
                InputStream inputStream = null;
                try {
                    URL url = new URL(urlString);
                    URLConnection connection = url.openConnection();
                    httpConnection = (HttpURLConnection) connection;
                    int responseCode = httpConnection.getResponseCode();
                    if(responseCode == HttpURLConnection.HTTP_OK){
                        inputStream = httpConnection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the stream and disconnects whether the download
                    // worked or not.
                    if(inputStream != null){
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if(httpConnection != null){
                        httpConnection.disconnect();
                    }
                }
            }
        }).start();
    }

	public void OnClickZh()
	{
		// Toggles the font type: current state 1 sends 2, any other state sends 1, and the top-bar
		// icon changes only in font-only mode.
		int nZxFontType = 0;
		if(myApp.GetRootView().GetXtState(9) == 1){

			nZxFontType = 2;
			if(mbOnlyFontLabel){

				mGnMore.setBackgroundDrawable(myApp.GetResDrawable("img_toolbar_font_big"));
			}
		}
		else
		{
			nZxFontType = 1;
			if(mbOnlyFontLabel){

				mGnMore.setBackgroundDrawable(myApp.GetResDrawable("img_toolbar_font_small"));
			}
		}

		//通知当前View的资讯窗口修改字体的大小
		tdxParam param = new tdxParam();
		// The new type goes both to the root view as a notification and to the app handler as
		// arg1, so both receivers get the same value.
		param.setTdxParam(0,0,""+nZxFontType);
		myApp.GetRootView().OnViewNotify(268464160,param);
		
		Message msg = new Message();
		msg.what  = 1342177395;
		msg.arg1 = nZxFontType;
		myApp.GetHandler().sendMessage(msg);
	}
	
	/**
	 * 设置背景颜色
	 * 
	 * @param color
	 *            需要设置的颜色
	 */
	public void setBackgroundColor(int color) {
		mLayout.setBackgroundColor(color);
	}
	
	/**
	 * 获得文字所占的像素
	 * 
	 * @param size
	 *            需要转换的字号
	 * @return 当前字号所占的像素
	 */
	public float GetTextSize(float size) {
		// Converts pixels to scaled units by dividing by scaledDensity; for example 48 px at
		// density 3.0 gives 16.
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float density = dm.scaledDensity;
		float ftemp = (size / density) * 1.0f;
		return ftemp;
	}

	/**
	 * 获得显示View
	 */
	public View GetShowView() {
		// Returns null until initPopView has run.
		return mLayout;
	}

    /**
     * 分隔符
     * @return
     */
    private View divider()
    {
        // A plain view filled with the divider colour; its 1-unit height comes from the layout
        // params in ShowGnMore.
        TextView divider = new TextView(mContext);
        divider.setBackgroundColor(mPopDividerColor);
        return divider;
    }

    /**
     * 保存图片
     * @param bm
     * @param fileName
     * @throws IOException
     */
	private void SaveBitmap(Bitmap bm, String fileName) throws IOException
	{	
		// Creates the image folder if needed and writes the bitmap as JPEG at quality 100; write
		// errors propagate to the caller.
		String szUserImagePath = myApp.GetNewImFile();
		File dirFile = new File(szUserImagePath);
		if (!dirFile.exists())
		{
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(szUserImagePath + fileName);
		BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}

    /**
     * 删除临时截屏图片
     */
    private void delScreenShot(){
        // Removes the saved screenshot after a QQ result or a WeChat send so temporary images do
        // not pile up.
        File file = new File(mPicPath);
        if(file.exists()){
            file.delete();
        }
    }
    
    /**
     * 设置监听回调
     * 
     */
    public void SetCallBackListener(){
        // Registered once from the constructor; the three callbacks handle the share reply, the
        // collection query reply and the add or delete reply.
        if(mtdxSfshareCtroller != null){
            mtdxSfshareCtroller.SetShareCallBackListener(new tdxSfshareCtroller.ShareCallBackListener() {
                @Override
                public void CallBack(int type,String szResult) {                      // 分享
                    // In this mode the reply is a JSON array whose element 3 is itself a JSON
                    // array string, and element 1 of that becomes mUrl; for example
                    // ["a","b","c","[\"x\",\"u\"]"] sets mUrl to "u". A parse failure keeps the
                    // old URL.
                    if(mShareType){
                        try {
                            JSONArray jsonArray = new JSONArray(szResult);
                            String szUrlContent = jsonArray.optString(3,"");
                            JSONArray jsonArrayUrl = new JSONArray(szUrlContent);
                            String szUrl = jsonArrayUrl.optString(1,"");
                            mUrl = szUrl;//使用新的URL地址
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    
				    String szType = "";
                    switch (type)
                    {
                        case tdxSfShare.SHARETYPE_QQ:// 分享到QQ
			     szType = "QQ";
                            Bundle QQbundle = new Bundle();
                            // An image share sends the local screenshot path with req_type 5;
                            // otherwise req_type 1 sends a link card, adding imageUrl only for a
                            // remote "http" image.
                            if(mbGGShareType){
                                QQbundle.putString("imageLocalUrl", mPicPath);
                                QQbundle.putInt("req_type", 5);
                            }else {
                                QQbundle.putInt("req_type", 1);
                                if(mImageUrl.startsWith("http")){
                                    QQbundle.putString("imageUrl", mImageUrl);
                                }
                                QQbundle.putString("title", mTitle);
                                QQbundle.putString("targetUrl", mUrl);
                                QQbundle.putString("summary", mSummary);
                            }

                            mTencent.shareToQQ((Activity) mContext, QQbundle, new QQListener());
                            break;
                        case tdxSfShare.SHARETYPE_QQKJ:// 分享到QQ空间
			     szType = "QQKJ";
                            Bundle QQZbundle = new Bundle();
                            // Qzone uses the same two layouts as QQ and sets cflag 1 in both.
                            if(mbGGShareType){
                                QQZbundle.putString("imageLocalUrl", mPicPath);
                                QQZbundle.putInt("req_type", 5);
                                QQZbundle.putInt("cflag", 1);
                            }else {
                                QQZbundle.putInt("req_type", 1);
                                QQZbundle.putString("title", mTitle);
                                if(mImageUrl.startsWith("http")){
                                    QQZbundle.putString("imageUrl", mImageUrl);
                                }
                                QQZbundle.putString("summary", mSummary);
                                QQZbundle.putString("targetUrl", mUrl);
                                QQZbundle.putInt("cflag", 1);
                            }
                            mTencent.shareToQQ((Activity) mContext, QQZbundle, new QQListener());
                            break;
                        case tdxSfShare.SHARETYPE_WX: // 分享给好友
			     szType = "WX";
                            shareToWX(type,mbGGShareType);
                            break;
                        case tdxSfShare.SHARETYPE_WXPYQ: // 朋友圈
			     szType = "WXPYQ";
                            shareToWX(type,mbGGShareType);
                            break;
                        case tdxSfShare.SHARETYPE_WB:		// 微博
					szType = "WB";
                            shareToWB();
                            break;
                        case tdxSfShare.SHARETYPE_DD:		// 钉钉
					szType = "DD";
                           // The DD share is handed to the app module action "ZXSharedToDD"
                           // together with this object and the opened item ID.
                           myApp.SetModuleActions("ZXSharedToDD", mOpenId, tdxSfShare.this);
                            break;
                        default:
                            break;
                    }

		     //////////////////////////////埋点///////////////////////////
				JSONObject theJson = new JSONObject();
				try {
			                    theJson.put("URL", mUrl);
			                    theJson.put(tdxKEY.KEY_XWTJ_OPERATION, tdxKEY.OPER_SHARE);

			                    String szUrl = mUrl;
						if(szUrl == null)
			                         	 szUrl = "";

					 // The click index comes from the clickindex parameter, then the id parameter,
					 // then the local path of a file URL.
					 String szClickIndex = myApp.getUrlValueByNameEx(szUrl, "clickindex");
					 if(szClickIndex == null || szClickIndex.isEmpty())
					 {
			                        szClickIndex = myApp.getUrlValueByNameEx(szUrl,"id");
					 }

					 if(szClickIndex == null || szClickIndex.isEmpty())
					 {   
		                           String szRealUrl = szUrl.split("\\?")[0];
						  if(szRealUrl != null && !szRealUrl.isEmpty() &&!szRealUrl.startsWith("http"))
					          {
						  	String szFixUrl =  myApp.GetUserDataPath() + "webApp/app/";
					  		szRealUrl =szRealUrl.replace(szFixUrl,"");
							if(szRealUrl.startsWith("file://"))
								szClickIndex = szRealUrl.replaceFirst("file://", "");
					         }
					 }

					myApp.GetRootView().SetClientOperInfo("WEBFX", "网页分享", szType, 
						tdxKEY.KEY_XWTJ_CMD,szClickIndex,theJson.toString());
               			} catch (JSONException e) {
                    		e.printStackTrace();
                		}
                }

                @Override
                public void CollectCallBack(String strCollected,String collectID) {
                    // Only the string "1" counts as collected; any other value, including null,
                    // resets the label to "收藏" and keeps the old collection ID.
                    if (!TextUtils.isEmpty(strCollected) && strCollected.equals("1")) // 已收藏
                    {
                        mbIsCollected = true;
                        if (mscIndicate != null)
                        {
                            mscIndicate.SetText("取消收藏");
                        }
                        mStrCollectID = collectID;
                    }
                    else
                    {
                        mbIsCollected = false;
                        if (mscIndicate != null)
                        {
                            mscIndicate.SetText("收藏");
                        }
                    }

                    if(mQueryCollectedListener != null){
                        mQueryCollectedListener.result(mbIsCollected);
                    }
                }

			 @Override
                    public void CollectResult(boolean isCollected,String szCollectID) {

				// The add or delete reply updates the state only when a query listener is set, so
				// without one mbIsCollected stays as it was.
				if(mQueryCollectedListener != null){
					mbIsCollected = isCollected;
					if(!TextUtils.isEmpty(szCollectID))
				       	   	mStrCollectID = szCollectID;
		                   	mQueryCollectedListener.result(isCollected);
				}
			 }
            });
        }
    }
	    
    /**
     * Used for both QQ and Qzone shares; every outcome shows a toast, deletes the screenshot file
     * and reports -1 for cancel, 0 for success or -2 with the error text.
     */
    private class QQListener implements  IUiListener{

        @Override
        public void onCancel() {
            Toast.makeText(mContext,"分享取消", Toast.LENGTH_SHORT).show();
            delScreenShot();
            if(mResultLister != null){
                mResultLister.shareResult(tdxSfShare.SHARETYPE_QQ,-1,"cancel!");
            }
        }

        @Override
        public void onComplete(Object arg0) {
            Toast.makeText(mContext,"分享成功",
                    Toast.LENGTH_SHORT).show();
            delScreenShot();
            if(mResultLister != null){
                mResultLister.shareResult(tdxSfShare.SHARETYPE_QQ,0,"");
            }
        }
        @Override
        public void onError(UiError arg0) {
            Toast.makeText(mContext,"分享失败"+ arg0.errorMessage, Toast.LENGTH_SHORT).show();
            delScreenShot();
            if(mResultLister != null){
                mResultLister.shareResult(tdxSfShare.SHARETYPE_QQ,-2,arg0.errorMessage);
            }
        }
    }
    /**
     * Receives the collection state after each query reply, and after add or delete replies.
     */
    public interface   OnQueryCollectedListener {
	public abstract  void result(boolean isCollected);
    }


    /**
     * Forwards an activity result to the Tencent SDK without a listener, and only once an instance
     * has been created.
     */
    public static void onQQActivityResult(int requestCode, int resultCode, Intent data) {
        if(mTencent != null)
        {
            Tencent.onActivityResultData(requestCode,resultCode,data,null);
        }
    }

    public void setOnShareResultListener(OnShareResultListener l){
        mResultLister = l;
    }

    /**
     * resultCode follows QQListener: 0 success, -1 cancel, -2 error, with shareType always
     * SHARETYPE_QQ.
     */
    public interface OnShareResultListener{
        public abstract void shareResult(int shareType, int resultCode, String szResult);
    }

    /**
     * Setting this listener also turns on state updates from add and delete replies in
     * CollectResult.
     */
    public void setOnQueryCollectedListener(OnQueryCollectedListener l){
        mQueryCollectedListener = l;
    }
}
