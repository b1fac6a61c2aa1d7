package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.JyViewV3.JySearchGgBaseView;
import com.syvitix.JyViewV3.JyUISearchGgView;
import com.syvitix.tdxUtil.tdxKEY;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stock search page of the quote menu (SEARCHGG): the search view over all markets; a chosen
 * stock opens its stock page the way a "GGVIEW" message does, and the back button closes the page.
 */
public class UISearchGgView extends JyUISearchGgView {

	public UISearchGgView(Context context) {
		super(context);
		mNativeClass = "CUISearchGgView";
		SetSelGgListener(new JySearchGgBaseView.SelGgListener() {
			@Override
			public boolean onSelGg(int nSetCode, String szCode) {
				JSONArray theCodeInfo = new JSONArray();
				try {
					JSONObject theJson = new JSONObject();
					theJson.put("ZQSETCODE", nSetCode);
					theJson.put("ZQCODE", szCode);
					theCodeInfo.put(theJson);
				} catch (Exception e) {
					return false;
				}
				Bundle aData = new Bundle();
				aData.putInt(tdxKEY.KEY_SCROLLVIEW, 738197504);
				aData.putInt(tdxKEY.KEY_CURROW, 0);
				aData.putString(tdxKEY.KEY_SCROLLDATA, theCodeInfo.toString());
				myApp.OpenMainView(788987904, 2, aData);
				return true;
			}

			@Override
			public boolean onBackBtn() {
				ExitByGoBack();
				return true;
			}
		});
	}
}
