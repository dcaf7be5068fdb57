/*
 * Forwards a grid click to the popup's item listener with the clicked position. It then dismisses
 * the popup when the popup is set to dismiss on click.
 */
package sunny.application.ui.popup;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final QuickPopup popup;

	ItemClickHandler(QuickPopup popup) {
		super();

		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The popup's item listener must be set before any click arrives.
		popup.getItemListener().onItemChosen(popup, position);
		if (popup.isDismissOnClick())
			popup.dismiss();
	}

}
