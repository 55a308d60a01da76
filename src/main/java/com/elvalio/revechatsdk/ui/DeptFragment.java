/*
 * Department picker shown before the chat request. onCreateView builds a list with a "-1" prompt
 * entry first, followed by ChatSession's departments, binds it to a spinner through
 * DepartmentAdapter, and records the chosen index. The start button hands that index to
 * ChatSession, calls ChatApi.proceedToRequestChat, and then pops this fragment. The toolbar is
 * reached through ReveChatActivity.INSTANCE, which must be set and be an AppCompatActivity before
 * this view is created.
 */
package com.elvalio.revechatsdk.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.Dao.Department;
import com.elvalio.revechatsdk.Dao.DepartmentItem;
import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Logger;
import com.elvalio.revechatsdk.chat.ChatSession;

import java.util.ArrayList;

public class DeptFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private Button start_chat;
    private static final String TAG = "DeptFragment";
    private DepartmentAdapter adapter;
    /**
     * Index into ChatSession's department array, not into the spinner list; it is -1 while the
     * prompt entry is selected.
     */
    private int selectedDept;
    ArrayList<DepartmentItem> departmentItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revechatsdk_fragment_dept, container, false);
        ActionBar actionBar = ((AppCompatActivity) ReveChatActivity.INSTANCE.context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        start_chat = (Button) view.findViewById(R.id.start_chat);
        start_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user never left the prompt entry, -1 is stored.
                ChatSession.INSTANCE.setSelectedDept(selectedDept);
                ChatApi.proceedToRequestChat();
                DeptFragment.this.closefragment();
            }
        });
        //set up spinner
        final Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
        spinner.setOnItemSelectedListener(this);
        Department[] departments =
                ChatSession.INSTANCE.getDepartments();
        departmentItems = new ArrayList<>();

        // The prompt sits at position 0 and is marked active so that DepartmentAdapter shows the
        // prompt text. This offset is why onItemSelected subtracts 1.
        departmentItems.add(new DepartmentItem("-1", true));
        // A null department array leaves only the prompt entry in the spinner.
        if (departments != null) {
            for (int i = 0; i < departments.length; i++) {
                String title = departments[i].getName();
                boolean status = departments[i].isStatus();
                departmentItems.add(new DepartmentItem(title, status));
            }
        }

        adapter = new DepartmentAdapter(getActivity(), departmentItems);
        spinner.setAdapter(adapter);

        return view;
    }

    private void closefragment() {
        // Removes the host activity's most recent back-stack entry.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment add to the options menu; onDestroy invalidates that menu so the
        // activity rebuilds it once the fragment is gone.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(TAG,  "onDestroy");
        ((AppCompatActivity) ReveChatActivity.INSTANCE.context).supportInvalidateOptionsMenu();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        // the first item is the "select department" placeholder
        selectedDept = position - 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
