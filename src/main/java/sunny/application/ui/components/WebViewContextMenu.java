/*
 * Builds the browser's popup menus on MenuWindow: link menus chosen from the WebView's hit test on
 * a long press, menus for tab and bookmark entries, and menus for home shortcut slots. Each
 * builder sets the width chosen at construction and an x/y offset, shows numbered items, and gives
 * each item a listener that holds this object, the dialog and the item's data. It calls
 * applyLayout last. The listeners close the dialog and call back into this class or MainActivity.
 * register hooks the long-press and touch listeners onto the activity's WebView, and addShortcut
 * and toggleRowCount change home slot data and redraw the home view.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import browser173.application.R;

import sunny.application.store.ImageStore;
import sunny.application.ui.activities.MainActivity;
import sunny.application.util.BrowserUtils;
import sunny.application.util.MenuWindow;

public class WebViewContextMenu {

    /**
     * buildContextMenu places its popup at these offsets. They start at 0 and are package-visible,
     * so other classes in this package can set them; this class only reads them. The other
     * builders take their offsets as arguments.
     */
    int menuOffsetX = 0;
    int menuOffsetY = 0;

    /**
     * Supplies resources, the WebView and the navigation callbacks. Listeners in this package
     * reach it through this field.
     */
    MainActivity activity;

    // 컨텍스트 메뉴 가로폭
    private int menuWidth = 180;

    /**
     * Holds the stored home row number that showHomeMenu reads and toggleRowCount reads and
     * writes.
     */
    private BrowserUtils shortcutStore;

    public WebViewContextMenu(MainActivity activity) {
        this.activity = activity;
        shortcutStore = new BrowserUtils();
        // This must run after activity is assigned, because loadMenuWidth reads its resources.
        loadMenuWidth();
    }

    /**
     * 화면 Density 값을 구해서 그에따른 컨텍스트 메뉴 크기를 설정하는 부분
     */
    private void loadMenuWidth() {
        // The 180 default is always replaced. The base dimension is read first, then swapped for
        // the _480 dimension when the reported density is 480 or more. getDimension returns a
        // float in pixels and the cast drops the fraction, so 180.75 becomes 180.
        int density = BrowserUtils.getScreenDensity(activity);
        menuWidth = (int) activity.getResources().getDimension(R.dimen.cs_long_menu_item_width);
        if (density >= 480) {
            menuWidth = (int) activity.getResources().getDimension(R.dimen.cs_long_menu_item_width_480);
        }
    }

    void addUrlAt(int position) {
        activity.openBookmarksAt(position);
    }

    void openInNewTab(final String menuUrl) {
        activity.loadUrlInNewTab(menuUrl);
    }

    void addShortcut(String title, String menuUrl) {
        // The slot number comes back as an int. The same value is stored with the image and, as a
        // string, passed as the slot to addHomeUrl, which sets the slot's icon.
        int slot = new BrowserUtils().getMinHomeType(activity);
        String id = String.valueOf(slot);
        // A slot of 9 or more stops here with the cs_url_nav_none_position toast, before the
        // duplicate check or any write.
        if (slot >= 9) {
            Toast.makeText(activity,
                    activity.getString(R.string.cs_url_nav_none_position),
                    Toast.LENGTH_LONG).show();
            return;
        }
        boolean result = new BrowserUtils().isHomeUrlSaved(activity, title, menuUrl,
                0);
        // A true result from isHomeUrlSaved shows the "already exists" message and stops before any
        // image is stored.
        if (result) {
            Toast.makeText(activity, activity.getString(R.string.cs_home_url_exist),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The homeurl_null drawable is decoded as the image stored with the new slot. The image is
        // saved before addHomeUrl records the URL, and the home view is redrawn last so it
        // reflects both.
        Bitmap addBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.homeurl_null);
        ImageStore.getInstance().saveHomeUrl(activity, title, menuUrl, slot, addBitmap);

        new BrowserUtils().addHomeUrl(activity, menuUrl, id);
        activity.refreshAddHomeView();
    }

    void deleteShortcut(Context context, String type) {
        // type is the slot id as a string, which is how DeleteHomeClickListener passes it.
        ImageStore.getInstance().deleteHomeUrl(context, type);
    }

    public void showTabMenu(String title, String url, int offsetX,
                            int offsetY) {
        // A tab menu uses type 0 with id 0 and no icon, so it shows open, new tab and
        // add-to-navigation.
        showMenu(0L, title, url, null, offsetX, offsetY, 0);
    }

    /**
     * 기본 컨텍스트 메뉴를 실행하는 부분
     */
    public void showMenu(long id, String title, String link_url,
                         Drawable icon, int offsetX, int offsetY) {
        // Type 1 adds send-to-desktop and delete-record after open and new tab. id is passed on to
        // DeleteBookmarkClickListener.
        showMenu(id, title, link_url, icon, offsetX, offsetY, 1);
    }

    /**
     * 홈화면 바로가기 항목의 컨텍스트 메뉴
     */
    public void showHomeMenu(String title, String url, final int id,
                             int offsetX, int offsetY) {
        MenuWindow dialog = new MenuWindow(
                activity, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setWidth(menuWidth);
        dialog.setOffsetX(offsetX);
        dialog.setOffsetY(offsetY);

        TextView tab = dialog.showItem(1);
        TextView two = dialog.showItem(2);
        // addid stays 0 unless the slot is empty. Item 2 always gets addid 0, a null URL and slot
        // 0.
        int addid = 0;
        tab.setText(R.string.cs_webview_menu_new_tab);
        // Item 2's label follows the stored row number: 9 gives cs_webview_set_two_row and any
        // other value gives cs_webview_set_three_row. This matches toggleRowCount, which turns 9
        // into 6 and everything else into 9.
        if (shortcutStore.getHomeUrlRowNumber(activity) == 9) {
            two.setText(R.string.cs_webview_set_two_row);
        } else {
            two.setText(R.string.cs_webview_set_three_row);
        }
        // For an empty slot (id 3 or higher, no title and no url), item 1 turns from "new tab"
        // into "add URL", and addid 1 tells the listener which action it is.
        if (id >= 3 && title == null && url == null) {
            addid = 1;
            tab.setText(R.string.cs_webview_menu_addurl);
        }
        tab.setOnClickListener(new HomeMenuClickListener(this, dialog, addid,
                url, id));
        two.setOnClickListener(new HomeMenuClickListener(this, dialog, 0, null,
                0));

        // A slot with only one of title or url gets neither the add-URL item nor edit/delete.
        if (id >= 3 && title != null && url != null) {
            // Ids below 3 never reach this point, so those slots only show items 1 and 2.
            TextView add = dialog.showItem(3);
            TextView del = dialog.showItem(4);
            add.setText(R.string.cs_home_url_edit);
            del.setText(R.string.cs_menu_del);
            add.setOnClickListener(new EditHomeClickListener(this, dialog, id));
            del.setOnClickListener(new DeleteHomeClickListener(this, dialog, id));
        }
        // Every builder calls applyLayout only after all of its items are shown and wired.
        dialog.applyLayout();
    }

    /**
     * 컨텍스트 메뉴를 실행하는 기본 함수
     * type 0 : 바로가기 추가, type 1 : 바탕화면 보내기 / 기록 삭제
     */
    private void showMenu(long id, String title, String link_url,
                          Drawable icon, int offsetX, int offsetY, int type) {
        final MenuWindow dialog = new MenuWindow(activity, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setWidth(menuWidth);
        dialog.setOffsetX(offsetX);
        dialog.setOffsetY(offsetY);
        // 열기
        TextView open = dialog.showItem(1);
        open.setText(R.string.cs_webview_menu_open);
        // Items 1 and 2 are the same for every type. Item 1 opens the link through
        // LoadUrlClickListener.
        open.setOnClickListener(new LoadUrlClickListener(this, dialog, link_url));

        // 새창으로 열기
        TextView tab = dialog.showItem(2);
        tab.setText(R.string.cs_webview_menu_new_tab);
        tab.setOnClickListener(new NewTabClickListener(this, dialog, link_url));


        // Type 1 fills items 3 and 4, type 0 fills item 3 only, and any other type leaves two
        // items.
        switch (type) {
            case 1:
                TextView send_desktop = dialog.showItem(3);
                send_desktop.setText(R.string.cs_webview_send_desktop);
                send_desktop.setOnClickListener(new SendToDesktopClickListener(this, dialog, title, link_url, icon));

                TextView delete_record = dialog.showItem(4);
                delete_record.setText(R.string.cs_webview_delete_record);
                // id is the long from the public showMenu. showTabMenu's id of 0 never reaches
                // this point, because it uses type 0.
                delete_record.setOnClickListener(new DeleteBookmarkClickListener(this, dialog, id));
                break;
            case 0:
                TextView add_url_nav = dialog.showItem(3);
                add_url_nav.setText(R.string.cs_webview_add_url_nav);
                add_url_nav.setOnClickListener(new AddNavUrlClickListener(this, dialog, title, link_url));
                break;
            default:
                break;
        }
        dialog.applyLayout();
    }

    /**
     * 컨텍스트 메뉴 적용
     */
    public void register() {
        // Both listeners share this object, so long presses and touches on the WebView work on the
        // same offsets and menus. Call this after activity.webView exists.
        activity.webView.setOnCreateContextMenuListener(new WebViewContextMenuListener(this));
        activity.webView.setOnTouchListener(new DragStartTouchListener(this));
    }

    /**
     * 웹뷰 롱클릭 시 링크 종류에 따라 컨텍스트 메뉴를 만든다
     */
    public void buildContextMenu(final ContextMenu menu, final View v,
                                 final ContextMenu.ContextMenuInfo menuInfo) {
        // v is cast to WebView, so this listener must only be installed on a WebView, as register
        // does.
        WebView webView = (WebView) v;
        WebView.HitTestResult result = webView.getHitTestResult();
        webView.getTitle();
        int type = result.getType();
        // All four anchor hit types share one popup built from the link URL in getExtra. Plain
        // images and email addresses only set the header of the platform menu.
        if (type == WebView.HitTestResult.ANCHOR_TYPE
                || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                || type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            String menuUrl = result.getExtra();
            final MenuWindow dialog = new MenuWindow(activity, R.style.CustomDialog);
            dialog.setCancelable(true);
            dialog.setWidth(menuWidth);
            dialog.setOffsetX(menuOffsetX);
            dialog.setOffsetY(menuOffsetY);
            if (menuUrl.contains("http://") || menuUrl.contains("https://")) {
                TextView open = dialog.showItem(1);
                open.setText(R.string.cs_webview_menu_open);
                open.setOnClickListener(new OpenUrlClickListener(this, dialog, menuUrl));

                TextView tab = dialog.showItem(2);
                tab.setText(R.string.cs_webview_menu_new_tab);

                tab.setOnClickListener(new NewTabClickListener(this, dialog, menuUrl));

                TextView copy = dialog.showItem(3);
                copy.setText(R.string.cs_webview_menu_copy);

                copy.setOnClickListener(new CopyUrlClickListener(this, dialog, menuUrl));

                TextView download = dialog.showItem(4);
                download.setText(R.string.cs_webview_menu_download);

                download.setOnClickListener(new DownloadUrlClickListener(this, dialog, menuUrl));

                TextView share = dialog.showItem(5);
                share.setText(R.string.cs_webview_menu_share);
                share.setOnClickListener(new ShareUrlClickListener(this, dialog, menuUrl));
            }
            // This reuses item 1, so if both checks pass, the open item is relabelled as add URL
            // and rewired.
            if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE && menuUrl.indexOf("add_url") != -1 && menuUrl.contains("file:///android_asset/")) {
                TextView addurl = dialog.showItem(1);
                addurl.setText(R.string.cs_webview_menu_addurl);

                addurl.setOnClickListener(new AddUrlClickListener(this, dialog));
            }
            // applyLayout runs even when neither check matched, and the popup then shows no items.
            dialog.applyLayout();
        } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_ID_URL", result.getExtra());
            // These branches set the platform menu's header to a type tag followed by getExtra, so
            // an address x gives "EMAIL_TYPE->:x".
            menu.setHeaderTitle("IMAGE_TYPE->:" + result.getExtra());
        } else if (type == WebView.HitTestResult.EMAIL_TYPE) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("mailto:" + result.getExtra()));
            menu.setHeaderTitle("EMAIL_TYPE->:" + result.getExtra());
        }
    }


    final void toggleRowCount() {
        // A stored 9 becomes 6, and any other value, including 6 or an unexpected one, becomes 9.
        // The new value is saved before the home view is redrawn.
        int current = shortcutStore.getHomeUrlRowNumber(activity);
        if (current == 9) {
            current = 6;
        } else {
            current = 9;
        }

        shortcutStore.saveHomeRowNumber(activity, current);
        activity.refreshAddHomeView();
    }
}
