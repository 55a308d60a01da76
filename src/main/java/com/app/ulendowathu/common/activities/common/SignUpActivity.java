/*
 * Collects sign-up details and hands them to ActivityVerifyOTP as intent extras; no account is
 * created on this screen. A tap on the register button checks the name, password and role fields,
 * then calls toVerify, which checks the phone and role again, maps the role button's text to
 * "passenger" or "driver" and starts the OTP screen. A Google account result goes through
 * handleSignUpResult into the same toVerify, with an empty password and the type "google". The
 * phone extra is read from the country code picker, which is bound to the phone field in onCreate.
 */
package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.hbb20.CountryCodePicker;

import java.util.regex.Pattern;

public class SignUpActivity extends AppCompatActivity {

    //sign_in
    private static final String TAG = "GOOGLEAUTH";
    /**
     * Request code passed to startActivityForResult in googleSignUp.
     */
    private static final int RC_SIGN_IN = 1;

    GoogleApiClient mGoogleApiClient;
    private FirebaseAuth mAuth; // authentication

    TextInputLayout textInputLayoutFname;
    TextInputLayout textInputLayoutLname;
    TextInputLayout textInputLayoutEmail;
    TextInputLayout textInputLayoutPhone;
    TextInputLayout textInputLayoutPassword;
    RadioGroup radioGroupUser;
    CountryCodePicker ccp;

    MyProgressDialog progressDialog;

    String phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        textInputLayoutFname = findViewById(R.id.fname);
        textInputLayoutLname = findViewById(R.id.lname);
        textInputLayoutEmail = findViewById(R.id.reg_email);
        textInputLayoutPhone = findViewById(R.id.reg_phoneNo);
        textInputLayoutPassword = findViewById(R.id.reg_password);
        radioGroupUser = (RadioGroup)findViewById(R.id.radioGroupRole);
        ccp = (CountryCodePicker)findViewById(R.id.ccp);
        progressDialog = new MyProgressDialog(SignUpActivity.this);
        // Keeps the soft keyboard hidden when the form first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Binding the phone field lets the picker combine the typed digits with its selected
        // country code; with auto-formatting off, the field keeps the text as typed.
        ccp.registerCarrierNumberEditText(textInputLayoutPhone.getEditText());
        ccp.setNumberAutoFormattingEnabled(false);


