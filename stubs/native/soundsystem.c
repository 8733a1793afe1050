/*
 * Stand-in for libsoundsystem, the native audio engine that NativeSoundSystem loads and that the
 * Native* classes of com.belberio.apps.karaokey.soundsystem (buffer player, recorder, batch, fx
 * file merger, multiple files merger, latency engine, playback engine, simple player) bind to.
 * No sound reaches a device: players keep their state and move their position with the clock,
 * recorders write WAV silence for the time recorded, mergers write their WAV output from their
 * inputs (16-bit PCM WAV is read; MP3 input counts as silence of its length), and every event goes
 * back through the Java callbacks. Voice effects are kept as settings but not rendered.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define PKG(c, m) Java_com_belberio_apps_karaokey_soundsystem_##c##_##m
#define MAXID 32 /* the Java observer tables have 32 slots */

static JavaVM *vm;
static pthread_mutex_t lk = PTHREAD_MUTEX_INITIALIZER;
static __thread int on_worker;
static int g_rate = 44100, g_fpb = 512, g_lowlat;
static jclass C_PLAYER, C_FX, C_MULTI, C_LAT;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *v, void *r) { vm = v; return JNI_VERSION_1_6; }

static double now(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000.0 + t.tv_nsec / 1e6;
}

/* Looked up on a Java thread, so the class loader of the calling class is used. */
static void keep(JNIEnv *e, jclass *slot, const char *name) {
    if (*slot) return;
    jclass c = (*e)->FindClass(e, name);
    if (c) *slot = (*e)->NewGlobalRef(e, c); else (*e)->ExceptionClear(e);
}

/* Calls a private static callback; worker threads attach themselves and swallow exceptions. */
static void cb(jclass c, const char *m, const char *sig, ...) {
    JNIEnv *e;
    va_list ap;
    if (!c) return;
    if ((*vm)->GetEnv(vm, (void **)&e, JNI_VERSION_1_6) != JNI_OK
        && (*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&e, NULL) != JNI_OK) return;
    if ((*e)->ExceptionCheck(e)) return;
    jmethodID id = (*e)->GetStaticMethodID(e, c, m, sig);
    if (id) { va_start(ap, sig); (*e)->CallStaticVoidMethodV(e, c, id, ap); va_end(ap); }
    if (on_worker && (*e)->ExceptionCheck(e)) { (*e)->ExceptionDescribe(e); (*e)->ExceptionClear(e); }
}

static void spawn(void *(*fn)(void *), void *arg) {
    pthread_t t;
    if (pthread_create(&t, NULL, fn, arg) == 0) pthread_detach(t);
}

static void done(void) { (*vm)->DetachCurrentThread(vm); }

static char *str(JNIEnv *e, jstring s) {
    if (!s) return strdup("");
    const char *c = (*e)->GetStringUTFChars(e, s, NULL);
    char *r = strdup(c);
    (*e)->ReleaseStringUTFChars(e, s, c);
    return r;
}

/* ---------------------------------------------------------------- files */

typedef struct { int rate, ch; long frames; short *pcm; } Audio; /* pcm NULL: silence */

static unsigned le16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned le32(const unsigned char *p) { return le16(p) | (unsigned)le16(p + 2) << 16; }
static void put16(unsigned char *p, unsigned v) { p[0] = v; p[1] = v >> 8; }
static void put32(unsigned char *p, unsigned v) { put16(p, v); put16(p + 2, v >> 16); }

