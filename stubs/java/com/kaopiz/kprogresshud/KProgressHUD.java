// Stand-in for KProgressHUD, the progress HUD the app shows while billing gets ready, which is not
// among this build's dependencies. A real android.app.Dialog: a ProgressBar spinner over a label and a details label, built in code.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /** HUD styles: only the spinner is used. */
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView labelView;
    private final TextView detailsView;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        content.addView(spinner);

        labelView = newLabel(context);
        content.addView(labelView);
        detailsView = newLabel(context);
        content.addView(detailsView);

        dialog.setContentView(content);
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        label.setVisibility(TextView.GONE);
        return label;
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
    }

    /** Style: the spinner is the only one. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Label under the spinner; hidden when empty. */
    public KProgressHUD setLabel(String label) {
        showText(labelView, label);
        return this;
    }

    /** Details label under the label; hidden when empty. */
    public KProgressHUD setDetailsLabel(String details) {
        showText(detailsView, details);
        return this;
    }

    /** Whether back / a touch outside cancels the HUD. */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** How much the screen behind is dimmed, 0 (none) to 1 (black). */
    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
        }
        return this;
    }

    /** Animation speed: the platform spinner has its own, so the value is taken and not used. */
    public KProgressHUD setAnimationSpeed(int speed) {
        return this;
    }

    /** Whether the HUD is showing. */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Shows the HUD. */
    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    /** Dismisses the HUD. */
    public void dismiss() {
        dialog.dismiss();
    }
}
