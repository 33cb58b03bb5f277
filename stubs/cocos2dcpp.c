/* Stand-in for the game's native half (libcocos2dcpp.so): the two callbacks that the Java half
 * calls, each reporting its name through android.util.Log under the tag "cocos2dcpp". */
#include <jni.h>

static void report(JNIEnv *env, const char *name) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"),
			(*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_jp_co_dorlatia_rocketninja_AppActivity_continueGame(JNIEnv *env, jclass c) {
	report(env, "continueGame");
}

JNIEXPORT void JNICALL Java_jp_co_dorlatia_rocketninja_AppActivity_responseImageAd(JNIEnv *env, jclass c) {
	report(env, "responseImageAd");
}
