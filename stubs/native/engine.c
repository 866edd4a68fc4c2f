/*
 * Stand-in for the native tether engine behind package `mobile` (a Go library bound by gomobile,
 * libgojni.so), which no package registry serves. It carries no traffic and opens no USB link: it
 * answers the way an attached computer would, plainly and synchronously, on the calling thread.
 *
 * - Mobile.newDevice / Device.__NewDevice keep the Config, VPNNetworkBuilder and DeviceCallback
 *   (held through go.Seq's Java reference table). The device starts "plugged".
 * - connect(mode) reports onConnect, reads the Config, builds a NetConfig for the USB link and hands
 *   it to VPNNetworkBuilder.build, keeps the VPNNetwork and reports onConnected; a failure is
 *   reported with onConnectFailed and an Error carrying Mobile's code. Connecting while a session is
 *   up first disconnects it.
 * - disconnect() and stop() close the VPNNetwork (if any) and report onDisconnect and onDisconnected.
 * - authorize() stands in for the licence server and always refuses: onAuthorize, then
 *   onAuthorizeFailed with the free-trial-expired code of the session's mode; the session ends
 *   (its VPNNetwork is closed) without further events.
 * - setConfig() keeps the new Config; its getters are read at the next connect.
 * - close() ends the device: it lets go of the Java objects and closes the VPNNetwork, reports nothing.
 * - getInfo() describes the device; getCurrentTime() is the engine's clock in Unix seconds.
 *
 * The USB link: IPv4 192.168.64.0/24 (computer 192.168.64.1, phone 192.168.64.2 unless the Config
 * gives one), IPv6 2001:db8:64::/64 (documentation prefix; computer ::1, phone ::2). The computer
 * answers DNS on its link addresses.
 *
 * Native objects handed to Java (Device, NetConfig, StringList, Error, DeviceInfo, PurchaseList)
 * live in a table under negative refnums and are counted: one count per Java proxy, dropped by
 * go.Seq when the proxy is collected.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* ---- the USB link's own addresses ---- */
#define LINK4_NETWORK "192.168.64.0/24"
#define LINK4_SERVER "192.168.64.1"
#define LINK4_PHONE "192.168.64.2"
#define LINK4_PREFIX 24
#define LINK6_NETWORK "2001:db8:64::/64"
#define LINK6_SERVER "2001:db8:64::1"
#define LINK6_PHONE "2001:db8:64::2"
#define LINK6_PREFIX 64

/* ---- Mobile's constants used here ---- */
#define ErrGeneral 0
#define ErrDeviceNetworkSetupFailed 3014
#define ErrDeviceInvalidTetherMode 3015
#define ErrDeviceNoIPAddr 3016
#define ErrDeviceNoIPv4Addr 3017
#define ErrDeviceNoIPv6Addr 3018
#define ErrDeviceInvalidIPv4Addr 3019
#define ErrDeviceInvalidIPv6Addr 3020
#define ErrDeviceIPv4AddrNotInNetwork 3021
#define ErrDeviceIPv6AddrNotInNetwork 3022
#define ErrDeviceIPv4AddrUnavailable 3023
#define ErrDeviceIPv6AddrUnavailable 3024
#define ErrAuthFailed 4000
#define ErrTetherFreeTrialExpired 4005
#define ErrReverseTetherFreeTrialExpired 4006

#define NORMAL "normal"
#define REVERSE "reverse"
#define UNKNOWN "unknown"

/* ---- native objects ---- */

enum kind { K_DEVICE = 1, K_NETCONFIG, K_STRINGLIST, K_ERROR, K_DEVICEINFO, K_PURCHASELIST };

typedef struct {
    int n;
    char **v;
} strlist;

typedef struct {
    jlong controller_id;
    char *version;
    jint log_level;
    jint config, builder, callback, network; /* go.Seq refnums of Java objects, 0 = none */
    const char *status;
    char mode[16];
    char phone4[INET6_ADDRSTRLEN], phone6[INET6_ADDRSTRLEN]; /* session addresses, "" when none */
    unsigned gen; /* bumped by every connect, disconnect, refusal and close */
    int closed;
} device;

typedef struct {
    char mode[16];
    char *v4, *v4net, *v6, *v6net, *user_agent;
    strlist dns, dns_udp;
} netconfig;

typedef struct {
    char *name;
    int is_int;
    jint ival;
    char *sval;
} extra;

typedef struct {
    jint code;
    int n;
    extra *extras;
} error;

typedef struct {
    jlong id;
    char *status, *mode, *v4, *v4net, *v4srv, *v6, *v6net, *v6srv, *dns_mode;
} info;

typedef struct {
    int kind;
    int refs;
    void *p;
} object;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static object **table;
static int table_len;

static jclass seq_class;
static jmethodID seq_inc_ref, seq_get_ref, seq_dec_ref;

static char *dup_str(const char *s) { return strdup(s ? s : ""); }

static void free_strlist(strlist *l) {
    for (int i = 0; i < l->n; i++) free(l->v[i]);
    free(l->v);
    l->n = 0;
    l->v = NULL;
}

