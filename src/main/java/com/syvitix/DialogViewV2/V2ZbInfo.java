/*
 * Holds one record of a code, a name, help text, drawing settings and a parameter list, and
 * converts it to and from JSON. The constructor must run first so that aPara exists. ProcessInfo
 * then fills the fields from a JSON string and builds one ParaInfo per entry of the nested aPara
 * array. GetJsZbInfo writes the same keys back, with aPara as an array of ParaInfo objects.
 */
package com.syvitix.DialogViewV2;

import com.syvitix.AndroidCore.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2ZbInfo
{
	public static final int MAX_PARAMNUM = 16;
	public static final int MAX_LINEOUT  = 10;
	public static final int MAX_PRDNUM   = 25;


	public static class ParaInfo{
		public String		acParaName;		// 参数名
		public int 		nMin;				// 参数最小值
		public int 		nMax;				// 参数最大值
		public int 		nStep;			// 参数间隔
		public int 		nDefault;			// 参数默认值
		public int[] 		nValue;			// 参数当前值

		/**
		 * Missing keys default to an empty name or 0, and malformed input is swallowed, which
		 * leaves the name empty and the numbers 0. nValue is not filled here.
		 */
		public ParaInfo(String info) {
			acParaName = "";
			try {
				JSONObject jsInfo = new JSONObject(info);
				// 参数名称
				acParaName = jsInfo.optString("acParaName", "");
				// 最小值
				nMin = jsInfo.optInt("nMin", 0);
				// 最大值
				nMax = jsInfo.optInt("nMax", 0);
				// 间隔
				nStep = jsInfo.optInt("nStep", 0);
				// 默认
				nDefault = jsInfo.optInt("nDefault", 0);
			} catch (Exception e) {

			}
		}
		/**
		 * Writes back the five parsed keys, so building a ParaInfo from the text of this object
		 * gives the same name, limits, step and default.
		 */
		public JSONObject GetJsParaInfo() {
			JSONObject jsObjParaInfo = new JSONObject();
			try {
					jsObjParaInfo.put("acParaName", acParaName);
					jsObjParaInfo.put("nMin", nMin);
					jsObjParaInfo.put("nMax", nMax);
					jsObjParaInfo.put("nStep", nStep);
					jsObjParaInfo.put("nDefault", nDefault);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsObjParaInfo;
		}
	}

	public static class LineInfo{
		public String		acLineName;		// 线段名
		public int 		nType;			// 线段类型
		public int 		nColor;			// 线段颜色
		public int 		nWidth;			// 线段宽度
		public LineInfo()
		{
			acLineName = "";
		}
	}

	public int 			nType;						// 页面显示状态 0/1 明细行情
	public String 		acCode;						// 代码
	public String 		acName;						// 代码名称

	public int 			nIndexNo;					// 指标索引号
	public int 			nSet;						// 指标参数割接

	public String 		lpszDefTxt;			// default text
	public String 		lpszHelp;				// 指标帮助内容
	public String       lpszCompliedInfo;		// 指标编译是否成功

	public int 			nLineNum;					// 画线数量
	public int 			nDrawMode;				// 画线模式 0 主图  1 副图
	public int 			nParaNum;					// 参数数量
	public int 			nDelStatus;				// 管理中心状态 0-正常 1-锁定 2-过期 3-停用 4-禁用

	public ArrayList<ParaInfo>	aPara;
	public ArrayList<LineInfo>	aLine;

	/**
	 * Fields are read in order, and an exception stops the parse at that point while keeping the
	 * values already set. If aPara is absent or not an array, every scalar field is set and aPara
	 * stays unchanged. nParaNum is capped at MAX_PARAMNUM, so 20 becomes 16, but aPara still gets
	 * every array entry. Entries are appended without clearing, so a second call lists them twice.
	 */
	public void ProcessInfo(String zbInfo){
		try {
			JSONObject jsInfo = new JSONObject(zbInfo);
			// 代码
			acCode = jsInfo.optString("acCode", "");
			// 代码名称
			acName = jsInfo.optString("acName", "");
			// 指标注释
			lpszDefTxt = jsInfo.optString("lpszDefTxt", "");
			// 帮助信息
			lpszHelp = jsInfo.optString("lpszHelp", "");
			// 指标索引号
			nIndexNo = jsInfo.optInt("nIndexNo", 0);
			// 指标参数割接
			nSet = jsInfo.optInt("nSet", 0);
			// 页面显示状态
			nType = jsInfo.optInt("nType", 0);
			// 指标参数数量
			nParaNum = App.MIN(jsInfo.optInt("nParaNum", 0),MAX_PARAMNUM);
			// 线段数量
			nLineNum = jsInfo.optInt("nLineNum", 0);
			// 画线模式 0 主图  1 副图
			nDrawMode = jsInfo.optInt("nDrawMode", 0);
			// 管理中心状态 0-正常 1-锁定 2-过期 3-停用 4-禁用
			nDelStatus = jsInfo.optInt("nDelStatus", 0);
			// 指标参数信息
			String szPara = jsInfo.optString("aPara", "");
			// aPara is read as text and parsed again. This accepts a nested array, because
			// optString returns its JSON text, and so reads back the output of GetJsZbInfo.
			JSONArray jsPara = new JSONArray(szPara);
			for(int i = 0; i < jsPara.length(); i++){
				aPara.add(new ParaInfo(jsPara.optString(i)));
			}
		} catch (Exception e) {

		}
	}

	/**
	 * lpszCompliedInfo and aLine are not written, so they do not come back through ProcessInfo.
	 */
	public JSONObject GetJsZbInfo(){
		JSONObject jsObjZbInfo = new JSONObject();
		try {
			jsObjZbInfo.put("acCode", acCode);
			jsObjZbInfo.put("acName", acName);
			jsObjZbInfo.put("lpszDefTxt", lpszDefTxt);
			jsObjZbInfo.put("lpszHelp", lpszHelp);
			jsObjZbInfo.put("nIndexNo", nIndexNo);
			jsObjZbInfo.put("nSet", nSet);
			jsObjZbInfo.put("nType", nType);
			jsObjZbInfo.put("nParaNum", nParaNum);
			jsObjZbInfo.put("nLineNum", nLineNum);
			jsObjZbInfo.put("nDrawMode", nDrawMode);
			jsObjZbInfo.put("nDelStatus", nDelStatus);
			JSONArray jsaPara = new JSONArray();
			for(int i = 0; i < this.aPara.size(); i++){
				ParaInfo paraInfo = this.aPara.get(i);
				jsaPara.put(paraInfo.GetJsParaInfo());
			}
			jsObjZbInfo.put("aPara", jsaPara);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsObjZbInfo;
	}
	
	/**
	 * Strings start empty and both lists start empty and non-null, so ProcessInfo can append and
	 * GetJsZbInfo can iterate; int fields left unset stay 0.
	 */
	public V2ZbInfo()
	{
		acCode				= "";
		acName				= "";
		lpszDefTxt			= "";
		lpszHelp			= "";
		lpszCompliedInfo	= "";
		nType				= 0;
		nParaNum			= 0;
		aPara				= new ArrayList<ParaInfo>(0);
		aLine				= new ArrayList<LineInfo>(0);
	}
};
