/*
 * Stand-in for the livekit_ffi native library (LiveKit's Rust core), which can't be had here.
 * It exports every symbol that io.livekit.ffi.UniffiLib binds, with the plumbing only: RustBuffers
 * (malloc), a table of refcounted objects, futures and the five callback vtables. Where a call's
 * result is made from its input it hands the data through the delegates: a stream sent becomes
 * packets for the outgoing delegate, a packet received opens or feeds a stream through the incoming
 * delegate, a frame pushed on a local data track becomes a packet for its manager's delegate, a
 * participant update publishes remote tracks, and a packet received feeds their subscriptions.
 * Layouts are those of the Kotlin converters: big-endian, strings and byte arrays with an i32
 * length, options behind a presence byte, enums as ordinal + 1; top-level strings are raw UTF-8.
 */
#define _GNU_SOURCE
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

typedef struct { uint64_t capacity, len; uint8_t *data; } RustBuffer;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef void (*ContinuationFn)(uint64_t data, int8_t poll);
typedef void (*FreeFn)(uint64_t handle);
typedef uint64_t (*CloneFn)(uint64_t handle);
typedef struct { RustCallStatus status; } ForeignFutureVoid;
typedef void (*CompleteVoidFn)(uint64_t data, ForeignFutureVoid result);
typedef struct { uint64_t handle; FreeFn free; } Dropped;
typedef void (*HandleFn)(uint64_t, uint64_t, RustBuffer, void *, RustCallStatus *);
typedef void (*BufFn)(uint64_t, RustBuffer, void *, RustCallStatus *);
typedef void (*BufBufFn)(uint64_t, RustBuffer, RustBuffer, void *, RustCallStatus *);
typedef void (*TrackFn)(uint64_t, uint64_t, void *, RustCallStatus *);
typedef void (*PacketsFn)(uint64_t, RustBuffer, CompleteVoidFn, uint64_t, Dropped *);

typedef struct { FreeFn free; CloneFn clone; HandleFn byte_opened, text_opened; BufBufFn closed; } IncomingVT;
typedef struct { FreeFn free; CloneFn clone; BufFn signal, packets; } LocalVT;
typedef struct { FreeFn free; CloneFn clone; PacketsFn packets; } OutgoingVT;
typedef struct { FreeFn free; CloneFn clone; BufFn signal; TrackFn published; BufFn unpublished; } RemoteVT;
typedef struct { FreeFn free; CloneFn clone; } RegistryVT;

static IncomingVT *vt_in;
static LocalVT *vt_local;
static OutgoingVT *vt_out;
static RemoteVT *vt_remote;
static RegistryVT *vt_registry;

/* Error tags of FfiErrorConverter. */
enum { FE_CLOSED = 4, FE_CANCELLED = 6, FE_FAILED = 9 };
/* Packet types inside the DataPacket envelope. */
enum { P_TEXT = 1, P_BYTES, P_CHUNK, P_TRAILER };
enum { DEAD, BSR, BSW, DTS, IDSM, LDT, LDTM, ODSM, RDT, RDTM, TSR, TSW, FUT };

typedef struct { uint8_t *p; size_t n, cap; } Buf;
typedef struct { const uint8_t *p; size_t n, i; int bad; } Rd;

typedef struct Obj Obj;
struct Obj {
    uint64_t h;
    int kind, refs;
    uint64_t delegate, registry; /* foreign handles held by a manager */
    Obj *owner, *children, *sib; /* manager -> streams or tracks, remote track -> subscriptions */
    char *sid, *identity;        /* stream id or track sid; sender or publisher */
    Buf info;                    /* header or track info */
    Buf *queue;                  /* items for next(), already in their Some(...) layout */
    size_t nq, max;
    int open, error, mark;
    char *reason;
    uint64_t pending; /* future waiting for next() or for the unpublish */
    /* futures */
    int ready, waiting;
    uint64_t value;
    RustBuffer rb;
    RustCallStatus st;
    ContinuationFn cb;
    uint64_t cb_data;
    Dropped dropped;
};

static pthread_mutex_t mu = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static Obj **objs;
static uint64_t nobjs, capobjs, ids;

/* ---- buffers ---- */

static void put(Buf *b, const void *p, size_t n) {
    if (b->n + n > b->cap) {
        b->cap = (b->n + n) * 2 + 16;
        b->p = realloc(b->p, b->cap);
    }
    if (n) memcpy(b->p + b->n, p, n);
    b->n += n;
}
static void put_u8(Buf *b, int v) { uint8_t c = (uint8_t)v; put(b, &c, 1); }
static void put_be(Buf *b, uint64_t v, int n) {
    while (n--) put_u8(b, (int)(v >> (8 * n)));
}
static void put_str(Buf *b, const void *p, size_t n) { put_be(b, n, 4); put(b, p, n); }
static void put_cstr(Buf *b, const char *s) { put_str(b, s, strlen(s)); }

