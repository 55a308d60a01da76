/*
 * Lists every sub-departure booking stored locally that was made on one of the logged-in driver's
 * vehicles, whatever its trip status. Each row shows the client's full name, the departure date
 * and time, the route, the vehicle image, the capacity and the status. onCreate builds the list
 * once, and onResume refreshes it. If the first build produced no rows, onResume tries to create
 * the adapter again. A popup menu moves between the nearby bookings screen, the driver trip
 * history screen and this screen.
 */
package com.app.ulendowathu.users.driver.activities.nearby_module;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.NearbyBookingsDeparturesAdapter;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.AddCarActivity;
import com.app.ulendowathu.users.driver.activities.DriverTripHistoryListActivity;
import com.app.ulendowathu.utils.MyProgressDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class NearbyBookingsHistoryListActivity extends AppCompatActivity {
    TextView textViewErrorNoCar;
    List<Car> carList;
    MyProgressDialog progressDialog;
    FlexibleAdapter<IFlexible> adapter;
    AppDatabase room_db;
    /**
     * Stays -1 until onCreate reads the stored user; it selects which cars count as the driver's.
     */
    int user_id = -1;
    /**
     * Holds the bookings fetched by the latest getDatabaseList call.
     */
    List<SubDepartureBooking> subDepartureBookingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_bookings_history);
        room_db = AppDatabase.getDbInstance(this);
        progressDialog = new MyProgressDialog(this);
        user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        // Bound before setRecycler because both that method and getDatabaseList change its
        // visibility.
        textViewErrorNoCar = findViewById(R.id.txtViewNoCars);

        setView();
        setRecycler();
    }

    private void setView() {

    }

    public void closeMyHistory(View view) {
        onBackPressed();
    }

    private void setRecycler() {
        List<IFlexible> list = getDatabaseList();
        // When there are no rows, the message is shown and the adapter stays null, so
        // updateRecyclerView retries this method on each resume. This check runs after
        // getDatabaseList, which hides the message whenever any booking exists. If every booking
        // is on another driver's vehicle, the message is hidden and then shown again here.
        if (list.size() == 0) {
            textViewErrorNoCar.setVisibility(View.VISIBLE);
        } else {
            adapter = new FlexibleAdapter<IFlexible>(list);

            RecyclerView rv = findViewById(R.id.my_departures_history_recycler);
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
            rv.addItemDecoration(dividerItemDecoration);
            rv.setAdapter(adapter);
        }
    }

    /**
     * An existing adapter just gets a fresh data set; otherwise the full setup is tried again.
     */
    private void updateRecyclerView() {
        if (adapter != null) {
            adapter.updateDataSet(getDatabaseList());
            adapter.notifyDataSetChanged();
        } else {
            setRecycler();
        }
    }

    /**
     * Gathers the ids of the driver's cars and loads every booking. It then keeps only bookings
     * whose vehicle id is among those ids. If the driver owns vehicles 4 and 9, bookings on
     * vehicles 4, 7 and 9 give two rows. Row ids are indexes in the full booking list, so those
     * rows get "0" and "2".
     */
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> mItems = new ArrayList<>();
        carList = room_db.carDao().getAllCarsByUserId(user_id);
        List<Integer> carIds = new ArrayList<>();

        for (int i = 0; i < carList.size(); i++) {
            carIds.add(carList.get(i).getVehicle_id());
        }

        subDepartureBookingList = room_db.subDepartureBookingDao().getAllSubDepartureBookings();
        Log.e("sds", String.valueOf(subDepartureBookingList.size()) + "SIZE");
        if (subDepartureBookingList.size() > 0) {
            textViewErrorNoCar.setVisibility(View.GONE);
            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                SubDepartureBooking sub = subDepartureBookingList.get(i);
                int vehicle_id = sub.getVehicle_id();
                int client_id = sub.getUser_id();
                // The client lookup runs twice per booking, and it runs before the vehicle filter,
                // so it happens even for bookings that are skipped.
                String client_username = room_db.userDao().findByUserId(client_id).getFirstname() + " " + room_db.userDao().findByUserId(client_id).getLastname();
                // contains on a List scans it in order, so each check is linear in the number of
                // the driver's cars.
                if (carIds.contains(vehicle_id)) {
                    int sub_booking_id = sub.getSub_departure_booking_id();
                    String from_loc = sub.getFrom_location_name();
                    String departure_time = sub.getDeparture_time();
                    String vehicle_name = room_db.carDao().findByCarId(vehicle_id).getVehicle_name();
                    int vehicle_capacity = room_db.carDao().findByCarId(vehicle_id).getVehicle_capacity();
                    // Only an image stored with type "primary" is used; without one the row gets a
                    // null image.
                    CarImages carImages = room_db.carImagesDao().findByCarImageIdType(vehicle_id, "primary");
                    String vehicleImg = carImages != null ? carImages.getImage() : null;
                    String to_loc = sub.getTo_location_name();
                    String departure_date = sub.getDeparture_date();
                    // Date and time are joined with a single space into one display string.
                    String departure_datetime = departure_date + " " + departure_time;
                    int status = sub.getTrip_status();

                    mItems.add(new NearbyBookingsDeparturesAdapter(String.valueOf(i), client_username, departure_datetime, from_loc,
                            to_loc, vehicleImg, vehicle_id, sub_booking_id, vehicle_capacity, status));
                }
            }
        }
        return mItems;
    }

    /**
     * Opens AddCarActivity with a shared-element transition tagged "AddCarTransition" on API 21
     * and above, or with a plain start otherwise. Both paths suppress the default window
     * animation.
     */
    public void openAddCar(View v) {
        Intent intent = new Intent(this, AddCarActivity.class);
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<View, String>(v.findViewById(R.id.fabMyRides), "AddCarTransition");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this, pairs).toBundle());
            overridePendingTransition(0, 0);
        } else {
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    public void closeMyCars(View v) {
        onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRecyclerView();
    }

    /**
     * Inflates the shared overflow menu, shows the two nearby items and hides the booking history
     * item. The visibility of the driver history item is left as the menu resource sets it. Each
     * handled choice starts a new activity, including a fresh copy of this one, on top of the back
     * stack. Returning true marks every click as consumed.
     */
    public void departuresMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = popup.getMenuInflater();

        inflater.inflate(R.menu.overflow_menu, popup.getMenu());
        popup.getMenu().findItem(R.id.popup_driver_nearby).setVisible(true);
        popup.getMenu().findItem(R.id.popup_driver_nearby_history).setVisible(true);
        popup.getMenu().findItem(R.id.menu_booking_hist).setVisible(false);
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.popup_driver_nearby) {
                Intent intent = new Intent(NearbyBookingsHistoryListActivity.this,
                        NearbyBookingsListActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (item.getItemId() == R.id.popup_driver_history) {
                Intent intent = new Intent(NearbyBookingsHistoryListActivity.this,
                        DriverTripHistoryListActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else if (item.getItemId() == R.id.popup_driver_nearby_history) {
                Intent intent = new Intent(NearbyBookingsHistoryListActivity.this,
                        NearbyBookingsHistoryListActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
            return true;
        });
        popup.show();
    }

}
