/*
 * Stand-in for the native library TdxAndroidCore of the app's C++ core, which can't be had here.
 * It is not the engine. The servers behind it (quotes, trade, account, messages) are stood in
 * for by the Java class standin.Core (stubs/java/standin): each request of a view, control or
 * session manager, each new and destroyed native peer and each of the core's Handler messages is
 * handed to it, and it answers from the data files in stubs/data. Each native method that the
 * project's Java classes declare has one function here. Most return a plain value (0, false, an
 * empty string); the ones the start needs do the plain part of the engine's work:
 *  - the user path: <files dir of the Context given to nativeHandleOnCreate>/tdxCfg/, and
 *    "first run" while nothing has been copied there yet;
 *  - the root view: nativeHandleOnCreate calls back tdxAndroidCore.GetRootView(int);
 *  - native peers of views and controls: a handle per view/control (class name kept), a view's
 *    controls freed with it;
 *  - the init view (native class CInitView): when Java reports that its init is done
 *    (OnViewNotify 1), the core answers "start finished" (onNotify 268460035);
 *  - skin colours and sizes by name: one dark and one light palette, chosen by the skin the app
 *    sets (NotifyNdkRoot 16898), and plain sizes by the kind of item the name ends in;
 *  - config: the ini requests of callback messages (GetPrivateProfileString/Int,
 *    WritePrivateProfileString/Int) read and write the ini files the app names (qscfg.ini...);
 *    GetLocalCfg/SetLocalCfg read and write "section/key" of a JSON file under the user path
 *    (syscfg.json), GetLocalFile/SetLocalFile a whole file.
 *  - the asset copy's zips (nativeUnzipFile): their stored entries are written out under the
 *    folder given (assets/tdxCfg/wdtg.zip holds the page webApp/app/WDTG, a name without a dot
 *    that the copy itself would take for a folder).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <dirent.h>
#include <strings.h>
#include <sys/stat.h>

#define ROOTVIEW_PTR	1		/* handle of the root view */
#define MAX_PEER		4096	/* native peers of views and controls */

typedef struct
{
	jobject obj;				/* global ref of the Java view or control */
	char szClass[64];			/* its native class name */
	int nParentPtr;				/* a control's: handle of the view that owns it */
} tdxPeer;

static char		g_szUserPath[1024] = "";
static char		g_szSkin[64] = "black";
static tdxPeer	g_Peer[MAX_PEER];			/* handle n is g_Peer[n-1] */

/* Calls the static method szName (JNI signature szSig) of the servers' stand-in standin.Core. */
static jmethodID CoreMethod(JNIEnv *env, jclass *pCls, const char *szName, const char *szSig)
{
	*pCls = (*env)->FindClass(env, "standin/Core");
	return *pCls == NULL ? NULL : (*env)->GetStaticMethodID(env, *pCls, szName, szSig);
}

#define CORE_VOID(szName, szSig, ...) do { jclass c_; jmethodID m_ = CoreMethod(env, &c_, szName, szSig); \
	if (m_ != NULL) (*env)->CallStaticVoidMethod(env, c_, m_, __VA_ARGS__); } while (0)
#define CORE_INT(szName, szSig, ...) ({ jclass c_; jmethodID m_ = CoreMethod(env, &c_, szName, szSig); \
	m_ != NULL ? (*env)->CallStaticIntMethod(env, c_, m_, __VA_ARGS__) : 0; })
#define CORE_BOOL(szName, szSig, ...) ({ jclass c_; jmethodID m_ = CoreMethod(env, &c_, szName, szSig); \
	m_ != NULL ? (*env)->CallStaticBooleanMethod(env, c_, m_, __VA_ARGS__) : JNI_FALSE; })
#define CORE_STR(szName, szSig, ...) ({ jclass c_; jmethodID m_ = CoreMethod(env, &c_, szName, szSig); \
	m_ != NULL ? (jstring)(*env)->CallStaticObjectMethod(env, c_, m_, __VA_ARGS__) : (*env)->NewStringUTF(env, ""); })
#define PARAM_SIG "Lcom/syvitix/AndroidCore/tdxParam;"
#define STR_SIG "Ljava/lang/String;"
#define MGR_SIG "Lcom/syvitix/AndroidCore/tdxSessionMgrProtocol;"
#define SESSION_SIG "(" MGR_SIG STR_SIG "I" STR_SIG STR_SIG STR_SIG STR_SIG "[BII)I"
#define SESSION(szCall, nSite, szSession, szName, szJson, szMark, data, nReq, nInfo) \
	CORE_INT("Session", SESSION_SIG, thiz, (*env)->NewStringUTF(env, szCall), nSite, szSession, szName, szJson, szMark, data, nReq, nInfo)

/* ---------- helpers ---------- */

static void CopyJString(JNIEnv *env, jstring str, char *szBuf, size_t nLen)
{
	szBuf[0] = 0;
	if (str == NULL)
		return;
	const char *sz = (*env)->GetStringUTFChars(env, str, NULL);
	if (sz == NULL)
		return;
	snprintf(szBuf, nLen, "%s", sz);
	(*env)->ReleaseStringUTFChars(env, str, sz);
}

static int NewPeer(JNIEnv *env, jobject obj, jstring szClass, int nParentPtr)
{
	for (int i = ROOTVIEW_PTR; i < MAX_PEER; i++)	/* slot 0 is the root view's */
	{
		if (g_Peer[i].obj == NULL)
		{
			g_Peer[i].obj = (*env)->NewGlobalRef(env, obj);
			CopyJString(env, szClass, g_Peer[i].szClass, sizeof(g_Peer[i].szClass));
			g_Peer[i].nParentPtr = nParentPtr;
			CORE_VOID("NewPeer", "(I" STR_SIG "Ljava/lang/Object;I)V", i + 1, szClass, obj, nParentPtr);
			return i + 1;
		}
	}
	return 0;
}

