/*
 * Stand-in for the native emulator core ("emu"), whose sources are not in this project: it keeps
 * the state that SDLJni's native methods set and read (paused, muted, frame skip, pad data, the
 * save-state slot) and runs an idle frame loop until emustop, but emulates no game. It does the
 * core's side of SDLJni's calls into Java: it opens the game's file through getRomsFd (a missing
 * file is reported through setErrorMessage), reports the romset (setRomsetAlert, one version), the
 * game's aspect and markEmulatorReady; in a served match it shows the match command's players, the
 * score and, each second, the net stats. Save states hold what the core has (the game, the frame
 * counter and the pad data), written to and read from getStateFd; a state of another game is refused.
 * Switched to the
 * ICE proxy (switchToIceProxy, one local port per player side), each frame (none while paused) it sends its netplay
 * packet (frame counter and player 1's pad data) to those ports and takes what comes back.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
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
static volatile int generation;
static volatile uint32_t frame_count;
static volatile uint32_t remote_frame;
static volatile int message_frames;
static char game[128];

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
    while (recv(net, in, sizeof in, MSG_DONTWAIT) >= 4) {
        memcpy(&count, in, 4);
        remote_frame = ntohl(count);
    }
}

/* A call into SDLJni; an exception it throws is dropped, as the core goes on. */
static jint call(JNIEnv *env, jclass cls, const char *name, const char *sig, ...) {
    va_list args;
    jint result = 0;
    jmethodID method = (*env)->GetStaticMethodID(env, cls, name, sig);
    va_start(args, sig);
    if (method != NULL && sig[strlen(sig) - 1] == 'I') result = (*env)->CallStaticIntMethodV(env, cls, method, args);
    else if (method != NULL) (*env)->CallStaticVoidMethodV(env, cls, method, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    return result;
}

static void call_text(JNIEnv *env, jclass cls, const char *name, const char *text) {
    jstring s = (*env)->NewStringUTF(env, text);
    call(env, cls, name, "(Ljava/lang/String;)V", s);
    (*env)->DeleteLocalRef(env, s);
}

/* A message over the game with the frame the core is at; the frame loop hides it two seconds later. */
static void report(JNIEnv *env, jclass cls, const char *text, uint32_t frame) {
    jstring s = (*env)->NewStringUTF(env, text);
    call(env, cls, "showProgressBar", "(Ljava/lang/String;I)V", s, (jint) frame);
    (*env)->DeleteLocalRef(env, s);
    message_frames = 120;
}

static int state_fd(JNIEnv *env, jclass cls, const char *name, int writing) {
    jstring s = (*env)->NewStringUTF(env, name);
    jint fd = call(env, cls, "getStateFd", "(Ljava/lang/String;Z)I", s, (jboolean) writing);
    (*env)->DeleteLocalRef(env, s);
    return fd;
}

/* The state: the game, the frame counter and the four pads; beside it a small picture of the screen. */
static void save_state(JNIEnv *env, jclass cls, const char *name) {
    char text[256], picture[160];
    int fd = state_fd(env, cls, name, 1);
    if (fd < 0) return;
    int n = snprintf(text, sizeof text, "QSTATE 1\n%s\n%u\n%lld %lld %lld %lld\n", game, frame_count,
                     (long long) pads[0], (long long) pads[1], (long long) pads[2], (long long) pads[3]);
    write(fd, text, n);
    close(fd);
    snprintf(picture, sizeof picture, "%s.bmp", name);
    fd = state_fd(env, cls, picture, 1);
    if (fd < 0) return;
    /* 2 x 2 pixels, 24 bits, rows padded to 4 bytes: the core's last screen in one colour. */
    unsigned char bmp[70] = {'B', 'M', 70, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 2, 0, 0, 0, 2, 0, 0, 0, 1, 0, 24};
    bmp[34] = 16;
    for (int i = 54; i < 70; i++) bmp[i] = ((i - 54) % 8 < 6) ? 0x40 : 0;
    write(fd, bmp, sizeof bmp);
    close(fd);
}

static void load_state(JNIEnv *env, jclass cls, const char *name) {
    char text[512], saved_game[128], message[320];
    unsigned int saved_frame;
    long long p[4];
    int fd = state_fd(env, cls, name, 0);
    if (fd < 0) return;
    ssize_t n = read(fd, text, sizeof text - 1);
    close(fd);
    text[n > 0 ? n : 0] = 0;
    if (sscanf(text, "QSTATE 1\n%127s\n%u\n%lld %lld %lld %lld", saved_game, &saved_frame, &p[0], &p[1], &p[2], &p[3]) != 6) {
        snprintf(message, sizeof message, "%s is not a save state", name);
        call_text(env, cls, "setErrorMessage", message);
        return;
    }
    if (strcmp(saved_game, game) != 0) {
        snprintf(message, sizeof message, "%s is a state of %s, not of %s", name, saved_game, game);
        call_text(env, cls, "setErrorMessage", message);
        return;
    }
    frame_count = saved_frame;
    for (int i = 0; i < 4; i++) pads[i] = p[i];
    snprintf(message, sizeof message, "%s loaded", name);
    report(env, cls, message, saved_frame);
}

/* The game's file, through the Java side: it is read whole and handed back. */
static int open_game(JNIEnv *env, jclass cls) {
    char file[160], buffer[4096];
    snprintf(file, sizeof file, "%s.zip", game);
    jstring s = (*env)->NewStringUTF(env, file);
    jint fd = call(env, cls, "getRomsFd", "(Ljava/lang/String;)I", s);
    (*env)->DeleteLocalRef(env, s);
    if (fd < 0) {
        snprintf(buffer, sizeof buffer, "%s: the game's file was not found", file);
        call_text(env, cls, "setErrorMessage", buffer);
        return 0;
    }
    lseek(fd, 0, SEEK_SET);
    while (read(fd, buffer, sizeof buffer) > 0) {
    }
    call(env, cls, "closeRomsFd", "(I)V", fd);
    jstring name = (*env)->NewStringUTF(env, game);
    call(env, cls, "setRomsetAlert", "(ILjava/lang/String;Ljava/lang/String;)V", 1, name, name);
    (*env)->DeleteLocalRef(env, name);
    return 1;
}

/* The game's picture size as the Java side laid it out; the core reports its aspect. */
static void report_aspect(JNIEnv *env, jclass cls) {
    jclass main = (*env)->FindClass(env, "com/quaterel/emulator/activity/Main");
    if (main == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    jint w = (*env)->GetStaticIntField(env, main, (*env)->GetStaticFieldID(env, main, "nativeWidth", "I"));
    jint h = (*env)->GetStaticIntField(env, main, (*env)->GetStaticFieldID(env, main, "nativeHeight", "I"));
    call(env, cls, "setGameAspect", "(II)V", w, h);
}

/* A served match ("quark:served,<game>,<room>:<port>,<player 1>,<player 2>"): its players and score. */
static int show_match(JNIEnv *env, jclass cls, const char *command) {
    char copy[512], text[300], *field[5] = {0}, *rest = copy;
    if (strncmp(command, "quark:served,", 13) != 0) return 0;
    snprintf(copy, sizeof copy, "%s", command);
    for (int i = 0; i < 5; i++) field[i] = strsep(&rest, ",");
    if (field[3] != NULL && field[4] != NULL) {
        snprintf(text, sizeof text, "%s (P1) vs %s (P2).", field[3], field[4]);
        call_text(env, cls, "setMatchInfo", text);
    }
    call_text(env, cls, "setScoreInfo", "0 - 0");
    return 1;
}

static void read_game(JNIEnv *env, jclass cls) {
    jstring rom = (jstring) (*env)->GetStaticObjectField(env, cls, (*env)->GetStaticFieldID(env, cls, "rom", "Ljava/lang/String;"));
    game[0] = 0;
    if (rom == NULL) return;
    const char *chars = (*env)->GetStringUTFChars(env, rom, NULL);
    snprintf(game, sizeof game, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, rom, chars);
}

JNIEXPORT void JNICALL FN(nativeInitWithArgs)(JNIEnv *env, jclass cls, jobjectArray args) {
    struct timespec frame = {0, 16666667}, now, second_start;
    int net = -1, served = 0, ready = 0, second_frames = 0, mine = ++generation;
    char stats[128];
    stopped = 0;
    paused = 0;
    frame_count = 0;
    remote_frame = 0;
    read_game(env, cls);
    if (args != NULL && (*env)->GetArrayLength(env, args) > 0) {
        jstring command = (jstring) (*env)->GetObjectArrayElement(env, args, 0);
        const char *chars = (*env)->GetStringUTFChars(env, command, NULL);
        served = show_match(env, cls, chars);
        (*env)->ReleaseStringUTFChars(env, command, chars);
    }
    if (open_game(env, cls)) report_aspect(env, cls);
    else stopped = 1;
    clock_gettime(CLOCK_MONOTONIC, &second_start);
    /* A newer game's loop takes over from this one. */
    while (!stopped && mine == generation) {
        nanosleep(&frame, NULL);
        if (message_frames > 0 && --message_frames == 0) call(env, cls, "hideProgressBar", "()V");
        if (paused) continue;
        frame_count++;
        second_frames++;
        if (!ready) {
            ready = 1;
            call(env, cls, "markEmulatorReady", "()V");
        }
        if (proxied && net < 0) net = socket(AF_INET, SOCK_DGRAM, 0);
        if (proxied && net >= 0) send_netplay(net, frame_count);
        clock_gettime(CLOCK_MONOTONIC, &now);
        double elapsed = (now.tv_sec - second_start.tv_sec) + (now.tv_nsec - second_start.tv_nsec) / 1e9;
        if (served && elapsed >= 1.0) {
            int rift = proxied && remote_frame > 0 ? (int) (frame_count - remote_frame) : 0;
            snprintf(stats, sizeof stats, "%.1f/60|0|0|%d|0|0", second_frames / elapsed, rift < 0 ? -rift : rift);
            call_text(env, cls, "setNetStatsInfo", stats);
            second_frames = 0;
            second_start = now;
        }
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
/* Slot n of the game is the state "<game>.<nnn>". */
JNIEXPORT void JNICALL FN(statesave)(JNIEnv *env, jclass cls, jint s) {
    char name[160];
    slot = s;
    snprintf(name, sizeof name, "%s.%03d", game, (int) s);
    save_state(env, cls, name);
}
JNIEXPORT void JNICALL FN(stateload)(JNIEnv *env, jclass cls, jint s) {
    char name[160];
    slot = s;
    snprintf(name, sizeof name, "%s.%03d", game, (int) s);
    load_state(env, cls, name);
}
JNIEXPORT void JNICALL FN(saveStateNamed)(JNIEnv *env, jclass cls, jstring name) {
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    save_state(env, cls, chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
}
JNIEXPORT void JNICALL FN(loadStateNamed)(JNIEnv *env, jclass cls, jstring name) {
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
    load_state(env, cls, chars);
    (*env)->ReleaseStringUTFChars(env, name, chars);
}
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
