/*
 * Checks StorePhoneData in both modes: started with the extra Id = "storedata" it saves the
 * singleton's contact, and started without it it loads the contact back. A further test checks
 * that the main screen shows the loaded contact. save is also used by CallTest to store a contact
 * before opening the call.
 */
package com.belnolio.fakecall.gopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 8: the main screen, and the contact that StorePhoneData keeps across restarts. */
@RunWith(RobolectricTestRunner.class)
public class SavedContactTest {

    private final SingletonClass memory = SingletonClass.getInstance();

    @Before
    public void forgetMemory() {
        // The singleton outlives each test, so it is cleared to empty strings with the kitkat
        // theme.
        memory.SetData("", "", "", "", "kitkat");
    }

    /**
     * Puts the contact into the singleton, then runs StorePhoneData with Id = "storedata" so it is
     * saved.
     */
    static void save(String name, String phone, String image, String audio, String theme) {
        SingletonClass.getInstance().SetNewContact(name, phone, image, audio, theme);
        Host.start(new Intent(RuntimeEnvironment.getApplication(), StorePhoneData.class).putExtra("Id", "storedata"));
    }

    @Test
    public void storedataSavesTheContactAndALaterLoadBringsItBackKeepingTheThemeInMemory() {
        save("Ann", "555 0101", "/sdcard/ann.png", "/sdcard/Sounds/hi.mp3", "kitkat");
        assertEquals("Ann", memory.getName());

        // Clears memory with the lolipop theme and then loads without the extra; the loaded
        // contact returns while the theme stays lolipop.
        memory.SetData("", "", "", "", "lolipop");
        Host.start(new Intent(RuntimeEnvironment.getApplication(), StorePhoneData.class));

        assertEquals("Ann", memory.getName());
        assertEquals("555 0101", memory.getPhone());
        assertEquals("/sdcard/ann.png", memory.getImagePath());
        assertEquals("/sdcard/Sounds/hi.mp3", memory.getAudioPath());
        assertEquals("lolipop", memory.GetThemeType());
    }

    @Test
    public void mainScreenShowsTheLoadedContactAndBackTwiceLeaves() {
        save("Ann", "555 0101", "", "", "kitkat");
        // Memory is cleared, then the first launch and its requested activities load the saved
        // contact, so the second launch shows it in the fields.
        memory.SetData("", "", "", "", "kitkat");
        Host.launch();
        Host.startRequested();

        Activity main = Host.launch();
        assertEquals("Ann", ((EditText) main.findViewById(R.id.editText1)).getText().toString());
        assertEquals("555 0101", ((EditText) main.findViewById(R.id.EditText01)).getText().toString());

        // The first back press only shows the toast; the second finishes the main screen.
        main.onBackPressed();
        assertEquals("Press one time again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
