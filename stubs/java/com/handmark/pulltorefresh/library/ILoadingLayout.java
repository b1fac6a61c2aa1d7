// Stand-in for the PullToRefresh library (not served): own small code written from this app's callers.
package com.handmark.pulltorefresh.library;

import android.content.res.ColorStateList;
import android.graphics.Typeface;

/** The texts and look of the pull header/footer. */
public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);

	void setTextColor(ColorStateList color);

	void setTextTypeface(Typeface tf);
}
