/*
 * Robolectric tests of PrankActivity and SettingActivity. Each test writes preferences through
 * PrefrenceUtils, builds the activity and clicks its real views. Results are checked on the shadow
 * AudioManager and Vibrator, on the activities' private MediaPlayer fields read by reflection, and
 * on the resources behind the shown drawables. The cases cover the switch on and off, teardown
 * while running, the sound and vibration options, the share, rate and settings exits, and each
 * settings control with its preview player.
 */
package com.obroro.glass.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.obroro.glass.prank.Utils.Constant;
import com.obroro.glass.prank.Utils.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The hair clipper and its settings. */
@RunWith(RobolectricTestRunner.class)
public class ClipperTest {
    /**
     * The application's audio and vibrator services are read after clicks to see what the
     * activities changed.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

    @Before
    public void describeMedia() {
        // Describes every data source as 100 ms long with no preparation delay, so
        // ShadowMediaPlayer can prepare and play any raw resource the activities load.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
    }

    /**
     * Reads a private field by name. Renaming those fields in the activities breaks these tests
     * only when they run, not when they compile.
     */
    private static MediaPlayer player(Object activity, String field) {
        return ReflectionHelpers.getField(activity, field);
    }

    /**
     * Returns the resource id the view's background drawable was built from, which tells the test
     * which image is showing.
     */
    private static int drawn(android.view.View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchRunsTheStoredClipperAndStopsIt() {
        // These are stored before the activity is built because it reads them during setup. The
        // assertion below proves that sound index 3 maps to R.raw.ten.
        PrefrenceUtils.savesoundname(app, Constant.SOUNDNAME, 3);
        PrefrenceUtils.savevolume(app, Constant.VOLUME, 5);
        PrefrenceUtils.saveclipper(app, Constant.CLIPPER, 2);
        PrankActivity prank = Robolectric.buildActivity(PrankActivity.class).setup().get();
        MediaPlayer starter = player(prank, "starter_player"), clipper = player(prank, "background_player");
        assertEquals(R.raw.ten, shadowOf(clipper).getSourceResId());

        // The first click switches the clipper on: start sound, looping clipper sound, stored
        // volume, vibration, blade animation and the "on" background.
        prank.findViewById(R.id.switchonoff).performClick();
        assertTrue(starter.isPlaying());
        assertTrue(clipper.isPlaying());
        assertTrue(clipper.isLooping());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(((AnimationDrawable) prank.findViewById(R.id.bladimage).getBackground()).isRunning());
        assertEquals(R.drawable.main_trimmeron, drawn(prank.findViewById(R.id.mainlayout)));

        // The second click switches off: the loop stops and both the background and the blade
        // return to their "off" images.
        prank.findViewById(R.id.switchonoff).performClick();
        assertFalse(clipper.isPlaying());
        assertEquals(R.drawable.main_trimmeroff, drawn(prank.findViewById(R.id.mainlayout)));
        assertEquals(R.drawable.blad1, drawn(prank.findViewById(R.id.bladimage)));
    }

    @Test
    public void leavingWhileSwitchedOnEndsSoundAndVibration() {
        ActivityController<PrankActivity> controller = Robolectric.buildActivity(PrankActivity.class).setup();
        MediaPlayer clipper = player(controller.get(), "background_player");
        controller.get().findViewById(R.id.switchonoff).performClick();
        // Full teardown while the clipper is running. The player's END state shows it was
        // released, and vibration must be cancelled.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clipper).getState());
    }

    @Test
    public void soundOffMutesAndVibrationOffKeepsStill() {
        // Sound off wins over the stored volume of 5, so switching on sets the music stream to 0.
        PrefrenceUtils.savesound(app, Constant.SOUND, false);
        PrefrenceUtils.savevibrate(app, Constant.VIBRATE, false);
        PrefrenceUtils.savevolume(app, Constant.VOLUME, 5);
        PrankActivity prank = Robolectric.buildActivity(PrankActivity.class).setup().get();
        prank.findViewById(R.id.switchonoff).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void shareRateAndSettingsLeaveForTheirPages() {
        PrankActivity prank = Robolectric.buildActivity(PrankActivity.class).setup().get();
        prank.findViewById(R.id.share).performClick();
        // The started intent is a chooser that wraps the real share intent in EXTRA_INTENT, so the
        // text is read from the inner intent.
        Intent share = shadowOf(prank).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.obroro.glass.prank"));

        prank.findViewById(R.id.rate).performClick();
        // Rate opens the store page through a market: URI for this package.
        assertEquals("market://details?id=com.obroro.glass.prank", shadowOf(prank).getNextStartedActivity().getDataString());

        prank.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(prank).getNextStartedActivity().getComponent().getClassName());
        // Settings replaces the clipper screen instead of stacking on it, which is why Back in
        // settings starts PrankActivity anew.
        assertTrue(prank.isFinishing());
    }

    @Test
    public void settingsStoreEachChoiceAndTheClipperPlaysTheChosenSound() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.soundspinner)).setSelection(4);
        ((Spinner) settings.findViewById(R.id.trimmerspinner)).setSelection(3);
        // Each click turns its option off, which implies both options start on.
        settings.findViewById(R.id.vibrateonoff).performClick();
        settings.findViewById(R.id.switchonoff).performClick();
        ((SeekBar) settings.findViewById(R.id.volumeseekbar)).setProgress(7);
        // Spinner selection callbacks are posted to the main looper, so it is drained before the
        // stored values are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, PrefrenceUtils.getsoundname(app, Constant.SOUNDNAME));
        assertEquals(3, PrefrenceUtils.getclipper(app, Constant.CLIPPER));
        assertFalse(PrefrenceUtils.getvibrate(app, Constant.VIBRATE));
        assertFalse(PrefrenceUtils.getsound(app, Constant.SOUND));
        assertEquals(7, PrefrenceUtils.getvolume(app, Constant.VOLUME));
        // The seek bar applies the volume to the music stream at once, not only when the clipper
        // is switched on.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ImageView play = settings.findViewById(R.id.playpause);
        play.performClick();
        MediaPlayer preview = player(settings, "mediaPlayer");
        assertTrue(preview.isPlaying());
        // Sound index 4 maps to R.raw.twelve.
        assertEquals(R.raw.twelve, shadowOf(preview).getSourceResId());
        assertEquals(R.drawable.ic_pause_circle, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertFalse(preview.isPlaying());
        assertEquals(R.drawable.ic_play_circle, shadowOf(play.getDrawable()).getCreatedFromResId());
        // A third click after play and pause releases the old preview, leaving it in END, and the
        // field now holds a new player that is playing.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        assertTrue(player(settings, "mediaPlayer").isPlaying());

        settings.onBackPressed();
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrankActivity.class.getName(), back.getComponent().getClassName());
        // The clipper screen is built from the intent that Back produced and must load the newly
        // chosen sound.
        PrankActivity prank = Robolectric.buildActivity(PrankActivity.class, back).setup().get();
        assertEquals(R.raw.twelve, shadowOf(player(prank, "background_player")).getSourceResId());
    }
}
