/*
 * Applies a search engine picked from a popup in SearchActivity: the picked position becomes
 * typeIndex, which the search listeners later pass to buildSearchUrl, and that engine's drawable
 * replaces the type icon.
 */
package sunny.application.ui.urlpage;

import sunny.application.ui.popup.BasePopup;
import sunny.application.ui.popup.PopupItemListener;

class IconSelectListener implements PopupItemListener {

    final SearchActivity activity;
    
    IconSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(BasePopup popupWindow, int position) {
        activity.typeIndex = position;
        activity.typeIcon.setImageDrawable(
                activity.getEngineDrawable(position));
    }
    
}
