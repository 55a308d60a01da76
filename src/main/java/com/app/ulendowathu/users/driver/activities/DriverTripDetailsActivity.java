/*
 * Shows one departure's details to a driver from the local Room database, and lets the driver mark
 * the trip complete through a server call that replaces the whole local database with the snapshot
 * it returns. onCreate reads the vehicle and departure ids from the Intent, binds the views and
 * calls getVehicle. getVehicle fills the text views and collects image URLs into imagesList.
 * setupViews then hands that list to the slider after a delay. The button handlers open chat,
 * reservations or the edit sheet, passing the ids along. completeTrip asks for confirmation,
 * setTripComplete enqueues a Retrofit request held in the call field, and onDestroy cancels that
 * request so its failure callback returns early.
 */
package com.app.ulendowathu.users.driver.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.app.ulendowathu.models.VehicleDocuments;
import com.app.ulendowathu.models.User_Location;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.fragments.DriverEditDepartureBottomSheetFragment;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MainSliderAdapter;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.app.ulendowathu.utils.PicassoImageLoadingService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

public class DriverTripDetailsActivity extends AppCompatActivity {
    TextView textViewCarName,textViewSeatsAvailable,textViewTripLocations,textViewDateTime,textViewPrice;
    ImageView imageViewComplete;
    Slider sliderView;

    AppDatabase room_db;

    /**
     * Both ids come from Intent extras and are -1 when an extra is absent; they are passed
     * unchanged to the DAO lookups, the reservations screen and the edit sheet.
     */
    int vehicle_id,departure_id;

    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    SharedPrefManager sharedPrefManager;
    /**
     * Holds the latest completeTrip request so onDestroy can cancel it; stays null until the
     * driver confirms completion at least once.
     */
    Call<GetAllDataResponse> call;

    /**
     * Filled by getVehicle and only ever appended to, never cleared; the slider adapter receives
     * this same list when the delayed runnable in setupViews fires.
     */
    List<String> imagesList = new ArrayList<>();

    //all entities
    List<User> userList;
    /**
     * These lists are only assigned inside the completeTrip success callback, each to one section
     * of the server snapshot, and are used there just to drive the insert loops.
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
    /**
     * Builds every displayed value with separate DAO lookups keyed by departure_id or vehicle_id,
     * re-querying the departure location row for each field instead of caching it. Each chained
     * getter assumes its lookup found a row, so a departure or vehicle missing from the local
     * tables stops the screen while it is being built. The parameter shadows the field of the same
     * name, but both hold the same value when called from onCreate.
     */
    private void getVehicle(int vehicle_id) {

        // Each image string is both added to imagesList and logged; with no images for this
        // vehicle the list stays empty and the slider is later given an empty adapter.
        List<CarImages> carImages = room_db.carImagesDao().getAllImagesByVehicleId(vehicle_id);
        for(int i=0;i<carImages.size();i++) {
            imagesList.add(carImages.get(i).getImage());
            Log.e("images",carImages.get(i).getImage());
        }

        // The location names are resolved in two hops: departure location row to from/to location
        // id, then location id to location name. For example, from_location_id 3 becomes the name
        // stored on location row 3.
        String fromLocation = room_db.locationDao().findByLocationId(room_db.departureLocationDao().findByDepartureId(departure_id).getFrom_location_id()).getLocation_name();
        String toLocation = room_db.locationDao().findByLocationId(room_db.departureLocationDao().findByDepartureId(departure_id).getTo_location_id()).getLocation_name();
        textViewCarName.setText( room_db.carDao().findByCarId(vehicle_id).getVehicle_name() );
        // Shows the number of booking rows counted for this departure followed by " Booked", for
        // example "4 Booked", even though the view is named for available seats.
        textViewSeatsAvailable.setText( room_db.departureBooksDao().getSingleDepartureBooksCountByDepartureID(departure_id) + " Booked" );
        textViewDateTime.setText(room_db.departureLocationDao().findByDepartureId(departure_id).getDeparture_time());
        textViewTripLocations.setText(  fromLocation + " - " + toLocation  );
        // Price is shown as the raw String.valueOf of the stored value, with no currency or
        // formatting.
        textViewPrice.setText( String.valueOf(room_db.departureLocationDao().findByDepartureId(departure_id).getPrice()) );
        // The completion marker view follows the departure_status read from the departure set row:
        // only the value 2 makes it visible. The success callback of setTripComplete later hides
        // it without re-reading this status.
        if (room_db.departureSetDao().findByDepartureId(departure_id).getDeparture_status() == 2){
            imageViewComplete.setVisibility(View.VISIBLE);
        }else {
            imageViewComplete.setVisibility(View.GONE);
        }

        Log.e("trip_status",room_db.departureSetDao().findByDepartureId(departure_id).getDeparture_status() + " STATUS QUO");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_trip_details);

