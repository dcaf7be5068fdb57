/*
 * Runs when a row's height collapse ends and counts it off SwipeTouchListener's pendingCount,
 * which onTouch raised when the dismissal began. Only when the count reaches zero does it sort all
 * pending rows by descending position and report those positions to the callback in one call. It
 * then restores each row's alpha, translation and height so the views can be reused. For example,
 * two swipes raise the count to 2: the first collapse to end only lowers it to 1, and the second
 * fires the callback with positions [5, 2].
 */
package sunny.application.ui.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ResetAnimationListener extends AnimatorListenerAdapter{
	final SwipeTouchListener owner;
    private final int height;

    ResetAnimationListener(SwipeTouchListener owner, int originalHeight) {
        this.owner = owner;
        height = originalHeight;
    }

    public void onAnimationEnd(Animator animator) {
        owner.pendingCount = owner.pendingCount-1;
        if(owner.pendingCount == 0){
            Collections.sort(owner.pendingDismisses);
            int dismissPositions[] = new int[owner.pendingDismisses.size()];
            for(int i = owner.pendingDismisses.size() - 1; i >= 0; i--)
                dismissPositions[i] = ((PendingDismiss)owner.pendingDismisses.get(i)).position;

            owner.callback.onDismiss(owner.listView, dismissPositions);
            List list = owner.pendingDismisses;
            for(Iterator iterator = list.iterator(); iterator.hasNext();){
                PendingDismiss pending = (PendingDismiss)iterator.next();
                pending.view.setAlpha(1.0F);
                pending.view.setTranslationX(0.0F);
                ViewGroup.LayoutParams vglp = pending.view.getLayoutParams();
                // Every pending row gets the height captured by this listener, which is the height
                // of the row whose collapse ended last.
                vglp.height = height;
                pending.view.setLayoutParams(vglp);
            }
            // Clearing the list after the callback starts the next batch of dismissals from empty.
            owner.pendingDismisses.clear();
        }
    }
}
