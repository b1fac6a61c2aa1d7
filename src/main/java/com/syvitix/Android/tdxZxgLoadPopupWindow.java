/*
 * Builds a bottom popup menu that sends zxg cloud sync requests (upload, download or merge) over
 * the session protocol and reports each result with a toast. The constructor fills the option
 * list, takes the session protocol from tdxTx.mtdxTxEngine and registers a reply listener;
 * CreateSelectZdPopupWindow must then be called to build the content view before the popup is
 * shown. A row tap works out a user ID from one of three sources, sends a "setzxgsync" JSON whose
 * opflag is 0, 1 or 2, and records the operation in mOpflag. The reply listener reads mOpflag to
 * pick its toast and, on success, saves the sync time to SharedPreferences.
 */
package com.syvitix.Android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxTx.tdxTx;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PopupWindow subclass holding the option list, the session protocol and the two preference files
 * shared by the click handler and the reply listener.
 */
public class tdxZxgLoadPopupWindow extends PopupWindow{
    private Context mContext = null;
    private App myApp = null;

    private Drawable mPwDrawable = null;

    /**
     * Defaults to white; setTextColor replaces it only with non-zero values.
     */
    private int mQxTxtColor = Color.WHITE;
    private int mQxContentColor = Color.WHITE;

    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

    /**
     * Insertion order is the row order the adapter shows, so the download row is present or absent
     * depending on configuration.
     */
    private ArrayList<ZxgLoadInfo> mZxgTypeList;
    private int mDivideColor = Color.rgb(56, 64, 75);
    private int mDivideHight = 1;

    /**
     * View IDs the RelativeLayout ABOVE rules refer to; the divider and the list are placed
     * relative to these IDs, so each view must have its ID set before the rule that names it is
     * used.
     */
    private static final int	CANCEL_BUTTON = 10;
    private static final int  	POPUP_DIVIDER = 11;
    private static final int	POPUP_LISTVIEW = 12;

    /**
     * Each operation ID is used three ways: as the row view's ID in getView, as the case label in
     * onItemClick, and as the mOpflag value that the reply listener switches on.
     */
    private static final int UPLOAD_ID = 100;
    private static final int DOWNLOAD_ID = 200;
    private static final int MERGE_ID = 300;

    /**
     * Operation of the last request sent; it stays 0 until the first request, and a reply seen
     * while it is 0 matches no case, so it shows no toast.
     */
    private int mOpflag = 0;

    /**
     * One menu entry: the operation ID that becomes the row's view ID, and the title text shown in
     * the row.
     */
    class ZxgLoadInfo{
        private int mZxgId = 0;
        private String mZxgTitle = "";
        public ZxgLoadInfo(int szId,String szTile)
        {
            mZxgId = szId;
            mZxgTitle = szTile;
        }
    }

    /**
     * mSyncPreferences receives the last successful sync time; mTdxIdPreferences is read for
     * KEY_SMTDXID on every row tap.
     */
    private SharedPreferences mSyncPreferences = null;
    private SharedPreferences mTdxIdPreferences = null;
    protected static final String HQSESSION = "hqsession";
    /**
     * Refreshed from preferences on each tap, before the user ID is chosen; the default is "" when
     * the key is absent.
     */
    private String mTdxID = "";

