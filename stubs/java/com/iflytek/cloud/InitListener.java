// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only; it recognises nothing.
package com.iflytek.cloud;

/** Told when the speech engine is set up. */
public interface InitListener {
	void onInit(int code);
}
