/*
 * Builds a spinning progress dialog whose message is fixed when it is constructed.
 */
package com.ralrevel.xlx.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinning progress dialog with a message.
 */
public class ECProgressDialog extends ProgressDialog {

    public ECProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        // With indeterminate on, the dialog shows no percentage and needs no progress updates.
        setIndeterminate(true);
    }

    public ECProgressDialog(Context context, int resId) {
        this(context, context.getString(resId));
    }
}
