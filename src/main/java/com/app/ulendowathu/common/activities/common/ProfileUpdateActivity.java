/*
 * Shows one of five profile edit forms, picked by the "v_type" intent extra, prefills it from the
 * stored user or the local guardian table, and sends the edited values to the server through
 * Retrofit. Each of the five submit handlers validates its fields, checks connectivity, shows a
 * progress dialog and enqueues one request into the shared call field, which onStop and onDestroy
 * cancel. On a successful reply every handler wipes the Room database, refills each table from the
 * snapshot in the reply, reloads the user's row, saves it to SharedPrefManager and leaves the
 * screen 800 ms later. Failed or empty replies show an alert and keep the form open.
 */
package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One screen hosts all five forms, and setViews makes only the one named by v_type visible. The
 * submit handlers are public methods that take a View, the signature Android requires for onClick
 * attributes in layout XML; nothing in this class registers click listeners for them.
 */
public class ProfileUpdateActivity extends AppCompatActivity {

    /**
     * Inputs for every form: email and phone each have a single-field form, Fname and Lname belong
     * to the name form, Pass1 (current), Pass2 (new) and Pass3 (confirmation) to the password
     * form, and the last three to the emergency contact form. Validation errors are set on these
     * layouts, not on their inner EditTexts.
     */
    TextInputLayout textInputLayoutEmail, textInputLayoutPhone, textInputLayoutFname,
            textInputLayoutLname, textInputLayoutPass1, textInputLayoutPass2,
            textInputLayoutPass3, textInputLayoutGuardianName, textInputLayoutGuardianPhone,
            textInputLayoutGuardianAddress;

    /**
     * Form containers. setViews only ever sets one of them to VISIBLE and never hides any, so
     * which ones start hidden is decided by the layout file.
     */
    LinearLayout linearLayoutName;
    LinearLayout linearLayoutEmail;
    LinearLayout linearLayoutPhone;
    LinearLayout linearLayoutPassword;
    LinearLayout linearLayoutGuardian;
    /**
     * Heading that setViews replaces with the form's label; it keeps the layout's text when v_type
     * matches no branch.
     */
    TextView textViewTitle;
    /**
     * Logged-in user, read once from SharedPrefManager in onCreate. It supplies the prefill values
     * and the user_id that changePassword, changePhone, changeEmail and changeName send. A
     * successful save stores the new copy in SharedPrefManager, not in this field, and the screen
     * closes shortly afterwards.
     */
    User user;
    /**
     * Room database, read by setViews for the guardian prefill and wiped and refilled by every
     * successful response handler.
     */
    AppDatabase room_db;
    SharedPrefManager sharedPrefManager;
    /**
     * One dialog object serves both the progress spinner and the success and error alerts, so each
     * callback calls closeDialog before showing an alert, and the success path closes it again
     * after its delay.
     */
    MyProgressDialog progressDialog;
    CheckInternet checkInternet;
    /**
     * Form selector from the launching intent. setViews compares it case-sensitively with "name",
     * "phone", "email", "password" and "guardian", so any other value shows no form.
     */
    String v_type;

    /**
     * Per-table lists from the most recent successful reply. Each response handler reassigns them
     * and uses them only as the source of its insert loops, so they carry no state from one
     * request to the next.
     */
    List<User> userList;
    List<Locations> locationsList;
    List<DepartureSet> departureSetList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<UserRoles> userRolesList;
    List<UserRole> userRoleList;
    List<UserMessages> userMessagesList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<CarImages> carImagesList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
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
    /**
     * Same role as the lists above, for the sub-departure booking options in the reply.
     */
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;


    /**
     * Single slot for the in-flight request. Each submit overwrites it, so after two quick submits
     * only the newest call can be cancelled by onStop or onDestroy, and the earlier one can still
     * complete and run its callback.
     */
    Call<GetAllDataResponse> call;


