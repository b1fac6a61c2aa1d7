/*
 * Builds a side-panel header: a circular avatar, a caption below it, and, when the "GRZXLEVELTWO"
 * setting is 1 and the user is logged in, a Level2 status row with a button. The constructor lays
 * these out with the App size settings and registers the object as a root-view data listener. Taps
 * become Messages posted to the supplied Handler, and the sliding menu is toggled afterwards when
 * one exists. onStateChanged creates, shows or hides the Level2 row and requests product data; the
 * data callback then refreshes the row through UpdateL2Info.
 */
package com.syvitix.yht;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.javaControl.tdxCircleImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class tdxGrtxView implements RootView.tdxRootViewDataChangedListener{
	
	private Context mContext;
	private App myApp;
	private RelativeLayout mLayout;
	private RelativeLayout.LayoutParams mLP_CircleImage;
	private tdxCircleImageView mCircleImageView;
	private RelativeLayout.LayoutParams mLP_TextView;
	private tdxTextView mYhIDTxtView;
	private static final int ID_CIRCLEIMAGE = 1;
	/**
	 * These ids are the anchors for the RelativeLayout rules; initLevel2TipLayout writes the value
	 * 2 as a literal in its BELOW rule, so changing ID_TEXT here would detach the Level2 row from
	 * the caption.
	 */
	private static final int ID_TEXT = 2;
	private Handler mHandler;
	/**
	 * Read from "LOGINVIEWMODE"; only the value 1 enables the phone-binding check on an avatar tap
	 * while logged out.
	 */
	private int mLoginViewMode = 0;
	/**
	 * A value of 0 makes onStateChanged return at once; 1 enables creating and refreshing the
	 * Level2 row.
	 */
	private int mCfgLevel2Tip;

	private static final int ID_L2_LABEL = 3;
	private static final int ID_L2_BUTTON = 4;

	/**
	 * Stays null until initLevel2TipLayout runs, and the null checks in UpdateL2Info,
	 * onStateChanged and the data callback rely on that.
	 */
	private RelativeLayout mL2TipLayout;
	private tdxTextView mLabelTV, mButton;

	public tdxGrtxView(Handler handler, Context context)
	{
		super();
		mHandler = handler;
		myApp = (App)context.getApplicationContext();
		mLoginViewMode = myApp.GetQsCfgIntFrame("LOGINVIEWMODE", 0);
		mContext = context;
		mLayout = new RelativeLayout(context);

		// The same scaled size is used for width and height, so the avatar area is square.
		int nTxWidth = (int)(myApp.GetHRate()*myApp.GetTdxSizeSetV2().GetSettingLeft1Edge("IconWidth"));
		mLP_CircleImage = new RelativeLayout.LayoutParams(nTxWidth, nTxWidth);
		mLP_CircleImage.setMargins(0, (int)(30*myApp.GetHRate()), 0, 0);
		mCircleImageView = new tdxCircleImageView(context);
		mCircleImageView.setId(ID_CIRCLEIMAGE);
		mCircleImageView.setImageBitmap(drawableToBitmap(myApp.GetResDrawable("yht_tx")));
		mCircleImageView.setBorderOverlay(true);
		mLayout.addView(mCircleImageView, mLP_CircleImage);

		mLP_TextView = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mLP_TextView.topMargin = (int)(myApp.GetVRate()*myApp.GetTdxSizeSetV2().GetSettingLeft1Edge("Space"));
		mYhIDTxtView = new tdxTextView(context, 1);
		mYhIDTxtView.setTextColor(Color.WHITE);
		// Caption choice: when logged in, mszZhmc is shown, or mszYhtZh if mszZhmc is empty; when
		// logged out, "YHT" = 1 shows the not-logged-in text, and any other value shows the name
		// that QsID returns for "QSID".
		if (myApp.GetMsgServiceManager().IsLoginOk())
		{
			if (!TextUtils.isEmpty(myApp.GetMsgServiceManager().GetYhtZhInfo().mszZhmc))
				mYhIDTxtView.setText(myApp.GetMsgServiceManager().GetYhtZhInfo().mszZhmc);
			else
				mYhIDTxtView.setText(myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
		} else
		{
			int nYHT = myApp.GetQsCfgIntFrame("YHT",1);
			if (nYHT == 1)
			{
				mYhIDTxtView.setText("尚未登录");
			} else
			{
				int nQsId =  myApp.GetQsCfgIntFrame("QSID", 0);
				mYhIDTxtView.setText(QsID.GetQsNameById(nQsId));
			}
		}
		mYhIDTxtView.setId(ID_TEXT);
		mLayout.addView(mYhIDTxtView, mLP_TextView);
		
		mCircleImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int nYHT = myApp.GetQsCfgIntFrame("YHT",1);
				// With "YHT" set to 0, avatar taps do nothing at all.
				if (nYHT == 0)
				{
					return;
				}
				
				if (!myApp.GetMsgServiceManager().IsLoginOk()) {// 判断客户端和服务器是否都已掉线或未登录
					
					//弹出登录界面
					if (mLoginViewMode == 1)
					{
						// needPhone is true for any bind flag other than 1; it sends "GRZL" with
						// fromtoyhtlogin = 1 instead of the "GRZLYHTDL" message used elsewhere.
						boolean needPhone = (myApp.GetTdxProcessJy().GetPhoneBindFlag()!=1);
						if(needPhone) {
							Bundle data = new Bundle();
							data.putString("tdxItemInfo", "GRZL");
							data.putInt("fromtoyhtlogin", 1);
							Message msg = new Message();
							msg.what = 1342177281;
							msg.arg1 = 1661206528;
							msg.arg2 = 2;
							msg.setData(data);
							mHandler.sendMessage(msg);
						} else {
							Bundle data = new Bundle();
							data.putString("tdxItemInfo", "GRZLYHTDL");
							Message msg = new Message();
							msg.what = 1342177281;
							msg.arg1 = 1661140992;
							msg.arg2 = 2;
							data.putBoolean("SlidingMenuToggle", true);
							msg.setData(data);
							mHandler.sendMessage(msg);
						}
					} else
					{
						Bundle data = new Bundle();
						data.putString("tdxItemInfo", "GRZLYHTDL");
						Message msg = new Message();
						msg.what = 1342177281;
						msg.arg1 = 1661140992;
						msg.arg2 = 2;
						data.putBoolean("SlidingMenuToggle", true);//返回的时候是否执行关闭SlidingMenu
						msg.setData(data);
						mHandler.sendMessage(msg);
					}
					// Reached in both login modes, so the menu toggles after whichever message was
					// posted.
					if (myApp.GetSlidingMenu() != null)
					{
						myApp.GetSlidingMenu().toggle();
					}
				}
				else
				{//登录后调用个人资料
					Bundle data = new Bundle();
					data.putString("tdxItemInfo", "GRZL");
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = 1666187264;
					msg.arg2 = 2;
					data.putBoolean("SlidingMenuToggle", true);//返回的时候是否执行关闭SlidingMenu
					msg.setData(data);
					mHandler.sendMessage(msg);
					if (myApp.GetSlidingMenu() != null)
					{
						myApp.GetSlidingMenu().toggle();
					}
				}
			}
		});
		
		
		//设置依赖关系
		mLP_CircleImage.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		// These rules are added after addView, and they still apply because the views hold these
		// same LayoutParams objects and RelativeLayout reads them at measure time.
		mLP_TextView.addRule(RelativeLayout.BELOW, mCircleImageView.getId());
		mLP_TextView.addRule(RelativeLayout.CENTER_HORIZONTAL);


		// Level2 tip shown after login

		mCfgLevel2Tip =  myApp.GetQsCfgIntFrame("GRZXLEVELTWO", 0);
		// Registers even when the Level2 tip is disabled; in that case the callback does nothing,
		// because mL2TipLayout stays null.
		myApp.GetRootView().AddDataChangedListener(this);

		// When logged out here, the row is not built yet; a later onStateChanged while logged in
		// builds it.
		if (myApp.GetMsgServiceManager().IsLoginOk() && mCfgLevel2Tip == 1)
		{
			initLevel2TipLayout(context);
		}



	}

	/**
	 * Creates the label and button row, attaches it under the caption, and then requests product
	 * data for mszPhoneL2ZH; the label and button show no text until the data callback runs
	 * UpdateL2Info.
	 */
	private void initLevel2TipLayout(Context context)
	{
		int nTxtColor = myApp.GetTdxColorSetV2().GetTdxColorSet("SettingLeft", "TxtColor");
		float txtSzie = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingLeft1FontInfo("Font").m_fSize);


		mL2TipLayout = new RelativeLayout(context);

		RelativeLayout.LayoutParams lp_tip = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,  LayoutParams.WRAP_CONTENT);
		// The literal 2 is ID_TEXT, which places the row below the account caption.
		lp_tip.addRule(RelativeLayout.BELOW,2);

		RelativeLayout.LayoutParams lp_label = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  LayoutParams.MATCH_PARENT);
		// 110 is the margin used while no phone Level2 is found; UpdateL2Info switches between 80
		// and 110.
		lp_label.leftMargin = myApp.GetValueByVRate(110);
		lp_label.addRule(RelativeLayout.CENTER_VERTICAL);

		mLabelTV = new tdxTextView(context, 1);
		mLabelTV.SetCommboxFlag(true);
		mLabelTV.setId(ID_L2_LABEL);
		mLabelTV.setTextColor(nTxtColor);
		mLabelTV.setTextSize(txtSzie);
		mLabelTV.setLayoutParams(lp_label);


		RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, myApp.GetValueByVRate(35));
		lp_btn.addRule(RelativeLayout.CENTER_VERTICAL);
		// The button sits to the right of the label, so its horizontal position follows the
		// label's margin and width.
		lp_btn.addRule(RelativeLayout.RIGHT_OF, ID_L2_LABEL);

		mButton = new tdxTextView(context, 1);
		mButton.SetCommboxFlag(true);
		mButton.SetPadding(myApp.GetValueByVRate(10), 0, myApp.GetValueByVRate(10), 0);
		mButton.setTextColor(nTxtColor);
		mButton.setId(ID_L2_BUTTON);
		mButton.setTextSize(txtSzie);
		mButton.setLayoutParams(lp_btn);

		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				// The purchase page is a local HTML file under the user data path, with sharing
				// disabled through ShareInfo.
				String basePath = myApp.GetUserDataPath();
				data.putString("name","Level2购买");
				data.putString("ShareInfo","{DisableShare:1}");
				data.putString("webpage","file:///"+basePath+"webApp/app/payhtml/index.html");
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = 838991872;
				msg.arg2 = 2;
				data.putBoolean("SlidingMenuToggle", true);//返回的时候是否执行关闭SlidingMenu
				msg.setData(data);
				mHandler.sendMessage(msg);
				if (myApp.GetSlidingMenu() != null)
				{
					myApp.GetSlidingMenu().toggle();
				}
			}
		});

		mL2TipLayout.addView(mLabelTV);
		mL2TipLayout.addView(mButton);

		mLayout.addView(mL2TipLayout, lp_tip);



		// Guards the request, because the account info may not exist yet.
		if (myApp.GetMsgServiceManager() != null
				&& myApp.GetMsgServiceManager().GetYhtZhInfo() != null)
		{
			myApp.GetRootView().ResolverLevel2GetUserProductBat(
					myApp.GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH);
		}
	}


	/**
	 * Scans the Level2 list for entries whose limits contain "Z" and whose expire flag is "0".
	 * Each match rewrites the label, so with several matches the last one wins; with no match, or
	 * an empty or null list, the row shows the not-opened text and the buy label.
	 */
	private void UpdateL2Info()
	{
		ArrayList<tdxLevel2UserInfoUtil> szL2UserList =
				myApp.GetRootView().GetL2UserInfo();

		boolean hasPhoneLevel2 = false;
		if (szL2UserList != null && szL2UserList.size() != 0)
		{
			for (int i=0;i<szL2UserList.size();i++)
			{
				tdxLevel2UserInfoUtil szCurL2Info = szL2UserList.get(i);
				if (szCurL2Info != null
						&& szCurL2Info.getmL2limits().contains("Z")
						&& szCurL2Info.getmL2Expire().equals("0")
				)
				{
					hasPhoneLevel2 = true;
					//有手机L2，显示距离到期时间
					String date = szCurL2Info.getmL2Date();
					Calendar endCalendar = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					Calendar startCalendar = Calendar.getInstance();
					try {
						long startMillis = startCalendar.getTimeInMillis();//获取开始时间毫秒数
						// The date must be yyyyMMdd and parses to midnight of that day. On a
						// ParseException the label keeps its old text, but hasPhoneLevel2 is
						// already true and the button is still set to renew.
						Date d = sdf.parse(date);
						endCalendar.setTime(d);
						long endMillis = endCalendar.getTimeInMillis();//获取结束时间毫秒数

						// The division truncates toward zero and then adds 1. Example: at noon
						// with an end date two days ahead, the gap is 1.5 days, giving 1 + 1 = 2.
						// For an end date of today, the gap is -0.5 days, which truncates to 0 and
						// gives 1.
						int day = (int) ((endMillis - startMillis) / 1000 / 3600 / 24+1);

						SpannableStringBuilder ssb = new SpannableStringBuilder();

						ssb.append("L2权限：剩余 ");
						int start = ssb.length();
						ssb.append(day+"");
						// Only the day count is colored red; the spans cover just the appended
						// digits.
						ssb.setSpan(new ForegroundColorSpan(Color.RED), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						ssb.append(" 天");
						if(mLabelTV != null){
							mLabelTV.setText(ssb);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (mButton != null)
					{
						mButton.setBackgroundDrawable(myApp.GetResDrawable("grzx_leveltwo_buy"));
						mButton.setText("续费");
					}
					if (mLabelTV != null)
					{
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLabelTV.getLayoutParams();
						// This edits the label's existing params in place; the no-Level2 branch
						// below restores 110, the initial value.
						lp.leftMargin = myApp.GetValueByVRate(80);
					}
				}

			}
		}

		if (!hasPhoneLevel2)
		{
			if (mLabelTV != null)
			{
				mLabelTV.setText(myApp.ConvertJT2FT("L2未开通:"));
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mLabelTV.getLayoutParams();
				lp.leftMargin = myApp.GetValueByVRate(110);
			}
			if (mButton != null)
			{
				mButton.setBackgroundDrawable(myApp.GetResDrawable("grzx_leveltwo_buy"));
				mButton.setText(myApp.ConvertJT2FT("立即购买"));
			}
		}
	}

	/**
	 * Called without arguments; it reads the current login state itself. When logged in, it shows
	 * an existing row and re-requests data, or builds the row the first time; when logged out, it
	 * hides the row but does not remove it.
	 */
	public void onStateChanged()
	{
		if (mCfgLevel2Tip == 0)
			return;

		if (myApp.GetMsgServiceManager().IsLoginOk())
		{

			if (mL2TipLayout != null)
			{
				if (mL2TipLayout.getVisibility() == View.GONE)
					mL2TipLayout.setVisibility(View.VISIBLE);

				if (myApp.GetMsgServiceManager() != null
						&& myApp.GetMsgServiceManager().GetYhtZhInfo() != null)
				{
					myApp.GetRootView().ResolverLevel2GetUserProductBat(
							myApp.GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH);
				}
			}
			else
				initLevel2TipLayout(mContext);
		}
		else
		{
			if (mL2TipLayout != null)
				mL2TipLayout.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Returns the live params object, so a caller's changes move the avatar directly.
	 */
	public RelativeLayout.LayoutParams GetCircleImageLayoutParam()
	{
		return mLP_CircleImage;
	}
	
	public RelativeLayout.LayoutParams GetTextVewLayoutParam()
	{
		return mLP_TextView;
	}
	
	public void SetTextSize(float size)
	{
		if (mYhIDTxtView != null) {
			mYhIDTxtView.setTextSize(size);
		}
	}

	public void SetYhId(String szID)
	{
		if (mYhIDTxtView != null) {
			mYhIDTxtView.setText(szID);
		}
	}
	
	/**
	 * The resource name is converted, cropped to a circle and set; when the resource cannot be
	 * loaded, the bitmap is null and the current image stays.
	 */
	public void SetYhtTx(String tx)
	{
		if (mCircleImageView != null) {
			Bitmap bitmap = toRoundBitmap(drawableToBitmap(myApp.GetResDrawable(tx)));
				if (bitmap != null)
					mCircleImageView.setImageBitmap(bitmap);
		}
	}
	
	public void SetDrawableYhtTx(Bitmap bitmap)
	{
		// Missing or zero-width bitmaps fall back to the "yht_txydl" resource through SetYhtTx.
		if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getWidth() <= 0) {
			SetYhtTx("yht_txydl");
			return;
		}
		
		if (mCircleImageView != null) {
			mCircleImageView.setImageBitmap(toRoundBitmap(bitmap));
		}
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
	
	/**
	 * Returns a square ARGB bitmap holding a circle cut from the source; a null source gives null.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap)
	{  
	      if(bitmap == null){
	    	  return null;
	      }
	      int width = bitmap.getWidth();  
	      int height = bitmap.getHeight();  
	      float roundPx;  
	      float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;  
	      // A portrait or square source uses its top square, not the centre. Example: 100x200
	      // gives src (0,0,100,100), a 100x100 output and radius 50.
	      if (width <= height) {  
	          roundPx = width / 2;  
	          left = 0;  
	          top = 0;  
	          right = width;  
	          bottom = width;  
	          height = width;  
	          dst_left = 0;  
	          dst_top = 0;  
	          dst_right = width;  
	          dst_bottom = width;  
	      } else {  
	          roundPx = height / 2;  
	          // A landscape source is centred horizontally. Example: 200x100 gives clip 50, src
	          // (50,0,150,100), a 100x100 output and radius 50.
	          float clip = (width - height) / 2;  
	          left = clip;  
	          right = width - clip;  
	          top = 0;  
	          bottom = height;  
	          width = height;  
	          dst_left = 0;  
	          dst_top = 0;  
	          dst_right = height;  
	          dst_bottom = height;  
	      }  
	      
	      Bitmap output = Bitmap.createBitmap(width,  
	              height, Config.ARGB_8888);  
	      Canvas canvas = new Canvas(output);  
	      
	      final int color = 0xff424242;  
	      final Paint paint = new Paint();  
	      final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);  
	      final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);  
	      final RectF rectF = new RectF(dst);  
	  
	      paint.setAntiAlias(true);// 设置画笔无锯齿  
	      
	      // Clears the new bitmap to fully transparent, so only the circle drawn next has alpha.
	      canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
	      canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas  
	      paint.setColor(color);  
	      
	      // 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。  
	      canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
	  
	      // SRC_IN keeps source pixels only where the circle was painted, so the corners outside
	      // it stay transparent.
	      paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));//设置两张图片相交时的模式
	      canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle  
	      
	      return output;  
	
	}
	
	/**
	 * Renders the drawable at its intrinsic size onto a new bitmap; a null drawable returns null,
	 * which the callers check.
	 */
	private Bitmap drawableToBitmap(Drawable drawable)
    {

       if (drawable == null)
           return null;
       Bitmap bitmap = Bitmap
               .createBitmap(
                       drawable.getIntrinsicWidth(),
                       drawable.getIntrinsicHeight(),
                       drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                               : Bitmap.Config.ARGB_8888);
       Canvas canvas = new Canvas(bitmap);
       drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
               drawable.getIntrinsicHeight());
       drawable.draw(canvas);
       return bitmap;
    }

	@Override
	public int onRootViewDataChangedListener(int nDataType, String strJsonParam) {
		// The data type and JSON are ignored; any root-view data change refreshes the row, but
		// only while it exists and is visible. The method always returns 0.
		if(mL2TipLayout!=null&&mL2TipLayout.getVisibility()==View.VISIBLE)
			UpdateL2Info();
		return 0;
	}
}
