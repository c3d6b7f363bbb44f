/*
 * Drives the fire prank. openFireScreen() checks that Fire_Activity asks for the microphone
 * permission, clicks start and builds Fire_Screen from the intent it started. microphone()
 * installs a ShadowAudioRecord source that answers every read with one constant sample, and it can
 * be swapped while the screen runs. The burst runs on screen.timer, so the tests sleep in real
 * time and then idle the main looper to run the work it posted. tearDown() cancels that timer and
 * clears the source after each test.
 */
package com.obroro.glass.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Arrays;

/** The fire prank. */
@RunWith(RobolectricTestRunner.class)
public class FireTest {
    /**
     * Stays null if a test fails before the screen opens; tearDown checks for that.
     */
    private Fire_Screen screen;

    @After
    public void tearDown() {
        // Clears the fake level so it cannot leak into the next test's microphone.
        ShadowAudioRecord.clearSource();
        if (screen != null) {
            screen.timer.cancel();
        }
    }

    /** The microphone hears samples of this level. */
    private static void microphone(final short level) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Fills exactly the requested range and reports a full read, so every sample
                // equals level.
                Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, level);
                return sizeInShorts;
            }
        });
    }

    /** Lets the burst's timer run until the layout holds that many flames. */
    private void waitForFlames(int count) throws InterruptedException {
        // Waits at most 10 seconds; the assertion after the loop then reports the count actually
        // reached.
        long end = SystemClock.uptimeMillis() + 10000;
        while (screen.custom_layout.getChildCount() != count && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            // Runs what the timer posted to the main thread since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, screen.custom_layout.getChildCount());
    }

    private void openFireScreen() {
        Fire_Activity start = Robolectric.buildActivity(Fire_Activity.class).setup().get();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        start.findViewById(R.id.start_fire).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Fire_Screen.class.getName(), intent.getComponent().getClassName());
        // The start screen finishes itself once it launches the fire screen.
        assertTrue(start.isFinishing());
        screen = Robolectric.buildActivity(Fire_Screen.class, intent).setup().get();
    }

    @Test
    public void aTouchStartsABurstOfFlamesAtTheTouchPointThatThenClears() throws InterruptedException {
        // A silent microphone means only the touch can light flames in this test.
        microphone((short) 0);
        openFireScreen();
        screen.custom_layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        assertTrue(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.free_fire));

        waitForFlames(1);
        RelativeLayout.LayoutParams flame = (RelativeLayout.LayoutParams) screen.custom_layout.getChildAt(0).getLayoutParams();
        // Flames are placed 100 left of and 200 above the touch: (300, 500) gives margins 200 and
        // 300.
        assertEquals(300 - 100, flame.leftMargin);
        assertEquals(500 - 200, flame.topMargin);
        assertTrue(((AnimationDrawable) screen.custom_layout.getChildAt(0).getBackground()).isRunning());
        // A drag moves the burst's flames but does not restart the burst.
        for (int move = 0; move < 15; move++) {
            screen.custom_layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300 + move, 500, 0));
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.custom_layout.getChildCount() <= 10);
        }
        waitForFlames(10);
        waitForFlames(0);
    }

    @Test
    public void aBlowLightsTheBigFireAndABurstButAQuietRoomDoesNot() throws InterruptedException {
        // A level of 1000 counts as a quiet room: after 4 seconds of looper time only the wind
        // animation runs, with no fire, sound or flames.
        microphone((short) 1000);
        openFireScreen();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(screen.fire_animation_imageview.getBackground());
        assertTrue(screen.windAnimation.isRunning());
        assertFalse(shadowOf(screen.soundPool1).wasResourcePlayed(R.raw.sound));
        assertEquals(0, screen.custom_layout.getChildCount());

        // Short.MAX_VALUE, 32767, is the loudest sample possible and counts as a blow.
        microphone(Short.MAX_VALUE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.fireAnimation.isRunning());
        assertTrue(shadowOf(screen.soundPool1).wasResourcePlayed(R.raw.sound));
        waitForFlames(1);
    }

    @Test
    public void backReturnsToTheFireStartScreen() {
        openFireScreen();
        screen.onBackPressed();
        assertEquals(Fire_Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
