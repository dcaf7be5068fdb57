/*
 * Popup that lays its items out in a grid. showItems binds the list through an ItemAdapter and
 * routes clicks to an ItemClickHandler. positionPopup places the window above or below the anchor.
 */
package sunny.application.ui.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import browser173.application.R;

import java.util.List;

public class QuickPopup extends BasePopup {
	GridView gridView;
	private AdapterView.OnItemClickListener itemClickListener;

	public QuickPopup(Context context) {
		super(context);
		itemClickListener = new ItemClickHandler(this);
		setLayoutRes(R.layout.quick_popupwindow);
		gridView = (GridView)getContentView().findViewById(R.id.gdi_grid);
	}
	
	@Override
	protected void positionPopup(Rect anchorRect, View view) {
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// An exact popup width and an unbounded height give the natural height needed below.
		view.measure(
				View.MeasureSpec.makeMeasureSpec(getPopupWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		final int popupHeight = view.getMeasuredHeight();
		int spacer = getOffset();
		// show above the anchor when there is more room above it than below
		boolean onTop = anchorRect.top > (getScreenHeight() - anchorRect.bottom);
		// The offset pulls the popup over the anchor in both cases. Example: anchor top 1200,
		// height 400 and offset 10 give y 810.
		int yPos = onTop ? anchorRect.top - popupHeight + spacer
				: anchorRect.bottom - spacer;

		showAt(yPos, onTop);
	}

	@Override
	protected void showItems(List items) {
		ItemAdapter adapter = new ItemAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}
}
