/* Stand-in for the drive-safety engine (libJDRIVE) behind com.pridatra.internal.JDrive and EventQueue:
 * options and config attributes, an installation id kept in the state file, a login, GPS points with a
 * speeding alert, an event loop that hands events to the Java queue listeners by their eventType filter,
 * UI2 templates for the dashboard (updated, or shown again, with each fix and configuration while shown), recall and alert screens built from the
 * engine's state, replication of IDENT and alert events, the configuration that the replication server's
 * answers carry (kept in the osreplica file, written through its temp file), and the bound Java
 * callbacks "rx" and "pchg". Its alerts are spoken by default (option "tts" on until the host turns it off). */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/time.h>

/* ---------- small helpers ---------- */

typedef struct { char *s; size_t len, cap; } buf;

static void bput(buf *b, const char *s, size_t n) {
    if (b->len + n + 1 > b->cap) {
        b->cap = (b->len + n + 1) * 2;
        b->s = realloc(b->s, b->cap);
    }
    memcpy(b->s + b->len, s, n);
    b->len += n;
    b->s[b->len] = 0;
}
static void bstr(buf *b, const char *s) { bput(b, s, strlen(s)); }
static void bfmt(buf *b, const char *fmt, ...) {
    char tmp[512];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(tmp, sizeof tmp, fmt, ap);
    va_end(ap);
    bstr(b, tmp);
}
/* appends s as a JSON string literal */
static void bquote(buf *b, const char *s) {
    bput(b, "\"", 1);
    for (; s && *s; s++) {
        unsigned char c = (unsigned char)*s;
        if (c == '"' || c == '\\') { bput(b, "\\", 1); bput(b, s, 1); }
        else if (c == '\n') bstr(b, "\\n");
        else if (c < 0x20) bfmt(b, "\\u%04x", c);
        else bput(b, s, 1);
    }
    bput(b, "\"", 1);
}

