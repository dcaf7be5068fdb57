/*
 * Handles taps in the autocomplete list: the chosen SuggestionItem's text replaces the URL input,
 * the cursor moves to its end, and the clipboard popup is toggled.
 */
package sunny.application.ui.urlpage;

import android.view.View;
import android.widget.AdapterView;

import sunny.application.autocomplete.AutocompleteAdapter;
import sunny.application.database.model.SuggestionItem;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final URLListActivity activity;
    private final AutocompleteAdapter adapter;

    SuggestionItemClickListener(URLListActivity activity, AutocompleteAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView a, View v, int position, long l) {
        // The position indexes the adapter passed in, which must hold SuggestionItem entries or
        // the cast fails.
        SuggestionItem entry = (SuggestionItem) adapter.getItem(position);
        activity.urlInput.setText(entry.getText());
        activity.urlInput.setSelection(entry.getText().length());
        activity.toggleClipboardPopup();
    }
}
