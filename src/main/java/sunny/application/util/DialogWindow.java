/*
 * Builds a custom-styled alert dialog with an icon, title, message, radio or check lists, and
 * either two buttons or one. The constructor creates and shows the dialog at once and finds its
 * views. The text, icon, listener and radio setters only store values in fields, and show() then
 * copies them onto the views, so those setters must be called before show(). The layout visibility
 * setters act on the views immediately. Check items return a live list of 0/1 states that each
 * item's CheckBoxListener rewrites, and cancel buttons with no listener fall back to
 * DismissListener.
 */
package sunny.application.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser173.application.R;

import java.util.ArrayList;
import java.util.List;

public class DialogWindow {
	private int themeRes;
	private boolean cancelable = true;
	private String oneCancelText;
	private AlertDialog dialog;
	private Window window;
	private LinearLayout topLayout;
	private TextView lineView;
	private LinearLayout contentLayout;
	private LinearLayout radioLayout;
	private LinearLayout checkBoxLayout;
	private LinearLayout buttonLayout;
	private LinearLayout oneButtonLayout;
	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	private TextView item1View;
	private TextView item2View;
	private TextView item3View;
	private TextView item4View;
	private TextView item5View;
	private TextView checkItemView;
	private String[] radioItems;
	private String[] itemNames;
	private View.OnClickListener itemClickListener;
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private View.OnClickListener oneCancelListener;
	private boolean hasRadioItems = false;
	private int checkedIndex = 0;
	private Context context;

	private String message;
	private String title;
	private String okText;
	private String cancelText;
	private int[] itemVisibilities;
	private int iconRes;
	private int messageVisibility = View.VISIBLE;

	public DialogWindow(final Context context) {
		this.context = context;

		// Defaults that show() uses unless a setter replaces them first.
		iconRes = android.R.drawable.ic_menu_info_details;
		title = this.context.getString(R.string.cs_google_voice_check_update);
		message = this.context.getString(R.string.cs_google_voice_need_download);
		themeRes = R.style.CustomDialog;
		okText = this.context.getString(R.string.cs_ok);
		cancelText = this.context.getString(R.string.cs_cancel);
		itemNames = new String[] { "WindowListItem1", "WindowListItem2", "WindowListItem3", "WindowListItem4", "WindowListItem5" };
		itemVisibilities = new int[] { View.GONE, View.GONE, View.GONE, View.GONE, View.GONE };
		oneCancelText = this.context.getString(R.string.cs_cancel);

		// The content view is set after show(), because AlertDialog installs its own layout when
		// first shown and would replace an earlier one.
		dialog = new AlertDialog.Builder(this.context, getTheme()).create();
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.alertdialog_window);

		topLayout = (LinearLayout) window.findViewById(R.id.Window_Top);
		lineView = (TextView) window.findViewById(R.id.Window_Line);
		contentLayout = (LinearLayout) window.findViewById(R.id.Window_Content);
		radioLayout = (LinearLayout) window.findViewById(R.id.Window_Radio);
		checkBoxLayout = (LinearLayout) window.findViewById(R.id.Window_CheckBox);
		buttonLayout = (LinearLayout) window.findViewById(R.id.Window_Button);
		oneButtonLayout = (LinearLayout) window.findViewById(R.id.Window_BtnOne);

