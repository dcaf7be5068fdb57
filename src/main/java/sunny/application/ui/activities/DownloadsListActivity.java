/*
 * Runs a two-page screen: page 0 lists downloads supplied by ItemManager, and page 1 browses
 * folders and files starting at /sdcard. Clicks, page changes and context menus are handled by
 * listener objects built with this activity, and several methods are package-private so code
 * outside the class can reach them. EventBus events redraw the progress bar, state button and size
 * label that the current DownloadListAdapter holds for each task. Those events also copy the last
 * paused or resumed task into fields that onDestroy writes back through ItemManager. The file page
 * keeps currentDir, fileItems and the folderNameView text in step, and rename, create and
 * properties read the target directory from that text.
 */
package sunny.application.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser173.application.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import sunny.application.adapters.DownloadListAdapter;
import sunny.application.events.EventBus;
import sunny.application.events.EventListener;
import sunny.application.database.model.DownloadRecord;
import sunny.application.database.model.DownloadTask;
import sunny.application.store.ItemManager;
import sunny.application.ui.filenamager.FileItem;
import sunny.application.ui.filenamager.FileListAdapter;
import sunny.application.ui.filenamager.FileNamagerActivity;
import sunny.application.ui.filenamager.FileOpener;
import sunny.application.util.DialogWindow;
import sunny.application.util.FileUtils;
import sunny.application.util.FixedDurationScroller;
import sunny.application.utils.AndroidUtils;

public class DownloadsListActivity extends Activity implements EventListener {

	/**
	 * Rebuilt on every refreshDownloadList call; onEvent looks up rows in this adapter's per-task
	 * maps, so only rows of the latest adapter get progress updates.
	 */
	DownloadListAdapter downloadAdapter;
	/**
	 * Page 0 is the download list and page 1 the file browser, in the order pageViews is filled in
	 * onCreate; onContextItemSelected branches on getCurrentItem.
	 */
	ViewPager pager;

	private TextView downloadNameTab;
	private TextView fileNameTab;
	private TextView downloadStyleTab;
	private TextView fileStyleTab;
	private TextView fileBackButton;
	private TextView fileSetButton;
	
	private LinearLayout fileManagerView;
	private ListView fileListView;
	private TextView folderBackView;
	private TextView folderBackLine;
	private TextView noSdcardView;
	TextView folderNameView;
	EditText folderNameEdit;

	private final String sdcardPath = "/sdcard";
	/**
	 * Changes only when navigateTo is given a directory, so opening a file leaves it on the
	 * enclosing folder.
	 */
	File currentDir = new File(sdcardPath);
	/**
	 * Holds the non-hidden folders, sorted, followed by the files in listing order; its index must
	 * equal the list row position because context menu handling reads it by info.position.
	 */
	List fileItems = new ArrayList();
	private FileOpener fileManagerHelper;
	private RelativeLayout downloadManagerView;
	private ListView downloadListView;
	FixedDurationScroller scroller;
	/**
	 * Snapshot of the last tracked download, taken from progress events whose button shows
	 * continue or pause; onDestroy acts on values 1 and 2, and an install result resets it to 0.
	 */
	int downloadState = 0;
	private DownloadTask currentTask;
	private int currentType;

	/**
	 * The two Checked flags keep the delete dialogs' "also delete file" choice between openings;
	 * when the matching Disabled flag is set, the box always opens unchecked.
	 */
	boolean singleDeleteDisabled = false;
	boolean singleDeleteChecked = false;
	boolean allDeleteDisabled = false;
	boolean allDeleteChecked = false;
	
	AlertDialog deleteDialog;
	AlertDialog allDeleteDialog;
	
	private int pendingState = 0;
	private int currentSegment = 0;
	private int currentProgress = 0;
	private long totalBytes = 0L;
	private long downloadedBytes = 0L;
	private String currentPath;
	/**
	 * -1 means no task id has been captured yet; onDestroy treats -1 and other negative ids
	 * differently from ids of zero or more.
	 */
	private int currentTaskId = -1;
	private int selectedIndex = 0;
	private boolean installed = false;
	private int pendingCount = 0;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView, which is why this comes
		// before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		com.umeng.b.a_2.a = true;
		com.umeng.a.a_2.c(this);
		com.umeng.a.a_2.a(60000L);
		com.a.a.f.a(false);
		// The layout must be in place before any findViewById below, or those lookups return null.
		setContentView(R.layout.downloads_list_activity);
		this.fileManagerHelper = new FileOpener(this);
		
