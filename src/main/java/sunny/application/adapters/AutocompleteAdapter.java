/*
 * Shows autocomplete rows from a cursor and sets each row's icon from the row's
 * URL_SUGGESTION_TYPE column, on top of the text binding that SimpleCursorAdapter already does.
 */
package sunny.application.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import browser173.application.R;

/**
 * @class AutocompleteAdapter list adapter to show autocompletions
 */
public class AutocompleteAdapter extends SimpleCursorAdapter {


	public AutocompleteAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to) {
		super(context, layout, c, from, to);
 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The base getView moves the cursor to this position, so the getCursor() reads below come
		// from this row.
		View view = super.getView(position, convertView, parent);
		ImageView autocompleteImageView = (ImageView) view.findViewById(R.id.AutocompleteImageView);
		
		int suggest = 0; 
		try {
			// A missing column, a null value or non-numeric text throws, and the catch falls back
			// to 0, so the row gets no icon.
			suggest = Integer.parseInt(this
					.getCursor().getString(
							this.getCursor().getColumnIndex(
									"URL_SUGGESTION_TYPE")));
		} catch (Exception ex) {
			suggest = 0;
		}

		// 1 shows history, 2 bookmarks and 3 the weave icon. Any other value clears the image that
		// a recycled row may still show.
		switch (suggest) {
		case 1:
			autocompleteImageView.setImageResource(R.drawable.ic_tab_history_unselected);
			break;
		case 2:
			autocompleteImageView.setImageResource(R.drawable.ic_tab_bookmarks_unselected);
			break;
		case 3:
			autocompleteImageView.setImageResource(R.drawable.ic_tab_weave_unselected);
			break;
		default:
			autocompleteImageView.setImageDrawable(null);
			break;
		}

		return view;
	}
}
