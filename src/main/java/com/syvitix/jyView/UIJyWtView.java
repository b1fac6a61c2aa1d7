/*
 * Builds a buy/sell order-entry screen on top of UIJyBaseView and links its controls to a native
 * peer through numeric messages. InitView picks a phone or pad layout. Each layout creates the
 * shared controls, then tells the native side the trade direction, code and mode through
 * OnViewNotify. Afterwards the native side pushes values back through onNotify, and reads field
 * contents through GetJavaViewInfo. setBundleData has to run before InitView, because both layout
 * methods read mMmFlag, mBPlFlag, mStrGpdm, mBHasInfo, mBIsBgwt and mSdjyFlag while building
 * controls. Calls that touch the controls only work after InitView, since the control fields stay
 * null until then.
 */
package com.syvitix.jyView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLTabbar;
import com.syvitix.Control.CTRLXxpk;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

public class UIJyWtView extends UIJyBaseView
{
	/**
	 * Bundle keys read by setBundleData; the security code is read under the literal key "zqdm".
	 */
	public static final String KEY_JYWT_MMFLAG = "mmflag";
	public static final String KEY_JYWT_GPDM = "gpdm";
	public static final String KEY_JYWT_HASINFO = "hasInfo";
	public static final String KEY_JYWT_BGWT = "bgwt";
	public static final String KEY_JYWT_SDJY = "sdjy";
	/**
	 * Direction values: after setBundleData, PLBUY and PLSELL are stored as BUY and SELL, with
	 * mBPlFlag set instead.
	 */
	public static final int JYWT_BUY = 0;
	public static final int JYWT_SELL = 1;
	public static final int JYWT_PLBUY = 10;
	public static final int JYWT_PLSELL = 11;
	/**
	 * Trade direction taken from the bundle or SET_MMFLAG; layout code treats BUY specially for
	 * texts and SELL specially for hiding the funds row, so any other value gets sell texts with
	 * the funds row shown.
	 */
	private int mMmFlag = 0;
	private boolean mBPlFlag = false;
	private String mStrGpdm = null;
	private boolean mBHasInfo = false;
	private boolean mBIsBgwt = false;
	private boolean mSdjyFlag = false;
	
	/**
	 * Message ids sent to the native side through OnViewNotify; JAMSG_ZQDMMAX carries the edit id
	 * as param 0 and the typed text as param 1.
	 */
	private static final int JAMSG_INITMMFLAG = 0x2006;
	private static final int JAMSG_INITGPDM = 0x2007;
	private static final int JAMSG_ZQDMMAX = 0x2001;
	private static final int JAMSG_GETZQINFO = 0x2008;
	private static final int JAMSG_SETPLFLAG = 0x2009;
	private static final int JAMSG_SETJYMM = 0x200a;
	private static final int JAMSG_SETBGWTFLAG = 0x200b;
	private static final int JAMSG_OPENTPDLG   = 0x200c;
	private static final int JAMSG_TPQR   = 0x200d;
	private static final int JAMSG_TPQX   = 0x200e;
	private static final int JAMSG_GETCURSTKINFO   = 0x200f;
	private static final int JAMSG_REQZDWT = 0x2010;
	
	/**
	 * Field selectors that GetJavaViewInfo answers; any other value is passed on to the base
	 * class.
	 */
	private static final int INFOTYPE_GPCODE = 1;
	private static final int INFOTYPE_WTSL = 2;
	private static final int INFOTYPE_WTJG = 3;
	private static final int INFOTYPE_GPNAME = 4;
	private static final int INFOTYPE_PERNUM = 5;
	private static final int INFOTYPE_ZDKM = 6;
	
	/**
	 * View ids given to setId, plus dialog ids (BJFSDIALOG, XZGDDIALOG, GGJYMMSR, WTSLDIALOG,
	 * QXKT, FXQS) that are passed to dialog openers and compared against the dialog id in
	 * onNotify. EDITZQDM and EDITSL are also compared against edit ids and the focused view id.
	 */
	private static final int UIJYWTVIEW_TABBAR = 1;
	private static final int UIJYWTVIEW_BJFSDIALOG = 1;
	private static final int UIJYWTVIEW_XZGDDIALOG = 2;
	private static final int UIJYWTVIEW_GGJYMMSR = 3;
	private static final int UIJYWTVIEW_TXTZQMC = 3;
	private static final int UIJYWTVIEW_XZZQDM = 4;
	private static final int UIJYWTVIEW_XZZQDMMC = 5;
	private static final int UIJYWTVIEW_TXTGDDM = 6;
	private static final int UIJYWTVIEW_TXTMMFLAG = 5;
	private static final int UIJYWTVIEW_WTSLDIALOG = 7;
	private static final int UIJYWTVIEW_FXQS = 8;
	private static final int UIJYWTVIEW_TXTBJFS = 8;
	private static final int UIJYWTVIEW_COMMBJFS = 9;
	private static final int UIJYWTVIEW_TXTJG = 10;
	private static final int UIJYWTVIEW_EDITJG= 11;
	private static final int UIJYWTVIEW_TXTSL= 12;
	private static final int UIJYWTVIEW_EDITSL = 13;
	private static final int UIJYWTVIEW_TXTKYZJ= 14;
	private static final int UIJYWTVIEW_EDITKYZJ= 15;
	private static final int UIJYWTVIEW_TXTZDJY = 16;
	private static final int UIJYWTVIEW_EDITZDJY = 17;
	private static final int UIJYWTVIEW_TXTJYJE= 18;
	private static final int UIJYWTVIEW_EDITJYJE = 19;
	private static final int UIJYWTVIEW_TXTJDBSL= 18;
	private static final int UIJYWTVIEW_EDITDBSL = 19;
	private static final int UIJYWTVIEW_LABELMSGS = 20;
	private static final int UIJYWTVIEW_TXTMSGS = 21;
	private static final int UIJYWTVIEW_LABELZTJG = 22;
	private static final int UIJYWTVIEW_TXTZTJG = 23;
	private static final int UIJYWTVIEW_LABELDTJG = 24;
	private static final int UIJYWTVIEW_TXTDTJG = 25;
	private static final int UIJYWTVIEW_BTNCOMMBOX = 26;
	private static final int UIJYWTVIEW_QXKT = 6;
	private static final int UIJYWTVIEW_EDITZQDM = 2;
	private static final int UIJYWTVIEW_CTRLXXPK = 4;
	private static final int UIJYWTVIEW_COMMGDDM = 7;
	
	/**
	 * Message ids the native side sends into onNotify to push a value into one control; each
	 * expects exactly two params with the value in param 0.
	 */
	private static final int SET_KYZJ = 4097;
	private static final int SET_GPMC = 4098;
	private static final int SET_GPDM = 4099;
	private static final int SET_WTJG = 4100;
	private static final int SET_ZDWT = 4101;
	private static final int SET_MMFLAG = 4102;
	private static final int SET_SETGDDM = 4103;
	private static final int SET_BJFS = 4104;
	private static final int SET_XXPK = 4105;
	private static final int SET_JGENABLE = 4106;
	private static final int SET_TABSTATE = 4107;
	private static final int SET_WTSL = 4108;
	private static final int SET_MSGS = 4109;
	private static final int SET_ZTJG = 4110;
	private static final int SET_DTJG = 4111;
	private static final int SET_LABELJG = 4112;
	private static final int SET_LABELZDWT = 4113;
	private static final int SET_LABELWTSL = 4114;
	
