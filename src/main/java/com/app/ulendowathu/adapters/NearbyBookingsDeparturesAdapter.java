/*
 * Renders one driver-side departure booking row showing the date, passenger name, route, a status
 * label and the vehicle image, and opens a trip details screen on tap. Every value is fixed in the
 * constructor; bindViewHolder only reads them, picking the label text, color and visibility from
 * departure_status. The tap passes departure_id and vehicle_id as Intent extras so the details
 * screen can load that trip. Equality and hashing use the string id only, so list items with the
 * same id are treated as the same row.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.users.driver.activities.nearby_module.DriverNearByTripDetailsActivity;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class NearbyBookingsDeparturesAdapter extends AbstractFlexibleItem<NearbyBookingsDeparturesAdapter.MyViewHolder> {

    /**
     * id serves only as the identity key; the other strings are displayed as given, and image is
     * appended to the vehicle image URL.
     */
    private final String id, passenger_name, date, from, to, image;
    private final int vehicle_id, departure_id;
    /**
     * departure_status selects the status label and color in bindViewHolder.
     */
    int departure_status, vehicle_seats_number;


    public NearbyBookingsDeparturesAdapter(String id, String passenger_name, String date, String from, String to, String image, int vehicle_id, int departure_id, int vehicle_seats_number, int departure_status) {

        this.id = id;
        this.passenger_name = passenger_name;
        this.date = date;
        this.from = from;
        this.to = to;
        this.image = image;
        this.vehicle_id = vehicle_id;
        this.departure_id = departure_id;

        this.vehicle_seats_number = vehicle_seats_number;
        this.departure_status = departure_status;

    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof NearbyBookingsDeparturesAdapter) {
            NearbyBookingsDeparturesAdapter inItem = (NearbyBookingsDeparturesAdapter) inObject;
            // Only id is compared, so bookings built with the same id but a different status count
            // as equal; a null id throws here.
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


    public class MyViewHolder extends FlexibleViewHolder {

        public TextView textViewDateTime, textViewCarname, textViewStartpoint, textViewDestination, textViewStatus;
        ImageView imageViewCarImage;
        RatingBar ratingBar;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            textViewDateTime = (TextView) view.findViewById(R.id.my_hist_date_time);
            textViewCarname = (TextView) view.findViewById(R.id.my_hist_car_name);
            textViewStartpoint = (TextView) view.findViewById(R.id.my_hist_start_location);
            textViewDestination = (TextView) view.findViewById(R.id.my_hist_end_location);
            textViewStatus = (TextView) view.findViewById(R.id.my_hist_car_status);
            imageViewCarImage = (ImageView) view.findViewById(R.id.my_hist_car_image);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();
                }
            });
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {

        holder.textViewDateTime.setText(date);
        // The passenger's name goes into the view named for the car name, reusing the history row
        // layout.
        holder.textViewCarname.setText(passenger_name);
        holder.textViewStartpoint.setText(from);
        holder.textViewDestination.setText(to);

        // Status codes map to labels: 1 is Booked, 2 is Trip in Progress, 3 is Trip Cancelled, 4
        // is You rejected, and 5 is Completed. Any other value clears the status view's text and
        // hides it.
        if (departure_status == 1) {

            // Statuses 1 and 5 use one color string and statuses 3 and 4 share another, so only
            // the label text tells those pairs apart.
            holder.textViewStatus.setTextColor(Color.parseColor("#9E13A3D3"));
            holder.textViewStatus.setText("Booked");
            holder.textViewStatus.setVisibility(View.VISIBLE);

        } else if (departure_status == 2) {

            holder.textViewStatus.setTextColor(Color.parseColor("#FFC107"));
            holder.textViewStatus.setText("Trip in Progress");
            holder.textViewStatus.setVisibility(View.VISIBLE);

        } else if (departure_status == 3) {

            holder.textViewStatus.setTextColor(Color.parseColor("#FF0000"));
            holder.textViewStatus.setText("Trip Cancelled");
            holder.textViewStatus.setVisibility(View.VISIBLE);

        } else if (departure_status == 4) {

            holder.textViewStatus.setTextColor(Color.parseColor("#FF0000"));
            holder.textViewStatus.setText("You rejected");
            holder.textViewStatus.setVisibility(View.VISIBLE);

        } else if (departure_status == 5) {

            holder.textViewStatus.setTextColor(Color.parseColor("#9E13A3D3"));
            holder.textViewStatus.setText("Completed");
            holder.textViewStatus.setVisibility(View.VISIBLE);
        } else {

            holder.textViewStatus.setText("");
            // INVISIBLE rather than GONE keeps the status view's space, so rows with an unknown
            // status keep the same layout as the others.
            holder.textViewStatus.setVisibility(View.INVISIBLE);
        }

        String myUrl = "https://rides.example/img/vehicles/" + image;
        // fit() and centerCrop() scale the image into the view's bounds, with the same drawable
        // used as placeholder and on load failure.
        Picasso.get().load(myUrl).fit().centerCrop().placeholder(R.drawable.ulendo_logo_dark).error(R.drawable.ulendo_logo_dark).into(holder.imageViewCarImage);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, DriverNearByTripDetailsActivity.class);
                // The departure id is sent under the key "sub_departure_id", and the details
                // screen must read that key, not "departure_id".
                intent.putExtra("sub_departure_id", departure_id);
                intent.putExtra("vehicle_id", vehicle_id);


                // Started from the clicked view's context, so no reference to an activity is held
                // by this item.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getLayoutRes() {
        // Shares the driver history row layout, which is why the view ids carry history-style
        // names.
        return R.layout.driver_history_list_line;
    }
}
