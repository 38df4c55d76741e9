package com.ralrevel.xlx.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * An alert with a message, an optional body view, and OK / Cancel buttons.
 */
public class ECAlertDialog extends AlertDialog {

    protected ECAlertDialog(Context context) {
        super(context);
    }

    /**
     * OK calls okListener and closes the dialog; Cancel only closes it.
     */
    public static ECAlertDialog buildAlert(Context ctx, String message, DialogInterface.OnClickListener okListener) {
        ECAlertDialog dialog = new ECAlertDialog(ctx);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, "确定", okListener);
        dialog.setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        return dialog;
    }

    /**
     * Puts view under the message, between the title and the buttons; call it before show().
     */
    @Override
    public void setContentView(View view) {
        setView(view);
    }
}