static void strlist_add(strlist *l, const char *s) {
    l->v = realloc(l->v, sizeof(char *) * (l->n + 1));
    l->v[l->n++] = dup_str(s);
}

/* Adds p to the table with one count; returns its refnum. Called with mu held. */
static jint put_object(int kind, void *p) {
    int slot = 0;
    while (slot < table_len && table[slot]) slot++;
    if (slot == table_len) {
        int len = table_len ? table_len * 2 : 64;
        table = realloc(table, sizeof(object *) * len);
        memset(table + table_len, 0, sizeof(object *) * (len - table_len));
        table_len = len;
    }
    object *o = calloc(1, sizeof(object));
    o->kind = kind;
    o->refs = 1;
    o->p = p;
    table[slot] = o;
    return -(slot + 1);
}

/* Called with mu held. */
static object *get_object(jint refnum, int kind) {
    int slot = -refnum - 1;
    if (slot < 0 || slot >= table_len || !table[slot]) return NULL;
    return table[slot]->kind == kind ? table[slot] : NULL;
}

/* ---- go.Seq's Java reference table ---- */

/* These do not fail unless the tables are broken; if they do, the exception is printed and cleared. */
static int seq_failed(JNIEnv *env) {
    if (!(*env)->ExceptionCheck(env)) return 0;
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
    return 1;
}

static jint hold(JNIEnv *env, jobject o) {
    if (!o) return 0;
    jint refnum = (*env)->CallStaticIntMethod(env, seq_class, seq_inc_ref, o);
    return seq_failed(env) ? 0 : refnum;
}

static jobject held(JNIEnv *env, jint refnum) {
    if (!refnum) return NULL;
    jobject o = (*env)->CallStaticObjectMethod(env, seq_class, seq_get_ref, refnum);
    return seq_failed(env) ? NULL : o;
}

static void release(JNIEnv *env, jint refnum) {
    if (!refnum) return;
    (*env)->CallStaticVoidMethod(env, seq_class, seq_dec_ref, refnum);
    seq_failed(env);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    /* FindClass here uses the class loader of go.Seq, which loads this copy of the library. */
    jclass c = (*env)->FindClass(env, "go/Seq");
    if (!c) return JNI_ERR;
    seq_class = (*env)->NewGlobalRef(env, c);
    seq_inc_ref = (*env)->GetStaticMethodID(env, c, "incRef", "(Ljava/lang/Object;)I");
    seq_get_ref = (*env)->GetStaticMethodID(env, c, "getRef", "(I)Ljava/lang/Object;");
    seq_dec_ref = (*env)->GetStaticMethodID(env, c, "decRef", "(I)V");
    if (!seq_inc_ref || !seq_get_ref || !seq_dec_ref) return JNI_ERR;
    return JNI_VERSION_1_6;
}

/* ---- freeing ---- */

static void free_netconfig(netconfig *c) {
    free(c->v4); free(c->v4net); free(c->v6); free(c->v6net); free(c->user_agent);
    free_strlist(&c->dns);
    free_strlist(&c->dns_udp);
    free(c);
}

static void free_error(error *e) {
    for (int i = 0; i < e->n; i++) {
        free(e->extras[i].name);
        free(e->extras[i].sval);
    }
    free(e->extras);
    free(e);
}

static void free_info(info *i) {
    free(i->status); free(i->mode); free(i->v4); free(i->v4net); free(i->v4srv);
    free(i->v6); free(i->v6net); free(i->v6srv); free(i->dns_mode);
    free(i);
}

/* Drops one count of refnum; frees the object at zero. Java objects a freed device still held are
 * let go of through go.Seq (the caller is a Java thread). */
static void drop_object(JNIEnv *env, jint refnum) {
    jint java_refs[4] = {0, 0, 0, 0};
    pthread_mutex_lock(&mu);
    int slot = -refnum - 1;
    object *o = (slot >= 0 && slot < table_len) ? table[slot] : NULL;
    if (!o || --o->refs > 0) {
        pthread_mutex_unlock(&mu);
        return;
    }
    table[slot] = NULL;
    pthread_mutex_unlock(&mu);
    switch (o->kind) {
    case K_DEVICE: {
        device *d = o->p;
        java_refs[0] = d->config; java_refs[1] = d->builder;
        java_refs[2] = d->callback; java_refs[3] = d->network;
        free(d->version);
        free(d);
        break;
    }
    case K_NETCONFIG: free_netconfig(o->p); break;
    case K_STRINGLIST: free_strlist(o->p); free(o->p); break;
    case K_ERROR: free_error(o->p); break;
    case K_DEVICEINFO: free_info(o->p); break;
    default: break;
    }
    free(o);
    for (int i = 0; i < 4; i++) release(env, java_refs[i]);
}

JNIEXPORT void JNICALL Java_go_Seq_destroyRef(JNIEnv *env, jclass cls, jint refnum) {
    drop_object(env, refnum);
}

JNIEXPORT void JNICALL Java_go_Seq_incGoObjectRef(JNIEnv *env, jclass cls, jint refnum) {
    pthread_mutex_lock(&mu);
    int slot = -refnum - 1;
    if (slot >= 0 && slot < table_len && table[slot]) table[slot]->refs++;
    pthread_mutex_unlock(&mu);
}

