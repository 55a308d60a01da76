/*
 * Represents one nearby-trip booking as a list row, using the same row layout as the regular
 * bookings list. bindViewHolder shows the date text as given and maps status codes 1 to 5 to a
 * label and a background colour. On each bind it also reads the payment flag from the
 * sub-departure payments table in the local Room database. Tapping the row opens
 * MyNearByBookingDetailsActivity with the id under "sub_departure_booking_id", and the holder
 * keeps the status view's original background state so unknown codes can restore it on a recycled
 * row.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.ulendowathu.R;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.users.passenger.activities.nearby_module.MyNearByBookingDetailsActivity;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyNearbyBookingsAdapter extends AbstractFlexibleItem<MyNearbyBookingsAdapter.MyViewHolder> {

    private final String id;
    /**
     * Shown exactly as stored, with no time conversion.
     */
    private final String date;
    private final String from;
    private final String to;
    private final String onque;
    /**
     * Key for the sub-departure payments lookup and for the extra passed to the details screen.
     */
    private final int departure_id;
    private final String price;
    private final int status;
    private final String image;

    Context context;

    List<Integer> options_id = new ArrayList<>();
    private final int SHOW_MENU = 1, HIDE_MENU = 2;
    AlertDialog alertDialog;

    AppDatabase room_db;

    public MyNearbyBookingsAdapter(Context context, String id, String date, String from, String to, String onque, int departure_id, String price, int status, String image) {
        this.id = id;
        this.date = date;
        this.from = from;
        this.to = to;
        this.onque = onque;
        this.departure_id = departure_id;
        this.context = context;
        this.price = price;
        this.status = status;
        this.image = image;

        // The database handle is fetched once per item from the given context and reused on every
        // bind.
        room_db = AppDatabase.getDbInstance(this.context);
    }

    @Override
    public boolean equals(Object inObject) {
        // Items with the same id string are equal, and hashCode hashes that same id.
        if (inObject instanceof MyNearbyBookingsAdapter) {
            MyNearbyBookingsAdapter inItem = (MyNearbyBookingsAdapter) inObject;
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
        // The date string goes into the view unparsed.
        holder.textViewDateTime.setText(this.date);

        //Set status
        Log.e("dfdfSTATUS", "" + this.status);
        // Codes 1 to 5 map to Booked, In Progress, Cancelled, Driver Rejected and Completed. Any
        // other code keeps "Pending" and restores the layout's default background.
        String statusString = "Pending";
        if (this.status == 1) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.drawerOpacity));
            statusString = "Booked";
        } else if (this.status == 2) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.blue_500));
            statusString = "In Progress";
        } else if (this.status == 3) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.warning));
            statusString = "Cancelled";
        } else if (this.status == 4) {
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.red));
            statusString = "Driver Rejected";
        } else if(this.status == 5){
            holder.textviewStatus.setBackgroundColor(context.getResources().getColor(R.color.success_stroke_color));
            statusString = "Completed";
        } else {
            // newDrawable builds a separate drawable from the saved state on each call, so rows
            // never share one drawable instance; if the layout had no background, passing null
            // clears it. Example: code 0 shows "Pending" on the layout's own background.
            holder.textviewStatus.setBackground(holder.statusBackgroundState == null ? null
                    : holder.statusBackgroundState.newDrawable(context.getResources()));
        }

        //Get if paid
        String paid_status = room_db.subDeparturePaymentsDao()
                .findBySubDeparturePaymentsBookingId(this.departure_id).getPaid();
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

        // Joins status and payment, so status 5 with a paid value of "yes" reads "Completed |
        // paid".
        holder.textviewStatus.setText(statusString+" | "+pay_stat);
        holder.textViewPrice.setText("MWK " + this.price);

        //if request clicked
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), MyNearByBookingDetailsActivity.class);
            intent.putExtra("sub_departure_booking_id", this.departure_id);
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
        Drawable.ConstantState statusBackgroundState;


        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textViewDateTime = (TextView) view.findViewById(R.id.booking_textView5);
            textViewStartpoint = (TextView) view.findViewById(R.id.booking_start_location);
            textViewDestination = (TextView) view.findViewById(R.id.booking_end_location);
            textViewOnQue = (TextView) view.findViewById(R.id.booking_on_que);
            textViewPrice = (TextView) view.findViewById(R.id.booking_departure_price);
            textviewStatus = (TextView) view.findViewById(R.id.booking_status);
            // Read right after the lookup and before any bind recolours the view, so it reflects
            // the layout's background. getConstantState can return null, and in that case the else
            // branch in bind clears the background.
            Drawable statusBackground = textviewStatus.getBackground();
            statusBackgroundState = statusBackground == null ? null : statusBackground.getConstantState();
            imageViewCar = (ImageView) view.findViewById(R.id.booking_imageViewCar);


            view.setOnClickListener(view1 -> {
                getAdapterPosition();
            });
        }
    }
}
