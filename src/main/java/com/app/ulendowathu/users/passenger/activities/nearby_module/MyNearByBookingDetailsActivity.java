/*
 * Shows one booking from the local Room cache and lets the passenger change its seat count, date
 * and notes, cancel it, or open the vehicle, driver location and chat screens. onCreate reads the
 * booking id from the launching intent, wires the click listeners, and then calls setViewValues,
 * which fills the views, locks controls by trip status and payment state, and sets the payment
 * method that updateBooking sends later. updateBooking and cancelTrip each send a request through
 * the shared call field. On a successful reply, both wipe every Room table and refill it from the
 * reply's lists. Then updateBooking restarts this activity, while cancelTrip locks the views in
 * place. onStop and onDestroy cancel whichever request is pending.
 */
package com.app.ulendowathu.users.passenger.activities.nearby_module;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.ChatScreenActivity;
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
import com.app.ulendowathu.users.passenger.activities.MyDepartureCarDetailsActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the booking id, the editable values and the price state in fields that are shared between
 * the click lambdas, the network callbacks and setViewValues.
 */
public class MyNearByBookingDetailsActivity extends AppCompatActivity {
    MaterialButton buttonAdd, buttonMinus, buttonCar,buttonDriverLocation,buttonChats;
    TextView textViewPrice, textViewStatus, textViewFrom, textViewTo, textViewSeats, textViewPayment;
    EditText editTextDate;
    TextInputLayout textInputLayoutNotes;
    ImageView imageViewCancel, imageViewUpdate;
    /**
     * This stays -1 only when the launching intent has no sub_departure_booking_id extra. Every
     * booking lookup and both server requests use this value.
     */
    int sub_departure_booking_id = -1;
    /**
     * total_price holds the seat fare without options, and newSeatsNumber holds the last count
     * chosen with the seat buttons. seats holds the count that updateBooking sends. options_total
     * is added only to the displayed price text.
     */
    int options_total, newSeatsNumber, seats, total_price;
    /**
     * These option ids are sent with updateBooking, and cancelTrip empties the list after a
     * successful cancel.
     */
    List<Integer> options_id = new ArrayList<>();
    AppDatabase room_db;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    ScrollView smoothScrollTo;
    LinearLayout linearOptionsPrompt;
    /**
     * departure_date and notes are overwritten from the form when the update icon is tapped.
     * method is set only by setViewValues, and it stays null when the stored payment method
     * matches none of the three names checked there.
     */
    String departure_date = null, departure_time, notes = null, method = null;
    /**
     * Holds the single pending request. Each new request replaces it, so onStop and onDestroy
     * cancel only the latest one.
     */
    Call<GetAllDataResponse> call;
    /**
     * These lists only carry each section of a reply while it is copied into Room; nothing in this
     * class reads them afterwards.
     */
    List<User> userList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureSet> departureSetList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<Locations> locationsList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<UserMessages> userMessagesList;
    List<UserRoles> userRolesList;
    List<UserRole> userRoleList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<Carousel> carouselList;
    List<DriverRoute> driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User_Location> userLocationList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    List<SubPricing> subPricingList;
    List<SubDriverCity> subDriverCityList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    /**
     * Kept so that the dialog built in showCancelTripAlert can be referred to from its own
     * positive-button handler.
     */
    AlertDialog alertDialog;
    /**
     * Binds the views, opens the database, reads the booking id and wires the listeners before
     * setViewValues fills the screen. The listeners query the cache at tap time, so they see
     * whatever rows the latest refresh inserted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_near_by_booking_details);

        editTextDate = findViewById(R.id.my_bookingDepartureDate);
        textViewPrice = findViewById(R.id.my_booking_price);
        textViewStatus = findViewById(R.id.my_booking_status);
        textViewFrom = findViewById(R.id.tripFrom);
        textViewTo = findViewById(R.id.tripTo);
        textViewSeats = findViewById(R.id.my_booking_number_seats);
        buttonAdd = findViewById(R.id.buttonAdd);
        buttonMinus = findViewById(R.id.buttonMinus);
        buttonCar = findViewById(R.id.my_booking_driverBtn);
        buttonDriverLocation = findViewById(R.id.my_booking_DriverLogBtn);
        buttonChats = findViewById(R.id.my_booking_chatBtn);
        textInputLayoutNotes = findViewById(R.id.my_bookingNotes);
        textViewPayment = findViewById(R.id.paymentMethod);
        linearOptionsPrompt = findViewById(R.id.linear2Prompt);
        imageViewCancel = findViewById(R.id.my_bookingCancel);
        imageViewUpdate = findViewById(R.id.my_bookingCheckSave);
        smoothScrollTo = findViewById(R.id.scrollMyBooking);

        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);

        Intent intent = getIntent();
        // This must be read before setViewValues runs at the end of onCreate, because that method
        // looks up the booking by this id and uses the result without a null check.
        sub_departure_booking_id = intent.getIntExtra("sub_departure_booking_id", -1);
        // Lowers the seat count by one, down to a floor of 1. It reprices from the cached booking
        // rather than from the displayed price, so repeated taps do not pile up truncation.
        buttonMinus.setOnClickListener(view -> {
            String oldNumber = textViewSeats.getText().toString();
            // The booking's total_price is the fare of its booked seats; the per-seat share times
            // the new seat count is truncated to int and shown before options_total is added.
            SubDepartureBooking booked = room_db.subDepartureBookingDao().findBySubDepartureBookingId(sub_departure_booking_id);
            // Worked example: a stored total of "1000" over 3 seats gives 333.333.... The
            // String.valueOf and Double.valueOf round trip keeps that double. At 2 seats the price
            // becomes (int) 666.666... = 666.
            String price_per_seat = String.valueOf(Double.valueOf(booked.getTotal_price()) / booked.getNumber_of_seats());
            // The starting point is the shown count, not the seats field. When the count shows 1,
            // only the toast appears and nothing is repriced.
            if(Integer.parseInt(oldNumber) > 1){
                newSeatsNumber = Integer.parseInt(oldNumber) - 1;
                textViewSeats.setText(String.valueOf(newSeatsNumber));
                total_price = (int) (newSeatsNumber * Double.valueOf(price_per_seat));
                textViewPrice.setText("MWK " + (total_price + options_total));
            }else{
                Toast.makeText(this, "Minimum seat number is 1", Toast.LENGTH_SHORT).show();
            }
        });

        // Mirrors the minus button, but the check is on the old count: 9 becomes 10, and a shown
        // 10 only raises the toast. This keeps the count between 1 and 10.
        buttonAdd.setOnClickListener(view -> {
            String oldNumber = textViewSeats.getText().toString();
            SubDepartureBooking booked = room_db.subDepartureBookingDao().findBySubDepartureBookingId(sub_departure_booking_id);
            // If the stored booking has 0 seats, the quotient is Infinity, or NaN for a zero
            // total. The later int cast turns these into Integer.MAX_VALUE and 0.
            String price_per_seat = String.valueOf(Double.valueOf(booked.getTotal_price()) / booked.getNumber_of_seats());
            if(Integer.parseInt(oldNumber) <= 9){
                newSeatsNumber = Integer.parseInt(oldNumber) + 1;
                textViewSeats.setText(String.valueOf(newSeatsNumber));
                // Example: with "3000" stored for 2 seats, going from 2 to 3 seats gives 3 *
                // 1500.0 = 4500, shown as "MWK 4500" plus options_total.
                total_price = (int) (newSeatsNumber * Double.valueOf(price_per_seat));
                textViewPrice.setText("MWK " + (total_price + options_total));
            }else{
                Toast.makeText(this, "Maximum seat number is 10", Toast.LENGTH_SHORT).show();
            }
        });

        // Opens the vehicle screen for the booking's vehicle_id and passes departure_set_id as -1.
        // The driver button is the shared element named toViewCar, and the scene transition is
        // used only on LOLLIPOP or later.
        buttonCar.setOnClickListener(view -> {
            Intent intent1 = new Intent(this.getApplicationContext(), MyDepartureCarDetailsActivity.class);
            // The booking row is read again at tap time, so the vehicle id comes from the latest
            // cached booking.
            int vehicle_id = room_db.subDepartureBookingDao().findBySubDepartureBookingId(sub_departure_booking_id).getVehicle_id();
            intent1.putExtra("vehicle_id", vehicle_id);
            intent1.putExtra("departure_set_id", -1);
            Pair[] pairs = new Pair[]{new Pair<View, String>(findViewById(R.id.my_booking_driverBtn), "toViewCar")};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent1, ActivityOptions.makeSceneTransitionAnimation(MyNearByBookingDetailsActivity.this, pairs).toBundle());
            } else {
                startActivity(intent1);
            }
        });

        // Hands only the booking id to ShortTripViewTripStatusActivity. setViewValues hides this
        // button when no driver log row exists for the booking.
        buttonDriverLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyNearByBookingDetailsActivity.this.getApplicationContext(), ShortTripViewTripStatusActivity.class);
                intent.putExtra("sub_departure_booking_id", sub_departure_booking_id);
                startActivity(intent);
            }
        });

        // Validates the form and sends the update. An empty date text stops here with an error and
        // scrolls to the field. Otherwise the date, notes and seat count are captured into fields,
        // which updateBooking then reads.
        imageViewUpdate.setOnClickListener(view -> {
            // The whole field text is taken. Unless the user edits it, the
            // date-plus-space-plus-time string written by setViewValues is sent as the date,
            // including the time part.
            departure_date = editTextDate.getText().toString();

            if (departure_date.isEmpty()) {
                editTextDate.setError("Required");
                editTextDate.requestFocus();
                editTextDate.hasFocusable();
                smoothScrollTo.smoothScrollTo(editTextDate.getLeft(), editTextDate.getTop());
                return;
            } else {
                editTextDate.setError(null);
            }

            notes = textInputLayoutNotes.getEditText().getText().toString();
            // An empty notes field is replaced by the literal "notes", so the value sent from this
            // path is never empty.
            if (notes.isEmpty()) {
                notes = "notes";
            }

            // Seats come from the shown count. Tapping update without using the seat buttons sends
            // the booked count that setViewValues displayed.
            seats = Integer.parseInt(textViewSeats.getText().toString());
            updateBooking();
        });

        setViewValues();
    }

    /**
     * Sends the edited booking with the passenger's id from SharedPrefManager, the option ids, the
     * payment method, the date text, the seat count and the notes. The booking id fills two of the
     * parameters. Without a connection, only the internet dialog is shown and nothing is sent.
     */
    private void updateBooking() {
        int passenger_user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        if (checkInternet.isInternetConnected(this)) {
            progressDialog.showDialog("Updating, please wait...");
            // The request is stored in call so that onStop or onDestroy can cancel it while it is
            // still pending.
            call = RetrofitClient.getInstance().getApi().updateBooking(options_id, passenger_user_id, sub_departure_booking_id, sub_departure_booking_id, method, departure_date, seats, notes);
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    GetAllDataResponse bookingResponse = response.body();
                    // Closed before any branch runs, so every outcome, whether success or error,
                    // ends with the spinner gone.
                    progressDialog.closeDialog();
                    if (bookingResponse != null) {
                        if (!bookingResponse.isError()) {
                            // Success replaces the whole local cache: clearAllTables wipes every
                            // table, and each section of the reply is inserted below. The reply
                            // must therefore carry every section as a non-null list, because each
                            // loop calls size() on it or iterates it directly.
                            room_db.clearAllTables();
                            userList = bookingResponse.getUsers();
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }

                            userRolesList = bookingResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++){
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }

                            userRoleList = bookingResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++){
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            }

                            departureList = bookingResponse.getDepartures();
                            for (int i = 0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }

                            departureAssignedList = bookingResponse.getDepartures_assigned();
                            for (int i = 0; i < departureAssignedList.size(); i++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                            }

                            departureBooksList = bookingResponse.getDeparture_books();
                            for (int i = 0; i < departureBooksList.size(); i++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                            }

                            departureOptionsList = bookingResponse.getDeparture_options();
                            for (int i = 0; i < departureOptionsList.size(); i++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                            }

                            departureBookOptionsList = bookingResponse.getDeparture_book_options();
                            for (int i = 0; i < departureBookOptionsList.size(); i++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                            }

                            departureSetList = bookingResponse.getDeparture_set();
                            for (int i = 0; i < departureSetList.size(); i++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                            }

                            driverRatesList = bookingResponse.getDriver_rating();
                            for (int i = 0; i < driverRatesList.size(); i++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                            }

                            driverVerificationList = bookingResponse.getDriver_verification();
                            for (int i = 0; i < driverVerificationList.size(); i++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                            }

                            locationsList = bookingResponse.getLocations();
                            for (int i = 0; i < locationsList.size(); i++) {
                                room_db.locationDao().insertLocation(locationsList.get(i));
                            }

                            carList = bookingResponse.getVehicles();
                            for (int i = 0; i < carList.size(); i++) {
                                room_db.carDao().insertCar(carList.get(i));
                            }

                            carCategoriesList = bookingResponse.getVehicle_categories();
                            for (int i = 0; i < carCategoriesList.size(); i++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                            }

                            carImagesList = bookingResponse.getVehicle_images();
                            for (int i = 0; i < carImagesList.size(); i++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                            }

                            userMessagesList = bookingResponse.getUser_messages();
                            for (int i = 0; i < userMessagesList.size(); i++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                            }

                            departureLocationList = bookingResponse.getLocations_departure();
                            for (int i = 0; i < departureLocationList.size(); i++){
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }

                            passengerGuardianList = bookingResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++){
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }

                            carouselList = bookingResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++){
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }

                            driverRouteList = bookingResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++){
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }

                            driverSubscriptionsList = bookingResponse.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++){
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }

                            subscriptionsRateList = bookingResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++){
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }

                            userLocationList = bookingResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size();i++){
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }

                            subPricingList = bookingResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size();i++){
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }

                            subDriverCityList = bookingResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size();i++){
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }

                            subDeparturePaymentsList = bookingResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size();i++){
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            // The refreshed booking row inserted here is what setViewValues reads
                            // after the restart below, so the price, seats and status shown then
                            // come from the server.
                            subDepartureBookingList = bookingResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size();i++){
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            subDepartureBookOptionsList = bookingResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size();i++){
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            for (VehicleDocuments vehicleDocuments : bookingResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            // Driver log rows feed the count that decides whether setViewValues
                            // shows the driver location button after the restart.
                            for (DriverSubDepartureLogLocation driverLog : bookingResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            progressDialog.showSuccessAlert(bookingResponse.getMessage());

                            // The restart is posted on the main looper with an 800 ms delay, which
                            // leaves the success alert on screen briefly.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reusing getIntent keeps the same extras, and the booking id
                                    // is put again explicitly. finish and
                                    // overridePendingTransition(0, 0) swap in the new instance
                                    // without an animation, so setViewValues runs again against
                                    // the refreshed cache.
                                    Intent intent = getIntent();
                                    intent.putExtra("sub_departure_booking_id", sub_departure_booking_id);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(0, 0);
                                }
                            }, 800);

                        } else {
                            // A server-side error leaves the cache untouched and shows the
                            // server's own message.
                            progressDialog.showDangerAlert(bookingResponse.getMessage());
                        }
                    } else {
                        progressDialog.showDangerAlert("No response from our servers");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // Network failures and cancelled calls both arrive here. The progress dialog
                    // is closed before the alert so the two never overlap. A cancelled call shows
                    // no alert.
                    progressDialog.closeDialog();
                    if (call.isCanceled()) {
                        return;
                    }
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection");
                }
            });
        } else {
            checkInternet.showInternetDialog(this);
        }
    }

    /**
     * Fills the screen from the cached booking and payment rows, then applies locks in a fixed
     * order: the trip status, then the paid state, then the driver-log check. Each later step can
     * override the earlier ones.
     */
    private void setViewValues() {

        // The booking row must exist in the cache. Its fields feed the route, date, seat, notes
        // and price views.
        SubDepartureBooking subDepartureBooking = room_db.subDepartureBookingDao().findBySubDepartureBookingId(sub_departure_booking_id);
        String price_per_seat = subDepartureBooking.getTotal_price();
        int trip_status = subDepartureBooking.getTrip_status();
        String to_address = subDepartureBooking.getTo_location_name();
        String from_address = subDepartureBooking.getFrom_location_name();
        String date = subDepartureBooking.getDeparture_date();
        String time = subDepartureBooking.getDeparture_time();
        seats = subDepartureBooking.getNumber_of_seats();
        // The initial price is the stored value as-is, not multiplied by the seat count.
        // A fractional part such as in "2500.50" is truncated, and the seat buttons parse the same
        // field with Double.valueOf.
        total_price = (int) Double.parseDouble(price_per_seat);
        textViewTo.setText(to_address);
        textViewFrom.setText(from_address);
        editTextDate.setText(date + " " + time);
        // These fields hold the stored date and time separately, but tapping update replaces
        // departure_date with the full text of the date field.
        departure_date = date;
        departure_time = time;
        textViewSeats.setText("" + seats);
        textInputLayoutNotes.getEditText().setText(subDepartureBooking.getBook_comment());
        notes = subDepartureBooking.getBook_comment();
        textViewPrice.setText("MWK " + total_price);

        String status = "";

        // Status codes map to labels. 1, Booked, unlocks editing and all buttons. 2, In Progress,
        // only reveals the driver location button. 3, Cancelled, and 4, Driver Rejected, lock the
        // form. Any other value shows as Completed.
        if (trip_status == 1) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.drawerOpacity));
            buttonAdd.setVisibility(View.VISIBLE);
            buttonMinus.setVisibility(View.VISIBLE);
            buttonCar.setVisibility(View.VISIBLE);
            textInputLayoutNotes.setClickable(true);
            textInputLayoutNotes.setFocusable(true);
            textInputLayoutNotes.setEnabled(true);
            editTextDate.setClickable(true);
            editTextDate.setFocusable(true);
            editTextDate.setEnabled(true);
            imageViewCancel.setVisibility(View.VISIBLE);
            imageViewUpdate.setVisibility(View.VISIBLE);
            buttonDriverLocation.setVisibility(View.VISIBLE);
            status = "Booked";
        } else if (trip_status == 2) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.blue_500));
            buttonDriverLocation.setVisibility(View.VISIBLE);
            status = "In Progress";
        } else if (trip_status == 3) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
            buttonAdd.setVisibility(View.GONE);
            buttonMinus.setVisibility(View.GONE);
            buttonCar.setVisibility(View.GONE);
            textInputLayoutNotes.setClickable(false);
            textInputLayoutNotes.setFocusable(false);
            textInputLayoutNotes.setEnabled(false);
            editTextDate.setClickable(false);
            editTextDate.setFocusable(false);
            editTextDate.setEnabled(false);
            imageViewCancel.setVisibility(View.GONE);
            imageViewUpdate.setVisibility(View.GONE);
            status = "Cancelled";
        } else if (trip_status == 4) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
            buttonAdd.setVisibility(View.GONE);
            buttonMinus.setVisibility(View.GONE);
            buttonCar.setVisibility(View.GONE);
            textInputLayoutNotes.setClickable(false);
            textInputLayoutNotes.setFocusable(false);
            textInputLayoutNotes.setEnabled(false);
            editTextDate.setClickable(false);
            editTextDate.setFocusable(false);
            editTextDate.setEnabled(false);
            imageViewCancel.setVisibility(View.GONE);
            imageViewUpdate.setVisibility(View.GONE);
            status = "Driver Rejected";
        } else {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.success_stroke_color));
            status = "Completed";
        }

        // A payment row for the booking must exist. Only the exact value "no" counts as unpaid.
        // Any other value locks the seat buttons, update, cancel, date and notes, even after
        // status 1 unlocked them; for example, status 1 with "yes" shows "Booked | paid" with the
        // form locked.
        String paid = room_db.subDeparturePaymentsDao().findBySubDeparturePaymentsBookingId(sub_departure_booking_id).getPaid();

        if(paid.equals("no")){
            paid = "Not Paid";
        }else{
            buttonMinus.setVisibility(View.GONE);
            buttonAdd.setVisibility(View.GONE);
            imageViewUpdate.setVisibility(View.GONE);
            imageViewCancel.setVisibility(View.GONE);

            editTextDate.setEnabled(false);
            editTextDate.setFocusable(false);
            editTextDate.setClickable(false);

            textInputLayoutNotes.setEnabled(false);
            textInputLayoutNotes.setFocusable(false);
            textInputLayoutNotes.setClickable(false);

            paid = "paid";
        }

        // The driver location button is hidden until the driver has logged a position.
        int count = room_db.driverSubDepartureLogLocationDao().getSingleDriverSubDepartureLogLocationCountBySubDepartureBookingID(sub_departure_booking_id);
        // This check runs after the status branch, so a missing log hides the button even when
        // status 1 or 2 made it visible.
        if(count == 0){
            buttonDriverLocation.setVisibility(View.GONE);
        }

        // Example: trip_status 3 with paid set to "no" shows "Cancelled | Not Paid".
        textViewStatus.setText(status + " | " + paid);

        // The payment row is looked up a second time for the method. Each comparison is exact and
        // case-sensitive, and an unmatched value leaves both the payment text and method
        // unchanged.
        String payment_method = room_db.subDeparturePaymentsDao().findBySubDeparturePaymentsBookingId(sub_departure_booking_id).getPayment_method();
        if(payment_method.equals("Cash")){
            method = "Cash";
            textViewPayment.setText("Cash");
        }else if(payment_method.equals("Visa or PayPal")){
            method = "Visa or PayPal";
            textViewPayment.setText("Visa or PayPal");
        }else if(payment_method.equals("NetSoft Money")){
            method = "NetSoft Money";
            textViewPayment.setText("NetSoft Money");
        }
    }

    /**
     * Takes the single View parameter that an android:onClick handler needs, and delegates to the
     * back navigation.
     */
    public void closeMyBookingsDetails(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the cancellation for this booking with the comment taken from showCancelTripAlert.
     * Like updateBooking, it stores the request in call so it can be cancelled when the activity
     * stops.
     */
    public void cancelTrip(String comment){
        if(checkInternet.isInternetConnected(this)){
            call = RetrofitClient.getInstance().getApi().cancelTrip(sub_departure_booking_id, comment);
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    GetAllDataResponse getAllDataResponse = response.body();
                    progressDialog.closeDialog();
                    if (getAllDataResponse != null) {
                        if (!getAllDataResponse.isError()) {
                            // options_id is emptied, then the cache is replaced with the reply's
                            // sections in the same order as in updateBooking.
                            options_id.clear();
                            room_db.clearAllTables();
                            userList = getAllDataResponse.getUsers();
                            for (int i = 0; i < userList.size(); i++) {
                                room_db.userDao().insertUser(userList.get(i));
                            }

                            userRolesList = getAllDataResponse.getUserRolesList();
                            for (int i = 0; i < userRolesList.size(); i++){
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                            }

                            userRoleList = getAllDataResponse.getUserRoleList();
                            for (int i = 0; i < userRoleList.size(); i++){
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
                            for (int i = 0; i < departureLocationList.size(); i++){
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                            }

                            passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                            for (int i = 0; i < passengerGuardianList.size(); i++){
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                            }

                            carouselList = getAllDataResponse.getSlider();
                            for (int i = 0; i < carouselList.size(); i++){
                                room_db.carouselDao().insertCarousel(carouselList.get(i));
                            }

                            driverRouteList = getAllDataResponse.getDriver_route();
                            for (int i = 0; i < driverRouteList.size(); i++){
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                            }

                            driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                            for (int i = 0; i < driverSubscriptionsList.size(); i++){
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                            }

                            subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                            for (int i = 0; i < subscriptionsRateList.size(); i++){
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                            }

                            userLocationList = getAllDataResponse.getUser_location();
                            for (int i = 0; i < userLocationList.size();i++){
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                            }

                            subPricingList = getAllDataResponse.getSub_pricing();
                            for (int i = 0; i < subPricingList.size();i++){
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                            }

                            subDriverCityList = getAllDataResponse.getSub_driver_city();
                            for (int i = 0; i < subDriverCityList.size();i++){
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                            }

                            subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();
                            for (int i = 0; i < subDeparturePaymentsList.size();i++){
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            }

                            subDepartureBookingList = getAllDataResponse.getSub_departure_booking();
                            for (int i = 0; i < subDepartureBookingList.size();i++){
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                            }

                            subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size();i++){
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            // On success the views are locked in place, matching the Cancelled
                            // state, instead of relaunching the activity as updateBooking does.
                            // Only an unpaid booking can be cancelled.
                            textViewStatus.setText("Cancelled | Not Paid");
                            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                            buttonAdd.setVisibility(View.GONE);
                            buttonMinus.setVisibility(View.GONE);
                            buttonCar.setVisibility(View.GONE);
                            textInputLayoutNotes.setClickable(false);
                            textInputLayoutNotes.setFocusable(false);
                            textInputLayoutNotes.setEnabled(false);
                            editTextDate.setClickable(false);
                            editTextDate.setFocusable(false);
                            editTextDate.setEnabled(false);
                            imageViewCancel.setVisibility(View.GONE);
                            imageViewUpdate.setVisibility(View.GONE);
                        } else {
                            // A server error leaves both the views and the cache as they were.
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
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
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection");
                }
            });
        }else {
            checkInternet.showInternetDialog(this);
        }
    }

    /**
     * onStop runs whenever another activity fully covers this one, such as after the car, chat or
     * driver location buttons. A pending update or cancel is therefore dropped at that point, and
     * onFailure returns without an alert.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(call != null){
            call.cancel();
        }
    }

    /**
     * A second cancel after onStop has no further effect on a call that was already cancelled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(call != null){
            call.cancel();
        }
    }

    /**
     * Builds a confirm dialog from prompt_cancel_layout. Because of setCancelable(false), only Yes
     * or No closes it; a back press or an outside tap does not.
     */
    public void showCancelTripAlert(View view) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptCancelView = layoutInflater.inflate(R.layout.prompt_cancel_layout, null);
        TextInputLayout textInputLayoutMessage = promptCancelView.findViewById(R.id.my_bookingMessageCancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(promptCancelView);
        builder.setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> {
                    boolean valid = false;
                    if (valid) {
                        this.alertDialog.dismiss();
                        return;
                    }
                    // Without a typed message, the literal "message" is sent as the comment;
                    // otherwise the typed text is sent as is.
                    String comment = "message";
                    String message = textInputLayoutMessage.getEditText().getText().toString();
                    if (!message.isEmpty()) {
                        comment = textInputLayoutMessage.getEditText().getText().toString();
                    }
                    // The connection is checked here and again inside cancelTrip, and a failing
                    // check at either point shows the internet dialog.
                    if (checkInternet.isInternetConnected(this)) {
                        cancelTrip(comment);
                    } else {
                        checkInternet.showInternetDialog(this);
                    }
                });

        builder.setNegativeButton("No", (dialog, which) -> {
            dialog.cancel();
            return;
        });

        // The dialog is stored in the alertDialog field before it is shown, so the Yes handler can
        // reach it.
        alertDialog = builder.create();
        alertDialog.show();
        // The buttons are recolored only after show(), because AlertDialog creates them when it is
        // shown and getButton returns null before that.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue_700));
    }

    /**
     * Finds the driver to chat with in two cache steps: the booking's vehicle_id finds the car
     * row, and that row's user_id becomes receiver_id. Both rows must be cached.
     */
    public void viewUserChats(View view){
        Intent intentChats = new Intent(this.getApplicationContext(), ChatScreenActivity.class);
        int vehicle_id = room_db.subDepartureBookingDao().findBySubDepartureBookingId(sub_departure_booking_id).getVehicle_id();
        int driver_user_id = room_db.carDao().findByCarId(vehicle_id).getUser_id();
        intentChats.putExtra("receiver_id", driver_user_id);
        // The chat button is the shared element named viewUserChats. The transition is used only
        // on LOLLIPOP or later, where makeSceneTransitionAnimation exists.
        Pair[] pairs = new Pair[]{new Pair<View, String>(findViewById(R.id.my_booking_chatBtn), "viewUserChats")};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intentChats, ActivityOptions.makeSceneTransitionAnimation(this, pairs).toBundle());
        } else {
            startActivity(intentChats);
        }
    }
}