/* ---- small JNI helpers ---- */

static void throw_new(JNIEnv *env, const char *cls, const char *msg) {
    jclass c = (*env)->FindClass(env, cls);
    if (c) (*env)->ThrowNew(env, c, msg);
}

static jint refnum_of(JNIEnv *env, jobject proxy) {
    jclass c = (*env)->GetObjectClass(env, proxy);
    jfieldID f = (*env)->GetFieldID(env, c, "refnum", "I");
    return f ? (*env)->GetIntField(env, proxy, f) : 0;
}

/* A new Java proxy (its class's (int) constructor registers it with go.Seq) for refnum. */
static jobject new_proxy(JNIEnv *env, const char *cls, jint refnum) {
    jclass c = (*env)->FindClass(env, cls);
    if (!c) return NULL;
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(I)V");
    if (!init) return NULL;
    return (*env)->NewObject(env, c, init, refnum);
}

static jobject wrap(JNIEnv *env, int kind, void *p, const char *cls) {
    pthread_mutex_lock(&mu);
    jint refnum = put_object(kind, p);
    pthread_mutex_unlock(&mu);
    jobject proxy = new_proxy(env, cls, refnum);
    if (!proxy) drop_object(env, refnum);
    return proxy;
}

static jobject new_string_list(JNIEnv *env, const strlist *src) {
    strlist *l = calloc(1, sizeof(strlist));
    for (int i = 0; i < src->n; i++) strlist_add(l, src->v[i]);
    return wrap(env, K_STRINGLIST, l, "mobile/Mobile$proxyStringList");
}

static error *new_error(jint code) {
    error *e = calloc(1, sizeof(error));
    e->code = code;
    return e;
}

static void error_put_string(error *e, const char *name, const char *value) {
    e->extras = realloc(e->extras, sizeof(extra) * (e->n + 1));
    extra *x = &e->extras[e->n++];
    x->name = dup_str(name);
    x->is_int = 0;
    x->ival = 0;
    x->sval = dup_str(value);
}

static jobject wrap_error(JNIEnv *env, error *e) {
    return wrap(env, K_ERROR, e, "mobile/Mobile$proxyError");
}

/* Calls a String getter of o; the result is malloc'd ("" for null). NULL when the call threw. */
static char *get_string(JNIEnv *env, jobject o, const char *getter) {
    if (!o) return dup_str("");
    jclass c = (*env)->GetObjectClass(env, o);
    jmethodID m = (*env)->GetMethodID(env, c, getter, "()Ljava/lang/String;");
    if (!m) return NULL;
    jstring s = (*env)->CallObjectMethod(env, o, m);
    if ((*env)->ExceptionCheck(env)) return NULL;
    if (!s) return dup_str("");
    const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = dup_str(utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    (*env)->DeleteLocalRef(env, s);
    return r;
}

static jstring jstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

static void call_void(JNIEnv *env, jobject o, const char *name, const char *sig, ...) {
    jclass c = (*env)->GetObjectClass(env, o);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    if (!m) return;
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, o, m, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, c);
}

/* DeviceCallback events. Each returns 0 when the callback threw (the exception stays pending). */
static int report(JNIEnv *env, jobject cb, const char *event, const char *mode) {
    if (!cb) return 1;
    jstring m = jstr(env, mode);
    call_void(env, cb, event, "(Ljava/lang/String;)V", m);
    (*env)->DeleteLocalRef(env, m);
    return !(*env)->ExceptionCheck(env);
}

static int report_error(JNIEnv *env, jobject cb, const char *event, const char *mode, error *e) {
    if (!cb) {
        free_error(e);
        return 1;
    }
    jobject err = wrap_error(env, e);
    if (!err) return 0;
    jstring m = jstr(env, mode);
    call_void(env, cb, event, "(Ljava/lang/String;Lmobile/Error;)V", m, err);
    (*env)->DeleteLocalRef(env, m);
    (*env)->DeleteLocalRef(env, err);
    return !(*env)->ExceptionCheck(env);
}

/* The Java-side text of a pending exception (cleared), malloc'd. */
static char *take_exception(JNIEnv *env) {
    jthrowable t = (*env)->ExceptionOccurred(env);
    (*env)->ExceptionClear(env);
    char *text = NULL;
    if (t) {
        jclass c = (*env)->GetObjectClass(env, t);
        jmethodID m = (*env)->GetMethodID(env, c, "toString", "()Ljava/lang/String;");
        jstring s = m ? (*env)->CallObjectMethod(env, t, m) : NULL;
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        if (s) {
            const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
            text = dup_str(utf);
            (*env)->ReleaseStringUTFChars(env, s, utf);
        }
    }
    return text ? text : dup_str("exception");
}

/* ---- the device ---- */

/* Called with mu held. */
static device *dev(jint refnum) {
    object *o = get_object(refnum, K_DEVICE);
    return o ? o->p : NULL;
}

