package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;

/**
 * The multi-day time-share area of the stock screen (UIHqGgView): the Level2 area
 * (UIDrFstAreaViewLevel2) in Level2 mode, else the standard one (UIDrFstAreaViewV2), with every
 * call passed on to it. Height and style are Level2 settings.
 */
public class UIHqGgDrFstAreaView extends baseContrlView {
	private UIDrFstAreaViewV2 mDrFstV2 = null;
	private UIDrFstAreaViewLevel2 mDrFstL2 = null;

	public UIHqGgDrFstAreaView(int nCtrlID, int aNativeParentViewPtr, Handler handler, Context context,
			UIViewBase aViewBase, Bundle data, boolean bLevel2) {
		super(context);
		if (bLevel2)
			mDrFstL2 = new UIDrFstAreaViewLevel2(nCtrlID, aNativeParentViewPtr, handler, context, aViewBase, data);
		else
			mDrFstV2 = new UIDrFstAreaViewV2(nCtrlID, aNativeParentViewPtr, handler, context, aViewBase, data);
	}

	@Override
	public View GetAddView() {
		return mDrFstL2 != null ? mDrFstL2.GetAddView() : mDrFstV2.GetAddView();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
		if (GetAddView() != null)
			GetAddView().setId(id);
	}

	public void SetZqInfo(int setcode, String code, String name) {
		if (mDrFstL2 != null) mDrFstL2.SetZqInfo(setcode, code, name);
		else mDrFstV2.SetZqInfo(setcode, code, name);
	}

	@Override
	public void invalidateEx(int nIntervarl) {
		if (mDrFstL2 != null) mDrFstL2.invalidateEx(nIntervarl);
		else mDrFstV2.invalidateEx(nIntervarl);
	}

	@Override
	public void RefreshCtrl() {
		if (mDrFstL2 != null) mDrFstL2.RefreshCtrl();
		else mDrFstV2.RefreshCtrl();
	}

	public void SetHeight(boolean bViewHp, int height) {
		if (mDrFstL2 != null) mDrFstL2.SetHeight(bViewHp, height);
	}

	public void SetShowStyle(int nStyle) {
		if (mDrFstL2 != null) mDrFstL2.SetShowStyle(nStyle);
	}

	public void SetZbAcCode(int nZbAssit, String szAcCode) {
		if (mDrFstL2 != null) mDrFstL2.SetZbAcCode(nZbAssit, szAcCode);
		else mDrFstV2.SetZbAcCode(nZbAssit, szAcCode);
	}

	public void ReCalcZb(int nAssit) {
		if (mDrFstL2 != null) mDrFstL2.ReCalcZb(nAssit);
		else mDrFstV2.ReCalcZb(nAssit);
	}

	public void SetCheckZb() {
		if (mDrFstL2 != null) mDrFstL2.SetCheckZb();
		else mDrFstV2.SetCheckZb();
	}
}
