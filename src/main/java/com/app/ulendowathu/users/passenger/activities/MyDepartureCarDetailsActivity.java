/*
 * Shows one departure's car, with its name, seat capacity and an image slider, plus a button that
 * opens the driver's profile sheet. onCreate reads vehicle_id and departure_set_id from the
 * launching intent and looks up the car's owner as driver_id. It then fills the text views and the
 * image list from Room and starts the slider, whose adapter is set after a delay using the images
 * already collected.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.passenger.fragments.PassengerViewDriverBottomSheetFragment;
import com.app.ulendowathu.utils.MainSliderAdapter;
import com.app.ulendowathu.utils.PicassoImageLoadingService;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.Slider;

public class MyDepartureCarDetailsActivity extends AppCompatActivity {
    AppDatabase room_db;
    SharedPrefManager sharedPrefManager;
    int departure_set_id;
    int vehicle_id;
    int driver_id;
    TextView textViewCarName,textViewSeats;
    List<String> imagesList=new ArrayList<>();
    private Slider slider;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_departure_car_details);
        Intent intent=getIntent();
        room_db=AppDatabase.getDbInstance(this);
        sharedPrefManager=new SharedPrefManager(this);
        // Both extras default to -1 when absent.
        vehicle_id=intent.getIntExtra("vehicle_id",-1);
        departure_set_id=intent.getIntExtra("departure_set_id",-1);
        // The car row's user_id is taken as the driver and passed on later by viewDriver.
        driver_id=room_db.carDao().findByCarId(vehicle_id).getUser_id();
        textViewCarName=findViewById(R.id.departureDetailsCarname);
        textViewSeats=findViewById(R.id.departureDetailsSeats);
        // Fills imagesList before setupViews posts the delayed adapter, so the slider receives
        // every image stored for the vehicle.
        setValues();
        // Registers the Picasso-based loader with the slider library before any slider loads
        // images.
        Slider.init(new PicassoImageLoadingService(this));
        setupViews();
    }
    private void setupViews() {
        slider = findViewById(R.id.banner_slider1);

        // give the slider time to initialise before setting the adapter
        slider.postDelayed(new Runnable() {
            @Override
            public void run() {
                slider.setAdapter(new MainSliderAdapter(imagesList));
                slider.setSelectedSlide(0);

            }
        }, 1500);
    }


    private void setValues() {
        List<CarImages> carImagesList=room_db.carImagesDao().getAllImagesByVehicleId(vehicle_id);
        for (int i=0;i<carImagesList.size();i++){
            imagesList.add(carImagesList.get(i).getImage());
        }

        textViewCarName.setText(room_db.carDao().findByCarId(vehicle_id).getVehicle_name());
        // The empty-string prefix turns the capacity into text before it is handed to setText.
        textViewSeats.setText(""+room_db.carDao().findByCarId(vehicle_id).getVehicle_capacity());
    }

    public void backToTripDetails(View view) {
        onBackPressed();
    }

    /**
     * Opens the driver bottom sheet, passing driver_id and departure_set_id as fragment arguments
     * under those same keys.
     */
    public void viewDriver(View view) {
        PassengerViewDriverBottomSheetFragment passengerViewDriverBottomSheetFragment=
                new PassengerViewDriverBottomSheetFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("driver_id",driver_id);
        bundle.putInt("departure_set_id",departure_set_id);

        passengerViewDriverBottomSheetFragment.setArguments(bundle);
        passengerViewDriverBottomSheetFragment.show(getSupportFragmentManager(),
                passengerViewDriverBottomSheetFragment.getTag());

    }
}
