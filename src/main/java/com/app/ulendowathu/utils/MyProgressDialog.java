package com.app.ulendowathu.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * One dialog at a time per instance: a progress dialog, an error alert or a success alert. Showing
 * one closes the one before, and closeDialog closes whichever is open.
 */
public class MyProgressDialog {

    private final Context context;
    private AlertDialog dialog;

    public MyProgressDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String message) {
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setPadding(padding, 0, 0, 0);
        textView.setGravity(android.view.Gravity.CENTER_VERTICAL);
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        show(new AlertDialog.Builder(context).setView(layout).setCancelable(false));
    }

    public void showDangerAlert(String message) {
        show(new AlertDialog.Builder(context).setTitle("Error").setMessage(message)
                .setPositiveButton("OK", (d, which) -> d.dismiss()));
    }

    public void showSuccessAlert(String message) {
        show(new AlertDialog.Builder(context).setTitle("Success").setMessage(message)
                .setPositiveButton("OK", (d, which) -> d.dismiss()));
    }

    /**
     * Safe to call when nothing is shown or the screen is already finishing.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(AlertDialog.Builder builder) {
        closeDialog();
        if (!isFinishing()) {
            dialog = builder.show();
        }
    }

    private boolean isFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
