/*
 * Runs a fire prank in which small animated flame images are added to a layout in bursts, started
 * by a touch or by a loud sound read from Detect_noise. Both triggers set the burst centre x, y. A
 * touch always, and a loud reading outside a voice-started burst, replaces the Timer and zeroes
 * no. RepeatLoop then runs FireMethod on the UI thread every 300 ms, adding one flame per tick up
 * to ten and then clearing them. Unless fire_touch_pref is set, onResume calls start, which posts
 * mPollTask, and mPollTask reposts itself until stop removes it in onStop. The touch listener, the
 * poll task and FireMethod share timer, no, x, y, bol_soundcounterContrl and the static
 * POLL_INTERVAL on the main thread.
 */
package com.obroro.glass.prank;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obroro.glass.prank.Utils.Shared;
import com.obroro.glass.prank.listener.Detect_noise;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Fire_Screen extends AppCompatActivity {

    RelativeLayout custom_layout;
    ImageView fire_animation_imageview, fire_wind_show;
    AnimationDrawable fireAnimation;
    AnimationDrawable smallFireAnimation, windAnimation;
    int[] image = {R.mipmap.z, R.mipmap.y, R.mipmap.x,
            R.mipmap.w, R.mipmap.v, R.mipmap.u,
            R.mipmap.t, R.mipmap.s, R.mipmap.r,
            R.mipmap.z, R.mipmap.y, R.mipmap.x,
            R.mipmap.w, R.mipmap.v, R.mipmap.u,
            R.mipmap.t, R.mipmap.s, R.mipmap.r,
            R.mipmap.z, R.mipmap.y, R.mipmap.x,
            R.mipmap.w, R.mipmap.v, R.mipmap.u,
            R.mipmap.t, R.mipmap.s, R.mipmap.r};
    int[] image_ids = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * no counts flames in the current burst, from 0 up to 10; x and y are the burst centre in
     * layout pixels; height and width are the screen size as trimmed in onCreate.
     */
    int no = 0, x = 0, y = 0, height, width;
    Boolean firt_time = false;
    int stream_id = 0, stream_id_1 = 0;
    Random widthRandom;
    Random heightRandom;
    SoundPool soundPool, soundPool1;
    Timer timer;
    ImageView image_view;
    private Detect_noise mSensor;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Static and changed at run time: 300 ms between polls normally, 3000 ms while a voice-started
     * burst runs, and reset by FireMethod when that burst ends.
     */
    private static int POLL_INTERVAL = 300;
    private boolean mRunning = false;
    private final Handler mHandler = new Handler();
    /**
     * Set when a loud sound starts a burst and cleared when FireMethod clears the layout; while
     * set, further loud sounds neither reset the count nor schedule another repeat.
     */
    boolean bol_soundcounterContrl = false;
    boolean bolSound = false;
    boolean bolTouch = false;
    boolean bolVoice = false;
    private AudioManager audioManager = null;
    private int soundID = 420;
    private int soundID_1 = 320;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fire_screen);
        custom_layout = findViewById(R.id.imageLayout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        fire_animation_imageview = findViewById(R.id.fire_animation_imageview);
        fire_wind_show = findViewById(R.id.fire_wind_show);
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool1 = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(this, R.raw.free_fire, 1);

        soundID_1 = soundPool1.load(this, R.raw.sound, 1);
        // Trims a fifth of the height and a tenth of the width, so a 1080 x 1920 display gives
        // width 972 and height 1536.
        height = height - (height / 5);
        width = width - (width / 10);
        timer = new Timer();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        }

        custom_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Read on every touch, each defaulting to true, so settings changes apply without
                // recreating the screen.
                bolSound = Shared.getInstance().getBooleanValueFromPreference(
                        getResources().getString(R.string.Sound_pref), true, Fire_Screen.this);
                bolTouch = Shared.getInstance().getBooleanValueFromPreference(
                        getResources().getString(R.string.TouchMode_pref), true, Fire_Screen.this);
                bolVoice = Shared.getInstance().getBooleanValueFromPreference(
                        getResources().getString(R.string.VoiceMode_pref), true, Fire_Screen.this);
                x = (int) event.getX();
                y = (int) event.getY();
                // Only a new touch restarts the burst; a drag moves the point where its flames
                // appear.
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return true;
                }
                // A cancelled Timer cannot schedule again, so a fresh one is made; cancelling also
                // stops a burst still repeating from an earlier trigger.
                timer.cancel();
                timer = new Timer();
                no = 0;
                if (bolTouch) {
                    if (bolSound) {
                        mediaplayer();
                    }
                    RepeatLoop();
                }

                // Consuming the gesture keeps the later move events coming to this listener, so
                // dragging can move the flames.
                return true;
            }
        });
        mSensor = new Detect_noise(getApplicationContext());
        // WAKE LOCK
        final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NoiseAlert");
        if (!Shared.getInstance().getBooleanValueFromPreference(
                getResources().getString(R.string.fire_touch_pref), false, this)) {
            try {
                fire_wind_show.setBackgroundResource(R.drawable.fire_wind_aniamtion);
                windAnimation = (AnimationDrawable) fire_wind_show.getBackground();
                windAnimation.start();
            } catch (Exception e) {

            } catch (OutOfMemoryError e) {

            }
        }
    }

    /**
     * The first poll is posted even if starting the detector or taking the wake lock throws
     * IllegalStateException.
     */
    public void start() {
        try {
            mSensor.start();
            if (!mWakeLock.isHeld()) {
                mWakeLock.acquire();
            }
        } catch (IllegalStateException e) {
        }
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    /**
     * Removing both runnables ends the poll loop; clearing mRunning lets the next onResume start
     * monitoring again.
     */
    private void stop() {
        try {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mHandler.removeCallbacks(mSleepTask);
            mHandler.removeCallbacks(mPollTask);

            mSensor.stop();
            updateDisplay("stopped...", 0.0);
            mRunning = false;

        } catch (Exception e) {
        }
    }

    public void updateDisplay(String status, double signalEMA) {}

    private final Runnable mSleepTask = new Runnable() {
        public void run() {
            if (!Shared.getInstance().getBooleanValueFromPreference(
                    getResources().getString(R.string.fire_touch_pref), false, Fire_Screen.this)) {
                start();
            }
        }
    };

    /**
     * Reposts itself at the end whether or not the reading was loud, so polling continues until
     * stop removes it.
     */
    private final Runnable mPollTask = new Runnable() {
        public void run() {
            double amp = mSensor.getAmplitude();
            updateDisplay("Monitoring Voice...", amp);
            if (amp > 12) {
                bolSound = Shared.getInstance().getBooleanValueFromPreference(
                        getResources().getString(R.string.Sound_pref), true, Fire_Screen.this);
                bolTouch = Shared.getInstance().getBooleanValueFromPreference(
                        getResources().getString(R.string.TouchMode_pref), true, Fire_Screen.this);
                bolVoice = Shared.getInstance().getBooleanValueFromPreference(
                        getResources().getString(R.string.VoiceMode_pref), true, Fire_Screen.this);
                widthRandom = new Random();
                heightRandom = new Random();
                // With width 972 and height 1536, the bounds are 875 and 1229, so x falls in 0 to
                // 874 and y in 0 to 1228.
                x = widthRandom.nextInt(width - width / 10);
                y = heightRandom.nextInt(height - height / 5);
                // While a burst is in progress, the timer and its count are kept, so a repeat that
                // is already scheduled is not cut off or extended.
                if (!bol_soundcounterContrl) {
                    timer.cancel();
                    timer = new Timer();
                    no = 0;
                }
                if (bolVoice) {
                    if (bolSound) {
                        mediaplayer_fire();
                    }
                    if (!bol_soundcounterContrl) {
                        // A burst places flames at 0 to 2700 ms and clears them at 3000 ms, so the
                        // slower poll waits out roughly one burst.
                        POLL_INTERVAL = 3000;
                        bol_soundcounterContrl = true;
                        RepeatLoop();
                    }
                }

                // Plays on every loud reading whatever voice mode is set to; stopping before
                // starting replays it from the first frame.
                try {
                    fire_animation_imageview.setBackgroundResource(R.drawable.frame_aniamtion);
                    fireAnimation = (AnimationDrawable) fire_animation_imageview.getBackground();
                    fireAnimation.stop();
                    fireAnimation.start();
                } catch (Exception e) {

                } catch (OutOfMemoryError e) {

                }
            }
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };


    /**
     * Plays the touch sound, pauses every stream of this pool, stops the new stream and then plays
     * the sound again. Each touch therefore ends with one fresh stream from the start, whose ID
     * stream_id keeps for onStop and onBackPressed.
     */
    public void mediaplayer() {

        try {
            stream_id = soundPool.play(soundID, 3, 100, 1, 0, 0);
            try {
                soundPool.autoPause();
                soundPool.stop(stream_id);
            } catch (NullPointerException e) {

            }
            try {
                soundPool.stop(soundID);
            } catch (NullPointerException e) {

            }
            firt_time = true;

            stream_id = soundPool.play(soundID, 3, 100, 1, 0, 0);
        } catch (NullPointerException e) {

        }
    }

    /**
     * Stops the previous voice stream before playing again, so repeated loud readings restart the
     * sound rather than stack copies.
     */
    public void mediaplayer_fire() {
        try {

            soundPool1.stop(stream_id_1);
        } catch (NullPointerException e) {
        }
        try {
            stream_id_1 = soundPool1.play(soundID_1, 3, 100, 1, 0, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Timer runs its tasks on its own thread, so each 300 ms tick hops to the UI thread before
     * touching views; the task repeats until the timer is cancelled.
     */
    protected void RepeatLoop() {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FireMethod();
                    }
                });
            }
        }, 0, 300);
    }

    public void FireMethod() {
        if (no < 10) {
            no++;
            ImageView image_view = new ImageView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(200, 300);
            image_view.setScaleType(ImageView.ScaleType.MATRIX);
            image_view.setId(1);
            // The 200 x 300 view sits 100 px left of and 200 px above the point: x 500, y 800,
            // width 972 and height 1536 give margins of 400, 600, 372 and 636.
            params.setMargins(x - 100, y - 200, width - x - 100, height - y - 100);
            try {
                image_view.setBackgroundResource(R.drawable.small_fire_aniamtion);
                smallFireAnimation = (AnimationDrawable) image_view.getBackground();
                smallFireAnimation.start();
            } catch (Exception e) {

            } catch (OutOfMemoryError e) {

            }
            custom_layout.addView(image_view, params);
        } else if (no >= 10) {
            // no stays at 10, so every later tick of the still running timer clears the layout
            // again until a new trigger zeroes the count.
            custom_layout.removeAllViews();
            bol_soundcounterContrl = false;
            POLL_INTERVAL = 300;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if (!Shared.getInstance().getBooleanValueFromPreference(
                    getResources().getString(R.string.fire_touch_pref), false, this)) {
                if (!mRunning) {
                    mRunning = true;
                    start();
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
        try {
            // After onBackPressed, soundPool is null, and these catches cover onStop running
            // afterwards.
            soundPool.stop(stream_id);
        } catch (NullPointerException e) {

        }
        try {
            soundPool.stop(soundID);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Releases and nulls both pools before returning to Fire_Activity; later sound calls then
        // throw NullPointerException, which mediaplayer, mediaplayer_fire and onStop catch.
        try {
            soundPool.autoPause();
            soundPool.stop(stream_id);
        } catch (NullPointerException e) {

        }
        try {
            soundPool.stop(soundID);
            soundPool.release();
        } catch (NullPointerException e) {

        }
        try {
            soundPool1.autoPause();
        } catch (NullPointerException e) {

        }
        try {
            soundPool1.stop(soundID_1);
            soundPool1.release();
        } catch (NullPointerException e) {

        }
        soundPool = null;
        soundPool1 = null;
        startActivity(new Intent(Fire_Screen.this, Fire_Activity.class));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the burst's Timer thread with the screen.
        timer.cancel();
    }
}
