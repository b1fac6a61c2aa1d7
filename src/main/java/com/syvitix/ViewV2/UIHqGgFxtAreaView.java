package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/**
 * The K-line area of the stock screen (UIHqGgView): the Level2 area (UIFxtAreaViewLevel2) in
 * Level2 mode, else the standard one (UIFxtAreaViewV2), with every call passed on to it. Height,
 * style and the sub-area refresh are Level2 settings; the standard area is the chart alone.
 */
public class UIHqGgFxtAreaView extends baseContrlView {
	private UIFxtAreaViewV2 mFxtV2 = null;
	private UIFxtAreaViewLevel2 mFxtL2 = null;

	public UIHqGgFxtAreaView(int nCtrlID, int aNativeParentViewPtr, Handler handler, Context context,
			UIViewBase aViewBase, Bundle data, boolean bLevel2) {
		super(context);
		if (bLevel2)
			mFxtL2 = new UIFxtAreaViewLevel2(nCtrlID, aNativeParentViewPtr, handler, context, aViewBase, data);
		else
			mFxtV2 = new UIFxtAreaViewV2(nCtrlID, aNativeParentViewPtr, handler, context, aViewBase, data);
	}

	@Override
	public View GetAddView() {
		return mFxtL2 != null ? mFxtL2.GetAddView() : mFxtV2.GetAddView();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
		if (GetAddView() != null)
			GetAddView().setId(id);
	}

	@Override
	public int OnCtrlNotify(int nMsgId, tdxParam param) {
		return mFxtL2 != null ? mFxtL2.OnCtrlNotify(nMsgId, param) : mFxtV2.OnCtrlNotify(nMsgId, param);
	}

	public void SetZqInfo(int setcode, String code, String name) {
		if (mFxtL2 != null) mFxtL2.SetZqInfo(setcode, code, name);
		else mFxtV2.SetZqInfo(setcode, code, name);
	}

	public void ResetZq(String szZqLab) {
		if (mFxtL2 != null) mFxtL2.ResetZq(szZqLab);
		else mFxtV2.ResetZq(szZqLab);
	}

	@Override
	public void invalidateEx(int nIntervarl) {
		if (mFxtL2 != null) mFxtL2.invalidateEx(nIntervarl);
		else mFxtV2.invalidateEx(nIntervarl);
	}

	@Override
	public void RefreshCtrl() {
		if (mFxtL2 != null) mFxtL2.RefreshCtrl();
		else mFxtV2.RefreshCtrl();
	}

	public void SetHeight(boolean bViewHp, int height) {
		if (mFxtL2 != null) mFxtL2.SetHeight(bViewHp, height);
	}

	public void SetShowStyle(int nStyle) {
		if (mFxtL2 != null) mFxtL2.SetShowStyle(nStyle);
	}

	public void onHqRefresh() {
		if (mFxtL2 != null) mFxtL2.onHqRefresh();
	}

	public void ResetHisZstInfo() {
		if (mFxtL2 != null) mFxtL2.ResetHisZstInfo();
		else mFxtV2.ResetHisZstInfo();
	}

	public void MoveCross(int nGoTo) {
		if (mFxtL2 != null) mFxtL2.MoveCross(nGoTo);
		else mFxtV2.MoveCross(nGoTo);
	}

	public void ResetZb(int nZbAssit, String szAcCode) {
		if (mFxtL2 != null) mFxtL2.ResetZb(nZbAssit, szAcCode);
		else mFxtV2.ResetZb(nZbAssit, szAcCode);
	}

	public void ReCalcZb(int nAssit) {
		if (mFxtL2 != null) mFxtL2.ReCalcZb(nAssit);
		else mFxtV2.ReCalcZb(nAssit);
	}

	public void SetCheckZb() {
		if (mFxtL2 != null) mFxtL2.SetCheckZb();
		else mFxtV2.SetCheckZb();
	}
}
