/*
 * Fetches a remote on/off flag for ads and caches it as the boolean "ad" in the "data"
 * preferences. getAd reads it back and returns false when nothing was stored. getAdFlag makes a
 * blocking HTTP call, so it must run off the main thread; StActivity starts it on a new thread.
 */
package com.obroro.glass.prank;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class SpUtil {
    public static String CHANNEL = "xiaomi";
    /**
     * 是否开广告
     */
    public static void getAdFlag(Context context){
        // The query carries the package, the CHANNEL value and the build's version code, so
        // changing CHANNEL before the call changes the request.
        String url = "http://config.example/set?p=com.obroro.glass.prank&c="+CHANNEL+"&v="+BuildConfig.VERSION_CODE;

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        try {
            String flag = client.newCall(request).execute().body().string();

            // Only a body that parses to exactly 1 turns ads on; "0", "2" or any other number
            // stores false. A non-numeric body such as "1\n", a network failure or a missing body
            // throws into the catch, which also stores false.
            final int i = Integer.parseInt(flag);
            if(i == 1){
                saveAd(context,true);
            }else{
                saveAd(context,false);
            }
            Log.e("==========","flag:"+flag);
        }catch (Exception e){
            Log.e("==========","flage:"+e.getMessage());
            e.printStackTrace();
            saveAd(context,false);
        }

    }

    public static void saveAd(Context mContext, boolean flag){
        SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("ad",flag);
        // commit writes synchronously on the caller's thread, so the flag is stored by the time
        // this returns.
        editor.commit();
    }

    public static boolean getAd(Context mContext){
        SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sp.getBoolean("ad", false);
    }




}
