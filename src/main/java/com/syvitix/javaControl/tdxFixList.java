/*
 * Holds column titles, row data and style settings, and Rebuild removes every child view and
 * recreates the header, the rows and a divider under each row from them. The setters for heights,
 * colours and sizes only store values; they show at the next Rebuild, which SetFixListCont or
 * SetHeadInfo with bBuild true triggers. The column count is the header length: extra cells in a
 * row are dropped and missing ones drawn empty.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;

import org.json.JSONArray;

/**
 * A short fixed table (no scrolling of its own): a header row and one row per entry, with a
 * divider line under each row. The first cell of a row may hold a name and, after a line break,
 * a code; they are drawn on two lines in their own sizes and colours. Sizes are font sizes of the
 * 1080-wide design (App.GetFontSize1080).
 */
public class tdxFixList {
	private Context mContext = null;
	private App myApp = null;
	private LinearLayout mLayout = null;
	private String[] mszHead = new String[0];
	private int mHeadHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
	private int mRowHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
	/**
	 * A colour of 0 is fully transparent, so the header, rows and divider draw no background until
	 * their colours are set.
	 */
	private int mHeadBkgColor = 0;
	private int mRowBkgColor = 0;
	private int mFgxColor = 0;
	private int mHeadTextColor = 0xff000000;
	private int mRowTextColor = 0xff000000;
	private int mGuTextColor = 0xff000000;
	private int mNameColor = 0xff000000;
	private int mSubTextColor = 0xff808080;
	/**
	 * A size of 0 keeps the text view's default size (see the check in NewText).
	 */
	private float mHeadTxtSize = 0;
	private float mListTxtSize = 0;
	private float mZqmcTxtSize = 0;
	private float mZqdmTxtSize = 0;
	private JSONArray mListCont = new JSONArray();

	public tdxFixList(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public View GetShowView() {
		return mLayout;
	}

	/** Column titles; bBuild true draws the (empty) table at once, else it waits for content. */
	public void SetHeadInfo(String[] szHead, boolean bBuild) {
		// A null header means no columns, so rows come out empty.
		mszHead = szHead == null ? new String[0] : szHead;
		if (bBuild) {
			Rebuild();
		}
	}

	public void SetHeadHeight(int nHeight) { mHeadHeight = nHeight; }
	public void SetRowHeight(int nHeight) { mRowHeight = nHeight; }
	public void SetHeadBkgColor(int nColor) { mHeadBkgColor = nColor; }
	public void SetRowBkg(int nColor) { mRowBkgColor = nColor; }
	public void SetFgxColor(int nColor) { mFgxColor = nColor; }
	public void SetHeadTextColor(int nColor) { mHeadTextColor = nColor; }
	public void SetRowTextColor(int nColor) { mRowTextColor = nColor; }
	/** Colour of the last column (the change). */
	public void SetGuTextColor(int nColor) { mGuTextColor = nColor; }
	public void SetNameColor(int nColor) { mNameColor = nColor; }
	public void SetSubTextColor(int nColor) { mSubTextColor = nColor; }
	public void SetListHeadTxtSize(float fSize) { mHeadTxtSize = fSize; }
	public void SetListTxtSize(float fSize) { mListTxtSize = fSize; }
	public void SetZqmcTxtSize(float fSize) { mZqmcTxtSize = fSize; }
	public void SetZqdmTxtSize(float fSize) { mZqdmTxtSize = fSize; }

	/** Rows of cells in header order; builds the table. */
	public void SetFixListCont(JSONArray jsonRows) {
		// Null content leaves an empty array, so only the header is drawn.
		mListCont = jsonRows == null ? new JSONArray() : jsonRows;
		Rebuild();
	}

	private void Rebuild() {
		mLayout.removeAllViews();
		LinearLayout head = new LinearLayout(mContext);
		head.setBackgroundColor(mHeadBkgColor);
		for (int i = 0; i < mszHead.length; i++) {
			head.addView(NewText(mszHead[i], mHeadTxtSize, mHeadTextColor, i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
		mLayout.addView(head, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeadHeight));
		for (int r = 0; r < mListCont.length(); r++) {
			// optJSONArray gives null for an entry that is not an array; that row is drawn with
			// empty cells.
			JSONArray jsonRow = mListCont.optJSONArray(r);
			LinearLayout row = new LinearLayout(mContext);
			row.setBackgroundColor(mRowBkgColor);
			for (int i = 0; i < mszHead.length; i++) {
				String szCell = jsonRow == null ? "" : jsonRow.optString(i, "");
				View cell;
				if (i == 0) {
					cell = NewNameCell(szCell);
				} else {
					// The last column takes the change colour; with 2 columns that is column 1,
					// with 1 column only the name cell exists and it is never used.
					cell = NewText(szCell, mListTxtSize, i == mszHead.length - 1 ? mGuTextColor : mRowTextColor, i);
				}
				row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			}
			mLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight));
			View line = new View(mContext);
			line.setBackgroundColor(mFgxColor);
			// The divider's height is 1 pixel, under every row including the last.
			mLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	private View NewNameCell(String szCell) {
		// The limit of 2 splits only at the first line break: "ABC\r\n123" gives "ABC" and "123",
		// and text without a break stays one part, so only the name line is added.
		String[] szParts = szCell.split("\r?\n", 2);
		LinearLayout cell = new LinearLayout(mContext);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_VERTICAL);
		// Left padding in the name cell matches the right padding the other cells get in NewText.
		cell.setPadding(myApp.GetValueByVRate(10), 0, 0, 0);
		tdxTextView name = NewText(szParts[0], mZqmcTxtSize, mNameColor, 0);
		cell.addView(name);
		if (szParts.length > 1) {
			cell.addView(NewText(szParts[1], mZqdmTxtSize, mSubTextColor, 0));
		}
		return cell;
	}

	private tdxTextView NewText(String szText, float fSize, int nColor, int nCol) {
		tdxTextView txt = new tdxTextView(mContext, 0);
		txt.setSingleLine(true);
		txt.setText(szText);
		if (fSize > 0) {
			txt.setTextSize(myApp.GetFontSize1080(fSize));
		}
		txt.setTextColor(nColor);
		// The first column is left-aligned and the rest right-aligned, each centred vertically.
		txt.setGravity((nCol == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
		// The right padding keeps right-aligned numbers off the cell edge.
		if (nCol > 0) {
			txt.setPadding(0, 0, myApp.GetValueByVRate(10), 0);
		}
		return txt;
	}
}