static RustBuffer to_rb(Buf *b) {
    RustBuffer r = { b->cap, b->n, b->p };
    if (!r.data) r.data = calloc(1, 1);
    memset(b, 0, sizeof *b);
    return r;
}
static RustBuffer rb_of(const void *p, size_t n) { Buf b = {0}; put(&b, p, n); return to_rb(&b); }
static RustBuffer rb_str(const char *s) { return rb_of(s, strlen(s)); }

static Rd rd(RustBuffer r) { Rd x = { r.data, r.len, 0, 0 }; return x; }
static const uint8_t *take(Rd *r, size_t n) {
    if (r->bad || n > r->n - r->i) { r->bad = 1; return NULL; }
    r->i += n;
    return r->p + r->i - n;
}
static uint64_t get_be(Rd *r, int n) {
    const uint8_t *p = take(r, n);
    uint64_t v = 0;
    for (int i = 0; p && i < n; i++) v = v << 8 | p[i];
    return v;
}
/* A string or byte array: returns its bytes and sets *n. */
static const uint8_t *get_str(Rd *r, size_t *n) { *n = get_be(r, 4); return take(r, *n); }
static char *dup_str(Rd *r) {
    size_t n;
    const uint8_t *p = get_str(r, &n);
    char *s = calloc(n + 1, 1);
    if (p) memcpy(s, p, n);
    return s;
}
static char *dup_rb(RustBuffer b) { Rd r = rd(b); return strndup((const char *)r.p, r.n); }
static void skip_strs(Rd *r, size_t count) { size_t n; while (count-- && !r->bad) get_str(r, &n); }
/* An optional string, copied, or NULL. */
static char *opt_str(Rd *r) { return get_be(r, 1) ? dup_str(r) : NULL; }

static void free_rb(RustBuffer b) { free(b.data); }

/* ---- statuses ---- */

static void set_status(RustCallStatus *st, int code, Buf *b) { st->code = code; st->error_buf = to_rb(b); }
static void panic(RustCallStatus *st, const char *msg) { Buf b = {0}; put(&b, msg, strlen(msg)); set_status(st, 2, &b); }
/* A typed error whose layout is one string (the track and SFU errors). */
static void msg_error(RustCallStatus *st, const char *msg) { Buf b = {0}; put_cstr(&b, msg); set_status(st, 1, &b); }
static void ffi_error(RustCallStatus *st, int tag, const char *msg) {
    Buf b = {0};
    put_be(&b, tag, 4);
    if (msg) put_cstr(&b, msg);
    set_status(st, 1, &b);
}

/* ---- objects ---- */

static Obj *new_obj(int kind) {
    if (nobjs == capobjs) objs = realloc(objs, (capobjs = capobjs * 2 + 64) * sizeof *objs);
    Obj *o = calloc(1, sizeof *o);
    o->kind = kind;
    o->refs = 1;
    o->h = ++nobjs;
    objs[o->h - 1] = o;
    return o;
}
static Obj *get(uint64_t h, int kind, RustCallStatus *st) {
    if (h && h <= nobjs && objs[h - 1]->kind == kind) return objs[h - 1];
    panic(st, "invalid handle");
    return NULL;
}
static void link_child(Obj *owner, Obj *o) {
    o->owner = owner;
    owner->refs++;
    o->sib = owner->children;
    owner->children = o;
}
static void unlink_child(Obj *o) {
    if (!o->owner) return;
    for (Obj **p = &o->owner->children; *p; p = &(*p)->sib)
        if (*p == o) { *p = o->sib; break; }
}
static void release(Obj *o) {
    if (!o || --o->refs > 0) return;
    if (o->kind == IDSM) vt_in->free(o->delegate);
    if (o->kind == LDTM) vt_local->free(o->delegate);
    if (o->kind == RDTM) vt_remote->free(o->delegate);
    if (o->kind == ODSM) { vt_out->free(o->delegate); vt_registry->free(o->registry); }
    if (o->kind == FUT) { free_rb(o->rb); free_rb(o->st.error_buf); }
    unlink_child(o);
    for (size_t i = 0; i < o->nq; i++) free(o->queue[i].p);
    free(o->queue); free(o->info.p); free(o->sid); free(o->identity); free(o->reason);
    o->kind = DEAD;
    release(o->owner);
}
static void enqueue(Obj *o, Buf *item) {
    if (o->max && o->nq == o->max) { free(o->queue[0].p); memmove(o->queue, o->queue + 1, --o->nq * sizeof(Buf)); }
    o->queue = realloc(o->queue, (o->nq + 1) * sizeof(Buf));
    o->queue[o->nq++] = *item;
    memset(item, 0, sizeof *item);
}

/* ---- futures ---- */

