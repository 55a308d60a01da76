/*
 * Shows the bluebook, insurance certificate and fitness certificate images of one vehicle from the
 * local Room cache, and lets the driver pick a new image for each slot and upload it. onCreate
 * binds the views, reads vehicle_id from the intent, wires the close and re-upload buttons, then
 * calls setImages, which decides for each slot whether the stored image or the picker card is
 * shown. The three pick methods open GligarPicker with their own request code, and
 * onActivityResult routes the chosen file into that slot's file field and upload_type. upload
 * sends the slot's file through Retrofit; on success the whole local database is cleared and
 * refilled from the response. The pending call is kept in a field so onDestroy can cancel it, and
 * a cancelled call ends quietly in onFailure.
 */
package com.app.ulendowathu.users.driver.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleDocumentsActivity extends AppCompatActivity {

    /**
     * The three request codes only need to differ from one another: onActivityResult switches on
     * them to know which slot the picked image belongs to, and an unknown code matches no case and
     * changes nothing.
     */
    private static final int PICKER_REQUEST_CODE_BLUEBOOK = 100;
    private static final int PICKER_REQUEST_CODE_INSURANCE = 101;
    private static final int PICKER_REQUEST_CODE_COF = 102;

    /**
     * Preview views for the three slots, filled either by Picasso from the server image or by a
     * bitmap decoded from a freshly picked file.
     */
    ImageView imageViewBlueBook, imageViewInsurance, imageViewCOF;
    TextView textViewStatus, textViewCOFExpire, textViewInsuranceExpire;


    /**
     * One dialog instance serves the whole upload: it is shown before the request and closed first
     * in every callback branch before any alert is shown.
     */
    MyProgressDialog progressDialog;
    CheckInternet checkInternet;
    AppDatabase room_db;
    SharedPrefManager sharedPrefManager;
    /**
     * call holds the upload request currently in flight, reassigned on every upload, so onDestroy
     * can cancel the latest one.
     */
    Call<GetAllDataResponse> call, callImage;

    //Picker Card
    MaterialCardView materialCardViewBlueBookPicker, materialCardViewPickedBlueBook,
            materialCardViewInsurancePicker, materialCardViewPickedInsurance,
            materialCardViewCOFPicker, materialCardViewPickedCOF;

    MaterialButton blueBookUploadBtn, insuranceUploadBtn, COFUploadBtn;
    FloatingActionButton floatingActionButtonPickedBlueBookClose,
            floatingActionButtonReUploadBlueBook, floatingActionButtonPickedInsuranceClose,
            floatingActionButtonReUploadInsurance, floatingActionButtonPickedCOFClose,
            floatingActionButtonReUploadCOF;

    /**
     * The file that upload actually sends; a pick overwrites it, and pressing a slot's upload
     * button reassigns it from that slot's own file field.
     */
    File imgFile;
    /**
     * Per-slot picked files, null until that slot's pick returns RESULT_OK; they are set even when
     * the picked path does not exist on disk.
     */
    File blueBookFile, insuranceFile, cofFile;

    /**
     * These lists only hold each table's rows from a successful upload response while they are
     * inserted into Room in onResponse.
     */
    List<User> userList;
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
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;

    /**
     * The type string sent with an upload is overwritten by each picked image with "bluebook",
     * "insurance_certificate" or "fitness_certificate". Those are also the type keys used for the
     * local document lookups.
     */
    String upload_type = "license";
    /**
     * Read from the "vehicle_id" intent extra in onCreate; when the extra is missing, -1 stays and
     * is still used for every Room lookup and for the upload call.
     */
    int vehicle_id = -1;

    /**
     * Views must be bound before setOnClicks and setImages run, because both read the view fields,
     * and vehicle_id must be read before setImages, which queries documents by it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vehicle_documents);

        //set Picker card and view
        imageViewBlueBook = findViewById(R.id.picked_bluebook_picture);
        imageViewInsurance = findViewById(R.id.picked_insurance_picture);
        imageViewCOF = findViewById(R.id.picked_cof_picture);

        progressDialog = new MyProgressDialog(this);
        checkInternet = new CheckInternet(this);

        textViewStatus = findViewById(R.id.verify_status);
        textViewCOFExpire = findViewById(R.id.etitleCOFExpire);
        textViewInsuranceExpire = findViewById(R.id.etitleInsuranceExpire);
        //set Picker card and view
        //BlueBook
        materialCardViewBlueBookPicker = findViewById(R.id.cardPickBlueBook);
        materialCardViewPickedBlueBook = findViewById(R.id.cardPickedBlueBookFile);
        floatingActionButtonPickedBlueBookClose = findViewById(R.id.picked_bluebook_close);
        floatingActionButtonReUploadBlueBook = findViewById(R.id.picked_bluebook_change_bluebook);
        blueBookUploadBtn = findViewById(R.id.buttonUpload);

        //Insurance
        materialCardViewInsurancePicker = findViewById(R.id.cardPickInsirance);
        materialCardViewPickedInsurance = findViewById(R.id.cardPickedInsuranceFile);
        floatingActionButtonPickedInsuranceClose = findViewById(R.id.picked_insurance_close);
        floatingActionButtonReUploadInsurance = findViewById(R.id.picked_insurance_change_insurance);
        insuranceUploadBtn = findViewById(R.id.buttonInsuranceUpload);

        //COF
        materialCardViewCOFPicker = findViewById(R.id.cardPickCOF);
        materialCardViewPickedCOF = findViewById(R.id.cardPickedCOFFile);
        floatingActionButtonPickedCOFClose = findViewById(R.id.picked_cof_close);
        floatingActionButtonReUploadCOF = findViewById(R.id.picked_cof_change_cof);
        COFUploadBtn = findViewById(R.id.buttonCOFUpload);

        sharedPrefManager = new SharedPrefManager(getApplicationContext());

        // The Room instance is used synchronously here: setImages queries it in onCreate and
        // onResponse clears and refills it.
        room_db = AppDatabase.getDbInstance(this);

        vehicle_id = getIntent().getIntExtra("vehicle_id", -1);

        setOnClicks();
        setImages();
    }

    /**
     * For each slot, close and re-upload do the same thing: hide the picked card and show the
     * picker card. Neither resets blueBookFile, insuranceFile, cofFile or upload_type, so those
     * still hold the last pick until a new one replaces them.
     */
    private void setOnClicks() {
        floatingActionButtonPickedBlueBookClose.setOnClickListener(v -> {
            materialCardViewPickedBlueBook.setVisibility(View.GONE);
            materialCardViewBlueBookPicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonReUploadBlueBook.setOnClickListener(v -> {
            materialCardViewPickedBlueBook.setVisibility(View.GONE);
            materialCardViewBlueBookPicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonPickedInsuranceClose.setOnClickListener(v -> {
            materialCardViewPickedInsurance.setVisibility(View.GONE);
            materialCardViewInsurancePicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonReUploadInsurance.setOnClickListener(v -> {
            materialCardViewPickedInsurance.setVisibility(View.GONE);
            materialCardViewInsurancePicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonPickedCOFClose.setOnClickListener(v -> {
            materialCardViewPickedCOF.setVisibility(View.GONE);
            materialCardViewCOFPicker.setVisibility(View.VISIBLE);
        });

        floatingActionButtonReUploadCOF.setOnClickListener(v -> {
            materialCardViewPickedCOF.setVisibility(View.GONE);
            materialCardViewCOFPicker.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The first count asks whether this vehicle has any document at all. If it has, each type is
     * counted, and only when a row exists is its file name fetched and appended to the fixed
     * vehicles image path for Picasso. Insurance and fitness rows also show their expiry. Each
     * slot's visibility then depends on whether its name string is still empty. Example: only an
     * insurance row exists, so blueBookImg stays "" and the bluebook picker shows, while the
     * insurance picked card shows with only its re-upload button.
     */
    private void setImages() {
        if (room_db.vehicleDocumentsDao()
                .getSingleDriverDocumentsCount(vehicle_id) > 0) {

            // All three start empty, so any type without a row falls into the picker branch
            // further down.
            String blueBookImg = "",
                    insuranceImg = "",
                    cofImg = "";

            // Counting first means findDriverDocumentsByPKType is only called when a row of that
            // type exists for this vehicle.
            if (room_db.vehicleDocumentsDao().countDriverDocumentsByPKType(vehicle_id, "bluebook") > 0) {
                blueBookImg = room_db.vehicleDocumentsDao()
                        .findDriverDocumentsByPKType(vehicle_id, "bluebook")
                        .getCertificate_file_url();

                String blueBookUrl = "https://rides-app.example/img/vehicles/" + blueBookImg;
                // Picasso loads asynchronously: the placeholder shows while loading, and the
                // broken-image drawable replaces it if the load fails.
                Picasso.get()
                        .load(blueBookUrl)
                        .placeholder(R.drawable.ulendo_logo_dark)
                        .error(R.drawable.ic_baseline_broken_image_24)
                        .into(imageViewBlueBook);
            }

            if (room_db.vehicleDocumentsDao().countDriverDocumentsByPKType(vehicle_id, "insurance_certificate") > 0) {
                insuranceImg = room_db.vehicleDocumentsDao()
                        .findDriverDocumentsByPKType(vehicle_id, "insurance_certificate")
                        .getCertificate_file_url();

                String insuranceUrl = "https://rides-app.example/img/vehicles/" + insuranceImg;
                Picasso.get()
                        .load(insuranceUrl)
                        .placeholder(R.drawable.ulendo_logo_dark)
                        .error(R.drawable.ic_baseline_broken_image_24)
                        .into(imageViewInsurance);

                // A stored row with a null expiry date shows "EXPIRES: N/A" rather than a date and
                // is never coloured red.
                if (room_db.vehicleDocumentsDao()
                        .findDriverDocumentsByPKType(vehicle_id, "insurance_certificate")
                        .getCertificate_expirely_date() != null) {
                    textViewInsuranceExpire.setText("EXPIRES: " + room_db.vehicleDocumentsDao()
                            .findDriverDocumentsByPKType(vehicle_id, "insurance_certificate")
                            .getCertificate_expirely_date());

                    // The expiry string must match this yyyy-MM-dd pattern. If it does not, parse
                    // throws, the exception is only printed, expire stays null and the red check
                    // below is skipped.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(System.currentTimeMillis());

                    Log.e("Today", "Today: " + formatter.format(date));


                    Date today = null;
                    Date expire = null;
                    try {
                        // Formatting and then re-parsing the current time drops the time of day,
                        // so at 15:30 today becomes that day's midnight. An expiry on the same day
                        // then compares equal and counts as expired.
                        today = formatter.parse(formatter.format(date));
                        expire = formatter.parse(room_db.vehicleDocumentsDao()
                                .findDriverDocumentsByPKType(vehicle_id, "insurance_certificate")
                                .getCertificate_expirely_date());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // highlight expired documents (expiry on or before today)
                    if (today != null && expire != null && (today.equals(expire) || today.after(expire))) {
                        textViewInsuranceExpire.setTextColor(getResources().getColor(R.color.red));
                    }

                } else {
                    textViewInsuranceExpire.setText("EXPIRES: N/A");
                }
            }

            // The fitness certificate follows the same steps as the insurance slot: load the
            // image, show the expiry or N/A, and colour an expiry on or before today red.
            if (room_db.vehicleDocumentsDao().countDriverDocumentsByPKType(vehicle_id, "fitness_certificate") > 0) {
                cofImg = room_db.vehicleDocumentsDao()
                        .findDriverDocumentsByPKType(vehicle_id, "fitness_certificate")
                        .getCertificate_file_url();

                String cofUrl = "https://rides-app.example/img/vehicles/" + cofImg;
                Picasso.get()
                        .load(cofUrl)
                        .placeholder(R.drawable.ulendo_logo_dark)
                        .error(R.drawable.ic_baseline_broken_image_24)
                        .into(imageViewCOF);

                if (room_db.vehicleDocumentsDao()
                        .findDriverDocumentsByPKType(vehicle_id, "fitness_certificate")
                        .getCertificate_expirely_date() != null) {
                    textViewCOFExpire.setText("EXPIRES: " + room_db.vehicleDocumentsDao()
                            .findDriverDocumentsByPKType(vehicle_id, "fitness_certificate")
                            .getCertificate_expirely_date());

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(System.currentTimeMillis());

                    Log.e("Today", "Today: " + formatter.format(date));


                    Date today = null;
                    Date expire = null;
                    try {
                        today = formatter.parse(formatter.format(date));
                        expire = formatter.parse(room_db.vehicleDocumentsDao()
                                .findDriverDocumentsByPKType(vehicle_id, "fitness_certificate")
                                .getCertificate_expirely_date());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if (today != null && expire != null && (today.equals(expire) || today.after(expire))) {
                        textViewCOFExpire.setTextColor(getResources().getColor(R.color.red));
                    }
                } else {
                    textViewCOFExpire.setText("EXPIRES: N/A");
                }
            }


            // Visibility follows the file name fetched above, not just the per-type count: an
            // empty stored name shows the picker even when a row exists.
            if (blueBookImg.isEmpty()) {
                materialCardViewPickedBlueBook.setVisibility(View.GONE);
                materialCardViewBlueBookPicker.setVisibility(View.VISIBLE);
            } else {
                // With a stored image, only re-upload is offered. Close and upload are hidden
                // because nothing new has been picked yet; the upload button reappears only after
                // a pick in onActivityResult.
                materialCardViewPickedBlueBook.setVisibility(View.VISIBLE);
                materialCardViewBlueBookPicker.setVisibility(View.GONE);

                floatingActionButtonReUploadBlueBook.setVisibility(View.VISIBLE);
                floatingActionButtonPickedBlueBookClose.setVisibility(View.GONE);
                blueBookUploadBtn.setVisibility(View.GONE);
            }

            if (insuranceImg.isEmpty()) {
                materialCardViewPickedInsurance.setVisibility(View.GONE);
                materialCardViewInsurancePicker.setVisibility(View.VISIBLE);
            } else {
                materialCardViewPickedInsurance.setVisibility(View.VISIBLE);
                materialCardViewInsurancePicker.setVisibility(View.GONE);

                floatingActionButtonReUploadInsurance.setVisibility(View.VISIBLE);
                floatingActionButtonPickedInsuranceClose.setVisibility(View.GONE);
                insuranceUploadBtn.setVisibility(View.GONE);
            }

            if (cofImg.isEmpty()) {
                materialCardViewPickedCOF.setVisibility(View.GONE);
                materialCardViewCOFPicker.setVisibility(View.VISIBLE);
            } else {
                materialCardViewPickedCOF.setVisibility(View.VISIBLE);
                materialCardViewCOFPicker.setVisibility(View.GONE);

                floatingActionButtonReUploadCOF.setVisibility(View.VISIBLE);
                floatingActionButtonPickedCOFClose.setVisibility(View.GONE);
                COFUploadBtn.setVisibility(View.GONE);
            }

        } else {
            // With no documents for this vehicle, every slot shows its picker and every action
            // button is hidden until a pick returns.
            materialCardViewPickedBlueBook.setVisibility(View.GONE);
            materialCardViewBlueBookPicker.setVisibility(View.VISIBLE);

            floatingActionButtonReUploadBlueBook.setVisibility(View.GONE);
            floatingActionButtonPickedBlueBookClose.setVisibility(View.GONE);
            blueBookUploadBtn.setVisibility(View.GONE);

            materialCardViewPickedInsurance.setVisibility(View.GONE);
            materialCardViewInsurancePicker.setVisibility(View.VISIBLE);

            floatingActionButtonReUploadInsurance.setVisibility(View.GONE);
            floatingActionButtonPickedInsuranceClose.setVisibility(View.GONE);
            insuranceUploadBtn.setVisibility(View.GONE);


            materialCardViewPickedCOF.setVisibility(View.GONE);
            materialCardViewCOFPicker.setVisibility(View.VISIBLE);

            floatingActionButtonReUploadCOF.setVisibility(View.GONE);
            floatingActionButtonPickedCOFClose.setVisibility(View.GONE);
            COFUploadBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The View parameter gives the method a click-handler signature and is not read. limit(1)
     * keeps the result to one path, which is why onActivityResult only reads index 0.
     */
    public void pickBlueBookImage(View view) {
        new GligarPicker()
                .limit(1)
                .requestCode(PICKER_REQUEST_CODE_BLUEBOOK)
                .withActivity(this)
                .show();
    }

    /**
     * Same as the bluebook picker, except that its request code routes the result to the insurance
     * slot.
     */
    public void pickInsuranceImage(View view) {
        new GligarPicker()
                .limit(1)
                .requestCode(PICKER_REQUEST_CODE_INSURANCE)
                .withActivity(this)
                .show();
    }

    /**
     * Same as the other pickers, except that its request code routes the result to the fitness
     * certificate slot.
     */
    public void pickCOFImage(View view) {
        new GligarPicker()
                .limit(1)
                .requestCode(PICKER_REQUEST_CODE_COF)
                .withActivity(this)
                .show();
    }


    /**
     * A result other than RESULT_OK returns before any field changes. Each case takes the first
     * path from the "images" string array extra and stores it in imgFile, in upload_type and in
     * the slot's own file field. Only if that file exists is it decoded into the preview, and are
     * the picked card, upload button and re-upload button shown, with the picker card hidden. A
     * missing file still updates the fields but leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case PICKER_REQUEST_CODE_BLUEBOOK: {
                String[] imgsPath = data.getExtras().getStringArray("images");
                imgFile = new File(imgsPath[0]);
                // The type is set with the file it goes with, so a cancelled pick leaves both.
                upload_type = "bluebook";
                blueBookFile = imgFile;
                if (imgFile.exists()) {
                    // decodeFile reads the image at full resolution and returns null when it
                    // cannot decode the file, which leaves the preview empty.
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageViewBlueBook.setImageBitmap(myBitmap);

                    //on select, make the picked visiable, and hid picker
                    materialCardViewPickedBlueBook.setVisibility(View.VISIBLE);
                    materialCardViewBlueBookPicker.setVisibility(View.GONE);
                    blueBookUploadBtn.setVisibility(View.VISIBLE);
                    floatingActionButtonReUploadBlueBook.setVisibility(View.VISIBLE);
                }
                break;
            }

            case PICKER_REQUEST_CODE_INSURANCE: {
                String[] imgsPath = data.getExtras().getStringArray("images");
                imgFile = new File(imgsPath[0]);
                upload_type = "insurance_certificate";
                insuranceFile = imgFile;
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageViewInsurance.setImageBitmap(myBitmap);

                    //on select, make the picked visiable, and hid picker
                    materialCardViewPickedInsurance.setVisibility(View.VISIBLE);
                    materialCardViewInsurancePicker.setVisibility(View.GONE);
                    insuranceUploadBtn.setVisibility(View.VISIBLE);
                    floatingActionButtonReUploadInsurance.setVisibility(View.VISIBLE);
                }
                break;
            }

            case PICKER_REQUEST_CODE_COF: {
                String[] imgsPath = data.getExtras().getStringArray("images");
                imgFile = new File(imgsPath[0]);
                upload_type = "fitness_certificate";
                cofFile = imgFile;
                if (imgFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                    imageViewCOF.setImageBitmap(myBitmap);

                    //on select, make the picked visiable, and hid picker
                    materialCardViewPickedCOF.setVisibility(View.VISIBLE);
                    materialCardViewCOFPicker.setVisibility(View.GONE);
                    COFUploadBtn.setVisibility(View.VISIBLE);
                    floatingActionButtonReUploadCOF.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * The View parameter gives it a click-handler signature; it simply delegates to the normal
     * back handling.
     */
    public void backToome(View view) {
        onBackPressed();
    }

    /**
     * The request carries the file and type of the slot whose upload button was pressed. Any
     * other view falls back to imgFile and upload_type as set by the most recent pick.
     */
    public void upload(View view) {
        // Without a connection, only the internet dialog is shown: no request is built and the
        // progress dialog is not opened.
        if (checkInternet.isInternetConnected(getApplicationContext())) {
            progressDialog.showDialog("Uploading, please wait...");

            // Matching the pressed view by identity ties the upload to its slot, whatever was
            // picked last. Example: pick a bluebook, then pick an insurance image, so upload_type
            // becomes "insurance_certificate". Pressing the bluebook upload button then resets
            // imgFile to blueBookFile and the type to "bluebook".
            if (view == blueBookUploadBtn) {
                imgFile = blueBookFile;
                upload_type = "bluebook";
            } else if (view == insuranceUploadBtn) {
                imgFile = insuranceFile;
                upload_type = "insurance_certificate";
            } else if (view == COFUploadBtn) {
                imgFile = cofFile;
                upload_type = "fitness_certificate";
            }
            // The file becomes a form part named "file" carrying its own file name. vehicle_id and
            // upload_type are passed as separate arguments to uploadVehicleDocImage.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-file"), imgFile);
            MultipartBody.Part fileB = MultipartBody.Part.createFormData("file", imgFile.getName(), requestBody);

            // The call is stored in the field before enqueue so onDestroy can cancel it while it
            // is pending.
            call = RetrofitClient
                    .getInstance().getApi().uploadVehicleDocImage(fileB, vehicle_id, upload_type);
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    progressDialog.closeDialog();

                    // Retrofit gives a null body for a non-success HTTP status, so server errors
                    // also end in the "No response" alert, while a parsed body with the error flag
                    // shows the server's own message.
                    GetAllDataResponse getAllDataResponse = response.body();
                    System.out.println(getAllDataResponse);
                    if (getAllDataResponse != null) {
                        if (!getAllDataResponse.isError()) {
                            // replace the local cache with the fresh server data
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

                            //departure api data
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
                            //end of departure api data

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
                            // Vehicle documents and driver logs are inserted last, with for-each
                            // loops, after all the other tables.
                            for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            // Only the upload button of the slot just sent is hidden; its preview
                            // and re-upload button stay as they were after the pick.
                            if (upload_type.equals("bluebook"))
                                blueBookUploadBtn.setVisibility(View.GONE);
                            else if (upload_type.equals("insurance_certificate"))
                                insuranceUploadBtn.setVisibility(View.GONE);
                            else if (upload_type.equals("fitness_certificate"))
                                COFUploadBtn.setVisibility(View.GONE);

                            // The success alert shows the server's message after the cache refill
                            // has finished.
                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                        } else {
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }
                    } else {
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // A cancelled call comes from onDestroy, so the callback returns before
                    // touching the dialog of an activity that is going away.
                    if (call.isCanceled())
                        return;
                    // Both dialog calls are wrapped so that an exception from them does not leave
                    // the callback.
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection, try again! ");
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            checkInternet.showInternetDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling a pending upload makes Retrofit report onFailure with isCanceled true, which
        // the callback ignores. A call that has already finished is left alone.
        if (call != null)
            call.cancel();
        super.onDestroy();
    }
}
