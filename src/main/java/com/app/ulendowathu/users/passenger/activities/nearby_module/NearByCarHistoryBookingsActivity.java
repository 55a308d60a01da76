/*
 * Shows the signed-in passenger's nearby-car bookings from the local Room database as a vertical,
 * divided list. onCreate opens the database and reads the user id from shared preferences, then
 * setRecycler asks getDatabaseList for the rows and puts them in one FlexibleAdapter. Each row
 * carries a booking's date, route, seat count, price, trip status and its vehicle's primary image
 * URL. The rows are built once when the activity is created.
 */
package com.app.ulendowathu.users.passenger.activities.nearby_module;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.MyNearbyBookingsAdapter;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class NearByCarHistoryBookingsActivity extends AppCompatActivity {

    /**
     * Stays -1 until onCreate reads the stored user, so the booking query only returns this user's
     * rows after that.
     */
    int user_id = -1;
    RecyclerView recyclerView;
    AppDatabase room_db;
    List<SubDepartureBooking> subDepartureBookingList;
    FlexibleAdapter<IFlexible> adapter;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_car_history_bookings);

        recyclerView =  findViewById(R.id.recyclerViewBookings);
        room_db = AppDatabase.getDbInstance(this);
        progressDialog = new MyProgressDialog(this);
        checkInternet = new CheckInternet(this);

        // This must be set before setRecycler runs, because getDatabaseList filters bookings by
        // this id.
        user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();

        setRecycler();
    }

    /**
     * Loads the rows first, then wires the layout manager, divider and adapter; an empty booking
     * list gives an empty, still-attached adapter.
     */
    private void setRecycler(){
        //Get All DB List
        List<IFlexible> dbList = getDatabaseList();
        //Create Flexible Adapter with DB List
        adapter = new FlexibleAdapter<>(dbList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //DividerItemDecoration: Define a line that separate the items and set it to the RecyclerView
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one row per booking stored for user_id, in the order the DAO returns them. The row
     * position becomes the item id as a string, so the third booking gets "2".
     */
    public List<IFlexible> getDatabaseList() {
        //Contains all the list
        List<IFlexible> items = new ArrayList<>();

        subDepartureBookingList = room_db.subDepartureBookingDao().getAllSubDepartureBookingsByUserId(user_id);

        for(int i=0; i < subDepartureBookingList.size(); i++){

            //Declaring all the variables that will need to be used
            String totalPrice,  dateTime,  from_location,  to_location,  numOfPassengers, imageUrl;
            int departure_booking_id, tripStatus, vehicle_id;

            // getting the booking and referring it to particular booking in the row
            // so the ids required can be extracted
            departure_booking_id =  subDepartureBookingList.get(i).getSub_departure_booking_id();

            // Reloads the same booking by its id, and the displayed fields below are read from
            // this copy rather than from the list entry.
            SubDepartureBooking subDepartureBooking = room_db.subDepartureBookingDao().findBySubDepartureBookingId(departure_booking_id);

            //Extract all the details of the booking to be displayed
            dateTime = subDepartureBooking.getDeparture_date() +" "+ subDepartureBooking.getDeparture_time();
            totalPrice = subDepartureBooking.getTotal_price();
            to_location = subDepartureBooking.getTo_location_name();
            from_location = subDepartureBooking.getFrom_location_name();
            // The seat count is turned into text here, so 3 becomes "3 seats booked".
            numOfPassengers = subDepartureBooking.getNumber_of_seats()+" seats booked";
            tripStatus = subDepartureBooking.getTrip_status();
            vehicle_id = subDepartureBooking.getVehicle_id();
            // Only the image tagged "primary" is used; a vehicle without one gives a null imageUrl
            // to its row.
            CarImages carImages = room_db.carImagesDao().findByCarImageIdType(vehicle_id, "primary");
            imageUrl = carImages != null ? carImages.getImage() : null;

            //Add row on the related position in the list
            items.add(new MyNearbyBookingsAdapter(this,String.valueOf(i),dateTime,from_location,to_location,numOfPassengers,departure_booking_id,totalPrice,tripStatus, imageUrl));
        }
        return items;
    }

    /**
     * The View parameter fits a layout click handler; it just leaves the screen like the back
     * button.
     */
    public void closeAllMyBookings(View view) {
        onBackPressed();
    }
}