/* Closes a VPNNetwork held under refnum and lets go of it. Returns 0 when close threw (pending).
 * A pending exception on entry is kept: it is set aside, the network closed, and it is rethrown. */
static int close_network(JNIEnv *env, jint refnum) {
    if (!refnum) return 1;
    jthrowable earlier = (*env)->ExceptionOccurred(env);
    if (earlier) (*env)->ExceptionClear(env);
    jobject net = held(env, refnum);
    int ok = 1;
    if (net) {
        call_void(env, net, "close", "()V");
        ok = !(*env)->ExceptionCheck(env);
    }
    jthrowable t = ok ? NULL : (*env)->ExceptionOccurred(env);
    if (t) (*env)->ExceptionClear(env);
    release(env, refnum);
    if (earlier) {
        (*env)->Throw(env, earlier);
        return 1;
    }
    if (t) (*env)->Throw(env, t);
    return ok;
}

JNIEXPORT jint JNICALL Java_mobile_Device__1_1NewDevice(JNIEnv *env, jclass cls, jlong controller_id,
        jstring version, jobject config, jint log_level, jobject builder, jobject callback) {
    device *d = calloc(1, sizeof(device));
    d->controller_id = controller_id;
    if (version) {
        const char *utf = (*env)->GetStringUTFChars(env, version, NULL);
        d->version = dup_str(utf);
        (*env)->ReleaseStringUTFChars(env, version, utf);
    } else {
        d->version = dup_str("");
    }
    d->log_level = log_level;
    d->config = hold(env, config);
    d->builder = hold(env, builder);
    d->callback = hold(env, callback);
    d->status = "plugged";
    strcpy(d->mode, UNKNOWN);
    pthread_mutex_lock(&mu);
    jint refnum = put_object(K_DEVICE, d);
    pthread_mutex_unlock(&mu);
    return refnum;
}

JNIEXPORT jobject JNICALL Java_mobile_Mobile_newDevice(JNIEnv *env, jclass cls, jlong controller_id,
        jstring version, jobject config, jint log_level, jobject builder, jobject callback) {
    jclass c = (*env)->FindClass(env, "mobile/Device");
    if (!c) return NULL;
    jmethodID init = (*env)->GetMethodID(env, c, "<init>",
            "(JLjava/lang/String;Lmobile/Config;ILmobile/VPNNetworkBuilder;Lmobile/DeviceCallback;)V");
    if (!init) return NULL;
    return (*env)->NewObject(env, c, init, controller_id, version, config, log_level, builder, callback);
}

JNIEXPORT void JNICALL Java_mobile_Mobile__1init(JNIEnv *env, jclass cls) {}

/* Ends the session of a disconnect (gen) unless something else took over meanwhile. */
static void end_session(jint self, unsigned gen) {
    pthread_mutex_lock(&mu);
    device *d = dev(self);
    if (d && d->gen == gen) {
        d->status = "disconnected";
        strcpy(d->mode, UNKNOWN);
        d->phone4[0] = d->phone6[0] = 0;
    }
    pthread_mutex_unlock(&mu);
}

/* Ends the session (if any) and reports onDisconnect, then onDisconnected (onDisconnectFailed when
 * VPNNetwork.close threw). */
static void do_disconnect(JNIEnv *env, jint self) {
    pthread_mutex_lock(&mu);
    device *d = dev(self);
    if (!d || d->closed) {
        pthread_mutex_unlock(&mu);
        return;
    }
    char mode[16];
    strcpy(mode, d->mode);
    jint cb_ref = d->callback, net = d->network;
    d->network = 0;
    d->status = "disconnecting";
    unsigned gen = ++d->gen;
    pthread_mutex_unlock(&mu);

    jobject cb = held(env, cb_ref);
    if (!report(env, cb, "onDisconnect", mode)) {
        close_network(env, net); /* keeps the callback's exception pending */
        end_session(self, gen);
        return;
    }
    char *failure = NULL;
    if (!close_network(env, net)) failure = take_exception(env);
    end_session(self, gen);
    if (failure) {
        error *e = new_error(ErrGeneral);
        error_put_string(e, "message", failure);
        free(failure);
        report_error(env, cb, "onDisconnectFailed", mode, e);
    } else {
        report(env, cb, "onDisconnected", mode);
    }
}

JNIEXPORT void JNICALL Java_mobile_Device_disconnect(JNIEnv *env, jobject thiz) {
    do_disconnect(env, refnum_of(env, thiz));
}

JNIEXPORT void JNICALL Java_mobile_Device_stop(JNIEnv *env, jobject thiz) {
    do_disconnect(env, refnum_of(env, thiz));
}

/* Picks the phone's address of one family from the Config's mode and address: none when the mode
 * is "off", the link's default for "auto" (or no mode and no address), else the address, which must
 * be a free host address of the link's network. Returns 0 and sets *code on a bad address. */
