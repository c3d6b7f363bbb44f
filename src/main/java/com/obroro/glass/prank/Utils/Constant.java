/*
 * Static keys and resource tables: the preference file name used by PrefrenceUtils, preference key
 * strings, and arrays of raw sound ids, drawable ids and display names.
 */
package com.obroro.glass.prank.Utils;

import com.obroro.glass.prank.R;

public class Constant {

    public static String SOUND = "sound";
    public static String VIBRATE = "vibrate";
    public static final String SHARED_PREFS = "jksol_hairclliper";
    public static final String SOUNDNAME = "soundname";
    public static final String VOLUME = "volume";
    public static final String CLIPPER = "clipper";

    /**
     * Holds 13 sound ids, while imagearray and namearray hold 5 each.
     */
    public static int[] soundarray = {
            R.raw.one, R.raw.eight, R.raw.nine, R.raw.ten,
            R.raw.twelve, R.raw.thirteen, R.raw.elevan,
            R.raw.four, R.raw.three, R.raw.two,
            R.raw.six, R.raw.five, R.raw.seven
    };
    /**
     * imagearray and namearray line up by index, so entry i of one pairs with entry i of the
     * other.
     */
    public static int[] imagearray = {
            R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5
    };

    public static String[] namearray = {
            "Clipper One", "Clipper Two", "Clipper Three", "Clipper Four", "Clipper Five"
    };

}
