/*
 * Shows an animated splash screen, pulls a full data snapshot from the server into the local Room
 * database, then routes the user to onboarding, a dashboard, home or account setup. onCreate
 * schedules two tasks on one main-thread handler: an internet check after 100 ms that starts
 * refreshData, and a progress-bar reveal after 2000 ms. The shared run flag decides whether that
 * reveal still happens. When the sync succeeds, the local tables are rebuilt from the response and
 * delay() picks the next screen after a short pause. Failures show a warning with a retry action
 * that calls refreshData again. onDestroy clears pending handler tasks and cancels the request.
 */
package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.emredavarci.noty.Noty;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every screen change and retry is driven from callbacks on the main looper, so the fields below
 * are read and written on the main thread only.
 */
public class SplashScreenActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    ConstraintLayout rl;
    private ImageView imageViewLogo;
    /**
     * Pause in milliseconds between a successful sync and leaving the splash screen, used by
     * delay().
     */
    private static final int SLIDE_TIMER = 500;
    SharedPreferences sharedPreferencesOnboardingScreen;
    private Animation slideAnimation;
    AppDatabase room_db;
    SharedPrefManager sharedPrefManager;
    /**
     * Holds the most recent getAllData request so onDestroy can cancel it; each refreshData call
     * replaces it.
     */
    Call<GetAllDataResponse> call;
    MyProgressDialog progressDialog;
    CheckInternet checkInternet;
    /**
     * Starts true and is set false once the request finishes, fails, or no connection is found.
     * The 2000 ms task checks it so the progress bar only appears while a sync is still pending.
     */
    boolean run = true;
    /**
     * Bound to the main looper, so the scheduled tasks can touch views directly; onDestroy removes
     * everything posted here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * These lists only hold what the last successful response returned, long enough to copy it
     * into Room; nothing else in the class reads them.
     */
    List<Carousel> carouselList;
    List<Locations> locationsList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<UserRole> userRoleList;
    List<UserRoles> userRolesList;
    List<User> userList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureSet> departureSetList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<UserMessages> userMessagesList;
    List<User_Location> userLocationList;
    List<SubPricing> subPricingList;
    List<SubDriverCity> subDriverCityList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<SubDepartureBookOptions> subDepartureBookOptionsList;
    private List<DriverSubDepartureLogLocation> driverSubDepartureLogLocationList;
    List<VehicleDocuments> vehicleDocumentsList;

    /**
     * Builds the splash UI and helpers, then starts the connectivity check and sync on a short
     * delay rather than directly inside onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Forces light mode for the app regardless of the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Hides the status bar so the splash layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageViewLogo = findViewById(R.id.SplashScreenImage);
        // The same Animation instance is later given to the progress bar, so both views run the
        // slide effect.
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.side_slide);
        imageViewLogo.startAnimation(slideAnimation);
        progressBar = findViewById(R.id.progressBarSplash);
        rl = findViewById(R.id.splashRoot);
        // The database handle and preference helper are created before any scheduled task runs,
        // because refreshData and delay() depend on them.
        room_db = AppDatabase.getDbInstance(this);
        sharedPrefManager = new SharedPrefManager(getApplicationContext());
        checkInternet = new CheckInternet(this);
        // Shows the alert used when the server answers but sets its error flag.
        progressDialog = new MyProgressDialog(this);

        // This fires 2000 ms after creation and shows the bar only while the sync is still
        // pending. It reuses the logo's slide animation for the progress bar.
        handler.postDelayed(() -> {
            if (run) {
                progressBar.setAnimation(slideAnimation);
                progressBar.setVisibility(View.VISIBLE);
            }
        }, 2000);

        // Runs 100 ms after creation. If the connection check passes, the sync starts; otherwise
        // nothing is fetched. For example, a response at 800 ms sets run false, so the 2000 ms
        // task never shows the bar. A response at 3000 ms means the bar appears at 2000 ms and
        // hides at 3000 ms.
        handler.postDelayed(() -> {
            if (checkInternet.isInternetConnected(this)) {
                refreshData();
            } else {
                // With no connection the user only gets the dialog; no request is made and no
                // navigation happens from here.
                checkInternet.showInternetDialog(this);

                // Clearing run here stops the 2000 ms task from revealing the bar later.
                run = false;
                progressBar.setVisibility(View.GONE);

            }
        }, 100);


    }

    /**
     * Called only after the local tables have been refilled. It waits SLIDE_TIMER ms, then starts
     * exactly one next activity and finishes the splash, so Back does not return here.
     */
    public void delay() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh helper is built inside the task, so login state and account type are
                // read when the task runs, not when the activity was created.
                SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());
                sharedPreferencesOnboardingScreen = getSharedPreferences("onBoardingScreen", MODE_PRIVATE);
                // A missing key counts as a first launch because the default is true. The first
                // run goes to onboarding and later runs skip it.
                if (sharedPreferencesOnboardingScreen.getBoolean("firstTime", true)) {
                    SharedPreferences.Editor editor = sharedPreferencesOnboardingScreen.edit();
                    editor.putBoolean("firstTime", false);
                    // commit writes synchronously, so the flag is stored before onboarding starts
                    // and a relaunch does not show onboarding again.
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Routing after onboarding: logged in as "driver" goes to the driver
                    // dashboard, and any other non-null account type goes to home. Logged in with
                    // no account type goes to account setup. Not logged in also goes to home.
                    if (sharedPrefManager.isLoggedIn()) {
                        // The null check must come first, because equals is called on the stored
                        // value itself.
                        if (sharedPrefManager.getAccountType() != null) {

                            // The comparison is exact and case-sensitive, so only the lowercase
                            // string "driver" selects the dashboard.
                            if (sharedPrefManager.getAccountType().equals("driver")) {
                                Intent intent = new Intent(getApplicationContext(), DriverDashboardActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // A logged-in user with no stored account type is sent to choose one
                            // before reaching either dashboard.
                            Intent intent = new Intent(getApplicationContext(), AccountDirectActivity.class);
                            startActivity(intent);
                            finish();
                        }


                    } else {
                        // Guests who are not logged in still reach the passenger home screen.
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, SLIDE_TIMER);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clearing the handler drops both the 2000 ms reveal and any pending routing task, so no
     * activity starts after this one is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // call is only assigned once refreshData has run, so it stays null when the internet check
        // failed or had not fired yet.
        if (call != null) {
            call.cancel();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * Fetches every table from a single endpoint and handles three outcomes: a body with no error
     * flag, a body with the error flag set, and no body at all. Retry actions call this method
     * again, which replaces the call field with a new request.
     */
    private void refreshData() {

        call = RetrofitClient.getInstance().getApi().getAllData();
        // enqueue runs the request off the main thread; Retrofit on Android delivers the callbacks
        // back on the main thread, which is why the views are updated directly inside them.
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                // body() is null when the HTTP status is not successful or the body is empty; that
                // case falls through to the retry warning below.
                GetAllDataResponse getAllDataResponse = response.body();
                // Any answer, good or bad, ends the waiting state and hides the bar.
                run = false;
                progressBar.setVisibility(View.GONE);

                if (getAllDataResponse != null) {
                    if (!getAllDataResponse.isError()) {

                        // Replace the local cache with the fresh server data
                        room_db.clearAllTables();


                        // Each getter's list is iterated without a null check, so each list in a
                        // non-error response has to be present; an empty list simply inserts
                        // nothing. Rows are inserted one at a time through each table's DAO.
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


                        // The subscription, pricing and sub-departure tables below are filled the
                        // same way, one insert per row from the matching response list.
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

                        // Driver log rows come from the driver_logs key and go into the
                        // sub-departure log location table.
                        driverSubDepartureLogLocationList = getAllDataResponse.getDriver_logs();
                        for (int i = 0; i < driverSubDepartureLogLocationList.size(); i++) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverSubDepartureLogLocationList.get(i));
                        }

                        vehicleDocumentsList = getAllDataResponse.getVehicle_documents();
                        for (int i = 0; i < vehicleDocumentsList.size(); i++) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocumentsList.get(i));
                        }

                        // Navigation is scheduled only after every table has been refilled, so the
                        // next screen reads a complete local copy.
                        delay();
                    } else {
                        // With the server's error flag set, the tables are left as they were and
                        // no navigation is scheduled, so the user stays on the splash screen.
                        progressDialog.showDangerAlert("No response from our servers!");

                    }
                } else {

                    try {
                        progressBar.setVisibility(View.GONE);
                        // The text appends response.message(), the HTTP status reason. Both the
                        // action button and a tap on the box run the same retry steps.
                        Noty.init(SplashScreenActivity.this, "An error occured or " + response.message(), rl, Noty.WarningStyle.ACTION)
                                .setActionText("RETRY").setWarningBoxBgColor("#ff5c33").setWarningTappedColor("#ff704d")
                                .setWarningBoxPosition(Noty.WarningPos.BOTTOM)
                                .setAnimation(Noty.RevealAnim.FADE_IN, Noty.DismissAnim.FADE_OUT, 400, 400)
                                .setTapListener(noty -> {
                                    // Here call is the callback's own parameter, which shadows the
                                    // field. The finished request is cancelled, the bar is shown
                                    // again, and refreshData sends a new request.
                                    if (call != null) {
                                        call.cancel();
                                        progressBar.setVisibility(View.VISIBLE);
                                        refreshData();
                                    }
                                }).setClickListener(noty -> {
                                    if (call != null) {
                                        call.cancel();
                                        progressBar.setVisibility(View.VISIBLE);
                                        refreshData();
                                    }
                                }
                        ).show();
                    } catch (Exception e) {
                    }

                }

            }

            // Reached on network or conversion errors, and also when the request is cancelled, for
            // example by onDestroy.
            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                try {
                    run = false;
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of throwing.
                    Log.e("sdsd", String.valueOf(t.getMessage()));
                    progressBar.setVisibility(View.GONE);
                    // Same retry warning as the null-body case, but the text shows the exception
                    // message instead of the HTTP reason.
                    Noty.init(SplashScreenActivity.this, "An error occured or " + t.getMessage(), rl, Noty.WarningStyle.ACTION)
                            .setActionText("RETRY").setWarningBoxBgColor("#ff5c33").setWarningTappedColor("#ff704d")
                            .setWarningBoxPosition(Noty.WarningPos.BOTTOM)
                            .setAnimation(Noty.RevealAnim.FADE_IN, Noty.DismissAnim.FADE_OUT, 400, 400)
                            .setTapListener(new Noty.TapListener() {
                                @Override
                                public void onTap(Noty warning) {
                                    // As in onResponse, call is the failed request passed to this
                                    // callback; cancelling it is followed by a fresh refreshData
                                    // request.
                                    if (call != null) {
                                        call.cancel();
                                        progressBar.setVisibility(View.VISIBLE);
                                        refreshData();
                                    }

                                }
                            }).setClickListener(noty -> {
                                if (call != null) {
                                    call.cancel();
                                    progressBar.setVisibility(View.VISIBLE);
                                    refreshData();
                                }
                            }
                    ).show();
                } catch (Exception e) {
                }
            }
        });
    }
}
