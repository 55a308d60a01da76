package com.schibstedspain.leku;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Leku's location picker, which is not served here (and draws with Google Maps and
 * Places, which no machine here has); only the members the app calls. The user types an address,
 * android.location.Geocoder resolves it, and tapping one of the places found returns RESULT_OK
 * with the extras "latitude", "longitude" and "location_address". The API keys and the layout
 * choice are kept as settings.
 */
public class LocationPickerActivity extends Activity {
    private static final String EXTRA_OK_ON_BACK = "leku.return_ok_on_back";
    private final List<Address> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public static class Builder {
        private boolean legacyLayout, returnOkOnBackPressed;
        private String placesApiKey, geolocApiKey;

        /**
         * The layout choice and API keys are stored but never put in the intent, so they change
         * nothing in this stub; in Leku they choose the layout and the Places and geocoding
         * services it uses.
         */
        public Builder withLegacyLayout() { legacyLayout = true; return this; }
        public Builder withGooglePlacesApiKey(String key) { placesApiKey = key; return this; }
        public Builder withGeolocApiKey(String key) { geolocApiKey = key; return this; }
        public Builder shouldReturnOkOnBackPressed() { returnOkOnBackPressed = true; return this; }

        public Intent build(Context context) {
            return new Intent(context, LocationPickerActivity.class).putExtra(EXTRA_OK_ON_BACK, returnOkOnBackPressed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout bar = new LinearLayout(this);
        EditText query = new EditText(this);
        query.setHint("Type an address");
        query.setSingleLine(true);
        bar.addView(query, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(v -> search(query.getText().toString().trim()));
        bar.addView(search);
        root.addView(bar);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Address address = found.get(position);
            setResult(RESULT_OK, result(address, label(address)));
            finish();
        });
        root.addView(list);
        setContentView(root);
    }

    /** The result extras for the chosen place. */
    protected Intent result(Address address, String line) {
        // Only these three extras are set here; Leku also returns the postal code and the Address
        // itself.
        return new Intent().putExtra("latitude", address.getLatitude())
                .putExtra("longitude", address.getLongitude())
                .putExtra("location_address", line);
    }

    private static String label(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
    }

    private void search(String text) {
        if (text.isEmpty()) return;
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, 5, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) { runOnUiThread(() -> show(text, addresses)); }

                @Override
                public void onError(String message) { runOnUiThread(() -> show(text, null)); }
            });
            return;
        }
        new Thread(() -> {
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(text, 5);
            } catch (IOException | IllegalArgumentException e) {
                // no geocoder answer: nothing found
            }
            List<Address> result = addresses;
            runOnUiThread(() -> show(text, result));
        }).start();
    }

    private void show(String text, List<Address> addresses) {
        found.clear();
        adapter.clear();
        if (addresses != null) {
            for (Address a : addresses) {
                if (!a.hasLatitude() || !a.hasLongitude()) continue;
                found.add(a);
                adapter.add(label(a));
            }
        }
        if (found.isEmpty()) Toast.makeText(this, "No place found for " + text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // With the setting on, back gives RESULT_OK with no extras in this stub, while Leku
        // returns the location its map shows.
        if (getIntent().getBooleanExtra(EXTRA_OK_ON_BACK, false)) setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