static int pick_address(int family, const char *mode, const char *address, char *out, jint *code) {
    int v4 = family == AF_INET;
    const char *network = v4 ? LINK4_NETWORK : LINK6_NETWORK;
    const char *server = v4 ? LINK4_SERVER : LINK6_SERVER;
    const char *phone = v4 ? LINK4_PHONE : LINK6_PHONE;
    int prefix = v4 ? LINK4_PREFIX : LINK6_PREFIX, size = v4 ? 4 : 16;
    out[0] = 0;
    if (!strcmp(mode, "off")) return 1;
    if (!strcmp(mode, "auto") || (strcmp(mode, "manual") && !address[0])) {
        strcpy(out, phone);
        return 1;
    }
    if (!address[0]) {
        *code = v4 ? ErrDeviceNoIPv4Addr : ErrDeviceNoIPv6Addr;
        return 0;
    }
    unsigned char a[16], net[16], srv[16];
    if (inet_pton(family, address, a) != 1) {
        *code = v4 ? ErrDeviceInvalidIPv4Addr : ErrDeviceInvalidIPv6Addr;
        return 0;
    }
    char net_addr[INET6_ADDRSTRLEN];
    strcpy(net_addr, network);
    *strchr(net_addr, '/') = 0;
    inet_pton(family, net_addr, net);
    inet_pton(family, server, srv);
    if (memcmp(a, net, prefix / 8)) {
        *code = v4 ? ErrDeviceIPv4AddrNotInNetwork : ErrDeviceIPv6AddrNotInNetwork;
        return 0;
    }
    /* taken: the network's own address, the computer's, and (IPv4) the broadcast address */
    int host_zero = 1, host_ones = 1;
    for (int i = prefix / 8; i < size; i++) {
        if (a[i]) host_zero = 0;
        if (a[i] != 0xff) host_ones = 0;
    }
    if (host_zero || (v4 && host_ones) || !memcmp(a, srv, size)) {
        *code = v4 ? ErrDeviceIPv4AddrUnavailable : ErrDeviceIPv6AddrUnavailable;
        return 0;
    }
    inet_ntop(family, a, out, INET6_ADDRSTRLEN);
    return 1;
}

/* Reads the Config (may be null: all automatic) into a NetConfig for mode. Returns NULL with *code
 * set on a bad Config, or NULL with *code -1 and a pending exception when a getter threw. */
static netconfig *make_netconfig(JNIEnv *env, jobject config, const char *mode, jint *code) {
    const char *getters[] = {"getIpv4Mode", "getIpv4Address", "getIpv6Mode", "getIpv6Address", "getUserAgent"};
    char *v[5] = {0};
    for (int i = 0; i < 5; i++) {
        v[i] = get_string(env, config, getters[i]);
        if (!v[i]) {
            for (int j = 0; j < i; j++) free(v[j]);
            *code = -1;
            return NULL;
        }
    }
    char phone4[INET6_ADDRSTRLEN], phone6[INET6_ADDRSTRLEN];
    netconfig *c = NULL;
    if (pick_address(AF_INET, v[0], v[1], phone4, code) && pick_address(AF_INET6, v[2], v[3], phone6, code)) {
        if (!phone4[0] && !phone6[0]) {
            *code = ErrDeviceNoIPAddr;
        } else {
            c = calloc(1, sizeof(netconfig));
            snprintf(c->mode, sizeof c->mode, "%s", mode);
            c->v4 = dup_str(phone4);
            c->v4net = dup_str(phone4[0] ? LINK4_NETWORK : "");
            c->v6 = dup_str(phone6);
            c->v6net = dup_str(phone6[0] ? LINK6_NETWORK : "");
            c->user_agent = dup_str(v[4]);
            if (phone4[0]) strlist_add(&c->dns, LINK4_SERVER);
            if (phone6[0]) strlist_add(&c->dns, LINK6_SERVER);
        }
    }
    for (int i = 0; i < 5; i++) free(v[i]);
    return c;
}

