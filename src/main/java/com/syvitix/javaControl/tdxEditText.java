package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

import softKeyboard.tdxKeyBoardView;

/**
 * EditText that types through the app's own keyboard (softKeyboard.tdxKeyBoardView) instead of the
 * system one. SetTdxType picks what the field takes: 0 code search, 1 quantity, 3 price,
 * 4 plain text (system keyboard), 5 amount. Focus shows the app keyboard, losing it hides it.
 * What the user types is told to the owner view: directly (1342177419: id, text), and through
 * the handler (1342177295: id, text; 1342177296 when the text fills SetTdxLen); the keyboard's
 * done key sends 1342177409 with the field's id as nCtrlPtr, a letters/digits switch 1342177316.
 */
public class tdxEditText extends EditText {
	public static final int TDXTYPE_CODE	= 0;
	public static final int TDXTYPE_NUM		= 1;
	public static final int TDXTYPE_PRICE	= 3;
	public static final int TDXTYPE_TEXT	= 4;
	public static final int TDXTYPE_MONEY	= 5;

	protected App myApp = null;
	protected UIViewBase mOwnerView = null;
	protected Handler mHandler = null;
	private int mTdxType = TDXTYPE_CODE;
	private int mKeyBoardType = -1;		// -1: the keyboard that matches mTdxType
	private boolean mbReadOnly = false;
	private boolean mbIsKbBottom = true;
	private boolean mbKeyBoardProhibit = false;
	private View mZdyKeyBoard = null;		// a view's own keyboard replaces the app one
	private String mszKeyBoardEnter = null;
	private int mDecimalDigits = -1;		// -1: no limit
	private int mNormalTextColor = 0;		// the colour an error colour replaced; 0: none shown
	private boolean mbFromKey = false;
	private boolean mbTextChangeDelayed = false;
	private static final int TEXTCHANGE_DELAY_MS = 500;
	private int mMaxLen = -1;

