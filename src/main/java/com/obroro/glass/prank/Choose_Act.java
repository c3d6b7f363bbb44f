/*
 * Lets the user pick one of three screen effects and makes sure the app can draw over other apps
 * before any of them is used. The two crack buttons write a boolean preference, true for touch and
 * false for shake, then open Crack_Effect_Act. Crack_Effect_Act reads that flag to decide which
 * service to start. The fire button opens Fire_Activity instead. On Android 6.0 and later, every
 * resume checks the overlay permission and, while it is missing, shows a dialog that leads to the
 * system settings screen or back to MainActivity.
 */
package com.obroro.glass.prank;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.obroro.glass.prank.Utils.Shared;

public class Choose_Act extends AppCompatActivity implements View.OnClickListener{
    /**
     * Holds the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    public static Choose_Act ca;
    ImageView crack_touch,crack_shake,fire_screen;
    private FrameLayout adContainerView;
    /**
     * Used both as the request code when opening the overlay settings screen and as the code
     * checked in onRequestPermissionsResult.
     */
    public static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE=5479;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        QMUIStatusBarHelper.translucent(this);
        // Published only after setContentView, so any code that reaches this activity through ca
        // finds its views already inflated.
        ca=this;
        initilize_componenets();

    }
    private void initilize_componenets() {
        crack_touch=findViewById(R.id.crack_touch);
        crack_shake=findViewById(R.id.crack_shake);
        fire_screen=findViewById(R.id.fire_screen);
        crack_touch.setOnClickListener(this);
        crack_shake.setOnClickListener(this);
        fire_screen.setOnClickListener(this);

    }

    /**
     * Any exception thrown while saving the preference or starting the next activity is caught and
     * ignored, so a failed tap leaves this screen open.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.crack_touch:
                    // Stores true so that Crack_Effect_Act later starts My_Service; the shake
                    // branch below stores false, which selects Crack_Service.
                    Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.touch_broken_screen_pref), true, this);
                    startActivity(new Intent(this, Crack_Effect_Act.class));
                    finish();
                    break;
                case R.id.crack_shake:
                    Shared.getInstance().saveBooleanToPreferences(getResources().getString(R.string.touch_broken_screen_pref), false, this);
                    startActivity(new Intent(this, Crack_Effect_Act.class));
                    finish();
                    break;
                case R.id.fire_screen:
                    Intent intent = new Intent(this, Fire_Activity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
        catch (Exception e){}
    }
    @Override
    public void onBackPressed() {
        // Leaving goes to MainActivity with no transition animation, and this activity is finished
        // rather than kept on the back stack.
        startActivity(new Intent(this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE)
        {
            // Only a denial leads anywhere: an empty result array or a first result other than
            // granted shows the settings dialog again.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
            {

            }
            else
            {
                show_settings_dialoug();
            }

        }
    }

    /**
     * The dialog cannot be cancelled, so the user must either open the overlay settings for this
     * package or go back to MainActivity. Failures to build or show the dialog become a toast.
     */
    private void show_settings_dialoug() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("要使用碎屏效果，手机需要悬浮窗权限");
            builder.setCancelable(false);
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName())),ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    }catch (ActivityNotFoundException e)
                    {
                        Toast.makeText(Choose_Act.this, "Opps Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e)
                    {
                        Toast.makeText(Choose_Act.this, "Opps Something Went Wrong", Toast.LENGTH_LONG).show();
                    }

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent =new Intent(Choose_Act.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            builder.show();
        }
        catch (ActivityNotFoundException e)
        {
            Toast.makeText(this, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings.canDrawOverlays exists only from API 23, and below that level the overlay
        // permission is granted at install time, so no check is made.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
        {
            if(!Settings.canDrawOverlays(this))
            {
                // This runs on every resume, including the return from the settings screen, so the
                // dialog keeps appearing until the permission is granted.
                show_settings_dialoug();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ca = null;
    }
}
