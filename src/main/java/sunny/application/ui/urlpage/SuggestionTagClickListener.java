/*
 * Handles a tap on a search-engine entry in a PopupMenu. It closes the menu, then copies the
 * engine id and icon from the SuggestionItem stored as the clicked view's tag into the activity.
 */
package sunny.application.ui.urlpage;

import android.view.View;

import sunny.application.database.model.SuggestionItem;
import sunny.application.util.PopupMenu;

class SuggestionTagClickListener implements View.OnClickListener {
    final URLListActivity activity;
    private final PopupMenu helper;

    SuggestionTagClickListener(URLListActivity activity, PopupMenu helper) {
      this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.dismiss();
        SuggestionItem tag = (SuggestionItem) v.getTag();
      activity.engineIndex = tag.getEngineId();
      activity.iconView.setImageResource(tag.getIconRes());
    }
}
