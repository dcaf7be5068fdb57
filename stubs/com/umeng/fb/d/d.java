/* Part of the Umeng feedback SDK, written for this tree: the sync of one conversation.
 * The exchange with the feedback service is a stand-in: it sends nothing and reports that no new
 * reply came. */
package com.umeng.fb.d;

import java.util.ArrayList;

class d {
    final a_2 conversation;
    final e listener;

    d(a_2 conversation, e listener) {
        this.conversation = conversation;
        this.listener = listener;
    }

    void a() {
        if (listener != null) {
            listener.a(new ArrayList<g>());
        }
    }
}
