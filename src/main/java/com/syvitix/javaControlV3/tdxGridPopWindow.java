/*
 * Shows a grid of a tool item's children, looked up by ID, in a popup window and reports the
 * tapped child and the dismissal to a registered listener. showView finds the item and sizes the
 * grid from its child count. It stores the cell height before building a GridAdapter that reads
 * it, then shows the popup either at the top over an anchor view or at the bottom of the current
 * view. A tap on a cell, or a release above the grid, runs dismissPopview, which slides the grid
 * down and dismisses the window when the slide ends. While an anchor is set, a layout listener on
 * it keeps the popup height in step, and the dismiss listener removes that listener again.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class tdxGridPopWindow {
    private Context mContext;
    private App myApp;
    private PopWindowListener mPopWindowListener;
    private PopupWindow mPopupView;
    /**
     * Columns requested through setGridColNum; showView lowers this field itself to the child
     * count when the children fit in one row, and that value stays for later calls.
     */
    private int mGridColumNum = 4;
    /**
     * Cell height in pixels, set by showView before the adapter is created; GridAdapter's
     * constructor and getView both read it.
     */
    private int mItemHeight;
    /**
     * Title text color for cells, written by GridAdapter's constructor from the news-window color
     * set.
     */
    private int mPopBottomTxtColor;
    /**
     * Anchor whose layout changes resize the showing popup; set only when showView gets an anchor,
     * and cleared together with its listener on dismiss.
     */
    private View mAnchor;
    private View.OnLayoutChangeListener mAnchorListener;

    /**
     * Turns each child tdxItemInfo into a vertical cell with its icon above its title, sized from
     * the share-window size settings.
     */
    private class GridAdapter extends BaseAdapter {
        private Context mContext;
        private App myApp;
        private ArrayList<tdxItemInfo> mChildList;
        private int mImageSize;
        private LinearLayout.LayoutParams lp_img;
        private LinearLayout.LayoutParams lp_txt;
        private float mTxtSize;

        public GridAdapter(Context context, ArrayList<tdxItemInfo> childList) {
            mContext = context;
            myApp = (App) mContext.getApplicationContext();
            mChildList = childList;
            mImageSize = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetShareWindowEdge("IconX"));
            lp_img = new LinearLayout.LayoutParams(mImageSize, mImageSize);
            lp_img.gravity = Gravity.CENTER;

            // The title box is a quarter of the app width whatever the column count, and 30 scaled
            // units tall.
            lp_txt = new LinearLayout.LayoutParams(myApp.GetWidth() / 4, myApp.GetValueByVRate(30));
            lp_txt.gravity = Gravity.CENTER;
            lp_txt.topMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetShareWindowEdge("Space"));

            mPopBottomTxtColor = myApp.GetTdxColorSetV2().GetNewsWindowColor("TxtColor");
            mTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetShareWindowFontInfo("Font"));

            // Centers the icon-plus-title block in the cell: with mItemHeight 200, icon 80, title
            // margin 10 and title height 30, the icon sits (200-80-10-30)/2 = 40 px down.
            // mItemHeight must already be set, which is why showView assigns it before creating
            // the adapter.
            lp_img.topMargin = (mItemHeight - mImageSize - lp_txt.topMargin - lp_txt.height) / 2;
        }

        @Override
        public int getCount() {
            return mChildList.size();
        }

        @Override
        public Object getItem(int position) {
            return mChildList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds fresh views on each call without reusing convertView, and every cell shares
            // the same lp_img and lp_txt objects.
            tdxItemInfo childItemInfo = mChildList.get(position);

            LinearLayout itemLayout = new LinearLayout(mContext);
            itemLayout.setOrientation(LinearLayout.VERTICAL);

            ImageView imageView = new ImageView(mContext);
            imageView.setImageDrawable(myApp.GetResDrawable(childItemInfo.mstrImage));

            itemLayout.addView(imageView, lp_img);

            tdxTextView textView = new tdxTextView(mContext, 1);
            textView.SetCommboxFlag(true);
            textView.setTextColor(mPopBottomTxtColor);
            textView.setGravity(Gravity.CENTER);
            textView.setText(childItemInfo.mstrTitle);
            textView.setPadding(0, 0, 0, 0);
            textView.setTextSize(mTxtSize);

            itemLayout.addView(textView, lp_txt);
            // Each cell spans its column's width and is exactly mItemHeight tall, matching the
            // grid height chosen in showView.
            AbsListView.LayoutParams lp_item = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
            itemLayout.setLayoutParams(lp_item);

            return itemLayout;
        }
    }

    public tdxGridPopWindow(Context context) {
        mContext = context;
        myApp = (App) mContext.getApplicationContext();
    }

    public void setGridColNum(int num){
        mGridColumNum = num;
    }

    /**
     * Returns without showing anything when there is no frame, no item with this ID, or the item
     * has no child list.
     */
    public void showView(final String strID, View anchor) {
        tdxItemInfo theItemInfo = null;
        if (myApp.GetTdxFrameV3() != null) {
            theItemInfo = myApp.GetTdxFrameV3().FindToolItemInfoByID(strID);
        }

        if (theItemInfo == null || theItemInfo.mChildList == null) {
            return;
        }

        RelativeLayout gridLayout = new RelativeLayout(mContext);

        int itemNum = theItemInfo.mChildList.size();
        // Stored in the field rather than a local because the adapter created below reads it.
        mItemHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetShareWindowEdge("Height"));
        int nGridHeight = mItemHeight;

        // Children that fit in one row shrink the column count to their number so the cells fill
        // the width, and the grid is one cell tall; otherwise the grid is two cells tall. For
        // example, 3 children with 4 columns give 3 columns and height mItemHeight, while 6
        // children give 4 columns and height 2*mItemHeight.
        if(itemNum <= mGridColumNum){
            mGridColumNum = itemNum;
        }else{
            nGridHeight = 2 * mItemHeight;
        }

        RelativeLayout.LayoutParams lp_grid = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nGridHeight);
        lp_grid.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        final GridView gridView = new GridView(mContext);
        gridView.setNumColumns(mGridColumNum);
        gridView.setBackgroundColor(Color.rgb(250, 250, 250));
        // The selector matches the background, so a pressed cell shows no highlight.
        gridView.setSelector(new ColorDrawable(Color.rgb(250, 250, 250)));
        final GridAdapter adapter = new GridAdapter(mContext, theItemInfo.mChildList);

        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setAdapter(adapter);

        // The listener gets the child at the tapped position before the slide-out starts.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPopWindowListener != null) {
                    mPopWindowListener.onItemClick((tdxItemInfo) adapter.getItem(position));
                }
                dismissPopview(gridView);
            }
        });

        mPopupView = new PopupWindow(mContext);
        gridLayout.addView(gridView, lp_grid);
        gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPopupView.setContentView(gridLayout);
        mPopupView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupView.setOutsideTouchable(true);
        mPopupView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // With an anchor, the popup is the app height minus the anchor's height and is placed at
        // the top; without one, it wraps the grid and sits at the bottom of the current view.
        if (anchor != null) {
            mPopupView.setHeight(myApp.GetHeight() - anchor.getHeight());
        } else {
            mPopupView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupView.setFocusable(true);

        // Semi-transparent black fills the window area not covered by the grid, dimming what lies
        // behind it.
        ColorDrawable dw = new ColorDrawable(0x70000000);
        mPopupView.setBackgroundDrawable(dw);

        mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Removing the listener here stops the anchor from resizing a dismissed popup on
                // later layouts.
                if (mAnchor != null) {
                    mAnchor.removeOnLayoutChangeListener(mAnchorListener);
                    mAnchor = null;
                }
                if (mPopWindowListener != null) {
                    mPopWindowListener.onDismiss();
                }
            }
        });

        // Consumes every touch on the container. Only an ACTION_UP whose y, measured in the
        // container's own coordinates, is less than the grid's on-screen top starts the dismiss
        // slide.
        gridLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int[] location = new int[2];
                gridView.getLocationOnScreen(location);
                int yPos = location[1];

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < yPos) {
                        dismissPopview(gridView);
                    }
                }
                return true;
            }
        });

        if (anchor != null) {
            mAnchor = anchor;
            // Kept in a field so the dismiss listener can remove this exact listener from the
            // anchor.
            mAnchorListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Resize the showing popup to follow the anchor's new height
                    if (mPopupView.isShowing()) {
                        mPopupView.update(v, ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetHeight() - v.getHeight());
                    }
                }
            };
            anchor.addOnLayoutChangeListener(mAnchorListener);
            mPopupView.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            mPopupView.showAtLocation(myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Slides the grid up from one parent height below into place over 150 ms.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1,
                TranslateAnimation.RELATIVE_TO_PARENT, 0);
        ta.setDuration(150);
        gridView.startAnimation(ta);
    }

    /**
     * Slides the given view down by one parent height over 300 ms and dismisses the popup only
     * when the slide ends, so the window stays up for the whole animation. The dismiss listener
     * then notifies the PopWindowListener.
     */
    private void dismissPopview(View view) {
        TranslateAnimation lAnimationShow = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 1);
        lAnimationShow.setDuration(300);
        view.startAnimation(lAnimationShow);
        lAnimationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopupView.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Can be set before or after showView, because both callbacks check it for null at the moment
     * they run.
     */
    public void setPopWindowListener(PopWindowListener listener) {
        mPopWindowListener = listener;
    }

    /**
     * onItemClick receives the tapped child; onDismiss runs whenever the window closes, including
     * right after a tap.
     */
    public interface PopWindowListener {
        public void onItemClick(tdxItemInfo theItemInfo);

        public void onDismiss();
    }
}
