/*
 * Wraps one mobileDrFst chart as a control. InitControl creates the chart, and GetAddView returns
 * it as the view to add. Every public call forwards to the chart after a null check, and null code
 * or name are stored as empty strings.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileDrFst;

public class UIDrFstAreaViewV2 extends baseContrlView{
	private mobileDrFst mHqDrFst = null; 

	private String mszCode = "";
	private String mszZqmc = "";
	private int    mSetcode = 0;
	
	/**
	 * The Bundle is checked before InitControl, but nothing is read from it.
	 */
	public UIDrFstAreaViewV2(int nCtrlID,int aNativeParentViewPtr,Handler handler, Context context,UIViewBase aViewBase, Bundle data) {
		super(context);
		setBundleData(data);
		InitControl(nCtrlID,aNativeParentViewPtr,handler,context,aViewBase);
	}
	
	public int InitControl(int nCtrlID,int aNativeParentViewPtr,Handler handler, Context context, UIViewBase aViewBase) {
		int nInitControl = super.InitControl(nCtrlID,aNativeParentViewPtr, handler, context, aViewBase);
		InitView(handler,context,aNativeParentViewPtr,aViewBase);
		return nInitControl;
	}
	public View GetAddView() {
		return mHqDrFst;
	}

	/**
	 * Creates a new chart on each call, replacing any previous one; the constructor calls it once
	 * through InitControl.
	 */
	private View InitView(Handler handler, Context context, int aNativeParentViewPtr, UIViewBase aViewBase) {
		mHqDrFst = new mobileDrFst(context);
		mHqDrFst.InitControl(1,aNativeParentViewPtr,handler,context,aViewBase);
		return mHqDrFst;
	}
	
	public void invalidateEx(int nIntervarl) {
		if(mHqDrFst != null){
			mHqDrFst.invalidateEx(nIntervarl);
		}
	}
	
	/**
	 * Returns -1 when there is no chart.
	 */
	public int OnCtrlNotify(int nMsgId, tdxParam param){
		if(mHqDrFst == null){
			return -1;
		}
		return mHqDrFst.OnCtrlNotify(nMsgId, param);
	}
	
	public void RefreshCtrl() {
		if(mHqDrFst != null){
			mHqDrFst.RefreshCtrl();
		}
	}
	//设置额外处理公式內容
	public void  SetCheckZb(){
		if(mHqDrFst != null){
			mHqDrFst.SetCheckZb();
		}
	}
	//处理额外公式内容
	public void  ReCalcZb(int nAssit){
		if(mHqDrFst != null){
			mHqDrFst.ReCalcZb(nAssit);
		}
	}
	//设置帮助指示
	public void  SetZbAcCode(int nZbAssit, String szAcCode){
		if(mHqDrFst != null){
			mHqDrFst.SetZbAcCode(nZbAssit,szAcCode);
		}
	}

	//设置个股信息
	public void SetZqInfo(int setcode,String code,String name){
		mSetcode = setcode;
		mszCode = (code != null)?code:"";
		mszZqmc = (name != null)?name:"";
		if(mHqDrFst != null){
			mHqDrFst.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
		}
	}
	
	/**
	 * Always returns 1, whatever the message.
	 */
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		return 1;
	}
	
	/**
	 * A null or empty Bundle returns early, and a non-empty one is not read either.
	 */
	private void setBundleData(Bundle data)
	{
		if(data == null || data.isEmpty())
		{
			return;
		}
		
	}
}
