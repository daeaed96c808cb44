/*
 * Stand-in for the pinyin engine library libsogouime (the real one can't be had): the natives of
 * com.sohu.inputmethod.engine.IMEInterface that typing calls. It keeps the letters typed, computes
 * the composing text and the candidates from a small pinyin word list it holds (whole words,
 * completions, leading words, then the letters themselves), pages them, commits a chosen one and
 * offers the words that follow a committed word as associations.
 *
 * handleInputNative returns the status bits IMEInterface reads: 1 composing, 2 candidate words,
 * 8 committed, 16 page changed, 32 last page, 64 first page; 0 means the key was not used.
 */
#include <jni.h>
#include <string.h>
#include <uchar.h>

#define MAX_INPUT 64
#define MAX_TEXT 256
#define MAX_CANDS 96

typedef struct {
    const char *pinyin;
    const char16_t *text;
} Word;

static const Word WORDS[] = {
    {"nihao", u"你好"}, {"ni", u"你"}, {"ni", u"呢"}, {"ni", u"泥"}, {"ni", u"尼"},
    {"nimen", u"你们"}, {"hao", u"好"}, {"hao", u"号"}, {"hao", u"豪"},
    {"wo", u"我"}, {"wo", u"握"}, {"women", u"我们"}, {"men", u"们"}, {"men", u"门"},
    {"ta", u"他"}, {"ta", u"她"}, {"ta", u"它"}, {"tamen", u"他们"},
    {"shi", u"是"}, {"shi", u"时"}, {"shi", u"事"}, {"shi", u"十"}, {"shijian", u"时间"},
    {"de", u"的"}, {"de", u"得"}, {"de", u"地"}, {"le", u"了"}, {"ma", u"吗"}, {"ma", u"妈"},
    {"ma", u"马"}, {"a", u"啊"}, {"a", u"阿"}, {"zai", u"在"}, {"zai", u"再"}, {"zaijian", u"再见"},
    {"jian", u"见"}, {"jian", u"件"}, {"ren", u"人"}, {"ren", u"认"}, {"hen", u"很"},
    {"xie", u"谢"}, {"xie", u"写"}, {"xiexie", u"谢谢"}, {"bu", u"不"}, {"bu", u"部"},
    {"zhong", u"中"}, {"zhong", u"种"}, {"zhong", u"重"}, {"zhongguo", u"中国"},
    {"zhongwen", u"中文"}, {"guo", u"国"}, {"guo", u"过"}, {"guo", u"果"}, {"wen", u"文"},
    {"wen", u"问"}, {"da", u"大"}, {"da", u"打"}, {"xiao", u"小"}, {"xiao", u"笑"},
    {"you", u"有"}, {"you", u"又"}, {"you", u"由"}, {"yi", u"一"}, {"yi", u"以"}, {"yi", u"已"},
    {"ge", u"个"}, {"ge", u"哥"}, {"zhe", u"这"}, {"zhe", u"着"}, {"na", u"那"}, {"na", u"哪"},
    {"jia", u"家"}, {"jia", u"加"}, {"pinyin", u"拼音"}, {"pin", u"拼"}, {"yin", u"音"},
    {"yin", u"因"}, {"shuru", u"输入"}, {"shurufa", u"输入法"}, {"shu", u"书"}, {"shu", u"输"},
    {"ru", u"如"}, {"ru", u"入"}, {"fa", u"发"}, {"fa", u"法"}, {"diannao", u"电脑"},
    {"dian", u"点"}, {"dian", u"电"}, {"nao", u"脑"}, {"shouji", u"手机"}, {"shou", u"手"},
    {"ji", u"机"}, {"ji", u"几"}, {"ji", u"记"}, {"jintian", u"今天"}, {"jin", u"今"},
    {"jin", u"进"}, {"tian", u"天"}, {"tian", u"田"}, {"mingtian", u"明天"}, {"ming", u"明"},
    {"ming", u"名"}, {"pengyou", u"朋友"}, {"peng", u"朋"}, {"kaixin", u"开心"}, {"kai", u"开"},
    {"xin", u"心"}, {"xin", u"新"}, {"xin", u"信"}, {"shang", u"上"}, {"xia", u"下"},
    {"qu", u"去"}, {"lai", u"来"}, {"shuo", u"说"}, {"kan", u"看"}, {"chi", u"吃"},
    {"fan", u"饭"}, {"chifan", u"吃饭"}, {"he", u"和"}, {"he", u"喝"}, {"shui", u"水"},
};
#define WORD_COUNT ((int) (sizeof(WORDS) / sizeof(WORDS[0])))

