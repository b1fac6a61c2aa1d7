/*
 * Stand-in for the native library TdxAndroidOemJy of the app's C++ core, which can't be had here.
 * The app loads it beside TdxAndroidCore; the JNI functions of the stand-in all live in
 * TdxAndroidCore.c, so this one only has to load.
 */
#include <jni.h>
