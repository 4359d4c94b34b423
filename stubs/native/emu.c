/*
 * Stand-in for the native emulator core ("emu"), whose sources are not in this project: it keeps
 * the state that SDLJni's native methods set and read (paused, muted, frame skip, pad data, the
 * save-state slot) and runs an idle frame loop until emustop, but emulates no game.
 */
#include <jni.h>
#include <stdint.h>
#include <time.h>

static volatile int paused;
static volatile int stopped;
static volatile int slot;
static volatile int muted;
static volatile int skip;
static volatile int swapped;
static volatile int select_decoupled;
static volatile int net_graph;
static volatile int64_t pads[4];

#define FN(name) Java_com_quaterel_emulator_sdl2_SDLJni_##name

JNIEXPORT void JNICALL FN(nativeInitWithArgs)(JNIEnv *env, jclass cls, jobjectArray args) {
    struct timespec frame = {0, 16666667};
    stopped = 0;
    paused = 0;
    while (!stopped) {
        nanosleep(&frame, NULL);
    }
}

JNIEXPORT void JNICALL FN(audioReinit)(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL FN(emumute)(JNIEnv *env, jclass cls, jboolean m) { muted = m; }
JNIEXPORT void JNICALL FN(frameskip)(JNIEnv *env, jclass cls, jboolean f) { skip = f; }
JNIEXPORT void JNICALL FN(vidInit)(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL FN(setPadData)(JNIEnv *env, jclass cls, jint pad, jlong data) {
    if (pad >= 0 && pad < 4) pads[pad] = data;
}
JNIEXPORT jint JNICALL FN(ispaused)(JNIEnv *env, jclass cls) { return paused; }
JNIEXPORT jint JNICALL FN(getslotnum)(JNIEnv *env, jclass cls) { return slot; }
JNIEXPORT void JNICALL FN(pauseemu)(JNIEnv *env, jclass cls) { paused = 1; }
JNIEXPORT void JNICALL FN(resumeemu)(JNIEnv *env, jclass cls) { paused = 0; }
JNIEXPORT void JNICALL FN(emustop)(JNIEnv *env, jclass cls) { stopped = 1; }
JNIEXPORT void JNICALL FN(statesave)(JNIEnv *env, jclass cls, jint s) { slot = s; }
JNIEXPORT void JNICALL FN(stateload)(JNIEnv *env, jclass cls, jint s) { slot = s; }
JNIEXPORT void JNICALL FN(saveStateNamed)(JNIEnv *env, jclass cls, jstring name) {}
JNIEXPORT void JNICALL FN(loadStateNamed)(JNIEnv *env, jclass cls, jstring name) {}
JNIEXPORT void JNICALL FN(setSelectDecoupled)(JNIEnv *env, jclass cls, jboolean e) { select_decoupled = e; }
JNIEXPORT void JNICALL FN(togglePlayerSwap)(JNIEnv *env, jclass cls, jboolean s) { swapped = s; }
JNIEXPORT void JNICALL FN(switchToIceProxy)(JNIEnv *env, jclass cls, jintArray tick) {}
JNIEXPORT void JNICALL FN(setShowNetStatsGraph)(JNIEnv *env, jclass cls, jboolean s) { net_graph = s; }
