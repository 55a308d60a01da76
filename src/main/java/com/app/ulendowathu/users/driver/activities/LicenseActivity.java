/*
 * Lets a driver view, pick and upload photos of their driver's license and national ID. On start
 * it reads the driver's verification row from the local Room database, loads both stored images
 * with Picasso, and decides the status line and which card (picker or picked image) each document
 * shows. A pick goes through GligarPicker and comes back in onActivityResult, which records the
 * chosen file in imgFile and its kind in upload_type. upload() then sends that file to the API. A
 * successful response replaces every local table with the data lists it carries, and the status
 * line then reads as uploaded but not verified.
 */
package com.app.ulendowathu.users.driver.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.opensooq.supernova.gligar.GligarPicker;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the two verification documents; both share one file slot and one upload type, so only
 * the most recent pick can be uploaded.
 */
public class LicenseActivity extends AppCompatActivity {
    /**
     * These request codes tell onActivityResult which document a picker result belongs to: 100
     * means license and 101 means national ID.
     */
    private static final int PICKER_REQUEST_CODE_LICENSE = 100;
    private static final int PICKER_REQUEST_CODE_NATIONAL_ID = 101;
    ImageView imageViewLicense, imageViewNationalID;
    SharedPrefManager sharedPrefManager;
    TextView textViewStatus;
    /**
     * The most recently picked image, shared by both documents; upload() sends whatever it holds,
     * so a successful pick must come before any upload.
     */
    File imgFile;
    AppDatabase room_db;
    CheckInternet checkInternet;
    MaterialCardView materialCardViewLicensePicker, materialCardViewPickedLicense, materialCardViewPickedNationalID, materialCardViewNationalIDPicker;
    FloatingActionButton floatingActionButtonPickedLicenseClose, floatingActionButtonReUploadLicense, floatingActionButtonPickedNationalIDClose, floatingActionButtonReUploadNationalID;
    MaterialButton licenseUploadBtn, NationalIDUploadBtn;

    MyProgressDialog progressDialog;
    /**
     * Sent with the file to say which document it is; it starts as "license" and changes only
     * together with imgFile when a pick returns.
     */
    String upload_type = "license";
    /**
     * call holds the latest upload request built in upload().
     */
    Call<GetAllDataResponse> call, callImage;

    /**
     * These lists are filled only in the upload callback, each from one list in the response, and
     * are then written row by row into the matching Room table.
     */
    List<CarImages> carImagesList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<DriverVerification> driverVerificationList;
    List<UserMessages> userMessagesList;
    List<Locations> locationsList;
    List<DriverRates> driverRatesList;
    List<DepartureSet> departureSetList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureOptions> departureOptionsList;
    List<Departure> departureList;
    List<User> userList;
    List<UserRoles> userRolesList;
    List<UserRole> userRoleList;
    List<User_Location> userLocationList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<Carousel> carouselList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<SubPricing> subPricingList; private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDriverCity> subDriverCityList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        imageViewLicense = findViewById(R.id.picked_license_picture);
        imageViewNationalID = findViewById(R.id.picked_national_id_picture);
        progressDialog = new MyProgressDialog(this);
        checkInternet = new CheckInternet(this);
        textViewStatus = findViewById(R.id.verify_status);
        materialCardViewLicensePicker = findViewById(R.id.cardPickLicense);
        materialCardViewPickedLicense = findViewById(R.id.cardPickedLicenseFile);
        floatingActionButtonPickedLicenseClose = findViewById(R.id.picked_license_close);
        floatingActionButtonReUploadLicense = findViewById(R.id.picked_license_change_license);
        licenseUploadBtn = findViewById(R.id.buttonUpload);

        materialCardViewNationalIDPicker = findViewById(R.id.cardPickNationalID);
        materialCardViewPickedNationalID = findViewById(R.id.cardPickedNationalIDFile);
        floatingActionButtonPickedNationalIDClose = findViewById(R.id.picked_national_id_close);
        floatingActionButtonReUploadNationalID = findViewById(R.id.picked_national_id_change_national_id);
        NationalIDUploadBtn = findViewById(R.id.buttonNationalIDUpload);

        //init sharedPref
        sharedPrefManager = new SharedPrefManager(getApplicationContext());
        room_db = AppDatabase.getDbInstance(this);

