/*
 * Confirms a mutually reported trade as the seller. The form passes 202 and run tag TM_HBCJQRMC,
 * with five fields keyed by their ids.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: seller side of a mutually reported trade (互报成交确认卖出, view type
 * 1394147328).
 */
public class V2JyStocksTurnedEachOtherSellView extends V2JyFormWtView
{
	public V2JyStocksTurnedEachOtherSellView(Context context)
	{
		// It uses the same ids as the buyer form: only the labels change, and 123 holds the
		// counterparty's shareholder code.
		super(context, "互报成交确认卖出", "TM_HBCJQRMC", 202, "HBCJQRMC",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "卖出价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "卖出数量", V2JyFormWtView.TYPE_NUM),
				new tdxFormField(147, "约定号", V2JyFormWtView.TYPE_TEXT),
				new tdxFormField(123, "对方股东代码", V2JyFormWtView.TYPE_TEXT));
	}
}
