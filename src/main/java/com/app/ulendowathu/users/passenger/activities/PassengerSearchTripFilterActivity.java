/*
 * Lists departures from the local Room database for a passenger, narrowed by an optional location
 * search and ordered by one of four sort choices picked in a dialog, and lets the passenger book a
 * departure over the network. Two string fields, searchString and filterString, hold the current
 * choice and use the literal "null" to mean unset. getDatabaseList reads both fields, runs the
 * matching DAO query and turns each row into a PassengerAllCarsFilterAdapter item, and setRecycler
 * wraps those items in a fresh FlexibleAdapter. A successful booking empties every Room table,
 * refills them from the server snapshot in the reply and redraws the list.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.PassengerAllCarsFilterAdapter;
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

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Its fields are shared by the list building, the filter dialog and the booking callback. Most of
 * the List fields only hold one server list long enough for bookDeparture to copy it into Room.
 */
public class PassengerSearchTripFilterActivity extends AppCompatActivity {

    /**
     * Gets a new adapter and a new layout manager on every setRecycler call, but keeps the single
     * divider added on the first call.
     */
    RecyclerView recyclerView;

    ImageView imageViewFilter;
    /**
     * Both views belong to the dialog layout. showFilterDialog rebinds them each time it inflates
     * a new dialog, so the Go handler always reads the dialog that is currently open.
     */
    TextInputLayout textInputLayoutSearc;
    RadioGroup radioGroupOptions;

    /**
     * These lists are filled from the booking reply and only passed on to the DAO inserts.
     * departureList and departureLocationList are also reused by getDatabaseList for its query
     * results.
     */
    List<CarCategories> carCategoriesList;
    List<Car> carList;
    List<CarImages> carImagesList;
    List<User> userList;
    List<UserMessages> userMessagesList;
    List<UserRole> userRoleList;
    List<UserRoles> userRolesList;
    /**
     * The booking request in flight, kept so onStop and onDestroy can cancel it. Each
     * bookDeparture call overwrites it, so only the latest request can be cancelled.
     */
    Call<GetAllDataResponse> call;
    List<Departure> departureList;
    /**
     * Reassigned by every search or filter query in getDatabaseList and by the booking reply.
     * Clearing it before a query empties whatever list object the previous query or reply left
     * here, and the field is reassigned right after, so the cleared contents never reach the new
     * result.
     */
    List<DepartureLocation> departureLocationList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureSet> departureSetList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<Locations> locationsList;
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
     * Holds the last dialog that showFilterDialog built.
     */
    AlertDialog alertDialog;

    /**
     * Replaced by each setRecycler call. onResume, the booking reply and several getDatabaseList
     * branches call updateDataSet on whichever instance is current, so it must already exist
     * before any of those run.
     */
    FlexibleAdapter<IFlexible> adapter;

    /**
     * Shows the "Booking, please wait..." spinner and the success and danger alerts for the
     * booking flow.
     */
    MyProgressDialog progressDialog;

    //database
    AppDatabase room_db;

    /**
     * The literal "null" marks a field as unset, and getDatabaseList compares against that text
     * rather than against a null reference. For example, searchString "X" with filterString "null"
     * picks the search-only branch, while both left at "null" lists every active departure.
     */
    String searchString = "null", filterString = "null";

