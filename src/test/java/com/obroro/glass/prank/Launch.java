package com.obroro.glass.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start in its host, Robolectric: `mvn -B test -Dtest=Launch` launches the launcher
 * activity as Android does after a fresh install and prints the screen that it reaches. Its name
 * keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the launcher activity named in the manifest, the same one Android would start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("screen: " + activity.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.privacy_popup_dialog_content) != null
                ? ", showing PrivacyPopupDialog (layout_main_pop)" : ", no dialog"));
    }
}
