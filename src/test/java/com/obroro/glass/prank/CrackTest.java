/*
 * Robolectric tests of the broken-screen flow. They cover Choose_Act storing touch or shake mode
 * and checking the overlay permission, and Crack_Effect_Act storing the picked crack and showing
 * its guide before it starts a service. They also cover the two overlay services adding, filling
 * and removing their window. Preferences are written and read through Shared under the same string
 * keys the app uses. Services are driven by Robolectric's service controller, and overlay windows
 * are read from the shadow WindowManager's list of added views.
 */
package com.obroro.glass.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.obroro.glass.prank.Services.Crack_Service;
import com.obroro.glass.prank.Services.My_Service;
import com.obroro.glass.prank.Utils.Shared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The prank chooser, the crack picker and the two crack services. */
@RunWith(RobolectricTestRunner.class)
public class CrackTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a boolean setting with false as the default, so a key that was never stored reads as
     * false.
     */
    private boolean pref(int key) {
        return Shared.getInstance().getBooleanValueFromPreference(app.getString(key), false, app);
    }

    /**
     * Returns the class name of the next activity the given activity started. Each call consumes
     * one entry from the shadow's queue.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Lists the views currently added through the service's WindowManager; the list shrinks when
     * removeView runs.
     */
    private static List<View> overlays(Service service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Stores the crack under the same key that showCrack reads.
     */
    private void storeCrack(int crack) {
        Shared.getInstance().saveIntToPreferences(app.getString(R.string.fire_touch_pref_image), crack, app);
    }

    /**
     * Checks that the overlay's image was created from the given resource.
     */
    private static void assertShows(int crack, View overlay) {
        assertEquals(crack, shadowOf(((ImageView) overlay).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void chooserStoresTheModeAndOpensThePrank() {
        // With the overlay permission granted, the chooser opens without a dialog.
        ShadowSettings.setCanDrawOverlays(true);
        Choose_Act choose = Robolectric.buildActivity(Choose_Act.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        choose.findViewById(R.id.crack_touch).performClick();
        // The touch button stores true and the shake button below stores false. That flag decides
        // which service Crack_Effect_Act starts.
        assertTrue(pref(R.string.touch_broken_screen_pref));
        assertEquals(Crack_Effect_Act.class.getName(), started(choose));
        assertTrue(choose.isFinishing());

        // A fresh chooser is built for each button because each click finishes the previous one.
        choose = Robolectric.buildActivity(Choose_Act.class).setup().get();
        choose.findViewById(R.id.crack_shake).performClick();
        assertFalse(pref(R.string.touch_broken_screen_pref));
        assertEquals(Crack_Effect_Act.class.getName(), started(choose));

        choose = Robolectric.buildActivity(Choose_Act.class).setup().get();
        choose.findViewById(R.id.fire_screen).performClick();
        assertEquals(Fire_Activity.class.getName(), started(choose));

        choose = Robolectric.buildActivity(Choose_Act.class).setup().get();
        choose.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(choose));
    }

    @Test
    public void withoutOverlayPermissionTheChooserAsksAndCancelGoesHome() {
        // Without the permission a dialog shows as soon as the chooser opens. After its negative
        // button is clicked, the main looper is drained so the queued work runs before the started
        // activity is checked.
        ShadowSettings.setCanDrawOverlays(false);
        Choose_Act choose = Robolectric.buildActivity(Choose_Act.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started(choose));
        assertTrue(choose.isFinishing());
    }

    @Test
    public void pickerStoresTheCrackShowsTheGuideAndStartsTouchMode() {
        // Touch mode is stored and the guide has not yet been dismissed for good.
        Shared.getInstance().saveBooleanToPreferences(app.getString(R.string.touch_broken_screen_pref), true, app);
        Crack_Effect_Act picker = Robolectric.buildActivity(Crack_Effect_Act.class).setup().get();
        picker.findViewById(R.id.crack_3).performClick();
        assertEquals(R.mipmap.crack_3, Shared.getInstance().getIntValueFromPreference(
                app.getString(R.string.fire_touch_pref_image), 0, app));
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // No service has started yet: the guide must be closed first.
        assertNull(shadowOf(app).getNextStartedService());

        // Ticking "don't show again" is stored at once, before OK is pressed.
        guide.findViewById(R.id.dont_show_again).performClick();
        assertTrue(pref(R.string.dont_show_again_pref));
        guide.findViewById(R.id.ok_got_it).performClick();

        // OK starts touch mode's My_Service and then launches the home screen, so the overlay lies
        // over the launcher.
        assertEquals(My_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(picker).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void onceTheGuideIsDismissedForGoodATapStartsShakeModeDirectly() {
        // The guide was already dismissed for good and shake mode is stored, so the tap skips the
        // dialog and starts Crack_Service.
        Shared.getInstance().saveBooleanToPreferences(app.getString(R.string.dont_show_again_pref), true, app);
        Shared.getInstance().saveBooleanToPreferences(app.getString(R.string.touch_broken_screen_pref), false, app);
        Crack_Effect_Act picker = Robolectric.buildActivity(Crack_Effect_Act.class).setup().get();
        picker.findViewById(R.id.crack_11).performClick();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(R.mipmap.crack_11, Shared.getInstance().getIntValueFromPreference(
                app.getString(R.string.fire_touch_pref_image), 0, app));
        assertEquals(Crack_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void touchServiceBreaksTheScreenOnTheFirstTouchAndATapRemovesIt() {
        storeCrack(R.mipmap.crack_4);
        // startCommand passes flags 0 and start id 1. The foreground notification and the empty
        // overlay were already set up in onCreate.
        My_Service service = Robolectric.buildService(My_Service.class).create().startCommand(0, 1).get();
        assertEquals(app.getString(R.string.app_name),
                shadowOf(service).getLastForegroundNotification().extras.getString("android.title"));
        List<View> views = overlays(service);
        assertEquals(1, views.size());
        ImageView overlay = (ImageView) views.get(0);
        // The overlay starts with no image, so it is invisible until the first touch.
        assertNull(overlay.getDrawable());
        // This holds only when the tests run at API level 26 or higher; below that, addOverlay
        // uses TYPE_PHONE.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);

        // The first tap shows the stored crack and swaps the listener, so the service keeps
        // running.
        overlay.performClick();
        assertShows(R.mipmap.crack_4, overlay);
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The second tap removes the window and stops the service.
        overlay.performClick();
        assertTrue(overlays(service).isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void shakeServiceBreaksTheScreenOnAShakeOnly() {
        storeCrack(R.mipmap.crack_7);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered before the service is created, because its onCreate looks
        // up the default accelerometer.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Crack_Service service = Robolectric.buildService(Crack_Service.class).create().startCommand(0, 1).get();
        // Nothing is shown before a shake.
        assertTrue(overlays(service).isEmpty());

        // Tilting the phone at rest is not a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{6f, 2f, 7f}).setTimestamp(1).build());
        // The reading (6, 2, 7) is about 0.96 g, well under the threshold, so no window is added.
        assertTrue(overlays(service).isEmpty());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{25f, 12f, 9.8f}).setTimestamp(2).build());
        // The reading (25, 12, 9.8) is just under 3 g, past the 2.5 g threshold, so exactly one
        // overlay appears.
        assertEquals(1, overlays(service).size());
        assertShows(R.mipmap.crack_7, overlays(service).get(0));

        // A tap on the crack ends the effect the same way as in touch mode.
        overlays(service).get(0).performClick();
        assertTrue(overlays(service).isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // stopSelf is only recorded under the service controller, so onDestroy is called by hand
        // to check that the sensor listener is unregistered.
        service.onDestroy();
        assertFalse(shadowOf(sensors).hasListener(service));
    }
}
