/*
 * Shows the popular places fragment in its container above a bottom navigation bar with four tabs.
 * onCreate installs the fragment first, then styles and fills the bar and selects the first tab.
 * The tab listener only shows toasts and never changes the displayed fragment.
 */
package com.app.ulendowathu.users.passenger.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.ulendowathu.R;
import com.app.ulendowathu.common.fragments.PopularPlacesFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

public class PopularPlacesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_places);

        // Replaces whatever is in fragment_container2, so repeated calls leave a single fragment
        // there.
        displayFragment(new PopularPlacesFragment());

        BottomNavigationBar bottomNavigationBar2 = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar2);
        bottomNavigationBar2.setActiveColor(R.color.blue_700)
                .setInActiveColor(R.color.grey)
                .setBarBackgroundColor(R.color.white);

        // Tabs take positions in the order they are added: 0 Home, 1 Chats, 2 Nearby, 3 Logout.
        // initialise applies the items and the first selected position.
        bottomNavigationBar2
                .addItem(new BottomNavigationItem(R.drawable.home, "Home"))
                .addItem(new BottomNavigationItem(R.drawable.chat_icon_24, "Chats"))
                .addItem(new BottomNavigationItem(R.drawable.location_icon, "Nearby"))
                .addItem(new BottomNavigationItem(R.drawable.logout_icon_24, "Logout"))
                .setFirstSelectedPosition(0)
                .initialise();

        bottomNavigationBar2.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Position 1 is the Chats tab; every other selected tab shows the other toast.
                // Reselecting a tab goes to onTabReselected, which does nothing.
                if (position==1){
                    Toast.makeText(PopularPlacesActivity.this, "1", Toast.LENGTH_SHORT).show();
                }else
                    Toast.makeText(PopularPlacesActivity.this, "heheh", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });

    }
    private void displayFragment(Fragment fragment){
        getSupportFragmentManager()
                .beginTransaction().replace(R.id.fragment_container2, fragment, null).commit();
    }
}