    /**
     * Pressed-state feedback shared by the cancel row and the option rows; it returns false so the
     * event still reaches the click handlers.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundColor(Color.rgb(245, 245, 245));
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundColor(Color.rgb(255, 255, 255));
                    break;
            }
            return false;
        }
    };

    public tdxZxgLoadPopupWindow(Context context)
    {
       mContext = context;
       myApp = (App)context.getApplicationContext();
       // The fields start out null, so a new instance always fetches the protocol and registers
       // its reply listener here.
       if(mtdxSessionMgrProtocol == null) {
           mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
           SetSessionMgrProtocolListener();
       }
       if(mZxgTypeList == null)
       {
           mZxgTypeList = new ArrayList<ZxgLoadInfo>();
           mZxgTypeList.add(new ZxgLoadInfo(UPLOAD_ID,"上传到云端"));
           // Adds the download entry only when ZXGDOWNLOAD is 0, its default; with the entry
           // missing the merge row moves from position 2 to 1, which is why clicks are told apart
           // by view ID, not position.
           if (myApp.GetQsCfgIntFrame("ZXGDOWNLOAD",0) == 0)
              mZxgTypeList.add(new ZxgLoadInfo(DOWNLOAD_ID,"从云端下载"));
           mZxgTypeList.add(new ZxgLoadInfo(MERGE_ID,"合并手机和云端的自选股"));
       }

        // The file name and the key written in the reply listener are both "SYNC_ZXG_TIME".
        mSyncPreferences = mContext.getSharedPreferences("SYNC_ZXG_TIME", Context.MODE_PRIVATE);
        mTdxIdPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
    }

    /**
     * Registers one callback for every Taapi service reply on this protocol; the callback cannot
     * tell which request a reply belongs to, so it relies on mOpflag.
     */
    public void SetSessionMgrProtocolListener()
    {
        if(mtdxSessionMgrProtocol != null) {
            mtdxSessionMgrProtocol.SetSessionTaapiServiceRecListener(new tdxSessionMgrProtocol.tdxSessionTaapiServiceRecListener() {
                @Override
                public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, Object RevObj, Object objServiceInfo) {

                    // mOpflag is assigned just after SetSessionOpt returns, so this switch expects
                    // the reply to arrive after that assignment.
                    switch (mOpflag)
                    {
                        case UPLOAD_ID:
                        {
                            if (nErrFlag != 0)
                                Toast.makeText(mContext, "上传云端失败", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(mContext,"上传云端成功",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case DOWNLOAD_ID:
                        {
                            if (nErrFlag != 0)
                                Toast.makeText(mContext, "云端下载失败", Toast.LENGTH_SHORT).show();
                            else
                            {
                                Toast.makeText(mContext, "云端下载成功", Toast.LENGTH_SHORT).show();
                                myApp.GetViewManage().mCurView.SendNotify(0x1000D048,0,0,0);
                            }
                            break;
                        }
                        case MERGE_ID:
                        {
                            if (nErrFlag != 0)
                                Toast.makeText(mContext, "云端合并失败", Toast.LENGTH_SHORT).show();
                            else
                            {
                                Toast.makeText(mContext, "云端合并成功", Toast.LENGTH_SHORT).show();
                                myApp.GetViewManage().mCurView.SendNotify(0x1000D048,0,0,0);
                            }
                            break;
                        }
                    }

                    // Runs for any successful reply, whatever mOpflag holds, including 0.
                    if (nErrFlag == 0)
                    {
                        SharedPreferences.Editor editor = mSyncPreferences.edit();
                        // Stored as a decimal string of epoch milliseconds, e.g. "1700000000000";
                        // commit writes synchronously, on the thread that delivers the reply.
                        editor.putString("SYNC_ZXG_TIME", ""+System.currentTimeMillis());
                        editor.commit();
                    }
                }
            });
        }
    }
    public void CreateSelectZdPopupWindow()
    {
        // The partly transparent black default is created only if nothing was set earlier;
        // setBackgroundDrawable at the end reuses mPwDrawable, so a drawable set before this call
        // is kept.
        if (mPwDrawable == null)
            mPwDrawable = new ColorDrawable(0xb0000000);

        RelativeLayout layoutScroll = new RelativeLayout(mContext);
        layoutScroll.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams Lp_scrolllayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutScroll.setLayoutParams(Lp_scrolllayout);

        // Row height scales with GetVRate: at a rate of 1.5 it is (int)(70 * 1.5) = 105 px, with a
        // (int)(10 * 1.5) = 15 px top margin.
        RelativeLayout.LayoutParams LP_titlelayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (70 * myApp.GetVRate()));
        LP_titlelayout.setMargins(0, (int) (10 * myApp.GetVRate()), 0, 0);
        LP_titlelayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);  //在父类的底部

        tdxTextView mCancelText = new tdxTextView(mContext, 1);
        mCancelText.setTextSize(myApp.GetNormalSize() * 0.9f);
        mCancelText.setText(myApp.ConvertJT2FT("取消"));
        mCancelText.setGravity(Gravity.CENTER);
        mCancelText.SetCommboxFlag(true);
        mCancelText.setId(CANCEL_BUTTON);
        mCancelText.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("CtrlTxtColor"));
        mCancelText.setBackgroundColor(Color.WHITE);
        mCancelText.setOnTouchListener(mOnTouchListener);
        layoutScroll.addView(mCancelText, LP_titlelayout);