static void finish(Obj *f) {
    f->ready = 1;
    if (f->waiting) { f->waiting = 0; f->cb(f->cb_data, 0); }
}
static void poll(uint64_t h, ContinuationFn cb, uint64_t data) {
    pthread_mutex_lock(&mu);
    RustCallStatus st = {0};
    Obj *f = get(h, FUT, &st);
    int ready = !f || f->ready;
    if (!ready) { f->cb = cb; f->cb_data = data; f->waiting = 1; }
    pthread_mutex_unlock(&mu);
    free_rb(st.error_buf);
    if (ready) cb(data, 0);
}
static Obj *complete(uint64_t h, RustCallStatus *st) {
    Obj *f = get(h, FUT, st);
    if (f) { *st = f->st; memset(&f->st, 0, sizeof f->st); }
    return f;
}
static void free_future(uint64_t h) {
    pthread_mutex_lock(&mu);
    RustCallStatus st = {0};
    Obj *f = get(h, FUT, &st);
    if (f && f->dropped.free) f->dropped.free(f->dropped.handle);
    release(f);
    free_rb(st.error_buf);
    pthread_mutex_unlock(&mu);
}
/* Answers a waiting next() once its stream has an item or has ended. */
static void serve(Obj *o) {
    if (!o->pending) return;
    Obj *f = objs[o->pending - 1];
    Buf b = {0};
    if (o->error) ffi_error(&f->st, o->error, NULL);
    else if (o->nq) { b = o->queue[0]; memmove(o->queue, o->queue + 1, --o->nq * sizeof(Buf)); f->rb = to_rb(&b); }
    else if (o->open) return;
    else if (o->reason && *o->reason) ffi_error(&f->st, FE_FAILED, o->reason);
    else { put_u8(&b, 0); f->rb = to_rb(&b); }
    o->pending = 0;
    finish(f);
}
static void end_stream(Obj *o, int error) {
    o->open = 0;
    if (!o->error) o->error = error;
    unlink_child(o); /* no longer found by its manager; it keeps its ref on it */
    serve(o);
}

#define LOCKED(...) do { pthread_mutex_lock(&mu); __VA_ARGS__; pthread_mutex_unlock(&mu); } while (0)

#define FUTURE_FNS(T, R, ZERO, FIELD)                                                            \
    void ffi_livekit_ffi_rust_future_poll_##T(uint64_t h, ContinuationFn cb, uint64_t d) { poll(h, cb, d); } \
    R ffi_livekit_ffi_rust_future_complete_##T(uint64_t h, RustCallStatus *st) {                \
        R r = ZERO;                                                                              \
        LOCKED(Obj *f = complete(h, st); if (f) { r = f->FIELD; memset(&f->FIELD, 0, sizeof r); }); \
        return r;                                                                                \
    }                                                                                            \
    void ffi_livekit_ffi_rust_future_free_##T(uint64_t h) { free_future(h); }
static const RustBuffer NO_RB;
FUTURE_FNS(u64, uint64_t, 0, value)
FUTURE_FNS(rust_buffer, RustBuffer, NO_RB, rb)
void ffi_livekit_ffi_rust_future_poll_void(uint64_t h, ContinuationFn cb, uint64_t d) { poll(h, cb, d); }
void ffi_livekit_ffi_rust_future_complete_void(uint64_t h, RustCallStatus *st) { LOCKED(complete(h, st)); }
void ffi_livekit_ffi_rust_future_free_void(uint64_t h) { free_future(h); }

RustBuffer ffi_livekit_ffi_rustbuffer_alloc(uint64_t size, RustCallStatus *st) {
    RustBuffer r = { size, size, calloc(size ? size : 1, 1) };
    return r;
}
void ffi_livekit_ffi_rustbuffer_free(RustBuffer b, RustCallStatus *st) { free_rb(b); }

void uniffi_livekit_ffi_fn_init_callback_vtable_incomingdatastreammanagerdelegate(IncomingVT *v) { vt_in = v; }
void uniffi_livekit_ffi_fn_init_callback_vtable_localdatatrackmanagerdelegate(LocalVT *v) { vt_local = v; }
void uniffi_livekit_ffi_fn_init_callback_vtable_outgoingdatastreammanagerdelegate(OutgoingVT *v) { vt_out = v; }
void uniffi_livekit_ffi_fn_init_callback_vtable_remotedatatrackmanagerdelegate(RemoteVT *v) { vt_remote = v; }
void uniffi_livekit_ffi_fn_init_callback_vtable_remoteparticipantregistrydelegate(RegistryVT *v) { vt_registry = v; }

#define CLONE_FREE(name, K)                                                                      \
    uint64_t uniffi_livekit_ffi_fn_clone_##name(uint64_t h, RustCallStatus *st) {                \
        Obj *o;                                                                                  \
        LOCKED(if ((o = get(h, K, st))) o->refs++);                                              \
        return o ? h : 0;                                                                        \
    }                                                                                            \
    void uniffi_livekit_ffi_fn_free_##name(uint64_t h, RustCallStatus *st) { LOCKED(release(get(h, K, st))); }
CLONE_FREE(bytestreamreader, BSR)
CLONE_FREE(bytestreamwriter, BSW)
CLONE_FREE(datatrackstream, DTS)
CLONE_FREE(incomingdatastreammanager, IDSM)
CLONE_FREE(localdatatrack, LDT)
CLONE_FREE(localdatatrackmanager, LDTM)
CLONE_FREE(outgoingdatastreammanager, ODSM)
CLONE_FREE(remotedatatrack, RDT)
CLONE_FREE(remotedatatrackmanager, RDTM)
CLONE_FREE(textstreamreader, TSR)
CLONE_FREE(textstreamwriter, TSW)

