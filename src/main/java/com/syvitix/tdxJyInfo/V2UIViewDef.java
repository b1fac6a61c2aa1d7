/*
 * Holds a fixed table of integer identifiers for trade-screen views as public compile-time
 * constants. The class has no state or behaviour beyond these values.
 */
package com.syvitix.tdxJyInfo;

/**
 * Every field is static final with a constant initializer, so the Java compiler copies each value
 * into the code that reads it. Changing a value therefore means recompiling that code, not just
 * this class.
 */
public class V2UIViewDef {

public final static int UIVIEW_JYVIEW_JYMXVIEW = 1397751808;
public final static int UIVIEW_JYVIEW_YZZZCHILD = 1397293056;
public final static int UIVIEW_JYVIEW_DYZZZSCROLL = 1396899840;
public final static int UIVIEW_JYVIEW_GGQQTPRICELIST = 1397227520;
public final static int UIVIEW_JYVIEW_GGYZZZSCROLL = 1396703232;
public final static int UIVIEW_JYVIEW_WEB_KEYBOARDELVES = 1397817344;
public final static int UIVIEW_JYVIEW_GGZZY2Z = 1396768768;
public final static int UIVIEW_JYVIEW_DYHYE = 1396834304;
public final static int UIVIEW_JYVIEW_ZJDB = 1396244480;
public final static int UIVIEW_JYVIEW_XJMCCX = 1395851264;
public final static int UIVIEW_JYVIEW_XJMRCX = 1395785728;
public final static int UIVIEW_JYVIEW_XJMC = 1394737152;
public final static int UIVIEW_JYVIEW_XJMR = 1394671616;
public final static int UIVIEW_JYVIEW_DJMCCX = 1395982336;
public final static int UIVIEW_JYVIEW_DJMRCX = 1395916800;
public final static int UIVIEW_JYVIEW_DJMC = 1394016256;
public final static int UIVIEW_JYVIEW_DJMR = 1393950720;
public final static int UIVIEW_JYVIEW_CJQRMCCX = 1395720192;
public final static int UIVIEW_JYVIEW_CJQRMRCX = 1395195904;
public final static int UIVIEW_JYVIEW_CJQRMC = 1393885184;
public final static int UIVIEW_JYVIEW_CJQRMR = 1393819648;
public final static int UIVIEW_JYVIEW_HBCJQSMC = 1394147328;
public final static int UIVIEW_JYVIEW_HBCJQRMR = 1394081792;
public final static int UIVIEW_JYVIEW_HBJJSHCX = 1395130368;
public final static int UIVIEW_JYVIEW_HBJJSGCX = 1395064832;
public final static int UIVIEW_JYVIEW_JJZHCX = 1394868224;
public final static int UIVIEW_JYVIEW_JJSHCX = 1394802688;
public final static int UIVIEW_JYVIEW_JJSG = 1398800384;
public final static int UIVIEW_JYVIEW_JJSH = 1399848960;
public final static int UIVIEW_JYVIEW_JJZH = 1400897536;
public final static int UIVIEW_JYVIEW_JJFHSZCX = 1394933760;
public final static int UIVIEW_JYVIEW_JJFHSZ = 1393754112;
public final static int UIVIEW_JYVIEW_HBJJSH = 1393623040;
public final static int UIVIEW_JYVIEW_HBJJSG = 1401946112;
public final static int UIVIEW_JYVIEW_ETFXJRG = 1393557504;
public final static int UIVIEW_JYVIEW_ETFSGSH = 1392508928;
public final static int UIVIEW_JYVIEW_XGSGCX = 1394999296;
public final static int UIVIEW_JYVIEW_XGSG = 1393688576;
public final static int UIVIEW_JYVIEW_LOFCH = 1395654656;
public final static int UIVIEW_JYVIEW_LOFSS = 1394606080;
/**
 * This has the same value as UIVIEW_JYVIEW_GGYZZZSCROLL, so a comparison on the id cannot tell the
 * two views apart. A switch that lists both as case labels would not compile.
 */
public final static int UIVIEW_JYVIEW_LOFRG = 1396703232;
public final static int UIVIEW_JYVIEW_MGJY = 1396178944;
public final static int UIVIEW_JYVIEW_XGZJMM2 = 1398013952;
public final static int UIVIEW_JYVIEW_XGQQZJMM = 1397096448;
public final static int UIVIEW_JYVIEW_XGQQJYMM = 1397030912;
public final static int UIVIEW_JYVIEW_XGJYMM2 = 1397948416;
public final static int UIVIEW_JYVIEW_XZQS = 1397882880;
public final static int UIVIEW_JYVIEW_XYRZBUY = 1396965376;
/**
 * This has the same value as UIVIEW_JYVIEW_JYMXVIEW, so the two names are interchangeable wherever
 * the id is compared.
 */
public final static int UIVIEW_JYVIEW_ETFWTCD = 1397751808;
}
