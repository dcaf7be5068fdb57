/*
 * Holds the single ListStore that ListStore.getInstance returns.
 */
package sunny.application.store;

final class ListStoreHolder {
    static final ListStore instance = new ListStore();
}