static tdxPeer *GetPeer(int nPtr)
{
	if (nPtr < 1 || nPtr > MAX_PEER || g_Peer[nPtr - 1].obj == NULL)
		return NULL;
	return &g_Peer[nPtr - 1];
}

static void FreePeer(JNIEnv *env, int nPtr)
{
	tdxPeer *pPeer = GetPeer(nPtr);
	if (pPeer == NULL)
		return;
	/* a view's controls go with it */
	for (int i = ROOTVIEW_PTR; i < MAX_PEER; i++)
	{
		if (g_Peer[i].obj != NULL && g_Peer[i].nParentPtr == nPtr)
			FreePeer(env, i + 1);
	}
	CORE_VOID("FreePeer", "(I)V", nPtr);
	(*env)->DeleteGlobalRef(env, pPeer->obj);
	pPeer->obj = NULL;
	pPeer->szClass[0] = 0;
}

/* Init done on the Java side of a view: the init view's core answers "start finished". */
static void ViewNotify(JNIEnv *env, int nMsgId, jobject param, int nViewPtr)
{
	tdxPeer *pPeer = GetPeer(nViewPtr);
	if (pPeer == NULL || nMsgId != 1 || strcmp(pPeer->szClass, "CInitView") != 0)
		return;
	jclass clsParam = (*env)->GetObjectClass(env, param);
	jobject theParam = (*env)->NewObject(env, clsParam, (*env)->GetMethodID(env, clsParam, "<init>", "()V"));
	jclass cls = (*env)->GetObjectClass(env, pPeer->obj);
	jmethodID mid = (*env)->GetMethodID(env, cls, "onNotify", "(ILcom/syvitix/AndroidCore/tdxParam;I)I");
	if (mid != NULL && theParam != NULL)
		(*env)->CallIntMethod(env, pPeer->obj, mid, 268460035, theParam, 0);
}

static int Has(const char *sz, const char *szPart)
{
	return strstr(sz, szPart) != NULL;
}

/* Colour of a skin item "<Section>_<Item>" (or a bare name): the palette entry its item names. */
static jint GetColor(const char *szName)
{
	/* message boxes, in both skins: a light box (the code gives their content a white back) under a
	   title bar of the top bar's colour and text (the code gives some of their titles white text) */
	int bMsgTitle = strcmp(szName, "MsgBox_BackColor2") == 0 || strcmp(szName, "MsgBox_TitleTxtColor") == 0;
	int bLight = strcmp(g_szSkin, "white") == 0 || (strncmp(szName, "MsgBox_", 7) == 0 && !bMsgTitle);
	const char *szItem = strrchr(szName, '_');
	szItem = (szItem != NULL && szItem[1] != 0) ? szItem + 1 : szName;
	int bTopBar = strncmp(szName, "TOPBAR_", 7) == 0 || strcmp(szName, "TopBarColor") == 0 || bMsgTitle;
	int bSel = Has(szItem, "Sel") || Has(szItem, "sel") || Has(szItem, "Click") || Has(szItem, "Choose");

	if (Has(szItem, "Up"))
		return 0xFFE8413C;											/* rising: red */
	if (Has(szItem, "Down"))
		return 0xFF22B14C;											/* falling: green */
	if (Has(szItem, "Divide") || Has(szItem, "Line") || Has(szItem, "Fgx") || Has(szItem, "Axis"))
		return bLight ? 0xFFDCDCDC : 0xFF3A3E46;
	if (Has(szItem, "Back") || Has(szItem, "back") || Has(szItem, "Bkg") || strcmp(szItem, "TopBarColor") == 0 || strcmp(szItem, "BottomBarColor") == 0
		|| strcmp(szName, "RepayForm_TitleColor") == 0)				/* the trade lists' head row */
	{
		if (bTopBar)
			return bLight ? 0xFFD9363E : 0xFF1F2D4A;				/* top bar */
		if (bSel || Has(szItem, "1") || Has(szItem, "Row"))
			return bLight ? 0xFFFFFFFF : 0xFF262A31;				/* rows, selected rows */
		return bLight ? 0xFFF4F5F7 : 0xFF16181D;					/* backgrounds */
	}
	if (Has(szName, "BtnbackColor_Sel"))
		return bLight ? 0xFFFFFFFF : 0xFF262A31;					/* a selected button's back: its text is orange */
	if (bSel || Has(szItem, "OK") || Has(szItem, "Ok"))
		return 0xFFFF8A1E;											/* selected text: orange */
	if (bTopBar)
		return 0xFFFFFFFF;											/* text on the top bar */
	if (Has(szItem, "Sub") || Has(szItem, "Note") || Has(szItem, "Hint") || Has(szItem, "Tip") || Has(szItem, "Code"))
		return bLight ? 0xFF8A8D93 : 0xFF8C9099;					/* secondary text */
	return bLight ? 0xFF222222 : 0xFFE4E6EA;						/* text and anything else */
}

/* Font size for a name, in pixels of the 1080-wide design (App.GetFontSize1080 turns 52 into the
   normal size, GetFontSize1080_ASCII 43): titles 52, list and body text 46, prices 44, column heads
   40, codes and secondary lines 36. */
