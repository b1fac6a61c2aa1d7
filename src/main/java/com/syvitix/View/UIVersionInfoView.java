/*
 * Builds a static version-information screen: a top block with an icon above the app name and
 * version, a release-time row, three clickable rows separated by one-pixel dividers, a QR-code
 * block and a footer line. The constructor reads every color and size from the app's setting
 * tables into fields before InitView runs, and the row and block builders rely on those fields.
 * Each clickable row has its own action. The first posts a message to the handler to open a web
 * page named by the run params. The second opens a share panel, and the third starts a version
 * check through the root view's version controller.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.Android.tdxVersionController;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxSfShare;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 版本信息
 * */
public class UIVersionInfoView extends UIViewBase {
	private static final int ID_IMG = 2;// 图片ID
	private static final int ID_LABLE = 3;// lable
	private int mTextColor;// 字体颜色 TxtColor
	private int mSuffixTxtColor;// 后缀字体颜色 NoteTxtColor
	private int mListItemBackColor;// 列表项背景颜色BackColor1
	private int mPressColor;// 选中的背景颜色BackColor1_sel
	private int mDivideColor;// 分割线颜色DivideColor
	private float mFontFunc;// 1080功能字号 FontFunc
	private float mFontDes;// 1080描述字号FontDes
	private int mItemHeight;// Height
	private int mIconX;// Icon2X
	private int mLRmargin;// 左右边距Edge
	private String mszVersionTxt;// 版本更新

	public UIVersionInfoView(Context context){
		super(context);
		// Must run here, before InitView, because getItem, getImgTextLayout and divider read these
		// fields when they build children.
		LoadXtColorAndSizeSet();
	}

