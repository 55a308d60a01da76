/*
 * Runs one end-to-end scenario against the test backend. It signs up a driver and a passenger over
 * the Api, adds a car with a document, books a trip, acts on it and logs a location, then changes
 * the driver's name through ProfileUpdateActivity. It waits until Room shows the new name and then
 * checks that the vehicle document and the trip's location log are in Room. setUp calls
 * TestApp.backend and freshProcess before taking the Api from RetrofitClient.
 */
package com.app.ulendowathu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.app.ulendowathu.api.Api;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.common.ProfileUpdateActivity;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.models.VehicleDocuments;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A full refresh after a screen's Api call keeps every table of the reply in Room. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    /**
     * Each test gets a new folder for its upload files, deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Api api;

    @Before
    public void setUp() throws IOException {
        TestApp.backend();
        TestApp.freshProcess();
        api = RetrofitClient.getInstance().getApi();
    }

    private User signUp(String role) throws IOException {
        // nanoTime keeps the e-mail and phone distinct between calls. The phone takes the last
        // seven digits: n = 123456789012 gives +265776789012, and leading zeros of the remainder
        // are lost.
        long n = System.nanoTime();
        return api.createUser("r" + n + "@ulendo.test", "Ann", "Banda", "+26577" + n % 10000000, "secret1", role, "token").execute().body().getUser();
    }

    private MultipartBody.Part part(String name) throws IOException {
        File f = folder.newFile();
        Files.write(f.toPath(), new byte[]{1, 2});
        return MultipartBody.Part.createFormData(name, "x.jpg", RequestBody.create(MediaType.parse("image/*"), f));
    }

    @Test
    public void aNameChangeKeepsTheCarDocumentsAndDriverLogsInRoom() throws Exception {
        User driver = signUp("driver");
        int vehicle = -1;
        // The car list in the reply is searched for this driver's car; if none matches, vehicle
        // stays -1 and the later calls use that.
        for (Car c : api.uploadAddCar(Collections.singletonList(part("files[]")), driver.getUser_id(), 1, "Corolla", 4, "Blue").execute().body().getVehicles())
            if (c.getUser_id() == driver.getUser_id()) vehicle = c.getVehicle_id();
        assertFalse(api.uploadVehicleDocImage(part("file"), vehicle, "bluebook").execute().body().isError());
        GetAllDataResponse r = api.addBookingNearby(signUp("passenger").getUser_id(), vehicle, -30.0, 30.0, -30.01, 30.0, "1.1", "Area 3", "Area 47",
                "17-12-2026", "10:00", "495", "Yes", 1, 1, "Cash", "").execute().body();
        // The trip id comes from the last booking in the reply, which assumes the new booking is
        // listed last.
        int trip = r.getSub_departure_booking().get(r.getSub_departure_booking().size() - 1).getSub_departure_booking_id();
        assertFalse(api.nearbyTripAction(trip, 2).execute().body().isError());
        assertFalse(api.log_location(Collections.singletonList(trip), "Old Town", 30.0, -30.0).execute().body().isError());

        Application app = RuntimeEnvironment.getApplication();
        SharedPrefManager.getInstance(app).saveUser(driver);
        // The v_type extra "name" opens the name form, and a click on the third child of
        // linearChangeName sends the new first name.
        ProfileUpdateActivity update = Robolectric.buildActivity(ProfileUpdateActivity.class,
                new Intent(app, ProfileUpdateActivity.class).putExtra("v_type", "name")).setup().get();
        ((TextInputLayout) update.findViewById(R.id.nameLayout1)).getEditText().setText("Grace");
        ((ViewGroup) update.findViewById(R.id.linearChangeName)).getChildAt(2).performClick();
        AppDatabase room = AppDatabase.getDbInstance(app);
        long end = System.currentTimeMillis() + 10_000;
        // The loop ends once Room holds the driver with first name Grace, or fails after ten
        // seconds. Each pass advances the main looper 100 ms so posted callbacks run, then sleeps
        // briefly for work on other threads.
        while (room.userDao().findByUserId(driver.getUser_id()) == null || !"Grace".equals(room.userDao().findByUserId(driver.getUser_id()).getFirstname())) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no refresh");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // Exactly one document, the bluebook uploaded above, and one location log for the trip
        // must remain after the refresh.
        List<VehicleDocuments> docs = room.vehicleDocumentsDao().findDriverDocumentsByVehicleId(vehicle);
        assertEquals(1, docs.size());
        assertEquals("bluebook", docs.get(0).getCertificate_name());
        assertEquals(1, room.driverSubDepartureLogLocationDao().getAllDriverSubDepartureLogLocationsBySubDepartureBookingID(trip).size());
    }
}
