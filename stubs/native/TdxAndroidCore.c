/*
 * Stand-in for the native library TdxAndroidCore of the app's C++ core, which can't be had here.
 * It is not the engine: each native method that the project's Java classes declare gets
 * one function that returns a plain value (0, false, an empty string) so that the Java
 * code runs; the quote and trade servers behind the core answer nothing.
 */
#include <jni.h>

/* com.syvitix.Android.UIViewBase */
JNIEXPORT jint JNICALL Java_com_syvitix_Android_UIViewBase_nativeInitViewByName(JNIEnv *env, jobject thiz, jstring szClassName, jobject aView)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_Android_UIViewBase_nativeOnViewNotify(JNIEnv *env, jobject thiz, jint nMsgId, jobject param, jint nViewPtr)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_Android_UIViewBase_nativeGetViewInfo(JNIEnv *env, jobject thiz, jint nInfoType, jint nViewPtr)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_Android_UIViewBase_nativeGetViewStringInfo(JNIEnv *env, jobject thiz, jint nInfoType, jint nViewPtr)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_syvitix_Android_UIViewBase_nativeFirstCreateView(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jint JNICALL Java_com_syvitix_Android_UIViewBase_nativeInitView(JNIEnv *env, jobject thiz, jint nViewPtr, jobject aView)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_syvitix_Android_UIViewBase_nativeDestroyView(JNIEnv *env, jobject thiz, jint nViewPtr)
{
}

/* com.syvitix.AndroidCore.App */
JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_App_nativeGetSyscfgFlagValue(JNIEnv *env, jobject thiz, jstring strKey)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_App_nativeGetSyscfgValue(JNIEnv *env, jobject thiz, jstring strKey)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_App_nativeJT2FT(JNIEnv *env, jobject thiz, jstring strInput)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_App_nativeSetProperty(JNIEnv *env, jobject thiz, jint nIndex, jfloat nFontValue)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_App_naitveSetAppInfo(JNIEnv *env, jobject thiz, jint nInfoType, jstring szValue)
{
}

/* com.syvitix.AndroidCore.RootView */
JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_RootView_nativeNotifyNdkRoot(JNIEnv *env, jobject thiz, jint nCode, jstring strMsg, jint nPtr)
{
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetColorByName(JNIEnv *env, jobject thiz, jstring szName)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetColorByNameV2(JNIEnv *env, jobject thiz, jstring szName)
{
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetFontAndEdgeByName(JNIEnv *env, jobject thiz, jstring szName)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetXtState(JNIEnv *env, jobject thiz, jint nGetType)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeIsJyMenuNeedUpdate(JNIEnv *env, jobject thiz, jint nId)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeZxgEditOver(JNIEnv *env, jobject thiz, jintArray CurNo, jint nCurNum)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeSetLocalFile(JNIEnv *env, jobject thiz, jstring szFileName, jstring szFileType, jstring szCont)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetLocalFile(JNIEnv *env, jobject thiz, jstring szFileName, jstring szFileType)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetLocalCfg(JNIEnv *env, jobject thiz, jstring szFileName, jstring szFileType, jstring szPath, jstring szKey, jint nIndex)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeSetLocalCfg(JNIEnv *env, jobject thiz, jstring szFileName, jstring szFileType, jstring szPath, jstring szKey, jstring szValue, jint nValueType, jint nIndex)
{
    return 0;
}

JNIEXPORT jfloat JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetSizeSet(JNIEnv *env, jobject thiz, jstring strKey)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetBoldFlag(JNIEnv *env, jobject thiz, jstring strKey)
{
    return 0;
}

/* com.syvitix.AndroidCore.UIViewBase */
JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeInitViewByName(JNIEnv *env, jobject thiz, jstring sClassName, jobject theViewBase)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeInitView(JNIEnv *env, jobject thiz, jint nViewPtr, jobject theViewbase)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeFirstCreateView(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeGetViewInfo(JNIEnv *env, jobject thiz, jint nInfoType, jint nViewPtr)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeDestroyView(JNIEnv *env, jobject thiz, jint nViewPtr)
{
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeOnViewNotify(JNIEnv *env, jobject thiz, jint nMsgId, jobject param, jint nViewPtr)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeGetViewStringInfo(JNIEnv *env, jobject thiz, jint nInfoType, jint nViewPtr)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeGetJsonInfo(JNIEnv *env, jobject thiz, jstring szJsonParam, jint nViewPtr)
{
    return (*env)->NewStringUTF(env, "");
}

/* com.syvitix.AndroidCore.tdxAndroidCore */
JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeGetInternetIp(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeGetCoreBuildTime(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeGetCoreInfo(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeJsWebReqWebId(JNIEnv *env, jobject thiz, jint nWebId, jstring szUrl, jstring szRefer, jstring szCookie, jstring szData, jstring szCallBackName, jint nCallType)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeJsTpReq(JNIEnv *env, jobject thiz, jstring szUrl, jstring szCallBackName, jstring szParam, jstring szData, jint nCallType)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeGetUserPath(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeUnzipFile(JNIEnv *env, jobject thiz, jstring szZipFilePath, jstring szUnzipPath)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeJniFirstRun(JNIEnv *env, jobject thiz)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeHandleOnMessage(JNIEnv *env, jobject thiz, jint nCmd, jint pParam, jint pRet, jobject pData)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeSetDevSpInfo(JNIEnv *env, jobject thiz, jint ndx, jint ndy, jfloat fxrate, jfloat fyrate, jint nlType, jint nsType, jint ndpi)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeHandleOnCreate(JNIEnv *env, jobject thiz, jobject context, jobject pCallBack, jobject pHandler, jstring szPacketName, jboolean pFirstRun, jboolean bResDebugFlag)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeSetOemVersionInfo(JNIEnv *env, jobject thiz, jint nMajor, jint nMinor, jint nPrivate)
{
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeHandleOnDestroy(JNIEnv *env, jobject thiz)
{
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeAndroidCorePause(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeAndroidCoreStart(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_tdxAndroidCoreInitalize(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_tdxAndroidCoreFinalize(JNIEnv *env, jobject thiz)
{
}

/* com.syvitix.AndroidCore.tdxSimpleGesture */
JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnDoubleTouch(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnDown(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnLongPress(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnScroll(JNIEnv *env, jobject thiz, jfloat x1, jfloat y1, jfloat x2, jfloat y2, jfloat willdx, jfloat willdy, jint ndk)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnFling(JNIEnv *env, jobject thiz, jfloat x1, jfloat y1, jfloat x2, jfloat y2, jfloat velocityX, jfloat velocityY, jint ndk)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnSingleTapConfirmed(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnTouchUp(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return JNI_FALSE;
}

/* com.syvitix.javaControl.tdxGridViewZxgEdit */
JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridViewZxgEdit_nativeRelateNativeCtrl(JNIEnv *env, jobject thiz, jint gridCtrl, jobject userTag)
{
}