static long long now_ms(void) {
    struct timeval tv;
    gettimeofday(&tv, NULL);
    return (long long)tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

/* Reads the JSON string literal at p (p at the opening quote) into a new string, unescaping it; *end
 * is set past the closing quote. */
static char *json_read_string(const char *p, const char **end) {
    buf b = {0};
    bput(&b, "", 0);
    p++;
    while (*p && *p != '"') {
        if (*p == '\\' && p[1]) {
            p++;
            switch (*p) {
            case 'n': bput(&b, "\n", 1); break;
            case 't': bput(&b, "\t", 1); break;
            case 'u': { unsigned v = 0; sscanf(p + 1, "%4x", &v); char c = (char)(v < 0x80 ? v : '?'); bput(&b, &c, 1); p += 4; break; }
            default: bput(&b, p, 1);
            }
        } else {
            bput(&b, p, 1);
        }
        p++;
    }
    if (end) *end = *p ? p + 1 : p;
    return b.s;
}

/* Finds the value of "key" at the top level of the JSON object text; returns a pointer to it or NULL. */
static const char *json_find(const char *json, const char *key) {
    int depth = 0;
    const char *p = json;
    size_t klen = strlen(key);
    while (p && *p) {
        if (*p == '"') {
            const char *start = p + 1, *q = start;
            while (*q && *q != '"') { if (*q == '\\' && q[1]) q++; q++; }
            if (!*q) return NULL;
            const char *after = q + 1;
            while (*after == ' ' || *after == '\n' || *after == '\t' || *after == '\r') after++;
            if (depth == 1 && *after == ':' && (size_t)(q - start) == klen && strncmp(start, key, klen) == 0) {
                after++;
                while (*after == ' ' || *after == '\n' || *after == '\t' || *after == '\r') after++;
                return after;
            }
            p = q + 1;
            continue;
        }
        if (*p == '{' || *p == '[') depth++;
        else if (*p == '}' || *p == ']') depth--;
        p++;
    }
    return NULL;
}

/* The string value of a top-level key (a number or literal is returned as its text); NULL if absent. */
static char *json_get(const char *json, const char *key) {
    const char *v = json ? json_find(json, key) : NULL;
    if (!v) return NULL;
    if (*v == '"') return json_read_string(v, NULL);
    if (*v == '{' || *v == '[') {
        int depth = 0;
        const char *p = v;
        do {
            if (*p == '"') { p++; while (*p && *p != '"') { if (*p == '\\' && p[1]) p++; p++; } }
            else if (*p == '{' || *p == '[') depth++;
            else if (*p == '}' || *p == ']') depth--;
            if (*p) p++;
        } while (*p && depth > 0);
        return strndup(v, p - v);
    }
    size_t n = strcspn(v, ",}] \n\r\t");
    return strndup(v, n);
}

/* ---------- engine state ---------- */

typedef struct { char *key, *val; } kv;
typedef struct { kv *items; int n; } kvlist;

static const char *kv_get(kvlist *l, const char *key) {
    for (int i = 0; i < l->n; i++)
        if (strcmp(l->items[i].key, key) == 0) return l->items[i].val;
    return NULL;
}
static void kv_set(kvlist *l, const char *key, const char *val) {
    for (int i = 0; i < l->n; i++)
        if (strcmp(l->items[i].key, key) == 0) { free(l->items[i].val); l->items[i].val = strdup(val); return; }
    l->items = realloc(l->items, sizeof(kv) * (l->n + 1));
    l->items[l->n].key = strdup(key);
    l->items[l->n].val = strdup(val);
    l->n++;
}
static void kv_clear(kvlist *l) {
    for (int i = 0; i < l->n; i++) { free(l->items[i].key); free(l->items[i].val); }
    free(l->items);
    l->items = NULL;
    l->n = 0;
}

typedef struct node { char *event; struct node *next; } node;
typedef struct { node *head, *tail; int size; } queue;

static void q_push(queue *q, const char *event) {
    node *n = malloc(sizeof *n);
    n->event = strdup(event);
    n->next = NULL;
    if (q->tail) q->tail->next = n; else q->head = n;
    q->tail = n;
    q->size++;
}
static char *q_pop(queue *q) {
    node *n = q->head;
    if (!n) return NULL;
    q->head = n->next;
    if (!q->head) q->tail = NULL;
    q->size--;
    char *e = n->event;
    free(n);
    return e;
}

typedef struct listener { char *eventType; int all; queue q; struct listener *next; } listener;

typedef struct binding { char *name; jclass cls; jobject self; jmethodID method; struct binding *next; } binding;

typedef struct { long long ts; double speed; double lat, lng; } history_entry;

static pthread_mutex_t lock;
static pthread_once_t lock_once = PTHREAD_ONCE_INIT;
static kvlist options, attributes;
static queue pending;
static listener *listeners;
static binding *bindings;
static char *osr_path, *osr_temp_path, *state_path, *log_path, *install_id, *cred_id, *cred_token, *version;
static int started, logged_in;
static double last_lat, last_lng, last_speed;
static long gps_points;
static int speeding;
static int dashboard_shown;
static history_entry *history;
static int history_n;
static long replicated_acked;

static void init_lock(void) {
    pthread_mutexattr_t a;
    pthread_mutexattr_init(&a);
    pthread_mutexattr_settype(&a, PTHREAD_MUTEX_RECURSIVE);
    pthread_mutex_init(&lock, &a);
}
#define LOCK() do { pthread_once(&lock_once, init_lock); pthread_mutex_lock(&lock); } while (0)
#define UNLOCK() pthread_mutex_unlock(&lock)

static char *jstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static char *read_file(const char *path) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f) return NULL;
    buf b = {0};
    char chunk[4096];
    size_t n;
    bput(&b, "", 0);
    while ((n = fread(chunk, 1, sizeof chunk, f)) > 0) bput(&b, chunk, n);
    fclose(f);
    return b.s;
}