        // Click handlers are attached before setLicenseImage, which may then show or hide the
        // buttons they belong to.
        setOnClicks();
        setLicenseImage();
    }

    /**
     * For each document, the close and re-upload buttons do the same thing: they hide the
     * picked-image card and show the picker card. Neither one clears imgFile or upload_type, so an
     * earlier pick stays ready to upload until a new pick replaces it.
     */
    private void setOnClicks() {
        floatingActionButtonPickedLicenseClose.setOnClickListener( view -> {
            materialCardViewPickedLicense.setVisibility(View.GONE);
            materialCardViewLicensePicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonReUploadLicense.setOnClickListener( view -> {
            materialCardViewPickedLicense.setVisibility(View.GONE);
            materialCardViewLicensePicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonPickedNationalIDClose.setOnClickListener( view -> {
            materialCardViewPickedNationalID.setVisibility(View.GONE);
            materialCardViewNationalIDPicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonReUploadNationalID.setOnClickListener( view -> {
            materialCardViewPickedNationalID.setVisibility(View.GONE);
            materialCardViewNationalIDPicker.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Builds the initial screen from the locally stored verification row for the current driver.
     * It sets the status text and colour and, for each document, chooses between the picker card
     * and the stored-image card.
     */
    private void setLicenseImage() {
        // The id of the stored user keys every verification lookup in this method.
        int driver_user_id = sharedPrefManager.getUser().getUser_id();
        // The count check ensures findByDriverUserId is only called when a row exists. With no
        // row, only the toast and a red "Not Verified" status are set, and the cards stay as the
        // layout defines them.
        if ( room_db.driverVerificationDao().getSingleDriverVerificationCount(driver_user_id) > 0 ){
            String driver_licence_image = room_db.driverVerificationDao().findByDriverUserId(driver_user_id).getDriver_licence_image();
            // Both stored file names are appended to the same image folder on the media host to
            // form the URLs Picasso loads.
            String driver_licence_url = "https://media-host.example/img/driver_licenses/" + driver_licence_image;
            String national_id = room_db.driverVerificationDao().findByDriverUserId(driver_user_id).getNational_id_passport();
            String national_id_url = "https://media-host.example/img/driver_licenses/" + national_id;
            // Picasso shows the logo placeholder while loading and the broken-image drawable if
            // loading fails, in both image views.
            Picasso.get()
                    .load(driver_licence_url)
                    .placeholder(R.drawable.ulendo_logo_dark)
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(imageViewLicense);

            Picasso.get()
                    .load(national_id_url)
                    .placeholder(R.drawable.ulendo_logo_dark)
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .into(imageViewNationalID);
            // Verified only when the stored value is exactly "yes". Any other value, such as "no"
            // or "Yes", takes the not-verified branch.
            if (room_db.driverVerificationDao().findByDriverUserId(driver_user_id).getVerified().equals("yes")){
                textViewStatus.setVisibility(View.VISIBLE);
                textViewStatus.setText("Uploaded | Verified");
                textViewStatus.setTextColor( getResources().getColor(R.color.blue_700));
                // For each document, an empty stored name shows the picker card. A non-empty name
                // shows the stored image with only the re-upload button, and hides the close and
                // upload buttons because nothing new has been picked yet.
                if (national_id.isEmpty()){
                    materialCardViewPickedNationalID.setVisibility(View.GONE);
                    materialCardViewNationalIDPicker.setVisibility(View.VISIBLE);
                } else {
                    materialCardViewPickedNationalID.setVisibility(View.VISIBLE);
                    materialCardViewNationalIDPicker.setVisibility(View.GONE);
                    floatingActionButtonReUploadNationalID.setVisibility(View.VISIBLE);
                    floatingActionButtonPickedNationalIDClose.setVisibility(View.GONE);
                    NationalIDUploadBtn.setVisibility(View.GONE);
                }
                if (driver_licence_image.isEmpty()){
                    materialCardViewPickedLicense.setVisibility(View.GONE);
                    materialCardViewLicensePicker.setVisibility(View.VISIBLE);
                } else {
                    materialCardViewPickedLicense.setVisibility(View.VISIBLE);
                    materialCardViewLicensePicker.setVisibility(View.GONE);
                    floatingActionButtonReUploadLicense.setVisibility(View.VISIBLE);
                    floatingActionButtonPickedLicenseClose.setVisibility(View.GONE);
                    licenseUploadBtn.setVisibility(View.GONE);
                }
            } else {
                // Same card layout as the verified branch; only the status text and its red colour
                // differ.
                textViewStatus.setVisibility(View.VISIBLE);
                textViewStatus.setText("Uploaded | Not Verified");
                textViewStatus.setTextColor( getResources().getColor(R.color.red) );
                if (national_id.isEmpty()){
                    materialCardViewPickedNationalID.setVisibility(View.GONE);
                    materialCardViewNationalIDPicker.setVisibility(View.VISIBLE);
                } else {
                    materialCardViewPickedNationalID.setVisibility(View.VISIBLE);
                    materialCardViewNationalIDPicker.setVisibility(View.GONE);
                    floatingActionButtonReUploadNationalID.setVisibility(View.VISIBLE);
                    floatingActionButtonPickedNationalIDClose.setVisibility(View.GONE);
                    NationalIDUploadBtn.setVisibility(View.GONE);
                }

                if (driver_licence_image.isEmpty()){
                    materialCardViewPickedLicense.setVisibility(View.GONE);
                    materialCardViewLicensePicker.setVisibility(View.VISIBLE);
                } else {
                    materialCardViewPickedLicense.setVisibility(View.VISIBLE);
                    materialCardViewLicensePicker.setVisibility(View.GONE);
                    floatingActionButtonReUploadLicense.setVisibility(View.VISIBLE);
                    floatingActionButtonPickedLicenseClose.setVisibility(View.GONE);
                    licenseUploadBtn.setVisibility(View.GONE);
                }
            }
        } else {
            // No verification row exists locally, so the driver is prompted to upload both
            // documents.
            Toast.makeText(this, "Upload a valid driver's license and NationalID to start earning", Toast.LENGTH_SHORT).show();
            textViewStatus.setVisibility(View.VISIBLE);
            textViewStatus.setText("Not Verified");
            textViewStatus.setTextColor( getResources().getColor(R.color.red) );
        }
    }

    /**
     * Opens the gallery picker limited to one image. Its result returns to onActivityResult under
     * PICKER_REQUEST_CODE_LICENSE. The View parameter lets the method serve as a click handler.
     */
    public  void pickLicenseImage(View view){
        new GligarPicker()
                .limit(1)
                .requestCode(PICKER_REQUEST_CODE_LICENSE)
                .withActivity(LicenseActivity.this)
                .show();
    }
    /**
     * Same as pickLicenseImage(), but returns under PICKER_REQUEST_CODE_NATIONAL_ID, where the
     * upload is tagged as "nationalID".
     */
    public  void pickNationIDImage(View view){
        new GligarPicker()
                .limit(1)
                .requestCode(PICKER_REQUEST_CODE_NATIONAL_ID)
                .withActivity(LicenseActivity.this)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result code goes to the else branch.
        if ( resultCode == -1 ){
            switch (requestCode){
                case PICKER_REQUEST_CODE_LICENSE:
                    // The picker returns its paths in the "images" extra; with limit(1) only the
                    // first entry is read.
                    String[] imgsPath_license = data.getExtras().getStringArray("images");
                    imgFile = new File(imgsPath_license[0]);
                    // The type is set with the file it goes with, so a cancelled pick of the
                    // other type leaves both as they were.
                    upload_type = "license";
                    // If the file is missing, imgFile and upload_type have still changed, but the
                    // card and upload button stay as they were.
                    if (imgFile.exists()) {
                        // decodeFile loads the whole image into a bitmap for the preview; the
                        // upload itself reads the file, not this bitmap.
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        imageViewLicense.setImageBitmap(myBitmap);
                        materialCardViewPickedLicense.setVisibility(View.VISIBLE);
                        materialCardViewLicensePicker.setVisibility(View.GONE);
                        licenseUploadBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                case PICKER_REQUEST_CODE_NATIONAL_ID:
                    String[] imgsPath_nid = data.getExtras().getStringArray("images");
                    imgFile = new File(imgsPath_nid[0]);
                    upload_type = "nationalID";
                    // As in the license case, the preview and the national-ID upload button appear
                    // only if the file exists.
                    if (imgFile.exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        imageViewNationalID.setImageBitmap(myBitmap);
                        materialCardViewPickedNationalID.setVisibility(View.VISIBLE);
                        materialCardViewNationalIDPicker.setVisibility(View.GONE);
                        NationalIDUploadBtn.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            // On any non-OK result, the license image card is shown and the license picker hidden,
            // whichever of the two pickers was opened.
            materialCardViewPickedLicense.setVisibility(View.VISIBLE);
            materialCardViewLicensePicker.setVisibility(View.GONE);
        }
    }

    /**
     * Uploads imgFile tagged with upload_type for the current driver. On success it rebuilds the
     * whole local database from the response and hides the upload button that was used.
     */
    public void upload(View view) {
        //check if internet available
        if (checkInternet.isInternetConnected(getApplicationContext())) {
            int driver_user_id = sharedPrefManager.getUser().getUser_id();
            progressDialog.showDialog( "Uploading, please wait...");
            //image upload
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("multipart/form-file"),
                    imgFile
            );

            // MultipartBody.Part is used to send also the actual file name
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", imgFile.getName(), requestFile);
            // The multipart part named "file" carries the picked file under its own name, together
            // with the driver's user id and upload_type.
            call = RetrofitClient
                    .getInstance()
                    .getApi()
                    .uploadImage(body, driver_user_id, upload_type );

            // enqueue runs the request in the background, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, where the views below are updated.
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    // The progress dialog is closed first on every response path, so the success
                    // or danger alert that follows is shown on its own.
                    progressDialog.closeDialog();
                    // Retrofit's body() is null both for non-2xx responses and for an empty body;
                    // both lead to the "No response" alert.
                    GetAllDataResponse responseFromAPI = response.body();
                    System.out.println(responseFromAPI);
                    if ( responseFromAPI != null ){
                        if (!responseFromAPI.isError()){
                            // Every table is wiped before the inserts, so afterwards the local
                            // database holds only what this response carries. A table whose list
                            // comes back empty stays empty.
                            room_db.clearAllTables();
                            //sync data from api
                            userList = responseFromAPI.getUsers();
                            // Each list is inserted one row at a time through its own DAO; the
                            // order of the lists does not feed into any insert.
                            for (int i = 0; i < userList.size(); i++){
                                room_db.userDao().insertUser( userList.get(i) );
                            }
                            userRolesList = responseFromAPI.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }
                            userRoleList = responseFromAPI.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++){
                                room_db.userRoleDao().insertUserRole( userRoleList.get(i) );
                            }
                            departureList = responseFromAPI.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }
                            departureAssignedList = responseFromAPI.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }
                            departureBooksList = responseFromAPI.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }
                            departureOptionsList = responseFromAPI.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }
                            departureBookOptionsList = responseFromAPI.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }
                            departureSetList = responseFromAPI.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }
                            driverRatesList = responseFromAPI.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }
                            // The verification rows inserted here are what setLicenseImage reads
                            // the next time this screen is created.
                            driverVerificationList = responseFromAPI.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }
                            locationsList = responseFromAPI.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }
                            carList = responseFromAPI.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }
                            carCategoriesList = responseFromAPI.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }
                            carImagesList = responseFromAPI.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }
                            userMessagesList = responseFromAPI.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }
                            departureLocationList = responseFromAPI.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }
                            passengerGuardianList = responseFromAPI.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }
                            carouselList = responseFromAPI.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }
                            driverRouteList = responseFromAPI.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }
                            driverSubscriptionsList = responseFromAPI.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }
                            subscriptionsRateList = responseFromAPI.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }
                            userLocationList = responseFromAPI.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }
                            subPricingList = responseFromAPI.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }
                            subDriverCityList = responseFromAPI.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }
                            subDeparturePaymentsList = responseFromAPI.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }
                            subDepartureBookingList = responseFromAPI.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }
                            subDepartureBookOptionsList = responseFromAPI.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            // Vehicle documents and driver logs are inserted with for-each loops,
                            // with the same effect as the indexed loops above.
                            for (VehicleDocuments vehicleDocuments : responseFromAPI.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : responseFromAPI.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }
                            // After any successful upload, the status reads "Uploaded | Not
                            // Verified" whatever the new verification rows say; the text colour is
                            // left unchanged.
                            textViewStatus.setVisibility(View.VISIBLE);
                            textViewStatus.setText("Uploaded | Not Verified");
                            // upload_type decides which upload button to hide. For example, after
                            // a national-ID pick it is "nationalID", so only NationalIDUploadBtn
                            // is hidden and the license button keeps its state.
                            if (upload_type.equals("license")){
                                licenseUploadBtn.setVisibility(View.GONE);
                            } else {
                                NationalIDUploadBtn.setVisibility(View.GONE);
                            }

                            // The server's own message is shown in the success alert.
                            progressDialog.showSuccessAlert( responseFromAPI.getMessage() );
                        } else {
                            // When the server reports an error, its message is shown and the local
                            // database is left untouched, because clearing happens only on the
                            // success path.
                            progressDialog.showDangerAlert( responseFromAPI.getMessage() );
                        }
                    } else {
                        progressDialog.showDangerAlert( "No response from our servers!" );
                    }
                }
                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    try {progressDialog.closeDialog();
                        progressDialog.showDangerAlert( "Unable to reach our servers, make sure you have an active connection, try again! " );
                    } catch (Exception ignored) {}
                }
            });
        } else {
            checkInternet.showInternetDialog(this);
        }
    }
    /**
     * Back button handler; it has the same effect as the system back action.
     */
    public void backToome(View view) {
        onBackPressed();
    }

}