    TextView textViewSearchResults;
    /**
     * Gates bookDeparture, so no request is made while offline.
     */
    CheckInternet checkInternet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_search_trip_filter);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //view binding
        recyclerView = findViewById(R.id.recyclerViewFilterResults);

        imageViewFilter = findViewById(R.id.searchIcoa);
        textViewSearchResults = findViewById(R.id.textViewSearchResult);

        //database
        room_db = AppDatabase.getDbInstance(this);

        progressDialog = new MyProgressDialog(this);

        checkInternet = new CheckInternet(this);

        //onclick listeners
        imageViewFilter.setOnClickListener(v -> {
            //show the filter dialog
            showFilterDialog();

        });

        // This first call runs with both strings still "null", which picks the branch of
        // getDatabaseList that never touches adapter. That is what makes adapter non-null before
        // any later call reaches a branch that calls adapter.updateDataSet.
        setRecycler();

        //find if a incoming intent exists
        Intent i = getIntent();
        // When another screen passes a location name, the list opens already searched for it and
        // no dialog is shown. For example, location_name "X" sets searchString to "X", and the
        // second setRecycler call then uses getAllActiveDepartureLocation("X").
        if (i.hasExtra("location_name")) {
            searchString = i.getStringExtra("location_name");
            setRecycler();

            //check if results were returned from the database
            if (room_db.departureLocationDao().countAllActiveDepartureLocation(searchString) == 0) {
                textViewSearchResults.setVisibility(View.VISIBLE);

                new Handler(Looper.getMainLooper()).postDelayed(() -> textViewSearchResults.setVisibility(View.GONE), 2000);
            }
        } else {
            //else show the filter dialog
            showFilterDialog();

            //set the recycler view
            setRecycler();
        }
    }

    /**
     * Builds the item list before creating the new adapter. Branches of getDatabaseList that push
     * items into adapter therefore update the previous instance first, which is then replaced
     * here.
     */
    private void setRecycler() {
        //get departures from database
        List<IFlexible> databaseList = getDatabaseList();

        // A new adapter on each call drops any state held by the previous one. The items come only
        // from the list just built.
        adapter = new FlexibleAdapter<>(databaseList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //add the divider only once, this method runs on every filter
        if (recyclerView.getItemDecorationCount() == 0) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), RecyclerView.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Picks one of four cases from the two string fields: both set, search only, filter only, or
     * neither. Within the first and third cases, the filter text chooses the DAO ordering. For
     * example, search "X" with "ZA_filter" runs getAllActiveDepartureLocationDesc2("X"), while
     * "ZA_filter" alone runs getAllActiveDepartureLocationDesc() over all locations. A filter text
     * outside the four known values adds nothing, so the result is an empty list.
     */
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> carsModels = new ArrayList<>();

        //check if you are searching for a location and filtering at the same time
        if (!searchString.equals("null") && !filterString.equals("null")) {
            // This ascending-price branch only returns its items; unlike the sibling branches, it
            // does not call updateDataSet itself. They reach the screen through the caller: the
            // new adapter in setRecycler, or the updateDataSet calls in onResume and the booking
            // reply.
            if (filterString.equals("Asc_filter")) {
                //get the departures from the database in ascending prices
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                // The methods ending in 2 take the search string and limit the rows to that
                // location; the sort order comes from the DAO query itself.
                departureLocationList = room_db.departureLocationDao().getAllActiveDeparturePriceAsc2(searchString);
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        // Both the destination and origin ids must match a stored location row,
                        // because getLocation_name is called straight on the lookup result.
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        // The booking count for this departure becomes display text. For example,
                        // 3 bookings give "3 passengers".
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        // The position string is the row's index in the query result, not its
                        // index among the items kept. For example, rows 0 and 2 active with row 1
                        // inactive give items "0" and "2".
                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

            } else if (filterString.equals("Desc_filter")) {
                //get the departures from the database in descending prices and location name
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                departureLocationList = room_db.departureLocationDao().getAllActiveDeparturePriceDesc2(searchString);
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

                // Pushes the items into the current adapter. On the path through setRecycler this
                // is the adapter about to be replaced, so an earlier setRecycler must already have
                // created one.
                adapter.updateDataSet(carsModels);
                adapter.notifyDataSetChanged();

            } else if (filterString.equals("AZ_filter")) {
                //get the departures from the database in ascending location name
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                departureLocationList = room_db.departureLocationDao().getAllActiveDepartureLocationAsc2(searchString);
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

                adapter.updateDataSet(carsModels);
                adapter.notifyDataSetChanged();

            } else if (filterString.equals("ZA_filter")) {
                //get the departures from the database in descending location name
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                departureLocationList = room_db.departureLocationDao().getAllActiveDepartureLocationDesc2(searchString);
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

                adapter.updateDataSet(carsModels);
                adapter.notifyDataSetChanged();

            }
        }


        //check if only you are searching without filtering
        else if (!searchString.equals("null") && filterString.equals("null")) {
            //get departures by search string
            //get the departures from the database
            if (departureLocationList != null) {
                departureLocationList.clear();
            }
            // Counts matching active rows first. If there are none, it shows the no-results note
            // and hides it again after 1000 ms on the main looper.
            if (room_db.departureLocationDao().countAllActiveDepartureLocation(searchString) == 0) {
                textViewSearchResults.setVisibility(View.VISIBLE);

                new Handler(Looper.getMainLooper()).postDelayed(() -> textViewSearchResults.setVisibility(View.GONE), 1000);
            }
            departureLocationList = room_db.departureLocationDao().getAllActiveDepartureLocation(searchString);
            for (int i = 0; i < departureLocationList.size(); i++) {
                //skip any inactive departures
                if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                    int departure_id = departureLocationList.get(i).getDeparture_id();
                    String departure_time = departureLocationList.get(i).getDeparture_time();
                    String price = departureLocationList.get(i).getPrice();
                    String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                    String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                    String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                    PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                    carsModels.add(passengerAllCarsFilterAdapter);
                }
            }

            adapter.updateDataSet(carsModels);
            adapter.notifyDataSetChanged();

        } else if (searchString.equals("null") && !filterString.equals("null")) {
            //check if only you are filtering without searching
            if (filterString.equals("Asc_filter")) {
                //get departures by ascending price
                //get the departures from the database
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                // As in the combined ascending-price branch, this branch returns its items without
                // calling updateDataSet.
                departureLocationList = room_db.departureLocationDao().getAllActiveDeparturePriceAsc();
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

            } else if (filterString.equals("Desc_filter")) {
                //get departures by descending price
                //get the departures from the database
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                departureLocationList = room_db.departureLocationDao().getAllActiveDeparturePriceDesc();
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

                adapter.updateDataSet(carsModels);
                adapter.notifyDataSetChanged();
            } else if (filterString.equals("AZ_filter")) {
                //get departures by ascending location name
                //get the departures from the database
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                departureLocationList = room_db.departureLocationDao().getAllActiveDepartureLocationAsc();
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

                adapter.updateDataSet(carsModels);
                adapter.notifyDataSetChanged();
            } else if (filterString.equals("ZA_filter")) {
                //get departures by descending location name
                //get the departures from the database
                if (departureLocationList != null) {
                    departureLocationList.clear();
                }
                departureLocationList = room_db.departureLocationDao().getAllActiveDepartureLocationDesc();
                for (int i = 0; i < departureLocationList.size(); i++) {
                    //skip any inactive departures
                    if (!departureLocationList.get(i).getDeparture_active_status().equals("inactive")) {

                        int departure_id = departureLocationList.get(i).getDeparture_id();
                        String departure_time = departureLocationList.get(i).getDeparture_time();
                        String price = departureLocationList.get(i).getPrice();
                        String to_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getTo_location_id()).getLocation_name();
                        String from_location = room_db.locationDao().findByLocationId(departureLocationList.get(i).getFrom_location_id()).getLocation_name();
                        String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                        PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                        carsModels.add(passengerAllCarsFilterAdapter);
                    }
                }

                adapter.updateDataSet(carsModels);
                adapter.notifyDataSetChanged();
            }

        } else {
            //check if you are not searching neither filtering

            //get the departures from the database
            departureList = room_db.departureDao().getAllActiveDepartures();
            for (int i = 0; i < departureList.size(); i++) {

                int departure_id = departureList.get(i).getDeparture_id();
                String departure_time = departureList.get(i).getDeparture_time();
                String price = departureList.get(i).getPrice();
                // Every departure must point to existing location rows for both ends, for the same
                // reason as in the filtered branches.
                String to_location = room_db.locationDao().findByLocationId(departureList.get(i).getTo_location_id()).getLocation_name();
                String from_location = room_db.locationDao().findByLocationId(departureList.get(i).getFrom_location_id()).getLocation_name();
                String passengers_booked = room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " passengers";

                PassengerAllCarsFilterAdapter passengerAllCarsFilterAdapter = new PassengerAllCarsFilterAdapter(this, this, String.valueOf(i), departure_time, from_location, to_location, passengers_booked, departure_id, price);
                carsModels.add(passengerAllCarsFilterAdapter);
            }
        }

        // May be empty, for example when no row matches the search. The caller then shows an empty
        // list.
        return carsModels;
    }

    /**
     * Takes a View so it can serve as a click handler; it only goes back.
     */
    public void closeAllDepartures(View view) {
        //close this screen
        onBackPressed();
    }

    /**
     * Sends a booking with the chosen option ids, date, seat count and notes. The passenger id
     * comes from the user stored in SharedPrefManager, so a signed-in user must have been saved
     * before this runs.
     */
    public void bookDeparture(int departure_id, String method, String departure_date, int seats_number, String notes, List<Integer> options_id) {
        //book the departure by the passenger
        int passenger_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        // When offline, the internet dialog is shown instead and no request or progress dialog is
        // started.
        if (checkInternet.isInternetConnected(this)) {
            progressDialog.showDialog("Booking, please wait...");
            // Stored in the field so that onStop or onDestroy can cancel it while the reply is
            // pending.
            call = RetrofitClient.getInstance().getApi().addBooking(options_id, passenger_id, departure_id, method, departure_date, seats_number, notes);
            // enqueue returns at once. Retrofit on Android delivers both callbacks on the main
            // thread, where they update the views and the dialog.
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    // Retrofit gives a null body for a non-successful HTTP status, so such a reply
                    // ends in the "No response from our servers" alert.
                    GetAllDataResponse serverResponse = response.body();
                    // Closing the spinner before any branch means every reply outcome leaves it
                    // closed.
                    progressDialog.closeDialog();
                    if (serverResponse != null) {
                        if (!serverResponse.isError()) {

                            // The reply is treated as a full snapshot of the data. Emptying every
                            // table first means rows absent from the reply do not remain locally
                            // once the inserts below finish.
                            room_db.clearAllTables();

                            //USER
                            userList = serverResponse.getUsers();
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }

                            //USER ROLES
                            userRolesList = serverResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }

                            //USER ROLE
                            userRoleList = serverResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }

                            //DEPARTURES
                            departureList = serverResponse.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }

                            //DEP ASSIGNED
                            departureAssignedList = serverResponse.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }

                            //DEP BOOKS
                            departureBooksList = serverResponse.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }

                            //DEP OPTIONS
                            departureOptionsList = serverResponse.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }

                            //DEP BOOK OPTIONS
                            departureBookOptionsList = serverResponse.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }

                            //DEP SET
                            departureSetList = serverResponse.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }

                            //DRIVER RATING
                            driverRatesList = serverResponse.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }

                            //DRIVER VERIFICATION
                            driverVerificationList = serverResponse.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }

                            //LOCATIONS
                            locationsList = serverResponse.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }

                            //VEHICLES
                            carList = serverResponse.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }

                            //VEHICLE CATEGORIES
                            carCategoriesList = serverResponse.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }

                            //VEHICLE IMAGES
                            carImagesList = serverResponse.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }

                            //USER MESSAGES
                            userMessagesList = serverResponse.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }

                            //DEPATURES LOC
                            departureLocationList = serverResponse.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }

                            //PASSENGER GUADIAN
                            passengerGuardianList = serverResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }

                            //CAROUSEL
                            carouselList = serverResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }

                            //DRIVER ROTE
                            driverRouteList = serverResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }

                            //DRIVER SUBSCRIPTIONS
                            driverSubscriptionsList = serverResponse.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }

                            //SUBSCRIPTION RATE
                            subscriptionsRateList = serverResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }

                            //USER LOCATION
                            userLocationList = serverResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }

                            //SUBPRICING
                            subPricingList = serverResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }

                            //SUBDRIVER CITY
                            subDriverCityList = serverResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }

                            //SUB DEPARTURE PAYMENTS
                            subDeparturePaymentsList = serverResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            //SUB DEPARTURE BOOK
                            subDepartureBookingList = serverResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            //SUBDEP BOOK OPTIONS
                            subDepartureBookOptionsList = serverResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            // Vehicle documents and driver logs go straight into Room without
                            // being kept in a field.
                            for (VehicleDocuments vehicleDocuments : serverResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : serverResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            //update the recyclerview
                            adapter.updateDataSet(getDatabaseList());
                            adapter.notifyDataSetChanged();

                            //show success message from the server
                            progressDialog.showSuccessAlert(serverResponse.getMessage() + " | track in History Tab");
                        } else {
                            // The server flagged an error, and its own message is shown unchanged.
                            progressDialog.showDangerAlert(serverResponse.getMessage());
                        }
                    } else {
                        progressDialog.showDangerAlert("No response from our servers");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    progressDialog.closeDialog();
                    if (call.isCanceled()) {
                        return;
                    }
                    // Any other failure, such as no connection or a reply that cannot be parsed,
                    // shows this connection alert.
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection");
                }
            });
        } else {
            // Offline: shows the internet prompt, and no booking is sent.
            checkInternet.showInternetDialog(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //cancel any call if in progress
        if (call != null && isFinishing()) {
            // Only leaving the screen for good cancels a booking that is still in flight; after a
            // brief stop its reply still refreshes Room and the list. Retrofit then reports the
            // cancelled call to onFailure, which closes the progress dialog without an alert.
            call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //cancel any call if in progress
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //get departures from database
        adapter.updateDataSet(getDatabaseList());
        adapter.notifyDataSetChanged();
    }

    /**
     * A click handler that only goes back.
     */
    public void backToHome(View view) {
        onBackPressed();
    }

    //method to show the filter dialog
    public void showFilterDialog() {
        //setup the view
        View view = LayoutInflater.from(this).inflate(R.layout.prompt_filter, null);
        textInputLayoutSearc = view.findViewById(R.id.search_inputBox);
        radioGroupOptions = view.findViewById(R.id.search_filter);

        //initialize alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        // With cancelling turned off, the back key and touches outside the dialog do not close it;
        // only Go or Close do.
        builder.setCancelable(false)
                .setPositiveButton("Go", (dialog, which) -> {
                    //create a boolean to hold success value
                    boolean isSuccess = Boolean.FALSE;

                    if (isSuccess) {
                        alertDialog.dismiss();
                    } else {
                        //get the text value
                        if (!textInputLayoutSearc.getEditText().getText().toString().isEmpty()) {
                            searchString = textInputLayoutSearc.getEditText().getText().toString();
                        }

                        //listen for radio button changes
                        radioGroupOptions.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                            //check which radio button is clicked on
                            if (checkedId == R.id.search_ascending) {
                                filterString = "Asc_filter";
                            } else if (checkedId == R.id.search_discending) {
                                filterString = "Desc_filter";
                            } else if (checkedId == R.id.search_az) {
                                filterString = "AZ_filter";
                            } else if (checkedId == R.id.search_za) {
                                filterString = "ZA_filter";
                            }
                        });

                        //check which radio button is clicked on
                        if (radioGroupOptions.getCheckedRadioButtonId() == R.id.search_ascending) {
                            filterString = "Asc_filter";
                        } else if (radioGroupOptions.getCheckedRadioButtonId() == R.id.search_discending) {
                            filterString = "Desc_filter";
                        } else if (radioGroupOptions.getCheckedRadioButtonId() == R.id.search_az) {
                            filterString = "AZ_filter";
                        } else if (radioGroupOptions.getCheckedRadioButtonId() == R.id.search_za) {
                            filterString = "ZA_filter";
                        }

                        //call the method to filter recyclerview
                        filterRecyclerView();
                    }
                })

                .setNegativeButton("Close", ((dialog, which) -> dialog.cancel()));
        //finalize building the dialog
        alertDialog = builder.create();
        alertDialog.show();
        // The dialog's buttons can only be fetched after show(), which is why the colours are set
        // here.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue_700));

    }

    //filter by the selected search text and order
    private void filterRecyclerView() {
        //call the method to set adapter again
        setRecycler();
    }

}