static jfloat FontSize(const char *szName)
{
	if (Has(szName, "Title") || strcmp(szName, "TopBar_Font") == 0)
		return 52.0f;
	if (Has(szName, "Head"))
		return 40.0f;
	if (Has(szName, "Code") || Has(szName, "Zqdm") || Has(szName, "Sub") || Has(szName, "Des") || Has(szName, "Tip")
		|| Has(szName, "Type") || Has(szName, "Added") || Has(szName, "Other") || Has(szName, "Font2") || Has(szName, "Font3"))
		return 36.0f;
	if (Has(szName, "Price") || Has(szName, "UpDown"))
		return 44.0f;
	return 46.0f;
}

/* Size of a skin item "<Section>_<Item>" (or an EDGE_ name) by its kind. Fonts: FontSize. Heights,
   edges and icons are units of the 480-wide design (the Java side multiplies them by GetVRate or
   GetHRate), except the top and bottom bars' heights, units of the 800-high design (times the font
   rate). Heights hold their text: a row of a list 76 (name over code), a two-line row 90, the index
   strip 82 (name, price, change), a head, title, tab or button bar 45. */
static jfloat GetSize(const char *szName)
{
	const char *szItem = strrchr(szName, '_');
	szItem = (szItem != NULL && szItem[1] != 0) ? szItem + 1 : szName;

	if (Has(szItem, "Font"))
		return FontSize(szName);
	if (strcmp(szItem, "DivideHeight") == 0)
		return 1.0f;												/* dp */
	if (Has(szItem, "Height"))
	{
		if (strcmp(szName, "BottomBar_Height") == 0)
			return 64.0f;
		if (strcmp(szName, "TopBar_Height") == 0)
			return 60.0f;
		if (strncmp(szName, "ZXZS_", 5) == 0)
			return 82.0f;
		if (strncmp(szName, "Zhgl2_", 6) == 0)
			return 90.0f;
		if (Has(szName, "Head") || Has(szName, "Bar") || Has(szName, "Scroll") || Has(szName, "Label") || Has(szName, "Search_")
			|| Has(szName, "Xgrl") || Has(szItem, "Title") || Has(szItem, "Button") || strcmp(szItem, "Height2") == 0)
			return 45.0f;
		return 76.0f;
	}
	if (strcmp(szName, "JYLogin_Space") == 0 || strcmp(szName, "SelectBroker_Space") == 0)
		return 30.0f;												/* the trade login's type tab strip, the broker list's letter header */
	if (strcmp(szName, "JYLogin_Space2") == 0)
		return 45.0f;												/* the trade login's rows and button */
	if (Has(szItem, "Edge") || Has(szItem, "Space") || Has(szItem, "Margin"))
		return 10.0f;
	if (Has(szItem, "Icon"))
		return 28.0f;
	if (Has(szItem, "Width"))
		return 60.0f;
	return 10.0f;
}

static char *ReadUserFile(const char *szFileName)
{
	char szPath[1536];
	snprintf(szPath, sizeof(szPath), "%s%s", g_szUserPath, szFileName);
	FILE *fp = fopen(szPath, "rb");
	if (fp == NULL)
		return NULL;
	fseek(fp, 0, SEEK_END);
	long nLen = ftell(fp);
	fseek(fp, 0, SEEK_SET);
	char *pBuf = malloc(nLen + 1);
	if (pBuf != NULL)
	{
		nLen = (long)fread(pBuf, 1, nLen, fp);
		pBuf[nLen] = 0;
	}
	fclose(fp);
	return pBuf;
}

static int WriteUserFile(const char *szFileName, const char *szCont)
{
	char szPath[1536];
	snprintf(szPath, sizeof(szPath), "%s%s", g_szUserPath, szFileName);
	FILE *fp = fopen(szPath, "wb");
	if (fp == NULL)
		return 0;
	fputs(szCont, fp);
	fclose(fp);
	return 1;
}

/* ---------- ini files: GetPrivateProfile... and WritePrivateProfile..., names compared without case ---------- */

static char *Trim(char *sz)
{
	while (*sz == ' ' || *sz == '\t')
		sz++;
	char *pEnd = sz + strlen(sz);
	while (pEnd > sz && (pEnd[-1] == ' ' || pEnd[-1] == '\t' || pEnd[-1] == '\r' || pEnd[-1] == '\n'))
		*--pEnd = 0;
	return sz;
}

/* Section name of a "[name]" line, or NULL. */
static char *IniSection(char *szLine)
{
	char *sz = Trim(szLine);
	char *pEnd = strchr(sz, ']');
	if (sz[0] != '[' || pEnd == NULL)
		return NULL;
	*pEnd = 0;
	return Trim(sz + 1);
}

/* Key of a "key=value" line (the line is split at '='), or NULL. */
static char *IniKey(char *szLine, char **pszValue)
{
	char *sz = Trim(szLine);
	char *pEq = strchr(sz, '=');
	if (sz[0] == ';' || sz[0] == '#' || pEq == NULL)
		return NULL;
	*pEq = 0;
	*pszValue = Trim(pEq + 1);
	return Trim(sz);
}

static int IniRead(const char *szFile, const char *szApp, const char *szKey, char *szOut, size_t nLen)
{
	char szLine[2048];
	int bInApp = 0, bFound = 0;
	FILE *fp = fopen(szFile, "rb");
	if (fp == NULL)
		return 0;
	while (!bFound && fgets(szLine, sizeof(szLine), fp) != NULL)
	{
		char *szValue, *szName = IniSection(szLine);
		if (szName != NULL)
			bInApp = strcasecmp(szName, szApp) == 0;
		else if (bInApp && (szName = IniKey(szLine, &szValue)) != NULL && strcasecmp(szName, szKey) == 0)
		{
			snprintf(szOut, nLen, "%s", szValue);
			bFound = 1;
		}
	}
	fclose(fp);
	return bFound;
}

