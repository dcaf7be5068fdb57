/*
 * Keeps entries of type g in the map h, keyed by each entry's c field, and either rebuilds them
 * from a JSON array or adds one from plain text. Callers read the entries as a sorted list through
 * a() and write them back to JSON through b(). After each change, d() hands the whole object to
 * j.a(c).a. Listener tasks wrapped in d and b are queued on one executor that every instance
 * shares.
 */
package com.umeng.fb.d;

import android.content.Context;

import com.umeng.b.b_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    String g, e;
    private String f;
    /**
     * The field is static, so listener tasks from all instances run on this single thread, one at
     * a time, in the order they were submitted.
     */
    private static ExecutorService d = Executors.newSingleThreadExecutor();
    private static final String b = a_2.class.getName();

    Map h;

    List a = new ArrayList();

    Context c;

    public a_2(Context context) {
        this.c = context;
        g = b_2.l(this.c);
        this.e = com.umeng.fb.c.a_2.a(this.c);
        f = b_2.d(this.c);
        h = new ConcurrentHashMap();
    }
    
    a_2(String userId, JSONArray jsonArray, Context context)
            throws JSONException {
        this.c = context;
        g = b_2.l(this.c);
        this.e = userId;
        f = b_2.d(this.c);
        h = new HashMap();

        // A null or empty array leaves h empty and returns before d() is called.
        if (jsonArray == null || jsonArray.length() < 1) {
            return;
        }

        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject rawObj = jsonArray.getJSONObject(index);
            String convType = rawObj.getString("type");
            g conv = null;
            // The "type" string picks the class: NEW_FEEDBACK gives m, USER_REPLY gives l and
            // DEV_REPLY gives f; any other value throws below.
            if (i.NEW_FEEDBACK.toString().equals(convType)) {
                conv = new m(rawObj);
            } else if (i.USER_REPLY.toString().equals(convType)) {
                conv = new l(rawObj);
            } else if (i.DEV_REPLY.toString().equals(convType)) {
                conv = new f(rawObj);
            }

            if (conv == null) {
                throw new JSONException(
                        "Failed to create Conversation using given JSONArray: "
                                + jsonArray + " at element " + index + ": "
                                + rawObj);
            }

            // When two entries share the same c, the first one stays and later ones are dropped.
            if (!h.containsKey(conv.c)) {
                h.put(conv.c, conv);
            }
        }

        d();
    }
    
    final void d() {
        j rmi = j.a(c);
        rmi.a(this);
    }

    /**
     * Each call clears and refills the same list field a, so a list returned earlier changes on
     * the next call; the entries must be Comparable or the sort throws.
     */
    public synchronized List a() {
        a.clear();
        a.addAll(h.values());
        Collections.sort(a);
        return a;
    }

    public void a(e listener) {
        d task = new d(this, listener);
        b future = new b(this, task);
        d.execute(future);
    }

    public void a(String content) {
        g conv = null;

        // Only the entry added to an empty map is built as m; every later one is built as l.
        if (h.size() < 1) {
            conv = new m(content, g, f, e);
        } else {
            conv = new l(content, g, f, e);
        }

        if (!h.containsKey(conv.c)) {
            h.put(conv.c, conv);
        }
        
        d();
    }

    JSONArray b() {
        JSONArray convArray = new JSONArray();
        // The array follows the map's iteration order, not the sorted order that a() returns.
        for (Map.Entry entry : (Set<Map.Entry>) h.entrySet()) {
            g conv = (g) entry.getValue();
            convArray.put(conv.a());
        }
        return convArray;
    }

    public String c() {
        return this.e;
    }
}
