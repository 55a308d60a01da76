/*
 * Lists the cars of nearby drivers that belong to the requested vehicle category, lets the
 * passenger pick one, and sends a nearby booking request to the server. onCreate copies the trip
 * details from the launching intent, loads driver distance rows from the local Room database,
 * fills the trip summary and builds the car list from those rows. A result launcher brings back
 * either a chosen car id, which reveals the booking controls, or a payment status, which sends the
 * same booking request that cash uses. On a successful response the local database is emptied and
 * refilled from the server data, and then the result screen opens.
 */
package com.app.ulendowathu.users.passenger.activities.nearby_module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.PaymentProcessing.PaymentErrorSuccessActivity;
import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.NearByCarChooseCarAdapter;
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
import com.app.ulendowathu.models.DriverCustomerDistance;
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
 * Holds the trip details read from the intent and one list field per server table; the table lists
 * are filled only from a successful booking response and serve as loop sources for writing rows
 * back into Room.
 */
public class NearByCarChooseCarActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Built only when at least one car matches the category; otherwise it stays null and the
     * warning text is shown instead.
     */
    FlexibleAdapter<IFlexible> adapter;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<User> userList;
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
    List<UserMessages> userMessagesList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User_Location> userLocationList;
    List<SubPricing> subPricingList;
    List<SubDriverCity> subDriverCityList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    List<Carousel> carouselList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    MyProgressDialog progressDialog;
    CheckInternet checkInternet;
    AppDatabase room_db;
    /**
     * Starts at -1 and is replaced in onCreate by the id of the user stored in shared preferences,
     * which is the id the booking is sent under.
     */
    int user_id = -1;
    Call<GetAllDataResponse> call;
    /**
     * Read once in onCreate; getDatabaseList walks it in order, and each row's position becomes
     * the id string of the list item built from it.
     */
    List<DriverCustomerDistance> driverCustomerDistanceList;
    /**
     * These default to 0.0, because onCreate passes the current field values as defaults to
     * getDoubleExtra, so a missing extra leaves 0.0.
     */
    double from_lat, from_lng, to_lat, to_lng;
    /**
     * share_ride starts as "Yes" and is sent unchanged unless the checkbox is toggled; new_price
     * is parsed as an int and multiplied by a seat count wherever a fare is computed.
     */
    String kilometres, from_loc_name, to_loc_name, departure_date, departure_time,new_price,share_ride = "Yes";
    /**
     * selected_car stays -1 until the launcher result carries a positive car id; category_id is
     * the only filter getDatabaseList applies to cars.
     */
    int selected_car = -1, newSeatsNumber,category_id;
    /**
     * Recomputed by setViews and by the share-ride checkbox, and sent with the booking; for
     * example new_price "1500" with 2 seats gives "3000".
     */
    String total_fair = "";
    TextView textViewFrom, textViewTo, textViewDateTime, textViewAmountMethod, textViewSeatsBooked,textViewDesc,
            textViewWarning;
    LinearLayout linearLayoutBook;
    String method,notes;
    CheckBox checkBoxShareRide;
    /**
     * Handles results from screens started through this launcher; it is either a car selection or
     * a payment outcome.
     */
    public ActivityResultLauncher<Intent> someActivityResultLauncher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering inside onCreate meets the Activity Result API rule that launchers are
        // registered before the activity reaches the STARTED state.
        someActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                       // A positive selected_car extra is checked first; a result without it reads
                       // the default -1 and falls through to the payment status check. Because the
                       // test is > 0, a car id of 0 counts as no selection.
                       if (data.getIntExtra("selected_car",-1)>0){
                            selected_car = data.getIntExtra("selected_car",-1);
                            // The booking controls and the share-ride choice appear only after a
                            // car has been chosen, so later fare and booking code can rely on
                            // selected_car being set.
                            linearLayoutBook.setVisibility(View.VISIBLE);
                            checkBoxShareRide.setVisibility(View.VISIBLE);
                        }else if (data.getStringExtra("payment_status").equals("success")){
                           // Setting method before payWithCash means the request records the card
                           // or PayPal method; total_fair keeps the value last shown on screen.
                           method = "Visa or PayPal";
                           payWithCash();
                       }
                    }
                });
        // The view lookups below must follow setContentView, or findViewById would return null.
        setContentView(R.layout.activity_near_by_car_choose_car);
        recyclerView = findViewById(R.id.recyclerCars);
        textViewFrom = findViewById(R.id.nearby_start_location);
        textViewTo = findViewById(R.id.nearby_end_location);
        textViewDateTime = findViewById(R.id.nearby_time);
        textViewAmountMethod = findViewById(R.id.nearby_price);
        textViewSeatsBooked = findViewById(R.id.nearby_number_seats);
        textViewDesc = findViewById(R.id.nearby_Notes);
        linearLayoutBook = findViewById(R.id.linearBook);
        checkBoxShareRide = findViewById(R.id.shareCarCheck);
        textViewWarning = findViewById(R.id.carsWarning);
        // Hidden at first; the launcher result makes it visible once a car is selected.
        checkBoxShareRide.setVisibility(View.GONE);
        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);
        // getDatabaseList reads this list, so it must be loaded before setRecycler runs at the end
        // of onCreate.
        driverCustomerDistanceList = room_db.driverCustomerDistanceDao().getAllDriverCustomerDistances50KmRadius();
        Intent intent = getIntent();
        from_lat = intent.getDoubleExtra("from_lat",from_lat);
        from_lng = intent.getDoubleExtra("from_lng",from_lng);
        to_lat = intent.getDoubleExtra("to_lat",to_lat);
        to_lng = intent.getDoubleExtra("to_lng",to_lng);
        kilometres = intent.getStringExtra("kilometres");
        from_loc_name = intent.getStringExtra("from_loc_name");
        to_loc_name = intent.getStringExtra("to_loc_name");
        departure_date = intent.getStringExtra("departure_date");
        departure_time = intent.getStringExtra("departure_time");
        // Used as a per-seat amount: setViews and the checkbox multiply it by the booked seats or
        // by the car capacity.
        new_price = intent.getStringExtra("total_price");
        // Defaults to -1 when the extra is absent, which would make the computed fare negative.
        newSeatsNumber = intent.getIntExtra("number_seats",-1);
        category_id = intent.getIntExtra("category_id",-1);
        method = intent.getStringExtra("method");
        notes = intent.getStringExtra("notes");
        user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        // Checked means a shared ride priced by the booked seats; unchecked means the whole car is
        // priced by its capacity. For example, with a price of 1500, 2 seats and a capacity of 4,
        // the fare is 3000 when shared and 6000 when not.
        checkBoxShareRide.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isChecked()){
                share_ride = "Yes";
                Toast.makeText(getApplicationContext(),
                        "Driver can pick up other people on the way",Toast.LENGTH_SHORT).show();
                total_fair = String.valueOf(Integer.parseInt(new_price)*newSeatsNumber);
                textViewAmountMethod.setText("MWK " + total_fair + "("+method+")");
            }else{
                // The selected car is read from Room to get its capacity; the checkbox only
                // becomes visible after a selection, so selected_car holds a real id by then.
                Car car = room_db.carDao().findByCarId(selected_car);
                total_fair = String.valueOf(Integer.parseInt(new_price)* car.getVehicle_capacity());
                textViewAmountMethod.setText("MWK " + total_fair + "("+method+")");
                share_ride = "No";
                Toast.makeText(getApplicationContext(),
                        "Driver cannot pick up other people on the way",Toast.LENGTH_SHORT).show();
            }
        });
        // setViews parses new_price and reads notes, so it must run after the intent extras have
        // been copied above.
        setViews();
        setRecycler();
    }

    private void setViews() {
        textViewFrom.setText(from_loc_name);
        textViewTo.setText(to_loc_name);
        // Only the date is shown here; departure_time is still sent with the booking.
        textViewDateTime.setText(departure_date );
        textViewSeatsBooked.setText(newSeatsNumber + " Seats Booked");
        // The literal "notes" stands for no notes: it is hidden here, and payWithCash writes the
        // same value when notes are empty.
        if (notes.equals("notes")){
            textViewDesc.setVisibility(View.GONE);
        }else {
            textViewDesc.setText(notes);
            textViewDesc.setVisibility(View.VISIBLE);
        }
        // The first fare is priced per booked seat, which matches share_ride starting as "Yes".
        total_fair = String.valueOf(Integer.parseInt(new_price)*newSeatsNumber);
        textViewAmountMethod.setText("MWK " + total_fair + "("+method+")");
    }

    /**
     * Click handler bound from the layout; it performs the same action as the system back button.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    private void setRecycler() {
        List<IFlexible> abstractFlexibleItems = getDatabaseList();
        // With no matching cars the list gets no adapter, and the warning names the requested
        // category, read by category_id.
        if (abstractFlexibleItems.size()>0){
            adapter = new FlexibleAdapter<>(abstractFlexibleItems);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Adds a vertical divider between car rows.
            DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);
        }else {
            CarCategories categories = room_db.carCategoriesDao().findByCarCategoriesId(category_id);
            textViewWarning.setText("No nearby cars in "+categories.getCategory_name() + " category");
            textViewWarning.setVisibility(View.VISIBLE);
        }

    }

    /**
     * For each distance row, finds the driver's car and keeps it only when its category equals
     * category_id. It wraps each kept car in a list item that carries capacity, name, image path,
     * car id and distance. For example, with rows for drivers 7 and 9 where only driver 7 has a
     * car in the category, one item with id "0" is returned.
     */
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> nearByCarChooseCarAdapterList = new ArrayList<>();
        for (int i = 0; i < driverCustomerDistanceList.size(); i++) {
            int vehicle_user_id = driverCustomerDistanceList.get(i).getDriver_id();
            // The count check skips drivers with no car, so findByUserId is called only for
            // drivers that have one.
            if (room_db.carDao().getSingleCarCountByUserId(vehicle_user_id) > 0) {
                // A single car is read per driver, so each driver appears in the list at most
                // once.
                Car car = room_db.carDao().findByUserId(vehicle_user_id);
                int car_id = car.getVehicle_id();
                int vehicle_category_id = car.getV_category_id();
                // The image is looked up by car id; when there is none, the item gets a null path.
                CarImages carImages = room_db.carImagesDao().findByCarImageId(car_id);
                String path = carImages != null ? carImages.getImage() : null;
                if (vehicle_category_id == category_id){
                    // The id is the index in the distance list, not in the result list, so ids can
                    // skip numbers when rows are filtered out.
                    NearByCarChooseCarAdapter adapter = new NearByCarChooseCarAdapter(this, String.valueOf(i),
                            car.getVehicle_capacity(), car.getVehicle_name(), path, car_id,
                            driverCustomerDistanceList.get(i).getDistance_between());
                    nearByCarChooseCarAdapterList.add(adapter);
                }
            }
        }
        return nearByCarChooseCarAdapterList;
    }

    /**
     * Click handler for the book button. Only a "Cash" method sends the booking straight from
     * here; a successful card or PayPal result from the launcher also reaches payWithCash.
     */
    public void BookNow(View view) {
        if (method.equals("Cash")){
            payWithCash();
        }else if (method.equals("Visa or PayPal")){

        }
    }

    private void payWithCash(){
        // Empty notes are replaced by the "notes" placeholder, the same value setViews treats as
        // having no notes.
        if (notes.isEmpty()){
            notes="notes";
        }
        // Without a connection, no request is made and only the connection dialog is shown.
        if (checkInternet.isInternetConnected(this)) {
            Log.e("VALUES","departure_date: "+departure_date+" departure_time: "+departure_time+" total_fair: "
                    +total_fair+" newSeatsNumber: "+newSeatsNumber+" method: "+method + "notes: "+notes);
            progressDialog.showDialog("Processing...");
            // The arguments are positional and must follow the order of the addBookingNearby
            // declaration; the fare is sent as a string and the seat count as an int.
            call = RetrofitClient
                    .getInstance().getApi()
                    .addBookingNearby(user_id, selected_car,from_lat,from_lng,to_lat,to_lng,kilometres,
                                    from_loc_name,to_loc_name,departure_date,departure_time,
                            String.valueOf(total_fair),share_ride,newSeatsNumber,1,method,notes);

            // enqueue runs the request off the main thread, and on Android Retrofit delivers these
            // callbacks on the main thread, so the UI and dialog calls inside are allowed.
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(@NonNull Call<GetAllDataResponse> call, @NonNull Response<GetAllDataResponse> response) {
                    // Retrofit returns a null body for non-2xx responses or when there is no body
                    // to convert; that case ends in the "No response" alert below.
                    GetAllDataResponse responseBody = response.body();
                    // The progress dialog is closed before any alert or screen change that
                    // follows.
                    progressDialog.closeDialog();
                    if (responseBody != null) {
                        // An error flag of false marks the booking as accepted; only then is the
                        // local data replaced.
                        if (!responseBody.isError()) {
                            //delete all data
                            room_db.clearAllTables();
                            //load data
                            userList = responseBody.getUsers();
                            // Each block below copies one list from the response into its DAO one
                            // row at a time, right after clearAllTables emptied every table, so
                            // the local database ends up mirroring the server data; an empty list
                            // inserts nothing.
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }

                            userRolesList = responseBody.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }

                            userRoleList = responseBody.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }

                            departureList = responseBody.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }

                            departureAssignedList = responseBody.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }

                            departureBooksList = responseBody.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }

                            departureOptionsList = responseBody.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }

                            departureBookOptionsList = responseBody.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }

                            departureSetList = responseBody.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }

                            driverRatesList = responseBody.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }

                            driverVerificationList = responseBody.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }

                            locationsList = responseBody.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }

                            // The vehicle, category and image tables refilled here are the ones
                            // getDatabaseList and setRecycler read when this screen is built.
                            carList = responseBody.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }

                            carCategoriesList = responseBody.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }

                            carImagesList = responseBody.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }

                            userMessagesList = responseBody.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }

                            departureLocationList = responseBody.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }

                            passengerGuardianList = responseBody.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }

                            carouselList = responseBody.getSlider();
                            for (int i = 0; i < carouselList.size(); i++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }

                            driverRouteList = responseBody.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }

                            driverSubscriptionsList = responseBody.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }

                            subscriptionsRateList = responseBody.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }

                            userLocationList = responseBody.getUser_location();
                            for (int i = 0; i < userLocationList.size(); i++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }

                            subPricingList = responseBody.getSub_pricing();
                            for (int i = 0; i < subPricingList.size(); i++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }

                            subDriverCityList = responseBody.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size(); i++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }

                            subDeparturePaymentsList = responseBody.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            subDepartureBookingList = responseBody.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            // Uses the DAO's insertDepartureBookOptions method for the
                            // sub-departure booking options list.
                            subDepartureBookOptionsList = responseBody.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            // The vehicle documents and driver logs are written directly from the
                            // response getters, without being kept in fields.
                            for (VehicleDocuments vehicleDocuments : responseBody.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : responseBody.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            // The success alert shows first, and navigation waits 800 ms so the
                            // alert can be seen before this screen closes.
                            progressDialog.showSuccessAlert(responseBody.getMessage());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent startIntent = new Intent(NearByCarChooseCarActivity.this,
                                            PaymentErrorSuccessActivity.class);
                                    // NEW_TASK with CLEAR_TASK removes the existing back stack, so
                                    // back from the result screen does not return to this booking
                                    // flow.
                                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // The "noerror" value tells the result screen to show success,
                                    // together with the server message.
                                    startIntent.putExtra("error","noerror");
                                    startIntent.putExtra("message", responseBody.getMessage());
                                    startActivity(startIntent);
                                    finish();
                                    // Passing 0 for both animations turns off the transition
                                    // between the two screens.
                                    overridePendingTransition(0, 0);
                                }
                            }, 800);
                        } else {
                            // On a server-reported error the local database is left untouched, and
                            // the result screen opens at once with "error" and the server message.
                            progressDialog.showDangerAlert(responseBody.getMessage());
                            Intent intent = new Intent(NearByCarChooseCarActivity.this,
                                    PaymentErrorSuccessActivity.class);
                            intent.putExtra("error","error");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("message", responseBody.getMessage());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // With no body, the passenger stays on this screen and can try again.
                        progressDialog.showDangerAlert("No response from our servers");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<GetAllDataResponse> call, @NonNull Throwable t) {
                    // Called when the request could not complete, for example on a network
                    // failure; the throwable's message is added to the alert text.
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection or " + t.getMessage());
                }
            });
        } else {
            // The same connection dialog appears whenever a booking is attempted while offline.
            checkInternet.showInternetDialog(this);
        }
    }
}
