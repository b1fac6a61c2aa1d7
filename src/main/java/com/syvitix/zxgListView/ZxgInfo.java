/*
 * Holds one watchlist stock's quote fields, mostly as display strings, and maps a column number to
 * a float value parsed from those fields.
 */
package com.syvitix.zxgListView;

/**
 * 自选股一只股票信息
 */
public class ZxgInfo {
	public int nNo=0;//序号
	public String szZqmc="";//证券名称
	public String szZqdm="";//证券代码
	public int nSetCode=0;//市场标识代码
	public String szNow="";
	public String szCjl="";
	public String szClose="";
	public String szZdf="";
	public	String szZd="";
	public int dCjl=0;
	public String szZsz="";
	public String szSyl="";
	public String szHsl="";
	public double fZsz=0;//市值
	public String szZhangsu="";//涨速
	public String szLiangBi="";//量比
	public int nFlag=0;

	//根据市场标识和证券代码创建HashMap的key标识
	public String GetHashKey(){
		// The key is the market code, then '#', then the security code; for example, nSetCode 1
		// and szZqdm "600000" give "1#600000".
		return ""+nSetCode+"#"+szZqdm;
	}
	/**
	 * Columns 0 and default return nNo and column 4 returns fZsz; the others parse their string
	 * field. A parse failure gives 0 in every column except 8.
	 */
	public float GetColValue(int nColNo){
		float fval=0.0f;
		switch(nColNo){
			case 0:
				fval=nNo;
				break;
			case 1:
				try{
					fval=Float.parseFloat(szNow);
				}catch(Exception e){
					fval=0.0f;
				}
				break;
			case 2:
				try{
					fval=Float.parseFloat(szZd);
				}catch(Exception e){
					fval=0.0f;
				}
				break;
			case 3:
				try{
					String szValueZdf;
					// The percent columns (3, 6 and 8) parse only when the text holds '%': "2.5%"
					// gives 2.5, while "2.5" without the sign stays 0.
					if(szZdf.contains("%")){
						szValueZdf=szZdf.replace("%","");
						fval=Float.parseFloat(szValueZdf);
					}
				}catch(Exception e){
					fval=0.0f;
				}
				break;
			case 4:
				fval=(float)fZsz;
				break;
			case 5:
				try{
					fval=Float.parseFloat(szSyl);
				}catch(Exception e){
					fval=0.0f;
				}
				break;
			case 6:
				try{
					String szValueHsl;
					if(szHsl.contains("%")){
						szValueHsl=szHsl.replace("%","");
						fval=Float.parseFloat(szValueHsl);
					}
				}catch(Exception e){
					fval=0.0f;
				}
				break;
			case 7:
				try{
					String szValueLiangBi=szLiangBi;
					fval=Float.parseFloat(szValueLiangBi);

				}catch(Exception e){
					fval=0.0f;
				}
				break;
			case 8:
				try{
					String szValueZhangsu;
					if(szZhangsu.contains("%")){
						szValueZhangsu=szZhangsu.replace("%","");
						fval=Float.parseFloat(szValueZhangsu);
					}
				}catch(Exception e){
					// A failure in column 8 returns nNo minus 10000000 instead of 0.
					fval=nNo-10000000;
				}
				break;
			default:
				fval=nNo;
				break;
		}
		return fval;
	}
}