/* Returns 0, or the ErrorCode: 2 open failed, 3 duration unknown. */
static int load(const char *path, Audio *a, int want_pcm) {
    static const short BR1[16] = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    static const short BR2[16] = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0};
    static const int SR[3] = {44100, 48000, 32000};
    FILE *f = fopen(path, "rb");
    long n, i = 0;
    unsigned char *b;
    memset(a, 0, sizeof *a);
    if (!f) return 2;
    fseek(f, 0, SEEK_END);
    if ((n = ftell(f)) < 0) n = 0;
    rewind(f);
    b = malloc(n + 1);
    n = fread(b, 1, n, f);
    fclose(f);
    if (n >= 12 && !memcmp(b, "RIFF", 4) && !memcmp(b + 8, "WAVE", 4)) {
        int bits = 0;
        for (i = 12; i + 8 <= n;) {
            long sz = le32(b + i + 4), d = i + 8;
            if (!memcmp(b + i, "fmt ", 4) && sz >= 16 && d + 16 <= n) {
                a->ch = le16(b + d + 2); a->rate = le32(b + d + 4); bits = le16(b + d + 14);
            } else if (!memcmp(b + i, "data", 4)) {
                if (sz > n - d) sz = n - d; /* header of a file still being written */
                if (a->ch && bits >= 8) a->frames = sz / (a->ch * (bits / 8));
                if (want_pcm && bits == 16 && a->frames) {
                    a->pcm = malloc(a->frames * a->ch * 2);
                    memcpy(a->pcm, b + d, a->frames * a->ch * 2);
                }
                break;
            }
            i = d + sz + (sz & 1);
        }
    } else { /* MPEG audio layer III: count the frames */
        if (n >= 10 && !memcmp(b, "ID3", 3))
            i = 10 + ((b[6] & 127) << 21 | (b[7] & 127) << 14 | (b[8] & 127) << 7 | (b[9] & 127)) + (b[5] & 16 ? 10 : 0);
        while (i + 4 <= n) {
            const unsigned char *h = b + i;
            int ver = h[1] >> 3 & 3, br = h[2] >> 4, sr = h[2] >> 2 & 3;
            if (h[0] != 0xFF || (h[1] & 0xE0) != 0xE0 || ver == 1 || (h[1] >> 1 & 3) != 1
                || br == 0 || br == 15 || sr == 3) { i++; continue; }
            int rate = SR[sr] >> (ver == 3 ? 0 : ver == 2 ? 1 : 2), spf = ver == 3 ? 1152 : 576;
            a->rate = rate;
            a->ch = (h[3] >> 6) == 3 ? 1 : 2;
            a->frames += spf;
            i += spf / 8 * (ver == 3 ? BR1[br] : BR2[br]) * 1000 / rate + (h[2] >> 1 & 1);
        }
        if (!a->frames) a->rate = 0;
    }
    free(b);
    return a->rate > 0 && a->ch > 0 ? 0 : 3;
}

static int ms_of(const Audio *a) { return (int)(a->frames * 1000 / a->rate); }

/* 16-bit PCM WAV; pcm NULL writes silence. Returns 0 on success. */
static int wav_write(const char *path, int rate, int ch, const short *pcm, long frames) {
    static const char zero[4096];
    unsigned char h[44];
    long bytes = frames * ch * 2, left;
    FILE *f = fopen(path, "wb");
    if (!f) return -1;
    memcpy(h, "RIFF", 4); put32(h + 4, 36 + bytes); memcpy(h + 8, "WAVEfmt ", 8);
    put32(h + 16, 16); put16(h + 20, 1); put16(h + 22, ch); put32(h + 24, rate);
    put32(h + 28, rate * ch * 2); put16(h + 32, ch * 2); put16(h + 34, 16);
    memcpy(h + 36, "data", 4); put32(h + 40, bytes);
    fwrite(h, 1, 44, f);
    if (pcm) fwrite(pcm, 2, frames * ch, f);
    else for (left = bytes; left > 0; left -= sizeof zero) fwrite(zero, 1, left < 4096 ? left : 4096, f);
    int bad = ferror(f);
    return fclose(f) || bad;
}

/* ---------------------------------------------------------------- players */

typedef struct {
    int used, dur, state, muted, pending, err; /* state: 1 stopped, 2 paused, 3 playing */
    double pos0, t0, born;
    float vol, fxamt[16], fxpar[16];
    char fxon[16], lin[16], *path;
} Player;

static Player bp[MAXID], sp[MAXID], pe;

static Player *get(Player *t, int id) { return id >= 0 && id < MAXID && t[id].used ? &t[id] : NULL; }

static int pos(Player *p) {
    double x = p->pos0 + (p->state == 3 ? now() - p->t0 : 0);
    return x > p->dur ? p->dur : (int)x;
}

static void p_open(Player *p, const char *path) {
    Audio a;
    memset(p, 0, sizeof *p);
    p->used = p->pending = 1; p->state = 1; p->vol = 1; p->born = now(); p->path = strdup(path);
    if (!(p->err = load(path, &a, 0))) p->dur = ms_of(&a);
}

static void p_close(Player *p) { free(p->path); memset(p, 0, sizeof *p); }
static void p_play(Player *p) { if (pos(p) >= p->dur) p->pos0 = 0; p->t0 = now(); p->state = 3; }
static void p_pause(Player *p) { p->pos0 = pos(p); p->state = 2; }
static void p_resume(Player *p) { if (p->state != 3) { p->pos0 = pos(p); p->t0 = now(); p->state = 3; } }
static void p_stop(Player *p) { p->pos0 = 0; p->state = 1; }
static void p_seek(Player *p, int ms) { p->pos0 = ms < 0 ? 0 : ms > p->dur ? p->dur : ms; p->t0 = now(); }

