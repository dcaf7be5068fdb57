/* Part of the Umeng feedback SDK, written for this tree: runs a sync on the conversation executor. */
package com.umeng.fb.d;

class b implements Runnable {
    final a_2 conversation;
    final d task;

    b(a_2 conversation, d task) {
        this.conversation = conversation;
        this.task = task;
    }

    public void run() {
        task.a();
    }
}
