/*
 * Stand-in for libsogouime, part two: the user's words. Phrases the typing builds from several
 * choices and words learned from outside (contact names) are kept in memory, offered as candidates
 * (engine.c), counted, and written to a file in the user dictionary folder open() names when the
 * app saves the user dictionary (that folder is what dictionary backup zips), read back by open().
 * Also the expression words and the input statistics the engine keeps, and the cell dictionaries.
 *
 * File: "UW1", then per word: dictionary type, pinyin length, pinyin letters, text length and the
 * text as UTF-16 little endian, each length one byte.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "engine.h"

#define USER_WORDS_FILE "user_words.dat"

UserWord userWords[MAX_USER_WORDS];
int userWordCount;
static char dictFolder[1024];
static int writeBackTime; /* the commit count when the words were last written */

int userLearn(const char *pinyin, const jchar *text, int len, int dictType) {
    if (len <= 0 || len >= MAX_WORD_CHARS || strlen(pinyin) > MAX_INPUT) {
        return 0;
    }
    for (int i = 0; i < userWordCount; i++) {
        if (userWords[i].len == len && memcmp(userWords[i].text, text, len * sizeof(jchar)) == 0
                && strcmp(userWords[i].pinyin, pinyin) == 0) {
            return 1;
        }
    }
    if (userWordCount == MAX_USER_WORDS) {
        return 0;
    }
    UserWord *w = &userWords[userWordCount++];
    strcpy(w->pinyin, pinyin);
    memcpy(w->text, text, len * sizeof(jchar));
    w->len = len;
    w->dictType = dictType;
    return 1;
}

int userForget(int dictType) {
    int kept = 0;
    for (int i = 0; i < userWordCount; i++) {
        if (dictType != 0 && userWords[i].dictType != dictType) {
            userWords[kept++] = userWords[i];
        }
    }
    int gone = userWordCount - kept;
    userWordCount = kept;
    return gone;
}

int textPinyin(const jchar *text, int len, char *out, int cap) {
    int n = 0;
    for (int at = 0; at < len;) {
        int best = -1, bestLen = 0;
        for (int i = 0; i < WORD_COUNT; i++) {
            int wl = u16len(WORDS[i].text);
            if (wl > bestLen && at + wl <= len && memcmp(WORDS[i].text, text + at, wl * sizeof(jchar)) == 0) {
                best = i;
                bestLen = wl;
            }
        }
        int pl = best < 0 ? 0 : (int) strlen(WORDS[best].pinyin);
        if (best < 0 || n + pl >= cap) {
            return 0;
        }
        memcpy(out + n, WORDS[best].pinyin, pl);
        n += pl;
        at += bestLen;
    }
    out[n] = 0;
    return n;
}

/* Reads words written by writeWords; returns how many were taken, -1 when it isn't such data. */
static int parseWords(const unsigned char *data, size_t size) {
    if (size < 3 || memcmp(data, "UW1", 3) != 0) {
        return -1;
    }
    int taken = 0;
    for (size_t at = 3; at + 2 <= size;) {
        int type = data[at], pl = data[at + 1];
        if (at + 2 + pl + 1 > size || pl > MAX_INPUT) {
            break;
        }
        char pinyin[MAX_INPUT + 1];
        memcpy(pinyin, data + at + 2, pl);
        pinyin[pl] = 0;
        int len = data[at + 2 + pl];
        size_t textAt = at + 3 + pl;
        if (textAt + 2 * len > size || len >= MAX_WORD_CHARS) {
            break;
        }
        jchar text[MAX_WORD_CHARS];
        for (int i = 0; i < len; i++) {
            text[i] = (jchar) (data[textAt + 2 * i] | data[textAt + 2 * i + 1] << 8);
        }
        taken += userLearn(pinyin, text, len, type);
        at = textAt + 2 * len;
    }
    return taken;
}

static int loadWords(const char *path) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) {
        return -1;
    }
    unsigned char *data = malloc(MAX_USER_WORDS * (4 + MAX_INPUT + 2 * MAX_WORD_CHARS) + 3);
    size_t size = fread(data, 1, MAX_USER_WORDS * (4 + MAX_INPUT + 2 * MAX_WORD_CHARS) + 3, f);
    fclose(f);
    int taken = parseWords(data, size);
    free(data);
    return taken;
}