        // One divider, mDivideHight (1 px) tall, stacked directly above the cancel row through
        // CANCEL_BUTTON.
        RelativeLayout.LayoutParams LP_dividerlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mDivideHight);
        LP_dividerlayout.addRule(RelativeLayout.ABOVE, mCancelText.getId());

        tdxTextView mZzfgxView = new tdxTextView(mContext, 0);
        mZzfgxView.setBackgroundColor(mDivideColor);
        mZzfgxView.setId(POPUP_DIVIDER);
        layoutScroll.addView(mZzfgxView, LP_dividerlayout);

        LinearLayout layoutList = new LinearLayout(mContext);
        layoutList.setOrientation(LinearLayout.VERTICAL);
        layoutList.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams Lp_listlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The list container sits above the divider, so the cancel row stays at the bottom however
        // many options are shown.
        Lp_listlayout.addRule(RelativeLayout.ABOVE, mZzfgxView.getId());

        LinearLayout.LayoutParams listlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        listlayout.gravity = Gravity.CENTER_HORIZONTAL;
        ListView mListView = new ListView(mContext);
        mListView.setDividerHeight(mDivideHight);
        mListView.setId(POPUP_LISTVIEW);
        mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZhglColor("DivideColor")));
        // Replaces the height set a few lines earlier; at a rate of 2.0 the list dividers are 2
        // px.
        mListView.setDividerHeight(((int) (1 * myApp.GetVRate())));
        layoutList.addView(mListView, listlayout);
        layoutScroll.addView(layoutList, Lp_listlayout);

        tdxSeleZdPopupWindowAdapter adapter = new tdxSeleZdPopupWindowAdapter();
        mListView.setAdapter(adapter);
        // Every tap re-reads the ID sources, builds the request and then dismisses, unless an ID
        // check returns early.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fallback user ID, used only when neither YHT nor ZXGUPORDOMNLOAD selects another
                // source.
                String szCurZxgSyncZh = myApp.QueryModuleInfo("query_zxgsynczh",null);

                if(mTdxIdPreferences != null)
                    mTdxID = mTdxIdPreferences.getString("KEY_SMTDXID","");

                // The view passed in is the row LinearLayout from getView, whose ID was set to the
                // entry's mZxgId, so it matches the case labels.
                int szViewId = view.getId();
                switch (szViewId) {
                    case UPLOAD_ID: {
                        try {
                            JSONObject theZxgSyncJson = new JSONObject();
                            // YHT defaults to 1: the message service manager must exist and
                            // mszYhtZh must be non-empty, but the value sent as UserID is
                            // mszTdxId.
                            if (myApp.GetQsCfgIntFrame("YHT",1) == 1)
                            {
                                if(myApp.GetMsgServiceManager() == null || myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh == null || myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    // Returning here skips dismiss(), so the popup stays open
                                    // after the toast.
                                    return;
                                }
                                theZxgSyncJson.put("UserID", myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
                            }
                            else if (myApp.GetQsCfgIntFrame("ZXGUPORDOMNLOAD",0) == 1)
                            {
                                if(mTdxID == null || mTdxID.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", mTdxID);
                            }
                            else
                            {
                                if(szCurZxgSyncZh == null || szCurZxgSyncZh.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", szCurZxgSyncZh);
                            }

                            // opflag "0" marks upload; the request goes to HQSESSION with the
                            // "setzxgsync" option.
                            theZxgSyncJson.put("opflag", "0");
                            myApp.GetViewManage().mCurView.SendNotify(0x1000D049, 0, 0, 0);
                            mtdxSessionMgrProtocol.SetSessionOpt(HQSESSION, "setzxgsync", theZxgSyncJson.toString());
                            // Recorded so the reply listener shows the upload toasts.
                            mOpflag = UPLOAD_ID;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    // Same ID choice and request as upload, with opflag "1"; a successful reply
                    // also sends the current view a notify.
                    case DOWNLOAD_ID: {
                        try {
                            JSONObject theZxgSyncJson = new JSONObject();
                            if (myApp.GetQsCfgIntFrame("YHT",1) == 1)
                            {
                                if(myApp.GetMsgServiceManager() == null || myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh == null || myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
                            }
                            else if (myApp.GetQsCfgIntFrame("ZXGUPORDOMNLOAD",0) == 1)
                            {
                                if(mTdxID.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", mTdxID);
                            }
                            else
                            {
                                if(szCurZxgSyncZh == null || szCurZxgSyncZh.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", szCurZxgSyncZh);
                            }

                            theZxgSyncJson.put("opflag", "1");
                            myApp.GetViewManage().mCurView.SendNotify(0x1000D049, 0, 0, 0);
                            mtdxSessionMgrProtocol.SetSessionOpt(HQSESSION, "setzxgsync", theZxgSyncJson.toString());
                            mOpflag = DOWNLOAD_ID;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    // Same flow with opflag "2"; the listener treats a successful merge like a
                    // download.
                    case MERGE_ID: {
                        try {
                            JSONObject theZxgSyncJson = new JSONObject();
                            if (myApp.GetQsCfgIntFrame("YHT",1) == 1)
                            {
                                if(myApp.GetMsgServiceManager() == null || myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh == null || myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
                            }
                            else if (myApp.GetQsCfgIntFrame("ZXGUPORDOMNLOAD",0) == 1)
                            {
                                if(mTdxID.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", mTdxID);
                            }
                            else
                            {
                                if(szCurZxgSyncZh == null || szCurZxgSyncZh.length() <= 0)
                                {
                                    myApp.ToastTs("云端上传失败,账号ID未知");
                                    return;
                                }
                                theZxgSyncJson.put("UserID", szCurZxgSyncZh);
                            }

                            theZxgSyncJson.put("opflag", "2");
                            myApp.GetViewManage().mCurView.SendNotify(0x1000D049, 0, 0, 0);
                            mtdxSessionMgrProtocol.SetSessionOpt(HQSESSION, "setzxgsync", theZxgSyncJson.toString());
                            mOpflag = MERGE_ID;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                // Reached after any handled tap or a JSONException, but not after an early return
                // from a failed ID check.
                dismiss();
            }
        });
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tdxZxgLoadPopupWindow.this.dismiss();
            }
        });

        setContentView(layoutScroll);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        // Goes through the overridden setter, which keeps mPwDrawable pointing at the same
        // drawable.
        setBackgroundDrawable(mPwDrawable);

        //监听用户事件
        layoutScroll.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = layoutList.getTop();
                int y = (int)event.getY();// 按下的位置、与父类有关系
                if(event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();// 如果用户点击了其它事件 调用销毁方法、销毁视图
                }
                return true;
            }
        });
    }

    @Override
    public void setBackgroundDrawable(Drawable dw)
    {
        // This override stores the drawable in mPwDrawable and also passes it on to PopupWindow.
        mPwDrawable = dw;
        super.setBackgroundDrawable(dw);
    }

    /**
     * 设置颜色值。
     * @param nQxTxtColor 前景色。
     * @param nContentTxtColor 背景总色
     */
    public void setTextColor(int nQxTxtColor,int nContentTxtColor)
    {
        // Zero means "keep the current color", so pure transparent black (0) cannot be set through
        // this method.
        if(nQxTxtColor != 0)
            mQxTxtColor = nQxTxtColor;
        if(nContentTxtColor != 0)
            mQxContentColor = nContentTxtColor;
    }

    /**
     * Builds rows straight from mZxgTypeList; the row's view ID, not the item or item ID, carries
     * the operation.
     */
    private class tdxSeleZdPopupWindowAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {

            // Matches the list size, so two or three rows depending on ZXGDOWNLOAD.
            return mZxgTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            // The click handler never uses getItem or getItemId; it reads the view ID instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call builds a new row; with at most three rows this
            // stays small.
            final ZxgLoadInfo szCurInfo = mZxgTypeList.get(position);

            LinearLayout mLinearLayout = new LinearLayout(mContext);
            if(szCurInfo != null)
            {
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

                LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int)(70*myApp.GetVRate()));

                tdxTextView textview = new tdxTextView(mContext,1);
                textview.setTextSize(myApp.GetNormalSize()*0.9f);
                textview.setText(szCurInfo.mZxgTitle);
                textview.setBackgroundColor(Color.WHITE);
                textview.setOnTouchListener(mOnTouchListener);
                textview.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("CtrlTxtColor"));
                mLinearLayout.addView(textview,layout_lp);

                // This ID is the one onItemClick switches on; a row built for a null entry keeps
                // no ID and matches no case.
                mLinearLayout.setId(szCurInfo.mZxgId);
            }
            return mLinearLayout;
        }
    }
}
