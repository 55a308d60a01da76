/*
 * Represents one of the driver's vehicles as a list row showing its name with category, seat
 * count, approval status and photo. bindViewHolder writes the text, turns the status red unless it
 * is exactly "Approved", and loads the photo with Picasso cropped to the image view. Tapping the
 * row opens EditCarActivity with vehicle_id as an extra. The holder saves the status view's
 * original text colours when it is created so bind can put them back.
 */
package com.app.ulendowathu.adapters;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.users.driver.activities.EditCarActivity;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class MyCarsAdapter extends AbstractFlexibleItem<MyCarsAdapter.MyViewHolder> {

    private final String status;
    private final String id;
    private final String capacity;
    private final String title;
    private final String image;
    private final String category_name;
    /**
     * Sent to the edit screen under the "vehicle_id" key; equals and hashCode use id instead.
     */
    int vehicle_id;

    public MyCarsAdapter(String id, String capacity, String title, String image, int vehicle_id, String category_name, String status) {
        this.id = id;
        this.capacity = capacity;
        this.title = title;
        this.image = image;
        this.vehicle_id = vehicle_id;
        this.category_name = category_name;
        this.status = status;
    }

    @Override
    public boolean equals(Object inObject) {
        // Items are equal when their id strings match, and hashCode hashes the same id, so the two
        // agree.
        if (inObject instanceof MyCarsAdapter) {
            MyCarsAdapter inItem = (MyCarsAdapter) inObject;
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
        return R.layout.my_rides_list_line;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {

        //Inserting data
        holder.textViewCarName.setText(this.title+" In "+this.category_name);
        holder.textViewCapacity.setText(this.capacity+" Seater");

        String final_image = "https://rides.example/img/vehicles/"+this.image;
        holder.textViewStatus.setVisibility(View.VISIBLE);

        holder.textViewStatus.setText(this.status);
        // Status must be non-null. Any value other than exactly "Approved" turns red, and the else
        // branch restores the saved default colours, which a recycled row needs if an earlier car
        // left it red.
        if(!this.status.equals("Approved")) holder.textViewStatus.setTextColor(Color.parseColor("#fa0303"));
        else holder.textViewStatus.setTextColor(holder.defaultStatusColors);

        // fit() waits for the view to be measured and resizes the image to its bounds, and
        // centerCrop fills those bounds by cropping; the logo shows while loading and on error.
        Picasso.get()
                .load(final_image)
                .fit().centerCrop()
                .placeholder(R.drawable.ulendo_logo_dark)
                .error(R.drawable.ulendo_logo_dark)
                .into(holder.imageViewCarImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Go to the car edit screen
                Intent intent = new Intent(v.getContext(), EditCarActivity.class);
                intent.putExtra("vehicle_id", vehicle_id);//pass the vehicle id to the car edit screen
                v.getContext().startActivity(intent);
            }
        });
    }

    public class MyViewHolder extends FlexibleViewHolder {
        TextView textViewCarName;
        TextView textViewCapacity;
        ImageView imageViewCarImage;
        TextView textViewStatus;
        ColorStateList defaultStatusColors;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            textViewCarName = (TextView) view.findViewById(R.id.my_ride_list_car_name);
            textViewCapacity = (TextView) view.findViewById(R.id.my_ridelist_capacity);
            imageViewCarImage = (ImageView) view.findViewById(R.id.my_car_image);
            textViewStatus = (TextView) view.findViewById(R.id.my_ride_list_car_status);
            // Captured before any bind changes the colour, so it holds the layout's original text
            // colours for bind to restore.
            defaultStatusColors = textViewStatus.getTextColors();
        }
    }
}
