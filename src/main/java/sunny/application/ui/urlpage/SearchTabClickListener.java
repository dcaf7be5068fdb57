/*
 * Click handler shared by the five search-type tabs. It records the clicked tab, restyles all of
 * them and sets the type icon.
 */
package sunny.application.ui.urlpage;

import android.graphics.drawable.Drawable;
import android.view.View;

import browser173.application.R;

class SearchTabClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchTabClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		// The clicked view's id becomes the search type, and typeIndex goes back to 0, the first
		// engine of that type.
		activity.searchType = view.getId();
		activity.typeIndex = 0;
		// Every tab is reset before the switch highlights one, so exactly one tab is highlighted
		// for a known id.
		activity.resetTabStyle(activity.webTab);
		activity.resetTabStyle(activity.novelTab);
		activity.resetTabStyle(activity.mapTab);
		activity.resetTabStyle(activity.shopTab);
		activity.resetTabStyle(activity.imageTab);
		// The default icon is set first; only the shop tab replaces it with its own.
		Drawable icon = activity.loadIcon(R.drawable.s_baidu);
		activity.typeIcon.setImageDrawable(icon);
		switch (view.getId()) {
		case R.id.searchWeb:
			activity.highlightTab(activity.webTab);
			break;
		// The ids are used as declared in the layout resources.
		case R.id.searcNovel:
			activity.highlightTab(activity.novelTab);
			break;
		case R.id.searcMap:
			activity.highlightTab(activity.mapTab);
			break;
		case R.id.searcShop:
			activity.highlightTab(activity.shopTab);
			Drawable iconShop = activity.loadIcon(R.drawable.s_taobao);
			activity.typeIcon.setImageDrawable(iconShop);
			break;
		case R.id.searcImg:
			activity.highlightTab(activity.imageTab);
			break;
		// An unknown id leaves every tab in its reset style.
		default:
			break;
		}
	}
}
