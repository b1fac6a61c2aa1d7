/*
 * Builds a vertical block for one category of stock groups: a title strip followed by rows of
 * three group cells, one cell per entry of a JSON array. Each cell is a V2ZxgFzCtrl labelled with
 * the entry's Name plus a bracketed stock count, which is fetched by sending a "GetGroupItemNum"
 * message through the application's root view. The cell whose group id matches
 * tdxProcessHq.GROUP_INFO gets the selected text colour. Every cell click is forwarded to this
 * area's listener. Callers set a listener and attach GetShowView() to their own hierarchy.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONArray;

/**
 * The visible content is mLayout, which GetShowView hands to the caller.
 */
public class V2ZxgFzArea extends View {
	// 全局对象
	private App mApp;

	private Context mContext;
	private LinearLayout mLayout;
	private int mLabID;
	private int mTitleHeight;
	private int mBackColor;
	private int mTitleBackColor;
	private int mTextColor;
	private int mNoteTextColor;
	private int mSelTextColor;
	/**
	 * Chooses the right-hand icon of every cell: LAB_XZFZ shows "zb_edit", LAB_GLFZ shows
	 * "zb_del", and any other value leaves the icon unset.
	 */
	public static final int LAB_XZFZ = 1;
	public static final int LAB_GLFZ = 2;
	private AreaTitle mAreaTitle;
	private OnAreaListener mOnAreaListener;

	public static class IdDes
	// 大类的标题说明
	{
		protected int mId = 0;
		protected String mSzDes = "";

		IdDes(int id, String szDes) {
			mId = id;
			mSzDes = szDes;
		}
	}

	public static class AreaTitle {
		protected int mId = 0;
		protected String mSzMain = "";
		protected String mSzAssit = "";

		AreaTitle(String szMain, String szAssit) {
			mSzMain = szMain;
			mSzAssit = szAssit;
		}
	}

	/**
	 * nClickArea is the code passed on from V2ZxgFzCtrl: 1 for the left button, 2 for the text and
	 * 3 for the right button.
	 */
	public interface OnAreaListener{
		void OnClick(int nClickArea,String szName,String szGroupID);
	}

	public V2ZxgFzArea(Context context,
			int nLabID,
			AreaTitle aTitle, 
			JSONArray jsArray) {
		super(context);
		//获取全局对象
		mContext=context;
		// The cast throws ClassCastException unless the application object is an App.
		mApp =(App)mContext.getApplicationContext();
		// Must run before the layout is built, because the background colour set on the next lines
		// is read here.
		LoadParam();
		mLayout=new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		SetView(nLabID,aTitle,jsArray);
	}
	
	public void SetOnAreaListener(OnAreaListener l)
	{
		mOnAreaListener = l;
	}

	private void LoadParam() {

		// The title strip is 85% of the scaled bar height, truncated to an int.
		mTitleHeight =(int)(mApp.GetValueByVRate(mApp.GetTdxSizeSetV2().
				GetGgBarEdge("Height"))*0.85);
		mBackColor=mApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
		mTitleBackColor=mApp.GetTdxColorSetV2().GetZbUIColor("TitleBackColor");
		mTextColor = mApp.GetTdxColorSetV2().GetZbUIColor("TextColor");
		mNoteTextColor=mApp.GetTdxColorSetV2().GetZbUIColor("NoteTextColor");
		mSelTextColor=mApp.GetTdxColorSetV2().GetZbUIColor("SelectedTextColor");
	}

