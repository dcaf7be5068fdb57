/*
 * Click handler that rebuilds the engine list for the selected search type and shows it as a
 * drop-down under the clicked view.
 */
package sunny.application.ui.urlpage;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class EngineDropDownClickListener implements View.OnClickListener {
    final SearchActivity activity;

    EngineDropDownClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Order matters: the type comes from the selected tab id, the engines for it are loaded,
        // and the popup is built before it is shown.
        int type = activity.typeFromId(activity.searchType);
        activity.loadEngines(type);
        activity.setupPopup();
        // Outside touches and the back key close a PopupWindow only when it has a background, so
        // an empty one is set.
        activity.enginePopup.setBackgroundDrawable(new BitmapDrawable());
        activity.enginePopup.showAsDropDown(v);
    }
}