		topLayout.setVisibility(View.VISIBLE);
		lineView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		radioLayout.setVisibility(View.GONE);
		checkBoxLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);
		oneButtonLayout.setVisibility(View.GONE);

		iconView = (ImageView) window.findViewById(R.id.WindowIcon);
		titleView = (TextView) window.findViewById(R.id.WindowTitle);
		messageView = (TextView) window.findViewById(R.id.WindowMessage);
		item1View = (TextView) window.findViewById(R.id.WindowItem1);
		item2View = (TextView) window.findViewById(R.id.WindowItem2);
		item3View = (TextView) window.findViewById(R.id.WindowItem3);
		item4View = (TextView) window.findViewById(R.id.WindowItem4);
		item5View = (TextView) window.findViewById(R.id.WindowItem5);

		// Adds 20 percent extra spacing between message lines.
		messageView.setLineSpacing(0, 1.2f);
	}

	private void bindDismissClick(Button btn) {
		btn.setOnClickListener(new DismissListener(this));
	}

	/**
	 * Item ids run from 0 to n-1, so checkAt, an index into items, selects which item gets the
	 * filled radio icon. Clicks go to the one shared listener, and this method never changes the
	 * icons after creation.
	 */
	private void addRadioItems(String[] items, int checkAt) {
		for (int i = 0; i < items.length; i++) {
			TextView item = new TextView(context);
			item.setId(i);
			item.setText(items[i]);
			item.setPadding(10, 15, 10, 15);
			item.setTextSize(16);
			item.setTextColor(Color.parseColor("#ffffff"));
			item.setBackgroundResource(R.drawable.folder_back_bg);
			if (item.getId() == checkAt)
				item.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.radio_yes, 0);
			else
				item.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.radio_no, 0);
			radioLayout.addView(item);
			item.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * default_selected must be at least as long as items, or indexing it throws
	 * ArrayIndexOutOfBoundsException. The returned list starts with each item's default as 1 or 0.
	 * The listeners update it in place as items are tapped, so callers can read the current
	 * choices from it later.
	 */
	public List addCheckItems(String[] items, boolean[] default_selected) {
		List checkStates = new ArrayList();

		for (int i = 0; i < items.length; i++) {
			checkItemView = new TextView(context);
			checkItemView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			checkItemView.setId(i);
			checkItemView.setText(items[i]);

			if (default_selected[i]) {
				checkItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_yes, 0);
				checkItemView.setTag(Integer.valueOf(1));
			} else {
				checkItemView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.check_no, 0);
				checkItemView.setTag(Integer.valueOf(0));
			}

			checkItemView.setPadding(10, 15, 10, 15);
			checkItemView.setTextSize(16);
			checkItemView.setTextColor(Color.parseColor("#ffffff"));
			checkItemView.setBackgroundResource(R.drawable.folder_back_bg);
			checkBoxLayout.addView(checkItemView);
			// Adding at index i appends, since the list already holds i entries.
			checkStates.add(i, Integer.valueOf(checkItemView.getTag().toString()));

			// Each item gets its own listener, but all of them share checkStates.
			checkItemView.setOnClickListener(new CheckBoxListener(this, checkStates));
		}

		return checkStates;
	}

	public void show() {
		// Radio items are built here rather than in setRadioItems, so their views exist only after
		// show().
		if (hasRadioItems) {
			addRadioItems(radioItems, checkedIndex);
		}

		Button okBtn = (Button) window.findViewById(R.id.WindowOk);
		Button cancelBtn = (Button) window.findViewById(R.id.WindowCancel);
		Button oneBtn = (Button) window.findViewById(R.id.WindowOneCancel);
		oneBtn.setText(oneCancelText);
		// With no listener set, both the single button and the cancel button dismiss the dialog.
		if (oneCancelListener != null)
			oneBtn.setOnClickListener(oneCancelListener);
		else {
			bindDismissClick(oneBtn);
		}

		messageView.setVisibility(messageVisibility);

		Drawable dr = context.getResources().getDrawable(iconRes);
		iconView.setImageDrawable(dr);

		titleView.setText(getTitle());

		messageView.setText(getMessage());

		okBtn.setText(okText);
		cancelBtn.setText(cancelText);

		// A null OK listener is passed through, leaving the OK button with no click handler.
		okBtn.setOnClickListener(getOkListener());
		if (cancelListener != null)
			cancelBtn.setOnClickListener(getCancelListener());
		else {
			bindDismissClick(cancelBtn);
		}
		// cancelable only controls touches outside the dialog. It is applied here, so
		// setCancelable after show() has no effect until show() runs again.
		dialog.setCanceledOnTouchOutside(isCancelable());
	}

	// getters and setters

	public void setIcon(int icon) {
		iconRes = icon;
	}

	public void setOneCancelListener(View.OnClickListener listener) {
		oneCancelListener = listener;
	}

	/**
	 * Numbers 1 to 5 select an item view, and any other value falls back to item 1. The chosen
	 * view is also made visible as a side effect.
	 */
	public TextView getItemView(int i) {
		TextView v = item1View;

		switch (i) {
		case 1:
			v = item1View;
			break;
		case 2:
			v = item2View;
			break;
		case 3:
			v = item3View;
			break;
		case 4:
			v = item4View;
			break;
		case 5:
			v = item5View;
		}

		v.setVisibility(View.VISIBLE);
		return v;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setOkButton(String name, View.OnClickListener okListener) {
		okText = name;
		this.okListener = okListener;
	}

	public View.OnClickListener getOkListener() {
		return okListener;
	}

	public void setCancelButton(String name, View.OnClickListener cancelListener) {
		cancelText = name;
		this.cancelListener = cancelListener;
	}

	public View.OnClickListener getCancelListener() {
		return cancelListener;
	}

	public int getTheme() {
		return themeRes;
	}

	public void setCheckBoxVisibility(int visibility) {
		checkBoxLayout.setVisibility(visibility);
	}

	public void setRadioVisibility(int visibility) {
		radioLayout.setVisibility(visibility);
	}

	public void setContentVisibility(int visibility) {
		contentLayout.setVisibility(visibility);
	}

	/**
	 * Always hides the two-button row, whatever value is passed, so passing GONE leaves neither
	 * button row visible.
	 */
	public void setOneButtonVisibility(int visibility) {
		oneButtonLayout.setVisibility(visibility);

		buttonLayout.setVisibility(View.GONE);
	}

	/**
	 * Unlike the layout setters, this is deferred and takes effect in show().
	 */
	public void setMessageVisibility(int visibility) {
		messageVisibility = visibility;
	}

	/**
	 * check is the index of the initially marked item, matched against the view ids that
	 * addRadioItems assigns.
	 */
	public void setRadioItems(String[] items, int check,
			View.OnClickListener listener) {
		hasRadioItems = true;
		radioItems = items;
		checkedIndex = check;
		itemClickListener = listener;
	}

	public void setCancelable(boolean touchOutside) {
		cancelable = touchOutside;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public void setOneCancelText(String text) {
		oneCancelText = text;
	}

	/**
	 * cancel() also fires the dialog's cancel callback, while dismiss() only closes it.
	 */
	public void cancel() {
		dialog.cancel();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
