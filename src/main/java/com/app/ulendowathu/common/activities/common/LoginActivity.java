/*
 * Signs a user in by email or phone and password, or by a Google account, then turns the server's
 * login reply into the app's local Room cache and opens the right screen. Input is checked by the
 * validate methods, which also set or clear the error text on the two input layouts, before one
 * Retrofit login call is queued. On a successful reply every Room table is cleared and refilled
 * from the reply's lists, the user is saved to shared preferences, and the user's role is read
 * back from the fresh tables to pick the next activity. A passenger can be sent back to the screen
 * named by the "returnActivity" extra. The pending call is kept in a field so it can be cancelled
 * when the screen stops or is destroyed.
 */
package com.app.ulendowathu.common.activities.common;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.LoginResponse;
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
import com.app.ulendowathu.storage.SharedPrefFirebaseToken;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.passenger.activities.AllDeparturesActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.users.passenger.activities.MyBookingsActivity;
import com.app.ulendowathu.users.passenger.activities.PassengerSearchTripFilterActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.FindCarLocationActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;

import eu.davidea.flexibleadapter.utils.Log;

import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen that also writes the whole local cache, so nothing downstream should read Room
 * before a login reply has been stored here.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Layouts for the identifier and password; the identifier may be an email or a phone number,
     * and validation errors are shown on these layouts.
     */
    TextInputLayout textEmail, textPassword;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    /**
     * The last queued login request, kept so onStop and onDestroy can cancel it; it stays null
     * until a login passes validation.
     */
    Call<LoginResponse> call;

    /**
     * Shared Room database, wiped and refilled on each successful login.
     */
    private AppDatabase room_db;

    /**
     * Each list below only holds a reference to the matching list of the latest login reply while
     * it is copied into Room; nothing else in this class reads them.
     */
    List<Carousel> carouselList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<UserRole> userRoleList;
    List<UserMessages> userMessagesList;
    List<PassengerGuardian> passengerGuardianList;
    List<Car> carList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureSet> departureSetList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DriverRates> driverRatesList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<DriverVerification> driverVerificationList;
    List<Locations> locationsList;
    List<DepartureLocation> departureLocationList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<SubDriverCity> subDriverCityList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<SubPricing> subPricingList;
    List<User_Location> userLocationList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;

    /**
     * Rows linking users to roles; the count of rows for the logged-in user decides whether an
     * account chooser is shown.
     */
    List<UserRoles> userRolesList;
    List<User> userList;


    /**
     * Log tag used when reporting the Google sign-in result.
     */
    private static final String TAG = "GOOGLEAUTH";
    /**
     * Request code for the Google sign-in intent started by googleLogin.
     */
    private static final int RC_SIGN_IN = 1;
    private FirebaseAuth mAuth;
    GoogleApiClient mGoogleApiClient;

    /**
     * Name of the screen to return to after login, taken from the "returnActivity" extra; null
     * means no return target.
     */
    String gotoActivity = null;

    /**
     * Builds the form, reads the optional return target and prepares Google sign-in; the login
     * button sends trimmed field text through the "manual" path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        textEmail = findViewById(R.id.emailLayout);
        textPassword = findViewById(R.id.passwordLayout);

        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);

        // The database is taken once here because the login callback writes to it later.
        room_db = AppDatabase.getDbInstance(this);


        Intent intent = getIntent();
        // Only a non-null extra replaces the default null, so the redirect logic below can test
        // gotoActivity against null.
        if (intent.getStringExtra("returnActivity") != null) {
            gotoActivity = intent.getStringExtra("returnActivity");
        }

        // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Asks Google for an ID token scoped to the app's web client ID plus the account email;
        // only the email is used by handleSignInResult.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // The client is used by googleLogin to build the sign-in intent.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        Button loginBtn = findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userMail = textEmail.getEditText().getText().toString().trim();
                String userPass = textPassword.getEditText().getText().toString().trim();

                login(userMail, userPass, "manual");
            }
        });
    }

    /**
     * Opens the password reset screen, animating the forget button into the next screen under the
     * shared transition name "forgetTransition".
     */
    public void forgetPassword(View view) {
        Intent intent = new Intent(this, ForgetPassword1Activity.class);
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<View, String>(view.findViewById(R.id.forgetBtn), "forgetTransition");

        // Scene transitions exist only from Android 5.0 on; older devices get a plain start with
        // no shared element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pairs);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Launches Google's account picker; the result comes back under RC_SIGN_IN.
     */
    private void googleLogin() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * On success, logs in with the account email, an empty password and the "google" method; on
     * failure only the log line is written.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            // The empty password is never checked on this path, because the google branch of login
            // validates only the email.
            login(account.getEmail().toString(), "", "google");
        }
    }

    /**
     * Validates input for the given method, then posts email, password, device token and method to
     * the login endpoint and handles the reply asynchronously.
     */
    public void login(String email, String password, String loginMethod) {

        // If login method is manual, do not proceed with empty data
        if ((validateEmail(email) && password != "" && validatePassword(password) && loginMethod == "manual")
                ||
                validateEmail(email) && (loginMethod == "google" || loginMethod == "facebook")) {
            // With no connection nothing is sent and the internet dialog is shown instead; the
            // progress dialog is only opened once a request will go out.
            if (checkInternet.isInternetConnected(this)) {
                progressDialog.showDialog("Background check...");
                // The device token comes from shared preferences; when none is stored the literal
                // "token" is sent so the request always carries a value.
                String deviceToken;

                // getting the device token from shared preferences
                if (SharedPrefFirebaseToken.getInstance(LoginActivity.this).getDeviceToken() == null) {
                    deviceToken = "token";
                } else {
                    deviceToken = SharedPrefFirebaseToken.getInstance(LoginActivity.this).getDeviceToken();
                }

                // The call is stored in the field before it is enqueued, so a later onStop or
                // onDestroy can cancel it.
                call = RetrofitClient.getInstance().getApi().loginUser(email, password, deviceToken, loginMethod);
                // Retrofit delivers onResponse or onFailure; every branch in both closes the
                // progress dialog opened above.
                call.enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        // The body is null when the server answers with a non-success HTTP status
                        // or the reply cannot be parsed, which falls through to the generic error
                        // alert.
                        LoginResponse body = response.body();
                        progressDialog.closeDialog();

                        // A parsed body may still carry an error flag with a server message, which
                        // is shown as a danger alert.
                        if (body != null) {
                            if (!body.isError()) {

                                // Clear all previous room database entries
                                room_db.clearAllTables();

                                // Retrieve Users
                                userList = body.getUsers();
                                // Each table is filled by inserting its list one row at a time in
                                // the order the reply gives; an empty list leaves that table empty
                                // after the clear above.
                                for (int i = 0; i < userList.size(); i++) {
                                    room_db.userDao().insertUser(userList.get(i));
                                }

                                userRolesList = body.getUser_roles();
                                for (int i = 0; i < userRolesList.size(); i++) {
                                    room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                                }

                                userRoleList = body.getUser_role();
                                for (int i = 0; i < userRoleList.size(); i++) {
                                    room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                                }

                                departureList = body.getDepartures();
                                for (int i = 0; i < departureList.size(); i++) {
                                    room_db.departureDao().insertDeparture(departureList.get(i));
                                }

                                departureAssignedList = body.getDepartures_assigned();
                                for (int i = 0; i < departureAssignedList.size(); i++) {
                                    room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                                }

                                departureBooksList = body.getDeparture_books();
                                for (int i = 0; i < departureBooksList.size(); i++) {
                                    room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                                }

                                departureOptionsList = body.getDeparture_options();
                                for (int i = 0; i < departureOptionsList.size(); i++) {
                                    room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                                }

                                departureBookOptionsList = body.getDeparture_book_options();
                                for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                    room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                                }

                                departureSetList = body.getDeparture_set();
                                for (int i = 0; i < departureSetList.size(); i++) {
                                    room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                                }

                                driverRatesList = body.getDriver_rating();
                                for (int i = 0; i < driverRatesList.size(); i++) {
                                    room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                                }

                                driverVerificationList = body.getDriver_verification();
                                for (int i = 0; i < driverVerificationList.size(); i++) {
                                    room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                                }

                                locationsList = body.getLocations();
                                for (int i = 0; i < locationsList.size(); i++) {
                                    room_db.locationDao().insertLocation(locationsList.get(i));
                                }

                                carList = body.getVehicles();
                                for (int i = 0; i < carList.size(); i++) {
                                    room_db.carDao().insertCar(carList.get(i));
                                }

                                carCategoriesList = body.getVehicle_categories();
                                for (int i = 0; i < carCategoriesList.size(); i++) {
                                    room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                                }

                                carImagesList = body.getVehicle_images();
                                for (int i = 0; i < carImagesList.size(); i++) {
                                    room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                                }

                                userMessagesList = body.getUser_messages();
                                for (int i = 0; i < userMessagesList.size(); i++) {
                                    room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                                }

                                departureLocationList = body.getLocations_departure();
                                for (int i = 0; i < departureLocationList.size(); i++) {
                                    room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                                }

                                passengerGuardianList = body.getPassenger_guadian();
                                for (int i = 0; i < passengerGuardianList.size(); i++) {
                                    room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                                }

                                carouselList = body.getSlider();
                                for (int i = 0; i < carouselList.size(); i++) {
                                    room_db.carouselDao().insertCarousel(carouselList.get(i));
                                }


                                driverRouteList = body.getDriver_route();
                                for (int i = 0; i < driverRouteList.size(); i++) {
                                    room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                                }

                                driverSubscriptionsList = body.getSubscriptions();
                                for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                    room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                                }

                                subscriptionsRateList = body.getSubscription_rate();
                                for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                    room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                                }

                                userLocationList = body.getUser_location();
                                for (int i = 0; i < userLocationList.size(); i++) {
                                    room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                                }

                                subPricingList = body.getSub_pricing();
                                for (int i = 0; i < subPricingList.size(); i++) {
                                    room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                                }

                                subDriverCityList = body.getSub_driver_city();
                                for (int i = 0; i < subDriverCityList.size(); i++) {
                                    room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                                }

                                subDeparturePaymentsList = body.getSub_departure_payments();
                                for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                    room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                                }

                                subDepartureBookingList = body.getSub_departure_booking();
                                for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                    room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                                }

                                subDepartureBookOptionsList = body.getSub_departure_booking_options();
                                for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                                }
                                // Vehicle documents and driver logs are copied the same way, with
                                // for-each loops over the reply's lists.
                                for (VehicleDocuments vehicleDocuments : body.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : body.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }

                                //save user state
                                SharedPrefManager sharedPrefManager = new SharedPrefManager(LoginActivity.this);
                                // The user from the reply is saved as the logged-in user before
                                // the screen choice, so the next activity can read it.
                                sharedPrefManager.saveUser(body.getUser());

                                Intent intent;
                                // Role lookup reads the tables just filled: the user id gives a
                                // role id through the user roles table, and the role id gives the
                                // role name through the role table.
                                int userId = body.getUser().getUser_id();
                                // If the reply holds no row for this user, the lookup gives no row
                                // to read a role from, so the reply must include the user's role
                                // rows.
                                int roleId = room_db.userRolesDao().findByUserRolesId(userId).getRole_id();
                                String role = room_db.userRoleDao().findByUserRoleId(roleId).getUser_role();

                                room_db.userRolesDao().getSingleUserRolesCount(userId);


                                // More than one role row for the user sends them to the account
                                // chooser and passes on the return target; no account type is
                                // saved on this path.
                                if(room_db.userRolesDao().getSingleUserRolesCount(userId) > 1){
                                    intent = new Intent(LoginActivity.this, AccountDirectActivity.class);
                                    if (gotoActivity != null)
                                        intent.putExtra("returnActivity", gotoActivity);
                                }else if(role.equals("driver")){
                                    // A single driver role opens the driver dashboard and records
                                    // the account type as "driver".
                                    intent = new Intent(LoginActivity.this, DriverDashboardActivity.class);
                                    sharedPrefManager.SaveAccountType("driver");
                                }else { //passenger
                                    // Any other single role is treated as passenger and the type
                                    // is saved before the redirect is chosen.
                                    sharedPrefManager.SaveAccountType("passenger");
                                    //redirect activity based on return data
                                    if (gotoActivity != null) {
                                        // Maps the return target name to a screen; for example
                                        // "NearByCarChooseCarActivity" opens
                                        // FindCarLocationActivity, and a name with no match opens
                                        // HomeActivity.
                                        if (gotoActivity.equals("AllDeparturesActivity")) {

                                            // Only a return to the departures list shows this
                                            // toast, telling the user booking is now possible.
                                            Toast.makeText(LoginActivity.this, "You may now proceed to book", Toast.LENGTH_SHORT).show();
                                            intent = new Intent(LoginActivity.this, AllDeparturesActivity.class);

                                        } else if (gotoActivity.equals("MyBookingsActivity")) {

                                            intent = new Intent(LoginActivity.this, MyBookingsActivity.class);

                                        } else if (gotoActivity.equals("PassengerSearchTripFilterActivity")) {

                                            intent = new Intent(LoginActivity.this, PassengerSearchTripFilterActivity.class);

                                        } else if (gotoActivity.equals("FindCarLocationActivity") || gotoActivity.equals("NearByCarChooseCarActivity")) {

                                            intent = new Intent(LoginActivity.this, FindCarLocationActivity.class);

                                        } else {
                                            // Unknown return targets fall back to the home screen.
                                            intent = new Intent(LoginActivity.this, HomeActivity.class);
                                        }

                                    } else {
                                        intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    }

                                }

                                // The login screen is finished so Back from the next screen does
                                // not return to it.
                                startActivity(intent);
                                LoginActivity.this.finish();
                                // Turns off the switch animation for this change of screen.
                                overridePendingTransition(0, 0);

                            } else
                                progressDialog.showDangerAlert(body.getMessage());
                        } else
                            progressDialog.showDangerAlert("An error occured, try again!");
                    }

                    // Called on network errors and also when the call is cancelled in onStop or
                    // onDestroy, so it can run while the screen is going away.
                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {

                        // Any exception from closing or showing the dialog is caught and printed
                        // so the callback cannot crash the app.
                        try {
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("An error occured, try again later!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // No request is made offline; the user must press login again once connected.
                checkInternet.showInternetDialog(this);
            }
        } else {
            // Reached when validation fails; the field errors were already set by the validate
            // methods called in the condition.
            progressDialog.showDangerAlert("Make sure you fill fields correctly!");
        }
    }

    /**
     * Opens the sign-up screen with the register button as a shared element under
     * "toSignUpTransition", or a plain start before Android 5.0.
     */
    public void toSignUp(View view) {
        Intent intent = new Intent(this, SignUpActivity.class);
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<View, String>(view.findViewById(R.id.registerBtn), "toSignUpTransition");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pairs);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }


    /**
     * Rejects only an empty password; any non-empty text passes, and the layout's error is set or
     * cleared to match.
     */
    private boolean validatePassword(String password) {
        if (password.isEmpty()) {
            textPassword.setError("Enter password");
            textPassword.setErrorEnabled(true);
            return false;
        } else {
            textPassword.setError(null);
            textPassword.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Accepts an identifier that is either an email or a phone number, checking email first, and
     * sets or clears the layout error to match.
     */
    private boolean validateEmail(String mail) {
        if (mail.isEmpty()) {
            textEmail.setError("Enter Email or phone");
            textEmail.setErrorEnabled(true);
            return false;
        } else if (isValidMail(mail)) {
            textEmail.setError(null);
            textEmail.setErrorEnabled(false);
            return true;
        } else if (isValidPhoneNumber(mail)) {
            // if phone is valid, pass
            textEmail.setError(null);
            // A phone number clears the error exactly as a valid email does, so both reach the
            // server in the same email parameter.
            textEmail.setErrorEnabled(false);
            return true;
        } else {
            textEmail.setError("Enter a valid Email or phone");
            textEmail.setErrorEnabled(true);
            return false;
        }
    }

    /**
     * Matches a local part of letters, digits, underscore, hyphen or plus with optional
     * dot-separated parts, then "@", domain labels, and a final part of two or more letters.
     */
    private boolean isValidMail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*" + "(\\.[A-Za-z]{2,})$";
        return Pattern.compile(EMAIL_STRING).matcher(email).matches();
    }

    /**
     * Uses Android's Patterns.PHONE, so a plain digit string such as "0991234567" passes; empty
     * input returns false without matching.
     */
    private boolean isValidPhoneNumber(CharSequence phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            return Patterns.PHONE.matcher(phoneNumber).matches();
        }
        return false;
    }

    /**
     * Cancelling here drops a login still in progress when the screen leaves view; the reply is
     * then delivered to onFailure.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (call != null)
            call.cancel();
    }

    /**
     * Cancels again in case the screen is destroyed without passing through onStop with the call
     * still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null)
            call.cancel();
    }


}
