package com.syvitix.tdxDyzxdatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxMsgZx.MsgServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of pushed messages (动态资讯), one table per signed-in user (its tdx id).
 * add, query and deleteDyzxInfo work on the table of the user signed in now; with nobody signed in,
 * or before createtable made that user's table, nothing is stored and queries are empty.
 * query(type, nFlag, nOffset): nFlag 10 gives every row of that type, 11 the newest page, 12 the
 * page that starts nOffset rows back; newest first, PAGE_SIZE rows to a page.
 */
public class tdxDyzxDBManager
{
	private static final String DB_NAME = "tdxdyzx.db";
	private static final int PAGE_SIZE = 10;
	private static final String[] COLUMNS = { "localtime", "col", "title", "abstract", "source", "sign",
			"content", "category", "keyboarder", "type", "other", "readflag", "res1", "res2", "res3", "res4" };

	private final Context mContext;
	private final SQLiteOpenHelper mHelper;

	public tdxDyzxDBManager(Context context)
	{
		mContext = context.getApplicationContext();
		mHelper = new SQLiteOpenHelper(mContext, DB_NAME, null, 1)
		{
			@Override
			public void onCreate(SQLiteDatabase db)
			{
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
			}
		};
	}

	/** Table name of a user: only letters, digits and '_' of the tdx id are kept. */
	private static String TableName(String szTdxId)
	{
		return "dyzx_" + szTdxId.replaceAll("[^A-Za-z0-9_]", "_");
	}

	/** The table of the user signed in now, or null when nobody is. */
	private String CurTable()
	{
		MsgServiceManager theManager = ((App) mContext).GetMsgServiceManager();
		if (theManager == null || theManager.GetYhtZhInfo() == null)
		{
			return null;
		}
		String szTdxId = theManager.GetYhtZhInfo().mszTdxId;
		return tabIsExist(szTdxId) ? TableName(szTdxId) : null;
	}

	public boolean tabIsExist(String szTdxId)
	{
		if (szTdxId == null || szTdxId.isEmpty())
		{
			return false;
		}
		Cursor c = mHelper.getReadableDatabase().rawQuery(
				"SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[] { TableName(szTdxId) });
		try
		{
			return c.moveToFirst() && c.getInt(0) > 0;
		}
		finally
		{
			c.close();
		}
	}

	public void createtable(String szTdxId)
	{
		if (szTdxId == null || szTdxId.isEmpty())
		{
			return;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TableName(szTdxId)
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String szCol : COLUMNS)
		{
			sql.append(", ").append(szCol).append(" TEXT");
		}
		sql.append(")");
		mHelper.getWritableDatabase().execSQL(sql.toString());
	}

	public void add(tdxDyzxInfo info)
	{
		String szTable = CurTable();
		if (szTable == null || info == null)
		{
			return;
		}
		String[] values = { info.szLocalTime, info.szmColumn, info.szmTitle, info.szmAbstract, info.szmSource,
				info.szmSign, info.szmContent, info.szmCategory, info.szmKeyboarder, info.szmType, info.szmOther,
				info.szmReadFlag, info.szmReserve1, info.szmReserve2, info.szmReserve3, info.szmReserve4 };
		ContentValues cv = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++)
		{
			cv.put(COLUMNS[i], values[i]);
		}
		mHelper.getWritableDatabase().insert(szTable, null, cv);
	}

	public List<tdxDyzxInfo> query(String szType, int nFlag, int nOffset)
	{
		List<tdxDyzxInfo> theList = new ArrayList<tdxDyzxInfo>();
		String szTable = CurTable();
		if (szTable == null)
		{
			return theList;
		}
		String szLimit = null;
		if (nFlag == 11)
		{
			szLimit = "0," + PAGE_SIZE;
		}
		else if (nFlag == 12)
		{
			szLimit = Math.max(nOffset, 0) + "," + PAGE_SIZE;
		}
		Cursor c = mHelper.getReadableDatabase().query(szTable, COLUMNS, "type=?", new String[] { szType },
				null, null, "_id DESC", szLimit);
		try
		{
			while (c.moveToNext())
			{
				String[] v = new String[COLUMNS.length];
				for (int i = 0; i < v.length; i++)
				{
					v[i] = c.isNull(i) ? "" : c.getString(i);
				}
				theList.add(new tdxDyzxInfo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10],
						v[11], v[12], v[13], v[14], v[15]));
			}
		}
		finally
		{
			c.close();
		}
		return theList;
	}

	public void deleteDyzxInfo(String szType)
	{
		String szTable = CurTable();
		if (szTable != null)
		{
			mHelper.getWritableDatabase().delete(szTable, "type=?", new String[] { szType });
		}
	}
}
