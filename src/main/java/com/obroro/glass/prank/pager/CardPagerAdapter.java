/*
 * Feeds a ViewPager from CardItems added through addCardItem, in the order they are added.
 * instantiateItem inflates a page, fills its image and title, adds it to the container and returns
 * the view itself as the page key. isViewFromObject therefore compares by identity, and
 * destroyItem removes that same view.
 */
package com.obroro.glass.prank.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.obroro.glass.prank.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of cards, each its image above its title.
 */
public class CardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<CardItem> items = new ArrayList<>();

    public CardPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only appends to the list. A pager already on screen sees the new count only after
     * notifyDataSetChanged is called.
     */
    public void addCardItem(CardItem item) {
        items.add(item);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the next lines add the view themselves. With true, inflate
        // would attach the page and return the container instead of the page.
        View view = LayoutInflater.from(context).inflate(R.layout.image_title_item, container, false);
        ((ImageView) view.findViewById(R.id.item_image)).setImageResource(items.get(position).image);
        ((TextView) view.findViewById(R.id.item_title)).setText(items.get(position).title);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
