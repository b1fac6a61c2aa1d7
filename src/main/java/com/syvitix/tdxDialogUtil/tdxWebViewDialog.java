/*
 * Builds and shows a themed modal notice dialog whose body is either a WebView or scrolling text,
 * with up to three buttons described by a JSON array. showWebViewDialog parses the button JSON
 * into btnInfoMap, sets the dialog height, and passes the labels to tdxInitViewWebDialog, which
 * assembles the title bar, content and button row; the dismiss listener empties the map again.
 * Each button click cancels the dialog and reports that button's "fun" string to the single
 * registered listener. Colors, listener and button map live on one shared instance, so settings
 * made before one show carry over to later shows.
 */
package com.syvitix.tdxDialogUtil;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.javaControl.tdxTextView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewDialog {
    /**
     * Lazily created shared instance returned by getWebViewDialogInstance; every caller therefore
     * shares all the fields below.
     */
    private static tdxWebViewDialog mWebViewDialog = null;
    /**
     * Zero means use the theme's notice box colors; any other value is used for both the frame and
     * the content background.
     */
    private int mBackColor;
    /**
     * Content text color; zero means take it from the theme.
     */
    private int mTxtColor;
    /**
     * Dialog height in pixels: set to 70% of app height by showWebViewDialog, and lowered to 45%
     * by the view builder for short text.
     */
    private int mHeight;
    /**
     * Only one listener is held at a time.
     */
    private tdxWebViewDialogListener mWebDialogListener = null;
    /**
     * Keyed by button label, filled from the JSON on each show and cleared on dismiss; the click
     * handlers and the focus coloring look labels up here. Two buttons with the same label share
     * one entry, taken from the later JSON element.
     */
    private HashMap<String, BtnInfo> btnInfoMap = new HashMap<>();

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static tdxWebViewDialog getWebViewDialogInstance() {
        if (mWebViewDialog == null) {
            mWebViewDialog = new tdxWebViewDialog();
        }
        return mWebViewDialog;
    }


    // 初始化消息提示框
    @SuppressLint("SetJavaScriptEnabled")
    private View tdxInitViewWebDialog(Context context, final Dialog webDialog, int layoutHeight, String szTitle, String szCont, String szNegativeBtn, String szOtherBtn, String szPositveBtn) {
        // Builds the dialog view top to bottom: a title row with rounded top corners, a divider,
        // the content area, and, if any label is non-empty, a second divider plus the button row
        // with rounded bottom corners. An empty label string means that button is left out. The
        // Dialog is captured so that each button can cancel it.
        final App mApp = (App) context.getApplicationContext();
        int backColor = mBackColor;
        int contentBackColor = mBackColor;
        // With no custom background, the frame and the content area take separate theme colors;
        // with a custom one, both use it.
        if (mBackColor == 0) {
            backColor = mApp.GetTdxColorSetV2().GetNoticeBoxColor("BackColor");
            contentBackColor = mApp.GetTdxColorSetV2().GetNoticeBoxColor("ContentBackColor");
        }
        // The resolved theme color is written into the shared field, so later dialogs reuse it
        // instead of asking the theme again.
        if (mTxtColor == 0)
            mTxtColor = mApp.GetTdxColorSetV2().GetNoticeBoxColor("ContentTxtColor");

        // Corner radius is scaled by the app's vertical rate so the rounded ends keep their
        // proportions on different screens.
        int rad = mApp.GetValueByVRate(8.0f);
        int strokeColor = Color.GRAY;
        final GradientDrawable titleDrawable = new GradientDrawable();
        titleDrawable.setColor(backColor);//内部填充色
        // Radii come as x/y pairs per corner, so only the title's top corners are rounded; the
        // bottom drawable mirrors this for the button row.
        titleDrawable.setCornerRadii(new float[]{rad, rad, rad, rad, 0, 0, 0, 0});//左上，右上，右下，左下
        titleDrawable.setStroke(0, strokeColor);

        final GradientDrawable bottomDrawable = new GradientDrawable();
        bottomDrawable.setColor(backColor);
        bottomDrawable.setCornerRadii(new float[]{0, 0, 0, 0, rad, rad, rad, rad});//左上，右上，右下，左下
        bottomDrawable.setStroke(0, strokeColor);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(params);
        //标题
        int nCtrlHeight = mApp.GetTopBarHeight();
        // The title row is 1.2 top-bar heights tall; together with the 1.1-high button row, this
        // gives the 2.3 factor subtracted from the content height below.
        LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (nCtrlHeight * 1.2));
        RelativeLayout topLayout = new RelativeLayout(context);
        topLayout.setLayoutParams(LP_top);
        RelativeLayout.LayoutParams LP_title = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Vertical divider between buttons, one horizontal-rate unit wide.
        final LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams((int) (mApp.GetHRate() * 1), LinearLayout.LayoutParams.MATCH_PARENT);

        // Horizontal divider, one vertical-rate unit tall, used above the content and above the
        // button row.
        LinearLayout.LayoutParams LP_topLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mApp.GetVRate() * 1));

        LinearLayout.LayoutParams LP_cont;
        // With buttons, the content gets a fixed height so the button row still fits; for example,
        // layoutHeight 1400 and top bar 100 give 1400 - 230 = 1170. The thin dividers are not
        // subtracted. Without buttons, the content fills the parent.
        if (!szNegativeBtn.isEmpty() || !szPositveBtn.isEmpty() || !szOtherBtn.isEmpty()) {
            LP_cont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight - (int) (nCtrlHeight * 2.3));
        } else {
            LP_cont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        tdxTextView mTitle = new tdxTextView(context, 0);
        mTitle.setTextSize(mApp.GetNormalSize());
        mTitle.setText(mApp.ConvertJT2FT(szTitle));
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("TitleTxtColor"));
        mTitle.setBackgroundDrawable(titleDrawable);

        topLayout.addView(mTitle, LP_title);
        mLayout.addView(topLayout);
        tdxTextView mtopLine = new tdxTextView(context, 0);
        mtopLine.setBackgroundColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
        mLayout.addView(mtopLine, LP_topLayout);
        // Content containing "http" or "localhost:" anywhere is treated as a URL and shown in a
        // WebView; anything else is shown as plain text.
        if (szCont.contains("http") || szCont.contains("localhost:")) {
            boolean bLocalApp = szCont.contains("localhost:");
            WebView mWebView = new WebView(context);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // The fixed suffix is appended to the default user agent with no separating space.
            String szUserAgent = webSettings.getUserAgentString();
            szUserAgent += "tdxAndroid/1.00";
            webSettings.setUserAgentString(szUserAgent);
            webSettings.setDisplayZoomControls(false);

            webSettings.setDomStorageEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            // Universal access from file URLs is turned on only for local app pages; the setting
            // exists from Jelly Bean on, so older devices skip it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowUniversalAccessFromFileURLs(bLocalApp);
            }
            DisplayMetrics metrics = new DisplayMetrics();
            // If the service is not a WindowManager, the metrics stay zero and the density falls
            // to the MEDIUM branch.
            Object manager = context.getSystemService(Context.WINDOW_SERVICE);
            if (manager instanceof WindowManager) {
                ((WindowManager) manager).getDefaultDisplay().getMetrics(metrics);
            }
            // Maps screen density to a default zoom: 240, 320 and 213 dpi get FAR, 120 gets CLOSE,
            // and 160 or any other value gets MEDIUM.
            int mDensity = metrics.densityDpi;
            if (mDensity == 240) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == 160) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else if (mDensity == 120) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            } else if (mDensity == 320) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (mDensity == 213) {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else {
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            }
            if (bLocalApp) {
                szCont = szCont.replace("localhost:", "");
                String szBase = tdxAndroidCore.GetUserPath() + "webApp/app/";
                if (isInsideFolder(szBase, szCont)) {
                    szCont = "file://" + szBase + szCont;
                } else {
                    szCont = "about:blank";
                }

            }

            // Overrides the SINGLE_COLUMN layout set earlier, so NARROW_COLUMNS is the one in
            // effect when the page loads.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            mWebView.loadUrl(szCont);
            mLayout.addView(mWebView, LP_cont);
        } else {
            // The text sits in a ScrollView with its scroll bar and fading edge hidden, so long
            // text scrolls inside the content height.
            ScrollView scrollView = new ScrollView(context);
            scrollView.setVerticalFadingEdgeEnabled(false);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setBackgroundColor(contentBackColor);
            FrameLayout.LayoutParams lp_sc = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            //内容
            tdxTextView mTxtCont = new tdxTextView(context, 0);
            mTxtCont.setPadding((int) (12 * mApp.GetHRate()), (int) (10 * mApp.GetHRate()), (int) (8 * mApp.GetHRate()), (int) (12 * mApp.GetHRate()));
            //文字缩放因子
            mTxtCont.setTextSize((int) (mApp.GetNormalSize() * 0.9));
            mTxtCont.setText(mApp.ConvertJT2FT(szCont));
            mTxtCont.setTextColor(mTxtColor);
            mTxtCont.setBackgroundColor(contentBackColor);
            // Text under 200 characters shrinks the dialog to 45% of app height; for example,
            // height 2000 and top bar 100 give 900 - 230 = 670 for the content. This also replaces
            // the MATCH_PARENT height used when there are no buttons, and the new mHeight stays
            // until the next showWebViewDialog resets it.
            int length = szCont.length();
            if (length < 200) {
                mHeight = (int) (0.45 * mApp.GetHeight());
                LP_cont.height = mHeight - (int) (nCtrlHeight * 2.3);
            }

            scrollView.addView(mTxtCont, lp_sc);
            mLayout.addView(scrollView, LP_cont);
        }

        //取消
        if (!szNegativeBtn.isEmpty() || !szPositveBtn.isEmpty() || !szOtherBtn.isEmpty()) {
            // Buttons are added left to right as negative, other, positive, with a vertical
            // divider only between two buttons that are both present.
            tdxTextView mcontentLine = new tdxTextView(context, 0);
            mcontentLine.setBackgroundColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
            mLayout.addView(mcontentLine, LP_topLayout);
            LinearLayout mBtmLayout = new LinearLayout(context);
            mBtmLayout.setBackgroundDrawable(bottomDrawable);
            mBtmLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams LP_btm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (nCtrlHeight * 1.1));
            mBtmLayout.setLayoutParams(LP_btm);
            if (!szNegativeBtn.isEmpty()) {
                LinearLayout.LayoutParams LP_BtmLeft;
                // A lone button spans the whole row; when others are present, each gets weight 1
                // so they share the row, and the negative one keeps a 1 px right margin.
                if (szPositveBtn.isEmpty() && szOtherBtn.isEmpty()) {
                    LP_BtmLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    LP_BtmLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    LP_BtmLeft.setMargins(0, 0, 1, 0);
                }
                tdxTextView cancelBtn = new tdxTextView(context, 0);
                //文字缩放因子
                cancelBtn.setTextSize((int) (mApp.GetNormalSize() * 0.9));
                cancelBtn.setText(mApp.ConvertJT2FT(szNegativeBtn));
                cancelBtn.setGravity(Gravity.CENTER);//设置文字居中

                // A button whose JSON "focus" was true uses the theme's second button text color,
                // and the others use the first. The label has to be a key in btnInfoMap, which
                // holds when it came from the same JSON.
                if (!szNegativeBtn.isEmpty() && btnInfoMap.get(szNegativeBtn).mszBtnFocus)
                    cancelBtn.setTextColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor2"));
                else
                    cancelBtn.setTextColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor1"));

                cancelBtn.SetCommboxFlag(true);

                // Cancels the dialog first, then passes this button's "fun" string to the
                // listener, if one is set.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webDialog != null) {
                            webDialog.cancel();
                        }
                        if (mWebDialogListener != null) {
                            mWebDialogListener.onTdxWebViewDialogListener(btnInfoMap.get(szNegativeBtn).mszFun);
                        }
                    }
                });
                mBtmLayout.addView(cancelBtn, LP_BtmLeft);

                if (!szPositveBtn.isEmpty() || !szOtherBtn.isEmpty()) {
                    tdxTextView mBtmLine = new tdxTextView(context, 0);
                    mBtmLine.setBackgroundColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
                    mBtmLayout.addView(mBtmLine, LP_Fgx);
                }
            }
            // The middle button follows the same sizing and coloring rules as the negative one,
            // without the margin.
            if (!szOtherBtn.isEmpty()) {
                LinearLayout.LayoutParams LP_BtmOther;
                if (szNegativeBtn.isEmpty() && szPositveBtn.isEmpty()) {
                    LP_BtmOther = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    LP_BtmOther = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                }
                tdxTextView otherBtn = new tdxTextView(context, 0);
                //文字缩放因子
                otherBtn.setTextSize((int) (mApp.GetNormalSize() * 0.9));
                otherBtn.setText(mApp.ConvertJT2FT(szOtherBtn));
                otherBtn.setGravity(Gravity.CENTER);//设置文字居中

                if (!szOtherBtn.isEmpty() && btnInfoMap.get(szOtherBtn).mszBtnFocus)
                    otherBtn.setTextColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor2"));
                else
                    otherBtn.setTextColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor1"));

                otherBtn.SetCommboxFlag(true);

                otherBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webDialog != null) {
                            webDialog.cancel();
                        }
                        if (mWebDialogListener != null) {
                            mWebDialogListener.onTdxWebViewDialogListener(btnInfoMap.get(szOtherBtn).mszFun);
                        }
                    }
                });
                mBtmLayout.addView(otherBtn, LP_BtmOther);

                // A divider goes before the positive button only when that button exists.
                if (!szPositveBtn.isEmpty()) {
                    tdxTextView mBtmLineOther = new tdxTextView(context, 0);
                    mBtmLineOther.setBackgroundColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
                    mBtmLayout.addView(mBtmLineOther, LP_Fgx);
                }
            }
            // The positive button is the rightmost one in the row.
            if (!szPositveBtn.isEmpty()) {
                //确定
                LinearLayout.LayoutParams LP_BtmRight;
                if (szNegativeBtn.isEmpty() && szOtherBtn.isEmpty()) {
                    LP_BtmRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                } else {
                    LP_BtmRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                }

                tdxTextView okBtn = new tdxTextView(context, 0);
                //文字缩放因子
                okBtn.setTextSize((int) (mApp.GetNormalSize() * 0.9));
                okBtn.setText(mApp.ConvertJT2FT(szPositveBtn));
                okBtn.setGravity(Gravity.CENTER);//设置文字居中

                if (!szPositveBtn.isEmpty() && btnInfoMap.get(szPositveBtn).mszBtnFocus)
                    okBtn.setTextColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor2"));
                else
                    okBtn.setTextColor(mApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor1"));
                okBtn.SetCommboxFlag(true);


                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (webDialog != null) {
                            webDialog.cancel();
                        }
                        if (mWebDialogListener != null) {
                            mWebDialogListener.onTdxWebViewDialogListener(btnInfoMap.get(szPositveBtn).mszFun);
                        }
                    }
                });
                mBtmLayout.addView(okBtn, LP_BtmRight);
            }
            // The button row is added only when at least one label is non-empty, matching the
            // LP_cont height chosen above.
            mLayout.addView(mBtmLayout);
        }
        return mLayout;

    }

    /**
     * szBtnInfo is a JSON array of objects with "value" (label), "focus" (boolean) and "fun"
     * (string passed back on click). Elements 0, 1 and 2 become the negative, other and positive
     * buttons; missing elements leave empty labels, so those buttons are left out.
     */
    public void showWebViewDialog(Context context, String szTitle, String szCont, String szBtnInfo) {
        // Three slots, all empty by default, so a shorter array yields fewer buttons.
        String[] btnContArr = new String[]{"", "", ""};

        try {
            // If parsing fails, a toast is shown and the dialog still opens with the labels read
            // before the failure. The map is cleared only after the array itself parses.
            JSONArray jsonBtnArr = new JSONArray(szBtnInfo);
            btnInfoMap.clear();
            for (int i = 0; i < jsonBtnArr.length(); i++) {
                BtnInfo btnInfo = new BtnInfo();
                JSONObject jsobj = jsonBtnArr.getJSONObject(i);
                // Missing keys fall back to optString's empty string and optBoolean's false.
                btnContArr[i] = btnInfo.mszBtnCont = jsobj.optString("value");
                btnInfo.mszBtnFocus = jsobj.optBoolean("focus");
                btnInfo.mszFun = jsobj.optString("fun");
                btnInfoMap.put(btnInfo.mszBtnCont, btnInfo);
            }
        } catch (JSONException e) {
            Toast.makeText(context, "参数传递错误!", Toast.LENGTH_SHORT).show();
        }

        final App mApp = (App) context.getApplicationContext();
        // The starting height is 70% of app height and is reset on every show.
        mHeight = (int) (0.7 * mApp.GetHeight());
        final Dialog szWebDialog = new Dialog(context);
        szWebDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        szWebDialog.setContentView(
                tdxInitViewWebDialog(context,
                        szWebDialog,
                        mHeight,
                        szTitle,
                        szCont,
                        btnContArr[0],
                        btnContArr[1],
                        btnContArr[2]));
        // Touches outside do not close the dialog; the buttons and the back key still do.
        szWebDialog.setCanceledOnTouchOutside(false);
        // Emptying the map on dismiss means the next show starts from its own JSON alone.
        szWebDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (btnInfoMap != null) {
                    btnInfoMap.clear();
                }
            }
        });
        final Window dialogWindow = szWebDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is 85% of app width, and the height wraps the built view.
            lp.width = (int) (0.85 * mApp.GetWidth()); // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            lp.alpha = 1.0f; // 透明度

            dialogWindow.setAttributes(lp);
            // A transparent window background lets the rounded corners of the title and button
            // drawables show.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }

        szWebDialog.show();
    }

    /**
     * Returns true when szRel, after dropping any query or fragment, resolves inside szBase or to
     * szBase itself.
     */
    private static boolean isInsideFolder(String szBase, String szRel) {
        String szPath = szRel;
        // Cuts at the earlier of '?' and '#'; for example, "a/b.html?x#y" becomes "a/b.html".
        int nCut = szPath.length();
        int nQuery = szPath.indexOf('?');
        int nHash = szPath.indexOf('#');
        if (nQuery >= 0) nCut = Math.min(nCut, nQuery);
        if (nHash >= 0) nCut = Math.min(nCut, nHash);
        szPath = szPath.substring(0, nCut);
        try {
            // Canonical paths resolve ".." and symbolic links, so "../other.html" lands outside
            // the base.
            String base = new File(szBase).getCanonicalPath();
            String target = new File(szBase, szPath).getCanonicalPath();
            // Appending the separator stops a sibling such as ".../app2" from passing as a child
            // of ".../app".
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            // Any I/O error while resolving counts as outside.
            return false;
        }
    }

    /**
     * One parsed JSON button: its label, whether it uses the focus color, and the string reported
     * on click.
     */
    public static class BtnInfo {
        String mszBtnCont;
        boolean mszBtnFocus;
        String mszFun;
    }

    /**
     * Passing 0 restores the theme colors, since 0 is the unset value checked in the view builder.
     */
    public void setBackGroundColor(int color) {
        mBackColor = color;
    }

    /**
     * The same zero rule applies as for the background; a nonzero value affects the plain-text
     * content only.
     */
    public void setContentTxtColor(int color) {
        mTxtColor = color;
    }

    /**
     * Replaces any earlier listener on the shared instance.
     */
    public void SetTdxWebViewDialogListener(tdxWebViewDialogListener szWebDialogListener) {
        mWebDialogListener = szWebDialogListener;
    }

    /**
     * Receives the "fun" string of the clicked button, which is empty when the JSON element had
     * none.
     */
    public interface tdxWebViewDialogListener {
        public void onTdxWebViewDialogListener(String szFun);
    }

}
