/*
 * Builds the passenger dashboard: it inflates the layout, wires four cards to open other screens,
 * and sets up a tab strip with a paged view underneath. The number of tabs depends on how many
 * carousel rows the local Room database holds. The tabs and pages are linked both ways: choosing a
 * tab moves the pager through onTabSelected, and swiping a page updates the selected tab through
 * TabLayoutOnPageChangeListener. The database handle is fetched in onCreateView before setTabViews
 * runs, because setTabViews reads from it.
 */
package com.app.ulendowathu.users.passenger.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ulendowathu.R;
import com.app.ulendowathu.common.activities.AllUserChatsActivity;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.pagers.DashboardPager;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.passenger.activities.AllDeparturesActivity;
import com.app.ulendowathu.users.passenger.activities.MyBookingsActivity;
import com.app.ulendowathu.users.passenger.activities.PassengerSearchTripFilterActivity;
import com.google.android.material.tabs.TabLayout;

public class DashboardFragment extends Fragment implements TabLayout.OnTabSelectedListener {
    CardView cardView;
    CardView nearByCard;
    CardView cardViewplaces_togo;
    CardView chatsCard;
    CardView historyCard;
    AppDatabase room_db;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Must be assigned before setTabViews is called below, since that method queries
        // carouselDao on this handle.
        room_db = AppDatabase.getDbInstance(getContext());

        cardView = view.findViewById(R.id.findcarcard);
        chatsCard = view.findViewById(R.id.myChatsCard);
        historyCard = view.findViewById(R.id.history_card);
        nearByCard = view.findViewById(R.id.nearbyCarsCard);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.pager);

        cardView.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), AllDeparturesActivity.class));
        });


        // Booking history needs a logged-in user, so the login state stored in shared preferences
        // is checked first.
        historyCard.setOnClickListener(view1 -> {
            if(SharedPrefManager.getInstance(getContext()).isLoggedIn()){
                startActivity(new Intent(getActivity(), MyBookingsActivity.class));
            }else {
                Toast.makeText(getContext(),"Login first to continue",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Passes the name of the intended screen under the key returnActivity so the login
                // screen is told where the user was heading.
                intent.putExtra("returnActivity", "MyBookingsActivity");
                startActivity(intent);
            }
        });

        chatsCard.setOnClickListener(view1 -> {
           Intent toChats = new Intent(getContext(), AllUserChatsActivity.class);
           startActivity(toChats);
        });


        nearByCard.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), PassengerSearchTripFilterActivity.class)));

        setTabViews();

        return view;
    }

    private void setTabViews() {
        // Any stored carousel adds a second Showcase tab, so there are two tabs; otherwise only
        // Places is shown. The tab count is passed to DashboardPager for both count arguments, for
        // example (fm, 2, 2) when carousels exist.
        if(room_db.carouselDao().countAllCarousels() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText("Places"));
            tabLayout.addTab(tabLayout.newTab().setText("Showcase"));
            tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);

            DashboardPager dashboardPager = new DashboardPager(getChildFragmentManager(), tabLayout.getTabCount(), tabLayout.getTabCount());
            viewPager.setAdapter(dashboardPager);
            // Both listeners are needed: without this one, tapping a tab would not change the
            // page, and without the next one, swiping would not highlight the tab.
            tabLayout.addOnTabSelectedListener(this);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        } else {
            tabLayout.addTab(tabLayout.newTab().setText("Places"));
            tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);

            DashboardPager dashboardPager = new DashboardPager(getChildFragmentManager(), tabLayout.getTabCount(), tabLayout.getTabCount());
            viewPager.setAdapter(dashboardPager);
            tabLayout.addOnTabSelectedListener(this);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        }
    }

    /**
     * Swaps the host activity's fragment_container for the given fragment and adds it to the back
     * stack, so Back returns here. getActivity() returns null when the fragment is detached.
     */
    public void farg(Fragment fragment){
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment, null)
                    .addToBackStack(null)
                    .commit();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position equals its page index because the pager was built with the same count
        // as the tabs.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
