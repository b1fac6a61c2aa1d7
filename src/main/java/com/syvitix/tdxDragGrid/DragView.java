package com.syvitix.tdxDragGrid;

import com.syvitix.FrameCfg.tdxItemInfo;

/**
 * One tile of a DragGrid: its name, picture name, the item it opens and whether it shows the
 * "updated" mark. A tile with no item is a blank that fills the last row.
 */
public class DragView
{
	private int mId = 0;
	private String mszName = "";
	private String mszDrawable = null;
	private boolean mbUpdate = false;
	private tdxItemInfo mItemInfo = null;

	public void setId(int nId)
	{
		mId = nId;
	}

	public int getId()
	{
		return mId;
	}

	public void setName(String szName)
	{
		mszName = szName == null ? "" : szName;
	}

	public String getName()
	{
		return mszName;
	}

	public void setDrawable(String szDrawable)
	{
		mszDrawable = szDrawable;
	}

	public String getDrawable()
	{
		return mszDrawable;
	}

	public void setUpdateFlag(boolean bUpdate)
	{
		mbUpdate = bUpdate;
	}

	public boolean getUpdateFlag()
	{
		return mbUpdate;
	}

	public void SetTdxItemInfo(tdxItemInfo theItemInfo)
	{
		mItemInfo = theItemInfo;
	}

	public tdxItemInfo GetTdxItemInfo()
	{
		return mItemInfo;
	}
}