        // This fires only when validity flips. phoneNo keeps the full "+code" number from the last
        // flip and stays null if none happened.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                phoneNo = ccp.getFullNumberWithPlus();
                Log.e("e", ""+ccp.getFullNumberWithPlus());
            }
        });

        // google auth options calling

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        (findViewById(R.id.reg_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fname = textInputLayoutFname.getEditText().getText().toString();
                String lname = textInputLayoutLname.getEditText().getText().toString();
                String password = textInputLayoutPassword.getEditText().getText().toString();
                String email = "";
                // A blank field leaves email as the literal "", which toVerify swaps for the word
                // "email".
                if(!textInputLayoutEmail.getEditText().getText().toString().equals("")){
                    email = textInputLayoutEmail.getEditText().getText().toString();
                }



                // Email and phone are not required here; the phone is checked in toVerify. The &&
                // stops at the first failure, so with an empty first name the last-name and
                // password errors are not shown yet. With no role chosen, both the role toast and
                // the generic alert appear.
                if(validationPassName(textInputLayoutFname) && validationPassName(textInputLayoutLname) && idValidUserRole() && validationPassName(textInputLayoutPassword)){
                    toVerify(email, fname, lname, password, "manual");
                }else {
                    progressDialog.showDangerAlert("All fields required!");
                }
            }
        });


    }
    // End MainONCreate

    // google auth process

    private void googleSignUp() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignUpResult(GoogleSignInResult result) {
        eu.davidea.flexibleadapter.utils.Log.d(TAG, "handleSignUpResult:" + result.isSuccess());
        if(result.isSuccess()){
            GoogleSignInAccount acct = result.getSignInAccount();

            String email = acct.getEmail().toString();
            // Splits on single spaces, so "Ada King Lovelace" gives firstname "Ada" and lastname
            // "King", and later parts are dropped. A one-word name leaves lastname empty.
            String[] name = acct.getDisplayName().toString().split(" ");

            String firstname = name[0];

            String lastname = "";
            if(name.length > 1 && name[1] != null){
                lastname = name[1];
            }


            toVerify(email, firstname, lastname, "", "google");
        }
    }

    // check if the rollRadioBtn is checked
    public boolean idValidUserRole(){
        // RadioGroup reports -1 when no button is checked.
        if(radioGroupUser.getCheckedRadioButtonId() == -1){
            Toast.makeText(this, "Please select user role", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            return true;
        }
    }

    //Email is not required
    //Controls the email input
    public boolean validationEmail(){
        String emailInput = textInputLayoutEmail.getEditText().getText().toString();

        // Empty input passes. Non-empty input also returns true; the pattern check only decides
        // whether an earlier error is cleared.
        if(emailInput.isEmpty()){
            return true;
        }
        else {
            if (isValidMail(emailInput)){
                textInputLayoutEmail.setErrorEnabled(false);
                textInputLayoutEmail.setError(null);
            }
            return true;
        }
    }

    //controls only the phone number
    private boolean isValidPhoneNumber(CharSequence phoneNo) {
        // TextUtils.isEmpty is true for null or zero length, so a field with only spaces passes.
        if (!TextUtils.isEmpty(phoneNo)) {
            textInputLayoutPhone.setErrorEnabled(false);
            textInputLayoutPhone.setError(null);
            return true;
        }
        else {
            return false;
        }
    }

    public boolean validationPassName(TextInputLayout layout){

        // Spaces alone count as filled, since the text is not trimmed.
        if (layout.getEditText().getText().toString().isEmpty()){
            layout.setErrorEnabled(true);
            layout.setError("Fill field");
            return false;
        }
        else {
            layout.setErrorEnabled(false);
            layout.setError(null);
            return true;
        }
    }

    //checks the email against a pattern
    private boolean isValidMail(String email) {
        String EMAIL_STRING = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        return Pattern.compile(EMAIL_STRING).matcher(email).matches();
    }


    public void toVerify(String email, String fname, String lname, String pass, String signInType){
        Intent intentLoadNewActivity = new Intent(this, ActivityVerifyOTP.class);

        // Holds the phone field's text. Only its emptiness is checked; the extra is the picker's number.
        String phone_number = textInputLayoutPhone.getEditText().getText().toString();

        // With nothing checked, the id is -1 and the lookup yields null, which the branch below
        // reports.
        RadioButton radioButton = (RadioButton)findViewById(radioGroupUser.getCheckedRadioButtonId());

        if (!isValidPhoneNumber(phone_number)){

            progressDialog.showDangerAlert("Provide your phone number!");
        }
        else if (radioButton == null){

            progressDialog.showDangerAlert("Select role");
        }
        else {

            if(email == ""){
                email = "email";
            }
            if(radioButton == null){
                progressDialog.showDangerAlert("Select role");
            }
            String user_role = "";
            // Compares the visible label, so any text other than exactly "Passenger" maps to
            // "driver".
            if(radioButton.getText().equals("Passenger")){
                user_role = "passenger";
            }else {
                user_role = "driver";
            }

            intentLoadNewActivity.putExtra("email",email);
            intentLoadNewActivity.putExtra("fname",fname);
            intentLoadNewActivity.putExtra("lname",lname);
            intentLoadNewActivity.putExtra("password",pass);
            // Sends the picker's number, not the raw field text: country code 265 with 991234567
            // typed gives "+265991234567".
            intentLoadNewActivity.putExtra("phone",ccp.getFullNumberWithPlus());
            intentLoadNewActivity.putExtra("user_role", user_role);

            startActivity(intentLoadNewActivity);
            // Finishing means Back from the OTP screen does not come back to this form.
            finish();

        }
    }


    /**
     * Its View parameter fits a layout onClick handler. This activity is not finished, so Back
     * from login returns here.
     */
    public void openSignUp(View view){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }




}
