/*
 * Represents one of the driver's departures as a list row showing its date, vehicle with seat
 * count, route, trip status and vehicle photo. bindViewHolder maps departure_status codes 1 to 4
 * to a coloured label and loads the photo with Picasso. Tapping the row opens
 * DriverTripDetailsActivity with both departure_id and vehicle_id, so the details screen gets the
 * trip and its vehicle together. The holder looks up its views once, and each bind rewrites them.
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
import com.app.ulendowathu.users.driver.activities.DriverTripDetailsActivity;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MyDeparturesAdapter extends AbstractFlexibleItem<MyDeparturesAdapter.MyViewHolder> {

    /**
     * String identity key used alone by equals and hashCode; departure_id is a separate int used
     * only when opening the details screen.
     */
    private final String id;
    private final String date;
    private final String vehicle_name;
    private final String from;
    private final String to;
    private final String image;
    private final int vehicle_id;
    private final int departure_id;
    /**
     * Appended to vehicle_name in the car label, so "Minibus" with 14 reads "Minibus 14 Seater".
     */
    int vehicle_seats_number;
    /**
     * Status code: 1 is completed, 2 in progress, 3 cancelled and 4 incomplete.
     */
    int departure_status;

    public MyDeparturesAdapter(String id, String vehicle_name, String date, String from, String to, String image, int vehicle_id, int departure_id, int vehicle_seats_number, int departure_status) {
        this.id = id;
        this.vehicle_name = vehicle_name;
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
        // Equality and hashing both use only the id string, so they stay consistent.
        if (inObject instanceof MyDeparturesAdapter) {
            MyDeparturesAdapter inItem = (MyDeparturesAdapter) inObject;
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
        return R.layout.driver_history_list_line;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {

        //Inserting data
        holder.textViewDateTime.setText(this.date);
        holder.textViewCarname.setText(this.vehicle_name+" "+vehicle_seats_number+" Seater");
        holder.textViewStartpoint.setText(this.from);
        holder.textViewDestination.setText(this.to);

        // Each known code sets colour, text and visibility together, and codes 2 and 4 share the
        // same amber colour, differing only in text. Any other code changes nothing, so the status
        // view keeps the state the layout or the previous bind left it in.
        if(departure_status == 1){
            holder.textViewStatus.setTextColor(Color.parseColor("#9E13A3D3"));
            holder.textViewStatus.setText("Trip Completed");
            holder.textViewStatus.setVisibility(View.VISIBLE);
        } else if(departure_status == 2) {
            holder.textViewStatus.setTextColor(Color.parseColor("#FFC107"));
            holder.textViewStatus.setText("Trip in Progress");
            holder.textViewStatus.setVisibility(View.VISIBLE);
        } else if(departure_status == 3) {
            holder.textViewStatus.setTextColor(Color.parseColor("#FA0303"));
            holder.textViewStatus.setText("Trip Cancelled");
            holder.textViewStatus.setVisibility(View.VISIBLE);
        } else if(departure_status == 4) {
            holder.textViewStatus.setTextColor(Color.parseColor("#FFC107"));
            holder.textViewStatus.setText("Trip Incomplete");
            holder.textViewStatus.setVisibility(View.VISIBLE);
        }

        // fit() resizes the image to the measured view bounds and centerCrop fills them; the logo
        // serves as both placeholder and error image.
        String final_image = "https://rides.example/img/vehicles/"+this.image;
        Picasso.get()
                .load(final_image)
                .fit().centerCrop()
                .placeholder(R.drawable.ulendo_logo_dark)
                .error(R.drawable.ulendo_logo_dark)
                .into(holder.imageViewCarImage);

        // Set on each bind so a recycled row carries the ids of the departure it now shows; the
        // details screen receives them under the keys "departure_id" and "vehicle_id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Go to the trip details screen
                Context context = v.getContext();
                Intent intent = new Intent(context, DriverTripDetailsActivity.class);
                intent.putExtra("departure_id", departure_id);//pass the departure id to the details screen
                intent.putExtra("vehicle_id", vehicle_id);
                context.startActivity(intent);
            }
        });
    }

    public class MyViewHolder extends FlexibleViewHolder {
        public TextView textViewDateTime;
        public TextView textViewCarname;
        public TextView textViewStartpoint;
        public TextView textViewDestination;
        public TextView textViewStatus;
        ImageView imageViewCarImage;
        RatingBar ratingBar;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            textViewDateTime = (TextView) view.findViewById(R.id.my_hist_date_time);
            textViewCarname = (TextView) view.findViewById(R.id.my_hist_car_name);
            textViewStartpoint =  (TextView) view.findViewById(R.id.my_hist_start_location);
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
}
