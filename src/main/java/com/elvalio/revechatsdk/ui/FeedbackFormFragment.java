/*
 * Rating screen. Any change to the rating bar sends the rating as text through ChatApi, finishes
 * ReveChatActivity and closes the chat, so the first rating given ends the session. The toolbar
 * title is set through ReveChatActivity.INSTANCE, which must be an AppCompatActivity when the view
 * is created.
 */
package com.elvalio.revechatsdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.R;

public class FeedbackFormFragment extends Fragment implements View.OnClickListener {
    public static final String TITLE_MESSAGE = "title_message";
    private RatingBar ratingBar;

    private static final String TAG = "FeedbackFormFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revechatsdk_fragment_rating_bar, container, false);

        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        // String.valueOf turns the float into text such as "3.5" or "4.0" before
        // proceedToSendFeedback receives it.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(final RatingBar ratingBar, float rating, boolean fromUser) {
                ChatApi.proceedToSendFeedback(String.valueOf(rating));
                // finish() only schedules the activity's end, so ChatApi.close() still runs right
                // after it within this callback.
                ReveChatActivity.INSTANCE.finish();
                ChatApi.close();
            }
        });

        ActionBar actionBar = ((AppCompatActivity) (ReveChatActivity.INSTANCE.context)).getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(getString(R.string.revechatsdk_title_feedback_window));
        }
        return view;
    }

    @Override
    public void onClick(View v) {

    }
}
