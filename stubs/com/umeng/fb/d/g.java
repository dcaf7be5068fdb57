/* Part of the Umeng feedback SDK, written for this tree: one item of a feedback conversation. */
package com.umeng.fb.d;

import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class g implements Comparable<g> {
    /** Unique id of the item. */
    String c;
    final i type;
    final String content;
    final long time;
    final String appKey, deviceId, userId;

    /** A new item written on this device now. */
    g(i type, String content, String appKey, String deviceId, String userId) {
        this.type = type;
        this.c = UUID.randomUUID().toString();
        this.content = content;
        this.time = System.currentTimeMillis();
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.userId = userId;
    }

    /** An item read back from its JSON. */
    g(i type, JSONObject json) throws JSONException {
        this.type = type;
        this.c = json.getString("id");
        this.content = json.optString("content", "");
        this.time = json.getLong("datetime");
        this.appKey = json.optString("appkey", "");
        this.deviceId = json.optString("device_id", "");
        this.userId = json.optString("user_id", "");
    }

    /** The item as JSON, with its "type". */
    public JSONObject a() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type.toString());
            json.put("id", c);
            json.put("content", content);
            json.put("datetime", time);
            json.put("appkey", appKey);
            json.put("device_id", deviceId);
            json.put("user_id", userId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Oldest first; an item written in the same millisecond follows the kind order. */
    public int compareTo(g other) {
        if (time != other.time) {
            return time < other.time ? -1 : 1;
        }
        return type.compareTo(other.type);
    }
}
