/*
 * ViewPager whose private scroller field is swapped at construction, by reflection, for a
 * PageScroller created with this pager. If the lookup or the assignment throws, the stack trace is
 * printed and the stock scroller stays.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class CustomViewPager extends ViewPager
{

  public CustomViewPager(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    // Assigned before replaceScroller, so the pager already holds 350 when the new scroller is
    // built.
    this.scrollDuration = 350;
    replaceScroller();
  }

  private void replaceScroller()
  {
    try
    {
      Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      PageScroller scroller = new PageScroller(this, getContext());
      scrollerField.set(this, scroller);
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    }
   
  }

  public void setTimeDuration(int duration)
  {
    this.scrollDuration = duration;
  }
  
  int scrollDuration;
}