JNIEXPORT void JNICALL Java_mobile_Device_connect(JNIEnv *env, jobject thiz, jstring jmode) {
    jint self = refnum_of(env, thiz);
    char mode[16] = "";
    if (jmode) {
        const char *utf = (*env)->GetStringUTFChars(env, jmode, NULL);
        snprintf(mode, sizeof mode, "%s", utf);
        (*env)->ReleaseStringUTFChars(env, jmode, utf);
    }

    pthread_mutex_lock(&mu);
    device *d = dev(self);
    int up = d && !d->closed && (d->network || !strcmp(d->status, "connected") || !strcmp(d->status, "connecting"));
    pthread_mutex_unlock(&mu);
    if (up) {
        do_disconnect(env, self);
        if ((*env)->ExceptionCheck(env)) return;
    }

    pthread_mutex_lock(&mu);
    d = dev(self);
    if (!d || d->closed) {
        pthread_mutex_unlock(&mu);
        return;
    }
    int valid = !strcmp(mode, NORMAL) || !strcmp(mode, REVERSE);
    d->status = "connecting";
    strcpy(d->mode, valid ? mode : UNKNOWN);
    d->phone4[0] = d->phone6[0] = 0;
    unsigned gen = ++d->gen;
    jint cb_ref = d->callback, builder_ref = d->builder, config_ref = d->config;
    pthread_mutex_unlock(&mu);

    jobject cb = held(env, cb_ref);
    if (!report(env, cb, "onConnect", mode)) {
        end_session(self, gen);
        return;
    }
    if (!valid) {
        end_session(self, gen);
        report_error(env, cb, "onConnectFailed", mode, new_error(ErrDeviceInvalidTetherMode));
        return;
    }

    jobject config = held(env, config_ref);
    jint code = 0;
    netconfig *nc = make_netconfig(env, config, mode, &code);
    if (!nc) {
        end_session(self, gen);
        if (code != -1) report_error(env, cb, "onConnectFailed", mode, new_error(code));
        return;
    }
    char phone4[INET6_ADDRSTRLEN], phone6[INET6_ADDRSTRLEN];
    strcpy(phone4, nc->v4);
    strcpy(phone6, nc->v6);
    jobject net_config = wrap(env, K_NETCONFIG, nc, "mobile/Mobile$proxyNetConfig");
    if (!net_config) {
        end_session(self, gen);
        return;
    }

    jobject builder = held(env, builder_ref);
    jobject network = NULL;
    char *failure = NULL;
    if (!builder) {
        failure = dup_str("no VPNNetworkBuilder");
    } else {
        jclass c = (*env)->GetObjectClass(env, builder);
        jmethodID build = (*env)->GetMethodID(env, c, "build", "(Lmobile/NetConfig;)Lmobile/VPNNetwork;");
        if (build) network = (*env)->CallObjectMethod(env, builder, build, net_config);
        if ((*env)->ExceptionCheck(env)) {
            failure = take_exception(env);
            network = NULL;
        } else if (!network) {
            failure = dup_str("VPNNetworkBuilder.build returned null");
        }
    }
    if (failure) {
        end_session(self, gen);
        error *e = new_error(ErrDeviceNetworkSetupFailed);
        error_put_string(e, "message", failure);
        free(failure);
        report_error(env, cb, "onConnectFailed", mode, e);
        return;
    }

    jint net_ref = hold(env, network);
    pthread_mutex_lock(&mu);
    d = dev(self);
    int current = d && !d->closed && d->gen == gen;
    if (current) {
        d->network = net_ref;
        d->status = "connected";
        strcpy(d->phone4, phone4);
        strcpy(d->phone6, phone6);
    }
    pthread_mutex_unlock(&mu);
    if (!current) {
        /* closed, disconnected or connected anew while the network was built: drop it unreported */
        close_network(env, net_ref);
        return;
    }
    report(env, cb, "onConnected", mode);
}

JNIEXPORT void JNICALL Java_mobile_Device_setConfig(JNIEnv *env, jobject thiz, jobject config) {
    jint self = refnum_of(env, thiz);
    jint ref = hold(env, config), old;
    pthread_mutex_lock(&mu);
    device *d = dev(self);
    if (d && !d->closed) {
        old = d->config;
        d->config = ref;
    } else {
        old = ref;
    }
    pthread_mutex_unlock(&mu);
    release(env, old);
}

JNIEXPORT void JNICALL Java_mobile_Device_close(JNIEnv *env, jobject thiz) {
    jint self = refnum_of(env, thiz);
    pthread_mutex_lock(&mu);
    device *d = dev(self);
    if (!d || d->closed) {
        pthread_mutex_unlock(&mu);
        return;
    }
    d->closed = 1;
    d->gen++;
    d->status = "unplugged";
    strcpy(d->mode, UNKNOWN);
    d->phone4[0] = d->phone6[0] = 0;
    jint refs[3] = {d->config, d->builder, d->callback}, net = d->network;
    d->config = d->builder = d->callback = d->network = 0;
    pthread_mutex_unlock(&mu);
    for (int i = 0; i < 3; i++) release(env, refs[i]);
    close_network(env, net);
}

JNIEXPORT void JNICALL Java_mobile_Device_freeMemory(JNIEnv *env, jobject thiz) {
    /* nothing is cached: nothing to free */
}

JNIEXPORT jlong JNICALL Java_mobile_Device_getCurrentTime(JNIEnv *env, jobject thiz) {
    return (jlong)time(NULL); /* Unix seconds, the unit of Purchase expiry times */
}

JNIEXPORT jobject JNICALL Java_mobile_Device_getInfo(JNIEnv *env, jobject thiz) {
    jint self = refnum_of(env, thiz);
    info *i = calloc(1, sizeof(info));
    pthread_mutex_lock(&mu);
    device *d = dev(self);
    if (!d) {
        pthread_mutex_unlock(&mu);
        free(i);
        throw_new(env, "java/lang/IllegalStateException", "native device is gone");
        return NULL;
    }
    i->id = d->controller_id;
    i->status = dup_str(d->status);
    i->mode = dup_str(d->mode);
    i->v4 = dup_str(d->phone4);
    i->v6 = dup_str(d->phone6);
    pthread_mutex_unlock(&mu);
    i->v4net = dup_str(LINK4_NETWORK);
    i->v4srv = dup_str(LINK4_SERVER);
    i->v6net = dup_str(LINK6_NETWORK);
    i->v6srv = dup_str(LINK6_SERVER);
    i->dns_mode = dup_str("auto");
    return wrap(env, K_DEVICEINFO, i, "mobile/Mobile$proxyDeviceInfo");
}

