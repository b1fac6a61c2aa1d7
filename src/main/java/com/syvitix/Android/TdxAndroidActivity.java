package com.syvitix.Android;

import com.syvitix.AndroidCore.tdxMainActivity;

/**
 * The app's own main activity, as TdxApp is its own App: notifications, intents and the text
 * size restart open it by this name. It is the manifest's launcher, single-top, so that a tapped
 * notification reaches the running one (onNewIntent).
 */
public class TdxAndroidActivity extends tdxMainActivity
{
}
