/*
 * Shows a searchable, letter-indexed list of brokers read from a local XML file, either inside a
 * full-screen dialog or as a plain view, and acts on the one the user taps. InitView builds the
 * search box, hint bar, list, side index bar and letter tip, then starts GetQsInfoTask, which
 * parses the XML off the UI thread into mParsedList and moves the rows into mQsInfoList on the UI
 * thread. Typing switches the shared adapter between mQsInfoList and mFilterList through
 * mbFilterType. A tap dismisses the dialog and, if the broker's package is missing, opens an
 * already downloaded package file or starts DownloadService. Unless it returned early, it then
 * reports the choice to the creator listener and stores it with tdxQsTradeManager.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Build;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.AlphabeticalIndexSideBar;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxQsTrade.tdxQsTradeInfo;
import com.syvitix.tdxQsTrade.tdxQsTradeManager;
import com.syvitix.tdxUtil.DownloadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Broker picker built on UIViewBase; inherited fields such as myApp, mContext, mHandler and
 * mCreatorListener supply theme values, the message target and the result callback. The layout is
 * built only by InitView, so the view fields below stay null until then.
 */
public class ChooseQSView extends UIViewBase {
	/** 类型：为1时显示标题栏 */
	private int mFlag = 0;
	/**
	 * Set only by showDialog; it stays null when the view is used without a dialog, so every
	 * dismiss call below checks it first.
	 */
	private Dialog mDialog;
	/** 是否是搜索模式 */
	private boolean mbFilterType = false;

	/**
	 * Used to hide the soft keyboard when the list is touch-scrolled or the side bar is touched.
	 */
	private InputMethodManager mImm;

	private EditText mEditName;

	private ListView mListView;

	private ListIndexAdapter mAdapter;

	/**
	 * Bar under the search box, shown only while search text is present; it holds mHintText with
	 * either the no-result or the all-results message.
	 */
	private LinearLayout mHintLayout;

	private tdxTextView mHintText;
	/**
	 * Large centred overlay showing the current letter while the side bar is dragged.
	 */
	private tdxTextView mTip;

	/**
	 * Hidden while filtering, because its letters map to positions in mQsInfoList, not in
	 * mFilterList.
	 */
	private AlphabeticalIndexSideBar mSideBar;
	private GetQsInfoTask mTask;

	/**
	 * View ids; ID_ICON is needed so the name text can be placed RIGHT_OF the icon inside each
	 * row, the others are only assigned.
	 */
	private static final int ID_EDIT = 1;
	private static final int ID_TOPBARTITLE = 2;
	private static final int ID_LIST = 3;
	private static final int ID_ICON = 4;
	private static final int ID_QSNAME = 5;
	private static final int ID_Index = 6;

	/**
	 * Row, icon and margin sizes in pixels, scaled with GetValueByVRate from the broker-picker
	 * edge settings in LoadXtFontAndEdgeSet.
	 */
	private int mIconWidth;
	private int mIconHeight;
	private int mItemHeight;
	/** 图标与左边距 */
	private int mIconLeftMargin;

	/**
	 * Height of the letter header inside each row and of the search hint bar.
	 */
	private int mIndexHeight;
	/** 文字的左边距 */
	private int mTxtLeftMargin;

	/** 名称字体大小 */
	private float mQsNameSize;
	private float mIndexTxtSize;

	/**
	 * Filled by LoadXtColorSet; mItemColorNormal and mItemColorPress become each row's normal and
	 * pressed background.
	 */
	private int mQsNameColor;
	private int mBackColor;
	private int mIndexColor;
	private int mItemColorNormal;
	private  int mItemColorPress;


	/**
	 * Full list shown when not searching, in the order left by Collections.sort; written only in
	 * onPostExecute on the UI thread.
	 */
	private List<tdxQsTradeInfo> mQsInfoList;
	/**
	 * Rows of mQsInfoList matching the current search, rebuilt by getFilterList on every non-empty
	 * text change.
	 */
	private List<tdxQsTradeInfo> mFilterList;
	/**
	 * Filled on the background thread by parseQsInfoXml and emptied into mQsInfoList in
	 * onPostExecute, so the background thread writes only this list.
	 */
	private List<tdxQsTradeInfo> mParsedList = new ArrayList<>();

	private String[] mIndexArr = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z"};

