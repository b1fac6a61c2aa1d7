/*
 * Shows the entries of a shared tdxZxJhInfoManage as a draggable four-column grid. The constructor
 * loads its configuration XML from the static mFindXmlCont cache if it holds anything, and
 * otherwise requests "find/findcfg.xml" through the session protocol; OnHqRec caches the returned
 * buffer, reloads the manager and rebuilds the adapter's list. InitView builds the layout, and
 * getList turns the visible items into DragView cells, padding the last row with blank cells. Taps
 * open an item through tdxZdyListViewClickProcess, drag swaps are written back to the manager, and
 * ExitView flushes its cache. mZxJhInfoManage is read here but never assigned, so it must be
 * non-null before construction, and OnHqRec needs InitView to have run first.
 */
package com.syvitix.ZdyZxJh;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxDragGrid.DragAdapter;
import com.syvitix.tdxDragGrid.DragGrid;
import com.syvitix.tdxDragGrid.DragView;
import com.syvitix.tdxTx.tdxTx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UIZxJhView extends UIViewBase
	{
	private LinearLayout mLayout;
	private DragGrid mDragGrid;
	private DragAdapter mDragAdapter;
	private boolean isMove=false;		//movejudge

	private static final int GRIDVIEW_RELATIVELAYOUT = 1;	//列表控件布局的一个id

	private static final int COL_NUM=4;	//表示九宫格一排放几个组件

	public static tdxZxJhInfoManage mZxJhInfoManage;
	/**
	 * Static, so once one instance has received the XML, later instances load it directly without
	 * a request.
	 */
	private static String mFindXmlCont = "";

	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

	protected tdxZdyListViewClickProcess theZdyListViewClickProcess;
	public UIZxJhView(Context context)
	{
		super(context);

		//初始化点击事件
		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);

		if(mtdxSessionMgrProtocol == null)
		{
			// The protocol is obtained before any ReqFile call, since ReqFile sends through it.
			mtdxSessionMgrProtocol =  tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		}
		if(mFindXmlCont != null && mFindXmlCont.isEmpty() == false)
		{
			mZxJhInfoManage.LoadJhXml(mFindXmlCont);
		}
		else
		{
			// The arguments become the JSON fields of the same names built in ReqFile.
			ReqFile("find/findcfg.xml",0,0,30000,"");
		}
	}

	@Override
	public  View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler,context);

		//动态添加布局
		mLayout=new LinearLayout(mContext);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetJHGridColor("BackColor"));    //背景色取自配色方案
		SetShowView(mLayout);

		RelativeLayout GridLayout=new RelativeLayout(mContext);
		GridLayout.setId(GRIDVIEW_RELATIVELAYOUT);
		RelativeLayout.LayoutParams Lp_GridParams=new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT
		);
		// Side margins are 14 times the app's GetHRate factor.
		Lp_GridParams.leftMargin = (int)(myApp.GetHRate() * 14);
		Lp_GridParams.rightMargin = (int)(myApp.GetHRate() * 14);
		GridLayout.setLayoutParams(Lp_GridParams);
		mLayout.addView(GridLayout);

		RelativeLayout.LayoutParams Lp_GridViewParams= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mDragGrid=new DragGrid(mContext);
		mDragGrid.setGravity(Gravity.CENTER);
		mDragGrid.setClickable(true);
		mDragGrid.setLongClickable(true);
		mDragGrid.setNumColumns(UIZxJhView.COL_NUM);
		mDragGrid.setSelector(android.R.color.transparent);//设置不拉动时GridView被点击时所呈现的背景颜色
		mDragGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置拉伸模式

		// getList also tells mDragGrid how many trailing blank cells it holds, so the grid must
		// exist before this call.
		mDragAdapter=new DragAdapter(mContext, getList(),mDragGrid);
		mDragAdapter.setisDelete(false);
		mDragGrid.setRelativeLayout(GridLayout);	//图标移动放在最大的父布局中的子布局上
		mDragGrid.setAdapter(mDragAdapter);

		mDragAdapter.SetDragItemClickListener(new DragAdapter.DragItemClickListener() {
			@Override
			public void onItemClick(int nId) {
				// Taps are ignored while isMove is true, and cells without item info, such as the
				// blank padding cells, do nothing.
				if(isMove == false)
				{
					DragView dragView = mDragAdapter.getItem(nId);
					tdxItemInfo theItemInfo = dragView.GetTdxItemInfo();
					if(theItemInfo != null)
					{
						theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
					}
				}
			}
		});

		mDragGrid.SetDragGridChangeLinstener(new DragGrid.tdxDragGridChangedListener() {
			@Override
			public void onItemDeleted(int delPostion) {
			}

			@Override
			public void onItemChanged(int dragPostion, int dropPostion) {
				// Keeps the manager's visible order in step with the grid after a drag.
				mZxJhInfoManage.ExChangeVisiblePosition(dragPostion,dropPostion);
			}
		});

		GridLayout.addView(mDragGrid,Lp_GridViewParams);

		//点击空白处刷新网格
		GridLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks on the area around the grid refresh the grid.
				mDragGrid.refresh();
			}
		});

		return mLayout;
	}

	@Override
	public  void ResetColorSet()
	{
		super.ResetColorSet();
		if(mLayout != null)
		{
			mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetJHGridColor("BackColor"));
		}
		if(mDragAdapter != null)
		{
			mDragAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		// The manager's cache is flushed on exit.
		mZxJhInfoManage.FlushCache();
	}
	public void ReqFile(String fileName, long flag, long pos, long wantlen, String tdxAttach) {
		// If building the JSON fails, nothing is sent.
		JSONObject theJson = new JSONObject();
		try {
			theJson.put("filename", fileName);
			theJson.put("flag", flag);
			theJson.put("pos", pos);
			theJson.put("wantlen", wantlen);
			theJson.put("tdx_attach", tdxAttach);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ", theJson.toString(), this);
	}

	@Override
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec)
	{
		// Replies with a nonzero error flag are ignored; on success the "buf" field is cached
		// statically, loaded into the manager, and the adapter's list is rebuilt.
		if(nErrFlag == 0)
		{
			String szCont = "";
			try {
				JSONObject theResult = new JSONObject(szJsonResult);
				szCont = theResult.optString("buf");
				theResult.optString("tdx_attach");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if(szCont != null)
			{
				mFindXmlCont = szCont;
				mZxJhInfoManage.LoadJhXml(mFindXmlCont);
				mDragAdapter.SetChannelList(getList());
				mDragAdapter.notifyDataSetChanged();
			}
		}
	}
	private List<DragView> getList() {
		myApp.GetResDrawable("img_zszxg_addzxg");
		List<DragView> list = new ArrayList<DragView>();
		ArrayList<tdxItemInfo> theInfoList = mZxJhInfoManage.GetVisibleList();

		//获取当前日期
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
		// A yyyyMMdd number orders the same way as the date, so later dates compare as larger
		// integers.
		String szCurdate = sDateFormat.format(new java.util.Date());
		int nCurDate = 30160101;
		try
		{
			nCurDate = Integer.parseInt(szCurdate);
		}
		catch (Exception e)
		{

		}


		for(int i =0;i<theInfoList.size();i++)
		{
			tdxItemInfo theItemInfo = theInfoList.get(i);
			// The end date is createdate plus days added through Calendar, which rolls over month
			// and year ends; if either value fails to parse, nShowUpdateDate stays 0 and no mark
			// is shown.
			String szCreateDate = theItemInfo.getRunParamValue("createdate");
			String szDays = theItemInfo.getRunParamValue("days");
			int nCreateDate = 0;
			int nDays = 0;
			int nShowUpdateDate = 0;
			try
			{
				nCreateDate = Integer.parseInt(szCreateDate);
				nDays = Integer.parseInt(szDays);

				Calendar theCal = Calendar.getInstance();
				theCal.setTime(sDateFormat.parse(szCreateDate));
				theCal.add(Calendar.DAY_OF_MONTH, nDays);
				nShowUpdateDate = Integer.parseInt(sDateFormat.format(theCal.getTime()));
			}
			catch (Exception e)
			{

			}

			DragView jcxx = new DragView();
			jcxx.setId(1);
			jcxx.setName(theItemInfo.mstrTitle);
			jcxx.setDrawable(theItemInfo.mstrImage);
			jcxx.SetTdxItemInfo(theItemInfo);
			// The update mark is shown only when the end date is strictly later than today's yyyyMMdd
			// number.
			if(nShowUpdateDate > nCurDate)
			{
				jcxx.setUpdateFlag(true);
			}
			list.add(jcxx);
		}
		// Blank cells complete the last row, e.g. 6 items gives (4 - 2) % 4 = 2 blanks, and 8
		// items gives (4 - 0) % 4 = 0.
		int nAddNum = (COL_NUM - (theInfoList.size())%COL_NUM)%COL_NUM;
		for(int i = 0;i<nAddNum;i++)
		{
			DragView theMorexx = new DragView();
			theMorexx.setName("");
			theMorexx.setDrawable(null);
			list.add(theMorexx);
		}

		// The grid is told how many trailing cells are padding.
		mDragGrid.SetFixItemNum(nAddNum);

		return list;
	}
}
