/*
 * Pager adapter over a fixed list of views that are already built. Each page is the list's view at
 * that position, added to and removed from the pager when it asks. The list holds raw objects that
 * must all be Views.
 */
package sunny.application.ui.activities;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import android.app.Activity;

import java.util.List;

class ViewPagerAdapter extends PagerAdapter {
	
    final Activity activity;
    private final List views;
    
    ViewPagerAdapter(Activity activity, List views) {
        super();
        this.activity = activity;
        this.views = views;
    }

	@Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        // The view itself is returned as the page key, which is why isViewFromObject can compare
        // by identity.
        return views.get(position);
    }

    /**
     * The view is looked up again by position instead of using the passed object; both are the
     * same view while the list is unchanged.
     */
    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) views.get(position));
    }
    
    /**
     * The count follows the list's size at each call.
     */
    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
