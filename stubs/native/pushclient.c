/*
 * Stand-in for the native library pushclient (the push client) of the app's C++ core, which can't be had here.
 * It is not the engine: each native method that the project's Java classes declare gets
 * one function that returns a plain value (0, false, an empty string) so that the Java
 * code runs; the quote and trade servers behind the core answer nothing.
 */
#include <jni.h>

/* com.syvitix.pushclient.PushService */
JNIEXPORT void JNICALL Java_com_syvitix_pushclient_PushService_Initialize(JNIEnv *env, jobject thiz, jstring szVersionInfo, jstring szRootPath, jstring szCachPath, jobject objListener, jobject objHandler)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_pushclient_PushService_Release(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_syvitix_pushclient_PushService_nativeHandleOnMessage(JNIEnv *env, jobject thiz, jint nWhat, jint nArg1, jint nArg2, jobject obj)
{
}