/* Reports extraction (or load failure) once Java has registered the player, and end of track. */
static void *tick(void *u) {
    on_worker = 1;
    for (;;) {
        int ev[MAXID][3], n = 0, i;
        usleep(10000);
        pthread_mutex_lock(&lk);
        for (i = 0; i < MAXID; i++) {
            Player *p = &bp[i];
            if (!p->used) continue;
            if (p->pending && now() - p->born >= 20) {
                p->pending = 0;
                ev[n][0] = i; ev[n][1] = p->err ? 1 : 0; ev[n++][2] = p->err ? p->err : p->dur;
            } else if (!p->pending && p->state == 3 && pos(p) >= p->dur) {
                p->pos0 = p->dur; p->state = 1;
                ev[n][0] = i; ev[n++][1] = 2;
            }
        }
        pthread_mutex_unlock(&lk);
        for (i = 0; i < n; i++) {
            int id = ev[i][0];
            if (ev[i][1] == 0) {
                cb(C_PLAYER, "onBufferAudioPlayerMetaDataExtracted", "(II)V", id, ev[i][2]);
                cb(C_PLAYER, "onBufferAudioPlayerExtractionComplete", "(I)V", id);
            } else if (ev[i][1] == 1) {
                cb(C_PLAYER, "onBufferAudioPlayerLoadFailed", "(II)V", id, ev[i][2]);
            } else {
                cb(C_PLAYER, "onBufferAudioPlayerPlayStateChanged", "(II)V", id, 1);
                cb(C_PLAYER, "onBufferAudioPlayerEndOfTrack", "(I)V", id);
            }
        }
    }
    return NULL;
}

static pthread_once_t tick_once = PTHREAD_ONCE_INIT;
static void tick_start(void) { spawn(tick, NULL); }

/* ---------------------------------------------------------------- NativeSoundSystem */

JNIEXPORT void JNICALL PKG(NativeSoundSystem, init_1soundsystem)(JNIEnv *e, jobject o, jint rate, jint fpb, jboolean lowlat, jboolean pro) {
    pthread_mutex_lock(&lk);
    if (rate > 0) g_rate = rate;
    if (fpb > 0) g_fpb = fpb;
    g_lowlat = lowlat;
    pthread_mutex_unlock(&lk);
}

/* No output stream is open, so there is nothing to close. */
JNIEXPORT void JNICALL PKG(NativeSoundSystem, stop_1soundsystem)(JNIEnv *e, jobject o) {}

/* ---------------------------------------------------------------- NativeBufferAudioPlayer */

#define BP(m) PKG(bufferaudioplayer_NativeBufferAudioPlayer, buffer_1audio_1player_1##m)
#define LOCKED(stmt) do { pthread_mutex_lock(&lk); stmt; pthread_mutex_unlock(&lk); } while (0)
#define FX(f) ((f) >= 0 && (f) < 16)

static void state_cb(int id, int state) { cb(C_PLAYER, "onBufferAudioPlayerPlayStateChanged", "(II)V", id, state); }

JNIEXPORT jint JNICALL PKG(bufferaudioplayer_NativeBufferAudioPlayer, create_1new_1buffer_1audio_1player)(JNIEnv *e, jobject o, jstring path, jboolean legacy) {
    int i;
    char *p = str(e, path);
    keep(e, &C_PLAYER, "com/belberio/apps/karaokey/soundsystem/bufferaudioplayer/NativeBufferAudioPlayer");
    pthread_once(&tick_once, tick_start);
    pthread_mutex_lock(&lk);
    for (i = 0; i < MAXID && bp[i].used; i++);
    if (i < MAXID) p_open(&bp[i], p); else i = -1;
    pthread_mutex_unlock(&lk);
    free(p);
    return i;
}

#define PLAYER_OP(name, fn, state) \
JNIEXPORT void JNICALL BP(name)(JNIEnv *e, jobject o, jint id) { \
    Player *p; int ok; LOCKED(if ((ok = (p = get(bp, id)) != NULL)) fn(p)); if (ok) state_cb(id, state); }
PLAYER_OP(play, p_play, 3)
PLAYER_OP(pause, p_pause, 2)
PLAYER_OP(resume, p_resume, 3)
PLAYER_OP(stop, p_stop, 1)

JNIEXPORT void JNICALL BP(destroy)(JNIEnv *e, jobject o, jint id) { Player *p; LOCKED(if ((p = get(bp, id))) p_close(p)); }

JNIEXPORT void JNICALL BP(set_1fx_1active)(JNIEnv *e, jobject o, jint id, jshort fx, jboolean on) {
    Player *p; int ok;
    LOCKED(if ((ok = (p = get(bp, id)) && FX(fx))) p->fxon[fx] = on);
    if (ok) cb(C_PLAYER, "onBufferAudioPlayerFxStateChanged", "(IIZ)V", id, (int)fx, (int)on);
}

