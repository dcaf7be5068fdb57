/*
 * Sets the tab-count button image from the number of open tabs, choosing one of six drawables. It
 * can attach the multiwindow animation first.
 */
package sunny.application.ui.tabs;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import browser173.application.R;

public class TabIconHelper {
    /**
     * Used only to load the animation resource.
     */
    private Context context;

    public TabIconHelper(Context context) {
        this.context = context;
    }

    /**
     * The animation runs only when skipAnimation is 0. Counts outside 1 to 6 leave the current
     * image in place but still get that animation.
     */
    public void updateTabCount(ImageView view, int count, int skipAnimation) {
        if (skipAnimation == 0) {
            // The animation is loaded again on every call and attached with setAnimation, which
            // replaces any animation already set on the view.
            android.view.animation.Animation ani = AnimationUtils.loadAnimation(context, R.anim.multiwindow);
            view.setAnimation(ani);
        }
        // Each case maps count n to new_tab_n, so a count of 4 shows new_tab_4.
        switch (count) {
            case 1:
                view.setImageResource(R.drawable.new_tab_1);
                break;
            case 2:
                view.setImageResource(R.drawable.new_tab_2);
                break;
            case 3:
                view.setImageResource(R.drawable.new_tab_3);
                break;
            case 4:
                view.setImageResource(R.drawable.new_tab_4);
                break;
            case 5:
                view.setImageResource(R.drawable.new_tab_5);
                break;
            case 6:
                view.setImageResource(R.drawable.new_tab_6);
                break;
            default:
                break;
        }
    }
}
