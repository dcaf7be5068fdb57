/*
 * Holds the title and address read from one hk173 row; both are fixed at construction.
 */
package sunny.application.database.model;

/** A bookmark: its title and address. */
public class BookmarkItem {
	private final String title;
	private final String url;

	public BookmarkItem(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
