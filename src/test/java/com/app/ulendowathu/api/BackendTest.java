package com.app.ulendowathu.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.ulendowathu.TestApp;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureSet;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.LoginResponse;
import com.app.ulendowathu.models.UserRole;
import com.app.ulendowathu.models.UserRoles;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The backend stand-in (stubs/backend) started on loopback, reached as the app reaches its server:
 * through RetrofitClient, whose address setting points at it, and the Api calls the screens make.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private static BackendServer server;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Api api = RetrofitClient.getInstance().getApi();

    @BeforeClass
    public static void startServer() throws IOException {
        server = TestApp.backend();
    }

    private LoginResponse signUp(String email, String phone, String role) throws IOException {
        LoginResponse r = api.createUser(email, "Ann", "Banda", phone, "secret1", role, "token").execute().body();
        assertFalse(r.getMessage(), r.isError());
        return r;
    }

    /** AddCarActivity's upload: one "files[]" part per picture, then the car's fields. */
    private GetAllDataResponse addCar(int driverId, byte[]... pictures) throws IOException {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < pictures.length; i++) {
            File f = folder.newFile("car" + i + ".jpg");
            Files.write(f.toPath(), pictures[i]);
            parts.add(MultipartBody.Part.createFormData("files[]", f.getName(), RequestBody.create(MediaType.parse("image/*"), f)));
        }
        GetAllDataResponse r = api.uploadAddCar(parts, driverId, 1, "Toyota Hiace", 4, "White").execute().body();
        assertFalse(r.getMessage(), r.isError());
        return r;
    }

    @Test
    public void loginIsRefusedOnAWrongPassword() throws IOException {
        signUp("wrong@ulendo.test", "+265990000001", "passenger");

        LoginResponse r = api.loginUser("wrong@ulendo.test", "secret2", "token", "manual").execute().body();

        assertTrue(r.isError());
        assertEquals("Wrong password", r.getMessage());
        assertNull(r.getUser());
    }

    @Test
    public void signUpThenLoginByEmailOrPhoneGivesTheUserAndRole() throws IOException {
        int id = signUp("pat@ulendo.test", "+265990000002", "driver").getUser().getUser_id();

        for (String login : Arrays.asList("pat@ulendo.test", "+265990000002")) {
            LoginResponse r = api.loginUser(login, "secret1", "token", "manual").execute().body();
            assertFalse(r.getMessage(), r.isError());
            assertEquals(id, r.getUser().getUser_id());
            // LoginActivity's routing: the user's role id, then that role's name.
            int roleId = -1;
            for (UserRoles ur : r.getUser_roles()) if (ur.getUser_id() == id) roleId = ur.getRole_id();
            String role = null;
            for (UserRole ur : r.getUser_role()) if (ur.getRole_id() == roleId) role = ur.getUser_role();
            assertEquals("driver", role);
        }
    }

    @Test
    public void aSeatBookingMovesFromPendingToAcceptedToCompleted() throws IOException {
        int driver = signUp("driver@ulendo.test", "+265990000003", "driver").getUser().getUser_id();
        int passenger = signUp("rider@ulendo.test", "+265990000004", "passenger").getUser().getUser_id();
        int vehicle = -1;
        for (Car c : addCar(driver, new byte[]{1}).getVehicles()) if (c.getUser_id() == driver) vehicle = c.getVehicle_id();
        GetAllDataResponse r = api.addDeparture(driver, 1, 2, vehicle, 2500.0f, 4, "5-6-2030", "7:30").execute().body();
        assertFalse(r.getMessage(), r.isError());
        Departure departure = r.getDepartures().get(r.getDepartures().size() - 1);
        assertEquals("2500", departure.getPrice());
        assertEquals("07:30:00", departure.getDeparture_time());
        int departureId = departure.getDeparture_id();

        r = api.addBooking(Collections.singletonList(1), passenger, departureId, "Cash", "06-06-2030 ", 2, "").execute().body();
        DepartureBooks booking = bookingOf(r, passenger);
        assertEquals(3, booking.getBooking_status());
        assertEquals("no", booking.getPaid());

        r = api.putReservationAction(driver, departureId, booking.getDeparture_booking_id(), 1).execute().body();
        assertEquals(1, bookingOf(r, passenger).getBooking_status());
        // An accepted booking can't be accepted or rejected again.
        assertTrue(api.putReservationAction(driver, departureId, booking.getDeparture_booking_id(), 2).execute().body().isError());

        r = api.completeTrip(departureId, driver).execute().body();
        assertFalse(r.getMessage(), r.isError());
        for (DepartureSet s : r.getDeparture_set()) if (s.getDeparture_id() == departureId) assertEquals(1, s.getDeparture_status());
        for (Departure d : r.getDepartures()) if (d.getDeparture_id() == departureId) assertEquals("inactive", d.getDeparture_active_status());
        assertEquals(1, bookingOf(r, passenger).getBooking_status());
        // A completed trip takes no more bookings.
        assertTrue(api.addBooking(new ArrayList<>(), passenger, departureId, "Cash", "06-06-2030", 1, "").execute().body().isError());
    }

    private static DepartureBooks bookingOf(GetAllDataResponse r, int passenger) {
        assertFalse(r.getMessage(), r.isError());
        for (DepartureBooks b : r.getDeparture_books()) if (b.getUser_id() == passenger) return b;
        throw new AssertionError("no booking of passenger " + passenger);
    }

    @Test
    public void carPicturesSentAsMultipartAreKeptAndListed() throws IOException {
        int driver = signUp("cars@ulendo.test", "+265990000005", "driver").getUser().getUser_id();
        byte[] front = {10, 20, 30}, back = {40, 50};

        GetAllDataResponse r = addCar(driver, front, back);

        int vehicle = -1;
        for (Car c : r.getVehicles()) if (c.getUser_id() == driver) vehicle = c.getVehicle_id();
        List<CarImages> images = new ArrayList<>();
        for (CarImages i : r.getVehicle_images()) if (i.getVehicle_id() == vehicle) images.add(i);
        assertEquals(2, images.size());
        assertEquals("primary", images.get(0).getImage_type());
        assertArrayEquals(front, Files.readAllBytes(server.uploadsFolder().resolve("vehicles").resolve(images.get(0).getImage())));
        assertArrayEquals(back, Files.readAllBytes(server.uploadsFolder().resolve("vehicles").resolve(images.get(1).getImage())));
    }
}