JNIEXPORT jboolean JNICALL BP(is_1fx_1active)(JNIEnv *e, jobject o, jint id, jshort fx) {
    Player *p; jboolean r = 0; LOCKED(if ((p = get(bp, id)) && FX(fx)) r = p->fxon[fx]); return r;
}
JNIEXPORT void JNICALL BP(set_1fx_1amount)(JNIEnv *e, jobject o, jint id, jshort fx, jfloat v) {
    Player *p; LOCKED(if ((p = get(bp, id)) && FX(fx)) p->fxamt[fx] = v);
}
JNIEXPORT jfloat JNICALL BP(get_1fx_1amount)(JNIEnv *e, jobject o, jint id, jshort fx) {
    Player *p; jfloat r = 0; LOCKED(if ((p = get(bp, id)) && FX(fx)) r = p->fxamt[fx]); return r;
}
JNIEXPORT void JNICALL BP(set_1fx_1param)(JNIEnv *e, jobject o, jint id, jshort fx, jfloat v) {
    Player *p; LOCKED(if ((p = get(bp, id)) && FX(fx)) p->fxpar[fx] = v);
}
JNIEXPORT jfloat JNICALL BP(get_1fx_1param)(JNIEnv *e, jobject o, jint id, jshort fx) {
    Player *p; jfloat r = 0; LOCKED(if ((p = get(bp, id)) && FX(fx)) r = p->fxpar[fx]); return r;
}
JNIEXPORT void JNICALL BP(set_1linear_1interpolation_1active)(JNIEnv *e, jobject o, jint id, jshort fx, jboolean on) {
    Player *p; LOCKED(if ((p = get(bp, id)) && FX(fx)) p->lin[fx] = on);
}
JNIEXPORT jint JNICALL BP(get_1position)(JNIEnv *e, jobject o, jint id) {
    Player *p; jint r = 0; LOCKED(if ((p = get(bp, id))) r = pos(p)); return r;
}
JNIEXPORT jfloat JNICALL BP(get_1volume)(JNIEnv *e, jobject o, jint id) {
    Player *p; jfloat r = 0; LOCKED(if ((p = get(bp, id))) r = p->vol); return r;
}
JNIEXPORT void JNICALL BP(set_1volume)(JNIEnv *e, jobject o, jint id, jfloat v) {
    Player *p; int ok; LOCKED(if ((ok = (p = get(bp, id)) != NULL)) p->vol = v);
    if (ok) cb(C_PLAYER, "onBufferAudioPlayerVolumeChanged", "(IF)V", id, (double)v);
}
JNIEXPORT void JNICALL BP(seek_1to_1position)(JNIEnv *e, jobject o, jint id, jint ms) {
    Player *p; LOCKED(if ((p = get(bp, id))) p_seek(p, ms));
}
static void set_mute(jint id, int muted) {
    Player *p; int ok; LOCKED(if ((ok = (p = get(bp, id)) != NULL)) p->muted = muted);
    if (ok) cb(C_PLAYER, "onBufferAudioPlayerMuteStateChanged", "(II)V", id, muted ? 1 : 2);
}
JNIEXPORT void JNICALL BP(mute)(JNIEnv *e, jobject o, jint id) { set_mute(id, 1); }
JNIEXPORT void JNICALL BP(unmute)(JNIEnv *e, jobject o, jint id) { set_mute(id, 0); }

/* Peak level (0..1) of each of `bands` equal slices of the whole file. */
JNIEXPORT jfloatArray JNICALL BP(generate_1spectrum)(JNIEnv *e, jobject o, jint id, jint bands, jint peakWidth) {
    Player *p; char *path = NULL; Audio a = {0}; int b;
    if (bands < 0) bands = 0;
    jfloatArray r = (*e)->NewFloatArray(e, bands);
    float *v = calloc(bands + 1, sizeof *v);
    LOCKED(if ((p = get(bp, id))) path = strdup(p->path));
    if (path && !load(path, &a, 1) && a.pcm)
        for (b = 0; b < bands; b++) {
            long i, lo = a.frames * b / bands * a.ch, hi = a.frames * (b + 1) / bands * a.ch;
            for (i = lo; i < hi; i++) if (abs(a.pcm[i]) / 32768.f > v[b]) v[b] = abs(a.pcm[i]) / 32768.f;
        }
    if (r) (*e)->SetFloatArrayRegion(e, r, 0, bands, v);
    free(a.pcm); free(path); free(v);
    return r;
}

/* ---------------------------------------------------------------- NativeBufferAudioRecorder */

typedef struct { int used, state; double acc, t0; char *path; } Rec;
static Rec rc[MAXID];

#define RC(m) PKG(bufferaudiorecorder_NativeBufferAudioRecorder, simple_1audio_1recorder_1##m)

