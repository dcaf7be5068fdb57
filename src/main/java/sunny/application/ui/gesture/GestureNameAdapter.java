/*
 * Adapter over GestureItem objects whose getView only logs the item's name and hands back the
 * supplied view as it is.
 */
package sunny.application.ui.gesture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class GestureNameAdapter extends ArrayAdapter{
	public GestureNameAdapter(Context context) {
        super(context, 0);
    }
	
	public View getView(int position, View convertView, ViewGroup parent) {
        GestureItem item = (GestureItem)getItem(position);
        System.out.println("gname=="+item.name);
 
        return convertView;
    }
}
