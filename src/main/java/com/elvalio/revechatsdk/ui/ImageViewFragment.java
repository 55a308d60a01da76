/*
 * Full-screen viewer for one chat image. onCreateView turns the toolbar black and, from Lollipop
 * on, the status bar too, then reads a chat id and a file path from the arguments. With an id, it
 * sets the shared-element transition name and loads the file; without one, it pops itself off the
 * back stack. onDetach restores the theme's primary colours, so any colour change made in one
 * method needs a matching change in the other.
 */
package com.elvalio.revechatsdk.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Utility.Logger;

import java.io.File;

public class ImageViewFragment extends Fragment{
    public static final String TAG = "ImageViewFragment";
    public static final String FILE_PATH = "file_path";
    /**
     * Argument key for the chat row id. The id also forms the transition name "myImage_<id>", and
     * a shared-element transition pairs views by that exact string.
     */
    public static final String CHAT_ID = "chat_id";
    ImageView chatPicView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.revechatsdk_fragment_image_view, container, false);
        chatPicView = (ImageView) view.findViewById(R.id.chatPic);
        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        if (null!=actionBar){
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            actionBar.setTitle("");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.BLACK);
        }
        // -1 means no id was given. The arguments bundle must be set, since getArguments() is read
        // without a null check.
        long chatId = getArguments().getLong(CHAT_ID, -1);
        Logger.logDebug(TAG, "chatId:" + chatId);

        if (chatId != -1) {
            ViewCompat.setTransitionName(chatPicView, "myImage_" + chatId);
            String imageUri = getArguments().getString(FILE_PATH);
            showPic(imageUri);
        } else {
            // Without an id the fragment removes itself, but the inflated view is still returned
            // from this call.
            getActivity().getSupportFragmentManager().popBackStack();
        }
        return view;
    }

    /**
     * Decodes the file at full size without sampling; a missing file leaves the ImageView empty.
     */
    private void showPic(String filePath) {
        Logger.logDebug(TAG, "showPic");
        File file = new File(filePath);

        if(file.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            chatPicView.setImageBitmap(bitmap);
        }

    }

    @Override
    public void onDetach() {
        // Undoes the black toolbar and status bar set in onCreateView, using the theme's primary
        // and primary-dark colours.
        super.onDetach();

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setBackgroundDrawable(new ColorDrawable(
                        ContextCompat.getColor(getActivity(),
                                R.color.revechatsdk_colorPrimary)
                ));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.revechatsdk_colorPrimaryDark));
        }
    }



}
