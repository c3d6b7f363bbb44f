/*
 * Screen size in pixels, read by DrawView to place bolt endpoints.
 */
package com.obroro.glass.prank.Utils;

public class Config {

    public static int screenHeight = 800;
    public static int screenWidth = 480;

}
