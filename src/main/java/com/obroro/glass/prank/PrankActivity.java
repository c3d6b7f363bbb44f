/*
 * Shows a clipper prank screen whose layout comes from a saved preference and drives it from a
 * toggle. Switching on starts a starting sound, a looping background sound, an endless vibration
 * and a two-frame blade animation; switching off pauses the loop and restores the idle images.
 * onCreate passes the choice to setlayout, which sets the content view before init looks up views
 * and builds the players, so none of them exist before that call. Settings, share and rate share
 * one click handler. Back, settings and destroy each cancel vibration and release players.
 */
package com.obroro.glass.prank;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.obroro.glass.prank.Utils.Constant;
import com.obroro.glass.prank.Utils.PrefrenceUtils;

public class PrankActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView setting, rate, share;
    private RelativeLayout mainlayout;
    private ToggleButton switchonoff;
    private MediaPlayer starter_player;
    private MediaPlayer background_player;
    AnimationDrawable bladnimation;
    private ImageView bladimage;
    private Vibrator vibrator;
    private AudioManager audioManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        QMUIStatusBarHelper.translucent(this);

        int i = PrefrenceUtils.getclipper(this, Constant.CLIPPER);
        setlayout(i);
    }

    /**
     * Values 0 to 4 each select their own layout, and any other value, such as 5 or -1, falls back
     * to activity_main; every layout must hold the views init looks up.
     */
    public void setlayout(int i) {

        Log.e("=============", "i:" + i);

        if (i == 0) {
            setContentView(R.layout.activity_prank);
        } else if (i == 1) {
            setContentView(R.layout.activity_main1);
        } else if (i == 2) {
            setContentView(R.layout.activity_main2);

        } else if (i == 3) {
            setContentView(R.layout.activity_main3);

        } else if (i == 4) {
            setContentView(R.layout.activity_main4);

        } else
            setContentView(R.layout.activity_main);
        init();
    }

    private void init() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        setting = findViewById(R.id.setting);
        rate = findViewById(R.id.rate);
        share = findViewById(R.id.share);
        mainlayout = findViewById(R.id.mainlayout);
        switchonoff = findViewById(R.id.switchonoff);
        bladimage = findViewById(R.id.bladimage);
        setting.setOnClickListener(this);
        rate.setOnClickListener(this);
        share.setOnClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // soundname must be a valid index into Constant.soundarray; it picks the looping
        // background track.
        int soundname = PrefrenceUtils.getsoundname(this, Constant.SOUNDNAME);
        starter_player = MediaPlayer.create(this, R.raw.startingmusic);
        background_player = MediaPlayer.create(this, Constant.soundarray[soundname]);
        // Two 30 ms frames alternate blad2 and blad3 in a 60 ms loop, while blad1 is the still
        // image shown when off.
        bladnimation = new AnimationDrawable();
        bladnimation.addFrame(getResources().getDrawable(R.drawable.blad2), 30);
        bladnimation.addFrame(getResources().getDrawable(R.drawable.blad3), 30);
        bladnimation.setOneShot(false);
        bladimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.blad1));
        switchonoff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchonoff.isChecked()) {
                    // The starting sound plays on every toggle, on and off, and the background
                    // track resumes from where the last off paused it.
                    starter_player.start();
                    background_player.start();
                    background_player.setLooping(true);
                    // With sound on, the music stream gets the saved volume index; with sound off
                    // it is set to 0, which silences both players since MediaPlayer uses the music
                    // stream by default.
                    if (PrefrenceUtils.getsound(PrankActivity.this, Constant.SOUND)) {
                        audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                PrefrenceUtils.getvolume(PrankActivity.this, Constant.VOLUME),
                                0);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                    }
                    if (PrefrenceUtils.getsound(PrankActivity.this, Constant.VIBRATE)) {
                        // With repeat index 0, this waits 0 ms, vibrates 720,000,000 ms (200
                        // hours), pauses 1 ms and then repeats, so the buzz lasts until cancel.
                        vibrator.vibrate(new long[]{0, 720000000, 1}, 0);
                    }
                    bladimage.setBackgroundDrawable(bladnimation);
                    bladnimation.start();
                    mainlayout.setBackgroundResource(R.drawable.main_trimmeron);

                } else {
                    starter_player.start();
                    background_player.setLooping(true);
                    background_player.pause();
                    bladnimation.stop();
                    mainlayout.setBackgroundResource(R.drawable.main_trimmeroff);
                    bladimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.blad1));
                    if (PrefrenceUtils.getsound(PrankActivity.this, Constant.VIBRATE)) {
                        // Replaces the running pattern with one whose on-time is 0 ms, so the
                        // motor stops buzzing.
                        vibrator.vibrate(new long[]{0, 0, 10}, 0);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Stops vibration and frees the looping track before leaving for settings, because
            // this screen finishes right after.
            case R.id.setting:
                try {
                    vibrator.cancel();
                    background_player.release();
                } catch (Exception e) {
                }
                startActivity(new Intent(PrankActivity.this, SettingActivity.class));
                finish();
                break;
            case R.id.share:
                try {
                    // Offers a plain-text recommendation with the store link through a chooser,
                    // and any exception is swallowed.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT,
                            getResources().getString(R.string.app_name));
                    String sAux = "\nLet me recommend you this application";
                    sAux = sAux
                            + "\n\n"
                            + "https://play.google.com/store/apps/details?id=com.obroro.glass.prank";
                    sAux = sAux + " \n\n";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share App"));
                } catch (Exception e) {
                }
                break;
            case R.id.rate:
                try {
                    // Tries the store app first and falls back to the store's web page when no app
                    // handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obroro.glass.prank")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.obroro.glass.prank")));
                }
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // Skips super, stops vibration and the looping track, then finishes the screen itself.
        try {
            vibrator.cancel();
            background_player.release();
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // However the screen goes, the clipper's sound and vibration end with it.
        try {
            vibrator.cancel();
            starter_player.release();
            background_player.release();
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