    /**
     * Looks up the views, creates the helpers, then reads the user and v_type before calling
     * setViews. setViews depends on all of these, so calling it any earlier would reach fields
     * that are still unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update);

        // Containers are looked up first, then the input layouts and the title, because setViews
        // may touch any of them.
        linearLayoutName = findViewById(R.id.linearChangeName);
        linearLayoutEmail = findViewById(R.id.linearChangeEmail);
        linearLayoutPhone = findViewById(R.id.linearChangePhone);
        linearLayoutPassword = findViewById(R.id.linearChangePassword);
        linearLayoutGuardian = findViewById(R.id.linearGuardian);


        textInputLayoutEmail = findViewById(R.id.emailLayout);
        textInputLayoutPhone = findViewById(R.id.phoneLayout);
        textInputLayoutFname = findViewById(R.id.nameLayout1);
        textInputLayoutLname = findViewById(R.id.nameLayout2);
        textInputLayoutPass1 = findViewById(R.id.passwordLayout);
        textInputLayoutPass2 = findViewById(R.id.passwordLayout2);
        textInputLayoutPass3 = findViewById(R.id.passwordLayout3);

        textInputLayoutGuardianName = findViewById(R.id.guardianFullname);
        textInputLayoutGuardianPhone = findViewById(R.id.guardianPhone);
        textInputLayoutGuardianAddress = findViewById(R.id.guardianAddress);

        textViewTitle = findViewById(R.id.title_change);

        // Only the "v_type" extra of the launching intent is read.
        Intent intent = getIntent();

        // The helpers are created before setViews because its guardian branch queries room_db, and
        // every submit handler uses progressDialog and checkInternet.
        room_db =  AppDatabase.getDbInstance(this);
        sharedPrefManager = new SharedPrefManager(this);
        progressDialog = new MyProgressDialog(this);
        checkInternet = new CheckInternet(this);

        // Snapshot of the stored user taken once. If SharedPrefManager's user changes elsewhere
        // while this screen is open, this field does not see it.
        user = sharedPrefManager.getUser();

        v_type = intent.getStringExtra("v_type");

        setViews();
    }

    /**
     * Shows the form named by v_type, sets the title and prefills the fields. For example, "email"
     * makes linearLayoutEmail visible, writes user.getEmail() into the email field and sets the
     * title "Change Email". The branches are exclusive, so at most one form is shown.
     */
    private void setViews() {

        if (v_type.equals("name")){
            linearLayoutName.setVisibility(View.VISIBLE);

            // Current names from the stored user are put into the fields, so the user edits them
            // instead of retyping them.
            String fname = user.getFirstname();
            String lname = user.getLastname();

            textInputLayoutFname.getEditText().setText(fname);
            textInputLayoutLname.getEditText().setText(lname);

            // Only the first-name layout, its EditText and its focusability are set explicitly;
            // the last-name field keeps whatever state the layout gives it.
            textInputLayoutFname.setEnabled(true);
            textInputLayoutFname.getEditText().setEnabled(true);
            textInputLayoutFname.setFocusable(true);

            textViewTitle.setText("Edit Name");
        }else if (v_type.equals("phone")){
            linearLayoutPhone.setVisibility(View.VISIBLE);

            // Prefills the current phone. changePhone later trims and length-checks whatever is
            // left in this field.
            String phone = user.getPhone();

            textInputLayoutPhone.getEditText().setText(phone);


            textViewTitle.setText("Change Phone");

        }else if (v_type.equals("email")){
            linearLayoutEmail.setVisibility(View.VISIBLE);

            String email = user.getEmail();

            textInputLayoutEmail.getEditText().setText(email);


            textViewTitle.setText("Change Email");

        }else if (v_type.equals("password")){
            // The password form gets no prefill; its three fields start as the layout leaves them.
            linearLayoutPassword.setVisibility(View.VISIBLE);

            textViewTitle.setText("Password");

        }else if (v_type.equals("guardian")){
            linearLayoutGuardian.setVisibility(View.VISIBLE);

            textViewTitle.setText("Emergency Contact Info");

            // The guardian prefill is looked up by the logged-in user's id in the local table that
            // the response handlers refill.
            int user_id = user.getUser_id();

            // Rows are counted first so that findByUserId runs only when at least one row exists.
            // With a count of zero the three fields stay blank for a new entry.
            if (room_db.passengerGuardianDao().getSingleGuardianCountByUserId(user_id)>0){
                PassengerGuardian guardian = room_db.passengerGuardianDao().findByUserId(user_id);

                textInputLayoutGuardianName.getEditText().setText(guardian.getFullname());
                textInputLayoutGuardianPhone.getEditText().setText(guardian.getPhone());
                textInputLayoutGuardianAddress.getEditText().setText(guardian.getAddress());
            }

        }
    }

