package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

class OpenUrlClickListener implements View.OnClickListener
{
	final WebViewContextMenu menu;
	private final MenuWindow dialog;
	private final String title;

	OpenUrlClickListener(WebViewContextMenu webViewContextMenu, MenuWindow menuWindow, String s)
	{
		super();
		this.menu = webViewContextMenu;
		this.dialog = menuWindow;
		title = s;
	}

	@Override
	public void onClick(View v)
	{
		// Closes the menu before loading, then passes the stored text to loadInputUrl.
		dialog.dismiss();
		menu.activity.loadInputUrl(this.title);

	}
}