static double rec_ms(Rec *r) { return r->acc + (r->state == 3 ? now() - r->t0 : 0); }
static void rec_write(Rec *r) { wav_write(r->path, g_rate, 1, NULL, (long)(rec_ms(r) * g_rate / 1000)); }
static void r_start(Rec *r) { r->acc = 0; r->t0 = now(); r->state = 3; rec_write(r); }
static void r_pause(Rec *r) { if (r->state == 3) { r->acc = rec_ms(r); r->state = 2; rec_write(r); } }
static void r_resume(Rec *r) { if (r->state == 2) { r->t0 = now(); r->state = 3; } else if (r->state != 3) r_start(r); }
static void r_stop(Rec *r) { if (r->state != 1) { r->acc = rec_ms(r); r->state = 1; rec_write(r); } }
static void r_destroy(Rec *r) { r_stop(r); free(r->path); memset(r, 0, sizeof *r); }
static Rec *rget(int id) { return id >= 0 && id < MAXID && rc[id].used ? &rc[id] : NULL; }

JNIEXPORT jint JNICALL PKG(bufferaudiorecorder_NativeBufferAudioRecorder, create_1new_1simple_1audio_1recorder)(JNIEnv *e, jobject o, jstring path) {
    int i;
    char *p = str(e, path);
    pthread_mutex_lock(&lk);
    for (i = 0; i < MAXID && rc[i].used; i++);
    if (i < MAXID) { rc[i].used = 1; rc[i].state = 1; rc[i].acc = 0; rc[i].path = p; p = NULL; } else i = -1;
    pthread_mutex_unlock(&lk);
    free(p);
    return i;
}

#define REC_OP(name, fn) JNIEXPORT void JNICALL RC(name)(JNIEnv *e, jobject o, jint id) { Rec *r; LOCKED(if ((r = rget(id))) fn(r)); }
REC_OP(start, r_start)
REC_OP(pause, r_pause)
REC_OP(resume, r_resume)
REC_OP(stop, r_stop)
REC_OP(destroy, r_destroy)

/* The input is silence. */
JNIEXPORT jfloat JNICALL RC(get_1current_1max)(JNIEnv *e, jobject o, jint id) { return 0; }

/* ---------------------------------------------------------------- NativeBatchUtils */

#define BATCH(m) PKG(batch_NativeBatchUtils, batch_1buffer_1audio_1components_1##m)

static int ids(JNIEnv *e, jintArray a, jint n, jint *out) {
    if (!a) return 0;
    jsize len = (*e)->GetArrayLength(e, a);
    if (n > len) n = len;
    if (n > 64) n = 64;
    if (n < 0) n = 0;
    (*e)->GetIntArrayRegion(e, a, 0, n, out);
    return n;
}

/* All players and recorders change together under one lock and one clock reading. */
static void batch(JNIEnv *e, jintArray pl, jint pn, jintArray rec, jint rn, void (*pf)(Player *), void (*rf)(Rec *), int state) {
    jint pid[64], rid[64];
    int i, np = ids(e, pl, pn, pid), nr = ids(e, rec, rn, rid), hit[64];
    pthread_mutex_lock(&lk);
    for (i = 0; i < np; i++) { Player *p = get(bp, pid[i]); hit[i] = p != NULL; if (p) pf(p); }
    for (i = 0; i < nr; i++) { Rec *r = rget(rid[i]); if (r) rf(r); }
    pthread_mutex_unlock(&lk);
    for (i = 0; state && i < np; i++) if (hit[i]) state_cb(pid[i], state);
}

JNIEXPORT void JNICALL BATCH(play)(JNIEnv *e, jclass c, jintArray p, jint pn, jintArray r, jint rn) { batch(e, p, pn, r, rn, p_play, r_start, 3); }
JNIEXPORT void JNICALL BATCH(pause)(JNIEnv *e, jclass c, jintArray p, jint pn, jintArray r, jint rn) { batch(e, p, pn, r, rn, p_pause, r_pause, 2); }
JNIEXPORT void JNICALL BATCH(resume)(JNIEnv *e, jclass c, jintArray p, jint pn, jintArray r, jint rn) { batch(e, p, pn, r, rn, p_resume, r_resume, 3); }
JNIEXPORT void JNICALL BATCH(stop)(JNIEnv *e, jclass c, jintArray p, jint pn, jintArray r, jint rn) { batch(e, p, pn, r, rn, p_stop, r_stop, 1); }
JNIEXPORT void JNICALL BATCH(destroy)(JNIEnv *e, jclass c, jintArray p, jint pn, jintArray r, jint rn) { batch(e, p, pn, r, rn, p_close, r_destroy, 0); }

JNIEXPORT void JNICALL BATCH(seek_1to_1position)(JNIEnv *e, jclass c, jintArray pl, jint pn, jint ms) {
    jint pid[64];
    int i, np = ids(e, pl, pn, pid);
    pthread_mutex_lock(&lk);
    for (i = 0; i < np; i++) { Player *p = get(bp, pid[i]); if (p) p_seek(p, ms); }
    pthread_mutex_unlock(&lk);
}

/* ---------------------------------------------------------------- mergers */

/* Mixes the inputs (each scaled by its gain, offset by off_ms, resampled to rate) into frames*ch
 * samples, reporting progress in tenths through method m of class c. */
