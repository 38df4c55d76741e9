package com.telmevik.wfbrowser.widget.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telmevik.wfbrowser.R;

/**
 * Desc : a dialog at the bottom of the screen: an optional title, a list of items and an exit row
 * under them.
 */
public class ActionSheetLvAlert {

    public interface OnAlertSelectId {
        /**
         * @param which the index of the picked item, or items.length for the exit row
         */
        void onClick(int which);
    }

    private ActionSheetLvAlert() {
    }

    /**
     * Picking an item or the exit row closes the dialog and calls selectListener, not
     * cancelListener. The back key or a touch outside cancels it and calls only cancelListener.
     *
     * @param title shown above the items; null or empty shows none
     * @param exit  text of the exit row; null shows the system's "cancel" text
     */
    public static Dialog showAlert(Context context, String title, final String[] items, String exit,
                                   final OnAlertSelectId selectListener, DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layout = LayoutInflater.from(context).inflate(R.layout.actionsheet_lv_alert, null);

        TextView titleTv = (TextView) layout.findViewById(R.id.actionsheet_title);
        View titleDivider = layout.findViewById(R.id.actionsheet_title_divider);
        if (title == null || title.length() == 0) {
            titleTv.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }

        ListView listView = (ListView) layout.findViewById(R.id.actionsheet_list);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.actionsheet_lv_item,
                items == null ? new String[0] : items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (selectListener != null) selectListener.onClick(position);
            }
        });

        TextView exitTv = (TextView) layout.findViewById(R.id.actionsheet_exit);
        exitTv.setText(exit == null ? context.getString(android.R.string.cancel) : exit);
        exitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (selectListener != null) selectListener.onClick(items == null ? 0 : items.length);
            }
        });

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(cancelListener);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }
}
