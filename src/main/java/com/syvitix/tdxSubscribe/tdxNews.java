/*
 * Builds a news list screen: a pull-to-refresh list inside a vertical LinearLayout, colored from
 * the app's color set and filled by an inner adapter from a list of news items. InitView must run
 * before rows are drawn, because it computes the row and list sizes, the text colors and the row
 * drawables that getView reads. When the item list is empty, the adapter reports one row and shows
 * a centered image-and-text placeholder in it. Either pull direction ends its refresh animation
 * 2000 ms later. onNotify answers one message ID with a toast and passes every other ID to the
 * base class.
 */
package com.syvitix.tdxSubscribe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class tdxNews extends UIViewBase
{
	private Context mContext;
	private LinearLayout mLayout;
	private App myApp = null;
	private ListView mListView;
	private LinearLayout mMoreLayout; //加载更多
	/**
	 * Height in pixels given to the pull-to-refresh list and to the empty placeholder; it is set
	 * in InitView and is 0 until then.
	 */
	private int mListViewHeight = 0; 
	/**
	 * Row height in pixels, 120 units scaled by the app's vertical rate; getView splits it into
	 * the title and abstract heights.
	 */
	private int mRowHeight = 0; 
	private int mMoreHeight = 0;

	//按下与普通情况时的样式
	private Drawable mNormalDrawable;
	private Drawable mPressedDrawable;

	private int mDelColor = Color.rgb(0, 0, 0); 

	private int mDelBkgColor = Color.rgb(255, 255, 255);
	/**
	 * InitView overwrites these initial values with the color set's grid NameColor and CodeColor,
	 * so rows built after InitView use those colors.
	 */
	private int mTitleColor = Color.rgb(0xfe, 0xfe, 0xff);
	private int mContentColor = Color.rgb(0x5b, 0x64, 0x6e);
			
	private LinearLayout.LayoutParams mLP_list = null;
	
	/**
	 * Backing data for the adapter, created empty in the constructor; the adapter reads its size
	 * and its items by position directly.
	 */
	private ArrayList<tdxNewsItemInfo> mNewsRowList = null;
	private tdxNewsListAdapter mNewsAdapter = null;
	
	private float mfTitleSize = 50.0f;
	private float mfZySize = 40.0f;

	//新闻显示 标题 摘要 时间所占比例
	private float mfBlArr[] = {0.36f,0.44f,0.2f};
	private PullToRefreshListView mPullRefreshListView = null;
	/**
	 * Month-day hour:minute pattern used for the last-updated label shown on pull-down.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public tdxNews(Context context)
	{
		super(context);
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mNewsRowList = new ArrayList<tdxNewsItemInfo>();
	}
	
	@Override
	public View InitView(Handler handler, Context p_context)
	{
		super.InitView(handler, p_context);		
		
		// Screen height minus the top bar and a 50-unit strip scaled by the horizontal rate; for
		// example, height 1920, top bar 150 and rate 1.0 give 1720 pixels.
		mListViewHeight = (int) (myApp.GetHeight()-myApp.GetTopBarHeight()-myApp.GetHRate()*50);
		mRowHeight = (int)(120 * myApp.GetVRate());
		mMoreHeight = (int)(85 * myApp.GetVRate());		
		
		mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);
		
		// A color of 0 is treated as unset and replaced by the grid's CodeColor, so a fully
		// transparent black setting also falls back.
		int dwColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
		
        ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy();
        
        if(0 == dwColor)
        	dwColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
        
        startLabels.setTextColor(ColorStateList.valueOf(dwColor));
        
        mPullRefreshListView.setShowIndicator(false);
        
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
		
		// The adapter and all list styling below go to the inner ListView that
		// PullToRefreshListView wraps, not to the wrapper itself.
		mListView = mPullRefreshListView.getRefreshableView();
		
		mNewsAdapter = new tdxNewsListAdapter();
		mListView.setAdapter(mNewsAdapter);
		
		mTitleColor = myApp.GetTdxColorSetV2().GetZXGridColor("NameColor");
		mContentColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
			@Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
				// Stamps the loading label with the current time, formatted by setLastUpdateTime,
				// when the pull-down starts.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());
				//todo 下拉刷新
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{		
						// Runs 2000 ms after the pull on the looper of the thread that created
						// this Handler, and ends the refresh animation; the null check skips this
						// if the field is null by then.
						if(mPullRefreshListView != null)
							mPullRefreshListView.onRefreshComplete();
					}
				}, 2000);				
            }

			@Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {			
				//todo 上拉加载更多
				
				new Handler().postDelayed(new Runnable()
				{
										
					@Override
					public void run()
					{
						// Uses the same delayed completion as the pull-down path.
						if(mPullRefreshListView != null)
							mPullRefreshListView.onRefreshComplete();
					}
				}, 2000);	
            }
        });	
		
		mMoreLayout = new LinearLayout(p_context);
		mMoreLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
		
		mListView.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
		mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor")));
		mListView.setDividerHeight((int) (1 * myApp.GetVRate()));
		// With a transparent selector, press feedback comes from each row's own background
		// drawable, which getView sets.
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);
		
		LinearLayout.LayoutParams LP_scroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout = new LinearLayout(p_context);
		mLayout.setLayoutParams(LP_scroll);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		
		// The list gets a fixed height from mListViewHeight rather than a weight, so its size
		// follows the screen metrics computed above.
		mLP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mListViewHeight);
		mLayout.addView(mPullRefreshListView, mLP_list);

		mNormalDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
		mPressedDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor_Sel"));
		
        // Registers the root with the base view before handing the same layout back to the caller.
        SetShowView(mLayout);
		
		return mLayout;
	}
	
	private String setLastUpdateTime()
	{
		String text = formatDateTime(System.currentTimeMillis());
		return text;
	}
	
	private String formatDateTime(long time)
	{
		// A time of 0 yields an empty string instead of a formatted epoch date.
		if (0 == time)
		{
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public int onNotify(int nMsgID, tdxParam pParam, int nCtrlPtr)
	{
		int ret = 0;
		
		switch (nMsgID)
		{
			// This message ID is answered with a toast and returns 0; any other ID is delegated to
			// the base class, and its result is returned.
			case 1342181502:
			{
				myApp.ToastTs("暂未实现.");
			}
				break;
			default:
			{
				ret = super.onNotify(nMsgID, pParam, nCtrlPtr);
			}
		}
		
		return ret;
	}
	
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
	}
	
	@Override
	public void tdxReActivity()
	{
		super.tdxReActivity();
	}

	//没有更多记录
	private View noMoreRecordsView()
	{
		LinearLayout layout = new LinearLayout(mContext); //最外层layout
		RelativeLayout childLayout = new RelativeLayout(mContext); //居中显示view布局
		childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mListViewHeight);
		RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams((int) (120 * myApp.GetHRate()), (int) (120 * myApp.GetVRate()));
		lp_img.topMargin = (int)(myApp.GetHeight()*0.2);
		ImageView imageView = new ImageView(mContext);
		imageView.setImageDrawable(myApp.GetResDrawable("yht_nomessage"));
		lp_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The id lets the text's BELOW rule refer to the image; it only has to be unique among
		// childLayout's children.
		imageView.setId(1);
		childLayout.addView(imageView, lp_img);

		RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
		lp_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_txt.addRule(RelativeLayout.BELOW, imageView.getId());
		lp_txt.setMargins(0, (int)(15 * myApp.GetVRate()), 0, 0);
		TextView textView = new TextView(mContext);
		textView.setTextColor(Color.rgb(0x3d, 0x76, 0xb8));
		textView.setText("这里还没有消息,功能正在开发中...");
		childLayout.addView(textView, lp_txt);
		layout.addView(childLayout, Lp);
		return layout;
	}	
	
	//列表view
	class ViewHolderNewsItemInfo
	{
		/**
		 * Holds the views of one row; getView stores the holder as the tag of the row it returns.
		 */
		private LinearLayout theLayout;
		private LinearLayout theChildLayout;
		private tdxTextView newsType;
		private tdxTextView titleTxt;
		private tdxTextView tvDateTime;
		private tdxTextView zyTxt;
	}
	
	/**
	 * Adapts mNewsRowList to the list. getItem and getItemId return fixed values, so all row
	 * content comes from getView reading the list by position.
	 */
	public class tdxNewsListAdapter extends BaseAdapter
	{
		/**
		 * Reports one row for an empty list so that getView can show the placeholder: 0 items give
		 * 1, 3 items give 3, and a null list gives 0.
		 */
		@Override
		public int getCount()
		{
			return mNewsRowList != null ? ((mNewsRowList.size() == 0 ? mNewsRowList.size()+1 : mNewsRowList.size())) : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v_return = null;
			// With an empty list the only position is 0, and it gets a freshly built placeholder
			// instead of a data row.
			if(mNewsRowList != null && mNewsRowList.size()==0)
			{
				return noMoreRecordsView();
			}
			
			tdxNewsItemInfo aRowInfo = mNewsRowList.get(position);

			ViewHolderNewsItemInfo holderNewsItemInfo = null;
			// rows are always rebuilt instead of reusing convertView
			if (true)
			{
				int readFlag = 0; //0未读 
				holderNewsItemInfo = new ViewHolderNewsItemInfo();
				// The title and abstract heights are the first two fractions of mfBlArr times the
				// row height, truncated; a 120-pixel row gives 43 and 52.
				int nTitleHeight = (int)(mfBlArr[0]*mRowHeight);
				int nZyHeight = (int)(mfBlArr[1]*mRowHeight);
				holderNewsItemInfo.theLayout = new LinearLayout(mContext);
				
				holderNewsItemInfo.theLayout.setGravity(Gravity.CENTER);
				holderNewsItemInfo.theLayout.setOrientation(LinearLayout.VERTICAL);

				holderNewsItemInfo.theLayout.setTag(position);
				// theChildLayout keeps LinearLayout's default horizontal orientation, so the title
				// and time sit side by side with weights 1 and 3, while theLayout stacks that pair
				// above the abstract.
				holderNewsItemInfo.theChildLayout = new LinearLayout(mContext);
				LinearLayout.LayoutParams LP_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nTitleHeight);
				LinearLayout.LayoutParams LP_zy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nZyHeight);
				LinearLayout.LayoutParams LP_time = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				LP_title.weight = 1;
				LP_time.weight = 3;
				holderNewsItemInfo.titleTxt = new tdxTextView(mContext,1);
				holderNewsItemInfo.titleTxt.SetCommboxFlag(true);
				if(readFlag == 1)
				{
					holderNewsItemInfo.titleTxt.setTextColor(mContentColor);
				}
				else
				{
					holderNewsItemInfo.titleTxt.setTextColor(mTitleColor);
				}
				holderNewsItemInfo.titleTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				holderNewsItemInfo.titleTxt.setTextSize(myApp.GetFontSize1080(mfTitleSize));
				holderNewsItemInfo.titleTxt.setText(aRowInfo.mNewsTitle);
				
				//摘要
				holderNewsItemInfo.zyTxt = new tdxTextView(mContext,0);
				holderNewsItemInfo.zyTxt.SetCommboxFlag(true);
				holderNewsItemInfo.zyTxt.setTextColor(mContentColor);
				holderNewsItemInfo.zyTxt.setGravity(Gravity.LEFT);
				holderNewsItemInfo.zyTxt.setTextSize(myApp.GetFontSize1080(mfZySize));
				holderNewsItemInfo.zyTxt.setTdxTextLines(2);
				holderNewsItemInfo.zyTxt.setText(aRowInfo.mNewsAbstract);
				
				//日期时间
				holderNewsItemInfo.tvDateTime = new tdxTextView(mContext,1);
				holderNewsItemInfo.tvDateTime.SetCommboxFlag(true);
				holderNewsItemInfo.tvDateTime.setTextColor(mContentColor);
				holderNewsItemInfo.tvDateTime.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				holderNewsItemInfo.tvDateTime.setTextSize(myApp.GetFontSize1080(mfZySize));

				holderNewsItemInfo.tvDateTime.setText(aRowInfo.mNewsTime);
				
				holderNewsItemInfo.theChildLayout.addView(holderNewsItemInfo.titleTxt, LP_title);
				holderNewsItemInfo.theChildLayout.addView(holderNewsItemInfo.tvDateTime,LP_time);
				holderNewsItemInfo.theLayout.addView(holderNewsItemInfo.theChildLayout);

				holderNewsItemInfo.theLayout.addView(holderNewsItemInfo.zyTxt,LP_zy);

				v_return = holderNewsItemInfo.theLayout;
				// The holder becomes the tag of the returned layout, which replaces the position
				// tag set on the same view earlier.
				v_return.setTag(holderNewsItemInfo);
			}
			else
			{
				// This branch takes the holder from convertView's tag and rebinds only the three
				// text fields.
				holderNewsItemInfo = (ViewHolderNewsItemInfo) convertView.getTag();
				holderNewsItemInfo.titleTxt.setText(aRowInfo.mNewsTitle);
				holderNewsItemInfo.tvDateTime.setText(aRowInfo.mNewsTime);
				holderNewsItemInfo.zyTxt.setText(aRowInfo.mNewsAbstract);
				v_return = convertView;
			}
			
			holderNewsItemInfo.theLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});
			
			holderNewsItemInfo.theLayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				
				// Returning true marks the long click as consumed, so the framework does no
				// further long-click handling for the row.
				@Override
				public boolean onLongClick(View v)
				{
					return true;
				}
			});
			// Each row's background comes from the app, built from the normal and pressed
			// drawables that InitView created.
			holderNewsItemInfo.theLayout.setBackgroundDrawable(myApp.getBkgDrawable(mNormalDrawable, mPressedDrawable));
			
			return v_return;
		}
	}

	//新闻信息
	private class tdxNewsItemInfo
	{
		/**
		 * The constructor does not set mSubscribeFlag, so it stays an empty string.
		 */
		private String mSubscribeFlag = "";
		private String mNewsId = "";
		private String mNewsType = "";
		private String mNewsTime = "";
		private String mNewsTitle = "";
		private String mNewsAbstract = "";
		private String mNewsContent = "";
		
		/**
		 * getView shows only the title, abstract and time; the id, type and content are stored
		 * with the item.
		 */
		public tdxNewsItemInfo(String szNewsId, String szNewsType, String szNewsTime, String szNewsTitle, String szNewsAbstract, String szNewsContent)
		{
			mNewsId = szNewsId;
			mNewsType = szNewsType;
			mNewsTime = szNewsTime;
			mNewsTitle = szNewsTitle;
			mNewsAbstract = szNewsAbstract;
			mNewsContent = szNewsContent;
		}
	}

}
