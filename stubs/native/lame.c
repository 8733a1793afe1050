/*
 * Stand-in for liblame, the JNI bridge that NativeLame loads: encodes a 16-bit PCM WAV file to MP3
 * on a worker thread through Debian's libmp3lame, reporting progress, completion and failure
 * through NativeLame's private static callbacks. Failure codes: 1 input file, 2 output file,
 * 3 cancelled (LameEncodingError).
 */
#include <jni.h>
#include <lame/lame.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAXJOBS 16

static JavaVM *vm;
static jclass C_LAME;
static pthread_mutex_t lk = PTHREAD_MUTEX_INITIALIZER;
static struct { int used, cancel; jlong id; } jobs[MAXJOBS];

typedef struct { char *in, *out; int ch, rate, brate, mode, quality, slot; jlong id; } Job;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *v, void *r) { vm = v; return JNI_VERSION_1_6; }

static void cb(JNIEnv *e, const char *m, const char *sig, jlong id, double v) {
    jmethodID mid = (*e)->GetStaticMethodID(e, C_LAME, m, sig);
    if (!mid) { (*e)->ExceptionClear(e); return; }
    if (sig[2] == 'F') (*e)->CallStaticVoidMethod(e, C_LAME, mid, id, (jfloat)v);
    else if (sig[2] == 'I') (*e)->CallStaticVoidMethod(e, C_LAME, mid, id, (jint)v);
    else (*e)->CallStaticVoidMethod(e, C_LAME, mid, id);
    if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionDescribe(e); (*e)->ExceptionClear(e); }
}

static unsigned le16(const unsigned char *p) { return p[0] | p[1] << 8; }
static unsigned le32(const unsigned char *p) { return le16(p) | (unsigned)le16(p + 2) << 16; }

/* Finds the format and the data chunk; returns the data size in bytes, or -1. */
static long wav_open(FILE *f, int *ch, int *rate) {
    unsigned char h[16];
    int bits = 0, fmt = 0;
    if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) return -1;
    while (fread(h, 1, 8, f) == 8) {
        long sz = le32(h + 4);
        if (!memcmp(h, "fmt ", 4) && sz >= 16) {
            if (fread(h, 1, 16, f) != 16) return -1;
            fmt = le16(h); *ch = le16(h + 2); *rate = le32(h + 4); bits = le16(h + 14);
            sz -= 16;
        } else if (!memcmp(h, "data", 4)) {
            return (fmt == 1 || fmt == 0xFFFE) && bits == 16 && *ch >= 1 && *ch <= 2 && *rate > 0 ? sz : -1;
        }
        if (fseek(f, sz + (sz & 1), SEEK_CUR)) return -1;
    }
    return -1;
}

