/*
 * Shows a full-screen popup menu: a dimmed backdrop with a rounded, bordered list of text items
 * and an optional separate cancel button at the bottom. Callers construct it, call
 * CreatePopupWindow to build the view tree, then SetMenuNameList to fill the adapter and size the
 * list. SetMenuNameList depends on CreatePopupWindow having run, because setListViewHeight reads
 * mListView's layout params. Tapping an item calls the registered tdxListClickListener and then
 * dismisses. Tapping the cancel button or the empty area above the list also dismisses. Cancel
 * text and button color are read only in CreatePopupWindow, so their setters must be called before
 * it.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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

@SuppressWarnings("deprecation")
public class tdxPopupWindow extends PopupWindow{
    private Context mContext= null;
    private App myApp = null;
    private Drawable mPwDrawable = null;
    private ListView mListView;
    private int mBtnTxtColor = Color.rgb(67,154,255);
    private int mItemTxtColor = Color.rgb(67,154,255);
    private int mDivideHight = 1;
    private PopupWindowAdapter mAdapter = null;
    private ArrayList<String> mListIemName = null;
    private ColorStateList mColorStateList;
    private int mItemHeight = 40;
    private tdxListClickListener mTdxListClickListener = null;
    private boolean mCancelButton = false;
    private String CANCELTEXT_BUTTON = "取消";

    private static final int CANCEL_BUTTON = 10;
    private static final int POPUP_DIVIDER = 11;

    private int mDivideColor;
    private int mBackColor;
    private int mClickColor;

    public interface tdxListClickListener{
        public void onClick(View v,int position);
    }

    public tdxPopupWindow(Context context, int nItemHeight, boolean nCancelButton) {
        mContext = context;
        myApp = (App)context.getApplicationContext();
        mListIemName = new ArrayList<String>();
        // Default backdrop, kept in mPwDrawable; it is replaced whenever the overridden
        // setBackgroundDrawable receives a non-null drawable.
        mPwDrawable = new ColorDrawable(0xB0000000);
        mAdapter = new PopupWindowAdapter();

        mItemHeight = nItemHeight;
        mCancelButton = nCancelButton;

        // The three theme colors are read once here, so later changes to the app color set do not
        // affect an already constructed popup.
        mDivideColor = myApp.GetTdxColorSetV2().GetRepayFormColor("DivideColor");
        mBackColor = myApp.GetTdxColorSetV2().GetRepayFormColor("BackColor");
        mClickColor = myApp.GetTdxColorSetV2().GetRepayFormColor("ClickColor");
    }

	/*
     *功能:创建菜单对象
     */
    public void CreatePopupWindow(){
        // Side and bottom margins are 10 scaled by the app's GetHRate factor; both are reused for
        // the list card and the cancel button.
        int nLeftMargin = (int) (10 * myApp.GetHRate());
        int nTopMargin = (int) (10 * myApp.GetHRate());
        RelativeLayout layoutScroll = new RelativeLayout(mContext);
        layoutScroll.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams Lp_scrolllayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutScroll.setLayoutParams(Lp_scrolllayout);

        //ListView和取消试图期望的底部偏移
        LinearLayout layoutList = new LinearLayout(mContext);
        layoutList.setOrientation(LinearLayout.VERTICAL);
        layoutList.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams Lp_listlayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin lifts the list card off the bottom edge, or off the cancel button when
        // one is placed.
        Lp_listlayout.setMargins(nLeftMargin,0,nLeftMargin,nTopMargin);

        int strokeWidth = 1; // 边框宽度
        int rad = myApp.GetValueByVRate(8);  //外边框角度
        int strokeColor = mDivideColor;//边框颜色

        // gDrawable and pDrawable are the normal and pressed backgrounds for the cancel button;
        // lDrawable is the list card background; all three share the same corner radius and
        // divider-colored border.
        GradientDrawable gDrawable = new GradientDrawable();
        gDrawable.setColor(Color.WHITE);  //颜色
        gDrawable.setCornerRadius(rad);  //外边框角度
        gDrawable.setStroke(strokeWidth, strokeColor);

        GradientDrawable pDrawable = new GradientDrawable();
        pDrawable.setColor(Color.rgb(229,229,229));//按压颜色
        pDrawable.setCornerRadius(rad);  //外边框角度
        pDrawable.setStroke(strokeWidth, strokeColor);

        GradientDrawable lDrawable= new GradientDrawable();
        lDrawable.setColor(Color.WHITE);  //颜色
        lDrawable.setShape(GradientDrawable.RECTANGLE);
        lDrawable.setCornerRadius(rad);
        lDrawable.setStroke(strokeWidth, strokeColor);

        //取消控件
        if (mCancelButton){
            RelativeLayout.LayoutParams LP_titlelayout = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            // -1 is RelativeLayout.TRUE, pinning the cancel button to the bottom of the
            // full-screen layout.
            LP_titlelayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            LP_titlelayout.setMargins(nLeftMargin,0,nLeftMargin,nTopMargin);

            final tdxTextView mCancelText = new tdxTextView(mContext, 1);
            mCancelText.setTextSize(myApp.GetNormalSize()*0.8f);
            mCancelText.setText(myApp.ConvertJT2FT(CANCELTEXT_BUTTON));
            mCancelText.setGravity(Gravity.CENTER);
            mCancelText.SetCommboxFlag(true);
            mCancelText.setTextColor(mBtnTxtColor);
            // The id is needed so the ABOVE rule on the list container can reference this view.
            mCancelText.setId(CANCEL_BUTTON);
            mCancelText.setBackgroundDrawable(myApp.getBkgDrawable(gDrawable, pDrawable));
            mCancelText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            layoutScroll.addView(mCancelText,LP_titlelayout);

            // Stacks the list card directly above the cancel button, leaving a gap equal to the
            // cancel button's bottom margin.
            Lp_listlayout.addRule(RelativeLayout.ABOVE, mCancelText.getId());

        }

        layoutList.setBackgroundDrawable(lDrawable);
        LinearLayout.LayoutParams lp_list = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_list.gravity = Gravity.CENTER_HORIZONTAL;

        mListView = new ListView(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setId(3);

        mListView.setVerticalFadingEdgeEnabled(false);//取消顶端5个像素处的渐变效果
        mListView.setVerticalScrollBarEnabled(false);//取消下端滚动条
        mListView.setCacheColorHint(0);
        mListView.setDivider(new ColorDrawable(mDivideColor));
        // Divider height uses the same mDivideHight × GetVRate product as setListViewHeight, so
        // the computed list height matches the rendered rows.
        mListView.setDividerHeight((int) (mDivideHight * myApp.GetVRate()));
        mListView.setSelector(myApp.getBkgDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(mClickColor)));
        layoutList.addView(mListView,lp_list);
        layoutScroll.addView(layoutList, Lp_listlayout);

        // The popup covers the whole window and is focusable, so it receives the touches handled
        // by the listener below.
        setContentView(layoutScroll);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(mPwDrawable);

        // 点击列表上方的空白区域时关闭菜单
        layoutScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = layoutList.getTop();
                int y = (int)event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /*
     *功能:设置菜单列表内容
     */
    public void SetMenuNameList(ArrayList<String> theList){
        // A null or empty list is ignored and the previous items stay shown.
        if ((theList == null) || (theList.size() <1)) {return; }
        // The caller's list is kept by reference, so the adapter reads whatever it holds on the
        // next bind.
        mListIemName = theList;
        mAdapter.notifyDataSetChanged();
        setListViewHeight(mListIemName.size());
    }

    /* 设置列表高度  */
    private void setListViewHeight(int itemNum){
        // Height is capped at four rows plus three dividers; shorter lists get an exact fit. With
        // mItemHeight 40 and a scaled divider of 2: two items give 80+2=82, and six items give
        // 160+6=166, with the rest reached by scrolling.
        int nheight = mItemHeight*4 + (int) (mDivideHight * myApp.GetVRate())*3;//List预留空间为4个
        if (itemNum < 4) {
            nheight = mItemHeight*itemNum + (itemNum - 1) * (int) (mDivideHight * myApp.GetVRate());
        }

        // Requires mListView to already be inside layoutList; otherwise getLayoutParams has
        // nothing to return.
        ViewGroup.LayoutParams lp_list = mListView.getLayoutParams();
        lp_list.height = nheight;
        mListView.setLayoutParams(lp_list);
    }


    /** 重写
     * @see PopupWindow#setBackgroundDrawable(Drawable)*/
    @Override
    public void setBackgroundDrawable(Drawable dw) {
        // A null argument still reaches super, but mPwDrawable keeps its earlier value.
        if (dw != null) {mPwDrawable = dw; }
        super.setBackgroundDrawable(dw);
    }

    /*
     * 设置菜单选项的字体颜色
     */
    public void setTextColor(int nBtnTxtColor, int nItemTxtColor){
        // mItemTxtColor only affects rows created after this call; recycled rows keep their color.
        mBtnTxtColor = nBtnTxtColor;
        mItemTxtColor= nItemTxtColor;
    }

    // 设置子菜单项的点击响应事件
    public void setTdxListClickListener(tdxListClickListener l){
        this.mTdxListClickListener = l;
    }

    /*
     * 设置取消按钮文本
     */
    public void SetCancelButtonText(String nTxt){
        CANCELTEXT_BUTTON = nTxt;
    }

    /**
     * Backs the ListView with one centered text row per string in mListIemName.
     */
    private class PopupWindowAdapter extends BaseAdapter {

        public int getCount() {
            return mListIemName.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            // A new row (a vertical LinearLayout holding one tdxTextView of height mItemHeight) is
            // built only when there is no recycled view to reuse.
            if(convertView == null){
                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);

                tdxTextView textview = new tdxTextView(mContext, 1);
                textview.setTag(position);
                textview.setTextSize(myApp.GetNormalSize()*0.8f);
                textview.setTextColor(mItemTxtColor);
                textview.SetCommboxFlag(true);
                linearLayout.addView(textview, layout_lp);

                convertView = linearLayout;
            }


            // Child 0 is always the tdxTextView added when the row was built above.
            tdxTextView textView = (tdxTextView) ((LinearLayout) convertView).getChildAt(0);
            textView.setText(mListIemName.get(position));
            textView.setGravity(Gravity.CENTER);

            // The click listener is reattached on every bind, so it reports the position being
            // bound now rather than the one the row was first created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mTdxListClickListener != null){
                        mTdxListClickListener.onClick(v, position);
                    }

                    dismiss();
                }
            });
            // Passes the row's text view and item text to V2JyGgqqUtil.setTextCompundDrawable on
            // every bind, including for recycled rows.
            V2JyGgqqUtil.setTextCompundDrawable(textView,mListIemName.get(position),myApp,true);
            return convertView;
        }

    }
}
