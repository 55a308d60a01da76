/*
 * Each instance is one departure row in a FlexibleAdapter list, and it can open a booking dialog
 * for that departure. bindViewHolder fills the row with the time, both ends of the route, the
 * price and the status. Tapping the row or its Book button calls showBookingPrompt. That dialog
 * keeps the seat count, running total, ticked option ids and payment method in fields on this
 * item, and its listeners keep changing them. When the user presses Book while logged in, the
 * fields are passed to allDeparturesActivity.bookDeparture; otherwise the user is sent to
 * LoginActivity.
 */
package com.app.ulendowathu.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.app.ulendowathu.users.passenger.activities.AllDeparturesActivity;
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

public class PassengerCarListAdapter extends AbstractFlexibleItem<PassengerCarListAdapter.MyViewHolder> {
    AlertDialog alertDialog;
    Context context;
    AllDeparturesActivity allDeparturesActivity;
    /**
     * Payment method label passed to bookDeparture; the radio group sets it and showBookingPrompt
     * resets it to "Cash" each time the dialog opens.
     */
    private String method = "Cash";
    private String departure_date;
    /**
     * Notes sent with the booking; the literal "notes" stands in when the notes field is left
     * empty.
     */
    private String notes = "notes";
    /**
     * Seat count sent with the booking; the minus and add guards keep it between 1 and 10.
     */
    private int newSeatsNumber = 1,departure_id;
    private String id, date,from, to,status;
    private String price;
    /**
     * The prompt's total as text: price times seats plus the ticked options, e.g. "1500" with 3
     * seats and a 2000 option gives "6500.0".
     */
    private String new_price;
    /**
     * Ids of the ticked option check boxes; each check box's view id is its option id, so these
     * are option ids, and the list is cleared whenever a new prompt opens.
     */
    List<Integer> options_id = new ArrayList<>();
AppDatabase room_db;
    /**
     * new_price starts as the single-seat price, which is the total for the default of one seat
     * and no options.
     */
    public PassengerCarListAdapter( AllDeparturesActivity allDeparturesActivity, Context context, String id, String date, String from, String to, String status,int departure_id,  String price) {
        this.id = id;
        this.date = date;
        this.from = from;
        this.to = to;
        this.status = status;
        this.departure_id = departure_id;
        this.context = context;
        this.price = price;
        this.allDeparturesActivity = allDeparturesActivity;
        new_price = price;
    }

    @Override
    public boolean equals(Object inObject){
        // Rows are equal when their id strings match, and hashCode uses the same id, so two items
        // for the same departure count as one row.
        if (inObject instanceof PassengerCarListAdapter) {
            PassengerCarListAdapter inItem = (PassengerCarListAdapter) inObject;
            return this.id.equals(inItem.id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter){
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, final int position, List<Object> payloads) {
        String timestamp1 = date;
        String timeString = null;
        DateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("hh:mmaa");
        // If parsing fails, the stack trace is printed and the time view is left as it was, while
        // the remaining fields are still bound below.
        try {
            timeString = outputFormat.format(inputFormat.parse(timestamp1));
            Log.e("e", timeString);
            holder.textViewDateTime.setText(timeString);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.textViewStartpoint.setText(from);
        holder.textViewDestination.setText(to);
        holder.textViewPrice.setText("MWK "+price);
        holder.textViewStatus.setText(status);

        // The Book button and the whole row both open the same prompt; this itemView listener
        // replaces the one set in MyViewHolder's constructor.
        holder.buttonBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showBookingPrompt(position);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showBookingPrompt(position);
            }
        });

    }

