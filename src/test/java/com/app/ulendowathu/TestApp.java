package com.app.ulendowathu;

import android.os.Looper;
import android.os.SystemClock;

import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What the tests share: one backend stand-in for the whole run (RetrofitClient reads its address
 * setting once), and a fresh start of the app's process-wide singletons before each test.
 */
public final class TestApp {

    private static BackendServer backend;

    private TestApp() {
    }

    /**
     * Starts the backend stand-in on loopback once and points the app's address setting at it.
     * Robolectric gives test classes of another configuration their own class loader, and so their
     * own server: each call points the setting back at this loader's server.
     */
    public static synchronized BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(0);
            backend.start();
        }
        String url = "http://localhost:" + backend.getListeningPort() + "/";
        if (!url.equals(System.getProperty("ulendo.api.url"))) {
            System.setProperty("ulendo.api.url", url);
            forget(RetrofitClient.class);
        }
        return backend;
    }

    /**
     * Forgets the database, preferences and HTTP client singletons of an earlier test (Robolectric
     * keeps static fields between tests), and creates Picasso's provider, which Robolectric doesn't.
     */
    public static void freshProcess() {
        forget(AppDatabase.class);
        forget(SharedPrefManager.class);
        forget(RetrofitClient.class);
        Robolectric.setupContentProvider(PicassoProvider.class, "com.app.ulendowathu.com.squareup.picasso");
    }

    /** Lets replies and posted work run on the main looper until the condition holds (at most 10 s). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    private static void forget(Class<?> c) {
        try {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    Object old = f.get(null);
                    if (old instanceof AppDatabase) ((AppDatabase) old).close();
                    f.set(null, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
