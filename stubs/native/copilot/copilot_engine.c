/* Stand-in for the native navigation engine (libcopilot) that the navigation SDK's SWIG JNI
 * classes and NativeApp load: start-up on its own thread with the ready callbacks, settings, a
 * trip of stops with straight-line distance and time, geocoding from coordinates or a small table
 * of known places, position reports from the device's fixes (a started engine asks the app for them
 * on a thread of its own), routing profiles, and a licence activation
 * that always refuses and tells the user so through the app's notification upcall. */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <unistd.h>

#define NATIVEAPP(n) Java_com_elrorio_copilot_NativeApp_##n
#define COPILOT(n) Java_com_evlero_cpik_copilot_1moduleJNI_##n
#define CPIK(n) Java_com_evlero_cpik_cpik_1moduleJNI_##n
#define LICENSING(n) Java_com_evlero_cpik_licensing_licensing_1moduleJNI_##n
#define UI(n) Java_com_evlero_cpik_ui_ui_1moduleJNI_##n
#define GUIDANCE(n) Java_com_evlero_cpik_guidance_guidance_1moduleJNI_##n
#define TRIP(n) Java_com_evlero_cpik_trip_trip_1moduleJNI_##n

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif
#define PTR(j) ((void *)(intptr_t)(j))
#define JPTR(p) ((jlong)(intptr_t)(p))
#define FIELD 128

/* ---- values of the Java-side enums (their declaration order) ---- */
enum { ACTIVATION_FAILED_INVALID_LICENSE_KEY = 3, ACTIVATION_FAILED_COPILOT_NOT_STARTED = 4 };
enum { STATUS_FAILED_INVALID_LICENSE_KEY = 4, STATUS_FAILED_COPILOT_NOT_STARTED = 5 };
enum { FEATURE_UNLICENSED = 1 };
enum { VIEW_2D = 0 };
enum { FIX_NONE = 0, FIX_2D = 1, FIX_3D = 2 };
enum { GPS_STATE_FIX_OBTAINED = 2 };
#define MPH_PER_METRE_PER_SECOND 2.2369363
enum { GEOCODE_EXACT = 0, GEOCODE_BEST = 1, GEOCODE_MULTI = 2 };
enum { PLACE_PARSE_STATEONLY, PLACE_PARSE_BADZIP, PLACE_PARSE_NOTOKEN, PLACE_CALC_BADSPLC, PLACE_CALC_BADCITY,
       PLACE_CALC_BADZIP, PLACE_CALC_BADSTATE, PLACE_CALC_CITYZIP, PLACE_CALC_STATEZIP, PLACE_CALC_NOZIPS,
       PLACE_CALC_POBOXNOADDR, PLACE_CALC_NOEXACT, PLACE_CALC_DIFFADDRLATLONG, PLACE_CALC_NOGRIDS };
enum { ADDR_PARSE_INVALID, ADDR_PARSE_NONAME, ADDR_PARSE_NONUM, ADDR_PARSE_NOTOKEN, ADDR_CALC_AFXNOINPUT,
       ADDR_CALC_AFXNODATA, ADDR_CALC_AFXPARITY, ADDR_CALC_AFXNOMATCH, ADDR_CALC_AFXBAD, ADDR_CALC_NUMUNKNOWN,
       ADDR_CALC_NUMRANGE, ADDR_CALC_NUMPAR, ADDR_CALC_NAMEMATCH, ADDR_CALC_NAMESPELL, ADDR_CALC_NAMESPELL_1,
       ADDR_CALC_NAMESPELL_2, ADDR_CALC_NAMESPELL_3, ADDR_CALC_TYPBAD, ADDR_CALC_ZIPMATCH, ADDR_CALC_ZIPCENT,
       ADDR_CALC_MULTOK };

/* ---- plain data ---- */
typedef struct {
    char name[FIELD], address[FIELD], city[FIELD], state[FIELD], zip[FIELD], country[FIELD], county[FIELD];
    double lat, lon;
    int isDestination;
} Stop;

typedef struct { int count, cap; Stop *items; } StopList;
typedef struct { int count, cap; int *items; } IntList;
typedef struct { jobject self; jboolean weak; } Director;   /* a callback manager; self is its Java object */
typedef struct { int hours, minutes; } ETTInfo;
typedef struct { double lat, lon, altitude, heading, speedMph; jlong time; int fixMode; } Location;

typedef struct { char name[FIELD]; char *value; } Setting;

/* Known places: city, state, zip, country, latitude, longitude. */
static const struct { const char *city, *state, *zip, *country; double lat, lon; } PLACES[] = {
    {"Dallas", "TX", "75201", "US", 32.7876, -96.7994},
    {"Atlanta", "GA", "30303", "US", 33.7525, -84.3915},
    {"Chicago", "IL", "60601", "US", 41.8858, -87.6181},
    {"Denver", "CO", "80202", "US", 39.7527, -104.9992},
    {"Memphis", "TN", "38103", "US", 35.1469, -90.0526},
    {"Columbus", "OH", "43215", "US", 39.9653, -83.0045},
};
#define NPLACES ((int)(sizeof(PLACES) / sizeof(PLACES[0])))

static const char *DEFAULT_PROFILES[] = {"Truck", "Auto", "RV", "Walking", "Cycling", "Motorcycle", "Bicycle"};
#define NDEFAULT_PROFILES ((int)(sizeof(DEFAULT_PROFILES) / sizeof(DEFAULT_PROFILES[0])))
#define AVERAGE_SPEED_MPH 50.0
#define EARTH_RADIUS_MILES 3958.8