/* Rewrites the file with the key set: replaced in place, else added at the end of its section,
 * else added in a new section at the end. */
static int IniWrite(const char *szFile, const char *szApp, const char *szKey, const char *szValue)
{
	char szLine[2048], szCopy[2048], szTmp[1100];
	int bInApp = 0, bDone = 0;
	snprintf(szTmp, sizeof(szTmp), "%s.tmp", szFile);
	FILE *fpOut = fopen(szTmp, "wb");
	if (fpOut == NULL)
		return 0;
	FILE *fp = fopen(szFile, "rb");
	while (fp != NULL && fgets(szLine, sizeof(szLine), fp) != NULL)
	{
		char *szVal, *szName;
		snprintf(szCopy, sizeof(szCopy), "%s", szLine);
		if ((szName = IniSection(szCopy)) != NULL)
		{
			if (bInApp && !bDone)
			{
				fprintf(fpOut, "%s=%s\n", szKey, szValue);
				bDone = 1;
			}
			bInApp = strcasecmp(szName, szApp) == 0;
		}
		else if (bInApp && !bDone && (szName = IniKey(szCopy, &szVal)) != NULL && strcasecmp(szName, szKey) == 0)
		{
			fprintf(fpOut, "%s=%s\n", szKey, szValue);
			bDone = 1;
			continue;
		}
		fputs(szLine, fpOut);
		if (szLine[strlen(szLine) - 1] != '\n')
			fputs("\n", fpOut);
	}
	if (!bDone)
	{
		if (!bInApp)
			fprintf(fpOut, "[%s]\n", szApp);
		fprintf(fpOut, "%s=%s\n", szKey, szValue);
	}
	if (fp != NULL)
		fclose(fp);
	fclose(fpOut);
	return rename(szTmp, szFile) == 0;
}

/* PARAM<n> of a callback message (tdxCallBackMsg) as text. */
static void MsgParam(JNIEnv *env, jobject theMsg, jmethodID midStr, const char *szName, char *szOut, size_t nLen)
{
	jstring strName = (*env)->NewStringUTF(env, szName);
	jstring strValue = (jstring)(*env)->CallObjectMethod(env, theMsg, midStr, strName);
	CopyJString(env, strValue, szOut, nLen);
}

/* The JSON object of a user file (org.json), or NULL. */
static jobject ReadJsonFile(JNIEnv *env, const char *szFileName, jclass *pCls)
{
	char *pCont = ReadUserFile(szFileName);
	*pCls = (*env)->FindClass(env, "org/json/JSONObject");
	if (pCont == NULL || *pCls == NULL)
	{
		free(pCont);
		return NULL;
	}
	jstring strCont = (*env)->NewStringUTF(env, pCont);
	free(pCont);
	jobject theJson = (*env)->NewObject(env, *pCls, (*env)->GetMethodID(env, *pCls, "<init>", "(Ljava/lang/String;)V"), strCont);
	if ((*env)->ExceptionCheck(env))
	{
		(*env)->ExceptionClear(env);
		return NULL;
	}
	return theJson;
}