    /**
     * Builds a new dialog from the layout on every call; the seat, option, date and payment
     * listeners all write into this item's shared fields, which the Book button then reads.
     */
    private void showBookingPrompt(int position) {
         room_db = AppDatabase.getDbInstance(context);
        // The fields outlive a single dialog because they live on the item, so they are reset
        // here; without this, seats, total and ticked options from an earlier prompt would carry
        // into the new one.
        newSeatsNumber = 1; new_price = price; options_id.clear(); method = "Cash";


        LayoutInflater li = LayoutInflater.from(context);
        final View promptsView = li.inflate(R.layout.departure_booking_prompt, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setView(promptsView);

        final TextView textViewSt = promptsView.findViewById(R.id.prompt_start_location);
        final TextView textViewDes = promptsView.findViewById(R.id.prompt_end_location);
        final TextView textViewDate = promptsView.findViewById(R.id.prompt_time);

        final TextView textViewSeats = promptsView.findViewById(R.id.prompt_number_seats);
        final TextView textViewPrice = promptsView.findViewById(R.id.prompt_price);
        final Button buttonAdd = promptsView.findViewById(R.id.buttonAdd);
        final Button buttonMinus = promptsView.findViewById(R.id.buttonMinus);
        final  LinearLayout linear2Prompt = promptsView.findViewById(R.id.linear2Prompt);
        final TextInputLayout notesLayout = (TextInputLayout) promptsView.findViewById(R.id.promptNotes);
        final RadioGroup promptPayment = (RadioGroup) promptsView.findViewById(R.id.promptPayment);
        final EditText textInputLayoutDepartureDate = (EditText) promptsView.findViewById(R.id.promptDepartureDate);
        final ScrollView promptScroll = promptsView.findViewById(R.id.promptScroll);




        // The date field starts as today's date in "dd-MM-yyyy", so Book can go ahead without the
        // calendar being opened.
        Date dateNow = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String dateNowStr = formatter.format(dateNow);
        textInputLayoutDepartureDate.setText(dateNowStr);


        textViewSt.setText(from);
        textViewDes.setText(to);
        textViewPrice.setText("MWK "+price);

        String timestamp1 = date;
        String timeString = null;
        // This pattern has a space before the AM/PM marker, unlike the row's; "14:30:00" shows as
        // "Departs at 02:30 PM".
        DateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
        try {
            timeString = outputFormat.format(inputFormat.parse(timestamp1));
            Log.e("e", timeString);
            textViewDate.setText("Departs at "+timeString);

        } catch (ParseException e) {
            e.printStackTrace();
        }








        // The current count is read back from the TextView, so its initial layout text must parse
        // as an int. The per-seat price is fetched again from Room by departure_id. Example: 1500
        // per seat going from 3 to 2 seats takes 1500 off the shown total.
        buttonMinus.setOnClickListener((v) -> {
            String seats = textViewSeats.getText().toString();
            String price = room_db.departureDao().findByDepartureId(departure_id).getPrice();
            if (Integer.parseInt(seats) > 1) {
                newSeatsNumber = Integer.parseInt(seats) - 1;
                textViewSeats.setText(String.valueOf(newSeatsNumber));
                new_price = "" + (Double.parseDouble(new_price) - Double.valueOf(price));
                textViewPrice.setText("MWK " + new_price);
            } else {
                Toast.makeText(context, "Minimum seat number is 1", Toast.LENGTH_SHORT).show();
            }
        });

        buttonAdd.setOnClickListener((v) -> {
            String seats = textViewSeats.getText().toString();
            String price = room_db.departureDao().findByDepartureId(departure_id).getPrice();
            // The guard lets 9 go to 10 but stops there. The total is adjusted one step at a time,
            // so any option prices already ticked stay in it: 2 seats at 1500 plus a 2000 option
            // (5000) goes to 6500.
            if (Integer.parseInt(seats) <= 9) {
                newSeatsNumber = Integer.parseInt(seats) + 1;
                textViewSeats.setText(String.valueOf(newSeatsNumber));
                new_price = "" + (Double.parseDouble(new_price) + Double.valueOf(price));
                textViewPrice.setText("MWK " + new_price);
            } else {
                Toast.makeText(context, "Maximum seat number is 10", Toast.LENGTH_SHORT).show();
            }
        });



        // Every row returned by getAllDepartureOptionss becomes a check box, and the options
        // section is shown only when that list is not empty.
        List<DepartureOptions> dbList = room_db.departureOptionsDao().getAllDepartureOptionss();

        if (dbList.size() > 0) {
            linear2Prompt.setVisibility(View.VISIBLE);


            Log.e("dsd", dbList.size() + " SIZE");
            for (int i = 0; i < dbList.size(); i++) {

                CheckBox checkBox = new CheckBox(context);

               checkBox.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_light));
                checkBox.setText(dbList.get(i).getOption_name() + " - MWK " + dbList.get(i).getOption_price());
                // The option id is stored as the check box's view id so the listener can look the
                // option up again and record it in options_id.
                checkBox.setId(dbList.get(i).getOption_id());
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                    if (isChecked) {
                        options_id.add(checkBox.getId());
                        // The option price must parse as an int; it is added to the shown total.
                        int original_price = Integer.parseInt(room_db.departureOptionsDao().findByDepartureOptionsId(checkBox.getId()).getOption_price());
                        // new_price may hold a decimal value after the seat count changes
                        new_price = "" + (Double.parseDouble(new_price) + original_price);
                        textViewPrice.setText("MWK " + new_price);

                    } else {


                        // Boxing the id makes this remove(Object), which removes the value rather
                        // than the element at that index; it is true when the option was ticked.
                        if (options_id.remove(new Integer(checkBox.getId()))) {
                            Log.e("unchekc", "Exists");
                            int original_price = Integer.parseInt(room_db.departureOptionsDao().findByDepartureOptionsId(checkBox.getId()).getOption_price());
                            new_price = "" + (Double.parseDouble(new_price) - original_price);
                            textViewPrice.setText("MWK " + new_price);

                        } else {
                            // Unticking a box whose id is not in the list leaves the total
                            // unchanged.
                            Log.e("ee", "not eixst");
                        }

                    }
                });
                // Check boxes are added only if the layout contains linear2Prompt.
                if (linear2Prompt != null) {
                    linear2Prompt.addView(checkBox);
                }

            }
        }



        // Tapping the date field opens a single-date calendar that starts at the current date;
        // cancelling leaves the field text as it was.
        textInputLayoutDepartureDate.setOnClickListener((v) -> {
            SlyCalendarDialog.Callback callback = new SlyCalendarDialog.Callback() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes) {
                    // Only the first picked date is used, and a null pick changes nothing.
                    if (firstDate != null) {
                        Date date = firstDate.getTime();
                        // This pattern matches the default, so a picked date reaches
                        // bookDeparture as e.g. "05-03-2024", like the default.
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        String formattedDate = formatter.format(date);
                        Log.e("date", formatter.format(date));
                        textInputLayoutDepartureDate.setText(formattedDate);
                    }
                }
            };


            //current date
            SimpleDateFormat formatter1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date startOfWeek = new Date();


            new SlyCalendarDialog()
                    .setSingle(true)
                    .setStartDate(startOfWeek)
                    .setCallback(callback)
                    .show(allDeparturesActivity.getSupportFragmentManager(), "TAG_SLYCALENDAR");

        });







        promptPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // checkedId is the RadioButton selected
                if (i == R.id.radioButtonCash) {
                    method = "Cash";
                } else if (i == R.id.radioButtonNetsoft) {
                    method = "NetSoft Money";
                } else if (i == R.id.radioButtonVisa) {
                    method = "Visa or PayPal";
                }
            }
        });

        // The dialog cannot be dismissed by back or outside taps, and the Book listener here is
        // empty because a custom one is attached after show().
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Book", (dialog, id) -> {
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());

        // AlertDialog only returns its buttons once the dialog has been shown, so the colours and
        // the Book listener are set after show().
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.red));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.blue_700));


        // Own click listener so the dialog stays open until booking is handled
        Button b = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(v -> {
            Boolean wantToCloseDialog = false;
            if (wantToCloseDialog) {
                alertDialog.dismiss();
            } else {
                // Only the logged-out branch dismisses the dialog; after a booking attempt the
                // dialog stays open.
                if (SharedPrefManager.getInstance(context).isLoggedIn()) {
                    departure_date = textInputLayoutDepartureDate.getText().toString();
                    // An empty date marks the field with "Required", focuses it, scrolls the
                    // prompt to it and returns, so no booking is sent.
                    if (departure_date.isEmpty()) {
                        textInputLayoutDepartureDate.setError("Required");
                        textInputLayoutDepartureDate.requestFocus();
                        textInputLayoutDepartureDate.hasFocusable();
                        promptScroll.smoothScrollTo(textInputLayoutDepartureDate.getLeft(),textInputLayoutDepartureDate.getTop());
                        return;
                    }else{
                        textInputLayoutDepartureDate.setError(null);
                    }

                    notes = notesLayout.getEditText().getText().toString();
                    if (notes.isEmpty()) {
                        notes = "notes";
                    }

                    // The date goes through as the text in the field, for example in "dd-MM-yyyy"
                    // form, together with the current seat count, method, notes and ticked option
                    // ids.
                    allDeparturesActivity.bookDeparture(departure_id, method, departure_date, newSeatsNumber, notes, options_id);

                } else {
                    // Opens LoginActivity with a "returnActivity" extra and then finishes the
                    // hosting screen; this.context must be an Activity for the cast below.
                    alertDialog.dismiss();
                    Context context = v.getContext();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("returnActivity", "AllDeparturesActivity");
                    context.startActivity(intent);
                    Toast.makeText(this.context, "Login first to book", Toast.LENGTH_SHORT).show();
                    ((Activity) this.context).finish();
                }
            }
        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.recycler_departurelist_line;
    }

    /**
     * Finds the row views by id; the click listener set here only reads the adapter position and
     * is later replaced by the one set in bindViewHolder.
     */
    public class MyViewHolder extends FlexibleViewHolder {

        public TextView textViewDateTime, textViewStartpoint, textViewStatus, textViewPrice;
        public TextView textViewDestination;
        MaterialButton buttonBook;


        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textViewDateTime = view.findViewById(R.id.textView5);
            textViewStartpoint = (TextView) view.findViewById(R.id.start_location);
            textViewDestination = view.findViewById(R.id.end_location);
            textViewStatus = view.findViewById(R.id.on_que);
            textViewPrice = view.findViewById(R.id.departure_price);
            buttonBook = (MaterialButton)view.findViewById(R.id.bookBtn);
            view.setOnClickListener((v) -> {
                int position = getAdapterPosition();
            });

        }
    }
}
