/*
 * Lets a passenger pick a place and asks the server for cars near it. onCreate either uses a
 * location passed in the intent or, when online, opens a map location picker. The picker's result
 * reaches onActivityResult, which reverse-geocodes the coordinates to a city and calls
 * getFetchWithFilter. That method keeps the Retrofit call in the call field, which onStop and
 * onDestroy cancel. The swipe-to-refresh handler checks that field before repeating the last
 * search from the latitude, longitude, address and city fields. The response is reported only
 * through toasts and the refresh spinner.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DriverRates;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.Reserves;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.utils.CheckInternet;
import com.schibstedspain.leku.LocationPickerActivity;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearByLocationsActivity2 extends AppCompatActivity {
    String loc_name = "";
    String addres = "";
    Call<GetAllDataResponse> call;
    AppDatabase room_db;
    List<DriverRates> ratesList;
    List<CarImages> carImagesList;
    List<Car> carsList;
    List<Reserves> reservesList;
    List<Locations> locationsList;
    List<User> userList;
    List<Departure> departureList;
    SwipeRefreshLayout swipeRefreshLayout;
    CheckInternet checkInternet;

    /**
     * Used both when onCreate opens the picker and when searchNearBy reopens it, so every picker
     * result shown here lands in the first branch of onActivityResult.
     */
    private static final int MAP_BUTTON_REQUEST_CODE = 1;
    /**
     * Its branch in onActivityResult treats results exactly as the MAP_BUTTON_REQUEST_CODE branch
     * does.
     */
    private static final int MAP_POIS_BUTTON_REQUEST_CODE = 2;
    /**
     * Stays zero until a location is picked; the refresh handler skips the request while either
     * coordinate is zero.
     */
    double latitude=0;
    double longitude=0;
    String address="";
    String city="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_locations2);
        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        swipeRefreshLayout = findViewById(R.id.swipeHome1);

        Intent intent = getIntent();

        // A non-empty location_name extra skips the picker and starts a search at once with the
        // values passed in.
        if (intent.getStringExtra("location_name") != null && !intent.getStringExtra("location_name").equals("")) {

            loc_name = intent.getStringExtra("location_name");
            addres = intent.getStringExtra("address");

            // These locals come from the "latitude" and "longtude" extras, defaulting to -1.0, and
            // go straight into the request without setting the fields. The refresh handler
            // therefore stays inactive until a location is picked.
            double latitude = intent.getDoubleExtra("latitude", -1.0);
            double longtude = intent.getDoubleExtra("longtude", -1.0);

            // An empty or missing address is sent as "-".
            if (TextUtils.isEmpty(addres)){
                addres="-";
            }

            getFetchWithFilter(loc_name, addres, longtude, latitude);
        } else {
            // When offline, only the internet dialog is shown and no search runs.
            if (checkInternet.isInternetConnected(this)) {
                startActivityForResult(new LocationPickerActivity.Builder()
                        .withLegacyLayout()
                        .withGooglePlacesApiKey(getString(R.string.API_KEY_MAPS))
                        .withGeolocApiKey(getString(R.string.API_KEY_MAPS))
                        .withLegacyLayout()
                        .build(this), MAP_BUTTON_REQUEST_CODE);
            } else {
                checkInternet.showInternetDialog(this);
            }
        }

        swipeRefreshLayout.setSoundEffectsEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the last picked search only after a request has been made and all four
                // fields hold values.
                if (call != null && longitude!=0 && latitude!=0 && !city.equals("") && !TextUtils.isEmpty(address)){
                    getFetchWithFilter(city, address, longitude, latitude);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // In this branch the latitude, longitude, address and city fields are updated.
        if (requestCode == MAP_BUTTON_REQUEST_CODE){
            try {
                latitude = data.getDoubleExtra("latitude", 0.0);
                longitude = data.getDoubleExtra("longitude", 0.0);
                address = data.getStringExtra("location_address");
                List<Address> addresses = null;
                city="";

                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                try {
                    // Asks for at most one address; the locality of that address becomes the city.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (addresses.size() > 0) {
                    city = addresses.get(0).getLocality();
                }

                if (checkInternet.isInternetConnected(this)) {
                    // When the geocoder gives no locality, the literal "city" is sent instead.
                    if (city==null || city.isEmpty()){
                        city="city";
                    }
                    // Longitude is passed before latitude, matching the parameter order of
                    // getFetchWithFilter.
                    getFetchWithFilter(city, address, longitude, latitude);
                } else {
                    checkInternet.showInternetDialog(this);
                }

            }catch (Exception e){
                Log.e("e",e.getMessage());
            }


        }else if(requestCode==MAP_POIS_BUTTON_REQUEST_CODE){
            try {
                latitude = data.getDoubleExtra("latitude", 0.0);
                longitude = data.getDoubleExtra("longitude", 0.0);
                address = data.getStringExtra("location_address");
                List<Address> addresses = null;
                city="";

                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (addresses.size() > 0) {
                    city = addresses.get(0).getLocality();
                }

                if (checkInternet.isInternetConnected(this)) {
                    if (city==null || city.isEmpty()){
                        city="city";
                    }
                    getFetchWithFilter(city, address, longitude, latitude);
                } else {
                    checkInternet.showInternetDialog(this);
                }

            }catch (Exception e){

            }

        }else if(resultCode==RESULT_CANCELED){
            // Reached only for request codes other than the two above, because the request code is
            // checked first.
            Log.e("RESULT****","CANCELLED");
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending request when the activity stops; onDestroy does the same.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }

    public List<IFlexible> getDatabaseList() {
        List<IFlexible> UserItems = new ArrayList<>();

        return UserItems;
    }

    /**
     * Shows the refresh spinner, builds the search call with city, address, longitude and latitude
     * in that order, and enqueues it. Retrofit delivers the callbacks on the Android main thread,
     * so they can touch views directly. Both callbacks hide the spinner. A body with isError set
     * shows the server's message, and a missing body, for example on an HTTP error status, shows a
     * generic toast.
     */
    public void getFetchWithFilter(String city, String fulladdress, double longtude, double latitude) {
        swipeRefreshLayout.setRefreshing(true);
        Log.e("e",longtude+" --- "+latitude);

        call = RetrofitClient
                .getInstance().getApi().getCarsPassengerWithSearch(city, fulladdress, longtude, latitude);
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                GetAllDataResponse data = response.body();
                swipeRefreshLayout.setRefreshing(false);
                if (data!=null){
                    if (data.isError()) {
                        Toast.makeText(NearByLocationsActivity2.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(NearByLocationsActivity2.this, "App data not refreshed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                // The finally block hides the spinner even if showing the toast throws.
                try {
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(NearByLocationsActivity2.this, "App data not refreshed", Toast.LENGTH_SHORT).show();
                }catch (Exception e){}finally {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });


    }

    public void baxckMenu(View view) {
        onBackPressed();
    }

    /**
     * shouldReturnOkOnBackPressed makes the picker return RESULT_OK on back as well. The shared
     * request code sends the result through the first branch of onActivityResult.
     */
    public void searchNearBy(View view) {
        startActivityForResult((new LocationPickerActivity.Builder())
                .withLegacyLayout()
                .shouldReturnOkOnBackPressed()
                .withGooglePlacesApiKey(getString(R.string.API_KEY_MAPS))
                .withGeolocApiKey(getString(R.string.API_KEY_MAPS))
                .withLegacyLayout()
                .build(this), MAP_BUTTON_REQUEST_CODE);
    }
}
