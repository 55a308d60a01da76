/*
 * Shows the signed-in user's profile and lets them replace the profile picture, edit account
 * fields, manage a guardian, or log out. Name, phone and email come from SharedPrefManager, while
 * the photo file name and guardian record are read from the local Room database. A picked image
 * goes from pickProfileImagex to changeProfile, which uploads it with Retrofit. On success, the
 * server's full data set replaces every local table, and setProfileImage redraws the screen from
 * that fresh data. The pending upload call is kept in a field so onStop and onDestroy can cancel
 * it.
 */
package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.shaon2016.propicker.pro_image_picker.ProPicker;
import com.shaon2016.propicker.pro_image_picker.model.Picker;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile2Activity extends AppCompatActivity {
    private static final int PICKER_REQUEST_CODE = 100;
    /**
     * Each list below receives one section of a successful upload response just before its rows
     * are inserted into the matching Room table; they stay null until an upload succeeds.
     */
    List <User> userList;
    CheckInternet checkInternet;
    List<UserRole> userRoleList;
    List<UserRoles> userRolesList;
    List <Departure> departureList;
    List <DepartureAssigned> departureAssignedList;
    List <DepartureBooks> departureBooksList;
    List <DepartureOptions> departureOptionsList;
    List <DepartureBookOptions> departureBookOptionsList;
    List <DepartureSet> departureSetList;
    List <DriverRates> driverRatesList;
    List <DriverVerification> driverVerificationList;
    List<Locations>locationsList;
    List<Car>carList;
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
    List <SubPricing> subPricingList;
    List <SubDriverCity> subDriverCityList;
    List <SubDeparturePayments> subDeparturePaymentsList;
    List <SubDepartureBooking> subDepartureBookingList;
    private List <SubDepartureBookOptions> subDepartureBookOptionsList;
    File imgFile;
    /**
     * The most recent upload request, held so the lifecycle callbacks can cancel it; it is null
     * until changeProfile first runs with a connection.
     */
    Call <GetAllDataResponse> call;
    /**
     * Local Room database: setProfileImage reads the photo name, guardian count and guardian row
     * from it, and a successful upload rewrites all of its tables.
     */
    AppDatabase room_db;
    TextView driver_email,driver_phone,driver_name,name2;
    MyProgressDialog progressDialog;
    SharedPrefManager sharedPrefManager;
    /**
     * linearLayoutGuarduan wraps the whole guardian section, while the three numbered layouts are
     * always shown or hidden together by setProfileImage.
     */
    LinearLayout linearLayoutGuarduan, linearLayoutGuardian1,linearLayoutGuardian2,linearLayoutGuardian3,personalinfo;
    TextView textViewGuardianTitle,textViewGuardianName,textViewGuardianPhone,textViewGuardianAddress;
    CircleImageView img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_profile2);
        personalinfo = findViewById(R.id.personalinfo);
        driver_email = findViewById (R.id.email_profile);
        driver_phone = findViewById (R.id.phone_profile);
        driver_name = findViewById (R.id.fullname_profile);
        name2 = findViewById(R.id.fullname_profile2);
        img=findViewById (R.id.profile_user_pic);
        linearLayoutGuarduan=findViewById(R.id.linearGuardian);
        textViewGuardianTitle=findViewById(R.id.guardianEditTitle);
        linearLayoutGuardian1=findViewById(R.id.ll1);
        linearLayoutGuardian2=findViewById(R.id.ll2);
        linearLayoutGuardian3=findViewById(R.id.ll3);
        textViewGuardianName=findViewById(R.id.guardian_1);
        textViewGuardianPhone=findViewById(R.id.guardian_2);
        textViewGuardianAddress=findViewById(R.id.guardian_3);
        // Obtained once here; every later read and write in this activity goes through this
        // instance.
        room_db =AppDatabase.getDbInstance (this);
        progressDialog=new MyProgressDialog (this);
        checkInternet=new CheckInternet (this);
        sharedPrefManager=new SharedPrefManager (getApplicationContext ());
        // Assumes a user is already saved in preferences; the same four views are filled again by
        // setProfileImage on every resume.
        User user= SharedPrefManager.getInstance (getApplicationContext ()).getUser ();
        driver_name.setText (""+user.getFirstname ()+ " "+user.getLastname ());
        name2.setText (""+user.getFirstname ()+ " "+user.getLastname ());
        driver_phone.setText (user.getPhone ());
        driver_email.setText (user.getEmail ());

        // onResume calls setProfileImage again right after onCreate, so on first start it runs
        // twice.
        setProfileImage ();

    }
    @Override
    protected void onResume() {
        super.onResume ();
        // Re-reading on every resume means that changes to the stored user or to the Room rows,
        // made while another screen was in front, show up on return.
        setProfileImage ();
    }
    @Override
    protected void onStop() {
        super.onStop ();
        // Leaving the screen aborts an upload that is still in flight; Retrofit delivers a
        // cancelled call to onFailure, not onResponse.
        if (call!=null){
            call.cancel ();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        if (call!=null){
            call.cancel ();
        }
    }

    /**
     * Called from the layout with the tapped view. It opens the gallery for a single image, crops
     * it to a 300 by 300 square and passes the picker result straight to changeProfile.
     */
    public void pickProfileImagex(View view) {
        ProPicker.with (this)
                .galleryOnly ()
                .singleSelection ()
                .onlyImage ()
                .crop (300f , 300f).cropSquare ()
                .start ((requestCode, data) -> {
                    changeProfile (ProPicker.getPickerData (data));
                    return null;
                });
    }
    private void setProfileImage() {
        // The user id comes from preferences, but the photo file name comes from the Room user
        // row, so a new photo only appears once that row has been rewritten.
        int user_id=SharedPrefManager.getInstance (this).getUser ().getUser_id ();
        String imageUrl="https://app-host.example/img/profile_pictures/"+room_db.userDao ().findByUserId (user_id).getPhoto ();
        // Picasso shows the logo while loading, and also when loading fails, for example when the
        // photo value names a file the server does not have.
        Picasso.get ().load (imageUrl).placeholder (R.drawable.ulendo_logo_dark).error (R.drawable.ulendo_logo_dark).into (img);

        User user= SharedPrefManager.getInstance (getApplicationContext ()).getUser ();
        driver_name.setText (""+user.getFirstname ()+ " "+user.getLastname ());
        name2.setText (""+user.getFirstname ()+ " "+user.getLastname ());
        driver_phone.setText (user.getPhone ());
        driver_email.setText (user.getEmail ());

        //guardian details are only shown for passenger accounts

        if ("driver".equals (sharedPrefManager.getAccountType ())){
            linearLayoutGuarduan.setVisibility (View.GONE);
        } else {
            int countPassenger=room_db.passengerGuardianDao ().getSingleGuardianCountByUserId (user_id);
            // A count above zero means a guardian row exists, so its three detail rows are shown
            // and the title reads Edit; with no row, the section stays visible but only offers
            // Add.
            if (countPassenger>0){
                linearLayoutGuarduan.setVisibility (View.VISIBLE);
                textViewGuardianTitle.setText ("Edit >");
                linearLayoutGuardian1.setVisibility (View.VISIBLE);
                linearLayoutGuardian2.setVisibility (View.VISIBLE);
                linearLayoutGuardian3.setVisibility (View.VISIBLE);
                PassengerGuardian passengerGuardian=room_db.passengerGuardianDao ().findByUserId (user_id);
                textViewGuardianPhone.setText (passengerGuardian.getPhone ());
                textViewGuardianName.setText (passengerGuardian.getFullname ());
                textViewGuardianAddress.setText (passengerGuardian.getAddress ());
            } else {
                linearLayoutGuarduan.setVisibility (View.VISIBLE);
                textViewGuardianTitle.setText ("Add >");
                linearLayoutGuardian1.setVisibility (View.GONE);
                linearLayoutGuardian2.setVisibility (View.GONE);
                linearLayoutGuardian3.setVisibility (View.GONE);
            }
        }


    }

    /**
     * When offline, this only shows the connectivity dialog. Otherwise it shows a progress dialog
     * and sends the image as the multipart form field named file, with the user id as a separate
     * argument to the API call.
     */
    public void changeProfile(Picker file) {
        if (checkInternet.isInternetConnected (getApplicationContext ())){
            int user_id=sharedPrefManager.getUser ().getUser_id ();
            progressDialog.showDialog ("Uploading, please wait...");
            RequestBody requestBody=RequestBody.create (MediaType.parse ("image/*"),file.getFile ());
            MultipartBody.Part sendfile = MultipartBody.Part.createFormData ("file" , file.getName () , requestBody);
            // Stored in the field before enqueueing so onStop and onDestroy can cancel it.
            call= RetrofitClient
                    .getInstance ()
                    .getApi ()
                    .uploadProfileImage (sendfile,user_id);

            call.enqueue (new Callback <GetAllDataResponse>() {
                @Override
                public void onResponse(Call <GetAllDataResponse> call, Response <GetAllDataResponse> response) {
                    // The dialog is closed first so that each outcome below can show its own
                    // alert.
                    progressDialog.closeDialog ();
                    // Retrofit gives a null body for non-success HTTP codes as well as for empty
                    // replies, so both end in the No response alert.
                    GetAllDataResponse allDataResponse=response.body ();
                    System.out.println (""+allDataResponse);
                    if (allDataResponse!=null){
                        if (!allDataResponse.isError ()){
                            // Wiping first makes the local database match this response exactly.
                            // Any row not in it is gone afterwards, including rows in tables that
                            // none of the loops below fill.
                            room_db.clearAllTables ();
                            //upload successful, save the returned data.
                            userList=allDataResponse.getUsers ();
                            for (int i=0; i<userList.size (); i++){
                                room_db.userDao ().insertUser (userList.get (i));
                            }
                            userRolesList=allDataResponse.getUserRolesList ();
                            for (int i=0; i<userRolesList.size (); i++){
                                room_db.userRolesDao ().insertUserRoles (userRolesList.get (i));
                            }
                            userRoleList=allDataResponse.getUserRoleList ();
                            for (int i=0; i<userRoleList.size (); i++){
                                room_db.userRoleDao ().insertUserRole (userRoleList.get (i));
                            }
                            departureList=allDataResponse.getDepartures ();
                            for (int i=0; i<departureList.size (); i++){
                                room_db.departureDao ().insertDeparture (departureList.get (i));
                            }
                            departureAssignedList=allDataResponse.getDepartures_assigned ();
                            for (int i=0; i<departureAssignedList.size (); i++){
                                room_db.departureAssignedDao ().insertDepartureAssigned (departureAssignedList.get (i));
                            }
                            departureBooksList=allDataResponse.getDeparture_books ();
                            for (int i=0; i<departureBooksList.size (); i++){
                                room_db.departureBooksDao ().insertDepartureBooks (departureBooksList.get (i));
                            }
                            departureOptionsList=allDataResponse.getDeparture_options ();
                            for (int i=0; i<departureOptionsList.size (); i++){
                                room_db.departureOptionsDao ().insertDepartureOptions (departureOptionsList.get (i));
                            }
                            departureBookOptionsList=allDataResponse.getDeparture_book_options ();
                            for (int i=0; i<departureBookOptionsList.size (); i++){
                                room_db.departureBookOptionsDao ().insertDepartureBookOptions (departureBookOptionsList.get (i));
                            }
                            departureSetList=allDataResponse.getDeparture_set ();
                            for (int i=0; i<departureSetList.size (); i++){
                                room_db.departureSetDao ().insertDepartureSet (departureSetList.get (i));
                            }
                            driverRatesList=allDataResponse.getDriver_rating ();
                            for (int i=0; i<driverRatesList.size (); i++){
                                room_db.driverRateDao ().insertDriverRates (driverRatesList.get (i));
                            }
                            driverVerificationList=allDataResponse.getDriver_verification ();
                            for (int i=0; i<driverVerificationList.size (); i++){
                                room_db.driverVerificationDao ().insertDriverVerification (driverVerificationList.get (i));
                            }
                            locationsList=allDataResponse.getLocations ();
                            for (int i=0; i<locationsList.size (); i++){
                                room_db.locationDao ().insertLocation (locationsList.get (i));
                            }
                            carList=allDataResponse.getVehicles ();
                            for (int i=0; i<carList.size (); i++){
                                room_db.carDao ().insertCar (carList.get (i));
                            }
                            carCategoriesList=allDataResponse.getVehicle_categories ();
                            for (int i=0; i<carCategoriesList.size (); i++){
                                room_db.carCategoriesDao ().insertCarCategories (carCategoriesList.get (i));
                            }
                            carImagesList=allDataResponse.getVehicle_images ();
                            for (int i=0; i<carImagesList.size (); i++){
                                room_db.carImagesDao ().insertCarImage (carImagesList.get (i));
                            }
                            userMessagesList=allDataResponse.getUser_messages ();
                            for (int i=0; i<userMessagesList.size (); i++){
                                room_db.userMessagesDao ().insertUserMessages (userMessagesList.get (i));
                            }
                            departureLocationList=allDataResponse.getLocations_departure ();
                            for (int i=0; i<departureLocationList.size (); i++){
                                room_db.departureLocationDao ().insertDeparture (departureLocationList.get (i));
                            }
                            passengerGuardianList=allDataResponse.getPassenger_guadian ();
                            for (int i=0; i<passengerGuardianList.size (); i++){
                                room_db.passengerGuardianDao ().insertGuardian (passengerGuardianList.get (i));
                            }
                            carouselList=allDataResponse.getSlider ();
                            for (int i=0; i<carouselList.size (); i++){
                                room_db.carouselDao ().insertCarousel (carouselList.get (i));
                            }
                            driverRouteList=allDataResponse.getDriver_route ();
                            for (int i=0; i<driverRouteList.size (); i++){
                                room_db.driverRouteDao ().insertDriverRoute (driverRouteList.get (i));
                            }
                            driverSubscriptionsList=allDataResponse.getSubscriptions ();
                            for (int i=0; i<driverSubscriptionsList.size (); i++){
                                room_db.driverSubscriptionsDao ().insertDriverSubscriptions (driverSubscriptionsList.get (i));
                            }
                            subscriptionsRateList=allDataResponse.getSubscription_rate ();
                            for (int i=0; i<subscriptionsRateList.size (); i++){
                                room_db.subscriptionsRateDao ().insertSubscriptionsRate (subscriptionsRateList.get (i));
                            }
                            userLocationList=allDataResponse.getUser_location ();
                            for (int i=0; i<userLocationList.size (); i++){
                                room_db.user_locationDao ().insertUser_Location (userLocationList.get (i));
                            }

                            // These four sub-tables are filled the same way, and their lists are
                            // kept in fields like the ones above.
                            subPricingList = allDataResponse.getSub_pricing ();
                            for (int i=0; i<subPricingList.size (); i++){
                                room_db.subPricingDao ().insertSubPricing (subPricingList.get (i));
                            }
                            subDriverCityList = allDataResponse.getSub_driver_city ();
                            for (int i=0; i<subDriverCityList.size (); i++){
                                room_db.subDriverCityDao ().insertSubDriverCity (subDriverCityList.get (i));
                            }
                            subDeparturePaymentsList = allDataResponse.getSub_departure_payments ();
                            for (int i=0; i<subDeparturePaymentsList.size (); i++){
                                room_db.subDeparturePaymentsDao ().insertSubDeparturePayments (subDeparturePaymentsList.get (i));
                            }
                            subDepartureBookingList = allDataResponse.getSub_departure_booking ();
                            for (int i=0; i<subDepartureBookingList.size (); i++){
                                room_db.subDepartureBookingDao ().insertSubDepartureBooking (subDepartureBookingList.get (i));
                            }
                            subDepartureBookOptionsList = allDataResponse.getSub_departure_booking_options ();
                            for (int i=0; i<subDepartureBookOptionsList.size (); i++){
                                room_db.subDepartureBookOptionsDao ().insertDepartureBookOptions (subDepartureBookOptionsList.get (i));
                            }
                            // These last two sections are inserted straight from the response,
                            // without being kept in a field.
                            for (VehicleDocuments vehicleDocuments : allDataResponse.getVehicle_documents ()){
                                room_db.vehicleDocumentsDao ().insertDriverDocuments (vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : allDataResponse.getDriver_logs ()){
                                room_db.driverSubDepartureLogLocationDao ().insertDriverSubDepartureLogLocation (driverLog);
                            }

                            if (imgFile != null && imgFile.exists ()) {
                                Bitmap myBitmap = BitmapFactory.decodeFile (imgFile.getAbsolutePath ());
                                img.setImageBitmap (myBitmap);
                            }
                            // Must run after the inserts, because it reads the user row and
                            // guardian data from the rebuilt tables; that is how the newly
                            // uploaded photo name reaches the image view.
                            setProfileImage ();
                            // The server's own message is shown on success, just as it is in the
                            // error branch below.
                            progressDialog.showSuccessAlert (allDataResponse.getMessage ());

                        } else {
                            //error found
                            progressDialog.showDangerAlert (allDataResponse.getMessage ());
                        }
                    } else {
                        //response body is empty
                        progressDialog.showDangerAlert ("No response from our servers!");
                    }
                }

                @Override
                public void onFailure(Call <GetAllDataResponse> call, Throwable t) {
                    try {
                        progressDialog.closeDialog ();
                        progressDialog.showDangerAlert ("Unable to reach our servers, make sure you have an active connection.");
                    }catch (Exception e){}
                }
            });
        } else {
            //show internet dialog
            checkInternet.showInternetDialog (this);
        }

    }

    /**
     * Acts like the system back button, but with the transition animation turned off.
     */
    public void baxkGo(View view) {
        onBackPressed ();
        overridePendingTransition (0, 0);
    }

    /**
     * Each open method starts ProfileUpdateActivity with a v_type extra and disables the
     * transition animation; here the value is password, and only that string differs between the
     * methods.
     */
    public void openChangePassword(View view) {
        Intent intent= new Intent (getApplicationContext (),ProfileUpdateActivity.class);
        intent.putExtra ("v_type","password");
        startActivity (intent);
        overridePendingTransition (0, 0);
    }

    /**
     * Same as openChangePassword, with v_type set to name.
     */
    public void openChangeName(View view) {
        Intent intent= new Intent (getApplicationContext (),ProfileUpdateActivity.class);
        intent.putExtra ("v_type","name");
        startActivity (intent);
        overridePendingTransition (0, 0);
    }

    /**
     * Same as openChangePassword, with v_type set to phone.
     */
    public void openChangePhone(View view) {
        Intent intent= new Intent (getApplicationContext (),ProfileUpdateActivity.class);
        intent.putExtra ("v_type","phone");
        startActivity (intent);
        overridePendingTransition (0, 0);
    }

    /**
     * Same as openChangePassword, with v_type set to email.
     */
    public void openChangeEmail(View view) {
        Intent intent= new Intent (getApplicationContext (),ProfileUpdateActivity.class);
        intent.putExtra ("v_type","email");
        startActivity (intent);
        overridePendingTransition (0, 0);
    }
    /**
     * Clears the stored session through SharedPrefManager, then starts HomeActivity as the root of
     * a new task. The clear-task flag drops this screen and everything under it, so back cannot
     * return to the profile.
     */
    public void logoutMe(View view) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager (getApplicationContext ());
        sharedPrefManager.logoutUser ();
        Intent intent = new Intent (getApplicationContext (), HomeActivity.class);
        intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity (intent);
    }

    /**
     * Used for both adding and editing a guardian: the Add or Edit title set in setProfileImage
     * only changes the label, and v_type guardian is sent either way.
     */
    public void openGuardian(View view) {
        Intent intent= new Intent (getApplicationContext (),ProfileUpdateActivity.class);
        intent.putExtra ("v_type","guardian");
        startActivity (intent);
        overridePendingTransition (0, 0);


    }
}
