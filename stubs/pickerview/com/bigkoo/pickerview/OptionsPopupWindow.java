// Stand-in for the picker pop-up library, which no registry serves: a small in-process replacement written from this app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A pop-up with one wheel of options and a confirm button. Confirm reports the picked index
 * as the first option (the other two are always 0) and closes the pop-up.
 */
public class OptionsPopupWindow extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker optionsWheel;
    private ArrayList<String> items = new ArrayList<String>();
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout wheels = PickerPanel.install(this, context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !items.isEmpty()) {
                    listener.onOptionsSelect(optionsWheel.getValue(), 0, 0);
                }
                dismiss();
            }
        });
        optionsWheel = PickerPanel.addWheel(wheels, context);
        setPicker(items);
    }

    /** Shows these options on the wheel, with the first one selected. */
    public void setPicker(ArrayList<String> options) {
        items = options == null ? new ArrayList<String>() : options;
        // Old labels go first: the wheel refuses labels fewer than its range.
        optionsWheel.setDisplayedValues(null);
        optionsWheel.setMinValue(0);
        if (items.isEmpty()) {
            optionsWheel.setMaxValue(0);
            optionsWheel.setDisplayedValues(new String[]{""});
        } else {
            optionsWheel.setMaxValue(items.size() - 1);
            optionsWheel.setDisplayedValues(items.toArray(new String[items.size()]));
        }
        optionsWheel.setValue(0);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
