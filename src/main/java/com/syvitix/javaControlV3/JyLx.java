package com.syvitix.javaControlV3;

/**
 * One trade type offered at login: its shown name and its key (host type 0, 1, 2 ...).
 */
public class JyLx {
	public String szLxName;
	public int mKey;

	public JyLx(String szName, int nKey) {
		szLxName = szName;
		mKey = nKey;
	}
}
