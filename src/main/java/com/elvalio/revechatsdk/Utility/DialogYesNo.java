/*
 * Builds the dialog in the constructor from the SDK layout, filling the title, message and both
 * button labels. It keeps the two buttons so callers can attach click handlers afterwards.
 */
package com.elvalio.revechatsdk.Utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elvalio.revechatsdk.R;

/**
 * Confirmation dialog with a title, a message and two buttons. With showYes false only the no
 * button is shown.
 */
public class DialogYesNo extends Dialog {
    private final Button yesButton;
    private final Button noButton;

    /**
     * The no-title feature is requested before setContentView, because Android rejects window
     * features once content has been added.
     */
    public DialogYesNo(Context context, String title, String message, String yesText, String noText, boolean showYes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.revechatsdk_dialog_yes_no);
        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        yesButton = findViewById(R.id.dialogYes);
        noButton = findViewById(R.id.dialogNo);
        yesButton.setText(yesText);
        noButton.setText(noText);
        // GONE rather than INVISIBLE, so the hidden yes button takes no space.
        yesButton.setVisibility(showYes ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is not wrapped, so the dialog stays open after a click unless the listener
     * dismisses it.
     */
    public void setYesClickListener(View.OnClickListener listener) {
        yesButton.setOnClickListener(listener);
    }

    public void setNoClickListener(View.OnClickListener listener) {
        noButton.setOnClickListener(listener);
    }
}