enum { ST_COMPOSING = 1, ST_WORDS = 2, ST_COMMITTED = 8, ST_PAGE = 16, ST_LAST = 32, ST_FIRST = 64 };

typedef struct {
    jchar text[MAX_TEXT];
    int len;
    int consumed; /* letters of the input this candidate uses up */
} Cand;

static char input[MAX_INPUT + 1];    /* letters not yet chosen */
static int inputLen;
static char chosenInput[MAX_INPUT + 1]; /* letters already covered by chosen words */
static int chosenInputLen;
static jchar chosen[MAX_TEXT];       /* words chosen for the first part of the input */
static int chosenLen;
static jchar committed[MAX_TEXT];    /* text of the last commit */
static int committedLen;
static Cand cands[MAX_CANDS];
static int candCount;
static int pageStart;
static int pageSize = 5;
static int associating;              /* the candidates follow a committed word */
static int lastStatus;
static int phoneKeys;                /* the 9-key keyboard: digits 2 to 9 stand for their letters */

/* The 9-key digit of a letter. */
static char keyDigit(char c) {
    static const char digits[] = "22233344455566677778889999";
    return c >= 'a' && c <= 'z' ? digits[c - 'a'] : c;
}

/* Whether the first len letters of pinyin are what was typed. */
static int matches(const char *pinyin, int len) {
    for (int i = 0; i < len; i++) {
        if (pinyin[i] == 0 || (phoneKeys ? keyDigit(pinyin[i]) : pinyin[i]) != input[i]) {
            return 0;
        }
    }
    return 1;
}

static int u16len(const char16_t *s) {
    int n = 0;
    while (s[n]) {
        n++;
    }
    return n;
}

static int addCand(const jchar *text, int len, int consumed) {
    if (candCount >= MAX_CANDS || len <= 0 || len >= MAX_TEXT) {
        return 0;
    }
    for (int i = 0; i < candCount; i++) {
        if (cands[i].len == len && memcmp(cands[i].text, text, len * sizeof(jchar)) == 0) {
            return 0;
        }
    }
    memcpy(cands[candCount].text, text, len * sizeof(jchar));
    cands[candCount].len = len;
    cands[candCount].consumed = consumed;
    candCount++;
    return 1;
}

/* Whole words for the letters, then words the letters begin, then words that take only a leading
 * part of the letters (longest first), then the letters themselves. */
static void buildCandidates(void) {
    candCount = 0;
    pageStart = 0;
    associating = 0;
    if (inputLen == 0) {
        return;
    }
    for (int i = 0; i < WORD_COUNT; i++) {
        if ((int) strlen(WORDS[i].pinyin) == inputLen && matches(WORDS[i].pinyin, inputLen)) {
            addCand((const jchar *) WORDS[i].text, u16len(WORDS[i].text), inputLen);
        }
    }
    for (int i = 0; i < WORD_COUNT; i++) {
        if ((int) strlen(WORDS[i].pinyin) > inputLen && matches(WORDS[i].pinyin, inputLen)) {
            addCand((const jchar *) WORDS[i].text, u16len(WORDS[i].text), inputLen);
        }
    }
    for (int len = inputLen - 1; len > 0; len--) {
        for (int i = 0; i < WORD_COUNT; i++) {
            if ((int) strlen(WORDS[i].pinyin) == len && matches(WORDS[i].pinyin, len)) {
                addCand((const jchar *) WORDS[i].text, u16len(WORDS[i].text), len);
            }
        }
    }
    jchar letters[MAX_INPUT];
    for (int i = 0; i < inputLen; i++) {
        letters[i] = (jchar) input[i];
    }
    addCand(letters, inputLen, inputLen);
}

/* After a commit: the rest of every listed word that begins with the committed text. */
static void buildAssociations(void) {
    candCount = 0;
    pageStart = 0;
    associating = 0;
    if (committedLen == 0) {
        return;
    }
    for (int i = 0; i < WORD_COUNT; i++) {
        int len = u16len(WORDS[i].text);
        if (len > committedLen && memcmp(WORDS[i].text, committed, committedLen * sizeof(jchar)) == 0) {
            addCand((const jchar *) WORDS[i].text + committedLen, len - committedLen, 0);
        }
    }
    associating = candCount > 0;
}

