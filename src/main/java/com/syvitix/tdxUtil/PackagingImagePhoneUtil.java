/*
 * Lets a screen pick an image from the system gallery or take a camera photo, then copies or
 * compresses a chosen image into a target directory and reports the outcome through a listener.
 * PackagingImagePhoto stores the target directory and shows a bottom popup. Choosing the gallery
 * or camera entry starts a system activity with request code 10 or 9. The camera is told to write
 * into a timestamp-named file in that directory. The caller later hands a path to SendContent,
 * which checks that it exists and passes it to CopyImages. The single shared instance keeps the
 * directory and listener between these calls, so PackagingImagePhoto and SetPackagingImageListener
 * must run before a copy. tdxListViewDialog is a separate helper that builds and shows a sized
 * list dialog.
 */
package com.syvitix.tdxUtil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxDialogPosMan;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControlV2.tdxPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PackagingImagePhoneUtil {
	private static final int DLG_XZGDDM = 1;
	/**
	 * These labels are both shown in the popup and compared with the clicked menu name, so
	 * changing one changes both what is displayed and which branch runs.
	 */
	private static final String PHONE = "照相机";
	private static final String IMAGE = "相册";
	/** 拍完照片后在SD卡上存取照片的路径 */
	private String mCurPackagingImagePhoto = "";
	/**
	 * Holds the one shared instance, so the directory and listener set in one call are seen by
	 * later calls from any screen.
	 */
	private static PackagingImagePhoneUtil mPackagingImagePhoneUtil = null;
	/** 打包结果回调 */
	private PackagingImagePhoneUtilListener mPackagingImagePhoneUtilListener = null;
	/**
	 * Set by PackagingImagePhoto and read both when naming camera files and when building copy
	 * destinations.
	 */
	private String mphotoAbsolutePath = "";

	public interface PackagingImagePhoneUtilListener {
		/**
		 * flag is the value the caller passed to SendContent or CopyImages; originalContent is the
		 * source path and packContent the destination path.
		 */
		void PackagingImageUtilResult(int flag, String originalContent, String packContent, int nNo);
	}

	public static PackagingImagePhoneUtil getInstance() {
		if (mPackagingImagePhoneUtil == null) {
			mPackagingImagePhoneUtil = new PackagingImagePhoneUtil();
		}
		return mPackagingImagePhoneUtil;
	}

	/**
	 * 启动对图片的打包功能
	 *@param Context 调用的页面的context
	 *@param photoAbsolutePath 图片保存的目录
	 */
	public void PackagingImagePhoto(Context Context, String photoAbsolutePath) {
		// Stored before the popup opens, because the camera branch reads it when building its
		// output file.
		mphotoAbsolutePath = photoAbsolutePath;
		ShowPackingImagePopWindow(Context);
	}
	
	
	/**
	 * 在指定目录下生成以时间命名的图片文件
	 * @param photoAbsolutePath 图片保存的目录
	 * @return 生成的图片文件
	 * @throws IOException
	 */
	private File createImageFile(String photoAbsolutePath)
			throws IOException {
		// Create an image file name
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String timeStamp = format.format(new Date());
		// The name has one-second resolution, so two captures within the same second map to the
		// same file name.
		String imageFileName = timeStamp + ".jpg";
		
		File image = new File(photoAbsolutePath, // parent
		imageFileName // child
		);
		// Records the absolute path of the file the camera is asked to write.
		mCurPackagingImagePhoto = image.getAbsolutePath();
		return image;
	}


	/**
	 * 打开系统相册或照相机后返回路径
	 * @param mContext 调用的activity
	 * @param requestCode 调用的ID
	 * @param resultCode 返回原因
	 * @param data 返回数据Intent
	 */
	public void onActivityResult(Context mContext, int requestCode,
			int resultCode, Intent data) {
		
	}
	
	
	/**
	 * 当外部启动有调取相册或照相机时如消息信箱的发送的附件上传时由于已经获得了相册选择或照相的路径在外部仅需要外抛出一个路径即可
	 * @param mContext 传过来的activity或context
	 * @param szContent 路径
	 * @param flag 回调时带回的标识
	 */
	public void SendContent(Context mContext, String szContent, int flag){
		if(szContent != null){
			// The application context of the passed context must be an App here; a null
			// path does nothing.
			if(!((App) mContext.getApplicationContext()).isExist(szContent)){
				((App) mContext.getApplicationContext()).ToastTs("指定路径图片不存在，无法完成操作!");
			}else{
				CopyImages(mContext, szContent, flag);
			}
			
		}
	}
	
	
	/**
	 * 将选择的图片进行拷贝
	 * @param Context 使用的Context
	 * @param szImagePath 文件路径
	 * @param flag 标识号
	 */
	public void CopyImages(Context Context, String szImagePath, int flag) {
		// The destination keeps the source's base name and extension and inserts the file's MD5
		// between them. For example, "/x/pic.jpg" with hash "abc" and directory "/d" becomes
		// "/d/picabc.jpg". Identical content therefore maps to the same name.
		File src = new File(szImagePath);
		String md5 = getFileMD5(src);
		int nLastPos = szImagePath.lastIndexOf("/");
		int nDhPos = szImagePath.lastIndexOf(".");            //获取文件名的.位置
		// A dot that sits before the last slash belongs to a folder name. In that case the
		// extension is empty and the whole last segment is the base name.
		if (nDhPos <= nLastPos) nDhPos = szImagePath.length();
		String szImageFormat = szImagePath.substring(nDhPos); //获取原始文件名的格式
		String szImageHeadName = szImagePath.substring(nLastPos + 1, nDhPos);  //获取原始文件名
		String newPicPath = mphotoAbsolutePath +"/"+ szImageHeadName + md5 + szImageFormat;
		File tempapk = new File(newPicPath);
		try {
			// Only flag 10, the gallery request code, reuses an existing copy and reports success
			// at once. Every other flag always runs the compress task.
			if(tempapk.exists() && (flag == 10)){
				if (mPackagingImagePhoneUtilListener != null) {
					mPackagingImagePhoneUtilListener
								.PackagingImageUtilResult(
										tdxCompressFileTask.SUCCEE,
										szImagePath, newPicPath,
										flag);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The task receives the destination path, flag, source path and 1 in that order. Its
		// result is forwarded unchanged to the listener, if one is set.
		tdxCompressFileTask mTask = new tdxCompressFileTask();
		mTask.SetCompressFileTaskResultListener(new tdxCompressFileTask.CompressFileTaskResultListener() {
					@Override
					public void onTaskResult(int result,
							String originalContent, String newContent,
							int flag) {
						if (mPackagingImagePhoneUtilListener != null) {
							mPackagingImagePhoneUtilListener
									.PackagingImageUtilResult(
											result,
											originalContent,
											newContent,
											flag);
						}
					}
				});
		mTask.execute(newPicPath, flag, szImagePath, 1);
	}
	
	
	/**
	 * 通过文件生成MD5
	 * @param file 传入的文件
	 * @return 十六进制的MD5字符串，失败时为null
	 */
	public String getFileMD5(File file) {
		// Directories and missing paths return null. String concatenation in CopyImages then turns
		// that null into the text "null" inside the file name.
		if (!file.isFile()) {
			return null;
		}
		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// The file is read in 1024-byte chunks, so memory use stays fixed regardless of file
			// size.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so a digest
		// whose first byte is 0x0f yields 31 hex characters instead of 32.
		BigInteger bigInt = new BigInteger(1, digest.digest());
		return bigInt.toString(16);
	}

	
	/**
	 * 打包图片回调接口
	 * @param Listener 监听内容
	 */
	public void SetPackagingImageListener(PackagingImagePhoneUtilListener Listener) {
		// A null argument is ignored, which leaves any previously set listener in place.
		if (Listener != null) {
			mPackagingImagePhoneUtilListener = Listener;
		}
	}
	
	/**
	 * 显示选择相册或照相机的弹出框
	 *@param context 调用的页面的context
	 */
	private void ShowPackingImagePopWindow(Context context) {
		App myApp = (App) context.getApplicationContext();
		ArrayList<String> mArrayList = new ArrayList<String>();
		mArrayList.add(PHONE);
		mArrayList.add(IMAGE);
		// The popup item height is 80 scaled by the app's vertical rate.
		tdxPopupWindow popupWindow = new tdxPopupWindow(context, (int)(80 * (myApp.GetVRate())), true, Color.rgb(219, 219, 223));
		popupWindow.SetPopupWindowItemColor(Color.rgb(249, 249, 249));
		popupWindow.SetPopupWindowCheckItemColor(Color.rgb(191, 191, 191));
		popupWindow.SetCancelTextBackColor(Color.rgb(249, 249, 249));
		popupWindow.setTextColor(Color.rgb(0, 122, 255), Color.rgb(0, 122, 255));
		popupWindow.SetMenuNameList(mArrayList);
		// Anchored bottom-centre on the view the app's view manager currently shows.
		popupWindow.showAtLocation(myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
		
		popupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
			@Override
			public void onClick(View v) {
				
			}
			@Override
			public void onLabTextClick(int nNo, String szNodeName, String szMenuName) {
				// The result of either activity arrives in the hosting Activity's onActivityResult
				// under code 10 for the gallery or 9 for the camera. context must be an Activity
				// for these casts.
				if(szMenuName.equals(IMAGE)){
					Intent intent = new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					
					((Activity) context).startActivityForResult(intent, 10);
				}else if(szMenuName.equals(PHONE)){
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					try {
						// createImageFile only builds a path. If it throws, the camera is not
						// started and nothing is reported.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile(mphotoAbsolutePath)));
						((Activity) context).startActivityForResult(intent, 9);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
		});
	}
	
	/**
	 * 创建从下至上list选择框
	 * @param Context 传进来的Context
	 * @param nDialogId  标识ID
	 * @param szTitle 标题
	 * @param szJsonListCont 列表内容
	 * @param szNegativeBtn 左边的按钮字段
	 * @param listener 监听器
	 * @return 创建的对话框
	 */
	public Dialog tdxListViewDialog(Context Context, int nDialogId,
			String szTitle, String szJsonListCont, String szNegativeBtn,
			tdxListAdapter.OnTdxListViewListener listener) {
		App myApp =  ((App) Context.getApplicationContext());
		// The returned rectangle supplies only the dialog position; the size is computed below.
		Rect dialogPosInfo = tdxDialogPosMan
				.GetHqDialogSize(5888);
		Dialog aDialog = new Dialog(Context, tdxResourceUtil.getStyleId(Context, "dialog_notice"));
		int nViewType = 817889280;
		int xPos = dialogPosInfo.left;
		int yPos = dialogPosInfo.top;
		// The width is the screen width minus the scaled edge margin on both sides.
		int nWidth = myApp.GetWidth()- (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("Edge")
											* myApp.GetHRate()) * 2;
		int nTitleHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight")
											* myApp.GetVRate());
		int nBtnHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("ButtonHeight")
											* myApp.GetVRate());
		// The height is the title plus button heights plus 40% of the screen. For example, 40 + 50
		// + 0.4 × 1000 = 490.
		int height = (int) (nTitleHeight + nBtnHeight + myApp
				.GetHeight() * 0.4);
		UIDialogBase aDialogView = UIViewManage
				.CreateUIDialog(Context, nViewType, nDialogId, 0);
		aDialogView.SetMessageDialog(szTitle, null, null, szNegativeBtn);
		aDialogView.SetTitleHigh(nTitleHeight);
		aDialogView.SetDialogSize(height, nWidth);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(myApp.GetTdxColorSetV2().GetMsgBoxColor(
				"TitleTxtColor"), myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor"));
		aDialogView.SetListCont(szJsonListCont);
		aDialogView.SetTdxListViewListener(listener);
		View aView = aDialogView.InitView(myApp.GetHandler(),Context);
		aDialog.setContentView(aView);
		// Cancelling, for example with the back key since the dialog is cancelable, lets the
		// dialog view run its ExitView cleanup.
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		aDialog.setCancelable(true);
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The computed position applies only when both coordinates are non-negative. Otherwise the
		// window keeps its default gravity and offset.
		if (xPos >= 0 && yPos >= 0) {
			dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
			lp.x = xPos;
			lp.y = yPos;
		}
		lp.width = nWidth;
		lp.height = height;
		lp.alpha = 1.0f;
		// The attributes must be written back before show() for the size and position to take
		// effect.
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}
}
