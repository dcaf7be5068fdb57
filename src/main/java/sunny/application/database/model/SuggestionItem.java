/*
 * A mutable holder that the pick lists fill either through the five-argument constructor or
 * through setters. Several accessors share one field: getTitle, getText and setName use title;
 * getUrl and getLink use url; getEngineId and getThumbnailId both return id. An item made with the
 * empty constructor has null texts and icon, titleOnly false, id 0 and iconRes 0.
 */
package sunny.application.database.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * One entry of a list the user picks from: a suggestion, a search record, a clip, an often-visited
 * site or a search engine. The id is the engine index or the hk173 row id, whichever the list
 * holds.
 */
public class SuggestionItem {
	private String title;
	private String displayUrl;
	private Bitmap icon;
	private String url;
	private boolean titleOnly;
	private int id;
	private int iconRes;

	public SuggestionItem() {
	}

	public SuggestionItem(String title, String displayUrl, Bitmap icon, String url, boolean titleOnly) {
		this.title = title;
		this.displayUrl = displayUrl;
		this.icon = icon;
		this.url = url;
		this.titleOnly = titleOnly;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return title;
	}

	public void setName(String name) {
		title = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return url;
	}

	public String getDisplayUrl() {
		return displayUrl;
	}

	public Bitmap getIcon() {
		return icon;
	}

	/** The icon as a drawable, or null without one. */
	public Drawable getFavicon() {
		// A new BitmapDrawable is built on every call.
		return icon == null ? null : new BitmapDrawable(icon);
	}

	public boolean isTitleOnly() {
		return titleOnly;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEngineId() {
		return id;
	}

	public int getThumbnailId() {
		return id;
	}

	public void setIconResId(int iconRes) {
		this.iconRes = iconRes;
	}

	/**
	 * 0 when no resource was set.
	 */
	public int getIconRes() {
		return iconRes;
	}
}
