/*
 * Each call on the one shared DialogManager builds, shows and returns a new Dialog, and the
 * manager keeps no state of its own. The caller gets the dialog back so it can dismiss it early.
 * The layout must contain the four text views looked up by id, or the casts and setText calls
 * fail.
 */
package com.telrolio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.telrolio.widget.R;

/**
 * Shows the app's confirm dialogs: a title, a message and two buttons. The positive button closes
 * the dialog and calls the listener; the negative one only closes it.
 */
public class DialogManager {

    public interface Listener {
        void onClickListener();
    }

    private static final DialogManager INSTANCE = new DialogManager();

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public Dialog showTipDialog(Context context, String title, String message, String positive, String negative,
                                final Listener listener) {
        // A new dialog is made on every call, so two calls show two stacked dialogs.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_dialog_tip);
        if (dialog.getWindow() != null) {
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        TextView positiveView = dialog.findViewById(R.id.dialog_positive);
        TextView negativeView = dialog.findViewById(R.id.dialog_negative);
        positiveView.setText(positive);
        negativeView.setText(negative);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener runs with it
                // already closed and can open another dialog without both showing. A null listener
                // just closes the dialog.
                dialog.dismiss();
                if (listener != null) listener.onClickListener();
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
