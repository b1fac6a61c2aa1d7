package com.syvitix.SlidingMenu;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单: a DrawerLayout holding the main content and a menu panel that slides in from the left.
 * The menu panel is an empty FrameLayout until a view is put into it.
 */
public class SlidingMenu extends DrawerLayout {
	// Share of the screen width the menu panel covers.
	private static final float MENU_WIDTH_RATE = 0.8f;

	private FrameLayout mContent;
	private FrameLayout mMenu;

	public SlidingMenu(Context context) {
		super(context);
		mContent = new FrameLayout(context);
		addView(mContent, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mMenu = new FrameLayout(context);
		mMenu.setClickable(true);
		int nWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * MENU_WIDTH_RATE);
		DrawerLayout.LayoutParams LP_Menu = new DrawerLayout.LayoutParams(nWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Menu.gravity = GravityCompat.START;
		addView(mMenu, LP_Menu);
	}

	/** Puts the main view into the content area, taking it from its former parent. */
	public void addContent(View content) {
		if (content == null) {
			return;
		}
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		mContent.removeAllViews();
		mContent.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View getContent() {
		return mContent;
	}

	public View getMenu() {
		return mMenu;
	}

	public boolean isMenuShowing() {
		return isDrawerOpen(mMenu);
	}

	/** Opens the menu when closed and closes it when open. */
	public void toggle() {
		if (isMenuShowing()) {
			closeDrawer(mMenu);
		} else {
			openDrawer(mMenu);
		}
	}
}
