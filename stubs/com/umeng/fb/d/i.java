/* Part of the Umeng feedback SDK, written for this tree: the kinds of conversation item. toString() is the JSON "type". */
package com.umeng.fb.d;

public enum i {
    NEW_FEEDBACK, USER_REPLY, DEV_REPLY
}
