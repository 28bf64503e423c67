/*
 * Stand-in for the native library "MTlabKit" (libMTlabKit.so, the AI kit's licence check), which can't be
 * had. The build compiles it for the machine it runs on (target/native). Like a licence server that does
 * not know this app, it refuses every licence: init answers 1 (failed) and the details code is 256 (no
 * licence, MTlabKit.ERROR_NO_LICENSE). It has no register info.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_renvozo_mtlab_MTlabKit_nativeInit(JNIEnv *env, jclass cls, jobject context,
        jstring regionAddress, jstring appId, jstring appKey, jstring appSecret) {
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_renvozo_mtlab_MTlabKit_nativeGetDetailsErrorCode(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "256");
}

JNIEXPORT jstring JNICALL Java_com_renvozo_mtlab_MTlabKit_nativeGetRegisterInfo(JNIEnv *env, jclass cls, jint type) {
    return NULL;
}
