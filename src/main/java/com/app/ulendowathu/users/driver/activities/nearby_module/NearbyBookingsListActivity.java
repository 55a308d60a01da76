/*
 * Lists bookings on the driver's vehicles that are still below trip status 3, read from the local
 * Room database. getDatabaseList fetches bookings through the DAO with the argument 3. It then
 * keeps rows whose trip status is under 3 and whose vehicle belongs to the logged-in driver.
 * onCreate builds the list once, and onResume refreshes it, or retries the setup if the adapter
 * was never created. Several close handlers all go back; only closeMyCars also suppresses the exit
 * animation.
 */
package com.app.ulendowathu.users.driver.activities.nearby_module;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.app.ulendowathu.utils.MyProgressDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class NearbyBookingsListActivity extends AppCompatActivity {
    TextView textViewErrorNoCar;
    List<Car> carList;
    MyProgressDialog progressDialog;
    FlexibleAdapter<IFlexible> adapter;
    AppDatabase room_db;
    /**
     * Stays -1 until onCreate reads the stored user; it selects which cars count as the driver's.
     */
    int user_id = -1;
    List<SubDepartureBooking> subDepartureBookingList;
    /**
     * Bound once in onCreate and reused whenever setRecycler runs again.
     */
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_bookings);
        room_db = AppDatabase.getDbInstance(this);
        progressDialog = new MyProgressDialog(this);
        user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        textViewErrorNoCar = findViewById(R.id.txtViewNoCars);

        recyclerView = findViewById(R.id.my_departures_recycler);

        setView();
        setRecycler();
    }

    private void setView() {

    }

    public void closeMyDepartures(View view) {
        onBackPressed();
    }

    private void setRecycler() {
        List<IFlexible> list = getDatabaseList();
        // With no rows, the message is shown and the adapter stays null, so updateRecyclerView
        // retries this setup on each resume.
        if (list.size() == 0) {
            textViewErrorNoCar.setVisibility(View.VISIBLE);
        } else {
            adapter = new FlexibleAdapter<IFlexible>(list);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dividerItemDecoration =
                    new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(adapter);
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

    public List<IFlexible> getDatabaseList() {
        List<IFlexible> mItems = new ArrayList<>();
        carList = room_db.carDao().getAllCarsByUserId(user_id);
        List<Integer> carIds = new ArrayList<>();

        for (int i = 0; i < carList.size(); i++) {
            carIds.add(carList.get(i).getVehicle_id());
        }

        // Which rows come back for the argument 3 depends on the DAO query; the loop below applies
        // its own status check as well.
        subDepartureBookingList = room_db.subDepartureBookingDao().getAllSubDepartureBookingsByStatus(3);
        Log.e("sds", String.valueOf(subDepartureBookingList.size()) + "SIZE");
        if (subDepartureBookingList.size() > 0) {
            textViewErrorNoCar.setVisibility(View.GONE);
            for (int i = 0; i < subDepartureBookingList.size(); i++) {
                SubDepartureBooking sub = subDepartureBookingList.get(i);
                int vehicle_id = sub.getVehicle_id();
                int client_id = sub.getUser_id();
                // The client name is looked up for every fetched booking, before both filters.
                String client_username = room_db.userDao().findByUserId(client_id).getFirstname() + " " + room_db.userDao().findByUserId(client_id).getLastname();
                // Statuses 0, 1 and 2 pass, while 3 and above are skipped. A status-2 booking on
                // the driver's own vehicle is listed; a status-3 booking on that vehicle is not.
                if (sub.getTrip_status() < 3) {
                    if (carIds.contains(vehicle_id)) {
                        int sub_booking_id = sub.getSub_departure_booking_id();
                        String from_loc = sub.getFrom_location_name();
                        String departure_time = sub.getDeparture_time();
                        String vehicle_name = room_db.carDao().findByCarId(vehicle_id).getVehicle_name();
                        int vehicle_capacity = room_db.carDao().findByCarId(vehicle_id).getVehicle_capacity();
                        // Only an image stored with type "primary" is used; without one the row
                        // gets a null image.
                        CarImages carImages = room_db.carImagesDao().findByCarImageIdType(vehicle_id, "primary");
                        String vehicleImg = carImages != null ? carImages.getImage() : null;
                        String to_loc = sub.getTo_location_name();
                        String departure_date = sub.getDeparture_date();
                        String departure_datetime = departure_date + " " + departure_time;
                        int status = sub.getTrip_status();

                        // The row id is the booking's index in the fetched list, so filtered-out
                        // bookings leave gaps in the ids.
                        mItems.add(new NearbyBookingsDeparturesAdapter(String.valueOf(i), client_username, departure_datetime, from_loc,
                                to_loc, vehicleImg, vehicle_id, sub_booking_id, vehicle_capacity, status));
                    }
                }
            }
        }
        return mItems;
    }

    /**
     * Goes back as the back key would, with no exit animation.
     */
    public void closeMyCars(View v) {
        onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRecyclerView();
    }

    public void closeMyNearbyDepartures(View view) {
        onBackPressed();
    }

}
