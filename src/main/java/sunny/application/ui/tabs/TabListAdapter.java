/*
 * Feeds the tab switcher list from a raw List of TabItem objects, showing each tab's title, URL
 * and thumbnail with a delete button. setItems must run before the list draws, because it supplies
 * both the items and the inflater that getView uses. Inflated rows keep their views in a
 * TabRowHolder tag for reuse. Only the row at selectedIndex gets a bordered thumbnail.
 */
package sunny.application.ui.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser173.application.R;

import java.util.List;

import sunny.application.ui.activities.MainActivity;

public class TabListAdapter extends BaseAdapter {
    /**
     * Package-visible so TabDeleteClickListener can call closeTab on it.
     */
    MainActivity activity;
    private Context context;
    private List items;

    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedIndex changes it.
     */
    private int selectedIndex;

    private LayoutInflater inflater;

    public TabListAdapter(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setSelectedIndex(int index) {
        // The list redraws only on a real change; setting the same index again causes no refresh.
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    public void setItems(List items) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // setItems must come first, because items is null until then.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when removeItem drops an earlier row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabRowHolder holder = null;
        if (convertView == null) {
            holder = new TabRowHolder(this);

            convertView = inflater.inflate(R.layout.tab_row, null);

            ImageView delBtn = (ImageView) convertView.findViewById(R.id.history_item_delete_btn);

            holder.deleteButton = delBtn;
            holder.titleView = (TextView) convertView.findViewById(R.id.NewTabRow_Title);

            holder.urlView = (TextView) convertView.findViewById(R.id.NewTabRow_Url);

            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.NewTabRow_Thumbnail);
            convertView.setTag(holder);
        } else {
            holder = (TabRowHolder) convertView.getTag();
        }

        // A null entry leaves the recycled row's old text and thumbnail in place; only the delete
        // listener below is replaced.
        TabItem item = (TabItem) items.get(position);
        if (item != null) {
            holder.titleView.setText(item.getTitle());
            holder.urlView.setText(item.getUrl());
            if (position == selectedIndex) {
                ThumbnailRenderer r = new ThumbnailRenderer();
                // The selected row gets an 8-pixel frame, so a 200x120 thumbnail becomes 216x136.
                Bitmap borderedThumb = r.addBorder(context, item.getThumbnail(), 8);
                BitmapDrawable imageDrawable = new BitmapDrawable(borderedThumb);
                holder.thumbnailView.setBackgroundDrawable(imageDrawable);
            } else {
                BitmapDrawable imageDrawable = new BitmapDrawable(item.getThumbnail());
                holder.thumbnailView.setBackgroundDrawable(imageDrawable);
            }
        }

        // add clicking function for remove item
        holder.deleteButton.setOnClickListener(new TabDeleteClickListener(this, position));

        return convertView;
    }

    public void removeItem(int position) {
        // Removes by index with List.remove(int), then notifies so the rows redraw with shifted
        // positions.
        items.remove(position);
        notifyDataSetChanged();
    }
}
