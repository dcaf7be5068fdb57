/*
 * Turns a chosen suggestion row into the text placed in the address field: its URL_SUGGESTION_URL
 * column, or null when no cursor is given.
 */
package sunny.application.ui.activities;

import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

class SuggestionToStringConverter implements SimpleCursorAdapter.CursorToStringConverter {

    final MainActivity activity;
    
    SuggestionToStringConverter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence convertToString(Cursor cur) {

        if (cur == null) {
            return null;
        }
        return cur.getString(cur.getColumnIndex("URL_SUGGESTION_URL"));
    }
}
