/*
 * The Builder's settings feed start, which registers a launcher under a fresh key so that each
 * call gets its own, launches ACTION_GET_CONTENT, and in the result unregisters that launcher
 * before reading the picked Uris from ClipData or getData. Each Uri goes through copyToCache. One
 * that fails is logged and dropped, so the Uri and path extras stay the same length and
 * getSelectedPickerDatas can pair them by index. getPickerData takes the first pair, or null when
 * there are none.
 */
package com.shaon2016.propicker.pro_image_picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.shaon2016.propicker.pro_image_picker.model.Picker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ProPicker image picker, which is not served here; only the members the app
 * calls. It starts the system picker (ACTION_GET_CONTENT), copies each picked image to a file in
 * the app's cache and calls back with an Intent that getSelectedPickerDatas and getPickerData
 * read. The callback runs only when images were picked. The crop options are kept as settings;
 * nothing is cropped.
 */
public class ProPicker {
    private static final String EXTRA_URIS = "propicker.uris", EXTRA_PATHS = "propicker.paths";

    public interface Callback {
        Object invoke(int resultCode, Intent data);
    }

    public static Builder with(ComponentActivity activity) {
        return new Builder(activity);
    }

    public static List<Picker> getSelectedPickerDatas(Intent data) {
        List<Picker> pickers = new ArrayList<>();
        if (data == null) return pickers;
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_URIS);
        String[] paths = data.getStringArrayExtra(EXTRA_PATHS);
        for (int i = 0; uris != null && i < uris.size(); i++) {
            File file = new File(paths[i]);
            pickers.add(new Picker(file.getName(), uris.get(i), file));
        }
        return pickers;
    }

    public static Picker getPickerData(Intent data) {
        List<Picker> pickers = getSelectedPickerDatas(data);
        return pickers.isEmpty() ? null : pickers.get(0);
    }

    public static class Builder {
        private final ComponentActivity activity;
        private boolean galleryOnly, multiple, onlyImage, cropSquare;
        private float cropWidth, cropHeight;

        Builder(ComponentActivity activity) {
            this.activity = activity;
        }

        public Builder galleryOnly() { galleryOnly = true; return this; }
        public Builder multiSelection() { multiple = true; return this; }
        public Builder singleSelection() { multiple = false; return this; }
        public Builder onlyImage() { onlyImage = true; return this; }
        public Builder crop(float width, float height) { cropWidth = width; cropHeight = height; return this; }
        public Builder cropSquare() { cropSquare = true; return this; }

        public void start(Callback callback) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(onlyImage ? "image/*" : "*/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            List<ActivityResultLauncher<Intent>> launcher = new ArrayList<>();
            launcher.add(activity.getActivityResultRegistry().register("propicker#" + System.nanoTime(),
                    new ActivityResultContracts.StartActivityForResult(), result -> {
                        launcher.get(0).unregister();
                        Intent data = result.getData();
                        if (result.getResultCode() != Activity.RESULT_OK || data == null) return;
                        ArrayList<Uri> uris = new ArrayList<>();
                        ClipData clip = data.getClipData();
                        if (clip != null) {
                            for (int i = 0; i < clip.getItemCount() && (multiple || i < 1); i++) uris.add(clip.getItemAt(i).getUri());
                        } else if (data.getData() != null) {
                            uris.add(data.getData());
                        }
                        ArrayList<Uri> copied = new ArrayList<>();
                        List<String> paths = new ArrayList<>();
                        for (Uri uri : uris) {
                            try {
                                paths.add(copyToCache(activity, uri).getAbsolutePath());
                                copied.add(uri);
                            } catch (IOException e) {
                                Log.w("ProPicker", "cannot read " + uri, e);
                            }
                        }
                        if (copied.isEmpty()) return;
                        callback.invoke(result.getResultCode(), new Intent()
                                .putParcelableArrayListExtra(EXTRA_URIS, copied)
                                .putExtra(EXTRA_PATHS, paths.toArray(new String[0])));
                    }));
            launcher.get(0).launch(pick);
        }
    }

    /** Copies a picked image into its own folder in the cache, keeping its display name. */
    static File copyToCache(Context context, Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        } catch (RuntimeException e) {
            // no display name for this Uri
        }
        if (name == null) name = uri.getLastPathSegment() == null ? "image" : uri.getLastPathSegment();
        File dir = new File(context.getCacheDir(), "propicker/" + System.nanoTime());
        if (!dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, name.replaceAll("[/\\\\:]", "_"));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new FileNotFoundException(uri.toString());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }
}