	/**
	 * Set when DownloadService connects; the click handler ignores a tap on an already downloaded
	 * file while DownloadState() returns 1.
	 */
	private DownloadService.DownloadBinder mBinder;

	/**
	 * Same as the two-argument form with flag 0, so no title bar is added.
	 */
	public ChooseQSView(Context context) {
		this(context, 0);
	}

	/**
	 * Stores the flag and title text, creates the empty lists and reads colors and sizes now,
	 * because InitView reads those fields while building the layout.
	 */
	public ChooseQSView(Context context, int flag) {
		super(context);
		mFlag = flag;
		mbUseZdyTitle = true;
		mPhoneTobBarTxt = "选择券商";

		mQsInfoList = new ArrayList<>();
		mFilterList = new ArrayList<>();

		mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
	}

	/**
	 * Reads the five row and text colors by key from the select-broker color set.
	 */
	private void LoadXtColorSet() {
		mQsNameColor = myApp.GetTdxColorSetV2().GetSelectBrokerColor("NameTxtColor");
		mBackColor = myApp.GetTdxColorSetV2().GetSelectBrokerColor("BackColor");
		mIndexColor = myApp.GetTdxColorSetV2().GetSelectBrokerColor("LetterTxtColor");

		mItemColorNormal = myApp.GetTdxColorSetV2().GetSelectBrokerColor("BackColor1");
		mItemColorPress = myApp.GetTdxColorSetV2().GetSelectBrokerColor("BackColor1_sel");
	}

