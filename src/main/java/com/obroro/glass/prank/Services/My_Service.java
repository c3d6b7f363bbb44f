package com.obroro.glass.prank.Services;

import android.view.View;

/**
 * Touch mode: an invisible overlay covers the screen and the first touch breaks it.
 */
public class My_Service extends Crack_Overlay_Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Touch mode puts the invisible window up at once; showCrack then swaps in the listener
        // that ends the effect.
        addOverlay(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCrack();
            }
        });
    }
}
