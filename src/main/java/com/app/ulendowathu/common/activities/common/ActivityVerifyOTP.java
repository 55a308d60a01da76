/*
 * Starts Firebase phone verification in onCreate and then takes one of two paths. Either automatic
 * completion hands a credential straight to signIn, or onCodeSent stores verificationId so that
 * verify can build a credential from the typed code. A successful sign-in sets verified and calls
 * createUser, which posts the sign-up extras with the device token. The reply refills Room, and
 * route picks the next screen from the cached role rows. The pending request is cancelled in
 * onStop and in onDestroy.
 */
package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.LoginResponse;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefFirebaseToken;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverDashboardActivity;
import com.app.ulendowathu.users.passenger.activities.HomeActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The step after SignUpActivity: sends a one-time code to the "phone" extra and, once the typed
 * code is accepted, creates the account (createuser) from the sign-up extras. Then it fills the
 * Room cache from the reply, saves the user and routes by role as LoginActivity does.
 */
public class ActivityVerifyOTP extends AppCompatActivity {

    TextInputLayout textCode;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    /**
     * Holds the latest createuser request so the lifecycle methods can cancel it.
     */
    Call<LoginResponse> call;

    private AppDatabase room_db;
    private FirebaseAuth mAuth;

    String email, fname, lname, password, phone, user_role;
    /**
     * Stays null until Firebase reports the code as sent; verify builds no credential before then.
     */
    String verificationId;
    // Set once the code is accepted: a code is good only once, so a failed createuser retries alone.
    boolean verified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        textCode = findViewById(R.id.otpCodeLayout);
        checkInternet = new CheckInternet(this);
        progressDialog = new MyProgressDialog(this);
        room_db = AppDatabase.getDbInstance(this);
        mAuth = FirebaseAuth.getInstance();

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        fname = intent.getStringExtra("fname");
        lname = intent.getStringExtra("lname");
        password = intent.getStringExtra("password");
        phone = intent.getStringExtra("phone");
        user_role = intent.getStringExtra("user_role");

        // Opened without a phone number there is nothing to verify.
        if (phone == null) {
            progressDialog.showDangerAlert("Invalid phone number, go back and sign up again!");
            // Returning here skips starting verification, so verificationId stays null and verify
            // can only report that no code was sent.
            return;
        }
        ((TextView) findViewById(R.id.otpPhoneText)).setText("Enter the code sent to " + phone);

        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber(phone)
                .setTimeout(60L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        verificationId = id;
                    }

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        // Firebase can verify without the user typing a code; this path skips
                        // verify and goes straight to sign-in.
                        signIn(credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        progressDialog.showDangerAlert(e.getMessage());
                    }
                })
                .build());
    }

    public void verify(View view) {
        if (verified) {
            createUser();
            return;
        }
        String code = textCode.getEditText().getText().toString().trim();
        // The checks run in order: an empty field is flagged on the input, and only a filled code
        // is checked against a missing verificationId.
        if (code.isEmpty()) {
            textCode.setError("Enter the code");
            textCode.setErrorEnabled(true);
        } else if (verificationId == null) {
            progressDialog.showDangerAlert("No code has been sent yet");
        } else {
            textCode.setError(null);
            textCode.setErrorEnabled(false);
            signIn(PhoneAuthProvider.getCredential(verificationId, code));
        }
    }

    private void signIn(PhoneAuthCredential credential) {
        progressDialog.showDialog("Verifying...");
        // Passing this activity scopes the listener to it, so the result is dropped if the
        // activity stops first.
        mAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                progressDialog.closeDialog();
                if (task.isSuccessful()) {
                    verified = true;
                    createUser();
                } else
                    progressDialog.showDangerAlert(task.getException().getMessage());
            }
        });
    }

    private void createUser() {
        // Connectivity is checked before the dialog opens, so no progress dialog is left showing
        // when offline. verified stays true, so a later tap on verify retries.
        if (!checkInternet.isInternetConnected(this)) {
            checkInternet.showInternetDialog(this);
            return;
        }
        progressDialog.showDialog("Creating account...");
        String deviceToken;

        // getting the device token from shared preferences
        if (SharedPrefFirebaseToken.getInstance(this).getDeviceToken() == null) {
            deviceToken = "token";
        } else {
            deviceToken = SharedPrefFirebaseToken.getInstance(this).getDeviceToken();
        }

        call = RetrofitClient.getInstance().getApi().createUser(email, fname, lname, phone, password, user_role, deviceToken);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                progressDialog.closeDialog();

                if (body != null) {
                    if (!body.isError()) {
                        // refill must run before route, because route reads this user's role rows
                        // from Room.
                        room_db.refill(body);
                        route(body.getUser());
                    } else
                        progressDialog.showDangerAlert(body.getMessage());
                } else
                    progressDialog.showDangerAlert("An error occured, try again!");
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Cancellation from onStop or onDestroy also ends up here in Retrofit. Any
                // exception thrown by the dialog calls is caught and printed.
                try {
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("An error occured, try again later!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // LoginActivity's routing; a new account comes from no other screen, so there is no returnActivity.
    private void route(User user) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        sharedPrefManager.saveUser(user);

        Intent intent;
        int userId = user.getUser_id();
        // Looks up the user's role link by user id, then the role name by role id; both lookups
        // assume refill stored rows for this user.
        int roleId = room_db.userRolesDao().findByUserRolesId(userId).getRole_id();
        String role = room_db.userRoleDao().findByUserRoleId(roleId).getUser_role();

        // A user with more than one role row goes to AccountDirectActivity, whatever the role
        // name, and no account type is saved here. Example: a count of 2 opens
        // AccountDirectActivity. A count of 1 with role "driver" saves "driver" and opens the
        // dashboard. Any other single role is saved and routed as passenger.
        if (room_db.userRolesDao().getSingleUserRolesCount(userId) > 1) {
            intent = new Intent(this, AccountDirectActivity.class);
        } else if (role.equals("driver")) {
            intent = new Intent(this, DriverDashboardActivity.class);
            sharedPrefManager.SaveAccountType("driver");
        } else { //passenger
            sharedPrefManager.SaveAccountType("passenger");
            intent = new Intent(this, HomeActivity.class);
        }

        startActivity(intent);
        finish();
        // finish removes this screen, so back does not return to verification, and zero animations
        // make the switch instant.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here and again in onDestroy stops a late reply from routing after the screen
        // is gone; calling cancel on an already cancelled call has no effect.
        if (call != null)
            call.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null)
            call.cancel();
    }
}
