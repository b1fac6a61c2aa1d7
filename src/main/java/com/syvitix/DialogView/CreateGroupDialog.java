/*
 * Builds an alert dialog around an edit field capped at eight characters; on OK it trims the text,
 * wraps it in an MT_CREATEGROUP callback message and hands that message's string to the root
 * view's GetJsonInfo, then calls the optional listener.
 */
package com.syvitix.DialogView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.javaControl.tdxEditText;

/**
 * Asks for the name of a new custom watch-list group and creates it in the quote core
 * ("CreateGroup" with the name); the listener then refreshes the group list. An empty name
 * creates nothing.
 */
public class CreateGroupDialog
{
	public interface OnCreateGroupListener
	{
		void OnCreateGroup();
	}

	/**
	 * The filter counts raw characters before trimming, so spaces use up the limit.
	 */
	private static final int MAX_NAMELEN = 8;

	private Context mContext = null;
	private App myApp = null;
	private OnCreateGroupListener mListener = null;

	public CreateGroupDialog(Context context)
	{
		mContext = context;
		myApp = (App) context.getApplicationContext();
	}

	public void SetOnCreateGroupListener(OnCreateGroupListener l)
	{
		mListener = l;
	}

	public void showDialog()
	{
		final tdxEditText edit = new tdxEditText(mContext, null, null);
		edit.SetTdxType(tdxEditText.TDXTYPE_TEXT);
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_NAMELEN) });
		edit.setHint("请输入分组名称");
		new AlertDialog.Builder(mContext)
				.setTitle("新建分组")
				.setView(edit)
				.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Trimming makes a blank entry such as "   " empty.
						String szName = edit.getText().toString().trim();
						if (szName.isEmpty())
						{
							// The alert dialog closes after the click anyway, so the user must
							// reopen it.
							myApp.ToastTs("分组名称不能为空.");
							return;
						}
						tdxCallBackMsg theMsg = new tdxCallBackMsg(tdxCallBackMsg.MT_CREATEGROUP);
						theMsg.SetParam(szName);
						myApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
						// The listener is called after GetJsonInfo returns; its return value is
						// not checked.
						if (mListener != null)
							mListener.OnCreateGroup();
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
