/*
 * Scroller whose startScroll always uses the stored duration, so every scroll started through it
 * lasts the same time, whatever the caller asks for.
 */
package sunny.application.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller
{
    /**
     * Milliseconds, as Scroller expects; read at each startScroll, so setDuration affects only
     * scrolls started afterwards.
     */
    private int duration = 300;

    public FixedDurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    /**
     * The requested duration is ignored in favour of the fixed one.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
