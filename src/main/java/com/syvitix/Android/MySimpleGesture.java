package com.syvitix.Android;

import com.syvitix.AndroidCore.tdxSimpleGesture;

/** The gesture forwarder of this package's UIViewBase: AndroidCore's tdxSimpleGesture under its old name. */
public class MySimpleGesture extends tdxSimpleGesture {
	public MySimpleGesture(int NdkPtr) {
		super(NdkPtr);
	}
}
