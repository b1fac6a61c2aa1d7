package com.syvitix.zxgListView;

import android.view.View;

import org.json.JSONArray;

/**
 * The self-selected list as UIZsHqZxgView drives it; mobileZsZxg and mobileZsZxgV2 (chosen by
 * HQ_DLZXG) implement it.
 */
public interface tdxZxgInterface {
	public View GetShowView();

	public void SetBtnWidth(int nWidth);

	public void SetCellHeight(int nHeight);

	public void SetOnZxgFzListener(mobileZsZxg.OnZxgFzListener l);

	public void SetTdxMobileZsZxgListener(mobileZsZxg.tdxMobileZsZxgListener l);

	// Rows as [[setcode, code, name], ...].
	public void SetZxgInfo(JSONArray theJsonArray);

	public void SetZxgData(String szJson);

	public void SetZsInfoByNo(int nNo, String szJson);

	public void SetXgxx(int nSggs, int nXggs, int nZqgs);

	public void SetColInfo(String szColInfo);

	public void ResetGroupInfo();

	public void ScrollToItem();

	public void ResetZxgListPos();

	public void onViewActivity();
}
