/*
 * Shows one departure search result as a list row with its start time, route, price and status,
 * and opens a booking dialog when the row or its Book button is tapped. In the dialog the
 * passenger sets a seat count from 1 to 10, ticks extra options read from the local Room database,
 * picks a departure date and a payment method, and sees a running total in MWK. These choices are
 * kept in fields on the item and reset each time the dialog opens, so every prompt opened from the
 * same item shares them. When Book is pressed by a logged-in user, the choices go to the search
 * activity's bookDeparture. Otherwise the user is sent to the login screen and the current
 * activity is finished.
 */
package com.app.ulendowathu.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.app.ulendowathu.R;
import com.app.ulendowathu.common.activities.common.LoginActivity;
import com.app.ulendowathu.models.DepartureOptions;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.storage.SharedPrefManager;
import com.app.ulendowathu.users.passenger.activities.PassengerSearchTripFilterActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.slybeaver.slycalendarview.SlyCalendarDialog;

/**
 * FlexibleAdapter treats two items as the same entry when their ids match, because equals and
 * hashCode use id alone, even if their other data differ.
 */
public class PassengerAllCarsFilterAdapter extends AbstractFlexibleItem<PassengerAllCarsFilterAdapter.MyViewHolder> {

    Context context;
    private final String id;
    private final String date;
    private final String from;
    private final String to;
    private final String status;
    private final String price;
    /**
     * Running total shown in the prompt. It is held as text and parsed to a double again on every
     * seat or option change.
     */
    private String new_price;

    /**
     * Key used to read the per-seat price from the departure table on each seat tap, and passed
     * unchanged to bookDeparture.
     */
    private final int departure_id;
    /**
     * These fields hold the prompt's current choices and are read when Book is pressed. They live
     * on the item; each prompt starts again from one seat and no options.
     */
    private String method = "Cash";
    private String departure_date;
    private String notes = "notes";
    private int newSeatsNumber = 1;
    AppDatabase room_db;
    /**
     * Ids of the currently ticked options. Each id is added on tick, removed by value on untick,
     * and the list is cleared when a new prompt opens.
     */
    List<Integer> options_id = new ArrayList<>();
    /**
     * Kept in a field so the Book handler, which is attached after show(), can dismiss the same
     * dialog.
     */
    AlertDialog alertDialog;
    PassengerSearchTripFilterActivity  searchActivity;

