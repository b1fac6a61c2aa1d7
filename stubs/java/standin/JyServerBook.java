/*
 * Stand-in (see Core, JyServer): what the trade server keeps for the running process: funds,
 * holdings, orders, margin debts and bank balances, read from account.txt at the first request and
 * changed by the orders, repayments and transfers of this process, and the transfers made.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

class JyServerBook
{
	static final String[] STATES = { "已报", "已成", "已撤" };
	private static final List<String> SELLS = Arrays.asList("1", "68", "16", "24", "70", "33", "76", "36", "73");
	private static final List<String> BORROWS = Arrays.asList("69", "23", "70", "24");	// margin buy, short sell

	/** An order (146 its number, 130 its mark; state 0 booked, 1 dealt, 2 cancelled). */
	static class Order
	{
		String mNo, mTime, mGddm, mMark;
		String[] mStock;
		int mState;
		boolean mCredit;	// of a credit session (host type 1)
		double mPrice, mRate;
		long mQty;
	}

	static class Holding
	{
		String mCode, mMarket, mGddm;
		long mQty, mCanSell;
		double mCost;
	}

	/** A margin debt (amount, interest) or a short one (quantity opened, owed). */
	static class Debt
	{
		String mNo, mCode;
		boolean mShort;
		double mAmount, mInterest;
		long mOpen, mQty;
	}

	final LinkedHashMap<String, double[]> mFunds = new LinkedHashMap<String, double[]>();	// currency: balance, available
	final LinkedHashMap<String, Holding> mHoldings = new LinkedHashMap<String, Holding>();
	final ArrayList<Order> mOrders = new ArrayList<Order>();
	final ArrayList<Debt> mDebts = new ArrayList<Debt>();
	final ArrayList<String[]> mBanks = new ArrayList<String[]>();	// code, name, account, currency, balance, passwords (1183)
	final ArrayList<String[]> mTransfers = new ArrayList<String[]>();	// date, time, direction, amount, currency, bank code
	double mRate = 1;
	private int mLastNo = 1000;

	void Clear()
	{
		mFunds.clear();
		mHoldings.clear();
		mOrders.clear();
		mDebts.clear();
		mBanks.clear();
		mTransfers.clear();
		mLastNo = 1000;
	}

	/** Reads the file at the first request of the process. */
	void Load()
	{
		if (!mFunds.isEmpty())
			return;
		for (String[] r : Core.Table(JyServer.ACCOUNT, "funds"))
			mFunds.put(r[0], new double[] { JyServer.Num(r[1], 0), JyServer.Num(r[2], 0) });
		if (!mFunds.containsKey("0"))
			mFunds.put("0", new double[2]);
		for (String[] r : Core.Table(JyServer.ACCOUNT, "holdings"))
			AddHolding(r[0], r[1], (long) JyServer.Num(r[2], 0), JyServer.Num(r[3], 0)).mCanSell = (long) JyServer.Num(r[2], 0);
		for (String[] r : Core.Table(JyServer.ACCOUNT, "margindebts"))
			AddDebt(r[0], r[1], false, JyServer.Num(r[2], 0), JyServer.Num(r[3], 0), 0);
		for (String[] r : Core.Table(JyServer.ACCOUNT, "shortdebts"))
			AddDebt(r[0], r[1], true, 0, 0, (long) JyServer.Num(r[2], 0));
		for (String[] r : Core.Table(JyServer.ACCOUNT, "banks"))
			mBanks.add(r.clone());
		for (String[] r : Core.Table(JyServer.ACCOUNT, "hkrate"))
			mRate = JyServer.Num(r[0], 1);
	}

	String NextNo()
	{
		return "" + (++mLastNo);
	}

	static boolean IsSell(String szMark)
	{
		return SELLS.contains(szMark);
	}

	static boolean IsHk(String szMarket)
	{
		return szMarket.equals("40") || szMarket.equals("41");
	}

	/** Buyable at the price (whole lots of the available funds) or sellable. */
	long CanTrade(String szCode, boolean bBuy, double dPrice, double dRate, int nLot)
	{
		if (!bBuy)
			return mHoldings.containsKey(szCode) ? mHoldings.get(szCode).mCanSell : 0;
		return dPrice <= 0 ? 0 : (long) (mFunds.get("0")[1] / (dPrice * dRate) / nLot) * nLot;
	}

	/**
	 * Books an order; a buy holds its amount, a sell its shares (borrowed ones hold nothing); an
	 * order at or past the price is dealt at once; a fund form's order stays booked. Null, or the
	 * refusal.
	 */
	String Place(String[] theStock, String szMark, double dPrice, long nQty, double dRate, String szGddm)
	{
		if (nQty <= 0 || dPrice <= 0)
			return "委托数量或价格无效";
		boolean bSell = IsSell(szMark), bOwn = !BORROWS.contains(szMark) && !szMark.matches("[A-Z]+");
		Holding h = mHoldings.get(theStock[1]);
		if (bOwn && !bSell && nQty * dPrice * dRate > mFunds.get("0")[1])
			return "可用资金不足";
		if (bOwn && bSell && (h == null || h.mCanSell < nQty))
			return "可卖数量不足";
		Order o = new Order();
		o.mNo = NextNo();
		o.mTime = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
		o.mStock = theStock;
		o.mMark = szMark;
		o.mPrice = dPrice;
		o.mRate = dRate;
		o.mQty = nQty;
		o.mGddm = szGddm;
		mOrders.add(o);
		Hold(o, 1);
		double dNow = JyServer.Num(theStock[4], 0);
		if (!szMark.matches("[A-Z]+") && (szMark.equals("36") || szMark.equals("73") || (bSell ? dPrice <= dNow : dPrice >= dNow)))
			Deal(o);
		return null;
	}

	String Cancel(String szNo)
	{
		for (Order o : mOrders)
		{
			if (!o.mNo.equals(szNo))
				continue;
			if (o.mState != 0)
				return "该委托不能撤单";
			o.mState = 2;
			Hold(o, -1);
			return null;
		}
		return "委托不存在";
	}

	/** What a booked order holds (nSign 1) or gives back (-1). */
	private void Hold(Order o, int nSign)
	{
		if (BORROWS.contains(o.mMark) || o.mMark.matches("[A-Z]+"))
			return;
		if (IsSell(o.mMark))
			mHoldings.get(o.mStock[1]).mCanSell -= nSign * o.mQty;
		else
			mFunds.get("0")[1] -= nSign * o.mQty * o.mPrice * o.mRate;
	}

	/** A booked order dealt: funds, holdings and debts follow (shares bought today are not sellable today). */
	private void Deal(Order o)
	{
		o.mState = 1;
		double dAmount = o.mQty * o.mPrice * o.mRate;
		double[] theFund = mFunds.get("0");
		String szCode = o.mStock[1];
		if (!IsSell(o.mMark))
		{
			if (o.mMark.equals("69") || o.mMark.equals("23"))
				AddDebt(NextNo(), szCode, false, dAmount, 0, 0);
			else
				theFund[0] -= dAmount;
			if (o.mMark.equals("34") || o.mMark.equals("71"))
				ReturnShares(szCode, o.mQty);
			else
			{
				Holding h = mHoldings.containsKey(szCode) ? mHoldings.get(szCode) : AddHolding(o.mStock[0], szCode, 0, 0);
				h.mCost = (h.mCost * h.mQty + o.mQty * o.mPrice) / (h.mQty + o.mQty);
				h.mQty += o.mQty;
			}
			return;
		}
		if (o.mMark.equals("70") || o.mMark.equals("24"))
		{
			AddDebt(NextNo(), szCode, true, 0, 0, o.mQty);
			return;
		}
		Holding h = mHoldings.get(szCode);
		h.mQty -= o.mQty;
		if (h.mQty <= 0)
			mHoldings.remove(szCode);
		if (o.mMark.equals("36") || o.mMark.equals("73"))
		{
			ReturnShares(szCode, o.mQty);
			return;
		}
		double dLeft = o.mMark.equals("33") || o.mMark.equals("76") ? PayDebts(dAmount, "") : dAmount;
		theFund[0] += dLeft;
		theFund[1] += dLeft;
	}

	/** What the margin debts owe (one contract, or all when szNo is empty). */
	double Owed(String szNo)
	{
		double dOwed = 0;
		for (Debt d : mDebts)
		{
			if (!d.mShort && (szNo.isEmpty() || d.mNo.equals(szNo)))
				dOwed += d.mAmount + d.mInterest;
		}
		return dOwed;
	}

	/** A cash repayment of the margin debts (one contract or in order); null, or the refusal. */
	String Repay(double dAmount, String szNo)
	{
		double[] theFund = mFunds.get("0");
		if (dAmount <= 0)
			return "还款金额无效";
		if (dAmount > theFund[1])
			return "可用资金不足";
		if (dAmount > Owed(szNo) + 0.005)
			return "还款金额超过应还金额";
		theFund[0] -= dAmount;
		theFund[1] -= dAmount;
		PayDebts(dAmount, szNo);
		return null;
	}

	/** Pays interest, then the amount, of the margin debts in order; returns what is left. */
	private double PayDebts(double dAmount, String szNo)
	{
		for (Debt d : mDebts)
		{
			if (d.mShort || (!szNo.isEmpty() && !d.mNo.equals(szNo)))
				continue;
			double dPay = Math.min(dAmount, d.mInterest);
			d.mInterest -= dPay;
			dAmount -= dPay;
			dPay = Math.min(dAmount, d.mAmount);
			d.mAmount -= dPay;
			dAmount -= dPay;
		}
		return dAmount;
	}

	private void ReturnShares(String szCode, long nQty)
	{
		for (Debt d : mDebts)
		{
			long n = d.mShort && d.mCode.equals(szCode) ? Math.min(nQty, d.mQty) : 0;
			d.mQty -= n;
			nQty -= n;
		}
	}

	/** A bank transfer; the bank by its code (the first of the currency when none is given). */
	String Transfer(String szBank, String szCurrency, double dAmount, boolean bToSecurities)
	{
		String[] theBank = null;
		for (String[] r : mBanks)
		{
			if (theBank == null && (r[0].equals(szBank) || (szBank.isEmpty() && (szCurrency.isEmpty() || r[3].equals(szCurrency)))))
				theBank = r;
		}
		if (theBank == null)
			return "没有该银行的转账账户";
		if (dAmount <= 0)
			return "转账金额无效";
		double[] theFund = mFunds.containsKey(theBank[3]) ? mFunds.get(theBank[3]) : new double[2];
		mFunds.put(theBank[3], theFund);
		double dBank = JyServer.Num(theBank[4], 0);
		if (bToSecurities ? dAmount > dBank : dAmount > theFund[1])
			return bToSecurities ? "银行余额不足" : "可取资金不足";
		double dIn = bToSecurities ? dAmount : -dAmount;
		theBank[4] = JyServer.Money(dBank - dIn);
		theFund[0] += dIn;
		theFund[1] += dIn;
		java.util.Date now = new java.util.Date();
		mTransfers.add(new String[] { new java.text.SimpleDateFormat("yyyyMMdd").format(now), new java.text.SimpleDateFormat("HH:mm:ss").format(now),
				bToSecurities ? "银行转证券" : "证券转银行", JyServer.Money(dAmount), theBank[3], theBank[0] });
		return null;
	}

	private Holding AddHolding(String szMarket, String szCode, long nQty, double dCost)
	{
		Holding h = new Holding();
		h.mMarket = szMarket;
		h.mCode = szCode;
		h.mQty = nQty;
		h.mCost = dCost;
		h.mGddm = JyServer.Holder(szMarket);
		mHoldings.put(szCode, h);
		return h;
	}

	private void AddDebt(String szNo, String szCode, boolean bShort, double dAmount, double dInterest, long nQty)
	{
		Debt d = new Debt();
		d.mNo = szNo;
		d.mCode = szCode;
		d.mShort = bShort;
		d.mAmount = dAmount;
		d.mInterest = dInterest;
		d.mOpen = d.mQty = nQty;
		mDebts.add(d);
	}
}
