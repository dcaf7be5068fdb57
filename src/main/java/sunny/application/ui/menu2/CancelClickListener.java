/*
 * Cancel handler for a DialogWindow that MenuPreferences builds. A click only dismisses the
 * dialog, so none of the dialog's choices are written to preferences.
 */
package sunny.application.ui.menu2;

import android.view.View;

import sunny.application.util.DialogWindow;

class CancelClickListener implements android.view.View.OnClickListener {

	/**
	 * 取消按钮事件侦听器
	 * 
	 * @param arg
	 * @param dialog1
	 */
	CancelClickListener(MenuPreferences menu, DialogWindow dialog) {
		this.menu = menu;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// 关闭对话框
		dialog.dismiss();

	}

	final MenuPreferences menu;
	private final DialogWindow dialog;
}
