/*
 * Renders one vehicle-category row in a FlexibleAdapter list and decides what a tap on it does,
 * reading pricing and driver data from the local Room database each time the row binds.
 * bindViewHolder looks up the category's pricing row to show and store a per-km price. It then
 * walks the driver-customer distance rows, resolving each driver's car and counting those whose
 * car category matches this row's category_id. A tap uses that count: with no drivers it shows a
 * toast, otherwise it hands the stored price and category id to the owning bottom-sheet fragment.
 */
package com.app.ulendowathu.adapters;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ulendowathu.R;
import com.app.ulendowathu.models.Car;
import com.app.ulendowathu.models.DriverCustomerDistance;
import com.app.ulendowathu.models.SubPricing;
import com.app.ulendowathu.room_db.AppDatabase;
import com.app.ulendowathu.users.passenger.fragments.gps_module.AvailableNearbyCarsBottomSheetFragment;
import com.squareup.picasso.Picasso;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public class NearByCarCategoriesAdapter extends AbstractFlexibleItem<NearByCarCategoriesAdapter.MyViewHolder> {

    /**
     * id is only used as the identity key for equals and hashCode, while category_id is the
     * numeric key matched against pricing rows and car categories.
     */
    private final String id, category_name, category_desc;
    private final int category_id;
    AppDatabase room_db;
    /**
     * Overwritten on every bind and read by the click lambda at tap time, so it holds the price
     * from this item's most recent bind, or 0.0 when no pricing row existed.
     */
    double kmPrice = 0.0;
    String image = null;
    AvailableNearbyCarsBottomSheetFragment availableNearbyCarsBottomSheetFragment;


    public NearByCarCategoriesAdapter(AvailableNearbyCarsBottomSheetFragment availableNearbyCarsBottomSheetFragment, String id, String category_name, String category_desc, int category_id) {

        this.id = id;
        this.category_name = category_name;
        this.category_desc = category_desc;
        this.category_id = category_id;
        this.availableNearbyCarsBottomSheetFragment = availableNearbyCarsBottomSheetFragment;
    }

    /**
     * Equality rests on id alone, so two items with the same id but different category data
     * compare equal; id must be non-null or this throws NullPointerException.
     */
    @Override
    public boolean equals(Object inObject) {
        if (inObject instanceof NearByCarCategoriesAdapter) {
            NearByCarCategoriesAdapter inItem = (NearByCarCategoriesAdapter) inObject;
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

        public TextView textViewDateCatName, textViewCatDesc, textViewDriversAvailable, textViewPriceKM;
        ImageView imageViewCar;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);

            textViewDateCatName = (TextView) view.findViewById(R.id.category_name);
            textViewCatDesc = (TextView) view.findViewById(R.id.category_desc);
            textViewDriversAvailable = (TextView) view.findViewById(R.id.driversAvailable);
            textViewPriceKM = (TextView) view.findViewById(R.id.priceKM);
            imageViewCar = (ImageView) view.findViewById(R.id.imageView5);

            view.setOnClickListener(v -> {
                getAdapterPosition();
            });
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, MyViewHolder holder, int position, List<Object> payloads) {

        room_db = AppDatabase.getDbInstance(availableNearbyCarsBottomSheetFragment.getContext());
        // Counting first means getSingleSubPricingsByCategoryID is only called when at least one
        // row exists for the category.
        int subPricing_count = room_db.subPricingDao().countSingleSubPricingsByCategoryID(category_id);
        if (subPricing_count > 0) {

            SubPricing subPricing = room_db.subPricingDao().getSingleSubPricingsByCategoryID(category_id);
            holder.textViewPriceKM.setText("MWK " + subPricing.getPrice_per_km() + "/km");
            holder.textViewPriceKM.setVisibility(View.VISIBLE);

            // Parsed from the same string that was displayed, so a stored "350" shows "MWK 350/km"
            // and stores 350.0; a non-numeric string throws NumberFormatException here.
            kmPrice = Double.parseDouble(subPricing.getPrice_per_km());

        } else {

            kmPrice = 0.0;
            holder.textViewPriceKM.setVisibility(View.GONE);
        }

        holder.textViewCatDesc.setText(category_desc);
        holder.textViewDateCatName.setText(category_name);

        List<DriverCustomerDistance> driver_Customer_distances = room_db.driverCustomerDistanceDao().getAllDriverCustomerDistances50KmRadius();

        // Count nearby drivers whose car belongs to this category
        int driversCount = 0;
        for (int ph = 0; ph < driver_Customer_distances.size(); ph++) {


            int driver_id = driver_Customer_distances.get(ph).getDriver_id();

            Log.e("dricver_id", driver_id + " DVID");

            // Drivers with no car row are skipped rather than passed to findByUserId; e.g. rows
            // for drivers 4, 7 and 9 where 7 has no car, 4's car matches category_id and 9's does
            // not give driversCount 1 and "1 Drivers available".
            int car_count = room_db.carDao().getSingleCarCountByUserId(driver_id);

            if (car_count > 0) {

                Car car = room_db.carDao().findByUserId(driver_id);

                int vehicle_id = car.getVehicle_id();
                int v_category_id = car.getV_category_id();

                if (category_id == v_category_id) {

                    driversCount += 1;
                }
            }
        }

        holder.textViewDriversAvailable.setText(driversCount + " Drivers available");

        // When image is null the ImageView is left untouched, so a recycled holder keeps whatever
        // drawable it last showed.
        if (image != null) {

            String myUrl = "https://rides.example/img/vehicles/" + image;
            Picasso.get().load(myUrl).placeholder(R.drawable.ulendo_logo_dark).error(R.drawable.ulendo_logo_dark).into(holder.imageViewCar);

        }


        // The lambda needs an effectively final copy because driversCount was modified in the
        // loop.
        int finalDriversCount = driversCount;
        holder.itemView.setOnClickListener(v -> {

            // A zero count only shows a toast naming the category; the fragment is called just
            // when at least one matching driver was counted.
            if(finalDriversCount == 0) {
                Toast.makeText(availableNearbyCarsBottomSheetFragment.getContext(), "No cars in " + category_name + " category!", Toast.LENGTH_SHORT).show();
            } else {
//                Go to next screen
                availableNearbyCarsBottomSheetFragment.moveToNextScreen(kmPrice, category_id);
            }


        });


    }

    @Override
    public int getLayoutRes() {
        return R.layout.recycler_line_nearby_car_categories;
    }
}
