/* Part of the Umeng feedback SDK, written for this tree: a later message from the user. */
package com.umeng.fb.d;

import org.json.JSONException;
import org.json.JSONObject;

public class l extends g {
    l(String content, String appKey, String deviceId, String userId) {
        super(i.USER_REPLY, content, appKey, deviceId, userId);
    }

    l(JSONObject json) throws JSONException {
        super(i.USER_REPLY, json);
    }
}
