/*
 * Stand-in for the native video-call engine behind VellaLixJNI (package com.lenovo.vcs.weaver.enginesdk),
 * built by gcc into libcallengine.so. It holds only the JNI functions the app's call paths reach: the
 * fields of the configuration and information objects, engine start and callback, account add and
 * delete, start/answer/end call and the sent main video. One engine thread reports every state change
 * and instant message through the SwigDirector_* upcalls. The remote side of a call is simulated: it
 * answers an outgoing call after a short ring, sends back the video it gets, and can call in, hang up
 * or send the account an instant message (EnginePeer).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define J(name) Java_com_lenovo_vcs_weaver_enginesdk_VellaLixJNI_##name
#define PKG "com/lenovo/vcs/weaver/enginesdk/"
#define PTR(T, p) ((T *)(intptr_t)(p))
#define ADDR(x) ((jlong)(intptr_t)(x))
#define STR 512

/* enum values: declaration order of the Java enums */
enum { REQUEST_CALLING_OUT, INCOMMING_CALL, ANSWERING_CALL, CALLING_OUT, RINGBACK_TONE, IN_ACTIVE_SESSION,
       CALL_ENDING, CALL_ENDED };
enum { NORMAL_END = 1, NO_ACCOUNT_AVAILABLE = 4 };
enum { OUTGOING, INCOMMING };
enum { OFF, ON }; /* engine DISCONNECTED/CONNECTED, account UNREGISTERED/REGISTERED, video INACTIVE/ACTIVE */
enum { RING_MS = 300, ANSWER_MS = 1000, STEP_MS = 100, FRAME_MS = 500 };

/* A director callback: the Java object its upcalls reach. */
typedef struct { jweak self; } Callback;
typedef struct { int cpuCoreCount, cpuFrequencyInMhz, instruction, manufacturer; } Cpu;
typedef struct {
  char userAgent[STR], logPathWithFileName[STR], gslbCachePathWithFileName[STR], deviceIdentification[STR];
  int logLevel, serverType, deviceOperatingSystemType, audioOutputMode;
  int audioMediaChannelMode, mainVideoMediaChannelMode, secondVideoMediaChannelMode, dataMediaChannelMode;
  int maximalReceiveVideoResolutionWidth, maximalReceiveVideoResolutionHeight;
  int maximalTransmitVideoResolutionWidth, maximalTransmitVideoResolutionHeight;
  Cpu deviceCPUInformation;
  Callback *engineCallback;
} EngineCfg;
typedef struct { EngineCfg engineConfiguration; int engineState; } EngineInfo;
typedef struct {
  char localAccountId[STR], localAccountPassword[STR], applicationDomain[STR];
  Callback *mAccountCallback;
} AccountCfg;
typedef struct { AccountCfg accountConfiguration; int accountState, accountUnregisterReason; } AccountInfo;
typedef struct {
  char localAccountId[STR], remoteAccountId[STR];
  jboolean mainVideoChannelEnabled;
  int callDirection;
  jlong callLocalToken;
  Callback *mainVideoCallback, *mediaAudioCallback, *callCallback;
} CallCfg;
typedef struct {
  CallCfg callConfiguration;
  int callState, callEndReason, mainVideoReceivingChannelState, mainVideoTransmitingChannelState;
  char callSessionId[STR];
  int hungUp, answered;
  unsigned char *frame; /* last main-video frame the app sent, which the peer sends back */
  int frameLen, frameW, frameH;
} CallInfo;

/* ---- objects and their fields ---- */

static void copy_str(JNIEnv *e, char *to, jstring s) {
  to[0] = 0;
  if (!s) return;
  const char *c = (*e)->GetStringUTFChars(e, s, NULL);
  strncat(to, c, STR - 1);
  (*e)->ReleaseStringUTFChars(e, s, c);
}

