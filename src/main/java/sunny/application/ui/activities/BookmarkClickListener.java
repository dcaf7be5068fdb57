/*
 * Forwards a click to MainActivity.addBookmark and keeps no state besides the activity it was
 * built with.
 */
package sunny.application.ui.activities;

import android.view.View;

// bookmarks the page on screen
class BookmarkClickListener implements View.OnClickListener {

	final MainActivity activity;

	BookmarkClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.addBookmark();
	}

}
