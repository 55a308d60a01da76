/*
 * Runs a four-page introduction using the AhoyOnboarder library and sends the user to the
 * passenger home screen when they finish. onCreate builds the cards, styles them and the finish
 * button, and only then hands the page list to the library.
 */
package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.app.ulendowathu.R;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.codemybrainsout.onboarder.AhoyOnboarderActivity;
import com.codemybrainsout.onboarder.AhoyOnboarderCard;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends AhoyOnboarderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is switched to full screen before any page is built, so the status bar is
        // hidden for the whole introduction.
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AhoyOnboarderCard ahoyOnboarderCard1 = new AhoyOnboarderCard ("Welcome!", "Just getting started? Easily find transport to your location." , R.drawable.a);
        AhoyOnboarderCard ahoyOnboarderCard2 = new AhoyOnboarderCard ("Convenient" ,"Feel every moment" , R.drawable.people_travel);
        AhoyOnboarderCard ahoyOnboarderCard3 = new AhoyOnboarderCard ("Time is Money" ,"Save time, Plan trip with car owner, no delays." , R.drawable.timer);
        AhoyOnboarderCard ahoyOnboarderCard4 = new AhoyOnboarderCard ("Payment", "Easy to pay, No Hidden Charges.", R.drawable.payment);

        ahoyOnboarderCard1.setBackgroundColor (R.color.white);
        ahoyOnboarderCard2.setBackgroundColor (R.color.white);
        ahoyOnboarderCard3.setBackgroundColor (R.color.white);
        ahoyOnboarderCard4.setBackgroundColor (R.color.white);

        List <AhoyOnboarderCard> pages = new ArrayList<> ();

        pages.add (ahoyOnboarderCard1);
        pages.add (ahoyOnboarderCard2);
        pages.add (ahoyOnboarderCard3);
        pages.add (ahoyOnboarderCard4);

        // Every card gets the same title and description colours, on top of the white background
        // set above.
        for (AhoyOnboarderCard page:pages) {
            page.setTitleColor (R.color.blue_700);
            page.setDescriptionColor (R.color.grey_600);

        }
        setFinishButtonTitle ("Finish");
        showNavigationControls (true);
        setGradientBackground ();
        //set the button style you created
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The custom finish-button drawable is only applied on Jelly Bean or later.
            setFinishButtonDrawableStyle (ContextCompat.getDrawable (this, R.drawable.button_style_onboarding));
        }

        //set the font
        setFont (Typeface.createFromAsset (getAssets () , "fonts/roboto_medium.ttf"));
        // The pages are passed in last, after every colour and style has been set on them.
        setOnboardPages (pages);
    }
    @Override
    public void onFinishButtonPressed () {
        //go on to the home screen
        startActivity (new Intent (this , HomeActivity.class));
        // Finishing this activity removes it from the back stack, so pressing back on the home
        // screen does not reopen the introduction.
        finish ();
    }
}