	public tdxEditText(Context context, UIViewBase aView, Handler handler) {
		super(context);
		myApp = (App) context.getApplicationContext();
		mOwnerView = aView;
		mHandler = handler;
		setSingleLine(true);
		// The app gives its fields their heights; the theme's box padding above and below the
		// text would take most of a field's height (a price field kept 30 of 72 px).
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
		setShowSoftInputOnFocus(false);
		addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				// Only input (app keyboard or focused field): the views fill their fields themselves.
				boolean bInput = mbFromKey || isFocused();
				mbFromKey = false;
				if (mOwnerView == null || !bInput) {
					return;
				}
				if (mNormalTextColor != 0) {
					setTextColor(mNormalTextColor);
					mNormalTextColor = 0;
				}
				mOwnerView.SendNotify(1342177419, getId(), s.toString(), getId());
				PostToOwner(1342177295, s.toString());
				if (s.length() == mMaxLen) {
					PostToOwner(1342177296, s.toString());
				}
			}
		});
	}

	/** The main handler hands nMsgID (arg1 id, "text") on to the owner's onNotify (tdxMsgProcess). */
	private void PostToOwner(int nMsgID, String szText) {
		if (mHandler == null) {
			return;
		}
		Message msg = mHandler.obtainMessage(nMsgID, getId(), 0, mOwnerView);
		msg.getData().putString("text", szText);
		if (mbTextChangeDelayed && nMsgID == 1342177295) {
			// Typing on: only the last change within the delay reaches the owner.
			mHandler.removeMessages(nMsgID, mOwnerView);
			mHandler.sendMessageDelayed(msg, TEXTCHANGE_DELAY_MS);
			return;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			ShowKeyBoard(mbIsKbBottom);
		} else {
			tdxKeyBoardView kb = myApp.GetTdxKeyBoard();
			if (kb != null) {
				kb.HideKeyBoard(this);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bRet = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && isFocused() && !mbReadOnly) {
			ShowKeyBoard(mbIsKbBottom);
		}
		return bRet;
	}

	private boolean UseAppKeyBoard() {
		return mTdxType != TDXTYPE_TEXT && !mbKeyBoardProhibit && mZdyKeyBoard == null;
	}

	public void ShowKeyBoard() {
		ShowKeyBoard(mbIsKbBottom);
	}

	public void ShowKeyBoard(boolean bIsBottom) {
		ShowKeyBoard(bIsBottom, false);
	}

	/** bForce shows the app keyboard even for plain-text fields. */
	public void ShowKeyBoard(boolean bIsBottom, boolean bForce) {
		if (mbReadOnly || (!bForce && !UseAppKeyBoard())) {
			return;
		}
		tdxKeyBoardView kb = myApp.GetTdxKeyBoard();
		if (kb == null) {
			return;
		}
		kb.SetGuyKeyType(mKeyBoardType >= 0 ? mKeyBoardType : KeyBoardTypeOf(mTdxType));
		View owner = (mOwnerView != null && mOwnerView.GetShowView() != null) ? mOwnerView.GetShowView() : getRootView();
		kb.ShowKeyBoard(this, owner, bIsBottom);
		if (mszKeyBoardEnter != null) {
			kb.SetEnter(mszKeyBoardEnter);
		}
	}

	private static int KeyBoardTypeOf(int nTdxType) {
		switch (nTdxType) {
		case TDXTYPE_NUM:
			return tdxKeyBoardView.KEYTYPE_JYWTSLKEYBOARD;
		case TDXTYPE_PRICE:
			return tdxKeyBoardView.KEYTYPE_JYWTJGKEYBOARD;
		default:
			return tdxKeyBoardView.KEYTYPE_NUMKEYBOARD;
		}
	}

	public void SetTdxType(int nType) {
		mTdxType = nType;
		switch (nType) {
		case TDXTYPE_NUM:
			setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case TDXTYPE_PRICE:
		case TDXTYPE_MONEY:
			setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			break;
		case TDXTYPE_TEXT:
			setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		default:
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			break;
		}
		// Already single-line from the constructor: setting it again here would replace a
		// password mask (SetTypePassword) and re-set the text under the field's watchers.
		// Plain-text fields use the system keyboard.
		setShowSoftInputOnFocus(nType == TDXTYPE_TEXT);
	}

	/** true: digits only (quantity); false: back to text. */
	public void SetDigitalTdxType(Boolean bDigital) {
		SetTdxType(bDigital != null && bDigital ? TDXTYPE_NUM : TDXTYPE_TEXT);
	}

	public void SetKeyBoardType(int nType) {
		mKeyBoardType = nType;
	}

	public void SetIsKbBottom(boolean bIsBottom) {
		mbIsKbBottom = bIsBottom;
	}

	/** true keeps the app keyboard away from this field. */
	public void SetKeyBoardVisibilit(boolean bProhibit) {
		mbKeyBoardProhibit = bProhibit;
	}

	public void SetKeyBoardEnter(String szText) {
		mszKeyBoardEnter = szText;
	}

	/** The field is served by the view's own keyboard: the app keyboard stays hidden. */
	public void NoGeneralKeyBoard(View zdyKeyBoard) {
		mZdyKeyBoard = zdyKeyBoard;
	}

	public void tdxKeyBoardShow() {
		requestFocus();
	}

	public void tdxKeyBoardHide() {
		tdxKeyBoardView kb = myApp.GetTdxKeyBoard();
		if (kb != null && kb.IsKeyBoardShow()) {
			kb.HideKeyBoard(this);
		}
	}

	public void SetTdxLen(int nLen) {
		mMaxLen = nLen;
		SetDecimalDigits(mDecimalDigits);	// sets the length filter beside the decimal one
	}

	public void SetReadOnly(boolean bReadOnly) {
		mbReadOnly = bReadOnly;
		setFocusable(!bReadOnly);
		setFocusableInTouchMode(!bReadOnly);
		if (bReadOnly) {
			tdxKeyBoardHide();
		}
	}

	public void SetTypePassword() {
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	/** Drops the framework's edit box and the padding that came with it. */
	public void SetNoBackGround() {
		setBackgroundDrawable(null);
		setPadding(0, 0, 0, 0);
	}

	/** At most nDigits digits after the point; the SetTdxLen limit stays. */
	public void SetDecimalDigits(int nDigits) {
		mDecimalDigits = nDigits;
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				if (mDecimalDigits < 0) {
					return null;
				}
				String szNew = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
				int nPoint = szNew.indexOf('.');
				if (nPoint >= 0 && (mDecimalDigits == 0 || szNew.length() - nPoint - 1 > mDecimalDigits)) {
					return "";
				}
				return null;
			}
		}, new InputFilter.LengthFilter(mMaxLen < 0 ? Integer.MAX_VALUE : mMaxLen) });
	}

	/** Price decimals follow the stock's price precision. */
	public void SetPriceTypeXsNum(int nXsNum) {
		SetDecimalDigits(nXsNum);
	}

	/** Shows the text in nColor until it is edited again (wrong input). */
	public void SetErrorTextColor(int nColor) {
		if (mNormalTextColor == 0) {
			mNormalTextColor = getCurrentTextColor();
		}
		setTextColor(nColor);
	}

	public void SetTextChangeDelayed(boolean bDelayed) {
		mbTextChangeDelayed = bDelayed;
	}

	/** Marks the next change as typed on the app keyboard. */
	public void SetFromKeyFlag() {
		mbFromKey = true;
	}

	/** The keyboard's Done key: the field is finished, the keyboard goes. */
	public void InputEnter() {
		mbFromKey = false;
		tdxKeyBoardHide();
		clearFocus();
		NotifyOwner(1342177409, 0);
	}

	/** Switch between letter and digit keys. */
	public void inputModeChange(int nKey) {
		mbFromKey = true;
		NotifyOwner(1342177316, nKey);
	}

	public void SendCleanMsg() {
		setText("");
	}

	/** A stock-index key (the keyboard already opened its quote view): the field is done. */
	public void SendFuncKeyInputComm(int nKey) {
		setText("");
		tdxKeyBoardHide();
	}

	/** A position key (all, 1/2, 1/3, 1/4): the owner view fills the quantity on nMsgID. */
	public void SendWarehouseInput(int nMsgID) {
		NotifyOwner(nMsgID, 0);
	}

	/** Tells the owner view nMsgID (nParam, 0) with this field's id as nCtrlPtr. */
	private void NotifyOwner(int nMsgID, int nParam) {
		if (mOwnerView != null) {
			mOwnerView.SendNotify(nMsgID, nParam, 0, getId());
		}
	}

	/** The app gives its controls' text sizes in pixels (GetNormalSize, GetFontSize1080). */
	@Override
	public void setTextSize(float fSize) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}
}
