/*
 * Builds the bank-securities transfer form: a direction row, two account selectors with a swap
 * icon, a currency picker, available funds, the transfer amount, two optional password rows and a
 * confirm button, all stacked in one vertical layout. The view holds the widgets and the local
 * state, while V2JyYzzzChildViewController receives the clicks and pushes data back through the
 * public setters. The controller reads the inputs through GetJavaViewInfo and the direction
 * through getFlagInfo. setBundleData must run before InitView, or the bank-info query there never
 * fires.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;

public class V2JyYzzzChildView extends V2JyBaseView {

    /** 界面信息类型 **/
    public static final int TYPE_YHMM = 32;
    public static final int TYPE_ZJMM = 33;
    public static final int TYPE_ZZJE = 34;
    public static final int TYPE_ZZFX = 35;
    public static final int TYPE_ZJZH = 36;
    public static final int TYPE_YHZH = 37;
    public static final int TYPE_YHDM = 38;
    public static final int TYPE_BZ   = 39;

    /**
     * View ids the controller's onViewClick can use to tell which of the two account selectors or
     * the swap icon was tapped.
     */
    public static final int ID_ZRACCOUNT     = 0x10;
    public static final int ID_ZCACCOUNT     = 0x11;
    public static final int ID_CHANGEZZRFX   = 0x12;
    
    private tdxTextView mZrAccount;
    private tdxTextView mActionLabel;
    private tdxTextView mZcAccount;
    private tdxJyChooseBzView mChooseBzView;
    private tdxLabel mLabelKqzj;
    private tdxLabel mLabelZzje;

    private tdxTextView mTxtKqzj;
    private tdxEditText mEditZzje;

    private tdxLabel mLabelZjmm;
    private tdxLabel mLabelYhmm;
    private tdxEditText mEditZjmm;
    private tdxEditText mEditYhmm;

    private LinearLayout mLayout;

    private int  mHintTextColor = 0;
    private int  mLabelColor    = 0;
    private int  mTextColor     = 0;
    private int  mBackColor     = 0;
    private int  mEditBackColor = 0;

    /**
     * While true, the confirm button ignores taps; only setLockJy changes it.
     */
    private boolean mbLockJy = false;//本地加锁控制防多次点击
	private int mTransType = 1; //银证转账类型: 1 银行转证券, 2 证券转银行 (as the 900 request's direction)
	private int nLeftMargin, nChildHeight, mBzType;
	private float nTxtSize;
	/**
	 * Business flag from the bundle; queryYhxx compares it against fixed strings.
	 */
	private String mYhywFlag = "";
	private V2JyYzzzChildViewController mYzzzChildViewController;

    public V2JyYzzzChildView(Context context) {
        super(context);
        // Passes the controller's name to the base class by string, so a package or class rename
        // must also change this literal.
        this.SetJyViewCtroller("YzzzNew.V2JyYzzzChildViewController");
        // Sizes scale by the screen rates, e.g. with a horizontal rate of 1.5 the left margin is
        // (int)(45 * 1.5) = 67 px.
        nLeftMargin = (int)(45 * myApp.GetHRate());
        nChildHeight=(int)(66*myApp.GetVRate());
        // Currency picker mode, read from trade config under "DYHXZBZ" with 3 as the default; it
        // is passed unchanged to tdxJyChooseBzView.
        mBzType = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"DYHXZBZ",3);
        nTxtSize = myApp.GetNormalSize() * 0.9f;

        // Colors must be loaded here, before InitView, because every widget built there reads
        // these fields.
        LoadXtColorSet();
    }

    protected void LoadXtColorSet(){
    	mHintTextColor = myApp.GetTdxColorSetV2().GetTradeTransferColor("SubTxtColor");
    	mTextColor	   = myApp.GetTdxColorSetV2().GetTradeTransferColor("TxtColor");
    	mLabelColor    = myApp.GetTdxColorSetV2().GetTradeTransferColor("ListTxtColor");
        mBackColor     = myApp.GetTdxColorSetV2().GetTradeTransferColor("BackColor");
        mEditBackColor = myApp.GetTdxColorSetV2().GetTradeTransferColor("BackColor2");
    }

    @Override
    public View InitView(Handler handler, Context context) {
    	// The base call runs first and sets mV2JyViewCtroller, which is cast right after.
    	super.InitView(handler, context);
    	if (mV2JyViewCtroller instanceof V2JyYzzzChildViewController) {
    		// If the controller is of another type this field stays null; the confirm button and
    		// the bank query check for that.
    		mYzzzChildViewController = (V2JyYzzzChildViewController)mV2JyViewCtroller;
		}

        //区域背景颜色
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        
        //转入转出选择
        
        LinearLayout.LayoutParams lp_labelView = new LinearLayout.LayoutParams(-1, nChildHeight );
        // -1 is MATCH_PARENT; the bottom margin leaves a gap under the account row.
        LinearLayout.LayoutParams lp_accountView = new LinearLayout.LayoutParams(-1,nChildHeight);
        lp_accountView.setMargins(0, 0, 0, (int)(30*myApp.GetVRate()));
        
        LinearLayout labelLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp_label = new LinearLayout.LayoutParams(-1,-1);
        // Weight 1 on each of the three labels splits the row into equal thirds, putting the
        // direction text between the two side captions.
        lp_label.weight = 1;
        
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        tdxTextView zcLabel = new tdxTextView(context, 1);
        zcLabel.setText("转出方");
        zcLabel.SetCommboxFlag(true);
        zcLabel.setTextColor(mTextColor);
        zcLabel.setTextSize(nTxtSize);
        
        mActionLabel = new tdxTextView(context, 1);
        // The direction caption starts as bank-to-securities, matching mTransType = 1; only
        // setActionLabel changes it later.
        mActionLabel.setText("银行转证券");
		mActionLabel.SetCommboxFlag(true);
        mActionLabel.setTextColor(mHintTextColor);
        mActionLabel.setTextSize(nTxtSize);
        
        tdxTextView zrLabel = new tdxTextView(context, 1);
        zrLabel.setText("转入方");
        zrLabel.SetCommboxFlag(true);
        zrLabel.setTextColor(mTextColor);
        zrLabel.setTextSize(nTxtSize);
        
        labelLayout.addView(zcLabel, lp_label);
        labelLayout.addView(mActionLabel,lp_label);
        labelLayout.addView(zrLabel,lp_label);
        
        LinearLayout accountLayout = new LinearLayout(context);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_account = new LinearLayout.LayoutParams((int)(215 * myApp.GetHRate()),nChildHeight);
        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams((int)(50*myApp.GetHRate()),nChildHeight);
        
        mZcAccount = new tdxTextView(context, 1);
        mZcAccount.setTextColor(mTextColor);
        mZcAccount.SetCommboxFlag(true);
        mZcAccount.setBackgroundColor(mEditBackColor);
        mZcAccount.setTextSize(nTxtSize);
        mZcAccount.setId(ID_ZCACCOUNT);
        mZcAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mYzzzChildViewController.onViewClick(v);
            }
        });
        Drawable rightDrawable = myApp.GetResDrawable("img_zk");
        int boundsWidth = (int)(20 * myApp.GetHRate());
        // setCompoundDrawables draws with the drawable's bounds, so they must be set first; the
        // same drawable object then serves both account views.
        rightDrawable.setBounds(0, 0, boundsWidth, boundsWidth);
        mZcAccount.setCompoundDrawables(null, null, rightDrawable, null);
        
        mZrAccount = new tdxTextView(context, 1);
        mZrAccount.setTextColor(mTextColor);
        mZrAccount.SetCommboxFlag(true);
        mZrAccount.setId(ID_ZRACCOUNT);
        mZrAccount.setBackgroundColor(mEditBackColor);
        mZrAccount.setTextSize(nTxtSize);
        mZrAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mYzzzChildViewController.onViewClick(v);
            }
        });
        mZrAccount.setCompoundDrawables(null, null, rightDrawable, null);
        
        ImageView image = new ImageView(context);
        image.setId(ID_CHANGEZZRFX);
        image.setImageDrawable(myApp.GetResDrawable("yzzz_exchange"));
        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The controller handles the click before the toggle, so inside onViewClick
                // mTransType still holds the old direction.
                mYzzzChildViewController.onViewClick(v);
                // Flips 1 and 2, then clears the amount and both passwords so values typed for one
                // direction are not sent for the other.
                mTransType = (mTransType == 1) ? 2 : 1;
                cleanView();
            }
        });
        
        accountLayout.addView(mZcAccount, lp_account);
        accountLayout.addView(image,lp_img);
        accountLayout.addView(mZrAccount,lp_account);
        
        //选择币种
        tdxLabel txtXzbz = new tdxLabel(context, this);
        txtXzbz.SetLabelText("选择币种:");
        txtXzbz.setBackgroundColor(mEditBackColor);
        txtXzbz.setTextSize(nTxtSize);
        txtXzbz.SetLabelHeight(nChildHeight);
        txtXzbz.setTextColor(mLabelColor);
        mChooseBzView = new tdxJyChooseBzView(mContext, mBzType);
        txtXzbz.SetLabelLayoutParamsView(mChooseBzView.getShowView(), nLeftMargin);
        RelativeLayout.LayoutParams lp_bz = (RelativeLayout.LayoutParams)mChooseBzView.getShowView().getLayoutParams();
        lp_bz.rightMargin = (int)(30 * myApp.GetHRate());
        mChooseBzView.getShowView().setLayoutParams(lp_bz);
        // mLabelKqzj is created only further down, so it can be null here when the listener fires
        // early; both suffixes follow the picked currency.
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
            @Override
            public void OnBzChange() {
                if(mLabelKqzj!=null) {
                    mLabelKqzj.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }
                if(mLabelZzje!=null&&mYzzzChildViewController!=null) {
                    mLabelZzje.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }
            }
        });


        //可取资金
		mLabelKqzj=new tdxLabel(context, this);
		mLabelKqzj.SetLabelText("可取资金:");
		mLabelKqzj.setTextColor(mLabelColor);
		mLabelKqzj.setTextSize(nTxtSize);
		mLabelKqzj.setBackgroundColor(mEditBackColor);
		mLabelKqzj.SetLabelHeight(nChildHeight);

        //可取资金数字
        mTxtKqzj = new tdxTextView(context,1);
        mTxtKqzj.setTextSize(nTxtSize);
        mTxtKqzj.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtKqzj.setPadding(0,0,0,0);
        mTxtKqzj.setTextColor(mTextColor);
        // The label gets a fixed text view instead of an editor, so available funds show as
        // read-only text.
        mLabelKqzj.SetLabelLayoutParamsView(mTxtKqzj,nLeftMargin);
        // Hidden at start; setKqzjVisiblity shows it once the controller has a value.
        mLabelKqzj.GetLabelView().setVisibility(View.GONE);
        mLabelKqzj.SetLabelStyle(2, "", (int)(100 * myApp.GetHRate()), mTextColor, (int)nTxtSize);
				

		//转账金额(必填)
        mLabelZzje = new tdxLabel(context, this);
        mLabelZzje.SetLabelText("转账金额:");
        mLabelZzje.SetLabelHeight(nChildHeight);
        mLabelZzje.setTextSize(nTxtSize);
        mLabelZzje.setBackgroundColor(mEditBackColor);
        mLabelZzje.setTextColor(mLabelColor);
        mEditZzje = new tdxEditText(context, this, mHandler);
        mEditZzje.setTextSize(nTxtSize);
        mEditZzje.setTypeface(myApp.GetFontFace(9));
        // Type 5 on tdxEditText is the input mode used for the amount; passwords use
        // SetTypePassword instead.
        mEditZzje.SetTdxType(5);
        mEditZzje.setHintTextColor(mHintTextColor);
        mEditZzje.setTextColor(mTextColor);
        mEditZzje.setPadding(0, 0, 0, 0);
        mEditZzje.setHint("请输入转账金额");
        // With the default background removed, each focus listener resets the flat color on both
        // gain and loss of focus.
        mEditZzje.setBackgroundDrawable(null);
        mEditZzje.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelZzje.SetLabelStyle(2, "", (int)(100 * myApp.GetHRate()), mTextColor, (int)nTxtSize);

        mLabelZzje.SetLabelLayoutParamsView(mEditZzje, nLeftMargin);
        LinearLayout.LayoutParams LP_Zzje = new LinearLayout.LayoutParams(-1, nChildHeight);
        // A 1 px scaled top margin makes a thin divider between stacked rows; this params object
        // is shared by the currency row and the amount row.
        LP_Zzje.setMargins(0, myApp.GetValueByVRate(1), 0, 0);

        LinearLayout.LayoutParams LP_kqzj = new LinearLayout.LayoutParams(-1, nChildHeight);

        SetShowView(mLayout);

        mLayout.addView(labelLayout, lp_labelView);
        mLayout.addView(accountLayout, lp_accountView);
        // Rows are added in screen order: direction captions, accounts, currency, available funds,
        // amount.
        mLayout.addView(txtXzbz.GetLabelView(), LP_Zzje);
        mLayout.addView(mLabelKqzj.GetLabelView(), LP_kqzj);

        mLayout.addView(mLabelZzje.GetLabelView(), LP_Zzje);
      
        //银行密码、资金密码
        initPwdView();
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!mbLockJy) {
                    if (mYzzzChildViewController != null) {
                        mYzzzChildViewController.onBtnOkClick();
                    }

                    //安全键盘点击按钮时，隐藏安全键盘
                    if (myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
                        myApp.GetTdxKeyBoard().HideKey();
                    }
                }
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.setTextSize(myApp.GetNormalSize());
        LinearLayout.LayoutParams LP_BtnOK = new LinearLayout.LayoutParams(-1, (int)(60 * myApp.GetVRate()));
        LP_BtnOK.setMargins((int)(15 * myApp.GetHRate()),(int)(30 * myApp.GetVRate()), (int)(15 * myApp.GetHRate()), 0);
        mBtnOkBig.setLayoutParams(LP_BtnOK);
        mBtnOkBig.setText("转账");

        mLayout.addView(mBtnOkBig, LP_BtnOK);
        
        //查询银行信息
        if (mYzzzChildViewController != null) {
            queryYhxx();
        }

        return mLayout;
    }
    
    /**
     * Builds bank password and then fund password rows, both masked, and appends them to mLayout.
     * Both start GONE until setMMVisible is called.
     */
    private void initPwdView() {
        
        LinearLayout.LayoutParams lp_mm = new LinearLayout.LayoutParams(-1, nChildHeight);
        lp_mm.setMargins(0, myApp.GetValueByVRate(1), 0, 0);
        
        //银行密码
        
        mLabelYhmm = new tdxLabel(mContext, this);
        mLabelYhmm.SetLabelText("银行密码:");
        mLabelYhmm.SetLabelHeight(nChildHeight);
        mLabelYhmm.setTextSize(nTxtSize);
        mLabelYhmm.setBackgroundColor(mEditBackColor);
        mLabelYhmm.setTextColor(mLabelColor);
        mEditYhmm = new tdxEditText(mContext, this, mHandler);
        mEditYhmm.setTextSize(nTxtSize);
        mEditYhmm.setTypeface(myApp.GetFontFace(9));
        mEditYhmm.SetTypePassword();
        mEditYhmm.setHintTextColor(mHintTextColor);
        mEditYhmm.setTextColor(mTextColor);
        mEditYhmm.setPadding(0, 0, 0, 0);
        mEditYhmm.setHint("请输入银行密码");
        mEditYhmm.setBackgroundDrawable(null);
        mEditYhmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, nLeftMargin);
        mLayout.addView(mLabelYhmm.GetLabelView(), lp_mm);
        
        
      //资金密码
        
        mLabelZjmm = new tdxLabel(mContext, this);
        mLabelZjmm.SetLabelText("资金密码:");
        mLabelZjmm.setTextSize(nTxtSize);
        mLabelZjmm.SetLabelHeight(nChildHeight);
        mLabelZjmm.setBackgroundColor(mEditBackColor);
        mLabelZjmm.setTextColor(mLabelColor);
        mEditZjmm = new tdxEditText(mContext, this, mHandler);
        mEditZjmm.setTextSize(nTxtSize);
        mEditZjmm.setTypeface(myApp.GetFontFace(9));
        mEditZjmm.SetTypePassword();
        mEditZjmm.setHintTextColor(mHintTextColor);
        mEditZjmm.setTextColor(mTextColor);
        mEditZjmm.setPadding(0, 0, 0, 0);
        mEditZjmm.setHint("请输入资金密码");
        mEditZjmm.setBackgroundDrawable(null);
        mEditZjmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm, nLeftMargin);
        mLayout.addView(mLabelZjmm.GetLabelView(), lp_mm);
        
        mLabelYhmm.GetLabelView().setVisibility(View.GONE);
        mLabelZjmm.GetLabelView().setVisibility(View.GONE);
    }
    
    /**
     * Shows the password rows from a code string and passes the parsed code to the controller. A
     * null or non-numeric string falls back to 3, showing both; e.g. "1" shows only fund password,
     * "abc" shows both. Codes outside 0 to 3, such as "5", keep the current visibility, but 5
     * still goes to setCheckMM.
     */
    public void setMMVisible(String strMmqk) {
        int nMmqk = 3;
        try {
            nMmqk    = Integer.parseInt(strMmqk);
        } catch(Exception e) {
        }

        switch (nMmqk) {
            case 0://都不需要，隐藏
                mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                break;
            case 1://需要资金密码
                mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
                mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                break;
            case 2://需要银行密码
                mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
                break;
            case 3://都需要
                mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
                mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
                break;
        }
        
        if (mYzzzChildViewController != null) {
            mYzzzChildViewController.setCheckMM(nMmqk);
        }
    }

	@Override
	public String GetJavaViewInfo(int nInfoType) {
		String strRet = "";
        switch (nInfoType)
        {
            case TYPE_YHMM:
                strRet = mEditYhmm.getText().toString().trim();
                break;
            case TYPE_ZJMM:
                strRet = mEditZjmm.getText().toString().trim();
                break;
            case TYPE_ZZJE:
                strRet = mEditZzje.getText().toString().trim();
                break;
            default:
                strRet = super.GetJavaViewInfo(nInfoType);
                break;
        }
		
		return strRet;
	}

	/**
	 * Only TYPE_ZZFX is answered, with the current direction 1 or 2; any other type gives -1.
	 */
	public int getFlagInfo(int nType) {
		int ret = -1;
		switch(nType){
			case TYPE_ZZFX:
				//根据交易类型区分，返回银证转账/证银转账
				ret = mTransType;
				break;
		}
		return ret;
	}

    public void setLockJy(boolean isLock){
    	mbLockJy = isLock;
    }

	/**
	 * Clears the amount and both passwords; the null checks let it run before InitView has built
	 * them.
	 */
	public void cleanView() {
		if(mEditZzje != null){
			mEditZzje.setText("");
        }
		if(mEditYhmm != null){
			mEditYhmm.setText("");
        }
		if(mEditZjmm != null){
			mEditZjmm.setText("");
        }
	}
	
	//查询银行信息 922
	private void queryYhxx(){
		if (!mYhywFlag.equals("TM_Y2ZZZ")) {
			if (mYhywFlag.length()<1) {
				//为空时不查询
				return;
			}
			if (mYhywFlag.equals("TM_DYHYZZZ2")) {
				if (mYzzzChildViewController != null) {
					mYzzzChildViewController.ReqYhxxCx_922();
				}
			}
		}
		return;
	}

	@Override
    public void setBundleData(Bundle bundle) {
        if (bundle != null) {
            mYhywFlag = bundle.getString("DYHYZZZFLAG", "");
        }
    }
	
    @Override
    public int SetViewInfo(String funcName, JIXCommon jixCom) {
        int ret = super.SetViewInfo(funcName, jixCom);
        return ret;
    }

    /**
     * Has no null checks, so it must be called after InitView; the unit suffix follows the given
     * currency code.
     */
    public void setKqzjTxt(String szKqzj,String bz){
        mTxtKqzj.setText(szKqzj);
        mLabelKqzj.SetSuffixText(getBzUnit(bz));
    }

    public void setKqzjVisiblity(int visiblity){
        if(mLabelKqzj!=null){
            mLabelKqzj.GetLabelView().setVisibility(visiblity);
        }
    }

    public void setZzjeUnit(String bz){
        if (mLabelZzje != null) {
            mLabelZzje.SetSuffixText(getBzUnit(bz));
        }
    }

    /**
     * Maps a currency code to its unit: "0" gives 元, "1" gives 美元, and any other value, e.g. "2",
     * gives 港元. bz must not be null, since equals is called on it.
     */
    public String getBzUnit(String bz){
        String unit = "";

        if(bz.equals("0")){
            unit="元";

        }else if(bz.equals("1")){
            unit = "美元";
        }else{
            unit = "港元";
        }
        return unit;
    }

    /**
     * Selects the picker entry for a currency flag; flag "0" picks entry 1, "2" picks entry 2, "1"
     * picks entry 3, so entry order differs from flag order. Any other flag leaves the choice
     * unchanged.
     */
    public void setBzByFlag(String bzFlag){
        if(bzFlag.equals("0")){
            mChooseBzView.processClick(1);
        }else if(bzFlag.equals("2")){
            mChooseBzView.processClick(2);
        }else if(bzFlag.equals("1")){
            mChooseBzView.processClick(3);
        }
    }
	public void setZcAccount(String zcAccount){
		if(mZcAccount != null){
			mZcAccount.setText(zcAccount);
		}
	}

	public void setZrAccount(String zrAccount){
		if(mZrAccount != null){
			mZrAccount.setText(zrAccount);
		}
	}
	public void setActionLabel(String label){
        if(mActionLabel!=null){
            mActionLabel.setText(label);
        }
	}
	
    @Override
    public View GetShowView() {
        return mLayout;
    }
	
}
