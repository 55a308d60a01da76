/*
 * Keeps the builder settings and, on show(), lays a full-size holder over the parent with a
 * coloured message box at its bottom or top, plus a bold action text in the ACTION style. A first
 * tap on the box or the action runs its listener and starts the dismiss. Holder is cleared first,
 * so later taps do nothing, and the fade's end action removes the holder from the parent.
 */
package com.emredavarci.noty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Noty banner library, which is not served here; only the members the app calls.
 * A coloured box with the message, and with an action text in the ACTION style, laid over the
 * given parent. Tapping the box calls the tap listener, tapping the action calls the click
 * listener; either one then dismisses the banner.
 */
public class Noty {
    public enum WarningStyle { ACTION }
    public enum WarningPos { BOTTOM }
    public enum RevealAnim { FADE_IN }
    public enum DismissAnim { FADE_OUT }

    public interface TapListener { void onTap(Noty warning); }
    public interface ClickListener { void onClick(Noty warning); }

    private final Context context;
    private final String message;
    private final ViewGroup parent;
    private final WarningStyle style;
    private String actionText = "OK";
    private int bgColor = Color.DKGRAY, tappedColor = Color.GRAY;
    private WarningPos position;
    private RevealAnim revealAnim;
    private DismissAnim dismissAnim;
    private long revealDuration, dismissDuration;
    private TapListener tapListener;
    private ClickListener clickListener;
    private FrameLayout holder;
    private LinearLayout box;

    private Noty(Context context, String message, ViewGroup parent, WarningStyle style) {
        this.context = context;
        this.message = message;
        this.parent = parent;
        this.style = style;
    }

    public static Noty init(Context context, String message, ViewGroup parent, WarningStyle style) {
        return new Noty(context, message, parent, style);
    }

    public Noty setActionText(String text) { actionText = text; return this; }
    public Noty setWarningBoxBgColor(String color) { bgColor = Color.parseColor(color); return this; }
    public Noty setWarningTappedColor(String color) { tappedColor = Color.parseColor(color); return this; }
    public Noty setWarningBoxPosition(WarningPos pos) { position = pos; return this; }
    public Noty setTapListener(TapListener listener) { tapListener = listener; return this; }
    public Noty setClickListener(ClickListener listener) { clickListener = listener; return this; }

    public Noty setAnimation(RevealAnim reveal, DismissAnim dismiss, int revealMs, int dismissMs) {
        revealAnim = reveal;
        dismissAnim = dismiss;
        revealDuration = revealMs;
        dismissDuration = dismissMs;
        return this;
    }

    public void show() {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setBackgroundColor(bgColor);
        box.setPadding(pad, pad, pad, pad);
        box.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        box.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (style == WarningStyle.ACTION) {
            TextView action = new TextView(context);
            action.setText(actionText);
            action.setTextColor(Color.WHITE);
            action.setTypeface(Typeface.DEFAULT_BOLD);
            action.setPadding(pad, 0, 0, 0);
            action.setOnClickListener(v -> {
                if (holder == null) return;
                if (clickListener != null) clickListener.onClick(this);
                dismiss();
            });
            box.addView(action);
        }
        box.setOnClickListener(v -> {
            if (holder == null) return;
            box.setBackgroundColor(tappedColor);
            if (tapListener != null) tapListener.onTap(this);
            dismiss();
        });
        holder = new FrameLayout(context);
        holder.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position == WarningPos.BOTTOM ? Gravity.BOTTOM : Gravity.TOP));
        parent.addView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (revealAnim == RevealAnim.FADE_IN) {
            box.setAlpha(0f);
            box.animate().alpha(1f).setDuration(revealDuration);
        }
    }

    private void dismiss() {
        FrameLayout shown = holder;
        holder = null;
        box.animate().alpha(dismissAnim == DismissAnim.FADE_OUT ? 0f : 1f).setDuration(dismissDuration)
                .withEndAction(() -> parent.removeView(shown));
    }
}
