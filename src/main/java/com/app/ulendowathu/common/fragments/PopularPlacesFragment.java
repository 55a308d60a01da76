/*
 * Reads the limited location list from Room directly in onCreateView and wraps each row in a
 * LocationAdapter item. The items are shown in a three-column grid through a FlexibleAdapter.
 */
package com.app.ulendowathu.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.LocationAdapter;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.room_db.AppDatabase;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

/**
 * The most visited destinations from the local Room database (getLocationsLimit), as a grid of
 * location tiles; a tile opens the trip search for that place.
 */
public class PopularPlacesFragment extends Fragment {

    public PopularPlacesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular_places, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.popular_places_recycler);

        List<IFlexible> items = new ArrayList<>();
        // An empty result gives an empty grid.
        List<Locations> locationsList = AppDatabase.getDbInstance(getContext()).locationDao().getLocationsLimit();
        for (int i = 0; i < locationsList.size(); i++) {
            Locations locations = locationsList.get(i);
            // The list position is passed as a string beside the location's id, image, name and
            // address, e.g. "0" for the first location and "1" for the second.
            items.add(new LocationAdapter(locations.getLocation_id(), locations.getLocation_image(), String.valueOf(i),
                    locations.getLocation_name(), locations.getFull_address()));
        }

        // The 3 sets the number of grid columns; for example, ten locations fill four rows, and
        // the last row holds one tile.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new FlexibleAdapter<>(items));
        return view;
    }
}
