/*
 * Lists car categories from the local Room database in a bottom sheet and passes the chosen
 * category, with the trip details, on to the car selection screen. onCreate copies the trip from
 * the arguments: coordinates, distance, place names, date, time, method, notes and seats.
 * onCreateView builds the list, giving each item this fragment. Once laid out, it sizes the sheet
 * and attaches a dismiss listener that asks FindCarLocationActivity to reset its values.
 * moveToNextScreen repackages the stored trip with a price for the category into an Intent.
 */
package com.app.ulendowathu.users.passenger.fragments.gps_module;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.NearByCarCategoriesAdapter;
import com.app.ulendowathu.models.CarCategories;
import com.app.ulendowathu.models.DriverCustomerDistance;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.users.passenger.activities.nearby_module.FindCarLocationActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarChooseCarActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class AvailableNearbyCarsBottomSheetFragment extends BottomSheetDialogFragment {


    RecyclerView recyclerView;
    FlexibleAdapter<IFlexible> adapter;
    AppDatabase room_db;
    List<DriverCustomerDistance> driverCustomerDistanceList;

    /**
     * These trip fields are filled only in onCreate from the arguments and are read back in
     * moveToNextScreen.
     */
    private double from_lat,from_lng,to_lat,to_lng,kilometres;
    private String notes,from_loc_name,to_loc_name,departure_date,departure_time,method;
    int newSeatsNumber;

    /**
     * This is set only through the one-argument constructor. A fragment recreated through the
     * empty constructor has it null, and the dismiss listener then falls back to the host
     * activity.
     */
    FindCarLocationActivity findCarLocationActivity;

    public AvailableNearbyCarsBottomSheetFragment(FindCarLocationActivity findCarLocationActivity) {
        this.findCarLocationActivity = findCarLocationActivity;
    }

    public AvailableNearbyCarsBottomSheetFragment() {
        // Required empty public constructor
    }

    public static AvailableNearbyCarsBottomSheetFragment newInstance(String param1, String param2) {
        AvailableNearbyCarsBottomSheetFragment fragment = new AvailableNearbyCarsBottomSheetFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // getDouble returns 0.0 for an absent key, so a missing coordinate becomes 0 without
            // any error.
            from_lat = getArguments().getDouble("from_lat");
            from_lng = getArguments().getDouble("from_lng");
            to_lat = getArguments().getDouble("to_lat");
            to_lng = getArguments().getDouble("to_lng");
            // The distance arrives as a string and must parse as a number. An absent key makes
            // parseDouble throw NullPointerException, and a non-numeric value makes it throw
            // NumberFormatException.
            kilometres = Double.parseDouble(getArguments().getString("kilometres"));
            from_loc_name = getArguments().getString("from_loc_name");
            to_loc_name = getArguments().getString("to_loc_name");
            departure_date = getArguments().getString("departure_date");
            departure_time = getArguments().getString("departure_time");
            method = getArguments().getString("method");
            notes = getArguments().getString("notes");
            newSeatsNumber = getArguments().getInt("number_seats");


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_available_nearby_cars, container, false);

        // View heights are zero until layout has run, so the sheet is configured inside a global
        // layout callback.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that this setup runs once rather than on
                // every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout linearLayout = view.findViewById(R.id.linearFrag);
                BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                // design_bottom_sheet is the Material library's container for the sheet's content.
                // BottomSheetBehavior is obtained from it.
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                // The peek height equals the measured height of linearFrag, so a collapsed sheet
                // still shows that whole section.
                bottomSheetBehavior.setPeekHeight(linearLayout.getHeight());

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // This check runs on each dismiss, so a reference that was missing at
                        // construction is recovered from the host when the host is that activity.
                        if (findCarLocationActivity == null && getActivity() instanceof FindCarLocationActivity) {
                            findCarLocationActivity = (FindCarLocationActivity) getActivity();
                        }
                        if (findCarLocationActivity != null) {
                            findCarLocationActivity.forResetValues();
                        }
                    }
                });



            }
        });

        recyclerView = view.findViewById(R.id.recyclerViewAvailableCars);

        room_db = AppDatabase.getDbInstance(getContext());

        driverCustomerDistanceList = room_db.driverCustomerDistanceDao().getAllDriverCustomerDistances50KmRadius();


        setRecycler();

        return view;
    }

    private void setRecycler() {

        List<IFlexible> newList = getDatabaseList();
        adapter = new FlexibleAdapter<>(newList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Adds a divider between rows, matching the vertical list layout.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(mDividerItemDecoration);



        recyclerView.setAdapter(adapter);
    }

    public List<IFlexible> getDatabaseList() {

        List<IFlexible> localData = new ArrayList<>();

        List<CarCategories> carCategoriesList = room_db.carCategoriesDao().getAllCarCategoriess();


        for (int i = 0; i < carCategoriesList.size();i++) {

            CarCategories carCategories = carCategoriesList.get(i);

            String category_name = carCategories.getCategory_name();
            String description = carCategories.description;
            // The category id passed onward comes from getV_category_id. The list index string
            // serves as the item's identifier.
            int category_id = carCategories.getV_category_id();


            // Passing this fragment lets each item call back into the public moveToNextScreen.
            localData.add(new NearByCarCategoriesAdapter(this, String.valueOf(i), category_name, description,category_id));








        }


        return localData;
    }
    public void moveToNextScreen(double pricekm, int category_id) {


        Intent intent = new Intent(getContext(), NearByCarChooseCarActivity.class);
        intent.putExtra("from_lat",from_lat);
        intent.putExtra("from_lng",from_lng);
        intent.putExtra("to_lat",to_lat);
        intent.putExtra("to_lng",to_lng);
        // The distance is passed on as a string, the same form in which it was received.
        intent.putExtra("kilometres",String.valueOf(kilometres));
        intent.putExtra("from_loc_name",from_loc_name);
        intent.putExtra("to_loc_name",to_loc_name);
        intent.putExtra("departure_date",departure_date);
        intent.putExtra("departure_time",departure_time);
        // The price is distance times the per-kilometre rate, rounded to a whole number. For
        // example, 12.5 km at 300 gives "3750", and 2.3 km at 1.5 gives 3.45, which is passed as
        // "3".
        intent.putExtra("total_price",String.format("%.0f", kilometres*pricekm));
        intent.putExtra("number_seats",newSeatsNumber);
        intent.putExtra("category_id",category_id);
        intent.putExtra("method",method);
        intent.putExtra("notes",notes);

        startActivity(intent);
    }
}