static short *mix(Audio *in, int n, const float *gain, int off_ms, int rate, int ch, long frames, jclass c, const char *m, int id) {
    short *out = calloc(frames * ch + 1, sizeof *out);
    long f, src;
    int k, i, j;
    for (k = 1; k <= 10; k++) {
        for (f = frames * (k - 1) / 10; f < frames * k / 10; f++)
            for (j = 0; j < ch; j++) {
                float s = 0;
                for (i = 0; i < n; i++) {
                    src = (long)((f + (double)off_ms * rate / 1000) * in[i].rate / rate);
                    if (in[i].pcm && src >= 0 && src < in[i].frames)
                        s += in[i].pcm[src * in[i].ch + (j < in[i].ch ? j : in[i].ch - 1)] * gain[i];
                }
                out[f * ch + j] = s > 32767 ? 32767 : s < -32768 ? -32768 : (short)s;
            }
        cb(c, m, "(IF)V", id, k / 10.0);
    }
    return out;
}

typedef struct { int used, busy, n, fx, offset; char **src, *dst; float *gain; } Merge;
static Merge fxm[MAXID], mfm[MAXID];

static int merge_new(Merge *t, int n, char **src, char *dst, float *gain, int fx, int offset) {
    int i;
    pthread_mutex_lock(&lk);
    for (i = 0; i < MAXID && (t[i].used || t[i].busy); i++);
    if (i < MAXID) { Merge m = {1, 0, n, fx, offset, src, dst, gain}; t[i] = m; } else i = -1;
    pthread_mutex_unlock(&lk);
    return i;
}

static void merge_free(Merge *m) {
    int i;
    for (i = 0; i < m->n; i++) free(m->src[i]);
    free(m->src); free(m->dst); free(m->gain);
}

static void merge_destroy(Merge *t, int id) {
    pthread_mutex_lock(&lk);
    if (id >= 0 && id < MAXID && t[id].used) { t[id].used = 0; if (!t[id].busy) merge_free(&t[id]); }
    pthread_mutex_unlock(&lk);
}

typedef struct { Merge *t; int id; jclass c; const char *pre; } Job;

/* Runs one merge; the slot stays taken until the job is over, so its id is not reused meanwhile. */
static void *merge_run(void *arg) {
    Job *j = arg;
    Merge *m = &j->t[j->id];
    Audio *in = calloc(m->n, sizeof *in);
    char name[96];
    int i, err = 0, ch = 1;
    long frames = 0;
    on_worker = 1;
    for (i = 0; i < m->n && !err; i++) err = load(m->src[i], &in[i], 1);
    snprintf(name, sizeof name, "on%sMergeStarted", j->pre);
    if (!err) cb(j->c, name, "(I)V", j->id);
    if (!err) {
        for (i = 0; i < m->n; i++) {
            long len = (long)((double)in[i].frames * in[0].rate / in[i].rate) - (long)m->offset * in[0].rate / 1000;
            if (len > frames) frames = len;
            if (in[i].ch > ch) ch = in[i].ch;
        }
        snprintf(name, sizeof name, "on%sMergeProgressChanged", j->pre);
        short *out = mix(in, m->n, m->gain, m->offset, in[0].rate, ch, frames, j->c, name, j->id);
        if (wav_write(m->dst, in[0].rate, ch, out, frames)) err = 2;
        free(out);
    }
    snprintf(name, sizeof name, err ? "on%sLoadFailed" : "on%sMergeComplete", j->pre);
    if (err) cb(j->c, name, "(II)V", j->id, err); else cb(j->c, name, "(I)V", j->id);
    for (i = 0; i < m->n; i++) free(in[i].pcm);
    free(in);
    pthread_mutex_lock(&lk);
    m->busy = 0;
    if (!m->used) merge_free(m);
    pthread_mutex_unlock(&lk);
    free(j);
    done();
    return NULL;
}

static void merge_start(Merge *t, int id, jclass c, const char *pre) {
    int ok;
    LOCKED(if ((ok = id >= 0 && id < MAXID && t[id].used && !t[id].busy)) t[id].busy = 1);
    if (!ok) return;
    Job *j = malloc(sizeof *j);
    j->t = t; j->id = id; j->c = c; j->pre = pre;
    spawn(merge_run, j);
}

