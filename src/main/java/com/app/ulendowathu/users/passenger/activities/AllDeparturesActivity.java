/*
 * Lists the active departures held in the local Room cache and lets the passenger book one through
 * the server. onCreate opens the database and builds the list once through setRecycler, and
 * onResume rebuilds it from the cache on every return. bookDeparture posts the booking with
 * Retrofit; on success it empties every local table, refills each one from the full snapshot in
 * the response, then redraws the list. The in-flight call is kept in a field so that onStop and
 * onDestroy can cancel it. The adapter must exist before onResume or a booking response uses it.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.PassengerCarListAdapter;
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

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each row is a PassengerCarListAdapter item built with a reference to this activity. The many
 * list fields only stage one server snapshot while it is copied into the cache; after that, the
 * screen reads Room alone.
 */
public class AllDeparturesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    AppDatabase room_db;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    /**
     * Holds only the most recent booking request, because each bookDeparture call overwrites it.
     * The lifecycle methods cancel whatever it holds.
     */
    Call<GetAllDataResponse> call;
    FlexibleAdapter<IFlexible> adapter;
    /**
     * Shared by two paths: getDatabaseList fills it with the cached active departures, and a
     * successful booking replaces it with every departure the server sends.
     */
    List<Departure> departureList;
    /**
     * Filled only inside the booking response handler, and each one is read just once by the
     * insert loop that follows it.
     */
    List<User> userList;
    List<UserRole> userRoleList;
    List<UserRoles> userRolesList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_departures);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recyclerView = findViewById(R.id.recyclerView1);
        // Must be set before setRecycler, because building the list queries this database.
        room_db = AppDatabase.getDbInstance(AllDeparturesActivity.this);
        // A single dialog helper serves the progress spinner and the success and danger alerts for
        // the whole screen.
        progressDialog = new MyProgressDialog(AllDeparturesActivity.this);
        checkInternet = new CheckInternet(this);
        // Creates the adapter that onResume and the booking callback later refill; onResume runs
        // right after onCreate, so the first list is built twice.
        setRecycler();
    }

    private void setRecycler() {
        // With no active departures cached, the adapter starts empty and the screen shows no rows.
        List<IFlexible> items = getDatabaseList();
        adapter = new FlexibleAdapter<>(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(AllDeparturesActivity.this));
        // Draws a line between rows in the same vertical direction as the layout manager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one row for each active departure. For each one it resolves the from and to location
     * names by id and counts the departure's bookings. Each row gets its position as a string id,
     * so the third departure gets "2". The list is rebuilt in full on each call, with no
     * incremental diff.
     */
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> items = new ArrayList<>();
        // Overwrites the shared departureList field as a side effect of building the rows.
        departureList = room_db.departureDao().getAllActiveDepartures();
        for (int i = 0; i < departureList.size(); i++) {
            int dep_id = departureList.get(i).getDeparture_id();
            String time = departureList.get(i).getDeparture_time();
            String price = departureList.get(i).getPrice();
            // The to-location is looked up before the from-location, and both names depend on the
            // locations table that a booking response refills.
            Locations toLocationObject = room_db.locationDao().findByLocationId(departureList.get(i).getTo_location_id());
            String toLocation = toLocationObject.getLocation_name();
            Locations fromLocationObject = room_db.locationDao().findByLocationId(departureList.get(i).getFrom_location_id());
            String fromLocation = fromLocationObject.getLocation_name();
            // The count is joined to a label, so a departure with 3 cached bookings shows "3
            // passengers".
            String bookings = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(dep_id)+" passengers";
            // The activity is passed twice, once as the Context argument and once as the owning
            // activity, together with the values the row displays and the departure id and price.
            items.add(new PassengerCarListAdapter(AllDeparturesActivity.this, this,
                    String.valueOf(i), time, fromLocation, toLocation, bookings, dep_id, price));
        }
        return items;
    }

    /**
     * Click handler wired from the layout; it acts like the system back action.
     */
    public void closeAllDepartures(View view) {
        onBackPressed();
    }

    /**
     * Books the given departure for the logged-in passenger. method, departure_date, seats_number,
     * notes and the chosen option ids go to the server unchanged. If there is no connection, only
     * the connectivity dialog appears and no request is made.
     */
    public void bookDeparture(int departure_id, String method, String departure_date, int seats_number, String notes, List<Integer> options_id) {

        // The passenger id comes from the user stored in SharedPrefManager, not from the
        // arguments, so a user must already be saved there.
        int passengerId = SharedPrefManager.getInstance(this).getUser().getUser_id();

        //check internet
        if (checkInternet.isInternetConnected(AllDeparturesActivity.this)) {

            // The dialog stays up until one of the two callbacks closes it.
            progressDialog.showDialog("Booking, please wait...");
            //make call
            call = RetrofitClient.getInstance().getApi().addBooking(
                    options_id, passengerId, departure_id, method,
                    departure_date, seats_number, notes
            );
            //initiate call
            call.enqueue(new Callback<GetAllDataResponse>() {
                // Retrofit on Android delivers this on the main thread, so the UI and database
                // work below runs there.
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                    // Retrofit leaves the body null for non-success HTTP codes or an empty body,
                    // and that case ends in the no-response alert below.
                    GetAllDataResponse dataResponse = response.body();

                    // Closed before any branch, so a success or error alert never appears on top
                    // of the spinner.
                    progressDialog.closeDialog();

                    if (dataResponse != null) {
                        // A false error flag is the only path that touches the cache; an error
                        // response leaves the local tables as they were.
                        if (!dataResponse.isError()) {

                            //empty existing tables and replace data
                            room_db.clearAllTables();
                            //tableUsers
                            userList = dataResponse.getUsers();
                            // clearAllTables has just emptied every table, so from here the cache
                            // holds only what this response carries. Each block below copies one
                            // list into its matching table, one row per insert.
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }
                            //tableUserRoles
                            userRolesList = dataResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }
                            //tableUserRole
                            userRoleList = dataResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }
                            //tableDepartures
                            departureList = dataResponse.getDepartures();
                            // Departures and the locations inserted further down are the data
                            // getDatabaseList needs to rebuild the rows.
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }
                            //tableDepartureAssigned
                            departureAssignedList = dataResponse.getDepartures_assigned();
                            // The assigned, books, options, book-options and set tables for
                            // departures are refilled one after another, each from its own
                            // response list.
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(
                                        departureAssignedList.get(i)
                                );
                            }
                            //tableDepartureBooks
                            departureBooksList = dataResponse.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }
                            //tableDepartureOptions
                            departureOptionsList = dataResponse.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }
                            //tableDepartureBookOptions
                            departureBookOptionsList = dataResponse.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }
                            //tableDepartureSet
                            departureSetList = dataResponse.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }
                            //tableDriverRates
                            driverRatesList = dataResponse.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }
                            //tableDriverVerification
                            driverVerificationList = dataResponse.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }
                            //tableLocations
                            locationsList = dataResponse.getLocations();
                            // Location names shown in every row are resolved from this table, so
                            // rows depend on it being refilled.
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }
                            //tableCars
                            carList = dataResponse.getVehicles();
                            // Vehicle data comes in three parts, cars, categories and images, and
                            // each is written to its own table.
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }
                            //tableCarCategories
                            carCategoriesList = dataResponse.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }
                            //tableCarImages
                            carImagesList = dataResponse.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }
                            //tableUserMessages
                            userMessagesList = dataResponse.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }
                            //tablesDepartureLocations
                            departureLocationList = dataResponse.getLocations_departure();
                            // Uses insertDeparture on the departure-location DAO, a method
                            // separate from the one on the departure DAO above.
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }
                            //tableGuardian
                            passengerGuardianList = dataResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }
                            //tablesCarousel
                            carouselList = dataResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }
                            //tableDriverRoute
                            driverRouteList = dataResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }
                            //tableDriverSubscriptions
                            driverSubscriptionsList = dataResponse.getSubscriptions();
                            // Subscription, pricing, city and sub-departure lists follow the same
                            // one-insert-per-row pattern as the tables above.
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }
                            //tableSubscriptionsRate
                            subscriptionsRateList = dataResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }
                            //tableUserLocation
                            userLocationList = dataResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }
                            //tableSubPricing
                            subPricingList = dataResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }
                            //tableSubDriverCity
                            subDriverCityList = dataResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }
                            //tableSubDeparturePayments
                            subDeparturePaymentsList = dataResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }
                            //tableSubDepartureBooking
                            subDepartureBookingList = dataResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }
                            //tableSubDepartureBookOptions
                            subDepartureBookOptionsList = dataResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                // Sub-departure booking options go through the DAO's
                                // insertDepartureBookOptions method.
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            // Vehicle documents and driver logs use for-each loops but are copied
                            // the same way as the lists above.
                            for (VehicleDocuments vehicleDocuments : dataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : dataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            //show new data from db
                            adapter.updateDataSet(getDatabaseList());
                            // The rebuilt list reads the rows inserted just above, so new booking
                            // counts appear before the success alert.
                            adapter.notifyDataSetChanged();

                            //show alert dialog
                            progressDialog.showSuccessAlert(dataResponse.getMessage() + " | track in History Tab");

                        } else {
                            //throw an error message
                            progressDialog.showDangerAlert(dataResponse.getMessage());
                        }
                    } else {
                        //api not responding
                        progressDialog.showDangerAlert("No response from our servers");
                    }

                }

                // Retrofit calls this for network or conversion failures, and also when onStop or
                // onDestroy cancels the call. A screen that closes mid-booking skips the alert, and
                // the local tables are not replaced.
                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    //close dialog
                    progressDialog.closeDialog();
                    // A cancel from onStop or onDestroy still lands here; it closes the spinner
                    // but returns before the failure alert.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Any other failure, such as no network or a response that cannot be
                    // converted, shows this one fixed message.
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection");
                }
            });
        } else {
            // The call field is left unchanged here, so lifecycle cancels still target any earlier
            // request.
            checkInternet.showInternetDialog(AllDeparturesActivity.this);
        }

    }

    /**
     * Only leaving the screen for good cancels a booking in flight. After a brief stop its
     * response is still written to the cache and shown.
     */
    @Override
    protected void onStop() {
        // The activity stop is handled first, and the call is cancelled afterwards only when the
        // screen is closing.
        super.onStop();
        //stop call
        if (call != null && isFinishing()) {
            // Cancelling routes the callback to onFailure, which then skips the alert.
            call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels on every destroy, including one caused by a configuration change, so a booking
        // response that has not arrived by then never fills the cache.
        super.onDestroy();
        //stop call
        if (call != null) {
            // The request is dropped rather than left running, so its callbacks do not reach a
            // destroyed activity.
            call.cancel();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds from Room on each return to the screen, so changes made to the cache by other
        // screens show up here.
        super.onResume();
        //update recycler
        adapter.updateDataSet(getDatabaseList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Click handler that swaps this screen for the search filter screen.
     */
    public void openSearchScreen(View view) {
        Intent intent = new Intent(AllDeparturesActivity.this, PassengerSearchTripFilterActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from search does not
        // return here, and its isFinishing state lets onStop cancel a pending booking.
        finish();
        // Zero animations make the swap instant.
        overridePendingTransition(0, 0);
    }
}