	private void SetView(int nLabID,AreaTitle aTitle,JSONArray jsArray) {
		mLabID = nLabID;
		mAreaTitle = aTitle;
		// With no title, the method returns before adding any rows, so jsArray is ignored as well.
		if (mAreaTitle == null){
			return;
		}
		if (mAreaTitle!=null){
			tdxZdyTextView textView = new tdxZdyTextView(mContext);
			textView.setTextAlign(0x101);
			textView.SetCommboxFlag(true);
			String szMain=mAreaTitle.mSzMain;
			String szTitle ="   "+szMain +"   ";
			textView.setText(szTitle);
			textView.setTextColor(mTextColor);
			textView.setTextSize(mApp.GetFontSize1080_ASCII(33));
			textView.setBackgroundColor(mTitleBackColor);
			LinearLayout.LayoutParams lpTitle = 
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							mTitleHeight);
			mLayout.addView(textView,lpTitle);
		}
		// A null or empty array leaves the area with only its title strip.
		if (jsArray == null){
			return;
		}
		//附加数据
		if (jsArray.length() < 1){
			return;
		}
		LinearLayout.LayoutParams lyParams = 
				new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		int nLyMarginOffset = mApp.GetValueByVRate(15);
		lyParams.setMargins(nLyMarginOffset, 0, nLyMarginOffset, 0);
		LinearLayout.LayoutParams rowLyParams;
		// Each cell is one third of the screen width after the two side margins are removed, using
		// integer division.
		rowLyParams = new LinearLayout.LayoutParams((mApp.GetWidth()-nLyMarginOffset*2)/3, mApp.GetValueByVRate(62));
		// Rows are rounded up by adding one. For example, 7 entries give 7/3+1 = 3 rows holding
		// cells 0-2, 3-5 and 6.
		int nRow = (jsArray.length() / 3) + 1;
		for (int i = 0; i < nRow; i++) {
			LinearLayout rowLayout = new LinearLayout(mContext);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 3; j++) {
				int nConut = i * 3 + j;
				// Stops filling the current row once the index passes the last entry.
				if (jsArray.length() <= nConut) {
					break;
				}
				final V2ZxgFzCtrl fzCtrl = new V2ZxgFzCtrl(mContext);
				// Any exception here is swallowed. For example, if an entry is not a JSON object,
				// the cell keeps empty text but still gets its icon and listener.
				try {
					String szName = jsArray.getJSONObject(nConut).optString("Name","");
					String szGroupId = jsArray.getJSONObject(nConut).optString("GroupName","");
					fzCtrl.SetText(szName, GetFixedGroupItemNum(szGroupId), szGroupId);
					tdxProcessHq.GroupInfo GROUP_INFO = tdxProcessHq.GROUP_INFO;
					if (GROUP_INFO.mszGroupID.contentEquals(szGroupId)){
						fzCtrl.SetTextColor(mSelTextColor);
					}
				}catch(Exception e){

				}
				if(mLabID == LAB_XZFZ){
					fzCtrl.SetRightImage("zb_edit");
				}else if(mLabID == LAB_GLFZ){
					fzCtrl.SetRightImage("zb_del");
				}

				// mOnAreaListener is read at click time, so a listener set after construction
				// still receives clicks.
				fzCtrl.SetOnCtrlListener(new V2ZxgFzCtrl.OnCtrlListener() {
											 @Override
											 public void OnClick(int nClickArea, String szName, String szGroupID) {
												 if (mOnAreaListener != null){
													 mOnAreaListener.OnClick(nClickArea,szName,szGroupID);
												 }
											 }
										 }
				);
				rowLayout.addView(fzCtrl.GetShowView(), rowLyParams);
			}
			mLayout.addView(rowLayout, lyParams);
		}
	}

	/**
	 * ZXG_ALL, ZXG_HS, ZXG_HK, ZXG_QH and ZXG_MG all query the "zxg" group. The last four also
	 * pass their market list as a filter. Any other id is sent as given with an empty filter, and
	 * null returns 0.
	 */
	public int GetGroupItemNum(String szGroupId) {
		//获取分类数量
		if(szGroupId == null) {
			return 0;
		}
		JSONArray  jsParam = new JSONArray();
		String szGroup = szGroupId;
		if(szGroupId.contentEquals("ZXG_ALL")) {
			szGroup = "zxg";
		}else if(szGroupId.contentEquals("ZXG_HS")){
			szGroup = "zxg";
			for(int i =0; i < tdxProcessHq.ZXG_HS_SC.length;i++){
				jsParam.put(tdxProcessHq.ZXG_HS_SC[i]);
			}
		}else if(szGroupId.contentEquals("ZXG_HK")){
			szGroup = "zxg";
			for(int i =0; i < tdxProcessHq.ZXG_HK_SC.length;i++){
				jsParam.put(tdxProcessHq.ZXG_HK_SC[i]);
			}
		}else if(szGroupId.contentEquals("ZXG_QH")){
			szGroup = "zxg";
			for(int i =0; i < tdxProcessHq.ZXG_QH_SC.length;i++){
				jsParam.put(tdxProcessHq.ZXG_QH_SC[i]);
			}
		}else if(szGroupId.contentEquals("ZXG_MG")){
			szGroup = "zxg";
			for(int i =0; i < tdxProcessHq.ZXG_MG_SC.length;i++){
				jsParam.put(tdxProcessHq.ZXG_MG_SC[i]);
			}
		}
		// The message carries the group name first and the filter array second.
		tdxCallBackMsg theMsg=new tdxCallBackMsg("GetGroupItemNum");
		theMsg.SetParam(szGroup);
		theMsg.SetParam(jsParam);
		String szName = mApp.GetRootView().GetJsonInfo(theMsg.GetMsgString());
		int nStkNum = 0;
		try {
			// A reply that does not parse as an integer leaves the count at 0.
			nStkNum = Integer.parseInt(szName);
		}catch (Exception e){

		}
		return nStkNum;
	}

	/**
	 * Wraps the count in brackets, e.g. 12 becomes "(12)". A null id gives "(0)".
	 */
	public String GetFixedGroupItemNum(String szGroupId) {
		int nStkNum = 0;
		if(szGroupId != null) {
			if (szGroupId.contentEquals("ZXG_OTHER")) {
				nStkNum = GetFixedGroupOtherNum();
			} else {
				nStkNum = GetGroupItemNum(szGroupId);
			}
		}
		return "("+nStkNum+")";
	}

	/**
	 * Counts stocks outside the four market subsets by sending five separate queries. For example,
	 * 50 in total minus 20, 10, 5 and 3 gives 12.
	 */
	public int GetFixedGroupOtherNum(){

		int nAllNum = GetGroupItemNum("ZXG_ALL");
		int nHsNum = GetGroupItemNum("ZXG_HS");
		int nHkNum = GetGroupItemNum("ZXG_HK");
		int nQhNum = GetGroupItemNum("ZXG_QH");
		int nMgNum = GetGroupItemNum("ZXG_MG");

		return nAllNum - nHsNum - nHkNum - nQhNum - nMgNum;
	}

	public View GetShowView() {
		return mLayout;
	}
}
