// Stand-in for the Places SDK's Autocomplete (see com.google.android.libraries.places.api.Places):
// builds the intent for AutocompleteActivity and reads its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    static final String FIELDS = "places.fields";
    static final String ID = "places.id";
    static final String NAME = "places.name";
    static final String ADDRESS = "places.address";
    static final String LAT = "places.lat";
    static final String LNG = "places.lng";
    static final String STATUS = "places.status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = intent.hasExtra(LAT)
                ? new LatLng(intent.getDoubleExtra(LAT, 0), intent.getDoubleExtra(LNG, 0)) : null;
        return new Place(intent.getStringExtra(ID), intent.getStringExtra(NAME), intent.getStringExtra(ADDRESS), latLng);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(STATUS);
    }

    public static class IntentBuilder {
        private final ArrayList<String> fields = new ArrayList<>();

        /**
         * The mode is ignored in this stub; in the Places SDK it chooses between a full-screen and
         * an overlay search screen.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            for (Place.Field field : fields) this.fields.add(field.name());
        }

        public Intent build(Context context) {
            if (!Places.isInitialized()) throw new IllegalStateException("Places must be initialized.");
            return new Intent(context, AutocompleteActivity.class).putStringArrayListExtra(FIELDS, fields);
        }
    }
}
