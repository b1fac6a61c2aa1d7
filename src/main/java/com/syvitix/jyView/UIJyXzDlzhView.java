/*
 * Wraps the string-based account chooser so callers work with UserInfo records. The account
 * strings are taken from the records, and a chosen string is matched back to its record before the
 * caller's listener runs.
 */
package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.tdxJyInfo.tdxUserRecored.UserInfo;

import java.util.ArrayList;

/**
 * Account picker of the trade login: the accounts logged in before (shown masked by
 * UIJyChooseAccountView); the chosen record goes to OnChooseDlzhListener.
 */
public class UIJyXzDlzhView extends UIJyChooseAccountView<String>
{
	public interface OnChooseDlzhListener
	{
		void OnChoose(UserInfo theChooseUserInfo);
	}

	private ArrayList<UserInfo> mListUserInfo = new ArrayList<UserInfo>();

	public UIJyXzDlzhView(Context context)
	{
		super(context);
	}

	public void SetUserRecoredList(ArrayList<UserInfo> theList, int nHostType)
	{
		// A null list becomes an empty one, so the lookup in SetOnChooseDlzhListener never
		// iterates null.
		mListUserInfo = theList != null ? theList : new ArrayList<UserInfo>();
		ArrayList<String> theAccounts = new ArrayList<String>();
		for (UserInfo theUserInfo : mListUserInfo)
			theAccounts.add(theUserInfo.szDlzh);
		SetUserRecoredList(theAccounts);
	}

	public void SetOnChooseDlzhListener(final OnChooseDlzhListener l)
	{
		super.SetOnChooseDlzhListener(new UIJyChooseAccountView.OnChooseDlzhListener<String>()
		{
			@Override
			public void OnChoose(String szDlzh)
			{
				// The first record with an equal szDlzh wins; if none matches, the listener is not
				// called.
				for (UserInfo theUserInfo : mListUserInfo)
				{
					if (theUserInfo.szDlzh.equals(szDlzh))
					{
						if (l != null)
							l.OnChoose(theUserInfo);
						return;
					}
				}
			}
		});
	}
}
