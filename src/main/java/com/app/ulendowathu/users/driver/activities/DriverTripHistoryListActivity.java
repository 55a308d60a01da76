/*
 * Shows the signed-in driver's departures in a list built from the local Room database. onCreate
 * stores the database handle and the user id read through SharedPrefManager, then setRecycler
 * fills a FlexibleAdapter from getDatabaseList. onResume rebuilds the data set through
 * updateRecyclerView, so changes made on other screens show up on return; it also runs right after
 * onCreate. getDatabaseList goes through each of the user's cars, then each departure set of that
 * car, and turns the linked departure and its locations into one MyDeparturesAdapter row. A popup
 * menu and click handlers open the nearby-booking screens or the add-car screen, or go back.
 */
package com.app.ulendowathu.users.driver.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.MyDeparturesAdapter;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureLocation;
import com.app.ulendowathu.models.DepartureSet;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.nearby_module.NearbyBookingsHistoryListActivity;
import com.app.ulendowathu.users.driver.activities.nearby_module.NearbyBookingsListActivity;
import com.app.ulendowathu.utils.MyProgressDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class DriverTripHistoryListActivity extends AppCompatActivity {

    AppDatabase room_db;
    /**
     * Stays -1 until onCreate reads the stored user, so getDatabaseList must not run before that.
     */
    int user_id = -1;

    FlexibleAdapter<IFlexible> adapter;
    /**
     * Reassigned on every getDatabaseList call and read only inside that method.
     */
    List<Car> carList;
    MyProgressDialog progressDialog;


    /**
     * Doubles as the empty-list message: shown when the user has no cars or the cars have no
     * departure sets.
     */
    TextView textViewErrorNoCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_trip_history_list);


        room_db = AppDatabase.getDbInstance(this);
        progressDialog = new MyProgressDialog(this);


        /*getting user*/
        user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        /*----Views----*/
        textViewErrorNoCar = findViewById(R.id.txtViewNoCars);


        setView();

        // Must come after room_db, user_id and textViewErrorNoCar are set, because getDatabaseList
        // uses all three.
        setRecycler();

    }

    private void setView() {

    }


    private void setRecycler() {

        List<IFlexible>list=getDatabaseList();
        // Kept in a field so updateRecyclerView can swap its items without building a new adapter.
        adapter=new FlexibleAdapter<>(list);


        RecyclerView recyclerView=findViewById(R.id.my_departures_history_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //set Item decorator
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL

        );
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);


    }

    private void updateRecyclerView(){
        // Queries the database again and replaces the whole item list with the result.
        adapter.updateDataSet(getDatabaseList());
        adapter.notifyDataSetChanged();
    }


    public List<IFlexible> getDatabaseList() {
        List<IFlexible> list = new ArrayList<>();

        //get user cars

        carList = room_db.carDao().getAllCarsByUserId(user_id);

        if (carList.size() > 0) {
            textViewErrorNoCar.setVisibility(View.GONE);

            //GET ALL DEPARTURES. USING CARS
            for (int i=0;i<carList.size();i++){
                int car_id = carList.get(i).getVehicle_id();

                // The count query decides whether the list query runs at all; with a count of 0
                // the car adds no rows.
                int setCount=room_db.departureSetDao().getCountDepartureSetByCarId(car_id);

                if (setCount>0){

                    List<DepartureSet> departureSetList=room_db.departureSetDao().findAllDepartureSetByCarId(car_id);

                    for (int j=0;j<departureSetList.size();j++){
                        int departure_id=departureSetList.get(j).getDeparture_id();

                        //getting departures
                        DepartureLocation departure=room_db.departureLocationDao().findByDepartureId(departure_id);

                        String pickUpName = room_db.locationDao().findByLocationId(departure.getFrom_location_id()).getLocation_name();
                        String dropOffName = room_db.locationDao().findByLocationId(departure.getTo_location_id()).getLocation_name();



                        //put all into list
                        String item_id = String.valueOf(i);
                        // item_id above is the car's index i, not the departure's, so all
                        // departures of one car share an id; for example, two sets on the first
                        // car both get "0".
                        String vehicle_name = carList.get(i).getVehicle_name();

                        //TODO get car images. getting only one.
                        CarImages carImages = room_db.carImagesDao().findByCarImageIdType(car_id,"primary");
                        // Only the car's image of type "primary" is used; the row gets a null
                        // image when there is none.
                        String vehicle_image = carImages != null ? carImages.getImage() : null;

                        String selected_time = departure.getDeparture_time();
                        // The seat total is the car's capacity, so it is the same for every
                        // departure of that car.
                        int total_seats = carList.get(i).getVehicle_capacity();


                        // The trip status comes from the departure set row, not from the departure
                        // location.
                        int trip_status=departureSetList.get(j).getDeparture_status();


                        MyDeparturesAdapter myDeparturesAdapter = new MyDeparturesAdapter(
                                item_id, vehicle_name, selected_time, pickUpName, dropOffName,
                                vehicle_image, car_id, departure_id, total_seats,
                                trip_status
                        );


                        list.add(myDeparturesAdapter);
                    }

                }


            }


        } else textViewErrorNoCar.setVisibility(View.VISIBLE);


        // Covers the case where cars exist but none of them has a departure set, which the branch
        // above leaves hidden.
        if (list.size()==0) textViewErrorNoCar.setVisibility(View.VISIBLE);


        return list;
    }



    public void openAddCar(View view) {
        Intent intent = new Intent(this, AddCarActivity.class);
        // The view with id fabMyRides is looked up inside the clicked view and paired with the
        // transition name "AddCarTransition" for the shared-element animation.
        Pair<View, String> p1 = Pair.create(view.findViewById(R.id.fabMyRides), "AddCarTransition");

        // Scene transitions exist only from API 21 (Lollipop); older devices start the activity
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this, p1);
            startActivity(intent, activityOptions.toBundle());
            // Passing 0, 0 turns off the default window enter and exit animation.
            overridePendingTransition(0, 0);
        } else {
            startActivity(intent);
            overridePendingTransition(0, 0);
        }


    }

    public void closeMyCars(View view) {
        onBackPressed();
        overridePendingTransition(0, 0);

    }

    public void closeMyHistory(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes from the database on every resume, including the first one after onCreate.
        updateRecyclerView();
    }

    public void departuresMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.overflow_menu, popupMenu.getMenu());


        // Hides the entry that would open this same history screen; the booking-history entry is
        // hidden too.
        popupMenu.getMenu().findItem(R.id.popup_driver_history).setVisible(false);


        popupMenu.getMenu().findItem(R.id.popup_driver_nearby).setVisible(true);
        popupMenu.getMenu().findItem(R.id.popup_driver_nearby_history).setVisible(true);

        popupMenu.getMenu().findItem(R.id.menu_booking_hist).setVisible(false);



        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.popup_driver_nearby) {
                Intent intent = new Intent(DriverTripHistoryListActivity.this, NearbyBookingsListActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

            if (item.getItemId() == R.id.popup_driver_history) {
                Intent intent = new Intent(DriverTripHistoryListActivity.this, DriverTripHistoryListActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

            if (item.getItemId() == R.id.popup_driver_nearby_history) {
                Intent intent = new Intent(DriverTripHistoryListActivity.this, NearbyBookingsHistoryListActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }


            // Returns true for any item, so every click is reported as handled.
            return true;
        });

        popupMenu.show();
    }
}
