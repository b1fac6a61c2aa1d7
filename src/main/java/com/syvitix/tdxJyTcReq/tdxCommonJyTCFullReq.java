package com.syvitix.tdxJyTcReq;

import com.syvitix.jyViewV2.tdxJyTCFullReq;

/** Full trade request as the core's RootView sends it: the same as tdxJyTCFullReq.SendReq. */
public class tdxCommonJyTCFullReq extends tdxJyTCFullReq
{
}
