package com.denzcoskun.imageslider.constants;

/**
 * Stand-in for ImageSlideshow's scale types, which are not served here; only the members the app
 * calls. Each names the ImageView.ScaleType it stands for.
 */
public enum ScaleTypes {
    CENTER_CROP
}