/* ---- the engine ---- */
static struct {
    volatile int started;
    Director *copilotCB, *licenseCB, *uiCB, *guidanceCB;
    jobject nativeApp;   /* the NativeApp that started the engine, for its message upcalls */
    Setting *settings; int nSettings;
    StopList trip;
    char profiles[16][FIELD]; int nProfiles;
} engine;
static int managers[7];   /* distinct addresses handed out as the engine's managers */

static void copy_field(char *dst, const char *src) {
    strncpy(dst, src ? src : "", FIELD - 1);
    dst[FIELD - 1] = 0;
}

static void copy_jstring(JNIEnv *env, char *dst, jstring s) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    copy_field(dst, c);
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
}

static void list_add(StopList *l, const Stop *s) {
    if (l->count == l->cap) {
        l->cap = l->cap ? l->cap * 2 : 8;
        l->items = realloc(l->items, l->cap * sizeof(Stop));
    }
    l->items[l->count++] = *s;
}

static void ints_add(IntList *l, int v) {
    if (l->count == l->cap) {
        l->cap = l->cap ? l->cap * 2 : 8;
        l->items = realloc(l->items, l->cap * sizeof(int));
    }
    l->items[l->count++] = v;
}

static void free_settings(void) {
    for (int i = 0; i < engine.nSettings; i++) free(engine.settings[i].value);
    free(engine.settings);
    engine.settings = NULL;
    engine.nSettings = 0;
}

static void reset_engine(void) {
    free_settings();
    free(engine.trip.items);
    memset(&engine.trip, 0, sizeof(engine.trip));
    engine.nProfiles = NDEFAULT_PROFILES;
    for (int i = 0; i < NDEFAULT_PROFILES; i++) copy_field(engine.profiles[i], DEFAULT_PROFILES[i]);
    engine.copilotCB = engine.licenseCB = engine.uiCB = engine.guidanceCB = NULL;
    engine.started = 0;
}

static Setting *find_setting(const char *name) {
    for (int i = 0; i < engine.nSettings; i++)
        if (strcmp(engine.settings[i].name, name) == 0) return &engine.settings[i];
    return NULL;
}

static double miles_between(const Stop *a, const Stop *b) {
    double rad = M_PI / 180.0;
    double dlat = (b->lat - a->lat) * rad, dlon = (b->lon - a->lon) * rad;
    double h = sin(dlat / 2) * sin(dlat / 2) + cos(a->lat * rad) * cos(b->lat * rad) * sin(dlon / 2) * sin(dlon / 2);
    return 2 * EARTH_RADIUS_MILES * atan2(sqrt(h), sqrt(1 - h));
}

/* ---- calls into Java ---- */
static Director *initialize_cb(JNIEnv *env, const char *cls) {
    jclass c = (*env)->FindClass(env, cls);
    if (!c) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "initializeCB", "()J");
    if (!m) return NULL;
    return PTR((*env)->CallStaticLongMethod(env, c, m));
}

/* The module classes, looked up on a Java thread at start-up: the engine's own start-up thread
 * cannot find application classes by name. */
enum { MOD_COPILOT, MOD_LICENSING, MOD_UI, MOD_GUIDANCE, NMODULES };
static const char *MODULE_NAMES[NMODULES] = {
    "com/evlero/cpik/copilot_moduleJNI", "com/evlero/cpik/licensing/licensing_moduleJNI",
    "com/evlero/cpik/ui/ui_moduleJNI", "com/evlero/cpik/guidance/guidance_moduleJNI"};
static jclass modules[NMODULES];
static jclass looperClass;   /* android.os.Looper, for the thread that takes the device's fixes */
static JavaVM *jvm;

static void cache_modules(JNIEnv *env) {
    (*env)->GetJavaVM(env, &jvm);
    for (int i = 0; i < NMODULES; i++) {
        if (modules[i]) continue;
        jclass c = (*env)->FindClass(env, MODULE_NAMES[i]);
        if (c) modules[i] = (*env)->NewGlobalRef(env, c);
    }
    if (!looperClass) looperClass = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "android/os/Looper"));
}

/* Calls the static SwigDirector_<name> upcall of a module class for a director; the director
 * object goes first, then the arguments the signature lists. Returns the boolean result of a
 * method returning Z, else 0. */
static int upcall(JNIEnv *env, int module, const char *name, const char *sig, Director *d, ...) {
    if (!d || !d->self || !modules[module] || (*env)->ExceptionCheck(env)) return 0;
    jobject self = (*env)->NewLocalRef(env, d->self);   /* null once a weakly held object is gone */
    if (!self) return 0;
    jmethodID m = (*env)->GetStaticMethodID(env, modules[module], name, sig);
    int result = 0;
    if (m) {
        va_list args;
        va_start(args, d);
        jvalue v[3];
        int n = 0;
        v[n++].l = self;
        for (const char *p = strchr(sig, ';') + 1; *p && *p != ')'; p++, n++) {
            if (*p == 'D') v[n].d = va_arg(args, double);
            else if (*p == 'J') v[n].j = va_arg(args, jlong);
            else v[n].i = va_arg(args, int);
        }
        va_end(args);
        if (sig[strlen(sig) - 1] == 'Z') result = (*env)->CallStaticBooleanMethodA(env, modules[module], m, v);
        else (*env)->CallStaticVoidMethodA(env, modules[module], m, v);
    }
    (*env)->DeleteLocalRef(env, self);
    return result;
}