/* The method receives a fresh clone of its object's handle and consumes it. */
#define METHOD(K, ...)                                                                           \
    do { pthread_mutex_lock(&mu); Obj *o = get(ptr, K, st); if (o) { __VA_ARGS__; } release(o); pthread_mutex_unlock(&mu); } while (0)
/* An async method: its future is ready at once unless the body hands it on. */
#define ASYNC(K, ...)                                                                            \
    Obj *f;                                                                                      \
    do {                                                                                         \
        pthread_mutex_lock(&mu);                                                                 \
        f = new_obj(FUT);                                                                        \
        RustCallStatus *st = &f->st;                                                             \
        int later = 0;                                                                           \
        Obj *o = get(ptr, K, st);                                                                \
        if (o) { __VA_ARGS__; }                                                                  \
        if (!later) finish(f);                                                                   \
        release(o);                                                                              \
        pthread_mutex_unlock(&mu);                                                               \
    } while (0);                                                                                 \
    return f->h

static RustBuffer info_of(Obj *o) { return rb_of(o->info.p, o->info.n); }

/* ---- outgoing streams ---- */

static uint64_t millis(void) {
    struct timespec t;
    clock_gettime(CLOCK_REALTIME, &t);
    return (uint64_t)t.tv_sec * 1000 + t.tv_nsec / 1000000;
}
static char *new_stream_id(void) { char *s = malloc(32); snprintf(s, 32, "stream-%llu", (unsigned long long)++ids); return s; }

/* Builds a TextHeader from TextStreamOptions: the options with their stream id first. */
static char *text_header(Buf *h, RustBuffer options, int has_length, uint64_t length) {
    Rd r = rd(options);
    char *sid = opt_str(&r);
    if (r.bad) { free(sid); return NULL; }
    if (!sid) sid = new_stream_id();
    put_cstr(h, sid);
    put_be(h, millis(), 8);
    put_u8(h, has_length);
    if (has_length) put_be(h, length, 8);
    put(h, r.p + r.i, r.n - r.i);
    return sid;
}
/* Builds a ByteHeader (RecordConverter's layout) from ByteStreamOptions. */
static char *byte_header(Buf *h, RustBuffer options, int has_length, uint64_t length, const char *fallback_name) {
    Rd r = rd(options);
    char *sid = opt_str(&r);
    size_t topic = r.i;
    skip_strs(&r, 1);
    size_t attrs = r.i, n = get_be(&r, 4);
    skip_strs(&r, 2 * n);
    size_t attrs_end = r.i;
    skip_strs(&r, get_be(&r, 4)); /* destination identities */
    char *mime = opt_str(&r), *name = opt_str(&r);
    if (get_be(&r, 1)) { has_length = 1; length = get_be(&r, 8); }
    get_be(&r, 1); /* compress */
    int enc = get_be(&r, 1) ? (int)get_be(&r, 4) : 1;
    if (!r.bad) {
        if (!sid) sid = new_stream_id();
        put_cstr(h, sid);
        put(h, r.p + topic, attrs - topic);
        put_be(h, millis(), 8);
        put_u8(h, has_length);
        if (has_length) put_be(h, length, 8);
        put(h, r.p + attrs, attrs_end - attrs);
        put_cstr(h, mime ? mime : "application/octet-stream");
        put_cstr(h, name ? name : fallback_name);
        put_be(h, enc, 4);
    }
    free(mime); free(name);
    if (r.bad) { free(sid); sid = NULL; }
    return sid;
}
/* A DataPacket: kind (reliable), sender identity (the SFU fills it in), then the stream packet. */
static void packet(Buf *b, int type, const char *sid, const void *rest, size_t n) {
    put_u8(b, 0);
    put_cstr(b, "");
    put_u8(b, type);
    put_cstr(b, sid);
    put(b, rest, n);
}
static void on_sent(uint64_t data, ForeignFutureVoid result) {
    pthread_mutex_lock(&mu);
    Obj *f = objs[data - 1];
    if (result.status.code) { free_rb(result.status.error_buf); ffi_error(&f->st, FE_FAILED, "packets were not sent"); }
    finish(f);
    pthread_mutex_unlock(&mu);
}
/* Hands packets to the outgoing delegate; the future finishes when the delegate has sent them. */
static void send_packets(Obj *m, Buf *pk, int n, Obj *f) {
    Buf list = {0};
    put_be(&list, n, 4);
    for (int i = 0; i < n; i++) { put_str(&list, pk[i].p, pk[i].n); free(pk[i].p); }
    vt_out->packets(m->delegate, to_rb(&list), on_sent, f->h, &f->dropped);
}
/* Sends a whole stream: header, one chunk and the trailer; the result is the header. */
static void send_stream(Obj *m, Obj *f, int type, Buf *h, char *sid, const void *data, size_t n, int *later) {
    Buf pk[3] = {{0}};
    packet(&pk[0], type, sid, h->p, h->n);
    packet(&pk[1], P_CHUNK, sid, data, n);
    packet(&pk[2], P_TRAILER, sid, NULL, 0);
    f->rb = to_rb(h);
    free(sid);
    *later = 1;
    send_packets(m, pk, 3, f);
}

