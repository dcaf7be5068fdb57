/*
 * Routes clicks from the bookmark dialog's buttons: OK runs the dialog's validation and save,
 * Cancel closes it, and clicks from any other view do nothing.
 */
package sunny.application.util;

import android.view.View;

import browser173.application.R;

class BookmarkClickListener
  implements View.OnClickListener
{
  final BookmarkDialog dialog;

  BookmarkClickListener(BookmarkDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.BookMarkBtnOk:
      this.dialog.onOkClicked();
      return;
    case R.id.BookMarkBtnCancel:
      this.dialog.dialog.dismiss();
      return;
    default:
      return;
    }
  }
}
