/*
 * Builds a row of fixed-width text cells for a segmented selector, one cell per string added
 * through AddListInfo. The selected position in mSelectedNo decides each cell's text color in
 * getView and, through GetBkgName, its background (left, middle or right image, selected or not).
 * Colors are read from the app color set at construction and again by ReLoadColorSet. SetCurSel,
 * SetSegmentWidth and the list methods only change fields, so cells already built keep their old
 * look until getView runs again.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

/**
 * 分段选择控件的adapter
 * */
public class V3SegmentAdapter extends BaseAdapter
{
    /**
     * Resource names looked up through myApp.GetResDrawable; GetBkgName picks one pair by position
     * and one member by selection.
     */
    private String BKG_MidSel = "bkg_Jy_MidSel";
    private String BKG_MidUnSel = "bkg_Jy_MidUnSel";

    private String BKG_RightSel = "bkg_Jy_RightSel.9";
    private String BKG_RightUnSel = "bkg_Jy_RightUnSel.9";

    private String BKG_LeftSel = "bkg_Jy_LeftSel.9";
    private String BKG_LeftUnSel = "bkg_Jy_LeftUnSel.9";

    private Context mContext;
    private App myApp = null;

    private ArrayList<String> mListCont = null;

    /**
     * Stored as given; a value that matches no position leaves every cell drawn as unselected.
     */
    private int mSelectedNo = 0;//记录当前选中行

    private int mTxtColLbSel = 0;//字体颜色选中
    private int mTxtColLbUnSel = 0;//字体颜色未选中
    private float mTxtSize = 0;

    /**
     * Width given to each cell's text view; GetTotalWidth multiplies it by the item count.
     */
    private int mWidth = 0;//按钮宽度

    public V3SegmentAdapter(Context context)
    {
        mContext = context;
        myApp = (App)(mContext).getApplicationContext();
        mListCont = new ArrayList<String>();
        mTxtColLbSel = myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor_Sel");
        mTxtColLbUnSel = myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor");

        mTxtSize = myApp.GetFontSize1080(40);

        mWidth = myApp.GetValueByVRate(65);
    }

    public void SetSegmentWidth(int nWidth)
    {
        mWidth = nWidth;
    }

    /**
     * For example, 3 items at width 120 give 360, and an empty list gives 0.
     */
    public int GetTotalWidth()
    {
        return mListCont.size()*mWidth;
    }

    /**
     * Call after the app color set changes; cells already built keep their old colors until
     * rebuilt.
     */
    public void ReLoadColorSet()
    {
        mTxtColLbSel = myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor_Sel");
        mTxtColLbUnSel = myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor");
    }

    public void CleanListInfo()
    {
        mListCont.clear();
    }
    /**
     * Null strings are dropped, so getView never sets null text; duplicate strings are kept as
     * separate cells.
     */
    public void AddListInfo(String szItemInfo)
    {
        if(szItemInfo!=null)
            mListCont.add(szItemInfo);
    }

    public int GetCurSel()
    {
        return mSelectedNo;
    }
    public void SetCurSel(int nSelNo)
    {
        mSelectedNo = nSelNo;
    }

    @Override
    public int getCount() {
        return mListCont.size();
    }

    /**
     * Items are reached by position only; there is no item object and every row id is 0.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * The recycled view is ignored: every call builds a new layout and text view for the item at
     * index.
     */
    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        int nSize =  mListCont.size();
        final String szLxName = mListCont.get(index);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);

        tdxTextView button = new tdxTextView(mContext,1);
        button.setText(szLxName);
        button.setTextSize(mTxtSize*0.8f);
        // With a single item no background image is set, and the cell shows only its text.
        if(mListCont.size()>1)
            button.setBackgroundDrawable(myApp.GetResDrawable(GetBkgName(index,nSize)));

        if(mSelectedNo == index)//选中时
        {
            button.setTextColor(mTxtColLbSel);
        }
        else
        {
            button.setTextColor(mTxtColLbUnSel);
        }
        button.setPadding(0,0,0,0);
        button.setHeight(myApp.GetCtrlHeight());
        // The cell is mWidth wide and as tall as the row that holds it.
        ViewGroup.LayoutParams LP_childlayout = new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT);//宽，高
        button.setLayoutParams(LP_childlayout);
        layout.addView(button);

        // The layout id is the item's position, so code handling a click can read the position
        // back from the view.
        layout.setId(index);
        return layout;
    }
    /**
     * For nMax 3 with position 1 selected: 0 gives BKG_LeftUnSel, 1 gives BKG_MidSel and 2 gives
     * BKG_RightUnSel. Position 0 is tested first, so with one item it takes a left image. A
     * position outside 0..nMax-1 gives the empty name.
     */
    protected String GetBkgName(int nNo,int nMax)
    {
        String szName = "";
        if(nNo>=0 && nNo<nMax)
        {
            if(nNo==0)//最左边
            {
                if(nNo == mSelectedNo)//选中时
                {
                    szName = BKG_LeftSel;
                }
                else
                {
                    szName = BKG_LeftUnSel;
                }
            }
            else if(nNo == nMax-1)
            {
                if(nNo == mSelectedNo)//选中时
                {
                    szName = BKG_RightSel;
                }
                else
                {
                    szName = BKG_RightUnSel;
                }
            }
            else
            {
                if(nNo == mSelectedNo)//选中时
                {
                    szName = BKG_MidSel;
                }
                else
                {
                    szName = BKG_MidUnSel;
                }
            }
        }

        return szName;
    }
}