uint64_t uniffi_livekit_ffi_fn_constructor_outgoingdatastreammanager_new(uint64_t sender, uint64_t registry, RustCallStatus *st) {
    Obj *o;
    LOCKED(o = new_obj(ODSM); o->delegate = sender; o->registry = registry);
    return o->h;
}
/* The bytes (livekit_common's buffer) come first and the options second, whatever the names say. */
uint64_t uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_bytes(uint64_t ptr, RustBuffer data, RustBuffer options) {
    ASYNC(ODSM, {
        Rd r = rd(data);
        size_t n;
        const uint8_t *p = get_str(&r, &n);
        Buf h = {0};
        char *sid = p ? byte_header(&h, options, 1, n, "unknown") : NULL;
        if (sid) send_stream(o, f, P_BYTES, &h, sid, p, n, &later);
        else panic(st, "malformed bytes or options");
        free_rb(data); free_rb(options);
    });
}
uint64_t uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_file(uint64_t ptr, RustBuffer options, RustBuffer file_path) {
    ASYNC(ODSM, {
        char *path = dup_rb(file_path), *base = strrchr(path, '/');
        FILE *in = fopen(path, "rb");
        Buf data = {0}, h = {0};
        char chunk[8192];
        size_t n;
        while (in && (n = fread(chunk, 1, sizeof chunk, in)) > 0) put(&data, chunk, n);
        char *sid = in ? byte_header(&h, options, 1, data.n, base ? base + 1 : path) : NULL;
        if (!in) ffi_error(st, FE_FAILED, "cannot read the file");
        else if (sid) send_stream(o, f, P_BYTES, &h, sid, data.p, data.n, &later);
        else panic(st, "malformed options");
        if (in) fclose(in);
        free(data.p); free(path); free_rb(options); free_rb(file_path);
    });
}
uint64_t uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_send_text(uint64_t ptr, RustBuffer options, RustBuffer text) {
    ASYNC(ODSM, {
        Buf h = {0};
        char *sid = text_header(&h, options, 1, text.len);
        if (sid) send_stream(o, f, P_TEXT, &h, sid, text.data, text.len, &later);
        else panic(st, "malformed options");
        free_rb(options); free_rb(text);
    });
}
/* Opens a writer: its header is sent now, its chunks and trailer by write and close. */
static void open_writer(Obj *m, Obj *f, int kind, Buf *h, char *sid, int *later) {
    Obj *w = new_obj(kind);
    link_child(m, w);
    w->sid = sid;
    w->open = 1;
    w->info = *h;
    f->value = w->h;
    Buf pk = {0};
    packet(&pk, kind == TSW ? P_TEXT : P_BYTES, sid, h->p, h->n);
    *later = 1;
    send_packets(m, &pk, 1, f);
}
uint64_t uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_stream_bytes(uint64_t ptr, RustBuffer options) {
    ASYNC(ODSM, {
        Buf h = {0};
        char *sid = byte_header(&h, options, 0, 0, "unknown");
        if (sid) open_writer(o, f, BSW, &h, sid, &later);
        else panic(st, "malformed options");
        free_rb(options);
    });
}
uint64_t uniffi_livekit_ffi_fn_method_outgoingdatastreammanager_stream_text(uint64_t ptr, RustBuffer options) {
    ASYNC(ODSM, {
        Buf h = {0};
        char *sid = text_header(&h, options, 0, 0);
        if (sid) open_writer(o, f, TSW, &h, sid, &later);
        else panic(st, "malformed options");
        free_rb(options);
    });
}
static void writer_send(Obj *w, Obj *f, RustCallStatus *st, int type, const void *p, size_t n, int *later) {
    if (!w->open) { ffi_error(st, FE_CLOSED, NULL); return; }
    if (type == P_TRAILER) w->open = 0;
    Buf pk = {0};
    packet(&pk, type, w->sid, p, n);
    *later = 1;
    send_packets(w->owner, &pk, 1, f);
}
uint64_t uniffi_livekit_ffi_fn_method_bytestreamwriter_write(uint64_t ptr, RustBuffer bytes) {
    ASYNC(BSW, {
        Rd r = rd(bytes);
        size_t n;
        const uint8_t *p = get_str(&r, &n);
        if (p) writer_send(o, f, st, P_CHUNK, p, n, &later);
        else panic(st, "malformed bytes");
        free_rb(bytes);
    });
}
uint64_t uniffi_livekit_ffi_fn_method_textstreamwriter_write(uint64_t ptr, RustBuffer text) {
    ASYNC(TSW, writer_send(o, f, st, P_CHUNK, text.data, text.len, &later); free_rb(text));
}
uint64_t uniffi_livekit_ffi_fn_method_bytestreamwriter_close(uint64_t ptr) { ASYNC(BSW, writer_send(o, f, st, P_TRAILER, NULL, 0, &later)); }
uint64_t uniffi_livekit_ffi_fn_method_textstreamwriter_close(uint64_t ptr) { ASYNC(TSW, writer_send(o, f, st, P_TRAILER, NULL, 0, &later)); }
uint64_t uniffi_livekit_ffi_fn_method_bytestreamwriter_close_with_reason(uint64_t ptr, RustBuffer reason) {
    ASYNC(BSW, writer_send(o, f, st, P_TRAILER, reason.data, reason.len, &later); free_rb(reason));
}
uint64_t uniffi_livekit_ffi_fn_method_textstreamwriter_close_with_reason(uint64_t ptr, RustBuffer reason) {
    ASYNC(TSW, writer_send(o, f, st, P_TRAILER, reason.data, reason.len, &later); free_rb(reason));
}
RustBuffer uniffi_livekit_ffi_fn_method_bytestreamwriter_info(uint64_t ptr, RustCallStatus *st) {
    RustBuffer r = NO_RB;
    METHOD(BSW, r = info_of(o));
    return r;
}
RustBuffer uniffi_livekit_ffi_fn_method_textstreamwriter_info(uint64_t ptr, RustCallStatus *st) {
    RustBuffer r = NO_RB;
    METHOD(TSW, r = info_of(o));
    return r;
}

