/*
 * Shrinks an image file into a small JPEG in the app's cache. getCompressed chooses the external
 * cache, or the internal cache if that is missing, and makes sure an ImageCompressor subfolder
 * exists. It then decodes the image downsampled by decodeImageFromFiles toward a 300 by 300 target
 * and writes it at quality 80 into a new temp file named from the current time.
 */
package com.app.ulendowathu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class Util {

    /**
     * Names have one-second resolution, so a unique suffix is added to keep compressions within
     * the same second in separate files.
     */
    public static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public static File getCompressed(Context context, String path) throws IOException {
        Objects.requireNonNull(context, "Context must not be null.");

        // getExternalCacheDir returns null when external storage is not available, which is why
        // the internal cache is the fallback.
        File rootCache = context.getExternalCacheDir();

        if (rootCache == null) {
            rootCache = context.getCacheDir();
        }

        String cacheDir = rootCache.getAbsolutePath() + "/ImageCompressor";
        File fileDir = new File(cacheDir);

        if (!fileDir.exists()){
            fileDir.mkdirs();
        }

        int maxWidth = 300;
        int maxHeight = 300;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        int quality = 80;

        Bitmap scaledBitmap = Util.decodeImageFromFiles(path, maxWidth, maxHeight);
        // A null bitmap means the path could not be decoded, for example a missing or non-image
        // file; it is reported as an IOException instead of returning a file.
        if (scaledBitmap == null) {
            throw new IOException("Unable to decode image: " + path);
        }

        File tmpPicture = File.createTempFile(SDF.format(new Date()), ".jpg", fileDir);

        // The JPEG is encoded into memory and then written in one call; the finally block closes
        // the stream even if the write fails.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(compressFormat, quality, byteArrayOutputStream);
        FileOutputStream fileOutputStream = new FileOutputStream(tmpPicture);
        try {
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }

        return tmpPicture;
    }

    public static Bitmap decodeImageFromFiles(String path, int width, int height) {
        BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated, and only outWidth and outHeight are filled.
        scaleOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, scaleOptions);

        // largest power-of-two sample size that keeps both sides at or above the requested size
        int scale = 1;
        // With a 1200x900 source and a 300x300 target, 600 and 450 both pass, so scale becomes 2;
        // next 300 passes but 225 fails, so scale stays 2 and the image decodes at about 600x450.
        // A source smaller than the target keeps scale 1, and a failed bounds decode sets both
        // sides to -1, so the loop never runs.
        while (scaleOptions.outWidth / scale / 2 >= width
                && scaleOptions.outHeight / scale / 2 >= height) {
            scale *= 2;
        }

        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        // inSampleSize shrinks each side by this factor while decoding, so the full-size bitmap is
        // never held in memory.
        outOptions.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, outOptions);
    }
}
