/*
 * Lets a driver view and edit one vehicle held in the local Room database: its name, seat
 * capacity, description, approval status, category and up to four pictures. onCreate reads the
 * vehicle id from the launching Intent, fills the screen from Room in setViews, then wires the
 * buttons and picture slots in setOnclickListenersView. Each change goes to the server through
 * Retrofit: saving the details, replacing all four pictures, replacing one picture, or deleting
 * the vehicle. A successful reply is written over the whole local database by clearing every table
 * and refilling it from the reply's lists. The slot ids in car_image1..car_image4 tie each image
 * view to the server image row that a single replacement overwrites.
 */
package com.app.ulendowathu.users.driver.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarCategories;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Carousel;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureAssigned;
import com.app.ulendowathu.models.DepartureBookOptions;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureLocation;
import com.app.ulendowathu.models.DepartureOptions;
import com.app.ulendowathu.models.DepartureSet;
import com.app.ulendowathu.models.DriverRates;
import com.app.ulendowathu.models.DriverRoute;
import com.app.ulendowathu.models.DriverSubDepartureLogLocation;
import com.app.ulendowathu.models.DriverSubscriptions;
import com.app.ulendowathu.models.DriverVerification;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.PassengerGuardian;
import com.app.ulendowathu.models.SubDepartureBookOptions;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.models.SubDeparturePayments;
import com.app.ulendowathu.models.SubDriverCity;
import com.app.ulendowathu.models.SubPricing;
import com.app.ulendowathu.models.SubscriptionsRate;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.models.UserMessages;
import com.app.ulendowathu.models.UserRole;
import com.app.ulendowathu.models.UserRoles;
import com.app.ulendowathu.models.User_Location;
import com.app.ulendowathu.models.VehicleDocuments;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.shaon2016.propicker.pro_image_picker.ProPicker;
import com.shaon2016.propicker.pro_image_picker.model.Picker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit delivers enqueue callbacks on Android's main thread, so the reply handling, the Room
 * writes inside it and the view updates that follow all run on the UI thread. The activity calls
 * the DAOs directly rather than through any background executor.
 */
public class EditCarActivity extends AppCompatActivity {

    /**
     * A File and a File list kept on the activity. The upload methods do not read them:
     * updateAllCarPictures declares a local list of multipart parts under the same name imgFiles,
     * which hides this field inside that method.
     */
    File imgFile;
    List<File> imgFiles = new ArrayList<>();

    /**
     * The three editable inputs. validateVehicleFields tells them apart by view id to choose its
     * error message, and updateCarDetails reads all three when sending.
     */
    TextInputLayout textInputLayoutVehicleName, textInputLayoutVehicleCapacity, textInputLayoutDescription;

    /**
     * Picture slots in server order. Slot n shows the nth image row Room returns for this vehicle
     * and is paired with the id field car_imagen.
     */
    ImageView imageView1, imageView2, imageView3, imageView4;
    LinearLayout linearLayoutParentImageViews;
    TextView textViewInfo, textViewCategory, textViewStatus;
    MaterialButton buttonCarPictures, buttonUpdate, buttonDelete, buttonVehicleDocs;

    MyProgressDialog progressDialog;
    SharedPrefManager sharedPrefManager;
    /**
     * Holds the most recent request. Each of the four senders overwrites it before enqueueing, and
     * the callbacks work on their own call parameter rather than this field.
     */
    Call<GetAllDataResponse> call;
    AppDatabase room_db;

    /**
     * Holders for one reply at a time. Each refill block reassigns them from the reply and walks
     * them once to insert rows into the matching table, and this class reads them nowhere else.
     */
    List<UserMessages> userMessagesList;
    List<CarImages> carImagesList;
    List<CarCategories> carCategoriesList;
    List<Car> carList;
    List<Locations> locationsList;
    List<DriverVerification> driverVerificationList;
    List<DriverRates> driverRatesList;
    List<DepartureSet> departureSetList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureBooks> departureBooksList;
    List<DepartureAssigned> departureAssignedList;
    List<Departure> departureList;
    List<UserRoles> userRolesList;
    List<User> userList;
    List<UserRole> userRoleList;
    List<DepartureLocation> departureLocationList;
    List<Carousel> carouselList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User_Location> userLocationList;
    List<SubPricing> subPricingList;
    List<SubDriverCity> subDriverCityList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    List<PassengerGuardian> passengerGuardianList;