/* Loads every top-level "key": value pair of a flat JSON object file into the list. */
static void load_flat_json(const char *path, kvlist *into) {
    char *text = read_file(path);
    if (!text) return;
    const char *p = strchr(text, '{');
    while (p && *p) {
        p = strchr(p, '"');
        if (!p) break;
        const char *end;
        char *key = json_read_string(p, &end);
        p = end;
        while (*p == ' ' || *p == ':' || *p == '\n' || *p == '\t' || *p == '\r') p++;
        char *val;
        if (*p == '"') {
            val = json_read_string(p, &end);
            p = end;
        } else {
            size_t n = strcspn(p, ",}\n\r\t ");
            val = strndup(p, n);
            p += n;
        }
        kv_set(into, key, val);
        free(key);
        free(val);
        p = strchr(p, ',');
    }
    free(text);
}

static void save_state(void) {
    FILE *f = state_path ? fopen(state_path, "w") : NULL;
    if (!f) return;
    buf b = {0};
    bstr(&b, "{\"installId\":");
    bquote(&b, install_id ? install_id : "");
    bstr(&b, "}");
    fputs(b.s, f);
    fclose(f);
    free(b.s);
}

/* All the attributes as a flat JSON object (a new string). */
static char *attributes_text(void) {
    buf b = {0};
    bstr(&b, "{");
    for (int i = 0; i < attributes.n; i++) {
        if (i) bstr(&b, ",");
        bquote(&b, attributes.items[i].key);
        bstr(&b, ":");
        bquote(&b, attributes.items[i].val);
    }
    bstr(&b, "}");
    return b.s;
}

/* Takes the attributes of the configuration object cfg (the replication server's), then writes all of
 * them to the temp file and moves it over the config file, so the file is never seen half written.
 * Returns whether an attribute changed. */
static int update_config(const char *cfg) {
    FILE *f = osr_temp_path ? fopen(osr_temp_path, "w") : NULL;
    if (!f) return 0;
    fputs(cfg, f);
    fclose(f);
    char *before = attributes_text();
    load_flat_json(osr_temp_path, &attributes);
    char *after = attributes_text();
    int changed = strcmp(before, after) != 0;
    free(before);
    f = fopen(osr_temp_path, "w");
    if (f) {
        fputs(after, f);
        fclose(f);
        rename(osr_temp_path, osr_path);
    }
    free(after);
    return changed;
}

static void write_log(const char *type, const char *target, const char *message) {
    if (!log_path) return;
    char path[1024];
    snprintf(path, sizeof path, "%sjdrive.log", log_path);
    FILE *f = fopen(path, "a");
    if (!f) return;
    fprintf(f, "%lld %s [%s] %s\n", now_ms(), type ? type : "", target ? target : "", message ? message : "");
    fclose(f);
}

/* ---------- events ---------- */

static void emit_exception(const char *error, const char *action, int severity) {
    buf b = {0};
    bstr(&b, "{\"eventType\":\"exception\",\"error\":");
    bquote(&b, error);
    bstr(&b, ",\"action\":");
    bquote(&b, action);
    bfmt(&b, ",\"severity\":%d,\"TS\":%lld}", severity, now_ms());
    q_push(&pending, b.s);
    free(b.s);
}

/* Queues a replicate event that carries body for the replication handler, with the login credential. */
static void replicate(const char *body) {
    if (!logged_in) return;
    buf b = {0};
    bstr(&b, "{\"eventType\":\"replicate\",\"body\":");
    bquote(&b, body);
    bstr(&b, ",\"credential\":{\"id\":");
    bquote(&b, cred_id);
    bstr(&b, ",\"token\":");
    bquote(&b, cred_token);
    bfmt(&b, "},\"TS\":%lld}", now_ms());
    q_push(&pending, b.s);
    free(b.s);
}

static void text_object(buf *b, const char *text, int size) {
    bstr(b, "{\"type\":\"text\",\"text\":");
    bquote(b, text);
    if (size) bfmt(b, ",\"textSize\":%d", size);
    bstr(b, ",\"yg_margins\":{\"b\":4}}");
}

