package com.syvitix.Control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/**
 * Buy / sell tabs of an order form, a control of the native core ("CTRLTabbar"). SetMmFlag marks
 * the current side (0 buy, 1 sell); a tap on the other side marks it and tells the native control
 * (control click with the side), which switches the form. Disabled tabs ignore taps.
 */
public class CTRLTabbar extends baseContrlView
{
	private static final int MSG_CTRLCLICK = 268435459;
	private static final String[] TABS = { "买入", "卖出" };

	private int mMmFlag = 0;
	private boolean mbDisable = false;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CTRLTabbar(Context context)
	{
		super(context);
		mszNativeCtrlClass = "CTRLTabbar";
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(myApp.GetNormalSize() * getResources().getDisplayMetrics().scaledDensity * 0.8f);
	}

	public void SetMmFlag(int nMmFlag)
	{
		mMmFlag = nMmFlag;
		invalidate();
	}

	public void SetDisableState(boolean bDisable)
	{
		mbDisable = bDisable;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!mbDisable && event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0)
		{
			int nTab = event.getX() < getWidth() / 2f ? 0 : 1;
			if (nTab != mMmFlag)
			{
				SetMmFlag(nTab);
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 0, String.valueOf(nTab));
				OnCtrlNotify(MSG_CTRLCLICK, param);
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float w = getWidth() / 2f;
		for (int i = 0; i < TABS.length; i++)
		{
			boolean bCur = i == mMmFlag;
			mPaint.setColor(bCur ? (i == 0 ? myApp.GetTdxColorSetV2().GetDefaultColor("Up") : myApp.GetTdxColorSetV2().GetDefaultColor("Down")) : 0xffdddddd);
			canvas.drawRect(i * w, 0, (i + 1) * w, getHeight(), mPaint);
			mPaint.setColor(mbDisable ? 0xff999999 : (bCur ? 0xffffffff : 0xff333333));
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			canvas.drawText(TABS[i], i * w + w / 2, (getHeight() - fm.ascent - fm.descent) / 2, mPaint);
		}
	}
}