#define NEW_DELETE(C, T) \
  JNIEXPORT jlong JNICALL J(new_1##C)(JNIEnv *e, jclass k) { return ADDR(calloc(1, sizeof(T))); } \
  JNIEXPORT void JNICALL J(delete_1##C)(JNIEnv *e, jclass k, jlong p) { free(PTR(T, p)); }
/* configurations and information objects never call up: nothing to connect */
#define DIRECTOR(C) \
  JNIEXPORT void JNICALL J(C##_1director_1connect)(JNIEnv *e, jclass k, jobject o, jlong p, jboolean own, jboolean weak) {}
/* Callbacks stay allocated: the engine may still point at one whose Java object is gone (its self is then null). */
#define CALLBACK(C) \
  JNIEXPORT jlong JNICALL J(new_1##C)(JNIEnv *e, jclass k) { return ADDR(calloc(1, sizeof(Callback))); } \
  JNIEXPORT void JNICALL J(delete_1##C)(JNIEnv *e, jclass k, jlong p) {} \
  JNIEXPORT void JNICALL J(C##_1director_1connect)(JNIEnv *e, jclass k, jobject o, jlong p, jboolean own, jboolean weak) { \
    PTR(Callback, p)->self = weak ? (*e)->NewWeakGlobalRef(e, o) : (*e)->NewGlobalRef(e, o); }
#define FIELD(C, T, f, JT) \
  JNIEXPORT JT JNICALL J(C##_1##f##_1get)(JNIEnv *e, jclass k, jlong p, jobject o) { return PTR(T, p)->f; } \
  JNIEXPORT void JNICALL J(C##_1##f##_1set)(JNIEnv *e, jclass k, jlong p, jobject o, JT v) { PTR(T, p)->f = v; }
/* an unset string reads as null */
#define STR_FIELD(C, T, f) \
  JNIEXPORT jstring JNICALL J(C##_1##f##_1get)(JNIEnv *e, jclass k, jlong p, jobject o) { \
    return PTR(T, p)->f[0] ? (*e)->NewStringUTF(e, PTR(T, p)->f) : NULL; } \
  JNIEXPORT void JNICALL J(C##_1##f##_1set)(JNIEnv *e, jclass k, jlong p, jobject o, jstring v) { copy_str(e, PTR(T, p)->f, v); }
/* a member object held by value: set copies it in, get gives its address */
#define OBJ_FIELD(C, T, f, FT) \
  JNIEXPORT jlong JNICALL J(C##_1##f##_1get)(JNIEnv *e, jclass k, jlong p, jobject o) { return ADDR(&PTR(T, p)->f); } \
  JNIEXPORT void JNICALL J(C##_1##f##_1set)(JNIEnv *e, jclass k, jlong p, jobject o, jlong v, jobject vo) { \
    if (v) PTR(T, p)->f = *PTR(FT, v); }
#define CB_FIELD(C, T, f) \
  JNIEXPORT jlong JNICALL J(C##_1##f##_1get)(JNIEnv *e, jclass k, jlong p, jobject o) { return ADDR(PTR(T, p)->f); } \
  JNIEXPORT void JNICALL J(C##_1##f##_1set)(JNIEnv *e, jclass k, jlong p, jobject o, jlong v, jobject vo) { \
    PTR(T, p)->f = PTR(Callback, v); }

CALLBACK(VellaLixEngineCallback)
CALLBACK(VellaLixAccountCallback)
CALLBACK(VellaLixCallCallback)
CALLBACK(VellaLixMediaMainVideoCallback)
CALLBACK(VellaLixMediaAudioCallback)

NEW_DELETE(VellaLixCpuInformation, Cpu)
FIELD(VellaLixCpuInformation, Cpu, cpuCoreCount, jint)
FIELD(VellaLixCpuInformation, Cpu, cpuFrequencyInMhz, jint)
FIELD(VellaLixCpuInformation, Cpu, instruction, jint)
FIELD(VellaLixCpuInformation, Cpu, manufacturer, jint)

NEW_DELETE(VellaLixEngineConfiguration, EngineCfg)
DIRECTOR(VellaLixEngineConfiguration)
STR_FIELD(VellaLixEngineConfiguration, EngineCfg, userAgent)
STR_FIELD(VellaLixEngineConfiguration, EngineCfg, logPathWithFileName)
STR_FIELD(VellaLixEngineConfiguration, EngineCfg, gslbCachePathWithFileName)
STR_FIELD(VellaLixEngineConfiguration, EngineCfg, deviceIdentification)
FIELD(VellaLixEngineConfiguration, EngineCfg, logLevel, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, serverType, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, deviceOperatingSystemType, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, audioOutputMode, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, audioMediaChannelMode, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, mainVideoMediaChannelMode, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, secondVideoMediaChannelMode, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, dataMediaChannelMode, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, maximalReceiveVideoResolutionWidth, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, maximalReceiveVideoResolutionHeight, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, maximalTransmitVideoResolutionWidth, jint)
FIELD(VellaLixEngineConfiguration, EngineCfg, maximalTransmitVideoResolutionHeight, jint)
OBJ_FIELD(VellaLixEngineConfiguration, EngineCfg, deviceCPUInformation, Cpu)
CB_FIELD(VellaLixEngineConfiguration, EngineCfg, engineCallback)

FIELD(VellaLixEngineInformation, EngineInfo, engineState, jint)
OBJ_FIELD(VellaLixEngineInformation, EngineInfo, engineConfiguration, EngineCfg)

NEW_DELETE(VellaLixAccountConfiguration, AccountCfg)
DIRECTOR(VellaLixAccountConfiguration)
STR_FIELD(VellaLixAccountConfiguration, AccountCfg, localAccountId)
STR_FIELD(VellaLixAccountConfiguration, AccountCfg, localAccountPassword)
STR_FIELD(VellaLixAccountConfiguration, AccountCfg, applicationDomain)
CB_FIELD(VellaLixAccountConfiguration, AccountCfg, mAccountCallback)

FIELD(VellaLixAccountInformation, AccountInfo, accountState, jint)
FIELD(VellaLixAccountInformation, AccountInfo, accountUnregisterReason, jint)
OBJ_FIELD(VellaLixAccountInformation, AccountInfo, accountConfiguration, AccountCfg)

NEW_DELETE(VellaLixCallConfiguration, CallCfg)
DIRECTOR(VellaLixCallConfiguration)
STR_FIELD(VellaLixCallConfiguration, CallCfg, localAccountId)
STR_FIELD(VellaLixCallConfiguration, CallCfg, remoteAccountId)
FIELD(VellaLixCallConfiguration, CallCfg, mainVideoChannelEnabled, jboolean)
FIELD(VellaLixCallConfiguration, CallCfg, callDirection, jint)
FIELD(VellaLixCallConfiguration, CallCfg, callLocalToken, jlong)
CB_FIELD(VellaLixCallConfiguration, CallCfg, mainVideoCallback)
CB_FIELD(VellaLixCallConfiguration, CallCfg, mediaAudioCallback)
CB_FIELD(VellaLixCallConfiguration, CallCfg, callCallback)

NEW_DELETE(VellaLixCallInformation, CallInfo)
DIRECTOR(VellaLixCallInformation)
FIELD(VellaLixCallInformation, CallInfo, callState, jint)
FIELD(VellaLixCallInformation, CallInfo, callEndReason, jint)
FIELD(VellaLixCallInformation, CallInfo, mainVideoReceivingChannelState, jint)
FIELD(VellaLixCallInformation, CallInfo, mainVideoTransmitingChannelState, jint)
STR_FIELD(VellaLixCallInformation, CallInfo, callSessionId)
OBJ_FIELD(VellaLixCallInformation, CallInfo, callConfiguration, CallCfg)

/* ---- director upcalls ---- */

enum { UP_ENGINE, UP_ACCOUNT, UP_CALL, UP_FRAME, UP_SENDING, UP_RECEIVING, UP_MESSAGE, UP_COUNT };
#define JSTR "Ljava/lang/String;"
#define INFO(T) "(L" PKG "VellaLix" T ";)V"
#define SELF(T, rest) "(L" PKG "VellaLix" T ";J" rest ")V"
static const struct { const char *cls, *name, *suffix, *sig, *dsig; } UP[UP_COUNT] = {
  {"EngineCallback", "onEngineStateChanged", "", INFO("EngineInformation"), SELF("EngineCallback", "")},
  {"EngineCallback", "onAccountStateChanged", "", INFO("AccountInformation"), SELF("EngineCallback", "")},
  {"EngineCallback", "onCallStateChanged", "", INFO("CallInformation"), SELF("EngineCallback", "")},
  {"MediaMainVideoCallback", "onMainVideoChannelDataReceived", "__SWIG_1",
   "(L" PKG "VellaLixCallInformation;L" PKG "VellaLixVideoPixelFormat;IICJI)V", SELF("MediaMainVideoCallback", "IIICJI")},
  {"MediaMainVideoCallback", "onMainVideoTransmitingChannelStateChanged", "", INFO("CallInformation"),
   SELF("MediaMainVideoCallback", "")},
  {"MediaMainVideoCallback", "onMainVideoReceivingChannelStateChanged", "", INFO("CallInformation"),
   SELF("MediaMainVideoCallback", "")},
  {"AccountCallback", "onInstanceMessageReceived", "",
   "(L" PKG "VellaLixAccountInformation;I" JSTR JSTR JSTR JSTR JSTR "L" PKG "VellaLixMsgSender;)V", SELF("AccountCallback", "I" JSTR JSTR JSTR JSTR JSTR "I")},
};
static JavaVM *vm;
static jclass jni_class;
static jmethodID base_method[UP_COUNT], director_method[UP_COUNT];

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *v, void *reserved) {
  vm = v;
  return JNI_VERSION_1_6;
}

/* Classes are looked up here, on a Java thread: the engine thread cannot see the app's class loader. */
JNIEXPORT void JNICALL J(swig_1module_1init)(JNIEnv *e, jclass k) {
  char name[160];
  jni_class = (*e)->NewGlobalRef(e, k);
  for (int i = 0; i < UP_COUNT; i++) {
    snprintf(name, sizeof name, PKG "VellaLix%s", UP[i].cls);
    jclass base = (*e)->FindClass(e, name);
    base_method[i] = (*e)->GetMethodID(e, base, UP[i].name, UP[i].sig);
    snprintf(name, sizeof name, "SwigDirector_VellaLix%s_%s%s", UP[i].cls, UP[i].name, UP[i].suffix);
    director_method[i] = (*e)->GetStaticMethodID(e, k, name, UP[i].dsig);
  }
}

/* Calls up only when the Java callback overrides the method, as SWIG directors do; a[0] is filled here. */
static void upcall(JNIEnv *e, Callback *cb, int i, jvalue *a) {
  jobject self = cb && cb->self ? (*e)->NewLocalRef(e, cb->self) : NULL;
  if (!self) return;
  if ((*e)->GetMethodID(e, (*e)->GetObjectClass(e, self), UP[i].name, UP[i].sig) != base_method[i]) {
    a[0].l = self;
    (*e)->CallStaticVoidMethodA(e, jni_class, director_method[i], a);
    if ((*e)->ExceptionCheck(e)) {
      (*e)->ExceptionDescribe(e);
      (*e)->ExceptionClear(e);
    }
  }
}

/* ---- the engine: one thread working through timed events ---- */

enum { EV_ENGINE, EV_ACCOUNT, EV_CALL, EV_FRAME, EV_MESSAGE };
/* an instant message from the peer to the account */
typedef struct { int id; char globalId[32], sentTime[32], from[STR], mimeType[STR]; char *body; } Message;
typedef struct { long long due; int kind, state, reason; CallInfo *call; Message *message; } Event;
static struct {
  pthread_mutex_t mu;
  pthread_cond_t cv;
  int started, hasAccount, audioOutputMode;
  Callback *callback;
  EngineInfo engine;
  AccountInfo account;
  CallInfo *call; /* the current call; calls are never freed, Java may still hold them */
  jlong lastToken;
  int lastMessage;
  Event q[64];
  int n;
} E = {PTHREAD_MUTEX_INITIALIZER};

static long long now_ms(void) {
  struct timespec t;
  clock_gettime(CLOCK_MONOTONIC, &t);
  return t.tv_sec * 1000LL + t.tv_nsec / 1000000;
}

/* with E.mu held; NULL when the queue is full */
static Event *post(int kind, CallInfo *c, int state, int reason, int delay) {
  if (E.n == sizeof E.q / sizeof E.q[0]) return NULL;
  E.q[E.n] = (Event){now_ms() + delay, kind, state, reason, c};
  pthread_cond_signal(&E.cv);
  return &E.q[E.n++];
}

static void report_video(JNIEnv *e, CallInfo *c, int state) {
  c->mainVideoTransmitingChannelState = c->mainVideoReceivingChannelState = state;
  jvalue a[2] = {{0}, {.j = ADDR(c)}};
  upcall(e, c->callConfiguration.mainVideoCallback, UP_SENDING, a);
  upcall(e, c->callConfiguration.mainVideoCallback, UP_RECEIVING, a);
}

/* The peer sends back the last frame it got, or a grey one of the receive size before any came. */
static void send_frame(JNIEnv *e, CallInfo *c) {
  int w = E.engine.engineConfiguration.maximalReceiveVideoResolutionWidth, h, len;
  h = w > 0 ? E.engine.engineConfiguration.maximalReceiveVideoResolutionHeight : 240;
  w = w > 0 ? w : 320;
  pthread_mutex_lock(&E.mu);
  if (c->frame) w = c->frameW, h = c->frameH;
  len = c->frame ? c->frameLen : w * h * 3 / 2;
  unsigned char *f = malloc(len);
  if (c->frame) memcpy(f, c->frame, len); else memset(f, 0x80, len);
  pthread_mutex_unlock(&E.mu);
  jvalue a[8] = {{0}, {.j = ADDR(c)}, {.i = 0}, {.i = w}, {.i = h}, {.c = 0}, {.j = ADDR(f)}, {.i = len}};
  upcall(e, c->callConfiguration.mainVideoCallback, UP_FRAME, a);
  free(f);
}

/* The account's callback gets the message while the account is registered. */
static void deliver(JNIEnv *e, Message *m) {
  pthread_mutex_lock(&E.mu);
  Callback *cb = E.account.accountState == ON ? E.account.accountConfiguration.mAccountCallback : NULL;
  pthread_mutex_unlock(&E.mu);
  jvalue a[9] = {{0}, {.j = ADDR(&E.account)}, {.i = m->id}, {.l = (*e)->NewStringUTF(e, m->globalId)},
    {.l = (*e)->NewStringUTF(e, m->sentTime)}, {.l = (*e)->NewStringUTF(e, m->from)},
    {.l = (*e)->NewStringUTF(e, m->mimeType)}, {.l = (*e)->NewStringUTF(e, m->body)}, {.i = 0}};
  upcall(e, cb, UP_MESSAGE, a);
  free(m->body);
  free(m);
}

static void run(JNIEnv *e, Event *ev) {
  jvalue a[2] = {{0}};
  if (ev->kind == EV_MESSAGE) {
    deliver(e, ev->message);
    return;
  }
  CallInfo *c = ev->call;
  pthread_mutex_lock(&E.mu);
  switch (ev->kind) {
  case EV_ENGINE:
    E.engine.engineState = ev->state;
    if (ev->state == ON && E.hasAccount) post(EV_ACCOUNT, NULL, ON, 0, STEP_MS);
    a[1].j = ADDR(&E.engine);
    break;
  case EV_ACCOUNT:
    if (ev->state == ON && !E.hasAccount) goto done;
    E.account.accountState = ev->state;
    a[1].j = ADDR(&E.account);
    break;
  case EV_CALL: /* an ended call stays ended, and ends once */
    if (c->callState == CALL_ENDED || (c->callState == CALL_ENDING && ev->state != CALL_ENDED)) goto done;
    c->callState = ev->state;
    if (ev->state >= CALL_ENDING) c->callEndReason = ev->reason;
    if (ev->state == CALLING_OUT) post(EV_CALL, c, RINGBACK_TONE, 0, RING_MS);
    if (ev->state == RINGBACK_TONE) post(EV_CALL, c, IN_ACTIVE_SESSION, 0, ANSWER_MS);
    if (ev->state == ANSWERING_CALL) post(EV_CALL, c, IN_ACTIVE_SESSION, 0, STEP_MS);
    if (ev->state == CALL_ENDING) post(EV_CALL, c, CALL_ENDED, ev->reason, STEP_MS);
    if (ev->state == IN_ACTIVE_SESSION && c->callConfiguration.mainVideoChannelEnabled) post(EV_FRAME, c, 0, 0, FRAME_MS);
    a[1].j = ADDR(c);
    break;
  case EV_FRAME:
    if (c->callState != IN_ACTIVE_SESSION) goto done;
    post(EV_FRAME, c, 0, 0, FRAME_MS);
    pthread_mutex_unlock(&E.mu);
    send_frame(e, c);
    return;
  }
  Callback *cb = E.callback;
  pthread_mutex_unlock(&E.mu);
  upcall(e, cb, ev->kind == EV_ENGINE ? UP_ENGINE : ev->kind == EV_ACCOUNT ? UP_ACCOUNT : UP_CALL, a);
  if (ev->kind == EV_CALL && c->callConfiguration.mainVideoChannelEnabled) {
    if (ev->state == IN_ACTIVE_SESSION) report_video(e, c, ON);
    if (ev->state == CALL_ENDING && c->mainVideoReceivingChannelState == ON) report_video(e, c, OFF);
  }
  return;
done:
  pthread_mutex_unlock(&E.mu);
}

static void *engine_thread(void *arg) {
  JNIEnv *e;
  JavaVMAttachArgs args = {JNI_VERSION_1_6, "engine", NULL};
  (*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&e, &args);
  for (;;) {
    pthread_mutex_lock(&E.mu);
    int first = -1;
    for (int i = 0; i < E.n; i++)
      if (first < 0 || E.q[i].due < E.q[first].due) first = i;
    long long wait = first < 0 ? 60000 : E.q[first].due - now_ms();
    if (wait > 0) {
      struct timespec t;
      clock_gettime(CLOCK_MONOTONIC, &t);
      t.tv_sec += wait / 1000;
      t.tv_nsec += wait % 1000 * 1000000;
      if (t.tv_nsec >= 1000000000) t.tv_sec++, t.tv_nsec -= 1000000000;
      pthread_cond_timedwait(&E.cv, &E.mu, &t);
      pthread_mutex_unlock(&E.mu);
      continue;
    }
    Event ev = E.q[first]; /* events due at the same time run in the order they came */
    memmove(&E.q[first], &E.q[first + 1], (--E.n - first) * sizeof(Event));
    pthread_mutex_unlock(&E.mu);
    (*e)->PushLocalFrame(e, 16);
    run(e, &ev);
    (*e)->PopLocalFrame(e, NULL);
  }
  return NULL;
}

/* ---- module functions ---- */

JNIEXPORT jboolean JNICALL J(initializeEngine)(JNIEnv *e, jclass k, jlong p, jobject o, jobject context) {
  if (!p) return JNI_FALSE;
  pthread_mutex_lock(&E.mu);
  if (!E.started) {
    pthread_condattr_t ca;
    pthread_condattr_init(&ca);
    pthread_condattr_setclock(&ca, CLOCK_MONOTONIC);
    pthread_cond_init(&E.cv, &ca);
    pthread_t t;
    pthread_create(&t, NULL, engine_thread, NULL);
    E.started = 1;
  }
  E.engine.engineConfiguration = *PTR(EngineCfg, p);
  if (E.engine.engineConfiguration.engineCallback) E.callback = E.engine.engineConfiguration.engineCallback;
  post(EV_ENGINE, NULL, ON, 0, STEP_MS); /* the server connection takes a moment */
  pthread_mutex_unlock(&E.mu);
  return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL J(setOrUpdateEngineCallback)(JNIEnv *e, jclass k, jlong p, jobject o) {
  pthread_mutex_lock(&E.mu);
  E.callback = PTR(Callback, p);
  pthread_mutex_unlock(&E.mu);
  return JNI_TRUE;
}

JNIEXPORT jint JNICALL J(setAudioOutputMode)(JNIEnv *e, jclass k, jint mode) {
  E.audioOutputMode = mode;
  return 0;
}

/* The account registers once the engine is connected. */
JNIEXPORT jboolean JNICALL J(addOrUpdateAccount)(JNIEnv *e, jclass k, jlong p, jobject o) {
  if (!p) return JNI_FALSE;
  pthread_mutex_lock(&E.mu);
  E.account.accountConfiguration = *PTR(AccountCfg, p);
  E.hasAccount = 1;
  if (E.engine.engineState == ON) post(EV_ACCOUNT, NULL, ON, 0, STEP_MS);
  pthread_mutex_unlock(&E.mu);
  return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL J(deleteAccount)(JNIEnv *e, jclass k, jlong p, jobject o) {
  pthread_mutex_lock(&E.mu);
  int had = E.hasAccount;
  E.hasAccount = 0;
  if (had && E.started) post(EV_ACCOUNT, NULL, OFF, 0, 0);
  pthread_mutex_unlock(&E.mu);
  return had ? JNI_TRUE : JNI_FALSE;
}

/* with E.mu held: a new current call, or NULL while one is going on */
static CallInfo *new_call(CallCfg *cfg, int direction) {
  if (!E.started || (E.call && E.call->callState != CALL_ENDED)) return NULL;
  CallInfo *c = calloc(1, sizeof *c);
  c->callConfiguration = *cfg;
  c->callConfiguration.callDirection = direction;
  c->callConfiguration.callLocalToken = ++E.lastToken;
  snprintf(c->callSessionId, STR, "call-%lld", (long long)E.lastToken);
  c->callState = direction == OUTGOING ? REQUEST_CALLING_OUT : INCOMMING_CALL;
  return E.call = c;
}

JNIEXPORT jlong JNICALL J(startCall)(JNIEnv *e, jclass k, jlong p, jobject o) {
  if (!p) return 0;
  pthread_mutex_lock(&E.mu);
  CallInfo *c = new_call(PTR(CallCfg, p), OUTGOING);
  if (c && E.account.accountState == ON) post(EV_CALL, c, CALLING_OUT, 0, 0);
  else if (c) post(EV_CALL, c, CALL_ENDING, NO_ACCOUNT_AVAILABLE, 0), c->hungUp = 1;
  pthread_mutex_unlock(&E.mu);
  return c ? c->callConfiguration.callLocalToken : 0;
}

/* The configuration may be the incoming call's own one, or another with the app's callbacks. */
JNIEXPORT jboolean JNICALL J(answerIncomingCall)(JNIEnv *e, jclass k, jlong p, jobject o) {
  pthread_mutex_lock(&E.mu);
  CallInfo *c = E.call;
  int ok = p && c && !c->hungUp && !c->answered && c->callConfiguration.callDirection == INCOMMING;
  if (ok) {
    CallCfg *cfg = PTR(CallCfg, p);
    if (cfg != &c->callConfiguration) {
      c->callConfiguration.mainVideoCallback = cfg->mainVideoCallback;
      c->callConfiguration.mediaAudioCallback = cfg->mediaAudioCallback;
      c->callConfiguration.callCallback = cfg->callCallback;
    }
    c->answered = 1;
    post(EV_CALL, c, ANSWERING_CALL, 0, 0);
  }
  pthread_mutex_unlock(&E.mu);
  return ok ? JNI_TRUE : JNI_FALSE;
}

/* with E.mu held: hang up the current call if it is the given one and still up */
static jboolean hang_up(jlong token, const char *sessionId, int reason) {
  CallInfo *c = E.call;
  if (!c || c->hungUp || (token != c->callConfiguration.callLocalToken && strcmp(sessionId, c->callSessionId)))
    return JNI_FALSE;
  c->hungUp = 1;
  post(EV_CALL, c, CALL_ENDING, reason, 0);
  return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL J(endCall)(JNIEnv *e, jclass k, jlong token, jstring sessionId) {
  char sid[STR];
  copy_str(e, sid, sessionId);
  pthread_mutex_lock(&E.mu);
  jboolean ok = hang_up(token, sid, NORMAL_END);
  pthread_mutex_unlock(&E.mu);
  return ok;
}

/* The sent frame goes to the peer, which sends it back. */
JNIEXPORT jint JNICALL J(VellaLixCallInformation_1sendDataOnMainVideoChannel_1_1SWIG_10)(JNIEnv *e, jclass k, jlong p, jobject o,
    jint format, jint w, jint h, jchar rotation, jbyteArray data) {
  CallInfo *c = PTR(CallInfo, p);
  pthread_mutex_lock(&E.mu);
  int ok = c == E.call && c->callState == IN_ACTIVE_SESSION && data;
  if (ok) {
    c->frameLen = (*e)->GetArrayLength(e, data);
    c->frame = realloc(c->frame, c->frameLen);
    (*e)->GetByteArrayRegion(e, data, 0, c->frameLen, (jbyte *)c->frame);
    c->frameW = w, c->frameH = h;
  }
  pthread_mutex_unlock(&E.mu);
  return ok ? 0 : -1;
}

/* ---- the simulated remote side (EnginePeer on the test class path) ---- */

JNIEXPORT jboolean JNICALL Java_com_lenovo_vcs_weaver_enginesdk_EnginePeer_call(JNIEnv *e, jclass k, jstring from,
    jboolean video) {
  CallCfg cfg;
  memset(&cfg, 0, sizeof cfg);
  copy_str(e, cfg.remoteAccountId, from);
  pthread_mutex_lock(&E.mu);
  strcpy(cfg.localAccountId, E.account.accountConfiguration.localAccountId);
  cfg.mainVideoChannelEnabled = video;
  CallInfo *c = E.account.accountState == ON && cfg.remoteAccountId[0] ? new_call(&cfg, INCOMMING) : NULL;
  if (c) post(EV_CALL, c, INCOMMING_CALL, 0, 0);
  pthread_mutex_unlock(&E.mu);
  return c ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_lenovo_vcs_weaver_enginesdk_EnginePeer_hangUp(JNIEnv *e, jclass k, jint reason) {
  pthread_mutex_lock(&E.mu);
  jboolean ok = E.call ? hang_up(E.call->callConfiguration.callLocalToken, "", reason) : JNI_FALSE;
  pthread_mutex_unlock(&E.mu);
  return ok;
}

/* Sent through the engine thread, as the server would relay it; wall-clock milliseconds as the sent time. */
JNIEXPORT jboolean JNICALL Java_com_lenovo_vcs_weaver_enginesdk_EnginePeer_message(JNIEnv *e, jclass k, jstring from,
    jstring mimeType, jstring body) {
  Message *m = calloc(1, sizeof *m);
  copy_str(e, m->from, from);
  copy_str(e, m->mimeType, mimeType);
  const char *c = body ? (*e)->GetStringUTFChars(e, body, NULL) : NULL;
  m->body = strdup(c ? c : "");
  if (c) (*e)->ReleaseStringUTFChars(e, body, c);
  struct timespec t;
  clock_gettime(CLOCK_REALTIME, &t);
  snprintf(m->sentTime, sizeof m->sentTime, "%lld", t.tv_sec * 1000LL + t.tv_nsec / 1000000);
  pthread_mutex_lock(&E.mu);
  Event *ev = E.account.accountState == ON && m->from[0] ? post(EV_MESSAGE, NULL, 0, 0, 0) : NULL;
  if (ev) {
    ev->message = m;
    m->id = ++E.lastMessage;
    snprintf(m->globalId, sizeof m->globalId, "im-%d", m->id);
  }
  pthread_mutex_unlock(&E.mu);
  if (!ev) free(m->body), free(m);
  return ev ? JNI_TRUE : JNI_FALSE;
}
