/*
 * Shows the driver's number of cars and of active trips, read from the local Room database for the
 * user saved in SharedPrefManager. onCreateView finds the two counters, opens the database and GPS
 * tracker, then calls setViews. setViews adds departure sets with status 2 to the count that
 * nearbyCount returns. nearbyCount also starts or stops AppService depending on whether matching
 * bookings exist and whether location can be read. All this work runs on the calling thread each
 * time the view is created.
 */
package com.app.ulendowathu.users.driver.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.NearbyBookingsDeparturesAdapter;
import com.app.ulendowathu.maphelpers.GpsTracker;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.services.AppService;
import com.app.ulendowathu.storage.SharedPrefManager;

import java.util.ArrayList;
import java.util.List;

public class DriverDashboardFragment extends Fragment {
    CardView cardViewDepartures, cardViewCars,cardViewHistory,cardViewChats;
    TextView textViewCarsNumber, textViewTripsNumber;
    AppDatabase room_db;
    int cars_total = 0;
    /**
     * Holds -1 until setViews reads the logged-in user; nearbyCount uses the value setViews last
     * stored, so it must run after it.
     */
    int user_id = -1;
    int departures = 0;
    /**
     * Both setViews and nearbyCount overwrite this list with the same query for user_id.
     */
    List<Car> carList = new ArrayList<>();
    GpsTracker gpsTracker;

    public DriverDashboardFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_driver_dashboard, container, false);
        // The database and both counters must be set before setViews, which reads the first and
        // writes to the others.
        room_db=AppDatabase.getDbInstance(getContext());
        textViewTripsNumber=v.findViewById(R.id.DrivertripsNumber);
        textViewCarsNumber=v.findViewById(R.id.DrivertripsNumber3);
        // Must exist before setViews, because nearbyCount, which setViews calls, checks location
        // access through it.
        gpsTracker=new GpsTracker(getContext());
        setViews();
        return v;
    }
       /**
        * Fills both counters from the local database for the user stored in SharedPrefManager. The
        * departures field starts again from 0, since a fragment popped from the back stack runs
        * this a second time.
        */
       private void setViews(){
            user_id= SharedPrefManager.getInstance(getContext()).getUser().getUser_id();
            departures = 0;
            // The car total comes from its own count query, while the loop below walks the list
            // from a second query.
            cars_total=room_db.carDao().getSingleCarCountByUserId(user_id);
            carList=room_db.carDao().getAllCarsByUserId(user_id);
           for(int i=0;i<carList.size();i++){
               int car_id=carList.get(i).getVehicle_id();
               Log.e("ee",carList.size()+" : counted : "+cars_total);
                // Sums, per car, the departure sets with status 2; for example two cars with 1 and
                // 2 such sets give 3.
                departures+=room_db.departureSetDao().getCountDepartureSetByCarIdStatus(car_id,2);
           }
           textViewCarsNumber.setText(cars_total+" Cars");
           // Java adds the two ints before joining the string, so 3 departures and 1 nearby
           // booking show as "4 active ".
           textViewTripsNumber.setText(departures+ nearbyCount() +" active ");
       }

       /**
        * Builds one adapter entry per booking that is on one of this driver's cars and has trip
        * status below 3, starts or stops AppService from that list, and returns its size.
        */
       public int nearbyCount(){
           List<NearbyBookingsDeparturesAdapter> departuresList= new ArrayList<>();
           carList=room_db.carDao().getAllCarsByUserId(user_id);

           List<Integer> carsIds= new ArrayList<>();
           for(int i=0;i<carList.size();i++) {
               int car_id = carList.get(i).getVehicle_id();
               carsIds.add(car_id);
           }
           List<SubDepartureBooking> active_departures=room_db.subDepartureBookingDao().getAllSubDepartureBookingsByStatus(3);
           Log.e("sds",active_departures.size()+"SIZE");
           if(active_departures.size()>0){
               for(int i=0;i<active_departures.size();i++){
                   SubDepartureBooking active_departure=active_departures.get(i);
                   int car_id=active_departure.getVehicle_id();
                   int user_id_=active_departure.getUser_id();
                   // The passenger name is looked up for every status-3 booking, before the
                   // filters below decide whether it is kept.
                   String user_name= room_db.userDao().findByUserId(user_id_).getFirstname()+" "+room_db.userDao().findByUserId(user_id_).getLastname();
                   if(active_departure.getTrip_status()<3) {
                       if (carsIds.contains(car_id)) {
                           int sub_departure_id = active_departure.getSub_departure_booking_id();
                           String from = active_departure.getFrom_location_name();
                           String to = active_departure.getTo_location_name();
                           String car_name = room_db.carDao().findByCarId(car_id).getVehicle_name();
                           int seats = room_db.carDao().findByCarId(car_id).getVehicle_capacity();
                           CarImages carImages = room_db.carImagesDao().findByCarImageIdType(car_id,"primary");
                           // A car with no "primary" image passes a null image to the adapter.
                           String carimage = carImages != null ? carImages.getImage() : null;
                           String time = active_departure.getDeparture_date()+" "+active_departure.getDeparture_time();
                           int status=active_departure.getTrip_status();
                           NearbyBookingsDeparturesAdapter bookingsDeparturesAdapter;

                           // The first argument is the index in active_departures, not the
                           // position in departuresList.
                           bookingsDeparturesAdapter=new NearbyBookingsDeparturesAdapter(
                                   String.valueOf(i),user_name,time,from,to,carimage, car_id,
                                   sub_departure_id,seats,status
                           );
                           departuresList.add(bookingsDeparturesAdapter);

                       }
                   }

               }

           }
           final Intent serviceIntent=new Intent(getActivity(), AppService.class);

           if(gpsTracker.canGetLocation()){
               if(departuresList.size()>0) {
                   // startForegroundService, or startService again before API 26, is called only
                   // when the first plain start returns null.
                   if (getActivity().startService(serviceIntent) == null) {
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                           getActivity().startForegroundService(serviceIntent);
                       } else
                           getActivity().startService(serviceIntent);
                   }

               }else {
                   // With no matching bookings the service is stopped.
                   getActivity().stopService(serviceIntent);
               }
           }else{

               // With location unavailable the service is neither started nor stopped; only the
               // settings prompt appears, and the count is still returned.
               gpsTracker.showSettingsAlert();

           }
           return departuresList.size();
       }

    @Override
    public void onResume() {
        super.onResume();
    }
}
