/*
 * Bottom sheet in which a driver handles one passenger's booking on a departure. onCreateView
 * reads the passenger, departure and booking ids from the arguments and the driver's id from
 * SharedPrefManager. It then fills the passenger's name, email, payment type, photo and booked
 * options from the local Room database. Its buttons open the dialer for the passenger's phone,
 * open a chat with the passenger, or send an accept or reject to the server. The pending Retrofit
 * request is kept in a field so that onDestroy can cancel it.
 */
package com.app.ulendowathu.users.driver.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.adapters.PassengerBookingOptionsAdapter;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.ChatScreenActivity;
import com.app.ulendowathu.models.DepartureBookOptions;
import com.app.ulendowathu.models.DepartureBooks;
import com.app.ulendowathu.models.DepartureOptions;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.driver.activities.DriverTripReservesActivity;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPassengerBottomSheetFragment extends BottomSheetDialogFragment {
    FloatingActionButton floatingActionButton;
    TextView textViewName, textViewEmail, textViewPayMethod;
    Button btnAcceptReservation, btnRejectReservation, buttonChats;
    CheckInternet checkInternet;
    MyProgressDialog progressDialog;
    SharedPrefManager sharedPrefManager;
    /**
     * Set in onCreateView before any listener is attached; every Room query and the server request
     * below depend on them.
     */
    int user_id, departure_id, passenger_id, departure_booking_id;
    CircleImageView imageViewProfile;
    RecyclerView recyclerViewOptions;
    LinearLayout linearLayoutOptions;

    AppDatabase room_db;
    /**
     * Each tap on accept or reject overwrites this with the newest request, so onDestroy cancels
     * only the latest one.
     */
    Call<GetAllDataResponse> call;
    private final static int CALL_PERMISSION = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_view_passenger_bottom_sheet, container, false);
        room_db = AppDatabase.getDbInstance(getContext());
        checkInternet = new CheckInternet(getContext());
        progressDialog = new MyProgressDialog(getContext());
        sharedPrefManager = new SharedPrefManager(getContext());
        // The caller must put these three ints in the arguments; Bundle.getInt gives 0 for a
        // missing key, so an omitted id would make the queries look up id 0.
        passenger_id = getArguments().getInt("passenger_id");
        departure_id = getArguments().getInt("departure_id");
        departure_booking_id = getArguments().getInt("departure_booking_id");
        // Needs a user already stored by SharedPrefManager; its id identifies the driver in
        // putReservationAction.
        user_id = sharedPrefManager.getUser().getUser_id();
        Log.e("depafdfjhsjidf", departure_booking_id + " set");

        textViewName= v.findViewById(R.id.profile_passenger_name);
        textViewEmail= v.findViewById(R.id.profile_driver_email);
        textViewPayMethod=v.findViewById(R.id.profile_payment);
        floatingActionButton = v.findViewById(R.id.fab_call_passenger);
        imageViewProfile = v.findViewById(R.id.profile_passenger_pic);



        btnAcceptReservation = v.findViewById(R.id.acceptBtn);
        btnRejectReservation = v.findViewById(R.id.rejectBtn);
        buttonChats = v.findViewById(R.id.button2Chats);

        recyclerViewOptions = v.findViewById(R.id.optionsRecyclerView);
        linearLayoutOptions = v.findViewById(R.id.bookingOptions);

        // Has to run after room_db, departure_booking_id and linearLayoutOptions are set, because
        // getDatabaseList reads all three.
        setRecyclerView();
        floatingActionButton.setOnClickListener(view -> {
            makeCall();
        });

        buttonChats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ChatScreenActivity.class);
                intent.putExtra("receiver_id", passenger_id);
                startActivity(intent);

            }
        });

        // The action code reaches putReservationAction unchanged as its last argument: 1 accepts
        // and 2 rejects.
        btnAcceptReservation.setOnClickListener(view -> reservationAction(1));
        btnRejectReservation.setOnClickListener(view -> reservationAction(2));

        // Runs last, once every TextView and the image view have been found.
        getValues();
        return v;
    }

    /**
     * Builds the options list once, in a vertical layout with dividers, so it stays the same while
     * the sheet is open.
     */
    private void setRecyclerView() {
        List<IFlexible> databaseList = getDatabaseList();
        FlexibleAdapter<IFlexible> adapter = new FlexibleAdapter<>(databaseList);
        recyclerViewOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewOptions.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerViewOptions.addItemDecoration(dividerItemDecoration);
        recyclerViewOptions.setAdapter(adapter);

    }

    // Builds the list of booked options for this booking from the local Room database
    public List<IFlexible> getDatabaseList() {
        List<IFlexible> items = new ArrayList<>();
        // Each row links this booking to an option id; the option's name and price come from the
        // matching DepartureOptions row fetched below.
        List<DepartureBookOptions> departureBookOptions = room_db.departureBookOptionsDao().getAllDepartureBookOptionByDepartureBookId(departure_booking_id);
        for (int i = 0; i < departureBookOptions.size(); i++) {

            int departureBookoptionId = departureBookOptions.get(i).getOption_id();

            DepartureOptions departureOptions = room_db.departureOptionsDao().findByDepartureOptionsId(departureBookoptionId);
            String option_name = departureOptions.getOption_name();
            String option_price = departureOptions.getOption_price();

            // The loop index, as text, is the first argument, so three options give "0", "1" and
            // "2".
            items.add(new PassengerBookingOptionsAdapter(String.valueOf(i), option_name, option_price));
        }
        // When there are no options, the section's visibility is left as it was.
        if (items.size() > 0) {

            linearLayoutOptions.setVisibility(View.VISIBLE);
            Log.e("SIZE", departureBookOptions.size() + " sidez__ departure_booking_id " + room_db.departureBookOptionsDao().getSingleDepartureBookOptionsCount(departure_booking_id));
        }


        return items;
    }

    /**
     * Sends the driver's answer to this booking (1 accepts, 2 rejects); on success the bookings in
     * Room are replaced by those of the reply and the reservations list is redrawn from them.
     */
    private void reservationAction(int action) {
        if (!checkInternet.isInternetConnected(getContext())) {
            checkInternet.showInternetDialog(getContext());
            return;
        }
        progressDialog.showDialog("Please wait...");
        // The booking is identified by the driver, departure and booking ids together with the
        // action code.
        call = RetrofitClient.getInstance().getApi().putReservationAction(user_id, departure_id, departure_booking_id, action);
        call.enqueue(new Callback<GetAllDataResponse>() {
            @Override
            public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                progressDialog.closeDialog();
                // Retrofit's body() is null both for a non-2xx status and for an empty body, so
                // either case shows the first alert.
                GetAllDataResponse reply = response.body();
                if (reply == null) {
                    progressDialog.showDangerAlert("No response from our servers!");
                } else if (reply.isError()) {
                    progressDialog.showDangerAlert(reply.getMessage());
                } else {
                    // All stored bookings are deleted before the reply's list is inserted, so
                    // afterwards Room holds only the bookings that came in the reply.
                    room_db.departureBooksDao().deleteAllDepartureBookss();
                    for (DepartureBooks b : reply.getDeparture_books())
                        room_db.departureBooksDao().insertDepartureBooks(b);
                    // The sheet is opened from the reservations list, which then shows the
                    // new status.
                    if (getActivity() instanceof DriverTripReservesActivity) {
                        DriverTripReservesActivity reserves = (DriverTripReservesActivity) getActivity();
                        RecyclerView list = reserves.findViewById(R.id.reserves_recycler);
                        // The cast assumes the reservations list uses a FlexibleAdapter;
                        // updateDataSet swaps in rows rebuilt from the Room data written just
                        // above.
                        FlexibleAdapter<IFlexible> rows = (FlexibleAdapter<IFlexible>) list.getAdapter();
                        rows.updateDataSet(reserves.getDatabaseList());
                        rows.notifyDataSetChanged();
                    }
                    progressDialog.showSuccessAlert(reply.getMessage());
                    // The sheet closes only on success; on both error branches it stays open, so
                    // the driver can try again.
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                progressDialog.closeDialog();
                // A call cancelled in onDestroy is no server error.
                if (call.isCanceled()) return;
                progressDialog.showDangerAlert("Unable to reach our servers, make sure you have an active connection.");
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user places the call from
     * there. On API 23 and above, CALL_PHONE is checked first and requested if it is missing.
     */
    private void makeCall() {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // The number comes from the passenger's user row in Room.
        String phoneNo = room_db.userDao().findByUserId(passenger_id).getPhone();

        // Runtime permissions start at API 23, so the check applies only above 22.
        if (Build.VERSION.SDK_INT > 22) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                    .CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                callIntent.setData(Uri.parse("tel:" + phoneNo));
                startActivity(callIntent);
            } else {

                // The number is dialled once the permission prompt is answered. CALL_PERMISSION is
                // only the request code for the permission prompt.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_PERMISSION);
            }
        } else {
            callIntent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result for CALL_PERMISSION opens the dialer; any other request code goes to the
        // superclass alone. The phone number is looked up again because makeCall kept it only in a
        // local variable.
        if (requestCode == CALL_PERMISSION) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + room_db.userDao().findByUserId(passenger_id).getPhone()));
            startActivity(callIntent);
        }
    }

    /**
     * Each value is read with its own Room query: four lookups on the passenger's user row for the
     * same id, plus one on the booking row for the payment type.
     */
    public void getValues() {
        String name = room_db.userDao().findByUserId(passenger_id).getFirstname()
                +" "+room_db.userDao().findByUserId(passenger_id).getLastname();
        String email = room_db.userDao().findByUserId(passenger_id).getEmail();
        String pay_method = room_db.departureBooksDao().findByDepartureBooksId(departure_booking_id).getPayment_type();
        String photo = room_db.userDao().findByUserId(passenger_id).getPhoto();

        textViewPayMethod.setText(pay_method);
        textViewEmail.setText(email);
        textViewName.setText(name);
        // The stored photo value is appended as a file name to the profile picture base path.
        String passenger_image_url ="https://rideshare.example/img/profile_pictures/" + photo;

        // Picasso shows the app logo while the image loads and the profile icon if loading fails;
        // fit and centerCrop scale the image to fill the circular view.
        Picasso.get().load(passenger_image_url).fit().centerCrop().placeholder(R.drawable.ulendo_logo_dark).error(R.drawable.profile_icon).into(imageViewProfile);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that arrives after the sheet is gone would dismiss a detached fragment.
        if (call != null) {
            call.cancel();
        }
    }
}
