/*
 * Filter behind AutocompleteAdapter: Filter runs performFiltering off the UI thread to build the
 * bookmark matches for the typed text, then runs publishResults on the UI thread to swap that list
 * into the adapter. The adapter's first item list is kept in depositItems and comes back whenever
 * the text is empty.
 */
package sunny.application.autocomplete;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import sunny.application.util.BrowserUtils;

class AutocompleteFilter extends Filter
{
  final AutocompleteAdapter adapter;

  AutocompleteFilter(AutocompleteAdapter adapter)
  {
    this.adapter = adapter;
  }

  protected Filter.FilterResults performFiltering(CharSequence constraint)
  {
    Filter.FilterResults results = new Filter.FilterResults();
    ArrayList matches = new ArrayList();
    // Snapshot taken only once, before any result replaces adapter.items, so that every later
    // empty query restores the starting list.
    if (this.adapter.depositItems == null)
      this.adapter.depositItems = new ArrayList(this.adapter.items);
    if ((constraint != null) && (constraint.length() != 0))
    {
      // Lowercased because matchUrl compares it with lowercased titles and urls through
      // startsWith.
      constraint = constraint.toString().toLowerCase();
      this.adapter.addMatches(matches, constraint.toString());
      results.count = matches.size();
      results.values = matches;
    }
    else
    {
      results.count = this.adapter.depositItems.size();
      results.values = this.adapter.depositItems;
    }
    BrowserUtils.fillBookmarkList(this.adapter.context, constraint == null ? "" : constraint.toString(), matches);
    return results;
  }

  protected void publishResults(CharSequence constraint, Filter.FilterResults results)
  {
    this.adapter.items = ((List)results.values);
    this.adapter.notifyDataSetChanged();
  }
}