/* The licence server's answer is always no: onAuthorize, then onAuthorizeFailed with the
 * free-trial-expired code of the session's mode. The session (if one is up) ends with it. */
JNIEXPORT void JNICALL Java_mobile_Device_authorize(JNIEnv *env, jobject thiz, jobject purchases, jint response_code) {
    jint self = refnum_of(env, thiz);
    pthread_mutex_lock(&mu);
    device *d = dev(self);
    if (!d || d->closed) {
        pthread_mutex_unlock(&mu);
        return;
    }
    char mode[16];
    strcpy(mode, d->mode);
    const char *before = d->status;
    d->status = "authorizing";
    unsigned gen = d->gen;
    jint cb_ref = d->callback;
    pthread_mutex_unlock(&mu);

    jobject cb = held(env, cb_ref);
    jobject list = purchases ? purchases : wrap(env, K_PURCHASELIST, NULL, "mobile/Mobile$proxyPurchaseList");
    jstring m = list ? jstr(env, mode) : NULL;
    if (cb && m) call_void(env, cb, "onAuthorize", "(Ljava/lang/String;Lmobile/PurchaseList;)V", m, list);

    jint net = 0;
    pthread_mutex_lock(&mu);
    d = dev(self);
    if (d && d->gen == gen) {
        if (d->network || !strcmp(before, "connected")) {
            net = d->network;
            d->network = 0;
            d->gen++;
            d->status = "disconnected";
            strcpy(d->mode, UNKNOWN);
            d->phone4[0] = d->phone6[0] = 0;
        } else {
            d->status = before;
        }
    }
    pthread_mutex_unlock(&mu);
    if ((*env)->ExceptionCheck(env)) {
        close_network(env, net); /* keeps the pending exception */
        return;
    }
    if (!close_network(env, net)) (*env)->ExceptionClear(env);

    jint code = !strcmp(mode, NORMAL) ? ErrTetherFreeTrialExpired
              : !strcmp(mode, REVERSE) ? ErrReverseTetherFreeTrialExpired : ErrAuthFailed;
    jobject err = wrap_error(env, new_error(code));
    if (cb && err) call_void(env, cb, "onAuthorizeFailed",
            "(Ljava/lang/String;Lmobile/PurchaseList;Lmobile/Error;)V", m, list, err);
}

/* ---- proxy getters ---- */

static void *payload(JNIEnv *env, jobject thiz, int kind, object **out) {
    pthread_mutex_lock(&mu);
    object *o = get_object(refnum_of(env, thiz), kind);
    pthread_mutex_unlock(&mu);
    if (!o) throw_new(env, "java/lang/IllegalStateException", "native object is gone");
    if (out) *out = o;
    return o ? o->p : NULL;
}

/* NetConfig */
#define NC_STRING(name, field) \
    JNIEXPORT jstring JNICALL Java_mobile_Mobile_00024proxyNetConfig_##name(JNIEnv *env, jobject thiz) { \
        netconfig *c = payload(env, thiz, K_NETCONFIG, NULL); \
        return c ? jstr(env, field) : NULL; \
    }
NC_STRING(getTetherMode, c->mode)
NC_STRING(getIpv4Address, c->v4)
NC_STRING(getIpv4NetworkAddress, c->v4net)
NC_STRING(getIpv6Address, c->v6)
NC_STRING(getIpv6NetworkAddress, c->v6net)
NC_STRING(getUserAgent, c->user_agent)
NC_STRING(getDnsMode, "auto")
NC_STRING(getDnsOverHttpsUrl, "")
NC_STRING(getDnsOverTlsHostname, "")

JNIEXPORT jboolean JNICALL Java_mobile_Mobile_00024proxyNetConfig_enableLocalNetwork(JNIEnv *env, jobject thiz) {
    payload(env, thiz, K_NETCONFIG, NULL);
    return JNI_FALSE;
}

JNIEXPORT jobject JNICALL Java_mobile_Mobile_00024proxyNetConfig_getDnsServers(JNIEnv *env, jobject thiz) {
    netconfig *c = payload(env, thiz, K_NETCONFIG, NULL);
    return c ? new_string_list(env, &c->dns) : NULL;
}

JNIEXPORT jobject JNICALL Java_mobile_Mobile_00024proxyNetConfig_getDnsOverUdpServers(JNIEnv *env, jobject thiz) {
    netconfig *c = payload(env, thiz, K_NETCONFIG, NULL);
    return c ? new_string_list(env, &c->dns_udp) : NULL;
}

/* StringList */
JNIEXPORT jint JNICALL Java_mobile_Mobile_00024proxyStringList_size(JNIEnv *env, jobject thiz) {
    strlist *l = payload(env, thiz, K_STRINGLIST, NULL);
    return l ? l->n : 0;
}

JNIEXPORT jboolean JNICALL Java_mobile_Mobile_00024proxyStringList_isEmpty(JNIEnv *env, jobject thiz) {
    strlist *l = payload(env, thiz, K_STRINGLIST, NULL);
    return l && l->n == 0;
}

