/*
 * Binds bookmark rows from a cursor and adds an icon for each row's url. The icon is loaded from a
 * file name derived from the url, squared to the thumbnail size, and then shown twice: in the
 * thumbnail ImageView and as the left compound drawable of a TextView.
 */
package sunny.application.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import browser173.application.R;
import sunny.application.util.BrowserUtils;

/**
 * @class BookmarkCursorAdapter
 */
public class BookmarkCursorAdapter extends SimpleCursorAdapter {


	/**
	 * Edge length in pixels passed to squareBitmap for every row's icon.
	 */
	private int thumbnailSize;
	private Context context;

	public BookmarkCursorAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int thumbnailSize) {

		super(context, layout, c, from, to);
		this.thumbnailSize = thumbnailSize;
		this.context = context;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = super.getView(position, convertView, parent);
	  
		ImageView thumbnail = (ImageView) view
				.findViewById(R.id.BookmarkRow_Thumbnail);
		TextView leftImage = (TextView) view
				.findViewById(R.id.BookmarkRow_LeftImg);
		

		// Read after super.getView, which has moved the cursor to this position, so the url
		// belongs to the row being bound.
		String url = this.getCursor().getString(
				this.getCursor().getColumnIndex("url"));
 
		String iconFileName = new BrowserUtils().getIconFileName(context, url); 
		Bitmap img = new BrowserUtils().loadIconBitmap(this.context, iconFileName); 
 
		img = new BrowserUtils().squareBitmap(img, thumbnailSize);
		thumbnail.setImageBitmap(img); 
		// The same squared bitmap backs both views, so both show the icon at one size.
		BitmapDrawable bm=new BitmapDrawable(img); 
		leftImage.setCompoundDrawablesWithIntrinsicBounds(bm,null,null,null);
 
		return view;
	}
}
