package com.app.ulendowathu.utils;

import java.util.List;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * One slide per car image. The names are bare file names in the server's vehicles folder.
 */
public class MainSliderAdapter extends SliderAdapter {

    private final List<String> images;

    public MainSliderAdapter(List<String> images) {
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindImageSlide(int position, ImageSlideViewHolder viewHolder) {
        viewHolder.bindImageSlide("https://rides.example/img/vehicles/" + images.get(position));
    }
}
