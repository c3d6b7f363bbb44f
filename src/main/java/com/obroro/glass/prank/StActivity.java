/*
 * Entry screen that gates the app on privacy consent, stored as "isAllowed" in the "data"
 * preferences. On create it starts a background fetch of the ad flag. It then shows the consent
 * dialog, or, when consent was already given, goes straight to MainActivity and finishes. Both
 * dialog buttons report to one listener that tells them apart by view tag. Disagree stores false
 * and ends the process; agree stores true and moves on to MainActivity.
 */
package com.obroro.glass.prank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class StActivity extends AppCompatActivity {
    public PrivacyPopupDialog privacyPopupDialog;

    SharedPreferences sharepre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_st);

        // 请求广告开关状态
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs on its own thread because getAdFlag blocks on the network;
                // nothing here waits for it to finish.
                SpUtil.getAdFlag(StActivity.this);
            }
        }).start();

        sharepre = getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean isAllowed = sharepre.getBoolean("isAllowed", false);
        if(!isAllowed){
            // This activity is passed as the context, so the links inside the dialog can start
            // WebActivity directly.
            privacyPopupDialog = new PrivacyPopupDialog(this, onPopUpDialogClickListener,this);
            privacyPopupDialog.show();
        }else {
            IntentActivity();
        }

    }
    View.OnClickListener onPopUpDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tags come from the dialog's buttons. Any tag other than the two below does
            // nothing and leaves the dialog open.
            String tag = (String) v.getTag();
            if (tag.equals("disagree")) {///用户不同意,直接关闭
                privacyPopupDialog.dismiss();
                final SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isAllowed", false);
                // commit is synchronous, so the value is written before System.exit ends the
                // process.
                editor.commit();
                System.exit(0);
            } else if (tag.equals("agree")) {///用户同意,并记录状态
                privacyPopupDialog.dismiss();
                final SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isAllowed", true);
                editor.commit();
                Intent intent = new Intent();
                intent.setClass(StActivity.this, MainActivity.class);
                startActivity(intent);
                // finish removes this screen, so pressing back in MainActivity does not return to
                // it.
                finish();
            }
        }
    };
    private void IntentActivity() {
        Intent intent = new Intent();
        intent.setClass(StActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
