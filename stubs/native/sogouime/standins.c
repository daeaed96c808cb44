/*
 * Stand-in for libsogouime, part three: the engine's functions that the stand-in doesn't have the
 * data or the means for (cloud cache and alternatives, correction, slide input, context-aware ordering, server and
 * update dictionaries, instant-message and smile words). Each answers the value its caller in
 * IMEInterface takes as "nothing" (no cloud, no result, false, null), so the app goes on as
 * without that feature. Switches the app sets are kept; nothing in the stand-in reads them.
 */
#include <string.h>
#include "engine.h"

static int searchState, superKeyboardState, hardHBEnabled, expressionEmojiEnabled,
        expressionPicEnabled, floatCandCodeWindowShown;
static jchar timeFlag;

/* Blind reading (accessibility): what to say for a text is the text itself, after its length. */
JNIEXPORT jboolean JNICALL FN(getBlindReadString)(JNIEnv *env, jobject self, jstring text, jbyteArray info,
        jcharArray out, jint maxInputLength, jint maxOutputLength) {
    jsize n = text == NULL ? 0 : (*env)->GetStringLength(env, text);
    jsize cap = out == NULL ? 0 : (*env)->GetArrayLength(env, out);
    if (cap > maxOutputLength) {
        cap = maxOutputLength;
    }
    if (cap < 1) {
        return JNI_FALSE;
    }
    if (n > cap - 1) {
        n = cap - 1;
    }
    jchar len = (jchar) n;
    (*env)->SetCharArrayRegion(env, out, 0, 1, &len);
    if (n > 0) {
        const jchar *chars = (*env)->GetStringChars(env, text, NULL);
        (*env)->SetCharArrayRegion(env, out, 1, n, chars);
        (*env)->ReleaseStringChars(env, text, chars);
    }
    return JNI_TRUE;
}

/* Cloud input: its request and answer are engine.c's (getCloudParameter, cloudPredict); the stand-in
 * keeps no cache of answers and has no alternative or action words (IME_ERROR). */
JNIEXPORT jint JNICALL FN(getCloudCacheResult)(JNIEnv *env, jobject self, jbyteArray in, jint len, jcharArray out) {
    return -1;
}

JNIEXPORT jint JNICALL FN(getCloudAlternative)(JNIEnv *env, jobject self, jcharArray out) {
    return -1;
}

JNIEXPORT jint JNICALL FN(getCloudWhiteDogInfo)(JNIEnv *env, jobject self, jint actionID, jcharArray out) {
    return -1;
}

/* No upload stream for a committed search (non-zero: not built). */
JNIEXPORT jint JNICALL FN(getCommitSearchUploadDataStream)(JNIEnv *env, jobject self, jbyteArray upload,
        jint uploadLength, jbyteArray input, jint inputLength) {
    return -1;
}

/* Key, position and 9-key correction: the stand-in corrects nothing (no result). */
JNIEXPORT jint JNICALL FN(getKeyCorrectResultNative)(JNIEnv *env, jobject self, jcharArray out, jint bufLen) {
    return -1;
}

JNIEXPORT jint JNICALL FN(getPosCorrectResultNative)(JNIEnv *env, jobject self, jcharArray out, jint bufLen) {
    return -1;
}

JNIEXPORT jint JNICALL FN(getPhoneKeyCorrectIndexNative)(JNIEnv *env, jobject self, jshortArray keys, jint size) {
    return 0;
}

JNIEXPORT jint JNICALL FN(getPhoneKeyCorrectInfoNative)(JNIEnv *env, jobject self, jcharArray out, jint keyPos,
        jint bufLen) {
    return 0;
}

JNIEXPORT jboolean JNICALL FN(importPosCorrectUsrInfoNative)(JNIEnv *env, jobject self, jshortArray info,
        jint a, jint b, jint c, jint d) {
    return JNI_FALSE;
}

/* Context- and time-aware ordering: the stand-in reorders nothing, so no candidate was moved and
 * there is no first candidate from before (an empty word). */
JNIEXPORT jint JNICALL FN(getFirstCandBeforeCaAdjust)(JNIEnv *env, jobject self, jcharArray candidate) {
    if (candidate != NULL && (*env)->GetArrayLength(env, candidate) > 0) {
        jchar zero = 0;
        (*env)->SetCharArrayRegion(env, candidate, 0, 1, &zero);
    }
    return -1;
}

JNIEXPORT jint JNICALL FN(isTimeAwareAdjustCandidate)(JNIEnv *env, jobject self, jint index) {
    return 0;
}

JNIEXPORT jint JNICALL FN(isContextAwareAdjustCandidate)(JNIEnv *env, jobject self, jint index) {
    return 0;
}

/* Slide (swipe) input: the stand-in takes none. */
JNIEXPORT void JNICALL FN(setSlideInput)(JNIEnv *env, jobject self, jobjectArray points, jboolean removePinyin) {
}

