// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only, written from the app's callers; it recognises the text the system property standin.speech names.
package com.iflytek.cloud;

/** Told when the speech engine is set up. */
public interface InitListener {
	void onInit(int code);
}
