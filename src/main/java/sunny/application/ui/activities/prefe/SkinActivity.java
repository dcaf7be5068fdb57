/*
 * Lets the user choose the browser skin, stored as the integer preference SYS_SKIN_VALUE: 0 to 99
 * picks a theme color, 100 and up a bundled wallpaper, and a negative value the user's saved
 * wallpaper. onCreate sizes six bundled-wallpaper tiles. applySavedSkin then paints the background
 * for the stored value, and refreshSkinViews rebuilds the check marks, the custom-wallpaper tile
 * and the color list. The listener classes change the value, repaint mainThemeLayout and call
 * refreshSkinViews again. A custom image comes in through onActivityResult, with request codes 201
 * and then 202. settingChanged records any change and goes back to the caller on finish.
 */
package sunny.application.ui.activities.prefe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser173.application.R;

import java.io.ByteArrayOutputStream;

import sunny.application.util.BrowserUtils;
import sunny.application.util.MenuWindow;
import sunny.application.util.SkinResources;

public class SkinActivity extends Activity{

    /**
     * Screen offset for the wallpaper popup, read by showWallpaperMenu.
     */
    int dialogX;
    /**
     * Becomes true once any skin change is stored; finishWithResult returns it as the
     * isReadSetting extra.
     */
    boolean settingChanged = false;
    /**
     * Tile sizes derived in initViews from the screen width; see the worked example there.
     */
    private int screenWidth,itemWidth,tileHeight,tileWidth;
    int dialogY;
    /**
     * Theme-color backgrounds, indexed directly by skin values 0 to 99.
     */
    final int[] backgroundResIds = SkinResources.getThemeDrawables();
    private String[] skinColorsText;
    /**
     * File path of the last picked image, recorded for request 201 and passed to saveWallpaper for
     * request 202.
     */
    private String wallpaperPath;
    private TextView skinBack;
    private LinearLayout backgroundLayout,wallpaperLayout,skinListLayout;
    /**
     * Preview area whose background shows the active skin; it is package-visible so the listeners
     * can repaint it.
     */
    RelativeLayout mainThemeLayout;
    private LinearLayout mainBg1,mainBg2,mainBg3,mainBg4,mainBg5,mainBg6;
    private LinearLayout skinItem1,skinItem2,skinItem3,skinItem4,skinItem5,skinItem6;
    private TextView skinItemText1,skinItemText2,skinItemText3,skinItemText4,skinItemText5,skinItemText6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_layout);
        initViews();
    }

    private void initViews() {
        BrowserUtils tools=new BrowserUtils();
        screenWidth=tools.getScreenWidth(this);
        itemWidth=(int) getResources().getDimension(R.dimen.skin_layout_item_width);
        // Three tiles share the width left beside the item column. For example, a screen width of
        // 1080 and an item width of 180 give tileWidth 300 and tileHeight 300/2*3 = 450. Because
        // the division comes first, an odd width such as 301 also gives 450.
        tileWidth=(screenWidth-itemWidth)/3;
        tileHeight=tileWidth/2*3;
        skinBack=(TextView) findViewById(R.id.SkinBack);
        backgroundLayout=(LinearLayout) findViewById(R.id.Skin_Background);
        wallpaperLayout=(LinearLayout) findViewById(R.id.Skin_Wallpaper);
        skinListLayout=(LinearLayout) findViewById(R.id.Skin_List_View);
        mainThemeLayout=(RelativeLayout) findViewById(R.id.Skin_Main_Theme_Layout);
        mainBg1=(LinearLayout) findViewById(R.id.Skin_Main_Bg1);
        mainBg2=(LinearLayout) findViewById(R.id.Skin_Main_Bg2);
        mainBg3=(LinearLayout) findViewById(R.id.Skin_Main_Bg3);
        mainBg4=(LinearLayout) findViewById(R.id.Skin_Main_Bg4);
        mainBg5=(LinearLayout) findViewById(R.id.Skin_Main_Bg5);
        mainBg6=(LinearLayout) findViewById(R.id.Skin_Main_Bg6);
        skinItem1=(LinearLayout) findViewById(R.id.Skin_Thumb_Item1);
        skinItem2=(LinearLayout) findViewById(R.id.Skin_Thumb_Item2);
        skinItem3=(LinearLayout) findViewById(R.id.Skin_Thumb_Item3);
        skinItem4=(LinearLayout) findViewById(R.id.Skin_Thumb_Item4);
        skinItem5=(LinearLayout) findViewById(R.id.Skin_Thumb_Item5);
        skinItem6=(LinearLayout) findViewById(R.id.Skin_Thumb_Item6);
        skinItemText1=(TextView) findViewById(R.id.Skin_Item_Text1);
        skinItemText2=(TextView) findViewById(R.id.Skin_Item_Text2);
        skinItemText3=(TextView) findViewById(R.id.Skin_Item_Text3);
        skinItemText4=(TextView) findViewById(R.id.Skin_Item_Text4);
        skinItemText5=(TextView) findViewById(R.id.Skin_Item_Text5);
        skinItemText6=(TextView) findViewById(R.id.Skin_Item_Text6);
        // All six bundled-wallpaper tiles use the same listener class, which tells them apart by
        // view id.
        mainBg1.setOnClickListener(new SkinBackgroundListener(this));
        mainBg2.setOnClickListener(new SkinBackgroundListener(this));
        mainBg3.setOnClickListener(new SkinBackgroundListener(this));
        mainBg4.setOnClickListener(new SkinBackgroundListener(this));
        mainBg5.setOnClickListener(new SkinBackgroundListener(this));
        mainBg6.setOnClickListener(new SkinBackgroundListener(this));
        // Runs after every view is found, because it resizes the tiles and refreshes the lists
        // built from them.
        applySavedSkin();
        skinBack.setOnClickListener(new BackClickListener(this));

    }

    /**
     * Decodes a resource and scales it to the cs_skin_thumb_height thumbnail height for the
     * bundled-wallpaper tiles.
     */
    private Drawable loadThumbnail(int resId) {
        int height=(int) getResources().getDimension(R.dimen.cs_skin_thumb_height);
        Bitmap bitmap=BrowserUtils.loadResourceBitmap(this,resId);
        Bitmap result=BrowserUtils.scaleBitmap(bitmap,height);
        return BrowserUtils.toDrawable(result);
    }

    @SuppressWarnings("deprecation")
    private void applySavedSkin() {
        LayoutParams itemlp;
        // These edits run during onCreate, before the first layout pass, so changing the returned
        // params in place takes effect without asking for a new layout.
        itemlp=mainBg1.getLayoutParams();
        itemlp.width=tileWidth;
        itemlp.height=tileHeight;
        itemlp=skinItem1.getLayoutParams();
        itemlp.height=tileHeight;
        itemlp=mainBg2.getLayoutParams();
        itemlp.width=tileWidth;
        itemlp.height=tileHeight;
        itemlp=skinItem2.getLayoutParams();
        itemlp.height=tileHeight;
        itemlp=mainBg3.getLayoutParams();
        itemlp.width=tileWidth;
        itemlp.height=tileHeight;
        itemlp=skinItem3.getLayoutParams();
        itemlp.height=tileHeight;
        itemlp=mainBg4.getLayoutParams();
        itemlp.width=tileWidth;
        itemlp.height=tileHeight;
        itemlp=skinItem4.getLayoutParams();
        itemlp.height=tileHeight;
        itemlp=mainBg5.getLayoutParams();
        itemlp.width=tileWidth;
        itemlp.height=tileHeight;
        itemlp=skinItem5.getLayoutParams();
        itemlp.height=tileHeight;
        itemlp=mainBg6.getLayoutParams();
        itemlp.width=tileWidth;
        itemlp.height=tileHeight;
        itemlp=skinItem6.getLayoutParams();
        itemlp.height=tileHeight;
        setupThumbnails();
        // Must be loaded before refreshSkinViews below, because buildSkinList reads one label per
        // theme color from this array.
        skinColorsText=getResources().getStringArray(R.array.skin_color_text);
        SharedPreferences prefs= BrowserUtils.getDefaultPrefs(this);
        // Defaults to 0, the first theme color, when no value has been stored.
        int skinValue=prefs.getInt("SYS_SKIN_VALUE",0);
        refreshSkinViews(skinValue);
        // 0..99: theme color, 100 and up: bundled wallpaper, negative: user wallpaper
        if(skinValue>=0&&skinValue<100){
            mainThemeLayout.setBackgroundResource(backgroundResIds[skinValue]);
        }
        else if(skinValue>=100){
            int[] drawableResIds=SkinResources.getWaterDrawables();
            // For example, value 103 selects index 3, the fourth bundled wallpaper.
            mainThemeLayout.setBackgroundResource(drawableResIds[skinValue-100]);
        }
        else{
            // A negative value reads the saved custom wallpaper file instead.
            Drawable drawable=BrowserUtils.toDrawable(BrowserUtils.loadSavedBitmap(this,"1_wallpaper.png"));
            mainThemeLayout.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Clears every thumbnail caption icon first, then marks only the one matching 100 to 105; any
     * other value leaves all six unmarked.
     */
    private void updateSelectionMarks(int skinValue) {
        skinItemText1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        skinItemText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        skinItemText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        skinItemText4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        skinItemText5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        skinItemText6.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        switch(skinValue){
            case 100:
                skinItemText1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wallpaper_selected, 0);
                break;
            case 101:
                skinItemText2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wallpaper_selected, 0);
                break;
            case 102:
                skinItemText3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wallpaper_selected, 0);
                break;
            case 103:
                skinItemText4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wallpaper_selected, 0);
                break;
            case 104:
                skinItemText5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wallpaper_selected, 0);
                break;
            case 105:
                skinItemText6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wallpaper_selected, 0);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void setupThumbnails() {
        // Requires at least six bundled wallpapers and at least six skin_text_item strings.
        int[] drawableResIds=SkinResources.getWaterDrawables();
        skinItem1.setBackgroundDrawable(loadThumbnail(drawableResIds[0]));
        skinItem2.setBackgroundDrawable(loadThumbnail(drawableResIds[1]));
        skinItem3.setBackgroundDrawable(loadThumbnail(drawableResIds[2]));
        skinItem4.setBackgroundDrawable(loadThumbnail(drawableResIds[3]));
        skinItem5.setBackgroundDrawable(loadThumbnail(drawableResIds[4]));
        skinItem6.setBackgroundDrawable(loadThumbnail(drawableResIds[5]));
        String[] texts=getResources().getStringArray(R.array.skin_text_item);
        skinItemText1.setText(texts[0]);
        skinItemText2.setText(texts[1]);
        skinItemText3.setText(texts[2]);
        skinItemText4.setText(texts[3]);
        skinItemText5.setText(texts[4]);
        skinItemText6.setText(texts[5]);
    }

    /**
     * Single refresh point for all selection views; the listeners call it with the new skin value
     * after each change.
     */
    final void refreshSkinViews(int skinValue) {
        updateSelectionMarks(skinValue);
        buildWallpaperList(skinValue);
        buildSkinList(skinValue);
    }

    /**
     * Rebuilds the custom-wallpaper tile from scratch; removeAllViews comes first so repeated
     * refreshes do not stack tiles.
     */
    private void buildWallpaperList(int skinValue) {
        wallpaperLayout.removeAllViews();
        int layoutWidth=(int)getResources().getDimension(R.dimen.cs_skin_wallpaper_width);
        int layoutHeight=(int) getResources().getDimension(R.dimen.cs_skin_wallpaper_height);
        int layoutMarginLeft=(int)getResources().getDimension(R.dimen.cs_skin_wallpaper_margin_left);
        int layoutMarginRight=(int)getResources().getDimension(R.dimen.cs_skin_wallpaper_margin_right);
        int padding=(int)getResources().getDimension(R.dimen.cs_skin_wallpaper_item_padding);
        int tspadding=(int)getResources().getDimension(R.dimen.cs_wallpaper_border_padding);
        LinearLayout.LayoutParams someLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams someLayoutParams1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams someLayoutParams2=new LinearLayout.LayoutParams(layoutWidth,layoutHeight);
        LinearLayout[] layouts=new LinearLayout[1];
        TextView tempView;
        // The loop builds exactly one tile, the custom-wallpaper slot.
        for(int i=0;i<1;i++){
            layouts[i]=new LinearLayout(this);
            layouts[i].setBackgroundResource(R.drawable.only_press_menu_bg);
            layouts[i].setPadding(tspadding,tspadding,tspadding,tspadding);
            layouts[i].setLayoutParams(someLayoutParams2);
            // These writes go into someLayoutParams2 itself, the object just attached. The final
            // addView uses that same object, so the tile ends up tileWidth by tileHeight with the
            // left and right margins.
            layouts[i].getLayoutParams().width=tileWidth;
            layouts[i].getLayoutParams().height=tileHeight;
            someLayoutParams2.setMargins(layoutMarginLeft,0,layoutMarginRight,0);
            LinearLayout temp1=new LinearLayout(this);
            temp1.setLayoutParams(someLayoutParams);
            temp1.getLayoutParams().height=tileHeight;
            LinearLayout temp2=new LinearLayout(this);
            // Bottom gravity places the caption strip at the bottom of the image layer it is added
            // to.
            someLayoutParams1.gravity=Gravity.BOTTOM;
            temp2.setPadding(padding,padding,padding,padding);
            // The tile is added with someLayoutParams2 below, which replaces this setting.
            layouts[i].setLayoutParams(someLayoutParams1);
            layouts[i].setOnClickListener(new WallpaperClickListener(this));
            tempView=new TextView(this);
            tempView.setTextColor(Color.WHITE);
            tempView.setGravity(Gravity.CENTER);
            // With a saved wallpaper, the tile shows it under a translucent caption that is
            // checked when the user wallpaper is active; otherwise it shows the add-wallpaper
            // image with an empty caption.
            if(hasCustomWallpaper()){
                temp2.setBackgroundColor(Color.parseColor("#33000000"));
                temp1.setBackgroundDrawable(BrowserUtils.toDrawable(BrowserUtils.loadSavedBitmap(this,"1_wallpaper.png")));
                tempView.setText(getString(R.string.cs_wallpaper));
                if(skinValue<0)
                    tempView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wallpaper_selected, 0);
                }
            else
                temp1.setBackgroundResource(R.drawable.add_wallpaper);
            layouts[i].setOnTouchListener(new SkinTouchListener(this));
            // Long click is wired only when there is a saved wallpaper to manage.
            if(hasCustomWallpaper()){
                layouts[i].setOnLongClickListener(new SkinLongClickListener(this));
            }
            tempView.setLayoutParams(someLayoutParams1);
            temp2.addView(tempView);
            temp1.addView(temp2,someLayoutParams1);
            layouts[i].addView(temp1,someLayoutParams);
            wallpaperLayout.addView(layouts[i],someLayoutParams2);
        }
    }

    /**
     * Tells whether the custom wallpaper file exists; the result decides the tile's look and
     * whether long click is wired.
     */
    final boolean hasCustomWallpaper() {
        return BrowserUtils.hasSavedBitmap(this,"1_wallpaper.png");
    }

    final void showWallpaperMenu() {
        // Three items: apply the wallpaper, pick a new image, and delete it through
        // ResetSkinListener.
        MenuWindow dialog=createDialog((int)getResources().getDimension(R.dimen.cs_prefe_menuitem_dialog_width));
        dialog.setOffsetX(dialogX);
        dialog.setOffsetY(dialogY);
        TextView wallpaperApp=dialog.showItem(1);
        wallpaperApp.setText(getString(R.string.cs_application));
        TextView wallpaperUpdate=dialog.showItem(2);
        wallpaperUpdate.setText(getString(R.string.cs_update_mod));
        TextView wallpaperDelete=dialog.showItem(3);
        wallpaperDelete.setText(getString(R.string.cs_delete));
        wallpaperApp.setOnClickListener(new WallpaperDefaultListener(this,dialog));
        wallpaperUpdate.setOnClickListener(new WallpaperPickListener(this,dialog));
        wallpaperDelete.setOnClickListener(new ResetSkinListener(this,dialog));
        dialog.applyLayout();
    }

    /**
     * Rebuilds one row per themeColors entry. Only the row whose index equals skinValue gets a
     * check mark, so a wallpaper value marks no row.
     */
    private void buildSkinList(int skinValue) {
        int height=(int) getResources().getDimension(R.dimen.cs_skin_item_height);
        int margin=(int) getResources().getDimension(R.dimen.cs_skin_item_margin);
        int padding=(int) getResources().getDimension(R.dimen.cs_skin_padding_left_right);
        int outpadding=(int) getResources().getDimension(R.dimen.cs_skin_border_padding);
        LinearLayout.LayoutParams viewParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);
        LinearLayout.LayoutParams viewParams2=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        skinListLayout.setOrientation(LinearLayout.VERTICAL);
        skinListLayout.removeAllViews();
        // skinColorsText must hold at least this many labels, because each row reads the label at
        // its own index.
        int count=themeColors.length;
        LinearLayout[] layouts=new LinearLayout[count];
        for(int i=0;i<count;i++){
            layouts[i]=new LinearLayout(this);
            // The view id of each row and of its text equals the color index.
            layouts[i].setId(i);
            layouts[i].setBackgroundResource(R.drawable.only_press_menu_bg);
            layouts[i].setClickable(true);
            viewParams.setMargins(margin,margin,margin,margin);
            layouts[i].setLayoutParams(viewParams);
            TextView tv=new TextView(this);
            tv.setId(i);
            tv.setText(skinColorsText[i]);
            tv.setTextColor(Color.WHITE);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundColor(Color.parseColor(themeColors[i]));
            tv.setPadding(padding,0,padding,0);
            if(i==skinValue){
                tv.setCompoundDrawablePadding(height);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.skin_selected, 0);
            }
            layouts[i].setPadding(outpadding,outpadding,outpadding,outpadding);
            layouts[i].setOnClickListener(new SkinColorClickListener(this));
            layouts[i].addView(tv, viewParams2);
            skinListLayout.addView(layouts[i]);
        }
    }

    /**
     * Builds a cancelable popup of the given width; the caller adds items and then calls
     * applyLayout.
     */
    private MenuWindow createDialog(int width) {
        MenuWindow dialog=new MenuWindow(this, R.style.CustomDialog);
        dialog.setCancelable(true);
        dialog.setWidth(width);
        return dialog;
    }

    /**
     * Returns RESULT_OK with isReadSetting set to settingChanged, so the caller learns whether any
     * skin value changed, then closes the screen.
     */
    final void finishWithResult() {
        Intent intent=new Intent();
        Bundle data=new Bundle();
        data.putBoolean("isReadSetting",settingChanged);
        intent.putExtras(data);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * Stores the value with commit, which writes synchronously, so a read right after sees it.
     */
    public void saveSkinValue(int value) {
        SharedPreferences.Editor editor=BrowserUtils.getPrefsEditor(this);
        editor.putInt("SYS_SKIN_VALUE",value).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // Code 201 carries the image picked through WallpaperPickListener; it is passed on to a
        // crop step that comes back as 202.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201 && data != null) {
                Uri uri=data.getData();
                wallpaperPath=BrowserUtils.getPathFromUri(this,uri);
                BrowserUtils.cropImage(this,uri,80,120,202);
            }
            if (requestCode == 202){
                Bitmap bitmap = null;
                Uri uri =data.getData();
                if(uri!=null){
                    // The crop result is read first as a file path from the URI; if that decodes
                    // nothing, the bitmap in the data extra is used.
                    bitmap= BitmapFactory.decodeFile(uri.getPath());
                }
                if(bitmap==null){
                    Bundle extras=data.getExtras();
                    if (extras != null) {
                        bitmap =(Bitmap) extras.get("data");
                        ByteArrayOutputStream stream=new ByteArrayOutputStream();
                        if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
                    }
                }
                // Changes happen only when a bitmap was obtained: it is saved, shown, and stored
                // as skin value -1, the user-wallpaper marker.
                if(bitmap!=null){
                    String name = "1";
                    BrowserUtils.saveWallpaper(this,bitmap,wallpaperPath,name);
                    Drawable drawable=BrowserUtils.toDrawable(BrowserUtils.loadSavedBitmap(this,"1_wallpaper.png"));
                    mainThemeLayout.setBackgroundDrawable(drawable);
                    refreshSkinViews(-1);
                    SharedPreferences.Editor editor= BrowserUtils.getPrefsEditor(this);
                    editor.putInt("SYS_SKIN_VALUE",-1).commit();
                    settingChanged=true;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                break;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Seven theme colors; their count sets the number of rows in buildSkinList. As a field
     * initializer, it is set when the instance is created, before onCreate runs, even though it is
     * declared last.
     */
    final String[] themeColors={"#24a2fa","#fd2924","#04ea60","#fbd318","#212222","#c603dd","#e87f06"};
}
