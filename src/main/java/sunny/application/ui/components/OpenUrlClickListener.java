package sunny.application.ui.components;

import android.view.View;

import sunny.application.util.MenuWindow;

class OpenUrlClickListener implements View.OnClickListener
{
	final WebViewContextMenu menu;
	private final MenuWindow dialog;
	private final String url;

	OpenUrlClickListener(WebViewContextMenu webViewContextMenu, MenuWindow menuWindow, String url)
	{
		super();
		this.menu = webViewContextMenu;
		this.dialog = menuWindow;
		this.url = url;
	}

	@Override
	public void onClick(View v)
	{
		// Closes the menu before loading, then passes the stored url to loadInputUrl.
		dialog.dismiss();
		menu.activity.loadInputUrl(this.url);

	}
}