/* com.syvitix.Android.UIViewBase */
JNIEXPORT jint JNICALL Java_com_syvitix_Android_UIViewBase_nativeInitViewByName(JNIEnv *env, jobject thiz, jstring szClassName, jobject aView)
{
    return NewPeer(env, aView, szClassName, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_Android_UIViewBase_nativeOnViewNotify(JNIEnv *env, jobject thiz, jint nMsgId, jobject param, jint nViewPtr)
{
    ViewNotify(env, nMsgId, param, nViewPtr);
    return CORE_INT("Notify", "(II" PARAM_SIG ")I", nViewPtr, nMsgId, param);
}

JNIEXPORT jint JNICALL Java_com_syvitix_Android_UIViewBase_nativeGetViewInfo(JNIEnv *env, jobject thiz, jint nInfoType, jint nViewPtr)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_Android_UIViewBase_nativeGetViewStringInfo(JNIEnv *env, jobject thiz, jint nInfoType, jint nViewPtr)
{
    return CORE_STR("GetViewStringInfo", "(II)" STR_SIG, nViewPtr, nInfoType);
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
    if (nViewPtr != ROOTVIEW_PTR)
        FreePeer(env, nViewPtr);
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
    return strInput;	/* no simplified-to-traditional table here: the text stays as it is */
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
    if (nCode == 16898)		/* the skin the app uses */
        CopyJString(env, strMsg, g_szSkin, sizeof(g_szSkin));
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetColorByName(JNIEnv *env, jobject thiz, jstring szName)
{
    char szKey[256];
    CopyJString(env, szName, szKey, sizeof(szKey));
    return GetColor(szKey);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetColorByNameV2(JNIEnv *env, jobject thiz, jstring szName)
{
    char szKey[256];
    CopyJString(env, szName, szKey, sizeof(szKey));
    return GetColor(szKey);
}

JNIEXPORT jfloat JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetFontAndEdgeByName(JNIEnv *env, jobject thiz, jstring szName)
{
    char szKey[256];
    CopyJString(env, szName, szKey, sizeof(szKey));
    if (strncmp(szKey, "FONT_", 5) == 0)
        return FontSize(szKey);
    return GetSize(szKey);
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
    char szFile[512];
    CopyJString(env, szFileName, szFile, sizeof(szFile));
    const char *pCont = (*env)->GetStringUTFChars(env, szCont, NULL);
    int nRet = WriteUserFile(szFile, pCont);
    (*env)->ReleaseStringUTFChars(env, szCont, pCont);
    return nRet;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetLocalFile(JNIEnv *env, jobject thiz, jstring szFileName, jstring szFileType)
{
    char szFile[512];
    CopyJString(env, szFileName, szFile, sizeof(szFile));
    char *pCont = ReadUserFile(szFile);
    jstring strRet = (*env)->NewStringUTF(env, pCont != NULL ? pCont : "");
    free(pCont);
    return strRet;
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetLocalCfg(JNIEnv *env, jobject thiz, jstring szFileName, jstring szFileType, jstring szPath, jstring szKey, jint nIndex)
{
    char szFile[512];
    jclass cls;
    CopyJString(env, szFileName, szFile, sizeof(szFile));
    jobject theJson = ReadJsonFile(env, szFile, &cls);
    if (theJson == NULL)
        return (*env)->NewStringUTF(env, "");
    jmethodID midObj = (*env)->GetMethodID(env, cls, "optJSONObject", "(Ljava/lang/String;)Lorg/json/JSONObject;");
    jmethodID midStr = (*env)->GetMethodID(env, cls, "optString", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject theSection = (*env)->CallObjectMethod(env, theJson, midObj, szPath);
    if (theSection == NULL)
        return (*env)->NewStringUTF(env, "");
    return (jstring)(*env)->CallObjectMethod(env, theSection, midStr, szKey);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeSetLocalCfg(JNIEnv *env, jobject thiz, jstring szFileName, jstring szFileType, jstring szPath, jstring szKey, jstring szValue, jint nValueType, jint nIndex)
{
    char szFile[512];
    jclass cls;
    CopyJString(env, szFileName, szFile, sizeof(szFile));
    jobject theJson = ReadJsonFile(env, szFile, &cls);
    if (theJson == NULL)
        return 0;
    jmethodID midObj = (*env)->GetMethodID(env, cls, "optJSONObject", "(Ljava/lang/String;)Lorg/json/JSONObject;");
    jmethodID midPut = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/String;Ljava/lang/Object;)Lorg/json/JSONObject;");
    jobject theSection = (*env)->CallObjectMethod(env, theJson, midObj, szPath);
    if (theSection == NULL)
    {
        theSection = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
        (*env)->CallObjectMethod(env, theJson, midPut, szPath, theSection);
    }
    /* value type 0 int, 1 float, 2 string: numbers are stored as numbers */
    jobject theValue = szValue;
    if (nValueType == 0 || nValueType == 1)
    {
        jclass clsNum = (*env)->FindClass(env, nValueType == 0 ? "java/lang/Integer" : "java/lang/Double");
        jmethodID midOf = (*env)->GetStaticMethodID(env, clsNum, "valueOf", nValueType == 0 ? "(Ljava/lang/String;)Ljava/lang/Integer;" : "(Ljava/lang/String;)Ljava/lang/Double;");
        theValue = (*env)->CallStaticObjectMethod(env, clsNum, midOf, szValue);
        if ((*env)->ExceptionCheck(env))
        {
            (*env)->ExceptionClear(env);
            return 0;
        }
    }
    (*env)->CallObjectMethod(env, theSection, midPut, szKey, theValue);
    jstring strCont = (jstring)(*env)->CallObjectMethod(env, theJson, (*env)->GetMethodID(env, cls, "toString", "()Ljava/lang/String;"));
    const char *pCont = (*env)->GetStringUTFChars(env, strCont, NULL);
    int nRet = WriteUserFile(szFile, pCont);
    (*env)->ReleaseStringUTFChars(env, strCont, pCont);
    return nRet;
}

JNIEXPORT jfloat JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetSizeSet(JNIEnv *env, jobject thiz, jstring strKey)
{
    char szKey[256];
    CopyJString(env, strKey, szKey, sizeof(szKey));
    return GetSize(szKey);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_RootView_nativeGetBoldFlag(JNIEnv *env, jobject thiz, jstring strKey)
{
    return 0;
}

/* com.syvitix.AndroidCore.UIViewBase */
JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeInitViewByName(JNIEnv *env, jobject thiz, jstring sClassName, jobject theViewBase)
{
    return NewPeer(env, theViewBase, sClassName, 0);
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
    return CORE_INT("GetViewInfo", "(II)I", nViewPtr, nInfoType);
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeDestroyView(JNIEnv *env, jobject thiz, jint nViewPtr)
{
    if (nViewPtr != ROOTVIEW_PTR)
        FreePeer(env, nViewPtr);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeOnViewNotify(JNIEnv *env, jobject thiz, jint nMsgId, jobject param, jint nViewPtr)
{
    ViewNotify(env, nMsgId, param, nViewPtr);
    return CORE_INT("Notify", "(II" PARAM_SIG ")I", nViewPtr, nMsgId, param);
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeGetViewStringInfo(JNIEnv *env, jobject thiz, jint nInfoType, jint nViewPtr)
{
    return CORE_STR("GetViewStringInfo", "(II)" STR_SIG, nViewPtr, nInfoType);
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_UIViewBase_nativeGetJsonInfo(JNIEnv *env, jobject thiz, jstring szJsonParam, jint nViewPtr)
{
    /* The core answers the ini requests of callback messages; every other message gets "". */
    char szType[64], szApp[256], szKey[256], szValue[1024], szFile[1024];
    jclass cls = (*env)->FindClass(env, "org/json/JSONObject");
    jobject theMsg = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V"), szJsonParam);
    if ((*env)->ExceptionCheck(env))
    {
        (*env)->ExceptionClear(env);
        return (*env)->NewStringUTF(env, "");
    }
    jmethodID midStr = (*env)->GetMethodID(env, cls, "optString", "(Ljava/lang/String;)Ljava/lang/String;");
    MsgParam(env, theMsg, midStr, "MSGTYPE", szType, sizeof(szType));
    MsgParam(env, theMsg, midStr, "PARAM0", szApp, sizeof(szApp));
    MsgParam(env, theMsg, midStr, "PARAM1", szKey, sizeof(szKey));
    MsgParam(env, theMsg, midStr, "PARAM2", szValue, sizeof(szValue));	/* default, or value to write */
    MsgParam(env, theMsg, midStr, "PARAM3", szFile, sizeof(szFile));
    if (strcmp(szType, "GetPrivateProfileString") == 0 || strcmp(szType, "GetPrivateProfileInt") == 0)
    {
        IniRead(szFile, szApp, szKey, szValue, sizeof(szValue));
        return (*env)->NewStringUTF(env, szValue);
    }
    if (strcmp(szType, "WritePrivateProfileString") == 0 || strcmp(szType, "WritePrivateProfileInt") == 0)
        return (*env)->NewStringUTF(env, IniWrite(szFile, szApp, szKey, szValue) ? "1" : "0");
    /* Trade passwords are kept by key (PARAM0) in memory for the running process only. */
    if (strcmp(szType, "SetEncrptPwd") == 0 || strcmp(szType, "GetEncrptPwd") == 0)
    {
        static char szPwdKeys[16][256], szPwds[16][256];
        int i, nFree = -1;
        for (i = 0; i < 16; i++)
        {
            if (szPwdKeys[i][0] == 0 && nFree < 0)
                nFree = i;
            if (szPwdKeys[i][0] != 0 && strcmp(szPwdKeys[i], szApp) == 0)
                break;
        }
        if (szType[0] == 'G')
            return (*env)->NewStringUTF(env, i < 16 ? szPwds[i] : "");
        if (i == 16)
            i = nFree < 0 ? 0 : nFree;
        snprintf(szPwdKeys[i], sizeof(szPwdKeys[i]), "%s", szApp);
        snprintf(szPwds[i], sizeof(szPwds[i]), "%s", szKey);
        return (*env)->NewStringUTF(env, "1");
    }
    return CORE_STR("GetJsonInfo", "(I" STR_SIG ")" STR_SIG, nViewPtr, szJsonParam);
}

/* com.syvitix.AndroidCore.baseContrlView */
JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_baseContrlView_nativeInitCtrl(JNIEnv *env, jobject thiz, jstring szNativeClass, jint nType, jint nCtrlID, jint nParentViewPtr, jobject theCtrl)
{
    return NewPeer(env, theCtrl, szNativeClass, nParentViewPtr);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_baseContrlView_nativeOnCtrlNotify(JNIEnv *env, jobject thiz, jint nMsgId, jobject param, jint nCtrlPtr)
{
    return CORE_INT("Notify", "(II" PARAM_SIG ")I", nCtrlPtr, nMsgId, param);
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_baseContrlView_nativeSetHqCtrlStkInfo(JNIEnv *env, jobject thiz, jstring szCode, jstring szName, jint nSetcode, jint nCtrlPtr)
{
    CORE_VOID("SetHqCtrlStkInfo", "(I" STR_SIG STR_SIG "I)V", nCtrlPtr, szCode, szName, nSetcode);
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_baseContrlView_nativeResetRefreshTimer(JNIEnv *env, jobject thiz, jint nCtrlPtr)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_baseContrlView_nativeOnDraw(JNIEnv *env, jobject thiz, jobject canvas, jint nCtrlPtr)
{
}

/* com.syvitix.AndroidCore.tdxAndroidCore */
JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeGetInternetIp(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeGetCoreBuildTime(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, __DATE__ " " __TIME__);	/* when this stand-in was built */
}

JNIEXPORT jstring JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeGetCoreInfo(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "TdxAndroidCore stand-in");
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
    return (*env)->NewStringUTF(env, g_szUserPath);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeUnzipFile(JNIEnv *env, jobject thiz, jstring szZipFilePath, jstring szUnzipPath)
{
    /* writes the entries of a zip stored without compression under szUnzipPath (folders made as
       needed); returns the number of files written */
    char szZip[1024], szPath[2048];
    unsigned char h[30];
    int nNum = 0;
    CopyJString(env, szZipFilePath, szZip, sizeof(szZip));
    CopyJString(env, szUnzipPath, szPath, sizeof(szPath));
    size_t nDir = strlen(szPath);
    FILE *fp = fopen(szZip, "rb");
    while (fp != NULL && fread(h, 1, 30, fp) == 30 && h[0] == 'P' && h[1] == 'K' && h[2] == 3 && h[3] == 4)
    {
        long nSize = h[18] | h[19] << 8 | h[20] << 16 | (long)h[21] << 24;
        size_t nName = h[26] | h[27] << 8;
        if (nDir + nName >= sizeof(szPath) || fread(szPath + nDir, 1, nName, fp) != nName)
            break;
        szPath[nDir + nName] = 0;
        fseek(fp, h[28] | h[29] << 8, SEEK_CUR);
        for (char *p = strchr(szPath + nDir, '/'); p != NULL; p = strchr(p + 1, '/'))
        {
            *p = 0;
            mkdir(szPath, 0755);
            *p = '/';
        }
        FILE *fpOut = (h[8] | h[9]) == 0 && szPath[nDir + nName - 1] != '/' ? fopen(szPath, "wb") : NULL;
        for (long i = 0; i < nSize; i++)
        {
            int c = fgetc(fp);
            if (fpOut != NULL)
                fputc(c, fpOut);
        }
        if (fpOut != NULL)
        {
            fclose(fpOut);
            nNum++;
        }
        szPath[nDir] = 0;
    }
    if (fp != NULL)
        fclose(fp);
    return nNum;
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeJniFirstRun(JNIEnv *env, jobject thiz)
{
    /* first run while nothing has been copied to the user path */
    DIR *pDir = opendir(g_szUserPath);
    if (pDir == NULL)
        return JNI_TRUE;
    int nNum = 0;
    struct dirent *pEnt;
    while ((pEnt = readdir(pDir)) != NULL)
    {
        if (strcmp(pEnt->d_name, ".") != 0 && strcmp(pEnt->d_name, "..") != 0)
            nNum++;
    }
    closedir(pDir);
    return nNum == 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeHandleOnMessage(JNIEnv *env, jobject thiz, jint nCmd, jint pParam, jint pRet, jobject pData)
{
    CORE_VOID("OnMessage", "(IIILjava/lang/Object;)V", nCmd, pParam, pRet, pData);
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeSetDevSpInfo(JNIEnv *env, jobject thiz, jint ndx, jint ndy, jfloat fxrate, jfloat fyrate, jint nlType, jint nsType, jint ndpi)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxAndroidCore_nativeHandleOnCreate(JNIEnv *env, jobject thiz, jobject context, jobject pCallBack, jobject pHandler, jstring szPacketName, jboolean pFirstRun, jboolean bResDebugFlag)
{
    /* a new core: forget the peers of an earlier one */
    for (int i = 0; i < MAX_PEER; i++)
    {
        if (g_Peer[i].obj != NULL)
            FreePeer(env, i + 1);
    }
    snprintf(g_szSkin, sizeof(g_szSkin), "black");

    /* user path: <context.getFilesDir()>/tdxCfg/ */
    jclass clsContext = (*env)->GetObjectClass(env, context);
    jobject theDir = (*env)->CallObjectMethod(env, context, (*env)->GetMethodID(env, clsContext, "getFilesDir", "()Ljava/io/File;"));
    jclass clsFile = (*env)->GetObjectClass(env, theDir);
    jstring strDir = (jstring)(*env)->CallObjectMethod(env, theDir, (*env)->GetMethodID(env, clsFile, "getAbsolutePath", "()Ljava/lang/String;"));
    char szDir[960];
    CopyJString(env, strDir, szDir, sizeof(szDir));
    snprintf(g_szUserPath, sizeof(g_szUserPath), "%s/tdxCfg/", szDir);

    /* the root view: the core asks Java to build it, then keeps it as its peer */
    jclass clsCore = (*env)->GetObjectClass(env, pCallBack);
    jmethodID mid = (*env)->GetMethodID(env, clsCore, "GetRootView", "(I)Lcom/syvitix/AndroidCore/RootView;");
    jobject theRootView = (*env)->CallObjectMethod(env, pCallBack, mid, ROOTVIEW_PTR);
    if (theRootView != NULL && !(*env)->ExceptionCheck(env))
    {
        g_Peer[ROOTVIEW_PTR - 1].obj = (*env)->NewGlobalRef(env, theRootView);
        snprintf(g_Peer[ROOTVIEW_PTR - 1].szClass, sizeof(g_Peer[0].szClass), "CRootView");
    }
    CORE_VOID("OnCreate", "(Landroid/os/Handler;" STR_SIG ")V", pHandler, (*env)->NewStringUTF(env, g_szUserPath));
    if (theRootView != NULL)
        CORE_VOID("NewPeer", "(I" STR_SIG "Ljava/lang/Object;I)V", ROOTVIEW_PTR, (*env)->NewStringUTF(env, "CRootView"), theRootView, 0);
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

/* com.syvitix.AndroidCore.tdxSessionMgrProtocol: the core takes sessions, logins and requests (1)
 * and hands each to the servers' stand-in (standin.Core.Session), which answers through the
 * manager's On... callbacks. */
JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeCreate(JNIEnv *env, jobject thiz, jboolean bPushClient)
{
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeConnSession(JNIEnv *env, jobject thiz, jint nSiteId, jstring szSessionName, jint nFlag)
{
    return SESSION("ConnSession", nSiteId, szSessionName, NULL, NULL, NULL, NULL, nFlag, 0);
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeQuiteSession(JNIEnv *env, jobject thiz, jstring szSessionName)
{
    SESSION("QuiteSession", 0, szSessionName, NULL, NULL, NULL, NULL, 0, 0);
}

JNIEXPORT void JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeSetSessionOpt(JNIEnv *env, jobject thiz, jstring szSessionName, jstring szOptName, jstring szOptValue)
{
    SESSION("SetSessionOpt", 0, szSessionName, szOptName, szOptValue, NULL, NULL, 0, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeLoginServer(JNIEnv *env, jobject thiz, jint nSiteId, jstring szSessionName, jstring szJsonParam)
{
    return SESSION("LoginServer", nSiteId, szSessionName, NULL, szJsonParam, NULL, NULL, 0, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeLoginJy(JNIEnv *env, jobject thiz, jint nSiteId, jstring szSessionName, jstring szRouteStr, jstring szJsonParam)
{
    return SESSION("LoginJy", nSiteId, szSessionName, szRouteStr, szJsonParam, NULL, NULL, 0, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeLoginGGQQ(JNIEnv *env, jobject thiz, jint nSiteId, jstring szSessionName, jstring szRouteStr, jstring szJsonParam)
{
    return SESSION("LoginGGQQ", nSiteId, szSessionName, szRouteStr, szJsonParam, NULL, NULL, 0, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeLoginCTPQH(JNIEnv *env, jobject thiz, jint nSiteId, jstring szSessionName, jstring szJsonParam)
{
    return SESSION("LoginCTPQH", nSiteId, szSessionName, NULL, szJsonParam, NULL, NULL, 0, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeGetIXCacheInst(JNIEnv *env, jobject thiz, jstring szSessionName)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeSendTqlData(JNIEnv *env, jobject thiz, jstring szSessionName, jstring szTqlName, jstring szJsonParam, jstring szSendMark, jint nReqId)
{
    return SESSION("SendTqlData", 0, szSessionName, szTqlName, szJsonParam, szSendMark, NULL, nReqId, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeSendTqlDataByJIXComm(JNIEnv *env, jobject thiz, jstring szSessionName, jstring szTqlName, jstring strStructID, jbyteArray data, jstring szSendMark, jint nReqId)
{
    return SESSION("SendTqlDataByJIXComm", 0, szSessionName, szTqlName, strStructID, szSendMark, data, nReqId, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeSendHqReq(JNIEnv *env, jobject thiz, jstring szFuncName, jstring szJsonParam, jint nReqId)
{
    return SESSION("SendHqReq", 0, NULL, szFuncName, szJsonParam, NULL, NULL, nReqId, 0);
}

JNIEXPORT jint JNICALL Java_com_syvitix_AndroidCore_tdxSessionMgrProtocol_nativeSendTaapiServiceReq(JNIEnv *env, jobject thiz, jstring szSessionName, jstring szTaapiServiceName, jstring szJsonParam, jint nReqId, jint nInfoId)
{
    return SESSION("SendTaapiServiceReq", 0, szSessionName, szTaapiServiceName, szJsonParam, NULL, NULL, nReqId, nInfoId);
}


/* com.syvitix.AndroidCore.tdxSimpleGesture */
JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnDoubleTouch(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return CORE_BOOL("Gesture", "(I" STR_SIG "FFFFFF)Z", ndk, (*env)->NewStringUTF(env, "DoubleTouch"), x, y, 0.0f, 0.0f, 0.0f, 0.0f);
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnDown(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return CORE_BOOL("Gesture", "(I" STR_SIG "FFFFFF)Z", ndk, (*env)->NewStringUTF(env, "Down"), x, y, 0.0f, 0.0f, 0.0f, 0.0f);
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnLongPress(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return CORE_BOOL("Gesture", "(I" STR_SIG "FFFFFF)Z", ndk, (*env)->NewStringUTF(env, "LongPress"), x, y, 0.0f, 0.0f, 0.0f, 0.0f);
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnScroll(JNIEnv *env, jobject thiz, jfloat x1, jfloat y1, jfloat x2, jfloat y2, jfloat willdx, jfloat willdy, jint ndk)
{
    return CORE_BOOL("Gesture", "(I" STR_SIG "FFFFFF)Z", ndk, (*env)->NewStringUTF(env, "Scroll"), x1, y1, x2, y2, willdx, willdy);
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnFling(JNIEnv *env, jobject thiz, jfloat x1, jfloat y1, jfloat x2, jfloat y2, jfloat velocityX, jfloat velocityY, jint ndk)
{
    return CORE_BOOL("Gesture", "(I" STR_SIG "FFFFFF)Z", ndk, (*env)->NewStringUTF(env, "Fling"), x1, y1, x2, y2, velocityX, velocityY);
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnSingleTapConfirmed(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return CORE_BOOL("Gesture", "(I" STR_SIG "FFFFFF)Z", ndk, (*env)->NewStringUTF(env, "SingleTapConfirmed"), x, y, 0.0f, 0.0f, 0.0f, 0.0f);
}

JNIEXPORT jboolean JNICALL Java_com_syvitix_AndroidCore_tdxSimpleGesture_nativeOnTouchUp(JNIEnv *env, jobject thiz, jfloat x, jfloat y, jint ndk)
{
    return CORE_BOOL("Gesture", "(I" STR_SIG "FFFFFF)Z", ndk, (*env)->NewStringUTF(env, "TouchUp"), x, y, 0.0f, 0.0f, 0.0f, 0.0f);
}

/* com.syvitix.javaControl.tdxGridView */
JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridView_nativeRelateNativeCtrl(JNIEnv *env, jobject thiz, jint gridCtrl, jobject userTag)
{
    CORE_VOID("RelateNativeCtrl", "(ILjava/lang/Object;)V", gridCtrl, thiz);
}


/* com.syvitix.javaControl.tdxGridViewZxgEdit */
JNIEXPORT void JNICALL Java_com_syvitix_javaControl_tdxGridViewZxgEdit_nativeRelateNativeCtrl(JNIEnv *env, jobject thiz, jint gridCtrl, jobject userTag)
{
    CORE_VOID("RelateNativeCtrl", "(ILjava/lang/Object;)V", gridCtrl, thiz);
}

