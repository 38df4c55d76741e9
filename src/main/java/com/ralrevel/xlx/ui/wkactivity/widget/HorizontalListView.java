package com.ralrevel.xlx.ui.wkactivity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row that lays its children out side by side (the applicants strip of the activity intro
 * screen).
 */
public class HorizontalListView extends LinearLayout {

    public HorizontalListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
