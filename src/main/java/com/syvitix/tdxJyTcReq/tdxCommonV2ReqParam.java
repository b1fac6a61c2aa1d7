package com.syvitix.tdxJyTcReq;

import com.syvitix.jyViewV2.tdxV2ReqParam;

/** The fields of a trade request as the core's RootView builds them: the same as tdxV2ReqParam. */
public class tdxCommonV2ReqParam extends tdxV2ReqParam
{
}
