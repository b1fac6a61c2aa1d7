package com.syvitix.jyViewV2.CfgDefine;

import android.content.Context;

import java.util.ArrayList;

/**
 * Quote methods (报价方式) of the order screens: A-share methods by market (0 Shenzhen,
 * 1 Shanghai), the option methods, the HK-connect methods the account allows (a digit string from the login answer,
 * e.g. "2034"), and the option default.
 */
public class tdxBjfsMan
{
	public static class tdxBjfs
	{
		public int mBjfsNo = 0;
		public String mstrBjfsDes = "";
		public int mOrder_prop = 0;

		public tdxBjfs(int nBjfsNo, String szBjfsDes)
		{
			mBjfsNo = nBjfsNo;
			mstrBjfsDes = szBjfsDes;
		}
	}

	private static final String[] SZ_BJFS = { "限价委托", "对手方最优价格", "本方最优价格",
			"即时成交剩余撤销", "五档即成剩撤", "全额成交或撤销" };
	private static final String[] SH_BJFS = { "限价委托", "五档即成剩撤", "五档即成转限价" };
	private static final String[] GGQQ_BJFS = { "指定价", "市价剩余转限价", "市价剩余撤销" };
	// HK-connect methods by digit: 0 竞价限价盘 ... 4 特别限价盘
	private static final String[] GGT_BJFS = { "竞价限价盘", "竞价盘", "增强限价盘", "限价盘", "特别限价盘" };

	private ArrayList<tdxBjfs> mListGgtBjfs = new ArrayList<tdxBjfs>();

	public tdxBjfsMan(Context context)
	{
		SetGgBjfs("2034");
	}

	public ArrayList<tdxBjfs> GetABBjfsByDomain(int nDomain)
	{
		String[] szDes = (nDomain == 1) ? SH_BJFS : SZ_BJFS;
		ArrayList<tdxBjfs> theList = new ArrayList<tdxBjfs>();
		for (int i = 0; i < szDes.length; i++)
			theList.add(new tdxBjfs(i, szDes[i]));
		return theList;
	}

	/** 限价委托. */
	public tdxBjfs GetDefTdxBjfs()
	{
		return new tdxBjfs(0, SZ_BJFS[0]);
	}

	/** Options: limit price of any exchange, not a fill-or-kill (order prop 0). */
	public tdxBjfs GetDefGgqqTdxBjfs(int nExchangeId)
	{
		return getGgqqBjfsByDomain(nExchangeId).get(0);
	}

	/** Option quote methods of an exchange: limit, market rest to limit, market rest cancelled. */
	public ArrayList<tdxBjfs> getGgqqBjfsByDomain(int nExchangeId)
	{
		ArrayList<tdxBjfs> theList = new ArrayList<tdxBjfs>();
		for (int i = 0; i < GGQQ_BJFS.length; i++)
			theList.add(new tdxBjfs(i, GGQQ_BJFS[i]));
		return theList;
	}

	/** The HK-connect methods in the order the account gave them; never empty. */
	public ArrayList<tdxBjfs> GetGgtWtfs()
	{
		return mListGgtBjfs;
	}

	/** Digits 0-4 name the methods; other characters are skipped. */
	public void SetGgBjfs(String szBjfs)
	{
		ArrayList<tdxBjfs> theList = new ArrayList<tdxBjfs>();
		if (szBjfs != null)
		{
			for (char c : szBjfs.toCharArray())
			{
				int n = c - '0';
				if (n >= 0 && n < GGT_BJFS.length)
					theList.add(new tdxBjfs(n, GGT_BJFS[n]));
			}
		}
		if (theList.isEmpty())
			theList.add(new tdxBjfs(0, GGT_BJFS[0]));
		mListGgtBjfs = theList;
	}

	/** Moves the method nBjfsNo to the front, so it is the one an order screen starts on. */
	public void SetGgDefaulBjfs(int nBjfsNo)
	{
		for (int i = 0; i < mListGgtBjfs.size(); i++)
		{
			if (mListGgtBjfs.get(i).mBjfsNo == nBjfsNo)
			{
				mListGgtBjfs.add(0, mListGgtBjfs.remove(i));
				return;
			}
		}
	}
}
