package sunny.application.ui.gesture;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import browser173.application.R;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;

import sunny.application.ui.urlpage.URLListActivity;
import sunny.application.util.BrowserUtils;

public class GestureActivity extends ListActivity {
	/**
	 * The gesture library used to save, load and edit gestures. This is a
	 * static variable because it is initialized only once when this Activity is
	 * first created. Subsequent creations of GestureActivity re-use this
	 * library.
	 */
	static GestureLibrary gestureLibrary;

	/**
	 * Adapter used to display the list of gestures. Contains GestureItem
	 * instances.
	 */
	GestureListAdapter adapter;

	/**
	 * Comparator used to sort the adapter. This comparator simply compares
	 * GestureItems by their names.
	 */
	final Comparator nameComparator = new GestureNameComparator(this);

	/**
	 * Used to load the gestures in a background thread.
	 */
	private LoadGesturesTask loadTask;

	/**
	 * Text view shown in the list view when the list is empty. This TextView is
	 * used to set a custom empty text.
	 */
	TextView emptyView;

	/**
	 * Item whose informations are displayed in the rename dialog. This field is
	 * reset to null after the dialog is dismissed.
	 */
	private GestureItem selectedEntry;

	/**
	 * Name input of the rename dialog.
	 */
	private EditText nameInput;

	/**
	 * Instance of the rename dialog.
	 */
	private Dialog renameDialog;

	private String gestureUrl;
	private String appGesture;
	private String urlList;
	
    /**
     * WriteGesture saves new gestures through this. It stays null until a GestureActivity has been
     * created in the process.
     */
    static GestureLibrary getGestureLibrary() {
        return gestureLibrary;
    }
	
//显示重命名的对话框
	private void showRenameDialog(GestureItem gi) {
		selectedEntry = gi;
		// Kept in renameDialog, so dismissRenameDialog closes it, also when the activity goes.
		Dialog dialog = new Dialog(GestureActivity.this, R.style.CustomDialog);
		renameDialog = dialog;
		dialog.setContentView(R.layout.dialog_rename);
		final Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		window.setAttributes(lp);
		dialog.show();

		nameInput = (EditText) window.findViewById(R.id.name);

		final Button Button_ok = (Button) window.findViewById(R.id.Window_ok);
		final Button button_cancel = (Button) window
				.findViewById(R.id.Window_cancel);

		nameInput.setText(selectedEntry.name);
		nameInput.setSelection(nameInput.getText().toString().length());

		// 触摸
		Button_ok.setOnClickListener(new DialogConfirmListener(
				GestureActivity.this, dialog));
		button_cancel.setOnClickListener(new DialogDismissListener(
				GestureActivity.this, dialog));
	}

	/**
	 * 删除选中的条目
	 * 
	 * @param gi
	 */
	private void deleteGesture(GestureItem gi) {
		// The gesture is removed and the file saved before the list changes.
		gestureLibrary.removeGesture(gi.name, gi.gesture);
		gestureLibrary.save();


		// Notification is off while removing and sorting. The single notifyDataSetChanged below
		// refreshes the list once.
		adapter.setNotifyOnChange(false);
		adapter.remove(gi);
		adapter.sort(nameComparator);

		// 更新空视图
		updateEmptyView();

		// 更新手势列表
		adapter.notifyDataSetChanged();

		String message = getString(R.string.cs_gesture_delete_success);

		Toast.makeText(GestureActivity.this, message, Toast.LENGTH_SHORT)
				.show();
	}
	
	//加载手势列表
	private void loadGestures() {
		// Cancels a still-running load before starting a new one.
		if (loadTask != null
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
		}
		loadTask = (LoadGesturesTask) new LoadGesturesTask(this)
				.execute(new Void[0]);
	}
	
	/**
	 * Update the list view empty view if the list is empty.
	 */
	final void updateEmptyView() {
		// Sets the text only when the list is empty.
		if (adapter.getCount() == 0) {
			emptyView.setText(R.string.cs_gesture_list_empty);
		}
	}
	
