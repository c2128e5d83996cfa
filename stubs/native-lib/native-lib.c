/* Stand-in for the app's native-lib, whose source is not part of this project. ConstantData
 * loads it and reads three keys from it; this stand-in holds no keys and returns empty strings. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_bellarel_caricature_ConstantData_stringFromAPIKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_bellarel_caricature_ConstantData_stringFromAccessKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_bellarel_caricature_ConstantData_stringFromSecretKey(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
