/*
 * Wraps a single mobileFxt chart as a control: the constructor calls InitControl, which runs the
 * base setup and then creates the chart with the same native parent, handler and owner. GetAddView
 * hands the chart itself to the parent, and the other methods forward to it, each checking first
 * that the chart exists.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFxt;

public class UIFxtAreaViewV2 extends baseContrlView
{
	//分析图视图
	private mobileFxt mHqFxt=null;
	
	private String mszCode="";
	private String mszZqmc="";
	private int mSetcode=0;
		
	//构造函数，初始化参数
	public UIFxtAreaViewV2(int nCtrlID,
			int aNativeParentViewPtr,
			Handler ahandler,
			Context context,
			UIViewBase aViewBase,
			Bundle data
			) 
	{
		super(context);	
		// setBundleData reads no keys, so the Bundle does not change how this view is built.
		setBundleData(data);
		InitControl(nCtrlID, aNativeParentViewPtr, ahandler, 
				    context, aViewBase);
	}

	@Override
	public int InitControl(int nCtrlID, int aNativeParentViewPtr,
			Handler ahandler, Context context, UIViewBase aViewBase) 
	{
		int nInitControl=super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);

		InitView(ahandler, context,aNativeParentViewPtr,aViewBase);
		
		return nInitControl;
	}
	
	@Override
	public View GetAddView() 
	{
		// There is no wrapper layout; the chart is added to the parent directly.
		return mHqFxt;
	}
	
	private View InitView(Handler ahandler, Context context,int aNativeParentViewPtr,UIViewBase aViewBase)
	{		
		// Creates a new chart on each call; the constructor's InitControl calls it once.
		mHqFxt=new mobileFxt(context);
		mHqFxt.InitControl(1, aNativeParentViewPtr, ahandler, 
					context, aViewBase);
		
		return mHqFxt;
	}
	
	//nIntervarl: 重绘间隔
	@Override
	public void invalidateEx(int nIntervarl) 
	{
		if (mHqFxt!=null)
		{
			mHqFxt.invalidateEx(nIntervarl);
		}
	}

	//hq req event
	@Override
	public int OnCtrlNotify(int nMsgId,tdxParam param)
	{
		// -1 tells the caller no chart exists; otherwise the chart's own result is returned.
		if (mHqFxt==null)
		{
			return -1;
		}
		else
		{
			return mHqFxt.OnCtrlNotify(nMsgId, param);
		}	
	}
	
	@Override
	public void RefreshCtrl()
	{
		// Unlike UIFxtAreaViewLevel2, a refresh here goes straight to the chart.
		if (mHqFxt!=null)
		{
			mHqFxt.RefreshCtrl();
		}
	}
	
	public void ResetZb(int nZbAssit,String szAcCode)
	{
		if (mHqFxt!=null)
		{
			mHqFxt.ResetZb(nZbAssit, szAcCode);
		}
	}
	
	public void ReCalcZb(int  nAssit)
	{
		if (mHqFxt!=null)
		{
			mHqFxt.ReCalcZb(nAssit);
		}
	}
	
	public void ResetHisZstInfo()
	{
		if (mHqFxt!=null)
		{
			mHqFxt.ResetHisZstInfo();
		}
	}
	
	public void SetCheckZb()
	{
		if (mHqFxt!=null)
		{
			mHqFxt.SetCheckZb();
		}
	}
	
	public void MoveCross(int nGoTo)
	{
		if (mHqFxt!=null)
		{
			mHqFxt.MoveCross(nGoTo);
		}
	}
	
	public void ResetZq(String szZqLab)
	{
		if (mHqFxt!=null)
		{
			mHqFxt.ResetZq(szZqLab);
		}
	}
	
	public void  SetZqInfo(int setcode,String code,String name)
	{
		this.mSetcode=setcode;
		
		// A null code or name is stored as an empty string before being passed to the chart; no
		// data is requested here.
		mszCode=code;
		if (code==null)mszCode="";
		
		mszZqmc=name;
		if (name==null)mszZqmc="";
		
		if (mHqFxt!=null)
		{
			mHqFxt.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		// Reports every message as handled without acting on it.
		return 1;
	}
	
	private void setBundleData(Bundle data)
	{
	     if(data==null||data.isEmpty())return;

	}
	
	
}
