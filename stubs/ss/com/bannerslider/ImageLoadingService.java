package ss.com.bannerslider;

import android.widget.ImageView;

/**
 * Stand-in for BannerSlider's image loader hook, which is not served here; only the members the
 * app calls. The app's implementation loads a URL into a slide's ImageView.
 */
public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);
}
