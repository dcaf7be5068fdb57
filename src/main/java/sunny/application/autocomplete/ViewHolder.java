/*
 * Caches one autocomplete row's three views, stored as the row's tag so recycled rows skip
 * findViewById.
 */
package sunny.application.autocomplete;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
{
  final AutocompleteAdapter adapter;
  ImageView iconView;
  TextView titleView;
  TextView urlView;

  ViewHolder(AutocompleteAdapter adapter)
  {
    this.adapter = adapter;
  }
}