/* ---- incoming streams ---- */

uint64_t uniffi_livekit_ffi_fn_constructor_incomingdatastreammanager_new(uint64_t delegate, RustBuffer config, RustCallStatus *st) {
    Obj *o;
    LOCKED(o = new_obj(IDSM); o->delegate = delegate);
    free_rb(config);
    return o->h;
}
static Obj *find(Obj *owner, const char *sid) {
    for (Obj *c = owner->children; c; c = c->sib)
        if (!strcmp(c->sid, sid)) return c;
    return NULL;
}
static void abort_from(Obj *m, const char *identity) {
    for (Obj *c = m->children, *next; c; c = next) {
        next = c->sib;
        if (!identity || !strcmp(c->identity, identity)) end_stream(c, FE_CANCELLED);
    }
}
static void call_done(RustCallStatus *cst) { free_rb(cst->error_buf); } /* a delegate's failure stays its own */

void uniffi_livekit_ffi_fn_method_incomingdatastreammanager_handle_packet_received(uint64_t ptr, RustBuffer packet_buf, RustBuffer encryption_type, RustCallStatus *st) {
    METHOD(IDSM, {
        Rd outer = rd(packet_buf);
        size_t len;
        const uint8_t *p = get_str(&outer, &len);
        Rd r = { p, len, 0, outer.bad };
        get_be(&r, 1); /* kind */
        char *identity = dup_str(&r);
        int type = (int)get_be(&r, 1);
        char *sid = dup_str(&r);
        const uint8_t *rest = r.p + r.i;
        size_t n = r.bad ? 0 : r.n - r.i;
        Obj *s = r.bad ? NULL : find(o, sid);
        RustCallStatus cst = {0};
        char ret[8];
        if (r.bad || type < P_TEXT || type > P_TRAILER) msg_error(st, "malformed packet");
        else if (type == P_TEXT || type == P_BYTES) {
            s = new_obj(type == P_TEXT ? TSR : BSR);
            link_child(o, s);
            s->sid = strdup(sid);
            s->identity = strdup(identity);
            s->open = 1;
            put(&s->info, rest, n);
            (type == P_TEXT ? vt_in->text_opened : vt_in->byte_opened)(o->delegate, s->h, rb_str(identity), ret, &cst);
            call_done(&cst);
        } else if (s && type == P_CHUNK) {
            Buf item = {0};
            put_u8(&item, 1);
            put_str(&item, rest, n);
            enqueue(s, &item);
            serve(s);
        } else if (s) {
            s->reason = strndup((const char *)rest, n);
            end_stream(s, 0);
            vt_in->closed(o->delegate, rb_str(sid), rb_str(identity), ret, &cst);
            call_done(&cst);
        }
        free(identity); free(sid);
    });
    free_rb(packet_buf); free_rb(encryption_type);
}
void uniffi_livekit_ffi_fn_method_incomingdatastreammanager_abort_all_streams(uint64_t ptr, RustCallStatus *st) { METHOD(IDSM, abort_from(o, NULL)); }
void uniffi_livekit_ffi_fn_method_incomingdatastreammanager_abort_streams_from(uint64_t ptr, RustBuffer identity, RustCallStatus *st) {
    char *id = dup_rb(identity);
    METHOD(IDSM, abort_from(o, id));
    free(id); free_rb(identity);
}
uint64_t uniffi_livekit_ffi_fn_method_incomingdatastreammanager_open_stream_count(uint64_t ptr) {
    ASYNC(IDSM, for (Obj *c = o->children; c; c = c->sib) f->value++);
}
static uint64_t next_item(uint64_t ptr, int kind) {
    ASYNC(kind, { o->pending = f->h; later = 1; serve(o); });
}
uint64_t uniffi_livekit_ffi_fn_method_bytestreamreader_next(uint64_t ptr) { return next_item(ptr, BSR); }
uint64_t uniffi_livekit_ffi_fn_method_textstreamreader_next(uint64_t ptr) { return next_item(ptr, TSR); }
uint64_t uniffi_livekit_ffi_fn_method_datatrackstream_next(uint64_t ptr) { return next_item(ptr, DTS); }
RustBuffer uniffi_livekit_ffi_fn_method_bytestreamreader_info(uint64_t ptr, RustCallStatus *st) {
    RustBuffer r = NO_RB;
    METHOD(BSR, r = info_of(o));
    return r;
}
RustBuffer uniffi_livekit_ffi_fn_method_textstreamreader_info(uint64_t ptr, RustCallStatus *st) {
    RustBuffer r = NO_RB;
    METHOD(TSR, r = info_of(o));
    return r;
}

