/*
 * Robolectric tests that start the main activity with a fake media player, click its views and
 * check that the screen shows a string from an expected array. Each test gets a fresh activity
 * from launch; the two alert tests share a helper that clicks a button until text appears, then
 * checks the vibrator.
 */
package com.melveren.melveren;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private TextView screen;

    @Before
    public void launch() {
        // Every media source reports a 100 ms length and no preparation delay, so the activity's
        // sounds can be prepared without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = activity.findViewById(R.id.screen);
    }

    @Test
    public void launchShowsActionBarAndViews() {
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.glassButton));
    }

    @Test
    public void tapShowsSayingAndRunsTerminal() {
        screen.performClick();
        assertShows(R.array.brainSayings, 250);
        ImageView terminal = activity.findViewById(R.id.terminal);
        assertTrue(((AnimationDrawable) terminal.getDrawable()).isRunning());
    }

    @Test
    public void wireRaisesWireAlert() {
        assertAlertAfterMisses(R.id.wireButton, R.array.wireAlerts, 4);
    }

    @Test
    public void sodaRaisesSodaAlert() {
        assertAlertAfterMisses(R.id.sodaButton, R.array.sodaAlerts, 3);
    }

    private void assertAlertAfterMisses(int button, int alerts, int picked) {
        var vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        // Stops once the screen shows text or after 1000 clicks; the vibrator must stay unused
        // before every click.
        for (int i = 0; i < 1000 && screen.getText().length() == 0; i++) {
            assertEquals(0, vibrator.getMilliseconds());
            activity.findViewById(button).performClick();
        }
        assertShows(alerts, picked);
        // The shadow reports the last requested vibration length, so this expects a one-second
        // buzz.
        assertEquals(1000, vibrator.getMilliseconds());
    }

    private void assertShows(int array, int picked) {
        String[] texts = activity.getResources().getStringArray(array);
        // picked only sets a floor on the array's size; the shown text must still match one entry
        // exactly.
        assertTrue(texts.length >= picked);
        assertTrue(Arrays.asList(texts).contains(screen.getText().toString()));
    }
}
