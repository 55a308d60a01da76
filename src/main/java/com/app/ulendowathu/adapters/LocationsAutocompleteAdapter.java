/*
 * Feeds an AutoCompleteTextView with Locations by keeping two lists: the adapter's shown list,
 * which the filter rebuilds, and allLocations, the fixed source that every filter pass searches.
 * The framework runs performFiltering off the main thread and then publishResults on it, which
 * clears the shown list and refills it with the matches. getView and convertResultToString both
 * show the location name.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.ulendowathu.models.Locations;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Location suggestions for an AutoCompleteTextView. Each row and each picked suggestion shows the
 * location name. The typed text, without surrounding spaces, keeps the names that contain it,
 * ignoring case; blank text keeps them all. The adapter keeps its own copy of the list it is given.
 */
public class LocationsAutocompleteAdapter extends ArrayAdapter<Locations> {

    private final List<Locations> allLocations;

    public LocationsAutocompleteAdapter(Context context, List<Locations> locations) {
        super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(locations));
        // This is a second copy, apart from the one handed to super. clear() in publishResults
        // then empties only the shown list, and later filters still search every location.
        allLocations = new ArrayList<>(locations);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(getItem(position).getLocation_name());
        return textView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return filter;
    }

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Null text counts as empty, and the empty string is contained in every name, so null
            // or blank input matches every location whose name is not null. Example: " LIL "
            // becomes "lil" and matches "Lilongwe" but not "Blantyre".
            String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
            List<Locations> matches = new ArrayList<>();
            for (Locations location : allLocations) {
                String name = location.getLocation_name();
                if (name != null && name.toLowerCase(Locale.getDefault()).contains(typed)) {
                    matches.add(location);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            addAll((List<Locations>) results.values);
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Locations) resultValue).getLocation_name();
        }
    };
}
