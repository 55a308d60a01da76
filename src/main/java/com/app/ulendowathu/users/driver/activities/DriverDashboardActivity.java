/*
 * Runs the driver's home screen. It wires the side drawer and its scaling animation, asks for
 * location permission, and shows or hides menu items by login state. It then reads the local Room
 * tables to remind the driver about a missing route, a missing licence or a subscription that is
 * missing, ending or expired. onResume draws the dashboard fragment from local data and sets the
 * nearby switch from the stored city record. Toggling that switch, once confirmed, posts the new
 * status to the server. Both that success path and a swipe refresh wipe every Room table and
 * refill it from the full data payload, and the shared `call` field is cancelled when the screen
 * stops or is destroyed.
 */
package com.app.ulendowathu.users.driver.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.AllUserChatsActivity;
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
import com.app.ulendowathu.users.driver.fragments.DriverDashboardFragment;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own drawer-item listener and its own switch listener. This is why the code can
 * detach the switch listener with null and re-attach it with `this` around programmatic changes.
 */
public class DriverDashboardActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    //drawer
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    LinearLayout contentView;
    ImageView menu_icon;
    /**
     * Holds only the most recent request. setDriverNearbyStatus and refreshAllData each overwrite
     * it, so onStop and onDestroy can cancel only the latest one, not an earlier request that may
     * still be running.
     */
    Call<GetAllDataResponse> call;
    /**
     * This list and the ones below hold the last synced payload sections. Here they serve only as
     * loop sources while the matching Room tables are refilled, and each is replaced on every
     * successful sync.
     */
    List<com.app.ulendowathu.models.Car> carList;
    List<User> userList;
    List<UserRoles> userRolesList;
    List<CarCategories> carCategoriesList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    List<UserRole> userRoleList;
    List<UserMessages> userMessagesList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<Carousel> carouselList;
    List<Departure> departureList;
    List<DepartureLocation> departureLocationList;
    List<Locations> locationsList;
    List<CarImages> carImagesList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureSet> departureSetList;
    List<DriverRoute> driverRouteList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<PassengerGuardian> passengerGuardianList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDriverCity> subDriverCityList;
    List<User_Location> userLocationList;
    List<SubPricing> subPricingList;
    /**
     * Created in onCreate before any check that reads the logged-in user. checkDriverSubscription
     * and onResume call getUser() through it, so a logged-out session must not reach those calls.
     */
    SharedPrefManager sharedPrefManager;
    AppDatabase room_db;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    TextView textVietitle;
    Switch aSwitchNearBy;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Fraction the content view shrinks to when the drawer is fully open. At slideOffset 1 the
     * scale is 1 - 1 * (1 - 0.7) = 0.7; at slideOffset 0.5 it is 1 - 0.5 * 0.3 = 0.85.
     */
    static final float END_SCALE = 0.7f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_dashboard);
        // The preference manager and the database must exist before checkDriverRoute,
        // checkDriverSubscription and the refresh listener run, because all of them read the user
        // id and the Room tables through these fields.
        sharedPrefManager = new SharedPrefManager(getApplicationContext());
        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);
        //drawer
        drawerLayout = findViewById(R.id.drawer_layout2);
        navigationView = findViewById(R.id.design_navigation_view2);
        menu_icon = findViewById(R.id.menu_icon_btn2);
        textVietitle = findViewById(R.id.app_title3);
        swipeRefreshLayout = findViewById(R.id.swipeHomeDriver);
        swipeRefreshLayout.setSoundEffectsEnabled(true);
        contentView = findViewById(R.id.content2);
        aSwitchNearBy = findViewById(R.id.switch1NearyBy);

        // Wires the drawer listener, the menu icon and the slide animation. It relies on
        // navigationView, drawerLayout, menu_icon and contentView having been looked up above.
        openNavigationDrawer();
        // Each of the next three checks can open its own AlertDialog. On a fresh install the
        // permission, route-or-licence and subscription reminders can therefore stack on top of
        // each other.
        getLocationPermissions();
        loginMenuSetting();
        // Reads only local tables. On the first launch after a refresh they reflect the last
        // payload, and they are re-read whenever refreshAllData restarts this activity.
        checkDriverRoute();
        checkDriverSubscription();

        // The spinner is stopped in refreshAllData's callbacks, both on a response and on a
        // failure. Only the online branch reaches that method.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if(checkInternet.isInternetConnected(getApplicationContext())){
                swipeRefreshLayout.setRefreshing(true);
                refreshAllData();
            }else{
                checkInternet.showInternetDialog(getApplicationContext());
            }
        });

        // The listener is attached only after the views exist. onResume later detaches it around
        // setChecked so that syncing the stored status does not open a confirmation dialog.
        aSwitchNearBy.setOnCheckedChangeListener(this);

    }

    /**
     * status is either "Available" or "Unavailable", passed from the confirmation dialogs in
     * onCheckedChanged. The server answers with the full data payload. On success every Room table
     * is cleared and refilled from it, so the stored city record that onResume reads picks up the
     * new status.
     */
    private void setDriverNearbyStatus(String status) {
        if(this.checkInternet.isInternetConnected(this)){
            int user_id = this.sharedPrefManager.getUser().getUser_id();
            this.progressDialog.showDialog("Changing your status...");
            // Stored in the shared field so that onStop or onDestroy can cancel it while the
            // progress dialog is open.
            this.call = RetrofitClient.getInstance().getApi().driverStatusNearby(
                    user_id,
                    status
            );
            this.call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    // Retrofit returns a null body for non-2xx HTTP responses. That case falls
                    // through to the outer else below, which treats it as no response.
                    final GetAllDataResponse dataResponse = response.body();
                    progressDialog.closeDialog();
                    if(dataResponse != null){
                        if(!dataResponse.isError()){
                            // Every table is emptied before any insert. After this point the local
                            // data holds only what this payload carries, and rows the server
                            // omitted are gone.
                            room_db.clearAllTables();
                            //add all requested data
                            userList = dataResponse.getUsers();
                            // Each section list from the response must be non-null for its loop.
                            // An empty list simply inserts nothing and leaves that table empty
                            // after the clear above.
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }
                            userRolesList = dataResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }
                            userRoleList = dataResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }
                            departureList = dataResponse.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }
                            departureAssignedList = dataResponse.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }
                            departureBooksList = dataResponse.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }
                            departureOptionsList = dataResponse.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }
                            departureBookOptionsList = dataResponse.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }
                            departureSetList = dataResponse.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }
                            // Ratings, verification and the later sections are refilled in the
                            // same clear-then-insert way. checkDriverRoute reads the verification
                            // count, so a payload without the driver's verification row brings
                            // back the licence reminder on the next launch.
                            driverRatesList = dataResponse.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }
                            driverVerificationList = dataResponse.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }
                            locationsList = dataResponse.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }
                            carList = dataResponse.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }
                            carCategoriesList = dataResponse.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }
                            carImagesList = dataResponse.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }
                            userMessagesList = dataResponse.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }
                            departureLocationList = dataResponse.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }
                            passengerGuardianList = dataResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }
                            carouselList = dataResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }
                            driverRouteList = dataResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }
                            // The subscription rows inserted here are the ones
                            // checkDriverSubscription counts and reads on the next onCreate.
                            driverSubscriptionsList = dataResponse.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }
                            subscriptionsRateList = dataResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }
                            //user_location
                            userLocationList = dataResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }
                            //sub_pricing
                            subPricingList = dataResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }
                            //sub_driver_city
                            subDriverCityList = dataResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }
                            //sub_departure_payments
                            subDeparturePaymentsList = dataResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            //sub_departure_booking
                            subDepartureBookingList = dataResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            //sub_departure_booking_options
                            subDepartureBookOptionsList = dataResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            // Unlike the indexed loops above, these enhanced for loops iterate the
                            // returned list directly. The list must still be non-null, and each
                            // element is inserted one by one.
                            for (VehicleDocuments vehicleDocuments : dataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : dataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            // The switch label changes only after the server accepts the change.
                            // Until then it keeps showing the previous status while the switch
                            // itself already shows the new position.
                            aSwitchNearBy.setText(status);
                            // Only a move to "Available" produces a success alert. A move to
                            // "Unavailable" just closes the progress dialog and updates the label.
                            if(status.equals("Available")){
                                progressDialog.showSuccessAlert(dataResponse.getMessage());
                            }
                        }else{
                            // The server rejected the change, so the switch is flipped back to the
                            // state before the user's tap and the server's message is shown.
                            revertNearbySwitch(status);
                            progressDialog.showDangerAlert(dataResponse.getMessage());
                        }
                    }else{
                        // Any exception thrown by these UI calls, for example when the activity is
                        // already finishing, is caught and ignored so the callback cannot crash
                        // the app.
                        try{
                            revertNearbySwitch(status);
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("No response from our servers!");
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // Retrofit also reports a cancelled call here, including the cancel issued
                    // from onStop. The same alert and revert path then runs for a cancellation.
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection or "+t.getMessage());
                    revertNearbySwitch(status);
                }
            });
        }else{
            this.checkInternet.showInternetDialog(this);
        }
    }


    /**
     * status is the state that was requested, and the switch is set to its opposite. A failed
     * "Available" request leaves the switch unchecked, and a failed "Unavailable" request leaves
     * it checked. The listener is detached during setChecked so the revert does not reopen a
     * confirmation dialog, and the label text is left as it was.
     */
    private void revertNearbySwitch(String status) {
        aSwitchNearBy.setOnCheckedChangeListener(null);
        aSwitchNearBy.setChecked(!status.equals("Available"));
        aSwitchNearBy.setOnCheckedChangeListener(this);
    }

    /**
     * Fetches the full data set without a user id and refills Room the same way
     * setDriverNearbyStatus does. It then restarts this activity so onCreate and onResume read the
     * fresh tables.
     */
    private void refreshAllData() {
        this.call = RetrofitClient.getInstance().getApi().getAllData();
        this.call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                final GetAllDataResponse dataResponse = response.body();
                // The spinner stops as soon as any response arrives, before the tables are
                // rewritten. No progress dialog is shown for this request.
                swipeRefreshLayout.setRefreshing(false);
                if(dataResponse != null){
                    if(!dataResponse.isError()){
                        // All tables are wiped before inserting, exactly as in the status call.
                        // The order of the loops below does not matter for correctness because
                        // each table is filled independently.
                        room_db.clearAllTables();
                        //add all requested data
                        userList = dataResponse.getUsers();
                        for (int i = 0; i < userList.size(); i++) {
                            room_db.userDao().insertUser(userList.get(i));
                        }
                        userRolesList = dataResponse.getUserRolesList();
                        for (int i = 0; i < userRolesList.size(); i++) {
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                        }
                        userRoleList = dataResponse.getUserRoleList();
                        for (int i = 0; i < userRoleList.size(); i++) {
                            room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                        }
                        departureList = dataResponse.getDepartures();
                        for (int i = 0; i < departureList.size(); i++) {
                            room_db.departureDao().insertDeparture(departureList.get(i));
                        }
                        departureAssignedList = dataResponse.getDepartures_assigned();
                        for (int i = 0; i < departureAssignedList.size(); i++) {
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                        }
                        departureBooksList = dataResponse.getDeparture_books();
                        for (int i = 0; i < departureBooksList.size(); i++) {
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                        }
                        departureOptionsList = dataResponse.getDeparture_options();
                        for (int i = 0; i < departureOptionsList.size(); i++) {
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                        }
                        departureBookOptionsList = dataResponse.getDeparture_book_options();
                        for (int i = 0; i < departureBookOptionsList.size(); i++) {
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                        }
                        departureSetList = dataResponse.getDeparture_set();
                        for (int i = 0; i < departureSetList.size(); i++) {
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                        }
                        driverRatesList = dataResponse.getDriver_rating();
                        for (int i = 0; i < driverRatesList.size(); i++) {
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                        }
                        driverVerificationList = dataResponse.getDriver_verification();
                        for (int i = 0; i < driverVerificationList.size(); i++) {
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                        }
                        locationsList = dataResponse.getLocations();
                        for (int i = 0; i < locationsList.size(); i++) {
                            room_db.locationDao().insertLocation(locationsList.get(i));
                        }
                        carList = dataResponse.getVehicles();
                        for (int i = 0; i < carList.size(); i++) {
                            room_db.carDao().insertCar(carList.get(i));
                        }
                        carCategoriesList = dataResponse.getVehicle_categories();
                        for (int i = 0; i < carCategoriesList.size(); i++) {
                            room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                        }
                        carImagesList = dataResponse.getVehicle_images();
                        for (int i = 0; i < carImagesList.size(); i++) {
                            room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                        }
                        userMessagesList = dataResponse.getUser_messages();
                        for (int i = 0; i < userMessagesList.size(); i++) {
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                        }
                        departureLocationList = dataResponse.getLocations_departure();
                        for (int i = 0; i < departureLocationList.size(); i++) {
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                        }
                        passengerGuardianList = dataResponse.getPassenger_guadian();
                        for (int i = 0; i < passengerGuardianList.size(); i++) {
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                        }
                        carouselList = dataResponse.getSlider();
                        for (int i = 0; i < carouselList.size(); i++) {
                            room_db.carouselDao().insertCarousel(carouselList.get(i));
                        }
                        driverRouteList = dataResponse.getDriver_route();
                        for (int i = 0; i < driverRouteList.size(); i++) {
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                        }
                        driverSubscriptionsList = dataResponse.getSubscriptions();
                        for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }
                        subscriptionsRateList = dataResponse.getSubscription_rate();
                        for (int i = 0; i < subscriptionsRateList.size(); i++) {
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }
                        //user_location
                        userLocationList = dataResponse.getUser_location();
                        for (int i = 0; i < userLocationList.size(); i++) {
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                        }
                        //sub_pricing
                        subPricingList = dataResponse.getSub_pricing();
                        for (int i = 0; i < subPricingList.size(); i++) {
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                        }
                        //sub_driver_city
                        subDriverCityList = dataResponse.getSub_driver_city();
                        for (int i = 0; i < subDriverCityList.size(); i++) {
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                        }
                        //sub_departure_payments
                        subDeparturePaymentsList = dataResponse.getSub_departure_payments();
                        for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                        }

                        //sub_departure_booking
                        subDepartureBookingList = dataResponse.getSub_departure_booking();
                        for (int i = 0; i < subDepartureBookingList.size(); i++) {
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                        }

                        //sub_departure_booking_options
                        subDepartureBookOptionsList = dataResponse.getSub_departure_booking_options();
                        for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                        }
                        for (VehicleDocuments vehicleDocuments : dataResponse.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }
                        for (DriverSubDepartureLogLocation driverLog : dataResponse.getDriver_logs()) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                        }
                        // Re-launches the same intent and finishes this instance with no
                        // transition. The new instance runs onCreate again, so the permission,
                        // route, licence and subscription checks all repeat on the refreshed data.
                        Intent i = getIntent();
                        startActivity(i);
                        DriverDashboardActivity.this.finish();
                        overridePendingTransition(0, 0);
                    }else{
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }else{
                    // Reached when the HTTP body is null. Any exception from the dialog calls is
                    // swallowed.
                    try{
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    }catch (Exception e){

                    }

                }
            }

            // A transport failure or cancellation only stops the spinner. No message is shown and
            // the local tables keep their previous contents.
            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Checks the route first and the licence only when a route exists, so at most one of these two
     * reminders appears per launch. Both counts come from Room filled by the last sync, not from
     * the server.
     */
    private void checkDriverRoute() {
        int user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        if(this.room_db.driverRouteDao().getSingleRouteCountByUserId(user_id)==0){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("It seems you did not add your preferred route, please add to be assigned to trips");
            builder.setTitle("Reminder");
            builder.setCancelable(true);
            // AlertDialog button clicks dismiss the dialog themselves, so this lambda only needs
            // to start the route screen.
            builder.setPositiveButton(
                    "Add",
                    (dialog, which) -> {
                        startActivity(new Intent(this, DriverPreferredRouteActivity.class));
                        overridePendingTransition(0,0);
                    });

            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
            // getButton returns null until the dialog has been shown. The colours therefore can be
            // set only after show().
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        }else if(this.room_db.driverVerificationDao().getSingleDriverVerificationCount(user_id)==0){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("It seems you did not add your license, you will be active after adding and we verify you");
            builder.setTitle("Reminder");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Add",
                    (dialog, which) -> {
                        startActivity(new Intent(this, LicenseActivity.class));
                        overridePendingTransition(0,0);
                    });

            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        }

    }


    /**
     * Compares the stored subscription end time with the current time, and shows at most one of
     * three reminders: not subscribed, ending now or expired. A subscription still in the future
     * only logs.
     */
    private void checkDriverSubscription() {
        int user_id = sharedPrefManager.getUser().getUser_id();
        if(room_db.driverSubscriptionsDao().getSingleDriverSubscriptionsCount(user_id)>0){
            // Looks the record up with the user id, the same key used for the count above.
            DriverSubscriptions driverSubscriptions = room_db.driverSubscriptionsDao().findByDriverSubscriptionsId(user_id);
            String dueDate = driverSubscriptions.getSubscription_to();

            // Pattern of hour, minute and second fields without padding. When parsing, these
            // fields accept one or two digits, so stored values such as "08" and "8" both parse.
            // subscription_to must follow this pattern for the parse below to succeed.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s");
            Date date_now = new Date(System.currentTimeMillis());
            Log.e("Today", "Today: "+dateFormat.format(date_now));
            // Formatting now and parsing it back drops the milliseconds. For example 10:15:30.450
            // becomes 10:15:30.000, so both dates carry whole seconds before they are compared.
            String systemTimeStr = dateFormat.format(date_now);
            Date date1 = null;
            Date date2 = null;

            try {
                date1 = dateFormat.parse(systemTimeStr);
                date2 = dateFormat.parse(driverSubscriptions.getSubscription_to());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // equals compares full timestamps. Since both sides are whole seconds, this branch
            // runs only when the stored end time equals the current second.
            if(date1.equals(date2)){
                Log.e("e","Date1 is equal Date2");
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Your subcription is expiring today, Please subscribe to continue enjoying our services!");
                builder.setTitle("Reminder");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Subscribe",
                        (dialog, which) -> {
                            startActivity(new Intent(this, DriverSubscribeActivity.class));
                            overridePendingTransition(0,0);
                        });

                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                final AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            // Runs when the current time is past the stored end time, meaning the subscription has
            // lapsed.
            if(date1.after(date2)){
                Log.e("e","Date1 is after Date2");
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Your subscription has expired, Please subscribe to continue enjoying our services!");
                builder.setTitle("Reminder");
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Subscribe",
                        (dialog, which) -> {
                            startActivity(new Intent(this, DriverSubscribeActivity.class));
                            overridePendingTransition(0,0);
                        });

                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                final AlertDialog alert = builder.create();
                alert.show();
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
            }

            // A still-running subscription only writes a log line and shows no dialog.
            if(date1.before(date2)){
                Log.e("e","Date1 is before Date2");
            }


        }else{
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("It seems you did not subscribe, please subscribe to continue enjoying our services!");
            builder.setTitle("Reminder");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Subscribe",
                    (dialog, which) -> {
                        startActivity(new Intent(this, DriverSubscribeActivity.class));
                        overridePendingTransition(0,0);
                    });

            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Runs on every onCreate and shows the disclosure dialog until fine location is granted. The
     * system permission prompt appears only after ACCEPT, and 101 is the request code passed with
     * it.
     */
    private void getLocationPermissions() {
        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.ACCESS_FINE_LOCATION )!= PackageManager.PERMISSION_GRANTED){
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Ulendo Wathu app collects location data to enable identification of nearby drivers. For driver users who have turned on the nearby feature. The app will collect their location data even if the app is closed or not in use.");
            builder.setTitle("Location Permission Required");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "ACCEPT",
                    (dialog, which) -> {
                        try {
                            // Errors thrown while requesting the permission are printed and
                            // otherwise ignored, so the screen keeps working without the
                            // permission.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},101);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });

            builder.setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            final AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }


    private void openNavigationDrawer() {
        // Raises the navigation view above the content so its items receive touches while the
        // drawer is open.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);
        // Marks home as the current item. Selecting it again goes through
        // onNavigationItemSelected, which replaces the fragment.
        navigationView.setCheckedItem(R.id.driver_nav_home);
        navigationView.getCheckedItem();

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single icon toggles the drawer. It closes the drawer when any part of it is
                // visible, otherwise it opens the drawer from the start edge.
                if(drawerLayout.isDrawerVisible(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
            else drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Also sets the scrim and the slide listener. This must run after contentView is found in
        // onCreate.
        animateNavigationDrawer();
    }

    private void animateNavigationDrawer() {

        drawerLayout.setScrimColor(getResources().getColor(R.color.drawerOpacity));
        // Only onDrawerSlide does any work. The other three callbacks are required by the
        // interface and left empty.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // slideOffset runs from 0 (closed) to 1 (open). The content shrinks toward
                // END_SCALE in step with it, and it slides right by the drawer's visible width
                // minus half the width lost to scaling.
                final float diffScaledOffset = slideOffset * (1 - END_SCALE);
                final float offsetScale = 1 - diffScaledOffset;
                contentView.setScaleX(offsetScale);
                contentView.setScaleY(offsetScale);

                final float xOffset = drawerView.getWidth() * slideOffset;
                // Scaling is about the view's centre, so the shrink moves the left edge inward by
                // half the lost width. Example: drawer 300 px, content 1000 px, offset 0.5 give
                // scale 0.85, xOffset 150 and xOffsetDiff 75, so the translation is 75. The scaled
                // left edge then sits at 75 + 75 = 150, the drawer's edge.
                final float xOffsetDiff = contentView.getWidth() * diffScaledOffset / 2;
                final float xTranslation = xOffset - xOffsetDiff;
                contentView.setTranslationX(xTranslation);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open drawer and only otherwise leaves the screen or pops a
        // fragment.
        if(drawerLayout.isDrawerVisible(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else super.onBackPressed();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Closes the drawer before acting, so it is not left open behind a newly started activity.
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.driver_nav_home:
                // Goes through displayFragment, which adds a back-stack entry. Repeated taps on
                // home stack fragments that back then pops one by one.
                displayFragment(new DriverDashboardFragment());
                break;
            case R.id.driver_nav_profile:
                startActivity(new Intent(this, Profile2Activity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.driver_nav_about_app:
                startActivity(new Intent(this, AboutAppActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.nav_help_driver:
                startActivity(new Intent(this, ReveChatActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.driver_nav_car_list:
                startActivity(new Intent(this, MyCarsActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.driver_nav_subscription:
                startActivity(new Intent(this, DriverSubscribeActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.ndriver_av_docs_verify:
                startActivity(new Intent(this, LicenseActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.driver_preferred_location:
                startActivity(new Intent(this, DriverPreferredRouteActivity.class));
                overridePendingTransition(0, 0);
                break;
            case R.id.driver_nav_login:
                startActivity(new Intent(this, LoginActivity.class));
                overridePendingTransition(0, 0);
                break;
            // Logout clears the session and restarts the task at the passenger home screen.
            case R.id.driver_nav_logout:
                logout();
                break;
            default:
                break;
        }
        // Returning true shows the tapped item as selected, including for items that start another
        // activity.
        return true;
    }

    @Override
    protected void onResume() {
        // showDashboard runs before the switch sync, so the fragment is drawn from the same local
        // data the switch is set from.
        super.onResume();
        showDashboard();
        //check nearby car status here
        int user_id = sharedPrefManager.getUser().getUser_id();
        // The switch follows the locally stored city record, which the last sync wrote. The
        // listener is detached around every setChecked so that syncing opens no confirmation
        // dialog.
        if(room_db.subDriverCityDao().getSingleSubDriverCityCountByUserId(user_id)>0){
            SubDriverCity subDriverCity = room_db.subDriverCityDao().getSubDriverCitysByUserId(user_id);
            // The match is exact and case-sensitive. Any status other than "Available" shows the
            // switch as unchecked with the "Unavailable" label.
            if(subDriverCity.getStatus().equals("Available")){
                this.aSwitchNearBy.setOnCheckedChangeListener(null);
                this.aSwitchNearBy.setChecked(true);
                this.aSwitchNearBy.setText("Available");
                this.aSwitchNearBy.setOnCheckedChangeListener(this);
            }else{
                this.aSwitchNearBy.setOnCheckedChangeListener(null);
                this.aSwitchNearBy.setChecked(false);
                this.aSwitchNearBy.setText("Unavailable");
                this.aSwitchNearBy.setOnCheckedChangeListener(this);
            }
            Log.e("d","ilipo");
        }else{
            // Without a city record the switch is only unchecked, and its label text stays as it
            // was.
            this.aSwitchNearBy.setOnCheckedChangeListener(null);
            this.aSwitchNearBy.setChecked(false);
            this.aSwitchNearBy.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels whichever request last wrote the field. Retrofit then delivers onFailure, which
        // for the status call shows an alert and reverts the switch.
        if(call != null){
            call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling again here covers the case where the activity is destroyed while a new call
        // was started after onStop.
        if(call != null){
            call.cancel();
        }
    }


    /**
     * Clears the stored session, then starts the passenger home screen. NEW_TASK with CLEAR_TASK
     * removes every activity in the task, this one included.
     */
    private void logout() {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());
        sharedPrefManager.logoutUser();
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);

    }


    /**
     * Replaces the fragment in the dashboard container and records the change on the back stack,
     * so back restores the previous fragment before leaving the activity.
     */
    private void displayFragment(Fragment nFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container3, nFragment, null);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * Shows logout, profile, document verification and subscription only to a logged-in user, and
     * login only to a logged-out one. Items not named here keep the visibility set in the menu
     * resource.
     */
    private void loginMenuSetting() {
        Menu menu = navigationView.getMenu();
        SharedPrefManager sharedPrefManager = new SharedPrefManager(getApplicationContext());
        if (sharedPrefManager.isLoggedIn()) {
            menu.findItem(R.id.driver_nav_login).setVisible(false);
            menu.findItem(R.id.driver_nav_logout).setVisible(true);
            menu.findItem(R.id.driver_nav_profile).setVisible(true);
            menu.findItem(R.id.ndriver_av_docs_verify).setVisible(true);
            menu.findItem(R.id.driver_nav_subscription).setVisible(true);

        } else {
            menu.findItem(R.id.driver_nav_logout).setVisible(false);
            menu.findItem(R.id.driver_nav_profile).setVisible(false);
            menu.findItem(R.id.driver_nav_login).setVisible(true);
            menu.findItem(R.id.ndriver_av_docs_verify).setVisible(false);
            menu.findItem(R.id.driver_nav_subscription).setVisible(false);

        }
    }

    /**
     * These four handlers are public and take a single View, the form an android:onClick attribute
     * in a layout requires. Each one opens a screen with no transition animation.
     */
    public void openMyRides(View view) {
        startActivity(new Intent(getApplicationContext(), MyCarsActivity.class));
        overridePendingTransition(0, 0);
    }


    public void openHistory(View view) {
        startActivity(new Intent(this, DriverTripHistoryListActivity.class));
        overridePendingTransition(0, 0);
    }

    public void openDepartures(View view) {
        startActivity(new Intent(this, DriverMyDeparturesActivity.class));
        overridePendingTransition(0, 0);
    }
    public void opensChats(View view) {
        startActivity(new Intent(this, AllUserChatsActivity.class));
        overridePendingTransition(0, 0);
    }

    /**
     * This never touches the network. It shows the dashboard fragment from
     * whatever the local database holds.
     */
    private void showDashboard() {
        // With no users in Room, nothing is drawn and the dashboard fragment is not shown. Online,
        // only a toast appears.
        if(room_db.userDao().countAllUsers()==0){
            if(checkInternet.isInternetConnected(getApplicationContext())){
                Toast.makeText(this, "Will refresh here", Toast.LENGTH_SHORT).show();
            }
        }else{

            // Stops a spinner that may still be running when the screen resumes with data present.
            swipeRefreshLayout.setRefreshing(false);

            // Committing a transaction after the state has been saved throws
            // IllegalStateException, so the replace is skipped while the activity is finishing or
            // after onSaveInstanceState. No back-stack entry is added here, unlike in
            // displayFragment.
            if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                getSupportFragmentManager().beginTransaction().replace(
                        R.id.fragment_container3, new DriverDashboardFragment(), null)
                        .commit();
            }

        }
    }
    /**
     * isChecked gives the state the user just switched to. Checked asks to go "Available",
     * unchecked asks to go "Unavailable". Nothing reaches the server until Continue is tapped.
     */
    @Override
    public void onCheckedChanged(CompoundButton cButton, boolean b) {
        if (cButton.isChecked()) {
            final AlertDialog.Builder nBuilder = new AlertDialog.Builder(this);
            nBuilder.setMessage("Enabling nearby trip booking feature will allow Ulendo Wathu to collect your current location data even if the app is closed or not in use. The location data collected will be shared to potential nearby passengers and they will be able to book your car.");
            nBuilder.setTitle("Set status as available?");
            nBuilder.setCancelable(true);
            nBuilder.setPositiveButton(
                    "Continue",
                    (dialog, which) -> {
                        // The network call and its success or revert handling happen in
                        // setDriverNearbyStatus. The switch stays checked while the request runs.
                        setDriverNearbyStatus("Available");
                    });

            // Cancel undoes the user's tap. The switch is set back to unchecked with the listener
            // detached, so this setChecked does not re-enter onCheckedChanged.
            nBuilder.setNegativeButton("Cancel", (dialog, which) -> {
                aSwitchNearBy.setOnCheckedChangeListener(null);
                aSwitchNearBy.setChecked(false);
                aSwitchNearBy.setOnCheckedChangeListener(this);
                dialog.cancel();
            });

            final AlertDialog nAlert = nBuilder.create();
            nAlert.show();
            nAlert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
            nAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));


        } else {
                final AlertDialog.Builder nBuilder = new AlertDialog.Builder(this);
                nBuilder.setMessage("By disabling nearby trip booking feature, nearby passengers will not be able to see your current location and also, they will not be able to book your car within your current district");
                nBuilder.setTitle("Set status as unavailable?");
                nBuilder.setCancelable(true);
                nBuilder.setPositiveButton(
                        "Continue",
                        (dialog, which) -> {
                            // Sends the unavailable status. On failure revertNearbySwitch puts the
                            // switch back to checked.
                            setDriverNearbyStatus("Unavailable");
                        });

                // The mirror of the cancel above: the switch returns to checked without
                // re-triggering this listener.
                nBuilder.setNegativeButton("Cancel", (dialog, which) -> {
                    aSwitchNearBy.setOnCheckedChangeListener(null);
                    aSwitchNearBy.setChecked(true);
                    aSwitchNearBy.setOnCheckedChangeListener(this);
                    dialog.cancel();
                });

                final AlertDialog nAlert = nBuilder.create();
                nAlert.show();
                nAlert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
                nAlert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

        }
    }
}
