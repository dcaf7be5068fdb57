/*
 * Drives the file manager activity under Robolectric against a temporary folder tree that is built
 * fresh before each test. The tests cover listing order and icons, entering and leaving folders,
 * opening files, the create, rename, delete and details dialogs, and the folder-picking mode. The
 * helpers open the activity on the tree's path and read row names back through the list adapter.
 * They fake context-menu picks by handing the activity a menu item whose menu info carries a named
 * row's position. Dialog input always goes to the most recently shown dialog, so each step must
 * follow the action that opened that dialog.
 */
package sunny.application.ui.filenamager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import browser173.application.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    /**
     * Root of the temporary tree; it is recreated before every test, so folders made or removed by
     * one test never reach another.
     */
    private File root;

    @Before
    public void folder() throws Exception {
        // Tree: folders music and Books, a hidden .cache folder, an empty song.mp3 inside music,
        // and photo.png at the root with 2048 zero bytes so the details dialog has a known size to
        // show.
        root = Files.createTempDirectory("files").toFile();
        new File(root, "music").mkdir();
        new File(root, "Books").mkdir();
        new File(root, ".cache").mkdir();
        new File(root, "music/song.mp3").createNewFile();
        new FileOutputStream(new File(root, "photo.png")).write(new byte[2048]);
    }

    /**
     * The root path goes in under "fileNamager". With chooseFolder set, "selectFolder" is "yes",
     * which the last test expects to hide plain files and offer the save button. setup() runs
     * create, start and resume, so the list is filled before any test reads it.
     */
    private FileNamagerActivity open(boolean chooseFolder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileNamagerActivity.class)
                .putExtra("fileNamager", root.getPath());
        if (chooseFolder) {
            intent.putExtra("selectFolder", "yes");
        }
        return Robolectric.buildActivity(FileNamagerActivity.class, intent).setup().get();
    }

    /**
     * Names come out in adapter order, so an index in this list is the same position used for item
     * clicks and context menus.
     */
    private List<String> names(FileNamagerActivity page) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < page.getListAdapter().getCount(); i++) {
            names.add(entry(page, i).getName());
        }
        return names;
    }

    private FileItem entry(FileNamagerActivity page, int position) {
        return (FileItem) page.getListAdapter().getItem(position);
    }

    /**
     * Gives -1 when no row has that name.
     */
    private int position(FileNamagerActivity page, String name) {
        return names(page).indexOf(name);
    }

    /**
     * The id picks the action; in these tests 2 renames, 3 deletes and 4 shows details.
     * getMenuInfo is overridden because onContextItemSelected reads the target row from the menu
     * info, and no real long press happens here. Only the position is filled; the target view is
     * null.
     */
    private void menu(FileNamagerActivity page, int id, String name) {
        final AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position(page, name), 0);
        page.onContextItemSelected(new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    /**
     * Types into the ff_name field of the latest dialog and presses its OK button. If the activity
     * answers with a toast and keeps the same dialog open, a second call types into that dialog
     * again.
     */
    private void dialogInput(String text) {
        ((EditText) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ff_name)).setText(text);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.Widow_ok).performClick();
    }

    @Test
    public void listsFoldersFirstWithTypeIconsEntersGoesUpAndOpensFiles() {
        FileNamagerActivity page = open(false);
        // The expected rows are Books, music, photo.png: folders come before the file and .cache
        // is not listed.
        assertEquals("Books", names(page).get(0));
        // Child 1 of the first row view is read as its name label; a luminance under 0.2 means
        // dark text.
        TextView name = (TextView) ((android.view.ViewGroup) page.getListAdapter().getView(0, null, page.getListView())).getChildAt(1);
        assertTrue(android.graphics.Color.luminance(name.getCurrentTextColor()) < 0.2f);
        assertEquals("music", names(page).get(1));
        assertEquals("photo.png", names(page).get(2));
        // The row at index 2 is photo.png, and the test expects its icon to be created from
        // dl_folder_img.
        assertEquals(R.drawable.dl_folder_img, shadowOf(entry(page, 2).getIcon()).getCreatedFromResId());

        // Clicking a folder row makes it currentDir and relists it, so index 0 is now song.mp3
        // with the audio icon; folder_back returns to the parent.
        shadowOf(page.getListView()).performItemClick(position(page, "music"));
        assertEquals(new File(root, "music"), page.currentDir);
        assertEquals(R.drawable.audio, shadowOf(entry(page, 0).getIcon()).getCreatedFromResId());
        page.findViewById(R.id.folder_back).performClick();
        assertEquals(root, page.currentDir);

        // Clicking a file starts a viewing intent whose MIME type follows the .png extension.
        shadowOf(page.getListView()).performItemClick(position(page, "photo.png"));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals("image/png", view.getType());

        // No installed app shows pictures.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page.getListView()).performItemClick(position(page, "photo.png"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cs_file_type_no_support), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsRenamesDeletesAndDescribesFolders() {
        FileNamagerActivity page = open(false);
        page.findViewById(R.id.create_folder).performClick();
        // A name containing ':' is refused with a toast. The dialog stays open, so the next input
        // "music" reaches the existing-folder check.
        dialogInput("bad:name");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cs_folder_character), ShadowToast.getTextOfLatestToast());
        dialogInput("music");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cs_create_folder_exist), ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.create_folder).performClick();
        dialogInput("videos");
        assertTrue(new File(root, "videos").isDirectory());
        assertTrue(names(page).contains("videos"));

        // Renaming onto an existing name fails, and the toast names the old folder.
        menu(page, 2, "videos");
        dialogInput("music");
        assertEquals("videos could not be renamed.", ShadowToast.getTextOfLatestToast());
        menu(page, 2, "videos");
        dialogInput("films");
        assertTrue(new File(root, "films").isDirectory());

        menu(page, 4, "photo.png");
        TextView size = (TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowItem3);
        // The third item of the details dialog ends with FileUtils.formatSize(2048), so the
        // expectation follows that formatter rather than a fixed text.
        assertTrue(size.getText().toString().endsWith(new sunny.application.util.FileUtils().formatSize(2048)));

        // Delete asks for confirmation first; only WindowOk removes the folder from disk.
        menu(page, 3, "films");
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.WindowOk).performClick();
        assertFalse(new File(root, "films").exists());
    }

    @Test
    public void choosingAFolderReturnsIt() {
        // In folder mode plain files are hidden. Saving returns the current folder with a trailing
        // '/' under "dlFolderPath", together with RESULT_OK.
        FileNamagerActivity page = open(true);
        assertFalse(names(page).contains("photo.png"));
        page.findViewById(R.id.save_folder).performClick();
        assertEquals(root.getPath() + "/", shadowOf(page).getResultIntent().getStringExtra("dlFolderPath"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
