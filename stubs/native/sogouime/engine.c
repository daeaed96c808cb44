/*
 * Stand-in for the pinyin engine library libsogouime (the real one can't be had): the natives of
 * com.sohu.inputmethod.engine.IMEInterface that typing calls. It keeps the letters typed, computes
 * the composing text and the candidates from the user's words and a small pinyin word list it holds
 * (whole words, completions, leading words, then the letters themselves), pages them, commits a
 * chosen one (a phrase built from several choices is learned as a user word) and offers the words
 * that follow a committed word as associations. With the cloud switched on (option CLOUD) it writes
 * the letters typed as the cloud request and reads the cloud server's words for them back.
 *
 * handleInputNative returns the status bits IMEInterface reads: 1 composing, 2 candidate words,
 * 8 committed, 16 page changed, 32 last page, 64 first page; 0 means the key was not used.
 */
#include <string.h>
#include "engine.h"

#define MAX_CANDS 96

const Word WORDS[] = {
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
const int WORD_COUNT = (int) (sizeof(WORDS) / sizeof(WORDS[0]));

/* Simplified characters of the word list and their traditional forms (option ENABLE_CHT). */
static const char16_t SIMPLIFIED[] = u"们号门时间吗妈马见认谢写种国过问个这着输书发点电脑机几记进开来说饭";
static const char16_t TRADITIONAL[] = u"們號門時間嗎媽馬見認謝寫種國過問個這著輸書發點電腦機幾記進開來說飯";

int options[PARAM_COUNT];

enum { ST_COMPOSING = 1, ST_WORDS = 2, ST_COMMITTED = 8, ST_PAGE = 16, ST_LAST = 32, ST_FIRST = 64 };

typedef struct {
    jchar text[MAX_TEXT];
    int len;
    int consumed; /* letters of the input this candidate uses up */
    int dictType;
    char pinyin[MAX_INPUT + 1]; /* the letters of the word, learned with it */
} Cand;

static char input[MAX_INPUT + 1];    /* letters not yet chosen */
static int inputLen;
static char chosenInput[MAX_INPUT + 1]; /* letters already covered by chosen words */
static int chosenInputLen;
static jchar chosen[MAX_TEXT];       /* words chosen for the first part of the input */
static int chosenLen;
static char chosenPinyin[2 * MAX_INPUT + 1]; /* the pinyin of the chosen words */
static int chosenParts;
static short posX[MAX_INPUT], posY[MAX_INPUT]; /* where each letter was typed on its key */
static int cursor = -1;              /* composing cursor (option 33); -1 is the end */
static char committedPinyin[2 * MAX_INPUT + 1];
int commitCount;
static jchar committed[MAX_TEXT];    /* text of the last commit */
static int committedLen;
static Cand cands[MAX_CANDS];
static int candCount;
static int pageStart;
static int pageSize = 5;
static int associating;              /* the candidates follow a committed word */
static int lastStatus;
static int phoneKeys;                /* the 9-key keyboard: digits 2 to 9 stand for their letters */

/* The character as the candidates and composing text give it out: traditional when asked for. */
static jchar outChar(jchar c) {
    if (options[PARAM_ENABLE_CHT]) {
        for (int i = 0; SIMPLIFIED[i]; i++) {
            if (SIMPLIFIED[i] == c) {
                return TRADITIONAL[i];
            }
        }
    }
    return c;
}

static void outText(jchar *to, const jchar *from, int len) {
    for (int i = 0; i < len; i++) {
        to[i] = outChar(from[i]);
    }
}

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

/* The fuzzy pairs, one a bit of the mask option FUZZY (IMEInterface.IME_PARAM_FUZZY) holds, in the
 * order of FuzzyCodeSettings' flags: with a pair's bit set, either spelling stands for the other. */
static const char *const FUZZY_PAIRS[][2] = {
    {"zh", "z"}, {"ch", "c"}, {"sh", "s"}, {"n", "l"}, {"h", "f"}, {"r", "l"},
    {"ang", "an"}, {"eng", "en"}, {"ing", "in"}, {"iang", "ian"}, {"uang", "uan"}, {"k", "g"},
};

/* Whether the spelling s begins the typed letters at `at` (of `left` letters). */
static int typedAt(const char *s, const char *typed, int left) {
    int n = (int) strlen(s);
    if (n > left) {
        return 0;
    }
    for (int i = 0; i < n; i++) {
        if ((phoneKeys ? keyDigit(s[i]) : s[i]) != typed[i]) {
            return 0;
        }
    }
    return 1;
}

/* Whether the typed letters (left of them) spell the whole pinyin (whole) or begin it and leave
 * some of it over (!whole), letter for letter or through the fuzzy pairs switched on. */
static int fits(const char *pinyin, const char *typed, int left, int whole) {
    if (left == 0) {
        return whole ? *pinyin == 0 : *pinyin != 0;
    }
    if (*pinyin == 0) {
        return 0;
    }
    if ((phoneKeys ? keyDigit(*pinyin) : *pinyin) == *typed && fits(pinyin + 1, typed + 1, left - 1, whole)) {
        return 1;
    }
    for (int i = 0; i < (int) (sizeof(FUZZY_PAIRS) / sizeof(FUZZY_PAIRS[0])); i++) {
        if (!(options[PARAM_FUZZY] & (1 << i))) {
            continue;
        }
        for (int side = 0; side < 2; side++) {
            const char *spelt = FUZZY_PAIRS[i][side], *other = FUZZY_PAIRS[i][1 - side];
            int n = (int) strlen(spelt), m = (int) strlen(other);
            if (strncmp(pinyin, spelt, n) == 0 && typedAt(other, typed, left)
                    && fits(pinyin + n, typed + m, left - m, whole)) {
                return 1;
            }
        }
    }
    return 0;
}

int u16len(const char16_t *s) {
    int n = 0;
    while (s[n]) {
        n++;
    }
    return n;
}

static int addCand(const jchar *text, int len, int consumed, int dictType, const char *pinyin) {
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
    cands[candCount].dictType = dictType;
    strncpy(cands[candCount].pinyin, pinyin, MAX_INPUT);
    cands[candCount].pinyin[MAX_INPUT] = 0;
    candCount++;
    return 1;
}

/* The words whose pinyin is len letters long (0: longer than the input) and begins with the first
 * letters typed: the user's words first, then the list's. */
static void addMatching(int len, int consumed) {
    for (int i = 0; i < userWordCount; i++) {
        if (fits(userWords[i].pinyin, input, len > 0 ? len : inputLen, len > 0)) {
            addCand(userWords[i].text, userWords[i].len, consumed, userWords[i].dictType, userWords[i].pinyin);
        }
    }
    for (int i = 0; i < WORD_COUNT; i++) {
        if (fits(WORDS[i].pinyin, input, len > 0 ? len : inputLen, len > 0)) {
            addCand((const jchar *) WORDS[i].text, u16len(WORDS[i].text), consumed, DICT_SYS, WORDS[i].pinyin);
        }
    }
}

/* The letters typed; on the 9-key keyboard the spelling of the first listed word the digits lead
 * to, else the digits. */
static const char *spelling(void) {
    for (int i = 0; phoneKeys && i < WORD_COUNT; i++) {
        if ((int) strlen(WORDS[i].pinyin) >= inputLen && matches(WORDS[i].pinyin, inputLen)) {
            return WORDS[i].pinyin;
        }
    }
    return input;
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
    addMatching(inputLen, inputLen);
    addMatching(0, inputLen);
    for (int len = inputLen - 1; len > 0; len--) {
        addMatching(len, len);
    }
    const char *spelled = spelling();
    jchar letters[MAX_INPUT];
    for (int i = 0; i < inputLen; i++) {
        letters[i] = (jchar) spelled[i];
    }
    addCand(letters, inputLen, inputLen, 0, input);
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
            addCand((const jchar *) WORDS[i].text + committedLen, len - committedLen, 0, DICT_SYS, "");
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

/* Double pinyin (selectDoubleInputSchemeNative, with the values the settings' double pinyin rows save): two
 * keys a syllable, its initial's key then its final's. A scheme gives the keys of zh, ch and sh, how a
 * syllable with no initial starts (with 'o', or '*': with its first letter, then its final's key or, for a
 * final of two letters, its second letter) and the finals of the keys a to z and ';' (a field each, a
 * comma between the finals one key holds, '-' none). */
typedef struct {
    const char *values;
    const char *zhChSh;
    char zero;
    const char *finals;
} Scheme;

static const Scheme SCHEMES[] = {
    {"26", "viu", 'o', "a ou iao iang,uang e en eng ang i an ao ai ian in uo,o un iu uan,er iong,ong ue u ui ia,ua ie uai,v ei ing"},
    {"4", "viu", '*', "a ou iao iang,uang e en eng ang i an ao ai ian in uo,o un iu uan,er iong,ong ue u ui,v ia,ua ie ing,uai ei -"},
    {"5", "aev", 'o', "a ou in,uai ia,ua e en eng ang i an ao ai ui,ue un uo,o uan ei iu,er iong,ong iang,uang u v ian ie ing iao -"},
    {"7", "vui", '*', "a ia,ua uan ao e an ang iang,uang i ian iao in ie iu uo,o ou ing,er en ai eng u ui,v ei ue,uai iong,ong un -"},
    {"8", "viu", '*', "a in ao ai e en eng ang i an ing,uai iang,uang ian iao uo,o ie iu uan iong,ong ue u ui,v ei ia,ua un ou -"},
    {"9", "uai", 'o', "a iao - ie e ian iang,uang iong,ong i iu,er ei uan un ui,ue uo,o ai ao an ang eng u v en ia,ua in,uai ou ing"},
};

static int doubleScheme;             /* the scheme's value; 0: full pinyin */
static char keys[MAX_INPUT + 1];     /* the double pinyin keys typed */
static int keyCount;
static int keyStart;                 /* the first key not spelt by chosen words */

static const Scheme *scheme(void) {
    for (int i = 0; doubleScheme > 0 && doubleScheme < 10 && i < (int) (sizeof(SCHEMES) / sizeof(SCHEMES[0])); i++) {
        if (strchr(SCHEMES[i].values, '0' + doubleScheme)) {
            return &SCHEMES[i];
        }
    }
    return NULL;
}

/* Whether the final goes with the initial (0 none; Z, C, S for zh, ch, sh), as far as telling a key's finals
 * apart needs. */
static int goesWith(char ini, const char *fin) {
    static const char *const TAKES[][2] = {
        {"er", ""}, {"o", "bpmfwy"}, {"uo", "dtnlgkhzcsrZCS"}, {"v", "nl"}, {"ue", "jqxynl"}, {"ui", "dtgkhzcsrZCS"},
        {"ua", "gkhZCS"}, {"uai", "gkhZCS"}, {"uang", "gkhZCS"}, {"ong", "dtnlgkhzcsrZCSy"}, {"iong", "jqx"}};
    const char *takes = fin[0] == 'i' && fin[1] ? "bpmdtnljqxy" : NULL;
    for (int i = 0; i < (int) (sizeof(TAKES) / sizeof(TAKES[0])); i++) {
        if (strcmp(fin, TAKES[i][0]) == 0) {
            takes = TAKES[i][1];
        }
    }
    return ini == 0 ? strchr("aoe", fin[0]) != NULL : takes == NULL || strchr(takes, ini) != NULL;
}

/* The syllable of two keys (k2 0: the initial of a last key alone) written to out; its length. */
static int spellPair(const Scheme *s, char k1, char k2, char *out) {
    const char *z = strchr(s->zhChSh, k1);
    int zero = k2 && (k1 == s->zero || (s->zero == '*' && strchr("aeo", k1)));
    char ini = zero ? 0 : z ? "ZCS"[z - s->zhChSh] : k1, fin[8] = "", field[32], two[3] = {k1, k2, 0};
    if (zero && s->zero == '*' && (k2 == k1 || strstr("ai an ao ei en er ou", two))) {
        two[1] = k2 == k1 ? 0 : k2;
        strcpy(fin, two);
    } else if (k2) {
        const char *p = s->finals;
        for (int i = k2 == ';' ? 26 : k2 - 'a'; i > 0 && p; i--) {
            p = strchr(p, ' ');
            p = p ? p + 1 : NULL;
        }
        int n = p ? (int) strcspn(p, " ") : 0;
        memcpy(field, p ? p : "", n);
        field[n] = 0;
        for (char *f = strtok(field, ","); f; f = strtok(NULL, ",")) {
            if (!fin[0] && f[0] != '-' && goesWith(ini, f) && (!zero || s->zero != '*' || f[0] == k1)) {
                strcpy(fin, f);
            }
        }
    }
    out[0] = 0;
    if (ini) {
        strcpy(out, z && !zero ? (char[]) {ini + 'a' - 'A', 'h', 0} : (char[]) {ini, 0});
    }
    strcat(out, fin);
    return (int) strlen(out);
}

/* The letters of the keys not yet spelt by chosen words become the input. */
static void spellKeys(void) {
    const Scheme *s = scheme();
    inputLen = 0;
    for (int i = keyStart; s && i < keyCount; i += 2) {
        inputLen += spellPair(s, keys[i], i + 1 < keyCount ? keys[i + 1] : 0, input + inputLen);
    }
    input[inputLen] = 0;
}

static void clearInput(void) {
    keyCount = 0;
    keyStart = 0;
    inputLen = 0;
    input[0] = 0;
    chosenLen = 0;
    chosenInputLen = 0;
    chosenInput[0] = 0;
    chosenPinyin[0] = 0;
    chosenParts = 0;
    cursor = -1;
}

static void appendPinyin(const char *pinyin) {
    size_t n = strlen(chosenPinyin);
    strncat(chosenPinyin, pinyin, sizeof(chosenPinyin) - 1 - n);
}

/* Commits the chosen words and then text; the pinyin of the last part is lastPinyin (NULL when
 * the text isn't a word). A phrase of several chosen words that the word list doesn't hold is
 * learned as a user word, unless the user data is shut down (option 29). */
static int commit(const jchar *text, int len, const char *lastPinyin) {
    committedLen = 0;
    if (chosenLen > 0) {
        memcpy(committed, chosen, chosenLen * sizeof(jchar));
        committedLen = chosenLen;
    }
    if (len > 0 && committedLen + len < MAX_TEXT) {
        memcpy(committed + committedLen, text, len * sizeof(jchar));
        committedLen += len;
    }
    if (lastPinyin != NULL) {
        appendPinyin(lastPinyin);
        int listed = 0;
        for (int i = 0; i < WORD_COUNT && !listed; i++) {
            listed = strcmp(WORDS[i].pinyin, chosenPinyin) == 0 && u16len(WORDS[i].text) == committedLen
                    && memcmp(WORDS[i].text, committed, committedLen * sizeof(jchar)) == 0;
        }
        if (chosenParts > 0 && !listed && !options[PARAM_SHUT_DOWN_USER_DATA]
                && (int) strlen(chosenPinyin) <= MAX_INPUT) {
            userLearn(chosenPinyin, committed, committedLen, DICT_USER);
        }
        strcpy(committedPinyin, chosenPinyin);
    } else {
        committedPinyin[0] = 0;
    }
    commitCount++;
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
        return commit(c->text, c->len, NULL);
    }
    if (c->consumed >= inputLen) {
        return commit(c->text, c->len, c->dictType != 0 ? c->pinyin : NULL);
    }
    if (chosenLen + c->len < MAX_TEXT) {
        memcpy(chosen + chosenLen, c->text, c->len * sizeof(jchar));
        chosenLen += c->len;
    }
    appendPinyin(c->pinyin);
    chosenParts++;
    memcpy(chosenInput + chosenInputLen, input, c->consumed);
    chosenInputLen += c->consumed;
    chosenInput[chosenInputLen] = 0;
    memmove(input, input + c->consumed, inputLen - c->consumed + 1);
    memmove(posX, posX + c->consumed, (inputLen - c->consumed) * sizeof(short));
    memmove(posY, posY + c->consumed, (inputLen - c->consumed) * sizeof(short));
    inputLen -= c->consumed;
    cursor = -1;
    /* double pinyin: the keys that spelt the chosen word's letters are spelt */
    char syllable[8];
    for (int spelt = 0; scheme() && keyStart < keyCount && spelt < c->consumed; keyStart += 2) {
        spelt += spellPair(scheme(), keys[keyStart], keyStart + 1 < keyCount ? keys[keyStart + 1] : 0, syllable);
    }
    if (scheme()) {
        keyStart = keyStart < keyCount ? keyStart : keyCount;
        spellKeys();
    }
    buildCandidates();
    return composingStatus();
}

/* Where in the letters typing goes: at the composing cursor (option 33), else at the end. */
static int inputCursor(void) {
    if (cursor < 0 || cursor >= chosenLen + inputLen) {
        return inputLen;
    }
    return cursor > chosenLen ? cursor - chosenLen : 0;
}

static int typeLetter(int code, int x, int y) {
    if (inputLen >= MAX_INPUT) {
        return ST_COMPOSING;
    }
    if (inputLen == 0 && chosenLen == 0) {
        committedLen = 0;
    }
    int at = inputCursor();
    memmove(input + at + 1, input + at, inputLen - at + 1);
    memmove(posX + at + 1, posX + at, (inputLen - at) * sizeof(short));
    memmove(posY + at + 1, posY + at, (inputLen - at) * sizeof(short));
    input[at] = (char) code;
    posX[at] = (short) x;
    posY[at] = (short) y;
    inputLen++;
    if (cursor >= 0) {
        cursor = chosenLen + at + 1;
    }
    buildCandidates();
    return composingStatus();
}

/* The candidates of the letters left after a key; with none left the input ends. */
static int lettersChanged(void) {
    if (inputLen == 0 && chosenLen == 0) {
        clearInput();
        candCount = 0;
        return ST_COMPOSING;
    }
    buildCandidates();
    return composingStatus();
}

/* A double pinyin key typed, or the last one taken back (a delete): the input is spelt anew. */
static int typeKey(int key) {
    if (!((key >= 'a' && key <= 'z') || key == ';')) {
        keyCount--;
    } else if (inputLen + 6 < MAX_INPUT) {
        if (inputLen == 0 && chosenLen == 0) {
            committedLen = 0;
        }
        keys[keyCount++] = (char) key;
    }
    spellKeys();
    return lettersChanged();
}

static int handleKey(int code, int keyCode, int extra, int x, int y) {
    int key = code;
    if (key == 0xF000) {
        key = keyCode;
    }
    if (key >= 'A' && key <= 'Z') {
        key += 'a' - 'A';
    }
    int letter = (key >= 'a' && key <= 'z') || key == ';';
    if (scheme() && !phoneKeys && (letter || ((key == -5 || key == 8 || key == 67) && keyCount > keyStart))) {
        return typeKey(key);
    }
    if (phoneKeys ? key >= '2' && key <= '9' : key >= 'a' && key <= 'z') {
        return typeLetter(key, x, y);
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
    case 67: /* delete: the letter before the cursor */
        if (inputLen > 0) {
            int at = inputCursor();
            if (at == 0) {
                return composingStatus();
            }
            memmove(input + at - 1, input + at, inputLen - at + 1);
            memmove(posX + at - 1, posX + at, (inputLen - at) * sizeof(short));
            memmove(posY + at - 1, posY + at, (inputLen - at) * sizeof(short));
            inputLen--;
            if (cursor >= 0) {
                cursor = chosenLen + at - 1;
            }
            return lettersChanged();
        }
        if (chosenLen > 0) {
            /* gives the letters of the chosen words back */
            memcpy(input, chosenInput, chosenInputLen + 1);
            inputLen = chosenInputLen;
            memset(posX, 0, sizeof(posX));
            memset(posY, 0, sizeof(posY));
            chosenLen = 0;
            chosenInputLen = 0;
            chosenPinyin[0] = 0;
            chosenParts = 0;
            cursor = -1;
            keyStart = 0;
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
            return candCount > 0 ? choose(0) : commit(NULL, 0, "");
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
            int status = commit(letters, n, NULL);
            candCount = 0;
            associating = 0;
            return status & ~(ST_WORDS | ST_LAST | ST_FIRST);
        }
        candCount = 0;
        associating = 0;
        return 0;
    default:
        /* any other character ends the input: the first candidate, then the character (the
         * private-use codes 0xF000 to 0xF8FF, 0xF000 the multi-char input, are no characters;
         * full-width punctuation such as 0xFF0C is) */
        if ((inputLen > 0 || chosenLen > 0) && key > 0 && (key < 0xF000 || (key >= 0xF900 && key <= 0xFFFF))) {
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
            int status = commit(tail, n, NULL);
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
        outText(buf, committed, committedLen);
        return committedLen;
    }
    int n = chosenLen;
    outText(buf, chosen, chosenLen);
    const char *letters = spelling();
    for (int i = 0; i < inputLen; i++) {
        buf[n++] = (jchar) letters[i];
    }
    return n;
}

/* A new engine: default options, no input; the user's words come with open(). */
JNIEXPORT jboolean JNICALL FN(native_1setup)(JNIEnv *env, jobject self, jobject context) {
    clearInput();
    candCount = 0;
    committedLen = 0;
    committedPinyin[0] = 0;
    lastStatus = 0;
    memset(options, 0, sizeof(options));
    userForget(0);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL FN(native_1finalize)(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL FN(release)(JNIEnv *env, jobject self) {
    clearInput();
    candCount = 0;
}

JNIEXPORT jint JNICALL FN(setModeNative)(JNIEnv *env, jobject self, jint mode) {
    int keyboard = (mode >> 16) & 0xFF;
    phoneKeys = keyboard == 1 || keyboard == 5;
    clearInput();
    candCount = 0;
    associating = 0;
    return 1;
}

/* Keeps the option (IME_PARAM_*); the engine reads FUZZY, ENABLE_CHT, NAME_IDENTIFY, SHUT_DOWN_USER_DATA
 * and COMPOSING_EDIT_CURSOR; CLEAR_CONTACT_DICT / CLEAR_USER_DICT drop those words. 1: taken. */
JNIEXPORT jint JNICALL FN(setParameter)(JNIEnv *env, jobject self, jint type, jint value) {
    if (type < 0 || type >= PARAM_COUNT) {
        return 0;
    }
    options[type] = value;
    if (type == PARAM_COMPOSING_EDIT_CURSOR) {
        cursor = value < 0 ? 0 : value;
    } else if (type == PARAM_CLEAR_CONTACT_DICT && value) {
        userForget(DICT_CONTACTS);
    } else if (type == PARAM_CLEAR_USER_DICT && value) {
        userForget(DICT_USER);
    }
    return 1;
}

/* The double pinyin scheme (the settings' value; 0 or one not known: full pinyin). */
JNIEXPORT void JNICALL FN(selectDoubleInputSchemeNative)(JNIEnv *env, jobject self, jint type) {
    if (type != doubleScheme) {
        doubleScheme = type;
        clearInput();
        candCount = 0;
    }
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
    lastStatus = handleKey(code, keyCode, extra, 0, 0);
    return lastStatus;
}

JNIEXPORT jint JNICALL FN(handleInputNative__IIISS)(JNIEnv *env, jobject self, jint code, jint keyCode,
        jint extra, jshort x, jshort y) {
    if (code == -221) {
        /* IMEInterface keeps its status for a reset */
        return handleKey(code, keyCode, extra, x, y);
    }
    lastStatus = handleKey(code, keyCode, extra, x, y);
    return lastStatus;
}

JNIEXPORT jint JNICALL FN(handleInputNative__ILjava_lang_String_2I)(JNIEnv *env, jobject self,
        jint code, jstring text, jint extra) {
    int status = 0;
    jsize n = text == NULL ? 0 : (*env)->GetStringLength(env, text);
    const jchar *chars = n > 0 ? (*env)->GetStringChars(env, text, NULL) : NULL;
    for (jsize i = 0; i < n; i++) {
        status = handleKey(code, chars[i], extra, 0, 0);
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

/* The codes of the input (IME_CANDIDATE_CODE): on the 9-key keyboard the spellings of the
 * digits that lead to a word, else the letters typed. */
static int buildCodes(char codes[][MAX_INPUT + 1], int max) {
    int n = 0;
    if (inputLen == 0) {
        return 0;
    }
    for (int i = 0; phoneKeys && i < WORD_COUNT && n < max; i++) {
        if ((int) strlen(WORDS[i].pinyin) >= inputLen && matches(WORDS[i].pinyin, inputLen)) {
            int known = 0;
            for (int k = 0; k < n && !known; k++) {
                known = strncmp(codes[k], WORDS[i].pinyin, inputLen) == 0;
            }
            if (!known) {
                memcpy(codes[n], WORDS[i].pinyin, inputLen);
                codes[n++][inputLen] = 0;
            }
        }
    }
    if (n == 0) {
        memcpy(codes[0], input, inputLen + 1);
        n = 1;
    }
    return n;
}

/* Word records (type 2) from the current page: text NUL, six info chars (dictionary type in the
 * high byte, letters used, the candidate's index as two chars, two flag chars), label NUL.
 * Code records (type 4): text NUL. */
JNIEXPORT jint JNICALL FN(getCandidatesNative)(JNIEnv *env, jobject self, jcharArray out, jint bufLen,
        jint count, jint type) {
    jsize cap = (*env)->GetArrayLength(env, out);
    jchar buf[MAX_CANDS * (MAX_TEXT + 8)];
    int pos = 0;
    int records = 0;
    if (type == 4) {
        char codes[MAX_CANDS][MAX_INPUT + 1];
        int n = buildCodes(codes, MAX_CANDS);
        for (int i = 0; i < n && records < count; i++) {
            int len = (int) strlen(codes[i]);
            if (pos + len + 1 > cap) {
                break;
            }
            for (int k = 0; k < len; k++) {
                buf[pos++] = (jchar) codes[i][k];
            }
            buf[pos++] = 0;
            records++;
        }
        if (pos > 0) {
            (*env)->SetCharArrayRegion(env, out, 0, pos, buf);
        }
        return records;
    }
    if (count > 0) {
        pageSize = count;
    }
    for (int i = pageStart; i < candCount && records < count; i++) {
        Cand *c = &cands[i];
        int need = c->len + 1 + 7;
        if (pos + need > cap) {
            break;
        }
        outText(buf + pos, c->text, c->len);
        pos += c->len;
        buf[pos++] = 0;
        buf[pos++] = (jchar) (c->dictType << 8);
        buf[pos++] = (jchar) c->consumed;
        buf[pos++] = (jchar) (i >> 16);
        buf[pos++] = (jchar) i;
        buf[pos++] = 0;
        buf[pos++] = 0;
        buf[pos++] = 0;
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

/* 2 committed (chosen) length, where the letters start, 4 letters typed, 5 offset, 6 chosen
 * length, 7 composing length, 1 and 14 cursor (the end unless option 33 moved it); 11 (a filter
 * determined) and the rest: the stand-in has no filter, slide input or e-mail suffixes (0). */
JNIEXPORT jint JNICALL FN(getComposingInfo)(JNIEnv *env, jobject self, jint selector) {
    switch (selector) {
    case 2:
    case 6:
        return chosenLen;
    case 5:
        return 0;
    case 4:
        return chosenInputLen + inputLen;
    case 7:
        return chosenLen + inputLen;
    case 1:
    case 14:
        return cursor < 0 || cursor > chosenLen + inputLen ? chosenLen + inputLen : cursor;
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
    return associating ? ST_WORDS | pageBits() : 0;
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


/* Where each letter of the input text was typed (the chosen part has no position: 0). */
static int copyPositions(JNIEnv *env, jshortArray out, const short *pos) {
    int n = chosenInputLen + inputLen;
    if (out == NULL || (*env)->GetArrayLength(env, out) < n) {
        return 0;
    }
    jshort buf[2 * MAX_INPUT];
    memset(buf, 0, sizeof(buf));
    memcpy(buf + chosenInputLen, pos, inputLen * sizeof(short));
    (*env)->SetShortArrayRegion(env, out, 0, n, buf);
    return n;
}

JNIEXPORT jint JNICALL FN(getInputTextRelativeXNative)(JNIEnv *env, jobject self, jshortArray out) {
    return copyPositions(env, out, posX);
}

JNIEXPORT jint JNICALL FN(getInputTextRelativeYNative)(JNIEnv *env, jobject self, jshortArray out) {
    return copyPositions(env, out, posY);
}

/* The pinyin of the last committed words (empty after text that isn't a word). */
JNIEXPORT jint JNICALL FN(getCommitWordPinyinNative)(JNIEnv *env, jobject self, jcharArray out, jint bufLen) {
    return copyLetters(env, out, committedPinyin, (int) strlen(committedPinyin));
}

JNIEXPORT jint JNICALL FN(invalidateCommitWordPinyinNative)(JNIEnv *env, jobject self) {
    committedPinyin[0] = 0;
    return 0;
}

/* The letters that can follow the input towards a listed or learned word, NUL-ended; returns
 * how many. */
JNIEXPORT jint JNICALL FN(getNextSuggestKeyPinyin)(JNIEnv *env, jobject self, jcharArray pattern,
        jcharArray out, jbyteArray tone) {
    char next[27] = {0};
    int n = 0;
    for (int i = 0; i < WORD_COUNT + userWordCount; i++) {
        const char *pinyin = i < WORD_COUNT ? WORDS[i].pinyin : userWords[i - WORD_COUNT].pinyin;
        if ((int) strlen(pinyin) > inputLen && matches(pinyin, inputLen)
                && pinyin[inputLen] >= 'a' && pinyin[inputLen] <= 'z' && strchr(next, pinyin[inputLen]) == NULL) {
            next[n++] = pinyin[inputLen];
        }
    }
    return copyLetters(env, out, next, n);
}

/* IME_CAND_INFO_*: 1 the dictionary type, 3 whether it is an association, 4 whether it is a
 * person's name (a contact); the stand-in marks no other kind (0). */
JNIEXPORT jint JNICALL FN(getCandidateInfo)(JNIEnv *env, jobject self, jint index, jint type) {
    if (index < 0 || index >= candCount) {
        return 0;
    }
    switch (type) {
    case 1:
        return cands[index].dictType;
    case 3:
        return associating;
    case 4:
        return cands[index].dictType == DICT_CONTACTS;
    default:
        return 0;
    }
}

/* A new sentence begins: what was committed before no longer leads to associations. */
JNIEXPORT void JNICALL FN(setSentenceStart)(JNIEnv *env, jobject self) {
    committedLen = 0;
    committedPinyin[0] = 0;
    if (associating) {
        candCount = 0;
        associating = 0;
    }
}

/* A handwriting candidate was chosen: it is the committed text associations follow. */
JNIEXPORT void JNICALL FN(selectHWCandidate)(JNIEnv *env, jobject self, jcharArray candidate) {
    jsize n = candidate == NULL ? 0 : (*env)->GetArrayLength(env, candidate);
    jchar buf[MAX_TEXT];
    if (n > MAX_TEXT - 1) {
        n = MAX_TEXT - 1;
    }
    if (n > 0) {
        (*env)->GetCharArrayRegion(env, candidate, 0, n, buf);
    }
    int len = 0;
    while (len < n && buf[len] != 0) {
        len++;
    }
    memcpy(committed, buf, len * sizeof(jchar));
    committedLen = len;
    committedPinyin[0] = 0;
}

/* The letters the cloud is asked about: all typed for the composing text, chosen part first. */
static int cloudLetters(char *buf) {
    memcpy(buf, chosenInput, chosenInputLen);
    memcpy(buf + chosenInputLen, input, inputLen);
    return chosenInputLen + inputLen;
}

/* The cloud request for the letters typed: its two-byte length (little endian, counting itself),
 * then the letters. IME_NO_CLOUD (-4) with the cloud off, on the 9-key keyboard or with no letters. */
JNIEXPORT jint JNICALL FN(getCloudParameter)(JNIEnv *env, jobject self, jbyteArray in, jint max) {
    char buf[2 + 2 * MAX_INPUT];
    int n = cloudLetters(buf + 2);
    if (!options[PARAM_CLOUD] || phoneKeys || n == 0 || in == NULL || n + 2 > max) {
        return -4;
    }
    buf[0] = (char) ((n + 2) & 0xff);
    buf[1] = (char) ((n + 2) >> 8);
    (*env)->SetByteArrayRegion(env, in, 0, n + 2, (const jbyte *) buf);
    return 0;
}

/* The cloud's answer: its two-byte length, the letters it answers (a length byte, then the letters),
 * the word count, then each word in UTF-16 little endian ending in a 0 char. Given out as the count,
 * one info char a word (0: a cloud word, no correction) and the words, each ending in 0; IME_ERROR
 * (-1) when the answer is cut short, is for other letters than those typed now, or has no word. */
JNIEXPORT jint JNICALL FN(cloudPredict)(JNIEnv *env, jobject self, jbyteArray in, jint len, jcharArray out) {
    unsigned char b[512];
    char letters[2 * MAX_INPUT];
    if (in == NULL || out == NULL || len < 4 || len > (jint) sizeof(b)) {
        return -1;
    }
    (*env)->GetByteArrayRegion(env, in, 0, len, (jbyte *) b);
    int total = b[0] | b[1] << 8, n = b[2];
    if (total > len || 4 + n > total || n != cloudLetters(letters) || memcmp(b + 3, letters, n) != 0) {
        return -1;
    }
    int count = b[3 + n], p = 4 + n, o = 1 + count;
    jchar chars[512];
    if (count == 0 || o >= 512) {
        return -1;
    }
    chars[0] = (jchar) count;
    for (int i = 1; i <= count; i++) {
        chars[i] = 0;
    }
    for (int w = 0; w < count; w++) {
        jchar c;
        do {
            if (p + 1 >= total || o >= 512) {
                return -1;
            }
            c = (jchar) (b[p] | b[p + 1] << 8);
            chars[o++] = c;
            p += 2;
        } while (c != 0);
    }
    jsize cap = (*env)->GetArrayLength(env, out);
    (*env)->SetCharArrayRegion(env, out, 0, o < cap ? o : cap, chars);
    return 0;
}
