/*
 * Confirms a mutually reported trade as the buyer. The form passes 202 and run tag TM_HBCJQRMR to
 * the shared form view, with five fields keyed by their ids.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: buyer side of a mutually reported trade (互报成交确认买入, view type
 * 1394081792).
 */
public class V2JyStocksTurnedEachOtherBuyView extends V2JyFormWtView
{
	public V2JyStocksTurnedEachOtherBuyView(Context context)
	{
		// Field 123 holds the counterparty's shareholder code; the other four ids match the plain
		// confirmation form.
		super(context, "互报成交确认买入", "TM_HBCJQRMR", 202, "HBCJQRMR",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "买入价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "买入数量", V2JyFormWtView.TYPE_NUM),
				new tdxFormField(147, "约定号", V2JyFormWtView.TYPE_TEXT),
				new tdxFormField(123, "对方股东代码", V2JyFormWtView.TYPE_TEXT));
	}
}
