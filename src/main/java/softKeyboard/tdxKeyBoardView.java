/*
 * Runs one shared popup soft keyboard for edit fields. The constructor builds one instance of each
 * keyboard panel, and a LinearLayout inside a popup window holds one panel at a time, chosen from
 * mbGuyKeyType. ShowKeyBoard binds the target EditText and its owner view, then places the popup.
 * Key presses arrive through onNotify, which parses the key code and hands it to OnKeyInput; that
 * method edits the bound text, moves the cursor, swaps panels or passes actions on to tdxEditText.
 * A field must be bound first, because OnKeyInput reads mEdit without a null check.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxEditText;

// tdxKeyBoard 键盘管理类，用于键盘的总控制 ；
public class tdxKeyBoardView  extends UIViewBase {	
	/**
	 * Codes below 65536 are character codes that OnKeyInput inserts as-is (KEYVALUE_A 65 gives
	 * "A"; letters in lower case after the case-toggle key KEYVALUE_Aa). Larger codes are control
	 * or function keys, and each one must have its own branch in OnKeyInput.
	 */
	static final public int		KEYVALUE_A =  65 ;		static final public int		KEYVALUE_B =  66 ;		static final public int		KEYVALUE_C =  67 ;
	static final public int		KEYVALUE_SPACE =  32 ;	static final public int		KEYVALUE_01 =  16384003 ;	//S:01 
	static final public int		KEYVALUE_D =  68 ;		static final public int		KEYVALUE_E =  69 ;			static final public int		KEYVALUE_F =  70 ;
	static final public int		KEYVALUE_00 =  16384002 ;	//S:00
	static final public int		KEYVALUE_02 =  16384004 ;	//S:02
	static final public int		KEYVALUE_G =  71 ;     		static final public int		KEYVALUE_H =  72 ;			static final public int		KEYVALUE_I =  73 ;
	/**
	 * KEYVALUE_000, KEYVALUE_002, KEYVALUE_300, KEYVALUE_600, KEYVALUE_601 and KEYVALUE_603
	 * replace the leading text in OnKeyInput, while the two-digit keys such as KEYVALUE_00 insert
	 * at the cursor.
	 */
	static final public int		KEYVALUE_000 =  15728645 ;	//S:000
	static final public int		KEYVALUE_002 =  15728646 ;	//S:002
	static final public int		KEYVALUE_03 =  16384006 ;	//S:03
	static final public int		KEYVALUE_CANCEL =  10485767 ; // 取消键
	static final public int		KEYVALUE_J =  74;			static final public int		KEYVALUE_K =  75 ;		static final public int		KEYVALUE_L =  76 ;
	/**
	 * KEYVALUE_999999, KEYVALUE_399001, KEYVALUE_HSI and KEYVALUE_GEM insert no text; OnKeyInput
	 * opens a quote view for them, and only when the bound field is a tdxEditText.
	 */
	static final public int		KEYVALUE_999999 =  14680065 ;	//S:999999
	static final public int		KEYVALUE_08 =  16384005 ;		//S:08
	static final public int		KEYVALUE_DONE =  10485764 ;	// Done键
	static final public int		KEYVALUE_M =  77 ;			static final public int		KEYVALUE_N =  78 ;		static final public int		KEYVALUE_O =  79 ;
	static final public int		KEYVALUE_300 =  15728643 ;	//S:300
	static final public int		KEYVALUE_06 =  16384007 ;	//S:06
	static final public int		KEYVALUE_P =  80 ;			static final public int		KEYVALUE_Q =  81 ;		static final public int		KEYVALUE_R =  82 ;
	static final public int		KEYVALUE_600 =  15728644 ;	//S:600
	static final public int		KEYVALUE_399001 =  14680066 ;	//S:399001
	static final public int		KEYVALUE_LSHIFT =  10485761 ;	static final public int		KEYVALUE_S =  83 ;			static final public int		KEYVALUE_T =  84 ;
	static final public int		KEYVALUE_601 =  15728641 ;	//S:601
	/**
	 * The warehouse keys insert no text; OnKeyInput turns each one into a separate message id
	 * passed to tdxEditText.SendWarehouseInput.
	 */
	static final public int		KEYVALUE_A_WAREHOUSE =  16515074 ;			
	static final public int		KEYVALUE_A_THIRD_WAREHOUSE=  16515075 ;		
	static final public int		KEYVALUE_A_FOUR_WAREHOUSE =  16515076 ;	
	static final public int		KEYVALUE_RSHIFT =  10485762 ;	static final public int		KEYVALUE_U =  85 ;			static final public int		KEYVALUE_V =  86 ;
	/**
	 * KEYVALUE_CHGABC swaps in the letter panel and KEYVALUE_CHG123 swaps back; neither changes
	 * mbGuyKeyType.
	 */
	static final public int		KEYVALUE_CHGABC =  10485765 ;
	static final public int		KEYVALUE_CHG123 =  10485766 ;
	static final public int		KEYVALUE_Aa =  10485768 ;
	static final public int		KEYVALUE_CLEAN =  10485769 ;	 
	static final public int		KEYVALUE_603 =  15728642 ;	//S:603
	static final public int     KEYVALUE_ALL_WAREHOUSE = 16515073;
	static final public int		KEYVALUE_POINT =  46 ;	
	
	static final public int		KEYVALUE_W =  87 ;			static final public int		KEYVALUE_X =  88 ;		static final public int		KEYVALUE_Y =  89 ;
	static final public int		KEYVALUE_DEL =  10485763 ;	// Del键
	static final public int		KEYVALUE_Z =  90 ;			static final public int		KEYVALUE_0 =  48 ;
	/**
	 * Like the S: keys, these insert fixed strings at the cursor, so the lower-case toggle does
	 * not change them; KEYVALUE_CM, KEYVALUE_SP and KEYVALUE_DI insert ".", "/" and "-".
	 */
	static final public int     KEYVALUE_HZ = 16384001;
	static final public int     KEYVALUE_IF = 16449537;
	static final public int     KEYVALUE_TF = 16449538;
	static final public int     KEYVALUE_AG = 16449539;
	static final public int     KEYVALUE_AU = 16449540;
	static final public int     KEYVALUE_IC = 16449541;
	static final public int     KEYVALUE_CM = 16449542;
	static final public int     KEYVALUE_SP = 16449543;
	static final public int     KEYVALUE_DI = 16449544;
	static final public int     KEYVALUE_HSI = 14680067;
	static final public int     KEYVALUE_GEM = 14680068;
	

	//VALUE 
	static final public int		KEYVALUE_1 =  49 ;			static final public int		KEYVALUE_2 =  50 ;		static final public int		KEYVALUE_3 =  51 ;
	static final public int		KEYVALUE_4 =  52 ;			static final public int		KEYVALUE_5 =  53 ;		static final public int		KEYVALUE_6 =  54 ;
	static final public int		KEYVALUE_7 =  55 ;			static final public int		KEYVALUE_8 =  56 ;		static final public int		KEYVALUE_9 =  57 ;	
	
	// KEYTYPE 
	static final public int		KEYTYPE_NUMKEYBOARD =  0 ;	static final public int     KEYTYPE_GUYKEYBOARD = 1;			 	
	/**
	 * These KEYTYPE values are compared against mbGuyKeyType to pick which panel GetView shows.
	 */
	static final public int		KEYTYPE_QUICKJYKEYBOARD =  2 ;  static final public int     KEYTYPE_QUICKJYWAREHOUSEKEYBOARD = 3;
	static final public int     KEYTYPE_JYWTJGKEYBOARD = 4;			
	static final public int     KEYTYPE_JYWTSLKEYBOARD = 5;
	static final public int		KEYTYPE_ABCKEYBOARD =  6 ;		
	
	
	static final public int	KEYBOARD_BKG =  Color.rgb(183,183,183);// 键盘整体背景

	/**
	 * Scaled by myApp.GetHRate() in the constructor before it is used as the panel margin.
	 */
	static final public float	KEYBOARD_MARGIN = (float)3.65; 	 
	
	/**
	 * Each panel is created once and its view is re-added to mLayout on every switch, so a panel's
	 * state survives switching away and back.
	 */
	public tdxNumKeyBoard  mKeyboardNum = null;
	public tdxAbcKeyBoard  mKeyboardAbc = null;

	
	/**
	 * Content view of the popup; every switch clears it with removeAllViews before adding one
	 * panel, so it never holds two.
	 */
	private   LinearLayout	mLayout = null;	
	/**
	 * One shared LayoutParams with the scaled margins, reused by every addView so all panels get
	 * the same spacing.
	 */
	private LinearLayout.LayoutParams mLP_KeyBoard = null;
	/**
	 * Field that receives key input; it is replaced on each ShowKeyBoard or SetKeyBoardEdit, and
	 * HideKeyBoard checks against it by identity.
	 */
	private EditText   mEdit = null; 
	/**
	 * Anchor for placing the popup; ShowKeyBoard compares it by identity to tell whether focus
	 * moved to another owner.
	 */
	private View  mOwnerView = null;
    /**
     * Read only by KEYVALUE_CHG123 when the type is KEYTYPE_ABCKEYBOARD, to choose between the
     * phone panel and the plain number panel.
     */
    private int mSwitchToKeyType = 0;
    private boolean mbLowerCase = false;	// KEYVALUE_Aa toggles it: letters go in lower case
	private tdxBoardWindow popupWindow;
	/**
	 * Field initializers run before this body, so every panel field is still null here and each
	 * panel is built exactly once.
	 */
	public tdxKeyBoardView(Context context) {
		super(context);
		if (mKeyboardAbc == null) {
			mKeyboardAbc = new tdxAbcKeyBoard(context, this);
		}

		if (mKeyboardNum == null) {
			mKeyboardNum = new tdxNumKeyBoard(context, this);
		}
		
		if ( mPhoneGuyKeyBoard == null)
		{
			mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(context,this);
		}
		
		if( mKeyboardQuickJyBuyNum == null)
		{
			mKeyboardQuickJyBuyNum = new  tdxQuickJyBuyNumKeyBoard(context,this);
		}
		
		if( mKeyboardQuickJySellNum == null)
		{
			mKeyboardQuickJySellNum = new  tdxQuickJySellNumKeyBoard(context,this);
		}
		
		if( mtdxJyWtJgNumKeyBoard == null)
		{
			mtdxJyWtJgNumKeyBoard = new tdxJyWtJgNumKeyBoard(context,this);
		}
		
		if( mtdxJyWtSlNumKeyBoard == null)
		{
			mtdxJyWtSlNumKeyBoard = new tdxJyWtSlNumKeyBoard(context,this);
		}
		
		mLayout = new LinearLayout(context);
		mLP_KeyBoard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The margin is truncated to whole pixels: with an HRate of 2.0, 3.65 * 2.0 = 7.3 becomes
		// 7.
		int nMargin = (int)(KEYBOARD_MARGIN*myApp.GetHRate());
		mLP_KeyBoard.setMargins(nMargin, nMargin, nMargin, nMargin); 		
		// mbGuyKeyType has already been set to KEYTYPE_NUMKEYBOARD by its initializer, so a new
		// instance starts on the number panel.
		if (mbGuyKeyType == KEYTYPE_NUMKEYBOARD )
		   mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
        else if(mbGuyKeyType == KEYTYPE_GUYKEYBOARD)
		   mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
        else if(mbGuyKeyType == KEYTYPE_QUICKJYKEYBOARD)
		   mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
        else if(mbGuyKeyType == KEYTYPE_QUICKJYWAREHOUSEKEYBOARD)
		   mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);  		
		else if(mbGuyKeyType == KEYTYPE_JYWTJGKEYBOARD)
		   mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
		else if(mbGuyKeyType == KEYTYPE_JYWTSLKEYBOARD)
		   mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
		mLayout.setBackgroundColor(KEYBOARD_BKG);
		// The popup wraps its content, so its size follows whichever panel is in mLayout.
		popupWindow = new tdxBoardWindow(mLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
		popupWindow.setOutsideTouchable(false);
		// SOFT_INPUT_ADJUST_RESIZE applies to the popup's own window while it is shown.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override                
			public void onDismiss() {                    
		         }
		     });
	}
	
	/**
	 * The contents of the returned view change whenever a switch method or key swaps panels.
	 */
	public View GetView()
	{
		return mLayout;
	}

	/**
	 * Binds a field without showing the popup or calling tdxKeyBoardShow; edit must be non-null
	 * because its cursor is moved to the end at once.
	 */
	public void SetKeyBoardEdit(EditText edit,View OwnerView) 
	{
		mOwnerView = OwnerView;
		mEdit = edit;
        mEdit.setSelection(mEdit.length()); // 光标设置在最后
	}   
	
	public int mbGuyKeyType = KEYTYPE_NUMKEYBOARD;// 键盘类型 0：普通，1：拼音，2：快捷交易, 3:快捷备兑, 4:交易委托 价格 5：交易委托 数量 6：字母
    public tdxQuickJyBuyNumKeyBoard mKeyboardQuickJyBuyNum = null;
    public tdxQuickJySellNumKeyBoard mKeyboardQuickJySellNum = null;
    public tdxJyWtJgNumKeyBoard mtdxJyWtJgNumKeyBoard = null;
    public tdxJyWtSlNumKeyBoard mtdxJyWtSlNumKeyBoard = null;
    
    public tdxPhoneGuyKeyBoard mPhoneGuyKeyBoard = null;

	//显示窗口
	public void ShowKeyBoard(EditText edit,View OwnerView,boolean IsBottom) {

		// When the owner changes, the popup is dismissed so that it is placed again for the new
		// anchor, and the previous field gets its hide callback before mEdit is overwritten.
		if (mOwnerView != OwnerView) {
			popupWindow.dismiss();	
			//离开编辑框。调用KEYBOARD HIDE
			if ( mEdit != null && mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).tdxKeyBoardHide();		
			}		
		}		
		mOwnerView = OwnerView;		
		mEdit = edit;
        mEdit.setSelection(mEdit.length()); // 光标设置在最后
		
        // The field's tag must be null or an Integer, or this cast throws ClassCastException; null
        // counts as 0, which leaves drop-down placement off.
        Integer nUseOffsetFlag = (Integer)edit.getTag();
        if(nUseOffsetFlag == null)//默认不开启
        	nUseOffsetFlag = 0;
        
		// An already-visible popup is not moved, so with the same owner a repeat call only rebinds
		// the field and repeats the show callback.
		if (!popupWindow.isShowing() ) {
			if ( myApp.IsPhoneStyle() ) {
				// The first matching case wins: a field outside the main activity always goes to
				// the bottom, before IsBottom or the tag flag are checked.
				if ( !mEdit.getContext().equals(myApp.getMainActivity()) ) {
					// 不在主Activity中的edit，直接在底部显示
					popupWindow.showAtLocation(mOwnerView, Gravity.BOTTOM, 0, 0);
				} else if (mOwnerView != null && !IsBottom) {
					// IsBottom false still shows at the bottom, but anchored to the owner's window
					// instead of the current main view.
					popupWindow.showAtLocation(mOwnerView, Gravity.BOTTOM, 0, 0);
				} else if(mOwnerView != null && nUseOffsetFlag > 0) {  //editText使用改变高度控制键盘出现位置
					// A positive tag places the popup directly below the owner view instead of at
					// the screen bottom.
					popupWindow.showAsDropDown(mOwnerView, 0, 0);
				} else {
					// A non-zero height offsets the bottom placement only on Lollipop and later;
					// older versions and zero both use offset 0.
					int height = myApp.GetNotConsistentHeight();
					if(height == 0)
					{
						popupWindow.showAtLocation(myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM, 0, 0);
					}
					else
					{ 
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
							popupWindow.showAtLocation(myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM,0, height);
						else
							popupWindow.showAtLocation(myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM,0, 0);
					}
				}
				
				// Below API 24 an explicit update() follows the phone placement.
				if ( android.os.Build.VERSION.SDK_INT < 24) {
					popupWindow.update();
				}				
			}
			else
			{
		       // On the non-phone layout the popup sits at the left edge, shifted by the negative
		       // main view width.
		       popupWindow.showAtLocation(OwnerView, Gravity.LEFT, - myApp.GetMainViewWidth(), 0);
		       popupWindow.update();
			}
		}	
		
		// Runs even when the popup was already showing, so each call repeats the show callback for
		// the bound field.
		if ( mEdit != null && mEdit instanceof tdxEditText) { // 打开键盘 显示输入信息提示
			((tdxEditText) mEdit).tdxKeyBoardShow();		
		}
	}

	  /**
	   * Changes nothing for the number and phone types; for the two quick-trade types it relabels
	   * that panel's Done button.
	   */
	  public void SetEnter(String text) //OK TEXT.
	  {
	     if(mbGuyKeyType == KEYTYPE_NUMKEYBOARD || mbGuyKeyType ==KEYTYPE_GUYKEYBOARD)
	     {
	     }
	     else 
	     if(mbGuyKeyType ==KEYTYPE_QUICKJYKEYBOARD)
	     {
	         if(mKeyboardQuickJyBuyNum !=null)
	         {
	        	 mKeyboardQuickJyBuyNum.btnDone.setSingleLine(false);  //转换类型带\n时重新设置SIG  否则不显示换行之后的内容。
	        	 mKeyboardQuickJyBuyNum.btnDone.setText(text);
	         }
	     }
	     else 
	     if(mbGuyKeyType ==KEYTYPE_QUICKJYWAREHOUSEKEYBOARD)
	     {
	         if(mKeyboardQuickJySellNum !=null)
	         {
	        	 mKeyboardQuickJySellNum.btnDone.setSingleLine(false);
	        	 mKeyboardQuickJySellNum.btnDone.setText(text);
	         }
	     }
	  }
	
	/**
	 * Same as the three-argument version with IsBottom true.
	 */
	public void ShowKeyBoard(EditText edit,View OwnerView)
	{
		ShowKeyBoard(edit, OwnerView, true);
	}
	
	/**
	 * Acts only for the bound field, so a hide call from a field that has lost the keyboard to
	 * another one is ignored.
	 */
	public void HideKeyBoard(EditText edit)
	{
		if (mEdit == edit) {  // 与当前值一致才隐藏
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				if ( mEdit != null && mEdit instanceof tdxEditText) { // 关闭键盘 隐藏输入信息提示
					((tdxEditText) mEdit).tdxKeyBoardHide();		
				}
			}
	        SetNumKeyBoard(); // 打开时，默认使用数字键 ; 键盘被主动隐藏时，切换到数字键
		}
	}
	
	/**
	 * Hides for whatever field is bound, with no identity check, unlike HideKeyBoard.
	 */
	public void HideKey()
	{
		hideKeyboard();
	}
	
	/**
	 * The panel is replaced only when the type changes; a type outside these seven values is
	 * stored but leaves mLayout unchanged.
	 */
	public void SetGuyKeyType(int mbFlag)
	{
		// Setting the current type again does not reload the panel, so it does not undo a
		// KEYVALUE_CHGABC swap; SetNumKeyBoard does.
		if (mbGuyKeyType != mbFlag) {  //与当前值不一致  进行切换
			mbGuyKeyType = mbFlag;
			if ( mbGuyKeyType == KEYTYPE_GUYKEYBOARD) {
				mLayout.removeAllViews();
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);	
			}else if(mbGuyKeyType == KEYTYPE_ABCKEYBOARD) { //直接设置为ABC键盘时进行加载
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
			}
			else if ( mbGuyKeyType == KEYTYPE_NUMKEYBOARD) { // 普通数字键
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
			}else if ( mbGuyKeyType == KEYTYPE_QUICKJYKEYBOARD) { // 快捷交易专用窗口
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);	
			} else  if ( mbGuyKeyType == KEYTYPE_QUICKJYWAREHOUSEKEYBOARD) {
			  mLayout.removeAllViews();
			  mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);	
			} else  if ( mbGuyKeyType == KEYTYPE_JYWTJGKEYBOARD){			  
			  mLayout.removeAllViews();
			  mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
			} else  if ( mbGuyKeyType == KEYTYPE_JYWTSLKEYBOARD){	
			    mLayout.removeAllViews();
			  mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
			} 
		}
	}
	
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		// Key input is handled first, then every message, key input or not, goes to the base
		// class, whose return value is passed back.
		switch(nMsgID)
		{
		case 1342177316: // 按键输入
			// Only a message with exactly two parameters, the first of type 0, counts as a key
			// press; Integer.parseInt throws NumberFormatException if that parameter is not a
			// decimal integer.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
				int keyvalue = Integer.parseInt(param.getParamByNo(0));// 键码
				OnKeyInput(keyvalue);
			}
			break;
		default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	/**
	 * Branches are tested in order and at most one runs; any code without its own branch falls to
	 * the final else and is inserted as a character.
	 */
	protected void OnKeyInput(int nKey)
	{
		// mEdit must already be bound, or this throws NullPointerException.
		Editable editable = mEdit.getText();
		if ( mEdit instanceof tdxEditText) {
			((tdxEditText) mEdit).SetFromKeyFlag();
		}
		// The cursor position read here is used by the delete, cursor-move and insert branches.
		int start = mEdit.getSelectionStart();
		
		// Goes through hideKeyboard, so it also resets the panel for the current type.
		if (nKey == KEYVALUE_CANCEL) {// 隐藏键盘
			{
				hideKeyboard();
			}
		}
		else if (nKey == KEYVALUE_DONE)
		{
			if ( mEdit instanceof tdxEditText)
			{	
				((tdxEditText) mEdit).InputEnter();
			}
		}
		else if (nKey == KEYVALUE_DEL) {
			// Deletes the character before the cursor: "123" with the cursor at 2 becomes "13"; a
			// cursor at 0 deletes nothing.
			if (editable != null && editable.length() > 0) {
				if (start > 0) {
					editable.delete(start - 1, start);
				}
			}
		}
		else if (nKey == KEYVALUE_LSHIFT) {  // 光标左移
			// The cursor stays within 0..length, because the moves are guarded at both ends.
			if (start > 0) {
				mEdit.setSelection(start - 1);
			}
		}
		else if (nKey == KEYVALUE_RSHIFT) {    // 光标右移  
			if (start < mEdit.length()) {
				mEdit.setSelection(start + 1);
			}
		}
		else if (nKey == KEYVALUE_CHGABC)
		{
			// Only the shown panel changes; mbGuyKeyType keeps its value, so KEYVALUE_CHG123 and
			// SetNumKeyBoard can find the panel to go back to.
			mLayout.removeAllViews();
			mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
			if (mEdit instanceof tdxEditText)
			{	
				((tdxEditText) mEdit).inputModeChange(nKey);
			}
		}
		else if (nKey == KEYVALUE_CHG123)
		{
			// Restores the panel for mbGuyKeyType. When the type itself is KEYTYPE_ABCKEYBOARD,
			// mSwitchToKeyType picks the phone panel, and any other value picks the plain number
			// panel.
			mLayout.removeAllViews();
			if (mbGuyKeyType == KEYTYPE_GUYKEYBOARD)
			{
		    	 mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			}               
		    else if (mbGuyKeyType == KEYTYPE_NUMKEYBOARD)
			{
		       mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
			}  
		    else if (mbGuyKeyType == KEYTYPE_QUICKJYKEYBOARD)
			{
		       mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
			} 
		    else if (mbGuyKeyType == KEYTYPE_QUICKJYWAREHOUSEKEYBOARD)
			{
		       mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);
			} 
		    else if (mbGuyKeyType == KEYTYPE_JYWTJGKEYBOARD)
		    {
		    	mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
		    }
		    else if (mbGuyKeyType == KEYTYPE_JYWTSLKEYBOARD)
		    {
		    	mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
		    } //直接设置为ABC键盘时切换到数字键还要对应手机键
		    else if (mbGuyKeyType == KEYTYPE_ABCKEYBOARD && mSwitchToKeyType == KEYTYPE_GUYKEYBOARD)
		    {
		        mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
		    }
		    else if (mbGuyKeyType == KEYTYPE_ABCKEYBOARD)
		    {
		        mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
		    }
			if (mEdit instanceof tdxEditText)
			{	
				((tdxEditText) mEdit).inputModeChange(nKey);
			}
		}
		else if (nKey == KEYVALUE_Aa) { // 大小写切换
			// Each press flips the flag, and it stays set across panel switches and hides; it
			// affects only the final character branch.
			mbLowerCase = !mbLowerCase;
		}
		else if (nKey == KEYVALUE_CLEAN) { //清空
			// Clears all text no matter where the cursor is, then tells a tdxEditText through
			// SendCleanMsg.
			mEdit.setText("");
			if ( mEdit instanceof tdxEditText)
			{	
				((tdxEditText) mEdit).SendCleanMsg();
			}
		}
		else if (nKey == KEYVALUE_999999)
		{
			// With a plain EditText this key does nothing; with a tdxEditText the quote view opens
			// first, then the key is forwarded.
			if ( mEdit instanceof tdxEditText) { // 上证指数
				myApp.GetTdxProcessHq().OpenHqGgView("999999", "上证指数",1,"");
				((tdxEditText) mEdit).SendFuncKeyInputComm(nKey);
			}				
		}
		else if (nKey == KEYVALUE_399001) {
			if ( mEdit instanceof tdxEditText) {// 深证成指
				myApp.GetTdxProcessHq().OpenHqGgView("399001", "深证成指",0,"");
				((tdxEditText) mEdit).SendFuncKeyInputComm(nKey);
			}				
		}
		else if (nKey == KEYVALUE_300) {		
			// Replaces the first trimmed-length characters. "600519" (trimmed length 6) becomes
			// "300", an empty field becomes "300", and "12  " (trimmed length 2) becomes "300  ".
			// The other prefix keys below work the same way.
			editable.replace(0, mEdit.getText().toString().trim().length(), "300"); 			
			// 按去掉空格后的长度替换前缀
		}
		else if (nKey == KEYVALUE_600) {
			editable.replace(0, mEdit.getText().toString().trim().length(), "600"); 			
		}
		else if (nKey == KEYVALUE_601) {
			editable.replace(0, mEdit.getText().toString().trim().length(), "601"); 		
		}
		else if (nKey == KEYVALUE_603) {
			editable.replace(0, mEdit.getText().toString().trim().length(), "603"); 	
		}
		else if (nKey == KEYVALUE_000) {
			editable.replace(0, mEdit.getText().toString().trim().length(), "000"); 	
		}
		else if (nKey == KEYVALUE_002) {
			editable.replace(0, mEdit.getText().toString().trim().length(), "002"); 	
		}
		else if (nKey == KEYVALUE_HZ) {
			// Inserts at the cursor without replacing a selection; the fixed-string keys below do
			// the same.
			editable.insert(start, "HZ"); 	
		}
		else if (nKey == KEYVALUE_GEM) {
			if ( mEdit instanceof tdxEditText) {// 香港创业板指数
				myApp.GetTdxProcessHq().OpenHqGgView("GEM", "香港创业板指数",27,"");
				((tdxEditText) mEdit).SendFuncKeyInputComm(nKey);
			}				
		}
		else if (nKey == KEYVALUE_HSI) {
			if ( mEdit instanceof tdxEditText) {// 恒生指数
				myApp.GetTdxProcessHq().OpenHqGgView("HSI", "恒生指数",27,"");
				((tdxEditText) mEdit).SendFuncKeyInputComm(nKey);
			}				
		}
		else if (nKey == KEYVALUE_00) {
			editable.insert(start, "00"); 	
		}
		else if (nKey == KEYVALUE_01) {
			editable.insert(start, "01"); 	
		}
		else if (nKey == KEYVALUE_02) {
			editable.insert(start, "02"); 	
		}
		else if (nKey == KEYVALUE_03) {
			editable.insert(start, "03"); 	
		}
		else if (nKey == KEYVALUE_06) {
			editable.insert(start, "06"); 	
		}
		else if (nKey == KEYVALUE_08) {
			editable.insert(start, "08"); 	
		}
		else if (nKey == KEYVALUE_IF) {
			editable.insert(start, "IF"); 	
		}		
		else if (nKey == KEYVALUE_TF) {
			editable.insert(start, "TF"); 	
		}		
		else if (nKey == KEYVALUE_AG) {
			editable.insert(start, "AG"); 	
		}
		else if (nKey == KEYVALUE_AU) {
			editable.insert(start, "AU"); 	
		}
		else if (nKey == KEYVALUE_IC) {
			editable.insert(start, "IC"); 	
		}
		else if (nKey == KEYVALUE_ALL_WAREHOUSE) {
			// Each warehouse key sends its own message id; a plain EditText receives nothing.
			if ( mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).SendWarehouseInput(1342177433);
			}
		}
		else if (nKey == KEYVALUE_A_WAREHOUSE) {
			if ( mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).SendWarehouseInput(1342177434);
			}
		}
		else if (nKey == KEYVALUE_A_THIRD_WAREHOUSE) {
			if ( mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).SendWarehouseInput(1342177435);
			}
		}
		else if (nKey == KEYVALUE_A_FOUR_WAREHOUSE) {
			if ( mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).SendWarehouseInput(1342177436);
			}
		}
		else if (nKey == KEYVALUE_CM) {
			editable.insert(start, "."); 	
		}
		else if (nKey == KEYVALUE_DI) {
			editable.insert(start, "-"); 	
		}
		else if (nKey == KEYVALUE_SP) {
			editable.insert(start, "/"); 	
		}
		else
		{
			// The code is cast to a char and lower-cased only while mbLowerCase is set: 65 gives
			// "A", or "a" after KEYVALUE_Aa. Digits and symbols such as 46 (".") are unchanged by
			// the case state.
			editable.insert(start, Character.toString(mbLowerCase ? Character.toLowerCase((char) nKey) : (char) nKey));
		}
	}
	
	/**
	 * Despite its name, this shows the panel for the current mbGuyKeyType, which is the letter
	 * panel for KEYTYPE_ABCKEYBOARD; it undoes any KEYVALUE_CHGABC swap.
	 */
	public void SetNumKeyBoard()
	{
		mLayout.removeAllViews();
 		if ( mbGuyKeyType == KEYTYPE_GUYKEYBOARD ) {
 			mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
		}else if (mbGuyKeyType == KEYTYPE_NUMKEYBOARD) {
			mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard); 
			
		}
 		else if ( mbGuyKeyType == KEYTYPE_QUICKJYKEYBOARD)
 		{
 			mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);// 快捷交易数字键
 		}
 		else if ( mbGuyKeyType == KEYTYPE_QUICKJYWAREHOUSEKEYBOARD)
 		{
 			mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);// 快捷备兑数字键
 		}
 		else if ( mbGuyKeyType == KEYTYPE_JYWTJGKEYBOARD)
 		{
 			mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);// 交易委托价格键
 		}
 		else if ( mbGuyKeyType == KEYTYPE_JYWTSLKEYBOARD)
 		{
 			mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);// 交易委托数量键
 		} else if (mbGuyKeyType == KEYTYPE_ABCKEYBOARD)
 		{
 			mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);// 字母键
 		}
	}
	
	/**
	 * Reports the popup window's own state, not whether a particular field is bound.
	 */
	public boolean IsKeyBoardShow()
	{
		return popupWindow.isShowing();
	}
	
	private void hideKeyboard()
	{
		
		// The field gets its hide callback before the popup is dismissed.
		if ( mEdit != null && mEdit instanceof tdxEditText) {
			((tdxEditText) mEdit).tdxKeyBoardHide();		
		}

		popupWindow.dismiss();
		// Resets the panel, so the next show starts on the panel for the current type.
		SetNumKeyBoard();
	}
	
	/**
	 * Does nothing when no owner view is set; mEdit must be bound because the focus search starts
	 * from it.
	 */
	private void SetNextEditFoucs()
	{
		if ( mOwnerView != null ) { // 光标后移至下一个控件
			// If no focusable view lies below the field, focus goes forward from the owner view.
			View view = mEdit.focusSearch(View.FOCUS_DOWN); // 直接下一个focus
			if ( view != null  )
			   view.requestFocus(); // 找到下一个控件
			else  // 焦点丢失，此时默认放到本控件中
			   mOwnerView.requestFocus(View.FOCUS_FORWARD);
		}
	}
	
	/**
	 * Takes effect only on a later KEYVALUE_CHG123 press made while the type is
	 * KEYTYPE_ABCKEYBOARD.
	 */
	public void setSwitchKeyType(int switchKeyType)
	{
		mSwitchToKeyType = switchKeyType;
	}
}
