/*
 * Shows one car's name, capacity, description and image slider for the vehicle id passed in the
 * launching Intent. From this screen the passenger can open a bottom sheet about the car's owner,
 * or pick the car and return its id as the result. onCreate finds the driver from the car row and
 * sets up the slider's Picasso image loader. It then calls setCarView, which fills the text and
 * attaches the images after a delay.
 */
package com.app.ulendowathu.users.passenger.activities.nearby_module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.users.passenger.fragments.PassengerViewDriverBottomSheetFragment;
import com.app.ulendowathu.utils.MainSliderAdapter;
import com.app.ulendowathu.utils.PicassoImageLoadingService;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.Slider;

public class NearByCarViewActivity extends AppCompatActivity {

    Slider slider;
    LinearLayout linearLayoutCarDetails;
    TextView textViewCarName, textViewCapacity, textViewDesc;
    MaterialButton buttonDriver;

    List<String> imagesList = new ArrayList<>();

    AppDatabase room_db;

    /**
     * Both stay -1 until onCreate; car_id stays -1 when the Intent lacks a "vehicle_id" extra.
     */
    int driver_id = -1, car_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_car_view);

        linearLayoutCarDetails = findViewById(R.id.linearCar);
        textViewCarName = findViewById(R.id.linearCarName);
        textViewCapacity = findViewById(R.id.linearCarCapacity);
        textViewDesc = findViewById(R.id.linearCarDesc);
        buttonDriver = findViewById(R.id.viewDriver);
        slider = findViewById(R.id.sliderView);

        room_db = AppDatabase.getDbInstance(this);
        car_id = getIntent().getIntExtra("vehicle_id", -1);
        // The car row's user id is used as the driver id passed to the bottom sheet.
        driver_id = room_db.carDao().findByCarId(car_id).getUser_id();

        //Set images on the slider
        Slider.init(new PicassoImageLoadingService(this));

        // The slider's image loading service is registered just above, before setCarView hands it
        // an adapter.
        setCarView();
    }

    public void viewDriver(View view) {
        PassengerViewDriverBottomSheetFragment passengerViewDriverBottomSheetFragment = new PassengerViewDriverBottomSheetFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("driver_id", driver_id);
        // No departure is tied to this car view, so -1 is sent in that slot.
        bundle.putInt("departure_set_id", -1);

        passengerViewDriverBottomSheetFragment.setArguments(bundle);
        passengerViewDriverBottomSheetFragment.show(getSupportFragmentManager(), passengerViewDriverBottomSheetFragment.getTag());
    }

    public void setCarView() {
        Car car = room_db.carDao().findByCarId(car_id);

        // Concatenating with a space turns the numeric capacity into text, for example 4 becomes
        // "4 ".
        textViewCapacity.setText(car.getVehicle_capacity()+" ");
        textViewCarName.setText(car.getVehicle_name());
        // An empty description is shown as "-" rather than a blank field.
        if(car.getVehicle_description().isEmpty()){
            textViewDesc.setText("-");
        } else {
            textViewDesc.setText(car.getVehicle_description());
        }

        List<CarImages> carImagesList = room_db.carImagesDao().getAllImagesByVehicleId(car_id);
        // Collects the image URL of every image stored for this vehicle, in query order.
        for(int j = 0; j < carImagesList.size(); j++ ) {
            imagesList.add(carImagesList.get(j).getImage());
        }

        // After 1500 ms the adapter is built from the already filled imagesList and the first
        // slide is selected.
        slider.postDelayed(() -> {
            slider.setAdapter(new MainSliderAdapter(imagesList));
            slider.setSelectedSlide(0);
        }, 1500);

    }

    public void onBack(View view) {
        onBackPressed();
    }

    //Return selected car to the calling activity
    public void selectCar(View view) {
        // The caller reads the car id from the "selected_car" extra together with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("selected_car", car_id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
