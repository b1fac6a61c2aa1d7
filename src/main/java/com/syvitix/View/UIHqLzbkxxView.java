package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Sector information of an index page (量子板块): the stocks of one block type, sorted by the
 * given column. Bundle: blocktype, name, flphcoltype, BKZhangsu.
 */
public class UIHqLzbkxxView extends UIHqPmView {

    public UIHqLzbkxxView(Context context) {
        super(context);
        mNativeClass = "CUIHqLzbkxxView";
        mszCtrlClass = "UMobileLzbkxx";
        mPhoneTobBarTxt = "板块信息";
        // Not a ranking page: the title is its own, not the ranking item's.
        mTdxBaseItemInfo = null;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

        if (data != null && data.containsKey(tdxKEY.KEY_BLOCKTYPE)) {
            String szName = data.getString(tdxKEY.KEY_NAME, "");
            mPmParam = new tdxParam();
            mPmParam.setTdxParam(0, 3, data.getString(tdxKEY.KEY_BLOCKTYPE, ""));
            mPmParam.setTdxParam(1, 3, szName);
            mPmParam.setTdxParam(2, 3, data.getString(tdxKEY.KEY_FLPHCOLTYPE, ""));
            mPmParam.setTdxParam(3, 3, data.getString(tdxKEY.KEY_BKZHANGSUFLAG, ""));
            if (!szName.isEmpty()) {
                mPhoneTobBarTxt = szName;
                mbUseZdyTitle = true;
            }
        }
    }
}