/* The root template of a screen, drawn from the engine's state. */
static void screen_root(buf *b, const char *screen) {
    char line[256];
    bstr(b, "{\"yg_direction\":\"column\",\"yg_padding\":{\"a\":8},\"objects\":[");
    if (strcmp(screen, "dashboard") == 0) {
        snprintf(line, sizeof line, "Driver %s", cred_id ? cred_id : "");
        text_object(b, line, 20);
        bstr(b, ",");
        snprintf(line, sizeof line, "GPS points: %ld", gps_points);
        text_object(b, line, 0);
        bstr(b, ",");
        snprintf(line, sizeof line, "Speed: %.1f m/s", last_speed);
        text_object(b, line, 0);
        bstr(b, ",");
        snprintf(line, sizeof line, "Alerts: %d", history_n);
        text_object(b, line, 0);
        bstr(b, ",{\"type\":\"button\",\"text\":\"History\",\"clickAction\":{\"emitEvents\":["
                "{\"eventType\":\"showScreen\",\"screenName\":\"recall\",\"frameName\":\"recall\"}]}}");
        const char *help = kv_get(&attributes, "dashboard.helpUrl");
        if (help) {
            bstr(b, ",{\"type\":\"button\",\"text\":\"Help\",\"clickAction\":{\"openUrl\":");
            bquote(b, help);
            bstr(b, "}}");
        }
    } else if (strcmp(screen, "recall") == 0) {
        text_object(b, "History", 20);
        if (history_n == 0) {
            bstr(b, ",");
            text_object(b, "No events recorded", 0);
        }
        for (int i = history_n - 1; i >= 0; i--) {
            snprintf(line, sizeof line, "Speeding %.1f m/s at %.5f,%.5f", history[i].speed, history[i].lat, history[i].lng);
            bstr(b, ",");
            text_object(b, line, 0);
        }
    } else {
        snprintf(line, sizeof line, "Speeding: %.1f m/s", history_n ? history[history_n - 1].speed : 0.0);
        text_object(b, line, 24);
    }
    bstr(b, "]}");
}

/* A UI2 event: name/screen/frame, the named node holding the layouts (and the alert's chime and tts). */
static void show_ui(const char *action, const char *name, const char *screen, const char *frame, const char *extra) {
    buf root = {0};
    screen_root(&root, screen);
    buf b = {0};
    bstr(&b, "{\"eventType\":\"UI2\",\"action\":");
    bquote(&b, action);
    bstr(&b, ",\"name\":");
    bquote(&b, name);
    bstr(&b, ",\"screenName\":");
    bquote(&b, screen);
    bstr(&b, ",\"frameName\":");
    bquote(&b, frame);
    if (extra) bstr(&b, extra);
    bstr(&b, ",");
    bquote(&b, name);
    bstr(&b, ":{");
    if (strcmp(frame, "alert") == 0) {
        const char *chime = kv_get(&attributes, "alerts.chime");
        if (chime) {
            bstr(&b, "\"chime\":{\"TONE\":");
            bquote(&b, chime);
            bstr(&b, ",\"VOICE\":");
            bquote(&b, chime);
            bstr(&b, ",\"repeat\":\"1\"},");
        }
        bstr(&b, "\"tts\":{\"text\":\"Slow down\",\"en-text\":\"Slow down\"},");
    }
    bstr(&b, "\"layouts\":{\"portrait\":{\"main\":{\"root\":");
    bstr(&b, root.s);
    bstr(&b, "}},\"landscape\":{\"main\":{\"root\":");
    bstr(&b, root.s);
    bfmt(&b, "}}}},\"TS\":%lld}", now_ms());
    q_push(&pending, b.s);
    free(b.s);
    free(root.s);
}

static binding *find_binding(const char *name) {
    for (binding *b = bindings; b; b = b->next)
        if (strcmp(b->name, name) == 0) return b;
    return NULL;
}

/* Calls a bound (String, String) -> String Java function; returns a new string or NULL. */
static char *call_binding(JNIEnv *env, const char *name, const char *a1, const char *a2) {
    binding *b = find_binding(name);
    if (!b) return NULL;
    jstring j1 = (*env)->NewStringUTF(env, a1), j2 = (*env)->NewStringUTF(env, a2);
    jstring r = b->self ? (*env)->CallObjectMethod(env, b->self, b->method, j1, j2)
                        : (*env)->CallStaticObjectMethod(env, b->cls, b->method, j1, j2);
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); r = NULL; }
    char *out = jstr(env, r);
    (*env)->DeleteLocalRef(env, j1);
    (*env)->DeleteLocalRef(env, j2);
    if (r) (*env)->DeleteLocalRef(env, r);
    return out;
}

