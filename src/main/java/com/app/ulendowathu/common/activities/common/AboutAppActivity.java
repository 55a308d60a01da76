/*
 * Shows the about screen from its layout. onBack takes a View so it can serve as a click handler,
 * and acts like the system back button.
 */
package com.app.ulendowathu.common.activities.common;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;

public class AboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
    }

    public void onBack(View view) {
        onBackPressed();
    }
}
