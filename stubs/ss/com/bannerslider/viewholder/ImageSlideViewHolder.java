package ss.com.bannerslider.viewholder;

import android.widget.ImageView;

import ss.com.bannerslider.ImageLoadingService;

/**
 * Stand-in for BannerSlider's slide holder, which is not served here; only the members the app
 * calls. bindImageSlide loads the URL into the slide through the service given to Slider.init.
 */
public class ImageSlideViewHolder {
    private final ImageView imageView;
    private final ImageLoadingService imageLoadingService;

    public ImageSlideViewHolder(ImageView imageView, ImageLoadingService imageLoadingService) {
        this.imageView = imageView;
        this.imageLoadingService = imageLoadingService;
    }

    public void bindImageSlide(String url) {
        if (imageLoadingService != null) imageLoadingService.loadImage(url, imageView);
    }
}