/* The dashboard drawn again from the engine's state while it is shown: an "update" for a screen that
 * the app reported shown (the SDK's frame), a "show" for one that the engine put up and nothing
 * reported (a host drawing it with its own UiProvider takes only shows). */
static void refresh_dashboard(void) {
    if (dashboard_shown == 2) show_ui("update", "dashboard", "dashboard", "dashboard", NULL);
    else if (dashboard_shown) show_ui("show", "dashboard", "dashboard", "dashboard", NULL);
}

/* What the engine itself does with an event before the listeners get it. */
static void handle(JNIEnv *env, const char *event) {
    char *type = json_get(event, "eventType");
    if (!type) return;
    if (strcmp(type, "showScreen") == 0) {
        char *screen = json_get(event, "screenName"), *frame = json_get(event, "frameName");
        if (screen && (strcmp(screen, "dashboard") == 0 || strcmp(screen, "recall") == 0)) {
            show_ui("show", screen, screen, frame ? frame : screen, NULL);
            /* a shown dashboard is kept up to date until the app reports it hidden */
            if (strcmp(screen, "dashboard") == 0 && !dashboard_shown) dashboard_shown = 1;
        } else
            emit_exception("UI", "Unknown screen requested", 2);
        free(screen);
        free(frame);
    } else if (strcmp(type, "gps") == 0) {
        const char *limit = kv_get(&attributes, "alerts.speedLimit");
        char *sp = json_get(event, "speed"), *la = json_get(event, "lat"), *ln = json_get(event, "lng");
        double speed = sp ? atof(sp) : 0;
        if (limit && speed > atof(limit)) {
            if (!speeding) {
                speeding = 1;
                history = realloc(history, sizeof(history_entry) * (history_n + 1));
                history[history_n].ts = now_ms();
                history[history_n].speed = speed;
                history[history_n].lat = la ? atof(la) : 0;
                history[history_n].lng = ln ? atof(ln) : 0;
                history_n++;
                const char *max = kv_get(&attributes, "alerts.maxDuration");
                char extra[128];
                snprintf(extra, sizeof extra, ",\"minDuration\":\"5\",\"maxDuration\":\"%s\",\"priority\":\"100\"", max ? max : "30");
                show_ui("show", "speeding", "alert", "alert", extra);
                buf body = {0};
                history_entry *h = &history[history_n - 1];
                bfmt(&body, "{\"eventType\":\"ALERT\",\"name\":\"speeding\",\"speed\":%.2f,\"lat\":%.6f,\"lng\":%.6f,\"TS\":%lld}",
                     h->speed, h->lat, h->lng, h->ts);
                replicate(body.s);
                free(body.s);
            }
        } else {
            speeding = 0;
        }
        free(sp);
        free(la);
        free(ln);
        refresh_dashboard();
    } else if (strcmp(type, "UI2") == 0) {
        /* the app reports what it did with a screen: a shown dashboard gets live updates */
        char *action = json_get(event, "action"), *frame = json_get(event, "frameName");
        if (action && frame && strcmp(frame, "dashboard") == 0) {
            if (strcmp(action, "shown") == 0) dashboard_shown = 2;
            else if (strcmp(action, "hidden") == 0) dashboard_shown = 0;
        }
        free(action);
        free(frame);
    } else if (strcmp(type, "ReplResponse") == 0) {
        char *status = json_get(event, "status"), *body = json_get(event, "body");
        if (status && atoi(status) >= 200 && atoi(status) < 300) {
            /* the server answers with the count of events it holds for this credential */
            char *m = call_binding(env, "rx", "\"ack\"\\s*:\\s*(\\d+)", body ? body : "");
            char *acked = m ? json_get(m, "#1") : NULL;
            char *cfg = body ? json_get(body, "config") : NULL;
            if (cfg && *cfg == '{' && update_config(cfg)) refresh_dashboard();
            free(cfg);
            if (acked) {
                replicated_acked = atol(acked);
                free(call_binding(env, "pchg", "replication.acked", acked));
            }
            free(acked);
            free(m);
        } else {
            emit_exception("REPLICATION", body && *body ? body : "Replication failed", 1);
        }
        free(status);
        free(body);
    }
    free(type);
}

