/*
 * Fills a table layout with centred text cells, one per title, in rows of noOfCloumns, and each
 * cell holds its URL in its tag. Each cell gets a background from applyBorder and three listeners
 * that share this object's touchOffsetX and touchOffsetY: the touch listener writes them on press
 * and the long-click listener reads them for the tab menu.
 */
package sunny.application.ui.urlnav;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import browser173.application.R;

import sunny.application.ui.activities.MainActivity;
import sunny.application.util.BrowserUtils;

public class TextUrlTable {

    /**
     * Last press position relative to the screen reference point; it has a meaning only after a
     * cell has been touched.
     */
    int touchOffsetX = 0, touchOffsetY = 0;
    MainActivity activity;

    public TextUrlTable(MainActivity activity) {
        this.activity = activity;
    }

    private int getAvailableWidth() {
        int tableWidth = (activity.getWindowManager().getDefaultDisplay().getWidth()) - 12;
        return tableWidth;
    }

    /**
     * Chooses a cell background from its index. With status true, cells in the first row (index
     * below colCount) get the top-border drawable and all others the plain bordered one. With
     * status false, a cell in the last column, e.g. index 2 of 3 columns, keeps its current
     * background.
     */
    private void applyBorder(final TextView tv, final int index, final int colCount, boolean status) {
        int border;
        if (status) {
            if (index < colCount) {
                tv.setBackgroundResource(R.drawable.border_selected_top_bg);
                border = (index + 1) % colCount;
            } else {
                tv.setBackgroundResource(R.drawable.border_selected_bg);
                border = (index + 1) % colCount;
            }
        } else {
            if (((index + 1) % colCount) != 0) {
                tv.setBackgroundResource(R.drawable.border_selected_bg);
            }
        }
    }

    public void fillTable(Context ct, TableLayout homeTable, String[] titles, String[] tags, int noOfCloumns) {

        double noOfRows;
        int index;
        int dpi = BrowserUtils.getScreenDensity(ct);

        int rowHeight = (int) ct.getResources().getDimension(R.dimen.cs_hv_tablyaout_column_height);

        // Screens at a density of 480 or more take the taller row-height resource.
        if (dpi >= 480)
            rowHeight = (int) ct.getResources().getDimension(R.dimen.cs_hv_tablyaout_column_height_480);

        // The last row may be partial: it holds the titles that remain.
        noOfRows = Math.ceil((double) titles.length / noOfCloumns);

        for (int i = 0; i < noOfRows; i++) {
            TableRow tr = new TableRow(ct);
            tr.setId(100);
            tr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            for (int k = 0; k < noOfCloumns; k++) {
                index = k + (i * noOfCloumns);
                // Stops the last row at the final title, so 5 titles in 3 columns leave the second
                // row with only 2 cells; tags needs at least as many entries as titles.
                if (index >= titles.length) break;
                TextView tv = new TextView(ct);
                // Every cell shares one id, as every row does, so ids do not tell cells apart; the
                // tag carries the URL.
                tv.setId(200);
                tv.setTag(tags[index]);
                tv.setText(titles[index]);
                tv.setLayoutParams(new TableRow.LayoutParams(
                        getAvailableWidth() / noOfCloumns, rowHeight, (float) 1.0));

                tv.setClickable(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ct.getResources().getDimensionPixelSize(R.dimen.cs_hv_tabrow_fontsize));

                // sets the background image with border
                applyBorder(tv, index, noOfCloumns, true);

                tv.setGravity(Gravity.CENTER);
                tr.addView(tv);

                // Button Listeners
                tv.setOnClickListener(new TextUrlClickListener(this, tv));
                tv.setOnLongClickListener(new TextUrlLongClickListener(this, tv));
                tv.setOnTouchListener(new TextUrlTouchListener(this));
            }
            homeTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
