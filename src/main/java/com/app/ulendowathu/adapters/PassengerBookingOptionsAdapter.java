/*
 * Makes one FlexibleAdapter row for each booked option, holding its id, name and price strings.
 * FlexibleAdapter inflates the getLayoutRes layout and asks createViewHolder for a holder, which
 * finds the two TextViews. bindViewHolder then writes the name and price into them. Equality and
 * hash use only id, so two items with the same id count as the same row whatever their name or
 * price.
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

/**
 * Row for one option a passenger booked: its name and price. The id string sets identity.
 */
public class PassengerBookingOptionsAdapter extends AbstractFlexibleItem<PassengerBookingOptionsAdapter.MyViewHolder> {
    private final String id;
    private final String option_name;
    private final String option_price;

    public PassengerBookingOptionsAdapter(String id, String option_name, String option_price) {
        this.id = id;
        this.option_name = option_name;
        this.option_price = option_price;
    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof PassengerBookingOptionsAdapter) {
            PassengerBookingOptionsAdapter inItem = (PassengerBookingOptionsAdapter) inObject;
            // The id is dereferenced here and in hashCode, so it must not be null.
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
        holder.textOptionName.setText(option_name);
        // The price string is shown as given after the prefix, with no number formatting: "1500"
        // becomes "MWK 1500".
        holder.textOptionPrice.setText("MWK " + option_price);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.passenger_booking_option_line;
    }

    public class MyViewHolder extends FlexibleViewHolder {
        TextView textOptionName;
        TextView textOptionPrice;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textOptionName = view.findViewById(R.id.booking_option_name);
            textOptionPrice = view.findViewById(R.id.booking_option_price);
        }
    }
}
