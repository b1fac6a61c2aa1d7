/*
 * Builds a full-width popup menu: a ListView of text rows stacked above an optional cancel button,
 * shown on a translucent dark background. SetMenuNameList supplies the row texts, and an inner
 * adapter turns them into row views. Tapping a row reports the zone number, node name and chosen
 * text to the registered listener, then dismisses the popup. A shared touch listener highlights a
 * pressed row or the cancel button and restores its background on release or cancel. Colors are
 * read from the app's color set in the constructor, and setters only reach views built or touched
 * afterwards.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class tdxPopupWindow extends PopupWindow {

    /**
     * View ids for the cancel button and the divider above it, so the RelativeLayout.ABOVE rules
     * can point at them; the ids must be set before those rules are added.
     */
    private static final int CANCEL_BUTTON=10;
    private static final int POPUP_DIVIDER=11;

    private Context mContext = null;
    private App myApp = null;
    /**
     * Also overwritten by the overridden setBackgroundDrawable whenever it receives a non-null
     * drawable.
     */
    private Drawable mPwDrawable = null;  //PopupWindow背景色，默认半透明深灰色，可修改

    /**
     * Only reaches the cancel button through setTextColor; when the button is created it uses
     * mItemTxtColor instead.
     */
    private int mBtnTxtColor = Color.WHITE;	//取消按钮文字颜色
    private int mItemTxtColor = Color.WHITE;	//条目文字颜色

    /**
     * Base height, multiplied by myApp.GetVRate() for both dividers: a rate of 2.0 gives a 2-pixel
     * line, while a rate below 1.0 truncates to 0 through the int cast.
     */
    private int mDivideHight = 1;		//分割线高度
    private PopupWindowAdapter mAdapter = null;//适配器
    /**
     * Starts empty, so getCount returns 0 until SetMenuNameList runs; the caller's list is then
     * held by reference.
     */
    private ArrayList<String> mListIemName = null; //名字列表
    private String mstrNodeName = "";	//节点名称
    private int mZoneNo = 0;	//单元号
    private int mItemHeight = 40;	//条目高度,默认40

    private tdxListClickListener mTdxListClickListener = null;

    private boolean mCancelButton = false;	//是否增加取消按钮
    /**
     * Read only in CreatePopupWindow during construction, so SetCancelButtonText called afterwards
     * does not change the button that is already built.
     */
    private String CANCELTEXT_BUTTON = "取消";
    private int colorItem = 0; //条目背景色
    private int checkItemColor = 0; //当前条目选中后的颜色
    private int CancelTextBtnColor = 0; //取消按钮背景色
    private int mCancelDivideColor = 0; //取消按钮上方分割线颜色
    private int mDivideColor = 0; //listview条目分割线颜色

    private tdxTextView mCancelText = null;
    private ListView listView = null;

    private tdxTextView mZzfgxView = null; //取消按钮上方分割线

    /**
     * InitViewParam must run first, because it sets myApp and the colors that the divider lookups
     * and CreatePopupWindow read; both dividers use the color set's "DivideColor".
     */
    public tdxPopupWindow(Context context, int nItemHeight, boolean nCancelButton) {
        InitViewParam(context, nItemHeight, nCancelButton);
        mCancelDivideColor = myApp.GetTdxColorSetV2().GetPop_NewsColor("DivideColor");
        mDivideColor = myApp.GetTdxColorSetV2().GetPop_NewsColor("DivideColor");
        CreatePopupWindow(); //创建视图
    }

    /**
     * Same setup as the other constructor, except that one caller-given color is used for the list
     * dividers and for the line above the cancel button.
     */
    public tdxPopupWindow(Context context, int nItemHeight, boolean nCancelButton, int DivideColor)
    {
        InitViewParam(context, nItemHeight, nCancelButton);
        mCancelDivideColor = DivideColor;
        mDivideColor = DivideColor;
        CreatePopupWindow();
    }

    /**
     * Shared by both constructors; the cancel button background defaults to the same "BackColor"
     * as the rows.
     */
    private void InitViewParam(Context context, int nItemHeight, boolean nCancelButton)
    {
        mContext = context;
        myApp = (App)context.getApplicationContext();
        mListIemName = new ArrayList<String>(0); //名称
        // ARGB with alpha 0xb0 (176 of 255, about 69% opaque) over black.
        mPwDrawable = new ColorDrawable(0xb0000000);//默认深灰色半透明
        mAdapter = new PopupWindowAdapter();
        mItemHeight = nItemHeight;	//条目高度
        mCancelButton = nCancelButton;	//是否要增加取消按钮
        colorItem = myApp.GetTdxColorSetV2().GetPop_NewsColor("BackColor"); //条目背景色
        checkItemColor = myApp.GetTdxColorSetV2().GetPop_NewsColor("BackColor_Sel"); //当前条目选中后的颜色
        CancelTextBtnColor = myApp.GetTdxColorSetV2().GetPop_NewsColor("BackColor"); //取消按钮背景色
        mItemTxtColor = myApp.GetTdxColorSetV2().GetPop_NewsColor("TxtColor");
    }

    //创建PopupWindow视图
    private void CreatePopupWindow()
    {
        // The cancel button is pinned to the bottom of this root, the divider sits above it and
        // the list container above the divider, so rows stack upward from the button.
        RelativeLayout layoutScroll = new RelativeLayout(mContext);// 滚动层
        layoutScroll.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams Lp_scrolllayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutScroll.setLayoutParams(Lp_scrolllayout);

        LinearLayout layoutList = new LinearLayout(mContext);// 列表层在上方
        layoutList.setOrientation(LinearLayout.VERTICAL);
        layoutList.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams Lp_listlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Without the button the list container gets no ABOVE rule and is placed at the top of the
        // wrap-content root.
        if(mCancelButton) //决定要不要显示添加取消按钮
        {
            RelativeLayout.LayoutParams LP_titlelayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    mItemHeight);
            // -1 is RelativeLayout.TRUE, the value expected for boolean rules.
            LP_titlelayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);//底部对齐
            mCancelText = new tdxTextView(mContext, 1);
            mCancelText.setTextSize(myApp.GetNormalSize()*0.8f);
            mCancelText.setText(myApp.ConvertJT2FT(CANCELTEXT_BUTTON));	//取繁体
            mCancelText.setGravity(Gravity.CENTER); 		//文字水平加垂直居中
            mCancelText.SetCommboxFlag(true);
            mCancelText.setId(CANCEL_BUTTON);
            mCancelText.setTextColor(mItemTxtColor);
            mCancelText.setBackgroundColor(CancelTextBtnColor);
            mCancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Cancel only closes the popup; no tdxListClickListener method is called.
                    dismiss();	//直接返回，不调用
                }
            });
            // This shared listener restores CancelTextBtnColor on release for the cancel button,
            // and colorItem for the rows.
            mCancelText.setOnTouchListener(mOnTouchListener);
            layoutScroll.addView(mCancelText, LP_titlelayout);
            //添加分割线
            RelativeLayout.LayoutParams LP_dividerlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                    (int)(mDivideHight * myApp.GetVRate()));
            LP_dividerlayout.addRule(RelativeLayout.ABOVE, mCancelText.getId()); //放在上方
            mZzfgxView = new tdxTextView(mContext, 0);
            mZzfgxView.setBackgroundDrawable(new ColorDrawable(mCancelDivideColor));
            mZzfgxView.setId(POPUP_DIVIDER);
            layoutScroll.addView(mZzfgxView, LP_dividerlayout);
            Lp_listlayout.addRule(RelativeLayout.ABOVE, mZzfgxView.getId());
        }

        //创建LISTVIEW
        LinearLayout.LayoutParams listlayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        listlayout.gravity = Gravity.CENTER_HORIZONTAL;
        listView = new ListView(mContext);
        // No layout rule in this class refers to id 3.
        listView.setId(3);
        listView.setDivider(new ColorDrawable(mDivideColor));
        listView.setDividerHeight((int)(mDivideHight * myApp.GetVRate()));// 设置分隔线的高度
        layoutList.addView(listView, listlayout);
        layoutScroll.addView(layoutList, Lp_listlayout);
        listView.setAdapter(mAdapter);
        //设置当前PopupWindow视图
        setContentView(layoutScroll);
        //设置焦点
        setFocusable(true);
        // Full screen width; the height follows the content.
        setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Goes through the override below, so mPwDrawable is assigned the same drawable again.
        setBackgroundDrawable(mPwDrawable);	//PopupWindow暗背景透明或深色透明
        // Consumes every touch on the root; a release above the list container's top edge
        // dismisses, e.g. with that top at 120 a release at y=80 closes and one at y=200 does not.
        layoutScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Read at touch time, after layout, so it is the laid-out position in the root's
                // coordinates, the same coordinates as event.getY().
                int height = layoutList.getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    //设置取消按钮背景色
    public void SetCancelTextBackColor(int color)
    {
        // Stored even when there is no button, because the touch listener restores this color on
        // release.
        CancelTextBtnColor = color;
        if(mCancelText != null)
        {
            mCancelText.setBackgroundColor(CancelTextBtnColor);
        }
    }

    /*
    参数：
        [color]条目背景色*/
    public void SetPopupWindowItemColor(int color)
    {
        // Used for rows built by later getView calls and as the color restored after a press; rows
        // already shown keep their color until they are rebuilt.
        colorItem = color;
    }

    /*
    参数：
        [color]选中条目背景色*/
    public void SetPopupWindowCheckItemColor(int color)
    {
        checkItemColor = color;
    }

    //设置条目显示
    public void SetMenuNameList(ArrayList<String> theList)
    {
        // A null or empty list is ignored and the previous names stay, so the menu cannot be
        // cleared this way.
        if(theList!=null && theList.size()>=1)
        {
            mListIemName = theList;
            mAdapter.notifyDataSetChanged();
        }
    }

    //设置点选后传入的节点名称
    public void SetNodeName(String szNode)
    {
        // Passed unchanged to onLabTextClick on every row tap, so it should be set before the
        // popup is shown.
        mstrNodeName = szNode;
    }

    //设置点选后传入的节点名称 的单元号
    public void SetZoneNo(int nZoneNo)
    {
        mZoneNo = nZoneNo;
    }

    @Override
    public void setBackgroundDrawable(Drawable dw) {
        // A null drawable still reaches the superclass but leaves mPwDrawable unchanged.
        if(dw != null)
            mPwDrawable = dw; //设置默认背景色
        super.setBackgroundDrawable(dw); //调用系统方法
    }

    /*
    设置文字颜色
    参数:
        [nBtnTxtColor]	取消按钮文字颜色
        [nItemTxtColor]菜单项文字颜色
    */
    public void setTextColor(int nBtnTxtColor, int nItemTxtColor)
    {
        mBtnTxtColor = nBtnTxtColor;
        // Applies only to rows built after this call; rows already on screen keep their text
        // color.
        mItemTxtColor = nItemTxtColor;
        if(mCancelText!=null)
            mCancelText.setTextColor(mBtnTxtColor);
    }

    //listview条目点选事件指定接口
    public void SetTdxListClickListener(tdxListClickListener l)
    {
        mTdxListClickListener = l;
    }

    //点选接口
    public static interface tdxListClickListener
    {
        /**
         * Called first with the tapped text view, then onLabTextClick; both run before the popup
         * dismisses.
         */
        public void onClick(View v); //选取条目后回调

        //提供回传节点名称，所点的单元及具体选择哪一项
        public void onLabTextClick(int nZoneNo, String strNodeName,
                                   String szSelContent);
    }

    public void SetCancelButtonText(String nTxt) {
        CANCELTEXT_BUTTON = nTxt;
    }

    //自己定义的内部类
    private class PopupWindowAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return mListIemName.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows do not use getItem or getItemId; they read their text straight from
            // mListIemName by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is ignored, so each call builds a fresh wrapper whose height is fixed at
            // mItemHeight.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL); //线性布局，垂直排列
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL); //线性布局，水平居中
            LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, mItemHeight);

            tdxTextView textview = new tdxTextView(mContext, 1);
            // The position is kept as a tag for the click handler: tapping the third row reads tag
            // 2 and passes mListIemName.get(2).
            textview.setTag(position);
            textview.setTextSize(myApp.GetNormalSize()*0.8f);
            textview.setText(mListIemName.get(position));
            textview.setBackgroundColor(colorItem);
            textview.setTextColor(mItemTxtColor);
            textview.SetCommboxFlag(true);
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mTdxListClickListener != null) {
                        mTdxListClickListener.onClick(view);
                        mTdxListClickListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get((Integer) view.getTag()));
                    }
                    // Runs whether or not a listener is set, so a tap always closes the popup.
                    dismiss();	//条目点选后，返回
                }
            });
            textview.setOnTouchListener(mOnTouchListener);
            linearLayout.addView(textview, layout_lp);
            return linearLayout;
        }
    }

    //点选事件View.OnTouchListener
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Down sets the pressed color, up or cancel restores it; other actions such as move
            // leave the color as it is.
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:{
                    v.setBackgroundColor(checkItemColor);	//点下改变背景色
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:{
                    v.setBackgroundColor(v == mCancelText ? CancelTextBtnColor : colorItem);	//回复背景色
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires on release.
            return false;
        }
    };
}
