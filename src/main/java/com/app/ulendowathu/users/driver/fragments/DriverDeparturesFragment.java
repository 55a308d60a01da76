/*
 * Lists the driver's departures in a RecyclerView and offers a button that opens the add-departure
 * bottom sheet. The items come from DriverMyDeparturesActivity, so the fragment works only inside
 * that activity. onResume counts resumes and, on the second, detaches and reattaches itself so
 * that the view and its list are rebuilt.
 */
package com.app.ulendowathu.users.driver.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.users.driver.activities.DriverMyDeparturesActivity;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class DriverDeparturesFragment extends Fragment {

    FloatingActionButton floatingActionButton;
    AppDatabase room_db;
    MyProgressDialog progressDialog;
    /**
     * Counts onResume calls since the last rebuild; the first resume follows the initial display.
     */
    int resumeCount=0;
    public DriverDeparturesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_driver_departures, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressDialog=new MyProgressDialog(getContext());
        floatingActionButton=view.findViewById(R.id.fabMyDepartures);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverAddDepartureBottomSheetFragment addDepartureBottomSheetFragment=new DriverAddDepartureBottomSheetFragment();
                addDepartureBottomSheetFragment.setAllowEnterTransitionOverlap(true);
                addDepartureBottomSheetFragment.show(getParentFragmentManager(),addDepartureBottomSheetFragment.getTag());
            }
        });
        room_db=AppDatabase.getDbInstance(getContext());
        // The list is read once per view creation; the adapter is not refreshed afterwards, which
        // is why onResume rebuilds the view.
        List<IFlexible> departureItems = getDatabaseList();
        FlexibleAdapter adapter = new FlexibleAdapter(departureItems);
        RecyclerView recyclerView=view.findViewById(R.id.recyclerView1Departures);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

    }

    public List<IFlexible> getDatabaseList() {
        // The host activity must be DriverMyDeparturesActivity, or this cast throws
        // ClassCastException.
        return ((DriverMyDeparturesActivity) getActivity()).getDatabaseList();
    }
    @Override
    public void onResume() {
        super.onResume();
        resumeCount+=1;
        // On returning to the screen the count reaches 2 and is reset to 0 before the
        // detach/attach. The resume that reattaching brings counts as 1 again, so each later
        // return triggers another rebuild.
        if(resumeCount==2){
            resumeCount=0;
            if(Build.VERSION.SDK_INT>=24){
                getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }else{
                getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }
        }

    }
}
