package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.passenger.activities.AllDeparturesActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.users.passenger.activities.MyBookingsActivity;
import com.app.ulendowathu.users.passenger.activities.PassengerSearchTripFilterActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.FindCarLocationActivity;

/**
 * Lets a signed-in user with both roles, or with no account type saved yet, choose to go on as a
 * driver or as a passenger. The choice is saved and opens that side of the app; a passenger goes
 * to the screen named by the "returnActivity" extra, as after login.
 */
public class AccountDirectActivity extends AppCompatActivity {

    String gotoActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_direct);

        Intent intent = getIntent();
        if (intent.getStringExtra("returnActivity") != null) {
            gotoActivity = intent.getStringExtra("returnActivity");
        }
    }

    public void toDriver(View view) {
        new SharedPrefManager(this).SaveAccountType("driver");
        open(new Intent(this, DriverDashboardActivity.class));
    }

    public void toPassenger(View view) {
        new SharedPrefManager(this).SaveAccountType("passenger");
        Intent intent;
        //redirect activity based on return data
        if (gotoActivity != null) {
            if (gotoActivity.equals("AllDeparturesActivity")) {

                Toast.makeText(this, "You may now proceed to book", Toast.LENGTH_SHORT).show();
                intent = new Intent(this, AllDeparturesActivity.class);

            } else if (gotoActivity.equals("MyBookingsActivity")) {

                intent = new Intent(this, MyBookingsActivity.class);

            } else if (gotoActivity.equals("PassengerSearchTripFilterActivity")) {

                intent = new Intent(this, PassengerSearchTripFilterActivity.class);

            } else if (gotoActivity.equals("FindCarLocationActivity") || gotoActivity.equals("NearByCarChooseCarActivity")) {

                intent = new Intent(this, FindCarLocationActivity.class);

            } else {
                intent = new Intent(this, HomeActivity.class);
            }
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        open(intent);
    }

    private void open(Intent intent) {
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }
}