	/**
	 * 加载字体颜色和尺寸
	 * */
	private void LoadXtColorAndSizeSet() {
		mTextColor = myApp.GetTdxColorSetV2().GetSettingColor("TxtColor");
		mSuffixTxtColor = myApp.GetTdxColorSetV2().GetSettingColor("NoteTxtColor");
		mListItemBackColor = myApp.GetTdxColorSetV2().GetSettingColor("BackColor1");
		mPressColor = myApp.GetTdxColorSetV2().GetSettingColor("BackColor1_sel");
		mDivideColor = myApp.GetTdxColorSetV2().GetSettingColor("DivideColor");
		mFontFunc = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingFontInfo("FontFunc"));
		mFontDes = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingFontInfo("FontDes"));
		// Item height and side margin are scaled with GetValueByVRate, while the icon size is
		// multiplied by the horizontal rate and truncated by the int cast.
		mItemHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSettingEdge("Height"));
		mIconX = (int)(myApp.GetTdxSizeSetV2().GetSettingEdge("Icon2X") * myApp.GetHRate());
		mLRmargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSettingEdge("Edge"));
	}

	@Override
	public View InitView(Handler handler, Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		SetShowView(root);
		String versionNum = myApp.GetRootView().GetViewStringInfo(4128);// 获取版本
		// Set before any getItem call, because getItem compares each label with this text to
		// decide whether to add the red dot.
		mszVersionTxt = myApp.ConvertJT2FT("版本更新");

		root.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));

		LinearLayout.LayoutParams item_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		// Dividers are full width and exactly one pixel tall; divider() only supplies the color.
		LinearLayout.LayoutParams divider_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

		LinearLayout.LayoutParams topLayout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(150));

		// An 80x80 icon, centered horizontally and 20 units below the top of the 150-unit top
		// block; getImgTextLayout places the name text below it.
		RelativeLayout.LayoutParams img_lp = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(80),
				myApp.GetValueByVRate(80));
		img_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		img_lp.topMargin = myApp.GetValueByVRate(20);
		RelativeLayout.LayoutParams name_lp = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(200),
				myApp.GetValueByVRate(40));
		View tv = getImgTextLayout(myApp.ConvertJT2FT("示例行情 "+versionNum),"icon",img_lp, name_lp);

		LinearLayout.LayoutParams bottomLayout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetValueByVRate(240));

		RelativeLayout.LayoutParams img2_lp = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(150),
				myApp.GetValueByVRate(150));
		img2_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		img2_lp.topMargin = myApp.GetValueByVRate(30);
		// The caption takes MATCH_PARENT height, so it fills what remains of the 240-unit bottom
		// block under the 150-unit image and its 30-unit top margin.
		RelativeLayout.LayoutParams name2_lp = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(200), RelativeLayout.LayoutParams.MATCH_PARENT);
		String name2 = "扫一扫上面的二维码, 下载示例行情APP";
		View tv2 = getImgTextLayout(myApp.ConvertJT2FT(name2), "img_twod_code",img2_lp, name2_lp);

		// The first two rows show the "img_hb" image as suffix; the third shows the version number
		// as text and, since its label equals mszVersionTxt, also gets the red dot.
		View item1 = getItem(myApp.ConvertJT2FT("功能介绍"),"img_hb",true);
		View item2 = getItem(myApp.ConvertJT2FT("推荐给好友"),"img_hb",true);
		View item3 = getItem(mszVersionTxt,versionNum,false);

		// The order of addView calls is the on-screen order. The release-time row gets no
		// listener, so it is display only.
		root.addView(tv, topLayout_lp);
		root.addView(getItem(myApp.ConvertJT2FT("发布时间"), myApp.GetRootView().GetViewStringInfo(4129), false), item_lp);

		root.addView(divider(), divider_lp);
		root.addView(item1, item_lp);
		root.addView(divider(), divider_lp);
		root.addView(item2, item_lp);
		root.addView(divider(), divider_lp);
		root.addView(item3,item_lp);

		root.addView(tv2, bottomLayout_lp);

		// The footer line is 60 units tall with a 40-unit gap above it and is centered.
		LinearLayout.LayoutParams tdx_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetValueByVRate(60));
		tdx_lp.gravity = Gravity.CENTER;
		tdx_lp.topMargin = myApp.GetValueByVRate(40);
		tdxTextView tv1 = new tdxTextView(mContext, 1);
		tv1.setText(myApp.ConvertJT2FT("示例科技（示例行情）开发"));
		tv1.setTextSize(mFontDes);
		tv1.setTextColor(mSuffixTxtColor);
		root.addView(tv1, tdx_lp);

		//功能介绍点击事件
		item1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle data = new Bundle();
				if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mRunParams != null && mTdxBaseItemInfo.mRunParams.length != 0){
					if(mTdxBaseItemInfo.mRunParams[0].startsWith("http")){
						data.putString("webpage", mTdxBaseItemInfo.mRunParams[0]);
					}else {
						data.putString("webpage", "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mTdxBaseItemInfo.mRunParams[0]);
					}
				}
				data.putString("tdxItemInfo", "Deafult");
				data.putString("name", "功能介绍");
				Message msg = new Message();
				msg.what = 1342177281;// 显示view
				msg.arg1 = 838991872;// viewID
				msg.arg2 = 2;// 等级
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		});
		//推荐给好友点击事件
		item2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel is shown first; the share content is then handed over as one JSON
				// string through getShareInfo.
				tdxSfShare sfShare = new tdxSfShare(mContext);
				sfShare.ShowPopViewFromBottom("WebMore");
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("Title", "示例行情Android客户端");

					// Shareurl is added only when there are at least two run params, taking the
					// second one. If a put throws, the exception is printed and getShareInfo still
					// gets whatever keys were added before it.
					if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mRunParams != null && mTdxBaseItemInfo.mRunParams.length > 1){
						jsonObject.put("Shareurl", mTdxBaseItemInfo.mRunParams[1]);
					}
					jsonObject.put("Substract", "示例行情专业的证券app");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sfShare.getShareInfo(jsonObject.toString());
			}
		});
		//版本更新点击事件
		item3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxVersionController vs = myApp.GetRootView().getVersionController();

				// The flag is set on the shared controller before CheckVersion, so the check runs
				// with it in place.
				vs.setFromBbxx(true);
				vs.CheckVersion();
			}
		});
		return root;
	}

	/**
	 * Returns a RelativeLayout with the image above up to two lines of text. The image gets
	 * ID_IMG, and the text's params are given CENTER_HORIZONTAL and BELOW that id. lp_name is
	 * changed in place, so each call needs its own params object.
	 */
	private View getImgTextLayout(String szText, String resName, RelativeLayout.LayoutParams lp_img, RelativeLayout.LayoutParams lp_name) {
		RelativeLayout layout = new RelativeLayout(mContext);
		tdxImageView imgView = new tdxImageView(mContext);
		imgView.setId(ID_IMG);
		imgView.SetResName(resName, resName);
		lp_name.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_name.addRule(RelativeLayout.BELOW, imgView.getId());
		tdxTextView tv = new tdxTextView(mContext, 1);
		tv.SetCommboxFlag(true);
		tv.setTextSize(mFontDes);

		tv.setSingleLine(false); // 多行显示
		tv.setMaxLines(2);
		tv.setLineSpacing(myApp.GetValueByVRate(4), 1f);

		tv.setTextColor(mTextColor);
		tv.setText(szText);
		layout.addView(imgView, lp_img);
		layout.addView(tv, lp_name);
		return layout;
	}

	private View divider() {
		// A bare text view used only for its background color; its size comes from the caller's
		// divider_lp.
		tdxTextView tv = new tdxTextView(mContext, 1);
		tv.setBackgroundColor(mDivideColor);
		return tv;
	}

	/**
	 * Builds one row with a pressed-state background, a 150-wide label on the left and a 200-wide
	 * suffix on the right, both inset by mLRmargin. isImg decides whether szSuffix names an image
	 * resource or is shown as text.
	 */
	private View getItem(String szLabel, String szSuffix, boolean isImg) {
		RelativeLayout rl = new RelativeLayout(mContext);
		rl.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(mListItemBackColor),
				new ColorDrawable(mPressColor)));
		RelativeLayout.LayoutParams lp_text = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(150), RelativeLayout.LayoutParams.MATCH_PARENT);
		lp_text.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp_text.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_text.leftMargin = mLRmargin;
		RelativeLayout.LayoutParams lp_suffix = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(200), RelativeLayout.LayoutParams.MATCH_PARENT);
		lp_suffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_suffix.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_suffix.rightMargin = mLRmargin;

		tdxTextView tv_text = new tdxTextView(mContext, 1);
		tv_text.SetCommboxFlag(true);
		tv_text.setText(szLabel);
		tv_text.setId(ID_LABLE);
		tv_text.setTextColor(mTextColor);
		tv_text.SetPadding(0, 0, 0, 0);
		tv_text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv_text.setTextSize(mFontFunc);
		rl.addView(tv_text, lp_text);

		// 版本更新项显示提示红点
		if(mszVersionTxt.equals(szLabel)){
			// An 8x8 dot pinned to the top of the row and aligned to the label's right edge, 20
			// units down and 45 units inward. ID_LABLE is reused in every row, but each row is its
			// own RelativeLayout, so the rule finds that row's label.
			RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(
					myApp.GetValueByVRate(8), myApp.GetValueByVRate(8));
			lp_tv.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			lp_tv.addRule(RelativeLayout.ALIGN_RIGHT,tv_text.getId());
			lp_tv.topMargin = myApp.GetValueByVRate(20);
			lp_tv.rightMargin = myApp.GetValueByVRate(45);

			ImageView tv_updateNum = new ImageView(mContext);
			tv_updateNum.setBackgroundDrawable(myApp.GetResDrawable("xxzx_one_num"));
			rl.addView(tv_updateNum, lp_tv);

			// The dot stays visible for any update flag of 4 or less and is removed from layout
			// above that.
			if(myApp.getUpdateFlag() > 4)
				tv_updateNum.setVisibility(View.GONE);
		}

		if (isImg) {
			// The image suffix replaces the 200 x MATCH_PARENT size with an mIconX square but
			// keeps the right-aligned, vertically centered rules.
			lp_suffix.width = mIconX;
			lp_suffix.height = mIconX;
			tdxImageButton suffix = new tdxImageButton(mContext);
			suffix.setBackgroundDrawable(szSuffix, szSuffix);
			rl.addView(suffix, lp_suffix);
		} else {
			tdxTextView tv_suffix = new tdxTextView(mContext, 1);
			tv_suffix.setText(szSuffix);
			tv_suffix.SetPadding(0, 0, 0, 0);
			tv_suffix.setTextColor(mSuffixTxtColor);
			tv_suffix.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			tv_suffix.setTextSize(mFontDes);
			rl.addView(tv_suffix, lp_suffix);
		}
		return rl;
	}
}