static int pageBits(void) {
    int bits = 0;
    if (pageStart == 0) {
        bits |= ST_FIRST;
    }
    if (pageStart + pageSize >= candCount) {
        bits |= ST_LAST;
    }
    return bits;
}

static int composingStatus(void) {
    if (inputLen == 0 && chosenLen == 0) {
        return ST_COMPOSING;
    }
    return ST_COMPOSING | ST_WORDS | pageBits();
}

static void clearInput(void) {
    inputLen = 0;
    input[0] = 0;
    chosenLen = 0;
    chosenInputLen = 0;
    chosenInput[0] = 0;
}

static int commit(const jchar *text, int len) {
    committedLen = 0;
    if (chosenLen > 0) {
        memcpy(committed, chosen, chosenLen * sizeof(jchar));
        committedLen = chosenLen;
    }
    if (len > 0 && committedLen + len < MAX_TEXT) {
        memcpy(committed + committedLen, text, len * sizeof(jchar));
        committedLen += len;
    }
    clearInput();
    buildAssociations();
    return ST_COMMITTED | (associating ? ST_WORDS | pageBits() : 0);
}

/* Chooses a candidate by its index among all candidates. */
static int choose(int index) {
    if (index < 0 || index >= candCount) {
        return 0;
    }
    Cand *c = &cands[index];
    if (associating) {
        return commit(c->text, c->len);
    }
    if (c->consumed >= inputLen) {
        return commit(c->text, c->len);
    }
    if (chosenLen + c->len < MAX_TEXT) {
        memcpy(chosen + chosenLen, c->text, c->len * sizeof(jchar));
        chosenLen += c->len;
    }
    memcpy(chosenInput + chosenInputLen, input, c->consumed);
    chosenInputLen += c->consumed;
    chosenInput[chosenInputLen] = 0;
    memmove(input, input + c->consumed, inputLen - c->consumed + 1);
    inputLen -= c->consumed;
    buildCandidates();
    return composingStatus();
}

static int typeLetter(int code) {
    if (inputLen >= MAX_INPUT) {
        return ST_COMPOSING;
    }
    if (inputLen == 0 && chosenLen == 0) {
        committedLen = 0;
    }
    input[inputLen++] = (char) code;
    input[inputLen] = 0;
    buildCandidates();
    return composingStatus();
}

static int handleKey(int code, int keyCode, int extra) {
    int key = code;
    if (key == 0xF000) {
        key = keyCode;
    }
    if (key >= 'A' && key <= 'Z') {
        key += 'a' - 'A';
    }
    if (phoneKeys ? key >= '2' && key <= '9' : key >= 'a' && key <= 'z') {
        return typeLetter(key);
    }
    if (key == '\'' && inputLen > 0) {
        return ST_COMPOSING;
    }
    switch (code) {
    case -255: /* choose: bit 24 marks the index in the low bits */
        return choose(extra & 0xFFFFFF);
    case -253: /* super-mode choose: 1-based */
        return choose(extra - 1);
    case -254: /* refresh */
        if (inputLen == 0 && chosenLen == 0) {
            return associating ? ST_WORDS | pageBits() : 0;
        }
        return composingStatus();
    case -221: /* reset */
        clearInput();
        candCount = 0;
        associating = 0;
        return 0;
    case -222: /* next page */
        if (pageStart + pageSize < candCount) {
            pageStart += pageSize;
            return ST_PAGE | ST_WORDS | pageBits();
        }
        return 0;
    case -223: /* previous page */
        if (pageStart > 0) {
            pageStart = pageStart > pageSize ? pageStart - pageSize : 0;
            return ST_PAGE | ST_WORDS | pageBits();
        }
        return 0;
    case -5:
    case 8:
    case 67: /* delete */
        if (inputLen > 0) {
            input[--inputLen] = 0;
            if (inputLen == 0) {
                clearInput();
                candCount = 0;
                return ST_COMPOSING;
            }
            buildCandidates();
            return composingStatus();
        }
        if (chosenLen > 0) {
            /* gives the letters of the chosen words back */
            memcpy(input, chosenInput, chosenInputLen + 1);
            inputLen = chosenInputLen;
            chosenLen = 0;
            chosenInputLen = 0;
            buildCandidates();
            return composingStatus();
        }
        if (associating) {
            candCount = 0;
            associating = 0;
        }
        return 0;
    case ' ': /* space chooses the first candidate */
        if (inputLen > 0 || chosenLen > 0) {
            return candCount > 0 ? choose(0) : commit(NULL, 0);
        }
        candCount = 0;
        associating = 0;
        return 0;
    case '\n': /* enter commits the letters as typed */
        if (inputLen > 0 || chosenLen > 0) {
            jchar letters[MAX_INPUT];
            int n = inputLen;
            for (int i = 0; i < n; i++) {
                letters[i] = (jchar) input[i];
            }
            int status = commit(letters, n);
            candCount = 0;
            associating = 0;
            return status & ~(ST_WORDS | ST_LAST | ST_FIRST);
        }
        candCount = 0;
        associating = 0;
        return 0;
    default:
        /* any other character ends the input: the first candidate, then the character */
        if ((inputLen > 0 || chosenLen > 0) && key > 0 && key < 0xF000) {
            jchar tail[MAX_TEXT];
            int n = 0;
            if (candCount > 0 && cands[0].consumed >= inputLen) {
                memcpy(tail, cands[0].text, cands[0].len * sizeof(jchar));
                n = cands[0].len;
            } else {
                for (int i = 0; i < inputLen; i++) {
                    tail[n++] = (jchar) input[i];
                }
            }
            tail[n++] = (jchar) key;
            int status = commit(tail, n);
            candCount = 0;
            associating = 0;
            return status & ~(ST_WORDS | ST_LAST | ST_FIRST);
        }
        candCount = 0;
        associating = 0;
        return 0;
    }
}

