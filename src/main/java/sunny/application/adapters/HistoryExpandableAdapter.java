/*
 * Groups history rows from a cursor into DateSorter day buckets for an expandable list.
 * computeGroups counts rows per bucket once, in a single pass that expects rows ordered newest
 * first. mapGroup turns a visible group position into a bucket index by skipping empty buckets,
 * and moveToChild adds the sizes of earlier buckets to reach the cursor row. Child views show
 * title, url, a bookmark checkbox, a delete button and an icon, and the checkbox and button are
 * tagged with the row id for the shared listeners.
 */
package sunny.application.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DateSorter;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import browser173.application.R;
import sunny.application.database.model.HistoryItem;
import sunny.application.util.BrowserUtils;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter {

	private Cursor cursor;
	private int idColumn;
	private int dateColumn;
	private int thumbnailSize;
	private DateSorter dateSorter;
	private Context context;
	private LayoutInflater inflater = null;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private View.OnClickListener deleteListener;
	/**
	 * Row counts indexed by DateSorter bucket, not by visible group position.
	 */
	private int[] groupSizes;
	/**
	 * Number of distinct buckets found, which is the number of visible groups.
	 */
	private int groupCount;
	private int deleteMode = 0;

	public HistoryExpandableAdapter(Context context,
			CompoundButton.OnCheckedChangeListener checkedListener,
			View.OnClickListener deleteListener, int deleteMode, Cursor cursor,
			int dateColumn, int thumbnailSize) {

		this.context = context;
		this.checkedListener = checkedListener;
		this.deleteListener = deleteListener;
		this.deleteMode = deleteMode;
		this.cursor = cursor;
		this.dateColumn = dateColumn;
		this.thumbnailSize = thumbnailSize;

		dateSorter = new DateSorter(this.context);

		idColumn = cursor.getColumnIndexOrThrow("_id");
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		computeGroups();
	}

	private long getLongAt(int column) {

		return cursor.getLong(column);
	}

	/**
	 * Relies on bucket indexes rising along the cursor. Example: indexes 0,0,2,2,2 give counts
	 * {2,0,3,0,0} and groupCount 2.
	 */
	private void computeGroups() {

		int[] counts = new int[DateSorter.DAY_COUNT];

		for (int i = 0; i < DateSorter.DAY_COUNT; i++) {

			counts[i] = 0;
		}

		groupCount = 0;

		int dateSortIndex = -1;

		if (cursor.moveToFirst() && (cursor.getCount() > 0)) {

			do {

				long dvalue = getLongAt(dateColumn);
				int dsindex = dateSorter.getIndex(dvalue);

				if (dsindex > dateSortIndex) {

					dateSortIndex = dsindex;
					groupCount++;

					// the oldest group takes all remaining rows
					if (dsindex == DateSorter.DAY_COUNT - 1) {

						// Once the oldest bucket is reached, every row from here on belongs to it:
						// with 10 rows and the first such row at position 6, the count is 4. The
						// break skips the increment below.
						counts[dsindex] = (cursor.getCount() - cursor
								.getPosition());
						break;
					}
				}

				counts[dateSortIndex]++;

			} while (cursor.moveToNext());
		}
		groupSizes = counts;
	}

	/**
	 * Example with counts {2,0,3,0,0}: group 1 maps to bucket 2, the earlier buckets sum to 2, and
	 * child 1 lands on cursor position 3. Returns false if the cursor is closed or the move fails.
	 */
	private boolean moveToChild(int groupPosition, int childPosition) {

		boolean found = false;

		if (!cursor.isClosed()) {

			int g = mapGroup(groupPosition);
			int count = 0;

			for (int i = 0; i < g; i++) {

				count += groupSizes[i];
			}

			found = cursor.moveToPosition(count + childPosition);
		}

		if (found) {

			return found;
		} else {

			return false;
		}
	}

	private int mapGroup(int groupPosition) {

		if (groupPosition < 0 || groupPosition >= DateSorter.DAY_COUNT) {

			throw new AssertionError("group position out of range");
		}

		// Mapping is skipped when every bucket is used or none is. Otherwise the loop walks to the
		// groupPosition-th non-empty bucket: with counts {2,0,3,0,0}, position 1 maps to bucket 2.
		if (DateSorter.DAY_COUNT != groupCount && groupCount != 0) {

			int cnt = -1;
			int mappedGroup = -1;

			do {
				mappedGroup++;
				if (groupSizes[mappedGroup] != 0) {

					cnt++;
				}

			} while (cnt < groupPosition);

			return mappedGroup;
		}
		return groupPosition;
	}

	private TextView createGroupView() {

		// Height 45 and left padding 35 are scaled by screen density, so a density of 2 gives 90
		// and 70 pixels.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				(int) (45 * this.context.getResources().getDisplayMetrics().density));
		TextView text = new TextView(context);

		text.setLayoutParams(lp);
		text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

		text.setPadding((int) (35 * this.context.getResources().getDisplayMetrics().density),

		0, 0, 0);
		return text;
	}

	private View createChildView() {

		View view = inflater.inflate(R.layout.history_row, null, false); 

		return view;
	}

	private HistoryItem currentChild;

	/**
	 * The result of moveToChild is not checked, so the values are read from whatever row the
	 * cursor is on. A bookmark value of 1 or more counts as bookmarked.
	 */
	public Object getChild(int groupPosition, int childPosition) {

		moveToChild(groupPosition, childPosition);
		
		return new HistoryItem(
				cursor.getLong(cursor.getColumnIndex("_id")), 
				cursor.getString(cursor.getColumnIndex("title")),
				cursor.getString(cursor.getColumnIndex("url")), 
				(cursor.getInt(cursor.getColumnIndex("bookmark")) >= 1), 
				cursor.getBlob(cursor.getColumnIndex("favicon")));
		}
	

	
public long getChildId(int groupPosition, int childPosition) {

		// Returns 0 when the child row cannot be reached.
		return (moveToChild(groupPosition, childPosition)) ? getLongAt(idColumn) : 0;
}
 	
public View getChildView(int groupPosition, final int childPosition,
		boolean isLastChild, View convertView, ViewGroup parent) {

	// A new view is inflated for every child; convertView is not reused.
	View view = createChildView();

	TextView titleText = (TextView) view.findViewById(R.id.HistoryRow_Title);
	currentChild = (HistoryItem) getChild(groupPosition, childPosition) ; 
	
	titleText.setText(currentChild.getTitle());
	TextView tView = (TextView) view.findViewById(R.id.HistoryRow_Url);
	tView.setText(currentChild.getUrl());
	CheckBox starView = (CheckBox) view.findViewById(R.id.HistoryRow_BookmarkStar);
	// The row id in the tag lets the one shared checked listener know which history entry changed.
	starView.setTag(Long.valueOf(currentChild.getId())); 
	// The listener is cleared before setChecked so restoring the stored bookmark state fires no
	// change callback, then set so that a tap toggles the bookmark.
	starView.setOnCheckedChangeListener(null);
	starView.setChecked(currentChild.isBookmarked());
	starView.setOnCheckedChangeListener(checkedListener);

	Button dbtn = (Button) view.findViewById(R.id.history_item_delete_btn); 
	dbtn.setTag(Long.valueOf(currentChild.getId()));
	// Any nonzero deleteMode hides and disables the per-row delete button.
	if(deleteMode!=0){
		dbtn.setEnabled(false);
		dbtn.setVisibility(View.GONE);
	}

	dbtn.setOnClickListener(deleteListener);
	ImageView thumbnailView = (ImageView) view.findViewById(R.id.HistoryRow_Thumbnail);

	String iconFileName =new  BrowserUtils().getIconFileName(context, currentChild.getUrl()); 
	Bitmap img = new  BrowserUtils().loadIconBitmap(this.context, iconFileName); 
	img = new  BrowserUtils().squareBitmap(img, this.thumbnailSize);
	thumbnailView.setImageBitmap(img);

	return view;
}

public int getChildrenCount(int groupPosition) {

		// The visible position is mapped first, because groupSizes is indexed by bucket.
		return groupSizes[mapGroup(groupPosition)];
}

public Object getGroup(int groupPosition) {

		int dateSortIndex = mapGroup(groupPosition);
		String label = null;

		// Labels are picked by bucket index, not visible position, so an empty "Yesterday" bucket
		// does not shift the other labels.
		switch (dateSortIndex) {
		case 0:

			label = context.getResources().getString(R.string.HistoryListActivity_Today);
			break;
		case 1:

			label = context.getResources().getString(R.string.HistoryListActivity_Yesterday);
			break;
		case 2:

			label = context.getResources().getString(R.string.HistoryListActivity_LastSevenDays);
			break;
		case 3:

			label = context.getResources().getString(R.string.HistoryListActivity_LastMonth);
			break;
		default:

			label = context.getResources().getString(R.string.HistoryListActivity_Older);
		}
		
		return label;
	}

	public int getGroupCount() {
		return groupCount;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		TextView text = createGroupView();
		text.setText(getGroup(groupPosition).toString());

		return text;

	}

	/**
	 * Group ids are visible positions, and child ids are taken from the _id column.
	 */
	public boolean hasStableIds() {

		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
