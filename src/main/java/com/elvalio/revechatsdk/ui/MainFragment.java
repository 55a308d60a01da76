/*
 * Inflates the start layout, sets the action bar title, then applies its arguments through
 * onNewData. onNewData can be called again later with a new bundle to switch the text and spinner
 * without rebuilding the view. show is the one place both views change, so onNewData must not run
 * before onCreateView has found them.
 */
package com.elvalio.revechatsdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Logger;

/**
 * Start screen shown while the chat connects, while offline and while queued. The
 * "fragment_message" value picks the state: 1 connects (ChatApi.init), 2 no internet, 3 queued at
 * "queue_no", 4 the connection dropped and a reconnect follows.
 */
public class MainFragment extends Fragment {
    private static final String TAG = "MainFragment";
    private TextView statusView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revechatsdk_fragment_main, container, false);
        statusView = view.findViewById(R.id.mainStatus);
        progressBar = view.findViewById(R.id.mainProgress);
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.revechatsdk_title_chat_window));
        }
        onNewData(getArguments());
        return view;
    }

    public void onNewData(Bundle bundle) {
        // A missing key reads as 0, which matches no case and leaves both views as they are.
        int message = bundle.getInt("fragment_message");
        Logger.logDebug(TAG, "fragment_message:" + message);
        switch (message) {
            case 1:
                show(getString(R.string.revechatsdk_main_frag_connecting), true);
                // Only state 1 starts a connection, so delivering 1 again calls init again; states
                // 2 to 4 only change the screen.
                ChatApi.init(getActivity());
                break;
            case 2:
                show(getString(R.string.revechatsdk_common_no_internet), false);
                break;
            case 3:
                show(getString(R.string.revechatsdk_main_frag_queue, bundle.getInt("queue_no")), true);
                break;
            case 4:
                show(getString(R.string.revechatsdk_common_connection_problem), true);
                break;
        }
    }

    private void show(String status, boolean waiting) {
        statusView.setText(status);
        progressBar.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }
}
