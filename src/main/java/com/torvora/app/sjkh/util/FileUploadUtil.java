/*
 * Posts a file as multipart form data through one shared AsyncHttpClient. It sends either a photo
 * with its type to the URL from string resources, or a log file with a mobile number to a fixed
 * log URL. uploadPhotos and uploadLog set uploadType before calling uploadFile, and the reply
 * callbacks read that field later. A second upload on the same instance before the reply therefore
 * changes how the first reply is handled. Each reply then clears the log, runs a JavaScript
 * callback in MainActivity, or shows an error toast.
 */
package com.torvora.app.sjkh.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvora.app.sjkh.MainActivity;
import com.torvora.app.sjkh.common.MResource;
import com.torvora.app.sjkh.common.WriteLogFile;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件
 *
 */
public class FileUploadUtil {
	private static String Tag = FileUploadUtil.class.getSimpleName();
	/**
	 * Static, so the socket factory, cookie store and timeout set in uploadFile stay in place for
	 * every later request.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/**
	 * Static but reassigned by each constructor, so the latest instance's resource value applies
	 * to all instances.
	 */
	private static String uploadUrl;
	private static final String uploadLogUrl = "https://upload.example/uploadlog/";
	private static final short UPLOAD_TYPE_IMAGE = 1;
	private static final short UPLOAD_TYPE_TXT   = 2;
	/**
	 * 标识当前上传的是《图片》，还是《文本文件》
	 */
	private short uploadType = 0;
	private Context mContext;

	public FileUploadUtil(Context context) {
		mContext = context;
		uploadUrl = mContext.getString(MResource.getIdByName("string", "crh_server_upload"));
	}

	public static SSLSocketFactory createSSLSocketFactory() {
		// 使用系统默认的工厂，校验服务器证书和主机名
		return SSLSocketFactory.getSocketFactory();
	}

	public void uploadFile(String url, RequestParams params, CookieStore cookieStore) {
		Log.i(Tag, "uploading...");
		//HTTPS协议支持
		if (uploadUrl.indexOf("https") >= 0) {
			SSLSocketFactory sf = createSSLSocketFactory();
			if (sf != null) {
				client.setSSLSocketFactory(sf);
			}
		}

		//允许循环重定向
		HttpClient httpClient = client.getHttpClient();
		httpClient.getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
		//传递cookie
		client.setCookieStore(cookieStore);
		//设置过期时间，单位毫秒
		client.setTimeout(120000);
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] responseHeaders, byte[] responseBody) {
                // loopj 1.4.8 hands the body as bytes; it is read as the UTF-8 text it was.
                String strJson = (responseBody == null) ? "" : new String(responseBody, java.nio.charset.StandardCharsets.UTF_8);
                int errorNo = -1;
                String errorInfo = "";
                JSONObject jsonObj = null;
                try {
					jsonObj = new JSONObject(strJson);
					// Some replies wrap their fields in resMap; from here on, jsonObj is the inner
					// object for every read below.
					if (jsonObj.has("resMap")) {
						jsonObj = jsonObj.getJSONObject("resMap");
					}
					String fileType = jsonObj.optString("fileType");
					if ("0".equals(fileType)) {/*上传日志文件*/
						WriteLogFile.clearLog();/*清空日志文件,开始积累新的日志*/
						return;
					}
					((MainActivity) mContext).dismissProgressDialog();
				    // getInt throws when errorNo is missing; errorNo then stays -1 and the error
				    // branch runs.
				    errorNo = jsonObj.getInt("errorNo");
				} catch (JSONException e) {
					System.out.println("Json parse error");
					e.printStackTrace();
					if (uploadType == UPLOAD_TYPE_IMAGE) {
						((MainActivity) mContext).dismissProgressDialog();
					}
					// errorInfo is still empty here, so a parse failure always logs the raw reply.
					if ("".equals(errorInfo)) {
						WriteLogFile.witeLog("解析服务响应数据异常，请检查返回的数据：" + strJson);
					}
				}
				if (errorNo == 0) {
					Toast.makeText(mContext, "上传成功", Toast.LENGTH_LONG).show();
					// 转义后放入JS单引号字符串
					String jsArg = strJson.replace("\\", "\\\\").replace("'", "\\'")
							.replace("\n", "\\n").replace("\r", "\\r");
					((MainActivity) mContext).callJSFunc("parsePicUrl('" + jsArg + "')");
				} else {
					// jsonObj is null when the text was not JSON, and then the toast below is
					// empty.
					if (jsonObj != null) {
						errorInfo = jsonObj.optString("errorInfo");
					}
					Toast.makeText(mContext, errorInfo, Toast.LENGTH_LONG).show();
					WriteLogFile.witeLog("上传图片有响应：" + uploadUrl + "\n\t但是errorNo非零:" + errorInfo);
				}
			}

			@Override
			public void onFailure(int errorNo, Header[] headers, byte[] errorBody, Throwable error) {
				// Only photo uploads show the progress dialog, so only they dismiss it and show a
				// toast.
				if (uploadType == UPLOAD_TYPE_IMAGE) {
					((MainActivity) mContext).dismissProgressDialog();
					Toast.makeText(mContext, "服务器无响应，请稍后再试", Toast.LENGTH_LONG).show();
					error.printStackTrace();
				}
				String errInfo = "上传照片异常，服务无响应";
				// For uploadType 0, the generic message is logged.
				switch (uploadType) {
				case UPLOAD_TYPE_IMAGE://上传图片
					errInfo = "上传照片异常，服务无响应："+uploadUrl;
					break;
				case UPLOAD_TYPE_TXT://上传文本
					errInfo = "上传日志文件异常，服务无响应："+uploadLogUrl;
					break;
				}
				WriteLogFile.witeLog(errInfo);
				WriteLogFile.witeLog(error.getMessage());
			}

		});
	}

	public void uploadPhotos(File file, String picType, CookieStore cookieStore) {
		uploadType = UPLOAD_TYPE_IMAGE;
		RequestParams params = new RequestParams();
		try {
			// A missing file shows a toast and no request is sent.
			params.put("myFiles", file);
		} catch (FileNotFoundException e) {
			Toast.makeText(mContext, "文件不存在", Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return;
		}
		params.put("picType", picType);
		//显示进度条
		String picTypeProgressMsg = "正在上传和识别，请稍等...";
		((MainActivity) mContext).showProgressDialog(picTypeProgressMsg);
		uploadFile(uploadUrl, params, cookieStore);
	}

	/**
	 * 上传日志文件
	 */
	public void uploadLog(File file, String mobile) {
		uploadType = UPLOAD_TYPE_TXT;
		RequestParams params = new RequestParams();
		try {
			params.put("myFiles", file);
		} catch (FileNotFoundException e) {
			Toast.makeText(mContext, "文件不存在", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
		params.put("mobile", mobile);
		uploadFile(uploadLogUrl, params, null);
	}
}
