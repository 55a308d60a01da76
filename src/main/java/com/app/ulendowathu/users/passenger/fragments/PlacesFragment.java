/*
 * Shows locations from the local Room database as a horizontal scrolling list. onCreateView opens
 * the database, then getDatabaseList turns each stored location into a FlexibleAdapter item, so
 * the database reference must be assigned before that call. The factory method stores two optional
 * strings in the argument bundle, and onCreate copies them back into fields.
 */
package com.app.ulendowathu.users.passenger.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.LocationAdapter;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.room_db.AppDatabase;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class PlacesFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView recyclerViewVisited;
    AppDatabase room_db;
    LocationAdapter locationAdapter;
    List<Locations> locationsList;

    public PlacesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PlacesFragment.
     */
    public static PlacesFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle rather than constructor parameters so that they survive when
        // the system recreates the fragment through the empty constructor.
        PlacesFragment fragment = new PlacesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the fragment is built through the bare constructor,
        // both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_places, container, false);
        recyclerViewVisited = view.findViewById(R.id.recyclerView_1);

        // This has to run before getDatabaseList, which queries through this reference.
        room_db = AppDatabase.getDbInstance(getContext());


        List<IFlexible> newList = getDatabaseList();
        FlexibleAdapter flexibleAdapter = new FlexibleAdapter(newList);



        // The list is horizontal and not reversed, so items run left to right in the order the
        // query returns them.
        recyclerViewVisited.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclerViewVisited.setAdapter(flexibleAdapter);




        return view;
    }

    private List<IFlexible> getDatabaseList() {
        List<IFlexible> localData = new ArrayList<>();



        // The result is kept in a field as well as iterated here. An empty result gives an empty
        // list, and the RecyclerView then shows nothing.
        locationsList = room_db.locationDao().getLocationsLimit();

        for (int i = 0; i < locationsList.size();i++){


            String location_name = locationsList.get(i).getLocation_name();
            String full_address = locationsList.get(i).getFull_address();
            int location_id = locationsList.get(i).getLocation_id();
            String location_image = locationsList.get(i).getLocation_image();




            // The item identifier is the loop index as a string, such as "0" or "1". It is unique
            // within one list but is not tied to location_id, which is passed separately.
            localData.add(new LocationAdapter(location_id,location_image,String.valueOf(i),location_name,full_address));


        }


        return localData;
    }
}
