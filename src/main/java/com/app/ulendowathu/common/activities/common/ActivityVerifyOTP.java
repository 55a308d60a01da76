package com.app.ulendowathu.common.activities.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarCategories;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Carousel;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DepartureAssigned;
import com.app.ulendowathu.models.DepartureBookOptions;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureLocation;
import com.app.ulendowathu.models.DepartureOptions;
import com.app.ulendowathu.models.DepartureSet;
import com.app.ulendowathu.models.DriverRates;
import com.app.ulendowathu.models.DriverRoute;
import com.app.ulendowathu.models.DriverSubDepartureLogLocation;
import com.app.ulendowathu.models.DriverSubscriptions;
import com.app.ulendowathu.models.DriverVerification;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.LoginResponse;
import com.app.ulendowathu.models.PassengerGuardian;
import com.app.ulendowathu.models.SubDepartureBookOptions;
import com.app.ulendowathu.models.SubDepartureBooking;
import com.app.ulendowathu.models.SubDeparturePayments;
import com.app.ulendowathu.models.SubDriverCity;
import com.app.ulendowathu.models.SubPricing;
import com.app.ulendowathu.models.SubscriptionsRate;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.models.UserMessages;
import com.app.ulendowathu.models.UserRole;
import com.app.ulendowathu.models.UserRoles;
import com.app.ulendowathu.models.User_Location;
import com.app.ulendowathu.models.VehicleDocuments;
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
    Call<LoginResponse> call;

    private AppDatabase room_db;
    private FirebaseAuth mAuth;

    String email, fname, lname, password, phone, user_role;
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
                        refresh(body);
                        route(body.getUser());
                    } else
                        progressDialog.showDangerAlert(body.getMessage());
                } else
                    progressDialog.showDangerAlert("An error occured, try again!");
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                try {
                    progressDialog.closeDialog();
                    progressDialog.showDangerAlert("An error occured, try again later!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // The tables LoginActivity refreshes after login, from the same reply.
    private void refresh(LoginResponse body) {
        room_db.clearAllTables();
        for (User item : body.getUsers()) room_db.userDao().insertUser(item);
        for (UserRoles item : body.getUser_roles()) room_db.userRolesDao().insertUserRoles(item);
        for (UserRole item : body.getUser_role()) room_db.userRoleDao().insertUserRole(item);
        for (Departure item : body.getDepartures()) room_db.departureDao().insertDeparture(item);
        for (DepartureAssigned item : body.getDepartures_assigned()) room_db.departureAssignedDao().insertDepartureAssigned(item);
        for (DepartureBooks item : body.getDeparture_books()) room_db.departureBooksDao().insertDepartureBooks(item);
        for (DepartureOptions item : body.getDeparture_options()) room_db.departureOptionsDao().insertDepartureOptions(item);
        for (DepartureBookOptions item : body.getDeparture_book_options()) room_db.departureBookOptionsDao().insertDepartureBookOptions(item);
        for (DepartureSet item : body.getDeparture_set()) room_db.departureSetDao().insertDepartureSet(item);
        for (DriverRates item : body.getDriver_rating()) room_db.driverRateDao().insertDriverRates(item);
        for (DriverVerification item : body.getDriver_verification()) room_db.driverVerificationDao().insertDriverVerification(item);
        for (Locations item : body.getLocations()) room_db.locationDao().insertLocation(item);
        for (Car item : body.getVehicles()) room_db.carDao().insertCar(item);
        for (CarCategories item : body.getVehicle_categories()) room_db.carCategoriesDao().insertCarCategories(item);
        for (CarImages item : body.getVehicle_images()) room_db.carImagesDao().insertCarImage(item);
        for (UserMessages item : body.getUser_messages()) room_db.userMessagesDao().insertUserMessages(item);
        for (DepartureLocation item : body.getLocations_departure()) room_db.departureLocationDao().insertDeparture(item);
        for (PassengerGuardian item : body.getPassenger_guadian()) room_db.passengerGuardianDao().insertGuardian(item);
        for (Carousel item : body.getSlider()) room_db.carouselDao().insertCarousel(item);
        for (DriverRoute item : body.getDriver_route()) room_db.driverRouteDao().insertDriverRoute(item);
        for (DriverSubscriptions item : body.getSubscriptions()) room_db.driverSubscriptionsDao().insertDriverSubscriptions(item);
        for (SubscriptionsRate item : body.getSubscription_rate()) room_db.subscriptionsRateDao().insertSubscriptionsRate(item);
        for (User_Location item : body.getUser_location()) room_db.user_locationDao().insertUser_Location(item);
        for (SubPricing item : body.getSub_pricing()) room_db.subPricingDao().insertSubPricing(item);
        for (SubDriverCity item : body.getSub_driver_city()) room_db.subDriverCityDao().insertSubDriverCity(item);
        for (SubDeparturePayments item : body.getSub_departure_payments()) room_db.subDeparturePaymentsDao().insertSubDeparturePayments(item);
        for (SubDepartureBooking item : body.getSub_departure_booking()) room_db.subDepartureBookingDao().insertSubDepartureBooking(item);
        for (SubDepartureBookOptions item : body.getSub_departure_booking_options()) room_db.subDepartureBookOptionsDao().insertDepartureBookOptions(item);
        for (VehicleDocuments item : body.getVehicle_documents()) room_db.vehicleDocumentsDao().insertDriverDocuments(item);
        for (DriverSubDepartureLogLocation item : body.getDriver_logs()) room_db.driverSubDepartureLogLocationDao().insertDriverSubDepartureLogLocation(item);
    }

    // LoginActivity's routing; a new account comes from no other screen, so there is no returnActivity.
    private void route(User user) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        sharedPrefManager.saveUser(user);

        Intent intent;
        int userId = user.getUser_id();
        int roleId = room_db.userRolesDao().findByUserRolesId(userId).getRole_id();
        String role = room_db.userRoleDao().findByUserRoleId(roleId).getUser_role();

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
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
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
