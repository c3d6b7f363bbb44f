/*
 * Builds a consent dialog from an inflated layout whose body text has two tappable phrases, drawn
 * red and underlined; each tap opens WebActivity with a URL and a title passed as extras. The
 * caller passes one click listener, and both the agree and disagree buttons use it, so the caller
 * has to tell them apart itself. The AlertDialog is built once in the constructor, and show and
 * dismiss just forward to it.
 */
package com.obroro.glass.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class PrivacyPopupDialog {

    private Context context;
    private AlertDialog dialog;

    public PrivacyPopupDialog(final Context context, View.OnClickListener listener, final Activity activity) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_main_pop, null, false);
        this.dialog = new AlertDialog.Builder(context).setView(view).create();
        // A tap outside the dialog does not close it, so the two buttons are the intended way out.
        this.dialog.setCanceledOnTouchOutside(false);
        // Both buttons get the same listener, and the view handed to it is the pressed button,
        // which is how the caller knows which one was tapped.
        view.findViewById(R.id.privacy_popup_dialog_disagree).setOnClickListener(listener);
        view.findViewById(R.id.privacy_popup_dialog_agree).setOnClickListener(listener);

        TextView textView = view.findViewById(R.id.privacy_popup_dialog_content);
        SpannableString spStr = new SpannableString("我们依据最新的法律，为了更好的为您提供服务，请仔细阅读我们的《隐私政策》和《用户协议》，未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。\n\n1、为了向你提供更好的服务，我们可能会申请系统设备权限收集国际移动设备识别码，用于识别设备。\n\n2、我们可能会申请位置权限，收集粗略的位置信息，用于提供更适合的广告服务。\n\n3、以上权限均不会默认或者强制开启，你有权拒绝开启，拒绝不会影响APP的基本功能。\n\n---\n\n点击同意即表示您已阅读完毕并接受我们的服务。");

        // Characters 31-35 are the privacy policy title, 38-42 the user agreement title
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL is built at tap time from the app name resource and passed with a fixed
                // title under the EXTRA_URL and EXTRA_TITLE keys.
                Intent intent = new Intent();
                String url = "http://policy.example/game/ysxy/yszc.html?appname="+context.getString(R.string.app_name)+"&company=ExampleCorp";
                Bundle bundle  = new Bundle();
                bundle.putString("EXTRA_URL",url);
                bundle.putString("EXTRA_TITLE","隐私政策");
                intent.putExtras(bundle);
                intent.setClass(PrivacyPopupDialog.this.context, WebActivity.class);
                // No new-task flag is added, so the context given to the constructor has to be an
                // Activity; StActivity passes itself.
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Super applies the default link styling first, then the color and underline are
                // forced so both phrases look the same whatever link color the TextView has.
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, 31, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Both span offsets are hard-coded against the text above: 38 to 42, end exclusive, covers
        // the four characters inside the second pair of title brackets. Rewording anything earlier
        // in the string shifts both spans.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "http://policy.example/game/ysxy/yhxy.html?appname="+context.getString(R.string.app_name)+"&company=ExampleCorp";
                Intent intent = new Intent();
                Bundle bundle  = new Bundle();
                bundle.putString("EXTRA_URL",url);
                bundle.putString("EXTRA_TITLE","用户协议");
                intent.putExtras(bundle);
                intent.setClass(PrivacyPopupDialog.this.context, WebActivity.class);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);
            }
        }, 38, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spStr);
        // Without LinkMovementMethod the TextView would still draw the spans but ignore taps on
        // them.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void show() {
        this.dialog.show();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