JNIEXPORT jboolean JNICALL FN(isSlideInput)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL FN(addSlideInputPointNative)(JNIEnv *env, jobject self, jint validPtrNum, jshort x,
        jshort y, jboolean isDown, jboolean isMove, jboolean isUp) {
    return 0;
}

JNIEXPORT void JNICALL FN(recordSlideInput)(JNIEnv *env, jobject self) {
}

/* English next-key hints, digit and floating code candidates, word data, selection: none. */
JNIEXPORT void JNICALL FN(getNextSuggestKeyEN)(JNIEnv *env, jobject self, jcharArray pattern) {
}

JNIEXPORT jint JNICALL FN(getNextDigitCandidateCodeNative)(JNIEnv *env, jobject self, jcharArray regionCode) {
    return 0;
}

JNIEXPORT jint JNICALL FN(getFloatSelectedCodeNative)(JNIEnv *env, jobject self, jcharArray out) {
    return 0;
}

JNIEXPORT void JNICALL FN(getWordData)(JNIEnv *env, jobject self, jbyteArray out) {
}

JNIEXPORT void JNICALL FN(updateSelectionNative)(JNIEnv *env, jobject self, jint letters) {
}

JNIEXPORT jstring JNICALL FN(getResultElementInfo)(JNIEnv *env, jobject self, jint index) {
    return NULL;
}

JNIEXPORT jboolean JNICALL FN(restoreLastWord)(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

/* Outside input text handed to the engine: none is kept. */
JNIEXPORT void JNICALL FN(handleUserInputNative)(JNIEnv *env, jobject self, jint len, jcharArray text) {
}

JNIEXPORT void JNICALL FN(clearUserInputNative)(JNIEnv *env, jobject self) {
}

/* Instant-message, smile and server-format words, extension, privilege and white-list
 * dictionaries: the stand-in has none of these dictionaries (nothing learned, nothing hit). */
#define NONE_FOR(type, name) JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject self, type data) { return 0; }
NONE_FOR(jstring, hitInstantMsgWord)
NONE_FOR(jbyteArray, learnBaseFormatWord)
NONE_FOR(jbyteArray, learnOldVersionWord)
NONE_FOR(jbyteArray, buildFanLingxiWhiteListDict)
NONE_FOR(jstring, decideAddressType)

JNIEXPORT jint JNICALL FN(learnInstantMsgWord)(JNIEnv *env, jobject self, jcharArray text, jboolean hanja,
        jint offset) {
    return 0;
}

JNIEXPORT jint JNICALL FN(learnSmileWordUser)(JNIEnv *env, jobject self, jstring pinyin, jint index) {
    return 0;
}

JNIEXPORT void JNICALL FN(loadExtDict)(JNIEnv *env, jobject self, jstring baseDir) {
}

JNIEXPORT void JNICALL FN(releaseExtDict)(JNIEnv *env, jobject self) {
}

JNIEXPORT jint JNICALL FN(getPostDataForPrivilegeDictNative)(JNIEnv *env, jobject self, jcharArray postData,
        jint max) {
    return 0;
}

JNIEXPORT void JNICALL FN(uninstallObserver)(JNIEnv *env, jobject self, jstring path) {
}

/* Update and recommendation data: none (no names, no targets). */
JNIEXPORT jint JNICALL FN(buildUpdateApp)(JNIEnv *env, jobject self, jbyteArray refer, jbyteArray content,
        jbyteArray url) {
    return 0;
}

#define NO_NAME(name) JNIEXPORT jstring JNICALL FN(name)(JNIEnv *env, jobject self) { return NULL; }
NO_NAME(getRecommendDataName)
NO_NAME(getTargetURLName)
NO_NAME(getTargetReferName)
NO_NAME(getTargetURLName2)
NO_NAME(getTargetReferName2)

/* The stand-in's own version. */
JNIEXPORT jstring JNICALL FN(getCoreVersion)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

/* Switches: kept (1: taken). */
JNIEXPORT jboolean JNICALL FN(setSearchStateNative)(JNIEnv *env, jobject self, jboolean isCloudTail) {
    searchState = isCloudTail;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL FN(setSuperKeyboardStateNative)(JNIEnv *env, jobject self, jint state, jboolean shown) {
    superKeyboardState = state;
    return 1;
}

JNIEXPORT void JNICALL FN(setTime)(JNIEnv *env, jobject self, jchar flag) {
    timeFlag = flag;
}

#define SWITCH(name, kept) \
    JNIEXPORT jint JNICALL FN(name)(JNIEnv *env, jobject self, jboolean enable) { kept = enable; return 1; }
SWITCH(setHardHBEnable, hardHBEnabled)
SWITCH(setExpressionEmojiEnable, expressionEmojiEnabled)
SWITCH(setExpressionPicEnable, expressionPicEnabled)
SWITCH(setFloatCandCodeWindowShown, floatCandCodeWindowShown)
