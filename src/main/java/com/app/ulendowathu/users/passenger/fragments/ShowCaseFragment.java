/*
 * Displays stored carousel entries as an auto-advancing image slider. onCreateView binds the
 * views, opens the database and calls setValues. setValues builds one slide per carousel row from
 * its image path and caption.
 */
package com.app.ulendowathu.users.passenger.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ulendowathu.R;
import com.app.ulendowathu.models.Carousel;
import com.app.ulendowathu.room_db.AppDatabase;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ShowCaseFragment extends Fragment {

    ImageSlider imageSlider;
    TextView textViewCaption;
    /**
     * This field outlives a single view creation, which is why setValues clears it before
     * refilling. Without the clear, recreating the view would duplicate the slides.
     */
    ArrayList<SlideModel> imagesList = new ArrayList<SlideModel>();
    List<String> captionList = new ArrayList<>();

    AppDatabase room_db;

    public ShowCaseFragment() {
        // Required empty public constructor
    }

    public static ShowCaseFragment newInstance(String param1, String param2) {
        ShowCaseFragment fragment = new ShowCaseFragment();
        Bundle args = new Bundle();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_case, container, false);

        imageSlider = view.findViewById(R.id.image_slider);
        textViewCaption = view.findViewById(R.id.sliderCaption);

        room_db = AppDatabase.getDbInstance(getContext());

        setValues();

        return view;
    }

    private void setValues() {

        List<Carousel> carouselList = room_db.carouselDao().getAllCarousels();
        imagesList.clear();


        for (int i = 0;i<carouselList.size();i++) {

            // Each image path is appended to a fixed base address. The caption travels with its
            // slide, and centre-crop scaling fills the frame.
            imagesList.add(new SlideModel("https://images.example/img/carousel/"+carouselList.get(i).getImg_url(), carouselList.get(i).getCaption(), ScaleTypes.CENTER_CROP));
        }
        imageSlider.setImageList(imagesList, ScaleTypes.CENTER_CROP);


        // The period is in milliseconds, so slides advance every 3 seconds.
        imageSlider.startSliding(3000); // with new period



    }

    private void setupViews() {


    }

}