static void deliver(const char *event) {
    char *type = NULL;
    int parsed = 0;
    for (listener *l = listeners; l; l = l->next) {
        if (!l->all && !parsed) { type = json_get(event, "eventType"); parsed = 1; }
        if (l->all || (type && strcmp(type, l->eventType) == 0)) q_push(&l->q, event);
    }
    free(type);
}

/* ---------- JDrive ---------- */

#define JD(name) Java_com_pridatra_internal_JDrive_##name

JNIEXPORT void JNICALL JD(startup)(JNIEnv *env, jobject self, jstring osr, jstring osr_temp, jstring state,
                                   jstring state_temp, jstring log, jstring dyn) {
    LOCK();
    kv_clear(&attributes);
    kv_clear(&options);
    /* the engine's own default: it speaks its alerts unless its host turns that off */
    kv_set(&options, "tts", "true");
    free(osr_path);
    osr_path = jstr(env, osr);
    free(osr_temp_path);
    osr_temp_path = jstr(env, osr_temp);
    load_flat_json(osr_path, &attributes);
    free(state_path);
    state_path = jstr(env, state);
    free(log_path);
    log_path = jstr(env, log);
    kvlist st = {0};
    load_flat_json(state_path, &st);
    free(install_id);
    install_id = kv_get(&st, "installId") ? strdup(kv_get(&st, "installId")) : NULL;
    kv_clear(&st);
    while (pending.size) free(q_pop(&pending));
    logged_in = 0;
    gps_points = 0;
    last_speed = 0;
    speeding = 0;
    dashboard_shown = 0;
    free(history);
    history = NULL;
    history_n = 0;
    started = 1;
    write_log("info", "JDRIVE", "engine started");
    UNLOCK();
}

JNIEXPORT void JNICALL JD(bindExternalFunction)(JNIEnv *env, jobject self, jstring name, jstring className,
                                                jstring method, jstring signature, jobject target) {
    char *n = jstr(env, name), *c = jstr(env, className), *m = jstr(env, method), *s = jstr(env, signature);
    jclass cls = target ? (*env)->GetObjectClass(env, target) : (*env)->FindClass(env, c);
    jmethodID id = NULL;
    if (cls) id = target ? (*env)->GetMethodID(env, cls, m, s) : (*env)->GetStaticMethodID(env, cls, m, s);
    if (!id) {
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    } else {
        LOCK();
        binding *b = find_binding(n);
        if (!b) {
            b = calloc(1, sizeof *b);
            b->name = strdup(n);
            b->next = bindings;
            bindings = b;
        } else {
            (*env)->DeleteGlobalRef(env, b->cls);
            if (b->self) (*env)->DeleteGlobalRef(env, b->self);
        }
        b->cls = (*env)->NewGlobalRef(env, cls);
        b->self = target ? (*env)->NewGlobalRef(env, target) : NULL;
        b->method = id;
        UNLOCK();
    }
    free(n); free(c); free(m); free(s);
}

JNIEXPORT void JNICALL JD(setInstallationId)(JNIEnv *env, jobject self, jstring id) {
    LOCK();
    free(install_id);
    install_id = jstr(env, id);
    save_state();
    UNLOCK();
}

JNIEXPORT jstring JNICALL JD(getInstallationId)(JNIEnv *env, jobject self) {
    LOCK();
    jstring r = install_id ? (*env)->NewStringUTF(env, install_id) : NULL;
    UNLOCK();
    return r;
}

JNIEXPORT void JNICALL JD(setVersion)(JNIEnv *env, jobject self, jstring v) {
    LOCK();
    free(version);
    version = jstr(env, v);
    UNLOCK();
}

