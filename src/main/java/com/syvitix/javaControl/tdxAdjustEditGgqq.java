/*
 * Extends the spin box so that text of the form x/y steps both numbers by the float step at once,
 * keeping the slash between them. Any other text falls through to the parent handlers.
 * Reformatting goes through setEditTxt, which uses the parent's mFloatWs digit count.
 */
package com.syvitix.javaControl;

import java.util.Locale;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;

public class tdxAdjustEditGgqq extends tdxAdjustEdit {

	/**
	 * 支持编辑框内容为"x/y"格式时对两个数值同时加减
	 */
	public tdxAdjustEditGgqq(Context context, UIViewBase aView, Handler handler) {
		super(context, aView, handler);
	}

	@Override
	protected void onAddBtnClick() {
		String editTxt = getText().toString().trim();
		if(editTxt.contains("/")){
			//转成数组
			String wtjgArr[] = editTxt.split("/");
			String szMrj = "0";
			String szMcj = "0";
			if(wtjgArr.length == 2){
				szMrj = wtjgArr[0];
				szMcj = wtjgArr[1];
			}
			float fMrj = 0;
			float fMcj = 0;
			// If only the second part fails to parse, the first keeps its parsed value and the
			// second stays 0; the step is still applied to both.
			try {
				fMrj = Float.parseFloat(szMrj);
				fMcj = Float.parseFloat(szMcj);
			} catch (Exception e) {
			}
			float fNowMrj = fMrj + mFloatAdjustStep;
			float fNowMcj = fMcj + mFloatAdjustStep;
			// Example with 2 digits and step 0.01: 1.20/1.30 becomes 1.21/1.31.
			setEditTxt(fNowMrj, fNowMcj);
		}else{
			super.onAddBtnClick();
		}
	}

	@Override
	protected void onSubBtnClick() {
		String editTxt = getText().toString().trim();
		if(editTxt.contains("/")){
			//转成数组
			String wtjgArr[] = editTxt.split("/");
			String szMrj = "0";
			String szMcj = "0";
			if(wtjgArr.length == 2){
				szMrj = wtjgArr[0];
				szMcj = wtjgArr[1];
			}
			float fMrj = 0;
			float fMcj = 0;
			try {
				fMrj = Float.parseFloat(szMrj);
				fMcj = Float.parseFloat(szMcj);
			} catch (Exception e) {
			}
			float fNowMrj = fMrj - mFloatAdjustStep;
			float fNowMcj = fMcj - mFloatAdjustStep;
			// Each side is clamped at 0 on its own.
			if(fNowMrj < 0) fNowMrj = 0;
			if(fNowMcj < 0) fNowMcj = 0;
			setEditTxt(fNowMrj, fNowMcj);
		}else{
			super.onSubBtnClick();
		}
	}

	/**
	 * 设置编辑框显示数值
	 */
	private void setEditTxt(float fNowMrj, float fNowMcj) {
		String szNowMcj;
		String szNowMrj;
		// Only digit counts 1 to 4 are handled; any other count leaves the text unchanged.
		switch(mFloatWs)
		{
		case 1:
			szNowMcj = String.format(Locale.US, "%1.1f", fNowMcj);
			szNowMrj = String.format(Locale.US, "%1.1f", fNowMrj);
			((tdxEditText) GetEditText()).setText(szNowMrj+"/"+szNowMcj);
			break;
		case 2:
			szNowMcj = String.format(Locale.US, "%1.2f", fNowMcj);
			szNowMrj = String.format(Locale.US, "%1.2f", fNowMrj);
			((tdxEditText) GetEditText()).setText(szNowMrj+"/"+szNowMcj);
			break;
		case 3:
			szNowMcj = String.format(Locale.US, "%1.3f", fNowMcj);
			szNowMrj = String.format(Locale.US, "%1.3f", fNowMrj);
			((tdxEditText) GetEditText()).setText(szNowMrj+"/"+szNowMcj);
			break;
		case 4:
			szNowMcj = String.format(Locale.US, "%1.4f", fNowMcj);
			szNowMrj = String.format(Locale.US, "%1.4f", fNowMrj);
			((tdxEditText) GetEditText()).setText(szNowMrj+"/"+szNowMcj);
			break;
		}
	}
}