/* ---- local data tracks ---- */

static void ignore(RustBuffer b) { free_rb(b); } /* inputs the stand-in has no use for */

uint64_t uniffi_livekit_ffi_fn_constructor_localdatatrackmanager_new(uint64_t delegate, RustBuffer options, RustCallStatus *st) {
    Obj *o;
    LOCKED(o = new_obj(LDTM); o->delegate = delegate);
    ignore(options);
    return o->h;
}
/* PublishTrackRequest is the track's name; the track info is its sid, then that name. */
uint64_t uniffi_livekit_ffi_fn_method_localdatatrackmanager_publish_track(uint64_t ptr, RustBuffer options) {
    ASYNC(LDTM, {
        Rd r = rd(options);
        size_t n;
        const uint8_t *name = get_str(&r, &n);
        if (name) {
            Obj *t = new_obj(LDT);
            link_child(o, t);
            t->sid = malloc(32);
            snprintf(t->sid, 32, "DTR_%llu", (unsigned long long)++ids);
            put_cstr(&t->info, t->sid);
            put_str(&t->info, name, n);
            t->open = 1;
            f->value = t->h;
        } else panic(st, "malformed request");
        free_rb(options);
    });
}
uint64_t uniffi_livekit_ffi_fn_method_localdatatrackmanager_publish_responses_for_sync_state(uint64_t ptr) {
    ASYNC(LDTM, {
        Buf b = {0};
        uint32_t n = 0;
        for (Obj *c = o->children; c; c = c->sib) n += c->open;
        put_be(&b, n, 4);
        for (Obj *c = o->children; c; c = c->sib) if (c->open) put(&b, c->info.p, c->info.n);
        f->rb = to_rb(&b);
    });
}
void uniffi_livekit_ffi_fn_method_localdatatrackmanager_republish_tracks(uint64_t ptr, RustCallStatus *st) { METHOD(LDTM, ); }
void uniffi_livekit_ffi_fn_method_localdatatrackmanager_handle_sfu_publish_response(uint64_t ptr, RustBuffer event, RustCallStatus *st) { METHOD(LDTM, ); ignore(event); }
void uniffi_livekit_ffi_fn_method_localdatatrackmanager_handle_sfu_request_response(uint64_t ptr, RustBuffer response, RustCallStatus *st) { METHOD(LDTM, ); ignore(response); }
RustBuffer uniffi_livekit_ffi_fn_method_localdatatrack_info(uint64_t ptr, RustCallStatus *st) {
    RustBuffer r = NO_RB;
    METHOD(LDT, r = info_of(o));
    return r;
}
int8_t uniffi_livekit_ffi_fn_method_localdatatrack_is_published(uint64_t ptr, RustCallStatus *st) {
    int8_t r = 0;
    METHOD(LDT, r = o->open);
    return r;
}
/* A frame pushed becomes one packet for the manager's delegate: the track's sid, then the frame. */
void uniffi_livekit_ffi_fn_method_localdatatrack_try_push(uint64_t ptr, RustBuffer frame, RustCallStatus *st) {
    METHOD(LDT, {
        if (!o->open) msg_error(st, "track is not published");
        else {
            Buf pk = {0}, list = {0};
            put_cstr(&pk, o->sid);
            put(&pk, frame.data, frame.len);
            put_be(&list, 1, 4);
            put_str(&list, pk.p, pk.n);
            free(pk.p);
            RustCallStatus cst = {0};
            char ret[8];
            vt_local->packets(o->owner->delegate, to_rb(&list), ret, &cst);
            call_done(&cst);
        }
    });
    free_rb(frame);
}
static void unpublished(Obj *t) {
    t->open = 0;
    if (t->pending) { Obj *f = objs[t->pending - 1]; t->pending = 0; finish(f); }
    for (Obj *s = t->children; s; s = s->sib) { s->open = 0; serve(s); }
}
void uniffi_livekit_ffi_fn_method_localdatatrack_unpublish(uint64_t ptr, RustCallStatus *st) { METHOD(LDT, unpublished(o)); }
static uint64_t wait_for_unpublish(uint64_t ptr, int kind) {
    ASYNC(kind, if (o->open) { o->pending = f->h; later = 1; });
}
uint64_t uniffi_livekit_ffi_fn_method_localdatatrack_wait_for_unpublish(uint64_t ptr) { return wait_for_unpublish(ptr, LDT); }

/* ---- remote data tracks ---- */

