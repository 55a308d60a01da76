/*
 * onCreateView reads the vehicle and departure ids from the arguments, finds the fields and wires
 * each to a picker or to save. It then calls setValues, which needs the database already open. The
 * ints vehicle_id, location_id1 and location_id2 and the strings departureDate and departureTime
 * are what save sends; the text fields are only displayed and checked for emptiness. Save runs
 * through validations, a connectivity check and one enqueued Retrofit call, kept in a field so
 * that onDestroy can cancel it.
 */
package com.app.ulendowathu.users.driver.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.app.ulendowathu.R;
import com.app.ulendowathu.api.RetrofitClient;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.CarImages;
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

/**
 * Bottom sheet for editing an existing departure. It opens filled from Room; car, places, date and
 * time are changed through pickers. Saving sends the edit to the server under the departure id
 * passed in the arguments, refills Room from the reply and reloads the trip details.
 */
public class DriverEditDepartureBottomSheetFragment extends BottomSheetDialogFragment {
    MaterialButton buttonAddDeparture;
    TextInputEditText textInputLayoutdepartureDate, textInputEditTextDepartureVehicleName,
            textInputEditTextSeats, textInputEditTextedit_departurePrice, textInputEditTextDepartureFrom, textInputEditTextDepartureTo,
            textInputLayoutdepartueTime;
    /**
     * Stays null until the first save; each save replaces it.
     */
    Call<GetAllDataResponse> call;
    List<Departure> departureList;
    CheckInternet checkInternet;
    SharedPrefManager sharedPrefManager;
    /**
     * arg_vehicle_id and arg_departure_id come from the arguments. vehicle_id, location_id1 and
     * location_id2 are set by setValues from Room and changed by the pickers.
     */
    int arg_vehicle_id, arg_departure_id, vehicle_id, location_id1, location_id2;
    /**
     * These strings are sent unchanged; they start from Room in setValues and are replaced by the
     * date and time pickers.
     */
    String departureDate, departureTime, vehicle_name;
    MyProgressDialog progressDialog;
    /**
     * Set to the current moment each time a picker opens; the time picker then writes the chosen
     * hour and minute into it.
     */
    Calendar date;
    AppDatabase room_db;
    List<Locations> locationsList;
    List<Car> carsList;
    List<CarImages> carImagesList;

    public DriverEditDepartureBottomSheetFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must be present; Bundle.getInt gives 0 for a missing key, so an
        // absent id becomes 0.
        arg_vehicle_id = getArguments().getInt("vehicle_id");
        arg_departure_id = getArguments().getInt("departure_id");
        View v = inflater.inflate(R.layout.fragment_bottomsheet_driver_edit_departure, container, false);
        textInputLayoutdepartureDate = v.findViewById(R.id.edit_departureDate);
        textInputLayoutdepartueTime = v.findViewById(R.id.edit_departureTime);
        textInputEditTextDepartureFrom = v.findViewById(R.id.edit_departureFrom);
        textInputEditTextDepartureTo = v.findViewById(R.id.edit_departureTo);
        textInputEditTextDepartureVehicleName = v.findViewById(R.id.edit_departurevehicleName);
        textInputEditTextSeats = v.findViewById(R.id.edit_departureSeats);
        textInputEditTextedit_departurePrice = v.findViewById(R.id.edit_departurePrice);
        buttonAddDeparture = v.findViewById(R.id.edit_btnSaveDeparture);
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
        // The preferences and the database must be ready before setValues, and showVehicles later
        // uses the stored user from sharedPrefManager.
        sharedPrefManager = new SharedPrefManager(getContext());
        room_db = AppDatabase.getDbInstance(getContext());
        // Runs last, once every field is found and room_db is set, because it writes into those
        // fields.
        setValues();
        return v;
    }

    /**
     * Lists the driver's cars in the local database as "#<id> <name>". onResult parses that same
     * format back.
     */
    private void showVehicles() {
        List<String> selectedVehicleIds = new ArrayList<>();
        // Re-read on every opening, so cars added since the sheet opened are offered too.
        carsList = room_db.carDao().getAllCarsByUserId(sharedPrefManager.getUser().getUser_id());
        for (int i = 0; i < carsList.size(); i++) {
            selectedVehicleIds.add("#" + carsList.get(i).getVehicle_id() + " " + carsList.get(i).getVehicle_name());
        }
        final FilterDialog filterDialog = new FilterDialog(getActivity());
        filterDialog.setToolbarTitle("Available Vehicles");
        filterDialog.setSearchBoxHint("You can search here...");
        filterDialog.setList(selectedVehicleIds);
        filterDialog.backPressedEnabled(false);
        filterDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dispose();
            }
        });
        filterDialog.show(new DialogListener.Single() {
            @Override
            public void onResult(FilterItem selectedItem) {
                vehicle_name = "";
                // For "#12 Blue Van" the split gives "#12", "Blue", "Van"; the name becomes "Blue
                // Van " with a trailing space.
                String[] vehiclesplit = selectedItem.getName().split(" ");
                for (int i = 0; i < vehiclesplit.length; i++) {
                    if (i != 0) {
                        vehicle_name += vehiclesplit[i] + " ";
                    }
                }
                // "#12" split on "#" yields an empty string then "12", so index 1 holds the id,
                // 12.
                String[] id = vehiclesplit[0].split("#");
                vehicle_id = Integer.parseInt(id[1]);
                textInputEditTextDepartureVehicleName.setText(vehicle_name);
                filterDialog.dispose();
            }
        });
    }

    private void showTimePicker() {
        final Calendar cldr = Calendar.getInstance();
        date = Calendar.getInstance();
        // The dialog opens at the current hour and minute, in 24-hour mode.
        TimePickerDialog timePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);

                // Hour and minute are not zero padded; 9 and 5 give "9:5".
                textInputLayoutdepartueTime.setText(hourOfDay + ":" + minute);
                departureTime = hourOfDay + ":" + minute;
            }
        }, cldr.get(Calendar.HOUR_OF_DAY), cldr.get(Calendar.MINUTE), true);
        timePicker.show();
    }

    public void showDatePicker() {

        final Calendar cldr = Calendar.getInstance();
        date = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, so 1 is added; day 5 of monthOfYear 2 gives "5-3-"
                // followed by the year, with no zero padding.
                textInputLayoutdepartureDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                departureDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
            }
        }, cldr.get(Calendar.YEAR), cldr.get(Calendar.MONTH), cldr.get(Calendar.DAY_OF_MONTH));
        // Days before today cannot be picked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public void showDistrictsFilter(String title, String type) {
        List<String> selectedDistrictList = new ArrayList<>();
        locationsList = room_db.locationDao().getAllLocations();
        // The loop bound comes from a separate count query, not from the list size, so it relies
        // on both reads agreeing.
        for (int i = 0; i < room_db.locationDao().countAllLocations(); i++) {
            selectedDistrictList.add("#" + locationsList.get(i).getLocation_id() + " " + locationsList.get(i).getLocation_name());
        }
        final FilterDialog filterDialog = new FilterDialog(getActivity());
        filterDialog.setToolbarTitle(title);
        filterDialog.setSearchBoxHint("You can search here...");
        filterDialog.setList(selectedDistrictList);
        filterDialog.backPressedEnabled(false);
        filterDialog.setOnCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterDialog.dispose();
            }
        });
        filterDialog.show(new DialogListener.Single() {
            @Override
            public void onResult(FilterItem selectedItem) {
                String districtname = "";
                // As in showVehicles, "#7 Some Town" yields the name "Some Town " and the id 7.
                String[] locationsplit = selectedItem.getName().split(" ");
                for (int i = 0; i < locationsplit.length; i++) {
                    if (i != 0) {
                        districtname += locationsplit[i] + " ";
                    }
                }
                // Only "startpoint" sets the origin; any other type sets the destination id and
                // field.
                if (type.equals("startpoint")) {
                    String[] id = locationsplit[0].split("#");
                    location_id1 = Integer.parseInt(id[1]);
                    textInputEditTextDepartureFrom.setText(districtname);
                } else {
                    String[] id = locationsplit[0].split("#");
                    location_id2 = Integer.parseInt(id[1]);
                    textInputEditTextDepartureTo.setText(districtname);
                }

                filterDialog.dispose();
            }
        });
    }

    /**
     * Nothing is sent unless every field is non-empty and a connection is found; without one, only
     * the internet dialog appears.
     */
    public void addDeparture() {
        if (validations()) {
            if (checkInternet.isInternetConnected(getContext())) {
                int user_id = sharedPrefManager.getUser().getUser_id();
                // Seats and price are parsed from the text as typed; validations checks only that
                // the fields are non-empty.
                int seats = Integer.parseInt(textInputEditTextSeats.getText().toString());
                float price = Float.parseFloat(textInputEditTextedit_departurePrice.getText().toString());
                progressDialog.showDialog("Please wait...");
                call = RetrofitClient.getInstance().getApi()
                        .editDeparture(arg_departure_id,user_id, location_id1, location_id2, vehicle_id, price, seats, departureDate,departureTime);
                call.enqueue(new Callback<GetAllDataResponse>() {
                    @Override
                    public void onResponse(Call<GetAllDataResponse> call, Response<GetAllDataResponse> response) {
                        // The progress dialog closes before any branch, so it is dismissed for
                        // both successful and error replies.
                        progressDialog.closeDialog();
                        // Retrofit gives a null body for a non-success HTTP reply, which falls to
                        // the generic error alert below.
                        GetAllDataResponse editDepartureResponse = response.body();

                        if (editDepartureResponse != null) {
                            if (!editDepartureResponse.isError()) {
                                progressDialog.showSuccessAlert(editDepartureResponse.getMessage());
                                departureList = editDepartureResponse.getDepartures();
                                // Room is refilled before the activity restarts, so the restarted
                                // screen reads the edited departure.
                                room_db.refill(editDepartureResponse);
                                // Re-launches the current activity with its own intent, with
                                // vehicle_id replaced by the possibly changed car, then finishes
                                // the old instance.
                                Intent intent = getActivity().getIntent();
                                intent.putExtra("vehicle_id", vehicle_id);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                // The server reported an error; its message is shown and Room is
                                // left unchanged.
                                progressDialog.showDangerAlert(editDepartureResponse.getMessage());
                            }
                        } else {
                            progressDialog.showDangerAlert("An error occurred, try again later!");
                        }
                    }

                    @Override
                    public void onFailure(Call<GetAllDataResponse> call, Throwable t) {
                        // Any exception from the dialog calls, for example after the sheet has
                        // closed, is dropped.
                        try {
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
     * Fields are checked in order and the first empty one gets the error and stops the check, so
     * only one error shows at a time.
     */
    private boolean validations() {
        if (textInputEditTextDepartureVehicleName.getText().toString().isEmpty()) {
            textInputEditTextDepartureVehicleName.setError("field is required");
            return false;
        }
        if (textInputEditTextSeats.getText().toString().isEmpty()) {
            textInputEditTextSeats.setError("field is required");
            return false;
        }
        if (textInputEditTextedit_departurePrice.getText().toString().isEmpty()) {
            textInputEditTextedit_departurePrice.setError("field is required");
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

    public void setValues() {
        // The departure and car ids from the arguments must exist in Room, since the results are
        // used without a null check.
        Departure departure = room_db.departureDao().findByDepartureId(arg_departure_id);
        Car car = room_db.carDao().findByCarId(arg_vehicle_id);
        vehicle_id = arg_vehicle_id;
        location_id1 = departure.getFrom_location_id();
        location_id2 = departure.getTo_location_id();
        // The date comes from the departure set table, while the time and locations come from the
        // departure row.
        departureDate = room_db.departureSetDao().findByDepartureId(arg_departure_id).getDeparture_date();
        departureTime = departure.getDeparture_time();
        textInputEditTextDepartureVehicleName.setText(car.getVehicle_name());
        // Room keeps no seat count for a departure, so the car's capacity is offered.
        textInputEditTextSeats.setText(String.valueOf(car.getVehicle_capacity()));
        textInputEditTextedit_departurePrice.setText(departure.getPrice());
        textInputLayoutdepartureDate.setText(departureDate);
        textInputLayoutdepartueTime.setText(departureTime);
        // Location names are looked up by id, so both ids must exist in the locations table.
        textInputEditTextDepartureFrom.setText(room_db.locationDao().findByLocationId(location_id1).getLocation_name());
        textInputEditTextDepartureTo.setText(room_db.locationDao().findByLocationId(location_id2).getLocation_name());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that arrives after the sheet is gone would reach a detached fragment.
        if (call != null) {
            call.cancel();
        }
    }
}
