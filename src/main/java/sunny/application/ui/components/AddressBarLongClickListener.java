package sunny.application.ui.components;

import android.view.View;

/** Long-press on the address bar pastes the clipboard's text into it. */
class AddressBarLongClickListener implements View.OnLongClickListener {
	final UrlMenuController owner;

	AddressBarLongClickListener(UrlMenuController owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		// A null result leaves the bar unchanged. setSelection puts the cursor after the pasted
		// text.
		String text = owner.clipboardHelper.getClipboardTextOrDefault(owner.activity);
		if (text != null) {
			owner.urlListActivity.urlInput.setText(text);
			owner.urlListActivity.urlInput.setSelection(text.length());
		}
		// Returning true consumes the long-press even when nothing was pasted.
		return true;
	}
}
