/*
 * Lists fund switch records through the common query list.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Fund switch records (基金转换查询, view type 1394868224).
 */
public class V2JyFundShiftCX extends V2JyCxListView
{
	public V2JyFundShiftCX(Context context)
	{
		// Columns pair by position: 转出代码 reads field 140, 转入代码 field 148.
		super(context, "基金转换查询", "TM_JJZHCX", "JJZHCX", "日期,转出代码,转入代码,转换份额,状态", "142,140,148,144,147", "1110,基金转换");
	}
}