/* Plans the trip over its stops and reports distance, travel time and the new itinerary. */
static void plan_trip(JNIEnv *env) {
    double miles = 0;
    for (int i = 1; i < engine.trip.count; i++) miles += miles_between(&engine.trip.items[i - 1], &engine.trip.items[i]);
    int totalMinutes = (int)lround(miles / AVERAGE_SPEED_MPH * 60.0);
    ETTInfo ett = {totalMinutes / 60, totalMinutes % 60};
    int g = MOD_GUIDANCE;
    upcall(env, g, "SwigDirector_SwigCallbackMgrGuidance_sendDistanceToDestinationUpdatedEvent",
           "(Lcom/evlero/cpik/guidance/SwigCallbackMgrGuidance;D)V", engine.guidanceCB, miles);
    upcall(env, g, "SwigDirector_SwigCallbackMgrGuidance_sendETTUpdated",
           "(Lcom/evlero/cpik/guidance/SwigCallbackMgrGuidance;J)V", engine.guidanceCB, JPTR(&ett));
    upcall(env, g, "SwigDirector_SwigCallbackMgrGuidance_sendItineraryUpdatedEvent",
           "(Lcom/evlero/cpik/guidance/SwigCallbackMgrGuidance;)V", engine.guidanceCB);
}

/* ---- start-up: the engine comes up on its own thread and tells each part of the app it is
 * ready once that part has a listener for it (the managers' isListenerAvailable) ---- */
static pthread_t startThread;
static int startThreadRunning;
static volatile int stopStartThread;

/* ---- the device's fixes: once started, the engine asks the app for them (NativeApp.registerGpsUpdates)
 * from a thread of its own with a looper, where the app's location listener is called with each fix
 * and hands it to updateLocation; the looper runs until the engine stops ---- */
static pthread_t fixThread;
static int fixThreadRunning, stopFixes;
static jobject fixLooper;
static pthread_mutex_t fixLock = PTHREAD_MUTEX_INITIALIZER;