static int writeWords(const char *path) {
    FILE *f = fopen(path, "wb");
    if (f == NULL) {
        return -1;
    }
    fwrite("UW1", 1, 3, f);
    for (int i = 0; i < userWordCount; i++) {
        UserWord *w = &userWords[i];
        fputc(w->dictType, f);
        fputc((int) strlen(w->pinyin), f);
        fputs(w->pinyin, f);
        fputc(w->len, f);
        for (int k = 0; k < w->len; k++) {
            fputc(w->text[k] & 0xFF, f);
            fputc(w->text[k] >> 8, f);
        }
    }
    int ok = fclose(f) == 0;
    return ok ? userWordCount : -1;
}

/* A path the app hands over as bytes; 0 when it doesn't fit. */
static int bytesPath(JNIEnv *env, jbyteArray bytes, char *out, int cap) {
    jsize n = bytes == NULL ? 0 : (*env)->GetArrayLength(env, bytes);
    if (n <= 0 || n >= cap) {
        return 0;
    }
    (*env)->GetByteArrayRegion(env, bytes, 0, n, (jbyte *) out);
    out[n] = 0;
    return 1;
}

static int filePath(char *out, int cap) {
    if (dictFolder[0] == 0) {
        return 0;
    }
    const char *sep = dictFolder[strlen(dictFolder) - 1] == '/' ? "" : "/";
    return snprintf(out, cap, "%s%s%s", dictFolder, sep, USER_WORDS_FILE) < cap;
}

/* The user dictionary folder (the system dictionaries beside it are the stand-in's word list):
 * the user's words saved there come back. 0: opened. */
JNIEXPORT jint JNICALL FN(open)(JNIEnv *env, jobject self, jbyteArray userDictPath, jbyteArray cellPath,
        jbyteArray logPath, jbyteArray serDataPath, jint lzms) {
    char path[1100];
    if (!bytesPath(env, userDictPath, dictFolder, sizeof(dictFolder))) {
        dictFolder[0] = 0;
        return -1;
    }
    if (filePath(path, sizeof(path))) {
        loadWords(path);
    }
    return 0;
}

/* Writes the user's words to the folder open() named (name tells who asked; nothing is encrypted). */
JNIEXPORT void JNICALL FN(saveUserDict)(JNIEnv *env, jobject self, jbyteArray name, jboolean isSaveEncryption) {
    char path[1100];
    if (filePath(path, sizeof(path)) && writeWords(path) >= 0) {
        writeBackTime = commitCount;
    }
}

/* Words learned from outside the typing (contact names, learnFrom 767; while option 22 is on they
 * are person names): kept with their pinyin when the word list spells them. 1 when the word is
 * known afterwards, 0 when it can't be kept. */
JNIEXPORT jint JNICALL FN(learnWord)(JNIEnv *env, jobject self, jstring left, jstring right, jint learnFrom) {
    jsize n = left == NULL ? 0 : (*env)->GetStringLength(env, left);
    if (n <= 0 || n >= MAX_WORD_CHARS) {
        return 0;
    }
    jchar word[MAX_WORD_CHARS];
    char pinyin[MAX_INPUT + 1];
    (*env)->GetStringRegion(env, left, 0, n, word);
    if (textPinyin(word, n, pinyin, sizeof(pinyin)) == 0) {
        pinyin[0] = 0;
    }
    return userLearn(pinyin, word, n, options[PARAM_NAME_IDENTIFY] ? DICT_CONTACTS : DICT_USER);
}

/* Drops the words of a dictionary type; returns how many. */
JNIEXPORT jint JNICALL FN(deleteWord)(JNIEnv *env, jobject self, jint dictType) {
    return userForget(dictType);
}

JNIEXPORT jfloat JNICALL FN(getTotalWordLearnNum)(JNIEnv *env, jobject self) {
    return (jfloat) userWordCount;
}

/* IME_CORE_INFO_*: 1 the engine's clock (commits so far), 2 the clock when the user's words were
 * last written, 7 how many user words there are; the stand-in has none of the other states (0). */
JNIEXPORT jint JNICALL FN(getCoreInfo)(JNIEnv *env, jobject self, jint selector) {
    switch (selector) {
    case 1:
        return commitCount;
    case 2:
        return writeBackTime;
    case 7:
        return userWordCount;
    default:
        return 0;
    }
}

