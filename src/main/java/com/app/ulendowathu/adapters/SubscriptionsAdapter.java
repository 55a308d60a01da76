/*
 * Each instance is one subscription row in a FlexibleAdapter list, showing the route ends, the
 * subscription type and an amount prefixed with "MWK ". Identity rests only on the id string,
 * which drives both equals and hashCode. The view holder finds the four text views, and
 * bindViewHolder fills them from the constructor values.
 */
package com.app.ulendowathu.adapters;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.app.ulendowathu.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class SubscriptionsAdapter extends AbstractFlexibleItem<SubscriptionsAdapter.MyViewHolder> {
    private final String id;
    private final String from, to, type ,amount;

    /**
     * All five values are stored as given, and only id affects equality.
     */
    public SubscriptionsAdapter(String id, String from, String to, String type,String amount) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.type = type;
        this.amount = amount;
    }

    @Override
    public boolean equals(Object inObject){
        // Rows with equal id strings are treated as the same item, even if their route or amount
        // differ.
        if (inObject instanceof SubscriptionsAdapter) {
            SubscriptionsAdapter inItem = (SubscriptionsAdapter) inObject;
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
        holder.textViewFrom.setText(from);
        holder.textViewTo.setText(to);
        holder.textViewType.setText(type);
        Log.e("type2",type);
        // The currency label is added before the raw amount text, so "2500" shows as "MWK 2500".
        holder.textViewAmount.setText("MWK "+amount);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.subscriptions_recycler_line;
    }

    /**
     * Looks up the four text views once per holder; its click listener only reads the adapter
     * position.
     */
    public class MyViewHolder extends FlexibleViewHolder {
        public TextView textViewFrom, textViewTo,textViewAmount,textViewType;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textViewFrom = view.findViewById(R.id.textViewFromSub);
            textViewTo = (TextView) view.findViewById(R.id.textViewToSub);
            textViewAmount = view.findViewById(R.id.textViewAmount);
            textViewType = view.findViewById(R.id.textViewTypeSub);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                }
            });

        }
    }
}
