package com.syvitix.View;

import android.content.Context;

import com.syvitix.JyViewV3.JySearchGgBaseView;
import com.syvitix.JyViewV3.JyUISearchGgView;

/**
 * Code search of the credit (margin) buy screens: the trade search view, whose choice goes to
 * the credit screen's SelRzBuyGgListener. The screen may turn a choice down (wrong market or
 * business); it then clears the search with ResetRzBuyInfo so the user picks again.
 */
public class UIXySearchGgView extends JyUISearchGgView {

	public interface SelRzBuyGgListener {
		public boolean onSelRzBuyGg(int nSetCode, String szCode);
	}

	private SelRzBuyGgListener mSelRzBuyGgListener = null;

	public UIXySearchGgView(Context context) {
		super(context);
		SetSelGgListener(new JySearchGgBaseView.SelGgListener() {
			@Override
			public boolean onSelGg(int nSetCode, String szCode) {
				if (mSelRzBuyGgListener == null)
					return false;
				return mSelRzBuyGgListener.onSelRzBuyGg(nSetCode, szCode);
			}

			@Override
			public boolean onBackBtn() {
				return false;
			}
		});
	}

	public void SetSelRzBuyGgListener(SelRzBuyGgListener l) {
		mSelRzBuyGgListener = l;
	}

	//选择被拒绝后清空查询,重新选择
	public void ResetRzBuyInfo() {
		ResetLscxInfo();
	}

	//再次打开时清空查询并弹出键盘
	public void ResetCxInfo() {
		ResetLscxInfo();
		ShowEditKeyBoard();
	}
}