/* Whether the user data is shut down (option 29). */
JNIEXPORT jboolean JNICALL FN(getShutDownUsrData)(JNIEnv *env, jobject self) {
    return options[PARAM_SHUT_DOWN_USER_DATA] ? JNI_TRUE : JNI_FALSE;
}

/* The pinyin of a text from the word list; null when a character isn't listed. */
JNIEXPORT jstring JNICALL FN(getTextPinyin)(JNIEnv *env, jobject self, jstring text) {
    jsize n = text == NULL ? 0 : (*env)->GetStringLength(env, text);
    jchar chars[MAX_TEXT];
    char pinyin[2 * MAX_TEXT];
    if (n <= 0 || n >= MAX_TEXT) {
        return NULL;
    }
    (*env)->GetStringRegion(env, text, 0, n, chars);
    return textPinyin(chars, n, pinyin, sizeof(pinyin)) > 0 ? (*env)->NewStringUTF(env, pinyin) : NULL;
}

/* The pinyin of a handwritten character (without tone marks: the list holds none); 0 letters when
 * the list doesn't spell it. */
JNIEXPORT jint JNICALL FN(getHWMarkedPinyin)(JNIEnv *env, jobject self, jchar code, jboolean traditional,
        jcharArray out) {
    char pinyin[MAX_INPUT + 1];
    int n = textPinyin(&code, 1, pinyin, sizeof(pinyin));
    jsize cap = out == NULL ? 0 : (*env)->GetArrayLength(env, out);
    if (n > cap) {
        n = cap;
    }
    for (int i = 0; i < n; i++) {
        jchar c = (jchar) pinyin[i];
        (*env)->SetCharArrayRegion(env, out, i, 1, &c);
    }
    return n;
}

/* A name heard by speech recognition written as the contact that sounds the same (same length and
 * pinyin); false when no contact does. */
JNIEXPORT jboolean JNICALL FN(profileNameForSpeechRecognition)(JNIEnv *env, jobject self, jstring oriText,
        jcharArray showText) {
    jsize n = oriText == NULL ? 0 : (*env)->GetStringLength(env, oriText);
    jchar name[MAX_WORD_CHARS];
    char pinyin[MAX_INPUT + 1];
    if (n <= 0 || n >= MAX_WORD_CHARS || showText == NULL || (*env)->GetArrayLength(env, showText) < n) {
        return JNI_FALSE;
    }
    (*env)->GetStringRegion(env, oriText, 0, n, name);
    if (textPinyin(name, n, pinyin, sizeof(pinyin)) == 0) {
        return JNI_FALSE;
    }
    for (int i = 0; i < userWordCount; i++) {
        if (userWords[i].dictType == DICT_CONTACTS && userWords[i].len == n && strcmp(userWords[i].pinyin, pinyin) == 0) {
            (*env)->SetCharArrayRegion(env, showText, 0, n, userWords[i].text);
            return JNI_TRUE;
        }
    }
    return JNI_FALSE;
}

/* The user's words written to / read from a file at a path (the stand-in's own form); returns the
 * count, -1 when the file can't be had. */
JNIEXPORT jint JNICALL FN(changeUsrDict2UUD)(JNIEnv *env, jobject self, jbyteArray path) {
    char p[1024];
    return bytesPath(env, path, p, sizeof(p)) ? writeWords(p) : -1;
}

JNIEXPORT jint JNICALL FN(changeUUDs2UsrDict)(JNIEnv *env, jobject self, jbyteArray path) {
    char p[1024];
    return bytesPath(env, path, p, sizeof(p)) ? loadWords(p) : -1;
}

/* User words handed over as file contents: merged in; returns how many, -1 when unreadable. */
JNIEXPORT jint JNICALL FN(mergeUUD2UsrDict)(JNIEnv *env, jobject self, jbyteArray data) {
    jsize n = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    if (n <= 0) {
        return -1;
    }
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    int taken = parseWords((const unsigned char *) bytes, (size_t) n);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    return taken;
}

/* The stand-in has no other user dictionary form to convert from. */
JNIEXPORT jboolean JNICALL FN(changeCmDict2UUD)(JNIEnv *env, jobject self, jbyteArray path) {
    return JNI_FALSE;
}

