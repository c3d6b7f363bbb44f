/*
 * Settings screen that restores saved choices into its widgets and writes each change straight
 * back through PrefrenceUtils: the sound index, the clipper index, the volume and the vibrate and
 * sound switches. It can also loop the selected sound as a preview. A single MediaPlayer field is
 * shared by init, the sound spinner, the play button and the cleanup path. Whenever the sound must
 * start from the beginning, that player is replaced instead of reused, and releasePreview sets it
 * to null. The saved clipper index picks both the trimmer spinner's item and the card pager's
 * page. Leaving the screen goes back to PrankActivity.
 */
package com.obroro.glass.prank;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.obroro.glass.prank.Utils.Constant;
import com.obroro.glass.prank.Utils.PrefrenceUtils;
import com.obroro.glass.prank.pager.CardItem;
import com.obroro.glass.prank.pager.CardPagerAdapter;
import com.obroro.glass.prank.pager.CustomAdapter;
import com.obroro.glass.prank.pager.ShadowTransformer;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    Spinner soundspinner;
    /**
     * Labels for the sound spinner. A label's position is the index saved under SOUNDNAME and used
     * to index Constant.soundarray, so the list has to line up with that array.
     */
    List<String> categories;
    private ToggleButton vibrateonoff,soundonoff;
    ImageView back,playpause;
    private MediaPlayer mediaPlayer;
    private IndicatorSeekBar volumeseekbar;
    /**
     * Looked up in init; if it is null, the seek bar gets a maximum of 0.
     */
    private AudioManager audioManager = null;
    private ViewPager mViewPager;
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    private Spinner trimmerspinner;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_setting);

        // The thirteen labels are built before init so the spinner adapter created there has its
        // data.
        categories = new ArrayList<String>();
        categories.add("音效 1");
        categories.add("音效 2");
        categories.add("音效 3");
        categories.add("音效 4");
        categories.add("音效 5");
        categories.add("音效 6");
        categories.add("音效 7");
        categories.add("音效 8");
        categories.add("音效 9");
        categories.add("音效 10");
        categories.add("音效 11");
        categories.add("音效 12");
        categories.add("音效 13");

        init();

    }

    private void init() {
        soundspinner = findViewById(R.id.soundspinner);
        vibrateonoff = findViewById(R.id.vibrateonoff);
        soundonoff = findViewById(R.id.switchonoff);
        back = findViewById(R.id.back);
        playpause = findViewById(R.id.playpause);
        volumeseekbar = findViewById(R.id.volumeseekbar);
        trimmerspinner = findViewById(R.id.trimmerspinner);
        int currentvolume = PrefrenceUtils.getvolume(SettingActivity.this,Constant.VOLUME);
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // The maximum is the music stream's own maximum, so progress can go to setStreamVolume
        // unchanged. For example, with a maximum of 15, dragging to 7 sets the stream to 7 of 15.
        volumeseekbar.setMax(audioManager != null
                ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                : 0);
        volumeseekbar.setProgress(currentvolume);
        volumeseekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each move saves the progress and applies it to the music stream. Flags are 0, so
                // no system volume UI appears.
                PrefrenceUtils.savevolume(SettingActivity.this,Constant.VOLUME,seekParams.progress);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        seekParams.progress,
                        0);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, categories);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        soundspinner.setAdapter(dataAdapter);
        // The saved sound index is restored here; the spinner's listener is attached further down.
        soundspinner.setSelection(PrefrenceUtils.getsoundname(this,Constant.SOUNDNAME));
       trimmerspinner.setAdapter(new CustomAdapter(SettingActivity.this));
       // The same saved clipper index also sets the pager's current page at the end of init.
       trimmerspinner.setSelection(PrefrenceUtils.getclipper(this,Constant.CLIPPER));
        trimmerspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only the position is saved; the pager is not moved to match.
                PrefrenceUtils.saveclipper(SettingActivity.this,Constant.CLIPPER,position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // The player is created but not started, so the first play tap normally takes the last
        // branch of onClick, which releases this instance and starts a new one.
        mediaPlayer = MediaPlayer.create(this,Constant.soundarray[PrefrenceUtils.getsoundname(this,Constant.SOUNDNAME)]);
        // Each switch's checked state is restored before its listener is attached, so restoring it
        // does not write the preference back.
        if(PrefrenceUtils.getvibrate(SettingActivity.this,Constant.VIBRATE)){
            vibrateonoff.setChecked(true);
        }else{
            vibrateonoff.setChecked(false);
        }
        vibrateonoff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefrenceUtils.savevibrate(SettingActivity.this,Constant.VIBRATE,isChecked);
            }
        });

        if(PrefrenceUtils.getsound(SettingActivity.this,Constant.SOUND)){
            soundonoff.setChecked(true);
        }else{
            soundonoff.setChecked(false);
        }
        soundonoff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefrenceUtils.savesound(SettingActivity.this,Constant.SOUND,isChecked);
            }
        });
        soundspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The new index is saved before playmediaplayer reads it back to pick the sound
                // resource.
                PrefrenceUtils.savesoundname(SettingActivity.this,Constant.SOUNDNAME,position);
                playmediaplayer();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


        back.setOnClickListener(this);
        playpause.setOnClickListener(this);

        mViewPager = findViewById(R.id.viewPager);

        mCardAdapter = new CardPagerAdapter(this);
        mCardAdapter.addCardItem(new CardItem("理发器 1", R.drawable.image_trimmer));
        mCardAdapter.addCardItem(new CardItem("理发器 2", R.drawable.image_trimmer1));
        mCardAdapter.addCardItem(new CardItem("理发器 3", R.drawable.image_trimmer2));
        mCardAdapter.addCardItem(new CardItem("理发器 4", R.drawable.image_trimmer3));
        mCardAdapter.addCardItem(new CardItem("理发器 5", R.drawable.image_trimmer4));
        mViewPager.setAdapter(mCardAdapter);
        // The offscreen limit equals the card count (five here), so every page stays created
        // instead of being rebuilt on swipe.
        mViewPager.setOffscreenPageLimit(mCardAdapter.getCount());
        // This uses the same CLIPPER index as trimmerspinner, so it relies on that index staying
        // below the card count.
        mViewPager.setCurrentItem(PrefrenceUtils.getclipper(this,Constant.CLIPPER));
    }

    /**
     * The sound is swapped only while the player is playing: the player is released, and a new one
     * is created from the saved index and started looping. For example, while sound 2 plays,
     * picking the fifth label saves position 4 and starts soundarray[4]. When the player is paused
     * or idle nothing happens, and the next play tap picks up the new sound.
     */
    public void playmediaplayer(){
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(SettingActivity.this,Constant.soundarray[PrefrenceUtils.getsoundname(this,Constant.SOUNDNAME)]);//re-initializing player
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(100, 100);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.playpause:

                // There are three cases. With no player (after releasePreview), one is created and
                // started. A playing player is paused. A paused or never-started player is
                // released and rebuilt, so resuming starts from the beginning with the sound saved
                // now. The icon shows pause whenever the sound is playing.
                if (mediaPlayer == null)
                {
                    mediaPlayer = MediaPlayer.create(SettingActivity.this,Constant.soundarray[PrefrenceUtils.getsoundname(this,Constant.SOUNDNAME)]);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(100, 100);
                    playpause.setImageResource(R.drawable.ic_pause_circle);
                }
                else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playpause.setImageResource(R.drawable.ic_play_circle);
                } else {
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(SettingActivity.this,Constant.soundarray[PrefrenceUtils.getsoundname(this,Constant.SOUNDNAME)]);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(100, 100);
                    playpause.setImageResource(R.drawable.ic_pause_circle);
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The preview is stopped before navigating so it does not keep playing over PrankActivity,
        // and finish removes this screen from the back stack.
        releasePreview();
        final Intent intent = new Intent(SettingActivity.this, PrankActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy(){
        // This covers exits that bypass onBackPressed, such as the system finishing the activity.
        releasePreview();
        super.onDestroy();
    }

    /**
     * A playing player is paused first; a paused or idle one is released too. Once released it is
     * dropped, so a later call finds nothing left to release.
     */
    private void releasePreview() {
        // Any exception from the player calls is swallowed, so cleanup never interrupts back
        // navigation or onDestroy.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) { }
    }
}
