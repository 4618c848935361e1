/*
 * Drives the scheduling screen, the alarm's service and the fake call screen under Robolectric,
 * reaching the call in one of two ways. The first goes through the main screen: scheduleCall sets
 * the alarm, and fireAlarm sends it and returns the service it started. The second is openCall,
 * which stores a contact through SavedContactTest.save and then builds PhoneActivity directly.
 * Before each test, setUpDevice resets the shared singleton and registers the ringtone and voice
 * with ShadowMediaPlayer so the player can load them. Timer checks advance the main looper's clock
 * instead of waiting in real time.
 */
package com.belnolio.fakecall.gopal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** Jobs 5, 6 and 7: scheduling the call, the alarm's service, and the fake call screen. The app's classes run on
 *  Robolectric's clock, so that the call timer can be moved on. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.belnolio.fakecall.gopal")
public class CallTest {

    /**
     * Registered in setUpDevice as 5000 ms of media, and used as the contact's voice so that
     * accepting a call has something to play.
     */
    private static final String VOICE = "/sdcard/Sounds/hello.mp3";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A process-wide singleton, so its data carries over between tests unless setUpDevice clears
     * it.
     */
    private final SingletonClass memory = SingletonClass.getInstance();
    /**
     * Shadows the app's AlarmManager so tests can read the scheduled alarms and their
     * PendingIntents.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Set by openCall and kept so a test can run pause, stop and destroy after the call finishes.
     */
    private ActivityController<PhoneActivity> screen;

