/*
 * Stand-in for the native library "game" (the Cocos2d-x engine and the game's logic), which
 * can't be had here. Each native method of qinji and ThirdPartSdk writes one line with its name
 * and arguments to standard error (System.err, so that a test can read it); the getters answer
 * an empty string or 0.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...)
{
	char line[512];
	va_list args;
	va_start(args, format);
	vsnprintf(line, sizeof line, format, args);
	va_end(args);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID errField = (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;");
	jobject err = (*env)->GetStaticObjectField(env, system, errField);
	jclass stream = (*env)->GetObjectClass(env, err);
	jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_dravalix_qinji_exit(JNIEnv *env, jobject self)
{
	say(env, "exit");
}

JNIEXPORT void JNICALL Java_com_dravalix_qinji_setFailTag(JNIEnv *env, jclass cls, jint tag)
{
	say(env, "setFailTag %d", tag);
}

JNIEXPORT void JNICALL Java_com_dravalix_qinji_setMemoryInfo(JNIEnv *env, jclass cls, jint memFree, jint memUser)
{
	say(env, "setMemoryInfo %d %d", memFree, memUser);
}

/* Called in a tight loop while the resources are copied: only a new value is written. */
JNIEXPORT void JNICALL Java_com_dravalix_qinji_setPercent(JNIEnv *env, jclass cls, jint percent)
{
	static jint last = -1;
	if (percent != last) {
		last = percent;
		say(env, "setPercent %d", percent);
	}
}

JNIEXPORT void JNICALL Java_com_dravalix_qinji_setRepair(JNIEnv *env, jclass cls, jint repair)
{
	say(env, "setRepair %d", repair);
}

JNIEXPORT void JNICALL Java_com_dravalix_ThirdPartSdk_startGame(JNIEnv *env, jclass cls, jstring sid, jstring userName, jlong gsId, jlong roleId)
{
	const char *s = (*env)->GetStringUTFChars(env, sid, NULL);
	const char *u = (*env)->GetStringUTFChars(env, userName, NULL);
	say(env, "startGame %s %s %lld %lld", s, u, (long long) gsId, (long long) roleId);
	(*env)->ReleaseStringUTFChars(env, sid, s);
	(*env)->ReleaseStringUTFChars(env, userName, u);
}

JNIEXPORT void JNICALL Java_com_dravalix_ThirdPartSdk_LoginCancelBack(JNIEnv *env, jclass cls)
{
	say(env, "LoginCancelBack");
}

JNIEXPORT void JNICALL Java_com_dravalix_ThirdPartSdk_GameLogout(JNIEnv *env, jclass cls)
{
	say(env, "GameLogout");
}

static jstring empty(JNIEnv *env, const char *name)
{
	say(env, "%s", name);
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_dravalix_ThirdPartSdk_GetRoleName(JNIEnv *env, jclass cls)
{
	return empty(env, "GetRoleName");
}

JNIEXPORT jstring JNICALL Java_com_dravalix_ThirdPartSdk_GetZoneName(JNIEnv *env, jclass cls)
{
	return empty(env, "GetZoneName");
}

JNIEXPORT jstring JNICALL Java_com_dravalix_ThirdPartSdk_GetRoleID(JNIEnv *env, jclass cls)
{
	return empty(env, "GetRoleID");
}

JNIEXPORT jint JNICALL Java_com_dravalix_ThirdPartSdk_GetLevel(JNIEnv *env, jclass cls)
{
	say(env, "GetLevel");
	return 0;
}

JNIEXPORT jint JNICALL Java_com_dravalix_ThirdPartSdk_getGsId(JNIEnv *env, jclass cls)
{
	say(env, "getGsId");
	return 0;
}
