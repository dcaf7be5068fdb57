/* Part of the Umeng feedback SDK, written for this tree: a reply from the developer. */
package com.umeng.fb.d;

import org.json.JSONException;
import org.json.JSONObject;

public class f extends g {
    f(JSONObject json) throws JSONException {
        super(i.DEV_REPLY, json);
    }
}
