/*
 * Shows the signed-in driver's departures as a list built from the local Room database, and links
 * to adding a car and to the trip-history and nearby-booking screens. onCreate gets the database,
 * the user id and the empty-state text, then setRecycler builds the adapter from getDatabaseList.
 * onResume calls updateRecyclerView, which runs that query again, so the list refreshes when the
 * user returns from another screen. Because onResume also follows onCreate, the query runs twice
 * on first launch. getDatabaseList joins each car's departure sets with their departure, location
 * and image rows to make one list item per set.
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

public class DriverMyDeparturesActivity extends AppCompatActivity {
    /**
     * Replaced on every getDatabaseList call with the current user's cars.
     */
    List<Car> carList;
    /**
     * Created once in setRecycler; updateRecyclerView relies on it already existing, which holds
     * because onResume always comes after onCreate.
     */
    FlexibleAdapter<IFlexible> adapter;
    MyProgressDialog progressDialog;
    AppDatabase room_db;
    TextView textViewErrorNoCar;
    /**
     * Stays -1 until onCreate reads the stored user.
     */
    int user_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_my_departures);
        room_db = AppDatabase.getDbInstance(this);
        progressDialog = new MyProgressDialog(this);
        // The stored user is used without a null check, so a user must be saved before this screen
        // opens.
        user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        textViewErrorNoCar = findViewById(R.id.txtViewNoCars);
        //run methods: setView() and setRecycler()
        setView();
        // The database, user id and text view must be set before this call, because
        // getDatabaseList reads all three.
        setRecycler();
    }

    private void setView() {

    }//end of setView method

    /**
     * Takes a View so the layout can bind it as a click handler.
     */
    public void closeMyDepartures(View view) {
        onBackPressed();
    }//end of closeMyDepartures method

    private void setRecycler() {
        List<IFlexible> items = getDatabaseList();
        adapter = new FlexibleAdapter<>(items);
        RecyclerView departuresRecycler = findViewById(R.id.my_departures_recycler);
        departuresRecycler.setLayoutManager(new LinearLayoutManager(this));
        departuresRecycler.addItemDecoration(new DividerItemDecoration(departuresRecycler.getContext(), DividerItemDecoration.VERTICAL));
        departuresRecycler.setAdapter(adapter);
    }

    private void updateRecyclerView() {
        List<IFlexible> items = getDatabaseList();
        // updateDataSet swaps in the new items, and notifyDataSetChanged then redraws every row.
        adapter.updateDataSet(items);
        adapter.notifyDataSetChanged();
    }

    //get departures of the user's cars from database
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> mSubObjectList = new ArrayList<>();
        carList = room_db.carDao().getAllCarsByUserId(user_id);
        // With no cars the "no cars" text is shown and the loops are skipped.
        if (carList.size() > 0) {
            textViewErrorNoCar.setVisibility(View.GONE);
            for (int i = 0; i < carList.size(); i++) {
                int vehicle_id = carList.get(i).getVehicle_id();
                //check if departure is available
                if (room_db.departureSetDao().getCountDepartureSetByCarIdStatus(vehicle_id, 2) > 0) {
                    List<DepartureSet> departureSetList =
                            room_db.departureSetDao().findAllDepartureSetByCarIdStatus(vehicle_id, 2);
                    for (int q = 0; q < departureSetList.size(); q++) {
                        int departure_id = departureSetList.get(q).getDeparture_id();
                        // Each lookup below expects a matching row: both locations and a "primary"
                        // image for the car.
                        Departure departure = room_db.departureDao().findByDepartureId(departure_id);
                        //location from
                        String from_name = room_db.locationDao().findByLocationId(departure.getFrom_location_id())
                                .getLocation_name();
                        //location to
                        String to_name = room_db.locationDao().findByLocationId(departure.getTo_location_id())
                                .getLocation_name();
                        //vehicle name
                        String vehicle_name = carList.get(i).getVehicle_name();
                        //vehicle capacity
                        int vehicle_capacity = carList.get(i).getVehicle_capacity();
                        //vehicle image
                        CarImages carImages = room_db.carImagesDao().findByCarImageIdType(vehicle_id, "primary");
                        // Null when the car has no "primary" image row.
                        String image = carImages != null ? carImages.getImage() : null;
                        //departure date
                        String date_of_week = departureSetList.get(q).getDeparture_date();
                        int departure_status = departureSetList.get(q).getDeparture_status();
                        // The car's loop index is passed as the first argument, so all departures
                        // of one car share it. For example, every departure of the third car gets
                        // "2".
                        mSubObjectList.add(new MyDeparturesAdapter(String.valueOf(i), vehicle_name, date_of_week,
                                from_name, to_name, image, vehicle_id, departure_id, vehicle_capacity, departure_status));
                    }//end of for loop
                }
            }
        } else {
            textViewErrorNoCar.setVisibility(View.VISIBLE);
        }
        // This also catches cars that exist but have no matching sets. For example, two cars with
        // zero status-2 sets hide the text at the car check, and this line shows it again.
        if (mSubObjectList.size() == 0) {
            textViewErrorNoCar.setVisibility(View.VISIBLE);
        }
        return mSubObjectList;
    }//end of getDatabaseList method

    //open the add car activity
    public void openAddCar(View view) {
        final Intent intent = new Intent(this, AddCarActivity.class);
        Pair[] pairs = new Pair[1];
        // view.findViewById searches the clicked view and its children, so the shared element is
        // the fabMyRides view found there. The transition name has to match the one on the target
        // screen.
        pairs[0] = new Pair<View, String>(view.findViewById(R.id.fabMyRides), "AddCarTransition");

        // Scene transitions need API 21. Both branches set overridePendingTransition(0, 0), which
        // turns off the default window animation.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, pairs);
            startActivity(intent, options.toBundle());
            overridePendingTransition(0, 0);
        } else {
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }//end of openAddCar()

    /**
     * Same as closeMyDepartures, but the animation after going back is also disabled.
     */
    public void closeMyCars(View view) {
        onBackPressed();
        overridePendingTransition(0, 0);
    }//end of closeMyCars method

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the database so that cars or departures changed on other screens appear.
        updateRecyclerView();
    }//end of onResume method

    public void departuresMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.overflow_menu, popupMenu.getMenu());
        //show driver options, hide booking history option
        popupMenu.getMenu().findItem(R.id.popup_driver_history).setVisible(true);
        popupMenu.getMenu().findItem(R.id.popup_driver_nearby).setVisible(true);
        popupMenu.getMenu().findItem(R.id.popup_driver_nearby_history).setVisible(true);
        popupMenu.getMenu().findItem(R.id.menu_booking_hist).setVisible(false);
        // The listener returns true for every item, so clicks on items that match none of the IDs
        // are consumed without doing anything.
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.popup_driver_nearby) {
                startActivity(new Intent(this, NearbyBookingsListActivity.class));
                overridePendingTransition(0, 0);
            } else if (item.getItemId() == R.id.popup_driver_history) {
                startActivity(new Intent(this, DriverTripHistoryListActivity.class));
                overridePendingTransition(0, 0);
            } else if (item.getItemId() == R.id.popup_driver_nearby_history) {
                startActivity(new Intent(this, NearbyBookingsHistoryListActivity.class));
                overridePendingTransition(0, 0);
            }
            return true;
        });//end of popup menu options listener
        popupMenu.show();
    }//end of departuresMenu method
}//end of class
