/*
 * Stand-in for the pinyin engine library libsogouime: what its parts (engine.c typing, userdict.c
 * user words, standins.c the rest) share.
 */
#ifndef ENGINE_H
#define ENGINE_H

#include <jni.h>
#include <uchar.h>

#define MAX_INPUT 64
#define MAX_TEXT 256
#define MAX_WORD_CHARS 32

#define FN(name) Java_com_sohu_inputmethod_engine_IMEInterface_##name

/* Dictionary types as IMEInterface names them (IME_CAND_DICT_TYPE_*). */
enum { DICT_SYS = 1, DICT_USER = 5, DICT_CONTACTS = 8 };

/* setParameter options (IMEInterface.IME_PARAM_*) the engine reads. */
enum {
    PARAM_FUZZY = 2, PARAM_ENABLE_CHT = 6, PARAM_CLOUD = 10, PARAM_NAME_IDENTIFY = 22, PARAM_SHUT_DOWN_USER_DATA = 29,
    PARAM_COMPOSING_EDIT_CURSOR = 33, PARAM_CLEAR_CONTACT_DICT = 34, PARAM_CLEAR_USER_DICT = 35,
    PARAM_COUNT = 64
};
extern int options[PARAM_COUNT];

typedef struct {
    const char *pinyin;
    const char16_t *text;
} Word;

extern const Word WORDS[];
extern const int WORD_COUNT;

/* Words the user taught the engine: phrases built from several choices, learned words. */
typedef struct {
    char pinyin[MAX_INPUT + 1];
    jchar text[MAX_WORD_CHARS];
    int len;
    int dictType;
} UserWord;

#define MAX_USER_WORDS 512
extern UserWord userWords[MAX_USER_WORDS];
extern int userWordCount;

int u16len(const char16_t *s);
/* Keeps a word; 1 when it is known afterwards, 0 when it can't be kept. */
int userLearn(const char *pinyin, const jchar *text, int len, int dictType);
/* Drops the words of one dictionary type (0: all); returns how many went. */
int userForget(int dictType);
/* The pinyin letters of a text from the word list, or 0 when a character isn't listed. */
int textPinyin(const jchar *text, int len, char *out, int cap);
/* Counts each commit: the engine's clock (getCoreInfo 1). */
extern int commitCount;

#endif
