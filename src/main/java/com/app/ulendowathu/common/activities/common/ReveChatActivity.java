/*
 * Starts a ReveChat live-chat session for whoever is using the app and then gets out of the way.
 * It initialises the SDK, tells it who the visitor is (the stored user's name and phone when
 * logged in, otherwise a generic name), and opens the SDK's own chat screen.
 */
package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.visitor.VisitorInfo;

public class ReveChatActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reve_chat);
        ReveChat.init("YOUR_REVECHAT_ACCOUNT_ID");

        User u = SharedPrefManager.getInstance(this).getUser();

        VisitorInfo visitorInfo;
        // The login flag, not the user object, decides which visitor details are sent.
        if (SharedPrefManager.getInstance(this).isLoggedIn()){
            visitorInfo = new VisitorInfo.Builder()
                    .name(u.getFirstname() + " " + u.getLastname())
                    .phoneNumber(u.getPhone())
                    .build();
        }else {
            visitorInfo = new VisitorInfo.Builder()
                    .name("Anonymous User")
                    .build();
        }



        ReveChat.setVisitorInfo(visitorInfo);

        // This class shares its simple name with the SDK screen, so the target needs its full
        // package name.
        startActivity(new Intent(this, com.elvalio.revechatsdk.ui.ReveChatActivity.class));

        // Turning off the transition and finishing straight away means this screen is never seen
        // and is not on the back stack, so Back from the chat skips it.
        overridePendingTransition(0, 0);
        finish();
    }
}
