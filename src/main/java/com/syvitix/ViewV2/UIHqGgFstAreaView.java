package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/**
 * The time-share area of the stock screen (UIHqGgView). It builds the Level2 area
 * (UIFstAreaViewLevel2) when the stock screen runs in Level2 mode, else the standard one
 * (UIFstAreaViewV2), and passes every call on to it. The inner area registers its own controls
 * with the owner view, so this wrapper has no native peer of its own. Height and style are
 * Level2 settings; the standard area takes its height from the bundle only.
 */
public class UIHqGgFstAreaView extends baseContrlView {
	private UIFstAreaViewV2 mFstV2 = null;
	private UIFstAreaViewLevel2 mFstL2 = null;

	public interface OnPriceListener {
		void OnPriceClick(String szPrice, String szZQDIR);
	}

	public interface OnNotifyListener {
		void OnNotify(int nMsgID, tdxParam param, int nCtrlPtr);
	}

	public UIHqGgFstAreaView(int nCtrlID, int aNativeParentViewPtr, Handler handler, Context context,
			UIViewBase aViewBase, Bundle data, boolean bLevel2) {
		super(context);
		if (bLevel2)
			mFstL2 = new UIFstAreaViewLevel2(nCtrlID, aNativeParentViewPtr, handler, context, aViewBase, data);
		else
			mFstV2 = new UIFstAreaViewV2(nCtrlID, aNativeParentViewPtr, handler, context, aViewBase, data);
	}

	@Override
	public View GetAddView() {
		return mFstL2 != null ? mFstL2.GetAddView() : mFstV2.GetAddView();
	}

	@Override
	public void setId(int id) {
		super.setId(id);
		if (GetAddView() != null)
			GetAddView().setId(id);
	}

	public void SetOnNotifyListener(final OnNotifyListener l) {
		if (mFstL2 != null) {
			mFstL2.SetOnNotifyListener(l == null ? null : new UIFstAreaViewLevel2.OnNotifyListener() {
				@Override
				public void OnNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
					l.OnNotify(nMsgID, param, nCtrlPtr);
				}
			});
		} else {
			mFstV2.SetOnNotifyListener(l == null ? null : new UIFstAreaViewV2.OnNotifyListener() {
				@Override
				public void OnNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
					l.OnNotify(nMsgID, param, nCtrlPtr);
				}
			});
		}
	}

	public void SetOnPriceListener(final OnPriceListener l) {
		if (mFstL2 != null) {
			mFstL2.SetOnPriceListener(l == null ? null : new UIFstAreaViewLevel2.OnPriceListener() {
				@Override
				public void OnPriceClick(String szPrice, String szZQDIR) {
					l.OnPriceClick(szPrice, szZQDIR);
				}
			});
		} else {
			mFstV2.SetOnPriceListener(l == null ? null : new UIFstAreaViewV2.OnPriceListener() {
				@Override
				public void OnPriceClick(String szPrice, String szZQDIR) {
					l.OnPriceClick(szPrice, szZQDIR);
				}
			});
		}
	}

	@Override
	public int OnCtrlNotify(int nMsgId, tdxParam param) {
		return mFstL2 != null ? mFstL2.OnCtrlNotify(nMsgId, param) : mFstV2.OnCtrlNotify(nMsgId, param);
	}

	public void SetZqInfo(int setcode, String code, String name) {
		if (mFstL2 != null) mFstL2.SetZqInfo(setcode, code, name);
		else mFstV2.SetZqInfo(setcode, code, name);
	}

	public void SetXxpkShowOnlyOneFlag(int nFlag) {
		if (mFstL2 != null) mFstL2.SetXxpkShowOnlyOneFlag(nFlag);
		else mFstV2.SetXxpkShowOnlyOneFlag(nFlag);
	}

	@Override
	public void invalidateEx(int nIntervarl) {
		if (mFstL2 != null) mFstL2.invalidateEx(nIntervarl);
		else mFstV2.invalidateEx(nIntervarl);
	}

	@Override
	public void RefreshCtrl() {
		if (mFstL2 != null) mFstL2.RefreshCtrl();
		else mFstV2.RefreshCtrl();
	}

	@Override
	public void ResetRefreshTimer() {
		if (mFstL2 != null) mFstL2.ResetRefreshTimer();
		else mFstV2.ResetRefreshTimer();
	}

	public void SetHeight(boolean bViewHp, int height) {
		if (mFstL2 != null) mFstL2.SetHeight(bViewHp, height);
	}

	public void SetShowStyle(int nStyle) {
		if (mFstL2 != null) mFstL2.SetShowStyle(nStyle);
	}

	public void GetZSTUpdate() {
		if (mFstL2 != null) mFstL2.GetZSTUpdate();
		else mFstV2.GetZSTUpdate();
	}

	public void GetXxpkUpdate() {
		if (mFstL2 != null) mFstL2.GetXxpkUpdate();
		else mFstV2.GetXxpkUpdate();
	}

	public void GetTickUpdate() {
		if (mFstL2 != null) mFstL2.GetTickUpdate();
		else mFstV2.GetTickUpdate();
	}

	// The buy/sell queue exists in the Level2 area only.
	public void GetBSUpdate() {
		if (mFstL2 != null) mFstL2.GetBSUpdate();
	}

	public void onHqRefresh() {
		if (mFstL2 != null) mFstL2.onHqRefresh();
		else mFstV2.onHqRefresh();
	}

	public void HideRightView(boolean bHide) {
		if (mFstL2 != null) mFstL2.HideRightView(bHide);
		else mFstV2.HideRightView(bHide);
	}

	public void XzZbClick(int nZbAssit, String szAcCode) {
		if (mFstL2 != null) mFstL2.XzZbClick(nZbAssit, szAcCode);
		else mFstV2.XzZbClick(nZbAssit, szAcCode);
	}

	public void ReCalcZb(int nAssit) {
		if (mFstL2 != null) mFstL2.ReCalcZb(nAssit);
		else mFstV2.ReCalcZb(nAssit);
	}

	public void SetCheckZb() {
		if (mFstL2 != null) mFstL2.SetCheckZb();
		else mFstV2.SetCheckZb();
	}
}
