/*
 * Keeps at most one non-cancelable progress dialog in a single static field; each show call first
 * dismisses the current dialog if it is showing, then creates, stores and shows a new one.
 */
package com.ralrevel.xlx.utils;

import android.content.Context;

import com.ralrevel.xlx.common.dialog.ECProgressDialog;

public class LoadingDialog {

    /**
     * Holds the most recently created dialog and is not cleared after dismissal.
     */
    private static ECProgressDialog mPostingdialog;

    public static void disPostingLoading() {
        if (mPostingdialog != null && mPostingdialog.isShowing()) {
            mPostingdialog.dismiss();
        }
    }

    public static void showProcessDialog(Context context, String text) {
        disPostingLoading();
        mPostingdialog = new ECProgressDialog(context, text);
        mPostingdialog.setCancelable(false);
        mPostingdialog.show();
    }

    public static void showProcessDialog(Context context, int resId) {
        disPostingLoading();
        mPostingdialog = new ECProgressDialog(context, resId);
        mPostingdialog.setCancelable(false);
        mPostingdialog.show();
    }
}
