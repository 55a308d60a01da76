/*
 * Presents payment choices for reserving seats on a departure in a bottom sheet. onCreate reads
 * the departure, passenger and seat count from the arguments. onCreateView wires three tappable
 * rows and creates the helpers that reserveNow needs. The Cash row and the Visa/PayPal row both
 * call reserveNow with a method label. reserveNow checks login, then connectivity, then sends the
 * reservation through Retrofit and reports the server's message in an alert. The NetSoft row shows
 * a toast.
 */
package com.app.ulendowathu.users.passenger.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.DriverRates;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.models.Reserves;
import com.app.ulendowathu.models.User;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReserveOptionsBottomSheetFragment extends BottomSheetDialogFragment {


    LinearLayout linearLayoutCash, linearLayoutNetsoft, linearLayoutPaypal;

    int departure_id;
    int passenger_id;
    int seats_number;

    AppDatabase room_db;
    List<Departure> departureList;

    List<Locations> locationsList;
    List<DriverRates> ratesList;
    List<User> userList;

    List<Car> carsList;
    List<CarImages> carImagesList;
    List<Reserves> reservesList;


    SharedPrefManager sharedPrefManager;
    CheckInternet checkInternet;
    Call<GetAllDataResponse> call;
    MyProgressDialog progressDialog;

    public ReserveOptionsBottomSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            // -1 is the default when a key is absent. If the whole bundle is missing, all three
            // fields keep the int default of 0. reserveNow sends these values to the server
            // unchanged.
            departure_id = getArguments().getInt("departure_id",-1);
            passenger_id = getArguments().getInt("passenger_id",-1);
            seats_number = getArguments().getInt("seats_number",-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reserve_options, container, false);
        linearLayoutCash = view.findViewById(R.id.linearCash);
        linearLayoutNetsoft = view.findViewById(R.id.linearNetsoft);
        linearLayoutPaypal = view.findViewById(R.id.linearPaypal);

        // The label string becomes the payment_method parameter of the request, so changing this
        // text changes what the server receives.
        linearLayoutCash.setOnClickListener(view1 -> {
            reserveNow("Cash");
        });

        linearLayoutNetsoft.setOnClickListener(view12 -> {
            payWithNetSoftMoney();
        });

        linearLayoutPaypal.setOnClickListener(view13 -> {
            reserveNow("Visa or PayPal");
        });

        // These helpers are created here rather than in onCreate, so reserveNow depends on
        // onCreateView having run. The click listeners can only fire after it has.
        room_db = AppDatabase.getDbInstance(getContext());

        progressDialog = new MyProgressDialog(getContext());
        checkInternet = new CheckInternet(getContext());
        sharedPrefManager = new SharedPrefManager(getContext());


        return view;
    }

    private void payWithNetSoftMoney() {
        Toast.makeText(getActivity(), "NetSoft Money", Toast.LENGTH_SHORT).show();
    }

    private void reserveNow(String payment_method) {


        // When the user is not logged in, the login screen opens and the host activity finishes,
        // and no request is sent.
        if (sharedPrefManager.isLoggedIn()) {

            if (checkInternet.isInternetConnected(getContext())) {
                // The dialog stays on screen until one of the callbacks closes it.
                progressDialog.showDialog("Processing, please wait...");
                call = RetrofitClient.getInstance().getApi().reserverCar(passenger_id, departure_id, payment_method, seats_number);
                // enqueue runs the request asynchronously. Retrofit on Android delivers these
                // callbacks on the main thread, so the dialogs can be touched directly from them.
                call.enqueue(new Callback<GetAllDataResponse>() {
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                        /*
                         * If there is an error, it will be treated as an error. Else it will be treated as successfull car reservation
                         * */
                        GetAllDataResponse getAllDataResponse = response.body();
                        // The dialog is closed before the body is inspected, so every response
                        // path leaves only an alert on screen. The body is null for non-2xx
                        // responses or unparseable content, and that case falls through to the
                        // generic error alert.
                        progressDialog.closeDialog();

                        if (getAllDataResponse != null) {
                            // The server's error flag decides between the success alert and the
                            // danger alert. Both show the server's own message.
                            if (!getAllDataResponse.isError()) {
                                progressDialog.showSuccessAlert(getAllDataResponse.getMessage());
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 800);


                            } else {
                                progressDialog.showDangerAlert(getAllDataResponse.getMessage());
                            }
                        } else {
                            progressDialog.showDangerAlert("An error occured, try again later");

                        }

                    }

                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {

                        // The finally block closes the dialog again, so it is dismissed even if
                        // showing the alert throws. Any such exception is swallowed.
                        try {
                            progressDialog.closeDialog();
                            progressDialog.showDangerAlert("An error occured on our servers, try again later");
                        } catch (Exception p) {

                        } finally {
                            progressDialog.closeDialog();
                        }

                    }
                });

            } else {
                // When offline, no request is made and the connectivity dialog is shown instead.
                checkInternet.showInternetDialog(getContext());
            }

        } else {

            Intent mainIntent = new Intent(getActivity(), LoginActivity.class);
            startActivity(mainIntent);
            getActivity().finish();
        }

    }
}
