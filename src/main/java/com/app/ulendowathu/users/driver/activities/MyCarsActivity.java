/*
 * Shows the logged-in driver's vehicles from the local Room database as a list. Each row carries
 * the car's capacity, name, image, category name and an approval label. onCreate reads the user id
 * from shared preferences, binds the views and builds the adapter. onResume then rebuilds the data
 * set, so cars saved in AddCarActivity appear on return. onResume also runs right after onCreate,
 * so on first start the list is loaded twice. getDatabaseList both produces the rows and switches
 * the "no cars" message, so that TextView must be bound before any list is built.
 */
package com.app.ulendowathu.users.driver.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.MyCarsAdapter;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class MyCarsActivity extends AppCompatActivity {
    TextView textViewErrorNoCar;
    List<Car> carList;
    MyProgressDialog progressDialog;
    FloatingActionButton floatingActionButton;
    FlexibleAdapter<IFlexible> adapter;
    AppDatabase room_db;
    /**
     * Stays -1 until onCreate reads the stored user; getDatabaseList filters cars by this value.
     */
    int user_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cars);
        room_db = AppDatabase.getDbInstance(this);
        progressDialog = new MyProgressDialog(this);

        user_id = SharedPrefManager.getInstance(this).getUser().getUser_id();
        setView();

        floatingActionButton = findViewById(R.id.fabMyRides);
        // Bound before setRecycler because getDatabaseList changes this view's visibility.
        textViewErrorNoCar = findViewById(R.id.txtViewNoCars);
        setRecycler();
    }

    private void setView() {

    }

    /**
     * Creates the adapter field that updateRecyclerView later refills, so this must run before the
     * first onResume.
     */
    private void setRecycler() {
        List<IFlexible> list = getDatabaseList();
        adapter = new FlexibleAdapter<IFlexible>(list);

        RecyclerView rv = findViewById(R.id.my_rides_recycler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(rv.getContext(), DividerItemDecoration.VERTICAL);
        rv.addItemDecoration(dividerItemDecoration);
        rv.setAdapter(adapter);
    }

    private void updateRecyclerView() {
        // Replaces the adapter's items with a fresh query, then forces a full redraw of the list.
        adapter.updateDataSet(getDatabaseList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the user's cars, then for each car looks up an image by vehicle id and a category name
     * by category id. A status of 1 gives "Approved" and any other value gives "Not Approved", so
     * a car with status 0 shows "Not Approved". Each row's id is its position as text, so the
     * third car gets "2".
     */
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> mItems = new ArrayList<>();
        carList = room_db.carDao().getAllCarsByUserId(user_id);
        if (carList.size() > 0) {
            textViewErrorNoCar.setVisibility(View.GONE);
            for (int i = 0; i < carList.size(); i++) {
                int vehicle_id = carList.get(i).getVehicle_id();
                CarImages carImages = room_db.carImagesDao().findByCarImageId(vehicle_id);
                // A car with no image row still gets a list row, with a null image.
                String image = carImages != null ? carImages.getImage() : null;
                int category_id = carList.get(i).getV_category_id();
                String category_name = room_db.carCategoriesDao().findByCarCategoriesId(category_id).getCategory_name();
                String status = "";
                if (carList.get(i).getStatus() == 1) {
                    status = "Approved";
                } else {
                    status = "Not Approved";
                }
                mItems.add(new MyCarsAdapter(String.valueOf(i), String.valueOf(carList.get(i).getVehicle_capacity()),
                        carList.get(i).getVehicle_name(), image,
                        carList.get(i).getVehicle_id(), category_name, status));

            }
        } else {
            textViewErrorNoCar.setVisibility(View.VISIBLE);
        }
        return mItems;
    }

    /**
     * On API 21 and above, starts AddCarActivity with a shared-element transition tagged
     * "AddCarTransition"; older devices get a plain start. Both branches pass 0, 0 to
     * overridePendingTransition to suppress the default window animation.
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
}