/* Expression words (pictures with the input that offers them): kept in memory by id. */
#define MAX_EXPRESSIONS 256
typedef struct {
    jchar input[MAX_WORD_CHARS];
    int inputLen;
    jchar expression[MAX_TEXT];
    int expressionLen;
    jshort id;
} Expression;
static Expression expressions[MAX_EXPRESSIONS];
static int expressionCount;

static int getText(JNIEnv *env, jstring s, jchar *out, int cap) {
    jsize n = s == NULL ? 0 : (*env)->GetStringLength(env, s);
    if (n >= cap) {
        return -1;
    }
    if (n > 0) {
        (*env)->GetStringRegion(env, s, 0, n, out);
    }
    return n;
}

static int sameText(const jchar *a, int an, const jchar *b, int bn) {
    return an == bn && memcmp(a, b, an * sizeof(jchar)) == 0;
}

static int findExpression(const jchar *input, int inputLen, const jchar *expression, int expressionLen, jshort id) {
    for (int i = 0; i < expressionCount; i++) {
        Expression *e = &expressions[i];
        if (e->id == id && sameText(e->expression, e->expressionLen, expression, expressionLen)
                && (input == NULL || sameText(e->input, e->inputLen, input, inputLen))) {
            return i;
        }
    }
    return -1;
}

static jint learnExpression(JNIEnv *env, jstring input, jstring expression, jshort id) {
    Expression e;
    e.inputLen = getText(env, input, e.input, MAX_WORD_CHARS);
    e.expressionLen = getText(env, expression, e.expression, MAX_TEXT);
    e.id = id;
    if (e.inputLen < 0 || e.expressionLen < 0) {
        return 0;
    }
    if (findExpression(e.input, e.inputLen, e.expression, e.expressionLen, id) >= 0) {
        return 1;
    }
    if (expressionCount == MAX_EXPRESSIONS) {
        return 0;
    }
    expressions[expressionCount++] = e;
    return 1;
}

/* Drops the expressions with the id (and, given them, the input and expression); returns how many. */
static int dropExpressions(const jchar *input, int inputLen, const jchar *expression, int expressionLen, jshort id) {
    int kept = 0;
    for (int i = 0; i < expressionCount; i++) {
        Expression *e = &expressions[i];
        int match = e->id == id && (expression == NULL || (sameText(e->expression, e->expressionLen, expression, expressionLen)
                && sameText(e->input, e->inputLen, input, inputLen)));
        if (!match) {
            expressions[kept++] = *e;
        }
    }
    int gone = expressionCount - kept;
    expressionCount = kept;
    return gone;
}

JNIEXPORT jint JNICALL FN(learnExpressionWord)(JNIEnv *env, jobject self, jstring input, jstring expression,
        jshort id, jboolean isOldUserWord) {
    return learnExpression(env, input, expression, id);
}

JNIEXPORT jint JNICALL FN(learnExpressionWordUser)(JNIEnv *env, jobject self, jstring input, jstring expression,
        jshort id, jboolean isOldUserWord) {
    return learnExpression(env, input, expression, id);
}

JNIEXPORT jint JNICALL FN(isExistExpressionWord)(JNIEnv *env, jobject self, jstring expression, jshort id) {
    jchar text[MAX_TEXT];
    int n = getText(env, expression, text, MAX_TEXT);
    return n >= 0 && findExpression(NULL, 0, text, n, id) >= 0;
}

JNIEXPORT jint JNICALL FN(deleteExpressionWordById)(JNIEnv *env, jobject self, jshort id) {
    return dropExpressions(NULL, 0, NULL, 0, id);
}

JNIEXPORT jint JNICALL FN(deleteExpressionWord)(JNIEnv *env, jobject self, jstring input, jstring expression,
        jshort id) {
    jchar in[MAX_WORD_CHARS], text[MAX_TEXT];
    int inLen = getText(env, input, in, MAX_WORD_CHARS);
    int n = getText(env, expression, text, MAX_TEXT);
    return inLen < 0 || n < 0 ? 0 : dropExpressions(in, inLen, text, n, id);
}

JNIEXPORT jint JNICALL FN(getExpressionWordCount)(JNIEnv *env, jobject self) {
    return expressionCount;
}