JNIEXPORT void JNICALL JD(gps)(JNIEnv *env, jobject self, jdouble lat, jdouble lng, jdouble head, jfloat accuracy,
                               jfloat speed, jfloat range, jint darkness) {
    LOCK();
    last_lat = lat;
    last_lng = lng;
    last_speed = speed;
    gps_points++;
    buf b = {0};
    bfmt(&b, "{\"eventType\":\"gps\",\"lat\":%.6f,\"lng\":%.6f,\"head\":%.1f,\"accuracy\":%.1f,\"speed\":%.2f,\"TS\":%lld}",
         lat, lng, head, accuracy, speed, now_ms());
    q_push(&pending, b.s);
    free(b.s);
    UNLOCK();
}

JNIEXPORT void JNICALL JD(emit)(JNIEnv *env, jobject self, jstring args) {
    char *e = jstr(env, args);
    if (!e) return;
    LOCK();
    q_push(&pending, e);
    UNLOCK();
    free(e);
}

JNIEXPORT jboolean JNICALL JD(login)(JNIEnv *env, jobject self, jstring ident, jstring credential) {
    char *i = jstr(env, ident), *c = jstr(env, credential);
    char *id = json_get(c, "id"), *token = json_get(c, "token");
    jboolean ok = id && *id && token && *token;
    LOCK();
    if (ok) {
        free(cred_id);
        free(cred_token);
        cred_id = id;
        cred_token = token;
        logged_in = 1;
        buf body = {0};
        bstr(&body, "{\"eventType\":\"IDENT\",\"ident\":");
        bstr(&body, i ? i : "{}");
        bstr(&body, "}");
        replicate(body.s);
        free(body.s);
    } else {
        free(id);
        free(token);
    }
    UNLOCK();
    free(i);
    free(c);
    return ok;
}

JNIEXPORT void JNICALL JD(shutdown)(JNIEnv *env, jobject self) {
    LOCK();
    save_state();
    write_log("info", "JDRIVE", "engine stopped");
    started = 0;
    logged_in = 0;
    while (pending.size) free(q_pop(&pending));
    while (bindings) {
        binding *b = bindings;
        bindings = b->next;
        (*env)->DeleteGlobalRef(env, b->cls);
        if (b->self) (*env)->DeleteGlobalRef(env, b->self);
        free(b->name);
        free(b);
    }
    UNLOCK();
}

JNIEXPORT jboolean JNICALL JD(isReady)(JNIEnv *env, jobject self) {
    return started && logged_in;
}

JNIEXPORT jint JNICALL JD(processWork)(JNIEnv *env, jobject self) {
    int done = 0;
    LOCK();
    char *e;
    while (started && (e = q_pop(&pending)) != NULL) {
        handle(env, e);
        deliver(e);
        free(e);
        done++;
    }
    UNLOCK();
    return done;
}

JNIEXPORT jstring JNICALL JD(stringAttr)(JNIEnv *env, jobject self, jstring key) {
    char *k = jstr(env, key);
    LOCK();
    const char *v = k ? kv_get(&attributes, k) : NULL;
    jstring r = v ? (*env)->NewStringUTF(env, v) : NULL;
    UNLOCK();
    free(k);
    return r;
}

JNIEXPORT void JNICALL JD(log)(JNIEnv *env, jobject self, jstring type, jstring target, jstring message) {
    char *t = jstr(env, type), *g = jstr(env, target), *m = jstr(env, message);
    LOCK();
    write_log(t, g, m);
    UNLOCK();
    free(t); free(g); free(m);
}

JNIEXPORT void JNICALL JD(raiseException)(JNIEnv *env, jobject self, jstring error, jstring action, jint severity) {
    char *e = jstr(env, error), *a = jstr(env, action);
    LOCK();
    emit_exception(e ? e : "", a ? a : "", severity);
    UNLOCK();
    free(e); free(a);
}

static void set_option(JNIEnv *env, jstring key, const char *val) {
    char *k = jstr(env, key);
    if (!k) return;
    LOCK();
    kv_set(&options, k, val);
    UNLOCK();
    free(k);
}

