/*
 * Pager of the preview images (one image address per page), each shown in a pinch-zoom view.
 * getImg_ar gives the same address list, for the thumbnail strip.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.util.uihelper.TouchImageView;

import java.util.List;

/**
 * instantiateItem inflates preview_image_adapter_item, puts a new TouchImageView into its lay
 * container, starts a Glide load of the page's address and returns the inflated root as the page
 * key. destroyItem removes that root, and isViewFromObject matches keys by identity. The address
 * list is held by reference, and getImg_ar returns that same list.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<String> img_ar;

    public ViewPagerAdapter(Context context, List<String> img_ar) {
        this.mContext = context;
        this.img_ar = img_ar;
    }

    public List<String> getImg_ar() {
        return img_ar;
    }

    @Override
    public int getCount() {
        return img_ar.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.preview_image_adapter_item, container, false);
        LinearLayout linearLayout = itemView.findViewById(R.id.lay);
        // The zoom view is made in code for each page and fills its container.
        TouchImageView imageView = new TouchImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Zoom is capped at a factor of 4.
        imageView.setMaxZoom(4f);
        linearLayout.addView(imageView);
        // The launcher icon shows until the image loads, and stays if the address is null or the
        // load fails.
        Glide.with(mContext).load(img_ar.get(position)).placeholder(R.mipmap.ic_launcher).into(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the inflated root returned above, so the cast holds.
        container.removeView((View) object);
    }
}
