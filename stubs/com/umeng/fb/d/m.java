/* Part of the Umeng feedback SDK, written for this tree: the first message of a conversation. */
package com.umeng.fb.d;

import org.json.JSONException;
import org.json.JSONObject;

public class m extends g {
    m(String content, String appKey, String deviceId, String userId) {
        super(i.NEW_FEEDBACK, content, appKey, deviceId, userId);
    }

    m(JSONObject json) throws JSONException {
        super(i.NEW_FEEDBACK, json);
    }
}