/* The ids of the expressions, one char each; returns how many were written. */
JNIEXPORT jint JNICALL FN(getAllExpressionIdList)(JNIEnv *env, jobject self, jcharArray out) {
    jsize cap = out == NULL ? 0 : (*env)->GetArrayLength(env, out);
    int n = 0;
    for (; n < expressionCount && n < cap; n++) {
        jchar id = (jchar) expressions[n].id;
        (*env)->SetCharArrayRegion(env, out, n, 1, &id);
    }
    return n;
}

/* The picture dictionary (expression words) lives in memory only: nothing to write. */
JNIEXPORT void JNICALL FN(savePicDict)(JNIEnv *env, jobject self, jbyteArray userName) {
}

/* Input statistics: words and characters added since the last reset. */
static int statWords, statChars;

JNIEXPORT jboolean JNICALL FN(inputStatisAddWord)(JNIEnv *env, jobject self, jint wordType, jint inputType,
        jint hzLen) {
    statWords++;
    statChars += hzLen;
    return JNI_TRUE;
}

/* infoList[0] the words, [1] the characters. */
JNIEXPORT jboolean JNICALL FN(getHistoryInputStatis)(JNIEnv *env, jobject self, jintArray infoList) {
    if (infoList == NULL || (*env)->GetArrayLength(env, infoList) < 2) {
        return JNI_FALSE;
    }
    jint info[2] = {statWords, statChars};
    (*env)->SetIntArrayRegion(env, infoList, 0, 2, info);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(resetInputStatis)(JNIEnv *env, jobject self) {
    statWords = 0;
    statChars = 0;
    return JNI_TRUE;
}

/* Cell dictionaries: each entry is a dictionary file's path (DictFileReader.readBytes). The stand-in
 * holds no cell words; it takes each file it can open and writes its path into the name index (one
 * length byte, the path; a 0 length byte ends it) as far as the index holds it, and answers how many
 * it was given. */
static jint takeCellDicts(JNIEnv *env, jobjectArray dicts, jint count, jbyteArray out) {
    jsize n = dicts == NULL ? 0 : (*env)->GetArrayLength(env, dicts);
    jsize size = out == NULL ? 0 : (*env)->GetArrayLength(env, out);
    jsize at = 0;
    for (jsize i = 0; i < n && i < count; i++) {
        jbyteArray entry = (jbyteArray) (*env)->GetObjectArrayElement(env, dicts, i);
        jsize len = entry == NULL ? 0 : (*env)->GetArrayLength(env, entry);
        if (len > 0 && len <= 127 && at + 1 + len < size) {
            char path[128];
            (*env)->GetByteArrayRegion(env, entry, 0, len, (jbyte *) path);
            path[len] = 0;
            FILE *f = fopen(path, "rb");
            if (f != NULL) {
                fclose(f);
                jbyte lenByte = (jbyte) len;
                (*env)->SetByteArrayRegion(env, out, at, 1, &lenByte);
                (*env)->SetByteArrayRegion(env, out, at + 1, len, (jbyte *) path);
                at += 1 + len;
            }
        }
        if (entry != NULL) {
            (*env)->DeleteLocalRef(env, entry);
        }
    }
    if (at < size) {
        jbyte zero = 0;
        (*env)->SetByteArrayRegion(env, out, at, 1, &zero);
    }
    return count < n ? count : n;
}

JNIEXPORT jint JNICALL FN(buildCellDict)(JNIEnv *env, jobject self, jobjectArray dicts, jint count,
        jbyteArray out, jboolean encrypted) {
    return takeCellDicts(env, dicts, count, out);
}

JNIEXPORT jint JNICALL FN(buildExtCellDict)(JNIEnv *env, jobject self, jobjectArray dicts, jint count,
        jbyteArray out) {
    return takeCellDicts(env, dicts, count, out);
}

JNIEXPORT jint JNICALL FN(clearCellDict)(JNIEnv *env, jobject self) {
    return 0;
}

/* The version of a cell dictionary from its head: the stand-in can't tell (-1). */
JNIEXPORT jint JNICALL FN(getScelInfo)(JNIEnv *env, jobject self, jbyteArray head, jcharArray out) {
    return -1;
}
