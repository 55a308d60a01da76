/*
 * Builds the passenger's list of their own bookings from the local Room database and shows it in a
 * scrolling list. onCreate sets up the database, the logged-in user's id from SharedPrefManager
 * and the helper objects. setRecycler then asks getDatabaseList for one MyBookingsAdapter item per
 * booking row and wraps them in a FlexibleAdapter. All data is read synchronously while the screen
 * is created, and nothing in this class reloads it later. The overflow menu opens the booking
 * history screen.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.MyBookingsAdapter;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureLocation;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarHistoryBookingsActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class MyBookingsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    FlexibleAdapter<IFlexible> adapter;
    AppDatabase room_db;
    /**
     * Starts at -1 and is replaced in onCreate by the stored user's id, which selects the booking
     * rows that getDatabaseList reads.
     */
    int user_id=-1;
    MyProgressDialog progressDialog;
    CheckInternet checkInternet;
    List<Departure> departureList;
    List<DepartureBooks> departureBooksList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bookings);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        recyclerView=findViewById(R.id.recyclerViewBookings);
        room_db=AppDatabase.getDbInstance(this);
        progressDialog=new MyProgressDialog(this);
        checkInternet=new CheckInternet(this);
        // Must run before setRecycler, because getDatabaseList filters bookings by this id.
        user_id=SharedPrefManager.getInstance(this).getUser().getUser_id();
        setRecycler();

    }

    /**
     * Builds every item first, then attaches a vertical LinearLayoutManager, a divider between
     * rows and the adapter that holds those items.
     */
    private void setRecycler() {
        List<IFlexible> databaseList = getDatabaseList();
        adapter = new FlexibleAdapter<>(databaseList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

    }

    /**
     * Joins several tables for each booking of user_id. The departure location row gives the time
     * and price, the location table is read twice for the destination and origin names, and the
     * departure set and car image tables give a picture. An empty booking list returns an empty
     * list, which leaves the screen empty. The loop index, as a string, becomes each item's id, so
     * ids run "0", "1" and so on in booking order.
     */
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> UserItems = new ArrayList<>();
        departureList = room_db.departureDao().getAllActiveDepartures();
        departureBooksList=room_db.departureBooksDao().findByDepartureUserId(user_id);
        for (int i=0;i<departureBooksList.size();i++){

            int departure_id=departureBooksList.get(i).getDeparture_id();
            int departure_booking_id=departureBooksList.get(i).getDeparture_booking_id();

            DepartureLocation departure=room_db.departureLocationDao().findByDepartureId(departure_id);

            String depart_time = departure.getDeparture_time();
            String departure_price = departure.getPrice();
            String departure_to_loc = room_db.locationDao().
                    findByLocationId(departure.getTo_location_id()).getLocation_name();
            String departure_from_loc =room_db.locationDao().
                    findByLocationId(departure.getFrom_location_id()).getLocation_name();

            // For example, a row with 3 seats gives the label "3 seats booked".
            String bookings_count_seats=departureBooksList.get(i).getSeats_number()+" seats booked";

            ///////////////// BookStatus
            int bookingcurrentStatus=departureBooksList.get(i).getBooking_status();
            String imgUrl=null;

            ///////// Check if departure has a car set data
            int departureSetCount=room_db.departureSetDao().getSingleDepartureSetCount(departure_id);
            // A departure with no departure set row has no vehicle to look up, so imgUrl stays
            // null; it also stays null when the vehicle has no image of type "primary".
            if (departureSetCount>0) {
                int vehicle_id=room_db.departureSetDao().findByDepartureId(departure_id).getVehicle_id();
                CarImages carImages=room_db.carImagesDao().findByCarImageIdType(vehicle_id,"primary");
                 imgUrl=carImages!=null?carImages.getImage():null;
            }

            MyBookingsAdapter itemUnit = new MyBookingsAdapter(this,this,
                    String.valueOf(i),depart_time,departure_from_loc,departure_to_loc,bookings_count_seats,
                    departure_booking_id,departure_price,bookingcurrentStatus,imgUrl);

            UserItems.add(itemUnit);

        }

        return UserItems;
    }

    public void closeAllMyBookings(View view) {
        onBackPressed();
    }

    /**
     * Inflates overflow_menu as a popup anchored at the tapped view. Only the booking history
     * entry starts anything, and every click returns true to mark it handled.
     */
    public void showOverFlowMenu(View view) {
        PopupMenu popup = new PopupMenu(this,view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.overflow_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_booking_hist){
                startActivity(new Intent(MyBookingsActivity.this, NearByCarHistoryBookingsActivity.class));
            }
            return true;
        });
        popup.show();
    }
}
