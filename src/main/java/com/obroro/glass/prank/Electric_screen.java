/*
 * Runs the electric-screen prank. onCreate makes the window full screen, records the status-bar
 * height and the display size in Config, and loads the electric sound into a SoundPool. It then
 * builds a DrawView, applies its settings and makes it the whole content view. onPause tells the
 * view to stop vibrating, so leaving the screen ends vibration.
 */
package com.obroro.glass.prank;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.obroro.glass.prank.Utils.Config;
import com.obroro.glass.prank.Utils.DrawView;

/**
 * Electric screen prank: a full-screen DrawView that throws lightning at the finger.
 */
public class Electric_screen extends AppCompatActivity {
    public SoundPool soundPool;
    public int touchSound;
    public int statusBarHeight;
    private DrawView drawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // DrawView places its corners from these, so they are set before it is created.
        Config.screenWidth = dm.widthPixels;
        Config.screenHeight = dm.heightPixels;
        // With one stream, a new play that needs a stream stops the one already sounding instead
        // of layering over it.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load returns the sound ID at once while decoding continues in the background, so a play
        // made right away may be silent.
        touchSound = soundPool.load(this, R.raw.electric, 1);
        drawView = new DrawView(this);
        drawView.updateSettings();
        setContentView(drawView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        drawView.stopVibrate();
    }
}
