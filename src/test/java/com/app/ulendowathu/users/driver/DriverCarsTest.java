/*
 * Robolectric tests that drive the driver's car screens: the car list, the add and edit forms,
 * picture replacement, car deletion and the vehicle documents screen. Each test builds the
 * activities, types text, answers the picture picker, clicks buttons and then checks three things:
 * what the views show, the local Room database (db), and the server's data as returned by
 * server(). The helpers here filter that server data by vehicle id and read back which test
 * picture an image view shows. Setup, dialog and picker helpers such as addCarOnServer,
 * answerPicker and awaitAlert are inherited from DriverTestBase.
 */
package com.app.ulendowathu.users.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.VehicleDocuments;
import com.app.ulendowathu.users.driver.activities.AddCarActivity;
import com.app.ulendowathu.users.driver.activities.EditCarActivity;
import com.app.ulendowathu.users.driver.activities.MyCarsActivity;
import com.app.ulendowathu.users.driver.activities.VehicleDocumentsActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The driver's cars: my cars, add a car, edit it, its pictures, delete it, its documents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverCarsTest extends DriverTestBase {

    /**
     * Writes straight into the EditText that the layout wraps, so use it only on TextInputLayouts
     * that contain one.
     */
    private static void type(TextInputLayout field, String text) {
        field.getEditText().setText(text);
    }

    /**
     * Keeps the server's own order, so index 0 is the first image the server lists for the car;
     * the picture-replacement test relies on that order.
     */
    private List<CarImages> serverImages(GetAllDataResponse d, int car) {
        List<CarImages> out = new ArrayList<>();
        for (CarImages i : d.getVehicle_images()) if (i.getVehicle_id() == car) out.add(i);
        return out;
    }

    /**
     * Returns null when the server no longer has a vehicle with that id, and the delete test
     * checks for exactly that null.
     */
    private Car serverCar(int car) throws IOException {
        for (Car c : server().getVehicles()) if (c.getVehicle_id() == car) return c;
        return null;
    }

    /** The colour of the picture an image view shows (each test picture is one colour). */
    private static int shown(ImageView view) {
        // Only the top-left pixel is read, so comparing it with colour(n) tells which picked
        // picture is displayed; an empty view or a non-bitmap drawable fails with an exception
        // instead.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private EditCarActivity editCar(int car) {
        // The edit screen is opened with the car id under the "vehicle_id" extra, the same key the
        // car list puts in the intent it starts.
        return Robolectric.buildActivity(EditCarActivity.class, new Intent().putExtra("vehicle_id", car)).setup().get();
    }

    @Test
    public void myCarsListsTheDriversCarsAndARowOpensItsEditScreen() throws IOException {
        MyCarsActivity a = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        // This first instance is built before any car exists, so the empty-list text must be
        // visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtViewNoCars).getVisibility());

        int car = addCarOnServer("Toyota Hiace");
        // A second instance is built after the car is added, so the list it loads contains that
        // car.
        a = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.my_rides_recycler);
        // RecyclerView creates no row views until it is measured and laid out; without these two
        // calls getChildAt(0) would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(View.GONE, a.findViewById(R.id.txtViewNoCars).getVisibility());
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        // The row joins name and category, "Toyota Hiace" + " In " + "Saloon", and shows the
        // capacity 4 as "4 Seater".
        assertEquals("Toyota Hiace In Saloon", ((TextView) row.findViewById(R.id.my_ride_list_car_name)).getText().toString());
        assertEquals("4 Seater", ((TextView) row.findViewById(R.id.my_ridelist_capacity)).getText().toString());
        assertEquals("Not Approved", ((TextView) row.findViewById(R.id.my_ride_list_car_status)).getText().toString());

        row.performClick();
        // Robolectric only records the started intent, so the test reads it back here instead of
        // seeing a new screen open.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditCarActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(car, next.getIntExtra("vehicle_id", -1));
    }

    @Test
    public void addingACarSendsItsFourPicturesAndFieldsThenCloses() throws IOException {
        MyCarsActivity cars = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        cars.findViewById(R.id.fabMyRides).performClick();
        Intent next = shadowOf(cars).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), next.getComponent().getClassName());

        // The add screen is built from the same intent the list's button fired, so any extras it
        // carries reach the screen.
        AddCarActivity a = Robolectric.buildActivity(AddCarActivity.class, next).setup().get();
        Spinner spinner = a.findViewById(R.id.coursesspinner);
        // The spinner has three categories; position 1 is expected to be stored as category id 2,
        // as checked after saving.
        assertEquals(3, spinner.getAdapter().getCount());
        spinner.setSelection(1);
        // Runs the posted selection callback before the text is typed.
        idle();
        type(a.findViewById(R.id.vehicleName), "Nissan Caravan");
        type(a.findViewById(R.id.vehicleCapacity), "14");
        type(a.findViewById(R.id.vehicleDescription), "Blue, roof rack");
        a.findViewById(R.id.addCarPicturesBtn).performClick();
        // Four one-colour pictures, 1 to 4: the first should fill the primary view and the fourth
        // the third secondary view.
        answerPicker(a, picked(image("a", 1), image("b", 2), image("c", 3), image("d", 4)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imagesLinearParent).getVisibility());
        assertEquals(colour(1), shown(a.findViewById(R.id.imageViewPrimary)));
        assertEquals(colour(4), shown(a.findViewById(R.id.imageViewSecondary3)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnAddCar).getVisibility());

        a.findViewById(R.id.btnAddCar).performClick();
        // The message of the alert shown after the save comes back only once the upload has
        // finished, so the checks below see the stored data.
        assertEquals("Car added, it will be approved after a check", awaitAlert());

        // get(0) works because this new car is the driver's only car in Room.
        Car saved = db.carDao().getAllCarsByUserId(driver).get(0);
        assertEquals("Nissan Caravan", saved.getVehicle_name());
        assertEquals(14, saved.getVehicle_capacity());
        assertEquals(2, saved.getV_category_id());
        Car onServer = serverCar(saved.getVehicle_id());
        assertEquals("Blue, roof rack", onServer.getVehicle_description());
        assertEquals(4, serverImages(server(), saved.getVehicle_id()).size());
        assertEquals(4, db.carImagesDao().getAllImagesByVehicleId(saved.getVehicle_id()).size());
        // The screen closes only after a delay, so the main looper is advanced one second before
        // finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void addCarNeedsFourPicturesAndEveryField() throws IOException {
        AddCarActivity a = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        a.findViewById(R.id.addCarPicturesBtn).performClick();
        answerPicker(a, picked(image("a", 1), image("b", 2), image("c", 3)));
        // Three pictures are rejected with a toast, and the add button stays hidden.
        assertEquals("Please select only 4 pictures", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.btnAddCar).getVisibility());

        a.findViewById(R.id.addCarPicturesBtn).performClick();
        answerPicker(a, picked(image("a", 1), image("b", 2), image("c", 3), image("d", 4)));
        type(a.findViewById(R.id.vehicleName), "Mazda");
        // Only the name is filled, so the capacity is the field that gets the error and the name
        // has none.
        a.findViewById(R.id.btnAddCar).performClick();
        TextInputLayout capacity = a.findViewById(R.id.vehicleCapacity);
        // String.valueOf turns a missing error into "null", so the assertion fails with a message
        // instead of a NullPointerException.
        assertEquals("Enter vehicle capacity", String.valueOf(capacity.getError()));
        assertNull(((TextInputLayout) a.findViewById(R.id.vehicleName)).getError());
        // A failed check must save nothing locally.
        assertTrue(db.carDao().getAllCarsByUserId(driver).isEmpty());
    }

    @Test
    public void editingACarSavesItsDetailsAndKeepsItsDocuments() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        // A blue book document is attached first, so the test can show that the update leaves it
        // in Room.
        documentOnServer(car, "bluebook");
        EditCarActivity a = editCar(car);
        TextInputLayout name = a.findViewById(R.id.car_update_vehicleName);
        assertEquals("Toyota Hiace", name.getEditText().getText().toString());
        assertEquals("Saloon", ((TextView) a.findViewById(R.id.car_category)).getText().toString());
        assertEquals("Not Approved", ((TextView) a.findViewById(R.id.car_status)).getText().toString());

        type(name, "Toyota Noah");
        type(a.findViewById(R.id.car_update_vehicleCapacity), "7");
        // An empty description must block the update; the unchanged server name on the next lines
        // shows that nothing was sent.
        type(a.findViewById(R.id.car_update_vehicleDescription), "");
        a.findViewById(R.id.car_update_btnUpdateCar).performClick();
        assertEquals("Enter vehicle description", String.valueOf(((TextInputLayout) a.findViewById(R.id.car_update_vehicleDescription)).getError()));
        assertEquals("Toyota Hiace", serverCar(car).getVehicle_name());
        type(a.findViewById(R.id.car_update_vehicleDescription), "Silver");
        a.findViewById(R.id.car_update_btnUpdateCar).performClick();
        assertEquals("Car details saved", awaitAlert());

        Car onServer = serverCar(car);
        assertEquals("Toyota Noah", onServer.getVehicle_name());
        assertEquals(7, onServer.getVehicle_capacity());
        assertEquals("Silver", db.carDao().findByCarId(car).getVehicle_description());
        assertEquals(7, db.carDao().findByCarId(car).getVehicle_capacity());
        // The count stays at 1, so the update neither removes the document nor adds a second one.
        assertEquals(1, db.vehicleDocumentsDao().countDriverDocumentsByPKType(car, "bluebook"));
    }

    @Test
    public void replacingAllFourPicturesThenOneReplacesThePictureShownInThatPlace() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        EditCarActivity a = editCar(car);
        a.findViewById(R.id.car_update_addCarPicturesBtn).performClick();
        // Replacing all four pictures at once; each file is named after its label with ".jpg",
        // which the endsWith checks rely on.
        answerPicker(a, picked(image("front", 1), image("back", 2), image("left", 3), image("right", 4)));
        assertEquals("Car pictures replaced", awaitAlert());
        List<CarImages> images = serverImages(server(), car);
        assertEquals(4, images.size());
        assertTrue(images.get(0).getImage().endsWith("front.jpg"));
        assertEquals(colour(1), shown(a.findViewById(R.id.car_update_imageViewPrimary)));
        // The first local image carries the server's image id, so later single replacements
        // address the same record.
        assertEquals(images.get(0).getVehicle_image_id(), db.carImagesDao().getAllImagesByVehicleId(car).get(0).getVehicle_image_id());
        // Closes the alert before the next tap.
        clickDialog(DialogInterface.BUTTON_POSITIVE);

        // A tap on the first picture replaces the picture the server now lists first.
        a.findViewById(R.id.car_update_imageViewPrimary).performClick();
        answerPicker(a, picked(image("new-front", 5)));
        assertEquals("Car picture replaced", awaitAlert());
        List<CarImages> after = serverImages(server(), car);
        // The server path is passed as the assertion message, so a failure shows which file took
        // the first place.
        assertTrue(after.get(0).getImage(), after.get(0).getImage().endsWith("new-front.jpg"));
        // The second place keeps its earlier picture, so only the tapped position changed.
        assertTrue(after.get(1).getImage().endsWith("back.jpg"));
        assertEquals(after.get(0).getImage(), db.carImagesDao().getAllImagesByVehicleId(car).get(0).getImage());
    }

    @Test
    public void deletingACarAfterConfirmingRemovesItAndLeaves() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        EditCarActivity a = editCar(car);
        a.findViewById(R.id.car_update_btnDelCar).performClick();
        assertEquals("Are you sure to delete car? All related info will be lost", dialogMessage());
        // Cancelling must leave the car on the server.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(car, serverCar(car).getVehicle_id());

        a.findViewById(R.id.car_update_btnDelCar).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Car deleted", awaitAlert());
        assertNull(serverCar(car));
        assertNull(db.carDao().findByCarId(car));
        // The screen closes after a delay, as it does after adding a car.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUploadedVehicleDocumentIsShownWhenTheScreenOpensAgain() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        EditCarActivity edit = editCar(car);
        edit.findViewById(R.id.carVehicleDocuments).performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        // The documents screen receives the car id under the same "vehicle_id" key.
        assertEquals(car, next.getIntExtra("vehicle_id", -1));

        VehicleDocumentsActivity a = Robolectric.buildActivity(VehicleDocumentsActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardPickBlueBook).getVisibility());
        a.findViewById(R.id.cardPickBlueBook).performClick();
        File bluebook = image("bluebook", 7);
        // The picker's answer carries file paths as a String array under "images"; only the first
        // path is used here.
        answerPicker(a, new Intent().putExtra("images", new String[]{bluebook.getPath()}));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardPickedBlueBookFile).getVisibility());
        a.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Document uploaded", awaitAlert());
        VehicleDocuments onServer = server().getVehicle_documents().stream()
                .filter(d -> d.getVehicle_id() == car).findFirst().get();
        assertEquals("bluebook", onServer.getCertificate_name());
        assertTrue(onServer.getCertificate_file_url().endsWith(bluebook.getName()));

        // A new screen built from the same intent shows the uploaded file and hides the pick card,
        // so it restores its state from the stored documents.
        a = Robolectric.buildActivity(VehicleDocumentsActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardPickedBlueBookFile).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cardPickBlueBook).getVisibility());
    }

    @Test
    public void aCancelledDocumentPickLeavesTheTypeOfTheFilePickedBefore() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        VehicleDocumentsActivity a = Robolectric.buildActivity(VehicleDocumentsActivity.class,
                new Intent().putExtra("vehicle_id", car)).setup().get();
        a.findViewById(R.id.cardPickBlueBook).performClick();
        answerPicker(a, new Intent().putExtra("images", new String[]{image("bluebook", 7).getPath()}));
        a.findViewById(R.id.cardPickInsirance).performClick();
        // Answers the insurance picker with a cancelled result and no data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        a.findViewById(R.id.buttonUpload).performClick();
        awaitAlert();
        // The stored document keeps the blue book type, so the cancelled insurance pick did not
        // relabel the file picked before it.
        assertEquals("bluebook", db.vehicleDocumentsDao().findDriverDocumentsByVehicleId(car).get(0).getCertificate_name());
    }

    @Test
    public void eachUploadButtonSendsTheDocumentPickedForIt() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        VehicleDocumentsActivity a = Robolectric.buildActivity(VehicleDocumentsActivity.class,
                new Intent().putExtra("vehicle_id", car)).setup().get();
        a.findViewById(R.id.cardPickBlueBook).performClick();
        File bluebook = image("bluebook", 7);
        answerPicker(a, new Intent().putExtra("images", new String[]{bluebook.getPath()}));
        a.findViewById(R.id.cardPickInsirance).performClick();
        answerPicker(a, new Intent().putExtra("images", new String[]{image("insurance", 8).getPath()}));
        a.findViewById(R.id.buttonUpload).performClick();
        awaitAlert();
        // The first stored document must be the blue book with the blue book file, not the
        // insurance file picked after it.
        VehicleDocuments sent = db.vehicleDocumentsDao().findDriverDocumentsByVehicleId(car).get(0);
        assertEquals("bluebook", sent.getCertificate_name());
        assertTrue(sent.getCertificate_file_url().endsWith(bluebook.getName()));
    }

    @Test
    public void aDocumentExpiryTurnsRedOnlyWhenDueOrPast() throws IOException {
        int car = addCarOnServer("Toyota Hiace");
        // Today is formatted like the stored expiry dates, so the insurance expires today and
        // should be red, while the 2999 date should not.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        db.vehicleDocumentsDao().insertDriverDocuments(doc(car, "insurance_certificate", today));
        db.vehicleDocumentsDao().insertDriverDocuments(doc(car, "fitness_certificate", "2999-01-01"));
        VehicleDocumentsActivity a = Robolectric.buildActivity(VehicleDocumentsActivity.class,
                new Intent().putExtra("vehicle_id", car)).setup().get();
        TextView insurance = a.findViewById(R.id.etitleInsuranceExpire), cof = a.findViewById(R.id.etitleCOFExpire);
        assertEquals("EXPIRES: " + today, insurance.getText().toString());
        assertEquals(a.getResources().getColor(R.color.red), insurance.getCurrentTextColor());
        assertEquals("EXPIRES: 2999-01-01", cof.getText().toString());
        assertNotEquals(a.getResources().getColor(R.color.red), cof.getCurrentTextColor());
        // The pick card stays visible because neither stored document is a blue book.
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardPickBlueBook).getVisibility());
    }

    /**
     * Builds the document from JSON with Gson, so the fields are set without setters. The id is
     * the name's length plus ten times the car, e.g. car 3 gives 21+30=51 for
     * "insurance_certificate" and 19+30=49 for "fitness_certificate".
     */
    private static VehicleDocuments doc(int car, String name, String expiry) {
        return new Gson().fromJson("{\"vehicle_document_id\":" + (name.length() + car * 10) + ",\"vehicle_id\":" + car
                + ",\"certificate_name\":\"" + name + "\",\"certificate_file_url\":\"" + name + ".jpg\",\"certificate_expirely_date\":\""
                + expiry + "\"}", VehicleDocuments.class);
    }
}
