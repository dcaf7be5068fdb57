/*
 * Fills a table layout with link buttons in rows of noOfCloumns, using parallel arrays of ids,
 * titles, tags and icons that share one index. The slot count is the title count rounded up to
 * even, and any slot past the last title becomes an inert image placeholder, so rows stay full.
 * Each button gets listeners that share this object's touchOffsetX and touchOffsetY, which are
 * written on press and read by the long-click menu.
 */
package sunny.application.ui.urlnav;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import browser173.application.R;

import sunny.application.ui.activities.MainActivity;
import sunny.application.util.BrowserUtils;

public class UrlButtonTable {

    /**
     * Latest press position relative to the screen reference point; the long-click listener reads
     * it.
     */
    int touchOffsetX = 0, touchOffsetY = 0;
    MainActivity activity;

    public UrlButtonTable(MainActivity activity) {
        this.activity = activity;
    }

    private int getAvailableWidth() {
        int tableWidth = (activity.getWindowManager().getDefaultDisplay().getWidth()) - 12;
        return tableWidth;
    }

    public void fillTable(Context ct, TableLayout homeTable, int[] ids, String[] titles, String[] tags, Drawable[] iconsButton, int noOfCloumns) {

        double noOfRows;
        int noBtns;
        int rowHeight = (int) ct.getResources().getDimension(R.dimen.cs_hv_tablayout_urlnav_height);

        // Screens at a density of 480 or more take the taller row-height resource.
        if (BrowserUtils.getScreenDensity(ct) >= 480)
            rowHeight = (int) ct.getResources().getDimension(R.dimen.cs_hv_tablayout_urlnav_height_480);

        // Rounds the slot count up to even: 5 titles give 6 slots, so with 2 columns there are 3
        // rows and slot 5 is a placeholder.
        if (titles.length % 2 == 0) {
            noBtns = titles.length;
        } else {
            noBtns = titles.length + 1;
        }

        // With 4 titles in 3 columns this gives 2 rows, and slots 4 and 5, past the titles, also
        // become placeholders.
        noOfRows = Math.ceil((double) noBtns / noOfCloumns);

        for (int i = 0; i < noOfRows; i++) {
            TableRow tr = new TableRow(ct);
            tr.setId(100);
            tr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            for (int k = 0; k < noOfCloumns; k++) {
                TableRow.LayoutParams lpLayParams = new TableRow.LayoutParams((getAvailableWidth() / noOfCloumns), rowHeight, (float) 1.0);
                int index = (i * noOfCloumns) + k;
                // with an odd number of titles the last cell gets an empty placeholder
                Button btnTag = new Button(ct);
                ImageView addImage = new ImageView(ct);
                // With an even count every index below titles.length comes from titles, so ids,
                // tags and icons must be at least as long as titles; the cells after them are
                // placeholders.
                if (titles.length % 2 == 0 && index < titles.length) {
                    // The caller's id becomes the view id, which the long-click listener passes to
                    // the menu.
                    btnTag.setId(ids[index]);
                    btnTag.setTag(tags[index]);

                    btnTag.setText(titles[index]);
                    btnTag.setCompoundDrawablesWithIntrinsicBounds(iconsButton[index], null, null, null);
                    tr.addView(btnTag);
                } else {
                    if (index < titles.length) {
                        btnTag.setId(ids[index]);
                        btnTag.setTag(tags[index]);
                        btnTag.setText(titles[index]);
                        btnTag.setCompoundDrawablesWithIntrinsicBounds(iconsButton[index], null, null, null);
                        tr.addView(btnTag);
                    } else {
                        // The placeholder is an image with its own background and the same cell
                        // size, and it has no listener, so it fills the slot without acting.
                        addImage.setBackgroundResource(R.drawable.hv_bottom_nav_url_out);
                        addImage.setLayoutParams(lpLayParams);
                        addImage.setClickable(true);

                        tr.addView(addImage);
                    }
                }
                // The button is styled and wired in every slot, including slots where the
                // placeholder was added instead.
                btnTag.setBackgroundResource(R.drawable.hv_bottom_nav_url_bg);
                btnTag.setLayoutParams(lpLayParams);

                btnTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, ct.getResources().getDimensionPixelSize(R.dimen.cs_hv_tabrow_fontsize));

                btnTag.setClickable(true);
                btnTag.setSingleLine(true);
                // Long titles are cut with an ellipsis so each button stays on one line.
                btnTag.setEllipsize(TextUtils.TruncateAt.END);
                btnTag.setGravity(Gravity.CENTER_VERTICAL);
                btnTag.setPadding(12, 0, 10, 0);
                btnTag.setCompoundDrawablePadding(10);

                btnTag.setOnClickListener(new UrlButtonClickListener(this, btnTag));
                btnTag.setOnLongClickListener(new UrlButtonLongClickListener(this, btnTag));
                btnTag.setOnTouchListener(new UrlButtonTouchListener(this));
            }
            homeTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