	/**
	 * Selectors passed to GetViewInfo and GetViewStringInfo to fetch the label color, label texts
	 * and the initial account and quote-mode texts from the base view.
	 */
	private static final int GETTAG_INT_COLOR = 16385;
	private static final int GETTAG_STR_JG = 16386;
	private static final int GETTAG_STR_ZDWT = 16387;
	private static final int GETTAG_STR_SL = 16388;
	private static final int GET_STR_INITGDDM = 16389;
	private static final int GET_STR_INITBJFS = 16390;
	
	private CTRLTabbar mTabbar = null;
	private tdxEditText mEditZqdm = null;
	private tdxAdjustEdit mEditWtJg = null;
	private tdxEditText mEditWtSl = null;
	private tdxAdjustEdit mEditDbsl = null;
	private tdxTextView mEditKyzj = null;
	private tdxTextView mEditZdjy = null;
	private tdxTextView mEditJyje = null;
	private tdxTextView mCommBjfs = null;
	private tdxTextView mCommGddm = null;
	private tdxTextView mTextMsgs = null;
	private tdxTextView mTxtZtjg = null;
	private tdxTextView mTxtDtjg = null;
	private tdxLabel mLabelZqmc = null;
	private tdxLabel mLabelWtjg = null;
	private tdxLabel mLabelWtsl = null;
	private tdxLabel mLabelZdjy = null;
	private tdxLabel mLaeblJyje = null;
    
	/**
	 * Quote panel, cleared whenever the code is cleared and filled by SET_XXPK.
	 */
	private CTRLXxpk mCtrlXxpk = null;
	/**
	 * Label color fetched from the base view, refreshed on SET_MMFLAG and used to recolor pad
	 * labels.
	 */
	private int mTagColor = 0;
	/**
	 * Row params whose height is zeroed for SELL and restored to the control height otherwise;
	 * SET_MMFLAG toggles it and calls requestLayout so the change shows.
	 */
	private LinearLayout.LayoutParams LP_kyzj = null;

	/**
	 * Only records the native class name and top-bar type; every control field stays null until
	 * InitView builds a layout.
	 */
	public UIJyWtView(Context context)
	{
		super(context);

		mNativeClass = "CUIJyWtView";
		mPhoneTopbarType = 9;
	}

	@Override
    public View InitView(Handler handler,Context context)
    {
    	RelativeLayout layoutMain = (RelativeLayout)super.InitView(handler, context);
    	mHandler = handler;
    	if(myApp.IsPhoneStyle())
    	{
    		initPhoneLayout(context);
    		layoutMain.removeView(mLayoutBottom);
    	}
    	else
    	{
    		initPadLayout(context);
    	}
        return layoutMain;	  
    }
	
