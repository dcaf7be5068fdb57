/*
 * Keeps one shared list, reached through getInstance and ListStoreHolder; clearItems empties it
 * while holding the instance's lock.
 */
package sunny.application.store;

import java.util.ArrayList;

public class ListStore {
    private ArrayList items = new ArrayList();

    ListStore() {
    }

    public static ListStore getInstance() {
        return ListStoreHolder.instance;
    }     

    /**
     * Clear items of this ListStore.
     */
    public synchronized void clearItems() {
        items.clear();
    }
}
