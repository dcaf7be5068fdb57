/*
 * Holds an age group, a gender and two string maps, contact and remark, and converts them to and
 * from a JSONObject under the keys age_group, gender, contact and remark. a() writes only the
 * values that are set. The package-private constructor reads the same keys back and falls back to
 * the field defaults. The contact map can be replaced or read directly.
 */
package com.umeng.fb.d;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class k {
    private static final String e = k.class.getName();
    // -1 marks the age group as not set
    int a = -1;

    // an empty gender is not written to JSON
    String b_3 = "";

    Map c, d;

    public k() {
        c = new HashMap();
        d = new HashMap();
    }

    k(JSONObject jsonObject) throws JSONException {
        // A missing age_group or gender falls back to the same defaults as the fields: -1 and
        // empty.
        a = jsonObject.optInt("age_group", -1);
        b_3 = jsonObject.optString("gender", "");

        c = new HashMap();
        d = new HashMap();

        JSONObject contactObj = jsonObject.optJSONObject("contact");
        if (contactObj != null) {
            // Each contact key is copied together with its value as a string; when there is no
            // contact object, c stays empty.
            Iterator<String> it = contactObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                c.put(key, contactObj.getString(key));
            }
        }

        JSONObject remarkObj = jsonObject.optJSONObject("remark");
        com.umeng.b.a_2.c(e, remarkObj+"");
        if (remarkObj != null) {
            Iterator<String> it = remarkObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                d.put(key, remarkObj.getString(key));
            }
        }
    }

    /**
     * Get the JSONObject representation
     */
    public JSONObject a() {
        JSONObject obj = new JSONObject();
        // A JSONException stops the filling and is printed, and the partly filled object is still
        // returned.
        try {
            if (a > -1) {
                obj.put("age_group", a);
            }
            if (!com.umeng.b.b.b.c(b_3)) {
                obj.put("gender", b_3);
            }

            // A map is written only when it is non-null and non-empty, so the constructor reads an
            // omitted one back as an empty map.
            if (c != null && c.size() > 0) {
                JSONObject contactObj = new JSONObject();
                Set<Map.Entry<String, String>> entries = c.entrySet();
                for (Map.Entry<String, String> e : entries) {
                    contactObj.put(e.getKey(), e.getValue());
                }
                obj.put("contact", contactObj);
            }
            if (d != null && d.size() > 0) {
                JSONObject remarkObj = new JSONObject();
                Set<Map.Entry<String, String>> entries = d.entrySet();
                for (Map.Entry<String, String> e : entries) {
                    remarkObj.put(e.getKey(), e.getValue());
                }
                obj.put("remark", remarkObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The caller's map itself is stored, not a copy, so later changes to it appear in the next a()
     * call; null is accepted because a() checks for it.
     */
    public void a(Map contact) {
        this.c = contact;
    }

    /**
     * Returns the live map c, not a copy.
     */
    public Map b() {
        return c;
    }
}
