/*
 * Shows a trip detail screen with an auto-advancing slider of bundled drawables and a reservation
 * bottom sheet. A Timer drives the slider's own TimerTask, and onDestroy cancels that Timer so the
 * task stops once the screen is gone. The reserve button makes the sheet visible and toggles it
 * between expanded and collapsed. The cancel button collapses the sheet and hides it. Other
 * handlers open the chat screen or finish the activity.
 */
package com.app.ulendowathu.users.driver.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.common.activities.ChatScreenActivity;
import com.example.sliderviewlibrary.SliderView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TripDetailsActivity extends AppCompatActivity {
    private static final String TAG = "TripDetailsActivity";

    SliderView sliderView;
    BottomSheetBehavior sheetBehavior;
    LinearLayout layoutBottomSheet;
    Button cancelPay, btnBottomSheet;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);

        sliderView = findViewById(R.id.sliderView);
        ArrayList<Integer> imageList = new ArrayList<>();
        imageList.add(R.drawable.sample_car);
        imageList.add(R.drawable.bonnet_sample);
        imageList.add(R.drawable.sample_car);
        imageList.add(R.drawable.back_seats_sample);
        sliderView.setImages(imageList);

        // A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
        TimerTask timerTask = sliderView.getTimerTask();
        timer = new Timer();
        // Starts after a 2000 ms delay and repeats every 4000 ms, so runs fall at about 2 s, 6 s
        // and 10 s after creation.
        timer.schedule(timerTask, 2000, 4000);

        btnBottomSheet = findViewById(R.id.buttonReserve);
        layoutBottomSheet = findViewById(R.id.bottom_sheet);
        sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        cancelPay = findViewById(R.id.buttonCancelPay);
        btnBottomSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is set first because the cancel handler sets the sheet to GONE.
                // Without this, a later expand would leave the sheet unseen.
                layoutBottomSheet.setVisibility(View.VISIBLE);
                // Any state other than expanded, such as collapsed or settling, moves to expanded;
                // a second tap on an expanded sheet collapses it.
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        cancelPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The sheet is collapsed before it is hidden, so the next reserve tap finds a
                // collapsed sheet and expands it.
                layoutBottomSheet.setVisibility(View.GONE);
            }
        });

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further runs; setting the field to null means a repeated call skips
        // the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public void openPayment(View v) {
    }

    /**
     * Closes this screen and returns to the one below it on the back stack.
     */
    public void backToCarList(View v) {
        finish();
    }

    public void gotoTripChats(View v) {
        Intent intent = new Intent(TripDetailsActivity.this, ChatScreenActivity.class);
        startActivity(intent);
    }

}
