package com.obroro.glass.prank.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.obroro.glass.prank.R;
import com.obroro.glass.prank.Utils.Shared;

/**
 * What the two broken-screen services share: running in the foreground, a full-screen overlay
 * over every app, and the stored crack shown on it until a tap removes it.
 */
public abstract class Crack_Overlay_Service extends Service {
    /**
     * Both services share this channel and notification id, so only one foreground notification is
     * shown at a time.
     */
    private static final String CHANNEL_ID = "crack_effect";
    private static final int NOTIFICATION_ID = 1;

    WindowManager windowManager;
    ImageView overlay;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android O; older versions build the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // Started with startForegroundService, so it must enter the foreground at once.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .build());
        // Fetched here so that subclasses can add the overlay in their own onCreate, right after
        // calling super.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    }

    /**
     * Lays a transparent full-screen window over the screen; a tap on it runs the listener.
     */
    void addOverlay(View.OnClickListener listener) {
        overlay = new ImageView(this);
        // FIT_XY stretches the crack over the whole screen whatever its aspect ratio.
        overlay.setScaleType(ImageView.ScaleType.FIT_XY);
        // Shake mode passes null, so the window takes touches but does nothing until showCrack
        // sets a listener.
        overlay.setOnClickListener(listener);
        // TYPE_APPLICATION_OVERLAY is required from O and TYPE_PHONE is used before that; both
        // need the draw-over-apps permission. With no FLAG_NOT_TOUCHABLE or FLAG_NOT_FOCUSABLE,
        // the window takes every touch, which is how the tap reaches the listener.
        windowManager.addView(overlay, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT));
    }

    /**
     * Shows the crack that Crack_Effect_Act stored; the next tap on it ends the effect.
     */
    void showCrack() {
        // With no crack stored, crack_1 is shown.
        overlay.setImageResource(Shared.getInstance().getIntValueFromPreference(
                getString(R.string.fire_touch_pref_image), R.mipmap.crack_1, this));
        // This replaces the listener from addOverlay, so in touch mode the first tap shows the
        // crack and the second ends the effect.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is removed before stopSelf; onDestroy then finds overlay null and does
                // not remove it a second time.
                removeOverlay();
                stopSelf();
            }
        });
    }

    private void removeOverlay() {
        // A null overlay means no window is shown. Crack_Service relies on this to know it may
        // show a crack.
        if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }
}
