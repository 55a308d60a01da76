/*
 * Hosts the passenger home screen: on creation it asks for location permission when it is missing,
 * loads a DashboardFragment into the fragment container and wires up a side navigation drawer
 * whose menu items open other screens or log the user out. The drawer's menu shows login or logout
 * and profile items depending on the stored session, and this is re-checked on every resume.
 * Pulling down to refresh downloads one combined data response from the server through Retrofit,
 * wipes every local Room table, inserts each returned list into its table and then relaunches this
 * same activity so the screens read the new rows.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.common.AboutAppActivity;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.common.activities.common.Profile2Activity;
import com.app.ulendowathu.common.activities.common.ReveChatActivity;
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
import com.app.ulendowathu.users.passenger.activities.nearby_module.FindCarLocationActivity;
import com.app.ulendowathu.users.passenger.fragments.DashboardFragment;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.android.material.navigation.NavigationView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ImageView menu_icon;
    /**
     * Smallest scale the content panel reaches when the drawer is fully open; the drawer animation
     * shrinks the content from 1.0 down to this value.
     */
    static final float END_SCALE = 0.7f;
    /**
     * The panel that is scaled and shifted while the drawer slides; it is a different view from
     * the drawer itself.
     */
    LinearLayout contentView;
    SharedPrefManager sharedPrefManager;
    /**
     * This list and the other List fields below are written only by refreshData, each holding the
     * most recent list of its type from the server. They are kept only until their rows have been
     * inserted into Room.
     */
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    SwipeRefreshLayout swipeRefreshLayout;
    CheckInternet checkInternet;
    AppDatabase room_db;
    MyProgressDialog progressDialog;
    TextView textVietitle;
    /**
     * Holds the most recent getAllData request; each refresh replaces it with a new call.
     */
    Call<GetAllDataResponse> call;
    List<User> userList;
    List<UserRoles> userRolesList;
    List<UserRole> userRoleList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<PassengerGuardian> passengerGuardianList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureSet> departureSetList;
    List<Locations> locationsList;
    List<DriverVerification> driverVerificationList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<UserMessages> userMessagesList;
    List<Carousel> carouselList;
    List<DriverRoute> driverRouteList;
    List<DriverRates> driverRatesList;
    List<DepartureLocation> departureLocationList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User_Location> userLocationList;

    List<SubDriverCity> subDriverCityList;
    List<SubPricing> subPricingList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    BottomNavigationBar bottomNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_home);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.design_navigation_view);
        menu_icon =findViewById(R.id.menu_icon_btn);
        textVietitle =findViewById(R.id.app_title);
        // Supplies the stored login state used by checkGuardian when the screen is created.
        sharedPrefManager = new SharedPrefManager(getApplicationContext());

        //get a reference of the SwipeRefreshLayout
        swipeRefreshLayout = findViewById(R.id.swipeHome);
        //enable sound effects for the swipeRefreshLayout
        swipeRefreshLayout.setSoundEffectsEnabled(true);

        contentView = findViewById(R.id.content);

        checkInternet = new CheckInternet(HomeActivity.this);
        // The Room database that refreshData clears and refills.
        room_db = AppDatabase.getDbInstance(HomeActivity.this);
        // Used only for the alert dialogs shown when a refresh fails.
        progressDialog= new MyProgressDialog(HomeActivity.this);

        // Runs on every creation, so a user who denied the permission sees the explanation dialog
        // again next time.
        getLocationPermissions();

        //get Home fragment by default
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        new DashboardFragment(), null)
                .commit();

        // Drawer wiring and menu visibility come after setContentView because both need the drawer
        // and navigation views found above.
        openNavigationDrawer();
        loginMenuSetting();
        checkGuardian();
        // The spinner is turned on here and must be turned off by hand on each exit path: below
        // when offline, and in every branch of refreshData's callbacks.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            //simply refresh the data
            swipeRefreshLayout.setRefreshing(true);
            // Without a connection no request is made; the dialog is shown and the spinner is
            // stopped at once so it does not keep spinning.
            if(checkInternet.isInternetConnected(HomeActivity.this)){
                refreshData();
            }else{
                checkInternet.showInternetDialog(HomeActivity.this);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Shows the explanation dialog only when fine location is not yet granted; if it is already
     * granted the method does nothing.
     */
    private void getLocationPermissions()
    {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Ulendo Wathu app collects location data to enable identification of nearby drivers. " +
                    "For driver users who have turned on the nearby feature. The app will collect their location data" +
                    " even if the app is closed or not in use.");

            builder.setTitle("Location Permission Required");

            builder.setCancelable(true);
            builder.setPositiveButton(
                    "ACCEPT",
                    (dialog, which) -> {
                        try {
                            // The system permission prompt appears only after the user taps
                            // ACCEPT. Its result comes back with request code 101.
                            ActivityCompat.requestPermissions(HomeActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    101);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

            // DENY only closes the dialog; nothing is requested and nothing is stored about the
            // refusal.
            builder.setNegativeButton(
                    "DENY",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
            // Button colours are set after show() because getButton returns null until the dialog
            // has been shown.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * When a session exists this only writes the stored user's id to the log; nothing changes on
     * screen.
     */
    private void checkGuardian() {
        if (sharedPrefManager.isLoggedIn()) {
            Log.e("HOME", sharedPrefManager.getUser().getUser_id() + " user_d00");
        }
    }

    /**
     * Makes the drawer usable: routes item taps to this activity, marks Home as the current item,
     * lets the menu icon toggle the drawer and attaches the slide animation.
     */
    private void openNavigationDrawer() {
        //bring the navigation drawer to the front of the view
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        //select current drawer item
        navigationView.setCheckedItem(R.id.nav_home);
        navigationView.getCheckedItem();

        // Toggles the drawer: one tap closes it if any part of it is showing, otherwise opens it
        // from the start edge.
        menu_icon.setOnClickListener(view -> {
            if(drawerLayout.isDrawerVisible(GravityCompat.START))
                drawerLayout.closeDrawer(GravityCompat.START);
            else drawerLayout.openDrawer(GravityCompat.START);
        });
        //animate navigationDrawer
        animateNavigationDrawer();

    }

    /**
     * Sets the scrim colour and, on each slide event, shrinks the content panel and shifts it
     * sideways so it follows the drawer's edge.
     */
    private void animateNavigationDrawer() {
        //Add any color or remove it if you want.
        drawerLayout.setScrimColor(getResources().getColor(R.color.drawerOpacity));

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(
                    @NonNull View drawerView,
                    float slideOffset) {
                // Scale the View based on slide offset
                float diffScaleOffset = slideOffset * (1 - END_SCALE);
                // slideOffset runs from 0 (closed) to 1 (open). With END_SCALE 0.7 and an offset
                // of 0.5, diffScaleOffset is 0.15 and the scale becomes 0.85; at offset 1 it
                // reaches 0.7.
                float offsetScale = 1 - diffScaleOffset;
                contentView.setScaleX(offsetScale);
                contentView.setScaleY(offsetScale);

                // Translate the view, accounting for the scaled width
                float xOffset = drawerView.getWidth() * slideOffset;
                // Scaling is about the view's centre, so its left edge moves inward by width ×
                // diffScaleOffset / 2; subtracting that keeps the left edge on the drawer's edge.
                // Example: drawer 280 px, content 400 px, offset 1: xOffset 280, diff 400 × 0.3 /
                // 2 = 60, translation 220, and 220 + 60 puts the edge at 280.
                float xOffsetDiff = contentView.getWidth() * diffScaleOffset / 2;
                float xTranslation = xOffset - xOffsetDiff;
                contentView.setTranslationX(xTranslation);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    public void onBackPressed(){
        // Back first closes an open drawer, and only leaves the screen or pops a fragment when the
        // drawer is already shut.
        if(drawerLayout.isDrawerVisible(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Closes the drawer before acting so it is not left open behind a new screen.
        drawerLayout.closeDrawers();
        // Item ids not listed below fall through with no action.
        switch (item.getItemId()){
            case R.id.nav_about_app:
                startActivity(new Intent(HomeActivity.this, AboutAppActivity.class));
                // A 0, 0 transition starts the next screen with no enter or exit animation; the
                // car list, login and profile cases keep the default animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.nav_home:
                // Goes through displayFragment, which puts the change on the back stack, so Back
                // from here returns to the previous dashboard.
                displayFragment(new DashboardFragment());
                break;
            case R.id.nav_car_list:
                startActivity(new Intent(HomeActivity.this, AllDeparturesActivity.class));
                break;
            case R.id.nav_nearby:
                startActivity(new Intent(HomeActivity.this, FindCarLocationActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.nav_help2:
                startActivity(new Intent(HomeActivity.this, ReveChatActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.nav_logout:
                logout();
                break;
            case R.id.nav_login:
                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                break;
            case R.id.nav_profile:
                startActivity(new Intent(HomeActivity.this, Profile2Activity.class));
                break;
        }
        // Returning true for every item, handled or not, marks the tapped item as selected in the
        // drawer.
        return true;
    }

    /**
     * Clears the stored session, then restarts this screen from scratch so the drawer shows the
     * logged-out items.
     */
    private void logout() {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());
        sharedPrefManager.logoutUser();

        AppDatabase room_db= AppDatabase.getDbInstance(HomeActivity.this);
        //it is going to re run
        Intent intent = getIntent();
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task before this
        // intent starts, so Back cannot return to screens opened while logged in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Replaces whatever is in the container, and because of addToBackStack each call can be undone
     * by Back.
     */
    private void displayFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, null)
                .addToBackStack(null)
                .commit();
    }

    /**
     * The logged-in case shows logout and profile and hides login; the logged-out case does the
     * reverse. All three items are set in both cases so none is left showing from an earlier call.
     */
    private void loginMenuSetting() {
        Menu menu;
        menu = navigationView.getMenu();
        SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());
        if (sharedPrefManager.isLoggedIn()) {
            //you will be given an option
            menu.findItem(R.id.nav_login).setVisible(false);
            menu.findItem(R.id.nav_logout).setVisible(true);
            menu.findItem(R.id.nav_profile).setVisible(true);
        } else {
            menu.findItem(R.id.nav_logout).setVisible(false);
            menu.findItem(R.id.nav_profile).setVisible(false);
            menu.findItem(R.id.nav_login).setVisible(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this again on resume updates the menu after the user returns from the login
        // screen.
        loginMenuSetting();
    }

    /**
     * The bundle is left empty and super is not called, so no view or fragment state is saved;
     * after recreation onCreate adds a fresh DashboardFragment.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
    }

    //for refresh use
    private void refreshData() {
        // One request returns every dataset the app keeps locally; enqueue runs it in the
        // background and delivers the result to the callback below.
        call = RetrofitClient
                .getInstance().getApi().getAllData();

        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetAllDataResponse> call, @NonNull Response<GetAllDataResponse> response) {
                // Retrofit gives a null body when the server replies with a non-success status or
                // an empty body; that case is handled by the last else branch.
                GetAllDataResponse allDataResponse = response.body();
                if (allDataResponse != null) {

                    // The error flag inside a parsed body means the server answered but refused;
                    // this path alone goes on to touch the database.
                    if (!allDataResponse.isError()) {
                        swipeRefreshLayout.setRefreshing(false);

                        //delete all existing
                        room_db.clearAllTables();

                        userList = allDataResponse.getUsers();
                        // Each loop below calls size() on its list, so every list in the response
                        // has to be present, even when it is empty.
                        for (int i = 0; i < userList.size(); i++) {
                            room_db.userDao().insertUser(userList.get(i));
                        }

                        userRolesList = allDataResponse.getUserRolesList();
                        for (int i = 0; i < userRolesList.size(); i++) {
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                        }
                        userRoleList = allDataResponse.getUserRoleList();
                        for (int i = 0; i < userRoleList.size(); i++) {
                            room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                        }
                        departureList = allDataResponse.getDepartures();
                        for (int i = 0; i < departureList.size(); i++) {
                            room_db.departureDao().insertDeparture(departureList.get(i));
                        }
                        departureAssignedList = allDataResponse.getDepartures_assigned();
                        for (int i = 0; i < departureAssignedList.size(); i++) {
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                        }
                        departureBooksList = allDataResponse.getDeparture_books();
                        for (int i = 0; i < departureBooksList.size(); i++) {
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                        }
                        departureOptionsList = allDataResponse.getDeparture_options();
                        for (int i = 0; i < departureOptionsList.size(); i++) {
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                        }
                        departureBookOptionsList = allDataResponse.getDeparture_book_options();
                        for (int i = 0; i < departureBookOptionsList.size(); i++) {
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                        }
                        departureSetList = allDataResponse.getDeparture_set();
                        for (int i = 0; i < departureSetList.size(); i++) {
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                        }
                        driverRatesList = allDataResponse.getDriver_rating();
                        for (int i = 0; i < driverRatesList.size(); i++) {
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                        }
                        driverVerificationList = allDataResponse.getDriver_verification();
                        for (int i = 0; i < driverVerificationList.size(); i++) {
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                        }
                        locationsList = allDataResponse.getLocations();
                        for (int i = 0; i < locationsList.size(); i++) {
                            room_db.locationDao().insertLocation(locationsList.get(i));
                        }
                        carList = allDataResponse.getVehicles();
                        for (int i = 0; i < carList.size(); i++) {
                            room_db.carDao().insertCar(carList.get(i));
                        }
                        carCategoriesList = allDataResponse.getVehicle_categories();
                        for (int i = 0; i < carCategoriesList.size(); i++) {
                            room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                        }
                        carImagesList = allDataResponse.getVehicle_images();
                        for (int i = 0; i < carImagesList.size(); i++) {
                            room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                        }
                        userMessagesList = allDataResponse.getUser_messages();
                        for (int i = 0; i < userMessagesList.size(); i++) {
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                        }
                        departureLocationList = allDataResponse.getLocations_departure();
                        for (int i = 0; i < departureLocationList.size(); i++) {
                            // This call is for departure locations, even though the DAO method is
                            // named insertDeparture.
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                        }
                        passengerGuardianList = allDataResponse.getPassenger_guadian();
                        for (int i = 0; i < passengerGuardianList.size(); i++) {
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                        }
                        carouselList = allDataResponse.getSlider();
                        for (int i = 0; i < carouselList.size(); i++) {
                            room_db.carouselDao().insertCarousel(carouselList.get(i));
                        }
                        driverRouteList = allDataResponse.getDriver_route();
                        for (int i = 0; i < driverRouteList.size(); i++) {
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                        }

                        driverSubscriptionsList = allDataResponse.getSubscriptions();
                        for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }
                        subscriptionsRateList = allDataResponse.getSubscription_rate();
                        for (int i = 0; i < subscriptionsRateList.size(); i++) {
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }
                        userLocationList = allDataResponse.getUser_location();
                        for (int i = 0; i < userLocationList.size(); i++) {
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                        }
                        subPricingList = allDataResponse.getSub_pricing();
                        for (int i = 0; i < subPricingList.size(); i++) {
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                        }
                        subDriverCityList = allDataResponse.getSub_driver_city();
                        for (int i = 0; i < subDriverCityList.size(); i++) {
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                        }
                        subDeparturePaymentsList = allDataResponse.getSub_departure_payments();
                        for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                        }
                        subDepartureBookingList = allDataResponse.getSub_departure_booking();
                        for (int i = 0; i < subDepartureBookingList.size(); i++) {
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                        }
                        subDepartureBookOptionsList = allDataResponse.getSub_departure_booking_options();
                        for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                            // Sub-departure booking options go to their own DAO, even though its
                            // method is named insertDepartureBookOptions.
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                        }
                        // These last two lists are walked with for-each loops; each item is
                        // inserted one by one, like the lists above.
                        for (VehicleDocuments vehicleDocuments : allDataResponse.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }
                        for (DriverSubDepartureLogLocation driverLog : allDataResponse.getDriver_logs()) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                        }
                        // Starting the activity's own intent and then finishing this instance
                        // rebuilds the screen, so the dashboard reloads from the refilled tables.
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();
                        // Called right after finish so the swap between the old and new instance
                        // shows no animation.
                        overridePendingTransition(0, 0);

                    } else {
                        //no response
                        swipeRefreshLayout.setRefreshing(false);
                        // Nothing has been cleared at this point, so the old local data remains
                        // usable.
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    try {
                        // Any exception from closing or showing the dialogs is swallowed, so a
                        // failure here cannot crash the callback.
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");

                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetAllDataResponse> call, @NonNull Throwable t) {
                // Reached when no response was received or it could not be read; the spinner is
                // stopped and the local tables stay as they were.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                } catch (Exception ignored) {
                }
            }
        });
    }

}
