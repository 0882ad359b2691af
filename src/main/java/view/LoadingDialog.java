/*
 * Builds a dialog in code, with no title and with a spinner and a message. Callers show and
 * dismiss the dialog that it returns.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {

    /**
     * A dialog with a spinner and msg, built in code. A touch outside does not close it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // These paddings are raw pixels, not dp, so their size on screen depends on the screen
        // density.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView tvMsg = new TextView(context);
        tvMsg.setText(msg);
        tvMsg.setPadding(30, 0, 0, 0);
        layout.addView(tvMsg);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // This blocks only outside touches. The back key still cancels the dialog, because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
