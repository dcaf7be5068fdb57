/*
 * Cancel handler attached to the alert-style create-folder dialog; its body takes no action, so
 * cancelling leaves the current folder and the list unchanged.
 */
package sunny.application.ui.filenamager;

import android.content.DialogInterface;

class CreateFolderCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final FileNamagerActivity activity;

    CreateFolderCancelListener(FileNamagerActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog)
    {
        return;
    }
}
