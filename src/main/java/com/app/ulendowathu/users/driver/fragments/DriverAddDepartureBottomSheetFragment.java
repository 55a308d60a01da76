/*
 * Bottom-sheet form in which a driver creates a departure. The start and end locations and the
 * driver's vehicle are picked from searchable lists loaded from the local Room database, the date
 * and time come from pickers, and seats and price are typed in. Each picker or list writes its
 * choice to its text field and also to a field that is sent later: location_id1, location_id2,
 * vehicle_id, departureDate or departureTime. addDeparture checks that every field is filled,
 * checks connectivity and posts through Retrofit. On success it refills the local database from
 * the reply and replaces the container with the departures list, and onDestroy cancels a call that
 * is still pending.
 */
package com.app.ulendowathu.users.driver.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.Departure;
import com.app.ulendowathu.models.GetAllDataResponse;
import com.app.ulendowathu.models.Locations;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.utils.CheckInternet;
import com.app.ulendowathu.utils.MyProgressDialog;
import com.barisatalay.filterdialog.FilterDialog;
import com.barisatalay.filterdialog.model.DialogListener;
import com.barisatalay.filterdialog.model.FilterItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverAddDepartureBottomSheetFragment extends BottomSheetDialogFragment {




    TextInputEditText textInputEditTextDepartureFrom;
    TextInputEditText textInputEditTextDepartureTo;
    TextInputEditText textInputEditTextDepartureVehicleName;
    TextInputEditText textInputEditTextSeats;
    TextInputEditText textInputEditTextPrice;
    TextInputEditText textInputLayoutdepartureDate;
    /**
     * This is set only by the vehicle list, together with the vehicle text field, and it stays 0
     * until a vehicle has been picked.
     */
    int vehicle_id;
    TextInputEditText textInputLayoutdepartueTime;
    MyProgressDialog progressDialog;
    MaterialButton buttonAddDeparture;
    CheckInternet checkInternet;
    SharedPrefManager sharedPrefManager;
    AppDatabase room_db;
    /**
     * The pending request is kept as a field so that onDestroy can cancel it.
     */
    Call<GetAllDataResponse> call;
    List<Departure> departureList;
    List<Locations> locationsList;
    List<Car> carsList ;
    String vehicle_name;
    /**
     * Each time a picker opens, this is replaced by a fresh Calendar. Only the time picker writes
     * hour and minute into it, and the request sends the departureDate and departureTime strings
     * instead.
     */
    Calendar date;
    String departureDate;
    String departureTime;

    /**
     * location_id1 is the start point and location_id2 the destination. Both are parsed from the
     * "#id name" label of the chosen list item.
     */
    int location_id1;
    int location_id2;


    public DriverAddDepartureBottomSheetFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_driver_add_departure_bottom_sheet, container, false);

        textInputLayoutdepartureDate = view.findViewById(R.id.departureDate);
        textInputLayoutdepartueTime = view.findViewById(R.id.departureTime);
        textInputEditTextDepartureFrom = view.findViewById(R.id.departureFrom);
        textInputEditTextDepartureTo = view.findViewById(R.id.departureTo);
        textInputEditTextDepartureVehicleName = view.findViewById(R.id.departurevehicleName);
        textInputEditTextSeats = view.findViewById(R.id.departureSeats);
        textInputEditTextPrice = view.findViewById(R.id.departurePrice);
        buttonAddDeparture = view.findViewById(R.id.btnSaveDeparture);

        // These helpers, and sharedPrefManager and room_db below, are all created before the view
        // is returned, so they exist before any click listener can fire.
        checkInternet = new CheckInternet(getContext());
        progressDialog = new MyProgressDialog(getContext());

        textInputLayoutdepartureDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        textInputLayoutdepartueTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker();
            }
        });

        textInputEditTextDepartureFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistrictsFilter("Startpoint", "startpoint");

            }
        });

        textInputEditTextDepartureTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistrictsFilter("Destination", "endpoint");

            }
        });

        textInputEditTextDepartureVehicleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showVehicles();

            }
        });

        buttonAddDeparture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDeparture();
            }
        });

        sharedPrefManager = new SharedPrefManager(getContext());
        room_db = AppDatabase.getDbInstance(getContext());

        return view;
    }




    /**
     * The vehicle list is reloaded from the database on every open and limited to the logged-in
     * user's cars. Each is shown as "#" plus id, a space and the name, so vehicle 7 named "Blue
     * Van" reads "#7 Blue Van".
     */
    private void showVehicles() {
        List<String> items = new ArrayList<>();
        carsList = room_db.carDao().getAllCarsByUserId(sharedPrefManager.getUser().getUser_id());
        for (int i = 0; i < carsList.size(); i++) {
            items.add("#"+carsList.get(i).getVehicle_id()+" "+carsList.get(i).getVehicle_name());
        }

        FilterDialog filterDialog = new FilterDialog(getActivity());
        filterDialog.setToolbarTitle("Available Vehicles");
        filterDialog.setSearchBoxHint("You can search here...");
        filterDialog.setList(items);
        filterDialog.backPressedEnabled(false);
        filterDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dispose();
            }
        });
        filterDialog.show( new DialogListener.Single(){

            @Override
            public void onResult(@NonNull FilterItem selectedItem) {
                // vehicle_name is reset first, so a second pick does not add onto the previous
                // name.
                vehicle_name = "";

                String string = selectedItem.getName();
                // "#7 Blue Van" splits into ["#7", "Blue", "Van"]. Every word after the first is
                // rejoined with a trailing space, giving "Blue Van ", and "#7".split("#") gives
                // ["", "7"], so z[1] parses to 7.
                String[] parts = string.split(" ");

                for (int i = 0; i < parts.length; i++) {

                    if (i != 0) {
                        vehicle_name = vehicle_name + parts[i]+" ";


                    }

                }
                String str = parts[0];
                String[] z = str.split("#");
                vehicle_id = Integer.parseInt(z[1]);

                textInputEditTextDepartureVehicleName.setText(vehicle_name);

                filterDialog.dispose();
            }
        });


    }
    /* SHOWS THE TIME PICKER **/
    private void showTimePicker() {
        // The picker opens at the current hour and minute in 24-hour mode.
        final Calendar c = Calendar.getInstance();
        date = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {

                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minutes);
                // Neither value is zero-padded, so 9 hours and 5 minutes become "9:5".
                textInputLayoutdepartueTime.setText(hourOfDay+":"+minutes);
                departureTime = hourOfDay+":"+minutes;
            }
        }, c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE),
                true);
        timePickerDialog.show();
    }


    /* SHOWS THE DATE PICKER **/

    public void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        date = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override

            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {


                // The picker's month is zero-based, hence the +1. The text reads day-month-year
                // with no padding, so day 3 in month index 0 gives "3-1-" followed by the year.
                textInputLayoutdepartureDate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                departureDate = dayOfMonth + "-" + (month + 1) + "-" + year;




            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        // Setting the minimum to now means past days cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();


    }

    public void showDistrictsFilter(String title, String type) {

        // Location labels use the same "#id name" format as the vehicle list, and the id is split
        // back out of the label when one is chosen.
        List<String> items = new ArrayList<>();
        locationsList = room_db.locationDao().getAllLocations();
        // The loop bound comes from a separate count query, so it relies on that count matching
        // the size of the list loaded above.
        for (int i = 0; i < room_db.locationDao().countAllLocations(); i++) {
            items.add("#"+locationsList.get(i).getLocation_id() + " " + locationsList.get(i).getLocation_name());

        }

        FilterDialog filterDialog = new FilterDialog(getActivity());
        filterDialog.setToolbarTitle(title);
        filterDialog.setSearchBoxHint("You can search here...");
        filterDialog.setList(items);
        filterDialog.backPressedEnabled(false);
        filterDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dispose();
            }
        });
        filterDialog.show(new DialogListener.Single() {
            @Override
            public void onResult(@NonNull FilterItem selectedItem) {
                String full_name = "";

                String string = selectedItem.getName();
                String[] parts = string.split(" ");

                for (int i = 0; i < parts.length; i++) {

                    if (i != 0) {
                        full_name = full_name + parts[i]+" ";


                    }

                }
                // Only "startpoint" fills the From field and location_id1. Any other type value
                // fills the To field and location_id2.
                if (type.equals("startpoint")) {
                    String str = parts[0];
                    String[] z = str.split("#");
                    location_id1 = Integer.parseInt(z[1]);
                    textInputEditTextDepartureFrom.setText(full_name);
                } else {
                    String str = parts[0];
                    String[] z = str.split("#");
                    location_id2 = Integer.parseInt(z[1]);
                    textInputEditTextDepartureTo.setText(full_name);
                }


                filterDialog.dispose();



            }
        });


    }

    public void addDeparture() {
        // Nothing is sent unless every field is filled and the device is online. When offline, the
        // connection dialog is shown instead.
        if (validations()) {
            if (checkInternet.isInternetConnected(getContext())) {
                int user_id = sharedPrefManager.getUser().getUser_id();

                // Seats and price must be whole-number digit strings, or Integer.parseInt throws
                // NumberFormatException. The price integer is then widened to float for the
                // request.
                int seats = Integer.parseInt(textInputEditTextSeats.getText().toString());
                float price = Integer.parseInt(textInputEditTextPrice.getText().toString());
                progressDialog.showDialog("Please wait...");
                // The request sends the user id, start id, end id, vehicle id, price, seats, date
                // string and time string, in that order.
                call = RetrofitClient.getInstance().getApi().addDeparture(user_id, location_id1, location_id2, vehicle_id, price, seats, departureDate, departureTime);
                call.enqueue(new Callback<GetAllDataResponse>() {
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {

                        // The progress dialog closes before the body is checked, so it is gone on
                        // every response path.
                        progressDialog.closeDialog();

                        GetAllDataResponse addDepartureRespone = response.body();
                        // Retrofit gives a null body for non-2xx replies, and that case gets the
                        // generic alert.
                        if (addDepartureRespone != null) {

                            if (!addDepartureRespone.isError()) {
                                String msgs = addDepartureRespone.getMessage();
                                // The local database is refilled from this response before the
                                // departures list replaces the container, so that list reads the
                                // updated data. The transaction is added to the back stack.
                                room_db.refill(addDepartureRespone);
                                dismiss();
                                DriverDeparturesFragment fragment = new DriverDeparturesFragment();
                                getActivity().getSupportFragmentManager().beginTransaction().
                                        replace(R.id.fragment_container3, fragment).addToBackStack(null).commit();

                            } else {

                                progressDialog.showDangerAlert(addDepartureRespone.getMessage());

                            }
                        } else {
                            progressDialog.showDangerAlert("An error occurred, try again later!");
                        }

                    }

                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                        try {

                            // A cancelled call still arrives here, so it returns after closing the
                            // dialog without showing an alert. Any exception thrown while closing
                            // or alerting is swallowed by the catch.
                            progressDialog.closeDialog();
                            // A call cancelled in onDestroy is no server error.
                            if (call.isCanceled()) return;
                            progressDialog.showDangerAlert("An error occurred, try again later!");
                        } catch (Exception e) {

                        }

                    }
                });

            } else {
                checkInternet.showInternetDialog(getContext());
            }
        }

    }

    /**
     * The fields are checked in a fixed order, and the first empty one gets an error and stops the
     * check. Only emptiness is tested, not whether seats or price are numeric.
     */
    private boolean validations() {
        if (textInputEditTextDepartureVehicleName.getText().toString().isEmpty()) {
            textInputEditTextDepartureVehicleName.setError("field is required");
            return false;
        }

        if (textInputEditTextPrice.getText().toString().isEmpty()) {
            textInputEditTextPrice.setError("field is required");
            return false;
        }

        if (textInputEditTextSeats.getText().toString().isEmpty()) {
            textInputEditTextSeats.setError("field is required");
            return false;
        }
        if (textInputLayoutdepartureDate.getText().toString().isEmpty()) {
            textInputLayoutdepartureDate.setError("field is required");
            return false;
        }
        if (textInputLayoutdepartueTime.getText().toString().isEmpty()) {
            textInputLayoutdepartueTime.setError("field is required");
            return false;
        }
        if (textInputEditTextDepartureFrom.getText().toString().isEmpty()) {
            textInputEditTextDepartureFrom.setError("field is required");
            return false;
        }
        if (textInputEditTextDepartureTo.getText().toString().isEmpty()) {
            textInputEditTextDepartureTo.setError("field is required");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that arrives after the sheet is gone would reach a detached fragment.
        if (call != null) {
            // Cancelling makes Retrofit call onFailure with isCanceled() true, which returns early
            // without an alert.
            call.cancel();
        }
    }
}
