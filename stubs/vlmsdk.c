/* Stand-in for the native library vlmsdk that VlmWrapper loads; it contacts no server. */
#include <jni.h>
#include <stdio.h>

#define METHOD(type, name) JNIEXPORT type JNICALL Java_garrifen_lc_VlmWrapper_##name

static int opened, registered;
static const char *error = "";

static int fail(const char *why) {
    error = why;
    return -1;
}

static int empty(JNIEnv *env, jstring s) {
    return s == NULL || (*env)->GetStringLength(env, s) == 0;
}

METHOD(jint, init)(JNIEnv *env, jobject self, jstring ip, jstring clientId, jstring accessToken) {
    opened = !empty(env, ip) && !empty(env, clientId) && !empty(env, accessToken);
    return opened ? 0 : fail("empty argument");
}

// 窗口每开始一分钟报告一次; 状态 2 为最后一次
METHOD(jint, sendCmd)(JNIEnv *env, jobject self, jlong startTime, jlong endTime, jstring cmdHex) {
    if (!opened) return fail("session not open");
    if (endTime <= startTime) return fail("empty time window");
    if (empty(env, cmdHex)) return fail("empty argument");
    if (registered) {
        jclass c = (*env)->FindClass(env, "garrifen/lc/VlmWrapper");
        jmethodID m = (*env)->GetStaticMethodID(env, c, "nativeRecvCmdCallback", "(II)V");
        jlong n = (endTime - startTime + 59) / 60;
        for (jlong i = 1; i <= n && !(*env)->ExceptionCheck(env); i++)
            (*env)->CallStaticVoidMethod(env, c, m, i < n ? 1 : 2, (jint) (i * 100 / n));
    }
    return 0;
}

METHOD(void, setRecvCallback)(JNIEnv *env, jobject self) {
    registered = 1;
}

METHOD(jint, sendWcLog)(JNIEnv *env, jobject self, jlong eventId, jbyte level, jshort evtype,
        jlong timestamp, jstring report) {
    if (!opened) return fail("session not open");
    const char *r = (*env)->GetStringUTFChars(env, report, NULL);
    printf("wclog %lld %d %d %lld %s\n", (long long) eventId, level, evtype, (long long) timestamp, r);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, report, r);
    return 0;
}

METHOD(void, uinit)(JNIEnv *env, jobject self) {
    opened = 0;
}

METHOD(jstring, getError)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, error);
}
