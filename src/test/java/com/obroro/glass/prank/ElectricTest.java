/*
 * Drives the electric prank under Robolectric with native graphics on an 800dp square mdpi screen.
 * open() clicks the home button, starts Electric_screen from the recorded intent and takes its
 * DrawView. touch() feeds synthetic motion events to that view, and draw() renders it into a
 * bitmap so helpers can look for pixels with nonzero alpha. The tests check that light follows the
 * finger with sound and vibration, and that stored colour and border settings change the frame.
 * Settings are committed before a second open(), so the new screen starts with them.
 */
package com.obroro.glass.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.obroro.glass.prank.Utils.Config;
import com.obroro.glass.prank.Utils.DrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The electric screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w800dp-h800dp-mdpi")
public class ElectricTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests query this service's shadow with isVibrating() to see whether the screen started or
     * stopped vibrating.
     */
    private final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
    /**
     * Both fields stay null until open() runs, so touch() and draw() must come after it.
     */
    private ActivityController<Electric_screen> controller;
    private DrawView view;

    private void open() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.electric_screen).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller = Robolectric.buildActivity(Electric_screen.class, intent).setup();
        // Child 0 of the content frame is the view the activity set as its content; the cast fails
        // if that root is not a DrawView.
        view = (DrawView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private void touch(int action, int x, int y) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; at mdpi one
        // dp is one pixel, so x and y are bitmap pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private int[] draw() {
        // The fresh bitmap is fully transparent, so any pixel the view paints gets nonzero alpha.
        Bitmap bitmap = Bitmap.createBitmap(Config.screenWidth, Config.screenHeight, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[Config.screenWidth * Config.screenHeight];
        // The stride is screenWidth, so pixel (x, y) sits at index y * screenWidth + x.
        bitmap.getPixels(pixels, 0, Config.screenWidth, 0, 0, Config.screenWidth, Config.screenHeight);
        return pixels;
    }

    /**
     * Looks for light in the 5 by 5 square around the point; for (200, 300) it reads rows 298 to
     * 302 and columns 198 to 202, so the point must lie at least 2 pixels inside every edge.
     */
    private static boolean litAround(int[] pixels, int x, int y) {
        for (int dy = -2; dy <= 2; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                if (Color.alpha(pixels[(y + dy) * Config.screenWidth + x + dx]) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** DrawView's own settings, in the file it reads them from. */
    private SharedPreferences.Editor settings() {
        // Callers must commit the returned editor before the next open() so the new screen reads
        // the change.
        return app.getSharedPreferences(app.getString(R.string.app_pref_name), Context.MODE_PRIVATE).edit();
    }

    @Test
    public void lightningFollowsTheFingerWithSoundAndVibration() {
        open();
        // Confirms the qualifier gave 800 pixels, so the touch coordinates below land inside the
        // frame.
        assertEquals(800, Config.screenWidth);
        // Before any touch the view draws nothing.
        assertEquals(0, litPixels(draw()));

        touch(MotionEvent.ACTION_DOWN, 200, 300);
        assertTrue(shadowOf(controller.get().soundPool).wasResourcePlayed(R.raw.electric));
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(litAround(draw(), 200, 300));

        touch(MotionEvent.ACTION_MOVE, 600, 500);
        assertTrue(litAround(draw(), 600, 500));

        touch(MotionEvent.ACTION_UP, 600, 500);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, litPixels(draw()));

        // A gesture that the system cancels ends like a lifted finger.
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_CANCEL, 200, 300);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(0, litPixels(draw()));

        // Leaving the screen with a finger down stops the vibration too.
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        controller.pause();
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    private static int litPixels(int[] pixels) {
        int lit = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) > 0) lit++;
        }
        return lit;
    }

    /** Red minus blue over the whole frame: the white core adds as much of both. */
    private long redOverBlue() {
        open();
        touch(MotionEvent.ACTION_DOWN, 400, 400);
        long sum = 0;
        for (int pixel : draw()) {
            // The white core adds equal red and blue to each pixel and so cancels out, leaving the
            // sign set by the glow colour.
            sum += Color.red(pixel) - Color.blue(pixel);
        }
        return sum;
    }

    @Test
    public void glowTakesTheStoredColour() {
        // The default glow holds more blue than red; storing "red" reverses the sign.
        assertTrue(redOverBlue() < 0);
        settings().putString(app.getString(R.string.preference_color), "red").commit();
        assertTrue(redOverBlue() > 0);
    }

    /** How many columns have light in the band along the bottom edge. */
    private int bottomBandColumns() {
        open();
        // The touch sits near the top, so any light in the bottom band comes from border bolts,
        // not the finger's bolt.
        touch(MotionEvent.ACTION_DOWN, 400, 60);
        int[] pixels = draw();
        // bottom is the height above the status bar; if statusBarHeight were 0, the band would
        // cover rows 690 to 799.
        int bottom = Config.screenHeight - controller.get().statusBarHeight, columns = 0;
        for (int x = 0; x < Config.screenWidth; x++) {
            // The upper row limit is clamped to screenHeight so the index never runs past the
            // pixel array.
            for (int y = bottom - 110; y < Math.min(bottom + 5, Config.screenHeight); y++) {
                if (Color.alpha(pixels[y * Config.screenWidth + x]) > 0) {
                    columns++;
                    break;
                }
            }
        }
        return columns;
    }

    @Test
    public void borderBoltsRunOnlyWithTheBordersEffect() {
        // With 800 columns this needs more than 760 lit columns with the effect on, and fewer than
        // 680 with it off.
        assertTrue(bottomBandColumns() > Config.screenWidth * 95 / 100);
        settings().putBoolean(app.getString(R.string.preference_borders_effect), false).commit();
        assertTrue(bottomBandColumns() < Config.screenWidth * 85 / 100);
    }
}
