/*
 * Dialog for adding or editing a bookmark. The constructor builds the dialog and finds its views.
 * setBookmark stores an id, title and url. showDialog copies them into the fields, picks the add
 * or edit heading, wires the buttons and shows the dialog. OK goes to onOkClicked through
 * BookmarkClickListener unless a listener from setOkListener replaces it, and such a listener can
 * call trySave. Both paths require a non-empty title and url, dismiss the dialog, save through
 * BookmarkDao and show a toast. The dialog treats id -1 as adding a new bookmark.
 */
package sunny.application.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser173.application.R;

import sunny.application.provider.BookmarkDao;

public class BookmarkDialog
{
  private EditText bookMarkTitle;
  private EditText bookMarkUrl;
  private Button butCancel;
  private Button butOk;
  /**
   * Stays -1 until setBookmark gives an id; -1 selects the add heading and the add toast, and any
   * other value selects the edit ones.
   */
  private long bookMarkId=-1;
  /**
   * Package-private so that BookmarkClickListener can dismiss it directly on Cancel.
   */
  Dialog dialog;
  private Activity mContext;
  private RelativeLayout rootLayout;
  private TextView title;
  /**
   * When set, it replaces the default OK handling, so that path runs no validation or save unless
   * the listener calls trySave.
   */
  private View.OnClickListener okListener;
  private String bookMarkTitleText;
  private String bookMarkUrlText;
  private Window dialogWindow;

  /**
   * Builds the dialog and looks up its views right away. Field values reach the views only in
   * showDialog.
   */
  public BookmarkDialog(Activity context)
  {
    this.mContext = context;
    initDialog();
  }

  private void findViews()
  {
    this.rootLayout = ((RelativeLayout)this.dialogWindow.findViewById(R.id.BookMarkRelative));
    this.title = ((TextView)this.dialogWindow.findViewById(R.id.BookMarkTopTitle));
    this.bookMarkTitle = ((EditText)this.dialogWindow.findViewById(R.id.BookMarkTitle));
    this.bookMarkUrl = ((EditText)this.dialogWindow.findViewById(R.id.BookMarkUrl));
    this.butOk = ((Button)this.dialogWindow.findViewById(R.id.BookMarkBtnOk));
    this.butCancel = ((Button)this.dialogWindow.findViewById(R.id.BookMarkBtnCancel));
    // A touch outside closes the dialog without saving, as Cancel does.
    this.dialog.setCanceledOnTouchOutside(true);
  }

  private void initDialog()
  {
    this.dialog = new Dialog(this.mContext , R.style.CustomDialog);
    this.dialog.setContentView(R.layout.bookmarkview);
    this.dialogWindow = this.dialog.getWindow();
    WindowManager.LayoutParams params = this.dialogWindow.getAttributes();
    this.dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
    this.dialogWindow.setAttributes(params);
    findViews();
  }

  final void onOkClicked()
  {
    // Only the length is checked, so a title or url of spaces passes; on failure the dialog stays
    // open for correction.
    if ((this.bookMarkTitle.getText().toString().length() <= 0) || (this.bookMarkUrl.getText().toString().length() <= 0))
    {
      Toast.makeText(this.mContext,this.mContext.getString(R.string.cs_titleorurl), Toast.LENGTH_LONG).show();
      return;
    }
    this.dialog.dismiss();
    saveBookmark();
    // The toast follows the id from setBookmark, not the result of the save.
    if (this.bookMarkId == -1)
      Toast.makeText(this.mContext,this.mContext.getString(R.string.cs_addbookmark_successful), Toast.LENGTH_LONG).show();
    else
      Toast.makeText(this.mContext,this.mContext.getString(R.string.cs_editbookmark_successful), Toast.LENGTH_LONG).show();
  }

  private void saveBookmark()
  {
    BookmarkDao.saveBookmark(this.mContext.getContentResolver(), this.bookMarkId, this.bookMarkTitle.getText().toString(), this.bookMarkUrl.getText().toString(), true);
  }

  /**
   * Only stores the values. Call it before showDialog, which copies them into the fields and picks the
   * add or edit title.
   */
  public void setBookmark(long bookMarkId, String title, String url)
  {
    this.bookMarkId = bookMarkId;
    this.bookMarkTitleText = title;
    this.bookMarkUrlText = url;
  }

  public void setOkListener(View.OnClickListener listener)
  {
    this.okListener = listener;
  }

  /**
   * Same checks and save as onOkClicked, but it also reports the outcome. It is meant for callers
   * that install their own OK listener through setOkListener.
   */
  public boolean trySave()
  {
    boolean saved = true;
    if ((this.bookMarkTitle.getText().toString().length() <= 0) || (this.bookMarkUrl.getText().toString().length() <= 0))
    {
      saved = false;
      Toast.makeText(this.mContext, this.mContext.getString(R.string.cs_titleorurl), Toast.LENGTH_LONG).show();
    }
    else
    {
      this.dialog.dismiss();
      saveBookmark();
      if (this.bookMarkId == -1)
        Toast.makeText(this.mContext, this.mContext.getString(R.string.cs_addbookmark_successful), Toast.LENGTH_LONG).show();
      else
        Toast.makeText(this.mContext, this.mContext.getString(R.string.cs_editbookmark_successful), Toast.LENGTH_LONG).show();
    }
    return saved;
  }

  public void showDialog()
  {
    if (this.bookMarkId == -1)
      this.title.setText(this.mContext.getString(R.string.EditBookmarkActivity_TitleAdd));
    else
      this.title.setText(this.mContext.getString(R.string.EditBookmarkActivity_Title));
    this.bookMarkTitle.setText(this.bookMarkTitleText);
    this.bookMarkUrl.setText(this.bookMarkUrlText);
    // The listener is read when the dialog is shown, so setOkListener has to be called before
    // showDialog to take effect.
    if (this.okListener != null)
      this.butOk.setOnClickListener(this.okListener);
    else
      this.butOk.setOnClickListener(new BookmarkClickListener(this));
    // Cancel always gets the default handler, whichever OK listener is installed.
    this.butCancel.setOnClickListener(new BookmarkClickListener(this));
    this.dialog.show();
  }
}
