/*
 * Lets the scroll view's single child be pulled past the top or bottom edge and springs it back on
 * release. onFinishInflate captures the first child, and each touch event goes through handleTouch
 * before the normal scrolling. Moves at an edge record the child's bounds once and shift it. A
 * release restores those bounds with a short animation.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView
{
  private View contentView;
  private Rect  originalBounds;
  private float lastTouchY;
  /**
   * False until the first move of a gesture. That move's delta is zeroed because lastTouchY still
   * holds the value from the previous gesture.
   */
  private boolean isPulling;

  public BounceScrollView(Context context, AttributeSet attributeset)
  {
    super(context, attributeset);
    originalBounds = new Rect();
    isPulling = false;
  }

  public void resetPosition()
  {
    // The deltas run from the child's displaced top to its recorded top. The animation is built
    // before the layout call below, because that call changes getTop.
    TranslateAnimation translateAnimation = 
        new TranslateAnimation(0.0f, 0.0f, (float)contentView.getTop(), (float)originalBounds.top);
    translateAnimation.setDuration(200L);
    contentView.startAnimation(translateAnimation);
    contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
    // Clearing makes hasMoved false and lets the next edge pull record fresh bounds.
    originalBounds.setEmpty();
  }

  public void handleTouch(MotionEvent motionEvent)
  {
    switch(motionEvent.getAction())
    {
      case MotionEvent.ACTION_UP:
        if(hasMoved())
        {
          resetPosition();
        }
        isPulling = false;
        break;
      case MotionEvent.ACTION_MOVE:{
        float touchY = motionEvent.getY();
        // Positive when the finger moves up, and the child moves half as far: Y going from 500 to
        // 460 gives 40 and a 20 px shift up, while a downward move gives a negative amount that
        // pushes the child down.
        int moveAmount = (int)(lastTouchY - touchY);
        if(!isPulling)
        {
          moveAmount = 0;
        }
        lastTouchY = touchY;
        if(isAtScrollEdge())
        {
          if(originalBounds.isEmpty())
          {
            originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
          }
          contentView.layout(contentView.getLeft(), contentView.getTop() - moveAmount / 2, 
              contentView.getRight(), contentView.getBottom() - moveAmount / 2);
        }
        isPulling = true;
        break;
      }

    }
  }

  public boolean hasMoved()
  {
    return !originalBounds.isEmpty();
  }

  public boolean isAtScrollEdge()
  {
    // Example: a child 1500 tall in a view 1000 tall gives 500, so a scroll position of 0 or 500
    // counts as an edge.
    int maxScroll = contentView.getMeasuredHeight() - getHeight();
    int currentScrollY = getScrollY();
    if(currentScrollY == 0 || currentScrollY == maxScroll)
    {
      return true;
    } else 
    {
      return false;
    }
  }

  @Override
  protected void onFinishInflate()
  {
    if(getChildCount() > 0)
    {
      contentView = getChildAt(0);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent)
  {
    // Null when the view had no child at inflation, in which case only normal scrolling happens.
    if(contentView != null)
    {
      handleTouch(motionEvent);
    }
    return super.onTouchEvent(motionEvent);
  }
}
