/*
 * Builds a grid of link buttons and add buttons into a table layout, with one row per group of
 * noOfCloumns titles. The first three cells show links; later cells below maxLimit show a link
 * when their index is in hiddenList and an add button otherwise. Every created view gets this
 * package's listeners, which share this object's touchOffsetX and touchOffsetY: the touch
 * listeners write them on press and the long-click listeners read them when they open the menu.
 */
package sunny.application.ui.urlnav;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import browser173.application.R;

import java.util.List;

import sunny.application.ui.activities.MainActivity;
import sunny.application.util.BrowserUtils;

public class EditableUrlTable {

    /**
     * Set when the current cell matched hiddenList; it is reset after each cell from index 3 up to
     * maxLimit, so the next such cell starts unmatched.
     */
    private boolean flag = false;
    /**
     * Press position relative to the screen reference point, written by the touch listeners and
     * read by the long-click listeners; it holds only the latest press.
     */
    int touchOffsetX = 0, touchOffsetY = 0;
    MainActivity activity;

    public EditableUrlTable(MainActivity activity) {
        this.activity = activity;
    }

    private int getAvailableWidth() {
        // Display width in pixels less 12; each cell asks for an equal share of it.
        int tableWidth = (activity.getWindowManager().getDefaultDisplay().getWidth()) - 12;
        return tableWidth;
    }

    public void buildEditableGrid(Context ct, TableLayout homeTable, String[] titles,
                                  String[] tags, Drawable[] icons, int noOfCloumns, int maxLimit, List<Integer> hiddenList) {

        double noOfRows;
        int rowHeight = (int) ct.getResources().getDimension(R.dimen.cs_hv_tablayout_urlnav_height);

        // Screens at a density of 480 or more take the taller row-height resource.
        if (BrowserUtils.getScreenDensity(ct) >= 480)
            rowHeight = (int) ct.getResources().getDimension(R.dimen.cs_hv_tablayout_urlnav_height_480);

        // Rows come from the title count divided by the columns and rounded up, e.g. 7 titles in 3
        // columns give 3 rows and 9 cells; cells at or past maxLimit add no view.
        noOfRows = Math.ceil((double) titles.length / noOfCloumns);

        for (int i = 0; i < noOfRows; i++) {
            TableRow tr = new TableRow(ct);
            tr.setId(100);
            tr.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            for (int k = 0; k < noOfCloumns; k++) {
                TableRow.LayoutParams lpLayParams = new TableRow.LayoutParams(
                        (getAvailableWidth() / noOfCloumns), rowHeight,(float) 1.0);

                TableRow.LayoutParams lpLayImgParams = new TableRow.LayoutParams(
                        (getAvailableWidth() / noOfCloumns), rowHeight,(float) 1.0);

                // Row-major position: with 3 columns, row 1 column 2 is cell 5, which is also the
                // view id given to its link or add button.
                int index = k + (i * noOfCloumns);
                Button btnTag = new Button(ct);
                ImageButton addImage = new ImageButton(ct);

                // The first three cells skip hiddenList and always take their title, tag and icon,
                // so those arrays need at least three entries; no id is set on these buttons, so
                // they keep View.NO_ID.
                if (index < 3) {
                    btnTag.setTag(tags[index]);
                    btnTag.setText(titles[index]);
                    btnTag.setCompoundDrawablesWithIntrinsicBounds(icons[index], null, null, null);
                    tr.addView(btnTag);
                } else {
                    if (index < maxLimit) {
                        // A linear scan of hiddenList; the cell shows its link when an entry
                        // equals its index.
                        for (int j = 0; j < hiddenList.size(); j++) {
                            if (index >= 3 && index == hiddenList.get(j)) {      // if the index is in the list
                                btnTag.setId(index);        // show the button, else show the "ADD" button
                                btnTag.setTag(tags[index]);
                                btnTag.setText(titles[index]);
                                btnTag.setCompoundDrawablesWithIntrinsicBounds(icons[index], null, null, null);
                                tr.addView(btnTag);
                                flag =true;
                                break;      // stop at the first match
                            }
                        }

                        // No entry matched, so the cell becomes an add button whose id is its
                        // index, which the add listeners pass on to the bookmarks and to the menu.
                        if (!flag) {
                            addImage.setId(index);
                            addImage.setImageResource(R.drawable.add_nav_url);
                            addImage.setBackgroundResource(R.drawable.hv_bottom_nav_url_bg);
                            addImage.setLayoutParams(lpLayImgParams);
                            addImage.setClickable(true);
                            addImage.setPadding(12, 0, 10, 0);
                            tr.addView(addImage);
                        }
                        flag=false;
                    }
                }

                // Button styling runs for every cell, after the branch above has decided whether
                // the button was added to the row.
                btnTag.setBackgroundResource(R.drawable.hv_bottom_nav_url_bg);
                btnTag.setLayoutParams(lpLayParams);
                btnTag.setClickable(true);
                btnTag.setGravity(Gravity.CENTER_VERTICAL);
                btnTag.setPadding(12, 0, 12, 0);
                btnTag.setCompoundDrawablePadding(10);
                // The dimension is already in pixels, so the unit is set to pixels to keep it from
                // being scaled a second time.
                btnTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, ct.getResources().getDimensionPixelSize(R.dimen.cs_hv_tabrow_fontsize));
                btnTag.setSingleLine(true);

                // Add Button Listeners
                addImage.setOnClickListener(new AddButtonClickListener(this, addImage));
                addImage.setOnLongClickListener(new AddButtonLongClickListener(this, addImage));
                addImage.setOnTouchListener(new AddButtonTouchListener(this));

                // Button Listeners
                btnTag.setOnClickListener(new EditableUrlClickListener(this, btnTag));
                btnTag.setOnLongClickListener(new EditableUrlLongClickListener(this, btnTag));
                btnTag.setOnTouchListener(new EditableUrlTouchListener(this, btnTag));
            }
            // Each finished row is appended, so rows stack in index order after any rows the table
            // already holds.
            homeTable.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
