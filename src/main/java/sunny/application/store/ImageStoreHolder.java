/*
 * Holds the single ImageStore that ImageStore.getInstance returns.
 */
package sunny.application.store;

final class ImageStoreHolder {
    static final ImageStore instance = new ImageStore();
}