    public PassengerAllCarsFilterAdapter(PassengerSearchTripFilterActivity searchActivity,Context context, String id, String date, String from, String to, String status, int departure_id, String price) {

        this.id = id;
        this.date = date;
        this.from = from;
        this.to = to;
        this.status = status;
        this.departure_id = departure_id;
        this.context = context;
        this.price = price;
        this.searchActivity  = searchActivity;
        // new_price starts as the one-seat price; seat and option changes add to it or take off.
        this.new_price = price;
    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof PassengerAllCarsFilterAdapter) {
            PassengerAllCarsFilterAdapter inItem = (PassengerAllCarsFilterAdapter) inObject;
            // Only id is compared, so id must not be null here or in hashCode.
            return this.id.equals(inItem.id);
        }
        return false;
    }


    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {

        // date holds only a time of day in 24-hour HH:mm:ss form. For example "14:30:00" is shown
        // as "02:30PM". If parsing fails, the time view keeps its previous text.
        String oldDateString = this.date;// Start date
        DateFormat time = new SimpleDateFormat("HH:mm:ss");
        DateFormat getTime = new SimpleDateFormat("hh:mmaa");
        try
        {
            Date d = time.parse(oldDateString);
            String convertedTime = getTime.format(d);
            Log.e("e", convertedTime);
            holder.textViewDateTime.setText(convertedTime);

        } catch (ParseException e)
        {

            e.printStackTrace();
        }
        holder.textViewStartpoint.setText(from);
        holder.textViewDestination.setText(to);
        // The row always shows the stored one-seat price, never the prompt's running total.
        holder.textViewPrice.setText("MWK " + price);
        holder.textViewStatus.setText(status);
        // The Book button and the whole row open the same booking prompt.
        holder.buttonBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBookingPrompt(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBookingPrompt(position);
            }
        });

    }

    private void showBookingPrompt(int position) {
        // The handle is fetched here because the seat and option listeners below query the
        // database directly each time they fire.
        room_db = AppDatabase.getDbInstance(context);
        // Resetting here stops the seat count, total, ticked options and payment method of an
        // earlier prompt on this item from carrying into the new one. method goes back to Cash,
        // which is what Book sends if no payment button is changed.
        newSeatsNumber = 1; new_price = price; options_id.clear(); method = "Cash";
        View promptView = LayoutInflater.from(context).inflate(R.layout.departure_booking_prompt, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(promptView);

        TextView promptStartLocation = promptView.findViewById(R.id.prompt_start_location);
        TextView promptEndLocation = promptView.findViewById(R.id.prompt_end_location);
        TextView promptTime = promptView.findViewById(R.id.prompt_time);
        TextView promptNumberOfSeats = promptView.findViewById(R.id.prompt_number_seats);
        TextView promptPrice = promptView.findViewById(R.id.prompt_price);
        Button buttonAdd = promptView.findViewById(R.id.buttonAdd);
        Button buttonMinus = promptView.findViewById(R.id.buttonMinus);
        LinearLayout linearLayout2 = promptView.findViewById(R.id.linear2Prompt);
        TextInputLayout promptNotes = promptView.findViewById(R.id.promptNotes);
        RadioGroup promptPayment = promptView.findViewById(R.id.promptPayment);
        EditText textInputLayoutDepartureDate = promptView.findViewById(R.id.promptDepartureDate);
        ScrollView promptScroll = promptView.findViewById(R.id.promptScroll);
        Date currentDate = new Date();
        // The date field starts with today's date in dd-MM-yyyy, so Book can go through without
        // the calendar ever being opened.
        textInputLayoutDepartureDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(currentDate));

        promptStartLocation.setText(from);
        promptEndLocation.setText(to);

        promptPrice.setText("MWK " + price);

        String oldDateString = this.date;// Start date
        DateFormat time = new SimpleDateFormat("HH:mm:ss");
        // Unlike the row format, this pattern has a space before the marker, so "14:30:00" becomes
        // "Departs at 02:30 PM".
        DateFormat getTime = new SimpleDateFormat("hh:mm aa");
        try
        {
            Date d = time.parse(oldDateString);
            String convertedTime = getTime.format(d);
            Log.e("e", convertedTime);
            promptTime.setText("Departs at " + convertedTime);

        } catch (ParseException e)
        {

            e.printStackTrace();
        }


        buttonMinus.setOnClickListener(v -> {
            String numberOfSeats = promptNumberOfSeats.getText().toString();
            // The unit price is reread from the database on each tap and taken off or added to the
            // shown total. For example, 2500 from 3 to 2 seats gives "5000.0", so new_price holds
            // a decimal string from here on.
            String newPrice = room_db.departureDao().findByDepartureId(this.departure_id).getPrice();
            // The count is read back from the TextView, so the shown text is what each tap starts
            // from. At 1 the tap only shows a toast and the total is left alone.
            if (Integer.parseInt(numberOfSeats) > 1) {
                this.newSeatsNumber = Integer.parseInt(numberOfSeats) - 1;
                promptNumberOfSeats.setText(String.valueOf(this.newSeatsNumber));
                this.new_price = "" + (Double.parseDouble(this.new_price) - Double.valueOf(newPrice));
                promptPrice.setText("MWK " + this.new_price);
            } else
                Toast.makeText(context, "Minimum seat number is 1", Toast.LENGTH_SHORT).show();
        });

        buttonAdd.setOnClickListener(v -> {
            String numberOfSeats = promptNumberOfSeats.getText().toString();
            String newPrice = room_db.departureDao().findByDepartureId(this.departure_id).getPrice();
            // The check runs before adding, so 9 goes up to 10 and the highest count reachable is
            // 10. From 10 the tap only shows the toast.
            if (Integer.parseInt(numberOfSeats) <= 9) {
                this.newSeatsNumber = Integer.parseInt(numberOfSeats) + 1;
                promptNumberOfSeats.setText(String.valueOf(this.newSeatsNumber));
                this.new_price = "" + (Double.parseDouble(this.new_price) + Double.valueOf(newPrice));
                promptPrice.setText("MWK " + this.new_price);
            } else
                Toast.makeText(context, "Maximum seat number is 10", Toast.LENGTH_SHORT).show();
        });


        // Every row of the options table becomes one checkbox. When the table is empty, the
        // options section keeps its inflated visibility and gets no boxes.
        List<DepartureOptions> allDepartureOptionss = room_db.departureOptionsDao().getAllDepartureOptionss();

        if (allDepartureOptionss.size() > 0) {
            linearLayout2.setVisibility(View.VISIBLE);
            for (int i = 0; i < allDepartureOptionss.size(); i++) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_light));
                checkBox.setText(allDepartureOptionss.get(i).getOption_name() + " - MWK " + allDepartureOptionss.get(i).getOption_price());
                // The option id is used as the checkbox view id, so the listener can get it back
                // with getId() both to record the choice and to look up its price.
                checkBox.setId(allDepartureOptionss.get(i).getOption_id());
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                    if (b) {
                        // options_id is the list sent with the booking. This option's price is
                        // added to the shown total.
                        options_id.add(checkBox.getId());
                        // Option prices are stored as text and parsed as int here, so a price with
                        // a decimal part would throw NumberFormatException.
                        int newPrice = Integer.parseInt(room_db.departureOptionsDao().findByDepartureOptionsId(checkBox.getId()).getOption_price());
                        // new_price holds a decimal value once the seat count has changed
                        this.new_price = "" + (Double.parseDouble(this.new_price) + newPrice);
                        promptPrice.setText("MWK " + this.new_price);
                    } else {
                        // Boxing to Integer picks remove(Object), which removes by value.
                        // remove(int) would treat the option id as a list index. True when it was ticked.
                        if (options_id.remove(new Integer(checkBox.getId()))) {
                            Log.e("unchekc", "Exists");

                            int newPrice = Integer.parseInt(room_db.departureOptionsDao().findByDepartureOptionsId(checkBox.getId()).getOption_price());
                            this.new_price = "" + (Double.parseDouble(this.new_price) - newPrice);
                            promptPrice.setText("MWK " + this.new_price);
                        } else {
                            Log.e("ee", "not eixst");

                        }

                    }
                });

                if (linearLayout2 != null)
                    linearLayout2.addView(checkBox);
            }
        }

        // Tapping the date field opens a single-date calendar that starts on today. Picking a date
        // replaces the field's text, and cancelling leaves it as it was.
        textInputLayoutDepartureDate.setOnClickListener(v -> {
            SlyCalendarDialog.Callback callback = new SlyCalendarDialog.Callback() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes) {
                    if (firstDate != null) {

                        Date da = firstDate.getTime();
                        // This pattern matches the prefilled date, so a picked date has no
                        // trailing space either.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");


                        Log.e("date", df.format(da));
                        textInputLayoutDepartureDate.setText(df.format(da));

                    }
                }
            };

            DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date currentDate1 = new Date();
            new SlyCalendarDialog()
                    .setSingle(true)
                    .setStartDate(currentDate1)
                    .setCallback(callback)
                    .show(searchActivity.getSupportFragmentManager(), "TAG_SLYCALENDAR");


        });

        // Each payment radio button maps to the fixed method string later passed to bookDeparture.
        // An id not listed here leaves method unchanged.
        promptPayment.setOnCheckedChangeListener((radioGroup, buttonId) -> {
            if (buttonId == R.id.radioButtonCash) {
                this.method = "Cash";
            } else if (buttonId == R.id.radioButtonNetsoft) {
                this.method = "NetSoft Money";
            } else if (buttonId == R.id.radioButtonVisa) {
                this.method ="Visa or PayPal";
            }
        });

        // The positive button gets an empty listener here only so that it exists. A builder
        // listener always closes the dialog, so the real handler is set on the button after
        // show(), which lets the dialog stay open when validation returns early.
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Book", (dialog, which) -> {
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.cancel();
                });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // getButton returns the buttons only once the dialog has been shown, so the colours and
        // the Book handler are set after show().
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.blue_700));
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v -> {
            Boolean wantToCloseDialog = false;
            if (wantToCloseDialog) {
                alertDialog.dismiss();
            } else {
                // The logged-in flag from SharedPrefManager decides whether to book or to send the
                // user to login.
                if (SharedPrefManager.getInstance(this.context).isLoggedIn()) {

                    this.departure_date = textInputLayoutDepartureDate.getText().toString();
                    // An empty date stops the booking, puts an error on the field and scrolls the
                    // prompt to it, while the dialog stays open.
                    if (this.departure_date.isEmpty()) {
                        textInputLayoutDepartureDate.setError("Required");
                        textInputLayoutDepartureDate.requestFocus();
                        textInputLayoutDepartureDate.hasFocusable();
                        promptScroll.smoothScrollTo(textInputLayoutDepartureDate.getLeft(), textInputLayoutDepartureDate.getTop());
                        return;
                    }
                    textInputLayoutDepartureDate.setError(null);

                    // Empty notes are replaced with the literal "notes", so bookDeparture is never
                    // passed an empty string.
                    this.notes = promptNotes.getEditText().getText().toString();
                    if (this.notes.isEmpty()) {
                        notes = "notes";
                    }
                    // The dialog is not dismissed here. The options_id field itself is passed, and
                    // the next prompt clears that same list.
                    searchActivity.bookDeparture(this.departure_id, this.method, this.departure_date, this.newSeatsNumber, this.notes,options_id);


                } else {
                    alertDialog.dismiss();


                    // The login screen is started from the button's own context, and the
                    // returnActivity extra names this search screen as the place to come back to.
                    Context context = v.getContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("returnActivity", "PassengerSearchTripFilterActivity");
                    context.startActivity(intent);
                    // context is cast to Activity, so this item must be created with an Activity
                    // context or the finish call throws ClassCastException.
                    Toast.makeText(this.context, "Login first to book", Toast.LENGTH_SHORT).show();

                    ((Activity) this.context).finish();
                }

            }
        });
    }

    @Override
    public int getLayoutRes() {
        // Layout inflated for each row. MyViewHolder looks up its views by id inside this layout.
        return R.layout.recycler_departurelist_line;
    }


    /**
     * Caches the row's views once per holder, so bindViewHolder only sets text and listeners on
     * them.
     */
    public class MyViewHolder extends FlexibleViewHolder {

        public TextView textViewDateTime, textViewStartpoint, textViewDestination, textViewStatus, textViewPrice;
        MaterialButton buttonBook;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            this.textViewDateTime = (TextView) view.findViewById(R.id.textView5);
            this.textViewStartpoint = (TextView) view.findViewById(R.id.start_location);
            this.textViewDestination = (TextView) view.findViewById(R.id.end_location);
            this.textViewStatus = (TextView) view.findViewById(R.id.on_que);
            this.textViewPrice = (TextView) view.findViewById(R.id.departure_price);
            this.buttonBook = (MaterialButton) view.findViewById(R.id.bookBtn);

            view.setOnClickListener(view1 -> {
                int position = getAdapterPosition();

            });
        }
    }

}
