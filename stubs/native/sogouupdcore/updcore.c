/*
 * Stand-in for the upd core library's cipher (EncryptTool.encryptAES / decryptAES): AES-128 in ECB mode
 * with PKCS#7 padding under a key held here. decryptAES answers null for input that is not a whole
 * number of blocks or whose padding is wrong.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

static const uint8_t KEY[16] = "upd-core-key-128";
static uint8_t sbox[256], inv[256], rk[176];
static int ready;

static uint8_t xt(uint8_t a) { return (uint8_t)((a << 1) ^ ((a & 0x80) ? 0x1b : 0)); }

static uint8_t mul(uint8_t a, uint8_t b) {
    uint8_t r = 0;
    while (b) { if (b & 1) r ^= a; a = xt(a); b >>= 1; }
    return r;
}

static void setup(void) {
    /* S-box from the multiplicative inverse in GF(2^8) and the affine map */
    for (int i = 0; i < 256; i++) {
        uint8_t v = 0;
        for (int j = 1; j < 256 && i; j++) if (mul((uint8_t)i, (uint8_t)j) == 1) { v = (uint8_t)j; break; }
        uint8_t s = v;
        for (int k = 1; k < 5; k++) s ^= (uint8_t)((v << k) | (v >> (8 - k)));
        sbox[i] = s ^ 0x63;
        inv[sbox[i]] = (uint8_t)i;
    }
    memcpy(rk, KEY, 16);
    uint8_t rcon = 1;
    for (int i = 16; i < 176; i += 4) {
        uint8_t t[4];
        memcpy(t, rk + i - 4, 4);
        if (i % 16 == 0) {
            uint8_t u = t[0];
            t[0] = sbox[t[1]] ^ rcon; t[1] = sbox[t[2]]; t[2] = sbox[t[3]]; t[3] = sbox[u];
            rcon = xt(rcon);
        }
        for (int j = 0; j < 4; j++) rk[i + j] = rk[i - 16 + j] ^ t[j];
    }
    ready = 1;
}

static void shift(uint8_t *s, int dir) {
    uint8_t t[16];
    for (int c = 0; c < 4; c++)
        for (int r = 0; r < 4; r++) t[r + 4 * c] = s[r + 4 * ((c + dir * r + 16) % 4)];
    memcpy(s, t, 16);
}

static void mix(uint8_t *s, const uint8_t m[4]) {
    for (int c = 0; c < 4; c++) {
        uint8_t *p = s + 4 * c, a[4];
        memcpy(a, p, 4);
        for (int r = 0; r < 4; r++)
            p[r] = mul(a[r], m[0]) ^ mul(a[(r + 1) % 4], m[1]) ^ mul(a[(r + 2) % 4], m[2]) ^ mul(a[(r + 3) % 4], m[3]);
    }
}

static void enc_block(uint8_t *s) {
    static const uint8_t m[4] = {2, 3, 1, 1};
    for (int i = 0; i < 16; i++) s[i] ^= rk[i];
    for (int round = 1; round <= 10; round++) {
        for (int i = 0; i < 16; i++) s[i] = sbox[s[i]];
        shift(s, 1);
        if (round < 10) mix(s, m);
        for (int i = 0; i < 16; i++) s[i] ^= rk[16 * round + i];
    }
}

static void dec_block(uint8_t *s) {
    static const uint8_t m[4] = {14, 11, 13, 9};
    for (int round = 10; round >= 1; round--) {
        for (int i = 0; i < 16; i++) s[i] ^= rk[16 * round + i];
        if (round < 10) mix(s, m);
        shift(s, -1);
        for (int i = 0; i < 16; i++) s[i] = inv[s[i]];
    }
    for (int i = 0; i < 16; i++) s[i] ^= rk[i];
}

JNIEXPORT jbyteArray JNICALL
Java_com_evrovan_passportsdk_codec_EncryptTool_encryptAES(JNIEnv *env, jclass cls, jbyteArray data) {
    if (data == NULL) return NULL;
    if (!ready) setup();
    jsize n = (*env)->GetArrayLength(env, data);
    jsize len = (n / 16 + 1) * 16;
    uint8_t *buf = malloc(len);
    (*env)->GetByteArrayRegion(env, data, 0, n, (jbyte *) buf);
    memset(buf + n, len - n, len - n);
    for (jsize i = 0; i < len; i += 16) enc_block(buf + i);
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, (jbyte *) buf);
    free(buf);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_evrovan_passportsdk_codec_EncryptTool_decryptAES(JNIEnv *env, jclass cls, jbyteArray data) {
    if (data == NULL) return NULL;
    if (!ready) setup();
    jsize len = (*env)->GetArrayLength(env, data);
    if (len == 0 || len % 16) return NULL;
    uint8_t *buf = malloc(len);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) buf);
    for (jsize i = 0; i < len; i += 16) dec_block(buf + i);
    int pad = buf[len - 1];
    jbyteArray out = NULL;
    if (pad >= 1 && pad <= 16) {
        int ok = 1;
        for (int i = 0; i < pad; i++) ok &= buf[len - 1 - i] == pad;
        if (ok) {
            out = (*env)->NewByteArray(env, len - pad);
            (*env)->SetByteArrayRegion(env, out, 0, len - pad, (jbyte *) buf);
        }
    }
    free(buf);
    return out;
}
