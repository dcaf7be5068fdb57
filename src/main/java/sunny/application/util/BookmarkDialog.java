package sunny.application.util;

import android.app.Activity;
import android.app.Dialog;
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

/**
 * Dialog for adding or editing a bookmark. A bookMarkId of -1 means a new bookmark; any other
 * value edits that id.
 */
public class BookmarkDialog
{
  private EditText bookMarkTitle;
  private EditText bookMarkUrl;
  private Button butCancel;
  private Button butOk;
  /**
   * -1 means "add". The value is passed to BookmarkDao.saveBookmark unchanged.
   */
  private long bookMarkId=-1;
  Dialog dialog;
  private Activity mContext;
  private RelativeLayout rootLayout;
  private TextView title;
  private View.OnClickListener okLister;
  private String bookMarkTitleText;
  private String bookMarkUrlText;
  private Window dialogWindow;

  /**
   * Builds the dialog and looks up its views right away. Field values reach the views only in
   * show2.
   */
  public BookmarkDialog(Activity paramContext)
  {
    this.mContext = paramContext;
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
    this.dialog.setCanceledOnTouchOutside(true);
  }

  private void initDialog()
  {
    this.dialog = new Dialog(this.mContext , R.style.CustomDialog);
    this.dialog.setContentView(R.layout.bookmarkview);
    this.dialogWindow = this.dialog.getWindow();
    WindowManager.LayoutParams localLayoutParams = this.dialogWindow.getAttributes();
    // 1 is Gravity.CENTER_HORIZONTAL.
    this.dialogWindow.setGravity(1);
    this.dialogWindow.setAttributes(localLayoutParams);
    findViews();
  }

  /**
   * Both fields must be non-empty; otherwise a toast is shown and the dialog stays open. The
   * dialog is dismissed before saving. The success toast picks "added" or "edited" from
   * bookMarkId.
   */
  final void onOkClicked()
  {
    if ((this.bookMarkTitle.getText().toString().length() <= 0) || (this.bookMarkUrl.getText().toString().length() <= 0))
    {
      Toast.makeText(this.mContext,this.mContext.getString(R.string.cs_titleorurl), 1).show();
      return;
    }
    this.dialog.dismiss();
    saveBookmark();
    if (this.bookMarkId == -1)
      Toast.makeText(this.mContext,this.mContext.getString(R.string.cs_addbookmark_successful), 1).show();
    else
      Toast.makeText(this.mContext,this.mContext.getString(R.string.cs_editbookmark_successful), 1).show();
  }

  private void saveBookmark()
  {
    BookmarkDao.saveBookmark(this.mContext.getContentResolver(), this.bookMarkId, this.bookMarkTitle.getText().toString(), this.bookMarkUrl.getText().toString(), true);
  }

  /**
   * Only stores the values. Call it before show2, which copies them into the fields and picks the
   * add or edit title.
   */
  public void setBookmark(long bookMarkId, String title, String url)
  {
    this.bookMarkId = bookMarkId;
    this.bookMarkTitleText = title;
    this.bookMarkUrlText = url;
  }

  public void setOkListener(View.OnClickListener paramOnClickListener)
  {
    this.okLister = paramOnClickListener;
  }

  /**
   * Same checks and save as onOkClicked, but it also reports the outcome. It is meant for callers
   * that install their own OK listener through setOkListener. Toast length 1 is LENGTH_LONG.
   */
  public boolean trySave()
  {
    boolean bool = true;
    if ((this.bookMarkTitle.getText().toString().length() <= 0) || (this.bookMarkUrl.getText().toString().length() <= 0))
    {
      bool = false;
      Toast.makeText(this.mContext, this.mContext.getString(R.string.cs_titleorurl), 1).show();
    }
    else
    {
      this.dialog.dismiss();
      saveBookmark();
      if (this.bookMarkId == -1)
        Toast.makeText(this.mContext, this.mContext.getString(R.string.cs_addbookmark_successful), 1).show();
      else
        Toast.makeText(this.mContext, this.mContext.getString(R.string.cs_editbookmark_successful), 1).show();
    }
    return bool;
  }

  /**
   * A listener set through setOkListener replaces the default OK handling. Cancel always gets the
   * default listener, which dismisses without saving.
   */
  public void showDialog()
  {
    if (this.bookMarkId == -1)
      this.title.setText(this.mContext.getString(R.string.EditBookmarkActivity_TitleAdd));
    else
      this.title.setText(this.mContext.getString(R.string.EditBookmarkActivity_Title));
    this.bookMarkTitle.setText(this.bookMarkTitleText);
    this.bookMarkUrl.setText(this.bookMarkUrlText);
    if (this.okLister != null)
      this.butOk.setOnClickListener(this.okLister);
    else
      this.butOk.setOnClickListener(new BookmarkClickListener(this));
    this.butCancel.setOnClickListener(new BookmarkClickListener(this));
    this.dialog.show();
  }
}
