/*
 * Shows a driver one nearby trip booking and lets them accept, reject or complete it. onCreate
 * reads a booking id and vehicle id from the launching intent, and setViewValues fills the screen
 * from the local Room cache: route, time, seats, notes, chosen options, status, payment and
 * customer details. Accept, reject and complete all go through bookingAction, which sends the new
 * status to the server and replaces every cached table with the server's snapshot. It then
 * restarts this activity with the same extras so the view is rebuilt from the fresh data. The
 * remaining handlers dial the customer, open chat, the car editor, the trip map or other booking
 * lists.
 */
package com.app.ulendowathu.users.driver.activities.nearby_module;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import com.app.ulendowathu.models.VehicleDocuments;
import com.app.ulendowathu.models.User_Location;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.services.AppService;
import com.app.ulendowathu.users.driver.activities.DriverTripHistoryListActivity;
import com.app.ulendowathu.users.driver.activities.EditCarActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen keeps no data of its own between launches: every value shown is re-read from Room
 * using sub_departure_booking_id. A status change therefore becomes visible only through the cache
 * refresh and restart done in bookingAction.
 */
public class DriverNearByTripDetailsActivity extends AppCompatActivity {

    TextView editTextDate, textViewStatus, textViewFrom, textViewTo, textInputLayoutNotes, textViewPayment, textViewSeats,
            textViewName, textViewPhone;
    LinearLayout linearOptionsPrompt;
    /**
     * This and the other list fields below are filled only inside bookingAction's success branch,
     * each with one section of the server response. Each one is then copied row by row into the
     * matching Room table.
     */
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    List<UserRoles> userRolesList;
    List<CarCategories> carCategoriesList;
    List<UserRole> userRoleList;
    List<UserMessages> userMessagesList;
    CircleImageView circleImageViewProfile;
    /**
     * Holds the most recent status-update request built in bookingAction; each new action
     * overwrites it.
     */
    Call<GetAllDataResponse> call;
    MaterialButton buttonCar, buttonChats, buttonAcceptReject;
    ImageView imageViewCall;
    RelativeLayout relativeLayoutCustomer;
    /**
     * Request code passed to requestPermissions when CALL_PHONE has not been granted yet.
     */
    private static final int CALL_PERMISSION = 1001;
    List<User> userList;
    List<Locations> locationsList;
    List<Car> carList;
    List<CarImages> carImagesList;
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

    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    List<DepartureSet> departureSetList;
    List<DepartureLocation> departureLocationList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;

    /**
     * options_total sums the prices of the options attached to this booking; it starts at 0 and is
     * added to once per matching option in setViewValues. total_price holds the booking's price
     * parsed to an int for the payment line.
     */
    int options_total, newSeatsNumber, total_price;
    /**
     * Both ids default to -1, and getIntExtra also falls back to -1 when the launching intent
     * lacks the extra. Every Room lookup and the server call use sub_departure_booking_id as the
     * booking key.
     */
    int sub_departure_booking_id = -1, vehicle_id = -1;
    int seats;
    /**
     * Ids of the options found for this booking, in the order the option table returns them.
     */
    List<Integer> options_id = new ArrayList<>();
    /**
     * Filled from the booking in setViewValues. method stays null unless the payment method
     * matches one of the three strings checked there.
     */
    String departure_date = null, notes = null, method = null, departure_time;

