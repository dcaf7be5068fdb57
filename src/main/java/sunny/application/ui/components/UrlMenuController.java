/*
 * Holds the activity and helpers shared by the touch and long-click listeners on a URL list and on
 * an address bar. Both attach methods pass this controller to new listener instances. It also
 * builds the confirm dialog for clearing all data, whose OK button goes to a
 * ClearAllClickListener. Menu width and offset values are kept as package-visible fields.
 */
package sunny.application.ui.components;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import browser173.application.R;

import sunny.application.autocomplete.AutocompleteAdapter;
import sunny.application.ui.urlpage.URLListActivity;
import sunny.application.util.BrowserUtils;
import sunny.application.util.DialogWindow;
import sunny.application.utils.ClipboardHelper;

public class UrlMenuController {

	Activity activity;
	ClipboardHelper clipboardHelper;
	BrowserUtils screenHelper;

	public UrlMenuController(Activity activity) {
		this.activity = activity;
		this.screenHelper = new BrowserUtils();
		this.clipboardHelper = new ClipboardHelper();
		// The activity must be a URLListActivity, or the cast throws.
		this.urlListActivity = (URLListActivity) activity;
		readItemWidth();
	}
	
	public void attachListListeners(ListView listView, AutocompleteAdapter autoCompleteAdapter) {
		listView.setOnTouchListener(new ListTouchListener(this));
		listView.setOnItemLongClickListener(new ListLongClickListener(this, autoCompleteAdapter));
	}
	
	public void attachAddressBarListeners(AutoCompleteTextView urlAutoCompleteTextView) {
		urlAutoCompleteTextView.setOnTouchListener(new ListTouchListener(this));
		urlAutoCompleteTextView.setOnLongClickListener(new AddressBarLongClickListener(this));
	}

	final void showClearAllDialog() {
		DialogWindow alert = new DialogWindow(activity);

		alert.setCancelable(false);
		alert.setIcon(android.R.drawable.ic_menu_info_details);
		alert.setTitle(activity.getString(R.string.cs_clipboard_warn));

		alert.setMessage(activity.getString(R.string.cs_clipboard_confirm_remove_all_data));

		// The listener receives both this controller and the dialog it belongs to.
		ClearAllClickListener clearAllClickListener = new ClearAllClickListener(this, alert);
		alert.setOkButton(activity.getString(R.string.cs_ok), clearAllClickListener);

		alert.setCancelButton(activity.getString(R.string.cs_cancel), null);

		alert.show();
	}

	URLListActivity urlListActivity;

	int menuItemWidth = 180;

	final private void readItemWidth() {
		// Replaces the 180 default with the dimension resolved to pixels and truncated to an int.
		menuItemWidth = (int) activity.getResources()
				.getDimension(R.dimen.cs_long_menu_item_width);
	}

	int menuOffsetX = 0;

	int menuOffsetY = 0;

}
