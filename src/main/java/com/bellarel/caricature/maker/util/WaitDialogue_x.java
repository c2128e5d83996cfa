package com.bellarel.caricature.maker.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialogue_x {
    /** Shows a modal loading dialog with the message; the caller dismisses it. */
    public static Dialog show(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
