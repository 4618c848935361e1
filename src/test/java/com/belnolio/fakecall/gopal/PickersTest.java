/*
 * Exercises the main screen's pickers for the caller photo, the caller voice and the theme. Each
 * test starts from a fresh main screen with cleared memory. The photo goes through a gallery pick
 * answered with a result Intent. That Intent is resolved by Gallery, a provider the test registers
 * under the MediaStore authority. Voices come from a Sounds folder the test creates under external
 * storage, and themes come from a screen opened by Button01.
 */
package com.belnolio.fakecall.gopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 2, 3 and 4: the caller photo, the caller voice and the theme, picked from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * A shared singleton, cleared in openMainScreen because it outlives each test.
     */
    private final SingletonClass memory = SingletonClass.getInstance();
    private Activity main;

    @Before
    public void openMainScreen() {
        memory.SetData("", "", "", "", "kitkat");
        memory.SetAudio_path("");
        main = Host.launch();
        // Runs any activity the launcher screen asks for as it opens, so the main screen starts in
        // its settled state.
        Host.startRequested();
    }

    /**
     * Taps the view and picks item from the dialog it shows; in these tests item 0 picks or adds
     * and item 1 removes.
     */
    private void choose(int viewId, int item) {
        main.findViewById(viewId).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The gallery's part: it answers for each picked image with the file that holds it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. Any query answers with
         * this path, or with an empty cursor when it is null.
         */
        static String picked;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The row holds one value, so this fits only single-column queries: MatrixCursor
            // rejects a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(columns);
            if (picked != null) {
                cursor.addRow(new Object[] {picked});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Opens the photo dialog's item 0, checks that it asks for ACTION_PICK on external images, and
     * answers RESULT_OK with that Uri plus id 9. Gallery ignores the Uri and answers with picked.
     */
    private void pickImage() {
        choose(R.id.imageView1, 0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9")));
    }

    @Test
    public void pickedPhotoIsSavedWithTheCallAndRemovingItPutsBackThePlaceholder() throws Exception {
        File image = new File(main.getCacheDir(), "ann.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 4x4 PNG is written so the app has an image it can decode at that path.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.picked = image.getPath();
        // Registers Gallery under the MediaStore authority so the app's resolver query on the
        // picked image Uri reaches it.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        pickImage();
        // The second pick finds no file. The assertion below expects the earlier photo to stay the
        // saved one.
        Gallery.picked = null;
        pickImage();
        // Item 0 of button3's dialog schedules the call; running the requested activities then
        // saves the contact with its image path.
        choose(R.id.button3, 0);
        Host.startRequested();
        assertEquals(image.getPath(), memory.getImagePath());

        // Removing the photo clears the saved path and puts the select_photo placeholder back as
        // the background.
        choose(R.id.imageView1, 1);
        Host.startRequested();
        assertEquals("", memory.getImagePath());
        assertEquals(R.drawable.select_photo,
                shadowOf(main.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tappedSoundBecomesTheVoiceAndRemovingItSavesTheContactWithout() throws Exception {
        // Two empty files are enough for the list; their contents are never read.
        File sounds = new File(Environment.getExternalStorageDirectory(), "Sounds");
        sounds.mkdirs();
        new File(sounds, "hello.mp3").createNewFile();
        new File(sounds, "laugh.mp3").createNewFile();

        choose(R.id.ImageView01, 0);
        Activity list = Host.startRequested();
        ListView files = list.findViewById(R.id.listView1);
        assertEquals(2, files.getAdapter().getCount());
        shadowOf(files).performItemClick(1);
        // The expected path is built from the adapter's own item 1, so the check does not depend
        // on the order the folder is listed in.
        assertEquals(new File(sounds, (String) files.getAdapter().getItem(1)).getPath(), memory.GetAudio_path_selected());
        assertTrue(list.isFinishing());

        // Removing the voice and saving leaves an empty audio path and shows the removal text.
        choose(R.id.ImageView01, 1);
        Host.startRequested();
        assertEquals("", memory.getAudioPath());
        assertEquals("Voice removed successfuly", ((TextView) main.findViewById(R.id.TextView02)).getText().toString());
    }

    @Test
    public void voiceListWithoutSoundsFolderSaysSoAndClosesAndAnEmptyOneListsNothing() {
        choose(R.id.ImageView01, 0);
        Activity list = Host.startRequested();
        // The message names /mnt/sdcard/Sounds literally, whatever external directory Robolectric
        // uses.
        assertEquals("Sorry you have no recorded audio inside directory /mnt/sdcard/Sounds", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());

        // Once the folder exists but holds nothing, the list opens with zero items instead of
        // closing.
        new File(Environment.getExternalStorageDirectory(), "Sounds").mkdirs();
        choose(R.id.ImageView01, 0);
        assertEquals(0, ((ListView) Host.startRequested().findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void tappedThemeIsSetAndClosesTheScreen() {
        // Button01 opens the theme screen, where ImageView01 picks lolipop and ImageView02 picks
        // kitkat.
        main.findViewById(R.id.Button01).performClick();
        Activity themes = Host.startRequested();
        themes.findViewById(R.id.ImageView01).performClick();
        assertEquals("lolipop", memory.GetThemeType());
        assertTrue(themes.isFinishing());

        main.findViewById(R.id.Button01).performClick();
        Host.startRequested().findViewById(R.id.ImageView02).performClick();
        assertEquals("kitkat", memory.GetThemeType());
    }
}