    /**
     * Shared handle to the app's Room database, used both to read the booking and to rewrite the
     * cache after a status change.
     */
    AppDatabase room_db;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    /**
     * Kept as a field so the delayed reload in bookingAction can dismiss the accept/reject prompt
     * if it is still open.
     */
    AlertDialog alertDialog;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_near_by_trip_details);

        editTextDate = findViewById(R.id.my_bookingDepartureDate);
        textViewStatus = findViewById(R.id.my_booking_status);
        textViewFrom = findViewById(R.id.tripFrom);
        textViewTo = findViewById(R.id.tripTo);
        textViewSeats = findViewById(R.id.my_booking_number_seats);
        buttonCar = findViewById(R.id.my_booking_driverBtn);
        buttonChats = findViewById(R.id.my_booking_chatBtn);
        buttonAcceptReject = findViewById(R.id.acceptRejectTrip);
        textInputLayoutNotes = findViewById(R.id.my_bookingNotes);

        textViewPayment = findViewById(R.id.paymentMethod);
        linearOptionsPrompt = findViewById(R.id.linear2Prompt);

        circleImageViewProfile = findViewById(R.id.book_profile);
        textViewName = findViewById(R.id.book_name);
        textViewPhone = findViewById(R.id.book_phone);
        imageViewCall = findViewById(R.id.book_call_phone);
        relativeLayoutCustomer = findViewById(R.id.relativeCustomer);

        // The database, connectivity helper and progress dialog must exist before setViewValues
        // and the click handlers run, because both use them.
        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);

        final Intent intent = getIntent();
        // The ids must be read before setViewValues, which looks the booking up by this id. The
        // reload in bookingAction writes the same two extras back, so a restart shows the same
        // booking.
        sub_departure_booking_id = intent.getIntExtra("sub_departure_id", -1);
        vehicle_id = intent.getIntExtra("vehicle_id", -1);

        setViewValues();
        setOnclicks();
    }

    @SuppressLint("SetTextI18n")
    private void setOnclicks() {
        // Builds a fresh prompt on each press. Its Reject button sends status 4 and its Accept
        // button sends status 2 through bookingAction. The dialog itself offers only Close.
        buttonAcceptReject.setOnClickListener(v -> {
            LayoutInflater inflater = LayoutInflater.from(DriverNearByTripDetailsActivity.this);
            View prompt = inflater.inflate(R.layout.prompt_driver_accept_reject_trip, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DriverNearByTripDetailsActivity.this);
            alertDialogBuilder.setView(prompt);

            MaterialButton rejectTrip = prompt.findViewById(R.id.rejectTrip);
            MaterialButton acceptTrip = prompt.findViewById(R.id.acceptTrip);

            rejectTrip.setOnClickListener(v1 -> bookingAction(4));
            acceptTrip.setOnClickListener(v12 -> bookingAction(2));

            // The positive "Next" button has an empty handler and is hidden right after show(), so
            // Close is the only dialog button. The prompt's own buttons do not dismiss it; the
            // reload after a successful update does.
            alertDialogBuilder.setCancelable(true)
                    .setPositiveButton("Next", (dialog, id) -> {
                    })
                    .setNegativeButton("Close", (dialog, id) -> dialog.cancel());

            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            // getButton returns the dialog's buttons only after show() has been called, which is
            // why the colouring comes after it.
            Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negative.setTextColor(getApplicationContext().getResources().getColor(R.color.blue_700));
            Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setTextColor(getApplicationContext().getResources().getColor(R.color.blue_700));
            Button nBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nBtn.setVisibility(View.GONE);
        });

        // Opens the car editor for the vehicle id this screen received, with no transition
        // animation.
        buttonCar.setOnClickListener(v -> {
            Intent intent = new Intent(getApplicationContext(), EditCarActivity.class);
            intent.putExtra("vehicle_id", vehicle_id);
            startActivity(intent);
            overridePendingTransition(0, 0);
        });

        imageViewCall.setOnClickListener(v -> {
            // The phone number is looked up at press time: booking id, then the booking's user_id,
            // then that user's phone. Each lookup must find a row, or the getter is called on
            // null.
            int userID = room_db.subDepartureBookingDao().findBySubDepartureBookingId(sub_departure_booking_id).getUser_id();
            String inputNumber = room_db.userDao().findByUserId(userID).getPhone();

            Intent intent = new Intent(Intent.ACTION_DIAL);
            // From API 23 on, CALL_PHONE is checked at runtime. If it is granted, the dialer opens
            // with a tel: URI. Otherwise the permission is requested with CALL_PERMISSION, and
            // this press does not open the dialer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    intent.setData(Uri.parse("tel:" + inputNumber));
                    startActivity(intent);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                            CALL_PERMISSION);
                }
            } else {
                // no runtime permission is needed
                intent.setData(Uri.parse("tel:" + inputNumber));
                startActivity(intent);
            }
        });
    }

    /**
     * Sends a new trip_status for this booking. This screen uses 2 for accept, 4 for reject and 5
     * for complete. On success it rebuilds the whole local cache from the response and restarts
     * the activity. On an error flag or an empty body it shows the server's message or a generic
     * alert and leaves the cache as it was.
     */
    private void bookingAction(int status) {
        // With no connection, no request is made and the connectivity dialog is shown instead.
        if (checkInternet.isInternetConnected(this)) {
            progressDialog.showDialog("Updating status");

            // The request carries only the booking id and the new status. The response is the
            // app-wide GetAllDataResponse, so every cached table can be refreshed from it.
            call = RetrofitClient.getInstance().getApi().nearbyTripAction(sub_departure_booking_id, status);
            call.enqueue(new Callback<GetAllDataResponse>() {
                @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    // The progress dialog is closed before the body is examined, so every branch
                    // below starts with it gone.
                    progressDialog.closeDialog();
                    GetAllDataResponse getAllDataResponse = response.body();
                    System.out.println(getAllDataResponse);
                    // A null body (for example a non-2xx reply, where Retrofit leaves body() null)
                    // falls through to the generic "No response" alert.
                    if (getAllDataResponse != null) {
                        if (!getAllDataResponse.isError()) {
                            // replace the local cache with the server data
                            room_db.clearAllTables();

                            userList = getAllDataResponse.getUsers();
                            // Every list in the response is copied with the same loop pattern.
                            // Each getter must return a non-null list, since size() is called on
                            // it directly.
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
                            // The booking options table is what setViewValues counts against when
                            // it decides which options to show, so the reloaded screen reflects
                            // the server's option set.
                            subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                            for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            }
                            // The vehicle documents and driver logs are inserted straight from the
                            // response without being kept in fields; the same non-null requirement
                            // applies to both.
                            for (VehicleDocuments d : getAllDataResponse.getVehicle_documents())
                                room_db.vehicleDocumentsDao().insertDriverDocuments(d);
                            for (DriverSubDepartureLogLocation log : getAllDataResponse.getDriver_logs())
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(log);

                            // The success alert is shown before the one-second delayed reload, so
                            // the driver can see the server's message briefly.
                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());

                            // Only accepting (status 2) starts the background service; rejecting
                            // (4) and completing (5) skip this block.
                            if (status == 2) {
                                //start service
                                Intent serviceIntent = new Intent(getApplicationContext(), AppService.class);
                                // startService returns a non-null ComponentName when the service
                                // exists and was started. In that case the service is stopped here
                                // and started again just below.
                                if (startService(serviceIntent) != null) {
                                    stopService(serviceIntent);
                                }

                                // From API 26 on, a started service must be started with
                                // startForegroundService; older versions use a plain startService.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startForegroundService(serviceIntent);
                                } else {
                                    startService(serviceIntent);
                                }
                            }

                            // reload this screen after a short delay
                            new Handler().postDelayed(() -> {
                                progressDialog.closeDialog();
                                if (alertDialog != null && alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }

                                // The activity's own launching intent is reused with the same two
                                // extras. After starting it, finish() closes this instance, so
                                // onCreate runs again and re-reads the refreshed Room tables.
                                final Intent intent = getIntent();
                                intent.putExtra("sub_departure_id", sub_departure_booking_id);
                                intent.putExtra("vehicle_id", vehicle_id);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(0, 0);
                            }, 1000);

                        } else {
                            // The server replied but flagged an error. Its message is shown, and
                            // the cache is neither cleared nor changed.
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }
                    } else {
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }

                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // On a network failure the throwable's message is appended to the alert. Any
                    // exception raised while closing or showing the dialogs is caught and ignored.
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection or " + t.getMessage());
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // showInternetDialog handles the offline case; the status is not queued or retried
            // here.
            checkInternet.showInternetDialog(this);
        }
    }

    @SuppressLint("SetTextI18n")
    private void setViewValues() {
        // Everything on screen derives from this one cached booking row. A missing row (for
        // example id -1) leaves subDepartureBooking null, and the getters below are called on it.
        SubDepartureBooking subDepartureBooking = room_db.subDepartureBookingDao()
                .findBySubDepartureBookingId(sub_departure_booking_id);

        String total_price = subDepartureBooking.getTotal_price();
        int status = subDepartureBooking.getTrip_status();
        int bookingUserID = subDepartureBooking.getUser_id();

        String toName = subDepartureBooking.getTo_location_name();
        String fromName = subDepartureBooking.getFrom_location_name();
        User user = room_db.userDao().findByUserId(bookingUserID);

        seats = subDepartureBooking.getNumber_of_seats();
        // The price is stored as a string and must hold a plain integer, or parseInt throws
        // NumberFormatException. For example, "1500" becomes 1500.
        this.total_price = Integer.parseInt(total_price);
        textViewTo.setText(toName);
        textViewFrom.setText(fromName);
        // Date and time are shown joined by one space exactly as stored, with no reformatting.
        editTextDate.setText(subDepartureBooking.getDeparture_date() + " " + subDepartureBooking.getDeparture_time());
        departure_date = subDepartureBooking.getDeparture_date();
        departure_time = subDepartureBooking.getDeparture_time();
        textViewSeats.setText("" + seats);

        // customer information
        textViewPhone.setText(user.getPhone());
        textViewName.setText(user.getFirstname() + " " + user.getLastname());

        // The profile image URL is the fixed image path plus the user's photo field. Picasso shows
        // the logo while loading and the profile icon if loading fails.
        String imgURL = "https://app-host.example/img/profile_pictures/" + user.getPhoto();
        Picasso.get().load(imgURL)
                .placeholder(R.drawable.ulendo_logo_dark)
                .error(R.drawable.profile_icon)
                .into(circleImageViewProfile);

        notes = subDepartureBooking.getBook_comment();
        // An empty comment is shown as "-" so the notes field never appears blank.
        if (notes.isEmpty()) {
            textInputLayoutNotes.setText("-");
        } else {
            textInputLayoutNotes.setText(subDepartureBooking.getBook_comment());
        }

        /* ****** ADDING OPTIONS CHOSEN THESE ARE TEXT VIEWS ***** */
        List<DepartureOptions> departureOptionsList = room_db.departureOptionsDao().getAllDepartureOptionss();
        // Every option known to the app is walked. Each one gets a TextView whose view id is the
        // option id, and that id is then used to count this booking's rows for that option.
        if (departureOptionsList.size() > 0) {
            for (int i = 0; i < departureOptionsList.size(); i++) {
                TextView optionsView = new TextView(DriverNearByTripDetailsActivity.this);
                Typeface font = ResourcesCompat.getFont(DriverNearByTripDetailsActivity.this, R.font.roboto_light);

                // Set the custom font
                optionsView.setTypeface(font);

                optionsView.setText(departureOptionsList.get(i).getOption_name() + " - MWK "
                        + departureOptionsList.get(i).getOption_price());
                optionsView.setId(departureOptionsList.get(i).getOption_id());
                optionsView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                // A count above zero means the booking chose this option. Only then is its price
                // added, its id recorded and its label shown. For example, options 3 ("500") and 7
                // ("200") with only 7 booked give options_total 200, options_id [7] and one line
                // "... - MWK 200".
                int options = room_db.subDepartureBookOptionsDao()
                        .getSingleDepartureIdOptionIDCount(sub_departure_booking_id, optionsView.getId());
                if (options > 0) {
                    options_total += Integer.parseInt(departureOptionsList.get(i).getOption_price());
                    options_id.add(departureOptionsList.get(i).getOption_id());

                    if (linearOptionsPrompt != null) {
                        linearOptionsPrompt.addView(optionsView);
                        linearOptionsPrompt.setVisibility(View.VISIBLE);
                    }

                }

            }

        }
        /* ****** END ADDING OPTIONS ***** */

        String tripStatus = null;

        // trip_status decides the colour, label and visible controls: 1 Booked, 2 In Progress, 3
        // Cancelled, 4 Driver Rejected, and any other value Completed. The accept/reject button
        // stays visible only for status 1. The customer section is hidden for statuses 1, 3 and 4.
        if (status == 1) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.drawerOpacity));
            relativeLayoutCustomer.setVisibility(View.GONE);
            tripStatus = "Booked";
        } else if (status == 2) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.blue_500));
            buttonAcceptReject.setVisibility(View.GONE);
            tripStatus = "In Progress";
        } else if (status == 3) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
            buttonAcceptReject.setVisibility(View.GONE);
            relativeLayoutCustomer.setVisibility(View.GONE);
            tripStatus = "Cancelled";
        } else if (status == 4) {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.red));
            buttonAcceptReject.setVisibility(View.GONE);
            relativeLayoutCustomer.setVisibility(View.GONE);
            tripStatus = "Driver Rejected";
        } else {
            textViewStatus.setBackgroundColor(getResources().getColor(R.color.success_stroke_color));
            buttonAcceptReject.setVisibility(View.GONE);
            tripStatus = "Completed";
        }

        String paid = "paid";
        // The payment row for this booking must exist, since getPaid is called on the lookup
        // result directly. Only the exact string "no" counts as unpaid, and it also hides the
        // customer section whatever the status.
        String tripPaidStatus = room_db.subDeparturePaymentsDao()
                .findBySubDeparturePaymentsBookingId(sub_departure_booking_id).getPaid();
        if (tripPaidStatus.equals("no")) {
            relativeLayoutCustomer.setVisibility(View.GONE);
            paid = "Not Paid";
        }
        // Joins the trip and payment labels, for example status 1 with paid "no" shows "Booked |
        // Not Paid".
        textViewStatus.setText(tripStatus + " | " + paid);

        // check payment
        String paymentMethod = room_db.subDeparturePaymentsDao()
                .findBySubDeparturePaymentsBookingId(sub_departure_booking_id).getPayment_method();

        // Cash is split by whether payment is still due. The two other recognised method strings
        // are shown as stored. Any other string leaves method unchanged.
        if (paymentMethod.equals("Cash")) {
            if (paid.equals("Not Paid")) {
                method = "Will pay Cash";
            } else {
                method = "Cash";
            }
        } else if (paymentMethod.equals("Visa or PayPal")) {
            method = "Visa or PayPal";
        } else if (paymentMethod.equals("NetSoft Money")) {
            method = "NetSoft Money";
        }
        // For example, total "1500", Cash and paid "no" give "MWK 1500(Will pay Cash)".
        textViewPayment.setText("MWK " + this.total_price + "(" + method + ")");

    }

    @SuppressLint("RestrictedApi")
    public void ebackToCarList(View view) {
        onBackPressed();
    }

    /**
     * Builds the overflow menu each time it is opened, setting item visibility from the cached
     * trip_status of this booking.
     */
    public void showPopUp(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.overflow_menu, popup.getMenu());

        // if trip is booked or in progress show complete and map button
        SubDepartureBooking subDepartureBooking = room_db.subDepartureBookingDao()
                .findBySubDepartureBookingId(sub_departure_booking_id);
        // Complete and Map are shown only while the trip is Booked (1) or In Progress (2).
        // Otherwise they keep whatever visibility the menu resource gives them.
        if (subDepartureBooking.getTrip_status() == 1 || subDepartureBooking.getTrip_status() == 2) {
            popup.getMenu().findItem(R.id.popup_nearby_trip_complete).setVisible(true);
            popup.getMenu().findItem(R.id.popup_nearby_map).setVisible(true);
        }

        // The nearby history entry is always shown and the booking history entry is always hidden
        // on this screen.
        popup.getMenu().findItem(R.id.popup_driver_nearby_history).setVisible(true);

        popup.getMenu().findItem(R.id.menu_booking_hist).setVisible(false);

        // Every branch returns true, so each tap counts as handled. The list and history entries
        // open their activities without extras; the map entry passes this booking's id.
        popup.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.popup_driver_nearby) {
                startActivity(new Intent(this, NearbyBookingsListActivity.class));
                overridePendingTransition(0, 0);
            } else if (menuItem.getItemId() == R.id.popup_driver_history) {
                startActivity(new Intent(this, DriverTripHistoryListActivity.class));
                overridePendingTransition(0, 0);
            } else if (menuItem.getItemId() == R.id.popup_driver_nearby_history) {
                startActivity(new Intent(this, NearbyBookingsHistoryListActivity.class));
                overridePendingTransition(0, 0);
            } else if (menuItem.getItemId() == R.id.popup_nearby_map) {
                Intent intent = new Intent(DriverNearByTripDetailsActivity.this, TripMapActivity.class);
                intent.putExtra("sub_departure_id", sub_departure_booking_id);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (menuItem.getItemId() == R.id.popup_nearby_trip_complete) {
                AlertDialog.Builder builder;
                AlertDialog alertl;

                builder = new AlertDialog.Builder(DriverNearByTripDetailsActivity.this);
                builder.setMessage("Are you sure you want to mark this trip complete?");
                builder.setTitle("Reminder");
                builder.setCancelable(true);
                // Confirming sends status 5 through the same bookingAction path, so a completed
                // trip also triggers the full cache refresh and reload.
                builder.setPositiveButton(
                        "Yes", (dialog, id) -> {
                            bookingAction(5);
                        });

                builder.setNegativeButton(
                        "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

                alertl = builder.create();
                alertl.show();

                // As with the accept/reject prompt, the buttons are recoloured after show(),
                // because getButton only returns them once the dialog is showing.
                Button negative = alertl.getButton(AlertDialog.BUTTON_NEGATIVE);
                negative.setTextColor(getResources().getColor(R.color.red));
                Button positive = alertl.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            return true;
        });
        popup.show(); //showing popup menu
    }

    /**
     * Opens chat with the booking's customer: the receiver id is the cached booking's user_id,
     * looked up again at tap time.
     */
    public void viewUserChats(View view) {
        Intent intent = new Intent(getApplicationContext(), ChatScreenActivity.class);
        intent.putExtra("receiver_id", room_db.subDepartureBookingDao()
                .findBySubDepartureBookingId(sub_departure_booking_id).getUser_id());
        Pair[] pairs = new Pair[1];
        // The chat button is paired with the transition name "viewUserChats" for a shared-element
        // animation into the chat screen.
        pairs[0] = new Pair<View, String>(findViewById(R.id.my_booking_chatBtn), "viewUserChats");

        // Scene transitions exist only from API 21, so older versions start the chat screen
        // without one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(DriverNearByTripDetailsActivity.this, pairs);
            startActivity(intent, activityOptions.toBundle());
        } else {
            //without transition
            startActivity(intent);
        }
    }
}
