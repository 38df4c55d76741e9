/*
 * Shows short toasts through CCPAppManager's context, so setContext must have run first; no
 * activity is needed.
 */
package com.ralrevel.xlx.common.utils;

import android.widget.Toast;

import com.ralrevel.xlx.common.CCPAppManager;

public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(int resId) {
        Toast.makeText(CCPAppManager.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
