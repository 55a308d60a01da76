/*
 * Shows one passenger booking read from the local Room database and lets the passenger change its
 * date, seats, notes, payment method and extra options, pay for it, cancel it, or open the vehicle
 * and chat screens. onCreate wires the click handlers, then setViewValues loads the booking named
 * by the "departure_booking_id" extra, fills the views and seeds the shared price state
 * total_price, options_total and options_id. The seat buttons and option checkboxes change that
 * state and the displayed "MWK" total, and the pay sheet and the update request both read it.
 * After a successful update or cancel, the server's full data set replaces every local table. An
 * update then restarts the screen, while a cancel locks the controls in place.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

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
import com.app.ulendowathu.users.passenger.fragments.PaymentOptionsBottomSheetFragment;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBookingDetailsActivity extends AppCompatActivity {
    /**
     * Local database used for every lookup on this screen and for the full resync after a
     * successful update or cancel.
     */
    AppDatabase room_db;
    /**
     * This field and the list fields below it down to subDepartureBookOptionsList each hold one
     * response list while updateBooking or cancelTrip copies it into its table. setViewValues uses
     * its own local options list instead of these fields.
     */
    List<Departure> departureList;
    List<Locations> locationsList;
    List<DriverRoute> driverRouteList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<Carousel> carouselList;
    List<DepartureLocation> departureLocationList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureSet> departureSetList;
    List<DepartureBooks> departureBooksList;
    List<DepartureAssigned> departureAssignedList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<User_Location> userLocationList;
    List<CarImages> carImagesList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<UserMessages> userMessagesList;
    List<PassengerGuardian> passengerGuardianList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User> userList;
    List<UserRole> userRoleList;
    List<UserRoles> userRolesList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    /**
     * textViewSeats holds the current seat count as text. The seat buttons and the save click
     * parse it back with Integer.parseInt, so it must always hold a plain integer.
     */
    TextView textViewSeats, textViewPrice, textViewStatus, textViewTitleBooking;
    /**
     * Seat subtotal only: seat price times seat count, truncated to int. Option prices live in
     * options_total, and every displayed total is the sum of the two.
     */
    int total_price;
    /**
     * Id of the booking's departure, set from the booking in setViewValues. The seat buttons, the
     * car and chat handlers, the pay sheet and updateBooking all use it for their lookups and
     * requests.
     */
    int departure_id;
    List<SubDriverCity> subDriverCityList;
    List<SubPricing> subPricingList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    EditText editTextDate;
    MaterialButton buttonCar, buttonChats, buttonPay, buttonAdd, buttonMinus;
    TextInputLayout textInputLayoutNotes;
    LinearLayout linearOptionsPrompt;
    ImageView imageViewCancel, imageViewUpdate;
    /**
     * Scroll container used to bring the date field into view when validation fails.
     */
    ScrollView smoothScrollTo;
    /**
     * Single field shared by updateBooking and cancelTrip. It always holds the call sent last, so
     * onStop and onDestroy cancel that one.
     */
    Call<GetAllDataResponse> call;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    RadioGroup radioGroupPayment;

    /**
     * -1 until onCreate reads the extra. updateBooking puts the same key back on the intent when
     * it restarts the screen.
     */
    int departure_booking_id = -1;
    /**
     * Ids of the options now ticked. The checkbox listeners keep at most one entry per id, and the
     * list is sent as it stands with the update request.
     */
    List<Integer> options_id = new ArrayList<>();
    /**
     * Sum of the prices of the ticked options, kept in step with options_id. It starts at 0 and is
     * raised in setViewValues for each option already saved with the booking.
     */
    int options_total;
    /**
     * Seat count last set by the plus or minus button. The save click reads the count from
     * textViewSeats instead.
     */
    int newSeatsNumber;
    /**
     * Values for the update request. setViewValues seeds the date and notes from the booking and
     * method from its payment type. On save, the date and notes are overwritten from the fields,
     * and the radio listener overwrites method whenever the choice changes.
     */
    String departure_date = null,
            notes = null,
            method = null;
    /**
     * Seat count from the booking, replaced by the displayed count just before updateBooking runs.
     */
    int seats;
    /**
     * Cancel prompt built in showCancelTripAlert.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_booking_details);

        editTextDate = findViewById(R.id.my_bookingDepartureDate);
        textViewPrice = findViewById(R.id.my_booking_price);
        textViewStatus = findViewById(R.id.my_booking_status);
        textViewTitleBooking = findViewById(R.id.titleMyBooking);
        textViewSeats = findViewById(R.id.my_booking_number_seats);
        buttonAdd = findViewById(R.id.buttonAdd);
        buttonMinus = findViewById(R.id.buttonMinus);
        buttonCar = findViewById(R.id.my_booking_driverBtn);
        buttonChats = findViewById(R.id.my_booking_chatBtn);
        buttonPay = findViewById(R.id.my_booking_payBtn);
        textInputLayoutNotes = findViewById(R.id.my_bookingNotes);
        radioGroupPayment = findViewById(R.id.my_bookingPayment);
        linearOptionsPrompt = findViewById(R.id.linear2Prompt);
        imageViewCancel = findViewById(R.id.my_bookingCancel);
        imageViewUpdate = findViewById(R.id.my_bookingCheckSave);
        smoothScrollTo = findViewById(R.id.scrollMyBooking);

        // The database and helpers are created before setViewValues runs at the end of onCreate,
        // because it needs room_db.
        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);

        //Get the id of the clicked booking
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing, and setViewValues then looks up a booking
        // with that id.
        departure_booking_id = intent.getIntExtra("departure_booking_id", -1);

        // Decrease: re-reads the seat price from the departure's location row on every click and
        // rebuilds total_price from price times count. A truncated total is therefore never reused
        // across clicks.
        buttonMinus.setOnClickListener(view -> {
            String number = textViewSeats.getText().toString();
            String seat_price = room_db.departureLocationDao().findByDepartureId(departure_id).getPrice();

            // Only counts above 1 may shrink, so the lowest count is 1. For example, 3 seats at
            // "1500" become 2 seats with total_price 3000.
            if (Integer.parseInt(number) > 1) {
                newSeatsNumber = Integer.parseInt(number) - 1;
                textViewSeats.setText(String.valueOf(newSeatsNumber));
                // Double.valueOf accepts a decimal price, and the int cast drops the fraction of
                // the product. For example, "1250.5" times 3 is 3751.5 and becomes 3751.
                total_price = (int) (Double.valueOf(seat_price) * newSeatsNumber);
                // Only the seat part changes. options_total is added unchanged.
                textViewPrice.setText("MWK " + (total_price + options_total));
            } else {
                Toast.makeText(this, "Minimum seat number is 1", Toast.LENGTH_SHORT).show();
            }
        });
        // Increase: the same re-read and recompute as the minus button.
        buttonAdd.setOnClickListener(view -> {
            String number = textViewSeats.getText().toString();
            String seat_price = room_db.departureLocationDao().findByDepartureId(departure_id).getPrice();

            // The check is on the count before adding, so 9 can become 10. At 10 the toast shows
            // and nothing changes.
            if (Integer.parseInt(number) <= 9) {
                newSeatsNumber = Integer.parseInt(number) + 1;
                textViewSeats.setText(String.valueOf(newSeatsNumber));
                total_price = (int) (Double.valueOf(seat_price) * newSeatsNumber);
                textViewPrice.setText("MWK " + (total_price + options_total));
            } else {
                Toast.makeText(this, "Maximum seat number is 10", Toast.LENGTH_SHORT).show();
            }
        });
        // Opens the vehicle screen for this departure's departure set. setViewValues hides this
        // button when no departure set exists, because both lookups here call getters on the
        // result.
        buttonCar.setOnClickListener(view -> {
            Intent intentMyCar = new Intent(getApplicationContext(), MyDepartureCarDetailsActivity.class);
            intentMyCar.putExtra("vehicle_id", room_db.departureSetDao().findByDepartureId(departure_id).getVehicle_id());
            intentMyCar.putExtra("departure_set_id", room_db.departureSetDao().findByDepartureId(departure_id).getDeparture_set_id());

            // The button is shared with the next screen under the transition name "toViewCar".
            // Scene transitions need API level 21 (LOLLIPOP), so older devices get a plain start.
            Pair[] pairs = new Pair[1];
            pairs[0] = new Pair<View, String>(findViewById(R.id.my_booking_driverBtn), "toViewCar");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pairs);
                startActivity(intentMyCar, options.toBundle());
            } else {
                startActivity(intentMyCar);
            }
        });
        // Opens the payment sheet for the amount now displayed. That amount includes seat and
        // option changes that have not yet been saved with the update button.
        buttonPay.setOnClickListener(view -> {
            getIntent();
            overridePendingTransition(0, 0);

            // The signed-in user from SharedPrefManager is sent as passenger_id.
            int userID = SharedPrefManager.getInstance(this).getUser().getUser_id();
            Bundle bundle = new Bundle();
            bundle.putInt("amount", total_price + options_total);
            Log.e("myBookingPayment", "" + (total_price + options_total));
            bundle.putInt("passenger_id", userID);
            bundle.putInt("departure_id", departure_id);
            bundle.putInt("departure_booking_id", departure_booking_id);

            // The sheet receives the amount, passenger, departure and booking ids as its
            // arguments. They are attached before show adds the fragment.
            PaymentOptionsBottomSheetFragment paymentOptionsBottomSheetFragment = new PaymentOptionsBottomSheetFragment();
            paymentOptionsBottomSheetFragment.setArguments(bundle);
            paymentOptionsBottomSheetFragment.setAllowEnterTransitionOverlap(true);
            paymentOptionsBottomSheetFragment.show(getSupportFragmentManager(), paymentOptionsBottomSheetFragment.getTag());
        });
        // Save: copies the form into the request fields and calls updateBooking.
        imageViewUpdate.setOnClickListener(view -> {
            departure_date = editTextDate.getText().toString();

            //Validation
            if (departure_date.isEmpty()) {
                editTextDate.setError("Required");
                editTextDate.requestFocus();
                editTextDate.hasFocusable();
                smoothScrollTo.smoothScrollTo(editTextDate.getLeft(), editTextDate.getTop());
                return;
            } else {
                // Clears an error left by an earlier empty attempt.
                editTextDate.setError(null);
            }

            notes = textInputLayoutNotes.getEditText().getText().toString();
            // Empty notes are sent as the word "notes" rather than an empty string.
            if (notes.isEmpty()) {
                notes = "notes";
            }
            // The displayed count is the source, so changes made with the seat buttons are
            // included.
            seats = Integer.parseInt(textViewSeats.getText().toString());

            // method is not read from the radio group here. It holds the last value set by
            // setViewValues or the radio listener, and it stays null if neither set it.
            updateBooking();

        });

        // Maps the checked radio id to the payment method string the request sends. setViewValues
        // matches payment_type against these same three strings, so a saved choice is restored
        // when the screen reopens.
        radioGroupPayment.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.radioButtonCash) {
                method = "Cash";
            } else if (i == R.id.radioButtonNetsoft) {
                method = "NetSoft Money";
            } else if (i == R.id.radioButtonVisa) {
                method = "Visa or PayPal";
            }
        });

        //Set the values to the views
        setViewValues();
    }

    //Update Booking
    private void updateBooking() {
        // The request sends options_id, this user id, the booking and departure ids, method,
        // departure_date, seats and notes. On success it replaces the local data with the server's
        // snapshot and reopens this screen.
        int userID = SharedPrefManager.getInstance(this).getUser().getUser_id();

        // Without a connection, no request is made and only the no-internet dialog shows.
        if (checkInternet.isInternetConnected(this)) {
            // The dialog stays up until onResponse or onFailure closes it.
            progressDialog.showDialog("Updating, please wait...");

            // Kept in the shared field so onStop and onDestroy can cancel it.
            call = RetrofitClient.getInstance().getApi().updateBooking(options_id, userID, departure_booking_id, departure_id,
                    method, departure_date, seats, notes);

            // Retrofit on Android delivers these callbacks on the main thread, so they update
            // dialogs and views directly.
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    // body() is null when the HTTP response is not successful or carries no body.
                    // That case takes the "No response" branch below.
                    GetAllDataResponse getAllDataResponse = response.body();
                    progressDialog.closeDialog();

                    if (getAllDataResponse != null) {
                        // isError is the server's own flag. When it is set, the server's message
                        // is shown and the local tables are left as they were.
                        if (!getAllDataResponse.isError()) {
                            //Clear the local db
                            room_db.clearAllTables();

                            //New Records for users
                            userList = getAllDataResponse.getUsers();
                            // clearAllTables above emptied every table. From here each table is
                            // refilled only from this response, so rows the server no longer sends
                            // do not stay behind locally.
                            for (int x = 0; x < userList.size(); x++) {
                                room_db.userDao().insertUser(userList.get(x));
                            }
                            //New Records for user roles
                            userRolesList = getAllDataResponse.getUserRolesList();
                            for (int x = 0; x < userRolesList.size(); x++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(x));
                            }
                            //New Records for user role
                            userRoleList = getAllDataResponse.getUserRoleList();
                            for (int x = 0; x < userRoleList.size(); x++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(x));
                            }
                            //New Records for trips
                            departureList = getAllDataResponse.getDepartures();
                            for (int y = 0; y < departureList.size(); y++) {
                                room_db.departureDao().insertDeparture(departureList.get(y));
                            }
                            //New Records for trips assigned
                            departureAssignedList = getAllDataResponse.getDepartures_assigned();
                            for (int y = 0; y < departureAssignedList.size(); y++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(y));
                            }
                            //New Records for trips booking
                            departureBooksList = getAllDataResponse.getDeparture_books();
                            for (int y = 0; y < departureBooksList.size(); y++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(y));
                            }
                            //New Records for trip options
                            departureOptionsList = getAllDataResponse.getDeparture_options();
                            for (int y = 0; y < departureOptionsList.size(); y++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(y));
                            }
                            //New Records for the booked trip options
                            departureBookOptionsList = getAllDataResponse.getDeparture_book_options();
                            for (int y = 0; y < departureBookOptionsList.size(); y++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(y));
                            }
                            //New Records for driver departures
                            departureSetList = getAllDataResponse.getDeparture_set();
                            for (int y = 0; y < departureSetList.size(); y++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(y));
                            }
                            //New Records for user ratings
                            driverRatesList = getAllDataResponse.getDriver_rating();
                            for (int y = 0; y < driverRatesList.size(); y++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(y));
                            }
                            //New Records for driver verification
                            driverVerificationList = getAllDataResponse.getDriver_verification();
                            for (int y = 0; y < driverVerificationList.size(); y++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(y));
                            }
                            //New Records for locations
                            locationsList = getAllDataResponse.getLocations();
                            for (int y = 0; y < locationsList.size(); y++) {
                                room_db.locationDao().insertLocation(locationsList.get(y));
                            }
                            //New Records for vehicles
                            carList = getAllDataResponse.getVehicles();
                            for (int y = 0; y < carList.size(); y++) {
                                room_db.carDao().insertCar(carList.get(y));
                            }
                            //New Records for categories
                            carCategoriesList = getAllDataResponse.getVehicle_categories();
                            for (int y = 0; y < carCategoriesList.size(); y++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(y));
                            }
                            //New Records for car images
                            carImagesList = getAllDataResponse.getVehicle_images();
                            for (int y = 0; y < carImagesList.size(); y++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(y));
                            }
                            //New Records for messages
                            userMessagesList = getAllDataResponse.getUser_messages();
                            for (int y = 0; y < userMessagesList.size(); y++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(y));
                            }
                            //New Records for departure locations
                            departureLocationList = getAllDataResponse.getLocations_departure();
                            for (int y = 0; y < departureLocationList.size(); y++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(y));
                            }
                            //New Records for passenger guardian
                            passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                            for (int y = 0; y < passengerGuardianList.size(); y++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(y));
                            }
                            //New Records for carousel
                            carouselList = getAllDataResponse.getSlider();
                            for (int y = 0; y < carouselList.size(); y++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(y));
                            }
                            //New Records for driver route
                            driverRouteList = getAllDataResponse.getDriver_route();
                            for (int y = 0; y < driverRouteList.size(); y++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(y));
                            }
                            //New Records for driver subscriptions
                            driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                            for (int y = 0; y < driverSubscriptionsList.size(); y++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(y));
                            }
                            //New Records for driver subscriptions rate
                            subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                            for (int y = 0; y < subscriptionsRateList.size(); y++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(y));
                            }
                            //New Records for user locations
                            userLocationList = getAllDataResponse.getUser_location();
                            for (int y = 0; y < userLocationList.size(); y++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(y));
                            }
                            //New Records for sub Pricing
                            subPricingList = getAllDataResponse.getSub_pricing();
                            for (int y = 0; y < subPricingList.size(); y++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(y));
                            }
                            //New Records for sub driver city
                            subDriverCityList = getAllDataResponse.getSub_driver_city();
                            for (int y = 0; y < subDriverCityList.size(); y++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(y));
                            }
                            //New Records for sub departure payments
                            subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();
                            for (int y = 0; y < subDeparturePaymentsList.size(); y++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(y));
                            }
                            //New Records for sub departure booking
                            subDepartureBookingList = getAllDataResponse.getSub_departure_booking();
                            for (int y = 0; y < subDepartureBookingList.size(); y++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(y));
                            }
                            //New Records for sub departure book options
                            subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                            for (int y = 0; y < subDepartureBookOptionsList.size(); y++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(y));
                            }
                            // The last two tables are refilled by iterating the response getters
                            // directly.
                            for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }

                            // The success alert shows the server's message. The restart below runs
                            // 800 ms later on the main looper, so the alert is on screen first.
                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // getIntent returns the intent that started this screen, so
                                    // the restart reuses its extras with the booking id put back
                                    // explicitly. The new instance's setViewValues then reads the
                                    // refreshed tables and starts options_total from 0.
                                    Intent intent = getIntent();
                                    intent.putExtra("departure_booking_id", departure_booking_id);
                                    startActivity(intent);
                                    finish(); //Restart this activity to show the updated booking
                                    // Suppressing the transition right after finish makes the
                                    // restart look like an in-place refresh.
                                    overridePendingTransition(0, 0);
                                }
                            }, 800);

                        } else {
                            //Errors reported by the server
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }

                    } else {
                        // Reached when body() is null.
                        progressDialog.showDangerAlert("No response from our servers");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // The progress dialog is closed first on failure, just as on a response.
                    progressDialog.closeDialog();
                    // A call cancelled by onStop or onDestroy also lands here and returns without
                    // any alert.
                    if (call.isCanceled()) {
                        return;
                    }
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection");
                }
            });

        } else {
            //Show a dialog for no internet
            checkInternet.showInternetDialog(this);
        }
    }

    //Set the values to the views
    private void setViewValues() {
        //Current clicked booking
        DepartureBooks departureBook = room_db.departureBooksDao().findByDepartureBooksId(departure_booking_id);

        //Departure of the booking
        departure_id = departureBook.getDeparture_id();
        // departure_id must be set before this lookup, and later handlers read the same field.
        // Every row fetched here is used without a null check, so the booking, its departure
        // location and both of its locations must exist in the local database.
        DepartureLocation departure = room_db.departureLocationDao().findByDepartureId(departure_id);
        // The price is stored as a string and parsed as a double below.
        String Price = departure.getPrice();
        // Status codes: 1 is Booked, 2 Rejected, 3 Pending and 4 Cancelled. Any other value is
        // also shown as Pending.
        int booking_status = departureBook.getBooking_status();

        //To and from locations of the trip
        String toLocation = room_db.locationDao().findByLocationId(departure.getTo_location_id()).getLocation_name();
        String fromLocation = room_db.locationDao().findByLocationId(departure.getFrom_location_id()).getLocation_name();

        seats = departureBook.getSeats_number();
        // As in the seat buttons, the int cast drops any fraction. For example, "2500" with 2 seats
        // gives a total_price of 5000.
        total_price = (int) (Double.valueOf(Price) * seats);

        // The title shows the two location names as "from-to".
        textViewTitleBooking.setText(fromLocation + "-" + toLocation);
        editTextDate.setText(departureBook.getDeparture_date());
        // The request fields start as the booking's own values. The save click overwrites the date
        // and notes from the fields.
        departure_date = departureBook.getDeparture_date();
        textViewSeats.setText(seats + "");
        // getEditText returns the EditText inside the TextInputLayout, for both reading and
        // writing the notes.
        textInputLayoutNotes.getEditText().setText(departureBook.getNotes());
        notes = departureBook.getNotes();

        //Checkbox options
        List<DepartureOptions> departureOptionsList = room_db.departureOptionsDao().getAllDepartureOptionss();

        // The options area is made visible only when at least one option row exists. With none, no
        // checkboxes are built and options_total stays 0.
        if (departureOptionsList.size() > 0) {
            linearOptionsPrompt.setVisibility(View.VISIBLE);

            // Builds one checkbox per option row, labelled with the option's name and price.
            for (int x = 0; x < departureOptionsList.size(); x++) {
                CheckBox checkBox = new CheckBox(this);
                checkBox.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));

                checkBox.setText(departureOptionsList.get(x).getOption_name() + " - MWK " + departureOptionsList.get(x).getOption_price());
                // The option id becomes the checkbox's view id. The count query and the listener
                // use it to find the option again.
                checkBox.setId(departureOptionsList.get(x).getOption_id());
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // Counts book-option rows for this booking and this option. Any count above 0
                // means the option was saved with the booking.
                int opts_count = room_db.departureBookOptionsDao().getSingleDepartureIdOptionIDCount(departure_booking_id, checkBox.getId());
                if (opts_count > 0) {
                    // setChecked runs before the listener is attached below, so each pre-ticked
                    // option is counted once here and not again by the listener.
                    checkBox.setChecked(true);
                    // Option prices are parsed as whole numbers with Integer.parseInt, unlike the
                    // seat price. For example, saved options at "500" and "300" leave
                    // options_total at 800 and options_id holding both ids.
                    options_total += Integer.parseInt(departureOptionsList.get(x).getOption_price());
                    options_id.add(departureOptionsList.get(x).getOption_id());
                }

                // Keeps options_id and options_total in step with the box. The contains checks
                // turn a repeated event for the same state into a no-op, so no price is added or
                // subtracted twice.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        if (options_id.contains(checkBox.getId())) {
                            Log.e("unchekc", "Exists");
                        } else {
                            Log.e("ee", "not eixst");
                            options_id.add(checkBox.getId());
                            // The option is looked up again by the checkbox id because the loop
                            // index is not available inside the lambda.
                            DepartureOptions SingledepartureOptions = room_db.departureOptionsDao().findByDepartureOptionsId(checkBox.getId());
                            int option_price = Integer.parseInt(SingledepartureOptions.getOption_price());
                            options_total += option_price;
                            // For example, with total_price 5000 and options_total rising from 500
                            // to 800, the display becomes "MWK 5800".
                            textViewPrice.setText("MWK " + (total_price + options_total));
                        }
                    } else {
                        if (options_id.contains(checkBox.getId())) {
                            Log.e("unchekc", "Exists");
                            // Boxing makes this remove(Object), which deletes the id by value. A
                            // plain int argument would call remove(int) and delete by index
                            // instead.
                            options_id.remove(new Integer(checkBox.getId()));
                            DepartureOptions SingledepartureOptions = room_db.departureOptionsDao().findByDepartureOptionsId(checkBox.getId());
                            int option_price = Integer.parseInt(SingledepartureOptions.getOption_price());
                            options_total -= option_price;
                            textViewPrice.setText("MWK " + (total_price + options_total));

                        } else {
                            Log.e("ee", "not eixst");
                        }
                    }
                });
                if (linearOptionsPrompt != null) {
                    linearOptionsPrompt.addView(checkBox);
                }

            }
        }

        // Set after the loop so the first total shown already includes the options saved with the
        // booking.
        textViewPrice.setText("MWK " + (total_price + options_total));

        //Check Booking Status
        String status = "";
        if (booking_status == 1) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.drawerOpacity));
            status = "Booked";
        } else if (booking_status == 2) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
            status = "Rejected";

            buttonAdd.setVisibility(View.GONE);
            buttonMinus.setVisibility(View.GONE);
            buttonPay.setVisibility(View.GONE);
            buttonCar.setVisibility(View.GONE);
            buttonPay.setVisibility(View.GONE);

            textInputLayoutNotes.setClickable(false);
            textInputLayoutNotes.setFocusable(false);
            textInputLayoutNotes.setEnabled(false);

            editTextDate.setClickable(false);
            editTextDate.setFocusable(false);
            editTextDate.setEnabled(false);

            imageViewCancel.setVisibility(View.GONE);
            imageViewUpdate.setVisibility(View.GONE);
            radioGroupPayment.setEnabled(false);

        } else if (booking_status == 3) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.warning));
            status = "Pending";
        } else if (booking_status == 4) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
            status = "Cancelled";

            buttonAdd.setVisibility(View.GONE);
            buttonMinus.setVisibility(View.GONE);
            buttonPay.setVisibility(View.GONE);
            buttonCar.setVisibility(View.GONE);
            buttonPay.setVisibility(View.GONE);

            textInputLayoutNotes.setClickable(false);
            textInputLayoutNotes.setFocusable(false);
            textInputLayoutNotes.setEnabled(false);

            editTextDate.setClickable(false);
            editTextDate.setFocusable(false);
            editTextDate.setEnabled(false);

            imageViewCancel.setVisibility(View.GONE);
            imageViewUpdate.setVisibility(View.GONE);
            radioGroupPayment.setEnabled(false);

        } else {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.warning));
            status = "Pending";
        }

        //Check if paid
        String paid = "";
        // Only the exact string "no" counts as unpaid. Any other value, including a different
        // case, is treated as paid.
        if (room_db.departureBooksDao().findByDepartureBooksId(departure_booking_id).getPaid().equals("no")) {
            paid = "Not Paid";
        } else {
            // A paid booking can no longer be edited, paid or cancelled. Unlike the rejected and
            // cancelled cases, the car button stays, so a paid booking still reaches its vehicle
            // and chat.
            buttonMinus.setVisibility(View.GONE);
            buttonAdd.setVisibility(View.GONE);
            buttonPay.setVisibility(View.GONE);
            imageViewUpdate.setVisibility(View.GONE);
            imageViewCancel.setVisibility(View.GONE);

            editTextDate.setEnabled(false);
            editTextDate.setFocusable(false);
            editTextDate.setClickable(false);

            textInputLayoutNotes.setEnabled(false);
            textInputLayoutNotes.setFocusable(false);
            textInputLayoutNotes.setClickable(false);

            radioGroupPayment.setEnabled(false);

            paid = "paid";
        }

        // With no departure set for this departure, the car and chat handlers would look up a
        // missing row, so both buttons are hidden. This check only ever hides buttons and runs
        // after the status and paid checks.
        if (room_db.departureSetDao().getSingleDepartureSetCount(departure_id) <= 0) {
            buttonCar.setVisibility(View.GONE);
            buttonChats.setVisibility(View.GONE);
        }
        // For example, status 1 with paid "no" gives "Booked | Not Paid".
        textViewStatus.setText(status + " | " + paid);

        //Payment
        Log.e("ddtype", departureBook.getPayment_type());

        // payment_type is compared case-sensitively with the three radio strings. On a match, that
        // radio is checked, which also fires the listener from onCreate, and method is set to the
        // same value. Any other value leaves no radio checked and method null.
        if (departureBook.getPayment_type().equals("Cash")) {
            radioGroupPayment.check(R.id.radioButtonCash);
            method = "Cash";
        } else if (departureBook.getPayment_type().equals("Visa or PayPal")) {
            method = "Visa or PayPal";
            radioGroupPayment.check(R.id.radioButtonVisa);
        } else if (departureBook.getPayment_type().equals("NetSoft Money")) {
            radioGroupPayment.check(R.id.radioButtonNetsoft);
            method = "NetSoft Money";
        }
    }

    /**
     * Navigates back exactly as the back button would.
     */
    public void closeMyBookingsDetails(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //Cancel Trip
    public void cancelTrip(String cancelMessage) {
        // Asks the server to cancel this booking with the passenger's message. On success it
        // resyncs the local tables like updateBooking, but then locks this screen in place instead
        // of restarting it.
        if (checkInternet.isInternetConnected(this)) {
            // Stored in the shared field, replacing the reference to any earlier call.
            call = RetrofitClient.getInstance().getApi().cancelTrip(departure_booking_id, cancelMessage);

            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    GetAllDataResponse getAllDataResponse = response.body();
                    progressDialog.closeDialog();

                    if (getAllDataResponse != null) {
                        if (!getAllDataResponse.isError()) {
                            // The ticked option ids are dropped once the booking is cancelled. The
                            // checkboxes themselves keep their checked state.
                            options_id.clear();
                            //Clear our DB
                            room_db.clearAllTables();

                            //New Records for users
                            userList = getAllDataResponse.getUsers();
                            // Same resync as updateBooking: every table was cleared just above and
                            // is refilled only from this response.
                            for (int x = 0; x < userList.size(); x++) {
                                room_db.userDao().insertUser(userList.get(x));
                            }
                            //New Records for user roles
                            userRolesList = getAllDataResponse.getUserRolesList();
                            for (int x = 0; x < userRolesList.size(); x++) {
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(x));
                            }
                            //New Records for user role
                            userRoleList = getAllDataResponse.getUserRoleList();
                            for (int x = 0; x < userRoleList.size(); x++) {
                                room_db.userRoleDao().insertUserRole(userRoleList.get(x));
                            }
                            //New Records for trips
                            departureList = getAllDataResponse.getDepartures();
                            for (int y = 0; y < departureList.size(); y++) {
                                room_db.departureDao().insertDeparture(departureList.get(y));
                            }
                            //New Records for trips assigned
                            departureAssignedList = getAllDataResponse.getDepartures_assigned();
                            for (int y = 0; y < departureAssignedList.size(); y++) {
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(y));
                            }
                            //New Records for trips booking
                            departureBooksList = getAllDataResponse.getDeparture_books();
                            for (int y = 0; y < departureBooksList.size(); y++) {
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(y));
                            }
                            //New Records for trip options
                            departureOptionsList = getAllDataResponse.getDeparture_options();
                            for (int y = 0; y < departureOptionsList.size(); y++) {
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(y));
                            }
                            //New Records for the booked trip options
                            departureBookOptionsList = getAllDataResponse.getDeparture_book_options();
                            for (int y = 0; y < departureBookOptionsList.size(); y++) {
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(y));
                            }
                            //New Records for driver departures
                            departureSetList = getAllDataResponse.getDeparture_set();
                            for (int y = 0; y < departureSetList.size(); y++) {
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(y));
                            }
                            //New Records for user ratings
                            driverRatesList = getAllDataResponse.getDriver_rating();
                            for (int y = 0; y < driverRatesList.size(); y++) {
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(y));
                            }
                            //New Records for driver verification
                            driverVerificationList = getAllDataResponse.getDriver_verification();
                            for (int y = 0; y < driverVerificationList.size(); y++) {
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(y));
                            }
                            //New Records for locations
                            locationsList = getAllDataResponse.getLocations();
                            for (int y = 0; y < locationsList.size(); y++) {
                                room_db.locationDao().insertLocation(locationsList.get(y));
                            }
                            //New Records for vehicles
                            carList = getAllDataResponse.getVehicles();
                            for (int y = 0; y < carList.size(); y++) {
                                room_db.carDao().insertCar(carList.get(y));
                            }
                            //New Records for categories
                            carCategoriesList = getAllDataResponse.getVehicle_categories();
                            for (int y = 0; y < carCategoriesList.size(); y++) {
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(y));
                            }
                            //New Records for car images
                            carImagesList = getAllDataResponse.getVehicle_images();
                            for (int y = 0; y < carImagesList.size(); y++) {
                                room_db.carImagesDao().insertCarImage(carImagesList.get(y));
                            }
                            //New Records for messages
                            userMessagesList = getAllDataResponse.getUser_messages();
                            for (int y = 0; y < userMessagesList.size(); y++) {
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(y));
                            }
                            //New Records for departure locations
                            departureLocationList = getAllDataResponse.getLocations_departure();
                            for (int y = 0; y < departureLocationList.size(); y++) {
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(y));
                            }
                            //New Records for passenger guardian
                            passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                            for (int y = 0; y < passengerGuardianList.size(); y++) {
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(y));
                            }
                            //New Records for carousel
                            carouselList = getAllDataResponse.getSlider();
                            for (int y = 0; y < carouselList.size(); y++) {
                                room_db.carouselDao().insertCarousel(carouselList.get(y));
                            }
                            //New Records for driver route
                            driverRouteList = getAllDataResponse.getDriver_route();
                            for (int y = 0; y < driverRouteList.size(); y++) {
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(y));
                            }
                            //New Records for driver subscriptions
                            driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                            for (int y = 0; y < driverSubscriptionsList.size(); y++) {
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(y));
                            }
                            //New Records for driver subscriptions rate
                            subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                            for (int y = 0; y < subscriptionsRateList.size(); y++) {
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(y));
                            }
                            //New Records for user locations
                            userLocationList = getAllDataResponse.getUser_location();
                            for (int y = 0; y < userLocationList.size(); y++) {
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(y));
                            }
                            //New Records for sub Pricing
                            subPricingList = getAllDataResponse.getSub_pricing();
                            for (int y = 0; y < subPricingList.size(); y++) {
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(y));
                            }
                            //New Records for sub driver city
                            subDriverCityList = getAllDataResponse.getSub_driver_city();
                            for (int y = 0; y < subDriverCityList.size(); y++) {
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(y));
                            }
                            //New Records for sub departure payments
                            subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();
                            for (int y = 0; y < subDeparturePaymentsList.size(); y++) {
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(y));
                            }
                            //New Records for sub departure book options
                            subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                            for (int y = 0; y < subDepartureBookOptionsList.size(); y++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(y));
                            }
                            //New Records for sub departure booking
                            subDepartureBookingList = getAllDataResponse.getSub_departure_booking();
                            for (int y = 0; y < subDepartureBookingList.size(); y++) {
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(y));
                            }
                            for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                            }
                            for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                            }


                            // Status as setViewValues shows a cancelled booking (only an unpaid one
                            // can be cancelled).
                            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
                            textViewStatus.setText("Cancelled | Not Paid");
                            // The server's message is shown while the views below are locked the
                            // same way setViewValues locks a cancelled booking.
                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                            buttonAdd.setVisibility(View.GONE);
                            buttonMinus.setVisibility(View.GONE);
                            buttonPay.setVisibility(View.GONE);
                            buttonCar.setVisibility(View.GONE);
                            buttonPay.setVisibility(View.GONE);

                            textInputLayoutNotes.setClickable(false);
                            textInputLayoutNotes.setFocusable(false);
                            textInputLayoutNotes.setEnabled(false);

                            editTextDate.setClickable(false);
                            editTextDate.setFocusable(false);
                            editTextDate.setEnabled(false);

                            imageViewCancel.setVisibility(View.GONE);
                            imageViewUpdate.setVisibility(View.GONE);
                            radioGroupPayment.setEnabled(false);

                        } else {
                            //Errors reported by the server
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }

                    } else {
                        // Reached when body() is null.
                        progressDialog.showDangerAlert("No response from our servers");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    progressDialog.closeDialog();
                    // Calls cancelled by onStop or onDestroy end quietly here.
                    if (call.isCanceled()) {
                        return;
                    }
                    progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection");
                }
            });

        } else {
            //Show a dialog for no internet
            checkInternet.showInternetDialog(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any request still in flight when the screen leaves the foreground. Its onFailure
        // then sees isCanceled and shows nothing, and the local tables are not refreshed from its
        // response.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the cancel on destroy. Cancelling a call that has already finished or been
        // cancelled has no effect.
        if (call != null) {
            call.cancel();
        }
    }

    public void showCancelTripAlert(View view) {
        // Builds the cancel prompt from prompt_cancel_layout, whose text field supplies the cancel
        // message.
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertPrompt = inflater.inflate(R.layout.prompt_cancel_layout, null);

        TextInputLayout messageInputLayout = alertPrompt.findViewById(R.id.my_bookingMessageCancel);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertPrompt);
        // setCancelable(false) keeps back presses and outside taps from dismissing the prompt, so
        // the passenger must answer Yes or No.
        alert.setCancelable(false)
                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    boolean myState = false;
                    if (!myState) {
                        // An empty message is sent as the word "message" rather than an empty
                        // string.
                        String message = "message";

                        if (!messageInputLayout.getEditText().getText().toString().isEmpty()) {
                            message = messageInputLayout.getEditText().getText().toString();
                        }
                        // Connectivity is checked here and again inside cancelTrip.
                        if (checkInternet.isInternetConnected(this)) {
                            cancelTrip(message);
                        } else {
                            //Show a dialog for no internet
                            checkInternet.showInternetDialog(this);
                        }

                    } else {
                        alertDialog.dismiss();
                    }
                })

                .setNegativeButton("No", (dialog, id) -> {
                    // No only closes the dialog, and nothing is sent.
                    dialog.cancel();
                });

        alertDialog = alert.create();
        alertDialog.show();

        // AlertDialog returns its buttons only once the dialog is shown, so the colours are set
        // after show().
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue_700));
    }

    public void viewUserChats(View view) {
        // Opens a chat with the user recorded on the departure's car. The departure set gives the
        // vehicle id, and that car row's user id is sent as receiver_id. The chat button is hidden
        // when no departure set exists, since both lookups need their rows.
        Intent intentUserChats = new Intent(getApplicationContext(), ChatScreenActivity.class);
        int vehicle_id = room_db.departureSetDao().findByDepartureId(departure_id).getVehicle_id();
        intentUserChats.putExtra("receiver_id", room_db.carDao().findByCarId(vehicle_id).getUser_id());

        // The chat button is shared with the next screen under the name "viewUserChats". As with
        // the car button, the scene transition needs API 21 or later.
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<View, String>(findViewById(R.id.my_booking_chatBtn), "viewUserChats");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pairs);
            startActivity(intentUserChats, options.toBundle());
        } else {
            startActivity(intentUserChats);
        }
    }
}
