package sunny.application.autocomplete;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import sunny.application.util.BrowserUtils;

/**
 * Filter that turns the typed text into bookmark matches. Android runs performFiltering on a
 * worker thread and publishResults on the UI thread.
 */
class AutocompleteFilter extends Filter
{
  final AutocompleteAdapter adapter;

  AutocompleteFilter(AutocompleteAdapter paramAutocompleteAdapter)
  {
    this.adapter = paramAutocompleteAdapter;
  }

  protected Filter.FilterResults performFiltering(CharSequence paramCharSequence)
  {
    Filter.FilterResults localFilterResults = new Filter.FilterResults();
    ArrayList localArrayList = new ArrayList();
    // The first filtering run snapshots the current items. Every later empty or null query shows
    // this snapshot.
    if (this.adapter.depositItems == null)
      this.adapter.depositItems = new ArrayList(this.adapter.items);
    if ((paramCharSequence != null) && (paramCharSequence.length() != 0))
    {
      // Lowercased because matchUrl lowercases only the candidates, not the query.
      paramCharSequence = paramCharSequence.toString().toLowerCase();
      this.adapter.addMatches(localArrayList, paramCharSequence.toString());
      localFilterResults.count = localArrayList.size();
      localFilterResults.values = localArrayList;
    }
    else
    {
      localFilterResults.count = this.adapter.depositItems.size();
      localFilterResults.values = this.adapter.depositItems;
    }
    BrowserUtils.fillBookmarkList(this.adapter.context, paramCharSequence == null ? "" : paramCharSequence.toString(), localArrayList);
    return localFilterResults;
  }

  protected void publishResults(CharSequence paramCharSequence, Filter.FilterResults paramFilterResults)
  {
    this.adapter.items = ((List)paramFilterResults.values);
    this.adapter.notifyDataSetChanged();
  }
}
