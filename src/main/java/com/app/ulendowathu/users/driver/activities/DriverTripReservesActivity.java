/*
 * Lists the bookings made on one departure, read from the local Room database. The departure id
 * comes from the "departure_id" intent extra, with -1 when it is missing. setRecyclerView builds a
 * FlexibleAdapter from getDatabaseList. That method turns each DepartureBooks row into a
 * DepartureBookingsListAdapter item holding the booker's name, photo, booking date and a status
 * word. The list is built once in onCreate and not rebuilt on resume. onDestroy cancels the
 * Retrofit call field when it holds a call.
 */
package com.app.ulendowathu.users.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.DepartureBookingsListAdapter;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.Reserves;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DriverTripReservesActivity extends AppCompatActivity {


    TextView textViewDestinations;
    int departure_id;
    RecyclerView recyclerView;

    AppDatabase room_db;
    SharedPrefManager sharedPrefManager;
    CheckInternet checkInternet;
MyProgressDialog progressDialog;
    List<Departure> departureList;
    List<Locations> locationsList;
    List<Reserves> reservesList;

    Call<GetAllDataResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_trip_reserves);


        /*----Views----*/
        textViewDestinations = findViewById(R.id.departureLocations);
        // recyclerView must be bound here, before setRecyclerView runs.
        recyclerView = findViewById(R.id.reserves_recycler);

        //getting from intent fields
        Intent intent = getIntent();

        room_db = AppDatabase.getDbInstance(this);
        sharedPrefManager = new SharedPrefManager(this);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);


        // -1 marks a missing extra; it is passed unchanged to the booking query.
        departure_id = intent.getIntExtra("departure_id",-1);


        setRecyclerView();

    }

    //return list

    public List<IFlexible> getDatabaseList(){
        Log.e("departure_id",""+departure_id);

        List<IFlexible>list=new ArrayList<>();


        List<DepartureBooks>departureBooksList=room_db.departureBooksDao().findByDepartureId(departure_id);

        for (int i=0;i<departureBooksList.size();i++) {

            int user_id = departureBooksList.get(i).getUser_id();

            // The user is looked up by the booking's user_id, and the name is first name, a space,
            // then last name.
            String full_name = room_db.userDao().findByUserId(user_id).getFirstname() + " " + room_db.userDao().findByUserId(user_id).getLastname();
            String dateBooked = departureBooksList.get(i).getDate_created();
            // A null photo becomes an empty string, so the row always gets a non-null value.
            String userPhoto=room_db.userDao().findByUserId(user_id).getPhoto()!=null?room_db.userDao().findByUserId(user_id).getPhoto():"";


            // The numeric status is turned into text, then mapped: 1 accepted, 2 rejected, 3
            // pending, 4 cancelled, anything else an empty string. For example, status 3 becomes
            // "3" and then "pending".
            String bookStatus=String.valueOf(departureBooksList.get(i).getBooking_status());


            //TODO change accord. to their status

            bookStatus=bookStatus.equals("1")?"accepted":
                    bookStatus.equals("2")?"rejected":
                            bookStatus.equals("3")?"pending":
                                    bookStatus.equals("4")?"cancelled":"";

            // The booking id goes to the row together with the user and departure ids, and the
            // loop index serves as the row's item id.
            int booking_id=departureBooksList.get(i).getDeparture_booking_id();


            //my viewHolder
            DepartureBookingsListAdapter departureBookingsListAdapter=new DepartureBookingsListAdapter(
                    String.valueOf(i),
                    full_name,
                    dateBooked,
                    userPhoto,
                    bookStatus,

                    user_id,departure_id,booking_id

            );

            list.add(departureBookingsListAdapter);

        }



        return list;
    }

    private void setRecyclerView(){

        // Logging the size calls getDatabaseList once, and the next line calls it again, so the
        // queries run twice.
        Log.e("SIZE",getDatabaseList().size()+" sized");

        List<IFlexible>list=getDatabaseList();
        FlexibleAdapter<IFlexible> myAdapter=new FlexibleAdapter<>(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //set Item decorator
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(
                recyclerView.getContext(),
                DividerItemDecoration.VERTICAL

        );
        // Adds a vertical divider between rows.
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(myAdapter);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null-checked because the call is cancelled only when one was set; otherwise there is
        // nothing to cancel.
        if (call != null)
            call.cancel();
    }

    /**
     * Goes back through the normal back-press handling.
     */
    public void closeReserves(View view) {
        onBackPressed();
    }
}
