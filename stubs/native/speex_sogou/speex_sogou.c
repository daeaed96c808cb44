/* Stand-in for the speech codec library (libspeex_sogou): only loadable. No job here records or
 * encodes speech, so SpeexIMEInterface's native methods are not provided. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}