    /** The device's part: a default ringtone, and media that its player can play. */
    @Before
    public void setUpDevice() {
        // Clears the saved data to empty strings with the kitkat theme, because the singleton
        // still holds what earlier tests left.
        memory.SetData("", "", "", "", "kitkat");
        memory.SetAudio_path("");
        // The default ringtone is given a 30000 ms duration and no preparation delay, so the call
        // screen can start ringing with it.
        Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, ringtone.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /**
     * Fills in a name and number on the launched main screen, taps button3 and picks item choice
     * from the dialog; item 1 gives the 5000 ms interval checked below.
     */
    private void scheduleCall(int choice) {
        Activity main = Host.launch();
        ((EditText) main.findViewById(R.id.editText1)).setText("Ann");
        ((EditText) main.findViewById(R.id.EditText01)).setText("555 0101");
        main.findViewById(R.id.button3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        // Starts whatever app activities the click asked for, so their effects on the singleton
        // are in place before the assertions.
        Host.startRequested();
    }

    /**
     * Sends the next alarm's PendingIntent as the system would, then returns the service Intent it
     * started. Because peek leaves the alarm scheduled, a second call fires the same alarm again.
     */
    private Intent fireAlarm() throws Exception {
        alarms.peekNextScheduledAlarm().operation.send();
        return shadowOf(app).getNextStartedService();
    }

    private PhoneActivity openCall(String voice, String theme) {
        SavedContactTest.save("Ann", "555 0101", "", voice, theme);
        screen = Robolectric.buildActivity(PhoneActivity.class, new Intent(app, PhoneActivity.class)).setup();
        return screen.get();
    }

    /**
     * Sends a single ACTION_MOVE at x (y is 10) with no ACTION_DOWN first. In these tests x = 100
     * does not trigger the button and x = 200 does.
     */
    private static void slide(View button, float x) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingFiveSecondsSetsARepeatingAlarmAndSavesTheContact() {
        scheduleCall(1);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(5000, alarm.getIntervalMs());
        assertEquals(StartAlarmServices.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals("Ann", memory.getName());
        assertEquals("555 0101", memory.getPhone());
        // Matched verbatim, trailing space included.
        assertEquals("Phone Call has been schedule successfuly. ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondAlarmOpensTheCallInANewTaskCancelsTheAlarmAndStops() throws Exception {
        // Item 0 is chosen; the first firing (startId 1) must open nothing, and only the second
        // (startId 2) opens the call.
        scheduleCall(0);
        ServiceController<StartAlarmServices> service =
                Robolectric.buildService(StartAlarmServices.class, fireAlarm()).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedActivity());

        service.withIntent(fireAlarm()).startCommand(0, 2);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), call.getComponent().getClassName());
        assertTrue((call.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // An empty alarm list shows the repeating alarm was cancelled once the call opened.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Builds the activity from the started Intent and checks that it shows the saved name.
        assertEquals("Ann", text(Host.start(call), R.id.textView1));
    }

    @Test
    public void acceptingShowsTheCallBarCountsTheTimeAndPlaysTheVoice() {
        PhoneActivity call = openCall(VOICE, "kitkat");
        assertEquals("555 0101", text(call, R.id.TextView02));
        // Already playing before accept, since the registered default ringtone starts on open.
        assertTrue(call.player.isPlaying());

        slide(call.findViewById(R.id.ImageView02), 200);
        assertEquals(View.INVISIBLE, call.findViewById(R.id.ImageView02).getVisibility());
        assertEquals(View.INVISIBLE, call.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.INVISIBLE, call.findViewById(R.id.imageView3).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.callend_layout).getVisibility());
        assertEquals("call attend in progress...", text(call, R.id.TextView01));
        // After accept, the player's source is switched from the ringtone to the voice.
        assertEquals(DataSource.toDataSource(VOICE), shadowOf(call.player).getDataSource());
        assertTrue(call.player.isPlaying());

        // 65500 ms is 65 whole seconds, which is 1 minute 5 seconds and shows as "0:1:5" (unpadded
        // h:m:s); the extra 500 ms keeps the last tick inside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        assertEquals("0:1:5", text(call, R.id.textView2));
        slide(call.findViewById(R.id.ImageView02), 250);
        // idle runs only messages already due without moving the clock, so the unchanged text
        // shows the second slide did not reset the timer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:1:5", text(call, R.id.textView2));

        call.findViewById(R.id.imageView2).performClick();
        // Ending the call through imageView2 resets the display to "00:00:00" and finishes the
        // screen.
        assertEquals("00:00:00", text(call, R.id.textView2));
        assertTrue(call.isFinishing());
        screen.pause().stop().destroy();
        // Once the screen is destroyed, no timer update may still be queued.
        assertFalse(call.mHandler.hasMessages(call.MSG_UPDATE_TIMER));
    }

    @Test
    public void withoutADefaultRingtoneTheCallOpensSilentAndAcceptingPlaysTheVoice() {
        // With no default ringtone, nothing plays until the call is accepted.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, null);
        PhoneActivity call = openCall(VOICE, "kitkat");
        assertFalse(call.player.isPlaying());
        slide(call.findViewById(R.id.ImageView02), 200);
        assertTrue(call.player.isPlaying());
    }

    @Test
    public void backTwiceClosesTheCallAndReleasesItsPlayer() {
        PhoneActivity call = openCall(VOICE, "kitkat");
        // The two back presses come with no clock movement between them: the first only warns, and
        // the second finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        call.onBackPressed();
        assertFalse(call.isFinishing());
        call.onBackPressed();
        assertTrue(call.isFinishing());
        screen.pause().stop().destroy();
        // END state means the player was released during destroy.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(call.player).getState());
    }

    @Test
    public void voiceThatCannotBePlayedIsToldAndTheCallStaysUp() {
        String broken = "/sdcard/Sounds/broken.mp3";
        // Makes the shadow player throw this IOException when given the broken path; the toast is
        // expected to carry its message.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("Cannot play broken.mp3"));
        PhoneActivity call = openCall(broken, "kitkat");
        slide(call.findViewById(R.id.ImageView02), 200);
        assertEquals("Cannot play broken.mp3", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, call.findViewById(R.id.callend_layout).getVisibility());
        assertFalse(call.isFinishing());
    }

    @Test
    public void slidingRejectPastTheThresholdStopsTheRingAndCloses() {
        PhoneActivity call = openCall(VOICE, "kitkat");
        // At x = 100 the reject button is still short of its threshold; at 200 below it is past
        // it.
        slide(call.findViewById(R.id.imageView1), 100);
        assertFalse(call.isFinishing());

        slide(call.findViewById(R.id.imageView1), 200);
        assertFalse(call.player.isPlaying());
        assertTrue(call.isFinishing());
    }

    @Test
    public void lolipopThemeShowsItsOwnBackgroundAndButtons() {
        PhoneActivity call = openCall(VOICE, "lolipop");
        assertEquals(R.drawable.heading_bg2, resourceOf(call.findViewById(R.id.linearLayout1)));
        assertEquals(R.drawable.lolipop_green_btn, resourceOf(call.findViewById(R.id.ImageView02)));
        assertEquals(R.drawable.lolipop_red_btn, resourceOf(call.findViewById(R.id.imageView1)));
        assertEquals(R.drawable.picture, resourceOf(call.findViewById(R.id.ImageView01)));
    }

    /**
     * Gives the drawable resource id the view's background was created from.
     */
    private static int resourceOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