static int encode(JNIEnv *e, Job *j) {
    enum { N = 4096 };
    static const int MODES[] = {STEREO, JOINT_STEREO, DUAL_CHANNEL, MONO};
    short pcm[N * 2];
    unsigned char mp3[N * 5 / 4 + 7200];
    int ch = 0, rate = 0, k, err = 0, step = 0;
    FILE *in = fopen(j->in, "rb"), *out;
    long total = in ? wav_open(in, &ch, &rate) : -1, done = 0;
    lame_global_flags *gf;
    if (total < 0) { if (in) fclose(in); return 1; }
    if (!(out = fopen(j->out, "w+b"))) { fclose(in); return 2; }
    gf = lame_init();
    lame_set_num_channels(gf, ch);
    lame_set_in_samplerate(gf, rate);
    if (j->rate > 0) lame_set_out_samplerate(gf, j->rate);
    if (j->brate > 0) lame_set_brate(gf, j->brate);
    if (j->mode >= 0 && j->mode <= 3) lame_set_mode(gf, ch == 1 ? MONO : MODES[j->mode]);
    if (j->quality >= 0 && j->quality <= 9) lame_set_quality(gf, j->quality);
    if (lame_init_params(gf) < 0) err = 1;
    while (!err) {
        size_t n = fread(pcm, 2 * ch, total - done < N * 2 * ch ? (total - done) / (2 * ch) : N, in);
        if (!n) break;
        done += n * 2 * ch;
        k = ch == 2 ? lame_encode_buffer_interleaved(gf, pcm, n, mp3, sizeof mp3)
                    : lame_encode_buffer(gf, pcm, pcm, n, mp3, sizeof mp3);
        if (k < 0) err = 1;
        else if (fwrite(mp3, 1, k, out) != (size_t)k) err = 2;
        pthread_mutex_lock(&lk);
        if (jobs[j->slot].cancel) err = 3;
        pthread_mutex_unlock(&lk);
        if (!err && total && done * 10 / total > step) { step = done * 10 / total; cb(e, "onEncodingProgressChanged", "(JF)V", j->id, (double)done / total); }
    }
    if (!err) {
        k = lame_encode_flush(gf, mp3, sizeof mp3);
        if (k < 0 || fwrite(mp3, 1, k, out) != (size_t)k) err = 2;
        else lame_mp3_tags_fid(gf, out);
    }
    lame_close(gf);
    fclose(in);
    if (fclose(out) && !err) err = 2;
    return err;
}

static void *run(void *arg) {
    Job *j = arg;
    JNIEnv *e;
    if ((*vm)->AttachCurrentThread(vm, (void **)&e, NULL) == JNI_OK) {
        int err = encode(e, j);
        if (err) cb(e, "onEncodingFailed", "(JI)V", j->id, err);
        else cb(e, "onEncodingCompleted", "(J)V", j->id, 0);
        (*vm)->DetachCurrentThread(vm);
    }
    pthread_mutex_lock(&lk);
    jobs[j->slot].used = 0;
    pthread_mutex_unlock(&lk);
    free(j->in); free(j->out); free(j);
    return NULL;
}

static char *str(JNIEnv *e, jstring s) {
    const char *c = s ? (*e)->GetStringUTFChars(e, s, NULL) : NULL;
    char *r = strdup(c ? c : "");
    if (c) (*e)->ReleaseStringUTFChars(e, s, c);
    return r;
}

JNIEXPORT void JNICALL Java_com_belberio_apps_karaokey_soundsystem_encoding_NativeLame_startEncodingRecord(
        JNIEnv *e, jclass c, jstring in, jstring out, jint ch, jint rate, jint brate, jint mode, jint quality, jlong id) {
    Job *j = calloc(1, sizeof *j);
    pthread_t t;
    int i;
    if (!C_LAME) C_LAME = (*e)->NewGlobalRef(e, c);
    j->in = str(e, in); j->out = str(e, out);
    j->ch = ch; j->rate = rate; j->brate = brate; j->mode = mode; j->quality = quality; j->id = id;
    pthread_mutex_lock(&lk);
    for (i = 0; i < MAXJOBS && jobs[i].used; i++);
    if (i < MAXJOBS) { jobs[i].used = 1; jobs[i].cancel = 0; jobs[i].id = id; }
    pthread_mutex_unlock(&lk);
    j->slot = i;
    if (i == MAXJOBS || pthread_create(&t, NULL, run, j)) {
        if (i < MAXJOBS) jobs[i].used = 0;
        free(j->in); free(j->out); free(j);
        cb(e, "onEncodingFailed", "(JI)V", id, 1);
        return;
    }
    pthread_detach(t);
}

JNIEXPORT jboolean JNICALL Java_com_belberio_apps_karaokey_soundsystem_encoding_NativeLame_cancelEncodingRecord(JNIEnv *e, jclass c, jlong id) {
    int i, found = 0;
    pthread_mutex_lock(&lk);
    for (i = 0; i < MAXJOBS; i++) if (jobs[i].used && jobs[i].id == id) jobs[i].cancel = found = 1;
    pthread_mutex_unlock(&lk);
    return found;
}
