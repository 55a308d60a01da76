/*
 * Lets a driver register a vehicle and then rebuilds the local Room database from the server's
 * reply. onCreate wires the views and fills the category spinner from the stored categories. The
 * picker fills dataResult and shows the add button only for exactly four images. The add button
 * checks the three text fields, then addCar sends the images, the chosen category_id and the
 * fields as one multipart Retrofit call. On a successful reply every Room table is wiped and
 * refilled from the returned lists, a success alert is shown, and the screen closes one second
 * later. The pending call is kept in a field so that onStop and onDestroy can cancel it.
 */
package com.app.ulendowathu.users.driver.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCarActivity extends AppCompatActivity {

    CheckInternet checkInternet;
    SharedPrefManager sharedPrefManager;
    AppDatabase room_db;
    MyProgressDialog progressDialog;
    MaterialButton buttonCarPictures, buttonAdd;
    Spinner spinnerCarCategory;
    TextInputLayout textInputLayoutVehicleName, textInputLayoutVehicleCapacity, textInputLayoutDescription;
    ImageView imageView1, imageView2, imageView3, imageView4;
    LinearLayout linearLayoutParentImageViews;
    /**
     * Holds the latest upload request so that the lifecycle methods can cancel it; each addCar
     * replaces it.
     */
    Call<GetAllDataResponse> call;
    List<File> imgFiles = new ArrayList<File>();
    String[] pathsList = new String[4];
    private static final int PICKER_REQUEST_CODE_ALL = 100;
    /**
     * The last selection returned by the picker; addCar uploads every entry in it, in this order.
     * It starts empty and is replaced on each pick.
     */
    List<Picker> dataResult = new ArrayList<>();
    TextView textViewInfo;

   //Lists
   List<User> userList;
    /**
     * These lists only carry each section of a successful response while it is written into Room;
     * nothing reads them afterwards.
     */
    List<UserRoles> userRolesList;
    List<UserRole> userRoleList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureSet> departureSetList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<Locations> locationsList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<UserMessages> userMessagesList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<Carousel> carouselList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User_Location> userLocationList;
    List<SubPricing> subPricingList;
    List<SubDriverCity> subDriverCityList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<SubDepartureBookOptions> subDepartureBookOptionsList;

    /**
     * Parallel lists aligned with spinner positions: position i shows category_names.get(i) and
     * selects category_ids.get(i). setViews fills both in the same loop, so the indexes stay
     * matched.
     */
    List<Integer> category_ids = new ArrayList<Integer>();
    List<String> category_names = new ArrayList<String>();

    /**
     * -1 means no category is chosen, and addCar refuses to upload while it stays -1, for example
     * when the local category table is empty and the spinner never reports a selection.
     */
    int category_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);
        sharedPrefManager = new SharedPrefManager(this);
        // The Room database supplies the spinner's categories here and is the store that a
        // successful upload rebuilds.
        room_db = AppDatabase.getDbInstance(this);

        textInputLayoutVehicleName = findViewById(R.id.vehicleName);
        textInputLayoutVehicleCapacity = findViewById(R.id.vehicleCapacity);
        textInputLayoutDescription = findViewById(R.id.vehicleDescription);

        imageView1 = findViewById(R.id.imageViewPrimary);
        imageView2 = findViewById(R.id.imageViewSecondary1);
        imageView3 = findViewById(R.id.imageViewSecondary2);
        imageView4 = findViewById(R.id.imageViewSecondary3);

        linearLayoutParentImageViews = findViewById(R.id.imagesLinearParent);
        // The previews stay hidden until a pick returns exactly four images.
        linearLayoutParentImageViews.setVisibility(View.GONE);

        textViewInfo = findViewById(R.id.infoTXT);

        spinnerCarCategory = findViewById(R.id.coursesspinner);
        spinnerCarCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes category_ids because the adapter was built from
                // category_names in the same order; picking the third name gives
                // category_ids.get(2).
                category_id = category_ids.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        buttonCarPictures = findViewById(R.id.addCarPicturesBtn);
        buttonAdd = findViewById(R.id.btnAddCar);

        buttonCarPictures.setOnClickListener(view -> {

            Toast.makeText(AddCarActivity.this, "Tap and hold, 4 pictures required", Toast.LENGTH_SHORT).show();

            // Opens the image picker for a multiple selection of gallery images cropped square.
            // Its callback decides whether the upload can go ahead.
            ProPicker.with(this)
                    .galleryOnly()
                    .multiSelection()
                    .onlyImage()
                    .crop(300f, 300f)
                    .cropSquare()
                    .start((resultCode, data) -> {
                        dataResult = ProPicker.getSelectedPickerDatas(data);
                        // dataResult is replaced by any selection, but the previews and the add
                        // button are shown only when exactly four images come back.
                        if (dataResult.size() == 4) {
                            for (int i = 0; i < dataResult.size(); i++) {

                                Log.e("E", "" + dataResult.get(i).getName());

                                // Slots fill in pick order, the order the parts are sent in:
                                // the first picked image goes to the primary imageView1.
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
                            // Both the previews and the add button appear only here, so addCar is
                            // normally reached with exactly four files in dataResult.
                            linearLayoutParentImageViews.setVisibility(View.VISIBLE);
                            buttonAdd.setVisibility(View.VISIBLE);
                        } else {
                            // Any other count, including an empty selection, hides the previews
                            // and the add button again until a new pick returns four images.
                            linearLayoutParentImageViews.setVisibility(View.GONE);
                            buttonAdd.setVisibility(View.GONE);
                            Toast.makeText(AddCarActivity.this, "Please select only 4 pictures", Toast.LENGTH_SHORT).show();
                        }
                        // The callback interface expects a return value; none is used.
                        return null;
                    });

        });

        // Fields are checked in the order name, capacity, description, and the first empty one
        // stops the check. An empty name therefore shows only the name error, even if the other
        // two are also empty.
        buttonAdd.setOnClickListener(view -> {

            boolean isValidName = validateVehicleFields(textInputLayoutVehicleName);
            if (!isValidName) {
                return;
            }
            boolean isValidCapacity = validateVehicleFields(textInputLayoutVehicleCapacity);
            if (!isValidCapacity) {
                return;
            }
            boolean isValidDescription = validateVehicleFields(textInputLayoutDescription);
            if (!isValidDescription) {
                return;
            }

            addCar();

        });

        // Runs after the listeners are attached; the spinner has no items until this call fills
        // it.
        setViews();

    }

    /**
     * Reads every stored category and appends its id and name to the two parallel lists. It only
     * appends, so calling it a second time would list each category twice.
     */
    private void setViews(){
        List<CarCategories> carCategoriesList1 = room_db.carCategoriesDao().getAllCarCategoriess();
        for(int j = 0; j < carCategoriesList1.size(); j++){
            category_ids.add(carCategoriesList1.get(j).getV_category_id());
            category_names.add(carCategoriesList1.get(j).getCategory_name());
        }

        // The adapter shows the names directly; the ids stay in category_ids, matched to the names
        // by position.
        ArrayAdapter ad = new ArrayAdapter(this, android.R.layout.simple_spinner_item, category_names);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCarCategory.setAdapter(ad);
    }

    /**
     * Leaves the screen the same way as back navigation, and overridePendingTransition(0, 0) turns
     * off the exit animation.
     */
    public void closeAddCar(View view) {
        onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Checks only that the field's text is not empty, so text made only of spaces passes. The
     * error message is picked by the layout's id: the name and capacity layouts get their own
     * messages and any other layout gets the description message. A valid field has its earlier
     * error removed.
     */
    private boolean validateVehicleFields(TextInputLayout textInputLayout) {
        String vehicleItem = textInputLayout.getEditText().getText().toString();
        if (vehicleItem.isEmpty()) {
            textInputLayout.setError(textInputLayout.getId() == R.id.vehicleName ? "Enter vehicle name"
                    : textInputLayout.getId() == R.id.vehicleCapacity ? "Enter vehicle capacity" : "Enter vehicle description");
            textInputLayout.setErrorEnabled(true);
            return false;
        } else {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Checks two things before any network work: a category must be chosen, and a connection must
     * be available. Each failed check shows its own prompt and sends nothing.
     */
    public void addCar() {
        if (category_id != -1) {
            if (checkInternet.isInternetConnected(AddCarActivity.this)) {

                // The progress dialog stays up until the callback closes it on response or
                // failure.
                progressDialog.showDialog("Uploading, please wait...");

                Log.e("sizeFiles", dataResult.size() + " Size");
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (int i = 0; i < dataResult.size(); i++) {
                    Log.e("file", dataResult.get(i).getName());

                    // Each picked file becomes a request body typed "multipart/form-file".
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-file"), dataResult.get(i).getFile());

                    // MultipartBody.Part is used to send also the actual file name
                    parts.add(i, MultipartBody.Part.createFormData("files[]", dataResult.get(i).getName(), requestFile));
                }
                // The id of the logged-in user comes from SharedPrefManager and is sent with the
                // vehicle so the server can tie it to that driver.
                int user_id = sharedPrefManager.getUser().getUser_id();
                String carName = textInputLayoutVehicleName.getEditText().getText().toString();
                // Validation guarantees only non-empty text. Integer.parseInt accepts an
                // optionally signed decimal integer such as "14"; other text, such as "14 seats",
                // throws NumberFormatException, and this method does not catch it.
                int capacity = Integer.parseInt(textInputLayoutVehicleCapacity.getEditText().getText().toString());
                String description = textInputLayoutDescription.getEditText().getText().toString();
                // Stored in the call field before enqueue, so leaving the screen can cancel the
                // upload while it is in flight.
                call = RetrofitClient.getInstance().getApi().uploadAddCar(parts, user_id, category_id, carName, capacity, description);
                call.enqueue(new Callback<GetAllDataResponse>() {
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                        // The dialog is closed first, so each branch below starts from a closed
                        // dialog before showing its own alert.
                        progressDialog.closeDialog();
                        // Retrofit gives a null body when the HTTP status is not successful, for
                        // example 500, so such replies take the "No response" branch below.
                        GetAllDataResponse res_data = response.body();
                        System.out.println(res_data);
                        if (res_data != null) {
                            // The server can answer normally but still flag an error; its message
                            // is shown and the local database is left untouched.
                            if (res_data.isError()) {
                                progressDialog.showDangerAlert(res_data.getMessage());
                            } else {
                                //Clear db
                                room_db.clearAllTables();

                                //Save values in ROOM
                                userList = res_data.getUsers();
                                // The reply carries a full snapshot, and clearAllTables has
                                // already emptied every table, so after these loops the local
                                // database holds exactly what this response returned. The tables
                                // are refilled one after another in a fixed order.
                                for (int i = 0; i < userList.size(); i++) {
                                    room_db.userDao().insertUser(userList.get(i));
                                }
                                userRolesList = res_data.getUserRolesList();
                                for (int i = 0; i < userRolesList.size(); i++) {
                                    room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                                }
                                userRoleList = res_data.getUserRoleList();
                                for (int i = 0; i < userRoleList.size(); i++) {
                                    room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                                }
                                departureList = res_data.getDepartures();
                                for (int i = 0; i < departureList.size(); i++) {
                                    room_db.departureDao().insertDeparture(departureList.get(i));
                                }
                                departureAssignedList = res_data.getDepartures_assigned();
                                for (int i = 0; i < departureAssignedList.size(); i++) {
                                    room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                                }
                                departureBooksList = res_data.getDeparture_books();
                                for (int i = 0; i < departureBooksList.size(); i++) {
                                    room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                                }
                                departureOptionsList = res_data.getDeparture_options();
                                for (int i = 0; i < departureOptionsList.size(); i++) {
                                    room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                                }
                                departureBookOptionsList = res_data.getDeparture_book_options();
                                for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                    room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                                }
                                departureSetList = res_data.getDeparture_set();
                                for (int i = 0; i < departureSetList.size(); i++) {
                                    room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                                }
                                driverRatesList = res_data.getDriver_rating();
                                for (int i = 0; i < driverRatesList.size(); i++) {
                                    room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                                }
                                driverVerificationList = res_data.getDriver_verification();
                                for (int i = 0; i < driverVerificationList.size(); i++) {
                                    room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                                }
                                locationsList = res_data.getLocations();
                                for (int i = 0; i < locationsList.size(); i++) {
                                    room_db.locationDao().insertLocation(locationsList.get(i));
                                }
                                carList = res_data.getVehicles();
                                for (int i = 0; i < carList.size(); i++) {
                                    room_db.carDao().insertCar(carList.get(i));
                                }
                                carCategoriesList = res_data.getVehicle_categories();
                                for (int i = 0; i < carCategoriesList.size(); i++) {
                                    room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                                }
                                carImagesList = res_data.getVehicle_images();
                                for (int i = 0; i < carImagesList.size(); i++) {
                                    room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                                }
                                userMessagesList = res_data.getUser_messages();
                                for (int i = 0; i < userMessagesList.size(); i++) {
                                    room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                                }
                                departureLocationList = res_data.getLocations_departure();
                                for (int i = 0; i < departureLocationList.size(); i++) {
                                    room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                                }
                                passengerGuardianList = res_data.getPassenger_guadian();
                                for (int i = 0; i < passengerGuardianList.size(); i++) {
                                    room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                                }
                                carouselList = res_data.getSlider();
                                for (int i = 0; i < carouselList.size(); i++) {
                                    room_db.carouselDao().insertCarousel(carouselList.get(i));
                                }
                                driverRouteList = res_data.getDriver_route();
                                for (int i = 0; i < driverRouteList.size(); i++) {
                                    room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                                }
                                driverSubscriptionsList = res_data.getSubscriptions();
                                for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                    room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                                }
                                subscriptionsRateList = res_data.getSubscription_rate();
                                for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                    room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                                }
                                userLocationList = res_data.getUser_location();
                                for (int i = 0; i < userLocationList.size(); i++) {
                                    room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                                }
                                subPricingList = res_data.getSub_pricing();
                                for (int i = 0; i < subPricingList.size(); i++) {
                                    room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                                }
                                subDriverCityList = res_data.getSub_driver_city();
                                for (int i = 0; i < subDriverCityList.size(); i++) {
                                    room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                                }
                                subDeparturePaymentsList = res_data.getSub_departure_payments();
                                for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                    room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                                }
                                subDepartureBookingList = res_data.getSub_departure_booking();
                                for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                    room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                                }
                                subDepartureBookOptionsList = res_data.getSub_departure_booking_options();
                                for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                                }//end of room db
                                // Vehicle documents and driver logs are refilled the same way,
                                // with enhanced for loops.
                                for (VehicleDocuments vehicleDocuments : res_data.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : res_data.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }

                                // The success alert replaces the closed progress dialog and uses
                                // the server's own message text.
                                progressDialog.showSuccessAlert(res_data.getMessage());
                                // Handler() is bound to the thread running this callback, which
                                // Retrofit on Android makes the main thread. After 1000 ms the
                                // alert is closed and the screen goes back without an animation.
                                new Handler().postDelayed(() -> {
                                    progressDialog.closeDialog();
                                    onBackPressed();
                                    overridePendingTransition(0, 0);
                                }, 1000);

                            }
                        } else {
                            // Reached when the body is null, which covers unsuccessful HTTP
                            // statuses as well as an empty reply.
                            progressDialog.showDangerAlert("No response from our servers!");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                        try {
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                        } catch (Exception ex) {

                        }
                    }
                });
            } else {
                // Without a connection nothing is sent and the dialog is never opened; the user is
                // only shown the internet prompt.
                checkInternet.showInternetDialog(AddCarActivity.this);
            }
        } else {
            // Reached while category_id is still -1. The user is prompted and focus moves to the
            // spinner so a category can be chosen before trying again.
            Toast.makeText(getApplicationContext(), "Please select car category!", Toast.LENGTH_SHORT).show();
            spinnerCarCategory.setEnabled(true);
            spinnerCarCategory.requestFocus();
            spinnerCarCategory.setFocusable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (call != null) {
            call.cancel();
        }
    }
}
