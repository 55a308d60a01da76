package com.app.ulendowathu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ulendowathu.room_db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;


/**
 * The app's start as its host does it, run by scripts/start.sh (not a *Test, so the normal test
 * run leaves it out): the backend stand-in starts on loopback, the manifest's LAUNCHER activity
 * syncs with it and routes, and the screen it opens is written to target/start.txt (the resumed
 * activity and its visible texts). The app's preferences and databases are kept in target/device
 * between runs, as a device keeps them; deleting that folder is a new install.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final Path DEVICE = Paths.get("target", "device");
    private static final String[] KEPT = {"shared_prefs", "databases"};

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Path data = app.getDataDir().toPath();
        for (String dir : KEPT) copy(DEVICE.resolve(dir), data.resolve(dir));
        int port = TestApp.backend().getListeningPort();
        TestApp.freshProcess();

        StringBuilder out = new StringBuilder("Backend stand-in on http://localhost:" + port + "/\n");
        Intent next = launch();
        AppDatabase db = AppDatabase.getDbInstance(app);
        out.append("Launcher ").append(launcher().getClassName()).append(" synced the Room cache (")
                .append(db.locationDao().countAllLocations()).append(" places, ").append(db.userDao().countAllUsers())
                .append(" users) and opened:\n");
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20; i++) idle();
        out.append(screen(screen));

        shadowOf(Looper.getMainLooper()).idle();
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        db.close();
        for (String dir : KEPT) copy(data.resolve(dir), DEVICE.resolve(dir));
        Files.write(Paths.get("target", "start.txt"), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The activity the manifest names for MAIN/LAUNCHER. */
    static ComponentName launcher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo a = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        return new ComponentName(a.packageName, a.name);
    }

    /**
     * Launches the LAUNCHER activity as the host does and lets it run (its sync with the backend,
     * its timers) until it starts the next screen, for at most 10 s.
     */
    static Activity runLauncher() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(launcher());
        Activity splash = Robolectric.buildActivity(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main).setup().get();
        for (int i = 0; i < 200 && shadowOf(splash).peekNextStartedActivity() == null; i++) idle();
        return splash;
    }

    /** The screen the launcher opens. */
    static Intent launch() throws Exception {
        Activity splash = runLauncher();
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) throw new AssertionError("The launcher stayed open:\n" + screen(splash));
        return next;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
    }

    /** The activity's class and the texts a user sees on it: shown texts and buttons, hints of empty fields. */
    static String screen(Activity a) {
        StringBuilder s = new StringBuilder(a.getClass().getName()).append('\n');
        texts(a.getWindow().getDecorView(), s);
        return s.toString();
    }

    private static void texts(View v, StringBuilder s) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof EditText) {
            CharSequence t = ((EditText) v).getText(), hint = ((EditText) v).getHint();
            if (t.length() > 0) s.append("  [field] ").append(t).append('\n');
            else if (hint != null) s.append("  [field hint] ").append(hint).append('\n');
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(v instanceof Button ? "  [button] " : "  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
        }
    }

    /** Makes the folder to a copy of the folder from (its plain files). */
    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        Files.createDirectories(to);
        try (Stream<Path> old = Files.list(to)) {
            for (Path f : (Iterable<Path>) old::iterator) Files.delete(f);
        }
        try (Stream<Path> files = Files.list(from)) {
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, to.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
