/*
 * Stand-in for com.warkiz.widget's SeekParams (see IndicatorSeekBar): the bar's progress.
 */
package com.warkiz.widget;

public class SeekParams {
    /**
     * Holds only progress, unlike the library's, which also carries fromUser.
     */
    public int progress;
}