/* The voice file shifted earlier by effectDuration ms (the recording latency) at vocalVolume. */
JNIEXPORT jint JNICALL PKG(fxfilemerger_NativeFxFileMerger, create_1new_1fx_1file_1merger)(JNIEnv *e, jobject o, jstring src, jshort env, jstring dst, jint offset, jfloat vol) {
    char **s = malloc(sizeof *s);
    float *g = malloc(sizeof *g);
    keep(e, &C_FX, "com/belberio/apps/karaokey/soundsystem/fxfilemerger/NativeFxFileMerger");
    s[0] = str(e, src); g[0] = vol;
    return merge_new(fxm, 1, s, str(e, dst), g, env, offset);
}
JNIEXPORT void JNICALL PKG(fxfilemerger_NativeFxFileMerger, fx_1file_1merger_1start_1merge)(JNIEnv *e, jobject o, jint id) { merge_start(fxm, id, C_FX, "FxFileMerger"); }
JNIEXPORT void JNICALL PKG(fxfilemerger_NativeFxFileMerger, fx_1file_1merger_1destroy)(JNIEnv *e, jobject o, jint id) { merge_destroy(fxm, id); }

JNIEXPORT jint JNICALL PKG(multiplefilesmerger_NativeMultipleFilesMerger, create_1new_1multiple_1files_1merger)(JNIEnv *e, jobject o, jobjectArray srcs, jstring dst, jfloatArray vols) {
    int i, n = (*e)->GetArrayLength(e, srcs), nv = vols ? (*e)->GetArrayLength(e, vols) : 0;
    char **s = calloc(n + 1, sizeof *s);
    float *g = calloc(n + nv + 1, sizeof *g);
    keep(e, &C_MULTI, "com/belberio/apps/karaokey/soundsystem/multiplefilesmerger/NativeMultipleFilesMerger");
    if (nv) (*e)->GetFloatArrayRegion(e, vols, 0, nv, g);
    for (i = 0; i < n; i++) {
        jstring js = (*e)->GetObjectArrayElement(e, srcs, i);
        s[i] = str(e, js);
        if (i >= nv) g[i] = 1; /* a file without a volume is mixed at full level */
    }
    return merge_new(mfm, n, s, str(e, dst), g, -1, 0);
}
JNIEXPORT void JNICALL PKG(multiplefilesmerger_NativeMultipleFilesMerger, multiple_1files_1merger_1start_1merge)(JNIEnv *e, jobject o, jint id) { merge_start(mfm, id, C_MULTI, "MultipleFilesMerger"); }
JNIEXPORT void JNICALL PKG(multiplefilesmerger_NativeMultipleFilesMerger, multiple_1files_1merger_1destroy)(JNIEnv *e, jobject o, jint id) { merge_destroy(mfm, id); }

/* ---------------------------------------------------------------- NativeLatencyEngine */

#define LAT(m) PKG(latency_NativeLatencyEngine, m)
enum { ERROR_LOAD_FILE = 2 };

static struct { int gen; char *sample, *record; } lat; /* one engine at a time */
typedef struct { int gen, mode, create; char *a, *b; } LatJob;

static int lat_live(LatJob *j) { int r; LOCKED(r = j->gen == lat.gen); return r; }

/* mode 0: load the sample, then ready; 1: measure; 2: play the two decks. */
static void *lat_run(void *arg) {
    LatJob *j = arg;
    Audio a, b;
    int k;
    on_worker = 1;
    if (j->mode == 0) {
        usleep(50000); /* the stream opens while Java attaches its observer */
        if (lat_live(j) && load(j->a, &a, 0)) cb(C_LAT, "onLatencyEngineFailed", "(I)V", ERROR_LOAD_FILE);
        else if (lat_live(j)) cb(C_LAT, "onLatencyEngineReady", "()V");
    } else if (j->mode == 1) {
        if (load(j->a, &a, 0)) { if (lat_live(j)) cb(C_LAT, "onLatencyEngineFailed", "(I)V", ERROR_LOAD_FILE); }
        else {
            /* Round trip through the output and input queues, each holding 4 buffers, 2 when low latency. */
            int latency = (int)((g_lowlat ? 4 : 8) * g_fpb * 1000.0 / g_rate + 0.5), step = ms_of(&a) / 10;
            if (lat_live(j)) cb(C_LAT, "onLatencyEngineComputingStart", "()V");
            if (j->create) wav_write(j->b, a.rate, 1, NULL, a.frames); /* what the microphone took in */
            for (k = 1; k <= 10 && lat_live(j); k++) {
                usleep((step > 100 ? 100 : step) * 1000);
                cb(C_LAT, "onLatencyEngineComputingProgress", "(F)V", k / 10.0);
            }
            if (lat_live(j)) cb(C_LAT, "onLatencyEngineComputingStop", "()V");
            if (lat_live(j)) cb(C_LAT, "onLatencyEngineComputingEnd", "(I)V", latency);
        }
    } else if ((load(j->a, &a, 0) || load(j->b, &b, 0)) && lat_live(j)) {
        cb(C_LAT, "onLatencyEngineFailed", "(I)V", ERROR_LOAD_FILE);
    }
    free(j->a); free(j->b); free(j);
    done();
    return NULL;
}