    /**
     * Validates the three password fields in a fixed order and shows only the first failure.
     * Errors set by earlier attempts on other fields stay visible until every check passes and the
     * final branch clears all three. On success it sends the user id with the old and new
     * passwords and handles the reply like the other submit handlers.
     */
    public void changePassword(View view){

        // The current password is taken exactly as typed, spaces included, while the new and
        // confirmation values are trimmed; for example "  pass99  " becomes "pass99" before the
        // length and match checks.
        String old_pass = textInputLayoutPass1.getEditText().getText().toString();
        String new_pass = textInputLayoutPass2.getEditText().getText().toString().trim();
        String conf_pass = textInputLayoutPass3.getEditText().getText().toString().trim();

        if (old_pass.isEmpty()){
            textInputLayoutPass1.setError("Required field");
            textInputLayoutPass1.setErrorEnabled(true);
        }else if (new_pass.isEmpty()){
            textInputLayoutPass2.setError("Required field");
            textInputLayoutPass2.setErrorEnabled(true);
        }else if (new_pass.length()<6){
            textInputLayoutPass2.setError("Minimum password length is 6 characters long");
            textInputLayoutPass2.setErrorEnabled(true);
        }else if (conf_pass.isEmpty()){
            textInputLayoutPass3.setError("Required field");
            textInputLayoutPass3.setErrorEnabled(true);
        }else if (!new_pass.equals(conf_pass)){
            textInputLayoutPass2.setError("Passwords do not match");
            textInputLayoutPass2.setErrorEnabled(true);
            textInputLayoutPass3.setErrorEnabled(true);
        }else {
            textInputLayoutPass1.setErrorEnabled(false);
            textInputLayoutPass2.setErrorEnabled(false);
            textInputLayoutPass3.setErrorEnabled(false);
            int user_id = user.getUser_id();

            // The request is built before the connectivity check, so call is replaced even when
            // the device is offline and nothing is sent.
            call = RetrofitClient.getInstance().getApi().changePassword(user_id, old_pass, new_pass);
            // With no connection the method stops at showInternetDialog, and the typed values stay
            // in the fields for a retry.
            if (checkInternet.isInternetConnected(getApplicationContext())) {
                // The dialog is shown before enqueue; onResponse and onFailure both close it.
                progressDialog.showDialog("Changing...");
                call.enqueue(new Callback<GetAllDataResponse>() {
                    // Runs for any HTTP reply. Retrofit returns a null body for unsuccessful
                    // status codes, which leads to the "No response" alert; a parsed body with
                    // isError true shows the server's message and keeps the form open.
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                        // Closed first so the alerts below take the place of the progress
                        // indicator.
                        progressDialog.closeDialog();
                        GetAllDataResponse serverResponse = response.body();

                        // Writes the parsed reply to standard output.
                        System.out.println(serverResponse);

                        if (serverResponse != null){
                            if (!serverResponse.isError()){
                                // Every table is wiped before the refill, so afterwards the local
                                // database holds exactly the snapshot in the reply, and any table
                                // the reply leaves empty ends up empty locally.
                                room_db.clearAllTables();

                                // The users inserted here are what findByUserId reads below to get
                                // the updated profile.
                                userList = serverResponse.getUsers();
                                for (int i=0; i<userList.size();i++){
                                    room_db.userDao().insertUser(userList.get(i));
                                }
                                // Each block pairs one getter of the reply with one DAO insert and
                                // adds rows one at a time in list order; the tables are filled in
                                // the order shown.
                                userRolesList = serverResponse.getUserRolesList();
                                for (int i=0; i<userRolesList.size();i++){
                                    room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                                }
                                userRoleList = serverResponse.getUserRoleList();
                                for (int i=0; i<userRoleList.size();i++){
                                    room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                                }
                                departureList = serverResponse.getDepartures();
                                for (int i=0; i<departureList.size();i++){
                                    room_db.departureDao().insertDeparture(departureList.get(i));
                                }
                                departureAssignedList = serverResponse.getDepartures_assigned();
                                for (int i=0; i<departureAssignedList.size();i++){
                                    room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                                }
                                departureBooksList = serverResponse.getDeparture_books();
                                for (int i=0; i<departureBooksList.size();i++){
                                    room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                                }
                                departureOptionsList = serverResponse.getDeparture_options();
                                for (int i=0; i<departureOptionsList.size();i++){
                                    room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                                }
                                departureBookOptionsList = serverResponse.getDeparture_book_options();
                                for (int i=0; i<departureBookOptionsList.size();i++){
                                    room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                                }
                                departureSetList = serverResponse.getDeparture_set();
                                for (int i=0; i<departureSetList.size();i++){
                                    room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                                }
                                driverRatesList = serverResponse.getDriver_rating();
                                for (int i=0; i<driverRatesList.size();i++){
                                    room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                                }
                                driverVerificationList = serverResponse.getDriver_verification();
                                for (int i=0; i<driverVerificationList.size();i++){
                                    room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                                }
                                locationsList = serverResponse.getLocations();
                                for (int i=0; i<locationsList.size();i++){
                                    room_db.locationDao().insertLocation(locationsList.get(i));
                                }
                                carList = serverResponse.getVehicles();
                                for (int i=0; i<carList.size();i++){
                                    room_db.carDao().insertCar(carList.get(i));
                                }
                                carCategoriesList = serverResponse.getVehicle_categories();
                                for (int i=0; i<carCategoriesList.size();i++){
                                    room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                                }
                                carImagesList = serverResponse.getVehicle_images();
                                for (int i=0; i<carImagesList.size();i++){
                                    room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                                }
                                userMessagesList = serverResponse.getUser_messages();
                                for (int i=0; i<userMessagesList.size();i++){
                                    room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                                }
                                // Departure locations are inserted through departureLocationDao's
                                // insertDeparture, not through departureDao.
                                departureLocationList = serverResponse.getLocations_departure();
                                for (int i=0; i<departureLocationList.size();i++){
                                    room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                                }
                                // The guardian rows inserted here are what setViews reads when the
                                // emergency contact form is next opened.
                                passengerGuardianList = serverResponse.getPassenger_guadian();
                                for (int i=0; i<passengerGuardianList.size();i++){
                                    room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                                }
                                carouselList = serverResponse.getSlider();
                                for (int i=0; i<carouselList.size();i++){
                                    room_db.carouselDao().insertCarousel(carouselList.get(i));
                                }
                                driverRouteList = serverResponse.getDriver_route();
                                for (int i=0; i<driverRouteList.size();i++){
                                    room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                                }
                                driverSubscriptionsList = serverResponse.getSubscriptions();
                                for (int i=0; i<driverSubscriptionsList.size();i++){
                                    room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                                }
                                subscriptionsRateList = serverResponse.getSubscription_rate();
                                for (int i=0; i<subscriptionsRateList.size();i++){
                                    room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                                }
                                userLocationList = serverResponse.getUser_location();
                                for (int i=0; i<userLocationList.size();i++){
                                    room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                                }
                                subPricingList = serverResponse.getSub_pricing();
                                for (int i=0; i<subPricingList.size();i++){
                                    room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                                }
                                subDriverCityList = serverResponse.getSub_driver_city();
                                for (int i=0; i<subDriverCityList.size();i++){
                                    room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                                }
                                subDeparturePaymentsList = serverResponse.getSub_departure_payments();
                                for (int i=0; i<subDeparturePaymentsList.size();i++){
                                    room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                                }
                                subDepartureBookingList = serverResponse.getSub_departure_booking();
                                for (int i=0; i<subDepartureBookingList.size();i++){
                                    room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                                }
                                // Sub-departure booking options go to subDepartureBookOptionsDao,
                                // whose insert method has the same name as the one on
                                // departureBookOptionsDao above.
                                subDepartureBookOptionsList = serverResponse.getSub_departure_booking_options();
                                for (int i=0; i<subDepartureBookOptionsList.size();i++){
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                                }
                                // Vehicle documents and driver logs are looped over straight from
                                // the reply, without being kept in fields.
                                for (VehicleDocuments vehicleDocuments : serverResponse.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : serverResponse.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }

                                // The success alert appears on the progress dialog object and
                                // stays up through the 800 ms delay below.
                                progressDialog.showSuccessAlert(serverResponse.getMessage());
                                // Reads the refreshed row for the id that was sent, so the saved
                                // profile is the server's copy of the user, not anything typed on
                                // this screen.
                                User updated_user = room_db.userDao().findByUserId(user_id);

                                // A new local SharedPrefManager on the application context hides
                                // the field of the same name. Saving through it makes the updated
                                // profile what later getUser calls return.
                                SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());

                                sharedPrefManager.saveUser(updated_user);

                                // After 800 ms the alert is closed and the screen is left with no
                                // transition animation. The no-argument Handler uses the current
                                // thread's looper, which is the main thread because Retrofit on
                                // Android delivers callbacks there.
                                new Handler().postDelayed(() -> {
                                    progressDialog.closeDialog();
                                    onBackPressed();
                                    overridePendingTransition(0, 0);
                                }, 800);

                            }else {
                                // The server reported an error, so its message is shown and no
                                // local data is touched.
                                progressDialog.showDangerAlert(serverResponse.getMessage());
                            }
                        }else {

                            // Null body: nothing is written locally and the form stays open.
                            progressDialog.showDangerAlert("No response from our servers!");
                        }
                    }

                    // Called on network errors and also when onStop or onDestroy cancels the call,
                    // possibly after the activity has gone. Any exception from closing or showing
                    // the dialog is caught and dropped.
                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {

                        try{
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                        }catch (Exception e){

                        }
                    }
                });
            }else {
                // Offline: only the connectivity dialog is shown, and no request is sent.
                checkInternet.showInternetDialog(this);
            }

        }

    }

    /**
     * Checks that the trimmed phone is non-empty and long enough, then sends it with the user id.
     * The length test counts characters, not digits: "0991234567" (10) passes, "099123456" (9) is
     * rejected, and spaces or a plus sign inside the number count toward the 10.
     */
    public void changePhone(View view){

        String phone = textInputLayoutPhone.getEditText().getText().toString().trim();

        if (phone.isEmpty()){
            textInputLayoutPhone.setError("Required field");
            textInputLayoutPhone.setErrorEnabled(true);
        }else if (phone.length()<10){
            textInputLayoutPhone.setError("Phone should have atleast 10 digits");
            textInputLayoutPhone.setErrorEnabled(true);
        }else {
            // Clears any earlier error before sending.
            textInputLayoutPhone.setErrorEnabled(false);

            // Unlike changePassword, the request is built only after a connection is confirmed, so
            // call keeps its previous value when offline.
            if (checkInternet.isInternetConnected(getApplicationContext())) {
                progressDialog.showDialog("Changing...");
                // The id comes from the user captured in onCreate.
                int user_id = user.getUser_id();
                call = RetrofitClient.getInstance().getApi().changePhone(user_id, phone);

                call.enqueue(new Callback<GetAllDataResponse>() {
                    // Every table is cleared before the refill, so this handler keeps the local
                    // cache complete only if the reply carries the whole data snapshot and not
                    // just the changed phone.
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                        progressDialog.closeDialog();
                        GetAllDataResponse serverResponse = response.body();

                        System.out.println(serverResponse);

                        if (serverResponse != null){
                            if (!serverResponse.isError()){

                                // This wipes data unrelated to the phone as well; everything below
                                // comes back from the reply.
                                room_db.clearAllTables();

                                // Includes the user row with the new phone, which is reloaded
                                // below by user_id.
                                userList = serverResponse.getUsers();
                                for (int i=0; i<userList.size();i++){
                                    room_db.userDao().insertUser(userList.get(i));
                                }
                                userRolesList = serverResponse.getUserRolesList();
                                for (int i=0; i<userRolesList.size();i++){
                                    room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                                }
                                userRoleList = serverResponse.getUserRoleList();
                                for (int i=0; i<userRoleList.size();i++){
                                    room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                                }
                                departureList = serverResponse.getDepartures();
                                for (int i=0; i<departureList.size();i++){
                                    room_db.departureDao().insertDeparture(departureList.get(i));
                                }
                                departureAssignedList = serverResponse.getDepartures_assigned();
                                for (int i=0; i<departureAssignedList.size();i++){
                                    room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                                }
                                departureBooksList = serverResponse.getDeparture_books();
                                for (int i=0; i<departureBooksList.size();i++){
                                    room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                                }
                                departureOptionsList = serverResponse.getDeparture_options();
                                for (int i=0; i<departureOptionsList.size();i++){
                                    room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                                }
                                departureBookOptionsList = serverResponse.getDeparture_book_options();
                                for (int i=0; i<departureBookOptionsList.size();i++){
                                    room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                                }
                                departureSetList = serverResponse.getDeparture_set();
                                for (int i=0; i<departureSetList.size();i++){
                                    room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                                }
                                driverRatesList = serverResponse.getDriver_rating();
                                for (int i=0; i<driverRatesList.size();i++){
                                    room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                                }
                                driverVerificationList = serverResponse.getDriver_verification();
                                for (int i=0; i<driverVerificationList.size();i++){
                                    room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                                }
                                locationsList = serverResponse.getLocations();
                                for (int i=0; i<locationsList.size();i++){
                                    room_db.locationDao().insertLocation(locationsList.get(i));
                                }
                                carList = serverResponse.getVehicles();
                                for (int i=0; i<carList.size();i++){
                                    room_db.carDao().insertCar(carList.get(i));
                                }
                                carCategoriesList = serverResponse.getVehicle_categories();
                                for (int i=0; i<carCategoriesList.size();i++){
                                    room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                                }
                                carImagesList = serverResponse.getVehicle_images();
                                for (int i=0; i<carImagesList.size();i++){
                                    room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                                }
                                userMessagesList = serverResponse.getUser_messages();
                                for (int i=0; i<userMessagesList.size();i++){
                                    room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                                }
                                departureLocationList = serverResponse.getLocations_departure();
                                for (int i=0; i<departureLocationList.size();i++){
                                    room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                                }
                                // The refilled guardian table is also what the emergency contact
                                // form reads for its prefill.
                                passengerGuardianList = serverResponse.getPassenger_guadian();
                                for (int i=0; i<passengerGuardianList.size();i++){
                                    room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                                }
                                carouselList = serverResponse.getSlider();
                                for (int i=0; i<carouselList.size();i++){
                                    room_db.carouselDao().insertCarousel(carouselList.get(i));
                                }
                                driverRouteList = serverResponse.getDriver_route();
                                for (int i=0; i<driverRouteList.size();i++){
                                    room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                                }
                                driverSubscriptionsList = serverResponse.getSubscriptions();
                                for (int i=0; i<driverSubscriptionsList.size();i++){
                                    room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                                }
                                subscriptionsRateList = serverResponse.getSubscription_rate();
                                for (int i=0; i<subscriptionsRateList.size();i++){
                                    room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                                }
                                userLocationList = serverResponse.getUser_location();
                                for (int i=0; i<userLocationList.size();i++){
                                    room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                                }
                                subPricingList = serverResponse.getSub_pricing();
                                for (int i=0; i<subPricingList.size();i++){
                                    room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                                }
                                subDriverCityList = serverResponse.getSub_driver_city();
                                for (int i=0; i<subDriverCityList.size();i++){
                                    room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                                }
                                subDeparturePaymentsList = serverResponse.getSub_departure_payments();
                                for (int i=0; i<subDeparturePaymentsList.size();i++){
                                    room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                                }
                                subDepartureBookingList = serverResponse.getSub_departure_booking();
                                for (int i=0; i<subDepartureBookingList.size();i++){
                                    room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                                }
                                subDepartureBookOptionsList = serverResponse.getSub_departure_booking_options();
                                for (int i=0; i<subDepartureBookOptionsList.size();i++){
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                                }
                                for (VehicleDocuments vehicleDocuments : serverResponse.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : serverResponse.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }

                                // The alert and the save below both run before the delayed exit,
                                // so their order only affects what is on screen.
                                progressDialog.showSuccessAlert(serverResponse.getMessage());
                                // The row comes from the table just refilled, so the stored phone
                                // is whatever the server returned, not the trimmed text from the
                                // field.
                                User updated_user = room_db.userDao().findByUserId(user_id);

                                // Local instance on the application context, separate from the
                                // field.
                                SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());

                                sharedPrefManager.saveUser(updated_user);

                                // Same 800 ms exit as the other handlers: close the alert, go
                                // back, no animation.
                                new Handler().postDelayed(() -> {
                                    progressDialog.closeDialog();
                                    onBackPressed();
                                    overridePendingTransition(0, 0);
                                }, 800);

                            }else {
                                // A rejected phone leaves the field as typed, so the user can
                                // correct it and submit again.
                                progressDialog.showDangerAlert(serverResponse.getMessage());
                            }
                        }else {

                            progressDialog.showDangerAlert("No response from our servers!");
                        }
                    }

                    // Network failure or cancellation. Exceptions while the dialog is touched are
                    // swallowed, since the activity may already be stopped.
                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                        try{
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                        }catch (Exception e){

                        }
                    }
                });
            }else {
                // Offline: the dialog is shown and the phone stays in the field.
                checkInternet.showInternetDialog(this);
            }
        }
    }


    /**
     * Checks only that the trimmed email is non-empty; any other text, with or without an @, is
     * sent, and the server's isError flag and message decide the outcome.
     */
    public void changeEmail(View view){

        String email = textInputLayoutEmail.getEditText().getText().toString().trim();

        if (email.isEmpty()){
            textInputLayoutEmail.setError("Required field");
            textInputLayoutEmail.setErrorEnabled(true);
        }else {
            // Clears the error from a previous empty submit.
            textInputLayoutEmail.setErrorEnabled(false);

            // The request is built and enqueued only when connected.
            if (checkInternet.isInternetConnected(getApplicationContext())) {
                progressDialog.showDialog("Changing...");
                int user_id = user.getUser_id();

                // Sends the id from the onCreate snapshot together with the trimmed email.
                call = RetrofitClient.getInstance().getApi().changeEmail(user_id, email);
                call.enqueue(new Callback<GetAllDataResponse>() {
                    // A null body or isError leads to an alert; otherwise the local database is
                    // replaced with the reply's snapshot.
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                        progressDialog.closeDialog();
                        GetAllDataResponse serverResponse = response.body();

                        System.out.println(serverResponse);

                        if (serverResponse != null){
                            if (!serverResponse.isError()){

                                // Full wipe; every table below is refilled from this reply.
                                room_db.clearAllTables();

                                // Holds the user row with the server's stored email.
                                userList = serverResponse.getUsers();
                                for (int i=0; i<userList.size();i++){
                                    room_db.userDao().insertUser(userList.get(i));
                                }
                                userRolesList = serverResponse.getUserRolesList();
                                for (int i=0; i<userRolesList.size();i++){
                                    room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                                }
                                userRoleList = serverResponse.getUserRoleList();
                                for (int i=0; i<userRoleList.size();i++){
                                    room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                                }
                                departureList = serverResponse.getDepartures();
                                for (int i=0; i<departureList.size();i++){
                                    room_db.departureDao().insertDeparture(departureList.get(i));
                                }
                                departureAssignedList = serverResponse.getDepartures_assigned();
                                for (int i=0; i<departureAssignedList.size();i++){
                                    room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                                }
                                departureBooksList = serverResponse.getDeparture_books();
                                for (int i=0; i<departureBooksList.size();i++){
                                    room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                                }
                                departureOptionsList = serverResponse.getDeparture_options();
                                for (int i=0; i<departureOptionsList.size();i++){
                                    room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                                }
                                departureBookOptionsList = serverResponse.getDeparture_book_options();
                                for (int i=0; i<departureBookOptionsList.size();i++){
                                    room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                                }
                                departureSetList = serverResponse.getDeparture_set();
                                for (int i=0; i<departureSetList.size();i++){
                                    room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                                }
                                driverRatesList = serverResponse.getDriver_rating();
                                for (int i=0; i<driverRatesList.size();i++){
                                    room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                                }
                                driverVerificationList = serverResponse.getDriver_verification();
                                for (int i=0; i<driverVerificationList.size();i++){
                                    room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                                }
                                locationsList = serverResponse.getLocations();
                                for (int i=0; i<locationsList.size();i++){
                                    room_db.locationDao().insertLocation(locationsList.get(i));
                                }
                                carList = serverResponse.getVehicles();
                                for (int i=0; i<carList.size();i++){
                                    room_db.carDao().insertCar(carList.get(i));
                                }
                                carCategoriesList = serverResponse.getVehicle_categories();
                                for (int i=0; i<carCategoriesList.size();i++){
                                    room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                                }
                                carImagesList = serverResponse.getVehicle_images();
                                for (int i=0; i<carImagesList.size();i++){
                                    room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                                }
                                userMessagesList = serverResponse.getUser_messages();
                                for (int i=0; i<userMessagesList.size();i++){
                                    room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                                }
                                departureLocationList = serverResponse.getLocations_departure();
                                for (int i=0; i<departureLocationList.size();i++){
                                    room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                                }
                                // Guardian rows are restored here, since the wipe above removed
                                // them too.
                                passengerGuardianList = serverResponse.getPassenger_guadian();
                                for (int i=0; i<passengerGuardianList.size();i++){
                                    room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                                }
                                carouselList = serverResponse.getSlider();
                                for (int i=0; i<carouselList.size();i++){
                                    room_db.carouselDao().insertCarousel(carouselList.get(i));
                                }
                                driverRouteList = serverResponse.getDriver_route();
                                for (int i=0; i<driverRouteList.size();i++){
                                    room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                                }
                                driverSubscriptionsList = serverResponse.getSubscriptions();
                                for (int i=0; i<driverSubscriptionsList.size();i++){
                                    room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                                }
                                subscriptionsRateList = serverResponse.getSubscription_rate();
                                for (int i=0; i<subscriptionsRateList.size();i++){
                                    room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                                }
                                userLocationList = serverResponse.getUser_location();
                                for (int i=0; i<userLocationList.size();i++){
                                    room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                                }
                                subPricingList = serverResponse.getSub_pricing();
                                for (int i=0; i<subPricingList.size();i++){
                                    room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                                }
                                subDriverCityList = serverResponse.getSub_driver_city();
                                for (int i=0; i<subDriverCityList.size();i++){
                                    room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                                }
                                subDeparturePaymentsList = serverResponse.getSub_departure_payments();
                                for (int i=0; i<subDeparturePaymentsList.size();i++){
                                    room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                                }
                                subDepartureBookingList = serverResponse.getSub_departure_booking();
                                for (int i=0; i<subDepartureBookingList.size();i++){
                                    room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                                }
                                subDepartureBookOptionsList = serverResponse.getSub_departure_booking_options();
                                for (int i=0; i<subDepartureBookOptionsList.size();i++){
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                                }
                                for (VehicleDocuments vehicleDocuments : serverResponse.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : serverResponse.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }

                                // The message comes from the server reply.
                                progressDialog.showSuccessAlert(serverResponse.getMessage());

                                // Reloads by the id that was sent; the profile saved next comes
                                // from this row.
                                User updated_user = room_db.userDao().findByUserId(user_id);

                                // Separate SharedPrefManager on the application context.
                                SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());

                                // After this, later getUser calls return the updated email.
                                sharedPrefManager.saveUser(updated_user);

                                // Closes the alert after 800 ms and returns without animation.
                                new Handler().postDelayed(() -> {
                                    progressDialog.closeDialog();
                                    onBackPressed();
                                    overridePendingTransition(0, 0);
                                }, 800);

                            }else {
                                // Server-side rejection: the alert shows the server text and the
                                // email stays in the field.
                                progressDialog.showDangerAlert(serverResponse.getMessage());
                            }
                        }else {

                            // Null body: the local database is left as it was.
                            progressDialog.showDangerAlert("No response from our servers!");
                        }
                    }

                    // Reached on network failure and on cancellation from onStop or onDestroy;
                    // dialog errors are swallowed.
                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {

                        try{
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                        }catch (Exception e){

                        }
                    }
                });
            }else {
                // Offline: the connectivity dialog is shown and no request is made.
                checkInternet.showInternetDialog(this);
            }
        }
    }



    /**
     * Trims both names and requires each to be non-empty, checking the first name first. An error
     * left on the first-name field by an earlier attempt stays until both pass, when the final
     * branch clears both.
     */
    public void changeName(View view){

        String fname = textInputLayoutFname.getEditText().getText().toString().trim();
        String lname = textInputLayoutLname.getEditText().getText().toString().trim();

        if (fname.isEmpty()){
            textInputLayoutFname.setError("Required field");
            textInputLayoutFname.setErrorEnabled(true);
        }else if (lname.isEmpty()){
            textInputLayoutLname.setError("Required field");
            textInputLayoutLname.setErrorEnabled(true);
        }else {
            // Both fields pass, so their errors are cleared together.
            textInputLayoutFname.setErrorEnabled(false);
            textInputLayoutLname.setErrorEnabled(false);

            // The request is only built when connected.
            if (checkInternet.isInternetConnected(getApplicationContext())) {
                progressDialog.showDialog("Changing...");
                int user_id = user.getUser_id();

                // First and last names go as separate parameters after the id.
                call = RetrofitClient.getInstance().getApi().changeName(user_id, fname, lname);
                call.enqueue(new Callback<GetAllDataResponse>() {
                    // Same outcome as the other handlers: a null body or isError gives an alert,
                    // and otherwise the tables are rebuilt from the reply and the screen closes.
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                        progressDialog.closeDialog();
                        GetAllDataResponse serverResponse = response.body();

                        System.out.println(serverResponse);

                        if (serverResponse != null){
                            if (!serverResponse.isError()){

                                // Clears every table, not just users, so the refill below rebuilds
                                // the whole local cache.
                                room_db.clearAllTables();

                                // The user row inserted here carries the server's stored names,
                                // which are read back below.
                                userList = serverResponse.getUsers();
                                for (int i=0; i<userList.size();i++){
                                    room_db.userDao().insertUser(userList.get(i));
                                }
                                userRolesList = serverResponse.getUserRolesList();
                                for (int i=0; i<userRolesList.size();i++){
                                    room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                                }
                                userRoleList = serverResponse.getUserRoleList();
                                for (int i=0; i<userRoleList.size();i++){
                                    room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                                }
                                departureList = serverResponse.getDepartures();
                                for (int i=0; i<departureList.size();i++){
                                    room_db.departureDao().insertDeparture(departureList.get(i));
                                }
                                departureAssignedList = serverResponse.getDepartures_assigned();
                                for (int i=0; i<departureAssignedList.size();i++){
                                    room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                                }
                                departureBooksList = serverResponse.getDeparture_books();
                                for (int i=0; i<departureBooksList.size();i++){
                                    room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                                }
                                departureOptionsList = serverResponse.getDeparture_options();
                                for (int i=0; i<departureOptionsList.size();i++){
                                    room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                                }
                                departureBookOptionsList = serverResponse.getDeparture_book_options();
                                for (int i=0; i<departureBookOptionsList.size();i++){
                                    room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                                }
                                departureSetList = serverResponse.getDeparture_set();
                                for (int i=0; i<departureSetList.size();i++){
                                    room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                                }
                                driverRatesList = serverResponse.getDriver_rating();
                                for (int i=0; i<driverRatesList.size();i++){
                                    room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                                }
                                driverVerificationList = serverResponse.getDriver_verification();
                                for (int i=0; i<driverVerificationList.size();i++){
                                    room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                                }
                                locationsList = serverResponse.getLocations();
                                for (int i=0; i<locationsList.size();i++){
                                    room_db.locationDao().insertLocation(locationsList.get(i));
                                }
                                carList = serverResponse.getVehicles();
                                for (int i=0; i<carList.size();i++){
                                    room_db.carDao().insertCar(carList.get(i));
                                }
                                carCategoriesList = serverResponse.getVehicle_categories();
                                for (int i=0; i<carCategoriesList.size();i++){
                                    room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                                }
                                carImagesList = serverResponse.getVehicle_images();
                                for (int i=0; i<carImagesList.size();i++){
                                    room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                                }
                                userMessagesList = serverResponse.getUser_messages();
                                for (int i=0; i<userMessagesList.size();i++){
                                    room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                                }
                                departureLocationList = serverResponse.getLocations_departure();
                                for (int i=0; i<departureLocationList.size();i++){
                                    room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                                }
                                // The guardian table is refilled as well, since the wipe also
                                // emptied it.
                                passengerGuardianList = serverResponse.getPassenger_guadian();
                                for (int i=0; i<passengerGuardianList.size();i++){
                                    room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                                }
                                carouselList = serverResponse.getSlider();
                                for (int i=0; i<carouselList.size();i++){
                                    room_db.carouselDao().insertCarousel(carouselList.get(i));
                                }
                                driverRouteList = serverResponse.getDriver_route();
                                for (int i=0; i<driverRouteList.size();i++){
                                    room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                                }
                                driverSubscriptionsList = serverResponse.getSubscriptions();
                                for (int i=0; i<driverSubscriptionsList.size();i++){
                                    room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                                }
                                subscriptionsRateList = serverResponse.getSubscription_rate();
                                for (int i=0; i<subscriptionsRateList.size();i++){
                                    room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                                }
                                userLocationList = serverResponse.getUser_location();
                                for (int i=0; i<userLocationList.size();i++){
                                    room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                                }
                                subPricingList = serverResponse.getSub_pricing();
                                for (int i=0; i<subPricingList.size();i++){
                                    room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                                }
                                subDriverCityList = serverResponse.getSub_driver_city();
                                for (int i=0; i<subDriverCityList.size();i++){
                                    room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                                }
                                subDeparturePaymentsList = serverResponse.getSub_departure_payments();
                                for (int i=0; i<subDeparturePaymentsList.size();i++){
                                    room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                                }
                                subDepartureBookingList = serverResponse.getSub_departure_booking();
                                for (int i=0; i<subDepartureBookingList.size();i++){
                                    room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                                }
                                subDepartureBookOptionsList = serverResponse.getSub_departure_booking_options();
                                for (int i=0; i<subDepartureBookOptionsList.size();i++){
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                                }
                                for (VehicleDocuments vehicleDocuments : serverResponse.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : serverResponse.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }

                                // Server message shown as a success alert.
                                progressDialog.showSuccessAlert(serverResponse.getMessage());

                                // The saved profile is the server's copy, so any server-side
                                // change to the names is what gets stored.
                                User updated_user = room_db.userDao().findByUserId(user_id);

                                // Separate SharedPrefManager on the application context.
                                SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());

                                sharedPrefManager.saveUser(updated_user);

                                // The delayed exit gives the alert 800 ms on screen before going
                                // back.
                                new Handler().postDelayed(() -> {
                                    progressDialog.closeDialog();
                                    onBackPressed();
                                    overridePendingTransition(0, 0);
                                }, 800);

                            }else {
                                // isError true: the server message is shown and nothing local
                                // changes.
                                progressDialog.showDangerAlert(serverResponse.getMessage());
                            }
                        }else {

                            // No parsed body: alert only.
                            progressDialog.showDangerAlert("No response from our servers!");
                        }
                    }

                    // Runs on network failure or cancellation; the try block drops exceptions from
                    // the dialog calls.
                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                        try{
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                        }catch (Exception e){

                        }
                    }
                });
            }else {
                // Offline: the dialog is shown and the names remain in the fields.
                checkInternet.showInternetDialog(this);
            }
        }

    }

    /**
     * Cancels the most recent request whenever the screen stops being visible, for example when
     * the app goes to the background during a save. Retrofit then calls onFailure instead of
     * onResponse, so this device never rebuilds its tables or calls saveUser for that request.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (call!=null){
            call.cancel();
        }
    }

    /**
     * Cancels again when the activity is destroyed; the null check covers a screen closed before
     * any submit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call!=null){
            call.cancel();
        }
    }

    /**
     * Back action for the screen: leaves without saving, with the same no-animation exit as the
     * success path.
     */
    public void goProfile(View view){
        onBackPressed();
        overridePendingTransition(0,0);
    }

    /**
     * Checks the name, phone and address in order and returns at the first empty one. Each field
     * that passes has its error cleared straight away, while the other forms clear errors only
     * when every check passes. Emptiness is tested on the raw text, so "   " counts as filled and
     * is sent as typed.
     */
    public void guardianInfo(View view){

        // When a field fails, setErrorEnabled(true) runs before the message is set; when it
        // passes, both the error state and the message are cleared.
        if (textInputLayoutGuardianName.getEditText().getText().toString().isEmpty()){
            textInputLayoutGuardianName.setErrorEnabled(true);
            textInputLayoutGuardianName.setError("required");
            return;
        }else {
            textInputLayoutGuardianName.setErrorEnabled(false);
            textInputLayoutGuardianName.setError(null);
        }

        // Reached only when the name is filled; the phone has no length check here, unlike
        // changePhone.
        if (textInputLayoutGuardianPhone.getEditText().getText().toString().isEmpty()){
            textInputLayoutGuardianPhone.setErrorEnabled(true);
            textInputLayoutGuardianPhone.setError("required");
            return;
        }else {
            textInputLayoutGuardianPhone.setErrorEnabled(false);
            textInputLayoutGuardianPhone.setError(null);
        }

        // Reached only when name and phone are filled.
        if (textInputLayoutGuardianAddress.getEditText().getText().toString().isEmpty()){
            textInputLayoutGuardianAddress.setErrorEnabled(true);
            textInputLayoutGuardianAddress.setError("required");
            return;
        }else {
            textInputLayoutGuardianAddress.setErrorEnabled(false);
            textInputLayoutGuardianAddress.setError(null);
        }

        // The values are read again after the checks and sent untrimmed.
        String guardian_name = textInputLayoutGuardianName.getEditText().getText().toString();
        String guardian_phone = textInputLayoutGuardianPhone.getEditText().getText().toString();
        String guardian_address = textInputLayoutGuardianAddress.getEditText().getText().toString();

        // The id comes from SharedPrefManager.getInstance rather than the user field read in
        // onCreate; both read the stored user.
        int user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        // Connectivity is checked with the activity context, where the other handlers pass the
        // application context, and the request is built only when connected.
        if (checkInternet.isInternetConnected(this)) {
            progressDialog.showDialog("Saving...");

            // After the id, the arguments go in the order phone, name, address.
            call = RetrofitClient.getInstance().getApi().emergencyContact(
                    user_id, guardian_phone, guardian_name, guardian_address);

            call.enqueue(new Callback<GetAllDataResponse>() {
                // Same reply handling as the other submit handlers; the refilled passenger
                // guardian table is what setViews prefills from the next time this form opens.
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                    progressDialog.closeDialog();
                    GetAllDataResponse serverResponse = response.body();

                    System.out.println(serverResponse);

                    if (serverResponse != null){
                        if (!serverResponse.isError()){

                            // Full wipe of every table before the refill below.
                            room_db.clearAllTables();

                            // Users are inserted first; the row for user_id is read back after all
                            // the tables are filled.
                            userList = serverResponse.getUsers();
                            for (int i=0; i<userList.size();i++){
                                room_db.userDao().insertUser(userList.get(i));
                            }
                            userRolesList = serverResponse.getUserRolesList();
                            for (int i=0; i<userRolesList.size();i++){
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }
                            userRoleList = serverResponse.getUserRoleList();
                            for (int i=0; i<userRoleList.size();i++){
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }
                            departureList = serverResponse.getDepartures();
                            for (int i=0; i<departureList.size();i++){
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }
                            departureAssignedList = serverResponse.getDepartures_assigned();
                            for (int i=0; i<departureAssignedList.size();i++){
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }
                            departureBooksList = serverResponse.getDeparture_books();
                            for (int i=0; i<departureBooksList.size();i++){
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }
                            departureOptionsList = serverResponse.getDeparture_options();
                            for (int i=0; i<departureOptionsList.size();i++){
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }
                            departureBookOptionsList = serverResponse.getDeparture_book_options();
                            for (int i=0; i<departureBookOptionsList.size();i++){
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }
                            departureSetList = serverResponse.getDeparture_set();
                            for (int i=0; i<departureSetList.size();i++){
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }
                            driverRatesList = serverResponse.getDriver_rating();
                            for (int i=0; i<driverRatesList.size();i++){
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }
                            driverVerificationList = serverResponse.getDriver_verification();
                            for (int i=0; i<driverVerificationList.size();i++){
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }
                            locationsList = serverResponse.getLocations();
                            for (int i=0; i<locationsList.size();i++){
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }
                            carList = serverResponse.getVehicles();
                            for (int i=0; i<carList.size();i++){
                                room_db.carDao().insertCar(carList.get(i));
                            }
                            carCategoriesList = serverResponse.getVehicle_categories();
                            for (int i=0; i<carCategoriesList.size();i++){
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }
                            carImagesList = serverResponse.getVehicle_images();
                            for (int i=0; i<carImagesList.size();i++){
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }
                            userMessagesList = serverResponse.getUser_messages();
                            for (int i=0; i<userMessagesList.size();i++){
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }
                            departureLocationList = serverResponse.getLocations_departure();
                            for (int i=0; i<departureLocationList.size();i++){
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }
                            // The contact rows stored here come from the reply, not from the three
                            // fields.
                            passengerGuardianList = serverResponse.getPassenger_guadian();
                            for (int i=0; i<passengerGuardianList.size();i++){
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }
                            carouselList = serverResponse.getSlider();
                            for (int i=0; i<carouselList.size();i++){
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }
                            driverRouteList = serverResponse.getDriver_route();
                            for (int i=0; i<driverRouteList.size();i++){
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }
                            driverSubscriptionsList = serverResponse.getSubscriptions();
                            for (int i=0; i<driverSubscriptionsList.size();i++){
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }
                            subscriptionsRateList = serverResponse.getSubscription_rate();
                            for (int i=0; i<subscriptionsRateList.size();i++){
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }
                            userLocationList = serverResponse.getUser_location();
                            for (int i=0; i<userLocationList.size();i++){
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }
                            subPricingList = serverResponse.getSub_pricing();
                            for (int i=0; i<subPricingList.size();i++){
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }
                            subDriverCityList = serverResponse.getSub_driver_city();
                            for (int i=0; i<subDriverCityList.size();i++){
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }
                            subDeparturePaymentsList = serverResponse.getSub_departure_payments();
                            for (int i=0; i<subDeparturePaymentsList.size();i++){
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }
                            subDepartureBookingList = serverResponse.getSub_departure_booking();
                            for (int i=0; i<subDepartureBookingList.size();i++){
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }
                            subDepartureBookOptionsList = serverResponse.getSub_departure_booking_options();
                            for (int i=0; i<subDepartureBookOptionsList.size();i++){
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            for (VehicleDocuments vehicleDocuments : serverResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : serverResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            // Success alert with the server's message, shown during the 800 ms
                            // delay.
                            progressDialog.showSuccessAlert(serverResponse.getMessage());

                            // Reloads the user by the id that was sent, from the table just
                            // refilled.
                            User updated_user = room_db.userDao().findByUserId(user_id);

                            // A new SharedPrefManager on the application context hides the field.
                            SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());

                            sharedPrefManager.saveUser(updated_user);

                            // Closes the alert, goes back and skips the transition animation.
                            new Handler().postDelayed(() -> {
                                progressDialog.closeDialog();
                                onBackPressed();
                                overridePendingTransition(0, 0);
                            }, 800);

                        }else {
                            // The server rejected the contact, so its message is shown and the
                            // form stays filled.
                            progressDialog.showDangerAlert(serverResponse.getMessage());
                        }
                    }else {

                        // Null body: alert only, no local change.
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }

                // Network failure or cancellation; exceptions from the dialog are dropped.
                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {

                    try{
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    }catch (Exception e){

                    }
                }
            });
        }else {
            // Offline: the connectivity dialog is shown and the entered contact stays in the
            // fields.
            checkInternet.showInternetDialog(this);
        }

    }
}
