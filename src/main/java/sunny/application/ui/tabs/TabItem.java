package sunny.application.ui.tabs;

import android.graphics.Bitmap;

/** One row of the tab list: the tab's title and a picture of its page. */
public class TabItem {
    private final String id;
    private final String title;
    private final Bitmap thumbnail;
    private final int closeIconRes;

    public TabItem(String id, String title, Bitmap thumbnail, int closeIconRes) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.closeIconRes = closeIconRes;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
