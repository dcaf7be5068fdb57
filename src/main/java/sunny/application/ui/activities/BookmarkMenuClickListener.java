/*
 * Handles the three entries of the bookmark menu dialog: add a bookmark, choose the sort order, or
 * clear all bookmarks. Each entry first gives its toolbar button the folder_bg background, then
 * asks the activity for the matching dialog.
 */
package sunny.application.ui.activities;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import browser173.application.R;
import sunny.application.provider.BookmarkDao;

class BookmarkMenuClickListener implements OnClickListener {
	
		final BookmarkVsHistoryListActivity activity;
		BookmarkMenuClickListener(BookmarkVsHistoryListActivity activity) {
			this.activity=activity;
		}
	
		public void onClick(View v) {
			// The menu closes first on every click, including ids that match no case.
			activity.dialog.dismiss();
			switch(v.getId()) {
			case R.id.WindowItem1:
				activity.addBookmarkButton.setBackgroundResource(R.drawable.folder_bg);
				activity.showAddBookmarkDialog();
				break;
				
			case R.id.WindowItem2:
				activity.sortModeButton.setBackgroundResource(R.drawable.folder_bg);
				activity.showSortModeDialog();
				break;
				
			// Only rows whose bookmark flag equals exactly 1 count as records for the check below.
			case R.id.WindowItem3:
				activity.clearAllButton.setBackgroundResource(R.drawable.folder_bg);
				// With no matching records, a toast replaces the clear-all confirmation and
				// nothing is deleted.
				if (!BookmarkDao.hasRecords(activity.getContentResolver(),1))
					Toast.makeText(activity,R.string.cs_none_bookmark_record, Toast.LENGTH_LONG).show();
				else
					activity.confirmClearAllBookmarks();
				break;
			default:
				break;
			}
		}
	}