        textViewCarName = (TextView) findViewById(R.id.textViewCarName);
        textViewSeatsAvailable = findViewById(R.id.carAvailableSeats);
        textViewTripLocations = findViewById(R.id.TripDistricts);
        textViewDateTime = findViewById(R.id.departureTimex);
        textViewPrice = findViewById(R.id.textViewPrice);
        imageViewComplete = findViewById(R.id.tripCompleteImage);

        room_db = AppDatabase.getDbInstance(this);

        sharedPrefManager = new SharedPrefManager(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);

        Intent intent = getIntent();

        // Slider.init registers the Picasso-based image loader globally and must run before any
        // Slider adapter is set, which happens later in setupViews.
        Slider.init(new PicassoImageLoadingService(DriverTripDetailsActivity.this));

        // A missing extra gives -1, and getVehicle still runs with it, so callers must always
        // supply both ids.
        vehicle_id = intent.getIntExtra("vehicle_id",-1);
        departure_id = intent.getIntExtra("departure_id",-1);
        sliderView = findViewById(R.id.sliderView2c);
        // getVehicle runs first so imagesList is already populated when the delayed slider setup
        // reads it.
        getVehicle(vehicle_id);
        setupViews();

    }
    private void setupViews(){
        // The adapter is attached 1500 ms after the view is posted. Because the adapter receives
        // imagesList itself, anything appended before the runnable runs is included;
        // setSelectedSlide(0) then starts at the first image.
        sliderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                sliderView.setAdapter(new MainSliderAdapter(imagesList));
                sliderView.setSelectedSlide(0);

            }
        },1500);

    }

    /**
     * Bound from the layout; finishing returns to whichever screen started this one.
     */
    public void ebackToCarList(View view) {
        finish();
    }

    /**
     * Opens the chat screen without passing the departure or vehicle id.
     */
    public void gotoTripChats(View view) {
        startActivity( new Intent(this, ChatScreenActivity.class) );
    }

    /**
     * Passes only departure_id to the reservations screen; overridePendingTransition(0, 0)
     * suppresses the transition animation for this switch.
     */
    public void departureReserves(View view) {
        Log.e("departure_id",departure_id + ":  departure_id");
        Intent intent = new Intent(getApplicationContext(), DriverTripReservesActivity.class);
        intent.putExtra("departure_id", departure_id);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * The bottom sheet receives both ids through its arguments Bundle, so it reads the same
     * departure and vehicle this screen shows.
     */
    public void editDeparture(View view) {
        DriverEditDepartureBottomSheetFragment sheet = new DriverEditDepartureBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt("vehicle_id", vehicle_id);
        args.putInt("departure_id", departure_id);
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), sheet.getTag());
    }

    /**
     * Completion needs explicit confirmation. Connectivity is checked when "Yes" is pressed and
     * checked again inside setTripComplete, so a connection lost in between still shows the
     * internet dialog instead of sending the request.
     */
    public void completeTrip(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure to set trip as complete? You will be penalised if setting incomplete trip complete");
        builder.setTitle("Warning");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (di, i) -> {
            if (checkInternet.isInternetConnected(this)){
                setTripComplete();
            }else {
                checkInternet.showInternetDialog(this);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert11 = builder.create();
        alert11.show();
        // Button colours are set only after show(), because AlertDialog creates its buttons during
        // show and getButton returns null before that.
        alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.red));
        alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    private void setTripComplete() {
        // The user id comes from the stored session user; a missing stored user would stop this
        // method before any request is made.
        int user_id = sharedPrefManager.getUser().getUser_id();
        if (checkInternet.isInternetConnected(this)) {
            progressDialog.showDialog("Processing, please wait...");
            // Kept in the field, replacing any earlier call; onDestroy cancels it.
            call = RetrofitClient.getInstance().getApi().completeTrip(departure_id,user_id);
            call.enqueue(new Callback<GetAllDataResponse>() {
                @Override
                public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                    // The progress dialog is closed first so every branch below, whether success,
                    // server error or empty body, can show its own alert.
                    progressDialog.closeDialog();
                    // Retrofit gives a null body for non-2xx responses, so HTTP errors fall
                    // through to the "No response" alert rather than reading the server message.
                    GetAllDataResponse getAllDataResponse = response.body();
                    System.out.println(getAllDataResponse);
                    if (getAllDataResponse!=null) {

                        // isError() false means the payload carries a full data snapshot that
                        // replaces local data. When it is true, only the server message is shown
                        // and the local database is left untouched.
                        if (!getAllDataResponse.isError()) {
                            // Every table is wiped before any insert, so the local database ends
                            // up holding exactly what this response contains. Each getter below
                            // must return a non-null list, because the loops call size() or
                            // iterate directly; a null section would stop the refresh with the
                            // tables already emptied and only the earlier sections inserted.
                            room_db.clearAllTables();

                            //save data to db
                            userList = getAllDataResponse.getUsers();
                            for(int i=0;i<userList.size();i++ )
                                room_db.userDao().insertUser(userList.get(i));

                            userRolesList = getAllDataResponse.getUserRolesList();
                            for(int i=0;i<userRolesList.size();i++ )
                                room_db.userRolesDao().insertUserRoles(userRolesList.get(i));

                            userRoleList = getAllDataResponse.getUserRoleList();
                            for(int i=0;i<userRoleList.size();i++ )
                                room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                            //departures
                            departureList = getAllDataResponse.getDepartures();
                            // Insertion follows the order of the response sections; the code does
                            // not show whether any DAO relies on rows from an earlier section
                            // already being present.
                            for(int i=0; i < departureList.size(); i++) {
                                room_db.departureDao().insertDeparture(departureList.get(i));
                            }

                            departureAssignedList = getAllDataResponse.getDepartures_assigned();
                            for(int i=0;i<departureAssignedList.size();i++ )
                                room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));

                            departureBooksList = getAllDataResponse.getDeparture_books();
                            for(int i=0;i<departureBooksList.size();i++ )
                                room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));

                            departureOptionsList = getAllDataResponse.getDeparture_options();
                            for(int i=0;i<departureOptionsList.size();i++ )
                                room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));

                            departureBookOptionsList = getAllDataResponse.getDeparture_book_options();
                            for(int i=0;i<departureBookOptionsList.size();i++ )
                                room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));

                            departureSetList = getAllDataResponse.getDeparture_set();
                            for(int i=0;i<departureSetList.size();i++ )
                                room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));

                            driverRatesList = getAllDataResponse.getDriver_rating();
                            for(int i=0;i<driverRatesList.size();i++ )
                                room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));

                            driverVerificationList = getAllDataResponse.getDriver_verification();
                            for(int i=0;i<driverVerificationList.size();i++ )
                                room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));

                            //locations and vehicles
                            locationsList = getAllDataResponse.getLocations();
                            for(int i=0;i<locationsList.size();i++ )
                                room_db.locationDao().insertLocation(locationsList.get(i));

                            carList = getAllDataResponse.getVehicles();
                            for(int i=0;i<carList.size();i++ )
                                room_db.carDao().insertCar(carList.get(i));

                            carCategoriesList = getAllDataResponse.getVehicle_categories();
                            for(int i=0;i<carCategoriesList.size();i++ )
                                room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));

                            carImagesList = getAllDataResponse.getVehicle_images();
                            for(int i=0;i<carImagesList.size();i++ )
                                room_db.carImagesDao().insertCarImage(carImagesList.get(i));

                            userMessagesList = getAllDataResponse.getUser_messages();
                            for(int i=0;i<userMessagesList.size();i++ )
                                room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));

                            departureLocationList = getAllDataResponse.getLocations_departure();
                            // Departure location rows go through departureLocationDao, whose
                            // insert method is also named insertDeparture; this is separate from
                            // the departureDao insert above.
                            for(int i=0;i<departureLocationList.size();i++ )
                                room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));

                            passengerGuardianList = getAllDataResponse.getPassenger_guadian();
                            for(int i=0;i<passengerGuardianList.size();i++ )
                                room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));

                            carouselList = getAllDataResponse.getSlider();
                            for(int i=0;i<carouselList.size();i++ )
                                room_db.carouselDao().insertCarousel(carouselList.get(i));

                            driverRouteList = getAllDataResponse.getDriver_route();
                            for(int i=0;i<driverRouteList.size();i++ )
                                room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));

                            driverSubscriptionsList = getAllDataResponse.getSubscriptions();
                            for(int i=0;i<driverSubscriptionsList.size();i++ )
                                room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));


                            subscriptionsRateList = getAllDataResponse.getSubscription_rate();
                            for(int i=0;i<subscriptionsRateList.size();i++ )
                                room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));

                            userLocationList = getAllDataResponse.getUser_location();
                            for(int i=0;i<userLocationList.size();i++ )
                                room_db.user_locationDao().insertUser_Location(userLocationList.get(i));

                            //payment entities
                            subPricingList= getAllDataResponse.getSub_pricing();
                            for (int i=0;i< subPricingList.size();i++)
                                room_db.subPricingDao().insertSubPricing(subPricingList.get(i));

                            subDriverCityList= getAllDataResponse.getSub_driver_city();
                            for (int i=0;i< subDriverCityList.size();i++)
                                room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));

                            subDeparturePaymentsList= getAllDataResponse.getSub_departure_payments();
                            for (int i=0;i< subDeparturePaymentsList.size();i++)
                                room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                            //booking sub tables
                            subDepartureBookingList= getAllDataResponse.getSub_departure_booking();
                            for (int i=0;i< subDepartureBookingList.size();i++)
                                room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));

                            subDepartureBookOptionsList= getAllDataResponse.getSub_departure_booking_options();
                            for (int i=0;i< subDepartureBookOptionsList.size();i++)
                                room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                            // These two sections are inserted straight from the response without
                            // keeping a field, but they need non-null lists in the same way as the
                            // sections above.
                            for (VehicleDocuments d : getAllDataResponse.getVehicle_documents())
                                room_db.vehicleDocumentsDao().insertDriverDocuments(d);
                            for (DriverSubDepartureLogLocation log : getAllDataResponse.getDriver_logs())
                                room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(log);

                            // After a successful refresh only the completion image is hidden; the
                            // text views still show the values read in getVehicle and are not
                            // recomputed from the new data.
                            progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                            imageViewComplete.setVisibility(View.GONE);
                        } else {
                            progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                        }
                    }else {
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                }
                @Override
                public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                    // onDestroy cancels the pending call, and Retrofit then reports it here with
                    // isCanceled() true. Returning early avoids opening dialogs for an activity
                    // that is being destroyed.
                    if (call.isCanceled()) {
                        return;
                    }
                    // Any exception thrown while closing or showing the dialogs is caught and
                    // ignored, so a failed request only ever results in the alert or in nothing at
                    // all.
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    }catch (Exception e){

                    }
                }
            });
        }else {
            // Reached when the connection drops between confirming and this check; no request is
            // made and call keeps its previous value.
            checkInternet.showInternetDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        // call is null if completion was never attempted. Cancelling an already finished call has
        // no effect on the result it delivered.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
