/*
 * Confirm handler of the delete prompt: it closes the prompt, deletes the named entry under the
 * path shown in the header, then reloads the current folder so the list no longer shows it.
 */
package sunny.application.ui.filenamager;

import android.view.View;

import sunny.application.util.DialogWindow;
import sunny.application.util.FileUtils;

class DeleteFolderListener implements View.OnClickListener{
	final FileNamagerActivity activity;
    private final DialogWindow dialogBuilder;
    private final String folderName;
    DeleteFolderListener(FileNamagerActivity activity,DialogWindow dialog,String name){
		this.activity = activity;
		dialogBuilder = dialog;
		folderName = name;
	}
	@Override
	public void onClick(View view) {
        dialogBuilder.cancel();
    	// The header text ends with a slash, so appending the entry name gives its full path, for
    	// example /sdcard/ plus Music gives /sdcard/Music.
    	String pre = activity.folderName.getText().toString();
		new FileUtils().deleteFile(pre + folderName,true);
		activity.navigateTo(activity.currentDir);
	}
}
