/*
 * Serves two callback roles over three stored objects. As a function over an open SQLite database,
 * it writes one event. It refuses when the database size reaches a configured limit, and otherwise
 * finds or inserts the row for the event's transport context. It then inserts the event row,
 * splits large payloads into numbered chunk rows, and adds one row per metadata entry, returning
 * the new event id or -1. As the other callback, it hands the three objects and an emitter to a
 * repository device fetch.
 */
package co.garrebex.fluttv.service.samsung;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import co.garrebex.fluttv.service.DeviceType;

import ed.o_2;
import ed.t_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import ld.e_2;
import ld.w_2;

import od.a_2;

import tn.d_2;

public final class SamsungEventSaver implements d_2, w_2.a_2 {
    public final Object repository;
    public final Object device;
    public final Object options;

    public SamsungEventSaver(Object repository, Object device, Object options) {
        this.repository = repository;
        this.device = device;
        this.options = options;
    }

    @Override
    public final Object apply(Object input) {
        w_2 store = (w_2) repository;
        o_2 event = (o_2) device;
        t_2 transportContext = (t_2) options;

        SQLiteDatabase db = (SQLiteDatabase) input;
        // Database size is page_count times page_size. For example, 1,000 pages of 4,096 bytes
        // gives 4,096,000 bytes, which is compared against the store's limit.
        long pageCount = store.e().compileStatement("PRAGMA page_count").simpleQueryForLong();
        long pageSize = store.e().compileStatement("PRAGMA page_size").simpleQueryForLong();
        if (pageSize * pageCount >= store.f.e()) {
            // Records the drop with a cache-full reason and the event's transport name, then
            // returns -1 without writing anything.
            store.c(1L, hd.c_2.a_2.CACHE_FULL, event.g());
            return -1L;
        }
        Long contextId = w_2.f(db, transportContext);
        // A null id means no row exists for this context yet, so one is inserted with
        // next_request_ms set to 0. Extras are stored Base64-encoded, and only when present.
        if (contextId == null) {
            ContentValues values = new ContentValues();
            values.put("backend_name", transportContext.b());
            values.put("priority", a_2.a(transportContext.d()));
            values.put("next_request_ms", 0);
            if (transportContext.c() != null) {
                values.put("extras", Base64.encodeToString(transportContext.c(), 0));
            }
            contextId = db.insert("transport_contexts", null, values);
        }
        e_2 propertiesStore = store.f;

        int a = propertiesStore.d();

        byte[] bytes = event.d().b;
        // Payloads of up to a bytes are stored inline in the events row. Larger ones get an empty
        // inline payload and go to event_payloads instead.
        boolean blob = bytes.length <= a;

        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("transport_name", event.g());
        values.put("timestamp_ms", event.e());
        values.put("uptime_ms", event.h());
        values.put("payload_encoding", event.d().a.a);
        values.put("code", event.c());
        values.put("num_attempts", 0);
        values.put("inline", blob);
        values.put("payload", blob ? bytes : new byte[0]);
        long newEventId = db.insert("events", null, values);
        if (!blob) {
            // blob is in event_payloads
            int seq = 1;
            // The chunk count rounds up. For example, 2,500 bytes with a at 1,000 gives 3 chunks
            // covering bytes 0-999, 1000-1999 and 2000-2499, numbered 1 to 3 so they can be
            // reassembled in order.
            int chunkCount = (int) Math.ceil((double) bytes.length / (double) a);
            while (seq <= chunkCount) {
                byte[] chunk =
                        Arrays.copyOfRange(bytes,(seq - 1) * a, Math.min(seq * a, bytes.length));

                values = new ContentValues();
                values.put("event_id", newEventId);
                values.put("sequence_num", seq);
                values.put("bytes", chunk);
                db.insert("event_payloads", null, values);
                seq++;
            }
        }
        // Each metadata entry becomes its own row keyed by the new event id. Keys and values must
        // be Strings or the cast fails.
        for (Map.Entry entry : Collections.unmodifiableMap(event.b()).entrySet()) {
            values = new ContentValues();
            values.put("event_id", newEventId);
            values.put("name", (String) entry.getKey());
            values.put("value", (String) entry.getValue());
            db.insert("event_metadata", null, values);
        }

        return newEventId;
    }

    @Override
    public final void b(bo.b_2.a_2 emitter)
            throws ClassNotFoundException {
        SamsungRepository.fetchDevices((SamsungRepository)repository, (DeviceType) device, (Map) options, emitter);
    }
}
