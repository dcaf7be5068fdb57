/*
 * Holds the single ItemManager that ItemManager.getInstance returns.
 */
package sunny.application.store;

final class ItemManagerHolder {
    static final ItemManager instance = new ItemManager();
}
