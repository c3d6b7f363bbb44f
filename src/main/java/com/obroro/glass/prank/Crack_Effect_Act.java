/*
 * Shows eleven crack images and turns a tap on one into a running screen-effect service. Each tap
 * first saves the chosen image's resource id under the fire_touch_pref_image preference. While the
 * dont_show_again preference is false, the tap only opens a guide dialog, and the service starts
 * when the user presses its button. Once that preference is true, the tap starts the service
 * directly. Both paths stop Crack_Service, then start My_Service or Crack_Service depending on the
 * touch flag Choose_Act wrote, then open the home screen and finish this activity.
 */
package com.obroro.glass.prank;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obroro.glass.prank.Services.Crack_Service;
import com.obroro.glass.prank.Services.My_Service;
import com.obroro.glass.prank.Utils.Shared;

public class Crack_Effect_Act extends AppCompatActivity implements View.OnClickListener{
    ImageView crack_1,crack_2,crack_3,crack_4,
            crack_5,crack_6,crack_7,crack_8,crack_9,crack_10,crack_11;

    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crack_effect);
        initilize_components();
    }

    @Override
    public void onClick(View view) {
        // Every case follows the same pattern with its own image. For example, tapping crack_3
        // saves R.mipmap.crack_3. If dont_show_again was never written, the lookup returns its
        // default of false, so the guide appears and no service starts yet. After the user has
        // ticked the guide's checkbox, the same tap goes straight to the service start, the home
        // screen and finish.
        switch (view.getId())
        {
            case R.id.crack_1:
            {
                // Saved before the dont_show_again check, so the choice is already stored when the
                // service is later started from the guide's button.
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_1,this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_1, this);
                    // Stopping Crack_Service first means that picking touch mode does not leave an
                    // earlier shake-mode Crack_Service running next to My_Service.
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        // ContextCompat calls startForegroundService on API 26 and later and
                        // startService below that. On newer platforms the started service must
                        // promote itself to the foreground soon after it starts.
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    // Launches the home screen before this activity finishes, so the user lands on
                    // the launcher instead of on Choose_Act.
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_2:
            {
                // Same flow as crack_1 with the crack_2 image. The saved id is the only thing that
                // changes between cases.
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_2,this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_3:
            {
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_3, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    // The mode flag is read at tap time, so it reflects whatever Choose_Act saved
                    // most recently.
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_4:
            {
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_4, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_5:
            {
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_5, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    // Same stop-then-start order as the first case. Starting before stopping would
                    // stop a Crack_Service that had just been chosen.
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_6:
            {
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_6, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_7:
            {
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_7, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_8:
            {
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_8, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_9:
            {
                // Same flow with the crack_9 image.
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_9, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_10:
            {
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_10, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
            case R.id.crack_11:
            {
                // The last case. Any view id not listed here falls through the switch and does
                // nothing.
                Shared.getInstance().saveIntToPreferences(getResources().getString(R.string.fire_touch_pref_image), R.mipmap.crack_11, this);
                if (!Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.dont_show_again_pref), false, this)) {
                    Remove_Effect_guide_dialoug();
                } else {
                    stopService(new Intent(this, Crack_Service.class));
                    if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, this)) {
                        ContextCompat.startForegroundService(this, new Intent(this, My_Service.class));
                    } else {
                        ContextCompat.startForegroundService(this, new Intent(this, Crack_Service.class));
                    }
                    go_to_main();
                    finish();
                }
            }
            break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back returns to the effect chooser without animation instead of leaving the app.
        startActivity(new Intent(this,Choose_Act.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }

    /**
     * An ACTION_MAIN intent with CATEGORY_HOME resolves to the device launcher.
     * FLAG_ACTIVITY_NEW_TASK lets the launcher come forward in its own task.
     */
    public void go_to_main()
    {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
    }

    /**
     * Every one of the eleven ids must exist in activity_crack_effect. A missing one makes
     * findViewById return null, and the setOnClickListener call below then throws.
     */
    private void initilize_components() {
        crack_1=findViewById(R.id.crack_1);
        crack_2=findViewById(R.id.crack_2);
        crack_3=findViewById(R.id.crack_3);
        crack_4=findViewById(R.id.crack_4);
        crack_5=findViewById(R.id.crack_5);
        crack_6=findViewById(R.id.crack_6);
        crack_7=findViewById(R.id.crack_7);
        crack_8=findViewById(R.id.crack_8);
        crack_9=findViewById(R.id.crack_9);
        crack_10=findViewById(R.id.crack_10);
        crack_11=findViewById(R.id.crack_11);
        crack_1.setOnClickListener(this);
        crack_2.setOnClickListener(this);
        crack_3.setOnClickListener(this);
        crack_4.setOnClickListener(this);
        crack_5.setOnClickListener(this);
        crack_6.setOnClickListener(this);
        crack_7.setOnClickListener(this);
        crack_8.setOnClickListener(this);
        crack_9.setOnClickListener(this);
        crack_10.setOnClickListener(this);
        crack_11.setOnClickListener(this);
    }

    /**
     * Builds the guide shown before the first service start. The checkbox saves the user's choice
     * as it changes, and the button performs the same service start as the direct path in onClick.
     */
    private void Remove_Effect_guide_dialoug() {
        AlertDialog dialog=new AlertDialog.Builder(this).create();
        LayoutInflater  inflater=LayoutInflater.from(this);
        // The parent is looked up in this activity's own layout. When that lookup returns null,
        // inflate returns the guide layout without attaching it to anything.
        View view=inflater.inflate(R.layout.remove_effect_dialoug_guide,findViewById(R.id.sms_dialog_root_element));
        TextView ok_got_it;
        view.setMinimumWidth(100);
        dialog.setView(view);
        try {
            // A transparent window background lets the guide layout's own background show. Any
            // failure here is ignored and the dialog keeps its default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }catch (Exception e){}
        dialog.show();
        CheckBox dont_show_again;
        dont_show_again=view.findViewById(R.id.dont_show_again);
        ok_got_it=view.findViewById(R.id.ok_got_it);
        // Writes the preference on every toggle, so unticking stores false again. Only a true
        // value left at the time of the next tap skips the guide.
        dont_show_again.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.dont_show_again_pref), b, Crack_Effect_Act.this);
            }
        });
        ok_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the direct path: stop Crack_Service, start the service for the
                // saved mode, close this guide, go home, then finish.
                stopService(new Intent(Crack_Effect_Act.this, Crack_Service.class));
                // The touch flag is read when the button is pressed, not when the dialog was
                // opened.
                if (Shared.getInstance().getBooleanValueFromPreference(getResources().getString(R.string.touch_broken_screen_pref), false, Crack_Effect_Act.this)) {
                    ContextCompat.startForegroundService(Crack_Effect_Act.this, new Intent(Crack_Effect_Act.this, My_Service.class));
                } else {
                    ContextCompat.startForegroundService(Crack_Effect_Act.this, new Intent(Crack_Effect_Act.this, Crack_Service.class));
                }
                // Dismissing before finish() closes the dialog window while its activity still
                // exists.
                dialog.dismiss();
                go_to_main();
                finish();
            }
        });
    }
}
