/* Part of the Umeng feedback SDK, written for this tree: told when a sync with the feedback service ends. */
package com.umeng.fb.d;

import java.util.List;

public interface e {
    /** The replies that arrived, none if no new reply came. */
    void a(List<g> newReplies);
}
