package sunny.application.autocomplete;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import browser173.application.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sunny.application.database.model.SuggestionItem;
import sunny.application.util.BrowserUtils;

/**
 * List adapter for the address-bar suggestions. items is the list on screen; depositItems keeps
 * the unfiltered list that an empty query restores.
 */
public class AutocompleteAdapter
  extends BaseAdapter implements Filterable
{
  Context context;
  List depositItems;
  LayoutInflater inflater;
  List items;

  public AutocompleteAdapter(Context context, List items)
  {
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Appends to matches a new item for each bookmark that matchUrl accepts. The first occurrence
   * of the query in the display url is wrapped in a red font tag, which getView renders through
   * Html.fromHtml. The bookmark list is fetched again on every call.
   */
  final void addMatches(List matches, String query)
  {
    List bookmarks = new ArrayList(new BrowserUtils().getBookmarkList(this.context));
    if (bookmarks.size() > 0)
      for (int i = 0; i < bookmarks.size(); i++)
      {
        SuggestionItem bookmark = (SuggestionItem)bookmarks.get(i);
        String title = bookmark.getTitle();
        String displayUrl = bookmark.getDisplayUrl();
        String url = bookmark.getUrl();
        Bitmap icon = bookmark.getIcon();
        if (matchUrl(title, url, query))
        {
          // highlight the typed text as literal text, not as a regular expression
          SuggestionItem match = new SuggestionItem(title, displayUrl.replaceFirst(Pattern.quote(query), Matcher.quoteReplacement("<font color='red'>" + query + "</font>")), icon, url, false);
          matches.add(match);
        }
      }
  }

  // a query without scheme also matches the url with the common "m.", "wap." and "www." prefixes
  private boolean matchUrl(String title, String url, String query)
  {
    boolean matches = false;
    if (query.toLowerCase().startsWith("http://"))
    {
      if ((title.toLowerCase().startsWith(query)) || (url.toLowerCase().startsWith(query)))
        matches = true;
    }
    else if ((title.toLowerCase().startsWith(query)) || (url.toLowerCase().startsWith("http://" + query)) || (url.toLowerCase().startsWith("http://m." + query)) || (url.toLowerCase().startsWith("http://wap." + query)) || (url.toLowerCase().startsWith("http://www." + query)))
      matches = true;
    return matches;
  }

  /**
   * Replaces the shown list instead of clearing it in place. depositItems is left untouched, so an
   * empty query still brings back the old snapshot.
   */
  public void setItems(List items)
  {
    this.items = items;
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Filter getFilter()
  {
    return new AutocompleteFilter(this);
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  /**
   * Reuses a recycled row view through the ViewHolder stored in its tag, so findViewById runs only
   * for new rows.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      holder = new ViewHolder(this);
      convertView = this.inflater.inflate(R.layout.url_autocomplete_line, null);
      holder.titleView = ((TextView)convertView.findViewById(R.id.AutocompleteTitle));
      holder.urlView = ((TextView)convertView.findViewById(R.id.AutocompleteUrl));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.AutocompleteImageView));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    holder.titleView.setText(Html.fromHtml(((SuggestionItem)this.items.get(position)).getTitle()));
    holder.urlView.setText(Html.fromHtml(((SuggestionItem)this.items.get(position)).getDisplayUrl()));
    holder.iconView.setImageBitmap(((SuggestionItem)this.items.get(position)).getIcon());
    int paddingTop = (int)this.context.getResources().getDimension(R.dimen.cs_clipboard_title_padding_top);
    int paddingBottom = (int)this.context.getResources().getDimension(R.dimen.cs_clipboard_title_padding_bottom);
    // Title-only rows hide the url line and pad the title vertically. Other rows show it and reset
    // the padding, because a recycled view may still carry the padding of an earlier title-only
    // row.
    if (((SuggestionItem)this.items.get(position)).isTitleOnly())
    {
      holder.urlView.setVisibility(View.GONE);
      holder.titleView.setPadding(0, paddingTop, 0, paddingBottom);
    }
    else
    {
      holder.urlView.setVisibility(View.VISIBLE);
      holder.titleView.setPadding(0, 0, 0, 0);
    }
    return convertView;
  }
}
