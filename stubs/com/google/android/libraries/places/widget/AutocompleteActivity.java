// Stand-in for the Places SDK's autocomplete screen (see com.google.android.libraries.places.api.Places):
// the user types a place, android.location.Geocoder finds it, and the screen returns it with the
// fields the intent asked for. A failing Geocoder returns RESULT_ERROR with its Status.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;

import java.io.IOException;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        query = new EditText(this);
        query.setHint("Search a place");
        query.setSingleLine();
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        Button button = new Button(this);
        button.setText("Search");
        button.setOnClickListener(v -> search());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(query);
        layout.addView(button);
        setContentView(layout);
    }

    private void search() {
        String text = query.getText().toString().trim();
        if (text.isEmpty()) return;
        List<Address> found;
        try {
            found = new Geocoder(this, Places.getLocale()).getFromLocationName(text, 1);
        } catch (IOException e) {
            setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.STATUS,
                    new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            finish();
            return;
        }
        if (found == null || found.isEmpty()) {
            query.setError("No place found");
            return;
        }
        Address address = found.get(0);
        List<String> fields = getIntent().getStringArrayListExtra(Autocomplete.FIELDS);
        Intent data = new Intent();
        // The id here is the coordinates as text, such as "48.85,2.35", not a Places SDK place id,
        // so it cannot be looked up again as one.
        if (fields.contains("ID")) data.putExtra(Autocomplete.ID, address.getLatitude() + "," + address.getLongitude());
        if (fields.contains("NAME")) data.putExtra(Autocomplete.NAME, address.getFeatureName() != null ? address.getFeatureName() : text);
        if (fields.contains("ADDRESS")) data.putExtra(Autocomplete.ADDRESS, address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : text);
        if (fields.contains("LAT_LNG")) {
            data.putExtra(Autocomplete.LAT, address.getLatitude()).putExtra(Autocomplete.LNG, address.getLongitude());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
