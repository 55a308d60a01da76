/*
 * Represents one passenger booking on a departure in a FlexibleAdapter list. bindViewHolder shows
 * the passenger's name, time and booking status, colours the status by its value, and loads the
 * profile picture or a default icon. MyViewHolder finds these views once per inflated
 * departure_reserves_recycler_line. A tap opens ViewPassengerBottomSheetFragment with the
 * departure, passenger and booking ids as arguments.
 */
package com.app.ulendowathu.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.ulendowathu.R;
import com.app.ulendowathu.users.driver.fragments.ViewPassengerBottomSheetFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class DepartureBookingsListAdapter extends AbstractFlexibleItem<DepartureBookingsListAdapter.MyViewHolder> {
    private final String id;
    private final String name;
    private final String time;
    private final String image;
    private final String status;
    private final int passenger_id;
    private final int departure_id;
    private final int departure_booking_id;


    public DepartureBookingsListAdapter(String id, String name, String time, String image, String status, int passenger_id, int departure_id, int departure_booking_id) {
        this.id = id;
        this.name = name;
        this.time = time;
        this.image = image;
        this.status = status;
        this.passenger_id = passenger_id;
        this.departure_id = departure_id;
        this.departure_booking_id = departure_booking_id;
    }

    /**
     * id alone decides identity for both equals and hashCode, so it must be non-null, and two
     * bookings sharing an id would be merged into one item.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof DepartureBookingsListAdapter) {
            DepartureBookingsListAdapter inItem = (DepartureBookingsListAdapter) inObject;
            return id.equals(inItem.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public DepartureBookingsListAdapter.MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new DepartureBookingsListAdapter.MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, DepartureBookingsListAdapter.MyViewHolder holder, int position, List<Object> payloads) {
        holder.textViewTime.setText(time);
        holder.textViewName.setText(name);
        holder.textViewStatus.setText(status);

        // "accepted" gets one colour, "rejected" and "cancelled" share a second, and any other
        // value falls to a third. The colour is set in every branch so a reused holder never keeps
        // an older row's colour. status must be non-null.
        if (status.equals("accepted")) {
            holder.textViewStatus.setTextColor(Color.parseColor("#FF03DAC5"));
        } else if (status.equals("rejected") || status.equals("cancelled")) {
            holder.textViewStatus.setTextColor(Color.parseColor("#FA0303"));
        } else {
            holder.textViewStatus.setTextColor(Color.parseColor("#FFC107"));
        }


        // A non-empty file name is appended to the profile picture path and loaded fitted and
        // center-cropped. The logo shows while loading, and profile_icon shows if the load fails.
        if(!image.equals("")){
            String image_path = "https://carpool.example/img/profile_pictures/" + image;
            Picasso.get().load(image_path)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ulendo_logo_dark)
                    .error(R.drawable.profile_icon)
                    .into(holder.imageViewUserProfile);
        } else {
            // Cancelling any pending Picasso load for this reused view stops an earlier row's
            // picture from arriving later and replacing the default icon.
            Picasso.get().cancelRequest(holder.imageViewUserProfile);
            holder.imageViewUserProfile.setImageResource(R.drawable.profile_icon);
        }




        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new sheet is built on each tap. The three ints go in through setArguments so
                // the fragment can read them from its arguments bundle.
                ViewPassengerBottomSheetFragment bottomSheetFragment = new ViewPassengerBottomSheetFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("departure_id", departure_id);
                bundle.putInt("passenger_id", passenger_id);
                bundle.putInt("departure_booking_id", departure_booking_id);
                bottomSheetFragment.setArguments(bundle);
                // The cast requires the list to be shown inside a FragmentActivity; any other
                // context makes it throw a ClassCastException.
                bottomSheetFragment.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), bottomSheetFragment.getTag());
            }

        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.departure_reserves_recycler_line;
    }

    public class MyViewHolder extends FlexibleViewHolder {
        public TextView textViewName;
        public TextView textViewTime;
        public TextView textViewStatus;
        CircleImageView imageViewUserProfile;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textViewName = (TextView) view.findViewById(R.id.booking_person);
            textViewStatus = (TextView) view.findViewById(R.id.booking_status);
            textViewTime = (TextView) view.findViewById(R.id.booking_time);
            imageViewUserProfile = view.findViewById(R.id.booking_profile);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                }
            });

        }
    }
}
