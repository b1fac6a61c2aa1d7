package com.syvitix.tdxPermissions;

/** Answer to a permission request: whether it was granted, with the request's code and results. */
public interface tdxPermissionListener {
	void OnPermissionListener(boolean szApplyResult, int requestCode, String[] permissions, int[] grantResults);
}
