/*
 * Shows a one-to-one message thread between the logged-in user and a receiver whose id comes from
 * the launching Intent, built from the local Room database rather than from a live query. onCreate
 * reads both ids and calls getMessages, which turns the rows chosen by getDatabaseList into
 * FlexibleAdapter items. Sending goes through Retrofit; on success the whole Room store is emptied
 * and refilled from the server reply, the list is rebuilt, and a copy of the message is added to a
 * Firestore "chats" collection. Pull-to-refresh fetches the full data set the same way and then
 * restarts the activity. The Retrofit call fields are cancelled in onStop and onDestroy.
 */
package com.app.ulendowathu.common.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.MessageViewAdapter;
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
import com.app.ulendowathu.models.Message;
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
import com.app.ulendowathu.utils.PicassoImageLoadingService;
import com.google.android.gms.tasks.OnFailureListener;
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

import ss.com.bannerslider.Slider;

public class ChatScreenActivity extends AppCompatActivity {



    /**
     * Holds one item per message. It starts hidden and becomes visible only after getMessages has
     * attached an adapter and a 100 ms delay has passed.
     */
    RecyclerView messageListRecycler;

    //use db for results list
    AppDatabase room_db;
    /**
     * This and the other table lists below are overwritten from each successful server reply, then
     * inserted row by row into the matching Room table.
     */
    List<User> userList;
    /**
     * Id of the logged-in user, read in onCreate. getDatabaseList uses it to keep only messages
     * this user sent or received, and passes it to each item as the viewer id.
     */
    int sender_id;
    /**
     * Set by getDatabaseList to the number of rows the DAO returned for the receiver, counted
     * before any filtering.
     */
    int recycler_size = 0;
    EditText editTextMessageBox;


    /**
     * Replaced by a new adapter in getMessages and after a refresh. A successful send updates it
     * in place, so it must already exist when the send callback runs.
     */
    FlexibleAdapter<IFlexible> adapter;
    MyProgressDialog progressDialog;

    /**
     * Holds whichever Retrofit call was enqueued last, a send or a refresh. Starting a new one
     * drops the reference to the previous one, and only the latest can be cancelled from the
     * lifecycle methods.
     */
    Call<GetAllDataResponse> call;
    /**
     * Cancelled together with call in onStop and onDestroy, but only when it is non-null.
     */
    Call<GetAllDataResponse> getMessagesCall;

    /**
     * Its spinner is switched on in onCreate and switched off by getMessages or by every refresh
     * outcome.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBarSending;
    CheckInternet checkInternet;

    /**
     * -1 means the Intent carried no receiver extra. In that case onCreate leaves the name label
     * blank.
     */
    int receiver_id = -1 ;
    TextView textViewName;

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
    List<CarImages> carImagesList;
    List<CarCategories> carCategoriesList;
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
     * Provides the login state and the stored user whose id becomes sender_id.
     */
    SharedPrefManager sharedPrefManager;



    //initializing firestore database
    FirebaseFirestore db = FirebaseFirestore.getInstance();