	@Override
	public int onNotify(int msgid, tdxParam param, int focusview)
	{
		switch(msgid)
		{
			case SET_KYZJ:
				// Available funds go both into the funds text view and onto the price label as
				// suffix text.
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mEditKyzj.setText(strCont);
						mLabelWtjg.SetSuffixText(strCont);
					}
				}
				break;
			case SET_GPMC:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						// GetXtState(5) selects whether the name is shown as button text or suffix
						// text; GetJavaViewInfo, CleanCtrl and initPhoneLayout branch the same
						// way, so reads and writes use the same slot.
						if(myApp.GetRootView().GetXtState(5)>0)
						{
							mLabelZqmc.SetBtnText(strCont);						
						}
						else
						{
							mLabelZqmc.SetSuffixText(strCont);
						}
					}
				}
				break;
			case SET_GPDM:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mEditZqdm.setText(strCont);
					}
				}
				break;
			case SET_WTJG:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mEditWtJg.setText(strCont);
					}
				}
				break;
			case SET_ZDWT:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						// The value shown in mEditZdjy also becomes the quantity label suffix;
						// button 16 later copies it into the quantity edit.
						mEditZdjy.setText(strCont);
						mLabelWtsl.SetSuffixText(strCont);
					}
				}
				break;
			case SET_MMFLAG:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 0))
				{
					// Param 0 has type code 0 here and is parsed as an int, for example "1" gives
					// mmflag 1, which collapses the funds row to height 0.
					int mmflag = Integer.parseInt(param.getParamByNo(0));
					mMmFlag = mmflag;
					if(mmflag == 1)
					{
						LP_kyzj.height = 0;
					}
					else
					{
						LP_kyzj.height = myApp.GetCtrlHeight();
					}
					mJyMainView.requestLayout();
					// Color and label texts are fetched again after mMmFlag changes; only the pad
					// style applies the color to the price and quantity labels, while both styles
					// reset the label texts.
					mTagColor = GetViewInfo(GETTAG_INT_COLOR);
					if(myApp.IsPadStyle())
					{
						mLabelWtjg.setTextColor(mTagColor);
					}
					
					mLabelWtjg.SetLabelText(GetViewStringInfo(GETTAG_STR_JG));
					
					if(myApp.IsPadStyle())
					{
						mLabelWtsl.setTextColor(mTagColor);
					}
					
					mLabelWtsl.SetLabelText(GetViewStringInfo(GETTAG_STR_SL));
				}
				break;
			case SET_SETGDDM:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mCommGddm.setText(strCont);
					}
				}
				break;
			case SET_BJFS:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mCommBjfs.setText(strCont);
					}
				}
				break;
			case SET_TABSTATE:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 0))
				{
					int mmflag = Integer.parseInt(param.getParamByNo(0));	
					// Only the tab bar is updated here; mMmFlag itself is left unchanged.
					mTabbar.SetMmFlag(mmflag);
				}
				break;
			case SET_XXPK:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 0)&&(param.getParamTypeByNo(1) == 3))
				{
					// Param 0 (type code 0) is parsed to the int code and param 1 (type code 3) is
					// passed with it to the quote panel.
					int SetCode = Integer.parseInt(param.getParamByNo(0));
					String szCode = param.getParamByNo(1);
					mCtrlXxpk.SetStkInfo(SetCode, szCode);
				}
				break;
			case SET_JGENABLE:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 0))
				{
					// A value above zero locks the price editor; zero or below unlocks it. Because
					// the adjust state is cleared too, EnableCtrl keeps the price locked until
					// this message unlocks it again.
					int diableflag = Integer.parseInt(param.getParamByNo(0));
					if(diableflag>0)
					{						
						mEditWtJg.SetEnableCtrl(false);
						mEditWtJg.SetAdjustEditState(false);
					}
					else
					{
						mEditWtJg.SetAdjustEditState(true);
						mEditWtJg.SetEnableCtrl(true);
					}
				}
				break;
			case SET_WTSL:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mEditWtSl.setText(strCont);
					}
				}
				break;
			case SET_MSGS:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mTextMsgs.setText(strCont);
					}
				}
				break;
			case SET_ZTJG:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						// The limit-price views exist only in the pad layout, so on phone these
						// two messages have no target and are skipped.
						if(mTxtZtjg != null)
						{
							mTxtZtjg.setText(strCont);
						}
					}
				}
				break;
			case SET_DTJG:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						if(mTxtDtjg != null)
						{
							mTxtDtjg.setText(strCont);
						}
					}
				}
				break;
			case SET_LABELJG:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mLabelWtjg.SetLabelText(strCont);
					}
				}
				break;
			case SET_LABELZDWT:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mLabelZdjy.SetLabelText(strCont);
					}
				}
				break;
			case SET_LABELWTSL:
				if((param.getParamNum() == 2)&&(param.getParamTypeByNo(0) == 3))
				{
					String strCont = param.getParamByNo(0);
					if(strCont != null)
					{
						mLabelWtsl.SetLabelText(strCont);
					}
				}
				break;
			case 1342177297:
				//dialog button pressed
				if(param.getParamNum() == 2  && param.getParamTypeByNo(0) == 0)
				{
					// Param 0 is the dialog id, parsed from text.
					int nDialogId = Integer.parseInt(param.getParamByNo(0));
					switch(nDialogId)
					{
						case UIJYWTVIEW_GGJYMMSR:
							// Forwards the text entered in the dialog as JAMSG_SETJYMM, then
							// re-sends the original message as 12034. Returning 0 keeps the base
							// class from also handling this press.
							String szJyMm = param.getParamByNo(1);
							tdxParam jyparam = new tdxParam();
							jyparam.setTdxParam(0, 3, szJyMm);
							OnViewNotify(JAMSG_SETJYMM, jyparam);
							OnViewNotify(12034, param);
							return 0;
						case UIJYWTVIEW_QXKT:
							// Opens the page path through JyFuncManage and returns without base
							// handling.
							JyFuncManage jyFunc = new JyFuncManage(mContext);
	        				jyFunc.ProcessJyAction("","qxkt/ktqx.html",null);
							return 0;
						case UIJYWTVIEW_FXQS:
							OnViewNotify(12034, null);
							break;
						// In XG mode this dialog chains into the input dialog opened with id
						// GGJYMMSR, whose button press returns through the GGJYMMSR case above.
						case 16129:
							if(myApp.IsXGMode())
							{
								OpenGgjymmsrDlg(UIJYWTVIEW_GGJYMMSR);
								return 0;
							}
							break;
						default:
							break;
					}
				}
				break;
			case 1342177302:
				if(param.getParamNum() == 2  && param.getParamTypeByNo(0) == 0)
				{
					int nDialogId = Integer.parseInt(param.getParamByNo(0));
					switch(nDialogId)
					{
						case 3:
							OnViewNotify(12036, param);
							Log.i("=====TDXMSG_MSGDIALOG_PRESSOK====","DIALOG_WTQR");
							break;
						default:
							break;
					}
				}
				break;
			case 1342177308:
				if(param.getParamNum() == 1  && param.getParamTypeByNo(0) == 0)
				{
					// This message carries a single param: the button id.
					int nbtnId = Integer.parseInt(param.getParamByNo(0));
					switch(nbtnId)
					{
						case 8:
							ProcessBtnOk(param);
							Log.i("=====TDXMSG_MSGDIALOG_PRESSOK====","DIALOG_WTQR");
							break;
						case 16:
							// Copies the value from mEditZdjy into the quantity edit.
							String szCont = mEditZdjy.getText().toString().trim();
							if(szCont != null)
							{
								mEditWtSl.setText(szCont);
							}
							break;
						default:
							break;
					}
				}
				break;
			case 1342177311:
				//price or quantity edited: recompute the trade amount
		        if(mEditWtJg!= null && mEditWtSl!= null) 
		        {
		            // Only edits of the price or quantity fields trigger a recompute; other focus
		            // changes return 0 without base handling, as does the case where either edit
		            // is null.
		            if(mEditWtJg.getId() != focusview && mEditWtSl.getId() != focusview)  
		            {
		                return 0;
		            }
		            String strJg = mEditWtJg.getText().toString().trim();
		            String strSl = mEditWtSl.getText().toString().trim();
		            if(myApp.IsStringCanToNum(strJg) == true && myApp.IsStringCanToNum(strSl)== true)
		            {
						try
						{
							// For example price "10.5" and quantity "200" give 2100.0, shown as
							// "2100.00". If either text is not numeric the amount keeps its
							// previous text, and a parse exception clears it.
							Double d = Double.parseDouble(strJg)*Double.parseDouble(strSl);
							mEditJyje.setText(String.format("%1.2f",d));
						}
						catch(Exception e)
						{
							mEditJyje.setText("");
						}
		            }
		            break;
		        }
		        return 0;
		    case 1342177353:
		    	switch(focusview)
		    	{
		    		// When the quantity edit has focus, JAMSG_REQZDWT is sent before the base
		    		// class handles the message; other focus ids go straight to the base class.
		    		case UIJYWTVIEW_EDITSL:
				    	OnViewNotify(JAMSG_REQZDWT, null);
						return super.onNotify(msgid, param, focusview);
		    		default:
		    			return super.onNotify(msgid, param, focusview);
		    	}
			case 1342177398:
				// Moves focus to the code edit and opens its keyboard, then continues to base
				// handling.
				mEditZqdm.requestFocus();
				mEditZqdm.ShowKeyBoard();
				break;
			default:
				break;
		}
		return super.onNotify(msgid, param, focusview);
	}

	@Override	
	public String GetJavaViewInfo(int nInfoType)
	{
		// Returns trimmed control text for the requested field; the name uses the same
		// GetXtState(5) choice as SET_GPMC.
		String retStr = "";
		switch(nInfoType)
		{
			case INFOTYPE_GPCODE:
				retStr = mEditZqdm.getText().toString().trim();
				break;
			case INFOTYPE_WTSL:
				retStr = mEditWtSl.getText().toString().trim();
				break;
			case INFOTYPE_WTJG:
				retStr = mEditWtJg.getText().toString().trim();
				break;
			case INFOTYPE_GPNAME:
				if(myApp.GetRootView().GetXtState(5)>0)
				{
					retStr = mLabelZqmc.GetBtnText();
				}
				else
				{
					retStr = mLabelZqmc.GetSuffixText();
				}
				break;
			case INFOTYPE_PERNUM:
				retStr = mEditDbsl.getText().toString().trim();
				break;
			case INFOTYPE_ZDKM:
				retStr = mEditZdjy.getText().toString().trim();
				break;
			default:
				retStr = super.GetJavaViewInfo(nInfoType);
				break;
		}
		return retStr;
	}

	@Override
	protected void DisableCtrl()
	{
		// Locks every entry control; the base controls are handled by super first.
		super.DisableCtrl();
		mCtrlXxpk.SetDisableState(true);
		mTabbar.SetDisableState(true);
		mEditZqdm.SetReadOnly(true);
		mEditWtJg.SetEnableCtrl(false);
		mEditDbsl.SetReadOnly(true);
		mEditWtSl.SetReadOnly(true);
		mCommBjfs.setClickable(false);
		mCommGddm.setClickable(false);
	}
	
	@Override
	protected void EnableCtrl()
	{
		super.EnableCtrl();
		mCtrlXxpk.SetDisableState(false);
		mTabbar.SetDisableState(false);
		mEditZqdm.SetReadOnly(false);
		// The price editor is re-enabled only if SET_JGENABLE has not locked its adjust state.
		if(mEditWtJg.IsAdjustEditEnable())
		{
			mEditWtJg.SetEnableCtrl(true);
		}
		mEditWtSl.SetReadOnly(false);
		mEditDbsl.SetReadOnly(false);
		mCommBjfs.setClickable(true);
		mCommGddm.setClickable(true);
	}
	
	@Override
	protected void CleanCtrl()
	{
		// Resets every field tied to the current security. A locked price editor keeps its text,
		// since a price set by the native side should stay.
		super.CleanCtrl();
		mEditZqdm.setText("");
		mCtrlXxpk.CleanStkInfo();
		if(mEditWtJg.IsAdjustEditEnable())
		{
			mEditWtJg.setText("");
		}
		mEditWtSl.setText("");
		mEditDbsl.setText("");
		mLabelZqmc.SetSuffixText("");
		mTextMsgs.setText("");
		if(myApp.GetRootView().GetXtState(5)>0)
		{
			mLabelZqmc.SetBtnText("");
		}
		mLabelWtjg.SetSuffixText("");
		mLabelWtsl.SetSuffixText("");
	}
	
	@Override
	public void setBundleData(Bundle data)
	{
	    // A null bundle leaves all defaults. Missing keys yield 0, false or null, so for example
	    // an empty bundle means BUY with no code.
	    if(data != null)
	    {
	    	mMmFlag = data.getInt(KEY_JYWT_MMFLAG);
	    	mStrGpdm = data.getString("zqdm");
	    	mBHasInfo = data.getBoolean(KEY_JYWT_HASINFO);
	    	mBIsBgwt = data.getBoolean(KEY_JYWT_BGWT);
	    	mSdjyFlag = data.getBoolean(KEY_JYWT_SDJY);
	    	// For example 11 (PLSELL) sets mBPlFlag and becomes 1 (SELL); 10 becomes 0 (BUY).
	    	if(mMmFlag == JYWT_PLBUY || mMmFlag == JYWT_PLSELL)
	    	{
	    		mBPlFlag = true;
	    		if(mMmFlag == JYWT_PLBUY)
	    		{
	    			mMmFlag = JYWT_BUY;
	    		}
	    		else
	    		{
	    			mMmFlag = JYWT_SELL;
	    		}
	    	}
	    }
	}

	@Override
	protected void ProcessTdxEditChange(int nEditId,String szData)
	{
		Log.i("UIJyWtView","TDXMSG_TDXEDITCHANGED=="+nEditId+"=="+szData);
	}

	@Override
	protected void ProcessTdxEditMax(int nEditId,String szData)
	{
		// Reports the edit id and its full text to the native side; SetCodeInfo sends the same
		// message with the same parameter layout.
		Log.i("UIJyWtView","TDXMSG_TDXEDITMAX=="+nEditId+"=="+szData);
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, String.valueOf(nEditId));
		param.setTdxParam(1, 3, szData);
		OnViewNotify(JAMSG_ZQDMMAX, param); 
	}

	@Override
	protected void ProcessEditMaxDel(int nEditId)
	{
		// For the code edit only, clears the same dependent fields as CleanCtrl. It keeps the code
		// text itself, the per-lot text and the name button text.
		if (nEditId == UIJYWTVIEW_EDITZQDM)
		{
			mCtrlXxpk.CleanStkInfo();
			if(mEditWtJg.IsAdjustEditEnable())
			{
				mEditWtJg.setText("");
			}
			mEditWtSl.setText("");
			mEditDbsl.setText("");
			mLabelZqmc.SetSuffixText("");
			mLabelWtjg.SetSuffixText("");
			mLabelWtsl.SetSuffixText("");
			
		}
	}
	
	@Override
	public void ExitView()
    { 
    	super.ExitView();
    }

	@SuppressLint("NewApi")
	private void initPhoneLayout(Context context)
	{
		// The phone text size is 90% of the normal size, truncated to an int.
		float nTxtSize = (int)(myApp.GetNormalSize()*0.9);
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		mTagColor = GetViewInfo(GETTAG_INT_COLOR);
		// Two equal columns share the row. For example, width 720 and JD_MARGIN_L 20 give 720/2 -
		// 20 - 10 = 330 each, with a 20 gap after the left column.
		int nWidth = myApp.GetWidth()/2-JD_MARGIN_L-JD_MARGIN_L/2;
		int nCtrlHeight = myApp.GetCtrlHeight();
		LinearLayout layoutH = new LinearLayout(context);//水平
		layoutH.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams LP_L = new LinearLayout.LayoutParams(nWidth, nCtrlHeight);
		LP_L.setMargins(0, 0, JD_MARGIN_L, 0);
		LinearLayout.LayoutParams LP_R = new LinearLayout.LayoutParams(nWidth, nCtrlHeight);
		LP_R.setMargins(0, 0, 0, 0);
		
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
	    LP_childlayout.setMargins(0, 0, 0, (int)(JD_MARGIN_B*0.75));
	    LP_kyzj = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
	    //tabbar 
	    mTabbar = new CTRLTabbar(context);
	    mTabbar.InitControl(mViewType+UIJYWTVIEW_TABBAR, nNativeViewPtr, mHandler,context,this);
	    mTabbar.setId(UIJYWTVIEW_TABBAR);
	    mTabbar.setLayoutParams(LP_childlayout);
	    // The tab bar is only shown in sdjy mode, where it sits at the top of the scroll area and
	    // the inherited top layout is collapsed to zero height.
	    if(mSdjyFlag)
	    {
	    	mLayoutTop.getLayoutParams().height = 0;
	    	layoutScroll.addView(mTabbar);
	    }
	    
	    int nThirdWidth = (myApp.GetWidth()/3)-10;
	    
	    //证券代码 
	    mLabelZqmc = new tdxLabel(context,this);
	    mLabelZqmc.setId(UIJYWTVIEW_TXTZQMC);
	    mLabelZqmc.SetLabelText("");
	    mLabelZqmc.setLabelWidth((int)(50*myApp.GetHRate()));
	    if(myApp.GetRootView().GetXtState(5)>0)
	    {
	    	mLabelZqmc.SetLabelStyle(3, "", nWidth, -1,-1);
		    mLabelZqmc.SetBtnName(null, null);
		}
	    else
	    {
	        mLabelZqmc.SetLabelStyle(2, "", nWidth, -1,-1);
	    }
	    
	    mEditZqdm = new tdxEditText(context,this,mHandler);
	    mEditZqdm.setId(UIJYWTVIEW_EDITZQDM);
	    mEditZqdm.SetTdxLen(myApp.GetGpdmLen());
	    // bgwt mode overrides the app code length with a fixed length of 6.
	    if(mBIsBgwt)
	    {
	    	mEditZqdm.SetTdxLen(6);
	    }
	    mEditZqdm.setTextSize(nTxtSize);
	    mEditZqdm.SetTdxType(4);
	    mEditZqdm.setBackgroundDrawable(null);
	    mEditZqdm.SetNoBackGround();
	    mEditZqdm.setTextColor(Color.WHITE);
	    mEditZqdm.setClickable(false);
	    mLabelZqmc.SetLabelView(mEditZqdm,nWidth);
	    mLabelZqmc.setBackground(myApp.GetResDrawable("edit_shzqdm"));
    	layoutScroll.addView(mLabelZqmc.GetLabelView(), LP_childlayout);
    	
    	//股东代码 
	    tdxLabel LabelGddm = new tdxLabel(context,this);
	    LabelGddm.setId(UIJYWTVIEW_TXTGDDM);
	    LabelGddm.SetLabelText("股东代码:");
	    LabelGddm.setLabelWidth(0);
	    LabelGddm.SetLabelStyle(1, "",-1,-1,-1);
	    mCommGddm = new tdxTextView(context,1);
	    mCommGddm.setId(UIJYWTVIEW_COMMGDDM);
	    mCommGddm.setTextSize(nTxtSize);
	    mCommGddm.setText(GetViewStringInfo(GET_STR_INITGDDM));
	    mCommGddm.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) 
				{
					OpenSingleDialog(nNativeViewPtr, UIJYWTVIEW_XZGDDIALOG, "选择股东", 0, null, "取消");
				}
			});
	    LabelGddm.SetLabelView(mCommGddm);
	    // In XG mode the account column is left out, so the shared row holds only the quote-mode
	    // column.
	    if(!myApp.IsXGMode())
	    {
	    	layoutH.addView(LabelGddm.GetLabelView(), LP_L);
	    }
	    layoutScroll.addView(layoutH, LP_childlayout);
	    
	    
	    //报价方式
	    tdxLabel LabelBjfs = new tdxLabel(context,this);
	    LabelBjfs.setId(UIJYWTVIEW_TXTBJFS);
	    LabelBjfs.SetLabelText("报价方式:");
	    LabelBjfs.setLabelWidth(0);
	    LabelBjfs.SetLabelStyle(1, "下单",-1,-1,-1);
	    mCommBjfs = new tdxTextView(context,1);
	    mCommBjfs.setId(UIJYWTVIEW_COMMBJFS);
	    mCommBjfs.setTextSize(nTxtSize);
	    mCommBjfs.setText(GetViewStringInfo(GET_STR_INITBJFS));
	    mCommBjfs.setBackgroundDrawable(myApp.GetResDrawable("editbox_normal"));
	    mCommBjfs.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				OpenSingleDialog(nNativeViewPtr, UIJYWTVIEW_BJFSDIALOG, "报价方式", 0, null, "取消");
			}
		});
	    LabelBjfs.SetLabelView(mCommBjfs);
	    layoutH.addView(LabelBjfs.GetLabelView(), LP_R);
	    
	    
	  //委托价格 
	    int nTextWidth = myApp.GetLabelWidth()*0;
	    mLabelWtjg = new tdxLabel(context,this);
	    mLabelWtjg.setId(UIJYWTVIEW_TXTJG);
	    mLabelWtjg.setLabelWidth(nTextWidth);
	    mEditWtJg = new tdxAdjustEdit(context,this,mHandler);
	    mEditWtJg.setId(UIJYWTVIEW_EDITJG);
	    mEditWtJg.setTextSize(nTxtSize);
	    mEditWtJg.SetTdxType(3);  
	    mEditWtJg.SetNoBackGround();
	    mEditWtJg.SetAdjustType(2);
	    mEditWtJg.setGravity(Gravity.CENTER);
	    mLabelWtjg.SetLabelView(mEditWtJg.GetLayoutView());
	    layoutScroll.addView(mLabelWtjg.GetLabelView(), LP_childlayout);
	    
	    tdxLabel LabelMsgs = new tdxLabel(context,this);
	    LabelMsgs.setId(UIJYWTVIEW_LABELMSGS);
	    LabelMsgs.SetLabelText("每手股数:");
	    // mTextMsgs is created so SET_MSGS and CleanCtrl have a target, whatever the layout shows.
	    mTextMsgs = new tdxTextView(context,1);
	    mTextMsgs.setId(UIJYWTVIEW_TXTMSGS);
	    LabelMsgs.SetLabelView(mTextMsgs);
	    
	    //委托数量
	    mLabelWtsl = new tdxLabel(context,this);
	    mLabelWtsl.setId(UIJYWTVIEW_TXTSL);
	    mLabelWtsl.SetLabelText(GetViewStringInfo(GETTAG_STR_SL));
	    mLabelWtsl.setLabelWidth(nTextWidth);
	    mEditWtSl = new tdxEditText(context,this,mHandler);
	    mEditWtSl.setId(UIJYWTVIEW_EDITSL);
	    mEditWtSl.setTextSize(nTxtSize);
	    mEditWtSl.SetNoBackGround();
	    mEditWtSl.setBackgroundDrawable(null);
	    mEditWtSl.SetTdxType(1);
	    mLabelWtsl.SetLabelView(mEditWtSl);
	    

	   
	    mLabelZdjy = new tdxLabel(context,this);
	    mLabelZdjy.setId(UIJYWTVIEW_TXTZDJY);
	    mLabelZdjy.setTextColor(Color.rgb(220,220,220));
        mLabelZdjy.setLabelWidth((int)(60*myApp.GetHRate()));
        mLabelZdjy.setTextSize(myApp.GetNormalSize()*0.65f);
        mLabelZdjy.SetLabelStyle(2, "股",(int)(35*myApp.GetHRate()),Color.rgb(220,220,220),-1);
	    mEditZdjy = new tdxTextView(context,1);
	    mEditZdjy.setId(UIJYWTVIEW_EDITZDJY);
	    mEditZdjy.setTextColor(Color.RED);
	    mLabelZdjy.SetLabelView(mEditZdjy);
	   
	    tdxButton btnComm = new tdxButton(context);
	    btnComm.SetResName("btn_commbox", "btn_commbox");
	    btnComm.setId(UIJYWTVIEW_BTNCOMMBOX);
	    btnComm.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) 
				{
					OpenSingleDialog(nNativeViewPtr, UIJYWTVIEW_WTSLDIALOG, "选择仓位", 0, null, "取消");
				}
			});
         
        // Quantity row: the label and edit are fixed at the left, the select button is fixed at
        // the right, and the zdjy label fills the space between, offset by nWtslWidth. For
        // example, with an HRate of 1.0 the parts are 180 and 60 pixels wide.
        RelativeLayout layoutSl = new RelativeLayout(context);
        int nBtnWidth = (int)(60*myApp.GetHRate());
        int nWtslWidth = (int)(180*myApp.GetHRate());
        RelativeLayout.LayoutParams LP_SL_wtsl = new RelativeLayout.LayoutParams(nWtslWidth, nCtrlHeight);
        RelativeLayout.LayoutParams LP_SL_zdwt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
        RelativeLayout.LayoutParams LP_SL_R = new RelativeLayout.LayoutParams(nBtnWidth, nCtrlHeight);
        
        LP_SL_wtsl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        LP_SL_zdwt.addRule(RelativeLayout.RIGHT_OF,mLabelWtsl.getId());
        LP_SL_zdwt.addRule(RelativeLayout.LEFT_OF,btnComm.getId());
        LP_SL_R.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        
        LP_SL_zdwt.setMargins(nWtslWidth, 0, 0, 0);
        
        layoutSl.addView(mLabelWtsl.GetLabelView(),LP_SL_wtsl);
        layoutSl.addView(mLabelZdjy.GetLabelView(),LP_SL_zdwt);
        layoutSl.addView(btnComm,LP_SL_R);
        
        layoutSl.setBackgroundDrawable(myApp.GetResDrawable("editbox_shwtsl"));
        
	    layoutScroll.addView(layoutSl, LP_childlayout);
	    tdxLabel LabelDbsl = new tdxLabel(context,this);
	    LabelDbsl.setId(UIJYWTVIEW_TXTJDBSL);
	    LabelDbsl.SetLabelText("单笔数量:");
	    mEditDbsl = new tdxAdjustEdit(context,this,mHandler);
	    mEditDbsl.setId(UIJYWTVIEW_EDITDBSL);
	    mEditDbsl.setTextSize(nTxtSize);
	    mEditDbsl.SetTdxType(1);
	    mEditDbsl.SetIntStep(1);
	    // The per-order quantity row is added only for PL entries, and the native side is told
	    // through JAMSG_SETPLFLAG.
	    if(mBPlFlag)
	    {
		    LabelDbsl.SetLabelView(mEditDbsl.GetLayoutView());
		    layoutScroll.addView(LabelDbsl.GetLabelView());
		    
		    tdxParam param = new tdxParam();
			OnViewNotify(JAMSG_SETPLFLAG, param);
	    }
	    
	    tdxLabel LabelKyzj = new tdxLabel(context,this);
	    LabelKyzj.setId(UIJYWTVIEW_TXTKYZJ);
	    LabelKyzj.SetLabelText("可用资金:");
	    mEditKyzj = new tdxTextView(context,1);
	    mEditKyzj.setId(UIJYWTVIEW_EDITKYZJ);
	    LabelKyzj.SetLabelView(mEditKyzj);
	    // SELL starts with the funds row collapsed, matching what SET_MMFLAG does for flag 1.
	    if(mMmFlag == JYWT_SELL )
	    {
	    	LP_kyzj.height = 0;
	    }
	    
	    mLaeblJyje = new tdxLabel(context,this);
	    mLaeblJyje.setId(UIJYWTVIEW_TXTJYJE);
	    mLaeblJyje.SetLabelText("交易金额:");
	    mEditJyje = new tdxTextView(context,1);
	    mEditJyje.setId(UIJYWTVIEW_EDITJYJE);
	    mLaeblJyje.SetLabelView(mEditJyje);

	    LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
	    mBtnOkBig = new tdxButton(mContext);
	    // The full-width OK button submits without params, unlike button 8 in onNotify, which
	    // passes its message param to ProcessBtnOk.
	    mBtnOkBig.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				ProcessBtnOk(null);
			}
		});
	    // BUY gets buy hints and button text; every other direction gets the sell texts.
	    if(mMmFlag == JYWT_BUY)
	    {
	    	mEditWtJg.setHint("买入价");
	    	mEditWtSl.setHint("买入量");
	    	mBtnOkBig.setText("买入");
	    	mLabelZdjy.SetLabelText("可买量");
	    }
	    else
	    {
	    	mEditWtJg.setHint("卖出价");
	    	mEditWtSl.setHint("卖出量");
	    	mBtnOkBig.setText("卖出");
	    	mLabelZdjy.SetLabelText("可卖量");
	    }
	    mBtnOkBig.setTextColor(Color.WHITE);
	    mBtnOkBig.setTextSize(myApp.GetNormalSize());
	    layoutScroll.addView(mBtnOkBig, LP_btn);
	    
    	/*=======行情控件=====*/
	    long nXxpkHeight = myApp.GetHeight()
	    		-(myApp.GetCtrlHeight()+JD_MARGIN_B)*5
	    		-myApp.GetBottomBarHeight()
	    		-myApp.GetTopBarHeight()
	    		-JD_MARGIN_B;
	    // The quote panel takes the remaining height. For example, height 1280, control height 80,
	    // margin 20, and bars of 100 each give 1280 - 500 - 100 - 100 - 20 = 560.
	    LinearLayout.LayoutParams LP_Xxpklayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)nXxpkHeight);
	    
	    mCtrlXxpk = new CTRLXxpk(context);
	    mCtrlXxpk.InitControl(mViewType+UIJYWTVIEW_CTRLXXPK, nNativeViewPtr, mHandler,context,this);
	    mCtrlXxpk.setId(UIJYWTVIEW_CTRLXXPK);
	    mCtrlXxpk.setLayoutParams(LP_Xxpklayout);
	    layoutScroll.addView(mCtrlXxpk);
	    
	    
	    // With preloaded info the native side is only asked to fill the view. Otherwise it is
	    // given the direction and, if a code was passed, the code, which is put in the edit before
	    // JAMSG_INITGPDM is sent.
	    if(mBHasInfo)
	    {
	    	tdxParam dmParam = new tdxParam();	
	        OnViewNotify(JAMSG_GETZQINFO, dmParam);
	    }
	    else
	    {
	    	mTabbar.SetMmFlag(mMmFlag);
	    	tdxParam param = new tdxParam();
	    	param.setTdxParam(0, 0, String.valueOf(mMmFlag));
	    	OnViewNotify(JAMSG_INITMMFLAG, param);
	    	
	    	if (mStrGpdm != null)
	        {
	        	tdxParam dmParam = new tdxParam();
	        	dmParam.setTdxParam(0, 0, mStrGpdm);
	        	mEditZqdm.setText(mStrGpdm);
	            OnViewNotify(JAMSG_INITGPDM, dmParam);
	        }
	    }
	    
	    // The bgwt flag goes to the native side after the direction and code setup.
	    if(mBIsBgwt)
    	{
    		tdxParam dmParam = new tdxParam();
            OnViewNotify(JAMSG_SETBGWTFLAG, dmParam);
    	}
	    
	    RelativeLayout.LayoutParams LP_scroll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    // The scroll area is added to mJyMainView last, once all phone controls and native init
	    // messages are done.
	    LP_scroll.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, JD_MARGIN_B);
	    layoutScroll.setLayoutParams(LP_scroll);
		mJyMainView.addView(layoutScroll);
	}
	
	//修改代码外部调用//
    public void SetCodeInfo(String szCode)
    {
    	// A null code is ignored. Otherwise the screen is cleared, the code and direction texts
    	// are reapplied, and the code is reported exactly as if it had been typed to full length.
    	if(szCode != null)
    	{
    		CleanCtrl();
    		mEditZqdm.setText(szCode);
    		
    		if(mMmFlag == JYWT_BUY)
		    {
		    	mEditWtJg.setHint("买入价");
		    	mEditWtSl.setHint("买入量");
		    	mBtnOkBig.setText("买入");
		    	mLabelZdjy.SetLabelText("可买量");
		    }
		    else
		    {
		    	mEditWtJg.setHint("卖出价");
		    	mEditWtSl.setHint("卖出量");
		    	mBtnOkBig.setText("卖出");
		    	mLabelZdjy.SetLabelText("可卖量");
		    }
    		
    		tdxParam param = new tdxParam();
        	param.setTdxParam(0, 0, String.valueOf(mEditZqdm.getId()));
        	param.setTdxParam(1, 3, szCode);
            OnViewNotify(JAMSG_ZQDMMAX,param);
    	}
    }
	
	/**
	 * Pad counterpart of initPhoneLayout. It uses the full text size, a tab bar that replaces the
	 * top layout's children, a quote panel 1.6 control heights tall, and the same native init
	 * sequence, plus a current-stock request in sdjy mode.
	 */
	private void initPadLayout(Context context)
    {
		float nTxtSize  = myApp.GetNormalSize();
	    LinearLayout layoutScroll = new LinearLayout(context);
	    layoutScroll.setOrientation(LinearLayout.VERTICAL);
	    mTagColor = GetViewInfo(GETTAG_INT_COLOR);
	    LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
	    LP_kyzj = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
	    //tabbar 
	    mTabbar = new CTRLTabbar(context);
	    mTabbar.InitControl(mViewType+UIJYWTVIEW_TABBAR, nNativeViewPtr, mHandler,context,this);
	    mTabbar.setId(UIJYWTVIEW_TABBAR);
	    if(mSdjyFlag)
	    {
	    	// The tab height scales with the vertical rate, for example 35 at a VRate of 1.0.
	    	LinearLayout.LayoutParams LP_sdjy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(35*myApp.GetVRate()));
	    	mTabbar.setLayoutParams(LP_sdjy);
	    	mLayoutTop.removeAllViews();
	    	mLayoutTop.addView(mTabbar);
	    }
	    
	    //股东代码 
	    tdxLabel LabelGddm = new tdxLabel(context,this);
	    LabelGddm.setId(UIJYWTVIEW_TXTGDDM);
	    LabelGddm.SetLabelText("股东代码:");
	    mCommGddm = new tdxTextView(context,1);
	    mCommGddm.setId(UIJYWTVIEW_COMMGDDM);
	    mCommGddm.setTextSize(nTxtSize);
	    mCommGddm.setText(GetViewStringInfo(GET_STR_INITGDDM));
	    mCommGddm.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) 
				{
					OpenSingleDialog(nNativeViewPtr, UIJYWTVIEW_XZGDDIALOG, "选择股东", 0, null, "取消");
				}
			});
	    LabelGddm.SetLabelView(mCommGddm);
	    if(!myApp.IsXGMode())
	    {
	    	layoutScroll.addView(LabelGddm.GetLabelView(), LP_childlayout);
	    }
	    
	    
	    mLabelZqmc = new tdxLabel(context,this);
	    mLabelZqmc.setId(UIJYWTVIEW_TXTZQMC);
	    mLabelZqmc.SetLabelText("证券代码:");
	    mLabelZqmc.SetLabelStyle(2, "",(int)(100*myApp.GetHRate()), -1,-1);
	    
	    mEditZqdm = new tdxEditText(context,this,mHandler);
	    mEditZqdm.setId(UIJYWTVIEW_EDITZQDM);
	    mEditZqdm.SetTdxLen(myApp.GetGpdmLen());
	    if(mBIsBgwt)
	    {
	    	mEditZqdm.SetTdxLen(6);
	    }
	    mEditZqdm.setTextSize(nTxtSize);
	    mEditZqdm.SetTdxType(4);
	    mLabelZqmc.SetLabelView(mEditZqdm);
    	layoutScroll.addView(mLabelZqmc.GetLabelView(), LP_childlayout);

    	//最新行情
    	LinearLayout.LayoutParams LP_Xxpklayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1.6*myApp.GetCtrlHeight()));
	    mCtrlXxpk = new CTRLXxpk(context);
	    mCtrlXxpk.InitControl(mViewType+UIJYWTVIEW_CTRLXXPK, nNativeViewPtr, mHandler,context,this);
	    mCtrlXxpk.setId(UIJYWTVIEW_CTRLXXPK);
	    mCtrlXxpk.setLayoutParams(LP_Xxpklayout);
	    layoutScroll.addView(mCtrlXxpk);
    	
    	//委托价格 
	    mLabelWtjg = new tdxLabel(context,this);
	    mLabelWtjg.setId(UIJYWTVIEW_TXTJG);
	    mLabelWtjg.setTextColor(mTagColor);
	    mLabelWtjg.SetLabelText(GetViewStringInfo(GETTAG_STR_JG));
	    // A label width of 0 times the rate is zero, so the label text area takes no fixed width.
	    mLabelWtjg.SetLabelStyle(2, "元",(int)(0*myApp.GetHRate()),-1,-1);
	    mEditWtJg = new tdxAdjustEdit(context,this,mHandler);
	    mEditWtJg.setId(UIJYWTVIEW_EDITJG);
	    mEditWtJg.setTextSize(nTxtSize);
	    mEditWtJg.SetAdjustType(2);
	    mEditWtJg.SetTdxType(3);  
	    mLabelWtjg.SetLabelView(mEditWtJg.GetLayoutView());
	    layoutScroll.addView(mLabelWtjg.GetLabelView(), LP_childlayout);
	    
	    LinearLayout zdtLayout = new LinearLayout(context);//水平
	    zdtLayout.setOrientation(LinearLayout.HORIZONTAL);
	    LinearLayout.LayoutParams LP_zdtlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    // Weight 1 on both children splits the limit-price row into equal halves.
	    LP_zdtlayout.weight = 1.0f;
	    
	    tdxLabel LabelZtjg = new tdxLabel(context,this);
	    LabelZtjg.setId(UIJYWTVIEW_LABELZTJG);
	    LabelZtjg.SetLabelText("参考涨停:");
	    mTxtZtjg = new tdxTextView(context,1);
	    mTxtZtjg.setId(UIJYWTVIEW_TXTZTJG);
	    mTxtZtjg.setBackgroundDrawable(myApp.GetResDrawable("editbox_normal"));
		LabelZtjg.SetLabelView(mTxtZtjg);
		
		tdxLabel Labeldtjg = new tdxLabel(context,this);
	    Labeldtjg.setId(UIJYWTVIEW_LABELDTJG);
	    Labeldtjg.SetLabelText("参考跌停:");
	    mTxtDtjg = new tdxTextView(context,1);
	    mTxtDtjg.setId(UIJYWTVIEW_TXTDTJG);
	    mTxtDtjg.setBackgroundDrawable(myApp.GetResDrawable("editbox_normal"));
		Labeldtjg.SetLabelView(mTxtDtjg);
		
		zdtLayout.addView(LabelZtjg.GetLabelView(),LP_zdtlayout);
		zdtLayout.addView(Labeldtjg.GetLabelView(),LP_zdtlayout);

	    //报价方式 
	    tdxLabel LabelBjfs = new tdxLabel(context,this);
	    LabelBjfs.setId(UIJYWTVIEW_TXTBJFS);
	    LabelBjfs.SetLabelText("报价方式:");
	    mCommBjfs = new tdxTextView(context,1);
	    mCommBjfs.setId(UIJYWTVIEW_COMMBJFS);
	    mCommBjfs.setTextSize(nTxtSize);
	    mCommBjfs.setText(GetViewStringInfo(GET_STR_INITBJFS));
	    mCommBjfs.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				OpenSingleDialog(nNativeViewPtr, UIJYWTVIEW_BJFSDIALOG, "报价方式", 0, null, "取消");
			}
		});
	    LabelBjfs.SetLabelView(mCommBjfs);
	    layoutScroll.addView(LabelBjfs.GetLabelView(), LP_childlayout);
	    
	  //每手股数
	    tdxLabel LabelMsgs = new tdxLabel(context,this);
	    LabelMsgs.setId(UIJYWTVIEW_LABELMSGS);
	    LabelMsgs.SetLabelText("每手股数:");
	    mTextMsgs = new tdxTextView(context,1);
	    mTextMsgs.setId(UIJYWTVIEW_TXTMSGS);
	    LabelMsgs.SetLabelView(mTextMsgs);
	    // The per-lot row is shown on pad only in XG mode.
	    if(myApp.IsXGMode())
	    {
	    	layoutScroll.addView(LabelMsgs.GetLabelView(), LP_childlayout); 
	    }
	   
	    mLabelZdjy = new tdxLabel(context,this);
	    mLabelZdjy.setId(UIJYWTVIEW_TXTZDJY);
	    mLabelZdjy.setTextColor(mTagColor);
	    mLabelZdjy.SetLabelStyle(3, "全部");
	    mLabelZdjy.SetLabelText(GetViewStringInfo(GETTAG_STR_ZDWT));
	    mEditZdjy = new tdxTextView(context,1);
	    mEditZdjy.setId(UIJYWTVIEW_EDITZDJY);
	    mLabelZdjy.SetLabelView(mEditZdjy);
	    layoutScroll.addView(mLabelZdjy.GetLabelView(), LP_childlayout);
	    
	    //委托数量
	    mLabelWtsl = new tdxLabel(context,this);
	    mLabelWtsl.setId(UIJYWTVIEW_TXTSL);
	    mLabelWtsl.setTextColor(mTagColor);
	    mLabelWtsl.SetLabelText(GetViewStringInfo(GETTAG_STR_SL));
	    mLabelWtsl.SetLabelStyle(2, "股",(int)(0*myApp.GetHRate()),-1,-1);
	    mEditWtSl = new tdxEditText(context,this,mHandler);
	    mEditWtSl.setId(UIJYWTVIEW_EDITSL);
	    mEditWtSl.setTextSize(nTxtSize);
	    mEditWtSl.SetTdxType(1);
	    mLabelWtsl.SetLabelView(mEditWtSl);
	    layoutScroll.addView(mLabelWtsl.GetLabelView(), LP_childlayout);
	    
	    tdxLabel LabelDbsl = new tdxLabel(context,this);
	    LabelDbsl.setId(UIJYWTVIEW_TXTJDBSL);
	    LabelDbsl.SetLabelText("单笔数量:");
	    mEditDbsl = new tdxAdjustEdit(context,this,mHandler);
	    mEditDbsl.setId(UIJYWTVIEW_EDITDBSL);
	    mEditDbsl.setTextSize(nTxtSize);
	    mEditDbsl.SetTdxType(1);
	    mEditDbsl.SetIntStep(1);
	    if(mBPlFlag)
	    {
		    LabelDbsl.SetLabelView(mEditDbsl.GetLayoutView());
		    layoutScroll.addView(LabelDbsl.GetLabelView());
		    
		    tdxParam param = new tdxParam();
			OnViewNotify(JAMSG_SETPLFLAG, param);
	    }
	    
	    tdxLabel LabelKyzj = new tdxLabel(context,this);
	    LabelKyzj.setId(UIJYWTVIEW_TXTKYZJ);
	    LabelKyzj.SetLabelText("可用资金:");
	    mEditKyzj = new tdxTextView(context,1);
	    mEditKyzj.setId(UIJYWTVIEW_EDITKYZJ);
		LabelKyzj.SetLabelView(mEditKyzj);
		// SELL collapses the funds row here too.
		if(mMmFlag == JYWT_SELL )
	    {
	    	LP_kyzj.height = 0;
	    }
	    
	    
	    mLaeblJyje = new tdxLabel(context,this);
	    mLaeblJyje.setId(UIJYWTVIEW_TXTJYJE);
	    mLaeblJyje.SetLabelText("交易金额:");
	    mEditJyje = new tdxTextView(context,1);
	    mEditJyje.setId(UIJYWTVIEW_EDITJYJE);
	    mLaeblJyje.SetLabelView(mEditJyje);

	    // Unlike the phone layout, the scroll area is attached before the native init messages are
	    // sent.
	    mJyMainView.addView(layoutScroll);
	    if(mBHasInfo)
	    {
	    	tdxParam dmParam = new tdxParam();	
	        OnViewNotify(JAMSG_GETZQINFO, dmParam);
	    }
	    else
	    {
	    	mTabbar.SetMmFlag(mMmFlag);
	    	tdxParam param = new tdxParam();
	    	param.setTdxParam(0, 0, String.valueOf(mMmFlag));
	    	OnViewNotify(JAMSG_INITMMFLAG, param);
	    	
	    	if (mStrGpdm != null)
	        {
	        	tdxParam dmParam = new tdxParam();
	        	dmParam.setTdxParam(0, 0, mStrGpdm);
	        	mEditZqdm.setText(mStrGpdm);
	            OnViewNotify(JAMSG_INITGPDM, dmParam);
	        }
	    	else if(mSdjyFlag)
	    	{
	    		OnViewNotify(JAMSG_GETCURSTKINFO, null);
	    	}
	    }
	    
	    if(mBIsBgwt)
    	{
    		tdxParam dmParam = new tdxParam();
            OnViewNotify(JAMSG_SETBGWTFLAG, dmParam);
    	}
	}
}