		downloadNameTab = (TextView) findViewById(R.id.Download_Name);
		fileNameTab = (TextView) findViewById(R.id.File_Name);
		downloadStyleTab = (TextView) findViewById(R.id.Download_Style);
		fileStyleTab = (TextView) findViewById(R.id.File_Style);
		fileBackButton = (TextView) findViewById(R.id.DlFileBack);
		fileSetButton = (TextView) findViewById(R.id.DlFileSet);
		
		// Each clickable view gets its own TabClickListener built with this activity.
		downloadNameTab.setOnClickListener((new TabClickListener(this)));
		fileNameTab.setOnClickListener((new TabClickListener(this)));
		fileBackButton.setOnClickListener((new TabClickListener(this)));
		fileSetButton.setOnClickListener((new TabClickListener(this)));
		
		
		

		// Both pages are inflated without a parent and handed to the pager adapter, so their child
		// views are looked up through the page views rather than through the activity.
		ArrayList pageViews = new ArrayList();
		//add download page
		downloadManagerView = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.download_manager_layout, null);
		//add file page
		fileManagerView = (LinearLayout) getLayoutInflater().inflate(R.layout.file_manager_layout,
				null);
		pager = (ViewPager) findViewById(R.id.dlfilepager);
		// add views to pager
		pageViews.add(downloadManagerView);
		// Insertion order fixes the page indexes: download page 0, file page 1, which
		// selectDownloadTab, selectFileTab and onContextItemSelected rely on.
		pageViews.add(fileManagerView);
		// download list
		downloadListView = (ListView) downloadManagerView
				.findViewById(android.R.id.list);
		//file list
		fileListView = (ListView) fileManagerView.findViewById(android.R.id.list);
		// Both pages use android.R.id.list for their list, so each lookup is scoped to its own
		// inflated page.
		folderBackView = (TextView) fileManagerView.findViewById(R.id.folder_back);
		folderBackLine = (TextView) fileManagerView.findViewById(R.id.folder_back_line);
		noSdcardView = (TextView) fileManagerView.findViewById(R.id.file_no_sdcard);
		folderNameView = (TextView) fileManagerView.findViewById(R.id.folder_name);
		folderBackView.setOnClickListener((new TabClickListener(this)));

		// Registration is undone in onDestroy; without the removal the bus would keep delivering
		// events to a destroyed activity.
		EventBus.getInstance().addListener(this);

		// Needs downloadListView and fileSetButton, both assigned above.
		refreshDownloadList();

		// init viewpager
		ViewPagerAdapter mPagerAdapter = new ViewPagerAdapter(this, pageViews);
		// The adapter must be set before selectDefaultTab, which calls setCurrentItem on the
		// pager.
		pager.setAdapter(mPagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		
		//init selected download tab
		this.selectDefaultTab();
		
		// With no mounted storage the browser is never filled; the back line is hidden and the
		// no-sdcard message is shown in its place.
		if (AndroidUtils.isExternalStorageMounted(this, false)) {
			this.showSdcardRoot();
		} else {
			folderBackLine.setVisibility(View.GONE);
			noSdcardView.setVisibility(View.VISIBLE);
		}

		downloadListView
				.setOnCreateContextMenuListener(new DownloadContextMenuListener(this));

		fileListView.setOnCreateContextMenuListener(new FileContextMenuListener(this));
		fileListView.setOnItemClickListener(new FileItemClickListener(this));
	}
	/*********************************************
	 * navigate to target folder or open file *
	 * ********************************************/
	void navigateTo(File target) {
		// The label always ends in "/" so that callers can append a bare name to it to build a
		// full path.
		folderNameView.setText(target.getAbsolutePath() + "/");
		if (target.isDirectory()) {
			currentDir = target;
			// listFiles can return null for an unreadable folder; showFileList turns that into an
			// empty listing.
			this.showFileList(target.listFiles());
		} else {
			// For a file, the label briefly holds the file path plus "/", which is passed to
			// openFile, and is then reset to the current folder. Example: opening /sdcard/a.txt
			// passes "/sdcard/a.txt/" and leaves the label at "/sdcard/".
			fileManagerHelper.openFile(target,
					folderNameView.getText().toString());
			folderNameView.setText(currentDir.getAbsolutePath() + "/");
		}
	}
	
	private void showReloadOrDeleteDialog(DownloadTask task) {
		// The dialog cannot be dismissed by back; only its OK and cancel listeners close it, and
		// OK receives the task to act on.
		DialogWindow dialog = new DialogWindow(this);
		dialog.setCancelable(false);
		dialog.setIcon(android.R.drawable.ic_menu_help);
		dialog.setTitle(getString(R.string.cs_prompt_msg));
		dialog.setMessage(getString(R.string.cs_download_reload_delete_file));
		dialog.setOkButton(getString(R.string.cs_ok), new ReloadOkListener(this, dialog, task));
		dialog.setCancelButton(getString(R.string.cs_cancel), new DialogCloseListener(this, dialog));
		dialog.show();
	}
	
	private void showDeleteTaskDialog(DownloadTask task, int state, int type) {
		// show is called before setContentView on the window so that the custom delete layout
		// replaces the default alert content.
		deleteDialog = new AlertDialog.Builder(this,
				R.style.CustomDialog).create();
		deleteDialog.show();
		Window window = deleteDialog.getWindow();
		window.setContentView(R.layout.download_delete_file);
		// get widgets
		Button checkButton = (Button) window.findViewById(R.id.isDeleteFile);
		TextView deleteMsg = (TextView) window.findViewById(R.id.DeleteTaskMsg);
		Button deleteBtn = (Button) window.findViewById(R.id.WindowDelete);
		Button cancelBtn = (Button) window.findViewById(R.id.WindowCancel);

		String fileName = task.getFileName();
		// State 1 shows the bare file name; any other state shows the temporary name. Example:
		// "movie.mp4" with state 0 is shown as "movie.mp4.tmp".
		String fullName = state != 1?(fileName + ".tmp"):(fileName); 
		
		deleteMsg.setText(getString(R.string.cs_dowload_deletetask) + "[ " + fullName + " ] ?");

		// The check icon restores the last choice stored in singleDeleteChecked, unless
		// singleDeleteDisabled forces it off.
		if (!singleDeleteDisabled) {
			if (!singleDeleteChecked) {
				singleDeleteChecked = false;
				checkButton.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.check_no, 0, 0, 0);
			} else {
				singleDeleteChecked = true;
				checkButton.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.check_yes, 0, 0, 0);
			}
		} else {
			singleDeleteChecked = false;
			checkButton.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.check_no, 0, 0, 0);
		}

		checkButton.setOnClickListener(new SingleDeleteCheckListener(
				this, checkButton));

		// The delete listener receives the task together with the state and type that
		// onContextItemSelected resolved for it.
		deleteBtn.setOnClickListener(new SingleDeleteOkListener(this,
				task, state, type));

		cancelBtn.setOnClickListener(new DismissAlertListener(this, deleteDialog));
	}
	private void showFileList(File[] explorerFiles ) {
		
		fileItems.clear();
		
		// The back row shows for any folder below /sdcard and hides when the parent is "/".
		// Example: /sdcard/Download has parent /sdcard and shows it; /sdcard has parent "/" and
		// hides it.
		if (this.currentDir.getParent() != null && !this.currentDir.getParent().equals("/")) {
			this.folderBackView.setVisibility(View.VISIBLE);
			this.folderBackLine.setVisibility(View.VISIBLE);
		}
		if (this.currentDir.getParent().equals("/")) {
			this.folderBackView.setVisibility(View.GONE);
			this.folderBackLine.setVisibility(View.GONE);
		}
		// A folder that cannot be read lists as empty.
		if (explorerFiles == null) explorerFiles = new File[0];
		for (File file : explorerFiles) {

			// Only folders are filtered for names starting with "."; the file loop below lists
			// every non-directory entry, hidden ones included.
			if (file.getName().indexOf(".") != 0 && file.isDirectory()) {

				Drawable img = getResources().getDrawable(
						R.drawable.dl_folder);
				// The displayed name is built by dropping the path's leading slash and then
				// cutting at the length of currentDir's path, which also removes the separator.
				// Example: currentDir "/sdcard" (7 chars) and entry "/sdcard/Music" give
				// "sdcard/Music", whose substring from 7 is "Music".
				int startIndex = this.currentDir.getAbsolutePath().length();
				String str = file.getAbsolutePath();
				str = str.substring(1, str.length());
				fileItems.add(new FileItem(str.substring(startIndex), img));
			}

		}

		// Only the folders are sorted, because the files are added after this point and stay below
		// them in listing order.
		Collections.sort(fileItems);

		for (File file : explorerFiles) {
			if (file.isDirectory()) {

			} else {
				Drawable img;
				String fileName = file.getName();
				// The suffix groups are tested in this order and the first match picks the icon; a
				// name matching none gets the generic text icon.
				if (this.fileManagerHelper.endsWithAny(fileName,
						getResources().getStringArray(R.array.fileEndingImage))) {
					img = getResources()
							.getDrawable(R.drawable.dl_folder_img);
				} else if (this.fileManagerHelper
						.endsWithAny(
								fileName,
								getResources().getStringArray(
										R.array.fileEndingWebText))) {
					img = getResources().getDrawable(R.drawable.webtext);
				} else if (this.fileManagerHelper.endsWithAny(fileName,
						getResources().getStringArray(R.array.fileEndingPackage))) {
					img = getResources()
							.getDrawable(R.drawable.dl_folder_pack);
				} else if (this.fileManagerHelper.endsWithAny(fileName,
						getResources().getStringArray(R.array.fileEndingAudio))) {
					img = getResources().getDrawable(R.drawable.audio);
				} else if (this.fileManagerHelper.endsWithAny(fileName,
						getResources().getStringArray(R.array.fileEndingVideo))) {
					img = getResources().getDrawable(R.drawable.video);
				} else if (this.fileManagerHelper.endsWithAny(fileName,
						getResources().getStringArray(R.array.fileEndingApk))) {
					img = getResources()
							.getDrawable(R.drawable.dl_folder_apk);
				} else if (this.fileManagerHelper.endsWithAny(fileName,
						getResources().getStringArray(R.array.fileEndingTxt))) {
					img = getResources()
							.getDrawable(R.drawable.dl_folder_txt);
				} else {
					img = getResources().getDrawable(R.drawable.text);
				}
				int startIndex = this.currentDir.getAbsolutePath().length();
				String str = file.getAbsolutePath();
				str = str.substring(1, str.length());
				fileItems.add(new FileItem(str.substring(startIndex), img));
			}
		}
		// A new adapter is set on every call, so the list always reflects the fileItems just
		// built.
		FileListAdapter fileAdapter = new FileListAdapter(this);
		fileAdapter.setItems(this.fileItems);
		this.fileListView.setAdapter(fileAdapter);
		
	}
	/*************************************************
	 * rename file or folder *
	 * @return true if the new name has invalid characters*
	 * ***********************************************/
	boolean renameFile(String name, String newName) {
		// Returns true only when a folder name had to be corrected; the corrected text is placed
		// back in the edit box, so the user can confirm again.
		boolean needsCorrection = true;
		// The label ends in "/", so appending the bare names yields full paths for the old and new
		// entries.
		String directory = folderNameView.getText().toString();
		File file = new File(directory + name);
		File newFile = new File(directory + newName);
		String trimName = FileUtils.sanitizeFileName(newName);
		// Name sanitizing is applied only to folders; a file is renamed to the name exactly as
		// typed.
		if (file.isDirectory() && !trimName.equals(newName)) {
			folderNameEdit.setText(trimName);
			folderNameEdit.setSelection(folderNameEdit.getText().toString().length());
			Toast.makeText(this, this.getString(R.string.cs_folder_character), Toast.LENGTH_LONG).show();
		} else {
			// After renameTo the list is rebuilt from currentDir so the new name appears.
			if (!newFile.exists()) {
				file.renameTo(newFile);
				this.navigateTo(this.currentDir);
				needsCorrection = false;
			} else {
				// If the target exists and the name is unchanged, nothing is shown; a different
				// existing name gets a failure toast. Both cases return false.
				if (!name.equals(newName)) {
					Toast.makeText(this, name + this.getString(R.string.cs_folder_rename_fail), Toast.LENGTH_LONG).show();
				}
				
				needsCorrection = false;
			}
		}
		return needsCorrection;
	}
	
	/*************************************************
	 * default tab selection process *
	 * ***********************************************/
	private void selectDefaultTab() {	
		this.selectDownloadTab();	
	}
	/*************************************************
	 * show file property dialog process *
	 * ***********************************************/
	private void showFileProperties(String fileDirectory, String fileName) {
		String fileTime;
		DialogWindow dialog = new DialogWindow(this);
		dialog.setCancelable(false);
		dialog.setIcon(android.R.drawable.ic_menu_info_details);
		dialog.setTitle(getString(R.string.cs_folder_property));	
		dialog.setMessageVisibility(View.GONE);		
		dialog.setOneCancelText(getString(R.string.cs_ok));
		dialog.setOneButtonVisibility(View.VISIBLE);
		// Item views 1 to 4 of the dialog carry name, path, size and modification time, in that
		// order.
		TextView fileNameText = dialog.getItemView(1);
		TextView fileDirectorytext = dialog.getItemView(2);
		TextView fileSizeText = dialog.getItemView(3);
		TextView fileTimeText = dialog.getItemView(4);
		
		File file = new File(fileDirectory + fileName);	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// File.lastModified returns 0 for a missing file, which formats as the start of the epoch
		// in the local time zone.
		fileTime =  sdf.format(new Date(file.lastModified()));
		String fileSizeTextStr;
		// Folders get the recursive folder size; for files, an exception from the size lookup
		// leaves the size line unset while the other fields still fill in.
		if (file.isDirectory()) {
			String fileSize = new FileUtils().formatSize(new FileUtils().folderSize(file));
			fileSizeTextStr = this.getString(R.string.cs_folder_property_size) + ": " + fileSize;
			fileSizeText.setText(fileSizeTextStr);
		} else {
			try {
				String fileSize = new FileUtils().formatSize(
						new FileUtils().readOrCreate(file));
				fileSizeTextStr =  this.getString(R.string.cs_folder_property_size) + ": " + fileSize;
				fileSizeText.setText(fileSizeTextStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		fileNameText.setText(this.getString(R.string.cs_folder_property_name) + ": " + fileName);
		fileDirectorytext.setText(this.getString(R.string.cs_folder_property_path) + ": " + fileDirectory);	
		fileTimeText.setText(this.getString(R.string.cs_folder_property_time) + ": " + fileTime);
	
		dialog.show();
	}
	/***********************************
	 * create new folder*
	 * d.@variable newFolderName -- name of new folder*
	 * @return true if the name has invalid characters*
	 * ***********************************/
	final boolean createFolder(String newFolderName) {
		boolean needsCorrection = true;
		// If sanitizing changes the name, the cleaned name goes back into the edit box with a
		// toast, and true asks for another try. Otherwise the folder is made under the label's
		// directory, or a toast reports it exists; both of those return false.
		String name = FileUtils.sanitizeFileName(newFolderName);
		if (!name.equals(newFolderName)) {
			folderNameEdit.setText(name);
			folderNameEdit.setSelection(folderNameEdit.getText().toString().length());
			Toast.makeText(this, this.getString(R.string.cs_folder_character), Toast.LENGTH_LONG).show();
		} else {
			String directory = folderNameView.getText().toString();
			File file = new File(directory + newFolderName);
			// mkdirs is followed by navigateTo on currentDir so the new folder appears in the
			// sorted list.
			if (!file.exists()) {
				file.mkdirs();
				this.navigateTo(this.currentDir);
				needsCorrection = false;
			} else {
				Toast.makeText(this, this.getString(R.string.cs_create_folder_exist), Toast.LENGTH_LONG).show();
				needsCorrection = false;
			}
		}
		
		return needsCorrection;
	}
	/*************************************************
	 * show sdcard folder and files process *
	 * ***********************************************/
	private void showSdcardRoot() {
		this.navigateTo(new File(sdcardPath));
	}
	/******************************************
	 * confirm deleting folder -- prompt dialog*
	 * d.@variable filename --String dataType*
	 * ***************************************/
	private void confirmDeleteFolder(String filename) {
		DialogWindow dialog = new DialogWindow(this);
		dialog.setCancelable(false);
		dialog.setIcon(android.R.drawable.ic_menu_help);
		dialog.setTitle(getString(R.string.cs_prompt_msg));
		dialog.setMessage(getString(R.string.cs_confirm_del_folder) + "[ " + filename + " ]?");
		// OK passes the bare item name to FolderDeleteOkListener, which gets this activity to
		// resolve it against the current folder.
		dialog.setOkButton(getString(R.string.cs_ok), new FolderDeleteOkListener(this, dialog, filename));
		dialog.setCancelButton(getString(R.string.cs_cancel), null);
		dialog.show();
	}
	
	/*************************************************
	 * download finished -- prompt dialog*
	 * ***********************************************/
	private void showDownloadFinishedDialog(String folder, String fileName) {
		DialogWindow dialog = new DialogWindow(this);
		dialog.setCancelable(false);
		dialog.setIcon(android.R.drawable.ic_menu_info_details);
		dialog.setTitle(getString(R.string.cs_prompt_msg));
		dialog.setMessage(getString(R.string.dl_download_finish));
		// OK receives the finished task's folder and file name; cancel only closes the dialog.
		dialog.setOkButton(getString(R.string.cs_ok), new DownloadFinishedOkListener(this, dialog, folder, fileName));
		dialog.setCancelButton(getString(R.string.cs_cancel), new DialogCloseListener(this, dialog));
		dialog.show();
	}
	/*********************************************
	 * goto parent folder*
	 * ********************************************/
	final void navigateToParent() {
		// At the filesystem root getParent is null and the call does nothing.
		if (this.currentDir.getParent() != null) {
			this.navigateTo(this.currentDir.getParentFile());
		}

	}
	
	/************************************
	 * show folder rename dialog*
	 * d.@variable rename--String dataType** *
	 * *************************************/
	private void showRenameDialog(String rename) {
		// The custom dialog is centred horizontally; attributes are read and written back after
		// setting gravity.
		Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.file_folder_item);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		window.setAttributes(windowParams);
		dialog.show();
		TextView title = (TextView) window.findViewById(R.id.WindowTitle);
		title.setText(this.getString(R.string.cs_folder_mod_name));
		// folderNameEdit is reassigned on each dialog opening so that renameFile and createFolder
		// write corrections into the dialog currently shown.
		folderNameEdit = (EditText) window.findViewById(R.id.ff_name);
		folderNameEdit.setText(rename);
		// Puts the cursor after the existing name so typing appends to it.
		folderNameEdit.setSelection(folderNameEdit.getText().toString().length());
		TextView okBtn = (TextView) window.findViewById(R.id.Widow_ok);
		TextView cancelBtn = (TextView) window.findViewById(R.id.Widow_Cancel);
		// The OK listener gets the original name, which renameFile needs to find the entry to
		// rename.
		okBtn.setOnClickListener(new RenameOkListener(this, rename, dialog));
		cancelBtn.setOnClickListener(new CancelDialogListener(this, dialog));
	}
	/************************************
	 * show create folder dialog *
	 * *************************************/
	private void showCreateFolderDialog() {
		
		Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.file_folder_item);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		window.setAttributes(windowParams);
		dialog.show();
		
		TextView title = (TextView) window
				.findViewById(R.id.WindowTitle);
		title.setText(this.getString(R.string.cs_create_folder));
		folderNameEdit = (EditText) window.findViewById(R.id.ff_name);
		// The edit box starts with the same default text as the title, with the cursor at its end.
		folderNameEdit.setText(this.getString(R.string.cs_create_folder));
		folderNameEdit.setSelection(folderNameEdit.getText().toString().length());
		TextView okBtn = (TextView) window.findViewById(R.id.Widow_ok);
		TextView cancelBtn = (TextView) window
				.findViewById(R.id.Widow_Cancel);
		okBtn.setOnClickListener((new CreateFolderOkListener(this, dialog)));
		cancelBtn.setOnClickListener((new CancelDialogListener(this, dialog)));
		
		
	}
	/*******************************************
	 * refresh download list *
	 * ******************************************/
	final void refreshDownloadList() {		
		// The bottom button state is refreshed before the adapter is rebuilt from ItemManager's
		// refreshed items.
		this.updateClearButton();
		for (DownloadTask task : (List<DownloadTask>) ItemManager.getInstance()
				.refreshItems(this)) {
		}
		downloadAdapter = new DownloadListAdapter(this, ItemManager.getInstance()
				.refreshItems(this));
		downloadListView.setAdapter(downloadAdapter);
	}
	/*******************************************
	 * delete dialog dismiss *
	 * ******************************************/
	private void dismissDialogs() {
		// Either dialog is null until first opened, so each is checked before its showing state.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		if (allDeleteDialog != null && allDeleteDialog.isShowing()) {
			allDeleteDialog.dismiss();
		}
	}
	/*******************************************
	 * disable bottom right button when there are no downloads*
	 * ******************************************/
	private void updateClearButton() {	
		int count = ItemManager.getInstance().countItems(
				this);
		// The button is enabled only when ItemManager reports at least one download; zero disables
		// it.
		fileSetButton.setEnabled(count > 0);
	}
	/*******************************************
	 * selection of download tab*
	 * ******************************************/
	final void selectDownloadTab(){
		// Moves the pager to page 0 and colours the tab strip to mark it.
		pager.setCurrentItem(0);
		downloadStyleTab.setBackgroundColor(Color.parseColor("#467bcd"));	
		fileStyleTab.setBackgroundColor(Color.parseColor("#dddddd"));
		downloadNameTab.setTextColor(Color.parseColor("#467bcd"));
		fileNameTab.setTextColor(Color.parseColor("#333333"));
		// The button label is the mode flag: onBottomButtonClick compares it with this string to
		// pick delete-all.
		fileSetButton.setText(this.getString(R.string.cs_dlfile_remove));
		this.updateClearButton();
	}
	/*******************************************
	 * selection of file tab*
	 * ******************************************/
	final void selectFileTab(){
		pager.setCurrentItem(1);
		fileStyleTab.setBackgroundColor(Color.parseColor("#467bcd"));
		downloadStyleTab.setBackgroundColor(Color.parseColor("#dddddd"));
		fileNameTab.setTextColor(Color.parseColor("#467bcd"));
		downloadNameTab.setTextColor(Color.parseColor("#333333"));
		// On the file page the button always stays enabled, whatever the download count.
		fileSetButton.setText(this.getString(R.string.cs_file_create));
		fileSetButton.setEnabled(true);
	}
	/*******************************************
	 * click bottom right button process*
	 * ******************************************/
	final int onBottomButtonClick(){
		// Returns 1 whenever the button is in create-folder mode, even when storage is unmounted
		// and no dialog opens; returns 0 for delete-all or an unmatched label.
		int opChange = 0;
		if (fileSetButton.getText().toString().equals(this.getString(R.string.cs_dlfile_remove))) {
			this.showDeleteAllDialog();
		} else if (fileSetButton.getText().toString().equals(this.getString(R.string.cs_file_create))){
			if (AndroidUtils.isExternalStorageMounted(this, true)) {
				this.showCreateFolderDialog();
			}
			opChange = 1;
		}
		return opChange;
	}
	/*************************************************
	 * delete all tasks dialog prompt--process *
	 * ***********************************************/
    public void showDeleteAllDialog() {
    	// Built the same way as the single delete dialog: shown first, then the delete layout is
    	// set on its window.
    	allDeleteDialog = new AlertDialog.Builder(
				this, R.style.CustomDialog).create();
		allDeleteDialog.show();
		Window window = allDeleteDialog.getWindow();
		window.setContentView(R.layout.download_delete_file);
		// get widgets
		Button checkButton = (Button) window.findViewById(R.id.isDeleteFile);
		TextView deleteMsg = (TextView) window.findViewById(R.id.DeleteTaskMsg);
		Button deleteBtn = (Button) window.findViewById(R.id.WindowDelete);
		Button cancelBtn = (Button) window.findViewById(R.id.WindowCancel);
		
		deleteMsg.setText(this.getString(R.string.cs_confirm_all_download_task));
		
		// Restores allDeleteChecked as the icon unless allDeleteDisabled forces it off.
		if (!allDeleteDisabled) {
			if (!allDeleteChecked) {
				allDeleteChecked = false;
				checkButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_no, 0, 0, 0);
			} else {
				allDeleteChecked = true;
				checkButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_yes, 0, 0, 0);
			}
		} else {
			allDeleteChecked = false;
			checkButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_no, 0, 0, 0);
		}
		checkButton.setOnClickListener(new DeleteAllCheckListener(this, checkButton));
		deleteBtn.setOnClickListener(new DeleteAllOkListener(this));
		cancelBtn.setOnClickListener(new DismissAlertListener(this, allDeleteDialog));
    }
	/*******************************************
	 * open FileNamagerActivity with the given path*
	 * d.@variable fnPath--file folder path** 
	 * ******************************************/
	public void openFileManager(String fnPath) {

		Intent intent = new Intent();
		intent.setClass(this, FileNamagerActivity.class);
		// The target activity reads the folder path from the "fileNamager" extra.
		intent.putExtra("fileNamager", fnPath);
		startActivity(intent);
	}

	@Override
	public void onEvent(String event, Object data) {
		// A finished download rebuilds the list and closes any open delete dialog before the
		// finished prompt opens, which happens only when the event carries a task.
		if (event.equals("download_finished")) {
			this.refreshDownloadList();
			this.dismissDialogs();
			
			if (data != null) {
				DownloadTask task = (DownloadTask) data;
				this.showDownloadFinishedDialog(task.getFilePath(), task.getFileName());
			}
		} else if (event.equals("EVT_DOWNLOAD_ON_START")) {
				this.refreshDownloadList();
		} else if (event.equals("EVT_DOWNLOAD_ON_PROGRESS")) {
			if (data != null) {
				
				DownloadTask task = (DownloadTask) data;
				// The adapter maps are keyed by task; a null lookup means no row for that task in
				// the current adapter, and the update is skipped.
				ProgressBar progressBar = (ProgressBar) this.downloadAdapter.getProgressBars().get(task);
				if (progressBar != null) {
					// Progress is treated as a percentage, so the bar's maximum is fixed at 100.
					progressBar.setMax(100);
					progressBar.setProgress(task.getProgress());
				}
				
				Button stateButton = (Button) this.downloadAdapter.getStateButtons().get(task);
				if (stateButton != null ) {
					stateButton.setText(task.getStateText());
					
					// The button's refreshed text decides whether the task is snapshotted;
					// continue and pause capture the same fields, and any other text leaves the
					// previous snapshot in place.
					if (stateButton.getText().toString().equals(this.getString(R.string.dl_continue))) {
						this.downloadState = task.getDownloadState();
						this.currentSegment = task.getStatus();
						this.currentProgress = task.getProgress();
						// Index 0 of getSizes is the total and index 1 the bytes downloaded, as
						// the size label below shows them as downloaded "/" total.
						this.totalBytes = task.getSizes()[0];
						this.downloadedBytes = task.getSizes()[1];	
						this.currentPath = task.getSavePath();
						this.currentTaskId = task.getTaskId();
						this.currentType = task.getType();
						this.currentTask = task;
					}
					
					if (stateButton.getText().toString().equals(this.getString(R.string.dl_pause))) {
						this.downloadState = task.getDownloadState();
						this.currentSegment = task.getStatus();
						this.currentProgress = task.getProgress();
						this.totalBytes = task.getSizes()[0];
						this.downloadedBytes = task.getSizes()[1];
						this.currentTaskId = task.getTaskId();
						this.currentType = task.getType();
						this.currentPath = task.getSavePath();
						this.currentTask = task;
					}	
				}
				
				TextView downloadSizeView = (TextView) this.downloadAdapter.getUrlViews().get(task);
				if (downloadSizeView != null) {
					downloadSizeView.setText(new FileUtils().formatSize(task.getSizes()[1]) + "/" + new FileUtils().formatSize(task.getSizes()[0]));
				}
			}
		} else if (event.equals("EVT_DOWNLOAD_ON_FINISHED")) {
			DownloadTask task = null;
			if (data != null) {			
				task = (DownloadTask) data;
				Button stateButton = (Button) this.downloadAdapter.getStateButtons().get(task);
				if (stateButton != null ) {
					stateButton.setText(task.getStateText());
					
					// An install label sets downloadState to 0, so onDestroy stores nothing for
					// this task.
					if (stateButton.getText().toString().equals(this.getString(R.string.dl_install))) {
						this.downloadState = 0;
						
						if (this.installed == false) {
							this.installed = true;
						}									
					}					
				}					
			}
		}		
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean retValue = false;
		// With storage unmounted, no menu action runs and false is returned.
		if( AndroidUtils.isExternalStorageMounted(getApplicationContext(), true))
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();				
			if (pager.getCurrentItem() == 0) {
				
				// Rows are read by info.position, which must match the adapter's order.
				DownloadTask task = (DownloadTask) this.downloadAdapter.getItem(info.position);

				
				String fileName = task.getFilePath();
				
				int state;
				int type;
				// A negative task id makes the state and type come from ItemManager's stored
				// records at the same row position, so both lists must share that order.
				if (task.getTaskId() < 0) {
					List items = ItemManager.getInstance().getAllItems(this);					
					DownloadRecord record = (DownloadRecord) items.get(info.position);				
					state = record.getStatus();
					type = record.getType();
				} else {
					
					type = task.getType();
					state = task.getStatus();		
					
				}
				
				// The ids 15, 12 and 13 on the download page, and 24, 23 and 25 on the file page,
				// must equal the ids the context menu listeners add.
				switch (item.getItemId()) {
				case 15:
					this.openFileManager(fileName);
					break;

				case 12:
					this.showReloadOrDeleteDialog(task);

					break;
				case 13:
					this.showDeleteTaskDialog(task, state, type);	
					break;
				}
				
				
				
				
				
			} else if (pager.getCurrentItem() == 1) {
			
				
				// The directory comes from the label, which ends in "/", and the name from
				// fileItems at the clicked row.
				String directory = this.folderNameView.getText().toString();
				String title = ((FileItem) this.fileItems.get(info.position)).getName();
				
				switch (item.getItemId()) {
				case 24:

					this.confirmDeleteFolder(title);

					break;
				case 23:
					
					this.showRenameDialog(title);
					
					break;

				case 25:
					
					this.showFileProperties(directory, title);
				
					break;
				}
			}

			
			
			// The superclass runs after the action, and its result is what gets returned.
			retValue = super.onContextItemSelected(item);
		}
		return retValue;
		
	}

	@Override
	protected void onDestroy() {
		
		
		// store the progress of the last tracked download before leaving
		switch (this.downloadState) {
			case 1:
				if (this.currentTaskId >= 0) {
					if (this.currentTask.getType() > 0) {
						ItemManager.getInstance().updateDownload(this, 0, 
								this.currentSegment, this.currentProgress, this.totalBytes, this.downloadedBytes, String.valueOf(this.currentType));
						ItemManager.getInstance().removeActive(this.currentTask.getType());
					} else {
						ItemManager.getInstance().insertDownload(this, 0, 
								this.currentSegment, this.currentProgress, this.totalBytes, this.downloadedBytes, this.currentPath, this.currentTask.getFilePath());
						ItemManager.getInstance().removePending(this.currentTaskId);
						ItemManager.getInstance().addActive(this.currentTask, this.currentType);
					}				
	
				} else {
					ItemManager.getInstance().updateDownload(this, 0, 
							this.currentSegment, this.currentProgress, this.totalBytes, this.downloadedBytes, String.valueOf(this.currentType));
				}
				break;
				
			case 2:
				if (this.currentTaskId == -1) {
					ItemManager.getInstance().addActive(this.currentTask, this.currentType);
				}
				
				break;
				
			default:
				
				break;
		}
		
		
		// Unregistering happens before super.onDestroy, so no bus event reaches this activity
		// after teardown.
		EventBus.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.a.a.a.n.a().a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.a.a.a.n.a().b(this);
	}
	
}
