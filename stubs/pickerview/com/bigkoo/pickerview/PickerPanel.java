// Stand-in for the picker pop-up library, which no registry serves: a small in-process replacement written from this app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

/**
 * Shared layout of the picker pop-ups: a bar with the confirm button over a row of wheels,
 * on a solid background.
 */
final class PickerPanel {

    private PickerPanel() {
    }

    /** Builds the panel, makes it the pop-up's content and returns the row the wheels go in. */
    static LinearLayout install(PopupWindow popup, Context context, View.OnClickListener onConfirm) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad / 2, pad, pad / 2);
        bar.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(onConfirm);
        bar.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad, pad, pad);
        panel.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popup.setContentView(panel);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        return wheels;
    }

    /** A wheel that is picked by scrolling only (no soft keyboard), weighted to share the row. */
    static NumberPicker addWheel(LinearLayout wheels, Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }
}
