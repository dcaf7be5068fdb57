/*
 * TimerTask that calls showSoftKeyboard on the list activity when its Timer fires, so the keyboard
 * can be shown after a delay.
 */
package sunny.application.ui.activities;

import java.util.TimerTask;

class ShowKeyboardTimerTask extends TimerTask
{

	ShowKeyboardTimerTask(BookmarkVsHistoryListActivity bookmarkvshistorylistactivity)
	{
		activity = bookmarkvshistorylistactivity;
	}

	public void run()
	{
		// Runs on the Timer's background thread, not the UI thread.
		activity.showSoftKeyboard();
	}

	final BookmarkVsHistoryListActivity activity;
}
