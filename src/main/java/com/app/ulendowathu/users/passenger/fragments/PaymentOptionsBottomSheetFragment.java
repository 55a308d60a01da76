/*
 * Shows a bottom sheet of payment choices for one departure booking, narrowed to the payment type
 * stored locally for that booking, and carries out the cash choice against the server. onCreate
 * reads the departure, passenger and booking ids from the arguments. onCreateView uses the booking
 * id to look up the booking in the Room database, and payWithCash sends all three ids to the
 * makePayment request. On a successful reply the whole local database is wiped and refilled from
 * the response lists, then a result screen is started in a fresh task and the host activity is
 * finished; a server-reported error opens the same screen with an error flag instead. The pending
 * request is kept in a field so onDestroy can cancel it, and the other two choices only show a
 * toast and dismiss.
 */
package com.app.ulendowathu.users.passenger.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.ulendowathu.PaymentProcessing.PaymentErrorSuccessActivity;
import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.common.LoginActivity;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bottom sheet dialog that expects its ids in the arguments bundle before it is shown; without
 * arguments it finishes the activity that hosts it.
 */
public class PaymentOptionsBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Tappable rows for the three payment choices; onCreateView hides the rows that do not match
     * the booking's stored payment type.
     */
    LinearLayout linearLayoutCash,linearLayoutNetsoft,linearLayoutPaypal;
    /**
     * Ids taken from the arguments in onCreate, each -1 when its key is missing. The initializer
     * applies only to amount and is overwritten whenever arguments exist; in this class amount is
     * only written to the log.
     */
    int departure_id,passenger_id,departure_booking_id,amount=0;
    /**
     * Database handle and helpers are created in onCreateView, so the click handlers, which exist
     * only once the view exists, can rely on them.
     */
    AppDatabase room_db;
    CheckInternet checkInternet;
    SharedPrefManager sharedPrefManager;
    MyProgressDialog progressDialog;
    /**
     * Each list holds the matching list from the last successful payment response; they serve only
     * as the source of the insert loops in onResponse.
     */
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
     * Latest payment request, stored so that onDestroy can cancel it while it is still in flight.
     */
    Call<GetAllDataResponse> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the ids keep their default of 0 for departure, passenger and booking,
        // and the host activity is finished instead.
        if(getArguments()!=null){
            // getInt returns the given fallback of -1 when the key is absent, for example a bundle
            // carrying only departure_id yields passenger_id -1.
            departure_id = getArguments().getInt("departure_id", -1);
            passenger_id = getArguments().getInt("passenger_id", -1);
            departure_booking_id = getArguments().getInt("departure_booking_id", -1);
            amount = getArguments().getInt("amount", -1);

            // Logs the amount under the bottomAM tag; for a bundle with amount 1500 the entry
            // reads 1500, and for a bundle without it, -1.
            Log.e("bottomAM",""+amount);
        }else {
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_payment_options, container, false);

        room_db = AppDatabase.getDbInstance(getContext());
        progressDialog = new MyProgressDialog(getContext());
        checkInternet = new CheckInternet(getContext());
        sharedPrefManager = new SharedPrefManager(getContext());


        // These ids must exist in fragment_payment_options, otherwise findViewById returns null
        // and the listener calls below throw.
        linearLayoutCash = view.findViewById(R.id.linearCash);
        linearLayoutNetsoft = view.findViewById(R.id.linearNetsoft);
        linearLayoutPaypal = view.findViewById(R.id.linearPaypal);


        // Each row delegates to its own method; only the cash row reaches the server.
        linearLayoutCash.setOnClickListener(v -> { payWithCash();});

        linearLayoutNetsoft.setOnClickListener(v -> { payWithNetSoftMoney();});
        linearLayoutPaypal.setOnClickListener(v -> { payWithPaypal();});

        // Only show the payment option chosen when the booking was made
        if(room_db.departureBooksDao()
                .findByDepartureBooksId(departure_booking_id)
                .getPayment_type().equals("Cash")){
            // The stored payment_type of the booking picks which single row stays visible. The
            // comparison is exact and case sensitive, so for a booking saved with "NetSoft Money"
            // only the NetSoft row remains, and a value like "cash" matches none of the branches.
            linearLayoutNetsoft.setVisibility(View.GONE);
            linearLayoutPaypal.setVisibility(View.GONE);
        }else if(room_db.departureBooksDao()
                .findByDepartureBooksId(departure_booking_id)
                .getPayment_type().equals("NetSoft Money")){
            linearLayoutCash.setVisibility(View.GONE);
            linearLayoutPaypal.setVisibility(View.GONE);
        }else if(room_db.departureBooksDao()
                .findByDepartureBooksId(departure_booking_id)
                .getPayment_type().equals("Visa or PayPal")){
            // Any payment_type other than the three exact strings falls through every branch and
            // leaves all three rows visible.
            linearLayoutCash.setVisibility(View.GONE);
            linearLayoutNetsoft.setVisibility(View.GONE);
        }

    return view;
    }

    /**
     * Makes no request: shows a short toast and closes the sheet, leaving the booking untouched.
     */
    private void payWithPaypal() {
        Toast.makeText(getActivity(), "PayPal temporarily disabled", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Same behaviour as the PayPal choice: a short toast and the sheet closes without any request.
     */
    private void payWithNetSoftMoney() {
        Toast.makeText(getActivity(), "NetSoft Money is not yet available", Toast.LENGTH_SHORT).show();
        dismiss();
    }

    /**
     * Checks run in order: login first, then connectivity, and only when both pass is the payment
     * request sent.
     */
    private void payWithCash() {
        if(sharedPrefManager.isLoggedIn()){
            if(checkInternet.isInternetConnected(getContext())){

                // The progress dialog stays up until a callback closes it, so both onResponse and
                // onFailure close it.
                progressDialog.showDialog("Processing, please wait...");
                // Arguments are passed in the order passenger, departure, booking; the ids are the
                // values read in onCreate, so a missing key sends -1.
                call = RetrofitClient
                        .getInstance()
                        .getApi()
                        .makePayment(passenger_id ,
                                    departure_id,
                                    departure_booking_id);
                // enqueue returns at once and the reply arrives later in one of the two callbacks
                // below.
                call.enqueue(new Callback<GetAllDataResponse>() {
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call,
                                           Response<GetAllDataResponse> response) {

                        // Retrofit gives a null body for a non-2xx reply, which leads to the
                        // generic alert further down instead of either result screen.
                        GetAllDataResponse getAllDataResponse = response.body();
                        // Closing the dialog before branching means every outcome, success, server
                        // error or empty body, ends with it hidden.
                        progressDialog.closeDialog();
                        if(getAllDataResponse != null){
                            // isError false marks a completed payment; the reply then carries a
                            // full copy of the server data rather than just a status.
                            if(!getAllDataResponse.isError()){

                                // Replace the local cache with the data returned by the server
                                room_db.clearAllTables();

                                // Each block copies one response list into its table with one
                                // insert per element, so an empty list leaves that table empty
                                // after the wipe above.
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


                                // Refills the booking table that onCreateView reads the payment
                                // type from, so a later sheet sees the server's current state of
                                // the booking.
                                departureBooksList  = getAllDataResponse.getDeparture_books();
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


                                departureSetList  = getAllDataResponse.getDeparture_set();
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


                                subDepartureBookOptionsList = getAllDataResponse.getSub_departure_booking_options();
                                for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                                }
                                // The last two lists are walked with enhanced for loops; they are
                                // read straight from the response and are not kept in fields.
                                for (VehicleDocuments vehicleDocuments : getAllDataResponse.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : getAllDataResponse.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }

                                Log.e("sss","start new activuty");

                                // The result screen receives the extra error set to noerror plus
                                // the server message. NEW_TASK with CLEAR_TASK removes the
                                // existing task, so the result screen becomes the root and back
                                // does not return to this sheet; finishing the host activity
                                // follows from that.
                                Intent intent = new Intent(getActivity(), PaymentErrorSuccessActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("error","noerror");
                                intent.putExtra("message", getAllDataResponse.getMessage());
                                startActivity(intent);
                                getActivity().finish();

                            }else{
                                // A server-reported failure opens the same screen with the error
                                // extra set to error and the server's message, again as the root
                                // of a fresh task.
                                Intent intent = new Intent(getActivity(), PaymentErrorSuccessActivity.class);
                                intent.putExtra("error","error");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("message", getAllDataResponse.getMessage());
                                startActivity(intent);
                                getActivity().finish();
                                // Besides the result screen, this path also dismisses the sheet
                                // and raises a danger alert carrying the same server message.
                                dismiss();
                                progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                            }
                        }else{
                            // Reached when the body is null, for example after a 500 reply; the
                            // sheet stays open, so the user can tap cash again to retry.
                            progressDialog.showDangerAlert("An error occured, try again later");
                        }
                    }

                    // Called for network failures, unreadable replies, and requests cancelled by
                    // onDestroy.
                    @Override
                    public void onFailure(Call<GetAllDataResponse> call,
                                          Throwable t) {
                        // Any exception thrown while closing the dialog or showing the alert is
                        // swallowed, so a failure callback never crashes the app.
                        try {
                            progressDialog.closeDialog();
                            // A call cancelled in onDestroy is no server error.
                            if (call.isCanceled()) return;
                            progressDialog.showDangerAlert("An error occured on our servers, try again later");
                        }catch (Exception e){

                        }finally {
                            // Runs on every path, including the early return for a cancelled
                            // request and an exception from the alert, so the progress dialog is
                            // never left showing.
                            progressDialog.closeDialog();
                        }
                    }
                });

            }else{
                // Without connectivity no request is made and the call field keeps whatever it
                // held before; the user is only shown the connectivity dialog.
                checkInternet.showInternetDialog(getContext());
            }
        }else{
            // A user who is not logged in is sent to the login screen and the activity hosting the
            // sheet is finished.
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Runs when the fragment is destroyed, whether it was dismissed or its activity was finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that arrives after the sheet is gone would start the result screen from a
        // detached fragment.
        if (call != null) {
            // Cancelling an enqueued Retrofit request makes it report through onFailure with
            // isCanceled true, which the failure callback above returns on early, so no alert or
            // result screen appears.
            call.cancel();
        }
    }
}
