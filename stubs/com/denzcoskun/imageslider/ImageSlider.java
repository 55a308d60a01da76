/*
 * Draws no page indicator dots, unlike the library, which shows them over the slides.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ImageSlideshow's slider view, which is not served here; only the members the app
 * calls. A swipeable pager showing one slide at a time, its image fetched from the URL on a
 * background thread and its title along the bottom; startSliding moves to the next slide every
 * period.
 */
public class ImageSlider extends ViewPager {
    private long period;
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 0) setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            postDelayed(this, period);
        }
    };

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(List<SlideModel> images, ScaleTypes scaleType) {
        List<SlideModel> slides = new ArrayList<>(images);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return slides.size(); }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SlideModel model = slides.get(position);
                FrameLayout page = new FrameLayout(container.getContext());
                ImageView image = new ImageView(container.getContext());
                ScaleTypes scale = model.getScaleType() != null ? model.getScaleType() : scaleType;
                image.setScaleType(ImageView.ScaleType.valueOf(scale.name()));
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (model.getTitle() != null) {
                    TextView title = new TextView(container.getContext());
                    title.setText(model.getTitle());
                    title.setTextColor(Color.WHITE);
                    title.setBackgroundColor(0x80000000);
                    int pad = (int) (8 * getResources().getDisplayMetrics().density);
                    title.setPadding(pad, pad, pad, pad);
                    page.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
                load(model.getImageUrl(), image);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startSliding(long period) {
        this.period = period;
        removeCallbacks(slide);
        postDelayed(slide, period);
    }

    /**
     * Fetches each page's image again on a new thread every time the page is built, with no cache,
     * unlike the library, which loads slides through Picasso.
     */
    private static void load(String url, ImageView image) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) image.post(() -> image.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.w("ImageSlider", "cannot load " + url, e);
            }
        }).start();
    }
}