static int copyOut(JNIEnv *env, jcharArray out, const jchar *text, int len) {
    if (out == NULL) {
        return 0;
    }
    jsize cap = (*env)->GetArrayLength(env, out);
    if (len > cap) {
        len = cap;
    }
    (*env)->SetCharArrayRegion(env, out, 0, len, text);
    if (len < cap) {
        jchar zero = 0;
        (*env)->SetCharArrayRegion(env, out, len, 1, &zero);
    }
    return len;
}

static int copyLetters(JNIEnv *env, jcharArray out, const char *letters, int len) {
    jchar buf[MAX_INPUT];
    for (int i = 0; i < len; i++) {
        buf[i] = (jchar) letters[i];
    }
    return copyOut(env, out, buf, len);
}

/* The composing text: the chosen words, then the letters still typed; after a commit, the
 * committed text. */
static int composingText(jchar *buf) {
    if ((lastStatus & ST_COMMITTED) != 0 && inputLen == 0 && chosenLen == 0) {
        memcpy(buf, committed, committedLen * sizeof(jchar));
        return committedLen;
    }
    int n = chosenLen;
    memcpy(buf, chosen, chosenLen * sizeof(jchar));
    const char *letters = input;
    if (phoneKeys) {
        for (int i = 0; i < WORD_COUNT; i++) {
            if ((int) strlen(WORDS[i].pinyin) >= inputLen && matches(WORDS[i].pinyin, inputLen)) {
                letters = WORDS[i].pinyin;
                break;
            }
        }
    }
    for (int i = 0; i < inputLen; i++) {
        buf[n++] = (jchar) letters[i];
    }
    return n;
}

#define FN(name) Java_com_sohu_inputmethod_engine_IMEInterface_##name

