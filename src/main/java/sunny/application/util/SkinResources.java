/*
 * Supplies the drawable ids of the theme and water skins, as a new array on each call, and picks
 * the label for opening a link in the current window or a new one.
 */
package sunny.application.util;

import android.content.Context;

import browser173.application.R;

public class SkinResources
{
  public static int[] getThemeDrawables()
  {
    return new int[] { R.drawable.subject_bg, R.drawable.skin_theme1, R.drawable.skin_theme2, R.drawable.skin_theme3, R.drawable.skin_theme5, R.drawable.skin_theme6, R.drawable.skin_theme7 };
  }

  public static int[] getWaterDrawables()
  {
    return new int[] { R.drawable.skin_blue_water, R.drawable.skin_bluesky_sea, R.drawable.skin_beauty_beach, R.drawable.skin_color_art, R.drawable.skin_rain_lawn, R.drawable.skin_sincere_love };
  }

  public String getNewWindowLabel(Context context, boolean newTab)
  {
    String label = context.getString(R.string.cs_cureent_window);
    // Only newTab true selects the new-window label.
    if (newTab)
      label = context.getString(R.string.cs_newtab_window);
    return label;
  }
}
