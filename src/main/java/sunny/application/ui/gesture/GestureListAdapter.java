/*
 * Adapter for the gesture list in GestureActivity, showing each GestureItem as a text row with its
 * thumbnail. LoadGesturesTask fills the thumbnail cache from its background thread through
 * putThumbnail before it publishes each item. getView then looks the thumbnail up by gesture ID
 * when the row is bound. Items are added and sorted by the task; this class only renders them.
 */
package sunny.application.ui.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import browser173.application.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class GestureListAdapter extends ArrayAdapter{
	final GestureActivity activity;
    /**
     * Maps gesture ID (Long) to its thumbnail drawable; it is wrapped as synchronized because it
     * is written from the loading task's worker thread and read on the UI thread.
     */
    private final Map bitmapCache;
    private final LayoutInflater inflater;

    public GestureListAdapter(GestureActivity activity, Context context) {
        super(context, 0);
        this.bitmapCache = Collections.synchronizedMap(new HashMap());
        this.activity = activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    void putThumbnail(Long gestureId, Bitmap bitmap) {
        // Wraps the bitmap once here, so rebinding a row does not rebuild a drawable each time.
        bitmapCache.put(gestureId, new BitmapDrawable(bitmap));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        itemView = convertView;
        // Reuses a recycled row when one is given and inflates a new one only otherwise.
        if (convertView == null)
            itemView = inflater.inflate(R.layout.gestures_item, parent, false);
        GestureItem item = (GestureItem)getItem(position);
        // The row layout's root is used directly as a TextView, so the cast fails if that layout
        // changes its root type.
        TextView gestureItemTextView = (TextView)itemView;
        // The item is stored as the tag so handlers holding only the row view can recover which
        // gesture it shows.
        gestureItemTextView.setTag(item);
        gestureItemTextView.setText(item.name);
        // The thumbnail goes on the left; a gesture with no cached thumbnail gets null, which
        // shows no image.
        gestureItemTextView.setCompoundDrawablesWithIntrinsicBounds((Drawable)bitmapCache.get(Long.valueOf(item.gesture.getID())), null, null, null);
        return itemView;
    }
}