JNIEXPORT jstring JNICALL Java_mobile_Mobile_00024proxyStringList_get(JNIEnv *env, jobject thiz, jint i) {
    strlist *l = payload(env, thiz, K_STRINGLIST, NULL);
    if (!l) return NULL;
    if (i < 0 || i >= l->n) {
        char msg[64];
        snprintf(msg, sizeof msg, "index %d, size %d", (int)i, l->n);
        throw_new(env, "java/lang/IndexOutOfBoundsException", msg);
        return NULL;
    }
    return jstr(env, l->v[i]);
}

/* PurchaseList (the empty list that authorize passes on when it was given none) */
JNIEXPORT jint JNICALL Java_mobile_Mobile_00024proxyPurchaseList_size(JNIEnv *env, jobject thiz) {
    payload(env, thiz, K_PURCHASELIST, NULL);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_mobile_Mobile_00024proxyPurchaseList_isEmpty(JNIEnv *env, jobject thiz) {
    payload(env, thiz, K_PURCHASELIST, NULL);
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_mobile_Mobile_00024proxyPurchaseList_get(JNIEnv *env, jobject thiz, jint i) {
    if (!payload(env, thiz, K_PURCHASELIST, NULL) && (*env)->ExceptionCheck(env)) return NULL;
    char msg[64];
    snprintf(msg, sizeof msg, "index %d, size 0", (int)i);
    throw_new(env, "java/lang/IndexOutOfBoundsException", msg);
    return NULL;
}

/* Error */
static extra *find_extra(JNIEnv *env, jobject thiz, jstring jname) {
    error *e = payload(env, thiz, K_ERROR, NULL);
    if (!e || !jname) return NULL;
    const char *name = (*env)->GetStringUTFChars(env, jname, NULL);
    extra *found = NULL;
    for (int i = 0; i < e->n && !found; i++)
        if (!strcmp(e->extras[i].name, name)) found = &e->extras[i];
    (*env)->ReleaseStringUTFChars(env, jname, name);
    return found;
}

JNIEXPORT jint JNICALL Java_mobile_Mobile_00024proxyError_getCode(JNIEnv *env, jobject thiz) {
    error *e = payload(env, thiz, K_ERROR, NULL);
    return e ? e->code : 0;
}

JNIEXPORT jobject JNICALL Java_mobile_Mobile_00024proxyError_getExtraNames(JNIEnv *env, jobject thiz) {
    error *e = payload(env, thiz, K_ERROR, NULL);
    if (!e) return NULL;
    strlist names = {0, NULL};
    for (int i = 0; i < e->n; i++) strlist_add(&names, e->extras[i].name);
    jobject r = new_string_list(env, &names);
    free_strlist(&names);
    return r;
}

JNIEXPORT jboolean JNICALL Java_mobile_Mobile_00024proxyError_hasIntExtra(JNIEnv *env, jobject thiz, jstring name) {
    extra *x = find_extra(env, thiz, name);
    return x && x->is_int;
}

JNIEXPORT jboolean JNICALL Java_mobile_Mobile_00024proxyError_hasStringExtra(JNIEnv *env, jobject thiz, jstring name) {
    extra *x = find_extra(env, thiz, name);
    return x && !x->is_int;
}

JNIEXPORT jint JNICALL Java_mobile_Mobile_00024proxyError_getIntExtra(JNIEnv *env, jobject thiz, jstring name) {
    extra *x = find_extra(env, thiz, name);
    return x && x->is_int ? x->ival : 0;
}

JNIEXPORT jstring JNICALL Java_mobile_Mobile_00024proxyError_getStringExtra(JNIEnv *env, jobject thiz, jstring name) {
    extra *x = find_extra(env, thiz, name);
    if ((*env)->ExceptionCheck(env)) return NULL;
    return jstr(env, x && !x->is_int ? x->sval : "");
}

/* DeviceInfo */
#define INFO_STRING(name, field) \
    JNIEXPORT jstring JNICALL Java_mobile_Mobile_00024proxyDeviceInfo_##name(JNIEnv *env, jobject thiz) { \
        info *i = payload(env, thiz, K_DEVICEINFO, NULL); \
        return i ? jstr(env, i->field) : NULL; \
    }
INFO_STRING(getStatus, status)
INFO_STRING(getTetherMode, mode)
INFO_STRING(getIpv4Address, v4)
INFO_STRING(getIpv4NetworkAddress, v4net)
INFO_STRING(getIpv4ServerAddress, v4srv)
INFO_STRING(getIpv6Address, v6)
INFO_STRING(getIpv6NetworkAddress, v6net)
INFO_STRING(getIpv6ServerAddress, v6srv)
INFO_STRING(getDnsMode, dns_mode)

JNIEXPORT jlong JNICALL Java_mobile_Mobile_00024proxyDeviceInfo_getId(JNIEnv *env, jobject thiz) {
    info *i = payload(env, thiz, K_DEVICEINFO, NULL);
    return i ? i->id : 0;
}
