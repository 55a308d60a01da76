/*
 * Before each test, a new driver is signed up through the backend API and stored as the logged-in
 * user, and Room is refilled from the server's full data set. Tests then call addCarOnServer and
 * documentOnServer to change the server, and each call refills Room from the reply it gets back.
 * The static helpers write small image files, wrap them in the result a system picker would
 * return, and deliver that result to the activity that started the picker. Other helpers read or
 * press the latest alert dialog and find views by their text.
 */
package com.app.ulendowathu.users.driver;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ulendowathu.TestApp;
import com.app.ulendowathu.api.Api;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.*;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** What the driver job tests share: a signed-up driver, a Room copy of the server's data, pickers answered. */
public abstract class DriverTestBase {

    /**
     * Appended to nanoTime in the tag, so two sign-ups in the same JVM get different tags even
     * when nanoTime repeats.
     */
    private static int counter;
    protected Api api;
    protected AppDatabase db;
    protected int driver;

    /**
     * Signs up a fresh driver and stores it as the logged-in user, then replaces Room with the
     * server's data. Subclass tests can read both `driver` and `db` from their first line.
     */
    @Before
    public void driverLoggedIn() throws IOException {
        TestApp.backend();
        TestApp.freshProcess();
        api = RetrofitClient.getInstance().getApi();
        // Digits of nanoTime followed by the counter. The phone number takes the last nine
        // characters of the tag, so the counter's digits are part of it. For example, a tag ending
        // in "8123456781" gives "+2658" + "123456781".
        String tag = System.nanoTime() + "" + (++counter);
        LoginResponse r = api.createUser("d" + tag + "@ulendo.test", "Dan", "Phiri", "+2658" + tag.substring(tag.length() - 9),
                "secret1", "driver", "token").execute().body();
        // On failure the server's own message becomes the assertion text.
        assertFalse(r.getMessage(), r.isError());
        driver = r.getUser().getUser_id();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).saveUser(r.getUser());
        db = AppDatabase.getDbInstance(RuntimeEnvironment.getApplication());
        // The Room copy starts from exactly what the server holds right after sign-up.
        sync(server());
    }

    /** The Room copy a login leaves: the tables these screens read. */
    protected void sync(GetAllDataResponse d) {
        // Every table is cleared first, so rows that are missing from this reply do not survive
        // from an earlier sync. Each list is then inserted row by row through its DAO.
        db.clearAllTables();
        for (User x : d.getUsers()) db.userDao().insertUser(x);
        for (Car x : d.getVehicles()) db.carDao().insertCar(x);
        for (CarCategories x : d.getVehicle_categories()) db.carCategoriesDao().insertCarCategories(x);
        for (CarImages x : d.getVehicle_images()) db.carImagesDao().insertCarImage(x);
        for (Locations x : d.getLocations()) db.locationDao().insertLocation(x);
        for (DepartureSet x : d.getDeparture_set()) db.departureSetDao().insertDepartureSet(x);
        for (DriverRoute x : d.getDriver_route()) db.driverRouteDao().insertDriverRoute(x);
        for (DriverVerification x : d.getDriver_verification()) db.driverVerificationDao().insertDriverVerification(x);
        for (SubscriptionsRate x : d.getSubscription_rate()) db.subscriptionsRateDao().insertSubscriptionsRate(x);
        for (SubDriverCity x : d.getSub_driver_city()) db.subDriverCityDao().insertSubDriverCity(x);
        for (SubDepartureBooking x : d.getSub_departure_booking()) db.subDepartureBookingDao().insertSubDepartureBooking(x);
        for (VehicleDocuments x : d.getVehicle_documents()) db.vehicleDocumentsDao().insertDriverDocuments(x);
    }

    /**
     * Fetches the whole data set in one blocking call. sync accepts it the same way it accepts a
     * reply from an upload.
     */
    protected GetAllDataResponse server() throws IOException {
        return api.getAllData().execute().body();
    }

    /** A car of the driver made on the server (as AddCarActivity sends it), with the Room copy refreshed. */
    protected int addCarOnServer(String name) throws IOException {
        // Four multipart parts are sent under the same "files[]" field. Each one is a distinct 2x2
        // image, because content values 0 to 3 give different colours.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < 4; i++)
            parts.add(MultipartBody.Part.createFormData("files[]", "p" + i + ".jpg", RequestBody.create(MediaType.parse("image/*"), image("p" + i, i))));
        GetAllDataResponse r = api.uploadAddCar(parts, driver, 1, name, 4, "White").execute().body();
        assertFalse(r.getMessage(), r.isError());
        sync(r);
        // The new car is taken to be the last car the DAO returns for this driver. With no cars
        // for the driver, the index would be -1 and get would throw.
        return db.carDao().getAllCarsByUserId(driver).get(db.carDao().getAllCarsByUserId(driver).size() - 1).getVehicle_id();
    }

    /** A document of the car sent as VehicleDocumentsActivity sends it, with the Room copy refreshed. */
    protected void documentOnServer(int car, String name) throws IOException {
        // Content 9 gives every document the same colour. Only the name passed in tells documents
        // apart.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", name + ".jpg", RequestBody.create(MediaType.parse("image/*"), image(name, 9)));
        GetAllDataResponse r = api.uploadVehicleDocImage(file, car, name).execute().body();
        assertFalse(r.getMessage(), r.isError());
        sync(r);
    }

    /**
     * Each call makes a new temporary directory, so the same name can be used twice without
     * overwriting an earlier file. An IOException is turned into an AssertionError so callers need
     * no throws clause.
     */
    protected static File image(String name, int content) {
        try {
            File f = new File(Files.createTempDirectory("pick").toFile(), name + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour(content));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return f;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets full alpha and puts content*40 in the low bits. For example, 2 gives 0xFF000050 and 9
     * gives 0xFF000168, where 360 spills past the blue byte.
     */
    protected static int colour(int content) {
        return 0xFF000000 | content * 40;
    }

    /** What the system picker returns when the user picks these files. */
    protected static Intent picked(File... files) {
        // At least one file is required, since files[0] is read unconditionally. The first file
        // opens the clip and the rest are added to it in order.
        ClipData clip = ClipData.newRawUri("images", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** Answers the picker the activity started last (ProPicker's system picker or GligarPickerActivity). */
    protected static void answerPicker(Activity a, Intent result) {
        // Takes the most recent start-for-result that has not yet been consumed. If none is
        // queued, Robolectric returns null and reading .intent throws.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
        // Idling lets the activity's result handling run, along with anything that handling posts.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the newest dialog is an AlertDialog that is still showing. Callers
        // can poll this method or test it against null.
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    protected static String dialogMessage() {
        AlertDialog d = dialog();
        // Null when there is no showing alert. Otherwise it returns the text of the standard
        // message view, which assumes that view exists in the dialog.
        return d == null ? null : String.valueOf(((TextView) d.findViewById(android.R.id.message)).getText());
    }

    /** Waits for the alert that ends a request (the progress dialog has no message view) and returns its text. */
    protected static String awaitAlert() {
        // Calls dialog() again at each step because the newest dialog can change between checks.
        // An empty message does not count as a result.
        TestApp.waitUntil(() -> dialog() != null && dialog().findViewById(android.R.id.message) != null
                && ((TextView) dialog().findViewById(android.R.id.message)).getText().length() > 0);
        return dialogMessage();
    }

    protected static void clickDialog(int which) {
        // `which` is one of the DialogInterface BUTTON_ constants. Idling afterwards runs the
        // click's effects.
        dialog().getButton(which).performClick();
        idle();
    }

    /** The view in root showing this text. */
    protected static View withText(View root, String text) {
        // The search is depth-first in child order and returns the first match, which may be root
        // itself. contentEquals compares characters, so styled text also matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }
}
