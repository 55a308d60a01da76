/*
 * Opens a map address picker as soon as the screen starts and, once an address is chosen, asks the
 * server for cars near it. The picker gets the Maps key from the static MapUtility.apiKey, so the
 * key must be set before the picker starts. Its result carries coordinates and a fullAddress
 * bundle. onActivityResult stores these in fields and passes them to getFetchWithFilter, which
 * shows the refresh spinner while the Retrofit call runs and reports the outcome through toasts.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.content.Intent;
import android.os.Bundle;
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
import com.shivtechs.maplocationpicker.LocationPickerActivity;
import com.shivtechs.maplocationpicker.MapUtility;

import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearbyLocationsActivity extends AppCompatActivity {
    /**
     * Identifies the picker's result in onActivityResult; any other request code is ignored.
     */
    private static final int ADDRESS_PICKER_REQUEST = 1020;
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
    String fulladdress;
    String city;
    double latitude;
    double longtude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_locations);
        room_db = AppDatabase.getDbInstance(this);
        checkInternet = new CheckInternet(this);
        swipeRefreshLayout = findViewById(R.id.swipeHome1);

        // Set before the picker is launched below, since the picker reads the key from this static
        // field.
        MapUtility.apiKey = getResources().getString(R.string.API_KEY_MAPS);

        // When offline, only the internet dialog is shown and the picker never opens, so no search
        // runs.
        if (checkInternet.isInternetConnected(this)) {
            startActivityForResult(
                    new Intent(NearbyLocationsActivity.this, LocationPickerActivity.class)
                    , ADDRESS_PICKER_REQUEST);
        } else {
            checkInternet.showInternetDialog(this);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADDRESS_PICKER_REQUEST) {
            // A picker closed without a result delivers no data, and returning here leaves the
            // screen without a search.
            if (data == null)
                return;
            try {
                // Only results that carry an ADDRESS extra start a search.
                if (data.getStringExtra(MapUtility.ADDRESS)!= null){
                    Log.e("address",data.getStringExtra(MapUtility.ADDRESS));

                    double latitude = data.getDoubleExtra(MapUtility.LATITUDE, 0.0);
                    double longitude = data.getDoubleExtra(MapUtility.LONGITUDE, 0.0);

                    Bundle bundle1 =data.getBundleExtra("fullAddress");
                    // String concatenation turns a missing value into the text "null". The empty
                    // check below therefore substitutes "city" only when the bundle holds an empty
                    // string.
                    fulladdress=""+bundle1.getString("fulladdress");
                    city=""+bundle1.getString("city");

                    // Keeps the picked coordinates in fields; the request itself uses the local
                    // values.
                    this.latitude=latitude;
                    this.longtude=longitude;

                    if (checkInternet.isInternetConnected(this)) {
                        if (city==null || city.isEmpty()){
                            city="city";
                        }
                        // Longitude is passed before latitude, matching the parameter order of
                        // getFetchWithFilter.
                        getFetchWithFilter(city, fulladdress, longitude, latitude);
                    } else {
                        checkInternet.showInternetDialog(this);
                    }
                }

            } catch (Exception e) {
                // Any exception while reading the result, such as a missing fullAddress bundle, is
                // printed, and no search is made.
                e.printStackTrace();
            }

        }
    }
    public void backMenu(View view) {
        onBackPressed();
    }

    public List<IFlexible> getDatabaseList() {
        List<IFlexible> UserItems = new ArrayList<>();
        return UserItems;
    }

    /**
     * Shows the spinner, enqueues the call with city, address, longitude and latitude in that
     * order, and hides the spinner in both callbacks. A body flagged isError shows the server's
     * message. A null body or a failure shows "App data not refreshed", and a successful body
     * shows nothing.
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
                        Toast.makeText(NearbyLocationsActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(NearbyLocationsActivity.this, "App data not refreshed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                try {
                    swipeRefreshLayout.setRefreshing(false);
                }catch (Exception e){}finally {
                    // The finally block hides the spinner and shows the toast even if the first
                    // setRefreshing call throws.
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(NearbyLocationsActivity.this, "App data not refreshed", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    public void baxckMenu(View view) {
    }
}