	/**
	 * Font sizes go through GetFontSize1080 and edge values through GetValueByVRate; Height,
	 * IconX, IconY, Edge2, Edge and Space become row height, icon size, icon margin, text margin
	 * and header height.
	 */
	private void LoadXtFontAndEdgeSet() {
		mQsNameSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSelectBrokerFontInfo("Font"));
		mIndexTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSelectBrokerFontInfo("Font3"));

		mItemHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSelectBorkerEdge("Height"));
		mIconWidth = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSelectBorkerEdge("IconX"));
		mIconHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSelectBorkerEdge("IconY"));

		mIconLeftMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSelectBorkerEdge("Edge2"));
		mTxtLeftMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSelectBorkerEdge("Edge"));
		mIndexHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSelectBorkerEdge("Space"));
	}

	/**
	 * Builds the layout top-down: the title bar when mFlag is 1, then the search box, the hint bar
	 * and the list area with the side bar and tip laid over it. It ends by starting GetQsInfoTask,
	 * whose rows are appended to mQsInfoList once parsing finishes.
	 */
	@Override
	public View InitView(Handler ahandler, Context context) {
		LinearLayout rootLayout = new LinearLayout(context);
		SetShowView(rootLayout);
		rootLayout.setOrientation(LinearLayout.VERTICAL);

		int topBarHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Height") * myApp.GetVRate());
		// The search row is 10% taller than the dialog top height; a top height of 120 px gives
		// (int) 132.0 = 132.
		int searchHeight = (int) (myApp.GetDlgTopHeight() * 1.1f);

		LinearLayout.LayoutParams lp_titleBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topBarHeight);
		LinearLayout.LayoutParams lp_input = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, searchHeight);
		LinearLayout.LayoutParams lp_listlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams lp_hintLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mIndexHeight);

		RelativeLayout search_layout = new RelativeLayout(context);
		search_layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSelectBrokerColor("SearchBackColor"));
		// Horizontal padding is scaled by the horizontal rate, while heights use the vertical
		// rate.
		int padding = (int) (myApp.GetTdxSizeSetV2().GetSearchEdge("Edge") * myApp.GetHRate());
		search_layout.setPadding(padding, 0, padding, 0);
		search_layout.setLayoutParams(lp_input);

		RelativeLayout.LayoutParams lp_edit = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(myApp.GetTdxSizeSetV2().GetSearchEdge("Height") * myApp.GetVRate()));
		lp_edit.addRule(RelativeLayout.CENTER_VERTICAL);
		mEditName = new EditText(context);
		mEditName.setId(ID_EDIT);
		mEditName.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearchEdge("Font"))));
		mEditName.setBackgroundDrawable(myApp.GetResDrawable("search_edit"));
		mEditName.setPadding(myApp.GetValueByVRate(60), 0, 0, 0);
		mEditName.setHint(myApp.ConvertJT2FT(" 请输入券商名称或首字母"));
		mEditName.setHintTextColor(myApp.GetTdxColorSetV2().GetSelectBrokerColor("NoteTxtColor"));
		mEditName.setTextColor(myApp.GetTdxColorSetV2().GetSelectBrokerColor("TxtColor"));
		mEditName.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditName.setGravity(Gravity.CENTER_VERTICAL);
		mEditName.setLayoutParams(lp_edit);
		mEditName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text returns to the full list and the side bar; any other text enters
				// filter mode. The text is trimmed before filtering, so input made only of spaces
				// filters with an empty string, leaves mFilterList empty and shows the no-result
				// message. The adapter is refreshed in both branches because getCount depends on
				// mbFilterType.
				if (TextUtils.isEmpty(s)) {
					mbFilterType = false;
					mHintLayout.setVisibility(View.GONE);
					mSideBar.setVisibility(View.VISIBLE);
				} else {
					mSideBar.setVisibility(View.GONE);
					mbFilterType = true;
					getFilterList(s.toString().trim());
					mHintLayout.setVisibility(View.VISIBLE);
					if (mFilterList.size() == 0) {
						mHintText.setText(myApp.ConvertJT2FT("没有相应券商"));
					} else {
						mHintText.setText(myApp.ConvertJT2FT("全部查询结果"));
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		search_layout.addView(mEditName);

		mHintLayout = new LinearLayout(context);
		mHintLayout.setBackgroundColor(mBackColor);
		mHintLayout.setLayoutParams(lp_hintLayout);
		mHintLayout.setVisibility(View.GONE);

		mHintText = new tdxTextView(context,1);
		LinearLayout.LayoutParams lp_hint = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mHintText.setTextColor(mIndexColor);
		mHintText.setGravity(Gravity.CENTER);
		mHintText.setTextSize(mIndexTxtSize);
		mHintText.setTypeface(myApp.GetFontFace(9));
		mHintText.setLayoutParams(lp_hint);
		mHintLayout.addView(mHintText);

		RelativeLayout rl_list = new RelativeLayout(context);
		rl_list.setLayoutParams(lp_listlayout);
		rl_list.setBackgroundColor(mBackColor);

		mListView = new ListView(context);
		mListView.setId(ID_LIST);
		mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetSelectBrokerColor("DivideColor")));
		mListView.setDividerHeight(myApp.GetValueByVRate(1));
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setVerticalFadingEdgeEnabled(false);
		mAdapter = new ListIndexAdapter();
		mListView.setAdapter(mAdapter);
		// Hides the keyboard as soon as the user starts dragging the list; fling and idle states
		// are ignored.
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					if (mImm.isActive()) {
						mImm.hideSoftInputFromWindow(mEditName.getWindowToken(), 0);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before anything else, so the picker closes even when one
				// of the early returns below is taken.
				if (mDialog != null) {
					mDialog.dismiss();
				}
				Bundle data = new Bundle();

				tdxQsTradeInfo itemInfo;
				// position refers to whichever list the adapter is showing, so the same flag picks
				// the source list here.
				if (mbFilterType) {
					itemInfo = mFilterList.get(position);
				} else {
					itemInfo = mQsInfoList.get(position);
				}
				data.putString("picName", itemInfo.mStrPicName);
				data.putString("qsName", itemInfo.mStrQsName);
				data.putString("qsRes", itemInfo.mStrRes);
				data.putString("qsid", itemInfo.mStrQsid);
				// Stored before the service is bound, because mConn reads mszCurUrl only when the
				// connection arrives.
				mszCurUrl = itemInfo.mstrDownloadPath;
				if (!myApp.isPkgInstalled(mContext, itemInfo.mstrQsPackName)) {//沒有安裝
					String url = itemInfo.mstrDownloadPath;
					// With no usable download path the method returns without reporting a choice;
					// a one-character path such as "/" is rejected too.
					if (TextUtils.isEmpty(url) || url.length() <= 1) {
						return;
					}
					// The local file name is the last segment of the URL, so .../files/broker.apk
					// gives broker.apk, which is looked for in the app's tmp folder on external
					// storage.
					String fileName = url.substring(url.lastIndexOf("/") + 1);
					String path = Environment.getExternalStorageDirectory() + "/Android/" + mContext.getPackageName() + "/tmp" + "/";
					File file = new File(path);
					// listFiles returns null when the folder is missing or unreadable, which skips
					// straight to downloading.
					File[] suffix = file.listFiles();
					if (suffix != null) {
						for (File f : suffix) {
							if (f.getName().equals(fileName)) {

								if (mBinder != null && mBinder.DownloadState() == 1) {
									return;
								}
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
								i.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", f) : Uri.parse("file://" + f.toString()), "application/vnd.android.package-archive");
								mContext.startActivity(i);
								// 已下载过，直接打开apk文件安装
								return;
							}
						}
					}
					// The service is started as well as bound so it keeps running after mConn
					// unbinds. Execution then goes on to the result reporting below, even though
					// the package is not installed yet.
					Intent it = new Intent(myApp, DownloadService.class);
					myApp.startService(it);
					myApp.bindService(it, mConn, Context.BIND_AUTO_CREATE);

				}
				// The choice is reported only when a creator listener exists: it receives a JSON
				// string with key tradeqsname, the trade manager records the item as current, and
				// mHandler receives the fixed message code.
				if(mCreatorListener!=null){
					JSONObject theJson = new JSONObject();

					try {
						theJson.put("tradeqsname",itemInfo.mStrQsName );
						mCreatorListener.OnNotifyCreator("ChooseQSResult", theJson.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}

					tdxQsTradeManager.getTdxQsTradeManage(mContext).SetCurQsTradeInfo(itemInfo);
					mHandler.sendEmptyMessage(1342177300);
				}
			}
		});

		mSideBar = new AlphabeticalIndexSideBar(context);
		// Returns false so the side bar still handles the touch itself after the keyboard is
		// hidden.
		mSideBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mImm.isActive()) {
					mImm.hideSoftInputFromWindow(mEditName.getWindowToken(), 0);
				}
				return false;
			}
		});
		// Each letter maps to the first row whose index equals it; a letter with no rows leaves
		// the scroll position unchanged, while the tip still shows it.
		mSideBar.setOnLetterSelectListen(new AlphabeticalIndexSideBar.LetterSelectListener() {

			@Override
			public void onLetterSelected(String letter) {
				mTip.setVisibility(View.VISIBLE);
				mTip.setText(letter);

				int position = getIndexPosition(letter);
				if (position != -1) {
					mListView.setSelection(position);
				}
			}

			@Override
			public void onLetterChanged(String letter) {
				mTip.setText(letter);

				int position = getIndexPosition(letter);
				if (position != -1) {
					mListView.setSelection(position);
				}
			}

			@Override
			public void onLetterReleased(String letter) {
				mTip.setVisibility(View.GONE);
			}
		});
		// Side bar height is the screen height minus the title bar, the search row and both
		// margins; with 1920, 150, 132 and margins of 20 it is 1920 - 150 - 132 - 40 = 1598.
		int btMargin = myApp.GetValueByVRate(20);
		RelativeLayout.LayoutParams lp_list = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams lp_index = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(40),
				myApp.GetHeight() - topBarHeight - searchHeight - btMargin * 2);

		RelativeLayout.LayoutParams lp_tip = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(100), myApp.GetValueByVRate(100));

		lp_index.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_index.setMargins(0, btMargin, 0, btMargin);

		lp_tip.addRule(RelativeLayout.CENTER_IN_PARENT);

		mListView.setLayoutParams(lp_list);
		mSideBar.setLayoutParams(lp_index);

		mTip = new tdxTextView(mContext,1);
		// An empty inset rectangle means nothing is cut out of the shape, so it draws as a filled
		// rounded rectangle; the eight values are the x and y radii of the four corners.
		RectF  rectF= new RectF(0,0,0,0);
		int rad = myApp.GetValueByVRate(8);
		float[] radArr = new float[] {rad,rad,rad ,rad ,rad ,rad ,rad ,rad };
		Shape shape = new RoundRectShape(radArr,rectF,radArr);
		ShapeDrawable bkgDrawable = new ShapeDrawable(shape);
		bkgDrawable.getPaint().setColor(Color.DKGRAY);
		// Alpha 133 of 255 makes the dark grey about half transparent, so the list stays visible
		// behind the letter.
		bkgDrawable.getPaint().setAlpha(133);
		mTip.setBackgroundDrawable(bkgDrawable);
		mTip.setTextColor(Color.WHITE);
		mTip.setTextSize(myApp.GetFontSize1080(100));
		mTip.setVisibility(View.GONE);
		mTip.setLayoutParams(lp_tip);

		rl_list.addView(mListView);
		rl_list.addView(mSideBar);
		rl_list.addView(mTip);

		// Only flag 1 adds the title bar; its height comes from the top-bar settings through
		// lp_titleBar.
		if (mFlag == 1) {
			rootLayout.addView(initTitleBar(), lp_titleBar);
		}
		rootLayout.addView(search_layout);
		rootLayout.addView(mHintLayout);
		rootLayout.addView(rl_list);

		mTask = new GetQsInfoTask();
		mTask.execute();
		return rootLayout;
	}

	/**
	 * Builds the back button and the centred title; the back button only dismisses mDialog, so it
	 * has no effect when the view was not shown through showDialog.
	 */
	private View initTitleBar() {
		float fontSzie = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font"));
		int iconWidth = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconX") * myApp.GetHRate());
		int iconHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconY") * myApp.GetVRate());
		int titlebarEdge = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Edge") * myApp.GetHRate());

		RelativeLayout topBarLayout = new RelativeLayout(mContext);
		topBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));

		RelativeLayout.LayoutParams lp_back = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
		lp_back.leftMargin = titlebarEdge;
		lp_back.addRule(RelativeLayout.CENTER_VERTICAL);

		tdxImageButton imgBack = new tdxImageButton(mContext);
		imgBack.SetResName("img_back", "img_back");
		imgBack.setImgPadding(0, myApp.GetValueByVRate(20), myApp.GetValueByVRate(20), myApp.GetValueByVRate(20));
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});

		topBarLayout.addView(imgBack, lp_back);

		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);

		tdxTextView title = new tdxTextView(mContext,1);
		title.setId(ID_TOPBARTITLE);
		title.setText(myApp.ConvertJT2FT(mPhoneTobBarTxt));
		title.setTextSize(fontSzie);
		title.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
		title.setLayoutParams(lp_title);

		topBarLayout.addView(title, lp_title);

		return topBarLayout;
	}

	/**
	 * The dialog and its content are created only on the first call, so later calls reuse the same
	 * view and lists without reloading; dismissing it calls ExitView. The window is stretched to
	 * full width and to the app's screen height.
	 */
	public void showDialog() {
		if (mDialog == null) {
			mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_jylogin"));
			mDialog.setContentView(InitView(mHandler, mContext));
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					ExitView();
				}
			});

			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = myApp.GetHeight();
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	/** 异步任务获取数据 */
	class GetQsInfoTask extends AsyncTask<Void, Integer, Integer> {
		/**
		 * Parses into mParsedList only; the returned 1 carries no status.
		 */
		@Override
		protected Integer doInBackground(Void... params) {
			parseQsInfoXml();
			return 1;
		}

		/**
		 * Runs on the UI thread: moves the parsed rows into the list the adapter reads, clears the
		 * buffer so a later task starts empty, sorts by the natural order of tdxQsTradeInfo and
		 * redraws the list.
		 */
		@Override
		protected void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			mQsInfoList.addAll(mParsedList);
			mParsedList.clear();
			Collections.sort(mQsInfoList);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads chooseqsinfo.xml from the syscfg folder under the user path and turns each Item start
	 * tag into a tdxQsTradeInfo; missing attributes stay null, except ActivityName, which falls
	 * back to a fixed activity class. Any exception is printed and swallowed, and items added
	 * before the failure stay in mParsedList.
	 */
	private void parseQsInfoXml() {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser pullParser = factory.newPullParser();

			String szFileName = myApp.GetTdxAndroidCore().GetUserPath() + "syscfg" + File.separator + "chooseqsinfo.xml";
			InputStream is = new FileInputStream(szFileName);
			try {
			pullParser.setInput(is, "utf-8");
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_TAG:
						// Only Item elements count; other elements are skipped and nesting depth
						// is not checked.
						if (pullParser.getName().equals("Item")) {
							tdxQsTradeInfo itemInfo = new tdxQsTradeInfo();
							itemInfo.mStrQsName = pullParser.getAttributeValue(null, "name");
							itemInfo.mStrIndex = pullParser.getAttributeValue(null, "index");
							itemInfo.mStrPicName = pullParser.getAttributeValue(null, "img");
							itemInfo.mStrQsjc = pullParser.getAttributeValue(null, "qsjc");
							itemInfo.mStrRes = pullParser.getAttributeValue(null, "res");
							itemInfo.mStrQsid = pullParser.getAttributeValue(null, "qsid");

							itemInfo.mstrQsPackName = pullParser.getAttributeValue(null, "packageName");
							itemInfo.mstrQsActivityName = pullParser.getAttributeValue(null, "ActivityName");
							if (itemInfo.mstrQsActivityName == null || itemInfo.mstrQsActivityName.isEmpty()) {
								itemInfo.mstrQsActivityName = "com.syvitix.Android.TdxAndroidActivity";
							}
							itemInfo.mstrDownloadPath = pullParser.getAttributeValue(null, "ADownLoadPath");
							mParsedList.add(itemInfo);
						}
						break;
				}
				// next() moves one event forward; text and end tags pass through the switch
				// unchanged.
				eventType = pullParser.next();
			}
			} finally {
				// Closed in finally so the stream is released even when parsing throws.
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search of the full list for the first row whose mStrIndex equals the letter; returns
	 * -1 when no row matches.
	 */
	private int getIndexPosition(String letter) {
		for (int i = 0; i < mQsInfoList.size(); i++) {
			if (mQsInfoList.get(i).mStrIndex.equals(letter)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据过滤条件添加过滤后的数据
	 */
	private void getFilterList(String s) {
		// Input starting with an ASCII letter is matched case-insensitively as a prefix of
		// mStrQsjc, so "ab" and "AB" both match a value starting with "Ab"; any other input is
		// matched as a case-sensitive substring of mStrQsName. Empty input leaves the list empty.
		mFilterList.clear();
		if (!TextUtils.isEmpty(s)) {
			char c = s.charAt(0);
			if (('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z')) {
				for (int i = 0; i < mQsInfoList.size(); i++) {
					if (mQsInfoList.get(i).mStrQsjc.toLowerCase().startsWith(s.toLowerCase())) {
						mFilterList.add(mQsInfoList.get(i));
					}
				}
			} else {
				for (int i = 0; i < mQsInfoList.size(); i++) {
					if (mQsInfoList.get(i).mStrQsName.contains(s)) {
						mFilterList.add(mQsInfoList.get(i));
					}
				}
			}
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip rebuilding; mInLayout is assigned after
	 * construction in getView.
	 */
	private static class ViewHolder {
		private TextView mQsNameTxt;
		private ImageView mIconView;
		private TextView mIndex;
		private LinearLayout mInLayout;
		private ImageView mSuffixImg;

		public ViewHolder(TextView qsnameTxt, ImageView icon, TextView index, ImageView suffixImg) {
			mQsNameTxt = qsnameTxt;
			mIconView = icon;
			mIndex = index;
			mSuffixImg = suffixImg;
		}
	}

	/**
	 * Serves mFilterList or mQsInfoList depending on mbFilterType; afterTextChanged and
	 * onPostExecute call notifyDataSetChanged after changing either.
	 */
	class ListIndexAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mbFilterType ? mFilterList.size() : mQsInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The header letter always comes from mQsInfoList, but it is displayed only outside
			// filter mode, where positions refer to that list.
			String szIndexStr = mQsInfoList.get(position).mStrIndex;
			ViewHolder viewHolder;
			// A new row is built in code: a header strip of mIndexHeight above a pressable row of
			// mItemHeight holding the icon, the name and a right-aligned status icon.
			if (convertView == null) {
				LinearLayout itemlayout = new LinearLayout(mContext);
				itemlayout.setOrientation(LinearLayout.VERTICAL);
				itemlayout.setBackgroundColor(mBackColor);
				convertView = itemlayout;

				LinearLayout indexLayout = new LinearLayout(mContext);
				indexLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lp_index = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mIndexHeight);
				LinearLayout.LayoutParams lp_intext = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lp_intext.leftMargin = mTxtLeftMargin;
				TextView indexText = new TextView(mContext);
				indexText.setId(ID_Index);
				indexText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				indexText.setTextColor(mIndexColor);
				indexText.setTextSize(myApp.GetTextSize(mIndexTxtSize));
				indexLayout.addView(indexText, lp_intext);


				LinearLayout.LayoutParams lp_qsinfo = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
				RelativeLayout.LayoutParams lp_icon = new RelativeLayout.LayoutParams(mIconWidth, mIconHeight);
				lp_icon.leftMargin = mIconLeftMargin;
				lp_icon.addRule(RelativeLayout.CENTER_VERTICAL);
				lp_icon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				RelativeLayout.LayoutParams lp_name = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				lp_name.leftMargin = mTxtLeftMargin;
				lp_name.addRule(RelativeLayout.CENTER_VERTICAL);
				lp_name.addRule(RelativeLayout.RIGHT_OF, ID_ICON);

				RelativeLayout qsinfoLayout = new RelativeLayout(mContext);
				qsinfoLayout.setBackgroundDrawable(myApp.getBkgDrawable(
						new ColorDrawable(mItemColorNormal),
						new ColorDrawable(mItemColorPress)));
				ImageView iconImg = new ImageView(mContext);
				iconImg.setId(ID_ICON);

				tdxTextView qsName = new tdxTextView(mContext,1);
				qsName.setId(ID_QSNAME);
				qsName.setTextSize(mQsNameSize);
				qsName.setTextColor(mQsNameColor);

				qsinfoLayout.addView(iconImg, lp_icon);
				qsinfoLayout.addView(qsName, lp_name);

				RelativeLayout.LayoutParams lp_suffic = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(25), myApp.GetValueByVRate(25));
				lp_suffic.rightMargin = myApp.GetValueByVRate(20);
				lp_suffic.addRule(RelativeLayout.CENTER_VERTICAL);
				lp_suffic.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				ImageView suffixImage = new ImageView(mContext);
				qsinfoLayout.addView(suffixImage, lp_suffic);
				itemlayout.addView(indexLayout, lp_index);
				itemlayout.addView(qsinfoLayout, lp_qsinfo);

				viewHolder = new ViewHolder(qsName, iconImg,indexText, suffixImage);
				viewHolder.mInLayout = indexLayout;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Fills icon and name from the list being shown and keeps its package name; installed
			// packages get an arrow and others a download icon, matching the install-or-download
			// branch of the click handler.
			String szPackageName;
			if (mbFilterType) {
				szPackageName = mFilterList.get(position).mstrQsPackName;
				viewHolder.mIconView.setImageDrawable(myApp.GetResDrawable(mFilterList.get(position).mStrPicName));
				viewHolder.mQsNameTxt.setText(myApp.ConvertJT2FT(mFilterList.get(position).mStrQsName));
			} else {
				szPackageName = mQsInfoList.get(position).mstrQsPackName;
				viewHolder.mIconView.setImageDrawable(myApp.GetResDrawable(mQsInfoList.get(position).mStrPicName));
				viewHolder.mQsNameTxt.setText(myApp.ConvertJT2FT(mQsInfoList.get(position).mStrQsName));
			}
			// 判断券商是否有apk 安装
			if (myApp.isPkgInstalled(mContext, szPackageName)) {
				viewHolder.mSuffixImg.setImageDrawable(myApp.GetResDrawable("img_arrow_left"));
			} else {
				viewHolder.mSuffixImg.setImageDrawable(myApp.GetResDrawable("img_download"));
			}

			// A header shows only when this row's index differs from the previous row's; row 0
			// compares with an empty string. With indices A, A, B headers appear on rows 0 and 2.
			// Visibility is set in both branches because recycled rows keep their old state.
			String szLastIndex = "";
			if (position > 0) {
				szLastIndex = mQsInfoList.get(position - 1).mStrIndex;
			}
			if (szIndexStr.equals(szLastIndex) || mbFilterType) {
				viewHolder.mInLayout.setVisibility(View.GONE);
			} else {
				viewHolder.mIndex.setText(szIndexStr);
				viewHolder.mInLayout.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}
	/**
	 * URL for the next DownloadService connection, set on each tap before binding.
	 */
	private String mszCurUrl = "";
	/**
	 * One-shot connection: once connected it passes the URL, resets the download flag, disables
	 * clicks, starts the download and unbinds right away; the service keeps running because it was
	 * also started with startService.
	 */
	private ServiceConnection mConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			mBinder = (DownloadService.DownloadBinder) service;
			if (mBinder != null) {
				mBinder.SetUrl(mszCurUrl);
				mBinder.resetDownLoadFlag();
				mBinder.setDisableClick(true);
				mBinder.start(false);
			}
			myApp.unbindService(this);

		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};
}