static void lat_spawn(int mode, int create, const char *a, const char *b) {
    LatJob *j = malloc(sizeof *j);
    LOCKED(j->gen = lat.gen);
    j->mode = mode; j->create = create; j->a = strdup(a ? a : ""); j->b = strdup(b ? b : "");
    spawn(lat_run, j);
}

JNIEXPORT void JNICALL LAT(create_1new_1latency_1engine)(JNIEnv *e, jobject o, jstring sample, jstring record) {
    char *s = str(e, sample), *r = str(e, record);
    keep(e, &C_LAT, "com/belberio/apps/karaokey/soundsystem/latency/NativeLatencyEngine");
    LOCKED(lat.gen++; free(lat.sample); free(lat.record); lat.sample = s; lat.record = r);
    lat_spawn(0, 0, s, r);
}
JNIEXPORT void JNICALL LAT(latency_1engine_1start)(JNIEnv *e, jobject o, jboolean create) {
    char *s, *r;
    LOCKED(s = strdup(lat.sample ? lat.sample : ""); r = strdup(lat.record ? lat.record : ""));
    lat_spawn(1, create, s, r);
    free(s); free(r);
}
JNIEXPORT void JNICALL LAT(latency_1engine_1play_1decks)(JNIEnv *e, jobject o, jboolean create, jstring src, jstring user) {
    char *s = str(e, src), *u = str(e, user);
    lat_spawn(2, create, s, u);
    free(s); free(u);
}
JNIEXPORT void JNICALL LAT(latency_1engine_1destroy)(JNIEnv *e, jobject o) {
    LOCKED(lat.gen++; free(lat.sample); free(lat.record); lat.sample = lat.record = NULL);
}

/* ---------------------------------------------------------------- NativePlaybackEngine */

#define PB(m) PKG(playbackengine_NativePlaybackEngine, m)
static char *pe_dir;

JNIEXPORT void JNICALL PB(create_1new_1playback_1engine)(JNIEnv *e, jobject o, jstring dir) {
    char *d = str(e, dir);
    LOCKED(free(pe_dir); pe_dir = d);
}
JNIEXPORT void JNICALL PB(playback_1engine_1play)(JNIEnv *e, jobject o, jstring path) {
    char *p = str(e, path);
    LOCKED(p_close(&pe); p_open(&pe, p); if (!pe.err) p_play(&pe));
    free(p);
}
JNIEXPORT void JNICALL PB(playback_1engine_1stop)(JNIEnv *e, jobject o) { LOCKED(if (pe.used) p_stop(&pe)); }
JNIEXPORT void JNICALL PB(playback_1engine_1destroy)(JNIEnv *e, jobject o) { LOCKED(p_close(&pe); free(pe_dir); pe_dir = NULL); }

/* ---------------------------------------------------------------- NativeSimpleAudioPlayer */

#define SP(m) PKG(simpleaudioplayer_NativeSimpleAudioPlayer, simple_1audio_1player_1##m)

JNIEXPORT jint JNICALL PKG(simpleaudioplayer_NativeSimpleAudioPlayer, create_1new_1simple_1audio_1player)(JNIEnv *e, jclass c, jstring path) {
    int i;
    char *p = str(e, path);
    pthread_mutex_lock(&lk);
    for (i = 0; i < MAXID && sp[i].used; i++);
    if (i < MAXID) { p_open(&sp[i], p); if (sp[i].err) { p_close(&sp[i]); i = -1; } } else i = -1;
    pthread_mutex_unlock(&lk);
    free(p);
    return i; /* -1 is SimpleAudioPlayer.INVALID_ID */
}

#define SIMPLE_OP(name, fn) JNIEXPORT void JNICALL SP(name)(JNIEnv *e, jclass c, jint id) { Player *p; LOCKED(if ((p = get(sp, id))) fn(p)); }
SIMPLE_OP(play, p_play)
SIMPLE_OP(pause, p_pause)
SIMPLE_OP(resume, p_resume)
SIMPLE_OP(stop, p_stop)
SIMPLE_OP(destroy, p_close)

JNIEXPORT void JNICALL SP(set_1volume)(JNIEnv *e, jclass c, jint id, jfloat v) { Player *p; LOCKED(if ((p = get(sp, id))) p->vol = v); }
JNIEXPORT jfloat JNICALL SP(get_1volume)(JNIEnv *e, jclass c, jint id) { Player *p; jfloat r = 0; LOCKED(if ((p = get(sp, id))) r = p->vol); return r; }
JNIEXPORT void JNICALL SP(seek_1to_1position)(JNIEnv *e, jclass c, jint id, jint ms) { Player *p; LOCKED(if ((p = get(sp, id))) p_seek(p, ms)); }
JNIEXPORT jint JNICALL SP(get_1position)(JNIEnv *e, jclass c, jint id) { Player *p; jint r = 0; LOCKED(if ((p = get(sp, id))) r = pos(p)); return r; }
