/*
 * Each instance is one row in a FlexibleAdapter list, showing a location name and its creation
 * time as tracking points of a short trip. Rows are identified by the sub-log id passed to the
 * constructor, and equals and hashCode both use only that id. bindViewHolder copies the two
 * strings into the views as given, with no formatting.
 */
package com.app.ulendowathu.adapters;

import android.view.View;
import android.widget.TextView;

import com.app.ulendowathu.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class ShortTripTrackCarAdapter extends AbstractFlexibleItem<ShortTripTrackCarAdapter.MyViewHolder> {
    private final String location_name;
    private final String  date_created;

    String driver_sub_departure_log;
    /**
     * sub_log_id is kept only as the row's identity key; the other two values are the text shown.
     */
    public ShortTripTrackCarAdapter( String sub_log_id,  String location_name,  String date_created) {
this.driver_sub_departure_log = sub_log_id;
        this.location_name = location_name;
        this.date_created = date_created;
    }

    @Override
    public boolean equals(Object inObject){
        // Two rows with the same sub-log id count as the same item, whatever their location or
        // time.
        if (inObject instanceof ShortTripTrackCarAdapter) {
            ShortTripTrackCarAdapter inItem = (ShortTripTrackCarAdapter) inObject;
            return this.driver_sub_departure_log.equals(inItem.driver_sub_departure_log);
        } else {
            return false;
        }
    }


    @Override
    public ShortTripTrackCarAdapter.MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter){
        return new ShortTripTrackCarAdapter.MyViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        return driver_sub_departure_log.hashCode();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, final int position, List<Object> payloads) {
        // Both values are shown exactly as received; no date parsing or formatting is applied
        // here.
        holder.textCityName.setText(location_name);
        holder.textViewTimestamp.setText(date_created);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.recycler_short_trip_status;
    }


    public class MyViewHolder extends FlexibleViewHolder {
        TextView textCityName,  textViewTimestamp;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textCityName =  view.findViewById(R.id.track_name);
            textViewTimestamp =view.findViewById(R.id.track_time);
            // The listener only reads the adapter position, so tapping a row has no visible
            // effect.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                }
            });

        }
    }
}
