/*
 * Home screen that routes to the prank areas. onCreate makes the activity itself the click
 * listener of three controls, and onClick starts the screen that matches the clicked view's id.
 * Broken screen opens Choose_Act, hair clipper opens PrankActivity and electric screen opens
 * Electric_screen. Home never finishes, so Back from those screens can return here.
 */
package com.obroro.glass.prank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: one control for each prank area.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.broken_screen).setOnClickListener(this);
        findViewById(R.id.hair_clipper).setOnClickListener(this);
        findViewById(R.id.electric_screen).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id that is not listed matches no case and starts nothing.
        switch (view.getId()) {
            case R.id.broken_screen:
                startActivity(new Intent(this, Choose_Act.class));
                break;
            case R.id.hair_clipper:
                startActivity(new Intent(this, PrankActivity.class));
                break;
            case R.id.electric_screen:
                startActivity(new Intent(this, Electric_screen.class));
                break;
        }
    }
}
