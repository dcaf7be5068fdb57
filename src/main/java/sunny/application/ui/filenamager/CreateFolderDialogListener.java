/*
 * Button handler for the alert-style create-folder dialog. It tries to create a folder from the
 * typed name; when createFolder reports a corrected name it calls markDialogHidden, otherwise
 * markDialogShown, and both set the dialog's private showing flag by reflection.
 */
package sunny.application.ui.filenamager;

import android.content.DialogInterface;

class CreateFolderDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final FileNamagerActivity activity;

    CreateFolderDialogListener(FileNamagerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        if(activity.createFolder(activity.nameInput.getText().toString()))
            activity.markDialogHidden(dialog);
        else
            activity.markDialogShown(dialog);
    }
}
