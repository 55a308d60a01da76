/*
 * A bottom sheet that shows a driver's profile from the local Room database and lets a passenger
 * dial the driver, open the driver's ratings web page, or rate a trip with stars and a comment.
 * onCreateView finds the views, wires the listeners, reads "driver_id" and "departure_set_id" from
 * the fragment arguments, then calls getValues to fill the profile and decide whether the rating
 * card shows. sendRating posts the rating through Retrofit. When the server accepts it, every
 * local table is cleared and refilled from the full data set in the response, and the rating card
 * is swapped for the ratings button. The arguments must be set before the view is created, because
 * getArguments is read without a null check.
 */
package com.app.ulendowathu.users.passenger.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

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
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassengerViewDriverBottomSheetFragment extends BottomSheetDialogFragment {

    FloatingActionButton floatingActionButton;
    CircleImageView imageViewProfile;
    TextView textViewName, textViewEmail;
    RatingBar ratingBarDriver, ratingBar;
    AppDatabase room_db;
    SharedPrefManager sharedPrefManager;

    /**
     * Request code passed with the CALL_PHONE permission request in makeCall.
     */
    private static final int CALL_PERMISSION = 1001;

    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    /**
     * These list fields each hold one table from the last successful rating response and are
     * filled only in sendRating, just before their rows are inserted into Room.
     */
    List<User> userList;
    List<UserRoles> userRolesList;
    List<UserRole> userRoleList;
    List<Departure> departureList;
    List<DepartureAssigned> departureAssignedList;
    List<DepartureBooks> departureBooksList;
    List<DepartureOptions> departureOptionsList;
    List<DepartureBookOptions> departureBookOptionsList;
    /**
     * Holds the rating request most recently built by sendRating.
     */
    Call<GetAllDataResponse> call;
    List<DepartureSet> departureSetList;
    List<DriverRates> driverRatesList;
    List<DriverVerification> driverVerificationList;
    List<DriverRoute> driverRouteList;
    List<Carousel> carouselList;
    List<Locations> locationsList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<UserMessages> userMessagesList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<User_Location> userLocationList;
    List<SubPricing> subPricingList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<SubDepartureBooking> subDepartureBookingList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    List<SubDriverCity> subDriverCityList;
    CardView cardViewRating;
    /**
     * Both ids come from the fragment arguments. A departure_set_id of -1 means there is no trip
     * to rate, and getValues then hides the rating card.
     */
    int driver_id, departure_set_id;
    MaterialButton materialButtonSendRate, buttonRatings;
    /**
     * Star value sent with the rating. It starts at 1 and is replaced by each change on the trip
     * rating bar.
     */
    double rateValue = 1;
    /**
     * Comment text read from the input when the send button is pressed. It must be non-empty
     * before sendRating runs.
     */
    String comment = "";
    TextInputLayout textInputLayoutComment;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        // The view is not attached to the container here; the bottom sheet dialog attaches it
        // itself.
        View view = layoutInflater.inflate(R.layout.fragment_passenger_view_driver, viewGroup, false);

        // Shared Room database used for all profile and rating lookups and for the refill after a
        // rating is sent.
        room_db = AppDatabase.getDbInstance(getContext());

        checkInternet = new CheckInternet(getContext());

        progressDialog = new MyProgressDialog(getContext());

        sharedPrefManager = new SharedPrefManager(getContext());

        ratingBarDriver = view.findViewById(R.id.profileratingDriver);

        textViewName = view.findViewById(R.id.profile_driver_name);

        textViewEmail = view.findViewById(R.id.profile_driver_email);

        floatingActionButton = view.findViewById(R.id.fab_call_driver);

        imageViewProfile = view.findViewById(R.id.profile_driver_pic);

        cardViewRating = view.findViewById(R.id.ratingCardView);

        textInputLayoutComment = view.findViewById(R.id.textInputLayoutComment);

        materialButtonSendRate = view.findViewById(R.id.btnSendRate);

        ratingBar = view.findViewById(R.id.ratingBarTrip);

        buttonRatings = view.findViewById(R.id.viewRatingBtn);

        // The call button reads driver_id only when it is tapped, so it sees the value set from
        // the arguments further down.
        floatingActionButton.setOnClickListener(v -> makeCall());

        // Keeps the last star value for sendRating. If the user drags the bar to zero, the bar is
        // put back to 1, so a rating of zero is not left showing.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            rateValue = rating;
            if (rateValue == 0){
                ratingBar.setRating(1f);
            }
        });

        materialButtonSendRate.setOnClickListener(v -> {
            
            // Only emptiness is checked, so a comment made only of spaces passes and is sent.
            comment = textInputLayoutComment.getEditText().getText().toString();
            
            if (comment.isEmpty()){
                textInputLayoutComment.setError("Required field!");
                textInputLayoutComment.setErrorEnabled(true);
            }else {
                textInputLayoutComment.setErrorEnabled(false);
                
                sendRating();
            }
            
        });

        // Opens the driver's ratings web page in a browser or other viewer that handles the link.
        buttonRatings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built at click time from the current driver_id field. For driver 42
                // it ends in driver_user_id=42.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://rideshare.example/driver_rating.php?driver_user_id="+ driver_id));
                startActivity(intent);
            }
        });

        // These ids are read after the listeners are set but before getValues, which needs both.
        // The listeners only read them later, when clicked.
        driver_id = getArguments().getInt("driver_id");
        departure_set_id = getArguments().getInt("departure_set_id");

        getValues();

        return view;
    }

    /**
     * Opens the phone dialer with the driver's number filled in. The number comes from the local
     * user row for driver_id, so that row must exist in Room.
     */
    private void makeCall() {

        Intent callIntent = new Intent(Intent.ACTION_DIAL);

        String phone = room_db.userDao().findByUserId(driver_id).getPhone();

        // From Android 6.0 (API 23), CALL_PHONE is a runtime permission and is checked here. Below
        // that level, permissions are granted at install time, so the dialer opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                callIntent.setData(Uri.parse("tel:" + phone));

                startActivity(callIntent);
            }else {
                // When permission is missing, the request is made and the dialer still opens,
                // since dialing needs no permission.
                requestPermissions(new String[] {Manifest.permission.CALL_PHONE},CALL_PERMISSION);
                callIntent.setData(Uri.parse("tel:" + phone));

                startActivity(callIntent);
            }
        }else {
            callIntent.setData(Uri.parse("tel:" + phone));

            startActivity(callIntent);
        }
    }

    public void getValues() {

        // The driver's user row is looked up once for each field shown: first name, last name,
        // email and photo. Each lookup expects the row to exist.
        String names = room_db.userDao().findByUserId(driver_id).getFirstname() + " " +
                room_db.userDao().findByUserId(driver_id).getLastname();

        String email = room_db.userDao().findByUserId(driver_id).getEmail();

        String image = room_db.userDao().findByUserId(driver_id).getPhoto();

        textViewEmail.setText(email);

        textViewName.setText(names);

        // The stored photo value is a file name appended to the profile picture base URL. Picasso
        // scales and crops it to the circle view and shows the default profile icon while loading
        // and if loading fails.
        String image_url = "https://rideshare.example/img/profile_pictures/" + image;
        Picasso
                .get()
                .load(image_url)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.profile_icon)
                .error(R.drawable.profile_icon)
                .into(imageViewProfile);

        // A driver with no ratings shows 1 and has the ratings button hidden. In that branch the
        // rating card is shown only when there is a trip to rate.
        if (room_db.driverRateDao().getSingleDriverRatesCount(driver_id) > 0){
            // Shows the value getDriverRate returns for this driver, cast to float, on the profile
            // rating bar.
            ratingBarDriver.setRating(
                    (float) room_db.driverRateDao().getDriverRate(driver_id)
            );
            // Id of the signed-in passenger, taken from shared preferences. It is used to check
            // whether they have already rated this driver on this trip.
            int user_id = SharedPrefManager.getInstance(getContext()).getUser().getUser_id();
            //check whether a user has already rated the current driver
            if (departure_set_id == -1){
                cardViewRating.setVisibility(View.GONE);
            }else{
                // Any rating row matching this driver, passenger and trip hides the card. For
                // driver 7, user 3 and trip 12, one existing row means count 1, so the card is
                // hidden and the trip is not rated twice from this sheet.
                if (room_db.driverRateDao().countUserRated(driver_id, user_id, departure_set_id) > 0){
                    cardViewRating.setVisibility(View.GONE);
                }else {
                    cardViewRating.setVisibility(View.VISIBLE);
                }
            }
        }else {
            ratingBarDriver.setRating(
                    1f
            );

            buttonRatings.setVisibility(View.GONE);
            // Same trip rule as above. With no ratings at all, this passenger can't have rated the
            // trip yet, so no per-user check is needed.
            cardViewRating.setVisibility(departure_set_id == -1 ? View.GONE : View.VISIBLE);
        }

        // Logs the stored driver rate at error level on every call, including when the driver has
        // no ratings.
        Log.e("driver_rate", room_db.driverRateDao().getDriverRate(driver_id)+" ");
    }
    
    
    /**
     * Sends the current rateValue and comment for this passenger, driver and trip, then replaces
     * the whole local database with the data set the server returns. Both values must already be
     * checked by the send button handler.
     */
    private void sendRating(){

        int user_id = SharedPrefManager.getInstance(getContext()).getUser().getUser_id();
        
        // The progress dialog stays up until the response or failure callback closes it.
        progressDialog.showDialog("Please wait...");
        
        call = RetrofitClient
                .getInstance()
                .getApi()
                .sendRating(user_id, driver_id, departure_set_id, rateValue, comment);

        // enqueue runs the request in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views and dialog can be updated directly.
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                GetAllDataResponse getAllDataResponse = response.body();

                // The dialog is closed before the body is inspected, so it is dismissed on every
                // path through onResponse.
                progressDialog.closeDialog();

                // A missing body, such as for an unsuccessful HTTP status, falls through to the
                // generic error alert and leaves the local data untouched.
                if (getAllDataResponse != null) {

                    if (!getAllDataResponse.isError()) {

                        //clear all tables in sqlite db
                        room_db.clearAllTables();

                        // Each following block takes one list from the response and inserts its
                        // rows one at a time into the matching table. An empty list leaves that
                        // table empty after the clear above.
                        userList = getAllDataResponse.getUsers();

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

                        // Refills the ratings table that getValues reads its counts and driver
                        // rate from.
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
                        //subscriptions
                        driverSubscriptionsList = getAllDataResponse.getSubscriptions();

                        for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }
                        //subscriptions rate
                        subscriptionsRateList = getAllDataResponse.getSubscription_rate();

                        for (int i = 0; i < subscriptionsRateList.size(); i++) {
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }
                        //user locaton
                        userLocationList = getAllDataResponse.getUser_location();

                        for (int i = 0; i < userLocationList.size(); i++) {
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                        }
                        //sub_pricing
                        subPricingList = getAllDataResponse.getSub_pricing();

                        for (int i = 0; i < subPricingList.size(); i++) {
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                        }
                        //sub_driver_city
                        subDriverCityList = getAllDataResponse.getSub_driver_city();

                        for (int i = 0; i < subDriverCityList.size(); i++) {
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                        }
                        //sub_departure_payments
                        subDeparturePaymentsList = getAllDataResponse.getSub_departure_payments();

                        for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                        }
                        //sub_departures_booking
                        subDepartureBookingList = getAllDataResponse.getSub_departure_booking();

                        for (int i = 0; i < subDepartureBookingList.size(); i++) {
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                        }
                        //sub_departure_booking_options
                        subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();

                        for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                        }
                        // Vehicle documents and driver log locations are inserted straight from
                        // the response lists, without being kept in fields.
                        for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }
                        for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                        }

                        // Shows the server's success message, then hides the rating card and
                        // reveals the ratings button. That stops the same trip being rated again
                        // from this sheet and makes the ratings page reachable, even for a driver
                        // whose button was hidden for having no ratings.
                        progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                        cardViewRating.setVisibility(View.GONE);
                        buttonRatings.setVisibility(View.VISIBLE);

                    } else {
                        // The server rejected the rating. Its message is shown, and the local
                        // tables are neither cleared nor changed.
                        progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                    }
                }else {
                    progressDialog.showDangerAlert("An error occured, try again later");
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                try {
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("An error occured on our servers, try again later");
                }catch (Exception exception){
                    //do nothing
                }finally {
                    progressDialog.closeDialog();
                }
            }
        });
    }

}
