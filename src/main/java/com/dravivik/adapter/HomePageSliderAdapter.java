/*
 * Pager of the home page's slider pictures, one drawable resource per page.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * instantiateItem builds one ImageView per page, center-crops the drawable resource id at that
 * index, adds the view to the pager and returns the view itself as the page key. destroyItem
 * removes that same view, and isViewFromObject matches page keys by identity.
 */
public class HomePageSliderAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> images;

    public HomePageSliderAdapter(Context context, List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images.get(position));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key passed in is the ImageView returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