static void clear_exception(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void *follow_fixes(void *arg) {
    JNIEnv *env;
    if ((*jvm)->AttachCurrentThread(jvm, (void **)&env, NULL) != JNI_OK) return NULL;
    (*env)->CallStaticVoidMethod(env, looperClass, (*env)->GetStaticMethodID(env, looperClass, "prepare", "()V"));
    jobject looper = (*env)->CallStaticObjectMethod(env, looperClass,
            (*env)->GetStaticMethodID(env, looperClass, "myLooper", "()Landroid/os/Looper;"));
    clear_exception(env);
    pthread_mutex_lock(&fixLock);
    if (!stopFixes && looper) fixLooper = (*env)->NewGlobalRef(env, looper);
    pthread_mutex_unlock(&fixLock);
    if (fixLooper && engine.nativeApp) {
        jclass app = (*env)->GetObjectClass(env, engine.nativeApp);
        (*env)->CallBooleanMethod(env, engine.nativeApp, (*env)->GetMethodID(env, app, "registerGpsUpdates", "()Z"));
        clear_exception(env);
        (*env)->CallStaticVoidMethod(env, looperClass, (*env)->GetStaticMethodID(env, looperClass, "loop", "()V"));
        clear_exception(env);
    }
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static void stop_following_fixes(JNIEnv *env) {
    if (!fixThreadRunning) return;
    pthread_mutex_lock(&fixLock);
    stopFixes = 1;
    if (fixLooper) (*env)->CallVoidMethod(env, fixLooper, (*env)->GetMethodID(env, looperClass, "quit", "()V"));
    pthread_mutex_unlock(&fixLock);
    pthread_join(fixThread, NULL);
    if (fixLooper) (*env)->DeleteGlobalRef(env, fixLooper);
    fixLooper = NULL;
    fixThreadRunning = stopFixes = 0;
}

static int listener_available(JNIEnv *env, int module, const char *director, Director *d) {
    char name[128], sig[128];
    snprintf(name, sizeof(name), "SwigDirector_%s_isListenerAvailable", director);
    snprintf(sig, sizeof(sig), "(Lcom/evlero/cpik/%s%s;)Z",
             module == MOD_COPILOT ? "" : module == MOD_LICENSING ? "licensing/" : "ui/", director);
    return upcall(env, module, name, sig, d);
}

static void *start_engine(void *arg) {
    JNIEnv *env;
    if ((*jvm)->AttachCurrentThread(jvm, (void **)&env, NULL) != JNI_OK) return NULL;
    int copilotReady = 0, licensingReady = 0, uiReady = 0;
    while (!stopStartThread && !(copilotReady && licensingReady && uiReady)) {
        if (!copilotReady && listener_available(env, MOD_COPILOT, "SwigCallbackMgrCopilot", engine.copilotCB)) {
            engine.started = 1;
            upcall(env, MOD_COPILOT, "SwigDirector_SwigCallbackMgrCopilot_sendCPStartupCB",
                   "(Lcom/evlero/cpik/SwigCallbackMgrCopilot;)V", engine.copilotCB);
            copilotReady = 1;
            fixThreadRunning = looperClass && pthread_create(&fixThread, NULL, follow_fixes, NULL) == 0;
        }
        if (copilotReady && !licensingReady && listener_available(env, MOD_LICENSING, "SwigCallbackMgrLicense", engine.licenseCB)) {
            upcall(env, MOD_LICENSING, "SwigDirector_SwigCallbackMgrLicense_sendOnLicensingReadyCB",
                   "(Lcom/evlero/cpik/licensing/SwigCallbackMgrLicense;)V", engine.licenseCB);
            licensingReady = 1;
        }
        if (copilotReady && !uiReady && listener_available(env, MOD_UI, "SwigCallbackMgrUI", engine.uiCB)) {
            upcall(env, MOD_UI, "SwigDirector_SwigCallbackMgrUI_callOnShowNavigationScreenCB",
                   "(Lcom/evlero/cpik/ui/SwigCallbackMgrUI;I)V", engine.uiCB, VIEW_2D);
            uiReady = 1;
        }
        clear_exception(env);
        usleep(20000);
    }
    (*jvm)->DetachCurrentThread(jvm);
    return NULL;
}

static void stop_start_thread(void) {
    if (startThreadRunning) {
        stopStartThread = 1;
        pthread_join(startThread, NULL);
        startThreadRunning = 0;
    }
    stopStartThread = 0;
}

/* ---- NativeApp ---- */
JNIEXPORT jlong JNICALL NATIVEAPP(init)(JNIEnv *env, jobject thiz, jobject app, jint w, jint h, jint ew, jint eh,
        jstring resourcePath, jstring storagePath, jstring logPath, jint sdk, jint pixelFormat) {
    stop_start_thread();
    stop_following_fixes(env);
    reset_engine();
    cache_modules(env);
    if (engine.nativeApp) (*env)->DeleteGlobalRef(env, engine.nativeApp);
    engine.nativeApp = (*env)->NewGlobalRef(env, thiz);
    engine.copilotCB = initialize_cb(env, "com/elrorio/cpik/CopilotMgr");
    engine.guidanceCB = initialize_cb(env, "com/elrorio/cpik/guidance/GuidanceMgr");
    engine.licenseCB = initialize_cb(env, "com/elrorio/cpik/licensing/LicenseMgr");
    engine.uiCB = initialize_cb(env, "com/elrorio/cpik/ui/UIMgr");
    startThreadRunning = pthread_create(&startThread, NULL, start_engine, NULL) == 0;
    return 1;
}

JNIEXPORT void JNICALL NATIVEAPP(exitApp)(JNIEnv *env, jobject thiz) {
    stop_start_thread();
    stop_following_fixes(env);
    if (engine.started) {
        engine.started = 0;
        upcall(env, MOD_COPILOT, "SwigDirector_SwigCallbackMgrCopilot_sendCPShuttingDownCB",
               "(Lcom/evlero/cpik/SwigCallbackMgrCopilot;)V", engine.copilotCB);
    }
    jclass c = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, c, "onNativeExit", "()V");
    if (m && !(*env)->ExceptionCheck(env)) (*env)->CallVoidMethod(env, thiz, m);
}

/* A fix from the device: the engine takes it as its position and reports it. A fix with an
 * altitude counts as 3D, one without as 2D. */
JNIEXPORT void JNICALL NATIVEAPP(updateLocation)(JNIEnv *env, jobject thiz, jdouble lat, jdouble lon, jdouble altitude,
        jfloat speed, jfloat bearing, jfloat accuracy, jlong time, jint gpsState) {
    Location loc = {lat, lon, altitude, bearing, speed * MPH_PER_METRE_PER_SECOND, time,
                    gpsState != GPS_STATE_FIX_OBTAINED ? FIX_NONE : (altitude != 0 ? FIX_3D : FIX_2D)};
    upcall(env, MOD_GUIDANCE, "SwigDirector_SwigCallbackMgrGuidance_sendPositionUpdateEvent",
           "(Lcom/evlero/cpik/guidance/SwigCallbackMgrGuidance;J)V", engine.guidanceCB, JPTR(&loc));
}

JNIEXPORT void JNICALL NATIVEAPP(cleanupJNI)(JNIEnv *env, jobject thiz) {
    stop_start_thread();
    stop_following_fixes(env);
    reset_engine();
    if (engine.nativeApp) (*env)->DeleteGlobalRef(env, engine.nativeApp);
    engine.nativeApp = NULL;
}

/* ---- module initialisation and directors ---- */
JNIEXPORT void JNICALL COPILOT(swig_1module_1init)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL LICENSING(swig_1module_1init)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL UI(swig_1module_1init)(JNIEnv *env, jclass c) {}
JNIEXPORT void JNICALL GUIDANCE(swig_1module_1init)(JNIEnv *env, jclass c) {}

static jlong new_director(void) { return JPTR(calloc(1, sizeof(Director))); }

static void release_self(JNIEnv *env, Director *d) {
    if (!d->self) return;
    if (d->weak) (*env)->DeleteWeakGlobalRef(env, d->self);
    else (*env)->DeleteGlobalRef(env, d->self);
    d->self = NULL;
}

static void delete_director(JNIEnv *env, jlong p) {
    Director *d = PTR(p);
    if (!d) return;
    if (engine.copilotCB == d) engine.copilotCB = NULL;
    if (engine.licenseCB == d) engine.licenseCB = NULL;
    if (engine.uiCB == d) engine.uiCB = NULL;
    if (engine.guidanceCB == d) engine.guidanceCB = NULL;
    release_self(env, d);
    free(d);
}

/* Like SWIG's directors: with weak_global the Java side keeps its object alive itself. */
static void connect_director(JNIEnv *env, jobject obj, jlong p, jboolean weak) {
    Director *d = PTR(p);
    release_self(env, d);
    d->weak = weak;
    d->self = weak ? (*env)->NewWeakGlobalRef(env, obj) : (*env)->NewGlobalRef(env, obj);
}

#define DIRECTOR_FUNCTIONS(MOD, NAME)                                                                     \
    JNIEXPORT jlong JNICALL MOD(new_1##NAME)(JNIEnv *env, jclass c) { return new_director(); }          \
    JNIEXPORT void JNICALL MOD(delete_1##NAME)(JNIEnv *env, jclass c, jlong p) { delete_director(env, p); } \
    JNIEXPORT void JNICALL MOD(NAME##_1director_1connect)(JNIEnv *env, jclass c, jobject obj, jlong p,    \
                                                          jboolean own, jboolean weak) { connect_director(env, obj, p, weak); }
DIRECTOR_FUNCTIONS(COPILOT, SwigCallbackMgrCopilot)
DIRECTOR_FUNCTIONS(LICENSING, SwigCallbackMgrLicense)
DIRECTOR_FUNCTIONS(UI, SwigCallbackMgrUI)
DIRECTOR_FUNCTIONS(GUIDANCE, SwigCallbackMgrGuidance)

/* The base implementations of the guidance callbacks do nothing. */
JNIEXPORT void JNICALL GUIDANCE(SwigCallbackMgrGuidance_1sendItineraryUpdatedEventSwigExplicitSwigCallbackMgrGuidance)(
        JNIEnv *env, jclass c, jlong p, jobject self) {}

JNIEXPORT jint JNICALL GUIDANCE(SwigETTInfo_1getHours)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return ((ETTInfo *)PTR(p))->hours;
}

JNIEXPORT jint JNICALL GUIDANCE(SwigETTInfo_1getMinutes)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return ((ETTInfo *)PTR(p))->minutes;
}

#define LOCATION_GETTER(TYPE, NAME, FIELDNAME) \
    JNIEXPORT TYPE JNICALL GUIDANCE(SwigLocation_1##NAME)(JNIEnv *env, jclass c, jlong p, jobject o) { \
        return ((Location *)PTR(p))->FIELDNAME; }
LOCATION_GETTER(jdouble, GetLatitude, lat)
LOCATION_GETTER(jdouble, GetLongitude, lon)
LOCATION_GETTER(jdouble, GetAltitude, altitude)
LOCATION_GETTER(jdouble, GetHeading, heading)
LOCATION_GETTER(jdouble, GetSpeed, speedMph)
LOCATION_GETTER(jlong, GetTimeStamp, time)
LOCATION_GETTER(jint, GetGPSFixMode, fixMode)

/* The engine is given no satellite counts with a fix. */
JNIEXPORT jint JNICALL GUIDANCE(SwigLocation_1GetNumSatellites)(JNIEnv *env, jclass c, jlong p, jobject o) { return 0; }
JNIEXPORT jint JNICALL GUIDANCE(SwigLocation_1GetNumTrackedSatellites)(JNIEnv *env, jclass c, jlong p, jobject o) { return 0; }

/* ---- the engine and its managers ---- */
JNIEXPORT jlong JNICALL CPIK(CPIKGlobals_1GetCPIKGlobals)(JNIEnv *env, jclass c) { return JPTR(&managers[0]); }
JNIEXPORT jlong JNICALL CPIK(CPIKGlobals_1GetCPIK)(JNIEnv *env, jclass c, jlong p, jobject o) { return JPTR(&engine); }
JNIEXPORT jlong JNICALL CPIK(CPIK_1GetCopilotMgr)(JNIEnv *env, jclass c, jlong p, jobject o) { return JPTR(&managers[1]); }
JNIEXPORT jlong JNICALL CPIK(CPIK_1GetConfigurationMgr)(JNIEnv *env, jclass c, jlong p, jobject o) { return JPTR(&managers[2]); }
JNIEXPORT jlong JNICALL CPIK(CPIK_1GetLicensingMgr)(JNIEnv *env, jclass c, jlong p, jobject o) { return JPTR(&managers[3]); }
JNIEXPORT jlong JNICALL CPIK(CPIK_1GetUiNavMgr)(JNIEnv *env, jclass c, jlong p, jobject o) { return JPTR(&managers[4]); }
JNIEXPORT jlong JNICALL CPIK(CPIK_1GetGuidanceMgr)(JNIEnv *env, jclass c, jlong p, jobject o) { return JPTR(&managers[5]); }
JNIEXPORT jlong JNICALL CPIK(CPIK_1GetTripMgr)(JNIEnv *env, jclass c, jlong p, jobject o) { return JPTR(&managers[6]); }

/* ---- settings (text settings; 0 on success, -1 when the engine is not running) ---- */
JNIEXPORT jint JNICALL COPILOT(ConfigurationMgr_1SetStringConfig)(JNIEnv *env, jclass c, jlong p, jobject o,
        jstring name, jstring value, jboolean save) {
    if (!engine.started) return -1;
    char key[FIELD];
    copy_jstring(env, key, name);
    Setting *s = find_setting(key);
    if (!s) {
        engine.settings = realloc(engine.settings, (engine.nSettings + 1) * sizeof(Setting));
        s = &engine.settings[engine.nSettings++];
        copy_field(s->name, key);
        s->value = NULL;
    }
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    free(s->value);
    s->value = strdup(v);
    (*env)->ReleaseStringUTFChars(env, value, v);
    return 0;
}

JNIEXPORT jstring JNICALL COPILOT(ConfigurationMgr_1GetStringConfig)(JNIEnv *env, jclass c, jlong p, jobject o, jstring name) {
    char key[FIELD];
    copy_jstring(env, key, name);
    Setting *s = find_setting(key);
    return s ? (*env)->NewStringUTF(env, s->value) : NULL;
}

/* ---- licensing: every activation is refused, and the engine tells the user ---- */
JNIEXPORT jint JNICALL LICENSING(LicensingMgr_1ActivateLicense)(JNIEnv *env, jclass c, jlong p, jobject o, jstring key, jstring device) {
    if (!engine.started) return ACTIVATION_FAILED_COPILOT_NOT_STARTED;
    if (engine.nativeApp) {
        jclass app = (*env)->GetObjectClass(env, engine.nativeApp);
        jmethodID m = (*env)->GetMethodID(env, app, "showLocalNotification", "(Ljava/lang/String;Ljava/lang/String;)V");
        jstring title = (*env)->NewStringUTF(env, "License activation failed: invalid license key");
        if (m) (*env)->CallVoidMethod(env, engine.nativeApp, m, key, title);
    }
    return ACTIVATION_FAILED_INVALID_LICENSE_KEY;
}

JNIEXPORT jint JNICALL LICENSING(LicensingMgr_1DeactivateLicense)(JNIEnv *env, jclass c, jlong p, jobject o, jstring key, jstring device) {
    return engine.started ? ACTIVATION_FAILED_INVALID_LICENSE_KEY : ACTIVATION_FAILED_COPILOT_NOT_STARTED;
}

JNIEXPORT jint JNICALL LICENSING(LicensingMgr_1GetLicenseStatusByKey)(JNIEnv *env, jclass c, jlong p, jobject o, jstring key) {
    return engine.started ? STATUS_FAILED_INVALID_LICENSE_KEY : STATUS_FAILED_COPILOT_NOT_STARTED;
}

JNIEXPORT jboolean JNICALL LICENSING(LicensingMgr_1IsBaseKeyActivated)(JNIEnv *env, jclass c, jlong p, jobject o) {
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL LICENSING(LicensingMgr_1GetFeatureStatus)(JNIEnv *env, jclass c, jlong p, jobject o, jint feature) {
    return FEATURE_UNLICENSED;
}

JNIEXPORT jint JNICALL LICENSING(LicensingMgr_1GetDaysRemainingOnFeature)(JNIEnv *env, jclass c, jlong p, jobject o, jint feature) {
    return 0;
}

/* ---- geocoding errors ---- */
#define ENUM_GETTER(NAME, VALUE) JNIEXPORT jint JNICALL COPILOT(NAME##_1get)(JNIEnv *env, jclass c) { return VALUE; }
ENUM_GETTER(SwigPlaceError_1PARSE_1STATEONLY, PLACE_PARSE_STATEONLY)
ENUM_GETTER(SwigPlaceError_1PARSE_1BADZIP, PLACE_PARSE_BADZIP)
ENUM_GETTER(SwigPlaceError_1PARSE_1NOTOKEN, PLACE_PARSE_NOTOKEN)
ENUM_GETTER(SwigPlaceError_1CALC_1BADSPLC, PLACE_CALC_BADSPLC)
ENUM_GETTER(SwigPlaceError_1CALC_1BADCITY, PLACE_CALC_BADCITY)
ENUM_GETTER(SwigPlaceError_1CALC_1BADZIP, PLACE_CALC_BADZIP)
ENUM_GETTER(SwigPlaceError_1CALC_1BADSTATE, PLACE_CALC_BADSTATE)
ENUM_GETTER(SwigPlaceError_1CALC_1CITYZIP, PLACE_CALC_CITYZIP)
ENUM_GETTER(SwigPlaceError_1CALC_1STATEZIP, PLACE_CALC_STATEZIP)
ENUM_GETTER(SwigPlaceError_1CALC_1NOZIPS, PLACE_CALC_NOZIPS)
ENUM_GETTER(SwigPlaceError_1CALC_1POBOXNOADDR, PLACE_CALC_POBOXNOADDR)
ENUM_GETTER(SwigPlaceError_1CALC_1NOEXACT, PLACE_CALC_NOEXACT)
ENUM_GETTER(SwigPlaceError_1CALC_1DIFFADDRLATLONG, PLACE_CALC_DIFFADDRLATLONG)
ENUM_GETTER(SwigPlaceError_1CALC_1NOGRIDS, PLACE_CALC_NOGRIDS)
ENUM_GETTER(SwigAddressError_1PARSE_1INVALID, ADDR_PARSE_INVALID)
ENUM_GETTER(SwigAddressError_1PARSE_1NONAME, ADDR_PARSE_NONAME)
ENUM_GETTER(SwigAddressError_1PARSE_1NONUM, ADDR_PARSE_NONUM)
ENUM_GETTER(SwigAddressError_1PARSE_1NOTOKEN, ADDR_PARSE_NOTOKEN)
ENUM_GETTER(SwigAddressError_1CALC_1AFXNOINPUT, ADDR_CALC_AFXNOINPUT)
ENUM_GETTER(SwigAddressError_1CALC_1AFXNODATA, ADDR_CALC_AFXNODATA)
ENUM_GETTER(SwigAddressError_1CALC_1AFXPARITY, ADDR_CALC_AFXPARITY)
ENUM_GETTER(SwigAddressError_1CALC_1AFXNOMATCH, ADDR_CALC_AFXNOMATCH)
ENUM_GETTER(SwigAddressError_1CALC_1AFXBAD, ADDR_CALC_AFXBAD)
ENUM_GETTER(SwigAddressError_1CALC_1NUMUNKNOWN, ADDR_CALC_NUMUNKNOWN)
ENUM_GETTER(SwigAddressError_1CALC_1NUMRANGE, ADDR_CALC_NUMRANGE)
ENUM_GETTER(SwigAddressError_1CALC_1NUMPAR, ADDR_CALC_NUMPAR)
ENUM_GETTER(SwigAddressError_1CALC_1NAMEMATCH, ADDR_CALC_NAMEMATCH)
ENUM_GETTER(SwigAddressError_1CALC_1NAMESPELL, ADDR_CALC_NAMESPELL)
ENUM_GETTER(SwigAddressError_1CALC_1NAMESPELL_11, ADDR_CALC_NAMESPELL_1)
ENUM_GETTER(SwigAddressError_1CALC_1NAMESPELL_12, ADDR_CALC_NAMESPELL_2)
ENUM_GETTER(SwigAddressError_1CALC_1NAMESPELL_13, ADDR_CALC_NAMESPELL_3)
ENUM_GETTER(SwigAddressError_1CALC_1TYPBAD, ADDR_CALC_TYPBAD)
ENUM_GETTER(SwigAddressError_1CALC_1ZIPMATCH, ADDR_CALC_ZIPMATCH)
ENUM_GETTER(SwigAddressError_1CALC_1ZIPCENT, ADDR_CALC_ZIPCENT)
ENUM_GETTER(SwigAddressError_1CALC_1MULTOK, ADDR_CALC_MULTOK)

#define INT_LIST_FUNCTIONS(NAME)                                                                                   \
    JNIEXPORT jlong JNICALL COPILOT(new_1##NAME)(JNIEnv *env, jclass c) { return JPTR(calloc(1, sizeof(IntList))); } \
    JNIEXPORT void JNICALL COPILOT(delete_1##NAME)(JNIEnv *env, jclass c, jlong p) {                              \
        IntList *l = PTR(p); if (l) { free(l->items); free(l); } }                                                 \
    JNIEXPORT jlong JNICALL COPILOT(NAME##_1Count)(JNIEnv *env, jclass c, jlong p, jobject o) {                  \
        return ((IntList *)PTR(p))->count; }                                                                       \
    JNIEXPORT jint JNICALL COPILOT(NAME##_1Get)(JNIEnv *env, jclass c, jlong p, jobject o, jint i) {             \
        return ((IntList *)PTR(p))->items[i]; }
INT_LIST_FUNCTIONS(SwigPlaceErrorList)
INT_LIST_FUNCTIONS(SwigAddressErrorList)

/* ---- stops ---- */
JNIEXPORT jlong JNICALL TRIP(new_1SwigStop)(JNIEnv *env, jclass c) { return JPTR(calloc(1, sizeof(Stop))); }
JNIEXPORT void JNICALL TRIP(delete_1SwigStop)(JNIEnv *env, jclass c, jlong p) { free(PTR(p)); }

#define STOP_TEXT(FIELDNAME, SETTER, GETTER)                                                                       \
    JNIEXPORT void JNICALL TRIP(SwigStop_1##SETTER)(JNIEnv *env, jclass c, jlong p, jobject o, jstring v) {       \
        copy_jstring(env, ((Stop *)PTR(p))->FIELDNAME, v); }                                                       \
    JNIEXPORT jstring JNICALL TRIP(SwigStop_1##GETTER)(JNIEnv *env, jclass c, jlong p, jobject o) {               \
        return (*env)->NewStringUTF(env, ((Stop *)PTR(p))->FIELDNAME); }
STOP_TEXT(name, SetName, GetName)
STOP_TEXT(address, SetAddress, GetAddress)
STOP_TEXT(city, SetCity, GetCity)
STOP_TEXT(state, SetState, GetState)
STOP_TEXT(zip, SetZip, GetZip)
STOP_TEXT(country, SetCountry, GetCountry)
STOP_TEXT(county, SetCounty, GetCounty)

JNIEXPORT void JNICALL TRIP(SwigStop_1SetLatitude)(JNIEnv *env, jclass c, jlong p, jobject o, jdouble v) { ((Stop *)PTR(p))->lat = v; }
JNIEXPORT void JNICALL TRIP(SwigStop_1SetLongitude)(JNIEnv *env, jclass c, jlong p, jobject o, jdouble v) { ((Stop *)PTR(p))->lon = v; }
JNIEXPORT void JNICALL TRIP(SwigStop_1SetIsDestination)(JNIEnv *env, jclass c, jlong p, jobject o, jboolean v) { ((Stop *)PTR(p))->isDestination = v; }
JNIEXPORT jdouble JNICALL TRIP(SwigStop_1GetLatitude)(JNIEnv *env, jclass c, jlong p, jobject o) { return ((Stop *)PTR(p))->lat; }
JNIEXPORT jdouble JNICALL TRIP(SwigStop_1GetLongitude)(JNIEnv *env, jclass c, jlong p, jobject o) { return ((Stop *)PTR(p))->lon; }
JNIEXPORT jboolean JNICALL TRIP(SwigStop_1GetIsDestination)(JNIEnv *env, jclass c, jlong p, jobject o) { return ((Stop *)PTR(p))->isDestination; }

static int all_digits(const char *s, int n) {
    if ((int)strlen(s) != n) return 0;
    for (int i = 0; i < n; i++) if (s[i] < '0' || s[i] > '9') return 0;
    return 1;
}

static void fill_from_place(Stop *s, int i) {
    if (!s->city[0]) copy_field(s->city, PLACES[i].city);
    if (!s->state[0]) copy_field(s->state, PLACES[i].state);
    if (!s->zip[0]) copy_field(s->zip, PLACES[i].zip);
    if (!s->country[0]) copy_field(s->country, PLACES[i].country);
    s->lat = PLACES[i].lat;
    s->lon = PLACES[i].lon;
}

/* Places a stop: by its coordinates when it has them, else by city and state, else by postal code,
 * from the table of known places. Reasons for a failure go to the place error list. */
JNIEXPORT jlong JNICALL TRIP(SwigStop_1Geocode)(JNIEnv *env, jclass c, jlong p, jobject o, jint type,
        jlong placeErrors, jobject pe, jlong addressErrors, jobject ae) {
    Stop s = *(Stop *)PTR(p);
    IntList *errors = PTR(placeErrors);
    StopList *result = calloc(1, sizeof(StopList));
    if (s.lat != 0 || s.lon != 0) {
        list_add(result, &s);
    } else if (s.city[0] || s.state[0]) {
        int stateKnown = 0, found = -1;
        for (int i = 0; i < NPLACES; i++) {
            if (strcasecmp(PLACES[i].state, s.state) != 0) continue;
            stateKnown = 1;
            if (strcasecmp(PLACES[i].city, s.city) == 0) { found = i; break; }
        }
        if (!s.city[0]) ints_add(errors, PLACE_PARSE_STATEONLY);
        else if (!stateKnown) ints_add(errors, PLACE_CALC_BADSTATE);
        else if (found < 0) ints_add(errors, PLACE_CALC_BADCITY);
        else { fill_from_place(&s, found); list_add(result, &s); }
    } else if (s.zip[0]) {
        int found = -1;
        for (int i = 0; i < NPLACES; i++) if (strcmp(PLACES[i].zip, s.zip) == 0) { found = i; break; }
        if (!all_digits(s.zip, 5)) ints_add(errors, PLACE_PARSE_BADZIP);
        else if (found < 0) ints_add(errors, PLACE_CALC_BADZIP);
        else { fill_from_place(&s, found); list_add(result, &s); }
    } else {
        ints_add(errors, PLACE_PARSE_NOTOKEN);
    }
    return JPTR(result);
}

/* ---- stop lists (Get hands out a copy the caller deletes) ---- */
JNIEXPORT jlong JNICALL TRIP(new_1SwigStopList)(JNIEnv *env, jclass c) { return JPTR(calloc(1, sizeof(StopList))); }
JNIEXPORT void JNICALL TRIP(delete_1SwigStopList)(JNIEnv *env, jclass c, jlong p) {
    StopList *l = PTR(p);
    if (l) { free(l->items); free(l); }
}
JNIEXPORT void JNICALL TRIP(SwigStopList_1Add)(JNIEnv *env, jclass c, jlong p, jobject o, jlong s, jobject so) {
    list_add(PTR(p), PTR(s));
}
JNIEXPORT jlong JNICALL TRIP(SwigStopList_1Count)(JNIEnv *env, jclass c, jlong p, jobject o) { return ((StopList *)PTR(p))->count; }
JNIEXPORT jlong JNICALL TRIP(SwigStopList_1Get)(JNIEnv *env, jclass c, jlong p, jobject o, jint i) {
    Stop *copy = malloc(sizeof(Stop));
    *copy = ((StopList *)PTR(p))->items[i];
    return JPTR(copy);
}

/* ---- the trip ---- */
JNIEXPORT void JNICALL TRIP(TripMgr_1AddStops)(JNIEnv *env, jclass c, jlong p, jobject o, jint purpose,
        jlong stops, jobject so, jboolean calculateRoute) {
    StopList *l = PTR(stops);
    for (int i = 0; i < engine.trip.count; i++) engine.trip.items[i].isDestination = 0;
    for (int i = 0; i < l->count; i++) list_add(&engine.trip, &l->items[i]);
    if (engine.trip.count > 0) engine.trip.items[engine.trip.count - 1].isDestination = 1;
    if (calculateRoute) plan_trip(env);
}

JNIEXPORT jlong JNICALL TRIP(TripMgr_1GetStopList)(JNIEnv *env, jclass c, jlong p, jobject o) {
    StopList *copy = calloc(1, sizeof(StopList));
    for (int i = 0; i < engine.trip.count; i++) list_add(copy, &engine.trip.items[i]);
    return JPTR(copy);
}

JNIEXPORT void JNICALL TRIP(TripMgr_1RemoveAllStops)(JNIEnv *env, jclass c, jlong p, jobject o) {
    engine.trip.count = 0;
}

/* ---- routing profiles ---- */
JNIEXPORT jboolean JNICALL TRIP(TripMgr_1DeleteRoutingProfile)(JNIEnv *env, jclass c, jlong p, jobject o, jstring name) {
    char key[FIELD];
    copy_jstring(env, key, name);
    for (int i = 0; i < engine.nProfiles; i++) {
        if (strcmp(engine.profiles[i], key) == 0) {
            memmove(engine.profiles[i], engine.profiles[i + 1], (engine.nProfiles - i - 1) * FIELD);
            engine.nProfiles--;
            return JNI_TRUE;
        }
    }
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL TRIP(TripMgr_1GetRoutingProfileCount)(JNIEnv *env, jclass c, jlong p, jobject o) { return engine.nProfiles; }
JNIEXPORT jstring JNICALL TRIP(TripMgr_1GetRoutingProfileName)(JNIEnv *env, jclass c, jlong p, jobject o, jint i) {
    return (*env)->NewStringUTF(env, engine.profiles[i]);
}
