/*
 * Shows the signed-in user's chat list, one row per contact, built entirely from the local Room
 * database and kept up to date by a full server resync. onCreate sends a logged-out user to
 * LoginActivity and otherwise reads their id. getMessages then asks getDatabaseList for rows and
 * binds them to a new FlexibleAdapter. refreshData downloads every table through Retrofit, wipes
 * Room, reinserts everything and pushes a rebuilt row list into the existing adapter. The resync
 * runs on swipe-to-refresh, on a "pushNotification" local broadcast (the receiver is registered in
 * onResume and unregistered in onPause), or when the screen is opened with a non-empty "message"
 * extra. The shared call field is cancelled in onStop and onDestroy.
 */
package com.app.ulendowathu.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.AllUserChatsAdapter;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.firebase.NotificationUtils;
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
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllUserChatsActivity extends AppCompatActivity {
    /**
     * Per-table lists from the latest server response, assigned only inside refreshData and used
     * there to insert rows into Room; nothing else in this class reads them.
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
    List<Locations>locationsList;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<CarImages> carImagesList;
    List<UserMessages> userMessagesList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<Carousel> carouselList;
    List<DriverRoute>driverRouteList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<SubscriptionsRate>subscriptionsRateList;
    List<User_Location>userLocationList;
    List<SubPricing>subPricingList;
    List<SubDriverCity>subDriverCityList;
    List<SubDeparturePayments>subDeparturePaymentsList;
    List<SubDepartureBooking>subDepartureBookingList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;
    List<DriverVerification>driverVerificationList;


    private static final String TAG = "AllUserChatsActivity";
    RecyclerView messageListRecycler;
    /**
     * Id of the signed-in user, set in onCreate from SharedPrefManager; the Firestore queries
     * filter on it and every chat row receives it, so it must be set before
     * refreshMessagesWithFireStore is called.
     */
    int sender_id;
    int receiver_id = -1;
    SharedPrefManager sharedPrefManager;
    AppDatabase room_db;
    /**
     * Holds the most recent refresh request; each refreshData call overwrites it, so onStop and
     * onDestroy can cancel only the latest one.
     */
    Call<GetAllDataResponse> call;
    /**
     * Recreated by every getMessages call; refreshData updates it only when it is non-null, i.e.
     * once the list has been built at least once.
     */
    FlexibleAdapter<IFlexible> adapter;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Empty-state text, made visible by getDatabaseList when the user has no conversations and
     * hidden otherwise.
     */
    TextView textViewResults;
    //Firebase store
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user_chats);
        messageListRecycler = findViewById(R.id.messages_viewList);
        sharedPrefManager = new SharedPrefManager(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);
        room_db = AppDatabase.getDbInstance(this);
        swipeRefreshLayout = findViewById(R.id.messagesSwipe2);
        textViewResults = findViewById(R.id.chatsResults);
        // One receiver serves both registered actions, but only "pushNotification" triggers a
        // resync; "registrationComplete" broadcasts reach it and are ignored by this check.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("pushNotification".equals(intent.getAction())
                        && checkInternet.isInternetConnected(AllUserChatsActivity.this)) {
                    refreshData();
                }
            }
        };
        // If opened with a message, refresh all the data

        Intent intent1 = getIntent();
        // Opening the screen from a notification carries a non-empty "message" extra, which starts
        // a resync at once; the request is asynchronous, so the list below is still built first
        // from the current tables.
        if (intent1.getStringExtra("message") != null && !intent1.getStringExtra("message").isEmpty()) {
            if (checkInternet.isInternetConnected(AllUserChatsActivity.this)) {
                Toast.makeText(this, "Refreshing", Toast.LENGTH_SHORT).show();
                refreshData();
            }
        }

        // Makes sure the pull-to-refresh spinner is hidden at start; the spinner is turned on
        // again only by the swipe listener below.
        swipeRefreshLayout.setRefreshing(false);
        // finish() only schedules the activity to close, so execution still continues to the lines
        // below after LoginActivity is started.
        if (!sharedPrefManager.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        sender_id = sharedPrefManager.getUser().getUser_id();
        // onResume runs right after onCreate and also calls getMessages when online, so on first
        // launch the list is built twice from the same data.
        if (checkInternet.isInternetConnected(this)) {
            //fetch messages
            getMessages();
        } else {
            checkInternet.showInternetDialog(AllUserChatsActivity.this);
        }
        // The spinner shown here is cleared in onResponse or onFailure of refreshData, or straight
        // away when offline, because then no request is made.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(true);
            if (checkInternet.isInternetConnected(this)) {
                refreshData();
            } else {
                checkInternet.showInternetDialog(AllUserChatsActivity.this);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling an enqueued Retrofit call still delivers onFailure with isCanceled() true,
        // which refreshData uses to suppress its error alert.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list from Room every time the screen returns to the foreground, so rows
        // written while it was hidden appear without a server call.
        if (checkInternet.isInternetConnected(this)) {
            getMessages();
        }
        // register GCM registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

        // clear the notification area when the app is opened
        NotificationUtils.clearNotifications(getApplicationContext());
    }


    /**
     * Builds a fresh adapter and layout manager on every call rather than reusing them, so each
     * call fully replaces whatever the RecyclerView showed before.
     */
    private void getMessages() {
        List<IFlexible> message_lists = getDatabaseList();
        adapter = new FlexibleAdapter<>(message_lists);
        adapter.updateDataSet(message_lists);
        adapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        messageListRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(messageListRecycler.getContext(),
                DividerItemDecoration.VERTICAL);
        // getMessages runs many times (onCreate, each onResume, Firestore updates); without this
        // check every call would stack another divider line under each row.
        if (messageListRecycler.getItemDecorationCount() == 0) {
            messageListRecycler.addItemDecoration(dividerItemDecoration);
        }
        messageListRecycler.setAdapter(adapter);
    }

    /**
     * Takes a View so it can serve as a click handler; it only delegates to normal back
     * navigation.
     */
    public void goback(View view) {
        onBackPressed();
    }

    /**
     * @return one chat item per contact the current user has exchanged messages with
     */
    public List<IFlexible> getDatabaseList() {
        // Rows are built in the order the DAO returns the contact ids, with one DAO call per
        // contact for the message and two for that contact's user record.
        List<IFlexible> list = new ArrayList<>();

        // This local id shadows the field and is re-read from the SharedPrefManager singleton;
        // both are passed on to each row below.
        int  sender_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        // Ids of the people the user has chatted with
        List<String> allUserSenderReceiverMessages = room_db.userMessagesDao().getAllUserSenderReceiverMessages(sender_id);
        // An empty result shows the empty-state text and returns an empty list, which leaves the
        // adapter with no rows.
        if (allUserSenderReceiverMessages.size()>0) {
            textViewResults.setVisibility(View.GONE);
            for (int i = 0; i < allUserSenderReceiverMessages.size(); i++) {
                // The DAO returns contact ids as strings; a value that is not a whole number makes
                // Integer.parseInt throw NumberFormatException and stops the whole list.
                int sender = Integer.parseInt(allUserSenderReceiverMessages.get(i));
                UserMessages filtered = room_db.userMessagesDao().findByMessageSenderReceiverId(sender_id, sender);
                // Who actually sent the returned message, which may be the current user or the
                // contact; the row gets this alongside both ids so it can tell the two apart.
                int sender_return = filtered.getSender_id();
                String message = filtered.getMessage();
                String message_date = filtered.getM_datetime();
                String receiver_seen_status = filtered.getReceiver_seen_status();
                String timeString1 = "";
                try {
                    // Parses and formats with the same default time zone, so only the clock part
                    // survives: a stored value whose time is 14:05:09 shows as "14:05". If parsing
                    // fails the time stays an empty string and the row is still added.
                    Date date = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).parse(message_date);
                    timeString1 = new SimpleDateFormat ("HH:mm").format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Name and photo come from the users table keyed by the contact id, not from the
                // message, so they reflect whatever the last resync stored.
                String receiver_name = room_db.userDao().findByUserId(sender).getFirstname();
                String receiver_photo = room_db.userDao().findByUserId(sender).getPhoto();

                // The row id is the loop index as text ("0", "1", ...), so ids follow list
                // position rather than the contact or the message.
                list.add(new AllUserChatsAdapter(String.valueOf(i), receiver_name, message, timeString1, sender_return, sender, this.sender_id, receiver_photo, receiver_seen_status));
            }
        }else{
            textViewResults.setVisibility(View.VISIBLE);
        }
        return list;
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so pushes arriving while the
        // screen is in the background do not start a resync.
        super.onPause();
        // Unregister the chatRegistrationReceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Attaches a listener to the whole "chats" collection each time it is called. Firestore
     * reports every existing document as ADDED in its first snapshot, so both queries below run
     * once per existing chat document when the listener first attaches.
     */
    public void refreshMessagesWithFireStore() {
        db.collection("chats")
                .addSnapshotListener((snapshots, e) -> {
                    // On error the snapshot argument is not used and the listener simply returns;
                    // the listener itself stays attached.
                    if (e != null) {
                        Log.w("TAG", "listen:error", e);
                        return;
                    }

                    for (DocumentChange dc : snapshots.getDocumentChanges()) {
                        switch (dc.getType()) {
                            case ADDED:
                                Log.e("TAG", "New Msg: " + dc.getDocument().get("message"));

                                // Messages where receiver_id == sender_id
                                db.collection("chats")
                                        .whereEqualTo("receiver_id", sender_id)
                                        .get()
                                        .addOnCompleteListener(task -> {
                                            if (task.isSuccessful()) {
                                                for (QueryDocumentSnapshot document : task.getResult()) {
                                                    Log.e("filtered1", document.getId() + " => " + document.getData());
                                                }
                                            } else {
                                                Log.e("TAGf", "Error getting documents: ", task.getException());
                                            }
                                        });

                                //sender_id
                                db.collection("chats")
                                        .whereEqualTo("sender_id", sender_id)
                                        .get()
                                        .addOnCompleteListener(task -> {
                                            if (task.isSuccessful()) {
                                                // The list is rebuilt from the local Room tables,
                                                // not from these Firestore documents, so rows change
                                                // only if Room already holds the new messages.
                                                getMessages();
                                                for (QueryDocumentSnapshot document : task.getResult()) {
                                                    Log.e("filtered1", document.getId() + " => " + document.getData());
                                                }
                                            } else {
                                                Log.e("TAGf", "Error getting documents: ", task.getException());
                                            }
                                        });

                                break;
                            // Modified and removed chat documents are only logged and leave the
                            // list untouched.
                            case MODIFIED:
                                Log.e("TAG", "Modified Msg: " + dc.getDocument().toObject(Message.class));
                                break;
                            case REMOVED:
                                Log.e("TAG", "Removed Msg: " + dc.getDocument().toObject(Message.class));
                                break;
                        }
                    }

                });

    }

    // Replaces the local database with all data from the server
    private void refreshData() {
        // Replaces the shared call field so that onStop and onDestroy can cancel this request.
        call = RetrofitClient.getInstance().getApi().getAllData();
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                GetAllDataResponse responseBody = response.body();
                // The spinner stops on every response, whether the body is usable or not.
                swipeRefreshLayout.setRefreshing(false);
                if (responseBody != null) {
                    if (!responseBody.isError()) {
                        // Every table is emptied before any insert, so after a successful response
                        // Room mirrors exactly what the server sent and rows the server no longer
                        // returns are gone. Between the clear and the last insert the tables are
                        // partly filled.
                        room_db.clearAllTables();
                        //For Users
                        userList = responseBody.getUsers();
                        // Inserts run one row at a time, table by table, in the order written; an
                        // empty list from the response inserts nothing for that table.
                        for (int i = 0; i < userList.size(); i++) {
                            room_db.userDao().insertUser(userList.get(i));
                        }
                        //For UserRoles
                        userRolesList = responseBody.getUserRolesList();
                        for (int i = 0; i < userRolesList.size(); i++) {
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                        }
                        //For UserRoleList
                        userRoleList = responseBody.getUserRoleList();
                        for (int i = 0; i < userRoleList.size(); i++) {
                            room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                        }
                        //For Departures
                        departureList = responseBody.getDepartures();
                        for (int i = 0; i < departureList.size(); i++) {
                            room_db.departureDao().insertDeparture(departureList.get(i));
                        }
                        //For DepartureAssigned
                        departureAssignedList = responseBody.getDepartures_assigned();
                        for (int i = 0; i < departureAssignedList.size(); i++) {
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                        }
                        //For DepartureBooks
                        departureBooksList = responseBody.getDeparture_books();
                        for (int i = 0; i < departureBooksList.size(); i++) {
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                        }
                        //For DepartureOptions
                        departureOptionsList = responseBody.getDeparture_options();
                        for (int i = 0; i < departureOptionsList.size(); i++) {
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                        }
                        //For DepartureBookOptions
                        departureBookOptionsList = responseBody.getDeparture_book_options();
                        for (int i = 0; i < departureBookOptionsList.size(); i++) {
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                        }
                        //For DepartureSet
                        departureSetList = responseBody.getDeparture_set();
                        for (int i = 0; i < departureSetList.size(); i++) {
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                        }
                        //For DriverRatings
                        driverRatesList = responseBody.getDriver_rating();
                        for (int i = 0; i < driverRatesList.size(); i++) {
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                        }
                        //For DriverVerifications
                        driverVerificationList = responseBody.getDriver_verification();
                        for (int i = 0; i < driverVerificationList.size(); i++) {
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                        }
                        //For Locations
                        locationsList = responseBody.getLocations();
                        for (int i = 0; i < locationsList.size(); i++) {
                            room_db.locationDao().insertLocation(locationsList.get(i));
                        }
                        //For Vehicles
                        carList = responseBody.getVehicles();
                        for (int i = 0; i < carList.size(); i++) {
                            room_db.carDao().insertCar(carList.get(i));
                        }
                        //For VehicleCategories
                        carCategoriesList = responseBody.getVehicle_categories();
                        for (int i = 0; i < carCategoriesList.size(); i++) {
                            room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                        }
                        //For VehicleImages
                        carImagesList = responseBody.getVehicle_images();
                        for (int i = 0; i < carImagesList.size(); i++) {
                            room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                        }
                        //For UserMessages
                        userMessagesList = responseBody.getUser_messages();
                        for (int i = 0; i < userMessagesList.size(); i++) {
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                        }
                        //For DepartureLocations
                        departureLocationList = responseBody.getLocations_departure();
                        for (int i = 0; i < departureLocationList.size(); i++) {
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                        }
                        //For PassengerGuardian
                        passengerGuardianList = responseBody.getPassenger_guadian();
                        for (int i = 0; i < passengerGuardianList.size(); i++) {
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                        }
                        //For CarouselSlideShow slider
                        carouselList = responseBody.getSlider();
                        for (int i = 0; i < carouselList.size(); i++) {
                            room_db.carouselDao().insertCarousel(carouselList.get(i));
                        }
                        //For DriverRoute
                        driverRouteList = responseBody.getDriver_route();
                        for (int i = 0; i < driverRouteList.size(); i++) {
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                        }
                        //For DriverSubscriptions
                        driverSubscriptionsList = responseBody.getSubscriptions();
                        for (int i = 0; i < driverSubscriptionsList.size(); i++) {
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }
                        //For SubscriptionsRate
                        subscriptionsRateList = responseBody.getSubscription_rate();
                        for (int i = 0; i < subscriptionsRateList.size(); i++) {
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }
                        //For User_Locations
                        userLocationList = responseBody.getUser_location();
                        for (int i = 0; i < userLocationList.size(); i++) {
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                        }
                        //For SubPricing
                        subPricingList = responseBody.getSub_pricing();
                        for (int i = 0; i < subPricingList.size(); i++) {
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                        }
                        //For SubDriverCity
                        subDriverCityList = responseBody.getSub_driver_city();
                        for (int i = 0; i < subDriverCityList.size(); i++) {
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                        }
                        //For SubDeparturePayment
                        subDeparturePaymentsList = responseBody.getSub_departure_payments();
                        for (int i = 0; i < subDeparturePaymentsList.size(); i++) {
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                        }
                        //For SubDepartureBookings
                        subDepartureBookingList = responseBody.getSub_departure_booking();
                        for (int i = 0; i < subDepartureBookingList.size(); i++) {
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                        }
                        //For SubDepartureBookOptions
                        subDepartureBookOptionsList = responseBody.getSub_departure_booking_options();
                        for (int i = 0; i < subDepartureBookOptionsList.size(); i++) {
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                        }
                        // Vehicle documents and driver logs go straight from the response into
                        // Room without being kept in a field.
                        for (VehicleDocuments vehicleDocuments : responseBody.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }
                        for (DriverSubDepartureLogLocation driverLog : responseBody.getDriver_logs()) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                        }

                        // The adapter is null if the list was never built on this screen; in that
                        // case the next getMessages call reads the refreshed tables instead.
                        if (adapter != null) {
                            adapter.updateDataSet(getDatabaseList());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A parsed body whose error flag is set leaves the existing tables
                        // untouched, because the clear above is skipped.
                        progressDialog.showDangerAlert("No response from our servers!");
                    }
                } else {
                    // A null body, which Retrofit gives for unsuccessful HTTP status codes or an
                    // empty response, shows an alert; any exception thrown by the dialog calls is
                    // swallowed so the callback cannot crash here.
                    try {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to get new messages");
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Log.e(TAG, "Unable to refresh data", t);
                // Cancellation from onStop or onDestroy arrives here with isCanceled() true, so no
                // alert is shown for a screen that is already leaving; real network failures still
                // show one.
                if (!call.isCanceled()) {
                    progressDialog.showDangerAlert("Unable to get new messages");
                }
            }
        });
    }
}
