/*
 * Click handler for the alert-style create-folder dialog's cancel-labelled button; its body is
 * empty, so pressing it runs no folder action.
 */
package sunny.application.ui.filenamager;

import android.content.DialogInterface;

class CreateFolderNoopListener
    implements android.content.DialogInterface.OnClickListener
{

    final FileNamagerActivity activity;

    CreateFolderNoopListener(FileNamagerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