    /**
     * The order matters here: the content view is set, then views and helpers are looked up, then
     * ids are read, and only then is the list built and the listeners attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findViewById call; otherwise the lookups below return null.
        setContentView(R.layout.activity_chat_screen);


        messageListRecycler = findViewById(R.id.messages_view);
        editTextMessageBox = findViewById(R.id.editTextjMessageBox);
        textViewName = findViewById(R.id.uname);
        // The sending bar stays hidden until a send starts.
        progressBarSending = findViewById(R.id.progressBarSending); progressBarSending.setVisibility(View.GONE);
        sharedPrefManager = new SharedPrefManager(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);
        room_db = AppDatabase.getDbInstance(this);
        swipeRefreshLayout = findViewById(R.id.messagesSwipe);

        // The list stays hidden until getMessages has filled it, so no empty or half-laid-out list
        // is shown.
        messageListRecycler.setVisibility(View.GONE);


        // Shows the spinner during the first load. getMessages reads only Room, so it switches the
        // spinner off almost at once.
        swipeRefreshLayout.setRefreshing(true);


        // finish() only schedules the activity to close, so the remaining lines of onCreate still
        // run on this pass.
        if (!sharedPrefManager.isLoggedIn()) {
            startActivity(new Intent(ChatScreenActivity.this, LoginActivity.class));
            finish();
        }


        //receive the userID we are sending messages to from Intent
        Intent intent = getIntent();

        // Registers Picasso as the image loader for the banner slider library.
        Slider.init(new PicassoImageLoadingService(this));



        // Falls back to -1 when the Intent has no "receiver_id" extra.
        receiver_id = intent.getIntExtra("receiver_id", -1);

        sender_id = sharedPrefManager.getUser().getUser_id();
        if(receiver_id != -1){
            // The header shows the receiver's first name from the locally stored User row. For
            // example, a receiver_id of 7 looks up user 7 in Room, not on the server.
            textViewName.setText(room_db.userDao().findByUserId(receiver_id).getFirstname());
        }else{
            textViewName.setText("");
        }


        // Offline, the list is still built, since getMessages reads only local data.
        if(checkInternet.isInternetConnected(this)){
            getMessages();
        }else{
            checkInternet.showInternetDialog(this);
            // Offline, the user sees the dialog, and the list is still built from whatever Room
            // already holds.
            getMessages();
        }


        //set up refresh listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is started only when a connection is present, because refreshData
                // replaces the local store with server data.
                if(checkInternet.isInternetConnected(ChatScreenActivity.this)){
                    refreshData();
                }else{
                    checkInternet.showInternetDialog(ChatScreenActivity.this);
                }
            }
        });



        //scroll to bottom when keyboard is opened
        messageListRecycler.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // When bottom drops below oldBottom, the list has shrunk, as happens when the soft
            // keyboard opens. For example, if bottom goes from 1800 to 1100, the list scrolls; if
            // it grows, nothing happens.
            if (bottom < oldBottom) {
                // The 100 ms delay lets the new layout settle before scrolling. The adapter is
                // fetched when the Runnable runs, so it is whichever adapter is attached at that
                // moment.
                messageListRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.Adapter<?> messageAdapter = messageListRecycler.getAdapter();
                        // An empty list is skipped, because getItemCount() - 1 would be -1 and is
                        // not a valid position.
                        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                            // Targets the last item. With 12 items, it scrolls to position 11.
                            messageListRecycler.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                        }
                    }
                }, 100);
            }
        });




        //scroll to the latest message
        RecyclerView.Adapter<?> messageAdapter = messageListRecycler.getAdapter();
        // getMessages has already attached the adapter synchronously, so the count here reflects
        // the rows loaded from Room.
        if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
            messageListRecycler.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
        }


    }


    @Override
    protected void onStop() {
        // Cancelling makes Retrofit report the call through onFailure. The send callback then
        // hides its bar, and the refresh callback stops the spinner.
        super.onStop();

        if(call != null){
            call.cancel();
        }
        if(getMessagesCall != null){
            getMessagesCall.cancel();
        }
    }


    @Override
    protected void onDestroy() {
        // Repeats the same cancellation at teardown.
        super.onDestroy();
        if(call != null){
            call.cancel();
        }
        if(getMessagesCall != null){
            getMessagesCall.cancel();
        }
    }


    /**
     * Rebuilds the list from Room only, with a new adapter and layout manager on every call, so it
     * works without a network.
     */
    public void getMessages(){


        //get messages between the receiver_id and sender_id
        swipeRefreshLayout.setRefreshing(false);

        // Depends on receiver_id and sender_id already being set, because getDatabaseList filters
        // on both.
        List<IFlexible> flexibles = getDatabaseList();

        adapter = new FlexibleAdapter<>(flexibles);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        messageListRecycler.setLayoutManager(mLayoutManager);
        messageListRecycler.setAdapter(adapter);

        // Hands the adapter the same list it was constructed with, then forces a full redraw.
        adapter.updateDataSet(flexibles);
        adapter.notifyDataSetChanged();

        // Posting on the main looper with a 100 ms delay shows the list only after its first
        // layout pass.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageListRecycler.setVisibility(View.VISIBLE);
            }
        }, 100);

    }


    /**
     * The View parameter lets this method act as a click handler; the view itself is not used.
     * Text that is only spaces is not empty, so it is still sent.
     */
    public void sendMessage(View view){

        if(editTextMessageBox.getText().toString().isEmpty()){
            editTextMessageBox.setError("Enter a message");
        }else{

            String message = editTextMessageBox.getText().toString();
            // Reads the user id again from the shared instance into a local that shadows the field
            // of the same name.
            int sender_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
            // Offline, only the dialog appears, and the typed text stays in the box.
            if(checkInternet.isInternetConnected(this)){
                sendMessageTo(sender_id, receiver_id, message);
                progressBarSending.setVisibility(View.VISIBLE);
                // The animated setProgress overload needs API 24 (N), so older versions use the
                // plain overload. The same check appears before each progress update.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressBarSending.setProgress(20, true);
                }else{
                    progressBarSending.setProgress(20);
                }

            }else{
                checkInternet.showInternetDialog(this);
            }




        }

    }



    /**
     * Posts one message. The server's reply carries the full data set rather than only the new
     * message, and this method stores all of it in Room before refreshing the list and writing a
     * copy to Firestore.
     */
    private void sendMessageTo(int sender_id, int receiver, String msg){

        progressBarSending.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBarSending.setProgress(50, true);
        }else{
            progressBarSending.setProgress(50);
        }

        // Kept in the shared call field so onStop and onDestroy can cancel it while it is in
        // flight.
        call = RetrofitClient.getInstance().getApi().sendMessage(sender_id, receiver, msg);
        // Runs asynchronously. On Android, Retrofit delivers both callbacks on the main thread, so
        // they can update views directly.
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                //grab response
                GetAllDataResponse reply = response.body();

                // Retrofit returns a null body for non-2xx responses, and that case goes to the
                // toast branch below.
                if (response.body() != null) {

                    if (!reply.isError()) {

                        // Progress jumps to 100, and the bar is hidden right after, so the full
                        // bar is barely shown.
                        progressBarSending.setVisibility(View.VISIBLE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBarSending.setProgress(100, true);
                        }else{
                            progressBarSending.setProgress(100);
                        }

                        progressBarSending.setVisibility(View.GONE);


                        // The input is cleared only on success, so after a failed send the text is
                        // still there to try again.
                        editTextMessageBox.setText("");

                        // Built for the Firestore copy. It takes its receiver from the field and
                        // its sender from the method's parameter.
                        Message message = new Message();
                        message.setMessage(msg);
                        message.setReceiver_id(receiver_id);
                        message.setSender_id(sender_id);



                        // Empties every Room table before reinserting, so the store afterwards
                        // holds exactly what this reply carries. Rows deleted on the server do not
                        // linger.
                        room_db.clearAllTables();

                        // Each table is refilled one row at a time from its list in the reply. An
                        // empty list inserts nothing, which leaves that table empty after the
                        // wipe.
                        userList = reply.getUsers();
                        for(int i = 0; i < userList.size(); i++){
                            room_db.userDao().insertUser(userList.get(i));
                        }

                        userRolesList = reply.getUserRolesList();
                        for(int i = 0; i < userRolesList.size(); i++){
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                        }

                        userRoleList = reply.getUserRoleList();
                        for(int i = 0; i < userRoleList.size(); i++){
                            room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                        }

                        departureList = reply.getDepartures();
                        for(int i = 0; i < departureList.size(); i++){
                            room_db.departureDao().insertDeparture(departureList.get(i));
                        }

                        departureAssignedList = reply.getDepartures_assigned();
                        for(int i = 0; i < departureAssignedList.size(); i++){
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                        }

                        departureBooksList = reply.getDeparture_books();
                        for(int i = 0; i < departureBooksList.size(); i++){
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                        }
                        departureOptionsList = reply.getDeparture_options();
                        for(int i = 0; i < departureOptionsList.size(); i++){
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                        }

                        departureBookOptionsList = reply.getDeparture_book_options();
                        for(int i = 0; i < departureBookOptionsList.size(); i++){
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                        }
                        departureSetList = reply.getDeparture_set();
                        for(int i = 0; i < departureSetList.size(); i++){
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                        }
                        driverRatesList = reply.getDriver_rating();
                        for(int i = 0; i < driverRatesList.size(); i++){
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                        }

                        driverVerificationList = reply.getDriver_verification();
                        for(int i = 0; i < driverVerificationList.size(); i++){
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                        }
                        locationsList = reply.getLocations();
                        for(int i = 0; i < locationsList.size(); i++){
                            room_db.locationDao().insertLocation(locationsList.get(i));
                        }
                        carList = reply.getVehicles();
                        for(int i = 0; i < carList.size(); i++){
                            room_db.carDao().insertCar(carList.get(i));
                        }
                        carCategoriesList = reply.getVehicle_categories();
                        for(int i = 0; i < carCategoriesList.size(); i++){
                            room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                        }
                        carImagesList = reply.getVehicle_images();
                        for(int i = 0; i < carImagesList.size(); i++){
                            room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                        }
                        userMessagesList = reply.getUser_messages();
                        for(int i = 0; i < userMessagesList.size(); i++){
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                        }
                        departureLocationList = reply.getLocations_departure();
                        for(int i = 0; i < departureLocationList.size(); i++){
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                        }
                        passengerGuardianList = reply.getPassenger_guadian();
                        for(int i = 0; i < passengerGuardianList.size(); i++){
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                        }

                        carouselList = reply.getSlider();
                        for(int i = 0; i < carouselList.size(); i++){
                            room_db.carouselDao().insertCarousel(carouselList.get(i));
                        }

                        driverRouteList = reply.getDriver_route();
                        for(int i = 0; i < driverRouteList.size(); i++){
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                        }

                        driverSubscriptionsList = reply.getSubscriptions();
                        for(int i = 0; i < driverSubscriptionsList.size(); i++){
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }

                        subscriptionsRateList = reply.getSubscription_rate();
                        for(int i = 0; i < subscriptionsRateList.size(); i++){
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }

                        userLocationList = reply.getUser_location();
                        for(int i = 0; i < userLocationList.size(); i++){
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                        }

                        subPricingList = reply.getSub_pricing();
                        for(int i = 0; i < subPricingList.size(); i++){
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                        }

                        subDriverCityList = reply.getSub_driver_city();
                        for(int i = 0; i < subDriverCityList.size(); i++){
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                        }

                        subDeparturePaymentsList = reply.getSub_departure_payments();
                        for(int i = 0; i < subDeparturePaymentsList.size(); i++){
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                        }

                        subDepartureBookingList = reply.getSub_departure_booking();
                        for(int i = 0; i < subDepartureBookingList.size(); i++){
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                        }

                        subDepartureBookOptionsList = reply.getSub_departure_booking_options();
                        for(int i = 0; i < subDepartureBookOptionsList.size(); i++){
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                        }
                        // Vehicle documents and driver logs are loaded the same way, with enhanced
                        // for loops.
                        for (VehicleDocuments vehicleDocuments : reply.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }
                        for (DriverSubDepartureLogLocation driverLog : reply.getDriver_logs()) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                        }



                        // Rebuilds the items from the freshly loaded tables. The sent message
                        // appears only if the server's reply includes it in its user messages.
                        adapter.updateDataSet(getDatabaseList());
                        adapter.notifyDataSetChanged();


                        // The Firestore write is fire-and-forget. Its success or failure is only
                        // logged, and the list shown does not depend on it.
                        db.collection("chats").add(message)
                                .addOnSuccessListener(reference -> Log.e("taga", "DocumentSnapshot added with ID: " + reference.getId()))
                                .addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        Log.e("er", "Error adding document", e);
                                    }
                                });


                    } else {
                        // Shows the server's own error text. The progress bar is hidden, and the
                        // typed message is kept.
                        progressDialog.showDangerAlert( reply.getMessage());
                        progressBarSending.setVisibility(View.GONE);
                    }
                } else {
                    // A missing body produces a short toast and a hidden bar; Room is left as it
                    // was.
                    Toast.makeText(ChatScreenActivity.this, "No response from server, try again later!", Toast.LENGTH_SHORT).show();
                    progressBarSending.setVisibility(View.GONE);

                }



            }
            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                progressBarSending.setVisibility(View.GONE);
                try{
                    Toast.makeText(ChatScreenActivity.this, "No communication with our servers", Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                }



            }
        });



    }

  /**
   * Builds one list item per stored message with the current receiver, in the order the DAO returns
   * them. Item ids are the row positions as strings, so an id matches the same message only while
   * the order stays the same.
   */
  public List<IFlexible> getDatabaseList(){

      List<IFlexible> databaseList = new ArrayList<>();

      // The DAO gives all of the receiver's messages; the loop keeps those with this user.
      List<UserMessages> userMessages = room_db.userMessagesDao().getAllMessagesByUserId(receiver_id);

      // Recorded before the loop, so it also counts the receiver's messages with others.
      recycler_size = userMessages.size();
      // The item id uses the loop index over all returned rows, including skipped ones, so ids can
      // have gaps. For example, with five rows where row 2 is skipped, the ids are "0", "1", "3",
      // "4".
      for (int i = 0; i < userMessages.size(); i++){

          String msg = userMessages.get(i).getMessage();
          String status = userMessages.get(i).getReceiver_seen_status();
          int msg_id = userMessages.get(i).getUm_id();
          int sender_id = userMessages.get(i).getSender_id();
          int receiver_id = userMessages.get(i).getReceiver_id();
          // Keeps a row only when the logged-in user is its sender or receiver. With
          // this.sender_id 3 and a receiver of 7, a row from 7 to 3 is kept and a row from 7 to 9
          // is skipped. The locals shadow the fields, which is why this. is needed.
          if (sender_id != this.sender_id && receiver_id != this.sender_id) continue;

          //format date and time
          String mdateTime = "";
          try{
              // Expects text of the form yyyy-MM-dd HH:mm:ss. The formats use the device's default
              // locale and time zone.
              SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
              Date date = serverDateFormat.parse(userMessages.get(i).getM_datetime());

              //Converting time to be 24hrs
              SimpleDateFormat dateTimeFormat24hrs = new SimpleDateFormat("HH:mm");
              SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d");
              String human_date = dateFormat.format(date);
              String human_time = dateTimeFormat24hrs.format(date);
              // Produces a label such as an abbreviated month and day, then " | ", then 24-hour
              // time, for example "Mar 4 | 16:05".
              String human_date_time = human_date + " | " + human_time;
              mdateTime = human_date_time;
          }catch (ParseException parseException){
              parseException.printStackTrace();
          }

          // Each item gets its position id, the text, the message and party ids, the viewer's id
          // and the time label. It also gets the receiver's seen status as read from the row.
          databaseList.add(new MessageViewAdapter(String.valueOf(i), msg, msg_id, sender_id, receiver_id, this.sender_id, mdateTime, status));

      }

      return databaseList;

  }

   /**
    * Attaches a listener to the whole "chats" collection. For each added document, it runs two
    * one-off queries for documents where the logged-in user is the receiver or the sender. The
    * results are only logged, and the registration handle is not kept.
    */
   public void refreshMessagesWithFireStore(){

       db.collection("chats")
               .addSnapshotListener((snapshots, e) -> {
                   // On a listener error, snapshots is null, so the method returns before reading
                   // it.
                   if (e != null) {
                       Log.w("TAG", "listen:error", e);
                       return;
                   }

                   // The first snapshot reports every existing document as ADDED, so each one
                   // triggers the two queries below.
                   for (DocumentChange dc : snapshots.getDocumentChanges()) {
                       switch (dc.getType()) {
                           case ADDED:



                               Log.e("TAG", "New Msg: " + dc.getDocument().get("message"));

                               //get filtered messages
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


                               //get sent messages
                               db.collection("chats")
                                       .whereEqualTo("sender_id", sender_id)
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




                               break;
                           // Modified and removed documents are only logged.
                           case MODIFIED:
                               Log.e("TAG", "Modified Msg: " + dc.getDocument().toObject(android.os.Message.class));
                               break;
                           case REMOVED:
                               Log.e("TAG", "Removed Msg: " + dc.getDocument().toObject(android.os.Message.class));
                               break;
                       }
                   }

               });



   }

    //Go back
    public void djBack(View view) {
        // Makes the on-screen back control behave like the system back action.
        onBackPressed();
    }

    /**
     * Opens the dialer for the receiver's phone number, looked up in Room by receiver_id.
     */
    public void callThisPerson(View view) {

        Intent callIntent = new Intent(Intent.ACTION_DIAL);

        //get user details from room
        User user =room_db.userDao().findByUserId(receiver_id);
        // The stored number is placed after "tel:" unchanged.
        String phone = user.getPhone();

        Toast.makeText(this, "calling " + phone, Toast.LENGTH_SHORT).show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 (M) and above, the dial intent starts only when CALL_PHONE is already
            // granted. Otherwise this tap only asks for the permission and does not dial.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            }else{
                // Request code 1001 identifies this request in the permission result.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION);
            }
        }else{
            callIntent.setData(Uri.parse("tel:" + phone));
            startActivity(callIntent);
        }

    }


    //request code for the call permission
    private static final int CALL_PERMISSION = 1001;


    /**
     * Reloads every table from the server and then restarts this screen so onCreate rebuilds it
     * from the new data. Success, server error, missing body and failure each end the refresh
     * spinner.
     */
    private void refreshData(){


        // Stored in the shared call field, which replaces any send call held there, so the
        // lifecycle methods cancel this one instead.
        call = RetrofitClient.getInstance().getApi().getAllData();
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {



                //grab response
                GetAllDataResponse reply = response.body();

                if (response.body() != null) {
                    if (!reply.isError()) {

                        // Stops the spinner before the long wipe-and-insert work below.
                        swipeRefreshLayout.setRefreshing(false);

                        // Same wipe as after a send, so the tables end up holding only this
                        // reply's rows.
                        room_db.clearAllTables();

                        //Populate room DB with server data
                        userList = reply.getUsers();
                        for(int i = 0; i < userList.size(); i++){
                            room_db.userDao().insertUser(userList.get(i));
                        }

                        userRolesList = reply.getUserRolesList();
                        for(int i = 0; i < userRolesList.size(); i++){
                            room_db.userRolesDao().insertUserRoles(userRolesList.get(i));
                        }

                        userRoleList = reply.getUserRoleList();
                        for(int i = 0; i < userRoleList.size(); i++){
                            room_db.userRoleDao().insertUserRole(userRoleList.get(i));
                        }

                        departureList = reply.getDepartures();
                        for(int i = 0; i < departureList.size(); i++){
                            room_db.departureDao().insertDeparture(departureList.get(i));
                        }

                        departureAssignedList = reply.getDepartures_assigned();
                        for(int i = 0; i < departureAssignedList.size(); i++){
                            room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(i));
                        }

                        departureBooksList = reply.getDeparture_books();
                        for(int i = 0; i < departureBooksList.size(); i++){
                            room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(i));
                        }
                        departureOptionsList = reply.getDeparture_options();
                        for(int i = 0; i < departureOptionsList.size(); i++){
                            room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(i));
                        }

                        departureBookOptionsList = reply.getDeparture_book_options();
                        for(int i = 0; i < departureBookOptionsList.size(); i++){
                            room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(i));
                        }
                        departureSetList = reply.getDeparture_set();
                        for(int i = 0; i < departureSetList.size(); i++){
                            room_db.departureSetDao().insertDepartureSet(departureSetList.get(i));
                        }
                        driverRatesList = reply.getDriver_rating();
                        for(int i = 0; i < driverRatesList.size(); i++){
                            room_db.driverRateDao().insertDriverRates(driverRatesList.get(i));
                        }

                        driverVerificationList = reply.getDriver_verification();
                        for(int i = 0; i < driverVerificationList.size(); i++){
                            room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(i));
                        }
                        locationsList = reply.getLocations();
                        for(int i = 0; i < locationsList.size(); i++){
                            room_db.locationDao().insertLocation(locationsList.get(i));
                        }
                        carList = reply.getVehicles();
                        for(int i = 0; i < carList.size(); i++){
                            room_db.carDao().insertCar(carList.get(i));
                        }
                        carCategoriesList = reply.getVehicle_categories();
                        for(int i = 0; i < carCategoriesList.size(); i++){
                            room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(i));
                        }
                        carImagesList = reply.getVehicle_images();
                        for(int i = 0; i < carImagesList.size(); i++){
                            room_db.carImagesDao().insertCarImage(carImagesList.get(i));
                        }
                        userMessagesList = reply.getUser_messages();
                        for(int i = 0; i < userMessagesList.size(); i++){
                            room_db.userMessagesDao().insertUserMessages(userMessagesList.get(i));
                        }
                        departureLocationList = reply.getLocations_departure();
                        for(int i = 0; i < departureLocationList.size(); i++){
                            room_db.departureLocationDao().insertDeparture(departureLocationList.get(i));
                        }
                        passengerGuardianList = reply.getPassenger_guadian();
                        for(int i = 0; i < passengerGuardianList.size(); i++){
                            room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(i));
                        }

                        carouselList = reply.getSlider();
                        for(int i = 0; i < carouselList.size(); i++){
                            room_db.carouselDao().insertCarousel(carouselList.get(i));
                        }

                        driverRouteList = reply.getDriver_route();
                        for(int i = 0; i < driverRouteList.size(); i++){
                            room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(i));
                        }

                        driverSubscriptionsList = reply.getSubscriptions();
                        for(int i = 0; i < driverSubscriptionsList.size(); i++){
                            room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(i));
                        }

                        subscriptionsRateList = reply.getSubscription_rate();
                        for(int i = 0; i < subscriptionsRateList.size(); i++){
                            room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(i));
                        }

                        userLocationList = reply.getUser_location();
                        for(int i = 0; i < userLocationList.size(); i++){
                            room_db.user_locationDao().insertUser_Location(userLocationList.get(i));
                        }

                        subPricingList = reply.getSub_pricing();
                        for(int i = 0; i < subPricingList.size(); i++){
                            room_db.subPricingDao().insertSubPricing(subPricingList.get(i));
                        }

                        subDriverCityList = reply.getSub_driver_city();
                        for(int i = 0; i < subDriverCityList.size(); i++){
                            room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(i));
                        }

                        subDeparturePaymentsList = reply.getSub_departure_payments();
                        for(int i = 0; i < subDeparturePaymentsList.size(); i++){
                            room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(i));
                        }

                        subDepartureBookingList = reply.getSub_departure_booking();
                        for(int i = 0; i < subDepartureBookingList.size(); i++){
                            room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(i));
                        }

                        subDepartureBookOptionsList = reply.getSub_departure_booking_options();
                        for(int i = 0; i < subDepartureBookOptionsList.size(); i++){
                            room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(i));
                        }
                        for (VehicleDocuments vehicleDocuments : reply.getVehicle_documents()) {
                            room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                        }
                        for (DriverSubDepartureLogLocation driverLog : reply.getDriver_logs()) {
                            room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                        }

                        // The adapter is rebuilt from the new rows, although the restart below
                        // replaces the screen straight away.
                        List<IFlexible> flexibles = getDatabaseList();

                        adapter = new FlexibleAdapter<>(flexibles);
                        messageListRecycler.setAdapter(adapter);
                        adapter.updateDataSet(flexibles);
                        adapter.notifyDataSetChanged();


                        // Reusing the same Intent keeps the receiver_id extra, so the new instance
                        // opens the same thread. overridePendingTransition(0, 0) after finish
                        // removes the animation, so the restart looks like an in-place refresh.
                        Intent intent = getIntent();
                        startActivity(intent);
                        finish();
                        overridePendingTransition(0, 0);


                    } else {
                        // A reply flagged as an error shows a generic alert; Room is left
                        // untouched.
                        swipeRefreshLayout.setRefreshing(false);
                        progressDialog.showDangerAlert( "No response from our servers!");
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // Closing the dialog and showing the alert are wrapped together, and any
                    // exception from them is ignored.
                    try{
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert( "Unable to reach our servers, make sure you have an active connection.");
                    }catch (Exception e){
                    }



                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                // Network failure or cancellation only stops the spinner; no message is shown.
                swipeRefreshLayout.setRefreshing(false);

            }
        });


    }


}