    /**
     * -1 stands for "no id in the Intent". The delete dialog checks for it; setViews and the three
     * upload methods use the value without checking it.
     */
    int vehicle_id = -1;
    private static final int PICKER_REQUEST_CODE_ALL = 100;
    /**
     * The last multi-selection from the picker. updateAllCarPictures uploads these files and, when
     * the reply arrives, shows the same entries in the four slots, so the list must not change
     * between the upload and the reply. It is replaced by every multi-select result, including
     * selections with the wrong count.
     */
    List<Picker> dataResult = new ArrayList<>();
    private static final int PICKER_REQUEST_CODE_IMAGE1 = 101, PICKER_REQUEST_CODE_IMAGE2 = 102, PICKER_REQUEST_CODE_IMAGE3 = 103, PICKER_REQUEST_CODE_IMAGE4 = 104;
    /**
     * Server ids of the pictures shown in imageView1..imageView4, in that order. They are filled
     * in setViews and again after all four are replaced, and sent when a single picture is
     * replaced. A slot with no picture keeps the int default of 0.
     */
    int car_image1, car_image2, car_image3, car_image4;

    //for internet connection status
    CheckInternet checkInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the helpers and the vehicle id must exist before setViews runs its
        // lookups and before the listeners that use them are attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_car);

        // Keeps the soft keyboard closed on entry, even though the inputs are prefilled with the
        // stored values.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //for internet connection status
        checkInternet = new CheckInternet(EditCarActivity.this);

        // The progress dialog is shared by all four senders. Each reply path closes it before
        // showing a success or error alert through the same object.
        progressDialog = new MyProgressDialog(this);
        sharedPrefManager = new SharedPrefManager(this);
        // All DAO calls in this class go through this one database object, including the
        // clearAllTables call that each successful reply triggers.
        room_db = AppDatabase.getDbInstance(this);

        // Read before setViews because every lookup there is keyed by this id. With no extra, the
        // value is -1 and the lookups search for car -1.
        vehicle_id = getIntent().getIntExtra("vehicle_id", -1);

        //text input layouts
        textInputLayoutVehicleName = findViewById(R.id.car_update_vehicleName);
        textInputLayoutVehicleCapacity = findViewById(R.id.car_update_vehicleCapacity);
        textInputLayoutDescription = findViewById(R.id.car_update_vehicleDescription);

        //views
        imageView1 = findViewById(R.id.car_update_imageViewPrimary);
        imageView2 = findViewById(R.id.car_update_imageViewSecondary1);
        imageView3 = findViewById(R.id.car_update_imageViewSecondary2);
        imageView4 = findViewById(R.id.car_update_imageViewSecondary3);
        linearLayoutParentImageViews = findViewById(R.id.imagesLinearParent);
        textViewInfo = findViewById(R.id.infoTXT);
        textViewCategory = findViewById(R.id.car_category);
        textViewStatus = findViewById(R.id.car_status);
        buttonCarPictures = findViewById(R.id.car_update_addCarPicturesBtn);
        buttonUpdate = findViewById(R.id.car_update_btnUpdateCar);
        buttonDelete = findViewById(R.id.car_update_btnDelCar);
        buttonVehicleDocs = findViewById(R.id.carVehicleDocuments);

        // setViews dereferences the Room lookups directly, so the car with this id and its
        // category must already be stored locally when the screen opens.
        setViews();

