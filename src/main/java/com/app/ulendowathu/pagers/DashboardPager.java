/*
 * Supplies the pages of a tabbed pager: position 0 builds a PlacesFragment, position 1 a
 * ShowCaseFragment, and the number of pages comes from the caller.
 */
package com.app.ulendowathu.pagers;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.ulendowathu.users.passenger.fragments.PlacesFragment;
import com.app.ulendowathu.users.passenger.fragments.ShowCaseFragment;

public class DashboardPager extends FragmentStatePagerAdapter {

    /**
     * Returned as the page count; only positions 0 and 1 map to a page, so values above 2 reach
     * positions that getItem does not map.
     */
    int tabCount;

    public DashboardPager(FragmentManager fm, int behavior, int tabCount) {
        super(fm, behavior);

        this.tabCount = tabCount;
    }

    /**
     * FragmentStatePagerAdapter calls this only when it needs a new instance for a position, so
     * each call builds a fresh fragment.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                PlacesFragment placesFragment = new PlacesFragment();
                return placesFragment;
            case 1:
                ShowCaseFragment showCaseFragment = new ShowCaseFragment();
                return showCaseFragment;

            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

}
