package com.example.testactivity;

import com.syvitix.AndroidCore.tdxResourceUtil;

/** Looks up the test screens' resource ids by name: the app's tdxResourceUtil lookups. */
public class tdxTestTaapiXMLResourceUtil extends tdxResourceUtil
{
}
