package com.syvitix.tdxDyzxdatabase;

/**
 * One stored push message of the dynamic news list (动态资讯): the local receive time, the fields
 * of the push (column, title, abstract, source, sign, content, category, keyboarder, type,
 * other), its read flag and four spare fields.
 */
public class tdxDyzxInfo
{
	String szLocalTime;
	String szmColumn;
	String szmTitle;
	String szmAbstract;
	String szmSource;
	String szmSign;
	String szmContent;
	String szmCategory;
	String szmKeyboarder;
	String szmType;
	String szmOther;
	String szmReadFlag;
	String szmReserve1;
	String szmReserve2;
	String szmReserve3;
	String szmReserve4;

	public tdxDyzxInfo(String szLocalTime, String szmColumn, String szmTitle, String szmAbstract,
			String szmSource, String szmSign, String szmContent, String szmCategory,
			String szmKeyboarder, String szmType, String szmOther, String szmReadFlag,
			String szmReserve1, String szmReserve2, String szmReserve3, String szmReserve4)
	{
		this.szLocalTime = szLocalTime;
		this.szmColumn = szmColumn;
		this.szmTitle = szmTitle;
		this.szmAbstract = szmAbstract;
		this.szmSource = szmSource;
		this.szmSign = szmSign;
		this.szmContent = szmContent;
		this.szmCategory = szmCategory;
		this.szmKeyboarder = szmKeyboarder;
		this.szmType = szmType;
		this.szmOther = szmOther;
		this.szmReadFlag = szmReadFlag;
		this.szmReserve1 = szmReserve1;
		this.szmReserve2 = szmReserve2;
		this.szmReserve3 = szmReserve3;
		this.szmReserve4 = szmReserve4;
	}

	public String getSzLocalTime()
	{
		return szLocalTime;
	}

	public String getSzmColumn()
	{
		return szmColumn;
	}

	public String getSzmTitle()
	{
		return szmTitle;
	}

	public String getSzmAbstract()
	{
		return szmAbstract;
	}

	public String getSzmSource()
	{
		return szmSource;
	}

	public String getSzmSign()
	{
		return szmSign;
	}

	public String getSzmContent()
	{
		return szmContent;
	}
}