JNIEXPORT void JNICALL JD(setStringOption)(JNIEnv *env, jobject self, jstring key, jstring s) {
    char *v = jstr(env, s);
    set_option(env, key, v ? v : "");
    free(v);
}
JNIEXPORT void JNICALL JD(setBoolOption)(JNIEnv *env, jobject self, jstring key, jboolean b) {
    set_option(env, key, b ? "true" : "false");
}
JNIEXPORT void JNICALL JD(setIntOption)(JNIEnv *env, jobject self, jstring key, jint i) {
    char v[32];
    snprintf(v, sizeof v, "%d", i);
    set_option(env, key, v);
}

/* An option never set (and without an engine default, as "tts" has) reads back as "" (string), false or 0. */
static char *get_option(JNIEnv *env, jstring key) {
    char *k = jstr(env, key);
    LOCK();
    const char *v = k ? kv_get(&options, k) : NULL;
    char *r = strdup(v ? v : "");
    UNLOCK();
    free(k);
    return r;
}

JNIEXPORT jstring JNICALL JD(getStringOption)(JNIEnv *env, jobject self, jstring key) {
    char *v = get_option(env, key);
    jstring r = (*env)->NewStringUTF(env, v);
    free(v);
    return r;
}
JNIEXPORT jboolean JNICALL JD(getBoolOption)(JNIEnv *env, jobject self, jstring key) {
    char *v = get_option(env, key);
    jboolean r = strcmp(v, "true") == 0;
    free(v);
    return r;
}
JNIEXPORT jint JNICALL JD(getIntOption)(JNIEnv *env, jobject self, jstring key) {
    char *v = get_option(env, key);
    jint r = atoi(v);
    free(v);
    return r;
}

/* ---------- EventQueue ---------- */

#define EQ(name) Java_com_pridatra_internal_EventQueue_##name

/* The filter "((eq argv.eventType 'X'))" takes events whose eventType is X; "(true)" takes all. */
static jlong add_listener(JNIEnv *env, jstring pattern) {
    char *p = jstr(env, pattern);
    listener *l = calloc(1, sizeof *l);
    const char *t = p ? strstr(p, "argv.eventType '") : NULL;
    if (t) {
        t += strlen("argv.eventType '");
        l->eventType = strndup(t, strcspn(t, "'"));
    } else {
        l->all = p && strcmp(p, "(true)") == 0;
        l->eventType = strdup("");
    }
    free(p);
    LOCK();
    l->next = listeners;
    listeners = l;
    UNLOCK();
    return (jlong)(intptr_t)l;
}

JNIEXPORT jlong JNICALL EQ(addQueueListener)(JNIEnv *env, jobject self, jstring pattern) {
    return add_listener(env, pattern);
}
JNIEXPORT jlong JNICALL EQ(addQueueListenerWithOptions)(JNIEnv *env, jobject self, jstring pattern,
                                                        jboolean success_only, jboolean nodelete) {
    return add_listener(env, pattern);
}

JNIEXPORT jint JNICALL EQ(size)(JNIEnv *env, jobject self, jlong ptr) {
    LOCK();
    jint n = ((listener *)(intptr_t)ptr)->q.size;
    UNLOCK();
    return n;
}

JNIEXPORT jstring JNICALL EQ(pop)(JNIEnv *env, jobject self, jlong ptr) {
    LOCK();
    char *e = q_pop(&((listener *)(intptr_t)ptr)->q);
    UNLOCK();
    jstring r = (*env)->NewStringUTF(env, e ? e : "");
    free(e);
    return r;
}

JNIEXPORT void JNICALL EQ(removeQueueListener)(JNIEnv *env, jobject self, jlong ptr) {
    listener *l = (listener *)(intptr_t)ptr;
    LOCK();
    for (listener **pp = &listeners; *pp; pp = &(*pp)->next) {
        if (*pp == l) { *pp = l->next; break; }
    }
    UNLOCK();
    char *e;
    while ((e = q_pop(&l->q)) != NULL) free(e);
    free(l->eventType);
    free(l);
}
