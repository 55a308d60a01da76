/*
 * Represents one trip entry in a FlexibleAdapter list backed by the
 * departure_reserves_recycler_line layout. The constructor stores the trip's text fields, ids and
 * rating. bindViewHolder writes the date, vehicle name, start, destination and star rating into
 * views that MyViewHolder finds once, and a tap opens TripDetailsActivity. Equality and hashing
 * rest on id alone.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.users.driver.activities.TripDetailsActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class CarListAdapter extends AbstractFlexibleItem<CarListAdapter.MyViewHolder> {
    private final String id;
    private final String vehicle_name;
    private final String from;
    private final String to;
    private final String date;
    private final String image;
    private final int vehicle_id;
    private final float stars;


    /**
     * Parameter order differs from field order: date comes before from and to, so callers must
     * pass the date third.
     */
    public CarListAdapter(String id, String vehicle_name, String date, String from, String to, String image, int vehicle_id, float stars) {
        this.id = id;
        this.vehicle_name = vehicle_name;
        this.date = date;
        this.from = from;
        this.to = to;
        this.image = image;
        this.vehicle_id = vehicle_id;
        this.stars = stars;
    }

    /**
     * Items whose id strings match are treated as the same entry. id must be non-null, since both
     * equals and hashCode call methods on it.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof CarListAdapter) {
            CarListAdapter inItem = (CarListAdapter) inObject;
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
        holder.textViewDateTime.setText(date);
        holder.textViewCarname.setText(vehicle_name);
        holder.textViewStartpoint.setText(from);
        holder.textViewDestination.setText(to);
        // stars goes to the bar unchanged. How many stars it fills and in what steps depends on
        // the bar's settings in the layout.
        holder.ratingBar.setRating(stars);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // The intent carries no extras, so the details screen gets no trip or vehicle id
                // from this row.
                Intent intent = new Intent(context, TripDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.departure_reserves_recycler_line;
    }


    /**
     * Caches the row's views at creation so each bind only sets text and rating.
     */
    public class MyViewHolder extends FlexibleViewHolder {
        public TextView textViewDateTime;
        public TextView textViewStartpoint;
        public TextView textViewDestination;
        public TextView textViewCarname;
        RatingBar ratingBar;
        ImageView imageViewCarImage;


        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textViewDateTime = view.findViewById(R.id.textView5);
            textViewCarname = view.findViewById(R.id.textViewCarName);
            textViewStartpoint = view.findViewById(R.id.start_location);
            textViewDestination = view.findViewById(R.id.end_location);
            ratingBar = view.findViewById(R.id.ratingBar);
            // The same layout also backs DepartureBookingsListAdapter. This forces the carDetails
            // part visible once, when the holder is created.
            view.findViewById(R.id.carDetails).setVisibility(View.VISIBLE);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                }
            });

        }
    }
}
