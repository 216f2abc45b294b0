/* Stand-in for the game's native library, which no registry serves: it takes the flag that
 * StarsMainActivity.MrNCallC hands to native code and reports it through android.util.Log. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_jp_co_zenrerix_hunter_StarsMainActivity_MrNCallC(JNIEnv *env, jclass cls, jint flag) {
	char text[32];
	snprintf(text, sizeof text, "MrNCallC %d", (int) flag);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, text));
}
