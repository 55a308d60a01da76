/*
 * Describes one location tile for a FlexibleAdapter list that uses most_visited_recycler_line. The
 * constructor keeps a numeric location id, an image file name, a string id, and the location's
 * name and address. bindViewHolder shows the name and loads the image. A tap opens
 * PassengerSearchTripFilterActivity with the name as an extra. Only the string id takes part in
 * equals and hashCode.
 */
package com.app.ulendowathu.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.users.passenger.activities.PassengerSearchTripFilterActivity;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class LocationAdapter extends AbstractFlexibleItem<LocationAdapter.MyViewHolder> {
    private final String image;
    private final String id;
    private final String location_name;
    private final String address;

    int location_id;

    /**
     * The int location_id comes first and the String id third. They are separate values, and only
     * id is used for matching.
     */
    public LocationAdapter(int location_id, String image, String id, String location_name, String address) {
        this.location_id = location_id;
        this.image = image;
        this.id = id;
        this.location_name = location_name;
        this.address = address;
    }

    /**
     * Tiles with equal id strings are the same item to the adapter. id must not be null, since
     * hashCode also reads it.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof LocationAdapter) {
            LocationAdapter inItem = (LocationAdapter) inObject;
            return this.id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public LocationAdapter.MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new LocationAdapter.MyViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {
        holder.textCityName.setText(location_name);

        // The image file name is appended to the fixed locations path. Picasso shows the logo
        // while loading and bt3 if the load fails, for example for an empty or unknown name.
        String mImageURL = "https://carpool.example/img/locations/" + image;

        Picasso.get().load(mImageURL)
                .placeholder(R.drawable.ulendo_logo_dark)
                .error(R.drawable.bt3)
                .into(holder.cityImageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, PassengerSearchTripFilterActivity.class);
                // Only the name is passed, under the "location_name" key; the filter screen
                // receives neither id.
                intent.putExtra("location_name",location_name);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.most_visited_recycler_line;
    }


    /**
     * Caches the image and name views so each bind only loads and sets them.
     */
    public class MyViewHolder extends FlexibleViewHolder {
        ImageView cityImageView;
        TextView textCityName;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            cityImageView = (ImageView) itemView.findViewById(R.id.most_visited_img);
            textCityName = (TextView) itemView.findViewById(R.id.most_visited_city_name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                }
            });
        }
    }
}
