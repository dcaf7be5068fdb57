/*
 * Browses the device's folders in a list, starting at a base path. Each load lists non-dot
 * subfolders sorted by name and, unless the folder-only extra is set, the files after them with
 * icons chosen by ending. Tapping a folder enters it, tapping a file hands it to another app, and
 * the back label climbs to the parent. The header label keeps the current path with a trailing
 * slash, and the delete, rename, properties and create-folder paths all prepend it to entry names.
 * The shared nameInput points at the field of the name dialog most recently built, which the
 * confirm listeners read.
 */
package sunny.application.ui.filenamager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import browser173.application.R;

import sunny.application.util.DialogWindow;
import sunny.application.util.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class FileNamagerActivity extends ListActivity {
	/**
	 * Path extra from the starting intent; when present it becomes the start folder and the save
	 * and hidden buttons are made visible.
	 */
	private String fileNamagerMode;
	/**
	 * Folder-only extra; when it is non-null, files are left out of the list and only folders
	 * show.
	 */
	private String selectFolderExtra;
	/**
	 * Rows currently shown, in the same order as the adapter, so a list position indexes straight
	 * into it.
	 */
	private List entries = new ArrayList();
	/**
	 * Start folder for loadRootFolder; onCreate replaces it with the path extra when one is given.
	 */
	private String basePath ="/sdcard";
	private TextView folderBack;
	/**
	 * Header label showing the current path ending in a slash; other classes in this package read
	 * it to build full paths.
	 */
	TextView folderName;
	private Button createFolderButton;
	private Button saveFolderButton,saveHiddenButton,closeFolderButton;
    private TextView hiddenRenameView;
    /**
     * Folder whose contents are listed; navigateTo changes it only when it reaches a directory.
     */
    File currentDir  = new File(basePath);
    private File selectedFile = null;
    private int selectedIndex = -1;
	/**
	 * Name field of the name dialog most recently built; the create and rename listeners read its
	 * text.
	 */
	EditText nameInput;
	private void loadRootFolder(){
		navigateTo(new File(basePath));
	}
	/**
	 * Sets the private mShowing field declared by the dialog's superclass to false by reflection;
	 * any failure, such as the field not being found, is only printed.
	 */
	void markDialogHidden(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为false，表示对话框已关闭
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//设置文件夹跳转
	void navigateTo(File file) {
		// The header is set first even when the target is a file; the else branch then puts it
		// back to the current folder.
		folderName.setText(file.getAbsolutePath() + "/");
		if (file.isDirectory()) {
			this.currentDir = file;
			// A folder that cannot be read lists as empty.
			File[] files = file.listFiles();
			showFiles(files == null ? new File[0] : files);
		} else {
			// A file is handed to another app and the listing stays as it was.
			openFile(file);
			folderName.setText(currentDir.getAbsolutePath() + "/");
		}
	}
    /**
     * Asks before deleting; the OK listener closes the prompt, deletes the entry and reloads the
     * list, while the cancel button has no listener attached.
     */
    private void showDeleteConfirm(String fileName) {
    	DialogWindow  dialogWindow = new DialogWindow(this);
    	dialogWindow.setCancelable(false);
    	dialogWindow.setIcon(android.R.drawable.ic_menu_help);
    	dialogWindow.setTitle(getString(R.string.cs_prompt_msg));
    	dialogWindow.setMessage(getString(R.string.cs_confirm_del_folder) + 
    			"[ " + fileName + " ]?");
    	dialogWindow.setOkButton(getString(R.string.cs_ok),new DeleteFolderListener(this, dialogWindow, fileName));
    	dialogWindow.setCancelButton(getString(R.string.cs_cancel),null);
    	dialogWindow.show();
	}
	/**
	 * Fills a properties dialog for path plus fileName with the name, containing path, size and
	 * last-modified time as yyyy-MM-dd HH:mm:ss. Folders get a total from folderSize; for files
	 * the size comes from readOrCreate, and if that throws the size line is left unset.
	 */
	private void showFileProperties(String path,String fileName){
    	DialogWindow dialogWindow = new DialogWindow(this);
    	dialogWindow.setCancelable(false);
    	dialogWindow.setIcon(android.R.drawable.ic_menu_info_details);
    	dialogWindow.setTitle(getString(R.string.cs_folder_property));
    	dialogWindow.setMessageVisibility(View.GONE);
    	dialogWindow.setOneButtonVisibility(View.VISIBLE);
    	dialogWindow.setOneCancelText(getString(R.string.cs_ok));
    	// Item views 1 to 4 of the dialog receive the name, path, size and time lines in that
    	// order.
    	TextView name = dialogWindow.getItemView(1);
    	TextView locatePath = dialogWindow.getItemView(2);
    	TextView folderSize = dialogWindow.getItemView(3);
    	TextView modifyTime = dialogWindow.getItemView(4);
    	SimpleDateFormat dateFormat = new SimpleDateFormat(
	    	"yyyy-MM-dd HH:mm:ss");
    	File reserved = new File(path + fileName);
    	String modTime = dateFormat.format(new Date(reserved.lastModified()));
    	String size = null;
    	if(reserved.isDirectory()){
    		size = new FileUtils().formatSize(new FileUtils().folderSize(reserved));
    		folderSize.setText(getString(R.string.cs_folder_property_size) + ": " + size);
    	}else{
    		try {
				size = new FileUtils().formatSize(new FileUtils().readOrCreate(reserved));
				folderSize.setText(getString(R.string.cs_folder_property_size) + ": " + size);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	name.setText(getString(R.string.cs_folder_property_name) + ": " + fileName);
    	locatePath.setText(getString(R.string.cs_folder_property_path) + ": " + path);
    	modifyTime.setText(getString(R.string.cs_folder_property_time) + ": " + modTime);
    	dialogWindow.show();	
	}
	/**
	 * Rebuilds entries from the given array: folders first, then non-directory entries unless in
	 * folder-only mode, each named relative to the current folder. A new adapter is set on every
	 * call.
	 */
	private void showFiles(File[] files) {
		int curDirStrLen;
		entries.clear();
		if (currentDir.getParent() != null) {
			// The back label is hidden when the parent is the root or /mnt, so the up action is
			// not offered at those levels.
			if(currentDir.getParent().equals("/") || currentDir.getParent().equals("/mnt")){
				folderBack.setVisibility(View.GONE);
			}else{
				folderBack.setVisibility(View.VISIBLE);
			}
		}
		
		if(currentDir.getParent().equals("/")){
			folderBack.setVisibility(View.GONE);
		}
		for (File file : files) {
			// Folders whose names start with a dot are skipped.
			if (file.getName().indexOf(".") != 0 && file.isDirectory()) {
				curDirStrLen = currentDir.getAbsolutePath().length();
				String entryName = file.getAbsolutePath();
				int entryLenth = entryName.length();
				// The row name drops the first character of the absolute path, then cuts off the
				// current folder path's length: for current /sdcard (7 characters) and child
				// /sdcard/Music, dropping the slash gives sdcard/Music and cutting 7 characters
				// leaves Music.
				entryName = entryName.substring(1, entryLenth);
				Drawable dirIcon = getResources().getDrawable(R.drawable.dl_folder);
				entries.add(new FileItem(entryName.substring(curDirStrLen), dirIcon));
			}
		}
		// Sorting runs before any files are added, so only the folders are ordered; files follow
		// in the order listFiles returned them.
		Collections.sort(entries);
		if(selectFolderExtra == null){
			for (File file : files) {
				if (!file.isDirectory()) {
					Drawable fileIcon = null;
					String fileName = file.getName();
					boolean val = false;
					// The first matching ending array picks the icon, checked in the order image,
					// web text, package, audio, video, apk, txt; a name matching none gets the
					// generic icon.
					val = endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingImage));
					if(val){
						fileIcon = getResources().getDrawable(R.drawable.dl_folder_img);
					}else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingWebText))){
						fileIcon = getResources().getDrawable(R.drawable.webtext);
					}else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingPackage))){
						fileIcon = getResources().getDrawable(R.drawable.dl_folder_pack);
					}else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingAudio))){
						fileIcon = getResources().getDrawable(R.drawable.audio);
					}else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingVideo))){
						fileIcon = getResources().getDrawable(R.drawable.video);
					}else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingApk))){
						fileIcon = getResources().getDrawable(R.drawable.dl_folder_apk);
					}else if(endsWithAny(fileName, getResources().getStringArray(R.array.fileEndingTxt))){
						fileIcon = getResources().getDrawable(R.drawable.dl_folder_txt);
					} else {
						fileIcon = getResources().getDrawable(R.drawable.text);
					}
					curDirStrLen = currentDir.getAbsolutePath().length();
					String entryName = file.getAbsolutePath();
					int entryLenth = entryName.length();
					entryName = entryName.substring(1, entryLenth);
					entries.add(new FileItem(entryName.substring(curDirStrLen), fileIcon));
				}
			}
		}
		FileListAdapter adapter = new FileListAdapter(this);
		adapter.setItems(entries);
		setListAdapter(adapter);
	}
	/**
	 * Returns true as soon as fileName ends with any string in the array; an empty array gives
	 * false, and matching is case-sensitive.
	 */
	private boolean endsWithAny(String fileName, String[] strings) {
		boolean flag = false;
		for (String string : strings) {
			if (fileName.endsWith(string)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * Moves to the parent folder; at the filesystem root there is no parent and nothing happens.
	 */
	final void navigateUp() {
		if (currentDir.getParent() != null) {
			navigateTo(currentDir.getParentFile());
		}
	}
	/**
	 * Counterpart of markDialogHidden that sets the same reflected flag to true; errors are
	 * printed and otherwise ignored.
	 */
	void markDialogShown(DialogInterface dialog) {
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			// 将mShowing变量设为true，表示对话框已显示
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Takes the lowercase text after the last dot as the extension and looks up its MIME type.
	 * Unknown types and text/xml are sent as text/plain, zip shows a not-supported toast and
	 * stops, and the same toast appears when no app handles the view intent.
	 */
	private void openFile(File file) {
		String pre = folderName.getText().toString();
		String fileName = file.getAbsolutePath();
		int begin = fileName.lastIndexOf(".");
		fileName = fileName.substring(begin + 1);
		fileName = fileName.toLowerCase();
		MimeTypeMap mim = MimeTypeMap.getSingleton();
		String mimetype = mim.getMimeTypeFromExtension(fileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));
		if (mimetype == null) {
			mimetype = "text/plain";
		} else if (mimetype.equals("text/xml")) {
			mimetype = "text/plain";
		} else if (mimetype.equals("application/zip")) {
			Toast toast = Toast.makeText(FileNamagerActivity.this,
					getString(R.string.cs_file_type_no_support),
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		intent.setDataAndType(uri, mimetype);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No installed app opens this type.
			Toast.makeText(this, getString(R.string.cs_file_type_no_support), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Shows the custom name dialog prefilled with the current name and the cursor at its end. It
	 * replaces nameInput with this dialog's field, which RenameConfirmListener then reads.
	 */
	private void showRenameDialog(String fileName){
		WindowManager.LayoutParams params;
		Dialog dialog = new Dialog(this,R.style.CustomDialog);
		dialog.setContentView(R.layout.file_folder_item);
		Window window = dialog.getWindow();
		params = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		window.setAttributes(params);
    	dialog.show();
		TextView widowTitle = (TextView) window.findViewById(R.id.WindowTitle);
		widowTitle.setText(getString(R.string.cs_folder_mod_name));
		nameInput = (EditText) window.findViewById(R.id.ff_name);
		nameInput.setText(fileName);
		nameInput.setSelection(nameInput.getText().toString().length());
		TextView ok = (TextView) window.findViewById(R.id.Widow_ok);
		TextView cancel = (TextView) window.findViewById(R.id.Widow_Cancel);
		ok.setOnClickListener(new RenameConfirmListener(this, fileName,dialog));
		cancel.setOnClickListener(new RenameDismissListener(this, dialog));
	}
	/**
	 * Returns true only when a folder's new name had to be changed by sanitizeFileName; the
	 * corrected text goes back into the input with a toast so the caller keeps the dialog open.
	 * Otherwise it renames when the target does not exist and reloads, or toasts a failure when a
	 * different existing name is chosen; renaming to the same name is silent.
	 */
	final boolean renameFile(String fileName,String newFileName){
		boolean needsCorrection = false;
		// Both paths are built from the header text, which already ends with a slash.
		String curDir = folderName.getText().toString();
		File originalFile = new File(curDir + fileName);
		File newFile = new File(curDir + newFileName);
		String nnf = new FileUtils().sanitizeFileName(newFileName);
			// Only names of existing folders pass through the sanitize check; file names go
			// straight to the rename.
			if(originalFile.isDirectory()){
			    if(!nnf.equals(newFileName)){
			    	nameInput.setText(nnf);
			    	nameInput.setSelection(nameInput.getText().toString().length());
			    	Toast.makeText(FileNamagerActivity.this, getString(R.string.cs_folder_character),
					    Toast.LENGTH_LONG).show();
			    	needsCorrection = true;
				    return needsCorrection;
			    }
		}
			if (!newFile.exists()) {
				originalFile.renameTo(newFile);
				navigateTo(currentDir);
			} else if(!fileName.equals(newFileName)) {
				String message = fileName + getString(R.string.cs_folder_rename_fail);
				Toast.makeText(FileNamagerActivity.this, message, Toast.LENGTH_LONG).show();
			}
		return needsCorrection;
	}
	/**
	 * Builds the alert-style create-folder dialog returned for dialog id 1 and points nameInput at
	 * its field. The negative button carries the OK label and runs CreateFolderDialogListener,
	 * while the positive button carries the cancel label and does nothing.
	 */
	private Dialog createFolderDialog() {
		View renameDialog = View.inflate(this, R.layout.file_rename, null);
		nameInput = (EditText) renameDialog.findViewById(R.id.file_name);
		hiddenRenameView = (TextView) renameDialog
				.findViewById(R.id.file_rename_hidden);
		AlertDialog.Builder builder = new AlertDialog.Builder(FileNamagerActivity.this,R.style.CustomDialog);
		builder.setTitle(getString(R.string.cs_create_folder));
		builder.setOnCancelListener(new CreateFolderCancelListener(this));
		builder.setIcon(0);
		String ok = getString(R.string.cs_ok);
		String cancel = getString(R.string.cs_cancel);
		builder.setNegativeButton(ok, new CreateFolderDialogListener(this));
		builder.setPositiveButton(cancel, new CreateFolderNoopListener(this));
		builder.setView(renameDialog);
		return builder.create();
	}
	/**
	 * Returns true when sanitizeFileName changed the name: the corrected text goes back into the
	 * input with a toast and nothing is created. Otherwise it creates the folder, plus any missing
	 * parents, under the header path and reloads, or toasts that it already exists; both of those
	 * return false so callers close the dialog.
	 */
	final boolean createFolder(String folderName) {
		boolean needsCorrection = true;
		String nameText = new FileUtils().sanitizeFileName(folderName);

		if (!nameText.equals(folderName)) {
			nameInput.setText(nameText);
			nameInput.setSelection(nameInput.getText().toString().length());
			Toast.makeText(FileNamagerActivity.this, getString(R.string.cs_folder_character),
					Toast.LENGTH_LONG).show();
		} else {
			String curDir = this.folderName.getText().toString();
			File newDir = new File(curDir + folderName);
			if(!newDir.exists()){
				newDir.mkdirs();
				navigateTo(currentDir);
			} else {
				String message = getString(R.string.cs_create_folder_exist);
				Toast.makeText(FileNamagerActivity.this, message, Toast.LENGTH_LONG).show();
			}
			needsCorrection = false;
		}
		return needsCorrection;
	}
	/**
	 * Shows the custom create-folder dialog, using the same layout as the rename dialog, prefilled
	 * with the default folder label; OK runs CreateFolderConfirmListener and cancel only
	 * dismisses. nameInput is replaced with this dialog's field.
	 */
	final void showCreateFolderDialog() {
		WindowManager.LayoutParams params;
		Dialog dialog = new Dialog(this,R.style.CustomDialog);
		dialog.setContentView(R.layout.file_folder_item);
		Window window = dialog.getWindow();
		params = window.getAttributes();
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		window.setAttributes(params);
    	dialog.show();
		TextView widowTitle = (TextView) window.findViewById(R.id.WindowTitle);
		widowTitle.setText(getString(R.string.cs_create_folder));
		nameInput = (EditText) window.findViewById(R.id.ff_name);
		nameInput.setText(getString(R.string.cs_create_folder));
		nameInput.setSelection(nameInput.getText().toString().length());
		TextView ok = (TextView) window.findViewById(R.id.Widow_ok);
		TextView cancel = (TextView) window.findViewById(R.id.Widow_Cancel);
		ok.setOnClickListener(new CreateFolderConfirmListener(this,dialog));
		cancel.setOnClickListener(new DismissDialogListener(this, dialog));
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		String strCurDir = folderName.getText().toString();
		String fileName = ((FileItem) entries.get(info.position)).getName();
		File[] files = null;
		File reserved = new File(strCurDir + fileName);
		files = reserved.listFiles();
		switch (item.getItemId()) {
		case 3:
			showDeleteConfirm(fileName);
			break;
		case 2:
			showRenameDialog(fileName);
			break;
		case 4:
			showFileProperties(strCurDir,fileName);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds any content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filenamager);
		folderBack = (TextView) findViewById(R.id.folder_back);
		folderName = (TextView) findViewById(R.id.folder_name);
		createFolderButton = (Button) findViewById(R.id.create_folder);
		saveFolderButton = (Button) findViewById(R.id.save_folder);
		saveHiddenButton = (Button) findViewById(R.id.save_Hidden);
		closeFolderButton = (Button) findViewById(R.id.close_folder);
		Intent intent = getIntent();
		fileNamagerMode = intent.getStringExtra("fileNamager");
		selectFolderExtra = intent.getStringExtra("selectFolder");
		//只有在带有数据的时候才会显示保存和隐藏按钮，才能选择目录
		if(fileNamagerMode != null){
			saveFolderButton.setVisibility(View.VISIBLE);
			saveHiddenButton.setVisibility(View.VISIBLE);
			// A path extra becomes the start folder that loadRootFolder opens.
			basePath = fileNamagerMode;
		}else{
			saveFolderButton.setVisibility(View.GONE);
			saveHiddenButton.setVisibility(View.GONE);
		}
		// The back label starts hidden; the first showFiles call decides whether to reveal it.
		folderBack.setVisibility(View.GONE);
		// 加载根目录
		loadRootFolder();
		setSelection(0);//设置显示选中的，默认为0
		saveFolderButton.setOnClickListener(new SaveFolderClickListener(this));
		folderBack.setOnClickListener(new ParentFolderClickListener(this));
		createFolderButton.setOnClickListener(new ShowCreateFolderListener(this));
		closeFolderButton.setOnClickListener(new CloseActivityListener(this));
		final ListView lstView = getListView();
		// Long presses on rows open the menu built in onCreateContextMenu.
		registerForContextMenu(lstView);
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// These item ids must stay in step with the switch in onContextItemSelected.
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.cs_folder_delete);
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.cs_folder_rename);
		menu.add(Menu.NONE, 4, Menu.NONE, R.string.cs_folder_property);
	}
	@Override
	protected Dialog onCreateDialog(final int id) {
		// Id 1 is the alert-style create-folder dialog; onPrepareDialog resets its name field each
		// time it is shown.
		if (id == 1) {
			return createFolderDialog();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Rows whose name matches the current-folder string reload the listing and the
		// up-one-level string climbs; any other name is joined to the current folder path and
		// passed to navigateTo, which enters folders and opens files.
		String selectedFileName = ((FileItem) entries.get(position)).getName();
		/* Current directory */
		if (selectedFileName.equals(getString(R.string.current_dir))) {
			navigateTo(currentDir);
			/* Go up */
		} else if (selectedFileName.equals(getString(R.string.up_one_level))) {
			navigateUp();
		} else {
			String explorePath = currentDir.getAbsolutePath() + "/";
			File clickedFile = null;
			clickedFile = new File(explorePath
					+ ((FileItem) entries.get(position)).getName());
			if (clickedFile != null) {
				navigateTo(clickedFile);
			}
		}
	}
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Resets the name field to the default folder label and moves the cursor to its end before
		// each showing of dialog 1.
		if (id == 1) {
			nameInput.setText(getString(R.string.cs_create_folder));
			nameInput.setSelection(nameInput.getText().toString().length());
		}
	}
}
