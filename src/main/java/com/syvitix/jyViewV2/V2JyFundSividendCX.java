/*
 * Lists each fund's dividend setting through the common query list.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Fund dividend settings (分红设置查询, view type 1394933760).
 */
public class V2JyFundSividendCX extends V2JyCxListView
{
	public V2JyFundSividendCX(Context context)
	{
		// 分红方式 reads field 149, the field the dividend setting form sends.
		super(context, "分红设置查询", "TM_JJFHSZCX", "JJFHSZCX", "基金代码,基金名称,分红方式", "140,141,149", "1110,分红设置");
	}
}
