/*
 * Feeds the banner slider one image per Banner item. getItemCount returns 0 when the list is null,
 * so no bind is requested in that case. onBindImageSlide passes the banner's photo path to the
 * slide's view holder.
 */
package com.evlarex.siwaslu.adapter;

import android.util.Log;

import com.evlarex.siwaslu.model.Banner;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class MainSliderAdapter extends SliderAdapter {

    List<Banner> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public MainSliderAdapter(List<Banner> items) {
        this.items = items;
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder) {
        Log.d("itemsga",Integer.toString(items.size()));
        // The loop binds only when position is below the list size. A position at or past the end
        // binds nothing.
        for (int i=0;i<items.size();i++) {
            if(i==position){
                imageSlideViewHolder.bindImageSlide(items.get(position).getFoto());
                break;
            }
        }
    }
}