	/**
	 * Built for dialog id 1. Its name field replaces nameInput.
	 */
	private Dialog createEditDialog() {
		View v = View.inflate(this, R.layout.dialog_rename, null);
		nameInput = (EditText) v.findViewById(R.id.name);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(0);
		builder.setTitle(getString(R.string.cs_gesture_edit));
		builder.setCancelable(true);
		builder.setOnCancelListener(new CancelDialogListener(this));
		builder.setNegativeButton(getString(R.string.cs_gesture_cancel),
				new DialogCancelClickListener(this));
		builder.setPositiveButton(getString(R.string.cs_gesture_ok),
				new DialogConfirmClickListener(this));

		builder.setView(v);

		return builder.create();
	}
	/**
	 * Changes the name of the selected item. Does nothing if the entered name
	 * is empty.
	 */
	final void applyRename() {
		// A blank name changes nothing. Otherwise the entry is removed under its old name,
		// re-added under the new one and saved. The list is not re-sorted.
		if (!TextUtils.isEmpty((nameInput.getText().toString()))) {
			final GestureItem gesture = selectedEntry;
			final GestureListAdapter adapter = this.adapter;

			final int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				GestureItem entry = (GestureItem) adapter.getItem(i);
				// Matching is by ID because the name is what changes.
				if (entry.gesture.getID() == gesture.gesture.getID()) {
					gestureLibrary.removeGesture(entry.name, entry.gesture);

					entry.name = nameInput.getText().toString();
					gestureLibrary.addGesture(entry.name, entry.gesture);
					gestureLibrary.save();

					break;
				}
			}

			adapter.notifyDataSetChanged();
		}
		// Cleared whether or not a rename happened.
		selectedEntry = null;
	}
	
	/**
	 * Dismisses the edit dialog.
	 */
	final void dismissRenameDialog() {
		if (renameDialog != null) {
			renameDialog.dismiss();
			renameDialog = null;
		}
		selectedEntry = null;
	}

	public void addGesture(View v) {
		Intent i = new Intent(this, WriteGesture.class);
		i.putExtra("gestureUrl", gestureUrl);
		// Request code 1. onActivityResult reloads the list only when WriteGesture returns
		// RESULT_OK.
		startActivityForResult(i, 1);
	}

	/**
	 * 点击back按钮触发的返回事件
	 * 
	 * @param v
	 */
	public void backGestures(View v) {

		Intent intent;
		// Goes back to the URL list when opened from it. Otherwise it opens CreateGesture with the
		// gesture URL, and passes appGesture on as "urlGesture".
		if (urlList != null) {
			intent = new Intent(this, URLListActivity.class);
			intent.putExtra("URLList", urlList);

		} else {
			intent = new Intent(this, CreateGesture.class);
			if (appGesture != null) {
				intent.putExtra("appGesture", "urlGesture");
			}
			intent.putExtra("gestureUrl", gestureUrl);

		}

		startActivity(intent);// 跳转Activity
		finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:

				loadGestures();
				break;
			}
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		// Each row view carries its GestureItem as a tag. Item ids 1 and 2 match
		// onCreateContextMenu.
		final GestureItem gi = (GestureItem) ((AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo()).targetView.getTag();

		boolean result = false;

		switch (item.getItemId()) {
		// 点击编辑
		case 1:
			// 显示重命名的对话框
			showRenameDialog(gi);		
			result = true;
			break;
		// 点击删除
		case 2:
			deleteGesture(gi);		
			result = true;
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}

		return result;
	}

	protected void onCreate(Bundle savedInstanceState) {
		// requested before the layout is set
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// 设置布局
		setContentView(R.layout.gestures_list);

		BrowserUtils bu = new BrowserUtils();
		//手势文件目录
		gestureDirectory = bu.getGestureFile(this);
		//Intent传值
		Intent i = this.getIntent();
		gestureUrl = i.getStringExtra("gestureUrl");
		appGesture = i.getStringExtra("appGesture");
		urlList = i.getStringExtra("URLList");

		adapter = new GestureListAdapter(this, this);

		setListAdapter(adapter);

		// The library is created once per process and reused. Later creations do not reopen it
		// from a new gestureDirectory.
		if (gestureLibrary == null) {
			gestureLibrary = GestureLibraries.fromFile(gestureDirectory);
		}

		// 初始化空视图
		emptyView = (TextView) findViewById(android.R.id.empty);
		// 加载手势库
		loadGestures();
		registerForContextMenu(getListView());
	}

	static File gestureDirectory = null;
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Assumes each row view is a TextView.
		TextView tv = (TextView) ((AdapterView.AdapterContextMenuInfo) menuInfo).targetView;
		menu.setHeaderTitle(tv.getText());
		menu.add(0, 1, 0, R.string.cs_gesture_edit);
		menu.add(0, 2, 0, R.string.cs_gesture_delete);
	}

	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			return createEditDialog();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null
				&& loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);

			loadTask = null;
		}
		dismissRenameDialog();
	}
	

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Same navigation as backGestures, except appGesture is not passed on. super.onKeyDown
		// still runs after finish.
		case KeyEvent.KEYCODE_BACK:
			Intent intent;
			if (urlList != null) {
				intent = new Intent(this, URLListActivity.class);
				intent.putExtra("URLList", urlList);

			} else {
				intent = new Intent(this, CreateGesture.class);
				intent.putExtra("gestureUrl", gestureUrl);
			}
			startActivity(intent);// 跳转Activity
			finish();
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if (id == 1) {
			// selectedEntry must be set before dialog 1 is shown, or this throws.
			nameInput.setText(selectedEntry.name);
			nameInput.setSelection(nameInput.getText().toString().length());
		}
	}

	

	protected void onRestoreInstanceState(Bundle state) {
		super.onRestoreInstanceState(state);

		// -1 means no entry was selected when the state was saved.
		long id = state.getLong("gestures.info_id", -1);
		if (id != -1) {
			// Looks the entry up by gesture ID. If it is not found, selectedEntry is left
			// unchanged.
			for (String entryName : gestureLibrary.getGestureEntries()) {
				for (Gesture gesture : gestureLibrary.getGestures(entryName)) {
					if (gesture.getID() == id) {
						selectedEntry = new GestureItem();
						selectedEntry.name = entryName;
						selectedEntry.gesture = gesture;
						return;
					}
				}
			}
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (selectedEntry != null) {

			// Only the ID is saved. The entry is rebuilt from the library on restore.
			outState.putLong("gestures.info_id",
					selectedEntry.gesture.getID());

		}
	}

	/* Click "Reload" button */

	public void reloadGestures(View v) {
		loadGestures();
	}

}
