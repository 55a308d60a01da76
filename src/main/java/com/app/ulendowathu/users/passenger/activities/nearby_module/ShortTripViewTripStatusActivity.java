/*
 * Shows how far away and how many minutes off a short-trip driver is for one passenger booking,
 * and reloads every local table from the server when the user pulls to refresh. The screen reads
 * the booking id from its launch intent and fills its two labels from the matching driver log row
 * in the Room database. A pull-to-refresh fetches the full data set, wipes the database, reinserts
 * each section of the response, then relaunches this activity with the same intent so the labels
 * are read again from fresh rows. The pending request is kept in a field so the lifecycle
 * callbacks can cancel it.
 */
package com.app.ulendowathu.users.passenger.activities.nearby_module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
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
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShortTripViewTripStatusActivity extends AppCompatActivity {
    FlexibleAdapter<IFlexible> adapter;
    /**
     * Each of these lists is filled by refreshData from one section of the server response and
     * then copied row by row into its matching Room table.
     */
    List<User> userList;
    List<Departure> departureList;
    List<DepartureSet> departureSetList;
    List<Locations> locationsList;
    List<Car> carList;
    List<CarImages> carImagesList;
    List<CarCategories> carCategoriesList;
    List<UserMessages> userMessagesList;
    List<SubPricing> subPricingList;
    List<DepartureLocation> departureLocationList;
    List<DepartureOptions> departureOptionsList;
    List<PassengerGuardian> passengerGuardianList;
    List<Carousel> carouselList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<UserRole> userRoleList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<SubDriverCity> subDriverCityList;
    List<UserRoles> userRolesList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<DepartureBooks> departureBooksList;
    private List<DriverSubDepartureLogLocation> driverSubDepartureLogLocationList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    CheckInternet checkInternet;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureAssigned> departureAssignedList;
    AppDatabase room_db;
    List<User_Location> userLocationList;
    MyProgressDialog progressDialog;
    LottieAnimationView lottieAnimationView;
    /**
     * Holds the latest all-data request so onStop and onDestroy can cancel it; each refresh
     * replaces it with a new call.
     */
    Call<GetAllDataResponse> call;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both labels are filled only by setValues, from the driver log row stored for the booking.
     */
    TextView textViewKmsAway,textViewMins;
    /**
     * Booking id passed in the intent extra "sub_departure_booking_id"; it stays -1 when the extra
     * is absent, and that value is used as-is for the lookup and carried into the restarted
     * screen.
     */
    int sub_departure_near_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views looked up below must exist in this layout, because setValues and the refresh
        // listener use them without null checks.
        setContentView(R.layout.activity_short_trip_view_trip_status);

        textViewKmsAway = findViewById(R.id.km_away);
        textViewMins = findViewById(R.id.mins_away);
        // Database handle used both to read the driver log for the labels and to rebuild every
        // table during a refresh.
        room_db = AppDatabase.getDbInstance(this);
        progressDialog = new MyProgressDialog(this);
        checkInternet = new CheckInternet(this);
        lottieAnimationView = findViewById(R.id.animationView);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setSoundEffectsEnabled(true);


        Intent intent = getIntent();
        // Read before setValues runs at the end of onCreate, because that lookup depends on this
        // id.
        sub_departure_near_id = intent.getIntExtra("sub_departure_booking_id",-1);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The connectivity check comes first, so no request is sent while offline; in that
                // case a dialog is shown and the spinner is stopped at once.
                if (checkInternet.isInternetConnected(getApplicationContext())){
                    // The spinner stays on until one of the request callbacks turns it off.
                    swipeRefreshLayout.setRefreshing(true);
                    refreshData();
                }else {
                    checkInternet.showInternetDialog(getApplicationContext());
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        
        // Runs on every creation, including the relaunch that follows a successful refresh, which
        // is how the refreshed rows reach the labels.
        setValues();
    }

    /**
     * Looks up the single driver log row for the booking id and writes its minutes and kilometres
     * with an " Away" suffix; a stored minutes value of 7, for example, shows as "7 Away".
     */
    private void setValues() {
        DriverSubDepartureLogLocation driverSubDepartureLogLocation = room_db.driverSubDepartureLogLocationDao().findBySubDepartureBookingID(sub_departure_near_id);
        // When no row matches, for example when the id is -1 and nothing is stored under it, both
        // labels keep whatever text the layout gives them.
        if (driverSubDepartureLogLocation == null) return;
        textViewMins.setText(driverSubDepartureLogLocation.getMins_to_destination()+" Away");
        textViewKmsAway.setText(driverSubDepartureLogLocation.getKms_to_destination()+" Away");
    }

    /**
     * Fetches every data set in one asynchronous request and, on success, replaces the whole local
     * database with the response before restarting the screen.
     */
    private void refreshData() {
        call = RetrofitClient.getInstance().getApi().getAllData();

        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                // Retrofit leaves the body null for a non-successful HTTP status or an empty body,
                // so this branch covers both cases.
                GetAllDataResponse resp = response.body();
                if (resp==null){
                    swipeRefreshLayout.setRefreshing(false);
                    // Any exception from closing or showing the dialog is swallowed; the spinner
                    // has already been stopped, so the screen does not stay stuck refreshing.
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    }catch (Exception ignored){}
                }else {
                    // Only a response whose error flag is false replaces local data; an error
                    // response leaves the existing tables untouched.
                    if (!resp.isError()){
                        swipeRefreshLayout.setRefreshing(false);
                        //clear all the tables first...
                        room_db.clearAllTables();

                        // Each block below reads one list from the response and inserts its items
                        // one at a time through the matching DAO; an empty list inserts nothing
                        // and leaves that table empty after the clear.
                        userList = resp.getUsers();
                        for (int u =0;u<userList.size();u++){
                            room_db.userDao().insertUser(userList.get(u));
                        }

                        userRolesList = resp.getUserRolesList();
                        for (int e = 0;e<userRolesList.size();e++){
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(e));
                        }

                        userRoleList = resp.getUserRoleList();
                        for (int r = 0;r<userRoleList.size();r++){
                            room_db.userRoleDao().insertUserRole(userRoleList.get(r));
                        }

                        // Departures go in after the user and role tables, and the remaining
                        // sections follow in the fixed order of this method.
                        departureList = resp.getDepartures();
                        for (int ds = 0;ds<departureList.size();ds++){
                            room_db.departureDao().insertDeparture(departureList.get(ds));
                        }

                        departureAssignedList = resp.getDepartures_assigned();
                        for (int da = 0;da<departureAssignedList.size();da++){
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(da));
                        }

                        departureBooksList = resp.getDeparture_books();
                        for (int db = 0;db<departureBooksList.size();db++){
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(db));
                        }

                        departureOptionsList = resp.getDeparture_options();
                        for (int ops = 0;ops<departureOptionsList.size();ops++){
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(ops));
                        }

                        departureBookOptionsList = resp.getDeparture_book_options();
                        for (int odo =0;odo<departureBookOptionsList.size();odo++){
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(odo));
                        }

                        departureSetList = resp.getDeparture_set();
                        for (int dset =0;dset<departureSetList.size();dset++){
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(dset));
                        }

                        driverRatesList = resp.getDriver_rating();
                        for (int dr = 0;dr<driverRatesList.size();dr++){
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(dr));
                        }

                        driverVerificationList = resp.getDriver_verification();
                        for (int dv =0;dv<driverVerificationList.size();dv++){
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(dv));
                        }

                        locationsList = resp.getLocations();
                        for (int l = 0;l<locationsList.size();l++){
                            room_db.locationDao().insertLocation(locationsList.get(l));
                        }

                        carList = resp.getVehicles();
                        for (int c = 0;c<carList.size();c++){
                            room_db.carDao().insertCar(carList.get(c));
                        }

                        carCategoriesList = resp.getVehicle_categories();
                        for (int cc = 0;cc<carCategoriesList.size();cc++){
                            room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(cc));
                        }

                        carImagesList = resp.getVehicle_images();
                        for (int ci = 0;ci<carImagesList.size();ci++){
                            room_db.carImagesDao().insertCarImage(carImagesList.get(ci));
                        }

                        userMessagesList = resp.getUser_messages();
                        for (int m = 0;m<userMessagesList.size();m++){
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(m));
                        }

                        departureLocationList = resp.getLocations_departure();
                        for (int dl = 0;dl<departureLocationList.size();dl++){
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(dl));
                        }

                        // The getter name is kept as the response model spells it.
                        passengerGuardianList = resp.getPassenger_guadian();
                        for (int pg = 0;pg<passengerGuardianList.size();pg++){
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(pg));
                        }

                        carouselList = resp.getSlider();
                        for (int carousel = 0;carousel<carouselList.size();carousel++){
                            room_db.carouselDao().insertCarousel(carouselList.get(carousel));
                        }

                        driverRouteList = resp.getDriver_route();
                        for (int route =0;route<driverRouteList.size();route++){
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(route));
                        }

                        driverSubscriptionsList = resp.getSubscriptions();
                        for (int ds = 0;ds<driverSubscriptionsList.size();ds++){
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(ds));
                        }

                        subscriptionsRateList = resp.getSubscription_rate();
                        for (int sr = 0;sr<subscriptionsRateList.size();sr++){
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(sr));
                        }

                        userLocationList = resp.getUser_location();
                        for (int l=0;l<userLocationList.size();l++){
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(l));
                        }

                        subPricingList = resp.getSub_pricing();
                        for (int p = 0;p<subPricingList.size();p++){
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(p));
                        }

                        subDriverCityList = resp.getSub_driver_city();
                        for (int dc = 0;dc<subDriverCityList.size();dc++){
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(dc));
                        }

                        subDeparturePaymentsList = resp.getSub_departure_payments();
                        for (int dp = 0;dp<subDeparturePaymentsList.size();dp++){
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(dp));
                        }

                        // Booking rows are stored here; setValues later looks up the driver log by
                        // this booking id.
                        subDepartureBookingList = resp.getSub_departure_booking();
                        for (int db = 0;db<subDepartureBookingList.size();db++){
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(db));
                        }

                        subDepartureBookOptionsList = resp.getSub_departure_booking_options();
                        for (int oo = 0;oo<subDepartureBookOptionsList.size();oo++){
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(oo));
                        }

                        // Driver log rows carry the minutes and kilometres that setValues shows,
                        // so this block is the one that feeds the labels after the restart.
                        driverSubDepartureLogLocationList = resp.getDriver_logs();
                        for (int log = 0;log<driverSubDepartureLogLocationList.size();log++){
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverSubDepartureLogLocationList.get(log));
                        }
                        // Vehicle documents are inserted straight from the response with a
                        // for-each loop instead of being kept in a field first; this is the last
                        // table written before the restart.
                        for (VehicleDocuments vehicleDocuments : resp.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }

                        // restart this screen so it shows the refreshed data
                        Intent intent = getIntent();
                        // This is the same intent that started the screen, so the extra is re-put
                        // with the value already read, and the relaunched screen looks up the same
                        // booking.
                        intent.putExtra("sub_departure_booking_id",sub_departure_near_id);
                        // Starting the activity again and finishing this one makes onCreate and
                        // setValues run against the refreshed tables.
                        startActivity(intent);

                        finish();
                        // Passing zero for both animations suppresses the transition, so the
                        // relaunch appears to happen in place.
                        overridePendingTransition(0, 0);
                    }else {
                        swipeRefreshLayout.setRefreshing(false);
                        // Shown when the server answers with its error flag set; no table has been
                        // cleared on this path.
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Called from the layout; behaves exactly like the system back action and closes the screen.
     */
    public void closeStatus(View view) {
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen aborts any pending refresh; that cancellation arrives in onFailure,
        // which resets the spinner, and the user must pull again.
        if (call!=null)call.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling again here covers a destroy that follows a refresh started after onStop;
        // calling cancel on a finished or already cancelled call has no further effect.
        if (call!=null)call.cancel();
    }
}
