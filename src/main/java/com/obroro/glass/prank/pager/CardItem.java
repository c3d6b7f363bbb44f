package com.obroro.glass.prank.pager;

/**
 * One card of the settings pager: a clipper's title and image.
 */
public class CardItem {
    final String title;
    /**
     * A drawable resource id, passed to setImageResource.
     */
    final int image;

    public CardItem(String title, int image) {
        this.title = title;
        this.image = image;
    }
}
