/*
 * Lets a signed-in driver pick three from/to location pairs (primary, secondary and additional)
 * from locations cached in the Room database, and saves them to the server. On start, setValues
 * fills the six fields from the driver's stored routes. When a field first changes focus,
 * locationDropDown attaches an autocomplete list to it, and each pick is kept as an id in one of
 * six int fields, where -1 means nothing chosen. saveDriverPreferred requires all six ids and
 * sends them with Retrofit. On a successful reply it wipes the local database and refills every
 * table from the response. The pending call is kept in a field so onStop and onDestroy can cancel
 * it.
 */
package com.app.ulendowathu.users.driver.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.LocationsAutocompleteAdapter;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverPreferredRouteActivity extends AppCompatActivity {

    /**
     * Backing list shared by every field's adapter; it is cleared and refilled each time
     * locationDropDown sets up a field.
     */
    ArrayList<Locations> locationsArrayList = new ArrayList<>();
    AutoCompleteTextView acTextViewPrimaryFrom, acTextViewPrimaryTo, acTextViewSecoTo, acTextViewSecoFrom, acTextViewOtherFrom, acTextViewOtherTo;
    AppDatabase room_db;
    CheckInternet checkInternet;
    /**
     * Only the latest save request is held here, so onStop and onDestroy cancel just that one.
     */
    Call<GetAllDataResponse> call;
    /**
     * Each id starts at -1, which saveDriverPreferred treats as "not chosen yet". location_id is
     * one value for all six fields: it holds the last location picked in any of them.
     */
    int location_id=-1, primaryFrom=-1, primaryTo=-1, secoFrom=-1, secoTo=-1, otherFrom=-1, otherTo=-1;
    MyProgressDialog progressDialog;

    //for tables
    List<User> userList;
    /**
     * Each list below holds one slice of the last successful save response; they are assigned and
     * walked only inside onResponse, to copy rows into Room.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_preferred_route);


        acTextViewPrimaryFrom = findViewById(R.id.autoCompleteTextView);
        acTextViewPrimaryTo = findViewById(R.id.primaryTo);
        acTextViewSecoTo = findViewById(R.id.secoTo);
        acTextViewSecoFrom = findViewById(R.id.secoFrom);
        acTextViewOtherFrom = findViewById(R.id.otherFrom);
        acTextViewOtherTo = findViewById(R.id.otherTo);
        // The database handle must exist before setValues runs, because setValues reads routes and
        // locations from it straight away.
        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);

        // Views are bound first, since setValues writes text into them and setOnclicksListeners
        // attaches listeners to them.
        setValues();
        setOnclicksListeners();
    }

    /**
     * Copies the driver's stored routes into the fields and id slots, so a driver who saved before
     * sees the earlier choices and can save again without picking every field anew.
     */
    private void setValues() {
        int user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        // With no stored routes the method does nothing, so all six fields stay empty and every id
        // stays -1.
        int session_car_count = room_db.driverRouteDao().getSingleRouteCountByUserId(user_id);
        if (session_car_count > 0){

            List<DriverRoute> driverRoute = room_db.driverRouteDao().getAllDriverRouteByUserId(user_id);
            // Rows are applied in list order, so if two rows share a route type, the later row's
            // values replace the earlier row's.
            for(int i = 0; i< driverRoute.size(); i++){
                String from, to;
                int from_id = driverRoute.get(i).from_location_id;
                int to_id = driverRoute.get(i).to_location_id;

                // Routes keep only location ids, so each id is looked up in the location table to
                // get the name shown in the field.
                from = room_db.locationDao().findByLocationId(from_id).getLocation_name();
                to = room_db.locationDao().findByLocationId(to_id).getLocation_name();

                // Only the types "primary", "secondary" and "additional" fill fields; a row with
                // any other route_type leaves the form unchanged.
                if(driverRoute.get(i).route_type.equals("primary")){
                    acTextViewPrimaryFrom.setText(from);
                    primaryFrom = from_id;

                    acTextViewPrimaryTo.setText(to);
                    primaryTo = to_id;
                }else if (driverRoute.get(i).route_type.equals("secondary")){
                    acTextViewSecoFrom.setText(from);
                    secoFrom = from_id;

                    acTextViewSecoTo.setText(to);
                    secoTo = to_id;
                }else if (driverRoute.get(i).route_type.equals("additional")){
                    acTextViewOtherFrom.setText(from);
                    otherFrom = from_id;

                    acTextViewOtherTo.setText(to);
                    otherTo = to_id;
                }
            }
        }
    }

    /**
     * Each listener fires on the first focus change, whether gained or lost. locationDropDown then
     * installs its own focus listener on that field, which replaces this one, so the adapter setup
     * runs once per field.
     */
    private void setOnclicksListeners() {
        acTextViewPrimaryFrom.setOnFocusChangeListener((view, b) -> locationDropDown(acTextViewPrimaryFrom));
        acTextViewPrimaryTo.setOnFocusChangeListener((view, b) -> locationDropDown(acTextViewPrimaryTo));
        acTextViewSecoTo.setOnFocusChangeListener((view, b) -> locationDropDown(acTextViewSecoTo));
        acTextViewSecoFrom.setOnFocusChangeListener((view, b) -> locationDropDown(acTextViewSecoFrom));
        acTextViewOtherTo.setOnFocusChangeListener((view, b) -> locationDropDown(acTextViewOtherTo));
        acTextViewOtherFrom.setOnFocusChangeListener((view, b) -> locationDropDown(acTextViewOtherFrom));
    }

    /**
     * Takes a View so it can serve as a click handler, and leaves the screen the same way the
     * system back action does.
     */
    public void closePreferredRoute(View view) {
        onBackPressed();
    }

    /**
     * Fills the shared list with every cached location, attaches a fresh adapter to the given
     * field, and wires three behaviours. A pick stores the chosen id in the slot that matches the
     * field's view id, focusing a field opens the list, and typing keeps the list open.
     */
    private void locationDropDown(AutoCompleteTextView autoCompleteTextView) {

        // Clearing first stops entries from piling up, because this method runs once for each
        // field and every field reuses the same list.
        if (locationsArrayList != null) {

            locationsArrayList.clear();
        }
        // Every cached location goes into the list, so the dropdown covers all stored locations;
        // it is empty until the locations table has been filled by a sync.
        for (int i = 0; i < room_db.locationDao().getAllLocations().size(); i++) {
            Locations locations = room_db.locationDao().getAllLocations().get(i);
            locationsArrayList.add(locations);
        }
        final LocationsAutocompleteAdapter adapter = new LocationsAutocompleteAdapter(this, locationsArrayList);
        // Android raises a threshold of 0 to 1, so at least one character must be present before
        // filtering starts. That is why an empty field is given a single space below.
        autoCompleteTextView.setThreshold(0);

        autoCompleteTextView.setAdapter(adapter);
        adapter.notifyDataSetInvalidated();
        // Runs when a row is chosen, taking the Locations object from the adapter at the clicked
        // position.
        autoCompleteTextView.setOnItemClickListener((adapterView, view, i, l) -> {
            Locations item = (Locations) adapter.getItem(i);
            // A space is added after the name, and the cursor goes at the end of the name itself.
            // Picking "Zomba" gives the text "Zomba " with the cursor at 5, before the space.
            autoCompleteTextView.setText(item.getLocation_name()+" ");
            autoCompleteTextView.setSelection(item.getLocation_name().length());

            //keep the ids
            location_id=item.getLocation_id();
            // Logs the picked id so a selection can be traced in logcat.
            Log.e("selected", location_id+" id");

            // The field's view id decides which slot gets the pick. R.id.autoCompleteTextView is
            // the primary "from" field, and the other ids match their names.
            if (autoCompleteTextView.getId() == R.id.autoCompleteTextView)
                primaryFrom = item.getLocation_id();
            else if (autoCompleteTextView.getId() == R.id.primaryTo)
                primaryTo = item.getLocation_id();
            else if (autoCompleteTextView.getId() == R.id.secoFrom)
                secoFrom = item.getLocation_id();
            else if (autoCompleteTextView.getId() == R.id.secoTo)
                secoTo = item.getLocation_id();
            else if (autoCompleteTextView.getId() == R.id.otherFrom)
                otherFrom = item.getLocation_id();
            else if (autoCompleteTextView.getId() == R.id.otherTo)
                otherTo = item.getLocation_id();
        });

        // This replaces the listener set in setOnclicksListeners, so from now on focus on this
        // field only opens the dropdown, and does not set it up again.
        autoCompleteTextView.setOnFocusChangeListener((view, b) -> {
            if (b) {
                Log.e("sefocuslected", location_id+" id");
                // Because location_id is shared, once any field has had a pick, focusing an empty
                // field no longer inserts the space or opens the list on its own.
                if (location_id==-1) {
                    // The single space meets the one-character threshold, so the list can show
                    // before the user types anything.
                    autoCompleteTextView.setText(" ");
                    autoCompleteTextView.showDropDown();
                }
            }
        });


        // Opens the dropdown before and during every edit, so the list stays visible while the
        // user types or deletes.
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                autoCompleteTextView.showDropDown();
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                autoCompleteTextView.showDropDown();
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

    }

    /**
     * Checks the six ids in a fixed order: primary from, primary to, secondary to, secondary from,
     * other from, other to. The first one still at -1 gets focus and a "required" error, and the
     * method returns there. Each id that passes has its error and focus cleared, so an old error
     * disappears once it is fixed. The request is sent only when all six are set.
     */
    public void saveDriverPreferred(View view) {

        // Example: primary fields chosen but secondary "to" empty. The two primary checks pass and
        // clear their errors, and the secondary "to" field is marked and the method stops, so
        // later fields are not checked yet.
        if(primaryFrom == -1){
            acTextViewPrimaryFrom.requestFocus();
            acTextViewPrimaryFrom.hasFocus();
            acTextViewPrimaryFrom.setError("required");
            return;
        }else{
            acTextViewPrimaryFrom.clearFocus();
            acTextViewPrimaryFrom.setError(null);
        }
        if(primaryTo == -1){
            acTextViewPrimaryTo.requestFocus();
            acTextViewPrimaryTo.hasFocus();
            acTextViewPrimaryTo.setError("required");
            return;
        }else{
            acTextViewPrimaryTo.clearFocus();
            acTextViewPrimaryTo.setError(null);
        }
        if(secoTo == -1){
            acTextViewSecoTo.requestFocus();
            acTextViewSecoTo.hasFocus();
            acTextViewSecoTo.setError("required");
            return;
        }else{
            acTextViewSecoTo.clearFocus();
            acTextViewSecoTo.setError(null);
        }
        if(secoFrom == -1){
            acTextViewSecoFrom.requestFocus();
            acTextViewSecoFrom.hasFocus();
            acTextViewSecoFrom.setError("required");
            return;
        }else{
            acTextViewSecoFrom.clearFocus();
            acTextViewSecoFrom.setError(null);
        }
        if(otherFrom == -1){
            acTextViewOtherFrom.requestFocus();
            acTextViewOtherFrom.hasFocus();
            acTextViewOtherFrom.setError("required");
            return;
        }else{
            acTextViewOtherFrom.clearFocus();
            acTextViewOtherFrom.setError(null);
        }
        if(otherTo == -1){
            acTextViewOtherTo.requestFocus();
            acTextViewOtherTo.hasFocus();
            acTextViewOtherTo.setError("required");
            return;
        }else{
            acTextViewOtherTo.clearFocus();
            acTextViewOtherTo.setError(null);
        }

        // With no connection nothing is sent; a dialog is shown and the ids stay as they are, so
        // the user can try again.
        if (checkInternet.isInternetConnected(this)) {
            // The user id comes from the stored session, the same source setValues uses.
            int user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

            // The progress dialog stays up until onResponse or onFailure closes it.
            progressDialog.showDialog("Saving, please wait!");

            // The request is kept in the call field so that leaving the screen can cancel it.
            call = RetrofitClient.getInstance().getApi().addPreferredRoute(user_id, primaryFrom,primaryTo,secoFrom,secoTo,otherTo,otherFrom);
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                    // Retrofit gives a null body when the server answers with a non-success status
                    // or with nothing it can convert, which leads to the generic alert below.
                    GetAllDataResponse responseBody = response.body();


                    // The dialog is closed before any branch, so every outcome, whether success,
                    // server error or empty body, ends the spinner.
                    progressDialog.closeDialog();

                    if (responseBody != null) {
                        if (responseBody.isError() == false) {

                            // The whole local database is wiped before the inserts, so afterwards
                            // it holds exactly what this response contains, for every table and
                            // not just routes. Rows that were stored locally and are absent from
                            // the response are gone after this.
                            room_db.clearAllTables();

                            //get list of users and isert
                            userList = responseBody.getUsers();
                            // Every table below is filled the same way: take one list from the
                            // response and insert its items one at a time.
                            for (int user = 0; user < userList.size(); user++) {
                                room_db.userDao().insertUser(userList.get(user));
                            }

                            //get list of user roles and insert
                            userRolesList = responseBody.getUserRolesList();
                            for (int userRole = 0; userRole < userRolesList.size(); userRole++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(userRole));
                            }

                            //get list of user role and insert
                            userRoleList = responseBody.getUserRoleList();
                            for (int userRole = 0; userRole < userRoleList.size(); userRole++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(userRole));
                            }

                            //get list of departure and insert
                            departureList = responseBody.getDepartures();
                            for (int departure = 0; departure < departureList.size(); departure++){
                                room_db.departureDao().insertDeparture(departureList.get(departure));
                            }

                            //get list of departure assigned and insert
                            departureAssignedList = responseBody.getDepartures_assigned();
                            for (int departureAssigned = 0; departureAssigned < departureAssignedList.size(); departureAssigned++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(departureAssigned));
                            }

                            // get list of departure books
                            departureBooksList = responseBody.getDeparture_books();
                            for (int departureBooks = 0; departureBooks < departureBooksList.size(); departureBooks++){
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(departureBooks));
                            }

                            //get  list of departure options
                            departureOptionsList = responseBody.getDeparture_options();
                            for (int departureOptions = 0; departureOptions < departureOptionsList.size();departureOptions++){
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(departureOptions));
                            }

                            //get list of departure book options
                            departureBookOptionsList = responseBody.getDeparture_book_options();
                            for (int departureBookOptions = 0; departureBookOptions < departureBookOptionsList.size(); departureBookOptions++){
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(departureBookOptions));
                            }

                            //get list of departure set and insert
                            departureSetList = responseBody.getDeparture_set();
                            for (int departureSet = 0; departureSet < departureSetList.size(); departureSet++){
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(departureSet));
                            }

                            //get list of drivers rates and insert
                            driverRatesList = responseBody.getDriver_rating();
                            for (int driverRates = 0; driverRates < driverRatesList.size(); driverRates++){
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(driverRates));
                            }

                            //get list of driver verification and insert
                            driverVerificationList = responseBody.getDriver_verification();
                            for (int driverVerification = 0; driverVerification < driverVerificationList.size(); driverVerification++){
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(driverVerification));
                            }

                            //get list of locations and insert
                            locationsList = responseBody.getLocations();
                            // These rows are what setValues and locationDropDown read to turn ids
                            // into names and to build the dropdown, so they must come back with
                            // every sync.
                            for (int locations = 0; locations < locationsList.size(); locations++){
                                room_db.locationDao().insertLocation(locationsList.get(locations));
                            }

                            //get list of cars and insert
                            carList = responseBody.getVehicles();
                            for (int Cars = 0; Cars < carList.size(); Cars++){
                                room_db.carDao().insertCar(carList.get(Cars));
                            }

                            //get list of car categories and insert
                            carCategoriesList = responseBody.getVehicle_categories();
                            for (int carCategories = 0; carCategories < carCategoriesList.size(); carCategories++){
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(carCategories));
                            }

                            //get list of car images and insert
                            carImagesList = responseBody.getVehicle_images();
                            for (int CarImages = 0; CarImages < carImagesList.size(); CarImages++){
                                room_db.carImagesDao().insertCarImage(carImagesList.get(CarImages));
                            }

                            //get list of user messages and insert
                            userMessagesList = responseBody.getUser_messages();
                            for (int userMessages = 0; userMessages < userMessagesList.size(); userMessages++){
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(userMessages));
                            }

                            //get list of departure locations and insert
                            departureLocationList = responseBody.getLocations_departure();
                            for (int departureLocation = 0; departureLocation < departureLocationList.size(); departureLocation++){
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(departureLocation));
                            }

                            //get list of passenger_guardian and insert
                            passengerGuardianList = responseBody.getPassenger_guadian();
                            for (int passengerGuardian = 0; passengerGuardian < passengerGuardianList.size(); passengerGuardian++){
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(passengerGuardian));
                            }

                            //get list of carousel and insert
                            carouselList = responseBody.getSlider();
                            for (int carousel = 0; carousel < carouselList.size(); carousel++){
                                room_db.carouselDao().insertCarousel(carouselList.get(carousel));
                            }

                            //get list of driver route
                            driverRouteList = responseBody.getDriver_route();
                            // The routes stored here are the ones setValues reads the next time
                            // this screen opens.
                            for (int driverRoute = 0; driverRoute < driverRouteList.size(); driverRoute++){
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(driverRoute));
                            }

                            //get list of driver subscription
                            driverSubscriptionsList = responseBody.getSubscriptions();
                            for(int driverSub = 0; driverSub < driverSubscriptionsList.size(); driverSub++){
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(driverSub));
                            }

                            // Subscription rates from the response.
                            subscriptionsRateList = responseBody.getSubscription_rate();
                            for(int subRate = 0; subRate < subscriptionsRateList.size(); subRate++){
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(subRate));
                            }

                            // User locations from the response.
                            userLocationList = responseBody.getUser_location();
                            for(int userLoc = 0; userLoc < userLocationList.size(); userLoc++){
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(userLoc));
                            }

                            // Subscription pricing from the response.
                            subPricingList = responseBody.getSub_pricing();
                            for(int pricing = 0; pricing < subPricingList.size(); pricing++){
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(pricing));
                            }

                            // Subscription driver cities from the response.
                            subDriverCityList = responseBody.getSub_driver_city();
                            for(int subDriver = 0; subDriver < subDriverCityList.size(); subDriver++){
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(subDriver));
                            }

                            // Subscription departure payments from the response.
                            subDeparturePaymentsList = responseBody.getSub_departure_payments();
                            for(int departPayments = 0; departPayments < subDeparturePaymentsList.size(); departPayments++){
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(departPayments));
                            }

                            // Subscription departure bookings from the response.
                            subDepartureBookingList = responseBody.getSub_departure_booking();
                            for(int subBooking = 0; subBooking < subDepartureBookingList.size(); subBooking++){
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(subBooking));
                            }

                            // Subscription departure booking options, stored through their own
                            // DAO.
                            subDepartureBookOptionsList = responseBody.getSub_departure_booking_options();
                            for(int ssbo = 0; ssbo < subDepartureBookOptionsList.size();ssbo++){
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(ssbo));
                            }
                            // Vehicle documents and driver logs are walked straight from the
                            // response and not kept in fields.
                            for (VehicleDocuments vehicleDocuments : responseBody.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : responseBody.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }
                            
                            // The success alert appears only after every table has been refilled,
                            // and it shows the server's own message.
                            progressDialog.showSuccessAlert(responseBody.getMessage());

                        } else {
                            // When the server reports an error, nothing is cleared, so the local
                            // database keeps its earlier contents.
                            progressDialog.showDangerAlert(responseBody.getMessage());
                        }
                    } else {
                        // A null body also leaves the local database untouched.
                        progressDialog.showDangerAlert("No response from our servers");
                    }
                }   

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // When the request fails to complete, including after a cancel, the dialog is
                    // closed and no table is changed.
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection");
                }
            });
        } else {
            checkInternet.showInternetDialog(this);
        }
    }

    @Override
    protected void onStop() {
        // Leaving the foreground cancels any pending save, so a request is not left running for a
        // screen the user has left.
        super.onStop();
        if (call!=null){
            call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels again on destroy, in case a call was started after the last stop. Cancelling a
        // call that has already finished has no effect on what was already stored.
        super.onDestroy();
        if (call!=null){
            call.cancel();
        }
    }
}
