/*
 * Renders one nearby car row showing its name, distance and seat count, and opens a vehicle detail
 * screen when tapped. The constructor stores all values, turning the capacity into text once, and
 * bind only formats and displays them. A tap puts vehicle_id into an Intent and launches it
 * through the owning activity's result launcher, so the detail screen's result goes back to that
 * activity. Equality and hashing use the string id only.
 */
package com.app.ulendowathu.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ulendowathu.R;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarChooseCarActivity;
import com.app.ulendowathu.users.passenger.activities.nearby_module.NearByCarViewActivity;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class NearByCarChooseCarAdapter extends AbstractFlexibleItem<NearByCarChooseCarAdapter.MyViewHolder> {

    private final String id, capacity, title, image;
    NearByCarChooseCarActivity nearByCarChooseCarActivity;
    AppDatabase room_db;
    double kms;
    int vehicle_id;

    public NearByCarChooseCarAdapter(NearByCarChooseCarActivity nearByCarChooseCarActivity, String id, int capacity, String title, String image, int vehicle_id, double kms) {

        this.id = id;
        // Kept as text because it is only ever shown, followed by " Seats".
        this.capacity = String.valueOf(capacity);
        this.title = title;
        this.image = image;
        this.vehicle_id = vehicle_id;
        this.nearByCarChooseCarActivity = nearByCarChooseCarActivity;
        this.kms = kms;
    }

    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof NearByCarChooseCarAdapter) {
            NearByCarChooseCarAdapter inItem = (NearByCarChooseCarAdapter) inObject;
            // Comparing only id means items with the same id count as equal even if their distance
            // or vehicle differ; a null id throws here.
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

        TextView textViewCarName, textViewCapacity;
        ImageView imageViewCarImage;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            textViewCarName = (TextView) view.findViewById(R.id.my_ride_list_car_name);
            textViewCapacity = (TextView) view.findViewById(R.id.my_ridelist_capacity);
            imageViewCarImage = (ImageView) view.findViewById(R.id.my_car_image);
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {

        // Rounds to at most two decimals: kms 3.14159 becomes 314.159, rounds to 314, and divides
        // back to 3.14, giving "<title> 3.14KM Away"; 2.5 stays "2.5" because no zero padding is
        // added.
        holder.textViewCarName.setText(title + " " + Math.round(kms * 100.0) / 100.0 + "KM Away");
        holder.textViewCapacity.setText(capacity + " Seats");

        String myUrl = "https://rides.example/img/vehicles/" + image;
        // fit() and centerCrop() scale the image to the view's bounds; the same drawable is shown
        // while loading and if the load fails.
        Picasso.get().load(myUrl).fit().centerCrop().placeholder(R.drawable.ulendo_logo_dark).error(R.drawable.ulendo_logo_dark).into(holder.imageViewCarImage);


        holder.itemView.setOnClickListener(v -> {
            room_db = AppDatabase.getDbInstance(nearByCarChooseCarActivity.getApplicationContext());


            Intent intent = new Intent(v.getContext(), NearByCarViewActivity.class);
            intent.putExtra("vehicle_id", vehicle_id);
            // Launching through the activity's registered launcher rather than startActivity
            // delivers the detail screen's result to that activity's callback.
            nearByCarChooseCarActivity.someActivityResultLauncher.launch(intent);


        });


    }

    @Override
    public int getLayoutRes() {
        return R.layout.my_rides_list_line;
    }
}
