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

  public AutocompleteAdapter(Context paramContext, List paramList)
  {
    this.context = paramContext;
    this.items = paramList;
    this.inflater = LayoutInflater.from(paramContext);
  }

  /**
   * Appends to paramList a new item for each bookmark that matchUrl accepts. The first occurrence
   * of the query in the display url is wrapped in a red font tag, which getView renders through
   * Html.fromHtml. The bookmark list is fetched again on every call.
   */
  final void addMatches(List paramList, String paramString)
  {
    List localList = new ArrayList(new BrowserUtils().getBookmarkList(this.context));
    if (localList.size() > 0)
      for (int i = 0; i < localList.size(); i++)
      {
        SuggestionItem localSuggestionItem = (SuggestionItem)localList.get(i);
        String str1 = localSuggestionItem.getTitle();
        String str2 = localSuggestionItem.getDisplayUrl();
        String str3 = localSuggestionItem.getUrl();
        Bitmap localBitmap = localSuggestionItem.getIcon();
        if (matchUrl(str1, str3, paramString))
        {
          // highlight the typed text as literal text, not as a regular expression
          SuggestionItem localSuggestionItem2 = new SuggestionItem(str1, str2.replaceFirst(Pattern.quote(paramString), Matcher.quoteReplacement("<font color='red'>" + paramString + "</font>")), localBitmap, str3, false);
          paramList.add(localSuggestionItem2);
        }
      }
  }

  // a query without scheme also matches the url with the common "m.", "wap." and "www." prefixes
  private boolean matchUrl(String paramString1, String paramString2, String paramString3)
  {
    boolean bool = false;
    if (paramString3.toLowerCase().startsWith("http://"))
    {
      if ((paramString1.toLowerCase().startsWith(paramString3)) || (paramString2.toLowerCase().startsWith(paramString3)))
        bool = true;
    }
    else if ((paramString1.toLowerCase().startsWith(paramString3)) || (paramString2.toLowerCase().startsWith("http://" + paramString3)) || (paramString2.toLowerCase().startsWith("http://m." + paramString3)) || (paramString2.toLowerCase().startsWith("http://wap." + paramString3)) || (paramString2.toLowerCase().startsWith("http://www." + paramString3)))
      bool = true;
    return bool;
  }

  /**
   * Replaces the shown list instead of clearing it in place. depositItems is left untouched, so an
   * empty query still brings back the old snapshot.
   */
  public void setItems(List paramList)
  {
    this.items = paramList;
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

  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  /**
   * Reuses a recycled row view through the ViewHolder stored in its tag, so findViewById runs only
   * for new rows.
   */
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      localViewHolder = new ViewHolder(this);
      paramView = this.inflater.inflate(R.layout.url_autocomplete_line, null);
      localViewHolder.titleView = ((TextView)paramView.findViewById(R.id.AutocompleteTitle));
      localViewHolder.urlView = ((TextView)paramView.findViewById(R.id.AutocompleteUrl));
      localViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.AutocompleteImageView));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.titleView.setText(Html.fromHtml(((SuggestionItem)this.items.get(paramInt)).getTitle()));
    localViewHolder.urlView.setText(Html.fromHtml(((SuggestionItem)this.items.get(paramInt)).getDisplayUrl()));
    localViewHolder.iconView.setImageBitmap(((SuggestionItem)this.items.get(paramInt)).getIcon());
    int i = (int)this.context.getResources().getDimension(R.dimen.cs_clipboard_title_padding_top);
    int j = (int)this.context.getResources().getDimension(R.dimen.cs_clipboard_title_padding_bottom);
    // Title-only rows hide the url line (8 is GONE) and pad the title vertically. Other rows show
    // it (0 is VISIBLE) and reset the padding, because a recycled view may still carry the padding
    // of an earlier title-only row.
    if (((SuggestionItem)this.items.get(paramInt)).isTitleOnly())
    {
      localViewHolder.urlView.setVisibility(8);
      localViewHolder.titleView.setPadding(0, i, 0, j);
    }
    else
    {
      localViewHolder.urlView.setVisibility(0);
      localViewHolder.titleView.setPadding(0, 0, 0, 0);
    }
    return paramView;
  }
}
