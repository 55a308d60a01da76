package com.example.sliderviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Stand-in for the SliderView library, which is not served here; only the members the app calls.
 * A swipeable pager showing one of the given drawables at a time; the task from getTimerTask moves
 * to the next one each time it runs, from any thread.
 */
public class SliderView extends ViewPager {
    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(ArrayList<Integer> images) {
        List<Integer> drawables = new ArrayList<>(images);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() { return drawables.size(); }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(drawables.get(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public TimerTask getTimerTask() {
        return new TimerTask() {
            @Override
            public void run() {
                post(() -> {
                    PagerAdapter adapter = getAdapter();
                    if (adapter != null && adapter.getCount() > 0) setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
                });
            }
        };
    }
}
