/* Stand-in for the skin packer library (libskinpacker) that InstallThemeService loads. Its unpack takes a theme
 * package that is no zip, in the packer's own format, which no file of this project describes: it unpacks nothing
 * and answers false, so the installer ends in its failed result, as it does for a package it can't read. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_sohu_inputmethod_settings_InstallThemeService_unpack(JNIEnv *env, jclass cls,
        jstring zip, jstring dest) {
    (void) env;
    (void) cls;
    (void) zip;
    (void) dest;
    return JNI_FALSE;
}
