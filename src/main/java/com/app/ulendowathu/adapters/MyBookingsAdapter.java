/*
 * Represents one passenger booking as a list row and fills the booking row layout with its time,
 * route, queue text, price, status and payment state. bindViewHolder turns the stored 24-hour time
 * into 12-hour form and maps the numeric status to a label and a background colour. On every bind
 * it also looks up the payment flag by departure_id in the local Room database. Tapping the row
 * opens MyBookingDetailsActivity with that departure_id, and the holder finds its views once so
 * each bind only rewrites them.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ulendowathu.R;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.users.passenger.activities.MyBookingDetailsActivity;
import com.app.ulendowathu.users.passenger.activities.MyBookingsActivity;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyBookingsAdapter extends AbstractFlexibleItem<MyBookingsAdapter.MyViewHolder> {

    private final String id;
    /**
     * Holds a time of day in HH:mm:ss form rather than a full date, because bindViewHolder parses
     * it with exactly that pattern.
     */
    private final String date;
    private final String from;
    private final String to;
    private final String onque;
    /**
     * Key for both the Room payment lookup and the "departure_booking_id" extra sent to the
     * details screen.
     */
    private final int departure_id;
    private final String price;
    /**
     * Status code: 1, 2 and 4 get their own labels, 3 and -1 get only a colour, and every other
     * code keeps the default label.
     */
    private final int status;
    private final String image;

    Context context;

    MyBookingsActivity myBookingsActivity;
    List<Integer> options_id = new ArrayList<>();
    private final int SHOW_MENU = 1, HIDE_MENU = 2;
    AlertDialog alertDialog;

    AppDatabase room_db;

    public MyBookingsAdapter(MyBookingsActivity myBookingsActivity, Context context, String id, String date, String from, String to, String onque, int departure_id, String price, int status, String image) {
        this.id = id;
        this.date = date;
        this.from = from;
        this.to = to;
        this.onque = onque;
        this.departure_id = departure_id;
        this.context = context;
        this.price = price;
        this.myBookingsActivity = myBookingsActivity;
        this.status = status;
        this.image = image;

        // The database handle is fetched once per item from the given context and reused on every
        // bind.
        room_db = AppDatabase.getDbInstance(this.context);
    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof MyBookingsAdapter) {
            MyBookingsAdapter inItem = (MyBookingsAdapter) inObject;
            // Equality uses only the id string, and hashCode hashes the same string to match.
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_booking_line;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder,
        int position, List<Object> payloads) {

        //Set booking time, converted from 24h to 12h format
        String timeKey = this.date;
        String time = "";
        // Parsing with HH:mm:ss and then formatting with hh:mm aa turns "14:30:00" into "02:30
        // PM", with the AM/PM marker taken from the default locale; text that does not match the
        // pattern throws ParseException.
        SimpleDateFormat hourFormat24 = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat hourFormat12 = new SimpleDateFormat("hh:mm aa");

        try {
            time = hourFormat12.format(hourFormat24.parse(timeKey));
            Log.e("e", time);
            holder.textViewDateTime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Set status
        Log.e("dfdfSTATUS", "" + this.status);
        // Example: status 2 gives a red background and the label "Rejected", status 3 or -1 sets
        // the warning colour while the label stays "Pending", and a code such as 0 sets no colour
        // and keeps "Pending".
        String statusString = "Pending";
        if (this.status == 1) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.drawerOpacity));
            statusString = "Booked";
        } else if (this.status == 2) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
            statusString = "Rejected";
        } else if (this.status == 3) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.warning));
        } else if (this.status == 4) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
            statusString = "Cancelled";
        } else if(this.status == -1){
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.warning));
        }

        //Get if paid
        String paid_status = room_db.departureBooksDao().findByDepartureBooksId(this.departure_id).getPaid();
        String pay_stat = "paid";
        if(paid_status.equals("no")) pay_stat = "Not Paid";

        //Load vehicle image
        if(this.image != null) {
            String image = "https://rides.example/img/vehicles/" + this.image;
            Picasso.get()
                    .load(image)
                    .placeholder(R.drawable.ulendo_logo_dark)
                    .error(R.drawable.ulendo_logo_dark)
                    .into(holder.imageViewCar);

        }

        //Inserting data
        holder.textViewStartpoint.setText(this.from);
        holder.textViewDestination.setText(this.to);
        holder.textViewOnQue.setText(this.onque);

        // Joins status and payment, so status 1 with a paid value of "no" reads "Booked | Not
        // Paid".
        holder.textviewStatus.setText(statusString+" | "+pay_stat);
        holder.textViewPrice.setText("MWK " + this.price);

        //if request clicked
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), MyBookingDetailsActivity.class);
            intent.putExtra("departure_booking_id", this.departure_id);
            view.getContext().startActivity(intent);
        });

    }

    public class MyViewHolder extends FlexibleViewHolder {
        public TextView textViewDateTime;
        public TextView textViewStartpoint;
        public TextView textViewDestination;
        public TextView textViewOnQue;
        public TextView textViewPrice;
        public TextView textviewStatus;
        ImageView imageViewCar;


        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textViewDateTime = (TextView) view.findViewById(R.id.booking_textView5);
            textViewStartpoint = (TextView) view.findViewById(R.id.booking_start_location);
            textViewDestination = (TextView) view.findViewById(R.id.booking_end_location);
            textViewOnQue = (TextView) view.findViewById(R.id.booking_on_que);
            textViewPrice = (TextView) view.findViewById(R.id.booking_departure_price);
            textviewStatus = (TextView) view.findViewById(R.id.booking_status);
            imageViewCar = (ImageView) view.findViewById(R.id.booking_imageViewCar);


            view.setOnClickListener(view1 -> {
                getAdapterPosition();
            });
        }
    }
}
