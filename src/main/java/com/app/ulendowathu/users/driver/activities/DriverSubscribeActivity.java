/*
 * Shows a driver their subscription history from the local Room database and prompts them to
 * subscribe when no subscription row exists for them or the stored end time has passed. onCreate
 * reads the logged-in user id from SharedPrefManager, caches the subscription rates, runs the
 * expiry check, and then fills the RecyclerView with one row per stored subscription.
 * openSubscribe builds a plan picker from the cached rates; its Subscribe button shows a toast
 * that depends on the chosen payment option. subscribeMe sends the chosen rate to the API,
 * replaces every Room table with the returned data and relaunches the activity, so the screen
 * reloads from the new rows.
 */
package com.app.ulendowathu.users.driver.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.SubscriptionsAdapter;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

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

/**
 * State lives in fields that are shared by the lifecycle code, the dialogs and the network
 * callback, so values set in one place, such as selected_rate_id, are read later in another.
 */
public class DriverSubscribeActivity extends AppCompatActivity {

    FlexibleAdapter<IFlexible> adapter;
    /**
     * user_id stays -1 until onCreate reads the logged-in user. selected_rate_id stays -1 until a
     * plan radio button is checked, and subscribeMe treats any value not above zero as no plan
     * chosen.
     */
    int user_id = -1, selected_rate_id = -1;
    /**
     * Holds the plan picker created by the latest openSubscribe call; each call replaces it.
     */
    AlertDialog alertDialog;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    FloatingActionButton floatingActionButton;
    AppDatabase room_db;
    /**
     * Read once in onCreate. openSubscribe builds its radio buttons from this list, so rates
     * written to Room later only appear after the activity is recreated.
     */
    List<SubscriptionsRate> subscriptionsRateList2;
    /**
     * Reloaded from Room on every getDatabaseList call, filtered to user_id.
     */
    List<DriverSubscriptions> subscriptionsList;
    /**
     * Last request enqueued by subscribeMe.
     */
    Call<GetAllDataResponse> call;
    /**
     * This list and the ones below it are filled only inside the subscribeMe success callback.
     * Each holds one section of the server response just before its rows are inserted into Room.
     */
    List<Carousel> carouselList;
    List<SubscriptionsRate> subscriptionsRateList;
    List<UserRoles> userRolesList;
    List<DepartureSet> departureSetList;
    List<Departure> departureList;
    List<DepartureBooks> departureBooksList;
    List<DepartureBookOptions> departureBookOptionsList ;
    List<Car> carList;
    List<CarCategories> carCategoriesList;
    List<DepartureOptions> departureOptionsList;
    List<DriverVerification> driverVerificationList;
    List<DriverRates> driverRatesList;
    List<UserRole> userRoleList;
    List<DriverSubscriptions> driverSubscriptionsList;
    List<User_Location> userLocationList;
    List<SubPricing> subPricingList;
    List<SubDriverCity> subDriverCityList;
    List<SubDeparturePayments> subDeparturePaymentsList;
    List<DriverRoute> driverRouteList;
    List<UserMessages> userMessagesList;
    List<Locations> locationsList;
    List<DepartureLocation> departureLocationList;
    List<PassengerGuardian> passengerGuardianList;
    List<DepartureAssigned> departureAssignedList;
    List<User> userList;
    List<CarImages> carImagesList;
    List<SubDepartureBooking> subDepartureBookingList;
    private List<SubDepartureBookOptions> subDepartureBookOptionsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_subscribe);
        room_db = AppDatabase.getDbInstance(DriverSubscribeActivity.this);
        progressDialog = new MyProgressDialog(DriverSubscribeActivity.this);
        user_id = SharedPrefManager.getInstance(DriverSubscribeActivity.this).getUser().getUser_id();
        checkInternet = new CheckInternet(DriverSubscribeActivity.this);
        // The button must be found before checkDriverSubscription runs, because every reminder
        // branch makes it visible.
        floatingActionButton = findViewById(R.id.fabMySub);
        floatingActionButton.setOnClickListener(view -> { openSubscribe(); });
        // Loaded before any dialog can open, because the FAB and each reminder's Subscribe button
        // call openSubscribe, which reads this list without null checks.
        subscriptionsRateList2 = room_db.subscriptionsRateDao().getAllSubscriptionsRates();

        // The reminder check runs before the list is built. Both read Room synchronously inside
        // onCreate.
        checkDriverSubscription();
        setRecycler();
    }

    /**
     * Takes a View so it matches the click-handler signature, and then behaves exactly like the
     * back button.
     */
    public void closeMySubscriptions(View view) {
        onBackPressed();
    }



    /**
     * The adapter gets a fixed item list, so new data only appears when this method runs again, as
     * it does when subscribeMe relaunches the activity.
     */
    private void setRecycler() {
        List<IFlexible> items = getDatabaseList();
        adapter = new FlexibleAdapter<>(items);
        RecyclerView mRecyclerView = findViewById(R.id.my_subscriptions_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DriverSubscribeActivity.this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mRecyclerView.getContext(), RecyclerView.VERTICAL));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Chooses which reminder, if any, to show. A count of zero means this user has no subscription
     * row, and the no-subscription prompt appears. Otherwise the stored end time is compared with
     * now. Only the case where the end is still ahead shows nothing and leaves the FAB as the
     * layout defines it.
     */
    private void checkDriverSubscription() {
        int check = room_db.driverSubscriptionsDao().getSingleDriverSubscriptionsCount(user_id);
        if (check > 0){
            DriverSubscriptions driverSubscriptions = room_db.driverSubscriptionsDao().findByDriverSubscriptionsId(user_id);
            String sub_to = driverSubscriptions.getSubscription_to();
            // The pattern H:m:s accepts one- or two-digit fields, so both 9:5:0 and 09:05:00
            // parse. Formatting now and parsing it back drops the milliseconds, so both dates are
            // whole seconds.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd H:m:s");
            Date date = new Date(System.currentTimeMillis());
            Log.e("Today", "Today: " +dateFormat.format(date));
            String today = dateFormat.format(date);

            Date date1 = null;
            Date date2 = null;
            try {
                date1 = dateFormat.parse(today);
                date2 = dateFormat.parse(driverSubscriptions.getSubscription_to());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // equals compares exact milliseconds, so this branch runs only when the stored end
            // falls in the current second. An end of 10:00:00 checked at 10:00:00 lands here,
            // while one of 09:59:59 lands in the after branch.
            if(date1.equals(date2)){
                Log.e("e", "Date1 is equal Date2");
                floatingActionButton.setVisibility(View.VISIBLE);
                // setCancelable(true) lets a back press or an outside tap dismiss the reminder
                // without either button.
                AlertDialog.Builder alert = new AlertDialog.Builder(DriverSubscribeActivity.this);
                alert.setMessage("Your subcription is expiring today, Please subscribe to continue enjoying our services!");
                alert.setTitle("Reminder");
                alert.setCancelable(true);
                alert.setPositiveButton("Subscribe", (dialog, which) -> { openSubscribe(); });
                alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = alert.create();
                alert11.show();
                // getButton returns the dialog's buttons only after show, so the colours are
                // applied after the dialog is displayed.
                Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(getResources().getColor(R.color.red));
                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            else if(date1.after(date2)){
                Log.e("e","Date1 is after Date2");
                floatingActionButton.setVisibility(View.VISIBLE);
                AlertDialog.Builder alert = new AlertDialog.Builder(DriverSubscribeActivity.this);
                alert.setMessage("Your subscription has expired, please subscribe to continue enjoying our services!");
                alert.setTitle("Reminder");
                alert.setCancelable(true);
                alert.setPositiveButton("Subscribe", (dialog, which) -> { openSubscribe(); });
                alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert11 = alert.create();
                alert11.show();
                Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
                nbutton.setTextColor(getResources().getColor(R.color.red));
                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            else if(date1.before(date2)){
                Log.e("e","Date1 is before Date2");
            }

        }else {
            // No subscription row exists for this user, so the FAB is shown together with the
            // not-subscribed prompt.
            floatingActionButton.setVisibility(View.VISIBLE);
            AlertDialog.Builder alert = new AlertDialog.Builder(DriverSubscribeActivity.this);
            alert.setMessage("It seems you did not subscribe, please subscribe to continue enjoying our services!");
            alert.setTitle("Reminder");
            alert.setCancelable(true);
            alert.setPositiveButton("Subscribe", (dialog, which) -> { openSubscribe(); });
            alert.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert11 = alert.create();
            alert11.show();
            Button nbutton = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(getResources().getColor(R.color.red));
            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Builds one adapter item per subscription row for user_id, in the order the DAO returns them.
     * Each row's rate id is resolved to its type and amount through a second lookup in the rates
     * table. An empty result returns an empty list, which leaves the RecyclerView blank.
     */
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> items = new ArrayList<>();
        subscriptionsList = room_db.driverSubscriptionsDao().getAllDriverSubscriptionssByUserId(user_id);
        if(subscriptionsList.size() > 0){
            for (int i = 0; i < subscriptionsList.size(); i++) {
                String date_1 = subscriptionsList.get(i).getSubscription_from();
                String date_2 = subscriptionsList.get(i).getSubscription_to();
                int subscription_rate_id = subscriptionsList.get(i).getSubscription_rate_id();
                SubscriptionsRate subscriptionsRate = room_db.subscriptionsRateDao().findBySubscriptionsRateId(subscription_rate_id);
                String subscription_type = subscriptionsRate.getSubscription_type();
                String subscription_amount = subscriptionsRate.getSubscription_amount();
                Log.e("type", subscription_type+" heh");
                // The loop index becomes the item's id, so ids run 0, 1, 2 in list order rather
                // than using any database key.
                items.add(new SubscriptionsAdapter(String.valueOf(i), date_1, date_2, subscription_type, subscription_amount));
            }
        }
        return items;
    }

    /**
     * Inflates the prompt layout and adds one radio button per cached rate to the plan group. The
     * dialog is not cancelable, so only its two buttons close it.
     */
    public void openSubscribe() {
        View view = LayoutInflater.from(this).inflate(R.layout.subscribe_prompt, null);
        AlertDialog.Builder alterDialog = new AlertDialog.Builder(this);
        alterDialog.setView(view);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.planSubScribe);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.promptScroll);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.linear2Prompt2);
        RadioGroup radioGroup1 = (RadioGroup) view.findViewById(R.id.radioPayment);
        Log.e("sdd", room_db.subscriptionsRateDao().countAllSubscriptionsRates() + " ALL RATES");
        // With an empty rate list no plan buttons are added, and the payment group is hidden in
        // the else branch.
        if (subscriptionsRateList2.size() > 0) {
            Log.e("dsd", subscriptionsRateList2.size() + " SIZE");
            for (int i = 0; i < subscriptionsRateList2.size(); i++) {
                RadioButton rBtn = new RadioButton(this);
                rBtn.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_light));
                rBtn.setText(subscriptionsRateList2.get(i).getSubscription_type() + " - MWK " + subscriptionsRateList2.get(i).getSubscription_amount());
                // Using the rate id as the view id lets the checked id serve directly as
                // selected_rate_id. For example, checking the button for rate id 3 sets
                // selected_rate_id to 3.
                rBtn.setId(subscriptionsRateList2.get(i).getSubscription_rate_id());
                rBtn.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                if (radioGroup != null)
                    radioGroup.addView(rBtn);
            }
            // The choice is stored in a field so that it outlives the dialog and can be read by
            // subscribeMe.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                selected_rate_id = group.getCheckedRadioButtonId();
            });
        } else {
            // With no plans to pick there is nothing to pay for, so the payment choices are hidden
            // as well.
            radioGroup1.setVisibility(View.GONE);
        }

        // Reads the payment group when Subscribe is pressed. The radio button with id R.id.netsoft
        // gives one toast, and any other choice, or none, gives the other. Neither path sends a
        // request or writes anything.
        alterDialog.setCancelable(false).setPositiveButton("Subscribe", (dialogInterface, i) -> {
            int selected_payment_id = radioGroup1.getCheckedRadioButtonId();
            if(selected_payment_id == R.id.netsoft){
                Toast.makeText(DriverSubscribeActivity.this, "NetSoft Money is not yet available", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(DriverSubscribeActivity.this, "PayPal is temporarily disabled", Toast.LENGTH_SHORT).show();
            }

        }).setNegativeButton("Cancel", (dialogInterface, i) -> {
            dialogInterface.cancel();
        });
        alertDialog = alterDialog.create();
        alertDialog.show();
        // As with the reminders, the buttons exist only once the dialog is shown, so they are
        // coloured after show.
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(getResources().getColor(R.color.red));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.blue_700));
        // Without any plans there is nothing to subscribe to
        if (subscriptionsRateList2.size() == 0) {
            pbutton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the chosen plan to the server. It needs a connection and a selected_rate_id above
     * zero, and it keeps the progress dialog open until the callback runs.
     */
    private void subscribeMe() {
        if(checkInternet.isInternetConnected(DriverSubscribeActivity.this)){
            if(selected_rate_id > 0){
                progressDialog.showDialog("please wait...");
                // The request carries only the user id and the rate id. The response is a full
                // data snapshot in GetAllDataResponse.
                call = RetrofitClient.getInstance().getApi().subscribe(user_id, selected_rate_id);
                call.enqueue(new Callback<GetAllDataResponse>() {
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                        // Retrofit returns a null body for a non-success HTTP status or an empty
                        // response, which leads to the else branch below.
                        GetAllDataResponse datas = response.body();
                        if (datas != null) {
                            if (!datas.isError()) {
                                progressDialog.closeDialog();
                                // Every table is emptied before reinserting, so a row missing from
                                // the response does not survive locally. The server snapshot
                                // becomes the whole local dataset.
                                room_db.clearAllTables();
                                // Each section of the response is copied into its own table, one
                                // insert per row. A section that is empty simply leaves its table
                                // empty.
                                userList = datas.getUsers();
                                for (int u = 0; u < userList.size(); u++) {
                                    room_db.userDao().insertUser(userList.get(u));
                                }
                                userRolesList = datas.getUserRolesList();
                                for (int uj = 0; uj < userRolesList.size(); uj++) {
                                    room_db.userRolesDao().insertUserRoles(userRolesList.get(uj));
                                }
                                userRoleList = datas.getUserRoleList();
                                for (int uf = 0; uf < userRoleList.size(); uf++) {
                                    room_db.userRoleDao().insertUserRole(userRoleList.get(uf));
                                }
                                departureList = datas.getDepartures();
                                for (int de = 0; de < departureList.size(); de++) {
                                    room_db.departureDao().insertDeparture(departureList.get(de));
                                }
                                departureAssignedList = datas.getDepartures_assigned();
                                for (int ds = 0; ds < departureAssignedList.size(); ds++) {
                                    room_db.departureAssignedDao().insertDepartureAssigned(departureAssignedList.get(ds));
                                }
                                departureBooksList = datas.getDeparture_books();
                                for (int db = 0; db < departureBooksList.size(); db++) {
                                    room_db.departureBooksDao().insertDepartureBooks(departureBooksList.get(db));
                                }
                                departureOptionsList = datas.getDeparture_options();
                                for (int dpo = 0; dpo < departureOptionsList.size(); dpo++) {
                                    room_db.departureOptionsDao().insertDepartureOptions(departureOptionsList.get(dpo));
                                }
                                departureBookOptionsList = datas.getDeparture_book_options();
                                for (int db = 0; db < departureBookOptionsList.size(); db++) {
                                    room_db.departureBookOptionsDao().insertDepartureBookOptions(departureBookOptionsList.get(db));
                                }
                                departureSetList = datas.getDeparture_set();
                                for (int dss = 0; dss < departureSetList.size(); dss++) {
                                    room_db.departureSetDao().insertDepartureSet(departureSetList.get(dss));
                                }
                                driverRatesList = datas.getDriver_rating();
                                for (int dr = 0; dr < driverRatesList.size(); dr++) {
                                    room_db.driverRateDao().insertDriverRates(driverRatesList.get(dr));
                                }
                                driverVerificationList = datas.getDriver_verification();
                                for (int dv = 0; dv < driverVerificationList.size(); dv++) {
                                    room_db.driverVerificationDao().insertDriverVerification(driverVerificationList.get(dv));
                                }
                                locationsList = datas.getLocations();
                                for (int dl = 0; dl < locationsList.size(); dl++) {
                                    room_db.locationDao().insertLocation(locationsList.get(dl));
                                }
                                carList = datas.getVehicles();
                                for (int dcl = 0; dcl < carList.size(); dcl++) {
                                    room_db.carDao().insertCar(carList.get(dcl));
                                }
                                carCategoriesList = datas.getVehicle_categories();
                                for (int ct = 0; ct < carCategoriesList.size(); ct++) {
                                    room_db.carCategoriesDao().insertCarCategories(carCategoriesList.get(ct));
                                }
                                carImagesList = datas.getVehicle_images();
                                for (int dci = 0; dci < carImagesList.size(); dci++) {
                                    room_db.carImagesDao().insertCarImage(carImagesList.get(dci));
                                }
                                userMessagesList = datas.getUser_messages();
                                for (int dum = 0; dum < userMessagesList.size(); dum++) {
                                    room_db.userMessagesDao().insertUserMessages(userMessagesList.get(dum));
                                }
                                departureLocationList = datas.getLocations_departure();
                                for (int ddl= 0; ddl< departureLocationList.size(); ddl++) {
                                    room_db.departureLocationDao().insertDeparture(departureLocationList.get(ddl));
                                }
                                passengerGuardianList = datas.getPassenger_guadian();
                                for (int ddg= 0; ddg<passengerGuardianList.size(); ddg++) {
                                    room_db.passengerGuardianDao().insertGuardian(passengerGuardianList.get(ddg));
                                }
                                carouselList = datas.getSlider();
                                for (int ds= 0; ds<carouselList.size(); ds++) {
                                    room_db.carouselDao().insertCarousel(carouselList.get(ds));
                                }
                                driverRouteList = datas.getDriver_route();
                                for (int dr = 0; dr < driverRouteList.size(); dr++) {
                                    room_db.driverRouteDao().insertDriverRoute(driverRouteList.get(dr));
                                }
                                // The subscriptions and rates written here are what the relaunched
                                // activity reads in checkDriverSubscription, getDatabaseList and
                                // the rate cache.
                                driverSubscriptionsList = datas.getSubscriptions();
                                for (int drsl = 0; drsl < driverSubscriptionsList.size(); drsl++) {
                                    room_db.driverSubscriptionsDao().insertDriverSubscriptions(driverSubscriptionsList.get(drsl));
                                }
                                subscriptionsRateList = datas.getSubscription_rate();
                                for (int dsbl = 0; dsbl < subscriptionsRateList.size(); dsbl++) {
                                    room_db.subscriptionsRateDao().insertSubscriptionsRate(subscriptionsRateList.get(dsbl));
                                }
                                userLocationList = datas.getUser_location();
                                for (int drsl = 0; drsl < userLocationList.size(); drsl++) {
                                    room_db.user_locationDao().insertUser_Location(userLocationList.get(drsl));
                                }
                                subPricingList = datas.getSub_pricing();
                                for (int sp = 0; sp < subPricingList.size(); sp++) {
                                    room_db.subPricingDao().insertSubPricing(subPricingList.get(sp));
                                }
                                subDriverCityList = datas.getSub_driver_city();
                                for (int sdc = 0; sdc < subDriverCityList.size(); sdc++) {
                                    room_db.subDriverCityDao().insertSubDriverCity(subDriverCityList.get(sdc));
                                }
                                subDeparturePaymentsList = datas.getSub_departure_payments();
                                for (int sdpp = 0; sdpp < subDeparturePaymentsList.size(); sdpp++) {
                                    room_db.subDeparturePaymentsDao().insertSubDeparturePayments(subDeparturePaymentsList.get(sdpp));
                                }
                                subDepartureBookingList = datas.getSub_departure_booking();
                                for (int sdb = 0; sdb < subDepartureBookingList.size(); sdb++) {
                                    room_db.subDepartureBookingDao().insertSubDepartureBooking(subDepartureBookingList.get(sdb));
                                }
                                subDepartureBookOptionsList = datas.getSub_departure_booking_options();
                                for (int sdbs = 0; sdbs < subDepartureBookOptionsList.size(); sdbs++) {
                                    room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(subDepartureBookOptionsList.get(sdbs));

                                }
                                // Vehicle documents and driver logs are inserted row by row in the
                                // same way, using for-each loops.
                                for (VehicleDocuments vehicleDocuments : datas.getVehicle_documents()) {
                                    room_db.vehicleDocumentsDao().insertDriverDocuments(vehicleDocuments);
                                }
                                for (DriverSubDepartureLogLocation driverLog : datas.getDriver_logs()) {
                                    room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(driverLog);
                                }
                                // Starts the same intent again and finishes this instance, so
                                // onCreate reruns against the refreshed tables.
                                // overridePendingTransition(0, 0) removes the animation, so the
                                // change looks like an in-place reload.
                                Intent intent = getIntent();
                                startActivity(intent);
                                finish();
                                overridePendingTransition( 0, 0);

                            }
                            else{
                                // The server answered but set its error flag, so a danger alert is
                                // shown.
                                progressDialog.showDangerAlert("No response from our servers!");
                            }
                        } else {
                            // The body was null. The progress dialog is closed and a connection
                            // alert is shown, and any exception thrown while doing so is ignored.
                            try {
                                progressDialog.closeDialog();
                                progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                        progressDialog.closeDialog();
                        progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
                    }
                });

            }else{
                // selected_rate_id is still -1, so no request is sent and the user is asked to
                // pick a plan.
                Toast.makeText(DriverSubscribeActivity.this, "Please select a subscription plan", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // No connection was detected, so nothing is sent and CheckInternet shows its own
            // dialog.
            checkInternet.showInternetDialog(DriverSubscribeActivity.this);
        }
    }
}
