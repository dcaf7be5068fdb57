/*
 * Gesture callbacks for the browser view: a double tap zooms the current web view in by one step,
 * while down, fling and scroll return the base listener's results unchanged.
 */
package sunny.application.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener
{

	ZoomGestureListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public boolean onDoubleTap(MotionEvent motionevent)
	{
		activity.webView.zoomIn();
		// The base SimpleOnGestureListener returns false, so the double tap is reported as not
		// consumed even though the zoom ran.
		return super.onDoubleTap(motionevent);
	}

	public boolean onDown(MotionEvent motionevent)
	{
		return super.onDown(motionevent);
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		return super.onFling(motionevent, motionevent1, f, f1);
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
	{
		return super.onScroll(motionevent, motionevent1, f, f1);
	}

	final MainActivity activity;
}
