package com.obroro.glass.prank;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Start screen of the fire prank. The microphone permission is asked for here because
 * Fire_Screen lights the fire on a blow.
 */
public class Fire_Activity extends AppCompatActivity {
    /**
     * ActivityCompat accepts only request codes that fit in the lower 16 bits; 5480 does.
     */
    public static final int RECORD_AUDIO_REQUEST_CODE = 5480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire);
        // The permission is asked for only when it is missing. The start button works whether or
        // not it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
        }
        findViewById(R.id.start_fire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fire_Screen's Back starts this screen again, so it is not kept on the stack.
                startActivity(new Intent(Fire_Activity.this, Fire_Screen.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the chooser again, with no transition, instead of returning down the stack,
        // then closes this screen.
        startActivity(new Intent(this, Choose_Act.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }
}