uint64_t uniffi_livekit_ffi_fn_constructor_remotedatatrackmanager_new(uint64_t delegate, RustBuffer options, RustCallStatus *st) {
    Obj *o;
    LOCKED(o = new_obj(RDTM); o->delegate = delegate);
    ignore(options);
    return o->h;
}
/*
 * The update lists the tracks published in the room: a count, then publisher, sid and name of
 * each. Tracks of other participants that are new are handed to the delegate; those no longer
 * listed are unpublished.
 */
void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_sfu_participant_update(uint64_t ptr, RustBuffer update, RustBuffer participants_with_tracks, RustCallStatus *st) {
    char *local = dup_rb(participants_with_tracks); /* the local participant's identity */
    METHOD(RDTM, {
        Rd outer = rd(update);
        size_t len;
        const uint8_t *p = get_str(&outer, &len);
        Rd r = { p, len, 0, outer.bad };
        size_t count = get_be(&r, 4);
        skip_strs(&r, 3 * count);
        if (r.bad || r.i != r.n) msg_error(st, "malformed participant update");
        else {
            RustCallStatus cst = {0};
            char ret[8];
            for (Obj *c = o->children; c; c = c->sib) c->mark = 0;
            r.i = 4;
            while (count--) {
                char *publisher = dup_str(&r), *sid = dup_str(&r);
                size_t n;
                const uint8_t *name = get_str(&r, &n);
                Obj *t = find(o, sid);
                if (t) t->mark = 1;
                if (!t && strcmp(publisher, local)) {
                    t = new_obj(RDT);
                    link_child(o, t);
                    t->sid = sid;
                    t->identity = publisher;
                    put_cstr(&t->info, sid);
                    put_str(&t->info, name, n);
                    t->open = t->mark = 1;
                    vt_remote->published(o->delegate, t->h, ret, &cst);
                    call_done(&cst);
                } else { free(publisher); free(sid); }
            }
            for (Obj *c = o->children; c; c = c->sib)
                if (c->open && !c->mark) {
                    unpublished(c);
                    vt_remote->unpublished(o->delegate, rb_str(c->sid), ret, &cst);
                    call_done(&cst);
                }
        }
    });
    free(local); free_rb(update); free_rb(participants_with_tracks);
}
/* A packet from a remote track: its sid, then the frame, queued for each subscription. */
void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_packet_received(uint64_t ptr, RustBuffer packet_buf, RustCallStatus *st) {
    METHOD(RDTM, {
        Rd outer = rd(packet_buf);
        size_t len;
        const uint8_t *p = get_str(&outer, &len);
        Rd r = { p, len, 0, outer.bad };
        char *sid = dup_str(&r);
        Obj *t = r.bad ? NULL : find(o, sid);
        if (r.bad) msg_error(st, "malformed packet");
        for (Obj *s = t && t->open ? t->children : NULL; s; s = s->sib) {
            Buf item = {0};
            put_u8(&item, 1);
            put(&item, r.p + r.i, r.n - r.i);
            enqueue(s, &item);
            serve(s);
        }
        free(sid);
    });
    free_rb(packet_buf);
}
void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_sfu_join_response(uint64_t ptr, RustBuffer response, RustCallStatus *st) { METHOD(RDTM, ); ignore(response); }
void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_handle_subscriber_handles(uint64_t ptr, RustBuffer handles, RustCallStatus *st) { METHOD(RDTM, ); ignore(handles); }
void uniffi_livekit_ffi_fn_method_remotedatatrackmanager_resend_subscription_updates(uint64_t ptr, RustCallStatus *st) { METHOD(RDTM, ); }
RustBuffer uniffi_livekit_ffi_fn_method_remotedatatrack_info(uint64_t ptr, RustCallStatus *st) {
    RustBuffer r = NO_RB;
    METHOD(RDT, r = info_of(o));
    return r;
}
int8_t uniffi_livekit_ffi_fn_method_remotedatatrack_is_published(uint64_t ptr, RustCallStatus *st) {
    int8_t r = 0;
    METHOD(RDT, r = o->open);
    return r;
}
RustBuffer uniffi_livekit_ffi_fn_method_remotedatatrack_publisher_identity(uint64_t ptr, RustCallStatus *st) {
    RustBuffer r = NO_RB;
    METHOD(RDT, r = rb_str(o->identity));
    return r;
}
/* SubscribeOptions is the number of frames a subscription keeps before dropping the oldest. */
uint64_t uniffi_livekit_ffi_fn_method_remotedatatrack_subscribe_with_options(uint64_t ptr, RustBuffer options) {
    ASYNC(RDT, {
        Rd r = rd(options);
        size_t max = get_be(&r, 4);
        if (r.bad) panic(st, "malformed options");
        else {
            Obj *s = new_obj(DTS);
            link_child(o, s);
            s->sid = strdup(o->sid);
            s->open = o->open;
            s->max = max;
            f->value = s->h;
        }
        free_rb(options);
    });
}
uint64_t uniffi_livekit_ffi_fn_method_remotedatatrack_wait_for_unpublish(uint64_t ptr) { return wait_for_unpublish(ptr, RDT); }
