// Stand-in for the picker pop-up library, which no registry serves: a small in-process replacement written from this app's callers.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A pop-up with year / month / day wheels (plus hour / minute for {@link Type#ALL}) and a
 * confirm button that reports the picked moment and closes the pop-up.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    private final Type type;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;
    private boolean cyclic = true;
    private OnTimeSelectListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        this.type = type;
        LinearLayout wheels = PickerPanel.install(this, context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelect(getPickedTime());
                }
                dismiss();
            }
        });
        // These wheels are the platform's NumberPicker, so their look and scrolling differ from
        // the wheel views the real library draws for itself.
        yearWheel = PickerPanel.addWheel(wheels, context);
        yearWheel.setMinValue(MIN_YEAR);
        yearWheel.setMaxValue(MAX_YEAR);
        monthWheel = PickerPanel.addWheel(wheels, context);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        dayWheel = PickerPanel.addWheel(wheels, context);
        dayWheel.setMaxValue(31);
        dayWheel.setMinValue(1);
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        yearWheel.setOnValueChangedListener(fitDays);
        monthWheel.setOnValueChangedListener(fitDays);
        if (type == Type.ALL) {
            NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.format(Locale.US, "%02d", value);
                }
            };
            hourWheel = PickerPanel.addWheel(wheels, context);
            hourWheel.setMinValue(0);
            hourWheel.setMaxValue(23);
            hourWheel.setFormatter(twoDigits);
            minuteWheel = PickerPanel.addWheel(wheels, context);
            minuteWheel.setMinValue(0);
            minuteWheel.setMaxValue(59);
            minuteWheel.setFormatter(twoDigits);
        }
        setTime(new Date());
        setCyclic(cyclic);
    }

    /** Puts the wheels on this moment (now when null). */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        int year = calendar.get(Calendar.YEAR);
        yearWheel.setMinValue(Math.min(MIN_YEAR, year));
        yearWheel.setMaxValue(Math.max(MAX_YEAR, year));
        yearWheel.setValue(year);
        monthWheel.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDayRange();
        dayWheel.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        if (type == Type.ALL) {
            hourWheel.setValue(calendar.get(Calendar.HOUR_OF_DAY));
            minuteWheel.setValue(calendar.get(Calendar.MINUTE));
        }
    }

    /** Whether the wheels wrap round from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        yearWheel.setWrapSelectorWheel(cyclic);
        monthWheel.setWrapSelectorWheel(cyclic);
        dayWheel.setWrapSelectorWheel(cyclic);
        if (type == Type.ALL) {
            hourWheel.setWrapSelectorWheel(cyclic);
            minuteWheel.setWrapSelectorWheel(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the pop-up with the wheels on the given moment. */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        showAtLocation(parent, gravity, x, y);
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayWheel.getValue() > days) {
            dayWheel.setValue(days);
        }
        dayWheel.setMaxValue(days);
        // A new range resets wrapping on some platform versions.
        dayWheel.setWrapSelectorWheel(cyclic);
    }

    private Date getPickedTime() {
        updateDayRange();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, dayWheel.getValue());
        if (type == Type.ALL) {
            calendar.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
            calendar.set(Calendar.MINUTE, minuteWheel.getValue());
        }
        return calendar.getTime();
    }
}