JNIEXPORT jboolean JNICALL FN(native_1setup)(JNIEnv *env, jobject self, jobject context) {
    clearInput();
    candCount = 0;
    committedLen = 0;
    lastStatus = 0;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(native_1finalize)(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL FN(release)(JNIEnv *env, jobject self) {
    clearInput();
    candCount = 0;
}

JNIEXPORT jint JNICALL FN(open)(JNIEnv *env, jobject self, jbyteArray a, jbyteArray b, jbyteArray c,
        jbyteArray d, jint lzms) {
    return 0;
}

JNIEXPORT jint JNICALL FN(setModeNative)(JNIEnv *env, jobject self, jint mode) {
    int keyboard = (mode >> 16) & 0xFF;
    phoneKeys = keyboard == 1 || keyboard == 5;
    clearInput();
    candCount = 0;
    associating = 0;
    return 1;
}

JNIEXPORT jint JNICALL FN(setParameter)(JNIEnv *env, jobject self, jint type, jint value) {
    return 0;
}

JNIEXPORT jint JNICALL FN(setInputTypeNoActiveNative)(JNIEnv *env, jobject self, jint type) {
    return 0;
}

JNIEXPORT void JNICALL FN(setDeviceParamsNative)(JNIEnv *env, jobject self, jint gesture, jint base) {
}

JNIEXPORT void JNICALL FN(setClientPackageName)(JNIEnv *env, jobject self, jstring name) {
}

JNIEXPORT jint JNICALL FN(handleShiftNative)(JNIEnv *env, jobject self, jint state, jboolean pressed) {
    return 0;
}

JNIEXPORT void JNICALL FN(resetNative)(JNIEnv *env, jobject self) {
    clearInput();
    candCount = 0;
    associating = 0;
    committedLen = 0;
    lastStatus = 0;
}

JNIEXPORT jint JNICALL FN(handleInputNative__III)(JNIEnv *env, jobject self, jint code, jint keyCode,
        jint extra) {
    lastStatus = handleKey(code, keyCode, extra);
    return lastStatus;
}

JNIEXPORT jint JNICALL FN(handleInputNative__IIISS)(JNIEnv *env, jobject self, jint code, jint keyCode,
        jint extra, jshort x, jshort y) {
    lastStatus = handleKey(code, keyCode, extra);
    return lastStatus;
}

JNIEXPORT jint JNICALL FN(handleInputNative__ILjava_lang_String_2I)(JNIEnv *env, jobject self,
        jint code, jstring text, jint extra) {
    int status = 0;
    jsize n = text == NULL ? 0 : (*env)->GetStringLength(env, text);
    const jchar *chars = n > 0 ? (*env)->GetStringChars(env, text, NULL) : NULL;
    for (jsize i = 0; i < n; i++) {
        status = handleKey(code, chars[i], extra);
    }
    if (chars != NULL) {
        (*env)->ReleaseStringChars(env, text, chars);
    }
    lastStatus = status;
    return status;
}

JNIEXPORT jint JNICALL FN(refreshCandidatesNative)(JNIEnv *env, jobject self) {
    return candCount;
}

/* Word records: text NUL, six info chars, label NUL. Code records: text NUL. */
JNIEXPORT jint JNICALL FN(getCandidatesNative)(JNIEnv *env, jobject self, jcharArray out, jint bufLen,
        jint count, jint type) {
    if (count > 0) {
        pageSize = count;
    }
    jsize cap = (*env)->GetArrayLength(env, out);
    jchar buf[MAX_CANDS * (MAX_TEXT + 8)];
    int pos = 0;
    int records = 0;
    for (int i = pageStart; i < candCount && records < count; i++) {
        Cand *c = &cands[i];
        int need = c->len + 1 + (type == 2 ? 7 : 0);
        if (pos + need > cap) {
            break;
        }
        memcpy(buf + pos, c->text, c->len * sizeof(jchar));
        pos += c->len;
        buf[pos++] = 0;
        if (type == 2) {
            buf[pos++] = (jchar) (associating ? 0x0400 : 0);
            buf[pos++] = (jchar) c->consumed;
            buf[pos++] = 0;
            buf[pos++] = (jchar) i;
            buf[pos++] = 0;
            buf[pos++] = 0;
            buf[pos++] = 0;
        }
        records++;
    }
    if (pos > 0) {
        (*env)->SetCharArrayRegion(env, out, 0, pos, buf);
    }
    return records;
}

JNIEXPORT jint JNICALL FN(getCandidateProbableNumNative)(JNIEnv *env, jobject self) {
    return candCount;
}

JNIEXPORT jint JNICALL FN(getComposingTextNative)(JNIEnv *env, jobject self, jcharArray out, jint bufLen) {
    jchar buf[MAX_TEXT + MAX_INPUT];
    return copyOut(env, out, buf, composingText(buf));
}

JNIEXPORT jint JNICALL FN(getComposingTextCursorFlagNative)(JNIEnv *env, jobject self, jcharArray out,
        jint bufLen) {
    jchar buf[MAX_TEXT + MAX_INPUT];
    int n = composingText(buf);
    for (int i = 0; i < n; i++) {
        buf[i] = 0;
    }
    return copyOut(env, out, buf, n);
}

JNIEXPORT jint JNICALL FN(getInputTextNative)(JNIEnv *env, jobject self, jcharArray out) {
    char all[2 * MAX_INPUT + 1];
    memcpy(all, chosenInput, chosenInputLen);
    memcpy(all + chosenInputLen, input, inputLen);
    return copyLetters(env, out, all, chosenInputLen + inputLen);
}

JNIEXPORT jint JNICALL FN(getCommittedAndChoosenInputTextNative)(JNIEnv *env, jobject self, jcharArray out) {
    return copyLetters(env, out, chosenInput, chosenInputLen);
}

JNIEXPORT jint JNICALL FN(getUnCommittedText)(JNIEnv *env, jobject self, jcharArray out) {
    return copyLetters(env, out, input, inputLen);
}

JNIEXPORT jint JNICALL FN(getEnterCommittedText)(JNIEnv *env, jobject self, jcharArray out) {
    return copyLetters(env, out, input, inputLen);
}

JNIEXPORT jint JNICALL FN(getCommittedLengthNative)(JNIEnv *env, jobject self) {
    return chosenLen;
}

JNIEXPORT jint JNICALL FN(getUnCommittedLengthNative)(JNIEnv *env, jobject self) {
    return inputLen;
}

JNIEXPORT jint JNICALL FN(isComposingFullNative)(JNIEnv *env, jobject self) {
    return inputLen >= MAX_INPUT ? 1 : 0;
}

/* 2 composing start, 5 offset, 6 chosen length, 7 composing length, 14 cursor, 11 candidates
 * still to choose from after a partial choice. */
JNIEXPORT jint JNICALL FN(getComposingInfo)(JNIEnv *env, jobject self, jint selector) {
    switch (selector) {
    case 2:
    case 5:
        return 0;
    case 6:
        return chosenLen;
    case 7:
    case 14:
        return chosenLen + inputLen;
    case 11:
        return chosenLen > 0 && inputLen > 0 ? candCount : 0;
    default:
        return 0;
    }
}

JNIEXPORT jint JNICALL FN(associateNative)(JNIEnv *env, jobject self, jstring text, jint type) {
    jsize n = text == NULL ? 0 : (*env)->GetStringLength(env, text);
    if (n <= 0 || n >= MAX_TEXT) {
        return 0;
    }
    (*env)->GetStringRegion(env, text, 0, n, committed);
    committedLen = n;
    buildAssociations();
    return candCount;
}

/* Segments of the composing text (selector 2): one per chosen part, length in the low 8 bits and
 * offset above; the stand-in keeps the chosen words as one segment. */
JNIEXPORT jint JNICALL FN(getCorrectInfo)(JNIEnv *env, jobject self, jint index, jint extra, jshortArray out) {
    if (index != 2 || chosenLen == 0 || out == NULL || (*env)->GetArrayLength(env, out) < 1) {
        return 0;
    }
    jshort packed = (jshort) (chosenLen & 0xFF);
    (*env)->SetShortArrayRegion(env, out, 0, 1, &packed);
    return 1;
}

/* Words learned from outside the typing (contact names, learnFrom 767): kept in the user list;
 * returns 1 when the word is known afterwards, 0 when it can't be kept. */
#define MAX_LEARNED 256
static jchar learned[MAX_LEARNED][32];
static int learnedLen[MAX_LEARNED];
static int learnedCount;

JNIEXPORT jint JNICALL FN(learnWord)(JNIEnv *env, jobject self, jstring left, jstring right, jint learnFrom) {
    jsize n = left == NULL ? 0 : (*env)->GetStringLength(env, left);
    if (n <= 0 || n >= 32) {
        return 0;
    }
    jchar word[32];
    (*env)->GetStringRegion(env, left, 0, n, word);
    for (int i = 0; i < learnedCount; i++) {
        if (learnedLen[i] == n && memcmp(learned[i], word, n * sizeof(jchar)) == 0) {
            return 1;
        }
    }
    if (learnedCount == MAX_LEARNED) {
        return 0;
    }
    memcpy(learned[learnedCount], word, n * sizeof(jchar));
    learnedLen[learnedCount++] = n;
    return 1;
}

/* The stand-in's user list lives in memory only (no dictionary path is opened): nothing to write. */
JNIEXPORT void JNICALL FN(saveUserDict)(JNIEnv *env, jobject self, jbyteArray name, jboolean isSaveEncryption) {
}

/* Cell dictionaries (.scel contents): the stand-in holds no cell words; it takes the dictionaries,
 * writes an empty name index (a 0 length byte ends it) and answers how many it took. */
static jint takeCellDicts(JNIEnv *env, jobjectArray dicts, jint count, jbyteArray out) {
    jsize n = dicts == NULL ? 0 : (*env)->GetArrayLength(env, dicts);
    if (out != NULL && (*env)->GetArrayLength(env, out) > 0) {
        jbyte zero = 0;
        (*env)->SetByteArrayRegion(env, out, 0, 1, &zero);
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
