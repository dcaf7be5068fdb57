/*
 * Supplies the address bar's suggestion cursor for each typed constraint by querying BookmarkDao.
 */
package sunny.application.ui.activities;

import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.FilterQueryProvider;

import sunny.application.provider.BookmarkDao;

class SuggestionQueryProvider implements FilterQueryProvider {
    
    final MainActivity activity;
    
    SuggestionQueryProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        // A null or empty constraint is passed on as null rather than an empty string;
        // PREFERENCE_USE_WEAVE is read on every call, defaulting to false, so a change applies to
        // the next query.
        if ((constraint != null) && (constraint.length() > 0)) {
            return BookmarkDao.querySuggestions(activity.getContentResolver(), constraint.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PREFERENCE_USE_WEAVE", false));
        } else {
            return BookmarkDao.querySuggestions(activity.getContentResolver(), null, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PREFERENCE_USE_WEAVE", false));
        }
    }
}
