/*
 * Builds the dialog's views in code on each show(): a bold title with a Close button, a one-line
 * search box, and a list over a copy of the set strings that the search text filters. A row tap
 * wraps that row's string in a FilterItem for the listener. Close calls the close listener if one
 * is set, else dispose().
 */
package com.barisatalay.filterdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.barisatalay.filterdialog.model.DialogListener;
import com.barisatalay.filterdialog.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the FilterDialog library, which is not served here; only the members the app calls.
 * A dialog with a title, a close button, a search box and the list filtered by it; tapping a row
 * calls back with that item. The caller closes it with dispose().
 */
public class FilterDialog {
    private final Activity activity;
    private String title = "", hint = "";
    private List<String> list = new ArrayList<>();
    private boolean backPressedEnabled = true;
    private View.OnClickListener closeListener;
    private Dialog dialog;

    public FilterDialog(Activity activity) {
        this.activity = activity;
    }

    public void setToolbarTitle(String title) { this.title = title; }
    public void setSearchBoxHint(String hint) { this.hint = hint; }
    public void setList(List<String> list) { this.list = list; }
    public void backPressedEnabled(boolean enabled) { backPressedEnabled = enabled; }
    public void setOnCloseListener(View.OnClickListener listener) { closeListener = listener; }

    public void show(DialogListener.Single listener) {
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(activity);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(18);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            if (closeListener != null) closeListener.onClick(v);
            else dispose();
        });
        bar.addView(close);
        root.addView(bar);

        EditText search = new EditText(activity);
        search.setHint(hint);
        search.setSingleLine(true);
        root.addView(search);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(list));
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onResult(new FilterItem(adapter.getItem(position))));
        root.addView(listView);
        search.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { adapter.getFilter().filter(s); }
        });

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(backPressedEnabled);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dispose() {
        if (dialog != null) dialog.dismiss();
    }
}
