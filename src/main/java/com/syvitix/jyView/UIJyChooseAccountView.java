/*
 * A dialog that lists account strings in masked form and hands the chosen entry back to a
 * listener. The constructor loads sizes and colors from the message-box settings. InitView then
 * uses them to build a title bar with a close button, a divider and a ListView backed by
 * tdxListAdapter. SetUserRecoredList fills the adapter, and showDialog builds the view, sizes the
 * window and shows it. A row click calls ChooseOver, which reports the entry and closes the
 * dialog, and any dismissal runs ExitView.
 */
package com.syvitix.jyView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.tdxUtil.TradeAccountProtection;

import java.util.ArrayList;

public class UIJyChooseAccountView<T> extends UIViewBase {
    private ListView mListView;
    private tdxListAdapter mTdxListAdapter;
    private Dialog mDialog = null;
    private OnChooseDlzhListener mOnChooseDlzhListener = null;
    /**
     * Kept by reference, not copied; a clicked row's index is used directly as an index into this
     * list.
     */
    private ArrayList<T> mUserRecoredList = null;

    private int mTitleHeight;// 顶部高度
    private int mBottomHeight;// 底部按钮高度


    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private int mDivideColor = 0;
    private int mHintColor = 0;

    private float mTitleSize = 0;
    private float mBottomTxtSize = 0;
    private float mContentSize = 0;

    /**
     * Row height in pixels; it is also the unit the dialog's list height is measured in.
     */
    private int mCellHeight = 0;

    /**
     * Sizes and colors must be loaded here, before InitView reads them.
     */
    public UIJyChooseAccountView(Context context) {
        super(context);
        mPhoneTobBarTxt = "选择账号";
        mPhoneTopbarType = 23;
        mTdxListAdapter = new tdxListAdapter(context);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
    }

    private void LoadXtFontAndEdgeSet() {
        mCellHeight = myApp.GetValueByVRate(50);
        mTitleSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTitle"));
        mBottomTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontBottonTxt"));

        // Title and button heights scale the configured edges by the vertical rate and truncate to
        // int.
        mTitleHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight") * myApp.GetVRate());
        mBottomHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("ButtonHeight") * myApp.GetVRate());

        mContentSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt"));
    }

    private void LoadXtColorSet() {
        mTitleColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtTitleColor");
        mBackColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");
        mConfirmTxtColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtOKColor");
        mContentColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor");
        mDivideColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("DivideColor");
        mHintColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtNoteColor");
    }

    /**
     * The title text is centered in a 200-unit box. The close icon sits in a square as tall as the
     * title at the right edge, and a tap anywhere in that square closes the dialog.
     */
    private View InitTopView() {
        int nWidth = myApp.GetValueByVRate(200);
        RelativeLayout topLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(nWidth, mTitleHeight);
        lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);

        tdxZdyTextView textView = new tdxZdyTextView(mContext);
        textView.setTextAlign(4352);
        textView.SetCommboxFlag(true);
        // The title is read when the view is built, so setTitle must be called before showDialog
        // to take effect.
        textView.setText(mPhoneTobBarTxt);
        textView.setTextSize(mTitleSize);
        textView.setTextColor(mTitleColor);
        textView.setBackgroundColor(mBackColor);
        topLayout.addView(textView, lp_title);

        RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
        lp_close.rightMargin = myApp.GetValueByVRate(20);
        lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        ImageView closeBtn = new ImageView(mContext);
        closeBtn.setImageDrawable(myApp.GetResDrawable("close_dialog"));

        RelativeLayout layoutClose = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
        lpView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        layoutClose.addView(closeBtn, lp_close);
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CloseDialog();
            }
        });
        topLayout.addView(layoutClose, lpView);

        return topLayout;
    }

    /**
     * A one-scaled-unit line in the divider color, placed between the title and the list.
     */
    public View GetBorderView() {
        RelativeLayout layout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(1));
        TextView border = new TextView(mContext);
        border.setBackgroundColor(mDivideColor);
        layout.addView(border, lp_border);

        return layout;
    }

    /**
     * Filler of nSpace scaled units in the background color, with layout params for a LinearLayout
     * parent.
     */
    public View GetSpaceView(int nSpace) {
        RelativeLayout layout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams lp_space = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(nSpace));
        layout.setLayoutParams(lp_space);
        layout.setBackgroundColor(mBackColor);
        return layout;
    }

    /**
     * Each call builds a new view tree and makes it the show view. It reapplies the adapter styles
     * and routes row clicks to ChooseOver.
     */
    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);
        mHandler = ahandler;

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(layout);
        RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mTdxListAdapter.SetBackColor(mBackColor);
        mTdxListAdapter.SetTextColor(mContentColor);
        mTdxListAdapter.SetTextSize(mContentSize);
        mTdxListAdapter.SetTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTdxListAdapter.SetCellHeight(mCellHeight);
        mTdxListAdapter.SetPadding(myApp.GetValueByVRate(22));
        mTdxListAdapter.SetTdxListViewListener(new tdxListAdapter.OnTdxListViewListener() {
            @Override
            public void OnListViewClick(int position) {
                ChooseOver(position);
            }
        });

        mListView = new ListView(context);
        mListView.setAdapter(mTdxListAdapter);
        mListView.setLayoutParams(LP_View);
        mListView.setFadingEdgeLength(0);

        mListView.setDivider(new ColorDrawable(mDivideColor));
        // Dividers are one raw pixel high, not scaled.
        mListView.setDividerHeight(1);

        layout.addView(InitTopView());
        layout.addView(GetBorderView());
        layout.addView(mListView);
        layout.setBackgroundColor(mBackColor);

        return layout;
    }

    /**
     * Reports the entry at the clicked index, then closes the dialog, which in turn triggers
     * ExitView.
     */
    private void ChooseOver(int index) {
        if (mOnChooseDlzhListener != null) {
            mOnChooseDlzhListener.OnChoose(mUserRecoredList.get(index));
        }
        CloseDialog();
    }

    public void setTitle(String text) {
        mPhoneTobBarTxt = text;
    }

    /**
     * Clears the shown rows first, so a null list leaves the dialog empty. Only String entries get
     * a row, shown in the masked form TradeAccountProtection returns.
     */
    public void SetUserRecoredList(ArrayList<T> userInfoList) {
        mUserRecoredList = userInfoList;
        mTdxListAdapter.mListStr.clear();
        if (mUserRecoredList == null) {
            return;
        }

        for (int i = 0; i < mUserRecoredList.size(); i++) {
            T element = mUserRecoredList.get(i);
            if (element instanceof String) {
                mTdxListAdapter.mListStr.add(TradeAccountProtection.getInstance(mContext).getProtectedAccount((String) element));
            }
        }
    }

    /**
     * Room for seven rows; a longer list scrolls within the ListView.
     */
    private int GetShowHeight() {
        return mCellHeight * 7;
    }

    /**
     * The content must be set before SetDialogHeight runs. Touches outside don't close the dialog,
     * and dismissal by any path runs ExitView.
     */
    public void showDialog() {
        mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
        mDialog.setContentView(InitView(mHandler, mContext));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ExitView();
            }
        });

        SetDialogHeight();

        mDialog.show();
    }

    /**
     * Width is 85% of the app width; height is 3 scaled units plus the title height plus seven
     * rows, so 50 px rows give a 350 px list area. Does nothing until showDialog has created the
     * dialog.
     */
    public void SetDialogHeight(){
        if (mDialog != null) {
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = (int) (0.85 * myApp.GetWidth());
            lp.height = myApp.GetValueByVRate(3) + mTitleHeight + GetShowHeight();
            lp.alpha = 1.0f; // 透明度
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Requires showDialog to have run, since mDialog is null until then.
     */
    public void CloseDialog() {
        mDialog.dismiss();
    }

    public void SetOnChooseDlzhListener(OnChooseDlzhListener l) {
        mOnChooseDlzhListener = l;
    }

    /**
     * Generic over the entry type handed back; SetOnChooseDlzhListener takes it without a type
     * argument.
     */
    public interface OnChooseDlzhListener<T> {
        void OnChoose(T item);
    }
}
