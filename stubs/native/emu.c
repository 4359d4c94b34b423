/*
 * Stand-in for the native emulator core ("emu"), whose sources are not in this project: it keeps
 * the state that SDLJni's native methods set and read (paused, muted, frame skip, pad data, the
 * save-state slot) and runs an idle frame loop until emustop, but emulates no game. Switched to the
 * ICE proxy (switchToIceProxy, one local port per player side), each frame (none while paused) it sends its netplay
 * packet (frame counter and player 1's pad data) to those ports and takes what comes back.
 */
#include <jni.h>
#include <stdint.h>
#include <string.h>
#include <time.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>
#include <unistd.h>

static volatile int paused;
static volatile int stopped;
static volatile int slot;
static volatile int muted;
static volatile int skip;
static volatile int swapped;
static volatile int select_decoupled;
static volatile int net_graph;
static volatile int64_t pads[4];
static volatile int proxy_ports[8];
static volatile int proxied;

#define FN(name) Java_com_quaterel_emulator_sdl2_SDLJni_##name

/* One frame's netplay packet to each proxy port; what the other players sent is read and dropped. */
static void send_netplay(int net, uint32_t frame_count) {
    unsigned char packet[12], in[1500];
    uint32_t count = htonl(frame_count), high = htonl((uint32_t) ((uint64_t) pads[0] >> 32)), low = htonl((uint32_t) pads[0]);
    memcpy(packet, &count, 4);
    memcpy(packet + 4, &high, 4);
    memcpy(packet + 8, &low, 4);
    for (int i = 0; i < 8; i++) {
        if (proxy_ports[i] <= 0) continue;
        struct sockaddr_in to = {0};
        to.sin_family = AF_INET;
        to.sin_port = htons((uint16_t) proxy_ports[i]);
        to.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
        sendto(net, packet, sizeof packet, 0, (struct sockaddr *) &to, sizeof to);
    }
    while (recv(net, in, sizeof in, MSG_DONTWAIT) > 0) {
    }
}

JNIEXPORT void JNICALL FN(nativeInitWithArgs)(JNIEnv *env, jclass cls, jobjectArray args) {
    struct timespec frame = {0, 16666667};
    uint32_t frame_count = 0;
    int net = -1;
    stopped = 0;
    paused = 0;
    while (!stopped) {
        nanosleep(&frame, NULL);
        if (paused) continue;
        frame_count++;
        if (proxied && net < 0) net = socket(AF_INET, SOCK_DGRAM, 0);
        if (proxied && net >= 0) send_netplay(net, frame_count);
    }
    if (net >= 0) close(net);
    proxied = 0;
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
JNIEXPORT void JNICALL FN(switchToIceProxy)(JNIEnv *env, jclass cls, jintArray tick) {
    jint ports[8] = {0};
    jsize n = (*env)->GetArrayLength(env, tick);
    (*env)->GetIntArrayRegion(env, tick, 0, n < 8 ? n : 8, ports);
    for (int i = 0; i < 8; i++) proxy_ports[i] = ports[i];
    proxied = 1;
}
JNIEXPORT void JNICALL FN(setShowNetStatsGraph)(JNIEnv *env, jclass cls, jboolean s) { net_graph = s; }
