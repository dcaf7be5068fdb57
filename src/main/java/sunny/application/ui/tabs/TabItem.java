/*
 * Immutable row model for the tab list. It holds only the title, the address and the page
 * thumbnail.
 */
package sunny.application.ui.tabs;

import android.graphics.Bitmap;

/** One row of the tab list: the tab's title, its address and a picture of its page. */
public class TabItem {
    private final String title;
    private final String url;
    /**
     * The bitmap is stored by reference, so recycling it elsewhere also affects this row.
     */
    private final Bitmap thumbnail;

    /** The id and the close icon are not kept: the list reads neither. */
    public TabItem(String id, String title, String url, Bitmap thumbnail, int closeIconRes) {
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
