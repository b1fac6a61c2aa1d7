package com.syvitix.yht;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidNew.wxapi.QQAuthActivity;
import com.syvitix.AndroidNew.wxapi.WBAuthActivity;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;

/**
 * Sign-in to the account service (一户通): account and password, or phone and SMS code
 * (SetToggle), and WeChat/QQ/Weibo sign-in. UIYhtLoginViewExCtroller checks the input and sends
 * the login; its progress comes back through MsgCallBackListener. Embedded in the message centre,
 * the owner hears the result through CallBackListener; opened alone, the view closes on success.
 */
public class UIYhtLoginViewEx extends UIViewBase
{
	public interface CallBackListener
	{
		public void LoginCallBack(boolean bOk);
	}

	private UIYhtLoginViewExCtroller mCtroller = null;
	private CallBackListener mCallBackListener = null;
	private tdxLoadingDialog mLoadingDialog = null;
	/** false: account and password; true: phone and SMS code. */
	private boolean mbYzmMode = false;

	private LinearLayout mLayout = null;
	private EditText mEditZh = null;
	private EditText mEditMm = null;
	private tdxButton mBtnYzm = null;

	public UIYhtLoginViewEx(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "登录";
		mPhoneTopbarType = 23;
	}

	public void SetCallBackListener(CallBackListener l)
	{
		mCallBackListener = l;
	}

	public void SetToggle(boolean bYzmMode)
	{
		mbYzmMode = bYzmMode;
	}