        // The image listeners read car_image1..car_image4 only when a pick comes back. They
        // therefore send whatever id setViews or a later bulk upload last stored, not the value
        // present when the listener was attached.
        setOnclickListenersView();
    }

    /**
     * Fills the screen from Room alone, with no network call. It looks the car up by vehicle_id
     * once per value it needs. It shows name and description both as text and as hint, so the hint
     * keeps showing the stored value while the driver edits the text.
     */
    private void setViews() {
        textInputLayoutVehicleName.setHint(room_db.carDao().findByCarId(vehicle_id).getVehicle_name());
        textInputLayoutVehicleName.getEditText().setText(room_db.carDao().findByCarId(vehicle_id).getVehicle_name());

        textInputLayoutVehicleCapacity.getEditText().setText(String.valueOf(room_db.carDao().findByCarId(vehicle_id).getVehicle_capacity()));
        // The capacity hint adds a unit: a car stored with capacity 14 gets the text "14" and the
        // hint "14 Seats".
        textInputLayoutVehicleCapacity.getEditText().setHint(room_db.carDao().findByCarId(vehicle_id).getVehicle_capacity() + " Seats");

        textInputLayoutDescription.getEditText().setText(room_db.carDao().findByCarId(vehicle_id).getVehicle_description());
        textInputLayoutDescription.setHint(room_db.carDao().findByCarId(vehicle_id).getVehicle_description());

        // Only status 1 counts as approved; any other value, for example 0 or 2, shows "Not
        // Approved" in red. The approved branch leaves the text colour as the layout set it.
        int status = room_db.carDao().findByCarId(vehicle_id).getStatus();
        int v_category_id = room_db.carDao().findByCarId(vehicle_id).getV_category_id();
        // The category name comes from a second table, keyed by the car's category id. A category
        // missing locally would leave nothing to read the name from.
        String category_name = room_db.carCategoriesDao().findByCarCategoriesId(v_category_id).getCategory_name();

        textViewCategory.setText(category_name);

        if (status == 1) {
            textViewStatus.setText("Approved");
        } else {
            textViewStatus.setText("Not Approved");
            textViewStatus.setTextColor(getResources().getColor(R.color.red));
        }

        // This local list hides the field of the same name. Rows are placed into slots in the
        // order the DAO returns them, which is the order the bulk upload later relies on when it
        // reloads the ids.
        List<CarImages> carImagesList = room_db.carImagesDao().getAllImagesByVehicleId(vehicle_id);
        //load images into image views

        for (int i = 0; i < carImagesList.size(); i++) {
            String car_image = carImagesList.get(i).getImage();
            if (i == 0) {
                car_image1 = carImagesList.get(i).getVehicle_image_id();
                // Room stores only the file name; the address Picasso loads is a fixed base path
                // followed by that name. The logo drawable is shown while the image loads and
                // again if loading fails.
                String url = "https://app.example/img/vehicles/" + car_image;
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.ulendo_logo_dark)
                        .error(R.drawable.ulendo_logo_dark)
                        .into(imageView1);
            } else if (i == 1) {
                car_image2 = carImagesList.get(i).getVehicle_image_id();
                String url = "https://app.example/img/vehicles/" + car_image;
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.ulendo_logo_dark)
                        .error(R.drawable.ulendo_logo_dark)
                        .into(imageView2);
            } else if (i == 2) {
                car_image3 = carImagesList.get(i).getVehicle_image_id();
                String url = "https://app.example/img/vehicles/" + car_image;
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.ulendo_logo_dark)
                        .error(R.drawable.ulendo_logo_dark)
                        .into(imageView3);
            } else if (i == 3) {
                car_image4 = carImagesList.get(i).getVehicle_image_id();
                String url = "https://app.example/img/vehicles/" + car_image;
                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.ulendo_logo_dark)
                        .error(R.drawable.ulendo_logo_dark)
                        .into(imageView4);
            }
        }
    }

    /**
     * Attaches every click handler on this screen: bulk picture upload, saving the details,
     * deleting, single-slot replacement for each of the four image views, and opening the vehicle
     * documents screen.
     */
    private void setOnclickListenersView() {
        buttonCarPictures.setOnClickListener(view -> {
            Toast.makeText(EditCarActivity.this, "Tap and hold, 4 pictures required", Toast.LENGTH_SHORT).show();
            // The multi-selection picker is limited to images from the gallery, each cropped to a
            // 300 by 300 square. The toast above shows before the picker opens.
            ProPicker.with(EditCarActivity.this)
                    .galleryOnly()
                    .multiSelection()
                    .onlyImage()
                    .crop(300,300)
                    .cropSquare()
                    .start((resultCode, data) -> {
                        // The result is stored in dataResult before its size is checked, so the
                        // field holds the newest multi-selection whether or not it is used.
                        dataResult = ProPicker.getSelectedPickerDatas(data);
                        // The bulk upload needs exactly four pictures, one per slot, because the
                        // reply's first four rows become the four slot ids. Three or five pictures
                        // only show the toast and send nothing.
                        if (dataResult.size() == 4) {
                            updateAllCarPictures();
                        } else {
                            Toast.makeText(EditCarActivity.this, "Please select only 4 pictures", Toast.LENGTH_SHORT).show();
                        }

                        // The picker's callback must return a value, and nothing here needs one,
                        // so it returns null.
                        return null;
                    });
        });

        buttonUpdate.setOnClickListener(view -> {
            // Fields are checked in on-screen order, and the first empty one ends the click. Only
            // that field shows its error: with name and description both empty, only the name is
            // marked until the next click.
            if (!validateVehicleFields(textInputLayoutVehicleName)) {
                return;
            }

            if (!validateVehicleFields(textInputLayoutVehicleCapacity)) {
                return;
            }

            if (!validateVehicleFields(textInputLayoutDescription)) {
                return;
            }

            // Reached only when all three inputs hold some text; updateCarDetails does its own
            // connection check.
            updateCarDetails();
        });

        buttonDelete.setOnClickListener(view -> {
            // Deletion asks for confirmation first. Tapping outside the dialog or pressing No
            // sends nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(EditCarActivity.this);
            builder.setMessage("Are you sure to delete car? All related info will be lost");
            builder.setTitle("Warning");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                // When no id came in the Intent (-1), Yes only closes the dialog and no request is
                // made.
                if (vehicle_id != -1) {
                    if (checkInternet.isInternetConnected(EditCarActivity.this)) {
                        // The progress dialog opens here rather than inside deleteCar, and
                        // deleteCar's reply handlers close it. Any other caller of deleteCar must
                        // therefore open it first.
                        progressDialog.showDialog("Deleting...");
                        deleteCar();
                    } else {
                        // When offline, no dialog is left spinning; the driver gets the internet
                        // dialog and the car stays.
                        checkInternet.showInternetDialog(EditCarActivity.this);
                    }
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // The buttons are coloured after show() because AlertDialog creates them only when
            // shown, and getButton returns null before that.
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        });

        // Each slot opens a single-image picker with the same gallery, image-only and square-crop
        // settings as the bulk picker, and it replaces only that slot's picture.
        imageView1.setOnClickListener(view -> {
            ProPicker.with(this)
                    .galleryOnly()
                    .singleSelection()
                    .onlyImage()
                    .crop(300,300).cropSquare()
                    .start((resultCode, data) -> {
                        Picker pickerData = ProPicker.getPickerData(data);
                        // car_image1 is read when the pick returns, not when the slot is tapped,
                        // so a bulk upload finished in between supplies the newer id.
                        updateSingleCarPicture(car_image1, pickerData, imageView1);
                        return null;
                    });
        });

        imageView2.setOnClickListener(view -> ProPicker.with(this)
                .galleryOnly()
                .singleSelection()
                .onlyImage()
                .crop(300,300).cropSquare()
                .start((resultCode, data) -> {
                    Picker pickerData = ProPicker.getPickerData(data);
                    // Same flow as slot 1, paired with the second id and the second view. Slots 3
                    // and 4 below differ only in their pairing.
                    updateSingleCarPicture(car_image2, pickerData, imageView2);
                    return null;
                }));

        imageView3.setOnClickListener(view -> ProPicker.with(this)
                .galleryOnly()
                .singleSelection()
                .onlyImage()
                .crop(300,300).cropSquare()
                .start((resultCode, data) -> {
                    Picker pickerData = ProPicker.getPickerData(data);
                    updateSingleCarPicture(car_image3, pickerData, imageView3);
                    return null;
                }));

        imageView4.setOnClickListener(view -> ProPicker.with(this)
                .galleryOnly()
                .singleSelection()
                .onlyImage()
                .crop(300,300).cropSquare()
                .start((resultCode, data) -> {
                    Picker pickerData = ProPicker.getPickerData(data);
                    updateSingleCarPicture(car_image4, pickerData, imageView4);
                    return null;
                }));

        buttonVehicleDocs.setOnClickListener(v -> {
            Intent intent = new Intent(EditCarActivity.this, VehicleDocumentsActivity.class);
            // The documents screen gets the id under the same extra key this screen was started
            // with. The value is passed even when it is -1.
            intent.putExtra("vehicle_id", vehicle_id);
            startActivity(intent);
        });
    }

    /**
     * Sends the delete request for vehicle_id and expects the progress dialog to be open already.
     * On success, the local database is rebuilt from the reply, a success alert shows for one
     * second, and then the screen closes. On a server error, an empty body or a network failure,
     * the driver stays on this screen with an alert.
     */
    private void deleteCar() {
        call = RetrofitClient.getInstance().getApi()
                .deleteVehicle(vehicle_id);

        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                // Closed first, so each branch below starts with no spinner before it shows its
                // own alert.
                progressDialog.closeDialog();
                // Retrofit leaves body() null for non-2xx replies, and that case is reported as no
                // response from the servers.
                GetAllDataResponse getAllDataResponse = response.body();
                // Prints the reply object's string form to standard output before any branch runs.
                System.out.println(getAllDataResponse);

                if (getAllDataResponse != null) {

                    // isError is the server's own flag. A 2xx reply can still carry it, and then
                    // its message is shown and Room is left untouched.
                    if (!getAllDataResponse.isError()) {

                        // clearAllTables empties every table of the Room database. Every list
                        // below must therefore carry complete data, not only the rows this delete
                        // touched, and any table the reply leaves empty stays empty locally.
                        room_db.clearAllTables();

                        userList = getAllDataResponse.getUsers();
                        // Each list is written row by row through its DAO's single-row insert, in
                        // the order the reply lists the rows.
                        for (int i = 0; i < userList.size(); i++) {
                            room_db.userDao().insertUser(userList.get(i));
                        }

                        userRolesList = getAllDataResponse.getUserRolesList();
                        for (int i = 0; i < userRolesList.size(); i++) {
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                        }

                        userRoleList = getAllDataResponse.getUserRoleList();
                        for (int i = 0; i < userRoleList.size(); i++) {
                            room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                        }

                        departureList = getAllDataResponse.getDepartures();
                        for (int i = 0; i < departureList.size(); i++) {
                            room_db.departureDao().insertDeparture(departureList.get(i));
                        }

                        departureAssignedList = getAllDataResponse.getDepartures_assigned();
                        for (int i = 0; i < departureAssignedList.size(); i++) {
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                        }

                        departureBooksList = getAllDataResponse.getDeparture_books();
                        for (int i = 0; i < departureBooksList.size(); i++) {
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                        }

                        departureOptionsList = getAllDataResponse.getDeparture_options();
                        for (int i = 0; i < departureOptionsList.size(); i++) {
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                        }

                        departureBookOptionsList = getAllDataResponse.getDeparture_book_options();
                        for (int i = 0; i < departureBookOptionsList.size(); i++) {
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                        }

                        departureSetList = getAllDataResponse.getDeparture_set();
                        for (int i = 0; i < departureSetList.size(); i++) {
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                        }

                        driverRatesList = getAllDataResponse.getDriver_rating();
                        for (int i = 0; i < driverRatesList.size(); i++) {
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                        }

                        driverVerificationList = getAllDataResponse.getDriver_verification();
                        for (int i = 0; i < driverVerificationList.size(); i++) {
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                        }

                        locationsList = getAllDataResponse.getLocations();
                        for (int i = 0; i < locationsList.size(); i++) {
                            room_db.locationDao().insertLocation(locationsList.get(i));
                        }

                        // Cars are refilled only from the reply, so the deleted car survives in
                        // Room only if the reply still lists it.
                        carList = getAllDataResponse.getVehicles();
                        for (int i = 0; i < carList.size(); i++) {
                            room_db.carDao().insertCar(carList.get(i));
                        }

                        carCategoriesList = getAllDataResponse.getVehicle_categories();
                        for (int i = 0; i < carCategoriesList.size(); i++) {
                            room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                        }

                        // Image rows likewise come only from the reply, so the deleted car's
                        // pictures remain locally only if the reply keeps them.
                        carImagesList = getAllDataResponse.getVehicle_images();
                        for (int i = 0; i < carImagesList.size(); i++) {
                            room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                        }

                        userMessagesList = getAllDataResponse.getUser_messages();
                        for (int i = 0; i < userMessagesList.size(); i++) {
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                        }

                        departureLocationList = getAllDataResponse.getLocations_departure();
                        for (int i = 0; i < departureLocationList.size(); i++) {
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                        }

                        passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                        for (int i = 0; i < passengerGuardianList.size(); i++) {
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                        }

                        carouselList = getAllDataResponse.getSlider();
                        for (int i = 0; i < carouselList.size(); i++) {
                            room_db.carouselDao().insertCarousel(carouselList.get(i));
                        }

                        driverRouteList = getAllDataResponse.getDriver_route();
                        for (int i = 0; i < driverRouteList.size(); i++) {
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                        }

                        driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                        for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }

                        subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                        for (int i = 0; i < subscriptionsRateList.size(); i++) {
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }

                        userLocationList = getAllDataResponse.getUser_location();
                        for (int i = 0; i < userLocationList.size(); i++) {
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                        }

                        subPricingList = getAllDataResponse.getSub_pricing();
                        for (int i = 0; i < subPricingList.size(); i++) {
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                        }

                        subDriverCityList = getAllDataResponse.getSub_driver_city();
                        for (int i = 0; i < subDriverCityList.size(); i++) {
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                        }

                        subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();
                        for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                        }

                        subDepartureBookingList = getAllDataResponse.getSub_departure_booking();
                        for (int i = 0; i < subDepartureBookingList.size(); i++) {
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                        }

                        subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                        for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                        }
                        // Vehicle documents and driver logs use for-each loops instead of index
                        // loops; each still inserts one row per element.
                        for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }
                        for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                        }

                        // The success alert uses the server's message text rather than a fixed
                        // string.
                        progressDialog.showSuccessAlert(getAllDataResponse.getMessage());

                        // Handler() binds to the current thread's looper, which is the main thread
                        // here. After 1000 ms it closes the alert and leaves through
                        // onBackPressed, and overridePendingTransition(0, 0) drops the exit
                        // animation.
                        new Handler().postDelayed(() -> {
                            progressDialog.closeDialog();
                            onBackPressed();
                            overridePendingTransition(0, 0);
                        }, 1000);
                    } else {
                        // The car stays on screen and in Room as it was, and the server's message
                        // explains why.
                        progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                    }
                } else {
                    progressDialog.showDangerAlert("No response from our servers!");
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                // Any exception thrown while closing or showing the dialogs is swallowed, so a
                // failed request cannot crash inside this callback.
                try {
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Sends the edited name, capacity and description for vehicle_id. It is reached only after all
     * three inputs passed validateVehicleFields. On success the screen stays open: the inputs
     * already show the sent text, and Room then holds whatever car row the reply carries.
     */
    private void updateCarDetails() {
        String vehicle_name = textInputLayoutVehicleName.getEditText().getText().toString();
        // Capacity travels as an int parsed from the input text, so the text "14" is sent as 14.
        // Validation only checked that the input is not empty.
        int vehicle_capacity = Integer.parseInt(textInputLayoutVehicleCapacity.getEditText().getText().toString());
        String vehicle_description = textInputLayoutDescription.getEditText().getText().toString();

        // The inputs are read before the connection check. When offline, nothing is sent and no
        // progress dialog opens; the internet dialog shows instead.
        if (checkInternet.isInternetConnected(this)) {
            progressDialog.showDialog("Updating, please wait!");

            // Arguments go in the order id, capacity, name, description, which matches the API
            // method's parameter order as called here.
            call = RetrofitClient.getInstance().getApi().updateCarDetails(vehicle_id, vehicle_capacity, vehicle_name, vehicle_description);

            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    // The spinner is closed before the body is read, so it goes away on every
                    // reply, whether it is a success, an error or an empty body.
                    progressDialog.closeDialog();
                    GetAllDataResponse getAllDataResponse = response.body();
                    System.out.println(getAllDataResponse);

                    if (getAllDataResponse != null) {

                        if (!getAllDataResponse.isError()) {

                            // This is the same full rebuild as after a delete: every table is
                            // emptied and then refilled only from this reply's lists.
                            room_db.clearAllTables();

                            userList = getAllDataResponse.getUsers();
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }

                            userRolesList = getAllDataResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }

                            userRoleList = getAllDataResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }

                            departureList = getAllDataResponse.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }

                            departureAssignedList = getAllDataResponse.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }

                            departureBooksList = getAllDataResponse.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }

                            departureOptionsList = getAllDataResponse.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }

                            departureBookOptionsList = getAllDataResponse.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }

                            departureSetList = getAllDataResponse.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }

                            driverRatesList = getAllDataResponse.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }

                            driverVerificationList = getAllDataResponse.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }

                            locationsList = getAllDataResponse.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }

                            // setViews reads this car row the next time the screen opens. The
                            // saved name, capacity and description therefore appear locally
                            // exactly as the reply states them, not as typed.
                            carList = getAllDataResponse.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }

                            carCategoriesList = getAllDataResponse.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }

                            carImagesList = getAllDataResponse.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }

                            userMessagesList = getAllDataResponse.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }

                            departureLocationList = getAllDataResponse.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }

                            passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }

                            carouselList = getAllDataResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }

                            driverRouteList = getAllDataResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }

                            driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }

                            subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }

                            userLocationList = getAllDataResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }

                            subPricingList = getAllDataResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }

                            subDriverCityList = getAllDataResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }

                            subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            subDepartureBookingList = getAllDataResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            // Unlike deleteCar, nothing afterwards closes the alert or leaves the
                            // screen; the driver can keep editing.
                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                        } else {
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }
                    } else {
                        // An empty body leaves Room untouched and the typed values on screen, so
                        // pressing Update again resends them.
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            checkInternet.showInternetDialog(this);
        }
    }

    /**
     * Uploads the four files in dataResult as one multipart request for vehicle_id. On success it
     * rebuilds Room, shows the picked files in the four slots, and reloads the four slot ids from
     * the newly written image rows. It is called only from the bulk picker callback, after the
     * count of four has been checked.
     */
    private void updateAllCarPictures() {
        if (checkInternet.isInternetConnected(this)) {
            // Opened only when online, and every reply path below closes it again.
            progressDialog.showDialog("Uploading, please wait...");

            // This list of parts hides the File list field of the same name; only these parts are
            // sent.
            List<MultipartBody.Part> imgFiles = new ArrayList<>();
            for (int i = 0; i < dataResult.size(); i++) {
                // Each picked file becomes a request body with the media type given here. All
                // parts share the form field name files[], carry the picker's file name, and are
                // added at index i in pick order.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-file"), dataResult.get(i).getFile());
                imgFiles.add(i, MultipartBody.Part.createFormData("files[]", dataResult.get(i).getName(), requestFile));
            }

            call = RetrofitClient.getInstance().getApi().uploadEditCarPictures(imgFiles, vehicle_id);

            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                    progressDialog.closeDialog();
                    GetAllDataResponse getAllDataResponse = response.body();
                    System.out.println(getAllDataResponse);

                    if (getAllDataResponse != null) {

                        if (!getAllDataResponse.isError()) {

                            // A successful bulk upload rebuilds the database in the same way as
                            // the other requests, before the views and ids are touched.
                            room_db.clearAllTables();

                            userList = getAllDataResponse.getUsers();
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }

                            userRolesList = getAllDataResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }

                            userRoleList = getAllDataResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }

                            departureList = getAllDataResponse.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }

                            departureAssignedList = getAllDataResponse.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }

                            departureBooksList = getAllDataResponse.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }

                            departureOptionsList = getAllDataResponse.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }

                            departureBookOptionsList = getAllDataResponse.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }

                            departureSetList = getAllDataResponse.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }

                            driverRatesList = getAllDataResponse.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }

                            driverVerificationList = getAllDataResponse.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }

                            locationsList = getAllDataResponse.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }

                            carList = getAllDataResponse.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }

                            carCategoriesList = getAllDataResponse.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }

                            // The id lookup after these loops reads these rows, so the reply's
                            // image rows must include this vehicle's new pictures, in slot order.
                            carImagesList = getAllDataResponse.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }

                            userMessagesList = getAllDataResponse.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }

                            departureLocationList = getAllDataResponse.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }

                            passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }

                            carouselList = getAllDataResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }

                            driverRouteList = getAllDataResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }

                            driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }

                            subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }

                            userLocationList = getAllDataResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }

                            subPricingList = getAllDataResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }

                            subDriverCityList = getAllDataResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }

                            subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            subDepartureBookingList = getAllDataResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            //set image views
                            for (int i = 0; i < dataResult.size(); i++) {

                                // Logs each picked file name at error level under the tag "E".
                                Log.e("E", "" + dataResult.get(i).getName());

                                // Views are filled in pick order, the order the server keeps
                                // them in and setViews shows them in.
                                if (i == 0) {
                                    imageView1.setImageURI(dataResult.get(i).getUri());
                                } else if (i == 1) {
                                    imageView2.setImageURI(dataResult.get(i).getUri());
                                } else if (i == 2) {
                                    imageView3.setImageURI(dataResult.get(i).getUri());
                                } else if (i == 3) {
                                    imageView4.setImageURI(dataResult.get(i).getUri());
                                }
                            }
                            // The new pictures have new server ids; a later single replace sends these.
                            List<CarImages> savedImages = room_db.carImagesDao().getAllImagesByVehicleId(vehicle_id);
                            // get(0) to get(3) need at least four image rows for this vehicle in
                            // Room. The nth row's id goes to the nth slot, the same pairing
                            // setViews uses, so a tap on slot 2 then sends the id of the second
                            // new picture.
                            car_image1 = savedImages.get(0).getVehicle_image_id();
                            car_image2 = savedImages.get(1).getVehicle_image_id();
                            car_image3 = savedImages.get(2).getVehicle_image_id();
                            car_image4 = savedImages.get(3).getVehicle_image_id();

                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());

                        } else {
                            // On a server error, the four slots and their ids keep their previous
                            // pictures and values.
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }
                    } else {
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // As in the other senders, failures while showing the alert are ignored.
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            checkInternet.showInternetDialog(this);
        }
    }

    /**
     * Replaces the server picture named by vehicle_image_id with the picked file and, on success,
     * shows that file in the tapped view. The id comes from the slot's car_image field at the
     * moment the pick returned. The other three slots and all four id fields stay as they were.
     */
    private void updateSingleCarPicture(int vehicle_image_id, Picker pickerData, ImageView imageView) {
        // Logs the id about to be replaced, at error level, before the null check, so a cancelled
        // pick is logged too.
        Log.e("id", vehicle_image_id + " IDgfg");
        // A null result means the picker returned no picture. Nothing is uploaded and no dialog
        // opens.
        if (pickerData == null) {
            return;
        }
        if (checkInternet.isInternetConnected(this)) {
            progressDialog.showDialog("Uploading, please wait");

            // Sent as a single part named "file", unlike the files[] parts of the bulk upload, and
            // keyed by the image id rather than the vehicle id.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-file"), pickerData.getFile());
            MultipartBody.Part file = MultipartBody.Part.createFormData("file", pickerData.getName(), requestFile);

            // The request names the image row to overwrite, not its slot. For example, slot 2
            // holding image id 57 sends 57.
            call = RetrofitClient.getInstance().getApi().uploadEditCarPictureOne(file, vehicle_image_id);

            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                    // The spinner closes on every reply before the body is examined.
                    progressDialog.closeDialog();
                    GetAllDataResponse getAllDataResponse = response.body();
                    System.out.println(getAllDataResponse);

                    if (getAllDataResponse != null) {

                        if (!getAllDataResponse.isError()) {

                            // A single replacement also empties and refills every table, not just
                            // the image table.
                            room_db.clearAllTables();

                            userList = getAllDataResponse.getUsers();
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }

                            userRolesList = getAllDataResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }

                            userRoleList = getAllDataResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }

                            departureList = getAllDataResponse.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }

                            departureAssignedList = getAllDataResponse.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }

                            departureBooksList = getAllDataResponse.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }

                            departureOptionsList = getAllDataResponse.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }

                            departureBookOptionsList = getAllDataResponse.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }

                            departureSetList = getAllDataResponse.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }

                            driverRatesList = getAllDataResponse.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }

                            driverVerificationList = getAllDataResponse.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }

                            locationsList = getAllDataResponse.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }

                            carList = getAllDataResponse.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }

                            carCategoriesList = getAllDataResponse.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }

                            // The replaced picture's row is written from the reply like any other
                            // row. The slot ids are not reloaded here, so the id just sent is
                            // reused for the next replacement in this slot.
                            carImagesList = getAllDataResponse.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }

                            userMessagesList = getAllDataResponse.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }

                            departureLocationList = getAllDataResponse.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }

                            passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }

                            carouselList = getAllDataResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }

                            driverRouteList = getAllDataResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }

                            driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }

                            subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }

                            userLocationList = getAllDataResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }

                            subPricingList = getAllDataResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }

                            subDriverCityList = getAllDataResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }

                            subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            subDepartureBookingList = getAllDataResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            //set image views
                            imageView.setImageURI(pickerData.getUri());

                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());

                        } else {
                            // The server message is shown, and the view keeps its old picture
                            // because setImageURI runs only on success.
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }
                    } else {
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // Exceptions from the dialog calls are swallowed here as well; the tapped view
                    // keeps its old picture.
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            checkInternet.showInternetDialog(this);
        }
    }

    /**
     * Checks one input for emptiness and sets or clears its error. Despite the parameter's name,
     * it is used for all three inputs, and the message is picked by view id: the name input gets
     * "Enter vehicle name", the capacity input "Enter vehicle capacity", and any other input the
     * description message. Text made only of spaces is not empty and passes.
     */
    private boolean validateVehicleFields(TextInputLayout textInputLayoutVehicleName) {
        String vName = textInputLayoutVehicleName.getEditText().getText().toString();

        if (vName.isEmpty()) {
            textInputLayoutVehicleName.setError(textInputLayoutVehicleName.getId() == R.id.car_update_vehicleName ? "Enter vehicle name"
                    : textInputLayoutVehicleName.getId() == R.id.car_update_vehicleCapacity ? "Enter vehicle capacity" : "Enter vehicle description");
            textInputLayoutVehicleName.setErrorEnabled(true);
            return false;
        } else {
            // Clearing the error and disabling it removes a message left by an earlier failed
            // click and gives back the space the error line took.
            textInputLayoutVehicleName.setError(null);
            textInputLayoutVehicleName.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Takes a View so that it fits the signature of a click handler; it leaves the screen the same
     * way the back key does.
     */
    public void closeUpdateCar(View v) {
        onBackPressed();
    }
}