	/** Countdown of the SMS-code button, sent by the controller's timer. */
	private final Handler mTimerHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (mCtroller == null)
			{
				return;
			}
			if (msg.what == mCtroller.HANDLER_TIMER)
			{
				if (mBtnYzm != null)
				{
					mBtnYzm.setText(msg.arg1 + "s");
				}
			}
			else if (msg.what == mCtroller.HANDLER_OVER)
			{
				mCtroller.TimerCancel();
			}
		}
	};

	private void CreateCtroller(Context context)
	{
		if (mCtroller != null)
		{
			return;
		}
		mCtroller = new UIYhtLoginViewExCtroller(context);
		mLoadingDialog = new tdxLoadingDialog(context, "正在登录,请稍后...");
		mCtroller.SetMsgCallBackListener(new UIYhtLoginViewExCtroller.MsgCallBackListener()
		{
			@Override
			public void CallBack(int code, String szInfo)
			{
				if (code == UIYhtLoginViewExCtroller.LOGIN_ING)
				{
					mLoadingDialog.show();
				}
				else if (code == UIYhtLoginViewExCtroller.LOGIN_BACK)
				{
					if (mLoadingDialog.isShowing())
					{
						mLoadingDialog.dismiss();
					}
				}
				else if (code == UIYhtLoginViewExCtroller.LOGIN_OK || code == UIYhtLoginViewExCtroller.LOGIN_FAIL)
				{
					boolean bOk = (code == UIYhtLoginViewExCtroller.LOGIN_OK);
					mCtroller.TimerCancel();
					if (mCallBackListener != null)
					{
						mCallBackListener.LoginCallBack(bOk);
					}
					else if (bOk)
					{
						myApp.DoBack();
					}
				}
			}
		});
		mCtroller.SetLoginTypeListener(new UIYhtLoginViewExCtroller.LoginTypeListener()
		{
			@Override
			public int LoginType()
			{
				return mbYzmMode ? 1 : 0;
			}
		});
		mCtroller.setOnTimerCancelListener(new UIYhtLoginViewExCtroller.OnTimerCancelListener()
		{
			@Override
			public void timerCancel()
			{
				if (mBtnYzm != null)
				{
					mBtnYzm.setText(myApp.ConvertJT2FT("获取验证码"));
				}
			}
		});
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		CreateCtroller(context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		int nPad = (int) (15 * myApp.GetHRate());
		mLayout.setPadding(nPad, nPad, nPad, nPad);
		AddShowView(context);
		SetShowView(mLayout);
		return mLayout;
	}

	/** (Re)builds the fields of the current sign-in mode. */
	private void AddShowView(Context context)
	{
		mLayout.removeAllViews();
		int nHeight = myApp.GetCtrlHeight();
		mEditZh = new EditText(context);
		mEditZh.setHint(myApp.ConvertJT2FT(mbYzmMode ? "请输入手机号码" : "请输入账号"));
		if (mbYzmMode)
		{
			mEditZh.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		mLayout.addView(mEditZh, new LinearLayout.LayoutParams(-1, nHeight));

		mEditMm = new EditText(context);
		if (mbYzmMode)
		{
			mEditMm.setHint(myApp.ConvertJT2FT("请输入验证码"));
			mEditMm.setInputType(InputType.TYPE_CLASS_NUMBER);
			LinearLayout yzmLayout = new LinearLayout(context);
			yzmLayout.addView(mEditMm, new LinearLayout.LayoutParams(0, nHeight, 1));
			mBtnYzm = new tdxButton(context);
			mBtnYzm.setText(myApp.ConvertJT2FT("获取验证码"));
			mBtnYzm.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mCtroller.YzmOnClick(mTimerHandler, mEditZh.getText().toString().trim());
				}
			});
			yzmLayout.addView(mBtnYzm, new LinearLayout.LayoutParams(-2, nHeight));
			mLayout.addView(yzmLayout, new LinearLayout.LayoutParams(-1, nHeight));
		}
		else
		{
			mBtnYzm = null;
			mEditMm.setHint(myApp.ConvertJT2FT("请输入密码"));
			mEditMm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mLayout.addView(mEditMm, new LinearLayout.LayoutParams(-1, nHeight));
		}

		tdxButton btnLogin = new tdxButton(context);
		btnLogin.setText(myApp.ConvertJT2FT("登   录"));
		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mbYzmMode)
				{
					mCtroller.LoginByYzm(mEditMm.getText().toString().trim());
				}
				else
				{
					mCtroller.OnLoginClick(mEditZh.getText().toString().trim(), mEditMm.getText().toString());
				}
			}
		});
		mLayout.addView(btnLogin, new LinearLayout.LayoutParams(-1, nHeight));

		LinearLayout linkLayout = new LinearLayout(context);
		AddLink(context, linkLayout, mbYzmMode ? "密码登录" : "验证码登录", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mCtroller.TimerCancel();
				mbYzmMode = !mbYzmMode;
				AddShowView(mContext);
			}
		});
		AddLink(context, linkLayout, "注册", OpenOnClick(UIViewManage.UIViewDef.UIVIEW_VIEW_YHTZC, null));
		Bundle wjmm = new Bundle();
		wjmm.putBoolean("KEY_WJMM", true);
		AddLink(context, linkLayout, "忘记密码", OpenOnClick(UIViewManage.UIViewDef.UIVIEW_VIEW_YHTZC, wjmm));
		mLayout.addView(linkLayout, new LinearLayout.LayoutParams(-1, nHeight));

		LinearLayout sfLayout = new LinearLayout(context);
		AddLink(context, sfLayout, "微信", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mCtroller.WxLogin();
			}
		});
		AddLink(context, sfLayout, "QQ", ActivityOnClick(QQAuthActivity.class));
		AddLink(context, sfLayout, "微博", ActivityOnClick(WBAuthActivity.class));
		mLayout.addView(sfLayout, new LinearLayout.LayoutParams(-1, nHeight));
	}

	private void AddLink(Context context, LinearLayout parent, String szText, View.OnClickListener l)
	{
		TextView theLink = new TextView(context);
		theLink.setText(myApp.ConvertJT2FT(szText));
		theLink.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theLink.setGravity(android.view.Gravity.CENTER);
		theLink.setOnClickListener(l);
		parent.addView(theLink, new LinearLayout.LayoutParams(0, -1, 1));
	}

	private View.OnClickListener OpenOnClick(final int nViewType, final Bundle data)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myApp.OpenMainView(nViewType, 2, data);
			}
		};
	}

	private View.OnClickListener ActivityOnClick(final Class<?> theClass)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, theClass);
				mContext.startActivity(intent);
			}
		};
	}

	@Override
	public void ExitView()
	{
		if (mCtroller != null)
		{
			mCtroller.TimerCancel();
		}
		super.ExitView();
	}
}
